/*
 * Maps the two theme style names to IDs under resource type 0x10.
 */
package com.selledex.specialmagic;

public final class R$style {
    public static final int AppTheme = 0x7f100009;
    public static final int WelcomeTheme = 0x7f1002c8;

    private R$style() {}
}
