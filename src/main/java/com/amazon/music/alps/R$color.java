/*
 * Holds one int color identifier; the private constructor blocks instantiation.
 */
package com.amazon.music.alps;

public final class R$color {

    public static final int primary = 2131100067;

    private R$color() {
    }
}
