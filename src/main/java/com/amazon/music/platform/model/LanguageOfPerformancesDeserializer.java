/*
 * Turns a JSON array into a list of LanguageOfPerformance objects by handing each element to the
 * single-object deserializer's singleton, so its optional "__type" check applies to every item. A
 * top-level JSON null gives null rather than an empty list, any other non-array token raises a
 * parse error, and [] gives an empty list.
 */
package com.amazon.music.platform.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * JsonDeserializer for a list of LanguageOfPerformance structures.
 */
public class LanguageOfPerformancesDeserializer extends JsonDeserializer<List<LanguageOfPerformance>> {

    /**
     * Singleton instance of this deserializer.
     */
    public static final JsonDeserializer<List<LanguageOfPerformance>> INSTANCE = new LanguageOfPerformancesDeserializer();

    /**
     * Private default constructor.
     */
    private LanguageOfPerformancesDeserializer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public List<LanguageOfPerformance> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        JsonToken tok = jp.getCurrentToken();
        List<LanguageOfPerformance> result = null;
        if (tok == JsonToken.VALUE_NULL) {
            // deserialize null as null
            return null;
        } else if (tok != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + tok, jp.getTokenLocation());
        }
        result = new ArrayList<>();
        // Each nextToken lands on an element's first token. The element deserializer leaves the
        // parser on that element's END_OBJECT, or on VALUE_NULL, which becomes a null entry. So
        // the next call reaches the following element or END_ARRAY.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            // A truncated array never yields END_ARRAY, so this stops the loop with a parse error
            // once the parser reports itself closed.
            if (jp.isClosed()) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            result.add(LanguageOfPerformanceDeserializer.INSTANCE.deserialize(jp, ctxt));
        }
        return result;

    }

}
