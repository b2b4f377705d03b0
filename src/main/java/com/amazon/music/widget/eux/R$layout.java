/*
 * Holds the integer resource ID of the single eux layout.
 */
package com.amazon.music.widget.eux;

public final class R$layout {
    public static final int eux_layout = 2131624229;

    private R$layout() {
    }
}
