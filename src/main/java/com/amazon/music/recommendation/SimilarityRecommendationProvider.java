/*
 * Fetches similarity recommendations, either as one whole call or one page at a time, by turning a
 * SimilarityRequest into a GetSimilarityRecommendationsRequest and sending it through
 * RecommendationService. Both public methods share createRequest, which fills territory or
 * marketplace, language, item limits, device and filter fields. The paged method also adds a
 * single widget-to-token entry once paging has started.
 */
package com.amazon.music.recommendation;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsRequest;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

class SimilarityRecommendationProvider implements RecommendationProvider {

    private final RecommendationService service;
    private final Locale locale;
    private final Marketplace marketplace;
    private final String musicTerritory;

    public SimilarityRecommendationProvider(RecommendationService service, Locale locale,
                                            Marketplace marketplace,
                                            String musicTerritory) {
        this.service = service;
        this.locale = locale;
        this.marketplace = marketplace;
        this.musicTerritory = musicTerritory;
    }

    @Override
    public List<BaseRecommendations> getRecommendations(RecommendationRequest request) throws VolleyError {
        // Any RecommendationRequest that is not a SimilarityRequest throws ClassCastException
        // here.
        SimilarityRequest request1 = (SimilarityRequest)request;
        GetSimilarityRecommendationsRequest request2 = createRequest(request1);
        return service.getSimilarityRecommendation(request2).getRecommendations();
    }

    @Override
    public List<BaseRecommendations> getRecommendationsPage(RecommendationPageRequest request) throws VolleyError {
        SimilarityRequest request1 = (SimilarityRequest)request.getRequest();
        final GetSimilarityRecommendationsRequest request2 = createRequest(request1);

        // A negative token together with a null widget id marks the first page.
        final int nextPageToken = request.getNextPageToken();
        final String widgetId = request.getWidgetId();
        final boolean isInitialRequest = isInitialRequest(nextPageToken, widgetId);

        // For token -1 and widget null, no map is sent. For token 20 and widget "w1", the map is
        // {w1=20}. For token -1 with a non-null widget, the request still counts as a follow-up
        // and sends {w=-1}.
        if(!isInitialRequest){
            // The map comes from Collections.singletonMap, so it holds exactly one entry and
            // cannot be modified.
            request2.setWidgetIdTokenMap(Collections.singletonMap(widgetId, nextPageToken));
        }

        return service.getSimilarityRecommendation(request2).getRecommendations();
    }

    private GetSimilarityRecommendationsRequest createRequest(SimilarityRequest similarityRequest) {
        GetSimilarityRecommendationsRequest request = new GetSimilarityRecommendationsRequest();

        // A territory that is neither null nor empty takes precedence, and the marketplace is then
        // not sent. If there is no territory and the marketplace is null, the request carries
        // neither value.
        if (!StringUtils.isEmpty(musicTerritory)) {
            request.setMusicTerritory(musicTerritory);
        } else {
            if(marketplace != null) {
                request.setMarketplaceId(marketplace.getObfuscatedId());
            }
        }

        // No minimum number of results per widget.
        request.setMinResultsPerWidget(0);
        // SimilarityRequest's constructor rejects counts below 1, so this maximum is always
        // positive.
        request.setMaxResultsPerWidget(similarityRequest.getItemsCount());
        // Only the language part of the locale is sent, so en_US and en_GB both become en.
        request.setLang(locale.getLanguage());
        request.setAsin(similarityRequest.getAsin());
        request.setRequestedContent(similarityRequest.getRequestedContent());
        request.setDeviceType(similarityRequest.getDeviceType());
        request.setDeviceId(similarityRequest.getDeviceId());
        request.setAllowedParentalControls(Configuration.getParentalControls(
                similarityRequest.isExplicitFilterEnabled()));
        request.setMusicRequestIdentityContextToken(
                similarityRequest.getMusicRequestIdentityContextToken());

        return request;
    }

    /**
     * Both conditions must hold, so a non-null widget id alone makes the request a follow-up page.
     */
    private boolean isInitialRequest(int nextPageToken, String widgetId) {
        return nextPageToken < 0 && widgetId == null;
    }
}
