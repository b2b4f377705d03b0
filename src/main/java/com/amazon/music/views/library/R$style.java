/*
 * Style resource identifiers, usable as a theme argument when constructing a dialog or a themed
 * context.
 */
package com.amazon.music.views.library;

public final class R$style {
    public static final int dmmviewlibrary_bauhaus_dialog = 2132083723;
    public static final int dmmviewlibrary_tool_tip_dialog = 2132083727;
    private R$style() {
    }
}
