/*
 * Turns a JSON array of strings into a Java list, or a JSON null into a Java null. It reads token
 * by token from a parser the caller has already placed on the value's first token, hands each
 * element to the shared string helper, and stops at the closing bracket.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class EligibilityReasonsDeserializer extends JsonDeserializer<List<String>> {

    public static final JsonDeserializer<List<String>> INSTANCE = new EligibilityReasonsDeserializer();

    private EligibilityReasonsDeserializer() {
    }

    @Override
    @CheckForNull
    public List<String> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        JsonToken tok = jp.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        }
        if (tok != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + tok, jp.getTokenLocation());
        }
        // An empty array such as [] yields an empty list, not null, and ["a","b"] yields a
        // two-element list in input order.
        final List<String> ret = new ArrayList<String>();
        for (;;) {
            tok = jp.nextToken();
            if (tok == JsonToken.END_ARRAY) {
                break;
            }
            if (jp.isClosed()) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            ret.add(SimpleDeserializers.deserializeString(jp, ctxt));
        }
        return ret;
    }
}
