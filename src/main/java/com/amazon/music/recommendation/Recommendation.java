package com.amazon.music.recommendation;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.pager.Pager;
import com.amazon.music.recommendation.widgets.BrowseWidgetRequest;
import com.amazon.music.recommendation.widgets.RecommendationWidgetResult;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Routes browse requests to the browse provider and similarity requests to the similarity
 * provider. All providers share one service, locale, marketplace and territory.
 */
public class Recommendation {

    private final BrowseRecommendationProvider browseProvider;
    private final RecommendationProvider similarityProvider;
    private final RecommendationProvider sourceAsinsProvider;

    public Recommendation(final RecommendationService service, final String musicTerritory, final Locale locale) {
        this(service, null, musicTerritory, locale);
    }

    public Recommendation(final RecommendationService service,
                          final Marketplace marketplace,
                          final String musicTerritory,
                          final Locale locale) {
        // service and locale must be non-null. Validate throws NullPointerException otherwise.
        Validate.notNull(service, "service can't be null");
        Validate.notNull(locale, "locale  can't be null");
        // At least one location is required. An empty territory counts as missing, matching the
        // providers' fallback to marketplace.
        if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
            throw new NullPointerException("Either marketplace or musicTerritory can't be null.");
        }
        browseProvider = new BrowseRecommendationProvider(service, locale, marketplace, musicTerritory);
        similarityProvider = new SimilarityRecommendationProvider(service, locale, marketplace, musicTerritory);
        sourceAsinsProvider = new BrowseRecommendationsBySourceAsinsProvider(service, locale, marketplace, musicTerritory);
    }

    /**
     * Get browse recommendation widgets by calling the Hermes service
     *
     * @param request widget request
     * @return {@link RecommendationWidgetResult} containing the requested widgets
     * @throws RecommendationException throw an exception if any error occurs during the request process
     */
    public RecommendationWidgetResult getBrowseRecommendationWidgetsResult(final BrowseWidgetRequest request) throws RecommendationException {
        // Returns every widget in the response, not a single type, and fetches only one page.
        return getRecommendationWidgetResult(browseProvider, request);
    }

    /**
     * Get similarity recommendations for given request by calling the Hermes service
     *
     * @param request similarity request
     * @return {@link RecommendationResult} containing the requested recommendations
     * @throws RecommendationException throw an exception if there are any errors during processing requesting for or parsing recommendations.
     */
    public RecommendationResult getSimilarityRecommendationResult(final SimilarityRequest request) throws RecommendationException {
        return getRecommendationResult(similarityProvider, request);
    }

    /**
     * Get a {@link Pager} of track recommendations for given request.
     * This pager will automatically load next page of tracks as long as they
     * are available while iterating using {@link Pager#next()} method.
     *
     * @param request browse request
     * @return {@link Pager} of {@link RecommendedTrackItem}
     */
    public Pager<List<RecommendedTrackItem>> getBrowseTracks(final BrowseRequest request,
                                                             final RecommendationRequestPageOptions options) {
        // Browse pagers take page options. Only the stations variant accepts null options; the
        // others pass options straight to the iterator, whose constructor reads them and so throws
        // NullPointerException on null.
        return getTracks(browseProvider, request,  options);
    }

    /**
     * Get a {@link Pager} of track recommendations for given request.
     * This pager will automatically load next page of tracks as long as they
     * are available while iterating using {@link Pager#next()} method.
     * @param request similarity request
     * @return {@link Pager} of {@link RecommendedTrackItem}
     */
    public Pager<List<RecommendedTrackItem>> getSimilarityTracks(final RecommendationRequest request) {
        // Similarity pagers take no options, so they always start with an initial request: token
        // -1 and no widget id.
        return getTracks(similarityProvider, request);
    }

    /**
     * Get a {@link Pager} of album recommendations for given request.
     * This pager will automatically load next page of albums as long as they
     * are available while iterating using {@link Pager#next()} method.
     *
     * @param request browse request
     * @return {@link Pager} of {@link RecommendedAlbumItem}
     */
    public Pager<List<RecommendedAlbumItem>> getBrowseAlbums(final BrowseRequest request,
                                                             final RecommendationRequestPageOptions options) {
        return getAlbums(browseProvider, request, options);
    }

    /**
     * Get a {@link Pager} of albums recommendations for given request.
     * This pager will automatically load next page of albums as long as they
     * are available while iterating using {@link Pager#next()} method.
     * @param request similarity request
     * @return {@link Pager} of {@link RecommendedAlbumItem}
     */
    public Pager<List<RecommendedAlbumItem>> getSimilarityAlbums(final RecommendationRequest request) {
        return getAlbums(similarityProvider, request);
    }

    /**
     * Get a {@link Pager} of playlist recommendations for given request.
     * This pager will automatically load next page of playlists as long as they
     * are available while iterating using {@link Pager#next()} method.
     *
     * @param request browse request
     * @return {@link Pager} of {@link RecommendedPlaylistItem}
     */
    public Pager<List<RecommendedPlaylistItem>> getBrowsePlaylists(final BrowseRequest request, final RecommendationRequestPageOptions options) {
        return getPlaylists(browseProvider, request, options);
    }

    /**
     * Get a {@link Pager} of playlists recommendations for a given request.
     * This pager will automatically load next page of playlists as long as they
     * are available while iterating using {@link Pager#next()} method.
     * @param request similarity request
     * @return {@link Pager} of {@link RecommendedPlaylistItem}
     */
    public Pager<List<RecommendedPlaylistItem>> getSimilarityPlaylists(final RecommendationRequest request) {
        return getPlaylists(similarityProvider, request);
    }

    /**
     * Get a {@link Pager} of station recommendations for given request.
     * This pager will automatically load next page of stations as long as they
     * are available while iterating using {@link Pager#next()} method.
     *
     * @param request browse request
     * @return {@link Pager} of {@link RecommendedStationItem}
     */
    public Pager<List<RecommendedStationItem>> getBrowseStations(final BrowseRequest request,
                                                                 final RecommendationRequestPageOptions options) {
        return getStations(browseProvider, request, options);
    }

    /**
     * Get a {@link Pager} of stations recommendations for a given request
     * This pager will automatically load next page of stations as long as they
     * are available while iterating using {@link Pager#next()} method.
     * @param request similarity request
     * @return {@link Pager} of {@link RecommendedStationItem}
     */
    public Pager<List<RecommendedStationItem>> getSimilarityStations(final RecommendationRequest request) {
        return getStations(similarityProvider, request);
    }

    private RecommendationWidgetResult getRecommendationWidgetResult(final BrowseRecommendationProvider provider,
                                                                     final BrowseWidgetRequest request) throws RecommendationException {
        // A null request is rejected with NullPointerException before any network call is made.
        Validate.notNull(request, "request can't be null");
        try {
            // Any VolleyError is wrapped, so callers only handle the checked
            // RecommendationException, whose reason separates network from processing failures.
            return new RecommendationWidgetResult(provider.getRecommendations(request));
        } catch (VolleyError e) {
            throw new RecommendationException(e);
        }
    }

    private RecommendationResult getRecommendationResult(final RecommendationProvider provider,
                                                         final RecommendationRequest request) throws RecommendationException {
        Validate.notNull(request, "request can't be null");
        try {
            // The raw widget list from the provider is passed to RecommendationUtils.fromResponse
            // unchanged.
            return RecommendationUtils.fromResponse(provider.getRecommendations(request));
        } catch (VolleyError e) {
            throw new RecommendationException(e);
        }
    }

    private Pager<List<RecommendedTrackItem>> getTracks(final RecommendationProvider provider,
                                                        final RecommendationRequest request) {
        Validate.notNull(request, "request can't be null");
        // No options: the iterator starts at token -1 with a null widget id, so the first fetch is
        // an initial request with no widget-token map.
        return Pager.create(new RecommendationPagerIterator<RecommendedTrackItem>(provider, request, RecommendationType.TRACK))
                .replay()
                .<List<RecommendedTrackItem>>build();
    }

    private Pager<List<RecommendedTrackItem>> getTracks(RecommendationProvider provider,
                                                        RecommendationRequest request,
                                                        RecommendationRequestPageOptions options) {
        Validate.notNull(request, "request can't be null");
        // With options, the first fetch already carries the options' widget id and token. The
        // options constructor rejects negative tokens, so this fetch never counts as initial.
        return Pager.create(new RecommendationPagerIterator<RecommendedTrackItem>(provider, request, RecommendationType.TRACK, options))
                .replay()
                .<List<RecommendedTrackItem>>build();
    }

    private Pager<List<RecommendedAlbumItem>> getAlbums(final RecommendationProvider provider,
                                                        final RecommendationRequest request) {
        Validate.notNull(request, "request can't be null");
        return Pager.create(new RecommendationPagerIterator<RecommendedAlbumItem>(provider, request, RecommendationType.ALBUM))
                .replay()
                .<List<RecommendedAlbumItem>>build();
    }

    private Pager<List<RecommendedAlbumItem>> getAlbums(final RecommendationProvider provider,
                                                        final RecommendationRequest request,
                                                        final RecommendationRequestPageOptions options) {
        Validate.notNull(request, "request can't be null");
        return Pager.create(new RecommendationPagerIterator<RecommendedAlbumItem>(provider, request, RecommendationType.ALBUM, options))
                .replay()
                .<List<RecommendedAlbumItem>>build();
    }

    private Pager<List<RecommendedPlaylistItem>> getPlaylists(final RecommendationProvider provider,
                                                              final RecommendationRequest request) {
        Validate.notNull(request, "request can't be null");
        return Pager.create(new RecommendationPagerIterator<RecommendedPlaylistItem>(provider, request, RecommendationType.PLAYLIST))
                .replay()
                .<List<RecommendedPlaylistItem>>build();
    }

    private Pager<List<RecommendedPlaylistItem>> getPlaylists(final RecommendationProvider provider,
                                                              final RecommendationRequest request,
                                                              final RecommendationRequestPageOptions options) {
        Validate.notNull(request, "request can't be null");
        return Pager.create(new RecommendationPagerIterator<RecommendedPlaylistItem>(provider, request, RecommendationType.PLAYLIST, options))
                .replay()
                .<List<RecommendedPlaylistItem>>build();
    }

    private Pager<List<RecommendedStationItem>> getStations(final RecommendationProvider provider,
                                                            final RecommendationRequest request) {
        Validate.notNull(request, "request can't be null");
        return Pager.create(new RecommendationPagerIterator<RecommendedStationItem>(provider, request, RecommendationType.STATION))
                .replay()
                .<List<RecommendedStationItem>>build();
    }

    private Pager<List<RecommendedStationItem>> getStations(final RecommendationProvider provider,
                                                            final RecommendationRequest request,
                                                            final RecommendationRequestPageOptions options) {
        Validate.notNull(request, "request can't be null");
        // Null options fall back to the plain constructor here, so getBrowseStations tolerates
        // null options where the other browse pagers do not.
        final RecommendationPagerIterator<RecommendedStationItem> iterator = options != null
                ? new RecommendationPagerIterator<RecommendedStationItem>(provider, request, RecommendationType.STATION, options)
                : new RecommendationPagerIterator<RecommendedStationItem>(provider, request, RecommendationType.STATION);
        return Pager.create(iterator)
                .replay()
                .<List<RecommendedStationItem>>build();
    }

}
