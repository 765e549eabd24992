/*
 * Gives typed access to a layout whose LinearLayout root holds one required TextView. Each inflate
 * overload builds the view tree and passes its root to bind, which finds the TextView by id and
 * either wraps both views or throws an exception naming the absent id.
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

public final class SpecialmagicComSelledexSpecialmagicUiHqqjbnb39ActivityZiswwc2Binding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts the view it is given, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextQuonlc;

  private SpecialmagicComSelledexSpecialmagicUiHqqjbnb39ActivityZiswwc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextQuonlc) {
    this.rootView = rootView;
    this.tvTextQuonlc = tvTextQuonlc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiHqqjbnb39ActivityZiswwc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiHqqjbnb39ActivityZiswwc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the view returned here is the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_hqqjbnb39_activity_ziswwc2, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiHqqjbnb39ActivityZiswwc2Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Set before the lookup so the code after the block can report this id.
      id = R.id.tv_text_quonlc;
      TextView tvTextQuonlc = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQuonlc == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiHqqjbnb39ActivityZiswwc2Binding((LinearLayout) rootView,
          tvTextQuonlc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
