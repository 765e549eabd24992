/*
 * Binds the activity_permission layout: a title bar plus two pairs of TextViews, one pair for
 * storage and one for camera, each a label and its result. bind looks them up in that fixed order
 * and throws at the first absent id, so views after it are never searched for.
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

public final class ActivityPermissionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EaseActionBar layoutTitle;

  public final TextView storagePermission;

  public final TextView storagePermissionResult;

  public final TextView cameraPermission;

  public final TextView cameraPermissionResult;

  private ActivityPermissionBinding(LinearLayout rootView, EaseActionBar layoutTitle, TextView storagePermission, TextView storagePermissionResult, TextView cameraPermission, TextView cameraPermissionResult) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.storagePermission = storagePermission;
    this.storagePermissionResult = storagePermissionResult;
    this.cameraPermission = cameraPermission;
    this.cameraPermissionResult = cameraPermissionResult;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPermissionBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false; the parent, when given, only shapes the root's layout
    // params, and addView below attaches it.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPermissionBinding bind(View rootView) {
    // Set before each lookup, so on a break it names the view that failed and not the last one
    // found.
    int id;
    missingId: {
      id = R.id.layout_title;
      // findChildViewById hands back whatever view has this id, typed by the assignment; a view of
      // another class here throws ClassCastException instead of reaching the missing-id path.
      EaseActionBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.storage_permission;
      TextView storagePermission = ViewBindings.findChildViewById(rootView, id);
      if (storagePermission == null) {
        break missingId;
      }

      id = R.id.storage_permission_result;
      TextView storagePermissionResult = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionResult == null) {
        break missingId;
      }

      id = R.id.camera_permission;
      TextView cameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermission == null) {
        break missingId;
      }

      id = R.id.camera_permission_result;
      TextView cameraPermissionResult = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionResult == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new ActivityPermissionBinding((LinearLayout) rootView, layoutTitle, storagePermission, storagePermissionResult, cameraPermission, cameraPermissionResult);
    }
    // For example, with both storage views present and camera_permission absent, the lookup stops
    // there and camera_permission_result is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
