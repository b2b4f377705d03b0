/*
 * Reads one content-info entry, a JSON object of string values, into a HashMap and returns null
 * for a JSON null. It starts on the opening brace and finishes on the matching closing brace,
 * which is the position ContentInfoListDeserializer relies on before it advances to the next array
 * element.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class ContentInfoDeserializer extends JsonDeserializer<Map<String, String>> {

    public static final JsonDeserializer<Map<String, String>> INSTANCE = new ContentInfoDeserializer();

    private ContentInfoDeserializer() {}

    @Override
    public @CheckForNull Map<String, String> deserialize(final JsonParser parser,
            final DeserializationContext context) throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of map, got " + currentToken,
                                         parser.getTokenLocation());
        }
        final Map<String, String> map = new HashMap<String, String>();
        for (;;) {
            // Because the parser advances first, {} ends the loop at once and yields an empty map.
            if (parser.nextToken() == JsonToken.END_OBJECT) {
                break;
            }
            // A token other than a field name in key position is reported together with the token
            // actually seen.
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
                                             parser.getTokenLocation());
            }
            final String keyName = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input",
                                             parser.getTokenLocation());
            }
            // Values are read as strings by SimpleDeserializers, and a repeated key keeps its last
            // value because HashMap.put overwrites.
            map.put(keyName, SimpleDeserializers.deserializeString(parser, context));
        }
        return map;
    }
}
