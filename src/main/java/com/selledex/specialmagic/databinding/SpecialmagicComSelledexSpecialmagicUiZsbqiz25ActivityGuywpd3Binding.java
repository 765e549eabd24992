/*
 * Inflates or accepts a view tree whose root is a LinearLayout and exposes its one required
 * TextView as a final public field. Both inflate overloads delegate to bind, the single place
 * where the view is located and checked.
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

public final class SpecialmagicComSelledexSpecialmagicUiZsbqiz25ActivityGuywpd3Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Non-null after construction, because bind throws before calling the constructor when the
   * lookup fails.
   */
  public final TextView tvTextYtrxte;

  private SpecialmagicComSelledexSpecialmagicUiZsbqiz25ActivityGuywpd3Binding(
      LinearLayout rootView, TextView tvTextYtrxte) {
    this.rootView = rootView;
    this.tvTextYtrxte = tvTextYtrxte;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiZsbqiz25ActivityGuywpd3Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiZsbqiz25ActivityGuywpd3Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_zsbqiz25_activity_guywpd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiZsbqiz25ActivityGuywpd3Binding bind(
      View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_ytrxte;
      // The lookup searches beneath rootView; if the id is absent there, the result is null and
      // control leaves the labeled block.
      TextView tvTextYtrxte = ViewBindings.findChildViewById(rootView, id);
      if (tvTextYtrxte == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiZsbqiz25ActivityGuywpd3Binding((LinearLayout) rootView, tvTextYtrxte);
    }
    // Resolving the name needs id to be a resource the app's Resources knows; otherwise this call
    // throws before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
