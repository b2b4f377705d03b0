/*
 * Writes a list of strings as a JSON array for Jackson, passing each element to
 * SimpleSerializers.serializeString in list order. The constructor is private, so the shared
 * INSTANCE is the only instance.
 */
package com.amazon.musicensembleservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class HomeOptionListSerializer extends JsonSerializer<List<String>> {

    public static final JsonSerializer<List<String>> INSTANCE = new HomeOptionListSerializer();
    
    private HomeOptionListSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> object, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // A null list is written as JSON null, while an empty list is written as [].
        if (object == null) {
            jsonGenerator.writeNull();
        } else {
            jsonGenerator.writeStartArray();
            for (String item : object) {
                SimpleSerializers.serializeString(item, jsonGenerator, serializerProvider);
            }
            jsonGenerator.writeEndArray();
        }
    }
}
