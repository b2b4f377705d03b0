/*
 * Reads a RecentActivityHint from JSON while keeping none of its content. The object's shape is
 * checked, an optional leading type tag is verified, and then every field value is stepped over.
 * The result is a fresh RecentActivityHint from its no-argument constructor, or null for a JSON
 * null. The parser must enter on the value's first token and leaves on the object's END_OBJECT, so
 * an enclosing reader can carry on from the next token. MODULE registers the one shared INSTANCE.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class RecentActivityHintDeserializer
        extends JsonDeserializer<RecentActivityHint> {
    public static final SimpleModule MODULE;
    /**
     * Must stay above the closing static block, which registers this instance; static initializers
     * run in textual order.
     */
    public static final RecentActivityHintDeserializer INSTANCE = new RecentActivityHintDeserializer();

    private RecentActivityHintDeserializer() {
    }

    @CheckForNull
    @Override
    public RecentActivityHint deserialize(
            final JsonParser parser,
            final DeserializationContext ctxt)
            throws IOException {
        {
            final JsonToken token = parser.getCurrentToken();
            if (token == JsonToken.VALUE_NULL) {
                return null;
            }
        }
        // Anything other than null or an object, such as a string or an array, is rejected with a
        // JsonParseException at the token's location.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                    parser, ("Expected start of object, got " + parser.getCurrentToken()), parser.getTokenLocation());
        }
        if (parser.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, ctxt);
        }
        // A leading "__type" field names the concrete type; only this type is accepted
        if ("__type".equals(parser.getCurrentName())) {
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String typeid = parser.getText();
            parser.nextToken();
            // The tag must name exactly this type; any other id throws
            // UnsupportedOperationException.
            if (("com.amazon.layout.music.model#RecentActivityHint")
                    .equals(
                            typeid)) {
                return INSTANCE.deserializeFields(parser, ctxt);
            } else {
                throw new UnsupportedOperationException(
                        ("Deserialization for the Sub-Type not supported: " + typeid));
            }
        } else {
            return deserializeFields(parser, ctxt);
        }
    }

    public RecentActivityHint deserializeFields(
            final JsonParser parser,
            final DeserializationContext ctxt)
            throws IOException {
        final RecentActivityHint result = new RecentActivityHint();
        // The type has no own fields, so every field is skipped
        for (; parser.getCurrentToken() != JsonToken.END_OBJECT; parser.nextToken()) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                        parser, ("Expected field name, got " + parser.getCurrentToken()), parser.getTokenLocation());
            }
            parser.getCurrentName();
            // A field name with no following token means the input was cut short.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // Consumes the whole value, whether scalar, object or array, so the loop's nextToken
            // reaches the next name or END_OBJECT.
            parser.skipChildren();
        }
        return result;
    }

    static {
        MODULE =
                new SimpleModule(
                        "com.amazon.layout.music.model.RecentActivityHintDeserializer",
                        new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(RecentActivityHint.class, INSTANCE);
    }
}
