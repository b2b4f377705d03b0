/*
 * Reads a Hint whose "__type" names one of four kinds: program, recent activity, timer or topic.
 * The value is handed to that kind's deserializer through LayoutTypes.readSubtype, with the same
 * null, missing-type and unknown-type behaviour as for blocks.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Deserializer for Hint values: the "__type" field picks the hint's own deserializer.
 */
public class HintDeserializer extends JsonDeserializer<Hint> {

    public static final HintDeserializer INSTANCE = new HintDeserializer();

    /**
     * Four entries keyed by PREFIX plus the kind name; any other "__type" value, even a known Hint
     * subclass, raises UnsupportedOperationException.
     */
    private static final Map<String, JsonDeserializer<? extends Hint>> SUBTYPES = new HashMap<>();
    static {
        SUBTYPES.put(LayoutTypes.PREFIX + "ProgramHint", ProgramHintDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "RecentActivityHint", RecentActivityHintDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "TimerHint", TimerHintDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "TopicHint", TopicHintDeserializer.INSTANCE);
    }

    private HintDeserializer() {
        // intentional no-op to force singleton use
    }

    @Override
    @CheckForNull
    public Hint deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        // The parser must stand on the hint's START_OBJECT or on VALUE_NULL, and is left on the
        // object's END_OBJECT.
        return LayoutTypes.readSubtype(parser, ctx, SUBTYPES);
    }
}
