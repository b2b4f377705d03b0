/*
 * Maps string resource names used by the view library to their int identifiers; displayed text is
 * obtained by passing one to Context.getString or Resources.getString, which returns the text for
 * the current locale. Since these are compile-time constants, they can be stored and passed around
 * before any Context exists.
 */
package com.amazon.music.views.library;

public final class R$string {
    public static final int android = 2132017300;
    public static final int casting_device_list_troubleshooting_missing_text = 2132017401;
    public static final int casting_tile_button_text = 2132017423;
    public static final int content_description_button_suffix = 2132017523;
    public static final int content_description_link_suffix = 2132017524;
    public static final int content_description_paused = 2132017526;
    public static final int content_description_play_button = 2132017528;
    public static final int content_description_playing = 2132017530;
    public static final int content_description_profile_follow_button = 2132017531;
    public static final int content_description_profile_unfollow_button = 2132017532;
    public static final int content_description_shuffle_button = 2132017533;
    public static final int dimen = 2132017569;
    public static final int dmusic_automotive_presets_album = 2132017763;
    public static final int dmusic_button_enhance_playback_text = 2132017833;
    public static final int dmusic_detail_page_start_station = 2132018003;
    /**
     * The song_plural and song_singular entries are two independent strings (2132018203,
     * 2132018204); selecting the right one for a count is left to the caller, as neither is a
     * plurals resource.
     */
    public static final int dmusic_fire_library_page_song_plural = 2132018203;
    public static final int dmusic_fire_library_page_song_singular = 2132018204;
    public static final int dmusic_follow_text = 2132018207;
    public static final int dmusic_following_text = 2132018210;
    public static final int dmusic_library_playlists_curated = 2132018383;
    public static final int dmusic_live = 2132018425;
    public static final int dmusic_lyrics_listview_badge = 2132018437;
    public static final int dmusic_media_browser_service_search_artist = 2132018468;
    public static final int dmusic_profile_followers = 2132018931;
    public static final int dmusic_profile_following = 2132018932;
    public static final int dmusic_profile_share = 2132018943;
    public static final int dmusic_refinement_apply = 2132019015;
    public static final int dmusic_refinement_dismiss = 2132019016;
    public static final int dmusic_refinement_reset = 2132019017;
    /**
     * download, downloaded, downloading and redownload are four separate strings; redownload
     * (2132020028) sits far from the others because ordering follows the name, not the meaning.
     */
    public static final int download = 2132019371;
    public static final int downloaded = 2132019387;
    public static final int downloading = 2132019390;
    public static final int error = 2132019453;
    public static final int explore_star_rating = 2132019477;
    public static final int immersive_audio_badge = 2132019540;
    public static final int ivy_atmos_badge = 2132019548;
    public static final int ivy_ra360_badge = 2132019550;
    public static final int katana_hd_audio_badge = 2132019554;
    public static final int katana_uhd_audio_badge = 2132019555;
    public static final int like_state_liked = 2132019632;
    public static final int like_state_neutral = 2132019633;
    public static final int podcast_new_badge = 2132019864;
    public static final int redownload = 2132020028;
    /**
     * Although named like a measurement, status_bar_height is declared in R$string, so it
     * identifies a string resource and must be read with a string lookup.
     */
    public static final int status_bar_height = 2132020330;
    private R$string() {
    }
}
