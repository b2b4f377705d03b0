/*
 * Builds a single Jackson ObjectMapper once, in the static initializer, and shares it across
 * browse calls. The lookup module and three response deserializers are registered on it.
 */
package com.amazon.music.browse;

import com.amazon.music.storeservice.model.LookupResponseDeserializer;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponseDeserializer;
import com.amazon.musicensembleservice.GetTopMusicEntitiesResponseDeserializer;
import com.amazon.musicensembleservice.brush.PageResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper for browse calls, with the lookup, top entities, artist details and page
 * response types registered.
 */
final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.registerModule(LookupResponseDeserializer.MODULE);
        GetTopMusicEntitiesResponseDeserializer.register(MAPPER);
        ArtistDetailsMetadataResponseDeserializer.register(MAPPER);
        PageResponseDeserializer.register(MAPPER);
        // With this off, JSON fields the response types do not declare are skipped instead of
        // failing the whole parse.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Mappers() {
    }

    /**
     * Each call returns the same instance, so any change to its configuration reaches every browse
     * parse.
     */
    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
