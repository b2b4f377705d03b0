/*
 * Reads a JSON object whose values are customer benefits into a HashMap keyed by field name,
 * passing each value in turn to CustomerBenefitDeserializer.
 */
package com.amazon.stratus;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

public class BenefitMapDeserializer extends JsonDeserializer<Map<String,CustomerBenefit>> {
    
    /** Singleton deserializer instance. */
    public static final JsonDeserializer<Map<String,CustomerBenefit>> INSTANCE = new BenefitMapDeserializer();
    
    /**
     * Private, so the stateless INSTANCE is the only instance.
     */
    private BenefitMapDeserializer() {
        super();}

    @Override
    @CheckForNull
    public Map<String,CustomerBenefit> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) return null;
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser,
                                         "Expected start of map, got " + token,
                                         parser.getTokenLocation());
        }
        // A HashMap keeps no field order, and a repeated key keeps the value read last.
        final Map<String,CustomerBenefit> result 
            = new HashMap<String,CustomerBenefit>();
        // Each pass should land on a field name. The value deserializer is expected to leave the
        // parser on the value's last token, so that this nextToken reaches the next name or the
        // closing brace.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser,
                                             "Expected field name, got " + parser.getCurrentToken(),
                                             parser.getTokenLocation());
            }
            String key = parser.getCurrentName();
            JsonToken value = parser.nextToken();
            // A null token here means the input ended right after a field name.
            if (value == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            result.put(key, CustomerBenefitDeserializer.INSTANCE.deserialize(parser, context));
        }
        // An empty object {} gives an empty map, not null.
        return result;
    }
}
