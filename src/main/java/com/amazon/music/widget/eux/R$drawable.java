/*
 * Holds integer resource IDs for two drawables of the eux widget.
 */
package com.amazon.music.widget.eux;

public final class R$drawable {
    public static final int eux_headphones_andante_blue = 2131231166;
    public static final int eux_record_andante_blue = 2131231167;

    private R$drawable() {
    }
}
