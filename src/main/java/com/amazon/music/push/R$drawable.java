/*
 * Holds one drawable resource id constant in a class that cannot be instantiated.
 */
package com.amazon.music.push;

public final class R$drawable {
    public static final int notification_small_icon = 2131231983;

    private R$drawable() {
    }
}
