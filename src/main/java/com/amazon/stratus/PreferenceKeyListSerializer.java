/*
 * Writes a list of strings as a JSON array, passing each element in list order through
 * SimpleSerializers.serializeString, or writes a JSON null when the list itself is null; an empty
 * list becomes [].
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class PreferenceKeyListSerializer extends JsonSerializer<List<String>> {
    /**
     * Shared instance with no per-call state; the private constructor keeps it the only one.
     */
    public static final JsonSerializer<List<String>> INSTANCE = new PreferenceKeyListSerializer();

    private PreferenceKeyListSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartArray();
            for(String item : value) {
                SimpleSerializers.serializeString(item, jgen, provider);
            }
            jgen.writeEndArray();
        }
    }
}
