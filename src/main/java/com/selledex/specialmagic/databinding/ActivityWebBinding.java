/*
 * Binds activity_web's title bar and its web view, found by id under the root and kept final. Both
 * inflate paths end in bind, which throws at the first id it can't find.
 */
package com.selledex.specialmagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledex.specialmagic.R;
import com.selledex.specialmagic.ui.view.titlebar.EaseActionBar;
import com.selledex.specialmagic.ui.view.webview.LbLollipopFixedWebView;

public final class ActivityWebBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EaseActionBar layoutTitle;

  public final LbLollipopFixedWebView webView;

  private ActivityWebBinding(LinearLayout rootView, EaseActionBar layoutTitle, LbLollipopFixedWebView webView) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; addView attaches it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebBinding bind(View rootView) {
    // Holds the id being searched, so after a break it points at the absent view.
    int id;
    missingId: {
      id = R.id.layout_title;
      EaseActionBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Whatever view has web_view must be an LbLollipopFixedWebView, or the assignment's cast
      // throws ClassCastException.
      LbLollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, layoutTitle, webView);
    }
    // With layout_title present but web_view absent, the message names web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
