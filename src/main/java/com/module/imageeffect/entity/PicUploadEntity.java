/*
 * Serializable pairing of raw image bytes with an image URL string, both required to be non-null
 * by the constructor and setters.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PicUploadEntity implements Serializable {
    private byte[] bitmap;
    private String imageUrl;

    public PicUploadEntity(byte[] bitmap, String imageUrl) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        // The array reference is stored as given, and getBitmap returns that same array. Writes to
        // it by the caller or by a reader therefore change this entity's bytes.
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
    }

    public final byte[] getBitmap() {
        return this.bitmap;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setBitmap(byte[] bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }

    public final void setImageUrl(String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "<set-?>");
        this.imageUrl = imageUrl;
    }
}
