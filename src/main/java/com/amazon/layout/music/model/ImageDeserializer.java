/*
 * Turns a JSON object into an Image by walking the parser's tokens directly. MODULE binds the
 * singleton INSTANCE to Image.class for use with an ObjectMapper, and ImageListDeserializer calls
 * INSTANCE for each array element. deserialize accepts JSON null or an object, allows an optional
 * first "__type" entry only if it names Image, then deserializeFields reads aspectRatio and url
 * and skips other fields. The parser is left on the object's END_OBJECT.
 */
package com.amazon.layout.music.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ImageDeserializer extends JsonDeserializer<Image> {

    /**
     * Stateless and shared; the private constructor keeps it the only instance.
     */
    public static final ImageDeserializer INSTANCE = new ImageDeserializer();

    public static final SimpleModule MODULE
            = new SimpleModule(
                    "com.amazon.layout.music.model.ImageDeserializer",
                    new Version(1, 0, 0, null, null, null)
            );
    static {
        // Relies on INSTANCE having been set by the preceding static field, so this block must
        // stay below it.
        MODULE.addDeserializer(Image.class, INSTANCE);
    }

    private ImageDeserializer() {
        // intentional no-op to force singleton use
    }

    @Override
    @CheckForNull
    public Image deserialize(
            final JsonParser parser,
            final DeserializationContext ctx
    ) throws IOException {
        // JSON null becomes a null Image; anything other than an object start is a parse error
        // naming the token found.
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                parser,
                "Expected start of object, got " + token,
                parser.getTokenLocation()
            );
        }

        // Move onto the first field name, or onto END_OBJECT for "{}", which deserializeFields
        // turns into an Image with both fields null.
        JsonToken nextToken = parser.nextToken();
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, ctx);
        }

        // Only a leading "__type" acts as a type check; later in the object it is ignored as
        // unknown.
        if ("__type".equals(parser.getCurrentName())) {
            nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(
                        parser,
                        "Unexpected end of input",
                        parser.getTokenLocation()
                    );
            }

            // Take the id text, then step to the next field or the closing brace so
            // deserializeFields starts where its contract expects.
            String subTypeCheck = parser.getText();
            nextToken = parser.nextToken();

            // Ids for any other type are refused with UnsupportedOperationException, not a JSON
            // parse error.
            if (!"com.amazon.layout.music.model#Image".equals(subTypeCheck)) {
                throw new UnsupportedOperationException(
                        "Deserialization for the Sub-Type not supported: " + subTypeCheck
                );
            }
            //fast-track deserialize as we're at the beginning of an object.
            return INSTANCE.deserializeFields(parser, ctx);
        }
        return deserializeFields(parser, ctx);
    }

    /**
     * Runs the deserialization of the fields, this assumes that the
     * parser is pointing at either a <tt>FIELD_NAME</tt> or an <tt>END_OBJECT</tt>
     * token.
     *
     * @param parser current parser object
     * @param ctx deserialization context
     * @return deserialized java object.
     * @throws IOException if data access fails, or deserialization fails due to
     *                     parsing problems.
     */
    public Image deserializeFields(
            final JsonParser parser,
            final DeserializationContext ctx
    ) throws IOException {
        final Image deserializedObject = new Image();

        // Advancing happens at the end of the body, not in the loop header, so the header only
        // re-reads the current token.
        for (JsonToken token = parser.getCurrentToken();
             token != JsonToken.END_OBJECT;
             token = parser.getCurrentToken()
        ) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                    parser,
                    "Expected field name, got " + parser.getCurrentToken(),
                    parser.getTokenLocation()
                );
            }

            // The name must be read before nextToken moves to the value.
            final String fieldName = parser.getCurrentName();
            final JsonToken nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(
                        parser,
                        "Unexpected end of input",
                        parser.getTokenLocation()
                    );
            }

            // Matching is exact and case-sensitive; "AspectRatio" would fall to the skip branch.
            if ("aspectRatio".equals(fieldName)) {
                final String aspectRatioDeserialized = SimpleDeserializers.deserializeString(parser, ctx);
                deserializedObject.setAspectRatio(
                        aspectRatioDeserialized
                );
            } else if ("url".equals(fieldName)) {
                final String urlDeserialized = SimpleDeserializers.deserializeString(parser, ctx);
                deserializedObject.setUrl(
                        urlDeserialized
                );
            } else {
                // Skips a nested object or array whole; a scalar is already fully read.
                parser.skipChildren();
            }

            // skip over the token to stand at the next field or close object ahead of loop.
            parser.nextToken();
        }
        // Duplicate fields leave the last value in place.
        return deserializedObject;
    }

}
