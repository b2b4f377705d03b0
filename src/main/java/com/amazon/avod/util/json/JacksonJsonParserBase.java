package com.amazon.avod.util.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * A parser of one type that reads it from a streaming parser or from a tree node.
 */
public abstract class JacksonJsonParserBase<T> implements JacksonJsonStreamParser<T> {
    protected final ObjectMapper mObjectMapper;

    protected JacksonJsonParserBase(@Nonnull final ObjectMapper objectMapper) {
        mObjectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
    }

    @Nonnull
    public abstract T parse(@Nonnull JsonNode root) throws IOException, JsonContractException;
}
