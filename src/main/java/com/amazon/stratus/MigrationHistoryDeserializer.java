/*
 * Reads a JSON array into a list of MigrationEvent values in array order, passing each element to
 * MigrationEventDeserializer.INSTANCE. JSON null gives null rather than an empty list, and any
 * other non-array token raises a JsonParseException.
 */
package com.amazon.stratus;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Jackson deserialization class for {@link MigrationEvent}
 * list.
 */
public class MigrationHistoryDeserializer
        extends JsonDeserializer<List<MigrationEvent>> {

    public static final JsonDeserializer<List<MigrationEvent>> INSTANCE = new MigrationHistoryDeserializer();

    private MigrationHistoryDeserializer() {
    }

    @Override
    @CheckForNull
    public List<MigrationEvent> deserialize(final JsonParser parser, final DeserializationContext context)
            throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + currentToken,
                    parser.getTokenLocation());
        }

        final List<MigrationEvent> result = new ArrayList<>();

        JsonToken token = parser.nextToken();
        // For [] the first nextToken is already END_ARRAY, so an empty list is returned. A null
        // token never equals END_ARRAY, so input that ends early is caught only by the isClosed
        // check.
        while(token != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            // Entered on the element's first token; it must leave the parser on that element's
            // last token so the nextToken below reaches the next element or the closing bracket.
            result.add(MigrationEventDeserializer.INSTANCE.deserialize(parser, context));

            token = parser.nextToken();
        }

        return result;
    }
}
