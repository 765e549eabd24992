/*
 * Holds one non-null type string, set by the constructor or the setter. Both reject null by
 * throwing from Intrinsics.checkNotNullParameter.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class Extra32 {
    private String type;

    public Extra32(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public Extra32(String type, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "anime" : type);
    }

    public Extra32() {
        // Mask 1 sets the only bit, so the null argument is swapped for "anime" before the main
        // constructor's null check runs.
        this(null, 1, null);
    }
}
