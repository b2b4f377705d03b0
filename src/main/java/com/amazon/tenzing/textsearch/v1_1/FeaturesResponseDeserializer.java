/*
 * Reads one FeaturesResponse from JSON using Jackson's streaming parser, and exposes a Jackson
 * module that registers the reader. deserialize accepts JSON null or an object. It may consume a
 * leading "__type" tag, then hands the parser to deserializeFields, positioned on the first field
 * name or the closing brace. deserializeFields reads only spellCorrection and skips every other
 * field.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class FeaturesResponseDeserializer extends JsonDeserializer<FeaturesResponse> {

    private FeaturesResponseDeserializer() {
    }

    @CheckForNull
    @Override
    public FeaturesResponse deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value's first token. JSON null yields null.
        final JsonToken currentToken = p.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(p,
                                         "Expected start of object, got " + currentToken,
                                         p.getTokenLocation());
        }

        // For "{}" this token is END_OBJECT, and deserializeFields returns a response whose
        // spellCorrection is null.
        final JsonToken nextToken = p.nextToken();
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // "__type" counts as a tag only as the first field. Anywhere later it is skipped like any
        // unknown field.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String type = p.getText();
            // Steps past the tag's value so field reading starts on the next field name or on
            // END_OBJECT.
            p.nextToken();
            // Any tag value other than this exact name throws UnsupportedOperationException rather
            // than a parse error.
            if ("com.amazon.tenzing.textsearch.v1_1#FeaturesResponse".equals(type)) {
                return FeaturesResponseDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
            }
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * At the top of each pass the current token must be a field name or END_OBJECT. The method
     * returns with the parser left on END_OBJECT, so a caller's next nextToken moves past this
     * object.
     */
    public FeaturesResponse deserializeFields(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final FeaturesResponse data = new FeaturesResponse();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p,
                                             "Expected field name, got " + p.getCurrentToken(),
                                             p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // Moves onto the field's value so the nested reader starts on its first token. A
            // missing value at end of input is a parse error.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            switch (fieldName) {
                case "spellCorrection":
                    data.setSpellCorrection(SpellCorrectionResponseDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                default:
                    // Skips an unknown object or array as a whole, or stays put on a scalar, so
                    // the nextToken below reaches the next field.
                    p.skipChildren();
                    break;
            }

            // Assumes the value reader stopped on its value's last token, and moves on to the next
            // field name or END_OBJECT.
            p.nextToken();
        }
        return data;
    }

    public static final FeaturesResponseDeserializer INSTANCE = new FeaturesResponseDeserializer();

    public static final SimpleModule MODULE;
    static {
        MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.FeaturesResponseDeserializer",
                                  new Version(1, 0, 0, null, null, null));
        // An ObjectMapper that registers MODULE uses INSTANCE for every FeaturesResponse it reads.
        MODULE.addDeserializer(FeaturesResponse.class, INSTANCE);
    }
}
