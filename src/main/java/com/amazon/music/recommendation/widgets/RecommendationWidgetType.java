/*
 * Maps a recommendation type, or a store recommendation response, to the widget category that
 * decides how its items are read; anything unmapped becomes UNKNOWN.
 */
package com.amazon.music.recommendation.widgets;

import com.amazon.music.recommendation.RecommendationType;
import com.amazon.music.storeservice.model.BaseRecommendations;

public enum RecommendationWidgetType {
    STATIONS, PLAYLISTS, ALBUMS, ALBUMS_UPSELL, TRACKS, UNKNOWN;

    public static RecommendationWidgetType fromRecommendationType(RecommendationType recommendationType) {
        // A null type yields UNKNOWN instead of the NullPointerException a switch on null would
        // throw.
        if (recommendationType == null) {
            return UNKNOWN;
        }
        switch (recommendationType) {
            case STATION:
                return STATIONS;
            case PLAYLIST:
                return PLAYLISTS;
            case ALBUM:
                return ALBUMS;
            case TRACK:
                return TRACKS;
        }
        // RecommendationType constants without a case above fall through to here.
        return UNKNOWN;
    }

    public static RecommendationWidgetType fromRecommendation(BaseRecommendations recommendation) {
        return fromRecommendationType(RecommendationType.fromString(recommendation.getRecommendationType()));
    }
}
