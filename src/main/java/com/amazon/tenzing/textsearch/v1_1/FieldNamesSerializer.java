/*
 * Writes a list of strings as a JSON array, one element per entry in iteration order, using
 * SimpleSerializers for each string. A null list becomes JSON null and an empty list becomes "[]".
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class FieldNamesSerializer extends JsonSerializer<List<String>> {

    private FieldNamesSerializer() {
        // do nothing
    }

    @Override
    public void serialize(@CheckForNull final List<String> value, final JsonGenerator gen, final SerializerProvider serializers)
            throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (final String curr : value) {
                SimpleSerializers.serializeString(curr, gen, serializers);
            }
            gen.writeEndArray();
        }
    }
    /**
     * The constructor is private, so this shared instance is the only one. The class declares no
     * module, so callers invoke INSTANCE directly.
     */
    public static final JsonSerializer<List<String>> INSTANCE = new FieldNamesSerializer();

}
