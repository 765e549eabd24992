/*
 * Pairs a text string with four corner points, and requires every one of them to be non-null at
 * construction and on each set. The constructor and setters store the references they are given,
 * not copies. A caller that keeps a passed point and changes it later therefore changes what the
 * getters return, if TxtPoint is mutable.
 */
package com.module.imageeffect.entity.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class VideoToTextInfo implements Serializable {

    private TxtPoint topLeft;
    private TxtPoint topRight;
    private TxtPoint bottomLeft;
    private TxtPoint bottomRight;
    private String text;

    /**
     * All five arguments are checked before any field is assigned, so one null throws and no
     * half-filled object is returned.
     */
    public VideoToTextInfo(TxtPoint topLeft, TxtPoint topRight, TxtPoint bottomLeft, TxtPoint bottomRight, String str) {
        Intrinsics.checkNotNullParameter(topLeft, "topLeft");
        Intrinsics.checkNotNullParameter(topRight, "topRight");
        Intrinsics.checkNotNullParameter(bottomLeft, "bottomLeft");
        Intrinsics.checkNotNullParameter(bottomRight, "bottomRight");
        // The check reports the name text, which is the name the error will show, not str.
        Intrinsics.checkNotNullParameter(str, "text");
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.text = str;
    }

    public final TxtPoint getBottomLeft() {
        return bottomLeft;
    }

    /**
     * The setters keep the constructor's non-null rule, so no corner or the text can become null
     * through this API.
     */
    public final void setBottomLeft(TxtPoint txtPoint) {
        Intrinsics.checkNotNullParameter(txtPoint, "<set-?>");
        bottomLeft = txtPoint;
    }

    public final TxtPoint getBottomRight() {
        return bottomRight;
    }

    public final void setBottomRight(TxtPoint txtPoint) {
        Intrinsics.checkNotNullParameter(txtPoint, "<set-?>");
        bottomRight = txtPoint;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        text = str;
    }

    public final TxtPoint getTopLeft() {
        return topLeft;
    }

    public final void setTopLeft(TxtPoint txtPoint) {
        Intrinsics.checkNotNullParameter(txtPoint, "<set-?>");
        topLeft = txtPoint;
    }

    public final TxtPoint getTopRight() {
        return topRight;
    }

    public final void setTopRight(TxtPoint txtPoint) {
        Intrinsics.checkNotNullParameter(txtPoint, "<set-?>");
        topRight = txtPoint;
    }
}
