/*
 * Holds Android resource identifiers for the profiles package's user-facing strings; the text
 * itself lives in resources and can differ by locale.
 */
package com.amazon.music.identity.profiles;

public final class R$string {
    public static final int add_profile_button_text = 2132017236;
    public static final int manage_profile_button_text = 2132019667;
    public static final int pre_mesg_share_link = 2132019966;
    public static final int profile_manager_title = 2132019980;
    /**
     * The picker button's sub text has its prefix and its suffix as two separate string resources.
     */
    public static final int profile_picker_button_sub_text_prefix = 2132019982;
    public static final int profile_picker_button_sub_text_suffix = 2132019983;
    public static final int profile_picker_sub_text = 2132019984;
    public static final int profile_picker_title = 2132019985;
    public static final int profile_recommender_sub_text = 2132019986;
    public static final int profile_recommender_title = 2132019987;
    public static final int share_link_error = 2132020294;

    private R$string() {
    }
}
