/*
 * Maps two XML resource names to IDs under resource type 0x12.
 */
package com.selledex.specialmagic;

public final class R$xml {
    public static final int network_security_config = 0x7f120001;
    public static final int path = 0x7f120002;

    private R$xml() {}
}
