/*
 * Holds one dimension resource identifier, assigned once during static initialization.
 */
package com.amazon.ui.foundations;

public final class R$dimen {
    public final static int spacer_10;

    static {
        spacer_10 = 2131166671;
    }

    private R$dimen() {
        super();
    }
}
