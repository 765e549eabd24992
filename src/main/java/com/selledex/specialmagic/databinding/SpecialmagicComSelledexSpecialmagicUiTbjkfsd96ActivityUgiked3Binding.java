/*
 * Inflates one layout into a holder with a LinearLayout root and one guaranteed TextView. Both
 * inflate overloads call bind last; bind searches under the root by id and throws with the id's
 * name instead of returning a holder with a null view.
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

public final class SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityUgiked3Binding implements ViewBinding {
  /**
   * Produced by bind's cast, which throws ClassCastException when the root is not a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView tvTextRtopgs;

  private SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityUgiked3Binding(
      LinearLayout rootView, TextView tvTextRtopgs) {
    this.rootView = rootView;
    this.tvTextRtopgs = tvTextRtopgs;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityUgiked3Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityUgiked3Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps inflation from attaching while the parent still sets layout
    // params; attaching is left to the branch below, where a null parent throws.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_tbjkfsd96_activity_ugiked3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityUgiked3Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_rtopgs;
      TextView tvTextRtopgs = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRtopgs == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiTbjkfsd96ActivityUgiked3Binding((LinearLayout) rootView,
          tvTextRtopgs);
    }
    // Only the break reaches this line; the resource name is used so the error names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
