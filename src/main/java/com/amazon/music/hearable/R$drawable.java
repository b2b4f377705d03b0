/*
 * Constant Android resource id for a drawable; the private constructor prevents instances.
 */
package com.amazon.music.hearable;

public final class R$drawable {
    public static final int ic_amazon_music = 2131231337;

    private R$drawable() {
    }
}
