/*
 * Writes a map of maps of strings as a nested JSON object, e.g. {"a":{"k":"v"}}, handing each
 * inner map to StringToStringMapSerializer; a null outer map becomes JSON null.
 */
package com.amazon.musicplayqueueservice.client.v2.common;

import com.amazon.musicplayqueueservice.model.StringToStringMapSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A custom serializer for map of string to map of string to string.
 */
public class MapOfStringToMapOfStringToStringSerializer
    extends JsonSerializer<Map<String, Map<String, String>>> {

    /**
     * Stateless and shared; the constructor is private, so callers use this instance.
     */
    public static final JsonSerializer<Map<String, Map<String, String>>> INSTANCE =
        new MapOfStringToMapOfStringToStringSerializer();

    private MapOfStringToMapOfStringToStringSerializer() {
    }

    @Override
    public void serialize(
            @CheckForNull final Map<String, Map<String, String>> object,
            final JsonGenerator generator,
            final SerializerProvider provider)
        throws IOException {
        if (object == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            // Outer keys become field names in the map's own iteration order, and each inner map
            // is written as the value right after its key.
            for (final Map.Entry<String, Map<String, String>> entry : object.entrySet()) {
                generator.writeFieldName(entry.getKey());
                StringToStringMapSerializer.INSTANCE.serialize(
                    entry.getValue(), generator, provider);
            }
            generator.writeEndObject();
        }
    }
}
