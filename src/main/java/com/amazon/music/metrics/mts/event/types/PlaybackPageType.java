package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the source of track playback triggered by user.
 */
public enum PlaybackPageType implements MetricValueType {
    /**
     * The strings in parentheses are what gets reported and what fromValue matches. Renaming a
     * constant is harmless, but changing a string stops fromValue from recognising the old value.
     */
    ALBUM_DETAIL("albumDetail"),
    ALBUMS_LIST("albumsList"),
    ARTIST_DETAIL("artistDetail"),
    ARTISTS_LIST("artistsList"),
    AUTO_PLAY("autoPlay"),
    CLOUD_LIBRARY_SEARCH("cloudLibrarySearch"),
    EXTERNAL("external"),
    FORD_SYNC("fordSync"),
    GENRE_DETAIL("genreDetail"),
    GENRES_LIST("genresList"),
    GENRE_STATIONS_LIST("genreStationsList"),
    HOME_SCREEN_WIDGET("homeScreenWidget"),
    MOBILE_WEB("mobileWeb"),
    OFFLINE_LIBRARY_SEARCH("offlineLibrarySearch"),
    PLAYLIST_DETAIL("playlistDetail"),
    PLAYLISTS_LIST("playlistsList"),
    PRIME_BROWSE_ALBUMS_LIST("primeBrowseAlbumsList"),
    PRIME_BROWSE_ARTISTS_LIST("primeBrowseArtistsList"),
    PRIME_BROWSE_PLAYLISTS_LIST("primeBrowsePlaylistsList"),
    PRIME_BROWSE_SEARCH("primeBrowseSearch"),
    PRIME_BROWSE_SEARCH_ALBUMS("primeBrowseSearchAlbums"),
    PRIME_BROWSE_SEARCH_ARTISTS("primeBrowseSearchArtists"),
    PRIME_BROWSE_SEARCH_STATIONS("primeBrowseSearchStations"),
    PRIME_BROWSE_SEARCH_PLAYLISTS("primeBrowseSearchPlaylists"),
    PRIME_BROWSE_SEARCH_SONGS("primeBrowseSearchSongs"),
    PRIME_BROWSE_STATIONS_LIST("primeBrowseStationsList"),
    PRIME_BROWSE_SONGS_LIST("primeBrowseSongsList"),
    PRIME_PLAYLIST_DETAIL("primePlaylistDetail"),
    RECENTLY_PLAYED("recentlyPlayed"),
    SONGS_LIST("songsList"),
    STORE("store"),
    TRACK_DETAIL("trackDetail"),
    UNKNOWN("unknown"),
    /**
     * This value is not derived from the constant name; fromValue needs "stationFromAnything", and
     * "SFA" falls back to UNKNOWN.
     */
    SFA("stationFromAnything"),
    GOLDEN_PLAYLIST("goldenPlaylist"),
    MY_SOUNDTRACK("mySoundtrack"),
    CAR_MODE_PRESET_LIST("carModePresetList"),
    CAR_MODE_NOW_PLAYING("carModeNowPlaying"),
    CAR_MODE_PLAY_QUEUE("carModePlayQueue"),
    CAR_MODE_HOME("carModeHome"),
    CAR_MODE_DETAIL("carModeDetail"),
    CAR_MODE_PODCAST_EPISODE_LIST("carModePodcastEpisodeList"),
    /** User selects a “Recently Played” tile from the carousel in front page */
    MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED("myLibraryFrontPageRecentlyPlayed"),
    /** User selects an Auto created playlist tile from the carousel in front page */
    MY_LIBRARY_FRONT_PAGE_MADE_FOR_YOU("myLibraryFrontPageMdeForYou"),
    /** User clicks a media item from the browse homepage in native auto os device */
    AUTOMOTIVE_OS_BROWSE_HOME("automotiveOsBrowseHome"),
    /** User clicks a media item from the car mode browse search in native auto os device */
    CAR_MODE_BROWSE_SEARCH("carModeBrowseSearch"),
    /** User plays an item from a react native surface*/
    REACT_NATIVE("reactNative");

    private static final Logger logger = LoggerFactory.getLogger(PlaybackPageType.class.getSimpleName());
    private final String mMetricValue;

    PlaybackPageType(final String metricValue) {
        mMetricValue = metricValue;
    }

    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
    
    /**
     * Get the enum representation of String, case sensitively; falls back to {@link #UNKNOWN}.
     *
     * @param metricValueString metric value string representation.
     * @return enum representation of the string.
     */
    public static PlaybackPageType fromValue(String metricValueString) {
        // A null argument throws NullPointerException at equals rather than falling back to
        // UNKNOWN.
        for (PlaybackPageType e : PlaybackPageType.values()) {
            if (metricValueString.equals(e.getMetricValue())) {
                return e;
            }
        }
        // Any unmatched string, including a case variant such as "AlbumDetail", becomes UNKNOWN.
        // Callers cannot tell an unrecognised input from a genuine "unknown".
        PlaybackPageType defaultType = PlaybackPageType.UNKNOWN;
        logger.warn("Invalid playbackPageType " + metricValueString + ", default to " + defaultType);
        return defaultType;
    }
}
