/*
 * Reads one Explanation from JSON using Jackson's streaming parser, and exposes a Jackson module
 * that registers the reader for Explanation. deserialize accepts JSON null or an object. It may
 * consume a leading "__type" tag, then hands the parser to deserializeFields, positioned on the
 * first field name or the closing brace. deserializeFields fills the Explanation by field name,
 * passes nested lists and maps to other deserializers, and skips unknown fields. Both methods
 * expect the parser's current token to be the value being read, not the token before it.
 */
package com.amazon.tenzing.textsearch.v1_1;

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

public class ExplanationDeserializer extends JsonDeserializer<Explanation> {

    private ExplanationDeserializer() {
    }

    @CheckForNull
    @Override
    public Explanation deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value's first token, because nothing advances before
        // this check. JSON null yields a null Explanation rather than an empty one.
        final JsonToken currentToken = p.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(p,
                                         "Expected start of object, got " + currentToken,
                                         p.getTokenLocation());
        }

        // For "{}" this token is END_OBJECT, so deserializeFields sees the closing brace at once
        // and returns an Explanation with no properties set.
        final JsonToken nextToken = p.nextToken();
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // "__type" counts as a tag only as the first field. Anywhere later it reaches the default
        // branch of deserializeFields and is skipped.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String type = p.getText();
            // Steps past the tag's value so deserializeFields starts on the next field name or on
            // END_OBJECT.
            p.nextToken();
            // The tag must match this exact name. Any other value ends with
            // UnsupportedOperationException, not a JsonParseException.
            if ("com.amazon.tenzing.textsearch.v1_1#Explanation".equals(type)) {
                return ExplanationDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
            }
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * At the top of each pass the current token must be a field name or END_OBJECT. The method
     * returns with the parser left on END_OBJECT, and ExplanationsDeserializer relies on that when
     * its next nextToken moves on to the following element.
     */
    public Explanation deserializeFields(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final Explanation data = new Explanation();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p,
                                             "Expected field name, got " + p.getCurrentToken(),
                                             p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // Moves onto the field's value so each value reader starts on its own first token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            switch (fieldName) {
                case "indexId":
                    data.setIndexId(SimpleDeserializers.deserializeString(p, ctxt));
                    break;
                case "rankingFeatures":
                    data.setRankingFeatures(ExplainDetailsMapDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                case "detail":
                    // detail is a list of Explanation, so nested explanations recurse through
                    // ExplanationsDeserializer back into this class.
                    data.setDetail(ExplanationsDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                case "match":
                    data.setMatch(SimpleDeserializers.deserializeBoolean(p, ctxt));
                    break;
                case "value":
                    data.setValue(SimpleDeserializers.deserializeFloat(p, ctxt));
                    break;
                case "description":
                    data.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
                    break;
                case "clusterId":
                    data.setClusterId(SimpleDeserializers.deserializeString(p, ctxt));
                    break;
                case "query":
                    data.setQuery(SimpleDeserializers.deserializeString(p, ctxt));
                    break;
                default:
                    // On an object or array value, skipChildren moves to the matching end token.
                    // On a scalar it stays put. Either way, the nextToken below lands on the next
                    // field.
                    p.skipChildren();
                    break;
            }

            // Assumes the value reader stopped on its value's last token. This step moves on to
            // the next field name or to END_OBJECT.
            p.nextToken();
        }
        return data;
    }

    /**
     * The constructor is private, so this shared instance is the only one, and it holds no fields.
     */
    public static final ExplanationDeserializer INSTANCE = new ExplanationDeserializer();

    public static final SimpleModule MODULE;
    static {
        // An ObjectMapper that registers MODULE uses INSTANCE whenever it reads an Explanation.
        MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.ExplanationDeserializer",
                                  new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(Explanation.class, INSTANCE);
    }
}
