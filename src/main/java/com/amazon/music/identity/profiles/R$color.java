/*
 * Holds integer Android resource identifiers for the colors used by the profiles package; code
 * looks colors up through resources using these values.
 */
package com.amazon.music.identity.profiles;

public final class R$color {
    public static final int black_red_40 = 2131099760;
    public static final int cyan_accent = 2131099855;
    public static final int grey_yellow_100 = 2131099936;
    public static final int primary = 2131100067;
    public static final int primary_glass_2 = 2131100075;
    public static final int primary_glass_4 = 2131100078;
    public static final int primary_text_color = 2131100082;
    public static final int transparent = 2131100173;
    public static final int white_red_40 = 2131100214;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private R$color() {
    }
}
