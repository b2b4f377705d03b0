/*
 * Declares named int constants, one per layout name, that other code can reference in place of raw
 * numbers. Each field is a compile-time constant, so any class that reads one has the number
 * copied into its own bytecode. Changing a value therefore means recompiling every class that uses
 * it. The class holds no state and has no methods, so there is no call order to follow.
 */
package com.amazon.podcast;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so its constants are only ever read statically.
 */
public final class R$layout {
  /**
   * The values rise in the same order as the names sort alphabetically, and no two constants share
   * a value. For example, 0x7f0e0036 is 2131623990 in decimal. Every value is below 0x80000000, so
   * each one is a positive int.
   */
  public static final int activity_podcast_now_playing = 0x7f0e0036;
  public static final int activity_podcast_now_playing_stage = 0x7f0e0037;
  public static final int descriptive_showcase_view = 0x7f0e00aa;
  public static final int large_upsell_button = 0x7f0e0186;
  public static final int now_playing_transcript_fragment = 0x7f0e0229;
  public static final int onboarding_view_bottom = 0x7f0e022d;
  /**
   * The name is used exactly as spelled. Because "pocast" sorts before "podcast", this entry's
   * value falls just below the first podcast_ entry (0x7f0e0244 before 0x7f0e0245).
   */
  public static final int pocast_casting_fragment = 0x7f0e0244;
  public static final int podcast_about_view = 0x7f0e0245;
  public static final int podcast_about_view_compact_pill_listing = 0x7f0e0246;
  public static final int podcast_about_view_trailer_button = 0x7f0e0247;
  public static final int podcast_action_bar = 0x7f0e0248;
  public static final int podcast_alert_template_view = 0x7f0e0249;
  /**
   * The values skip some numbers: nothing here equals 0x7f0e024a between the alert and bookmarks
   * entries. A constant's value therefore can't be worked out by counting its position in the
   * list.
   */
  public static final int podcast_bookmarks_template_view_v2 = 0x7f0e024b;
  public static final int podcast_button_item = 0x7f0e024c;
  public static final int podcast_card_now_playing_template_view = 0x7f0e024e;
  public static final int podcast_card_view = 0x7f0e024f;
  public static final int podcast_check_box_refinement_options_view = 0x7f0e0251;
  public static final int podcast_chrome_template_view = 0x7f0e0252;
  public static final int podcast_compact_detail_template_header_view = 0x7f0e0253;
  /**
   * The _v0 variants have values separate from their unsuffixed twins. Here 0x7f0e0254 follows
   * 0x7f0e0253, so code that picks one of the two names gets only that one.
   */
  public static final int podcast_compact_detail_template_header_view_v0 = 0x7f0e0254;
  public static final int podcast_compact_detail_template_view = 0x7f0e0255;
  public static final int podcast_compact_detail_template_view_v0 = 0x7f0e0256;
  public static final int podcast_compact_pill_item = 0x7f0e0257;
  public static final int podcast_context_menu_item = 0x7f0e0258;
  public static final int podcast_context_menu_view = 0x7f0e0259;
  public static final int podcast_deeplink_thumbnail_navigator = 0x7f0e025a;
  public static final int podcast_deeplink_thumbnail_navigator_item = 0x7f0e025b;
  public static final int podcast_default_template = 0x7f0e025c;
  public static final int podcast_detail_template_header = 0x7f0e025e;
  public static final int podcast_detail_template_header_v0 = 0x7f0e025f;
  public static final int podcast_detail_template_view = 0x7f0e0260;
  public static final int podcast_detail_template_view_v0 = 0x7f0e0261;
  /**
   * The three detail template variants, _v0 and _v3 plus the base name, are 0x7f0e0261, 0x7f0e0262
   * and 0x7f0e0260. Code that switches between them must name each one explicitly.
   */
  public static final int podcast_detail_template_view_v3 = 0x7f0e0262;
  /**
   * The medium and small download buttons are consecutive (0x7f0e0263 and 0x7f0e0264) but
   * unrelated as numbers. Choosing a size means choosing a constant, not adding an offset.
   */
  public static final int podcast_download_button_medium = 0x7f0e0263;
  public static final int podcast_download_button_small = 0x7f0e0264;
  public static final int podcast_download_completed_notif_layout = 0x7f0e0265;
  public static final int podcast_download_notif_layout = 0x7f0e0266;
  public static final int podcast_downloads_template_view_v2 = 0x7f0e0267;
  public static final int podcast_episode_descriptive_shoveler = 0x7f0e0268;
  public static final int podcast_episode_descriptive_shoveler_row_item = 0x7f0e0269;
  public static final int podcast_episode_group_items_list_view = 0x7f0e026a;
  public static final int podcast_episode_horizontal_row_item = 0x7f0e026b;
  public static final int podcast_episode_list_item = 0x7f0e026c;
  public static final int podcast_episode_row_item = 0x7f0e026d;
  public static final int podcast_episode_row_item_download_view = 0x7f0e026e;
  public static final int podcast_episode_row_item_play_view = 0x7f0e026f;
  public static final int podcast_episode_row_items_list_view = 0x7f0e0270;
  public static final int podcast_episode_row_template = 0x7f0e0271;
  public static final int podcast_error_download_notif_layout = 0x7f0e0272;
  public static final int podcast_experience_visual_shoveler = 0x7f0e0273;
  public static final int podcast_explore_item = 0x7f0e0274;
  public static final int podcast_feature_play_item = 0x7f0e0276;
  public static final int podcast_feature_play_item_wide_screen = 0x7f0e0277;
  public static final int podcast_featured_barker_view = 0x7f0e0279;
  public static final int podcast_follow_button = 0x7f0e027c;
  public static final int podcast_full_screen_transcript_row_item = 0x7f0e027d;
  public static final int podcast_full_screen_transcript_view = 0x7f0e027e;
  public static final int podcast_gallery_template_header = 0x7f0e027f;
  public static final int podcast_gallery_template_view = 0x7f0e0280;
  public static final int podcast_grid_template_vertical_item = 0x7f0e0281;
  public static final int podcast_group_header_view = 0x7f0e0282;
  public static final int podcast_half_screen_transcript_row_item = 0x7f0e0283;
  public static final int podcast_half_screen_transcript_view = 0x7f0e0284;
  public static final int podcast_home_template_view = 0x7f0e0285;
  public static final int podcast_horizontal_row_item = 0x7f0e0286;
  public static final int podcast_horizontal_row_item_mixed_screen = 0x7f0e0287;
  public static final int podcast_horizontal_row_template_view = 0x7f0e0288;
  public static final int podcast_latest_template_view_v2 = 0x7f0e028c;
  public static final int podcast_media_item = 0x7f0e028d;
  public static final int podcast_message_view = 0x7f0e028e;
  public static final int podcast_mini_player_view = 0x7f0e028f;
  public static final int podcast_now_playing_about_fragment = 0x7f0e0290;
  public static final int podcast_now_playing_about_view = 0x7f0e0291;
  public static final int podcast_now_playing_metadata = 0x7f0e0292;
  public static final int podcast_now_playing_playback_speed_template = 0x7f0e0293;
  public static final int podcast_now_playing_sleep_timer_template = 0x7f0e0294;
  public static final int podcast_now_playing_spacer_template = 0x7f0e0295;
  public static final int podcast_now_playing_stage_about_fragment = 0x7f0e0296;
  public static final int podcast_now_playing_stage_metadata = 0x7f0e0297;
  /**
   * The stage entries mirror the non-stage now-playing entries above, yet each has its own value.
   * For instance, playback speed is 0x7f0e0293 while the stage version is 0x7f0e0298.
   */
  public static final int podcast_now_playing_stage_playback_speed_template = 0x7f0e0298;
  public static final int podcast_now_playing_stage_sleep_timer_template = 0x7f0e0299;
  public static final int podcast_outlined_follow_button = 0x7f0e029a;
  public static final int podcast_pill_item = 0x7f0e029b;
  public static final int podcast_pill_listing_navigator = 0x7f0e029c;
  public static final int podcast_plain_text_navigator = 0x7f0e029d;
  public static final int podcast_refinement_bar_item = 0x7f0e029e;
  public static final int podcast_refinement_option = 0x7f0e029f;
  public static final int podcast_regular_barker_view = 0x7f0e02a0;
  public static final int podcast_ribbon_notification_view = 0x7f0e02a1;
  public static final int podcast_saves_template_view_v2 = 0x7f0e02a2;
  public static final int podcast_stacked_buttons_alert_template_view = 0x7f0e02a3;
  public static final int podcast_template_fragment = 0x7f0e02a4;
  public static final int podcast_transport_stage_view = 0x7f0e02a5;
  public static final int podcast_transport_view = 0x7f0e02a6;
  public static final int podcast_untranscribed_text = 0x7f0e02a7;
  public static final int podcast_vertical_grid_template_view = 0x7f0e02a8;
  public static final int podcast_vertical_item = 0x7f0e02a9;
  public static final int podcast_visual_row_item = 0x7f0e02aa;
  public static final int podcast_visual_row_template = 0x7f0e02ab;
  public static final int podcast_visual_shoveler_compact = 0x7f0e02ac;
  public static final int podcast_widescreen_ingress_button = 0x7f0e02ad;
  /**
   * The ptc_ entries form a contiguous run from 0x7f0e02e4 to 0x7f0e02ed. That is ten values with
   * no gaps, matching the ten constants in the run.
   */
  public static final int ptc_bottom_sheet_play_trailer_view = 0x7f0e02e4;
  public static final int ptc_bottom_sheet_view = 0x7f0e02e5;
  public static final int ptc_categories_template_view = 0x7f0e02e6;
  public static final int ptc_episodes_template_view = 0x7f0e02e7;
  public static final int ptc_grid_item = 0x7f0e02e8;
  public static final int ptc_grid_widget = 0x7f0e02e9;
  public static final int ptc_header_view = 0x7f0e02ea;
  public static final int ptc_podcast_selection_view = 0x7f0e02eb;
  public static final int ptc_template_view = 0x7f0e02ec;
  public static final int ptc_widget = 0x7f0e02ed;
  /**
   * After the podcast_ and ptc_ runs the values spread out much more widely (0x02fa, 0x0321,
   * 0x034d). The ordering still follows the names.
   */
  public static final int refinement_loading_view = 0x7f0e02fa;
  public static final int small_upsell_button = 0x7f0e0321;
  public static final int toast_view = 0x7f0e034d;
  public static final int tooltip_view_top = 0x7f0e0351;
  public static final int transcript_overlay_row_item = 0x7f0e0355;
  /**
   * This is the largest value declared, 0x7f0e0356. A new constant that keeps the alphabetical
   * pattern must get a value that fits its name's sort position, without colliding with any
   * existing value.
   */
  public static final int transcript_overlay_untranscribed = 0x7f0e0356;

  /**
   * Declaring this constructor stops the compiler from supplying a public default one. It is the
   * only constructor, so no instance can be created from outside the class.
   */
  private R$layout() {}
}
