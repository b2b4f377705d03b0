/*
 * Holds integer Android resource identifiers for the views declared in the profiles package's
 * layouts, used to find those views once a layout is inflated; each value is only meaningful
 * alongside the resources built with the same app.
 */
package com.amazon.music.identity.profiles;

public final class R$id {
    /**
     * Identifiers for the edit-profile pieces: avatar change text, a container of data-dependent
     * views, the done button, the edit icon and the footer content.
     */
    public static final int change_avatar_action_text = 2131428414;
    public static final int data_dependent_views = 2131428571;
    public static final int done_button = 2131428651;
    public static final int edit_icon = 2131428674;
    public static final int edit_profile_footer_content = 2131428682;
    public static final int icon = 2131428978;
    /**
     * Loading spinner and loading widget are two separate view ids, so code can address them
     * independently.
     */
    public static final int loading_spinner = 2131429147;
    public static final int loading_widget = 2131429151;
    public static final int main_container = 2131429186;
    /**
     * The profile_ identifiers name views for the avatar and its highlight, the full name, the
     * handle, the settings sections, the picker grid and its container, the invite link view and
     * the overflow fragment parts.
     */
    public static final int profile_alexa_voice_setting_content = 2131429971;
    public static final int profile_avatar = 2131429972;
    public static final int profile_avatar_highlight = 2131429973;
    public static final int profile_fragment_container = 2131429983;
    public static final int profile_full_name = 2131429984;
    public static final int profile_handle = 2131429985;
    public static final int profile_handle_category = 2131429986;
    public static final int profile_handle_content = 2131429987;
    public static final int profile_image_relative_view = 2131429988;
    public static final int profile_name_category = 2131429994;
    public static final int profile_name_content = 2131429995;
    public static final int profile_picker_close_button = 2131429996;
    public static final int profile_picker_gridview = 2131429997;
    public static final int profile_picker_gridview_container = 2131429998;
    public static final int profile_picker_invite_link_view = 2131429999;
    public static final int profile_picker_overflow_fragment_manage = 2131430003;
    public static final int profile_picker_overflow_fragment_recycler = 2131430004;
    public static final int profile_picker_sub_text = 2131430006;
    public static final int profile_picker_title = 2131430008;
    public static final int profile_playlist_setting_content = 2131430009;
    public static final int profile_privacy_setting_content = 2131430010;
    public static final int profile_settings_category = 2131430015;
    /**
     * Ids without the profile prefix, such as the toolbar, summary and title, keep their short
     * names as they stand.
     */
    public static final int screen_toolbar = 2131430186;
    public static final int summary = 2131430463;
    public static final int title = 2131430579;

    /**
     * Private constructor; the class exists only to hold constants.
     */
    private R$id() {
    }
}
