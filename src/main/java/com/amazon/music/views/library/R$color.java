/*
 * Holds the integer identifiers of the color resources this view library refers to, one public
 * static final field per color. Each number only names a resource; the actual color comes from
 * resolving it through the Android framework, for example with ContextCompat.getColor, which
 * honours the current configuration.
 */
package com.amazon.music.views.library;

public final class R$color {
    public static final int black = 2131099751;
    public static final int black_60 = 2131099757;
    public static final int blue_accent = 2131099762;
    public static final int cyan_accent = 2131099855;
    public static final int cyan_accent_glass_3 = 2131099856;
    public static final int dark_grey = 2131099865;
    public static final int dmmviewlibrary_tertiary = 2131099896;
    public static final int error_red = 2131099910;
    public static final int glass_2 = 2131099920;
    public static final int outline_stroke = 2131100045;
    public static final int primary = 2131100067;
    public static final int primary_glass_2 = 2131100075;
    public static final int primary_glass_3 = 2131100077;
    public static final int secondary = 2131100129;
    public static final int shadow_color_3 = 2131100151;
    public static final int tertiary = 2131100163;
    public static final int transparent = 2131100173;
    public static final int vivace_blue = 2131100189;
    public static final int white = 2131100198;
    private R$color() {
    }
}
