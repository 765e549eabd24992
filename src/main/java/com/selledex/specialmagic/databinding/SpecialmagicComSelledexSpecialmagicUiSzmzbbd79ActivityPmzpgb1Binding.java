/*
 * Builds a typed holder for one inflated layout: a LinearLayout root and one TextView that must
 * exist. Callers inflate through either overload or call bind on an existing view, and bind fails
 * fast if the TextView is absent.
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

public final class SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityPmzpgb1Binding implements ViewBinding {
  /**
   * getRoot returns this view; it comes from casting the bound view, so the layout root must be a
   * LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView tvTextWplztu;

  private SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityPmzpgb1Binding(
      LinearLayout rootView, TextView tvTextWplztu) {
    this.rootView = rootView;
    this.tvTextWplztu = tvTextWplztu;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityPmzpgb1Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityPmzpgb1Binding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false; adding it below when
    // attachToParent is true means a null parent then throws in addView.
    View root = inflater.inflate(R.layout.specialmagic_com_selledex_specialmagic_ui_szmzbbd79_activity_pmzpgb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityPmzpgb1Binding bind(
      View rootView) {
    // Leaving the block means the required view was not found.
    int id;
    missingId: {
      id = R.id.tv_text_wplztu;
      TextView tvTextWplztu = ViewBindings.findChildViewById(rootView, id);
      if (tvTextWplztu == null) {
        break missingId;
      }

      return new SpecialmagicComSelledexSpecialmagicUiSzmzbbd79ActivityPmzpgb1Binding((LinearLayout) rootView,
          tvTextWplztu);
    }
    // Only the break leads here; the resource name replaces the raw int id in the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
