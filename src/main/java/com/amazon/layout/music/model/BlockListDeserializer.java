package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Deserializer for lists of Block; expects START_ARRAY or VALUE_NULL and leaves the parser on the
 * matching END_ARRAY.
 */
public class BlockListDeserializer extends JsonDeserializer<List<Block>> {

    public static final JsonDeserializer<List<Block>> INSTANCE = new BlockListDeserializer();

    private BlockListDeserializer() {
        // intentional no-op to force singleton objects usage
    }

    @Override
    @CheckForNull
    public List<Block> deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        return LayoutTypes.readList(parser, ctx, BlockDeserializer.INSTANCE);
    }
}
