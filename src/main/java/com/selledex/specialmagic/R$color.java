/*
 * Gives each color resource name its integer ID under type 0x05. Callers pass these IDs to a
 * resource lookup to get the actual color value, which is not stored here. IDs rise with
 * alphabetical name order but skip values, for example from 0x7f050029 to 0x7f050037, so no ID
 * should be computed from a neighbor's.
 */
package com.selledex.specialmagic;

public final class R$color {
    public static final int black = 0x7f050028;
    public static final int border_color = 0x7f050029;
    public static final int colorAccent = 0x7f050037;
    public static final int colorPrimary = 0x7f050038;
    public static final int colorPrimaryDark = 0x7f050039;
    public static final int default_bg_color = 0x7f050045;
    public static final int default_text_color = 0x7f050046;
    public static final int default_text_secondary_color = 0x7f050047;
    public static final int dialog_background = 0x7f05006e;
    public static final int dialog_btn_text_color_a = 0x7f05006f;
    public static final int dialog_btn_text_color_b = 0x7f050070;
    public static final int dialog_edit_high_light_text_color = 0x7f050071;
    public static final int dialog_edit_hint_text_color = 0x7f050072;
    public static final int dialog_edit_text_color = 0x7f050073;
    public static final int dialog_item_divider_color = 0x7f050074;
    public static final int dialog_item_text_color = 0x7f050075;
    public static final int dialog_title_text_color = 0x7f050076;
    public static final int dialog_warning_text_color = 0x7f050077;
    public static final int divider_color = 0x7f05007c;
    public static final int toast_bg = 0x7f05027c;
    public static final int toast_text = 0x7f05027d;
    public static final int transparent = 0x7f050280;
    public static final int white = 0x7f050281;

    /**
     * Private constructor keeps this constant holder from being instantiated.
     */
    private R$color() {}
}
