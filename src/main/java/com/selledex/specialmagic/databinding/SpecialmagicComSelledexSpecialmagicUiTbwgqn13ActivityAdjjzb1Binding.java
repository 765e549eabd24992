/*
 * Wraps a layout with a LinearLayout root and one TextView that must be present. The short inflate
 * delegates with no parent and no attach, and both overloads rely on bind for the id lookup, the
 * null check and the exception.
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

public final class SpecialmagicComSelledexSpecialmagicUiTbwgqn13ActivityAdjjzb1Binding implements ViewBinding {
  /**
   * Taken from bind's cast of the root view, so binding throws ClassCastException unless the root
   * is a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView tvTextIsxmjh;

  private SpecialmagicComSelledexSpecialmagicUiTbwgqn13ActivityAdjjzb1Binding(
      LinearLayout rootView, TextView tvTextIsxmjh) {
    this.rootView = rootView;
    this.tvTextIsxmjh = tvTextIsxmjh;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbwgqn13ActivityAdjjzb1Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbwgqn13ActivityAdjjzb1Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, since attach is false; it is attached in the
    // branch below if requested, and a null parent then throws in addView.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_tbwgqn13_activity_adjjzb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbwgqn13ActivityAdjjzb1Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_isxmjh;
      TextView tvTextIsxmjh = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIsxmjh == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiTbwgqn13ActivityAdjjzb1Binding((LinearLayout) rootView,
          tvTextIsxmjh);
    }
    // Reached solely by the break; the resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
