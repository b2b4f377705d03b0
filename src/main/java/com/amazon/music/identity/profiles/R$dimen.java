/*
 * Holds integer Android resource identifiers for the profiles package's dimensions, such as avatar
 * sizes, list offsets and spacing steps; each value is a key looked up through Android resources,
 * not a pixel amount itself.
 */
package com.amazon.music.identity.profiles;

public final class R$dimen {
    public static final int profile_list_avatar_size = 2131166527;
    public static final int profile_list_bottom_offset = 2131166528;
    public static final int profile_list_horizontal_offset = 2131166529;
    public static final int profile_overflow_avatar_size = 2131166531;
    public static final int spacer_1 = 2131166670;
    public static final int spacer_16 = 2131166676;
    public static final int spacer_20 = 2131166679;
    public static final int spacer_4 = 2131166684;
    public static final int spacing_120 = 2131166712;
    public static final int spacing_26 = 2131166724;
    public static final int spacing_32 = 2131166729;
    public static final int spacing_38 = 2131166730;

    /**
     * No instances are allowed; the constants are the only content.
     */
    private R$dimen() {
    }
}
