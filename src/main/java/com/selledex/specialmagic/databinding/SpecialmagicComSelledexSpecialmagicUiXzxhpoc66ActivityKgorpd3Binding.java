/*
 * Wraps one LinearLayout-rooted layout and the TextView it must contain. Inflation and binding
 * share one path: inflate builds the view tree, adds it to the parent when asked, then hands it to
 * bind, which checks the TextView, casts the root and calls the private constructor.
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

/**
 * Instances are made only through bind, so the constructor's arguments are always checked first.
 */
public final class SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivityKgorpd3Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTextWstdng;

  private SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivityKgorpd3Binding(
      LinearLayout rootView, TextView tvTextWstdng) {
    this.rootView = rootView;
    this.tvTextWstdng = tvTextWstdng;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  public static SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivityKgorpd3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivityKgorpd3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_kgorpd3, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivityKgorpd3Binding bind(
      View rootView) {

    // A null here means the layout lacks the view, and a NullPointerException naming the id is
    // thrown.
    TextView tvTextWstdng = ViewBindings.findChildViewById(rootView, R.id.tv_text_wstdng);
    if (tvTextWstdng == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text_wstdng);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivityKgorpd3Binding((LinearLayout) rootView, tvTextWstdng);
  }
}
