/*
 * Inflates one layout and holds its LinearLayout root plus one required TextView. Both inflate
 * overloads end in bind, which looks the TextView up under the root and either builds the holder
 * or throws, naming the missing id.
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

public final class SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityNdhata0Binding implements ViewBinding {
  /**
   * Set only by bind's cast of the inflated root, so a root that is not a LinearLayout fails there
   * with ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvTextYlpull;

  private SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityNdhata0Binding(
      LinearLayout rootView, TextView tvTextYlpull) {
    this.rootView = rootView;
    this.tvTextYlpull = tvTextYlpull;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityNdhata0Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityNdhata0Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then attaches
    // by hand when asked; with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_szmzbbd79_activity_ndhata0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityNdhata0Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_ylpull;
      TextView tvTextYlpull = ViewBindings.findChildViewById(rootView, id);
      if (tvTextYlpull == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityNdhata0Binding((LinearLayout) rootView,
          tvTextYlpull);
    }
    // Reached only through the break, and turns the numeric id into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
