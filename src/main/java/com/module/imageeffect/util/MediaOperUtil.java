/*
 * Registers saved images with the Android media store so they can appear in the gallery. One
 * method inserts a MediaStore row pointing at an existing file path. The other asks the system to
 * rescan a path, using whichever mechanism the running Android version supports.
 */
package com.module.imageeffect.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public final class MediaOperUtil {

    public static final MediaOperUtil INSTANCE = new MediaOperUtil();

    private MediaOperUtil() {

    }

    /**
     *  插入图片到系统相册
     */
    public final void insertToImageGallery(Context context, String newSavePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "未定义");
        // The row refers to the file only through its path in DATA. DATE_TAKEN holds the current
        // time in milliseconds, stored as a string.
        values.put(MediaStore.Images.ImageColumns.DATA, newSavePath);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "app_name");

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    /**
     * Updating the photo library is implemented differently from 4.4 on
     */
    public final void updateGallery(Context context, String path) {
        // Older versions use a MEDIA_MOUNTED broadcast with the path as its data URI instead.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            // The completion callback is empty, so the caller gets no signal when scanning
            // finishes or which content URI was assigned.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> {
            });
        } else {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse(path)));
        }

    }
}
