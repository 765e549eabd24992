/*
 * Wraps one layout whose root is a LinearLayout holding one required TextView. The single-argument
 * inflate passes a null parent and no attach to the full overload, which inflates and hands the
 * root to bind for the lookup and null check.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selledex.specialmagic.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityQsnzqd3Binding implements ViewBinding {
  /**
   * Filled from the cast in bind, so binding a view of any other type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvTextHdxreh;

  private SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityQsnzqd3Binding(
      LinearLayout rootView, TextView tvTextHdxreh) {
    this.rootView = rootView;
    this.tvTextHdxreh = tvTextHdxreh;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityQsnzqd3Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityQsnzqd3Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the parent only drives layout params; addView runs
    // separately, and needs a non-null parent once attachToParent is true.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_szmzbbd79_activity_qsnzqd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityQsnzqd3Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_hdxreh;
      TextView tvTextHdxreh = ViewBindings.findChildViewById(rootView, id);
      if (tvTextHdxreh == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityQsnzqd3Binding((LinearLayout) rootView,
          tvTextHdxreh);
    }
    // Runs only when the lookup broke out of the block, and reports the view by resource name
    // rather than by int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
