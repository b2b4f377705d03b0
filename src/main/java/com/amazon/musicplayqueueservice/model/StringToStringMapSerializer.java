/*
 * Writes a Map of strings as one JSON object in the format StringToStringMapDeserializer reads.
 * MapOfStringToStringMapSerializer reuses it for its inner maps.
 */
package com.amazon.musicplayqueueservice.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

public class StringToStringMapSerializer extends JsonSerializer<Map<String, String>>  {
    public static final JsonSerializer<Map<String, String>> INSTANCE = new StringToStringMapSerializer();

    private StringToStringMapSerializer() {} // Singleton access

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
    public void serialize(@CheckForNull final Map<String, String> value, final JsonGenerator g,
                          final SerializerProvider provider) throws IOException {
        // A null map is written as JSON null, which keeps it distinct from an empty map; an empty
        // map produces {}.
        if (value == null) {
            g.writeNull();
        } else {
            g.writeStartObject();
            // Entries are written in entrySet order, so a HashMap gives no fixed field order. Each
            // value goes through SimpleSerializers.serializeString.
            for (final Map.Entry<String, String> entry : value.entrySet()) {
                g.writeFieldName(entry.getKey());
                SimpleSerializers.serializeString(entry.getValue(), g, provider);
            }
            g.writeEndObject();
        }
    }
}
