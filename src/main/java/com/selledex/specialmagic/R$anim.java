/*
 * Holds the single animation resource ID, under resource type 0x01.
 */
package com.selledex.specialmagic;

public final class R$anim {
    public static final int dialog_rotate = 0x7f01001c;

    private R$anim() {}
}
