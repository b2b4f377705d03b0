/*
 * Reads a JSON array of capabilities into an ArrayList, decoding each element with
 * CapabilityDeserializer; a JSON null gives a null list instead of an empty one.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class CapabilitiesDeserializer extends JsonDeserializer<List<Capability>> {
    /**
     * Shared instance; unlike the element deserializers, this class builds no module, so callers
     * must reference INSTANCE directly.
     */
    public static final JsonDeserializer<List<Capability>> INSTANCE = new CapabilitiesDeserializer();

    private CapabilitiesDeserializer() {
        super();
    }

    @CheckForNull
    @Override
    public List<Capability> deserialize(JsonParser jp,
                                        DeserializationContext ctxt) throws IOException {
        JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (jsonToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " +
                    jsonToken, jp.getTokenLocation());
        } else {
            List<Capability> instance = new ArrayList<>();
            // nextToken puts the parser on each element's first token, which
            // CapabilityDeserializer needs, and the element deserializer leaves it on that
            // element's last token.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                // Ends with an error when input stops before END_ARRAY, where nextToken gives null
                // instead of END_ARRAY.
                if (jp.isClosed()) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                final Capability val = CapabilityDeserializer.INSTANCE.deserialize(jp,
                        ctxt);
                // Null elements are kept, so [{"action":"a"},null] gives a two-element list whose
                // second entry is null.
                instance.add(val);
            }
            return instance;
        }
    }
}
