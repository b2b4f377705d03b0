/*
 * Writes a list of strings as a JSON array, with each element passed through SimpleSerializers and
 * a null list written as JSON null.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Jackson serializer for lists of feature strings.
 */
public class FeatureListSerializer extends JsonSerializer<List<String>> {

    public static final JsonSerializer<List<String>> INSTANCE = new FeatureListSerializer();

    private FeatureListSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> featureList, JsonGenerator jsonGenerator, SerializerProvider provider)
                throws IOException {
         // A null list is written as JSON null, not as "[]", so a reader can tell a missing list
         // from an empty one.
         if (featureList == null) {
            jsonGenerator.writeNull();
            return;
        }

        jsonGenerator.writeStartArray();

        // Elements are written in iteration order; for example ["a","b"] becomes a two-element
        // array, and an empty list becomes "[]".
        for (String item : featureList) {
            SimpleSerializers.serializeString(item, jsonGenerator, provider);
        }
        jsonGenerator.writeEndArray();
    }

}
