/*
 * Both methods build the same SDK request from the SimilarityRequest. The page method also adds a
 * widget-to-token map unless the page request looks like a first page. The result is sent through
 * the recommendation service, and only its recommendations list is returned. The territory or
 * marketplace, and the locale, are fixed per instance, while counts, content, device and the
 * explicit filter come from each request.
 */
package com.amazon.music.recommendation;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsRequest;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Browse recommendations seeded by source ASINs: the ASIN of a SimilarityRequest is the one
 * source. Any other request kind throws ClassCastException.
 */
class BrowseRecommendationsBySourceAsinsProvider implements RecommendationProvider {

    private final RecommendationService service;
    private final Locale locale;
    private final Marketplace marketplace;
    private final String musicTerritory;

    BrowseRecommendationsBySourceAsinsProvider(final RecommendationService service,
                                               final Locale locale,
                                               final Marketplace marketplace,
                                               final String musicTerritory) {
        this.service = service;
        this.locale = locale;
        this.marketplace = marketplace;
        this.musicTerritory = musicTerritory;
    }

    @Override
    public List<BaseRecommendations> getRecommendations(final RecommendationRequest request) throws VolleyError {
        // The cast throws ClassCastException before any service call if the request is not a
        // SimilarityRequest.
        return service.getBrowseRecommendationsBySourceAsins(createRequest((SimilarityRequest) request)).getRecommendations();
    }

    @Override
    public List<BaseRecommendations> getRecommendationsPage(final RecommendationPageRequest request) throws VolleyError {
        final GetBrowseRecommendationsBySourceAsinsRequest sdkRequest = createRequest((SimilarityRequest) request.getRequest());
        final int nextPageToken = request.getNextPageToken();
        final String widgetId = request.getWidgetId();
        // As in the other providers, only a negative token with no widget id is the first page.
        if (!(nextPageToken < 0 && widgetId == null)) {
            sdkRequest.setWidgetIdTokenMap(Collections.singletonMap(widgetId, nextPageToken));
        }
        return service.getBrowseRecommendationsBySourceAsins(sdkRequest).getRecommendations();
    }

    private GetBrowseRecommendationsBySourceAsinsRequest createRequest(final SimilarityRequest similarityRequest) {
        final GetBrowseRecommendationsBySourceAsinsRequest request = new GetBrowseRecommendationsBySourceAsinsRequest();
        // A null or empty territory falls back to the marketplace id. If both are missing, neither
        // field is set.
        if (!StringUtils.isEmpty(musicTerritory)) {
            request.setMusicTerritory(musicTerritory);
        } else if (marketplace != null) {
            request.setMarketplaceId(marketplace.getObfuscatedId());
        }
        // Zero minimum lets a widget come back empty, while the maximum is the number of items
        // requested.
        request.setMinResultsPerWidget(0);
        request.setMaxResultsPerWidget(similarityRequest.getItemsCount());
        request.setLang(locale.getLanguage());
        request.setSourceAsins(Collections.singletonList(similarityRequest.getAsin()));
        request.setRequestedContent(similarityRequest.getRequestedContent());
        request.setDeviceType(similarityRequest.getDeviceType());
        request.setDeviceId(similarityRequest.getDeviceId());
        // The explicit-filter flag of the request decides the parental controls sent.
        request.setAllowedParentalControls(Configuration.getParentalControls(similarityRequest.isExplicitFilterEnabled()));
        request.setMusicRequestIdentityContextToken(similarityRequest.getMusicRequestIdentityContextToken());
        return request;
    }
}
