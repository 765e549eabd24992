/*
 * Turns an inflated layout into a typed holder for its LinearLayout root and one TextView. inflate
 * creates the views and delegates to bind. bind can also be called directly on a view tree
 * inflated elsewhere, as long as that tree's root is a LinearLayout containing the TextView's ID.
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

public final class SpecialmagicComSelledexSpecialmagicUiKygtkab26ActivityVmxocb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextWushjx;

  private SpecialmagicComSelledexSpecialmagicUiKygtkab26ActivityVmxocb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextWushjx) {
    this.rootView = rootView;
    this.tvTextWushjx = tvTextWushjx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiKygtkab26ActivityVmxocb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiKygtkab26ActivityVmxocb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added to parent
    // afterward, which needs parent to be non-null.
    View root = inflater.inflate(2131427656, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiKygtkab26ActivityVmxocb1Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the lookup so the error path after the block can still name it.
      id = R.id.tv_text_wushjx;
      TextView tvTextWushjx = ViewBindings.findChildViewById(rootView, id);
      if (tvTextWushjx == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiKygtkab26ActivityVmxocb1Binding((LinearLayout) rootView, tvTextWushjx);
    }
    // NullPointerException is unchecked, so neither inflate nor bind has to declare it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
