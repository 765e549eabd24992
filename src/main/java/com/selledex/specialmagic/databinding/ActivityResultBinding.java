/*
 * Binds activity_result: the title bar, the ImageView for the result and the save TextView.
 * inflate and bind share one lookup path, and any absent id ends it with an exception rather than
 * a partly filled binding.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledex.specialmagic.R;
import com.selledex.specialmagic.ui.view.titlebar.EaseActionBar;

public final class ActivityResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EaseActionBar layoutTitle;

  public final ImageView ivResult;

  public final TextView btnSave;

  private ActivityResultBinding(LinearLayout rootView, EaseActionBar layoutTitle, ImageView ivResult, TextView btnSave) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.ivResult = ivResult;
    this.btnSave = btnSave;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true the root is added with addView,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResultBinding bind(View rootView) {
    // Tracks the id under lookup so the exception after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.layout_title;
      EaseActionBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.iv_result;
      // The view under iv_result must be an ImageView; another class fails the cast on assignment
      // instead of taking the missing-id path.
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new ActivityResultBinding((LinearLayout) rootView, layoutTitle, ivResult, btnSave);
    }
    // If iv_result is absent, btn_save is never looked up and the message names iv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
