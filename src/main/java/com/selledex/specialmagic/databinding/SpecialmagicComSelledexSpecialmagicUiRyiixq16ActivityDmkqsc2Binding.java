/*
 * Inflates or wraps a layout whose root is a LinearLayout and holds that root plus one required
 * TextView, tvTextNqaevw. Both inflate overloads end in bind, which finds the TextView by id and
 * then either builds the holder or throws. A caller receives either an instance with both final
 * fields set or an exception.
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

public final class SpecialmagicComSelledexSpecialmagicUiRyiixq16ActivityDmkqsc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextNqaevw;

  private SpecialmagicComSelledexSpecialmagicUiRyiixq16ActivityDmkqsc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextNqaevw) {
    this.rootView = rootView;
    this.tvTextNqaevw = tvTextNqaevw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRyiixq16ActivityDmkqsc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRyiixq16ActivityDmkqsc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the given parent for the root's layout params, and since attachToRoot is
    // false, only the addView below attaches the root.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_ryiixq16_activity_dmkqsc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRyiixq16ActivityDmkqsc2Binding bind(
      @NonNull View rootView) {
    // A missing required child view fails with its resource name.
    int id;
    // The break exits this labeled block ahead of the return, so execution reaches the throw with
    // id still set to the view id that was missing.
    missingId: {
      id = R.id.tv_text_nqaevw;
      TextView tvTextNqaevw = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNqaevw == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout; a root of any other type fails
      // here with a ClassCastException.
      return new SpecialmagicComSelledexSpecialmagicUiRyiixq16ActivityDmkqsc2Binding((LinearLayout) rootView,
          tvTextNqaevw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
