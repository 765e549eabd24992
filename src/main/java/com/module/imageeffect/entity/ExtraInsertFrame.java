/*
 * Serializable pair of a boolean flag and a non-null source type string. The no-argument
 * constructor fills both from defaults through the mask constructor.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class ExtraInsertFrame implements Serializable {
    private boolean optimized;
    private String sourcetype;

    public ExtraInsertFrame(boolean optimized, String sourcetype) {
        Intrinsics.checkNotNullParameter(sourcetype, "sourcetype");
        this.optimized = optimized;
        this.sourcetype = sourcetype;
    }

    public final boolean getOptimized() {
        return this.optimized;
    }

    public final String getSourcetype() {
        return this.sourcetype;
    }

    public final void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public final void setSourcetype(String sourcetype) {
        Intrinsics.checkNotNullParameter(sourcetype, "<set-?>");
        this.sourcetype = sourcetype;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public ExtraInsertFrame(boolean optimized, String sourcetype, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the boolean and bit 2 replaces the string. The boolean parameter is a
        // primitive, so only the string can reach the null check.
        this((mask & 1) != 0 ? true : optimized, (mask & 2) != 0 ? "image" : sourcetype);
    }

    public ExtraInsertFrame() {
        // Mask 3 sets both bits, so the false passed here becomes true and the null becomes
        // "image".
        this(false, null, 3, null);
    }
}
