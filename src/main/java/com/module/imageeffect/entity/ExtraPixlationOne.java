/*
 * Serializable holder of two non-null strings, a server group and a function. The constructor and
 * setters reject null, and the no-argument constructor takes both defaults.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class ExtraPixlationOne implements Serializable {
    private String function;
    private String server_group;

    public ExtraPixlationOne() {
        // Mask 3 sets both bits, giving server_group "3060ti" and function "", so neither null
        // reaches the check.
        this(null, null, 3, null);
    }

    public ExtraPixlationOne(String server_group, String function) {
        Intrinsics.checkNotNullParameter(server_group, "server_group");
        Intrinsics.checkNotNullParameter(function, "function");
        this.server_group = server_group;
        this.function = function;
    }

    public final String getFunction() {
        return this.function;
    }

    public final String getServer_group() {
        return this.server_group;
    }

    public final void setFunction(String function) {
        Intrinsics.checkNotNullParameter(function, "<set-?>");
        this.function = function;
    }

    public final void setServer_group(String server_group) {
        Intrinsics.checkNotNullParameter(server_group, "<set-?>");
        this.server_group = server_group;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public ExtraPixlationOne(String server_group, String function, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is the first parameter and bit 2 the second. A caller passing a mask without a bit
        // must supply a non-null value in that position.
        this((mask & 1) != 0 ? "3060ti" : server_group, (mask & 2) != 0 ? "" : function);
    }
}
