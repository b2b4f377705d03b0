/*
 * Turns store-service recommendation responses into this package's result types. fromResponse
 * walks a list of mixed recommendation blocks and gathers one item list per kind, plus one
 * RecommendationInfo per recognised block, into a single RecommendationResult. fromRecommendations
 * pulls the item list out of a single block. Both methods use RecommendationType.fromString on the
 * block's type string to choose the subclass to cast to, so that string must match the block's
 * runtime class.
 */
package com.amazon.music.recommendation;

import com.amazon.music.storeservice.model.AlbumRecommendations;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.amazon.music.storeservice.model.PlaylistRecommendations;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;
import com.amazon.music.storeservice.model.StationRecommendations;
import com.amazon.music.storeservice.model.TrackRecommendations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class RecommendationUtils {
    private static final Logger LOG = LoggerFactory.getLogger(RecommendationUtils.class.getSimpleName());

    /**
     * Iterating a null responses list throws NullPointerException; an empty list gives a result
     * whose four item lists are null and whose info list is empty.
     */
    static final RecommendationResult fromResponse(List<BaseRecommendations> responses) {
        List<RecommendationInfo> recommendationInfos = new ArrayList<RecommendationInfo>();

        // These stay null when no block of that kind appears, so RecommendationResult can receive
        // nulls.
        List<RecommendedTrackItem> recommendedTrackItems = null;
        List<RecommendedAlbumItem> recommendedAlbumItems = null;
        List<RecommendedPlaylistItem> recommendedPlaylistItems = null;
        List<RecommendedStationItem> recommendedStationItems = null;

        for(BaseRecommendations recommendationType : responses) {
            // A null from fromString means the type string was not recognised, and the block is
            // logged and skipped.
            RecommendationType type = RecommendationType.fromString(
                    recommendationType.getRecommendationType());

            if (type != null) {
                switch (type) {
                    case TRACK:
                        // The cast trusts the type string; a block whose string says TRACK but
                        // whose class differs throws ClassCastException and aborts the whole
                        // conversion.
                        TrackRecommendations trackRecommendations =
                                (TrackRecommendations)recommendationType;

                        // Assignment rather than appending: if two TRACK blocks arrive, the later
                        // block's tracks replace the earlier ones. Both blocks still add an info
                        // entry, so for blocks TRACK, ALBUM, TRACK the info list has three entries
                        // but only the second TRACK block's items survive.
                        recommendedTrackItems = trackRecommendations.getTracks();

                        // The info list keeps response order and has one entry per recognised
                        // block, carrying its kind, widget id and content info.
                        recommendationInfos.add(new RecommendationInfo(RecommendationType.TRACK,
                                trackRecommendations.getWidgetId(),
                                trackRecommendations.getContentInfo())
                        );

                        break;
                    case ALBUM:
                        AlbumRecommendations albumRecommendations =
                                (AlbumRecommendations)recommendationType;

                        recommendedAlbumItems = albumRecommendations.getAlbums();

                        recommendationInfos.add(new RecommendationInfo(RecommendationType.ALBUM,
                                albumRecommendations.getWidgetId(),
                                albumRecommendations.getContentInfo())
                        );

                        break;
                    case PLAYLIST:
                        PlaylistRecommendations playlistRecommendations =
                                (PlaylistRecommendations)recommendationType;

                        recommendedPlaylistItems = playlistRecommendations.getPlaylists();

                        recommendationInfos.add(new RecommendationInfo(RecommendationType.PLAYLIST,
                                playlistRecommendations.getWidgetId(),
                                playlistRecommendations.getContentInfo())
                        );

                        break;
                    case STATION:
                        StationRecommendations stationRecommendations =
                                (StationRecommendations)recommendationType;

                        recommendedStationItems = stationRecommendations.getStations();

                        recommendationInfos.add(new RecommendationInfo(RecommendationType.STATION,
                                stationRecommendations.getWidgetId(),
                                stationRecommendations.getContentInfo())
                        );

                        break;
                    // Reached only for an enum constant without a case above; that block is logged
                    // and dropped without failing the call.
                    default:
                        LOG.error("Recommendation type not recognised. Type: " + type);
                        break;
                }
            } else {
                LOG.error("Recommendation type is null.");
            }
        }

        // The item lists are passed exactly as the blocks returned them, with no copying or null
        // replacement here.
        return new RecommendationResult(recommendedTrackItems,
                recommendedAlbumItems,
                recommendedPlaylistItems,
                recommendedStationItems,
                recommendationInfos);
    }

    /**
     * The caller picks T, and the cast is unchecked, so choosing a T that does not match the
     * block's kind fails only later, when an element is read as T.
     */
    static final <T> List<T> fromRecommendations(BaseRecommendations recommendation) {
        RecommendationType type = RecommendationType.fromString(
                recommendation.getRecommendationType());

        if(type != null) {
            switch (type) {
                case TRACK:
                    TrackRecommendations musicRecommendationsTrack = (TrackRecommendations) recommendation;
                    // The cast trusts the type string, as in fromResponse; a mismatched class
                    // throws ClassCastException here.
                    return (List<T>) musicRecommendationsTrack.getTracks();
                case ALBUM:
                    AlbumRecommendations musicRecommendationsAlbum = (AlbumRecommendations) recommendation;
                    return (List<T>) musicRecommendationsAlbum.getAlbums();
                case PLAYLIST:
                    PlaylistRecommendations musicRecommendationsPlaylist = (PlaylistRecommendations) recommendation;
                    return (List<T>) musicRecommendationsPlaylist.getPlaylists();
                case STATION:
                    StationRecommendations musicRecommendationsStation = (StationRecommendations) recommendation;
                    return (List<T>) musicRecommendationsStation.getStations();
            }
        }

        // Null or unrecognised types fall through to an immutable empty list rather than null.
        return Collections.emptyList();
    }
}
