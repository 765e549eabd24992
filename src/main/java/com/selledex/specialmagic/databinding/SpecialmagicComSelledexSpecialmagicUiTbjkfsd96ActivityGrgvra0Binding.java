/*
 * Inflates a layout rooted in a LinearLayout and exposes its one required TextView as a field.
 * Both inflate paths delegate to bind, which performs the only lookup and throws if the id is not
 * found beneath the root.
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

public final class SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityGrgvra0Binding implements ViewBinding {
  /**
   * Assigned from bind's cast, so the layout root has to be a LinearLayout or binding throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvTextCzgkie;

  private SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityGrgvra0Binding(
      LinearLayout rootView, TextView tvTextCzgkie) {
    this.rootView = rootView;
    this.tvTextCzgkie = tvTextCzgkie;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityGrgvra0Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityGrgvra0Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only shapes layout params, and addView follows
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_tbjkfsd96_activity_grgvra0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityGrgvra0Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_czgkie;
      TextView tvTextCzgkie = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCzgkie == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityGrgvra0Binding((LinearLayout) rootView,
          tvTextCzgkie);
    }
    // The labelled block's break is the only way here; the int id becomes a resource name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
