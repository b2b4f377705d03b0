/*
 * Enumerates the drawable resource identifiers this view library uses, one int constant per
 * drawable. Each int is a key that the Android framework resolves into a Drawable, for example
 * through ContextCompat.getDrawable; the field holds no image data. The values rise down the list
 * in the same order as the names and no two fields share a value, so any of them can serve as a
 * distinct switch case label.
 */
package com.amazon.music.views.library;

/**
 * Declared final so no subclass can add or shadow constants; all members are static.
 */
public final class R$drawable {
    public static final int album_placeholder = 2131230849;
    public static final int artist_placeholder = 2131230861;
    public static final int default_profile = 2131231085;
    public static final int dmmviewlibrary_right_caret = 2131231125;
    public static final int dmmviewlibrary_rotate = 2131231126;
    public static final int download_progress_circular = 2131231145;
    public static final int equalizer_primary_feature_play = 2131231163;
    public static final int equalizer_secondary_feature_play = 2131231164;
    public static final int fastscroll_handle = 2131231185;
    public static final int feature_play_base_empty = 2131231187;
    public static final int genre_placeholder = 2131231211;
    public static final int grid_divider = 2131231227;
    public static final int hotspot_pulsing = 2131231263;
    public static final int ic__logo_upsell = 2131231265;
    public static final int ic_action_add = 2131231266;
    public static final int ic_action_cancel = 2131231275;
    public static final int ic_action_download = 2131231287;
    public static final int ic_action_downloadcomplete = 2131231289;
    public static final int ic_action_edit = 2131231293;
    /**
     * ic_action_favorite_svg (2131231294) and ic_action_favoriteon_svg (2131231295) are two
     * distinct resources; code that swaps between them must set the other identifier, since
     * neither constant can change at run time.
     */
    public static final int ic_action_favorite_svg = 2131231294;
    public static final int ic_action_favoriteon_svg = 2131231295;
    public static final int ic_action_like = 2131231300;
    public static final int ic_action_like_disabled = 2131231302;
    public static final int ic_action_more = 2131231304;
    public static final int ic_action_radiocheck = 2131231309;
    public static final int ic_action_radiouncheck = 2131231310;
    public static final int ic_action_share = 2131231315;
    public static final int ic_action_shareandroid = 2131231317;
    public static final int ic_action_toggleoff = 2131231319;
    public static final int ic_action_toggleon = 2131231320;
    public static final int ic_add_inline = 2131231323;
    public static final int ic_alerts_help = 2131231325;
    public static final int ic_chevron_caretdown = 2131231371;
    public static final int ic_chevron_caretright = 2131231372;
    public static final int ic_chevron_right = 2131231374;
    public static final int ic_cloud_done = 2131231381;
    public static final int ic_empty_state_image = 2131231407;
    public static final int ic_navigation_alexa = 2131231614;
    public static final int ic_navigation_refresh = 2131231623;
    public static final int ic_navigation_search_filled = 2131231625;
    public static final int ic_other_arrowdown = 2131231646;
    public static final int ic_other_circle = 2131231650;
    public static final int ic_other_commentaryoff = 2131231655;
    public static final int ic_other_commentaryon = 2131231656;
    public static final int ic_other_exclamation = 2131231660;
    public static final int ic_other_handle = 2131231666;
    /**
     * ic_other_sort1 to ic_other_sort3 are consecutive here (2131231675, 2131231676, 2131231677),
     * while ic_other_handle just above is 2131231666, nine lower than sort1, so adjacency in the
     * list does not mean adjacent values.
     */
    public static final int ic_other_sort1 = 2131231675;
    public static final int ic_other_sort2 = 2131231676;
    public static final int ic_other_sort3 = 2131231677;
    public static final int ic_play_bauhaus = 2131231700;
    public static final int ic_playback_equalizeroff = 2131231708;
    public static final int ic_playback_play = 2131231723;
    public static final int ic_playback_shuffle = 2131231739;
    public static final int ic_playback_station = 2131231764;
    public static final int ic_playback_station_svg = 2131231765;
    public static final int ic_podcast_playback_equalizeroff = 2131231772;
    public static final int ic_refresh_playback_equalizeroff = 2131231780;
    public static final int ic_shuffle_ring = 2131231800;
    public static final int ic_sparkle_svg = 2131231803;
    /**
     * The star drawables run ic_star_half, ic_star_off, ic_star_on, ic_star_wrapped in name order
     * with values 2131231810 to 2131231813, so value order reflects spelling rather than any
     * rating level.
     */
    public static final int ic_star_half = 2131231810;
    public static final int ic_star_off = 2131231811;
    public static final int ic_star_on = 2131231812;
    public static final int ic_star_wrapped = 2131231813;
    public static final int ic_station_ring = 2131231815;
    public static final int ic_vol_type_tv_light = 2131231846;
    public static final int label_badge_background = 2131231866;
    public static final int merch_placeholder = 2131231886;
    public static final int navigation_button_background = 2131231947;
    public static final int overflow_normal = 2131232004;
    /**
     * placeholder (2131232019) and placeholder_sm (2131232023) are independent resources; choosing
     * one or the other is up to the caller, and nothing here links them.
     */
    public static final int placeholder = 2131232019;
    public static final int placeholder_sm = 2131232023;
    public static final int placeholder_stories = 2131232024;
    public static final int playback_container_header_rounded_corners = 2131232033;
    public static final int playback_container_section_rounded_corners = 2131232034;
    public static final int playback_playing = 2131232035;
    public static final int player_btn_play = 2131232056;
    public static final int playlist_placeholder = 2131232087;
    public static final int poll_divider = 2131232152;
    public static final int poll_divider_small = 2131232153;
    public static final int primary_glass_2_rounded_corners = 2131232166;
    public static final int refresh_accent_btn = 2131232240;
    public static final int refresh_player_btn_play = 2131232258;
    public static final int ripple = 2131232273;
    public static final int round_corner_tile = 2131232283;
    public static final int rounded_corners_story_tile = 2131232287;
    public static final int sd_card_missing = 2131232301;
    public static final int song_placeholder = 2131232348;
    public static final int station_placeholder = 2131232378;
    public static final int t1r_background = 2131232390;
    public static final int t1r_tv = 2131232391;
    public static final int t1r_tv_screen = 2131232392;
    public static final int video_preview_default_dot = 2131232439;
    public static final int video_preview_selected_dot = 2131232441;
    public static final int video_stories_placeholder = 2131232444;
    public static final int videofallback = 2131232450;
    /**
     * Private and empty, so no code outside the class can create an instance.
     */
    private R$drawable() {
    }
}
