/*
 * Collects the view identifiers this library refers to, one int constant per view id name. Code
 * finds a widget by handing one of these numbers to findViewById on an inflated view, so a lookup
 * succeeds only when that tree contains a view carrying exactly that id; otherwise the call
 * returns null. The fields are constant variables, which lets them appear as switch case labels
 * and makes javac inline them into callers. Values rise strictly down the list, so every field
 * here is distinct.
 */
package com.amazon.music.views.library;

/**
 * Final with a private constructor, so it acts purely as a namespace for its static int fields and
 * cannot be subclassed.
 */
public final class R$id {
    /**
     * The list is sorted by character code, so every name starting with a capital letter comes
     * before every lowercase one: AddOrFollowButton opens the list at 2131427341 and the lowercase
     * block starts at action_icon_container, 2131428023.
     */
    public static final int AddOrFollowButton = 2131427341;
    public static final int AudioQualityBadge = 2131427370;
    public static final int DimmedArtworkOverlay = 2131427421;
    public static final int DownloadButton = 2131427425;
    public static final int DownloadProgress = 2131427430;
    public static final int EditButton = 2131427436;
    public static final int EnhanceButton = 2131427454;
    public static final int FavoriteButton = 2131427462;
    public static final int ImmersiveBadge = 2131427492;
    public static final int KatanaBadge = 2131427497;
    public static final int LyricsView = 2131427524;
    public static final int OverflowButton = 2131427728;
    /**
     * PlayButton (2131427757), PlayButtonWideScreen (2131427758) and PlayIcon (2131427759) are
     * consecutive but separate identifiers, so a lookup for one does not return the view tagged
     * with another.
     */
    public static final int PlayButton = 2131427757;
    public static final int PlayButtonWideScreen = 2131427758;
    public static final int PlayIcon = 2131427759;
    public static final int PlaystateIcon = 2131427796;
    public static final int Sash = 2131427827;
    public static final int ShareButton = 2131427837;
    public static final int ShuffleButton = 2131427850;
    public static final int SparkleBadgeAnimation = 2131427858;
    public static final int StationFromAnythingButton = 2131427870;
    public static final int Subtitle = 2131427878;
    /**
     * Title (2131427897) and title (2131430579) differ only in letter case yet are different
     * fields with different values; the same holds for Subtitle (2131427878) and subtitle
     * (2131430459), so picking the wrong spelling compiles but looks up another view.
     */
    public static final int Title = 2131427897;
    public static final int TrackTitle = 2131427911;
    public static final int action_icon_container = 2131428023;
    public static final int action_icons = 2131428024;
    public static final int add_complete_icon = 2131428044;
    public static final int add_container = 2131428045;
    public static final int add_icon = 2131428047;
    public static final int all_access_label = 2131428094;
    public static final int animation_view = 2131428098;
    public static final int apply_button = 2131428109;
    public static final int artistImageContainer = 2131428116;
    public static final int artist_artwork = 2131428117;
    public static final int artist_detail_header_layout = 2131428120;
    public static final int artwork = 2131428130;
    public static final int artwork_container = 2131428134;
    public static final int artwork_frame = 2131428135;
    public static final int artwork_frame_view = 2131428136;
    public static final int artwork_frame_view_container = 2131428137;
    public static final int artwork_frame_view_preset = 2131428138;
    public static final int artwork_metadata_container = 2131428139;
    public static final int artwork_station_badge = 2131428142;
    public static final int audio_quality_badge = 2131428151;
    /**
     * background_gradient_image_view and its _second variant are consecutive (2131428183,
     * 2131428184) but separate ids, and the four foreground_gradient_image_view entries further
     * down (2131428860 to 2131428863) are likewise each looked up on their own.
     */
    public static final int background_gradient_image_view = 2131428183;
    public static final int background_gradient_image_view_second = 2131428184;
    public static final int background_image = 2131428185;
    public static final int background_images = 2131428192;
    public static final int badge_container = 2131428198;
    /**
     * banner_color is a view id, not a color: it holds 2131428201 and lives in R$id, so it belongs
     * in a view lookup rather than a color lookup.
     */
    public static final int banner_color = 2131428201;
    public static final int barker_artist_artwork = 2131428204;
    public static final int barker_live_badge = 2131428206;
    public static final int barker_source_logo = 2131428207;
    public static final int barker_viewer_count = 2131428208;
    public static final int baseButton = 2131428210;
    public static final int blue_circle = 2131428224;
    public static final int bottom_button_container = 2131428235;
    public static final int bottom_view = 2131428242;
    public static final int branding_icon = 2131428243;
    public static final int button1 = 2131428261;
    public static final int button_row_1 = 2131428275;
    public static final int button_row_2 = 2131428276;
    public static final int buttons_layout = 2131428281;
    public static final int choice_text = 2131428417;
    public static final int close_button = 2131428429;
    public static final int collapse_button = 2131428446;
    public static final int collection_artwork = 2131428447;
    public static final int commentary_container = 2131428452;
    public static final int commentary_icon = 2131428453;
    public static final int commentary_indicator = 2131428454;
    public static final int commentary_text = 2131428455;
    public static final int content_container = 2131428499;
    public static final int content_view = 2131428501;
    public static final int count = 2131428525;
    public static final int counts_dot_separator = 2131428531;
    public static final int date = 2131428572;
    public static final int descriptive_date_container = 2131428584;
    public static final int device_type_icon = 2131428622;
    public static final int dialog_container = 2131428629;
    public static final int disabled_mask = 2131428640;
    public static final int disconnect_button = 2131428642;
    public static final int dismiss_view = 2131428646;
    public static final int divider = 2131428647;
    public static final int download_button_container = 2131428654;
    public static final int download_button_icon = 2131428655;
    public static final int download_indicator_image = 2131428656;
    public static final int download_progress_bar = 2131428659;
    public static final int draggable_icon = 2131428663;
    public static final int duration_text = 2131428666;
    public static final int editIcon = 2131428670;
    public static final int empty_view_button = 2131428704;
    public static final int enhance_button = 2131428710;
    public static final int enhanced_badge = 2131428711;
    public static final int equalizer = 2131428722;
    public static final int expanded_layout = 2131428771;
    public static final int expiry_text = 2131428786;
    public static final int explicit_icon = 2131428787;
    public static final int explict_tag = 2131428788;
    public static final int feature_play = 2131428800;
    public static final int filter_button = 2131428823;
    public static final int followIconButton = 2131428853;
    public static final int follow_button = 2131428854;
    public static final int follow_icon = 2131428856;
    public static final int follower_count_text = 2131428857;
    public static final int foreground_gradient_image_view = 2131428860;
    public static final int foreground_gradient_image_view_relative_layout = 2131428861;
    public static final int foreground_gradient_image_view_relative_layout_second = 2131428862;
    public static final int foreground_gradient_image_view_second = 2131428863;
    public static final int full_screen_button = 2131428877;
    public static final int header_container = 2131428930;
    public static final int header_text = 2131428937;
    public static final int header_title = 2131428938;
    public static final int hero_image = 2131428947;
    public static final int hero_image_background = 2131428948;
    public static final int highlighter = 2131428950;
    public static final int horizontal_progress_bar = 2131428971;
    public static final int horizontal_tile_view = 2131428974;
    public static final int hotspot_pulse = 2131428975;
    public static final int icon = 2131428978;
    public static final int image = 2131428992;
    public static final int image_shadow = 2131428995;
    public static final int immersive_album_extra_badge = 2131428999;
    public static final int immersive_badge = 2131429000;
    public static final int ingress_right_image = 2131429025;
    public static final int ingress_text = 2131429026;
    public static final int inner_content_view = 2131429028;
    public static final int instant_play_icon = 2131429029;
    public static final int internal_storage_state = 2131429032;
    public static final int item_divider = 2131429039;
    public static final int label = 2131429049;
    public static final int label_badge = 2131429051;
    public static final int label_text = 2131429058;
    public static final int large_follow_button = 2131429068;
    public static final int large_station_button = 2131429069;
    public static final int layout_root = 2131429076;
    public static final int left_icon = 2131429084;
    public static final int live_badge = 2131429130;
    public static final int live_content = 2131429131;
    /**
     * loading_spinner (2131429147) and overlay_loading_view_spinner (2131429487) are different
     * ids, so a lookup for one on a tree that only holds the other returns null.
     */
    public static final int loading_spinner = 2131429147;
    public static final int loading_text = 2131429148;
    public static final int lop_badge_container = 2131429159;
    public static final int message = 2131429224;
    public static final int message_text = 2131429228;
    public static final int message_view_button = 2131429229;
    public static final int metadata_container = 2131429236;
    public static final int missing_sd_card = 2131429261;
    public static final int more_button = 2131429263;
    public static final int more_container = 2131429265;
    public static final int more_title = 2131429272;
    public static final int multi_state_button_button = 2131429330;
    public static final int nav_button = 2131429366;
    public static final int nav_button_icon = 2131429367;
    public static final int nav_button_text = 2131429368;
    public static final int nav_new_badge = 2131429372;
    public static final int navigation_icon = 2131429375;
    public static final int number_text = 2131429459;
    /**
     * overflowButton (2131429469) is unrelated to OverflowButton (2131427728) despite sharing
     * letters, and overflow_button_open, overflow_container and overflow_icon are further separate
     * ids; the constant chosen must match the id carried by the inflated view.
     */
    public static final int overflowButton = 2131429469;
    public static final int overflow_button_open = 2131429471;
    public static final int overflow_container = 2131429472;
    public static final int overflow_icon = 2131429473;
    public static final int overlay_loading_view_spinner = 2131429487;
    public static final int page_indicator = 2131429489;
    public static final int pill_button = 2131429516;
    public static final int play_equalizer = 2131429523;
    public static final int play_icon = 2131429525;
    public static final int podcast_row_item_image = 2131429859;
    /**
     * The podcast_row_item ids lie between 2131429859 and 2131429865 but do not form an unbroken
     * run: ..._secondary_text is 2131429863 while ..._text is 2131429865, so each member must be
     * named directly rather than reached by offset.
     */
    public static final int podcast_row_item_index = 2131429860;
    public static final int podcast_row_item_play_button = 2131429861;
    public static final int podcast_row_item_primary_text = 2131429862;
    public static final int podcast_row_item_secondary_text = 2131429863;
    public static final int podcast_row_item_text = 2131429865;
    public static final int podcast_widescreen_ingress_button_image = 2131429922;
    public static final int podcast_widescreen_ingress_button_text = 2131429923;
    /**
     * The ten poll choice ids are consecutive, poll_choice_0 = 2131429925 up to poll_choice_9 =
     * 2131429934, so with these values poll_choice_0 + n equals poll_choice_n for n from 0 to 9;
     * one step further, 2131429935, is poll_footer_layout, not a choice.
     */
    public static final int poll_choice_0 = 2131429925;
    public static final int poll_choice_1 = 2131429926;
    public static final int poll_choice_2 = 2131429927;
    public static final int poll_choice_3 = 2131429928;
    public static final int poll_choice_4 = 2131429929;
    public static final int poll_choice_5 = 2131429930;
    public static final int poll_choice_6 = 2131429931;
    public static final int poll_choice_7 = 2131429932;
    public static final int poll_choice_8 = 2131429933;
    public static final int poll_choice_9 = 2131429934;
    public static final int poll_footer_layout = 2131429935;
    public static final int popularity_bar = 2131429937;
    public static final int preview_layout = 2131429950;
    public static final int primary_downloading_badge_container = 2131429958;
    public static final int primary_image = 2131429960;
    public static final int primary_text = 2131429961;
    public static final int primary_text_badging_container = 2131429962;
    public static final int primary_text_container = 2131429963;
    public static final int primary_text_download_badge = 2131429964;
    public static final int profile_background_image = 2131429975;
    public static final int profile_buttons = 2131429976;
    public static final int profile_details_section = 2131429977;
    public static final int profile_followers_count = 2131429979;
    public static final int profile_followers_text = 2131429980;
    public static final int profile_following_count = 2131429981;
    public static final int profile_following_text = 2131429982;
    public static final int profile_handle = 2131429985;
    public static final int profile_main_details = 2131429991;
    public static final int profile_name = 2131429993;
    public static final int profile_stats = 2131430016;
    public static final int progress_bar = 2131430020;
    public static final int radio_button = 2131430082;
    public static final int rankMovementDown = 2131430084;
    public static final int rankMovementUp = 2131430085;
    public static final int recommendation_text = 2131430099;
    public static final int recycler_view = 2131430102;
    public static final int refinement_list_view = 2131430107;
    public static final int refinement_title = 2131430112;
    public static final int reset_button = 2131430124;
    public static final int result_text = 2131430126;
    public static final int right_action_icon = 2131430143;
    public static final int right_chevron = 2131430146;
    public static final int right_icon = 2131430150;
    public static final int row_cta = 2131430171;
    public static final int row_image = 2131430172;
    public static final int row_number = 2131430173;
    public static final int secondary_button = 2131430230;
    public static final int secondary_container = 2131430231;
    public static final int secondary_downloading_badge_container = 2131430232;
    public static final int secondary_header_text = 2131430234;
    public static final int secondary_image = 2131430235;
    public static final int secondary_text = 2131430236;
    /**
     * secondary_text1 through secondary_text2_lg are five consecutive ids, 2131430237 to
     * 2131430241, and because of name ordering the _lg and _xlg variants of secondary_text1 fall
     * between secondary_text1 and secondary_text2.
     */
    public static final int secondary_text1 = 2131430237;
    public static final int secondary_text1_lg = 2131430238;
    public static final int secondary_text1_xlg = 2131430239;
    public static final int secondary_text2 = 2131430240;
    public static final int secondary_text2_lg = 2131430241;
    public static final int secondary_text_container = 2131430242;
    public static final int secondary_text_download_badge = 2131430243;
    public static final int section_content = 2131430244;
    public static final int section_content_container = 2131430245;
    public static final int section_more_button = 2131430247;
    public static final int section_subtitle = 2131430249;
    public static final int section_text_view = 2131430250;
    public static final int section_title = 2131430251;
    public static final int setupButton = 2131430275;
    public static final int shareButton = 2131430276;
    public static final int share_icon = 2131430280;
    public static final int shuffle_icon = 2131430300;
    public static final int sort_button = 2131430335;
    public static final int source_logo = 2131430337;
    public static final int speaker_image = 2131430343;
    /**
     * The star ids follow alphabetical order, not counting order: star_five is 2131430417,
     * star_four 2131430418, star_one 2131430419, star_rating 2131430420, star_three 2131430421,
     * star_two 2131430422. Code that maps a rating number to one of these must name each field
     * explicitly, because star_one + 1 gives star_rating.
     */
    public static final int star_five = 2131430417;
    public static final int star_four = 2131430418;
    public static final int star_one = 2131430419;
    public static final int star_rating = 2131430420;
    public static final int star_three = 2131430421;
    public static final int star_two = 2131430422;
    public static final int station_icon = 2131430429;
    public static final int sub_title = 2131430452;
    public static final int sub_title_text = 2131430453;
    public static final int subtitle = 2131430459;
    public static final int tertiary_header_text = 2131430536;
    public static final int tertiary_text = 2131430537;
    public static final int text = 2131430538;
    public static final int text4 = 2131430540;
    public static final int text_button_container = 2131430545;
    public static final int text_container = 2131430547;
    public static final int text_elements = 2131430549;
    public static final int text_view = 2131430552;
    public static final int thumbnail_button = 2131430559;
    public static final int time = 2131430577;
    /**
     * Lowercase title, distinct from Title near the top of the list; title_container and
     * title_text are also separate ids, so each needs its own lookup.
     */
    public static final int title = 2131430579;
    public static final int title_container = 2131430584;
    public static final int title_text = 2131430589;
    public static final int toggle_button = 2131430597;
    public static final int tooltip_layout_root = 2131430610;
    public static final int transparent_gradient_image_view = 2131430648;
    public static final int tv_background_image = 2131430655;
    public static final int tv_image = 2131430661;
    public static final int upsell_badge = 2131430683;
    public static final int vertical_item_horizontal_progress_bar = 2131430694;
    public static final int vertical_item_image = 2131430695;
    public static final int vertical_item_label = 2131430696;
    public static final int vertical_item_play_button = 2131430697;
    public static final int vertical_item_primary_text = 2131430698;
    public static final int vertical_item_secondary_text = 2131430699;
    public static final int video_story_texture_header_view = 2131430740;
    public static final int video_story_texture_view = 2131430741;
    public static final int view_results_layout = 2131430748;
    public static final int view_results_right_image = 2131430749;
    public static final int view_results_text = 2131430750;
    public static final int viewer_count = 2131430757;
    public static final int votes_recycler_view = 2131430780;
    public static final int widescreen_ingress_button_image = 2131430801;
    public static final int widescreen_ingress_button_text = 2131430802;
    /**
     * Private and empty, so no code outside this class can create an instance; only the static
     * constants are of use.
     */
    private R$id() {
    }
}
