/*
 * Turns a JSON object into a ProgramHint by hand. deserialize accepts a null or an object and
 * checks an optional leading type tag, which must name ProgramHint exactly. It then passes control
 * to deserializeFields, which maps the seven known names onto setters and skips the rest. On entry
 * the parser sits on the value's first token, and on return it sits on the object's END_OBJECT.
 * Only ProgramHint's own setters are called, so no Hint setter receives a value here. MODULE
 * exposes the shared INSTANCE for registration with an ObjectMapper.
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

public class ProgramHintDeserializer
        extends JsonDeserializer<ProgramHint> {
    public static final SimpleModule MODULE;
    /**
     * Must stay above the closing static block: static initializers run in textual order, so
     * INSTANCE already exists when that block registers it.
     */
    public static final ProgramHintDeserializer INSTANCE = new ProgramHintDeserializer();

    private ProgramHintDeserializer() {
    }

    @CheckForNull
    @Override
    public ProgramHint deserialize(
            final JsonParser parser,
            final DeserializationContext ctxt)
            throws IOException {
        {
            final JsonToken token = parser.getCurrentToken();
            // A JSON null maps to a null ProgramHint.
            if (token == JsonToken.VALUE_NULL) {
                return null;
            }
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                    parser, ("Expected start of object, got " + parser.getCurrentToken()), parser.getTokenLocation());
        }
        // After the brace, END_OBJECT means {} and yields a hint with every field null. Only a
        // FIELD_NAME can carry the type tag.
        if (parser.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, ctxt);
        }
        // A leading "__type" field names the concrete type; only this type is accepted
        if ("__type".equals(parser.getCurrentName())) {
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // The tag value's text is compared with one fixed id, so a tag naming any other type,
            // even a subtype, is refused.
            final String typeid = parser.getText();
            // Moves on to the next field name or END_OBJECT, which is the position
            // deserializeFields starts from.
            parser.nextToken();
            if (("com.amazon.layout.music.model#ProgramHint")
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

    public ProgramHint deserializeFields(
            final JsonParser parser,
            final DeserializationContext ctxt)
            throws IOException {
        final ProgramHint result = new ProgramHint();
        // At the head of each pass the current token is a field name or the closing END_OBJECT.
        // Value readers leave the parser on the value's last token, so this nextToken lands on the
        // following name.
        for (; parser.getCurrentToken() != JsonToken.END_OBJECT; parser.nextToken()) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                        parser, ("Expected field name, got " + parser.getCurrentToken()), parser.getTokenLocation());
            }
            final String name = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if (("isBundesligaFree")
                    .equals(
                            name)) {
                // A later duplicate of any name overwrites the earlier value, and a missing name
                // leaves its field null.
                result.setIsBundesligaFree(SimpleDeserializers.deserializeBoolean(parser,
                        ctxt));
            } else if (("isBundesligaPrime")
                    .equals(
                            name)) {
                result.setIsBundesligaPrime(SimpleDeserializers.deserializeBoolean(parser,
                        ctxt));
            } else if (("programType")
                    .equals(
                            name)) {
                result.setProgramType(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if (("streamStatus")
                    .equals(
                            name)) {
                result
                        .setStreamStatus(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if (("isBundesligaUnlimited")
                    .equals(
                            name)) {
                result.setIsBundesligaUnlimited(SimpleDeserializers.deserializeBoolean(parser
                        , ctxt));
            } else if (("programId")
                    .equals(
                            name)) {
                result.setProgramId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if (("streamType")
                    .equals(
                            name)) {
                result.setStreamType(SimpleDeserializers.deserializeString(parser, ctxt));
            } else {
                // Unknown names and a "__type" that is not the first field are dropped.
                // skipChildren consumes a nested object or array whole.
                parser.skipChildren();
            }
        }
        return result;
    }

    static {
        MODULE =
                new SimpleModule(
                        "com.amazon.layout.music.model.ProgramHintDeserializer",
                        new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(ProgramHint.class, INSTANCE);
    }
}
