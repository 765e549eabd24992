/*
 * Base for activities bound through a ViewBinding of type VB. onCreate sets the bound layout as
 * content, registers the activity as its own lifecycle observer, and applies status bar and toast
 * styling. It then calls the subclass hooks initView, initData and initListener in that order.
 * attachBaseContext runs earlier and wraps the context so the language from LanguageUtils and its
 * configuration stay fixed.
 */
package com.selledex.specialmagic.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LanguageUtils;

import com.dylanc.viewbinding.base.ActivityBindingDelegate;
import com.selledex.specialmagic.R;
import statusbar.StatusBarUtils;
import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<VB extends ViewBinding>
    extends AppCompatActivity
    implements LifecycleObserver {

    /**
     * Holds the inflated binding; getBinding only returns it after bindActivity has run in
     * onCreate.
     */
    private final ActivityBindingDelegate<VB> binding = new ActivityBindingDelegate<>();
    public boolean lightStatusBar = true;
    public boolean fullScreen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before the init hooks so subclasses can reach views through getBinding.
        bindActivity(this);
        getLifecycle().addObserver(this);
        if (isLightStatusBar()) {
            StatusBarUtils.setLightStatusBar(getWindow());
        }
        boolean fullScreen = isFullScreen();
        StatusBarUtils.setFullScreen(getWindow(), fullScreen);
        // 自定义吐司样式
        ToastUtils.getDefaultMaker()
            .setBgColor(getResources().getColor(R.color.toast_bg))
            .setTextColor(getResources().getColor(R.color.toast_text));
        // Hooks run as views first, then data, then listeners, so data and listener setup can rely
        // on what initView prepared.
        initView();
        initData();
        initListener();
    }

    public abstract void initListener();

    public abstract void initData();

    public abstract void initView();

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    @Override
    public void attachBaseContext(Context context) {
        Context wrappedContext = LanguageUtils.attachBaseContext(context);
        super.attachBaseContext(new ConfigurationContextWrapper(
            wrappedContext,
            wrappedContext.getResources().getConfiguration()
        ));
    }

    public void bindActivity(Activity activity) {
        binding.setContentViewWithBinding(activity);
    }

    public VB getBinding() {
        return binding.getBinding();
    }
}
