/*
 * Serializable selectable entry with three non-null strings (source URL, name and template id) and
 * two booleans, isSpeicl and isSelect. Two shorter constructors default one or both flags to false
 * through the mask constructor. Each flag has its own getter and setter.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class HolidayStyleEntity implements Serializable {
    private boolean isSelect;
    private boolean isSpeicl;
    private String name;
    private String sourceUrl;
    private String templateId;

    public HolidayStyleEntity(String sourceUrl, String name, String templateId, boolean isSpeicl, boolean isSelect) {
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.templateId = templateId;
        this.isSpeicl = isSpeicl;
        this.isSelect = isSelect;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final boolean isSpeicl() {
        return this.isSpeicl;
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

    public final void setSpeicl(boolean isSpeicl) {
        this.isSpeicl = isSpeicl;
    }

    public final void setTemplateId(String templateId) {
        Intrinsics.checkNotNullParameter(templateId, "<set-?>");
        this.templateId = templateId;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public HolidayStyleEntity(String sourceUrl, String name, String templateId, boolean isSpeicl, boolean isSelect, int mask, DefaultConstructorMarker marker) {
        // Bit 8 is the fourth parameter, isSpeicl, and bit 16 is the fifth, isSelect. The lower
        // three bits are never tested, so the strings always pass through to the null checks.
        this(sourceUrl, name, templateId, (mask & 8) != 0 ? false : isSpeicl, (mask & 16) != 0 ? false : isSelect);
    }

    public HolidayStyleEntity(String sourceUrl, String name, String templateId) {
        // 24 is 8+16, so both flags come out false.
        this(sourceUrl, name, templateId, false, false, 24, null);
    }

    public HolidayStyleEntity(String sourceUrl, String name, String templateId, boolean isSpeicl) {
        // Mask 16 defaults only isSelect and keeps the caller's isSpeicl. For example, new
        // HolidayStyleEntity(url, name, id, true) gives isSpeicl true and isSelect false.
        this(sourceUrl, name, templateId, isSpeicl, false, 16, null);
    }
}
