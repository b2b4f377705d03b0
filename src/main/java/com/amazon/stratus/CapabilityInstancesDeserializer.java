/*
 * Reads a JSON array into an ArrayList of CapabilityInstance, handing each element in order to
 * CapabilityInstanceDeserializer.deserialize.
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

public class CapabilityInstancesDeserializer extends JsonDeserializer<List<CapabilityInstance>> {
    
    /** Singleton deserializer instance. */
    public static final JsonDeserializer<List<CapabilityInstance>> INSTANCE = new CapabilityInstancesDeserializer();
    
    /**
     * Private, so the stateless INSTANCE is the only instance.
     */
    private CapabilityInstancesDeserializer() {
        super();}

    @Override
    @CheckForNull
    public List<CapabilityInstance> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        // JSON null gives a null list, while [] gives an empty one.
        if (token == JsonToken.VALUE_NULL) return null;
        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser,
                                         "Expected start of array, got " + token,
                                         parser.getTokenLocation());
        }
        List<CapabilityInstance> result = new ArrayList<CapabilityInstance>();
        // Each element deserializer leaves the element's last token current, so this nextToken
        // moves to the next element or to END_ARRAY. A JSON null element is added as a null entry.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // On truncated input nextToken yields no END_ARRAY, so the loop condition alone would
            // not stop; this check turns a parser at end of input into a parse error.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            result.add(CapabilityInstanceDeserializer.INSTANCE.deserialize(parser, context));
        }
        return result;
    }
}
