/*
 * Wraps one inflated layout whose root is a LinearLayout holding a required TextView, and exposes
 * both as final fields. Both inflate overloads inflate the layout, optionally add it to a parent,
 * then call bind, which finds tvTextRdpcta by R.id.tv_text_rdpcta and throws if it is absent.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledex.specialmagic.R;

public final class SpecialmagicComSelledexSpecialmagicUiRyrvqm12ActivityQadrba0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextRdpcta;

  private SpecialmagicComSelledexSpecialmagicUiRyrvqm12ActivityQadrba0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextRdpcta) {
    this.rootView = rootView;
    this.tvTextRdpcta = tvTextRdpcta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRyrvqm12ActivityQadrba0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRyrvqm12ActivityQadrba0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters; with
    // attachToRoot true, inflate would return the parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_ryrvqm12_activity_qadrba0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRyrvqm12ActivityQadrba0Binding bind(
      @NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the missing
    // resource for the message below.
    missingId: {
      id = R.id.tv_text_rdpcta;
      TextView tvTextRdpcta = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRdpcta == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new SpecialmagicComSelledexSpecialmagicUiRyrvqm12ActivityQadrba0Binding((LinearLayout) rootView, tvTextRdpcta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
