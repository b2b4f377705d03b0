package com.amazon.music.skyfire.core.network;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one Jackson ObjectMapper for skill methods, responses and client information. The
 * template types carry their own Jackson annotations; fields a client doesn't know are skipped.
 */
public final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Mappers() {
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }
}
