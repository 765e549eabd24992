package com.selledex.specialmagic.ui.base;

import VURWyRyPYkJquRSoO.PYVUHFNGapZdkxKtIh_2;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.eArJyygMyIxTbaDCtj_2;
import com.blankj.utilcode.util.uMvNmsClPuoYMTPkEQG_2;

public class BaseApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        // super must come first so the base context is attached before this application is handed
        // on.
        super.attachBaseContext(base);
        PYVUHFNGapZdkxKtIh_2.JUgeJxyotvINxrDMfg(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after attachBaseContext, so utility setup happens after the call made there.
        initUtils();
    }

    public final void initUtils() {
        uMvNmsClPuoYMTPkEQG_2.CosbywJXfirMCVmQJCup(this);
        eArJyygMyIxTbaDCtj_2.mPTHxoeEuhFagDjQUj().mFmhWpRWAcbaNalnWBT(false);
    }
}
