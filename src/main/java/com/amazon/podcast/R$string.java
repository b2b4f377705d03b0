/*
 * Maps each podcast string resource name to the Android resource identifier that callers pass to
 * the resource system, which returns the text for the current locale and configuration. The class
 * holds only public static final int fields and no state or logic. Within the list, the
 * identifiers rise strictly in the order the fields appear. That order is the ASCII order of their
 * names, so a new entry keeps the pattern only if both its name and its value fit that order.
 */
package com.amazon.podcast;

/**
 * The class is final and its only constructor is private, so it is never subclassed or
 * instantiated. Callers read its fields statically, for example R$string.podcast_alert_ok.
 */
public final class R$string {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it. If a value here changes, classes compiled against the old value keep it until they are
   * recompiled. The constants can also serve as switch case labels.
   */
  public static final int auto_transcription = 2132017316;
  public static final int content_not_transcribed = 2132017535;
  /**
   * The dmp_ identifiers run from 2132017575 to 2132017590 but skip 2132017583, between
   * dmp_exclusive_badge_text and dmp_included_with_prime_text. Callers must therefore never derive
   * one identifier from another by adding an offset.
   */
  public static final int dmp_ad_free_badge_text = 2132017575;
  public static final int dmp_ad_supported_badge_text = 2132017576;
  public static final int dmp_available_with_amu_text = 2132017577;
  public static final int dmp_bonus_badge_text = 2132017578;
  public static final int dmp_early_access_with_amu_text = 2132017579;
  public static final int dmp_early_access_with_prime_text = 2132017580;
  public static final int dmp_episodic_podcast_episode_group_header = 2132017581;
  public static final int dmp_exclusive_badge_text = 2132017582;
  public static final int dmp_included_with_prime_text = 2132017584;
  public static final int dmp_other_episodes_header = 2132017585;
  public static final int dmp_pre_release_badge_text = 2132017586;
  public static final int dmp_redhoodplus_available_on_date = 2132017587;
  public static final int dmp_stale_episode_redownload_episode_alert_subtitle = 2132017588;
  public static final int dmp_stale_episode_redownload_episode_alert_title = 2132017589;
  public static final int dmp_upgrade_to_listen_now_text = 2132017590;
  /**
   * dmusic_following_text sits between the dmp_ and podcast_ entries both by name and by value.
   * Its value of 2132018210 jumps well past 2132017590, so the values are ordered but not dense.
   */
  public static final int dmusic_following_text = 2132018210;
  /**
   * The podcast_ entries span 2132019768 to 2132019944, with gaps such as 2132019769 and
   * 2132019771 missing. Each constant must be looked up by name and never by position.
   */
  public static final int podcast_a_week_ago = 2132019768;
  public static final int podcast_about_view_tab_label = 2132019770;
  public static final int podcast_add_to_preset_label = 2132019772;
  public static final int podcast_alert_no = 2132019773;
  public static final int podcast_alert_ok = 2132019774;
  public static final int podcast_alert_yes = 2132019775;
  /**
   * The bites visual shoveler entries take 2132019778 to 2132019781 and then 2132019783 for the
   * subtitle, so 2132019782 is skipped inside this group as well.
   */
  public static final int podcast_bites_visual_shoveler_duration = 2132019778;
  public static final int podcast_bites_visual_shoveler_header = 2132019779;
  public static final int podcast_bites_visual_shoveler_item_heard = 2132019780;
  public static final int podcast_bites_visual_shoveler_item_unheard = 2132019781;
  public static final int podcast_bites_visual_shoveler_subtitle = 2132019783;
  public static final int podcast_cancel_button = 2132019784;
  public static final int podcast_cancel_download_button = 2132019785;
  /**
   * The save and unsave button labels have separate identifiers, 2132019799 and 2132019800. Play
   * and pause follow the same pattern with 2132019796 and 2132019795, so each state's text is a
   * distinct resource.
   */
  public static final int podcast_card_now_playing_about_view_description = 2132019787;
  public static final int podcast_card_now_playing_card_podcast_description = 2132019791;
  public static final int podcast_card_now_playing_context_menu_button = 2132019792;
  public static final int podcast_card_now_playing_pause = 2132019795;
  public static final int podcast_card_now_playing_play = 2132019796;
  public static final int podcast_card_now_playing_primary_button = 2132019797;
  public static final int podcast_card_now_playing_save_button_save = 2132019799;
  public static final int podcast_card_now_playing_save_button_unsave = 2132019800;
  public static final int podcast_card_now_playing_titles = 2132019804;
  public static final int podcast_chrome_template_view_header = 2132019806;
  public static final int podcast_clear_text_failure_subtitle = 2132019807;
  public static final int podcast_clear_text_failure_title = 2132019808;
  public static final int podcast_description_placeholder_text = 2132019810;
  /**
   * podcast_download, podcast_download_episode_button and podcast_download_label are three
   * distinct resources, 2132019814, 2132019817 and 2132019823. Changing the text behind one of
   * them leaves the other two unchanged.
   */
  public static final int podcast_download = 2132019814;
  public static final int podcast_download_episode_button = 2132019817;
  public static final int podcast_download_failed = 2132019818;
  public static final int podcast_download_failed_notif_title = 2132019820;
  public static final int podcast_download_failed_storage_full = 2132019821;
  public static final int podcast_download_failed_unknown = 2132019822;
  public static final int podcast_download_label = 2132019823;
  public static final int podcast_download_percent = 2132019825;
  public static final int podcast_download_tab_label = 2132019826;
  public static final int podcast_downloading_text = 2132019827;
  public static final int podcast_downloads_template_message_primary_text = 2132019828;
  public static final int podcast_downloads_template_message_secondary_text = 2132019829;
  public static final int podcast_episode = 2132019830;
  public static final int podcast_episode_length_button = 2132019831;
  public static final int podcast_episode_options_follow_label = 2132019832;
  public static final int podcast_episode_options_unfollow_label = 2132019833;
  public static final int podcast_explore = 2132019835;
  public static final int podcast_explore_more = 2132019836;
  public static final int podcast_fast_forward_label = 2132019837;
  public static final int podcast_filter_unplayed = 2132019839;
  public static final int podcast_follow_label = 2132019840;
  public static final int podcast_follow_shows_you_listened_to = 2132019842;
  public static final int podcast_follow_tab_label = 2132019843;
  public static final int podcast_followed_shows_header = 2132019844;
  public static final int podcast_follows_template_message_primary_text = 2132019845;
  public static final int podcast_follows_template_message_secondary_text = 2132019846;
  public static final int podcast_go_to_podcast = 2132019848;
  public static final int podcast_header_label_episode = 2132019849;
  public static final int podcast_ingress_button_paused = 2132019850;
  public static final int podcast_ingress_button_play = 2132019851;
  public static final int podcast_ingress_button_playing = 2132019852;
  public static final int podcast_invalid_market_place_desc_generic = 2132019853;
  public static final int podcast_invalid_market_place_title = 2132019854;
  public static final int podcast_jump_back_in = 2132019855;
  public static final int podcast_latest_tab_label = 2132019856;
  public static final int podcast_latest_template_message_primary_text = 2132019857;
  public static final int podcast_latest_template_message_secondary_text = 2132019858;
  public static final int podcast_mark_as_played = 2132019859;
  public static final int podcast_mark_as_unplayed = 2132019860;
  public static final int podcast_media_browser_service_identifier = 2132019861;
  public static final int podcast_more_options_for_episode_button = 2132019863;
  public static final int podcast_no_connection_desc_generic = 2132019865;
  public static final int podcast_no_connection_title = 2132019866;
  public static final int podcast_now_playing_title_text = 2132019867;
  /**
   * The number_of_ entries for hours, minutes and seconds are resources separate from the one_
   * entries further down, for example 2132019868 against 2132019874. Editing one form does not
   * touch the other.
   */
  public static final int podcast_number_of_hours = 2132019868;
  public static final int podcast_number_of_minutes = 2132019869;
  public static final int podcast_number_of_seconds = 2132019870;
  public static final int podcast_onboardng_download_toast = 2132019871;
  public static final int podcast_onboardng_mark_as_played_toast = 2132019872;
  public static final int podcast_onboardng_playlist_toast = 2132019873;
  public static final int podcast_one_hour = 2132019874;
  public static final int podcast_one_minute = 2132019875;
  public static final int podcast_one_second = 2132019876;
  public static final int podcast_overflow_button = 2132019877;
  public static final int podcast_pause_episode_button = 2132019879;
  public static final int podcast_pause_label = 2132019880;
  public static final int podcast_play_episode = 2132019881;
  public static final int podcast_play_episode_button = 2132019882;
  public static final int podcast_play_label = 2132019883;
  public static final int podcast_playback_error_subtitle = 2132019884;
  public static final int podcast_playback_error_title = 2132019885;
  public static final int podcast_playback_sleep_timer_end_of_episode = 2132019887;
  public static final int podcast_playback_sleep_timer_selection_title = 2132019888;
  public static final int podcast_playback_speed_label = 2132019889;
  public static final int podcast_played_button = 2132019894;
  public static final int podcast_ptc_lets_get_started = 2132019896;
  public static final int podcast_read_less = 2132019898;
  public static final int podcast_read_more = 2132019899;
  public static final int podcast_remove_download_button = 2132019901;
  public static final int podcast_remove_download_subtitle = 2132019902;
  public static final int podcast_remove_download_title = 2132019903;
  public static final int podcast_remove_from_preset_label = 2132019904;
  public static final int podcast_report = 2132019905;
  public static final int podcast_rewind_label = 2132019908;
  /**
   * podcast_save, podcast_save_tab_label and podcast_saved_label are three separate identifiers.
   * None of them is reused by the card save button constants above.
   */
  public static final int podcast_save = 2132019909;
  public static final int podcast_save_tab_label = 2132019910;
  public static final int podcast_saved_episodes_header = 2132019911;
  public static final int podcast_saved_label = 2132019912;
  public static final int podcast_saves_template_message_primary_text = 2132019913;
  public static final int podcast_saves_template_message_secondary_text = 2132019914;
  public static final int podcast_share = 2132019915;
  public static final int podcast_share_description = 2132019916;
  public static final int podcast_share_episode_description = 2132019917;
  public static final int podcast_share_episode_label = 2132019918;
  public static final int podcast_share_episode_prompt = 2132019919;
  public static final int podcast_share_show_label = 2132019920;
  public static final int podcast_share_show_prompt = 2132019921;
  public static final int podcast_sleep_timer_active_title = 2132019923;
  public static final int podcast_sleep_timer_add_duration_string = 2132019924;
  public static final int podcast_sleep_timer_duration_selection_string = 2132019925;
  public static final int podcast_sleep_timer_label = 2132019926;
  public static final int podcast_sleep_timer_subtract_duration_string = 2132019927;
  public static final int podcast_sort = 2132019928;
  public static final int podcast_sort_date_added = 2132019929;
  public static final int podcast_sort_date_downloaded = 2132019930;
  public static final int podcast_sort_filter_empty_message = 2132019931;
  public static final int podcast_sort_newest_to_oldest = 2132019932;
  public static final int podcast_sort_oldest_to_newest = 2132019933;
  public static final int podcast_sort_show_name = 2132019934;
  public static final int podcast_time_remaining = 2132019935;
  public static final int podcast_today = 2132019936;
  /**
   * Field names are case-sensitive Java identifiers, so references must match the mixed-case
   * spelling exactly. podcast_unSave and podcast_unSaved_label are different resources, 2132019940
   * and 2132019941.
   */
  public static final int podcast_unDownload_label = 2132019938;
  public static final int podcast_unFollow_label = 2132019939;
  public static final int podcast_unSave = 2132019940;
  public static final int podcast_unSaved_label = 2132019941;
  public static final int podcast_view_episode_details_button = 2132019942;
  public static final int podcast_xx_days_ago = 2132019943;
  public static final int podcast_yesterday = 2132019944;
  /**
   * The last two entries, 2132020342 and 2132020346, are not adjacent, which keeps the rule that
   * gaps can appear anywhere.
   */
  public static final int syncing_transcription = 2132020342;
  public static final int tap_for_full_screen_or_browse_timeline_to_preview = 2132020346;
  
  /**
   * The private constructor keeps the class from being instantiated, since it serves only as a
   * holder of constants.
   */
  private R$string() {}
}
