/*
 * Writes a list of content-info maps as a JSON array through ContentInfoSerializer.INSTANCE and
 * produces JSON null for a null list. It mirrors ContentInfoListDeserializer and serves the
 * contentInfo field of ClientAction.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public class ContentInfoListSerializer extends JsonSerializer<List<Map<String, String>>> {

    public static final JsonSerializer<List<Map<String, String>>> INSTANCE = new ContentInfoListSerializer();

    private ContentInfoListSerializer() {}

    @Override
    public void serialize(final @CheckForNull List<Map<String, String>> value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {

        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartArray();
        for (final Map<String, String> item : value) {
            // A null entry comes out as JSON null, so list positions are kept in the output.
            ContentInfoSerializer.INSTANCE.serialize(item, generator, provider);
        }
        generator.writeEndArray();
    }
}
