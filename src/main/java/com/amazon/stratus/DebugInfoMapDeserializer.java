/*
 * Builds a HashMap from a JSON object, pairing each field name with its value read as a string; a
 * JSON null yields null. It starts from the parser's current token, which must be the opening
 * brace or null, and stops on the matching closing brace.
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

/**
 * Deserializes a Map<String, String> comprised of String->String mappings.
 */
public class DebugInfoMapDeserializer extends JsonDeserializer<Map<String, String>> {
    /**
     * The private constructor leaves this as the only instance.
     */
    public static final JsonDeserializer<Map<String, String>> INSTANCE = 
            new DebugInfoMapDeserializer();

    private DebugInfoMapDeserializer() {}

    @CheckForNull
    @Override
    public Map<String, String> deserialize(JsonParser parser, DeserializationContext context) 
            throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else 
        if (token != JsonToken.START_OBJECT) {
            // Any other starting token, such as an array or a bare string, is rejected before
            // anything is read.
            throw new JsonParseException(parser,
                    "Expected start of map, got " + token, parser.getTokenLocation());
        }
        
        Map<String, String> result = new HashMap<String, String>();
        
        // nextToken here steps to the next field name or to the closing brace, so {} returns an
        // empty map.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser,
                        "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
            
            String k = parser.getCurrentName();
            
            // Moves onto the value so the string read below starts at the right token.
            final JsonToken nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            //uses the Inbuilt String deserializer
            String v = SimpleDeserializers.deserializeString(parser, context);
            
            // Later duplicates overwrite earlier ones in the map.
            result.put(k, v);
        }
        
        return result;
    }
}
