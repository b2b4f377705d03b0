/*
 * Holds a generated integer drawable resource id; instances are not allowed.
 */
package com.amazon.music.resources;

public final class R$drawable {
    public static final int dd_logo = 2131231084;

    private R$drawable() {
    }
}
