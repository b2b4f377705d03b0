/*
 * Reads an Item, or one of its subtypes, from a Jackson token stream, and is registered as a
 * singleton and as a module bound to Item. A leading __type field picks the concrete type. The
 * GroupItem and TrackItem shape names hand the remaining fields to those subtype deserializers.
 * The Item shape name, or no discriminator, builds a plain Item that holds only metadata.
 * ItemListDeserializer uses this class for every list element, which is how one list can mix
 * subtypes.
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

public class ItemDeserializer extends JsonDeserializer<Item> {
    public static final ItemDeserializer INSTANCE = new ItemDeserializer();
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.cirrus.libraryservice.v3.ItemDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(Item.class, INSTANCE);
    }

    private ItemDeserializer() {}

    @CheckForNull
    @Override
    public Item deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        }
        // An empty object yields a plain Item with no metadata.
        if (jp.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }

        // The discriminator is recognised only as the first field. Its value is read, and the
        // parser then moves to the next field or END_OBJECT, the state every deserializeFields
        // expects. For example, a GroupItem shape name followed by numTracks 4 returns a GroupItem
        // with count 4, while an unknown shape name throws UnsupportedOperationException.
        if ("__type".equals(jp.getCurrentName())) {
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String shapeName = jp.getText();
            jp.nextToken();
            if ("com.amazon.cirrus.libraryservice.v3#GroupItem".equals(shapeName)) {
                return GroupItemDeserializer.INSTANCE.deserializeFields(jp, ctxt);
            }
            if ("com.amazon.cirrus.libraryservice.v3#TrackItem".equals(shapeName)) {
                return TrackItemDeserializer.INSTANCE.deserializeFields(jp, ctxt);
            }
            if ("com.amazon.cirrus.libraryservice.v3#Item".equals(shapeName)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + shapeName);
        }
        // Without a leading __type a plain Item is built even for subtype data, so subtype fields
        // such as numTracks are skipped.
        return deserializeFields(jp, ctxt);
    }

    /**
     * The parser must be on a FIELD_NAME or END_OBJECT and ends on END_OBJECT; only metadata is
     * kept.
     */
    public Item deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final Item value = new Item();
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
                jp.skipChildren();
            }
            jp.nextToken();
        }
        return value;
    }
}
