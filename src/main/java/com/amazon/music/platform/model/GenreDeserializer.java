/*
 * Reads a JSON object into one of Genre's subtypes, picking the subtype from a "__type" tag that
 * must be the object's first field, and MODULE registers it for Genre with Jackson. A JSON null
 * gives null. Because Genre is abstract, deserializeFields here always throws, so only objects
 * tagged as LibraryGenre or CatalogGenre are built, and the matching subtype deserializer reads
 * the remaining fields.
 */
package com.amazon.music.platform.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GenreDeserializer extends JsonDeserializer<Genre> {

    public static final GenreDeserializer INSTANCE = new GenreDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.GenreDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Genre.class, INSTANCE);
    }

    private GenreDeserializer() {
        // empty constructor
    }

    @Override
    @CheckForNull
    public Genre deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }

        token = parser.nextToken();
        // An empty object {} lands here and ends in the UnsupportedOperationException from
        // deserializeFields.
        if (token != JsonToken.FIELD_NAME) {
            // No type information, read the fields directly
            return deserializeFields(parser, context);
        }

        if ("__type".equals(parser.getCurrentName())) {

            // Get the sub-type
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String type = parser.getText();
            // Moves past the tag value, so for {"__type":"...#CatalogGenre","name":"x"} the
            // subtype deserializer starts on the "name" field.
            parser.nextToken();

            // Run the deserializer for the sub-type
            if ("com.amazon.music.platform.model#LibraryGenre".equals(type)) {
                return LibraryGenreDeserializer.INSTANCE.deserializeFields(parser, context);
            } else if ("com.amazon.music.platform.model#CatalogGenre".equals(type)) {
                return CatalogGenreDeserializer.INSTANCE.deserializeFields(parser, context);
            } else if ("com.amazon.music.platform.model#Genre".equals(type)) {
                // A tag naming Genre itself still reaches the throwing deserializeFields below.
                return INSTANCE.deserializeFields(parser, context);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
            }
        } else {
            // No type information, read the fields directly
            return deserializeFields(parser, context);
        }
    }

    /**
     * Abstract Genre has no fields to read directly; untagged objects, empty objects and the plain
     * Genre tag all end here.
     */
    public Genre deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
}
