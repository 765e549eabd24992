/*
 * Turns one layout into a holder for its LinearLayout root and a single required TextView. Every
 * inflate route ends in bind, which finds the TextView beneath the root by id and throws, naming
 * that id, if it is missing.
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

public final class SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityWneqvb1Binding implements ViewBinding {
  /**
   * bind fills this by casting the bound view, so non-LinearLayout roots throw ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvTextZqocpy;

  private SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityWneqvb1Binding(
      LinearLayout rootView, TextView tvTextZqocpy) {
    this.rootView = rootView;
    this.tvTextZqocpy = tvTextZqocpy;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityWneqvb1Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityWneqvb1Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; the explicit addView
    // below runs when attachToParent is true and throws on a null parent.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_tbjkfsd96_activity_wneqvb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityWneqvb1Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_zqocpy;
      TextView tvTextZqocpy = ViewBindings.findChildViewById(rootView, id);
      if (tvTextZqocpy == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityWneqvb1Binding((LinearLayout) rootView,
          tvTextZqocpy);
    }
    // The break is the only route here; converting id to its resource name gives a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
