/*
 * Reads JSON booleans, strings and longs from either a tree node or a streaming parser; every
 * method checks the node type or current token first and throws JsonContractException rather than
 * coercing, so "true" is no boolean and "5" no long. The string and long parsers are stateless and
 * used through their INSTANCE.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Parsers of JSON scalars, strict about the JSON type: a number is no string and a string no
 * number.
 */
public final class SimpleParsers {
    private SimpleParsers() {
    }

    public static boolean parsePrimitiveBoolean(@Nonnull final JsonNode node) throws JsonContractException {
        if (!node.isBoolean()) {
            throw new JsonContractException("Expected a boolean but got " + node.getNodeType());
        }
        return node.booleanValue();
    }

    public static boolean parsePrimitiveBoolean(@Nonnull final JsonParser parser)
            throws IOException, JsonContractException {
        final JsonToken token = parser.getCurrentToken();
        // The streaming API has separate true and false tokens, so both are accepted; any other
        // token, or null past the end of input, throws.
        if (token != JsonToken.VALUE_TRUE && token != JsonToken.VALUE_FALSE) {
            throw new JsonContractException("Expected a boolean but got " + token);
        }
        return parser.getBooleanValue();
    }

    public static final class StringParser {
        public static final StringParser INSTANCE = new StringParser();

        private StringParser() {
        }

        @Nonnull
        public String parse(@Nonnull final JsonNode node) throws JsonContractException {
            if (!node.isTextual()) {
                throw new JsonContractException("Expected a string but got " + node.getNodeType());
            }
            return node.textValue();
        }

        @Nonnull
        public String parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            JsonValidator.checkEqual(JsonToken.VALUE_STRING, parser.getCurrentToken(), parser);
            return parser.getText();
        }
    }

    public static final class LongParser {
        public static final LongParser INSTANCE = new LongParser();

        private LongParser() {
        }

        @Nonnull
        public Long parse(@Nonnull final JsonNode node) throws JsonContractException {
            // isIntegralNumber turns away 1.5 and "1"; canConvertToLong turns away integers beyond
            // the long range, e.g. 9223372036854775808, so the value returned is exact.
            if (!node.isIntegralNumber() || !node.canConvertToLong()) {
                throw new JsonContractException("Expected a long but got " + node);
            }
            return node.longValue();
        }

        @Nonnull
        public Long parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            // A float token such as 2.0 fails here even though its value is whole.
            JsonValidator.checkEqual(JsonToken.VALUE_NUMBER_INT, parser.getCurrentToken(), parser);
            return parser.getLongValue();
        }
    }
}
