/*
 * Reads a JSON array of Image objects into an ArrayList, delegating each element to
 * ImageDeserializer.INSTANCE and keeping array order.
 */
package com.amazon.layout.music.model;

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
 * Deserializer for List objects.
 */
public class ImageListDeserializer extends JsonDeserializer< List< Image >> {

    /**
     * Shared stateless instance.
     */
    public static final JsonDeserializer< List<Image >> INSTANCE
            = new ImageListDeserializer();

    private ImageListDeserializer() {
        // intentional no-op to force singleton objects usage
    }

    @Override
    @CheckForNull
    public List<Image> deserialize(
            final JsonParser parser,
            final DeserializationContext ctx
    ) throws IOException {
        // JSON null gives null, "[]" gives an empty list, and any non-array start is rejected.
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(
                parser,
                "Expected start of array, got " + token,
                parser.getTokenLocation()
            );
        }
        List<Image> list = new ArrayList<Image>();
        // ImageDeserializer leaves the parser on the element's last token, so each nextToken here
        // lands on the next element or on END_ARRAY.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // On truncated input nextToken yields null instead of END_ARRAY and the parser closes;
            // this check turns that into a parse error instead of looping on.
            if (parser.isClosed()) {
                throw new JsonParseException(
                    parser,
                    "Unexpected end of input",
                    parser.getTokenLocation()
                );
            }
            // A null element in the array is added to the list as null.
            final Image listItem = ImageDeserializer.INSTANCE.deserialize(parser, ctx);
            list.add(listItem);
        }
        return list;
    }

}
