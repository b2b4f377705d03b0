/*
 * Turns browse requests into store-service GetBrowseRecommendationsRequest objects and returns the
 * recommendation list from the RecommendationService response. Every entry point first goes
 * through createRequest, which fills in territory or marketplace, result limits, language, device
 * and parental-control fields. It then goes through the private getRecommendations, which makes
 * the single service call. getRecommendationsPage adds a widget-to-token map to that same request
 * unless the page request marks the first page. Instances hold only final configuration and keep
 * no per-call state.
 */
package com.amazon.music.recommendation;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.recommendation.widgets.BrowseWidgetRequest;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsResponse;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

class BrowseRecommendationProvider implements RecommendationProvider {

    private final RecommendationService service;
    private final Locale locale;
    private final Marketplace marketplace;
    private final String musicTerritory;

    public BrowseRecommendationProvider(final RecommendationService service,
                                        final Locale locale,
                                        final Marketplace marketplace,
                                        final String musicTerritory) {
        this.service = service;
        this.locale = locale;
        this.marketplace = marketplace;
        this.musicTerritory = musicTerritory;
    }

    public List<BaseRecommendations> getRecommendations(final BrowseWidgetRequest request) throws VolleyError {
        return getRecommendations(createRequest(request));
    }

    @Override
    public List<BaseRecommendations> getRecommendations(RecommendationRequest request) throws VolleyError {
        // Callers must pass a BrowseRequest; any other RecommendationRequest fails here with
        // ClassCastException.
        return getRecommendations(createRequest(((BrowseRequest) request)));
    }

    @Override
    public List<BaseRecommendations> getRecommendationsPage(RecommendationPageRequest request) throws VolleyError {
        final GetBrowseRecommendationsRequest sdkRequest = createRequest((BrowseRequest) request.getRequest());
        final int nextPageToken = request.getNextPageToken();
        final String widgetId = request.getWidgetId();
        // The iterator starts at token -1 with no widget id, so its first page goes out without a
        // token map; a later page, for widget "w" with token 20, sends the map {w=20}.
        if (!isInitialRequest(nextPageToken, widgetId)) {
            sdkRequest.setWidgetIdTokenMap(Collections.singletonMap(widgetId, nextPageToken));
        }
        return getRecommendations(sdkRequest);
    }

    private List<BaseRecommendations> getRecommendations(final GetBrowseRecommendationsRequest sdkRequest) throws VolleyError {
        final GetBrowseRecommendationsResponse sdkResponse = service.getBrowseRecommendation(sdkRequest);
        return sdkResponse.getRecommendations();
    }

    private GetBrowseRecommendationsRequest createRequest(final BrowseRequest request) {
        final GetBrowseRecommendationsRequest sdkRequest = new GetBrowseRecommendationsRequest();
        // A non-empty territory wins; the marketplace id is used only when the territory is null
        // or empty, and neither is set when both are missing.
        if (!StringUtils.isEmpty(musicTerritory)) {
            sdkRequest.setMusicTerritory(musicTerritory);
        } else if (marketplace != null){
            sdkRequest.setMarketplaceId(marketplace.getObfuscatedId());
        }
        // No lower bound per widget; the upper bound is the caller's maxCount, which BrowseRequest
        // requires to be at least 1.
        sdkRequest.setMinResultsPerWidget(0);
        sdkRequest.setMaxResultsPerWidget(request.getMaxCount());
        // Only the language part of the locale is sent, so Locale.US gives "en".
        sdkRequest.setLang(locale.getLanguage());
        sdkRequest.setRequestedContent(request.getRequestedContent());
        sdkRequest.setDeviceId(request.getDeviceId());
        sdkRequest.setDeviceType(request.getDeviceType());
        // The flag is inverted: filter on sends hasExplicitLanguage=false, filter off sends true.
        sdkRequest.setAllowedParentalControls(Configuration.getParentalControls(request.isExplicitFilterEnabled()));
        sdkRequest.setMusicRequestIdentityContextToken(request.getMusicRequestIdentityContextToken());
        return sdkRequest;
    }

    private boolean isInitialRequest(int nextPageToken, String widgetId) {
        return nextPageToken < 0 && widgetId == null;
    }

}
