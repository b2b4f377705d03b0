/*
 * Reads a PositionSelector from a Jackson token stream by hand, without reflection. deserialize
 * accepts a null or an object start and checks an optional leading type tag. It then hands off to
 * deserializeFields, which walks the field names and passes each known value to the string,
 * Position or position-list reader. On entry the parser must sit on the value's first token, and
 * it is left on the closing END_OBJECT, as Jackson expects of a deserializer. MODULE registers the
 * single shared INSTANCE so an ObjectMapper can use it.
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

public class PositionSelectorDeserializer
        extends JsonDeserializer<PositionSelector> {
    public static final SimpleModule MODULE;
    /**
     * Must stay above the static block at the end of the class. Static initializers run in textual
     * order and that block registers INSTANCE, so moving the block above this line would register
     * null.
     */
    public static final PositionSelectorDeserializer INSTANCE = new PositionSelectorDeserializer();

    private PositionSelectorDeserializer() {
    }

    @CheckForNull
    @Override
    public PositionSelector deserialize(
            final JsonParser parser,
            final DeserializationContext ctxt)
            throws IOException {
        {
            final JsonToken token = parser.getCurrentToken();
            // A JSON null yields a null PositionSelector rather than an empty one.
            if (token == JsonToken.VALUE_NULL) {
                return null;
            }
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                    parser, ("Expected start of object, got " + parser.getCurrentToken()), parser.getTokenLocation());
        }
        // Advances past the opening brace. An empty object {} lands on END_OBJECT here, and
        // deserializeFields returns a selector with every field null.
        if (parser.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, ctxt);
        }
        // A leading "__type" field names the concrete type; only this type is accepted
        if ("__type".equals(parser.getCurrentName())) {
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String typeid = parser.getText();
            // Steps to the next field name or END_OBJECT, which is where deserializeFields expects
            // to start.
            parser.nextToken();
            if (("com.amazon.layout.music.model#PositionSelector")
                    .equals(
                            typeid)) {
                return INSTANCE
                        .deserializeFields(parser, ctxt);
            } else {
                // An unknown type tag throws UnsupportedOperationException rather than a
                // JsonParseException, so a caller catching only IOException will not catch it.
                throw new UnsupportedOperationException(
                        ("Deserialization for the Sub-Type not supported: " + typeid));
            }
        } else {
            return deserializeFields(parser, ctxt);
        }
    }

    public PositionSelector deserializeFields(
            final JsonParser parser,
            final DeserializationContext ctxt)
            throws IOException {
        final PositionSelector result = new PositionSelector();
        // Each pass starts on a FIELD_NAME. The value reader leaves the parser on the value's last
        // token, and the loop's nextToken then moves to the next name or to END_OBJECT.
        for (; parser.getCurrentToken() != JsonToken.END_OBJECT; parser.nextToken()) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                        parser, ("Expected field name, got " + parser.getCurrentToken()), parser.getTokenLocation());
            }
            final String name = parser.getCurrentName();
            // Moves from the field name onto its value.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if (("positionOptions")
                    .equals(
                            name)) {
                // A repeated name overwrites the earlier value through the setter, and an absent
                // name leaves the field null.
                result.setPositionOptions(PositionListDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else if (("icon")
                    .equals(
                            name)) {
                result.setIcon(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if (("positionTitle")
                    .equals(
                            name)) {
                result.setPositionTitle(SimpleDeserializers
                        .deserializeString(parser, ctxt));
            } else if (("currentPosition")
                    .equals(
                            name)) {
                result.setCurrentPosition(PositionDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else {
                // Unknown names, including a "__type" that is not the first field, are dropped.
                // skipChildren jumps over a whole object or array and does nothing for a scalar.
                parser.skipChildren();
            }
        }
        return result;
    }

    static {
        MODULE = new SimpleModule(
                "com.amazon.layout.music.model.PositionSelectorDeserializer",
                new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(PositionSelector.class, INSTANCE);
    }
}
