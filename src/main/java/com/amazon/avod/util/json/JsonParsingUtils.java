package com.amazon.avod.util.json;

import com.fasterxml.jackson.databind.JsonNode;

import javax.annotation.Nonnull;

/**
 * Node checks of the tree parsers.
 */
public final class JsonParsingUtils {
    private JsonParsingUtils() {
    }

    /** Throws unless the node is a JSON object; the name says what was being read. */
    public static void throwIfNotObject(@Nonnull final JsonNode node, @Nonnull final String name)
            throws JsonContractException {
        if (!node.isObject()) {
            throw new JsonContractException(name + " must be an object but was " + node.getNodeType());
        }
    }
}
