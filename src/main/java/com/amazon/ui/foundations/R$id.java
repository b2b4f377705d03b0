/*
 * Holds four id resource constants, assigned at class initialization; the private constructor
 * prevents instances, so fields are read statically.
 */
package com.amazon.ui.foundations;

public final class R$id {
    public final static int badge;
    public final static int button;
    public final static int image_shadow;
    public final static int image_view;

    static {
        badge = 2131428197;
        button = 2131428260;
        image_shadow = 2131428995;
        image_view = 2131428996;
    }

    private R$id() {
        super();
    }
}
