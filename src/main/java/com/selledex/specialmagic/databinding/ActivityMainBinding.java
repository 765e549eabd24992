/*
 * Gives typed access to the activity_main views: inflate builds the layout and hands its root to
 * bind, which finds the title bar and four TextViews by id and stores them in final fields. The
 * first view not found aborts bind with an exception naming its id, so a returned binding never
 * holds a null view.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledex.specialmagic.R;
import com.selledex.specialmagic.ui.view.titlebar.EaseActionBar;

public final class ActivityMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EaseActionBar layoutTitle;

  public final TextView ivFunc1;

  public final TextView ivFunc2;

  public final TextView ivFunc3;

  public final TextView ivFunc4;

  private ActivityMainBinding(LinearLayout rootView, EaseActionBar layoutTitle, TextView ivFunc1, TextView ivFunc2, TextView ivFunc3, TextView ivFunc4) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.ivFunc1 = ivFunc1;
    this.ivFunc2 = ivFunc2;
    this.ivFunc3 = ivFunc3;
    this.ivFunc4 = ivFunc4;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params; addView then attaches, which means parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // id always holds the id just tried, so when a lookup fails the labeled break jumps past the
    // constructor with id naming the missing view.
    int id;
    missingId: {
      id = R.id.layout_title;
      EaseActionBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.iv_func_1;
      TextView ivFunc1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunc1 == null) {
        break missingId;
      }

      id = R.id.iv_func_2;
      TextView ivFunc2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunc2 == null) {
        break missingId;
      }

      id = R.id.iv_func_3;
      TextView ivFunc3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunc3 == null) {
        break missingId;
      }

      id = R.id.iv_func_4;
      TextView ivFunc4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunc4 == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, layoutTitle, ivFunc1, ivFunc2, ivFunc3, ivFunc4);
    }
    // Worked case: if layout_title, iv_func_1 and iv_func_2 resolve but iv_func_3 doesn't, id is
    // R.id.iv_func_3 and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
