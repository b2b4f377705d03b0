package com.amazon.music.search.suggestion.instantsearch;

import com.amazon.tenzing.textsearch.v1_1.InstantSearchRequestSerializer;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper for instant search calls, with the instant search request and response
 * types registered.
 */
final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        InstantSearchRequestSerializer.register(MAPPER);
        InstantSearchResponseDeserializer.register(MAPPER);
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Mappers() {
    }

    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
