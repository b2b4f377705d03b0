package com.amazon.core.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the Jackson ObjectMapper that reads the JSON values of request headers; fields a header
 * element doesn't know are skipped.
 */
final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Mappers() {
    }

    static ObjectMapper mapper() {
        return MAPPER;
    }
}
