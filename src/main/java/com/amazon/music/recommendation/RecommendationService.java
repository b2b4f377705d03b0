/*
 * Declares the three recommendation calls of the store service. Each takes the matching
 * store-service request model and returns its response directly. Failures come out as a
 * VolleyError.
 */
package com.amazon.music.recommendation;

import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsResponse;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsResponse;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsRequest;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsResponse;
import com.android.volley.VolleyError;

/**
 * The recommendation calls of the store service.
 */
public interface RecommendationService {

    /**
     * Browse widgets for a page, with no source items.
     */
    GetBrowseRecommendationsResponse getBrowseRecommendation(GetBrowseRecommendationsRequest request) throws VolleyError;

    GetSimilarityRecommendationsResponse getSimilarityRecommendation(GetSimilarityRecommendationsRequest request) throws VolleyError;

    /**
     * Browse widgets built around the source items that the request names.
     */
    GetBrowseRecommendationsBySourceAsinsResponse getBrowseRecommendationsBySourceAsins(GetBrowseRecommendationsBySourceAsinsRequest request) throws VolleyError;
}
