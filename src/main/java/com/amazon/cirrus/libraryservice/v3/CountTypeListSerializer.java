/*
 * Writes a list of strings as a JSON array, each item through SimpleSerializers.serializeString,
 * or JSON null when the list is null.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class CountTypeListSerializer extends JsonSerializer<List<String>> {

    public static final JsonSerializer<List<String>> INSTANCE = new CountTypeListSerializer();

    private CountTypeListSerializer() {}

    @Override
    public void serialize(final @CheckForNull List<String> value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {

        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartArray();
        // Items are written in list order without removing duplicates, so ["a","a"] stays two
        // entries.
        for (final String item : value) {
            SimpleSerializers.serializeString(item,
                                              generator, provider);
        }
        generator.writeEndArray();
    }
}
