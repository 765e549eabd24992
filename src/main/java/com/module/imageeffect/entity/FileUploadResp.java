/*
 * Response entity extending BaseApiEntity with a url string that starts empty and whose setter
 * rejects null.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;

public final class FileUploadResp extends BaseApiEntity {
    private String url = "";

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
