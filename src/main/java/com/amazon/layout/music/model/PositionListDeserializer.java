package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Deserializer for lists of Position; expects START_ARRAY or VALUE_NULL and leaves the parser on the
 * matching END_ARRAY.
 */
public class PositionListDeserializer extends JsonDeserializer<List<Position>> {

    public static final JsonDeserializer<List<Position>> INSTANCE = new PositionListDeserializer();

    private PositionListDeserializer() {
        // intentional no-op to force singleton objects usage
    }

    @Override
    @CheckForNull
    public List<Position> deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        return LayoutTypes.readList(parser, ctx, PositionDeserializer.INSTANCE);
    }
}
