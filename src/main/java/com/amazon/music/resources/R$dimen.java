/*
 * Holds a generated integer dimension resource id; instances are not allowed.
 */
package com.amazon.music.resources;

public final class R$dimen {
    public static final int small_spacing = 2131166641;

    private R$dimen() {
    }
}
