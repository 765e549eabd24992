/*
 * Binds a layout whose root is a LinearLayout and which must hold one TextView. Both inflate
 * overloads lead to bind, the single place that checks the child and builds the object; getRoot
 * returns the root for callers such as an activity's content view.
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

public final class SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivitySwxqrb1Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Guaranteed non-null, because bind refuses trees without it.
   */
  public final TextView tvTextRniqix;

  private SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivitySwxqrb1Binding(
      LinearLayout rootView, TextView tvTextRniqix) {
    this.rootView = rootView;
    this.tvTextRniqix = tvTextRniqix;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false, so nothing is attached.
   */
  public static SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivitySwxqrb1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivitySwxqrb1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_swxqrb1, parent, false);
    // With a null parent and the flag true, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivitySwxqrb1Binding bind(
      View rootView) {

    // Missing child: bind throws a NullPointerException naming the resource id.
    TextView tvTextRniqix = ViewBindings.findChildViewById(rootView, R.id.tv_text_rniqix);
    if (tvTextRniqix == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text_rniqix);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Fails with ClassCastException when the root is not a LinearLayout.
    return new SpecialmagicComSelledexSpecialmagicUiXzxhpoc66ActivitySwxqrb1Binding((LinearLayout) rootView, tvTextRniqix);
  }
}
