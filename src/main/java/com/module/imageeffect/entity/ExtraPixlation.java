/*
 * Serializable holder of a server group string, a float times value and a function string, with
 * null rejected for both strings. Its no-argument constructor is declared first and delegates to
 * the mask constructor at the bottom.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class ExtraPixlation implements Serializable {
    private String function;
    private String server_group;
    private float times;

    public ExtraPixlation() {
        // Mask 7 sets bits 1, 2 and 4, so the values become server_group "3060ti", times 13.0f and
        // function the empty string. The 0.0f passed here is discarded.
        this(null, 0.0f, null, 7, null);
    }

    public ExtraPixlation(String server_group, float times, String function) {
        Intrinsics.checkNotNullParameter(server_group, "server_group");
        Intrinsics.checkNotNullParameter(function, "function");
        this.server_group = server_group;
        this.times = times;
        this.function = function;
    }

    public final String getFunction() {
        return this.function;
    }

    public final String getServer_group() {
        return this.server_group;
    }

    public final float getTimes() {
        return this.times;
    }

    public final void setFunction(String function) {
        Intrinsics.checkNotNullParameter(function, "<set-?>");
        this.function = function;
    }

    public final void setServer_group(String server_group) {
        Intrinsics.checkNotNullParameter(server_group, "<set-?>");
        this.server_group = server_group;
    }

    public final void setTimes(float times) {
        this.times = times;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public ExtraPixlation(String server_group, float times, String function, int mask, DefaultConstructorMarker marker) {
        // Bit order follows the parameters: server_group is bit 1, times is bit 2 and function is
        // bit 4. Times accepts any float; there is no range check.
        this((mask & 1) != 0 ? "3060ti" : server_group, (mask & 2) != 0 ? 13.0f : times, (mask & 4) != 0 ? "" : function);
    }
}
