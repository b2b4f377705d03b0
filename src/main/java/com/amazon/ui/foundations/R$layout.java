/*
 * Holds three layout resource identifiers as static constants assigned at class initialization;
 * the private constructor prevents creating instances.
 */
package com.amazon.ui.foundations;

public final class R$layout {
    public final static int base_button_layout;
    public final static int base_image_layout;
    public final static int divider;

    static {
        base_button_layout = 2131624023;
        base_image_layout = 2131624025;
        divider = 2131624137;
    }

    private R$layout() {
        super();
    }
}
