/*
 * Serializable holder of seven non-null strings: function, text, word, stroke and background
 * colors, server group and version. The full constructor and every setter reject null through
 * Intrinsics.checkNotNullParameter, so a built instance never holds null in any field. The
 * no-argument constructor goes through the mask constructor with every bit set, which gives each
 * field its built-in default. The getters just return the stored values.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class ExtraArtSignal implements Serializable {
    private String backgroundcolor;
    private String function;
    private String server_group;
    private String strokecolor;
    private String text;
    private String version;
    private String wordcolor;

    /**
     * All seven arguments are checked before any is assigned, so a null in any position throws
     * before a field is set.
     */
    public ExtraArtSignal(String function, String text, String wordcolor, String strokecolor, String backgroundcolor, String server_group, String version) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(wordcolor, "wordcolor");
        Intrinsics.checkNotNullParameter(strokecolor, "strokecolor");
        Intrinsics.checkNotNullParameter(backgroundcolor, "backgroundcolor");
        Intrinsics.checkNotNullParameter(server_group, "server_group");
        Intrinsics.checkNotNullParameter(version, "version");
        this.function = function;
        this.text = text;
        this.wordcolor = wordcolor;
        this.strokecolor = strokecolor;
        this.backgroundcolor = backgroundcolor;
        this.server_group = server_group;
        this.version = version;
    }

    public final String getBackgroundcolor() {
        return this.backgroundcolor;
    }

    public final String getFunction() {
        return this.function;
    }

    public final String getServer_group() {
        return this.server_group;
    }

    public final String getStrokecolor() {
        return this.strokecolor;
    }

    public final String getText() {
        return this.text;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getWordcolor() {
        return this.wordcolor;
    }

    public final void setBackgroundcolor(String backgroundcolor) {
        // The label "<set-?>" is what appears in the exception message when null is passed to any
        // of these setters.
        Intrinsics.checkNotNullParameter(backgroundcolor, "<set-?>");
        this.backgroundcolor = backgroundcolor;
    }

    public final void setFunction(String function) {
        Intrinsics.checkNotNullParameter(function, "<set-?>");
        this.function = function;
    }

    public final void setServer_group(String server_group) {
        Intrinsics.checkNotNullParameter(server_group, "<set-?>");
        this.server_group = server_group;
    }

    public final void setStrokecolor(String strokecolor) {
        Intrinsics.checkNotNullParameter(strokecolor, "<set-?>");
        this.strokecolor = strokecolor;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final void setVersion(String version) {
        Intrinsics.checkNotNullParameter(version, "<set-?>");
        this.version = version;
    }

    public final void setWordcolor(String wordcolor) {
        Intrinsics.checkNotNullParameter(wordcolor, "<set-?>");
        this.wordcolor = wordcolor;
    }

    // Fills in the default for every parameter whose bit is set in mask.
    public ExtraArtSignal(String function, String text, String wordcolor, String strokecolor, String backgroundcolor, String server_group, String version, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask, counting 1, 2, 4 up to 64, maps to the nth parameter in declaration
        // order. A clear bit passes the caller's value through unchanged, so a null there still
        // fails the main constructor's check. The marker argument is never read.
        this((mask & 1) != 0 ? "ArtSignature" : function, (mask & 2) != 0 ? "1" : text, (mask & 4) != 0 ? "#0F121Eff" : wordcolor, (mask & 8) != 0 ? "#00000000" : strokecolor, (mask & 16) != 0 ? "#ffffffff" : backgroundcolor, (mask & 32) != 0 ? "3060ti" : server_group, (mask & 64) != 0 ? "version15" : version);
    }

    public ExtraArtSignal() {
        // 127 is 1+2+4+8+16+32+64, which is all seven bits, so every null argument is replaced:
        // function "ArtSignature", text "1", colors "#0F121Eff", "#00000000" and "#ffffffff",
        // server group "3060ti", and version "version15".
        this(null, null, null, null, null, null, null, 127, null);
    }
}
