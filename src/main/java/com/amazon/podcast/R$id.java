/*
 * Holds a fixed table of named int constants and nothing else, read as static fields such as
 * R$id.close_button. The names run in character order, with uppercase letters sorting before
 * lowercase ones, and the values rise as the names go down the list. Many neighbouring values
 * leave gaps between them. Since every field is a compile-time constant, code that reads one gets
 * the number copied in when it is compiled and does not load this class to read it.
 */
package com.amazon.podcast;

/**
 * Declared final with only a private constructor, so it serves purely as a namespace for the
 * constants below. Each field is public static final int with a literal initializer, which makes
 * it a constant variable under the Java language rules. A referencing class therefore embeds the
 * value itself. If a number here changes, every class that uses it must be recompiled, or it will
 * keep the old number. The constants may also serve as case labels in a switch statement.
 */
public final class R$id {
    /**
     * The file's only names that begin with an uppercase letter sort ahead of all the lowercase
     * ones: P comes before a in character order. PlayButton holds 2131427757 and
     * PlayButtonWideScreen holds the very next value, 2131427758.
     */
    public static final int PlayButton = 2131427757;
    public static final int PlayButtonWideScreen = 2131427758;
    /**
     * The sequence jumps from 2131427758 straight to 2131427948, a gap of 190. One constant
     * therefore cannot be derived from another by adding a fixed offset; always refer to the named
     * field.
     */
    public static final int about_bottom_sheet = 2131427948;
    public static final int about_button = 2131427949;
    public static final int about_overlay_button = 2131427950;
    public static final int about_view_description = 2131427951;
    public static final int about_view_pills_listing = 2131427952;
    public static final int about_view_trailer_button = 2131427953;
    /**
     * Another gap falls here. action_bar_view is 2131428014 and app_bar_layout is 2131428103, so
     * the two are 89 apart although they sit next to each other in name order.
     */
    public static final int action_bar_view = 2131428014;
    public static final int app_bar_layout = 2131428103;
    public static final int background_gradient_image_view = 2131428183;
    public static final int background_overlay = 2131428194;
    public static final int badge_view = 2131428199;
    public static final int button_item = 2131428271;
    public static final int cancel_button = 2131428289;
    public static final int casting_list_layout = 2131428387;
    public static final int center_caret = 2131428408;
    public static final int chrome_template_view_tab_layout = 2131428420;
    public static final int chrome_template_view_view_pager = 2131428421;
    public static final int close_button = 2131428429;
    public static final int close_transcript = 2131428430;
    public static final int compact_detail_pills_listing = 2131428456;
    /**
     * Within the compact_detail_template entries the numbering is uneven. description is
     * 2131428457 and description_background is 2131428458. The next name, header, is 2131428460,
     * so 2131428459 is skipped before the header run starts.
     */
    public static final int compact_detail_template_description = 2131428457;
    public static final int compact_detail_template_description_background = 2131428458;
    /**
     * The twelve names starting with compact_detail_template_header, from header through
     * header_view_progress_bar, take twelve consecutive values, 2131428460 through 2131428471. The
     * next name, scroll_view, skips to 2131428473.
     */
    public static final int compact_detail_template_header = 2131428460;
    public static final int compact_detail_template_header_image = 2131428461;
    public static final int compact_detail_template_header_label = 2131428462;
    public static final int compact_detail_template_header_primary_text = 2131428463;
    public static final int compact_detail_template_header_secondary_text = 2131428464;
    public static final int compact_detail_template_header_tertiary_following_text = 2131428465;
    public static final int compact_detail_template_header_tertiary_text = 2131428466;
    public static final int compact_detail_template_header_v0 = 2131428467;
    public static final int compact_detail_template_header_view_download_button = 2131428468;
    public static final int compact_detail_template_header_view_inner_progress_bar = 2131428469;
    public static final int compact_detail_template_header_view_play_button = 2131428470;
    public static final int compact_detail_template_header_view_progress_bar = 2131428471;
    public static final int compact_detail_template_scroll_view = 2131428473;
    /**
     * view_background is 2131428475, skipping 2131428474 after scroll_view at 2131428473.
     * compact_detail_visual_shoveler then continues at 2131428476 with no gap.
     */
    public static final int compact_detail_template_view_background = 2131428475;
    public static final int compact_detail_visual_shoveler = 2131428476;
    public static final int compact_pill_item = 2131428477;
    public static final int compact_pill_listing_recycler_view = 2131428478;
    /**
     * The sixteen context_menu_ names run from 2131428502 to 2131428518. That span covers
     * seventeen numbers, so exactly one is unused: 2131428510, between mark_as_unplayed at
     * 2131428509 and play_episode at 2131428511. Any code that loops over this group must list the
     * names rather than count through the range.
     */
    public static final int context_menu_add_to_playlist_element = 2131428502;
    public static final int context_menu_add_to_preset_element = 2131428503;
    public static final int context_menu_cancel_download_element = 2131428504;
    public static final int context_menu_download_episode_element = 2131428505;
    public static final int context_menu_follow_podcast_element = 2131428506;
    public static final int context_menu_go_to_podcast_element = 2131428507;
    public static final int context_menu_mark_as_played_element = 2131428508;
    public static final int context_menu_mark_as_unplayed_element = 2131428509;
    public static final int context_menu_play_episode_element = 2131428511;
    public static final int context_menu_play_show_element = 2131428512;
    public static final int context_menu_remove_download_element = 2131428513;
    public static final int context_menu_remove_from_playlist_element = 2131428514;
    public static final int context_menu_remove_from_preset_element = 2131428515;
    public static final int context_menu_report_element = 2131428516;
    public static final int context_menu_share_element = 2131428517;
    public static final int context_menu_unfollow_podcast_element = 2131428518;
    /**
     * default_loading_view is 2131428580 and description is 2131428583, two apart by name but
     * three apart by value.
     */
    public static final int default_loading_view = 2131428580;
    public static final int description = 2131428583;
    public static final int descriptive_shoveler_header = 2131428585;
    public static final int descriptive_shoveler_recycler_view = 2131428587;
    public static final int descriptive_shoveler_see_all_button = 2131428588;
    public static final int design_bottom_sheet = 2131428589;
    public static final int detail_template_view_v2_background = 2131428599;
    public static final int detail_template_view_v2_header = 2131428600;
    public static final int detail_template_view_v3_background = 2131428601;
    public static final int detail_template_view_v3_header = 2131428602;
    public static final int details_page_view_v2 = 2131428604;
    public static final int details_page_view_v3 = 2131428605;
    public static final int dismiss = 2131428643;
    public static final int episode_row_item_view_download_button_small = 2131428719;
    public static final int exit_view = 2131428751;
    public static final int expanded_metadata_controls = 2131428773;
    public static final int expanded_playpause = 2131428774;
    public static final int expanded_subtitle = 2131428775;
    public static final int expanded_title = 2131428776;
    public static final int experience_visual_shoveler_header = 2131428778;
    public static final int experience_visual_shoveler_primary_button = 2131428780;
    public static final int experience_visual_shoveler_primary_button_icon = 2131428781;
    public static final int experience_visual_shoveler_primary_button_text = 2131428782;
    public static final int experience_visual_shoveler_recycler_view = 2131428783;
    public static final int experience_visual_shoveler_subtitle = 2131428784;
    public static final int featured_barker_image_view = 2131428803;
    public static final int featured_barker_item = 2131428804;
    public static final int featured_horizontal_item = 2131428806;
    public static final int featured_horizontal_item_image = 2131428807;
    public static final int featured_horizontal_item_label = 2131428808;
    public static final int featured_horizontal_item_primary_text = 2131428809;
    public static final int featured_horizontal_item_secondary_text = 2131428810;
    public static final int filter_button = 2131428823;
    public static final int foreground_gradient_image_view = 2131428860;
    /**
     * frame is 2131428875, and full_screen_expand_button jumps to 2131428878. From there the
     * full_screen_ names run consecutively through 2131428884.
     */
    public static final int frame = 2131428875;
    public static final int full_screen_expand_button = 2131428878;
    public static final int full_screen_transcript_current_playing_time = 2131428879;
    public static final int full_screen_transcript_equalizer = 2131428880;
    public static final int full_screen_transcript_scroll_time = 2131428881;
    public static final int full_screen_transcript_syncing_loadingview = 2131428882;
    public static final int full_screen_transcription_playback_duration = 2131428883;
    public static final int full_screen_untranscribe_equalizer = 2131428884;
    public static final int gallery_template_base_background = 2131428885;
    public static final int gallery_template_header = 2131428886;
    public static final int gallery_template_header_text = 2131428887;
    public static final int gallery_template_recycler_view = 2131428888;
    public static final int gallery_template_subheader_text = 2131428889;
    public static final int gallery_template_view_background = 2131428890;
    public static final int grid_template_button = 2131428899;
    public static final int grid_template_recycler_view = 2131428900;
    public static final int grid_template_vertical_item_image = 2131428902;
    /**
     * This name sorts ahead of half_screen_transcript_equalizer because r precedes t, and its
     * value, 2131428916, is one below that neighbour's 2131428917.
     */
    public static final int half_screen_ranscript_view = 2131428916;
    public static final int half_screen_transcript_equalizer = 2131428917;
    public static final int half_screen_transcript_view_layout = 2131428918;
    public static final int header_buttons = 2131428928;
    public static final int horizontal_row_template_loading_view = 2131428972;
    public static final int image_view = 2131428996;
    public static final int label = 2131429049;
    public static final int large_upsell_button_text = 2131429070;
    public static final int latest_template_v2_header_text = 2131429073;
    public static final int loading_spinner = 2131429147;
    public static final int main_appbar = 2131429184;
    public static final int media_item_duration_display = 2131429195;
    public static final int media_item_duration_text = 2131429197;
    public static final int media_item_image = 2131429198;
    public static final int media_item_outline = 2131429200;
    /**
     * The fourteen mini_player_ names span 2131429243 to 2131429258. Two values in that span are
     * skipped: 2131429249, between casting_device_name and ff_button, and 2131429254, between
     * progress_bar and subtitle.
     */
    public static final int mini_player_artwork = 2131429243;
    public static final int mini_player_artwork_overlay = 2131429244;
    public static final int mini_player_background = 2131429245;
    public static final int mini_player_background_filter = 2131429246;
    public static final int mini_player_background_gradient = 2131429247;
    public static final int mini_player_casting_device_name = 2131429248;
    public static final int mini_player_ff_button = 2131429250;
    public static final int mini_player_minimize = 2131429251;
    public static final int mini_player_play_pause_button = 2131429252;
    public static final int mini_player_progress_bar = 2131429253;
    public static final int mini_player_subtitle = 2131429255;
    public static final int mini_player_title = 2131429256;
    public static final int mini_player_view = 2131429257;
    public static final int mini_player_view_full_screen_transcription = 2131429258;
    /**
     * The sequence jumps from 2131429258 to 2131429442, a gap of 184. In the now_playing_ run that
     * follows, 2131429446 and 2131429447 are skipped after view_pager at 2131429445, and
     * 2131429451 is skipped after full_screen_transcription_background at 2131429450.
     */
    public static final int now_playing_about_background = 2131429442;
    public static final int now_playing_about_view = 2131429443;
    public static final int now_playing_about_view_tab_layout = 2131429444;
    public static final int now_playing_about_view_view_pager = 2131429445;
    public static final int now_playing_background = 2131429448;
    public static final int now_playing_casting_button = 2131429449;
    public static final int now_playing_full_screen_transcription_background = 2131429450;
    public static final int now_playing_metadata = 2131429452;
    public static final int now_playing_notification_ribbon = 2131429453;
    public static final int now_playing_overflow_button = 2131429454;
    public static final int now_playing_playback_speed_background = 2131429455;
    public static final int now_playing_share_button = 2131429456;
    public static final int now_playing_transport = 2131429457;
    public static final int overlay_button_layout = 2131429485;
    public static final int overlay_container = 2131429486;
    public static final int pill_item = 2131429517;
    public static final int pill_listing_navigator_header = 2131429518;
    public static final int pill_listing_navigator_recycler_view = 2131429519;
    public static final int playback_speed_options = 2131429545;
    public static final int podcast_action_bar_back = 2131429561;
    public static final int podcast_action_bar_constraint_layout = 2131429562;
    public static final int podcast_action_bar_header = 2131429563;
    public static final int podcast_action_bar_mini_header = 2131429564;
    /**
     * The six podcast_alert_view_ names use 2131429566 to 2131429572 but skip 2131429570, so
     * subtitle is 2131429571. The podcast_stacked_alert_view_ group further down repeats this
     * shape, with a skipped value just before its subtitle.
     */
    public static final int podcast_alert_view_close = 2131429566;
    public static final int podcast_alert_view_image = 2131429567;
    public static final int podcast_alert_view_negative_button = 2131429568;
    public static final int podcast_alert_view_positive_button = 2131429569;
    public static final int podcast_alert_view_subtitle = 2131429571;
    public static final int podcast_alert_view_title = 2131429572;
    public static final int podcast_art = 2131429573;
    public static final int podcast_art_container = 2131429574;
    public static final int podcast_art_placeholder = 2131429575;
    public static final int podcast_bookmarks_template_v2_episode_row_items_list_view = 2131429577;
    public static final int podcast_bookmarks_template_v2_loading_view = 2131429578;
    public static final int podcast_bookmarks_template_view_v2_background = 2131429579;
    public static final int podcast_cancel_button = 2131429581;
    public static final int podcast_card_about = 2131429582;
    public static final int podcast_card_artwork_background = 2131429584;
    public static final int podcast_card_description_metadata = 2131429585;
    public static final int podcast_card_description_read_more = 2131429586;
    public static final int podcast_card_description_text = 2131429587;
    public static final int podcast_card_duration_time = 2131429588;
    public static final int podcast_card_episode_podcast_titles_metadata = 2131429589;
    public static final int podcast_card_follow_button = 2131429590;
    public static final int podcast_card_follow_button_image = 2131429591;
    public static final int podcast_card_follow_button_text = 2131429592;
    public static final int podcast_card_mini_play_button = 2131429593;
    public static final int podcast_card_now_playing_about_view_description = 2131429594;
    public static final int podcast_card_now_playing_about_view_dismiss_button = 2131429595;
    public static final int podcast_card_now_playing_about_view_title_label = 2131429596;
    public static final int podcast_card_now_playing_artwork = 2131429597;
    public static final int podcast_card_now_playing_large_device_left_preview_gradient = 2131429599;
    public static final int podcast_card_now_playing_large_device_right_preview_gradient = 2131429600;
    public static final int podcast_card_now_playing_left_preview_button = 2131429601;
    public static final int podcast_card_now_playing_primary_button = 2131429602;
    public static final int podcast_card_now_playing_right_preview_button = 2131429603;
    public static final int podcast_card_now_playing_screen_dismiss_button = 2131429604;
    /**
     * This name mixes cases, and the uppercase P makes it sort before view_loading_screen, since
     * uppercase letters come first in character order. Its value, 2131429606, is accordingly one
     * below view_loading_screen's 2131429607, and 2131429605 is skipped after
     * screen_dismiss_button at 2131429604.
     */
    public static final int podcast_card_now_playing_view_Pager2 = 2131429606;
    public static final int podcast_card_now_playing_view_loading_screen = 2131429607;
    public static final int podcast_card_overflow_button = 2131429608;
    public static final int podcast_card_primary_button_text = 2131429609;
    public static final int podcast_card_primary_text = 2131429610;
    public static final int podcast_card_progress_duration_divider = 2131429611;
    public static final int podcast_card_progress_time = 2131429612;
    public static final int podcast_card_save_button = 2131429613;
    public static final int podcast_card_save_button_icon = 2131429614;
    public static final int podcast_card_save_button_text = 2131429615;
    public static final int podcast_card_secondary_text = 2131429616;
    public static final int podcast_card_view = 2131429618;
    public static final int podcast_category_title = 2131429619;
    public static final int podcast_compact_detail_template_header_badge = 2131429620;
    public static final int podcast_compact_detail_template_header_secondary_text_touch_target = 2131429621;
    public static final int podcast_compact_detail_template_header_upsell_button = 2131429623;
    public static final int podcast_compact_detail_template_header_upsell_text = 2131429624;
    public static final int podcast_compact_detail_template_header_upsell_text_no_button_layout = 2131429626;
    public static final int podcast_compact_detail_template_header_upsell_text_no_button_text = 2131429627;
    public static final int podcast_compact_detail_template_header_view_overflow_button = 2131429628;
    public static final int podcast_compact_detail_template_header_view_save_button = 2131429629;
    public static final int podcast_compact_detail_template_ribbon_notification_view = 2131429630;
    /**
     * The eleven podcast_context_menu_ names, container through title, take eleven consecutive
     * values, 2131429632 through 2131429642, with no gaps.
     */
    public static final int podcast_context_menu_container = 2131429632;
    public static final int podcast_context_menu_dismiss = 2131429633;
    public static final int podcast_context_menu_image = 2131429634;
    public static final int podcast_context_menu_item_chevron_caret_right = 2131429635;
    public static final int podcast_context_menu_item_image = 2131429636;
    public static final int podcast_context_menu_item_text = 2131429637;
    public static final int podcast_context_menu_items_recycler_view = 2131429638;
    public static final int podcast_context_menu_layout = 2131429639;
    public static final int podcast_context_menu_sub_title = 2131429640;
    public static final int podcast_context_menu_text = 2131429641;
    public static final int podcast_context_menu_title = 2131429642;
    public static final int podcast_description = 2131429643;
    public static final int podcast_descriptive_showcase_recycler_view = 2131429644;
    public static final int podcast_descriptive_showcase_title = 2131429646;
    public static final int podcast_descriptive_showcase_widget = 2131429647;
    public static final int podcast_detail_template_header_follow_button = 2131429659;
    public static final int podcast_detail_template_header_image = 2131429660;
    public static final int podcast_detail_template_header_label = 2131429661;
    public static final int podcast_detail_template_header_plain_text_navigator = 2131429662;
    public static final int podcast_detail_template_header_primary_text = 2131429663;
    public static final int podcast_detail_template_header_secondary_text = 2131429664;
    public static final int podcast_detail_template_header_upsell_button = 2131429665;
    public static final int podcast_detail_template_header_upsell_text = 2131429666;
    public static final int podcast_detail_template_ribbon_notification_view = 2131429667;
    /**
     * The seven podcast_detail_template_v2_ names span 2131429668 to 2131429675. 2131429672 is
     * skipped between refinement_download and refinement_seasons.
     */
    public static final int podcast_detail_template_v2_episode_row_items_list_view = 2131429668;
    public static final int podcast_detail_template_v2_loading_view = 2131429669;
    public static final int podcast_detail_template_v2_message_view = 2131429670;
    public static final int podcast_detail_template_v2_refinement_download = 2131429671;
    public static final int podcast_detail_template_v2_refinement_seasons = 2131429673;
    public static final int podcast_detail_template_v2_refinement_sort = 2131429674;
    public static final int podcast_detail_template_v2_refinement_unplayed = 2131429675;
    /**
     * The v3 names mirror the v2 run above in order and shape. They span 2131429676 to 2131429683,
     * and 2131429680 is skipped between refinement_download and refinement_seasons, so each suffix
     * sits eight above its v2 counterpart, for example refinement_sort at 2131429682 against
     * 2131429674.
     */
    public static final int podcast_detail_template_v3_episode_group_items_list_view = 2131429676;
    public static final int podcast_detail_template_v3_loading_view = 2131429677;
    public static final int podcast_detail_template_v3_message_view = 2131429678;
    public static final int podcast_detail_template_v3_refinement_download = 2131429679;
    public static final int podcast_detail_template_v3_refinement_seasons = 2131429681;
    public static final int podcast_detail_template_v3_refinement_sort = 2131429682;
    public static final int podcast_detail_template_v3_refinement_unplayed = 2131429683;
    public static final int podcast_done_view_button = 2131429684;
    /**
     * The seven podcast_download_button_ names, medium and small together, take consecutive values
     * 2131429685 through 2131429691. podcast_download_icon then skips to 2131429693.
     */
    public static final int podcast_download_button_medium_background = 2131429685;
    public static final int podcast_download_button_medium_image = 2131429686;
    public static final int podcast_download_button_medium_loading_bar = 2131429687;
    public static final int podcast_download_button_medium_progress_bar = 2131429688;
    public static final int podcast_download_button_small_image = 2131429689;
    public static final int podcast_download_button_small_loading_bar = 2131429690;
    public static final int podcast_download_button_small_progress_bar = 2131429691;
    public static final int podcast_download_icon = 2131429693;
    public static final int podcast_download_notification_progressbar = 2131429696;
    public static final int podcast_download_title = 2131429697;
    /**
     * The five podcast_downloads_template_v2_ names span 2131429698 to 2131429703, with 2131429701
     * skipped before refinement_sort. The same skip just before refinement_sort recurs in the
     * podcast_saves_template_v2_ group, where 2131429869 is unused.
     */
    public static final int podcast_downloads_template_v2_episode_row_items_list_view = 2131429698;
    public static final int podcast_downloads_template_v2_loading_view = 2131429699;
    public static final int podcast_downloads_template_v2_message_view = 2131429700;
    public static final int podcast_downloads_template_v2_refinement_sort = 2131429702;
    public static final int podcast_downloads_template_v2_refinement_unplayed = 2131429703;
    public static final int podcast_duration_text = 2131429704;
    public static final int podcast_episode_list_item_image = 2131429705;
    /**
     * The seventeen podcast_episode_row_item_ names, circular_progress_bar through upsell_button,
     * take consecutive values 2131429707 through 2131429724, except 2131429706 just before the
     * group. With no internal gap, the first is 2131429707 and the last is 2131429724.
     */
    public static final int podcast_episode_row_item_circular_progress_bar = 2131429707;
    public static final int podcast_episode_row_item_completed_indicator = 2131429708;
    public static final int podcast_episode_row_item_context_menu = 2131429709;
    public static final int podcast_episode_row_item_description = 2131429710;
    public static final int podcast_episode_row_item_description_badge = 2131429711;
    public static final int podcast_episode_row_item_download_view = 2131429712;
    public static final int podcast_episode_row_item_image = 2131429713;
    public static final int podcast_episode_row_item_image_badge = 2131429714;
    public static final int podcast_episode_row_item_image_equalizer = 2131429715;
    public static final int podcast_episode_row_item_image_overlay = 2131429716;
    public static final int podcast_episode_row_item_play_button = 2131429717;
    public static final int podcast_episode_row_item_play_view = 2131429718;
    public static final int podcast_episode_row_item_primary_text = 2131429719;
    public static final int podcast_episode_row_item_publish_date_label = 2131429720;
    public static final int podcast_episode_row_item_remaining_duration = 2131429721;
    public static final int podcast_episode_row_item_secondary_text = 2131429722;
    public static final int podcast_episode_row_item_text_view = 2131429723;
    public static final int podcast_episode_row_item_upsell_button = 2131429724;
    public static final int podcast_episode_row_items_list_view_recyclerview = 2131429725;
    public static final int podcast_episode_row_template_list_loading_view = 2131429726;
    public static final int podcast_episode_row_template_list_view = 2131429727;
    public static final int podcast_explore_button = 2131429728;
    public static final int podcast_fast_forward = 2131429729;
    public static final int podcast_feature_single_row_item_label = 2131429732;
    public static final int podcast_featured_single_row_episode_item = 2131429733;
    public static final int podcast_follow_button_image = 2131429735;
    public static final int podcast_follow_button_text = 2131429736;
    public static final int podcast_full_screen_transcription_bottom_sheet = 2131429737;
    public static final int podcast_full_screen_transcription_view = 2131429738;
    public static final int podcast_full_trancript_recyclerview = 2131429739;
    public static final int podcast_gallery_template_view = 2131429740;
    public static final int podcast_home_feature_play_placeholder = 2131429741;
    public static final int podcast_horizontal_row_item_badge = 2131429743;
    public static final int podcast_horizontal_row_item_follow_button_container = 2131429744;
    public static final int podcast_horizontal_row_item_overflow_button = 2131429745;
    public static final int podcast_horizontal_row_item_overflow_button_container = 2131429746;
    public static final int podcast_horizontal_row_template_view_background = 2131429747;
    /**
     * Another jump falls here. podcast_horizontal_row_template_view_background is 2131429747 and
     * podcast_latest_template_v2_episode_row_items_list_view is 2131429780, 33 apart.
     */
    public static final int podcast_latest_template_v2_episode_row_items_list_view = 2131429780;
    public static final int podcast_latest_template_v2_message_view = 2131429781;
    public static final int podcast_list_item_play_button = 2131429783;
    public static final int podcast_list_item_primary_text = 2131429784;
    public static final int podcast_list_item_secondary_text = 2131429785;
    public static final int podcast_message_icon = 2131429787;
    public static final int podcast_message_view_button = 2131429789;
    public static final int podcast_message_view_primary_text = 2131429790;
    public static final int podcast_message_view_secondary_text = 2131429791;
    public static final int podcast_more_information_button = 2131429793;
    public static final int podcast_now_playing_filter = 2131429794;
    public static final int podcast_now_playing_playback_speed_view = 2131429796;
    public static final int podcast_now_playing_seekbar = 2131429797;
    public static final int podcast_now_playing_sleep_timer_background = 2131429798;
    public static final int podcast_now_playing_sleep_timer_duration_view = 2131429799;
    public static final int podcast_now_playing_subtitle = 2131429800;
    public static final int podcast_now_playing_title = 2131429801;
    public static final int podcast_overlay_context_menu_container_top_stroke = 2131429802;
    public static final int podcast_overlay_refinement_container_top_stroke = 2131429803;
    public static final int podcast_pause_button = 2131429804;
    public static final int podcast_plain_text_navigator_text_view = 2131429808;
    public static final int podcast_playback_speed_bottom_sheet = 2131429809;
    public static final int podcast_playpause = 2131429810;
    public static final int podcast_pop_up_context_menu_bottom_spacer = 2131429811;
    public static final int podcast_pop_up_refinement_bottom_spacer = 2131429812;
    public static final int podcast_progress_bar = 2131429813;
    public static final int podcast_progress_percent = 2131429814;
    public static final int podcast_progress_status = 2131429815;
    public static final int podcast_progress_text = 2131429816;
    public static final int podcast_ptc_bottom_sheet_category_view = 2131429817;
    public static final int podcast_ptc_bottom_sheet_description = 2131429818;
    public static final int podcast_ptc_bottom_sheet_image = 2131429820;
    public static final int podcast_ptc_bottom_sheet_subtitle = 2131429821;
    public static final int podcast_ptc_bottom_sheet_title = 2131429822;
    public static final int podcast_ptc_bottomsheet_seekbar = 2131429823;
    public static final int podcast_ptc_button = 2131429824;
    public static final int podcast_ptc_categories_leading_button = 2131429825;
    public static final int podcast_ptc_categories_subtitle = 2131429826;
    public static final int podcast_ptc_categories_title = 2131429827;
    public static final int podcast_ptc_categories_trailing_button = 2131429828;
    public static final int podcast_ptc_episodes_footer = 2131429829;
    public static final int podcast_ptc_episodes_recycler_view = 2131429830;
    public static final int podcast_ptc_episodes_subtitle = 2131429831;
    public static final int podcast_ptc_episodes_title = 2131429832;
    public static final int podcast_ptc_pill_listing_recycler_view = 2131429834;
    public static final int podcast_ptc_primary_text = 2131429835;
    public static final int podcast_refinement_bar_button_layout = 2131429837;
    public static final int podcast_refinement_bar_item_icon_left = 2131429838;
    public static final int podcast_refinement_bar_item_icon_right = 2131429839;
    public static final int podcast_refinement_bar_item_text = 2131429840;
    public static final int podcast_refinement_dismiss = 2131429841;
    public static final int podcast_refinement_items_recycler_view = 2131429842;
    public static final int podcast_refinement_layout = 2131429843;
    public static final int podcast_refinement_option_check_box = 2131429844;
    public static final int podcast_refinement_option_primary_text = 2131429845;
    public static final int podcast_refinement_option_tertiary_text = 2131429846;
    public static final int podcast_refinement_options_container = 2131429847;
    public static final int podcast_refinement_positive_button = 2131429848;
    public static final int podcast_refinement_reset_button = 2131429849;
    public static final int podcast_refinement_title = 2131429850;
    public static final int podcast_resume_button = 2131429851;
    public static final int podcast_rewind = 2131429852;
    public static final int podcast_ribbon_notification = 2131429853;
    public static final int podcast_ribbon_notification_background_layer2 = 2131429854;
    public static final int podcast_ribbon_notification_close_button = 2131429855;
    public static final int podcast_ribbon_notification_forward_button = 2131429856;
    public static final int podcast_ribbon_notification_message = 2131429857;
    public static final int podcast_row_item_follow_button = 2131429858;
    public static final int podcast_row_item_index = 2131429860;
    public static final int podcast_row_item_tertiary_text = 2131429864;
    public static final int podcast_saves_template_v2_episode_row_items_list_view = 2131429866;
    public static final int podcast_saves_template_v2_loading_view = 2131429867;
    public static final int podcast_saves_template_v2_message_view = 2131429868;
    public static final int podcast_saves_template_v2_refinement_sort = 2131429870;
    public static final int podcast_saves_template_v2_refinement_unplayed = 2131429871;
    public static final int podcast_share_button = 2131429873;
    public static final int podcast_skip_view_button = 2131429874;
    /**
     * The podcast_sleep_timer names are sparse. The values 2131429875, 876, 877, 880, 882, 889,
     * 891 and 892 leave gaps of up to seven between neighbours, for example from end_of_episode at
     * 2131429889 back to duration_bottom_sheet at 2131429882.
     */
    public static final int podcast_sleep_timer = 2131429875;
    public static final int podcast_sleep_timer_active_turn_off = 2131429876;
    public static final int podcast_sleep_timer_active_turn_off_divider = 2131429877;
    public static final int podcast_sleep_timer_dismiss = 2131429880;
    public static final int podcast_sleep_timer_duration_bottom_sheet = 2131429882;
    public static final int podcast_sleep_timer_end_of_episode = 2131429889;
    public static final int podcast_sleep_timer_options = 2131429891;
    public static final int podcast_sleep_timer_title = 2131429892;
    public static final int podcast_speed = 2131429893;
    /**
     * The six podcast_stacked_alert_view_ names use 2131429894 to 2131429900 and skip 2131429898
     * before subtitle, matching the gap in the podcast_alert_view_ group.
     */
    public static final int podcast_stacked_alert_view_close = 2131429894;
    public static final int podcast_stacked_alert_view_image = 2131429895;
    public static final int podcast_stacked_alert_view_negative_button = 2131429896;
    public static final int podcast_stacked_alert_view_positive_button = 2131429897;
    public static final int podcast_stacked_alert_view_subtitle = 2131429899;
    public static final int podcast_stacked_alert_view_title = 2131429900;
    public static final int podcast_vertical_grid_message_view = 2131429902;
    public static final int podcast_vertical_grid_ptc = 2131429903;
    public static final int podcast_vertical_grid_ptc_scroll = 2131429904;
    /**
     * The thirteen podcast_visual_row_item_ names, center_large_icon through tertiary_text, take
     * consecutive values 2131429907 through 2131429919. podcast_visual_row_template_recyclerview
     * then skips to 2131429921, leaving 2131429920 unused.
     */
    public static final int podcast_visual_row_item_center_large_icon = 2131429907;
    public static final int podcast_visual_row_item_description = 2131429908;
    public static final int podcast_visual_row_item_download = 2131429909;
    public static final int podcast_visual_row_item_horizontal_progress_bar = 2131429910;
    public static final int podcast_visual_row_item_image = 2131429911;
    public static final int podcast_visual_row_item_image_equalizer = 2131429912;
    public static final int podcast_visual_row_item_image_overlay = 2131429913;
    public static final int podcast_visual_row_item_overflow_button = 2131429914;
    public static final int podcast_visual_row_item_primary_text = 2131429915;
    public static final int podcast_visual_row_item_secondary_text = 2131429916;
    public static final int podcast_visual_row_item_small_icon = 2131429917;
    public static final int podcast_visual_row_item_tertiary_following_text = 2131429918;
    public static final int podcast_visual_row_item_tertiary_text = 2131429919;
    public static final int podcast_visual_row_template_recyclerview = 2131429921;
    public static final int podcast_widescreen_ingress_button_image = 2131429922;
    public static final int podcast_widescreen_ingress_button_text = 2131429923;
    public static final int primary_text = 2131429961;
    /**
     * The value jumps from primary_text at 2131429961 to 2131430031, a gap of 70. From
     * ptc_bottom_sheet_animation_layout through ptc_episodes_cancel_button the values then run
     * consecutively up to 2131430039.
     */
    public static final int ptc_bottom_sheet_animation_layout = 2131430031;
    public static final int ptc_bottom_sheet_dismiss = 2131430032;
    public static final int ptc_bottom_sheet_follow_button = 2131430033;
    public static final int ptc_bottom_sheet_layout = 2131430034;
    public static final int ptc_bottom_sheet_play_view = 2131430035;
    public static final int ptc_bottom_sheet_playbutton_layout = 2131430036;
    public static final int ptc_bottom_sheet_replacement = 2131430037;
    public static final int ptc_bottom_sheet_scroll_view = 2131430038;
    public static final int ptc_episodes_cancel_button = 2131430039;
    public static final int ptc_grid_element = 2131430042;
    /**
     * The four numbered names take consecutive values, 2131430045 through 2131430048, in the same
     * order as their digits. ptc_header_circles_layout follows directly at 2131430049.
     */
    public static final int ptc_header_circle_image1 = 2131430045;
    public static final int ptc_header_circle_image2 = 2131430046;
    public static final int ptc_header_circle_image3 = 2131430047;
    public static final int ptc_header_circle_image4 = 2131430048;
    public static final int ptc_header_circles_layout = 2131430049;
    public static final int ptc_header_subtitle = 2131430050;
    public static final int ptc_header_title = 2131430051;
    public static final int ptc_podcast_about_button = 2131430052;
    public static final int ptc_podcast_follow_icon = 2131430053;
    public static final int ptc_podcast_header_image_text = 2131430055;
    public static final int ptc_podcast_image_border = 2131430056;
    public static final int ptc_podcasts_category_view = 2131430057;
    public static final int ptc_pop_up_bottom_sheet_bottom_spacer = 2131430058;
    public static final int ptc_single_podcast_image = 2131430059;
    public static final int ptc_template_background = 2131430060;
    public static final int ptc_trailer_button_image = 2131430061;
    public static final int ptc_trailer_button_text = 2131430062;
    public static final int ptc_trailer_pause_button = 2131430063;
    public static final int ptc_trailer_play_button_layout = 2131430064;
    public static final int ptc_trailer_seek_bar_layout = 2131430065;
    public static final int ptc_view_pager = 2131430067;
    public static final int recycler_view = 2131430102;
    public static final int refinement_loading_view_spinner = 2131430108;
    /**
     * The six names beginning refresh_ take consecutive values, 2131430113 through 2131430118,
     * right after refinement_loading_view_spinner at 2131430108.
     */
    public static final int refresh_full_screen_transcript_equalizer = 2131430113;
    public static final int refresh_full_screen_untranscribe_equalizer = 2131430114;
    public static final int refresh_half_screen_transcript_equalizer = 2131430115;
    public static final int refresh_podcast_alert_view_negative_button = 2131430116;
    public static final int refresh_podcast_alert_view_positive_button = 2131430117;
    public static final int refresh_podcast_episode_row_item_image_equalizer = 2131430118;
    public static final int regular_barker_image = 2131430119;
    public static final int row_template_recyclerview = 2131430175;
    public static final int saves_template_view_v2 = 2131430184;
    public static final int scroll_time = 2131430194;
    public static final int secondary_text = 2131430236;
    public static final int small_upsell_button_text = 2131430325;
    public static final int subtitle = 2131430459;
    /**
     * This camel-case name sits between subtitle and tertiary_text because sw sorts after su. Its
     * value, 2131430467, likewise falls between those neighbours' 2131430459 and 2131430537.
     */
    public static final int swipeRefreshLayout = 2131430467;
    public static final int tertiary_text = 2131430537;
    public static final int thumbnail_navigator_header_text_view = 2131430564;
    public static final int thumbnail_navigator_item_image = 2131430565;
    public static final int thumbnail_navigator_item_title = 2131430566;
    public static final int thumbnail_navigator_recycler_view = 2131430567;
    public static final int title = 2131430579;
    public static final int title_container = 2131430584;
    public static final int toast_image_view = 2131430595;
    public static final int toast_text_view = 2131430596;
    public static final int tooltip_text = 2131430612;
    public static final int top_bar = 2131430616;
    public static final int trailer_button_text = 2131430628;
    public static final int trancript_recyclerview = 2131430630;
    public static final int transcipt_ingress_layout = 2131430631;
    /**
     * Among the transcript_ names, 2131430633 is skipped between badging at 2131430632 and
     * equalizer at 2131430634. From equalizer on, the values run consecutively up to
     * untranscribed_equalizer at 2131430642.
     */
    public static final int transcript_badging = 2131430632;
    public static final int transcript_equalizer = 2131430634;
    public static final int transcript_ingress_background = 2131430635;
    public static final int transcript_overlay_button = 2131430636;
    public static final int transcript_recyclerview = 2131430637;
    public static final int transcript_syncing_loadingview = 2131430638;
    public static final int transcript_tap_text = 2131430639;
    public static final int transcript_text = 2131430640;
    public static final int transcript_timestamp = 2131430641;
    public static final int transcript_untranscribed_equalizer = 2131430642;
    public static final int untranscribed_text = 2131430679;
    public static final int vertical_grid_template_view_background = 2131430693;
    public static final int vertical_item_horizontal_progress_bar = 2131430694;
    public static final int vertical_item_image = 2131430695;
    public static final int vertical_item_play_button = 2131430697;
    public static final int vertical_item_primary_text = 2131430698;
    public static final int vertical_item_secondary_text = 2131430699;
    public static final int view_container = 2131430744;
    public static final int visual_shoveler_compact_header = 2131430762;
    public static final int visual_shoveler_compact_recycler_view = 2131430764;
    public static final int visual_shoveler_compact_view = 2131430765;
    public static final int visual_shoveler_see_all_button = 2131430771;
    /**
     * The last two names, volumeScrubber and volumeSeekBar, take consecutive values 2131430775 and
     * 2131430776. The latter is the largest value in the class, 16052871 below Integer.MAX_VALUE,
     * so every constant here is a positive int.
     */
    public static final int volumeScrubber = 2131430775;
    public static final int volumeSeekBar = 2131430776;

    /**
     * Only the class itself can invoke this constructor, and no other constructor is declared, so
     * writing new R$id() anywhere else fails to compile. Combined with final, this leaves the
     * static constants as the class's only members.
     */
    private R$id() {
    }
}
