/*
 * Reads a JSON array into an immutable list in array order, from either a tree node or a streaming
 * parser, passing each element to the one element parser; a non-array or a null element throws
 * JsonContractException, and an empty array gives an empty list.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Reads a JSON array whose elements the element parser reads; a null element is an error.
 */
public final class ListParser<T> {
    private final JacksonJsonParserBase<T> mElementParser;

    private ListParser(@Nonnull final JacksonJsonParserBase<T> elementParser) {
        mElementParser = Preconditions.checkNotNull(elementParser, "elementParser");
    }

    @Nonnull
    public static <T> ListParser<T> newParser(@Nonnull final JacksonJsonParserBase<T> elementParser) {
        return new ListParser<>(elementParser);
    }

    @Nonnull
    public ImmutableList<T> parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
        if (!node.isArray()) {
            throw new JsonContractException("Expected an array but got " + node.getNodeType());
        }
        final ImmutableList.Builder<T> list = ImmutableList.builder();
        for (final JsonNode element : node) {
            if (element.isNull()) {
                throw new JsonContractException("Array elements can't be null");
            }
            list.add(mElementParser.parse(element));
        }
        return list.build();
    }

    @Nonnull
    public ImmutableList<T> parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
        // The caller must leave the parser on the array's START_ARRAY token.
        JsonValidator.checkEqual(JsonToken.START_ARRAY, parser.getCurrentToken(), parser);
        final ImmutableList.Builder<T> list = ImmutableList.builder();
        JsonToken token;
        // Each nextToken moves onto the next element's first token, so the element parser must
        // stop on that element's last token; the loop ends at END_ARRAY, or at a null token when
        // input ends.
        while (JsonValidator.isInsideArray(token = parser.nextToken())) {
            if (token == JsonToken.VALUE_NULL) {
                throw new JsonContractException("Array elements can't be null");
            }
            list.add(mElementParser.parse(parser));
        }
        return list.build();
    }
}
