/*
 * Reads a TrackItem from Jackson's token stream; MODULE, built once when the class loads,
 * registers the single INSTANCE for TrackItem. deserialize checks the opening token and handles a
 * "__type" tag only when it is the first field, then passes the parser to deserializeFields on a
 * field name or the closing brace. deserializeFields reads "metadata" through MetadataDeserializer
 * and skips every other value. Each step leaves the parser on the last token of the value it
 * consumed, so the next call to nextToken lands on the following field.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a TrackItem from JSON null or from an object. A leading "__type" tag, if present, must
 * name TrackItem.
 */
public class TrackItemDeserializer extends JsonDeserializer<TrackItem> {
    public static final TrackItemDeserializer INSTANCE = new TrackItemDeserializer();
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.cirrus.libraryservice.v3.TrackItemDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(TrackItem.class, INSTANCE);
    }

    private TrackItemDeserializer() {}

    @CheckForNull
    @Override
    public TrackItem deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        }
        // An empty object yields a TrackItem with no count and no metadata.
        if (jp.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }

        if ("__type".equals(jp.getCurrentName())) {
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String shapeName = jp.getText();
            // Moves past the tag's value so deserializeFields starts where it expects;
            // {"__type":"com.amazon.cirrus.libraryservice.v3#TrackItem"} lands on END_OBJECT and
            // yields an empty TrackItem.
            jp.nextToken();
            if ("com.amazon.cirrus.libraryservice.v3#TrackItem".equals(shapeName)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            // Any other tag fails here instead of being read as a TrackItem.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + shapeName);
        }
        return deserializeFields(jp, ctxt);
    }

    public TrackItem deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final TrackItem value = new TrackItem();
        // Stops only at this object's own END_OBJECT, because nested braces are consumed by the
        // metadata reader or by skipChildren.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String currentName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("metadata".equals(currentName)) {
                value.setMetadata(MetadataDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                // On a scalar such as {"x":3}, skipChildren stays on 3, and the nextToken below
                // moves to END_OBJECT; a later "__type" is skipped here too.
                jp.skipChildren();
            }
            jp.nextToken();
        }
        return value;
    }
}
