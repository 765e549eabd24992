/*
 * Holds the activity_mine layout's title bar and the three TextViews for policy, agreement and
 * permission, each found once by id and kept final. inflate always ends in bind, so both entry
 * points share the same checks and fail the same way when a view is absent.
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

public final class ActivityMineBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EaseActionBar layoutTitle;

  public final TextView layoutPolicy;

  public final TextView layoutAgreement;

  public final TextView layoutPermission;

  private ActivityMineBinding(LinearLayout rootView, EaseActionBar layoutTitle, TextView layoutPolicy, TextView layoutAgreement, TextView layoutPermission) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.layoutPolicy = layoutPolicy;
    this.layoutAgreement = layoutAgreement;
    this.layoutPermission = layoutPermission;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout params from XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the binding is built the same
    // way in both cases; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMineBinding bind(View rootView) {
    // Carries the id of each lookup in turn; a break out of the labeled block leaves it set to the
    // first id that wasn't found.
    int id;
    missingId: {
      id = R.id.layout_title;
      EaseActionBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_policy;
      TextView layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      TextView layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_permission;
      TextView layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      return new ActivityMineBinding((LinearLayout) rootView, layoutTitle, layoutPolicy, layoutAgreement, layoutPermission);
    }
    // Turns the numeric id into its resource name; if only layout_permission is absent, the
    // message names layout_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
