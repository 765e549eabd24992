/*
 * Inflates or wraps a layout whose root is a LinearLayout and keeps that root alongside one
 * required TextView, tvTextAoiufy. Both inflate overloads lead into bind, which finds the TextView
 * by id and then either builds the holder or throws. Callers therefore receive either an instance
 * with both final fields set or nothing.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.specialmagic.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SpecialmagicComSelledexSpecialmagicUiRojxwlc63ActivityZhfncb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextAoiufy;

  private SpecialmagicComSelledexSpecialmagicUiRojxwlc63ActivityZhfncb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextAoiufy) {
    this.rootView = rootView;
    this.tvTextAoiufy = tvTextAoiufy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRojxwlc63ActivityZhfncb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRojxwlc63ActivityZhfncb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent shape the root's layout params,
    // while the addView call below stays the only step that attaches the root.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_rojxwlc63_activity_zhfncb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRojxwlc63ActivityZhfncb1Binding bind(
      @NonNull View rootView) {
    // A missing required child view fails with its resource name.
    int id;
    // Breaking out of this labeled block jumps past the return to the throw, and id still names
    // the view that could not be found.
    missingId: {
      id = R.id.tv_text_aoiufy;
      TextView tvTextAoiufy = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAoiufy == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new SpecialmagicComSelledexSpecialmagicUiRojxwlc63ActivityZhfncb1Binding((LinearLayout) rootView,
          tvTextAoiufy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
