/*
 * Keeps one shared Jackson mapper for recommendation responses. The static block registers the
 * deserializer modules of the three store-service recommendation responses, so getMapper only ever
 * hands out the configured instance.
 */
package com.amazon.music.recommendation;

import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsResponseDeserializer;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsResponseDeserializer;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper for recommendation calls, with the recommendation response types
 * registered.
 */
final class Mappers {
    /**
     * Static and shared, so every caller gets the same instance and its configuration.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Java finishes this static block before getMapper can run, so every caller gets a fully
        // configured mapper.
        MAPPER.registerModule(GetBrowseRecommendationsResponseDeserializer.MODULE);
        MAPPER.registerModule(GetSimilarityRecommendationsResponseDeserializer.MODULE);
        MAPPER.registerModule(GetBrowseRecommendationsBySourceAsinsResponseDeserializer.MODULE);
        // Extra JSON fields in a response are ignored rather than failing the parse.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Only holds the static mapper, so it is never created.
     */
    private Mappers() {
    }

    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
