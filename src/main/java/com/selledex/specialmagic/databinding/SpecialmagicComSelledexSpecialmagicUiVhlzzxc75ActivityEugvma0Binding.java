/*
 * Wraps a LinearLayout-rooted layout with one mandatory TextView in typed fields. Each inflate
 * call inflates the layout, optionally attaches it, and then calls bind, which finds the TextView
 * by id and builds the wrapper or throws when it is absent.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.selledex.specialmagic.R;

public final class SpecialmagicComSelledexSpecialmagicUiVhlzzxc75ActivityEugvma0Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTextSrvzhm;

  private SpecialmagicComSelledexSpecialmagicUiVhlzzxc75ActivityEugvma0Binding(
      LinearLayout rootView, TextView tvTextSrvzhm) {
    this.rootView = rootView;
    this.tvTextSrvzhm = tvTextSrvzhm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiVhlzzxc75ActivityEugvma0Binding bind(
      View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_text_srvzhm;
      // The id is searched under the root; null means the layout was inflated without this view.
      TextView tvTextSrvzhm = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSrvzhm == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed; another type throws
      // ClassCastException.
      return new SpecialmagicComSelledexSpecialmagicUiVhlzzxc75ActivityEugvma0Binding((LinearLayout) rootView,
          tvTextSrvzhm);
    }
    // Runs only when the lookup failed, turning the id into a resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SpecialmagicComSelledexSpecialmagicUiVhlzzxc75ActivityEugvma0Binding inflate(
      LayoutInflater inflater) {
    // Supplies no parent and no attaching, so the result stands alone with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiVhlzzxc75ActivityEugvma0Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated root itself is returned rather than the parent,
    // so bind and getRoot both see the layout's root.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_vhlzzxc75_activity_eugvma_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
