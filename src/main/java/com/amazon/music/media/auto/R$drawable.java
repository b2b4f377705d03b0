/*
 * Holds the int identifiers of drawable resources, such as navigation tab icons and icons for each
 * kind of media browser item, as static constants that callers pass to resource lookups.
 */
package com.amazon.music.media.auto;

public final class R$drawable {
    public static final int ic_auto_media;
    public static final int ic_by_car;
    public static final int ic_navigation_home;
    public static final int ic_navigation_mymusic;
    public static final int ic_navigation_podcasts;
    public static final int ic_other_album_media_browser;
    public static final int ic_other_artist_media_browser;
    public static final int ic_other_fire_media_browser;
    public static final int ic_other_playlist_media_browser;
    public static final int ic_other_podcast_episode_media_browser;
    public static final int ic_other_podcast_media_browser;
    public static final int ic_other_song_media_browser;
    public static final int ic_other_time_media_browser;
    public static final int ic_see_more_tile;

    static {
        // The fields get their values here and not at declaration, so they are not compile-time
        // constants: callers read them at run time instead of inlining the numbers, and they
        // cannot serve as switch case labels.
        ic_auto_media = 2131231345;
        ic_by_car = 2131231356;
        ic_navigation_home = 2131231619;
        ic_navigation_mymusic = 2131231620;
        ic_navigation_podcasts = 2131231621;
        ic_other_album_media_browser = 2131231645;
        ic_other_artist_media_browser = 2131231648;
        ic_other_fire_media_browser = 2131231665;
        ic_other_playlist_media_browser = 2131231669;
        ic_other_podcast_episode_media_browser = 2131231670;
        ic_other_podcast_media_browser = 2131231671;
        ic_other_song_media_browser = 2131231673;
        ic_other_time_media_browser = 2131231680;
        ic_see_more_tile = 2131231784;
    }
    /**
     * Private so the holder is never instantiated.
     */
    private R$drawable() {}
}
