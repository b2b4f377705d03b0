package com.amazon.music.recommendation;

import com.amazon.music.storeservice.model.BaseRecommendations;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Fetches the recommendation widgets of one kind of request, whole or a page at a time.
 */
interface RecommendationProvider {

    List<BaseRecommendations> getRecommendations(RecommendationRequest request) throws VolleyError;

    List<BaseRecommendations> getRecommendationsPage(RecommendationPageRequest request) throws VolleyError;
}
