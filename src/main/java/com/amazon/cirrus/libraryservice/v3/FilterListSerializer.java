/*
 * Writes a list of Filter objects as a JSON array via FilterSerializer.INSTANCE, or JSON null when
 * the list is null.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class FilterListSerializer extends JsonSerializer<List<Filter>> {

    public static final JsonSerializer<List<Filter>> INSTANCE = new FilterListSerializer();

    private FilterListSerializer() {}

    @Override
    public void serialize(final @CheckForNull List<Filter> value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {

        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartArray();
        for (final Filter item : value) {
            // Each element keeps its position in the array; a null element is written as JSON
            // null.
            FilterSerializer.INSTANCE.serialize(item, generator, provider);
        }
        generator.writeEndArray();
    }
}
