/*
 * Holds the one mipmap resource ID, under resource type 0x0c.
 */
package com.selledex.specialmagic;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f0c0000;

    private R$mipmap() {}
}
