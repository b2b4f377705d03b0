package com.amazon.music.search;

import com.amazon.tenzing.textsearch.v1_1.SearchRequestSerializer;
import com.amazon.tenzing.textsearch.v1_1.SearchResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper for text search calls, with the search request and response types
 * registered.
 */
final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        SearchRequestSerializer.register(MAPPER);
        SearchResponseDeserializer.register(MAPPER);
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Mappers() {
    }

    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
