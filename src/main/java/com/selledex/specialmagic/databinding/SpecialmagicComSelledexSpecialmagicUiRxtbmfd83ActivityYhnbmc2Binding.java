/*
 * Wraps one inflated layout whose root is a LinearLayout holding a required TextView, and exposes
 * both as final fields. Both inflate overloads inflate the layout, optionally add it to a parent,
 * then call bind, which finds tvTextZndhfu by R.id.tv_text_zndhfu and throws if it is absent.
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

public final class SpecialmagicComSelledexSpecialmagicUiRxtbmfd83ActivityYhnbmc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextZndhfu;

  private SpecialmagicComSelledexSpecialmagicUiRxtbmfd83ActivityYhnbmc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextZndhfu) {
    this.rootView = rootView;
    this.tvTextZndhfu = tvTextZndhfu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRxtbmfd83ActivityYhnbmc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRxtbmfd83ActivityYhnbmc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters; with
    // attachToRoot true, inflate would return the parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_rxtbmfd83_activity_yhnbmc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialmagicComSelledexSpecialmagicUiRxtbmfd83ActivityYhnbmc2Binding bind(
      @NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the missing
    // resource for the message below.
    missingId: {
      id = R.id.tv_text_zndhfu;
      TextView tvTextZndhfu = ViewBindings.findChildViewById(rootView, id);
      if (tvTextZndhfu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new SpecialmagicComSelledexSpecialmagicUiRxtbmfd83ActivityYhnbmc2Binding((LinearLayout) rootView, tvTextZndhfu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
