/*
 * Reads a JSON object of string keys and integer values into a new HashMap, or returns null for
 * JSON null. Unlike the object deserializers, it has no module and no __type handling and is
 * reached only through INSTANCE.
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

public class ItemCountMapDeserializer extends JsonDeserializer<Map<String, Integer>> {
    public static final JsonDeserializer<Map<String, Integer>> INSTANCE = new ItemCountMapDeserializer();

    private ItemCountMapDeserializer() {}

    @CheckForNull
    @Override
    public Map<String, Integer> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        // Any token other than VALUE_NULL or START_OBJECT is rejected.
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of map, got " + currentToken, jp.getTokenLocation());
        }
        // An empty JSON object yields an empty map, not null.
        final Map<String, Integer> retval = new HashMap<>();
        // Advancing at the head of the loop moves from START_OBJECT, or from the last token of the
        // previous value, to the next key or END_OBJECT, so no trailing nextToken is needed.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String currentName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // Duplicate keys keep the last value; for example, a key given first as 1 and then as
            // 2 maps to 2.
            retval.put(currentName, SimpleDeserializers.deserializeInteger(jp, ctxt));
        }
        return retval;
    }
}
