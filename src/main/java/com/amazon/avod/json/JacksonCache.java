package com.amazon.avod.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one shared ObjectMapper of the player's JSON readers and writers. An ObjectMapper is costly to
 * build and safe to share once configured, so it is made once here. Fields a reader does not know are
 * skipped, and the modules on the class path (e.g. Kotlin's, for constructor defaults) are registered.
 */
public final class JacksonCache {
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .findAndRegisterModules();

    private JacksonCache() {
    }
}
