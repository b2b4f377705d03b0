/*
 * Converts a list of store-service recommendation responses into typed RecommendationWidget
 * objects once, at construction, and keeps the result for getRecommendations. Each response's type
 * string is resolved through RecommendationWidgetType, and the switch picks the matching response
 * subclass and reads its item list. A RecommendationInfo is built for each widget from the
 * recommendation type, the widget id and the response's content info. Responses whose type
 * resolves to UNKNOWN are dropped, so the output can be shorter than the input.
 */
package com.amazon.music.recommendation.widgets;

import com.amazon.music.recommendation.RecommendationInfo;
import com.amazon.music.recommendation.RecommendationType;
import com.amazon.music.storeservice.model.AlbumRecommendations;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.amazon.music.storeservice.model.PlaylistRecommendations;
import com.amazon.music.storeservice.model.StationRecommendations;
import com.amazon.music.storeservice.model.TrackRecommendations;

import java.util.ArrayList;
import java.util.List;

public class RecommendationWidgetResult {
    private List<RecommendationWidget> recommendations;

    /**
     * The input list must not be null, because its size is read during conversion; an empty list
     * gives an empty widget list.
     */
    public RecommendationWidgetResult(List<BaseRecommendations> baseRecommendationsList) {
        this.recommendations = asRecommendationWidgets(baseRecommendationsList);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<RecommendationWidget> asRecommendationWidgets(List<BaseRecommendations> baseRecommendationsList) {
        // Presized to the input count, which is an upper bound since unhandled responses are
        // skipped.
        List<RecommendationWidget> widgets = new ArrayList<>(baseRecommendationsList.size());
        for (BaseRecommendations baseRecommendations : baseRecommendationsList) {
            RecommendationWidget<?> widget = asRecommendationWidget(baseRecommendations);
            // A null widget marks a response with no handled type; it is left out rather than
            // stored.
            if (widget != null) {
                widgets.add(widget);
            }
        }
        return widgets;
    }

    /**
     * Returns null for any widget type the switch does not handle, which tells the caller to skip
     * that response. Each cast assumes the response's class agrees with its type string; a
     * mismatch throws ClassCastException.
     */
    private RecommendationWidget<?> asRecommendationWidget(BaseRecommendations baseRecommendations) {
        String widgetId = baseRecommendations.getWidgetId();
        // Resolved on its own because RecommendationInfo keeps the RecommendationType itself,
        // while widgetType only chooses the branch.
        RecommendationType recommendationType = RecommendationType.fromString(baseRecommendations.getRecommendationType());
        RecommendationWidgetType widgetType = RecommendationWidgetType.fromRecommendation(baseRecommendations);
        switch (widgetType) {
            case TRACKS:
                TrackRecommendations trackRecommendations = (TrackRecommendations) baseRecommendations;
                return new RecommendationWidget<>(
                        widgetId,
                        widgetType,
                        trackRecommendations.getTracks(),
                        new RecommendationInfo(recommendationType, widgetId, trackRecommendations.getContentInfo()));
            case ALBUMS:
            // Both constants share one branch: the response is read as AlbumRecommendations and
            // the widget keeps its own widgetType.
            case ALBUMS_UPSELL:
                AlbumRecommendations albumRecommendations = (AlbumRecommendations) baseRecommendations;
                return new RecommendationWidget<>(
                        widgetId,
                        widgetType,
                        albumRecommendations.getAlbums(),
                        new RecommendationInfo(recommendationType, widgetId, albumRecommendations.getContentInfo()));
            case PLAYLISTS:
                PlaylistRecommendations playlistRecommendations = (PlaylistRecommendations) baseRecommendations;
                return new RecommendationWidget<>(
                        widgetId,
                        widgetType,
                        playlistRecommendations.getPlaylists(),
                        new RecommendationInfo(recommendationType, widgetId, playlistRecommendations.getContentInfo()));
            case STATIONS:
                StationRecommendations stationRecommendations = (StationRecommendations) baseRecommendations;
                return new RecommendationWidget<>(
                        widgetId,
                        widgetType,
                        stationRecommendations.getStations(),
                        new RecommendationInfo(recommendationType, widgetId, stationRecommendations.getContentInfo()));
            default:
                return null;
        }
    }

    /**
     * Returns the list built in the constructor, not a copy, so a caller's changes show in later
     * calls.
     */
    public List<RecommendationWidget> getRecommendations() {
        return recommendations;
    }
}
