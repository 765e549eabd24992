/*
 * Holds one layout's LinearLayout root and its single required TextView. Callers inflate with or
 * without a parent or bind an existing view, and bind is the one place the TextView is found and
 * checked for null.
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

public final class SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityOxfbjc2Binding implements ViewBinding {
  /**
   * Bind casts the incoming view to produce this, so it fails with ClassCastException for a
   * non-LinearLayout root.
   */
  private final LinearLayout rootView;

  public final TextView tvTextNvgtod;

  private SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityOxfbjc2Binding(
      LinearLayout rootView, TextView tvTextNvgtod) {
    this.rootView = rootView;
    this.tvTextNvgtod = tvTextNvgtod;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityOxfbjc2Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityOxfbjc2Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation, because attach is false; attaching
    // happens in the branch below, which throws on a null parent.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_tbjkfsd96_activity_oxfbjc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityOxfbjc2Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_nvgtod;
      TextView tvTextNvgtod = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNvgtod == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityOxfbjc2Binding((LinearLayout) rootView,
          tvTextNvgtod);
    }
    // Entered only via the break; the resource name of id makes the exception identify the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
