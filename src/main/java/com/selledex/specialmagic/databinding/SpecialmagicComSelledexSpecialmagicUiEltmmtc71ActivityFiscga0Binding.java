/*
 * Holds one layout's LinearLayout root and the single required TextView inside it. The inflate
 * overloads create the tree and forward the root to bind, which finds the TextView by id and
 * returns both views or throws when it is missing.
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

public final class SpecialmagicComSelledexSpecialmagicUiEltmmtc71ActivityFiscga0Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Never null once built, since bind throws rather than construct without it.
   */
  public final TextView tvTextCleuyi;

  private SpecialmagicComSelledexSpecialmagicUiEltmmtc71ActivityFiscga0Binding(
      LinearLayout rootView, TextView tvTextCleuyi) {
    this.rootView = rootView;
    this.tvTextCleuyi = tvTextCleuyi;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiEltmmtc71ActivityFiscga0Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiEltmmtc71ActivityFiscga0Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not the parent; a non-null parent
    // still lends layout params.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_eltmmtc71_activity_fiscga0, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiEltmmtc71ActivityFiscga0Binding bind(
      View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.tv_text_CleUyi;
      TextView tvTextCleuyi = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCleuyi == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other view type throws ClassCastException here.
      return new SpecialmagicComSelledexSpecialmagicUiEltmmtc71ActivityFiscga0Binding((LinearLayout) rootView, tvTextCleuyi);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
