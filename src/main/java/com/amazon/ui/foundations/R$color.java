/*
 * Holds one color resource identifier, assigned once during static initialization.
 */
package com.amazon.ui.foundations;

public final class R$color {
    public final static int black_30;

    static {
        black_30 = 2131099755;
    }

    private R$color() {
        super();
    }
}
