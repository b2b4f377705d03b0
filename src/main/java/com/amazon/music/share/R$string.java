/*
 * Integer IDs for string resources used by the share flow: chooser titles, content type labels,
 * share messages, subjects, subtitles, destination names and error texts. Each constant is a
 * handle that Context.getString turns into localized text, as ShareProvider.getString does;
 * ShareProvider stores one such handle in mShareTextId and uses it as the chooser title.
 * Formatting arguments, if a string takes any, are defined by the resource text, not here.
 */
package com.amazon.music.share;

public final class R$string {
  /**
   * Constants with the dmusic_context_share prefix form the group of labels for share actions and
   * the cancel and ok buttons.
   */
  public static final int dmusic_context_share = 2132017955;

  public static final int dmusic_context_share_album = 2132017956;

  public static final int dmusic_context_share_artist = 2132017957;

  public static final int dmusic_context_share_cancel = 2132017959;

  /**
   * The content_type group holds one constant per shared item kind, from album through
   * user_playlist.
   */
  public static final int dmusic_context_share_content_type_album = 2132017961;

  public static final int dmusic_context_share_content_type_artist = 2132017962;

  public static final int dmusic_context_share_content_type_invite = 2132017963;

  public static final int dmusic_context_share_content_type_playlist = 2132017964;

  public static final int dmusic_context_share_content_type_podcast_episode = 2132017965;

  public static final int dmusic_context_share_content_type_podcast_show = 2132017966;

  public static final int dmusic_context_share_content_type_song = 2132017967;

  public static final int dmusic_context_share_content_type_station = 2132017968;

  public static final int dmusic_context_share_content_type_user_playlist = 2132017969;

  public static final int dmusic_context_share_invite = 2132017970;

  public static final int dmusic_context_share_ok = 2132017972;

  public static final int dmusic_context_share_playlist = 2132017973;

  public static final int dmusic_context_share_podcast_episode = 2132017974;

  public static final int dmusic_context_share_podcast_show = 2132017975;

  public static final int dmusic_context_share_profile = 2132017976;

  public static final int dmusic_context_share_station = 2132017977;

  public static final int dmusic_context_share_track = 2132017978;

  public static final int dmusic_context_share_with_lyrics = 2132017979;

  /**
   * The dmusic_message_share group holds message texts for each shareable kind; its suffixes match
   * the subject group below, one for each of the six kinds.
   */
  public static final int dmusic_message_share_album = 2132018476;

  public static final int dmusic_message_share_artist = 2132018477;

  public static final int dmusic_message_share_playlist = 2132018478;

  public static final int dmusic_message_share_station = 2132018479;

  public static final int dmusic_message_share_track = 2132018480;

  public static final int dmusic_message_share_user_playlist = 2132018481;

  public static final int dmusic_personal_insight_top_listener = 2132018620;

  /**
   * The dmusic_playlist_error group holds one text per playlist sharing error, plus a default one.
   */
  public static final int dmusic_playlist_error_default = 2132018772;

  public static final int dmusic_playlist_error_invalid_benefits = 2132018773;

  public static final int dmusic_playlist_error_library_needs_sync = 2132018774;

  public static final int dmusic_playlist_error_need_more_tracks = 2132018775;

  public static final int dmusic_playlist_error_too_many_tracks = 2132018776;

  public static final int dmusic_playlist_error_unshareable_tracks = 2132018777;

  /**
   * Clipboard confirmation text and the labels of each named share destination follow.
   */
  public static final int dmusic_sharing_copied_clipboard = 2132019227;

  public static final int dmusic_sharing_destination_copy_to_clipboard = 2132019228;

  public static final int dmusic_sharing_destination_facebook_stories = 2132019229;

  public static final int dmusic_sharing_destination_instagram_stories = 2132019230;

  public static final int dmusic_sharing_destination_line = 2132019231;

  public static final int dmusic_sharing_destination_messages = 2132019232;

  public static final int dmusic_sharing_destination_snapchat_stories = 2132019234;

  public static final int dmusic_sharing_destination_twitter = 2132019235;

  public static final int dmusic_sharing_destination_whatsapp = 2132019236;

  /**
   * Generic text for a failed share.
   */
  public static final int dmusic_sharing_error_sharing = 2132019237;

  /**
   * The dmusic_subject_share group has the same six suffixes as the message group above.
   */
  public static final int dmusic_subject_share_album = 2132019310;

  public static final int dmusic_subject_share_artist = 2132019311;

  public static final int dmusic_subject_share_playlist = 2132019312;

  public static final int dmusic_subject_share_station = 2132019313;

  public static final int dmusic_subject_share_track = 2132019314;

  public static final int dmusic_subject_share_user_playlist = 2132019315;

  /**
   * The subtitle group has five kinds; unlike the message and subject groups it has no
   * user_playlist entry.
   */
  public static final int dmusic_subtitle_share_album = 2132019322;

  public static final int dmusic_subtitle_share_artist = 2132019323;

  public static final int dmusic_subtitle_share_playlist = 2132019324;

  public static final int dmusic_subtitle_share_station = 2132019325;

  public static final int dmusic_subtitle_share_track = 2132019326;

  /**
   * Standalone labels used alongside the share items.
   */
  public static final int explicit_badge = 2132019472;

  public static final int more = 2132019687;

  public static final int stories = 2132020335;

  /**
   * The private constructor keeps this constant holder from being instantiated.
   */
  private R$string() {}
}
