/*
 * Serializable selectable entry with a non-null source URL, a non-null name and an isSelect flag.
 * The two-argument constructor starts it unselected through the mask constructor, and setSelect
 * changes the flag later.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class PoemBgEntity implements Serializable {
    private boolean isSelect;
    private String name;
    private String sourceUrl;

    public PoemBgEntity(String sourceUrl, String name, boolean isSelect) {
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.isSelect = isSelect;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setSourceUrl(String sourceUrl) {
        Intrinsics.checkNotNullParameter(sourceUrl, "<set-?>");
        this.sourceUrl = sourceUrl;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public PoemBgEntity(String sourceUrl, String name, boolean isSelect, int mask, DefaultConstructorMarker marker) {
        // Only bit 4, the third parameter, is tested, so the strings always come from the caller
        // and must not be null.
        this(sourceUrl, name, (mask & 4) != 0 ? false : isSelect);
    }

    public PoemBgEntity(String sourceUrl, String name) {
        // Mask 4 sets the isSelect bit, so the flag is false; the false passed here gives the same
        // result either way.
        this(sourceUrl, name, false, 4, null);
    }
}
