/*
 * Fixed integer identifiers for two color resources; cannot be instantiated.
 */
package com.amazon.music.connect;

public final class R$color {
    public static final int glass = 2131099919;
    public static final int white = 2131100198;

    private R$color() {
    }
}
