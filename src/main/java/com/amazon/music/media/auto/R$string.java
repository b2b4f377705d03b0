/*
 * Holds the int identifiers of string resources for the automotive tabs, presets, library sections
 * and search result labels, as constants to pass to resource lookups such as getString.
 */
package com.amazon.music.media.auto;

public final class R$string {
    /**
     * Each field is set at its declaration from a literal, so it is a compile-time constant: code
     * that reads it has the value inlined when compiled, and it may be used as a switch case
     * label, unlike the drawable identifiers assigned in a static block.
     */
    public static final int dmusic_automotive_home_tab = 2132017754;
    public static final int dmusic_automotive_presets_album = 2132017763;
    public static final int dmusic_automotive_presets_my_presets = 2132017764;
    public static final int dmusic_automotive_presets_playlist = 2132017765;
    public static final int dmusic_automotive_presets_podcast = 2132017766;
    public static final int dmusic_automotive_presets_station = 2132017767;
    public static final int dmusic_automotive_presets_user_playlist = 2132017768;
    public static final int dmusic_automotive_see_more = 2132017772;
    public static final int dmusic_automotive_voice_search_unavailable_error_message = 2132017791;
    public static final int dmusic_media_browser_service_library_albums = 2132018455;
    public static final int dmusic_media_browser_service_library_artists = 2132018456;
    public static final int dmusic_media_browser_service_library_made_for_you = 2132018457;
    public static final int dmusic_media_browser_service_library_playlists = 2132018459;
    public static final int dmusic_media_browser_service_library_podcasts_you_follow = 2132018460;
    public static final int dmusic_media_browser_service_library_recently_played = 2132018461;
    public static final int dmusic_media_browser_service_library_songs = 2132018462;
    public static final int dmusic_media_browser_service_library_tab = 2132018463;
    public static final int dmusic_media_browser_service_podcasts_tab = 2132018465;
    public static final int dmusic_media_browser_service_root = 2132018466;
    public static final int dmusic_media_browser_service_search_album_by = 2132018467;
    public static final int dmusic_media_browser_service_search_artist = 2132018468;
    public static final int dmusic_media_browser_service_search_song_by = 2132018469;
    public static final int dmusic_media_browser_service_search_stations = 2132018470;
    public static final int dmusic_media_browser_service_search_top_hits = 2132018471;

    /**
     * Private so the holder is never instantiated; only the static fields are meant to be read.
     */
    private R$string() {}
}
