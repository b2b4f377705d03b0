/*
 * Fixed integer identifier for one dimension resource; cannot be instantiated.
 */
package com.amazon.music.connect;

public final class R$dimen {
    public static final int artwork_default_dimen = 2131165338;

    private R$dimen() {
    }
}
