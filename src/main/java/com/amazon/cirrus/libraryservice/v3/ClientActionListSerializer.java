/*
 * Writes a list of ClientAction as a JSON array, element by element through
 * ClientActionSerializer.INSTANCE, or a JSON null when the list itself is null.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ClientActionListSerializer extends JsonSerializer<List<ClientAction>> {

    public static final JsonSerializer<List<ClientAction>> INSTANCE = new ClientActionListSerializer();

    private ClientActionListSerializer() {}

    @Override
    public void serialize(final @CheckForNull List<ClientAction> value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {

        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartArray();
        for (final ClientAction item : value) {
            // ClientActionSerializer writes a null element as JSON null, so the array keeps the
            // list's length and order.
            ClientActionSerializer.INSTANCE.serialize(item, generator, provider);
        }
        generator.writeEndArray();
    }
}
