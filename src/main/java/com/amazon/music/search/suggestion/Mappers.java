package com.amazon.music.search.suggestion;

import com.amazon.tenzing.textsearch.v1_1.SuggestRequestSerializer;
import com.amazon.tenzing.textsearch.v1_1.SuggestResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper for suggest calls, with the suggest request and response types registered.
 */
final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        SuggestRequestSerializer.register(MAPPER);
        SuggestResponseDeserializer.register(MAPPER);
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Mappers() {
    }

    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
