/*
 * Application base that installs MultiDex when the base context attaches, then on create
 * initializes the utility library with logging switched off.
 */
package com.selledex.specialmagic.ui.base;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

public class BaseApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initUtils();
    }

    public final void initUtils() {
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(false);
    }
}
