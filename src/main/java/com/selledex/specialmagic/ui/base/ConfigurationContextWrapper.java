/*
 * Context wrapper with the AppTheme style that pins its configuration: any override applied later
 * is first overwritten in place with the configuration given at construction.
 */
package com.selledex.specialmagic.ui.base;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.Configuration;

import com.selledex.specialmagic.R;

/**
 * 用创建时传入的配置替换后续应用的覆盖配置
 */
public final class ConfigurationContextWrapper extends ContextThemeWrapper {

  private final Configuration configuration;

  public ConfigurationContextWrapper(Context base, Configuration configuration) {
    super(base, R.style.AppTheme);
    this.configuration = configuration;
  }

  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    // Null passes to super unchanged; otherwise the caller's object itself is mutated.
    if (overrideConfiguration != null) {
      overrideConfiguration.setTo(configuration);
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }
}
