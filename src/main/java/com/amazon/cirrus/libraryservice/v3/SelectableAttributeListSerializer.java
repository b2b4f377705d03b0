/*
 * Writes a list of strings as a JSON array, passing each element to the shared string serializer
 * and writing a null list as JSON null.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class SelectableAttributeListSerializer extends JsonSerializer<List<String>> {
    
    /**
     * Only instance, typed by its generic interface; no module registers it in this class.
     */
    public static final JsonSerializer<List<String>> INSTANCE = new SelectableAttributeListSerializer();
    
    private SelectableAttributeListSerializer() {
    }
    
    @Override
    public void serialize(@CheckForNull List<String> value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
        if (value == null) {
            jgen.writeNull();
            return;
        }
        // Example: ["a","b"] is written as ["a","b"] and an empty list as []. Elements are written
        // in list order, and a null element is handed to serializeString like any other.
        jgen.writeStartArray();
        for (String contents : value) {
            SimpleSerializers.serializeString(contents, jgen, serializers);
        }
        jgen.writeEndArray();
    }
}
