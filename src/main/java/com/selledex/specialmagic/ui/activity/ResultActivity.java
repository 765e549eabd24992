/*
 * Shows an image loaded from the address in the "ext" extra and lets the user save it to the
 * gallery. initData loads it through Glide into a target that keeps the decoded bitmap in the
 * bitmap field. The save button asks for the storage permissions listed by PermissionDialog, and
 * once PermissionRequester runs its callback, saveBitmapToGallery writes that bitmap with
 * ImageSaver. A short toast reports success with the saved path, or failure.
 */
package com.selledex.specialmagic.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selledex.specialmagic.databinding.ActivityResultBinding;
import com.selledex.specialmagic.ui.base.BaseActivity;
import com.selledex.specialmagic.ui.dialog.PermissionDialog;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.media.ImageSaver;

import com.bumptech.glide.request.transition.Transition;

import permission.PermissionRequester;

import com.bumptech.glide.request.target.CustomTarget;

import java.io.File;

public final class ResultActivity extends BaseActivity<ActivityResultBinding> {
    // Image address passed in the "ext" extra, empty when missing
    public final Lazy<String> extraValue = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("ext");
        return stringExtra == null ? "" : stringExtra;
    });
    /**
     * Set by the Glide target when the image is ready and cleared when the load is cleared; null
     * means there is nothing to save yet.
     */
    public Bitmap bitmap;

    private static void requestSaveBitmap(ResultActivity resultActivity, View view) {
        String[] storagePermissions = PermissionDialog.getStoragePermissions();
        // The save runs inside the callback passed to PermissionRequester, so bitmap is read when
        // that callback fires, not when the button was pressed.
        PermissionRequester.requestPermissions(resultActivity, storagePermissions, () -> saveBitmapToGallery(resultActivity));
    }

    public final String getExtra() {
        return this.extraValue.getValue();
    }

    private static void saveBitmapToGallery(ResultActivity resultActivity) {
        boolean saved;
        if (resultActivity.bitmap != null) {
            ImageSaver imageSaver = ImageSaver.INSTANCE;
            String savedPath = imageSaver.saveBitmap(resultActivity.bitmap);
            // A null or empty path from saveBitmap counts as failure, the same as a missing
            // bitmap, and both end in the single failure toast below.
            if (savedPath == null || savedPath.length() == 0) {
                saved = false;
            } else {
                // The written file is handed to the media scanner before the success toast so the
                // new image can appear in the gallery.
                imageSaver.notifyMediaScanner(resultActivity, new File(savedPath));
                ToastUtils.showShort("\u56fe\u7247\u5df2\u6210\u529f\u4fdd\u5b58\u5230\uff1a" + savedPath);
                saved = true;
            }
        } else {
            saved = false;
        }
        if (!saved) {
            ToastUtils.showShort("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The bitmap is kept only while a successful load stands. An empty extra is still handed
        // to Glide.
        Glide.with(this).asBitmap().load(getExtra()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ResultActivity.this.bitmap = resource;
                ResultActivity.this.getBinding().ivResult.setImageBitmap(ResultActivity.this.bitmap);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                ResultActivity.this.bitmap = null;
                ResultActivity.this.getBinding().ivResult.setImageDrawable(placeholder);
            }
        });
    }

    @Override
    public void initListener() {
        getBinding().layoutTitle.setOnLeftLayoutClickListener(view -> finish());
        getBinding().btnSave.setOnClickListener(view -> requestSaveBitmap(this, view));
    }
}
