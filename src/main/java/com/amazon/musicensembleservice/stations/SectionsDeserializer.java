/*
 * Reads a JSON array of section objects into a List<Section>, passing each element in order to
 * SectionDeserializer.INSTANCE; a JSON null gives null and [] gives an empty list.
 */
package com.amazon.musicensembleservice.stations;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class SectionsDeserializer extends JsonDeserializer<List<Section>> {

    /**
     * The singleton instance of this class.
     */
    public static final JsonDeserializer<List<Section>> INSTANCE = new SectionsDeserializer();

    /**
     * Private constructor to enforce singleton use.
     */
    private SectionsDeserializer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public List<Section> deserialize(final JsonParser json,
                                     final DeserializationContext ctxt) throws IOException {
        JsonToken tok = json.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        } else if (tok == JsonToken.START_ARRAY) {
            List<Section> val = new ArrayList<Section>();
            // Each pass steps onto the next element's first token; the element deserializer leaves
            // the parser on that element's last token, so the next call lands on the following
            // element or END_ARRAY.
            while ((tok = json.nextToken()) != JsonToken.END_ARRAY) {
                // Running out of input inside the array fails here instead of passing a missing
                // token to the element deserializer.
                if (json.isClosed()) {
                    throw new JsonParseException(json, "Unexpected end of input",
                            json.getTokenLocation());
                }
                // Null elements are kept: [{"sectionId":"a"}, null] gives a two-item list whose
                // second item is null.
                val.add(
                        SectionDeserializer.INSTANCE.deserialize(
                                json, ctxt));
            }
            // Leaves the parser on END_ARRAY, as the response's field loop expects before its own
            // nextToken.
            return val;
        } else {
            throw new JsonParseException(json, "Expected start of array, got " + tok,
                    json.getTokenLocation());
        }
    }

}
