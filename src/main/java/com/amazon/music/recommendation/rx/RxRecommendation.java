package com.amazon.music.recommendation.rx;

import com.amazon.music.pager.Pager;
import com.amazon.music.recommendation.BrowseRequest;
import com.amazon.music.recommendation.Recommendation;
import com.amazon.music.recommendation.RecommendationException;
import com.amazon.music.recommendation.RecommendationRequestPageOptions;
import com.amazon.music.recommendation.RecommendationResult;
import com.amazon.music.recommendation.SimilarityRequest;
import com.amazon.music.recommendation.widgets.BrowseWidgetRequest;
import com.amazon.music.recommendation.widgets.RecommendationWidgetResult;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;

import java.util.List;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx enabled version of Recommendation API
 */
public final class RxRecommendation {

    /**
     * Every method delegates to this instance. The Observable variants just defer its blocking
     * call until subscription.
     */
    private final Recommendation recommendation;

    public RxRecommendation(Recommendation recommendation) {
        Validate.notNull(recommendation, "recommendation can't be null");
        this.recommendation = recommendation;
    }

    /**
     * Returns the result of a browse request.
     *
     * @param browseRequest Browse recommendation request parameters encapsulated in a BrowseWidgetRequest
     *                      object.
     * @return An observable emitting the RecommendationWidgetResult, or a RecommendationException
     *         if an error occurred.
     */
    public Observable<RecommendationWidgetResult> getBrowseRecommendationWidgetsResult(
            final BrowseWidgetRequest browseRequest
    ) {
        // The blocking call runs when someone subscribes, on the subscribing thread. Nothing here
        // switches threads, so callers wanting background work must choose a scheduler themselves.
        // Each subscription issues a new request and emits at most one result; nothing is cached
        // between subscribers.
        return Observable.create(new Observable.OnSubscribe<RecommendationWidgetResult>() {
            @Override
            public void call(Subscriber<? super RecommendationWidgetResult> subscriber) {
                try {
                    // Only RecommendationException is caught and passed to onError. Any other
                    // exception thrown by the call escapes this method and is left to RxJava's
                    // subscribe handling.
                    subscriber.onNext(recommendation
                            .getBrowseRecommendationWidgetsResult(browseRequest));
                } catch (RecommendationException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returns the result of a similarity request.
     *
     * @param similarityRequest Similarity recommendation request parameters encapsulated in a
     *                          SimilarityRequest object.
     * @return An observable emitting the RecommendationResult, or a RecommendationException
     *         if an error occurred.
     */
    public Observable<RecommendationResult> getSimilarityRecommendationResult(
            final SimilarityRequest similarityRequest
    ) {
        // Same pattern as the browse variant: deferred until subscription, runs on the subscribing
        // thread, and re-requests for each subscriber.
        return Observable.create(new Observable.OnSubscribe<RecommendationResult>() {
            @Override
            public void call(Subscriber<? super RecommendationResult> subscriber) {
                try {
                    subscriber.onNext(recommendation
                            .getSimilarityRecommendationResult(similarityRequest));
                } catch (RecommendationException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Lazily gets the recommended result for browse request as a {@link Pager} of
     * {@link RecommendedAlbumItem}.
     *
     * @param browseRequest Browse recommendation request parameters encapsulated in a
     *                      {@link BrowseRequest} object.
     * @param options browse page request parameter encapsulated in a
     *                {@link RecommendationRequestPageOptions} object.
     *
     * @return the pager.
     */
    public Pager<List<RecommendedAlbumItem>> getBrowseAlbums(
            BrowseRequest browseRequest,
            RecommendationRequestPageOptions options
    ) {
        // The pager is returned as is, without an Observable wrapper. Pages load lazily as the
        // pager is advanced, not when this method is called.
        return recommendation.getBrowseAlbums(browseRequest, options);
    }

    /**
     * Lazily gets the recommended result for browse request as a {@link Pager} of {@link RecommendedTrackItem}
     *
     * @param browseRequest Browse recommendation request parameters encapsulated in a
     *                      {@link BrowseRequest} object.
     * @param options browse page request parameter encapsulated in a
     *                {@link RecommendationRequestPageOptions} object.
     *
     * @return the pager.
     */
    public Pager<List<RecommendedTrackItem>> getBrowseTracks(
            BrowseRequest browseRequest,
            RecommendationRequestPageOptions options
    ) {
        return recommendation.getBrowseTracks(browseRequest, options);
    }

    /**
     * Lazily gets the recommended result for browse request as a {@link Pager} of {@link RecommendedPlaylistItem}
     *
     * @param browseRequest Browse recommendation request parameters encapsulated in a
     *                      {@link BrowseRequest} object.
     * @param options browse page request parameter encapsulated in a
     *                {@link RecommendationRequestPageOptions} object.
     *
     * @return the pager.
     */
    public Pager<List<RecommendedPlaylistItem>> getBrowsePlaylists(
            BrowseRequest browseRequest,
            RecommendationRequestPageOptions options
    ) {
        return recommendation.getBrowsePlaylists(browseRequest, options);
    }

    /**
     * Lazily gets the recommended result for browse request as a {@link Pager} of
     * {@link RecommendedStationItem}
     *
     * @param browseRequest Browse recommendation request parameters encapsulated in a
     *                      {@link BrowseRequest} object.
     * @param options browse page request parameter encapsulated in a
     *                {@link RecommendationRequestPageOptions} object.
     * @return the pager.
     */
    public Pager<List<RecommendedStationItem>> getBrowseStations(
            BrowseRequest browseRequest,
            RecommendationRequestPageOptions options
    ) {
        return recommendation.getBrowseStations(browseRequest, options);
    }

    /**
     * Lazily gets the recommended result for similarity request as a {@link Pager} of {@link RecommendedAlbumItem}.
     *
     * @param similarityRequest Similarity recommendation request parameters encapsulated in a
     *                          {@link SimilarityRequest} object.
     * @return the pager.
     */
    public Pager<List<RecommendedAlbumItem>> getSimilarityAlbums(
            SimilarityRequest similarityRequest
    ) {
        // Unlike the browse pagers, no page options are passed here. The similarity pagers get
        // everything they need from the SimilarityRequest, including itemsCount as the per-widget
        // size.
        return recommendation.getSimilarityAlbums(similarityRequest);
    }

    /**
     * Lazily gets the recommended result for similarity request as a {@link Pager} of {@link RecommendedTrackItem}
     *
     * @param similarityRequest Similarity recommendation request parameters encapsulated in a
     *                          {@link SimilarityRequest} object.
     * @return the pager.
     */
    public Pager<List<RecommendedTrackItem>> getSimilarityTracks(
            SimilarityRequest similarityRequest
    ) {
        return recommendation.getSimilarityTracks(similarityRequest);
    }

    /**
     * Lazily gets the recommended result for similarity request as a {@link Pager} of {@link RecommendedPlaylistItem}.
     *
     * @param similarityRequest Similarity recommendation request parameters encapsulated in a
     *                          {@link SimilarityRequest} object.
     * @return the pager.
     */
    public Pager<List<RecommendedPlaylistItem>> getSimilarityPlaylists(
            SimilarityRequest similarityRequest
    ) {
        return recommendation.getSimilarityPlaylists(similarityRequest);
    }

    /**
     * Lazily gets the recommended result for similarity request as a {@link Pager} of {@link RecommendedStationItem}.
     *
     * @param similarityRequest Similarity recommendation request parameters encapsulated in a
     *                          {@link SimilarityRequest} object.
     *
     * @return the pager.
     */
    public Pager<List<RecommendedStationItem>> getSimilarityStations(
            SimilarityRequest similarityRequest
    ) {
        return recommendation.getSimilarityStations(similarityRequest);
    }
}
