package com.amazon.music.recommendation;

/**
 * A request for recommendations; each provider accepts its own kind (BrowseRequest, SimilarityRequest).
 */
public interface RecommendationRequest {
}
