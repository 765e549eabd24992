/*
 * Keeps references to one layout's LinearLayout root and the single TextView it must contain. The
 * inflate overloads create the tree and give its root to bind, which finds the TextView by id and
 * returns both views together or throws when it is missing.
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

public final class SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityYqkyde4Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Always non-null after construction, because bind throws rather than pass a missing view in.
   */
  public final TextView tvTextMzrocr;

  private SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityYqkyde4Binding(
      LinearLayout rootView, TextView tvTextMzrocr) {
    this.rootView = rootView;
    this.tvTextMzrocr = tvTextMzrocr;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityYqkyde4Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityYqkyde4Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the layout root, not the parent; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_yqkyde4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to LinearLayout, so a view of another type throws ClassCastException before any
   * holder exists.
   */
  public static SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityYqkyde4Binding bind(
      View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.tv_text_mzROCr;
      TextView tvTextMzrocr = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMzrocr == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiDwktoqb42ActivityYqkyde4Binding((LinearLayout) rootView, tvTextMzrocr);
    }
    // Looks up the resource name of the failed id so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
