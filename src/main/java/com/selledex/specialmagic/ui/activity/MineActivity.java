/*
 * Shows a settings-style screen whose title back control closes it, while the policy, agreement
 * and permission rows each hand this activity to LegalPageNavigator to open the matching page, so
 * all its behaviour lives in initListener.
 */
package com.selledex.specialmagic.ui.activity;

import com.selledex.specialmagic.databinding.ActivityMineBinding;
import com.selledex.specialmagic.ui.base.BaseActivity;
import navigation.LegalPageNavigator;

public final class MineActivity extends BaseActivity<ActivityMineBinding> {
    @Override
    public void initListener() {
        getBinding().layoutTitle.setOnLeftLayoutClickListener(view -> finish());
        getBinding().layoutPolicy.setOnClickListener(view -> LegalPageNavigator.openPrivacyPolicy(this));
        getBinding().layoutAgreement.setOnClickListener(view -> LegalPageNavigator.openUserAgreement(this));
        getBinding().layoutPermission.setOnClickListener(view -> LegalPageNavigator.openPermissionManager(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }
}
