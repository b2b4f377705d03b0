package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Reads a value from a streaming parser positioned on the value's first token.
 */
public interface JacksonJsonStreamParser<T> {
    @Nonnull
    T parse(@Nonnull JsonParser parser) throws IOException, JsonContractException;
}
