/*
 * Binds an action bar layout with a FrameLayout root and five required children: three RTextView
 * views and two ImageView views. inflate builds the tree and passes the root to bind, which looks
 * the children up one at a time in a fixed order and stops at the first one absent. Only when all
 * five are found does the private constructor run, so an instance always has every field set.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selledex.specialmagic.R;
import com.ruffian.library.widget.RTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ViewEaseActionBarBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RTextView barCenter;

  public final RTextView barLeft;

  public final RTextView barRight;

  public final ImageView barRight1;

  public final ImageView barRight2;

  private ViewEaseActionBarBinding(FrameLayout rootView, RTextView barCenter,
      RTextView barLeft, RTextView barRight, ImageView barRight1,
      ImageView barRight2) {
    this.rootView = rootView;
    this.barCenter = barCenter;
    this.barLeft = barLeft;
    this.barRight = barRight;
    this.barRight1 = barRight1;
    this.barRight2 = barRight2;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewEaseActionBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewEaseActionBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the FrameLayout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.view_ease_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewEaseActionBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bar_center;
      // The cast assumes the view with this id is an RTextView; a different widget type under the
      // same id throws ClassCastException here.
      RTextView barCenter = (RTextView) ViewBindings.findChildViewById(rootView, id);
      if (barCenter == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so on early exit id names the first missing
      // view; if bar_left and bar_right_2 are both absent, the error names bar_left.
      id = R.id.bar_left;
      RTextView barLeft = (RTextView) ViewBindings.findChildViewById(rootView, id);
      if (barLeft == null) {
        break missingId;
      }

      id = R.id.bar_right;
      RTextView barRight = (RTextView) ViewBindings.findChildViewById(rootView, id);
      if (barRight == null) {
        break missingId;
      }

      id = R.id.bar_right_1;
      ImageView barRight1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (barRight1 == null) {
        break missingId;
      }

      id = R.id.bar_right_2;
      ImageView barRight2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (barRight2 == null) {
        break missingId;
      }

      return new ViewEaseActionBarBinding((FrameLayout) rootView, barCenter, barLeft, barRight,
          barRight1, barRight2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
