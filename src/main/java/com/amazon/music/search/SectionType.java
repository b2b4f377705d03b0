/*
 * Lists the kinds of section a search page can show, and maps a response label to its section.
 * SPELL_CORRECTION_SECTION has no label and is added by SearchResult directly.
 */
package com.amazon.music.search;

public enum SectionType {
    SPELL_CORRECTION_SECTION,
    TOP_HIT_SECTION,
    ARTISTS_SECTION,
    ALBUMS_SECTION,
    TRACKS_SECTION,
    STATIONS_SECTION,
    PLAYLISTS_SECTION,
    SOCCER_SECTION,
    VIDEO_SECTION,
    COMMUNITY_PLAYLIST_SECTION,
    VIDEO_PLAYLIST_SECTION,
    PODCAST_SHOW_SECTION,
    PODCAST_EPISODE_SECTION,
    LIVE_EVENT_SECTION;

    /**
     * Compares the label against each request builder's label in turn and returns the first match,
     * so if two builders produced the same label the earlier check would win. A label not listed
     * returns null; SearchResult calls this only for labels in its known set, which holds the same
     * thirteen labels.
     */
    static SectionType fromResultLabel(String resultLabel) {
        if (CommunityPlaylistSearchRequest.Builder.getResultLabel(ResultType.Community).equals(resultLabel)) {
            return COMMUNITY_PLAYLIST_SECTION;
        }
        if (AlbumSearchRequest.Builder.getResultLabel(ResultType.Catalog).equals(resultLabel)) {
            return ALBUMS_SECTION;
        }
        if (ArtistSearchRequest.Builder.getResultLabel(ResultType.Catalog).equals(resultLabel)) {
            return ARTISTS_SECTION;
        }
        if (PlaylistSearchRequest.Builder.getResultLabel(ResultType.Catalog).equals(resultLabel)) {
            return PLAYLISTS_SECTION;
        }
        if (SportsSearchRequest.Builder.getResultLabel().equals(resultLabel)) {
            return SOCCER_SECTION;
        }
        if (StationSearchRequest.Builder.getResultLabel().equals(resultLabel)) {
            return STATIONS_SECTION;
        }
        if (TrackSearchRequest.Builder.getResultLabel(ResultType.Catalog).equals(resultLabel)) {
            return TRACKS_SECTION;
        }
        if (TopHitsSearchRequest.Builder.getResultLabel().equals(resultLabel)) {
            return TOP_HIT_SECTION;
        }
        if (VideoSearchRequest.Builder.getResultLabel(ResultType.Catalog).equals(resultLabel)) {
            return VIDEO_SECTION;
        }
        if (VideoPlaylistSearchRequest.Builder.getResultLabel(ResultType.Catalog).equals(resultLabel)) {
            return VIDEO_PLAYLIST_SECTION;
        }
        if (PodcastShowSearchRequest.Builder.getResultLabel(ResultType.Podcast_Catalog).equals(resultLabel)) {
            return PODCAST_SHOW_SECTION;
        }
        if (PodcastEpisodeSearchRequest.Builder.getResultLabel(ResultType.Podcast_Catalog).equals(resultLabel)) {
            return PODCAST_EPISODE_SECTION;
        }
        if (LiveEventSearchRequest.Builder.getResultLabel().equals(resultLabel)) {
            return LIVE_EVENT_SECTION;
        }
        return null;
    }
}
