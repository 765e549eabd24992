/*
 * Holds the sole raw resource ID, the first entry of type 0x0e.
 */
package com.selledex.specialmagic;

public final class R$raw {
    public static final int android_junk_code_keep = 0x7f0e0000;

    private R$raw() {}
}
