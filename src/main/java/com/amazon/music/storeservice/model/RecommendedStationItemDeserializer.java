/*
 * Parses a JSON object into a RecommendedStationItem. deserialize validates the opening token and
 * an optional leading type tag, then deserializeFields fills the item field by field. Strings and
 * booleans go through scalar readers; seed, justification and the tier-to-detail map go through
 * nested deserializers. On success the parser is left on the object's END_OBJECT, which
 * RecommendedStationItemListDeserializer relies on before it advances. INSTANCE is shared and
 * holds no instance fields, and MODULE registers it with an ObjectMapper.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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
 * Reads a RecommendedStationItem object; "__type", when it is the first field, must name com.amazon.music.storeservice.model#RecommendedStationItem. Unknown fields are skipped.
 */
@SuppressWarnings("all")
public class RecommendedStationItemDeserializer extends JsonDeserializer<RecommendedStationItem> {
    /**
     * Single shared instance; the private constructor prevents any others.
     */
    public static final RecommendedStationItemDeserializer INSTANCE = new RecommendedStationItemDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.RecommendedStationItemDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // This block has to follow both static field declarations, because static initialization
        // runs in textual order.
        MODULE.addDeserializer(RecommendedStationItem.class, INSTANCE);
    }

    private RecommendedStationItemDeserializer() {
    }

    /**
     * Precondition: the parser is on the value's first token. JSON null returns null and any other
     * non-object token throws. An empty object produces an item with all fields null.
     */
    @CheckForNull
    @Override
    public RecommendedStationItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // Only {} makes the next token something other than a field name; deserializeFields then
        // stops at once on END_OBJECT.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // A __type is only recognized as the first field; anywhere else it is treated as an
        // unknown field and skipped.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            // Leaves the parser on the next field name or END_OBJECT, where deserializeFields
            // expects to begin.
            p.nextToken();
            if ("com.amazon.music.storeservice.model#RecommendedStationItem".equals(discriminator)) {
                return deserializeFields(p, ctxt);
            }
            // Any other tag value throws, so a payload tagged as a different model is never read
            // as a station.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        }
        return deserializeFields(p, ctxt);
    }

    /**
     * Loops until END_OBJECT and returns with the parser on it. Each pass takes the name, steps
     * onto the value, reads that value completely, then advances to the next name. A duplicate
     * field overwrites the earlier value.
     */
    public RecommendedStationItem deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final RecommendedStationItem subject = new RecommendedStationItem();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // A null here means the input stopped right after a field name.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("stationKey".equals(fieldName)) {
                subject.setStationKey(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("stationTitle".equals(fieldName)) {
                subject.setStationTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("stationImageUrl".equals(fieldName)) {
                subject.setStationImageUrl(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("seed".equals(fieldName)) {
                subject.setSeed(SeedDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("justification".equals(fieldName)) {
                subject.setJustification(JustificationDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("subscriptionTierToDetails".equals(fieldName)) {
                // The nested map reader has to finish on the map's closing token so that the
                // nextToken below lands on the next field.
                subject.setSubscriptionTierToDetails(StationSubscriptionTierDetailMapDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("isPrime".equals(fieldName)) {
                subject.setIsPrime(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isMusicSubscription".equals(fieldName)) {
                subject.setIsMusicSubscription(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFree".equals(fieldName)) {
                subject.setIsFree(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // skipChildren passes over a whole object or array value and leaves a scalar as it
                // is, ending on the value's last token.
                p.skipChildren();
            }
            p.nextToken();
        }
        return subject;
    }
}
