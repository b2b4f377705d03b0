/*
 * Holds one integer resource identifier, assigned in the static block; instances cannot be
 * created.
 */
package com.amazon.ui.foundations;

public final class R$integer {
    public final static int default_fixed_aspect_imageview_scaling_type;

    static {
        default_fixed_aspect_imageview_scaling_type = 2131492880;
    }

    private R$integer() {
        super();
    }
}
