/*
 * Reads a JSON object of integer values into a HashMap of String to Integer, one entry per key.
 * JSON null gives null, {} gives an empty map, and any token other than an opening brace throws.
 * Each value is read with SimpleDeserializers.deserializeInteger starting on the value token, and
 * the loop's next advance moves to the following key or the closing brace.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class GrantsRemainingPerCapabilityDeserializer extends JsonDeserializer<Map<String, Integer>> {

    public static final JsonDeserializer<Map<String, Integer>> INSTANCE = new GrantsRemainingPerCapabilityDeserializer();

    /** This is a singleton, constructor is private */
    private GrantsRemainingPerCapabilityDeserializer() {
    }

    @Override
    @CheckForNull
    public Map<String, Integer> deserialize(@Nonnull final JsonParser parser,
            @Nonnull final DeserializationContext context) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.START_OBJECT) {
                final Map<String, Integer> map = new HashMap<>();
                // Advances to the next key or to END_OBJECT; the loop ends with the parser on the
                // closing brace.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                        final String name = parser.getCurrentName();
                        // Moves from the key onto its value token; a null here means the input
                        // ended inside the object.
                        if (parser.nextToken() == null) {
                            throw new JsonParseException(parser, "Unexpected end of input",
                                    parser.getTokenLocation());
                        }
                        // A repeated key keeps its last value because HashMap.put overwrites; for
                        // {"x":2,"y":0} the map holds x -> 2 and y -> 0.
                        map.put(name, SimpleDeserializers.deserializeInteger(parser, context));
                    } else {
                        throw new JsonParseException(parser, "Expected field name, got " + token,
                                parser.getTokenLocation());
                    }
                }
                return map;
            } else {
                // Arrays or scalars in place of the object are rejected here.
                throw new JsonParseException(parser, "Expected start of map, got " + token, parser.getTokenLocation());
            }
        } else {
            return null;
        }
    }
}
