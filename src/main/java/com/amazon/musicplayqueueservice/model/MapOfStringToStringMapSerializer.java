/*
 * Writes a map of maps as a nested JSON object and hands each inner map to
 * StringToStringMapSerializer.INSTANCE, so both levels follow the same null and ordering rules.
 * For example, {a={b=c}} becomes {"a":{"b":"c"}}.
 */
package com.amazon.musicplayqueueservice.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

public class MapOfStringToStringMapSerializer extends JsonSerializer<Map<String, Map<String, String>>> {
    public static final JsonSerializer<Map<String, Map<String, String>>> INSTANCE = new MapOfStringToStringMapSerializer();

    private MapOfStringToStringMapSerializer() {} // Singleton access

    /**
     * Serializes a map.
     *
     * @param value a map
     * @param g {@link JsonGenerator}
     * @param provider {@link SerializerProvider}
     * @throws IOException
     * @throws JsonProcessingException
     */
    @Override
    public void serialize(@CheckForNull final Map<String, Map<String, String>> value, final JsonGenerator g,
                          final SerializerProvider provider) throws IOException {
        // A null outer map becomes JSON null rather than {}.
        if (value == null) {
            g.writeNull();
        } else {
            g.writeStartObject();
            // Fields come out in the map's own iteration order, and the delegate writes a null
            // inner map as null.
            for (final Map.Entry<String, Map<String, String>> entry : value.entrySet()) {
                g.writeFieldName(entry.getKey());
                StringToStringMapSerializer.INSTANCE.serialize(entry.getValue(), g, provider);
            }
            g.writeEndObject();
        }
    }
}
