/*
 * Turns one layout into a holder with a LinearLayout root and one TextView field that is never
 * null. Inflation always goes through bind, which finds the TextView by id under the root or
 * throws with that id's name.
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

public final class SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityTdvhoe4Binding implements ViewBinding {
  /**
   * The root as cast in bind; a root view of another class throws ClassCastException there.
   */
  private final LinearLayout rootView;

  public final TextView tvTextIsjxxs;

  private SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityTdvhoe4Binding(
      LinearLayout rootView, TextView tvTextIsjxxs) {
    this.rootView = rootView;
    this.tvTextIsjxxs = tvTextIsjxxs;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityTdvhoe4Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityTdvhoe4Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, since attach is false here; the explicit addView below
    // runs just for attachToParent true and throws if parent is null.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_szmzbbd79_activity_tdvhoe4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityTdvhoe4Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_isjxxs;
      TextView tvTextIsjxxs = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIsjxxs == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityTdvhoe4Binding((LinearLayout) rootView,
          tvTextIsjxxs);
    }
    // Falls through to here solely from the break; getResourceName makes the message name the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
