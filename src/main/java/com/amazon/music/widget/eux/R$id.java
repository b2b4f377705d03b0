/*
 * Holds integer resource IDs for the four view identifiers of the eux widget.
 */
package com.amazon.music.widget.eux;

public final class R$id {
    public static final int eux_button = 2131428742;
    public static final int eux_header = 2131428743;
    public static final int eux_image = 2131428744;
    public static final int eux_subtext = 2131428745;

    private R$id() {
    }
}
