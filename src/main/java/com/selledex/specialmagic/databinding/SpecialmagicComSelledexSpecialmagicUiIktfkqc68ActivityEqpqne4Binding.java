/*
 * Wraps a layout whose LinearLayout root contains exactly one required TextView, exposing both
 * through typed fields. Either inflate overload builds the views from the layout resource and
 * hands the root to bind, which finds the TextView by id and either constructs an instance or
 * throws an exception naming the missing resource.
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

public final class SpecialmagicComSelledexSpecialmagicUiIktfkqc68ActivityEqpqne4Binding implements ViewBinding {
  /**
   * Handed out by getRoot; bind casts its argument to this type, so the bound root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextRcdqfm;

  private SpecialmagicComSelledexSpecialmagicUiIktfkqc68ActivityEqpqne4Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextRcdqfm) {
    this.rootView = rootView;
    this.tvTextRcdqfm = tvTextRcdqfm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiIktfkqc68ActivityEqpqne4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiIktfkqc68ActivityEqpqne4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater, so the returned view is always the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_iktfkqc68_activity_eqpqne4, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a non-null parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiIktfkqc68ActivityEqpqne4Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Assigned ahead of the lookup so the id is still available once the block is left.
      id = R.id.tv_text_rcdqfm;
      TextView tvTextRcdqfm = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRcdqfm == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiIktfkqc68ActivityEqpqne4Binding((LinearLayout) rootView,
          tvTextRcdqfm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
