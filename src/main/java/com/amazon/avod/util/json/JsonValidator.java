package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Token checks of the streaming parsers.
 */
public final class JsonValidator {
    private JsonValidator() {
    }

    /** Throws unless the parser is on the expected token. */
    public static void checkEqual(@Nonnull final JsonToken expected, @Nullable final JsonToken actual,
                                  @Nonnull final JsonParser parser) throws JsonContractException {
        if (expected != actual) {
            throw new JsonContractException(String.format("Expected %s but got %s at %s",
                    expected, actual, parser.getCurrentLocation()));
        }
    }

    /** False at the end of the current object or of the input. */
    public static boolean isInsideObject(@Nullable final JsonToken token) {
        return token != null && token != JsonToken.END_OBJECT;
    }

    /** False at the end of the current array or of the input. */
    public static boolean isInsideArray(@Nullable final JsonToken token) {
        return token != null && token != JsonToken.END_ARRAY;
    }
}
