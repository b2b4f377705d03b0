package com.amazon.music.recommendation;

import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;

import java.util.Collections;
import java.util.List;

/**
 * Item lists are never null and cannot be modified. recommendationInfos is kept exactly as passed
 * in.
 */
public final class RecommendationResult {

    private final List<RecommendedTrackItem> tracks;
    private final List<RecommendedAlbumItem> albums;
    private final List<RecommendedPlaylistItem> playlists;
    private final List<RecommendedStationItem> stations;
    private List<RecommendationInfo> recommendationInfos;

    public RecommendationResult(final List<RecommendedTrackItem> tracks,
                                final List<RecommendedAlbumItem> albums,
                                final List<RecommendedPlaylistItem> playlists,
                                final List<RecommendedStationItem> stations,
                                final List<RecommendationInfo> recommendationInfos) {
        this.tracks = validateIntegrity(tracks);
        this.albums = validateIntegrity(albums);
        this.playlists = validateIntegrity(playlists);
        this.stations = validateIntegrity(stations);
        // Stored without checks or wrapping: this value may be null and stays modifiable, unlike
        // the four item lists.
        this.recommendationInfos = recommendationInfos;
    }

    /**
     * Recommended track items.
     *
     * @return unmodifiable {@link List} of {@link RecommendedTrackItem}
     */
    public List<RecommendedTrackItem> getTracks() {
        return tracks;
    }

    /**
     * Recommended album items.
     *
     * @return unmodifiable {@link List} of {@link RecommendedAlbumItem}
     */
    public List<RecommendedAlbumItem> getAlbums() {
        return albums;
    }

    /**
     * Recommended playlist items.
     *
     * @return unmodifiable {@link List} of {@link RecommendedPlaylistItem}
     */
    public List<RecommendedPlaylistItem> getPlaylists() {
        return playlists;
    }

    /**
     * Recommended station item.
     *
     * @return unmodifiable {@link List} of {@link RecommendedStationItem}
     */
    public List<RecommendedStationItem> getStations() {
        return stations;
    }

    /**
     * Return a list of {@link RecommendationInfo}
     * @return {@link List} of {@link RecommendationInfo}
     */
    public List<RecommendationInfo> getRecommendationInfos() {
        return recommendationInfos;
    }

    /**
     * Null becomes an empty list, so the item getters never return null. A non-null list is
     * wrapped rather than copied, so later changes to the caller's list show through.
     */
    private <T> List<T> validateIntegrity(final List<T> list) {
        return list != null ? Collections.unmodifiableList(list) : Collections.<T>emptyList();
    }

}
