/*
 * Writes a list of strings as a JSON array, sending each element through SimpleSerializers and
 * writing JSON null when the list itself is null.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class GenericStringListSerializer extends JsonSerializer<List<String>> {

    public static final JsonSerializer<List<String>> INSTANCE = new GenericStringListSerializer();

    private GenericStringListSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> list, JsonGenerator jsonGenerator, SerializerProvider provider)
                throws IOException {
         // A null list becomes JSON null rather than "[]", so the reading side can give back null.
         if (list == null) {
            jsonGenerator.writeNull();
            return;
        }

        jsonGenerator.writeStartArray();

        // Order is kept: ["x","y"] is written as the same two strings in the same order.
        for (String item : list) {
           SimpleSerializers.serializeString(item, jsonGenerator, provider);
        }
        jsonGenerator.writeEndArray();
    }

}
