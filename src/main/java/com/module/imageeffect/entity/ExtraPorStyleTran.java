/*
 * Serializable holder of a server group, an originalcolor flag, a style and a style id; the three
 * strings are kept non-null by the constructor and setter checks. The no-argument constructor
 * routes through the mask constructor with all four bits set. A default-built instance therefore
 * always has the same four values.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class ExtraPorStyleTran implements Serializable {
    private boolean originalcolor;
    private String server_group;
    private String style;
    private String styleid;

    public ExtraPorStyleTran(String server_group, boolean originalcolor, String style, String styleid) {
        Intrinsics.checkNotNullParameter(server_group, "server_group");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(styleid, "styleid");
        this.server_group = server_group;
        this.originalcolor = originalcolor;
        this.style = style;
        this.styleid = styleid;
    }

    public final boolean getOriginalcolor() {
        return this.originalcolor;
    }

    public final String getServer_group() {
        return this.server_group;
    }

    public final String getStyle() {
        return this.style;
    }

    public final String getStyleid() {
        return this.styleid;
    }

    public final void setOriginalcolor(boolean originalcolor) {
        this.originalcolor = originalcolor;
    }

    public final void setServer_group(String server_group) {
        Intrinsics.checkNotNullParameter(server_group, "<set-?>");
        this.server_group = server_group;
    }

    public final void setStyle(String style) {
        Intrinsics.checkNotNullParameter(style, "<set-?>");
        this.style = style;
    }

    public final void setStyleid(String styleid) {
        Intrinsics.checkNotNullParameter(styleid, "<set-?>");
        this.styleid = styleid;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public ExtraPorStyleTran(String server_group, boolean originalcolor, String style, String styleid, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 follow parameter order: server_group, originalcolor, style, styleid.
        this((mask & 1) != 0 ? "3060ti" : server_group, (mask & 2) != 0 ? true : originalcolor, (mask & 4) != 0 ? "anime" : style, (mask & 8) != 0 ? "1" : styleid);
    }

    public ExtraPorStyleTran() {
        // Mask 15 is 1+2+4+8, so the result is "3060ti", true, "anime" and "1". The false passed
        // for originalcolor is overridden by its default of true.
        this(null, false, null, null, 15, null);
    }
}
