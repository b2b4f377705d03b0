/*
 * Holds one fraction resource identifier, assigned in the static block; instances cannot be
 * created.
 */
package com.amazon.ui.foundations;

public final class R$fraction {
    public final static int default_fixed_aspect_imageview_scaling_factor;

    static {
        default_fixed_aspect_imageview_scaling_factor = 2131361796;
    }

    private R$fraction() {
        super();
    }
}
