/*
 * Provides typed access to a layout made of a LinearLayout root and one required TextView. inflate
 * builds the tree and attaches it when asked, then calls bind, where the TextView is found by id
 * and checked before the root is cast and stored.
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

public final class SpecialmagicComSelledexSpecialmagicUiYdjqakd88ActivityUmulec2Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Final and non-null in every instance, because bind checks it first.
   */
  public final TextView tvTextImvfld;

  private SpecialmagicComSelledexSpecialmagicUiYdjqakd88ActivityUmulec2Binding(
      LinearLayout rootView, TextView tvTextImvfld) {
    this.rootView = rootView;
    this.tvTextImvfld = tvTextImvfld;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiYdjqakd88ActivityUmulec2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it.
   */
  public static SpecialmagicComSelledexSpecialmagicUiYdjqakd88ActivityUmulec2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_ydjqakd88_activity_umulec2, parent, false);
    // Adding the root after inflation still leaves it available to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiYdjqakd88ActivityUmulec2Binding bind(
      View rootView) {

    // A missing child stops binding with a NullPointerException carrying the resource name.
    TextView tvTextImvfld = ViewBindings.findChildViewById(rootView, R.id.tv_text_imvfld);
    if (tvTextImvfld == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text_imvfld);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The cast fails with ClassCastException for a root that is not a LinearLayout.
    return new SpecialmagicComSelledexSpecialmagicUiYdjqakd88ActivityUmulec2Binding((LinearLayout) rootView, tvTextImvfld);
  }
}
