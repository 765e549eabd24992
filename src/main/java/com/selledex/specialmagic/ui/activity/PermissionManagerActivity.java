/*
 * Shows whether the storage-read and camera permissions are granted, and sends the user to the
 * system settings to change them. Both rows open the same app details screen. The status labels
 * are refreshed in onResume, so coming back from settings shows the current state without any
 * other wiring.
 */
package com.selledex.specialmagic.ui.activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.selledex.specialmagic.R;
import com.selledex.specialmagic.databinding.ActivityPermissionBinding;
import com.selledex.specialmagic.ui.base.BaseActivity;

public final class PermissionManagerActivity extends BaseActivity<ActivityPermissionBinding> {
    @Override
    public void initListener() {
        getBinding().layoutTitle.setOnLeftLayoutClickListener(view -> finish());
        // Permissions are changed in the system's app details screen
        getBinding().storagePermission.setOnClickListener(view -> PermissionUtils.launchAppDetailsSettings());
        getBinding().cameraPermission.setOnClickListener(view -> PermissionUtils.launchAppDetailsSettings());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each label gets one of two fixed texts, green when granted and red otherwise; isGranted
        // is asked separately for the text and for the colour, so each permission is checked twice
        // per resume.
        getBinding().storagePermissionResult.setText(PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE") ? "\u5df2\u5141\u8bb8" : "\u5df2\u62d2\u7edd");
        getBinding().storagePermissionResult.setTextColor(PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE") ? getResources().getColor(R.color.color_green) : getResources().getColor(R.color.color_red));
        getBinding().cameraPermissionResult.setText(PermissionUtils.isGranted("android.permission.CAMERA") ? "\u5df2\u5141\u8bb8" : "\u5df2\u62d2\u7edd");
        getBinding().cameraPermissionResult.setTextColor(PermissionUtils.isGranted("android.permission.CAMERA") ? getResources().getColor(R.color.color_green) : getResources().getColor(R.color.color_red));
    }
}
