/*
 * Serializable selectable entry with a source URL, a name and a template id, all non-null, plus an
 * isSelect flag that setSelect can toggle. The three-argument constructor leaves isSelect false by
 * going through the mask constructor. Only the flag has a default, so the strings must always be
 * supplied.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class HairStyleEntity implements Serializable {
    private boolean isSelect;
    private String name;
    private String sourceUrl;
    private String templateId;

    public HairStyleEntity(String sourceUrl, String name, String templateId, boolean isSelect) {
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.templateId = templateId;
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

    public final void setTemplateId(String templateId) {
        Intrinsics.checkNotNullParameter(templateId, "<set-?>");
        this.templateId = templateId;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public HairStyleEntity(String sourceUrl, String name, String templateId, boolean isSelect, int mask, DefaultConstructorMarker marker) {
        // Only bit 8, the fourth parameter, is tested. The three strings are passed on as given
        // whatever the mask holds, so the main constructor checks them for null.
        this(sourceUrl, name, templateId, (mask & 8) != 0 ? false : isSelect);
    }

    public HairStyleEntity(String sourceUrl, String name, String templateId) {
        // Mask 8 sets just the isSelect bit, so the flag is false regardless of the false passed
        // here.
        this(sourceUrl, name, templateId, false, 8, null);
    }
}
