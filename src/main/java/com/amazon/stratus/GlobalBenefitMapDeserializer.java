/*
 * Reads a JSON object whose values are each handed to MusicTerritoriesDeserializer, collecting
 * them into a HashMap of String to List<String>. JSON null gives null, {} gives an empty map, and
 * any token other than an opening brace throws. Each value reader must leave the parser on the
 * value's last token so the loop's next advance lands on the following key.
 */
package com.amazon.stratus;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class GlobalBenefitMapDeserializer extends JsonDeserializer<Map<String, List<String>>> {

    public static final JsonDeserializer<Map<String, List<String>>> INSTANCE = new GlobalBenefitMapDeserializer();

    /** This is a singleton, constructor is private */
    private GlobalBenefitMapDeserializer() {
    }

    @Override
    @CheckForNull
    public Map<String, List<String>> deserialize(@Nonnull final JsonParser parser, 
            @Nonnull final DeserializationContext context) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.START_OBJECT) {
                final Map<String, List<String>> map = new HashMap<>();
                // Each pass advances to the next key or to the closing brace; reaching END_OBJECT
                // ends the loop with the parser on it.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                        final String name = parser.getCurrentName();
                        // Steps from the key to its value's first token, which is where the value
                        // reader expects to start.
                        if (parser.nextToken() == null) {
                            throw new JsonParseException(parser, "Unexpected end of input",
                                    parser.getTokenLocation());
                        }
                        // HashMap.put keeps the last value for a repeated key, so with two "a"
                        // entries the second one's list replaces the first.
                        map.put(name, MusicTerritoriesDeserializer.INSTANCE.deserialize(parser, context));
                    } else {
                        // Anything other than a key where a key is expected, such as a stray
                        // value, is a parse error.
                        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
                                parser.getTokenLocation());
                    }
                }
                return map;
            } else {
                throw new JsonParseException(parser, "Expected start of map, got " + token, parser.getTokenLocation());
            }
        } else {
            return null;
        }
    }
}
