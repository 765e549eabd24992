/*
 * Returns fixed permission arrays: storage read and write, or those two plus camera; each call
 * builds a new array, so a caller changing one affects no other.
 */
package com.selledex.specialmagic.ui.dialog;

import android.Manifest;

/**
 * The permissions each feature asks for.
 */
public final class PermissionDialog {

    private PermissionDialog() {
    }

    public static String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getStorageAndCameraPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    }
}
