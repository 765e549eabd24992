/*
 * Wraps one inflated layout: a LinearLayout root and a TextView that bind must find. inflate
 * without a parent delegates with null and false, and every path ends in bind, which returns a
 * holder or throws on the missing view.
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

public final class SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityNdscee4Binding implements ViewBinding {
  /**
   * Comes from casting the bound view in bind; any root type other than LinearLayout throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvTextUkebdf;

  private SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityNdscee4Binding(
      LinearLayout rootView, TextView tvTextUkebdf) {
    this.rootView = rootView;
    this.tvTextUkebdf = tvTextUkebdf;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityNdscee4Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityNdscee4Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used just for layout params; if attachToParent is true it
    // is added below, and a null parent makes that call throw.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_tbjkfsd96_activity_ndscee4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityNdscee4Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_ukebdf;
      TextView tvTextUkebdf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextUkebdf == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityNdscee4Binding((LinearLayout) rootView,
          tvTextUkebdf);
    }
    // Only reached after the break, so id still holds the looked-up view id, named here via its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
