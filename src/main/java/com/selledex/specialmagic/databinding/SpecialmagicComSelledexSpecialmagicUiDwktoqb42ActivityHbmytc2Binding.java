/*
 * Holds the views of one layout: a LinearLayout root and a single required TextView. Either
 * inflate overload builds the tree and hands its root to bind, which finds the TextView by id and
 * returns both views or throws when it is absent.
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

public final class SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityHbmytc2Binding implements ViewBinding {
  /**
   * Set only through bind, which casts the view it is given to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvTextQrdhzf;

  private SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityHbmytc2Binding(
      LinearLayout rootView, TextView tvTextQrdhzf) {
    this.rootView = rootView;
    this.tvTextQrdhzf = tvTextQrdhzf;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityHbmytc2Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityHbmytc2Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout's own root rather than the parent; a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_hbmytc2, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityHbmytc2Binding bind(
      View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.tv_text_qrdhzf;
      TextView tvTextQrdhzf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQrdhzf == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityHbmytc2Binding((LinearLayout) rootView, tvTextQrdhzf);
    }
    // Converts the numeric id into its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
