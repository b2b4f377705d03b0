/*
 * Reads a JSON object whose values are strings into a HashMap, and reads JSON null as a null map.
 * The parser must already sit on the value's first token. The loop then reads one field at a time
 * and stops on the closing END_OBJECT. The parser is left on that token.
 */
package com.amazon.musicensembleservice;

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

public class CampaignIdMapDeserializer extends JsonDeserializer<Map<String, String>> {

    /**
     * The only instance the shown code creates, because the constructor is private; it holds no
     * state, so one instance can serve every call.
     */
    public static final JsonDeserializer<Map<String, String>> INSTANCE =
            new CampaignIdMapDeserializer();

    private CampaignIdMapDeserializer() {
    }

    @CheckForNull
    public Map<String, String> deserialize(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        JsonToken startToken = parser.getCurrentToken();
        // JSON null gives a null map rather than an empty one; "{}" reaches the loop and gives an
        // empty map.
        if (startToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (startToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of map, got " + startToken, parser.getTokenLocation());
        }
        Map<String, String> map = new HashMap<>();
        while (true) {
            // Each pass lands on either the next field name or the closing brace; a key repeated
            // in the input keeps only its last value, because put replaces the earlier entry.
            JsonToken token = parser.nextToken();
            if (token == JsonToken.END_OBJECT) {
                break;
            }
            final String key;
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            } else {
                key = parser.getCurrentName();
            }
            // Steps from the field name onto its value token; if input runs out here, a parse
            // error is thrown instead of returning a partial map.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String value = SimpleDeserializers.deserializeString(parser, deserializationContext);
            map.put(key, value);
        }
        return map;
    }
}
