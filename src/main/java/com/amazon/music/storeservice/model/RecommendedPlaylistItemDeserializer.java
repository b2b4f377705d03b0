/*
 * Turns a JSON object on a Jackson parser into a RecommendedPlaylistItem. deserialize checks the
 * opening token and an optional leading type tag, then hands over to deserializeFields, which
 * walks the field/value pairs and sends each known field either to a scalar reader or to a nested
 * deserializer. Both methods share the caller's parser and move it forward. When an object is read
 * successfully, the parser is left on that object's END_OBJECT token, so a caller such as the list
 * deserializer can step past it. MODULE exposes INSTANCE to an ObjectMapper for the
 * RecommendedPlaylistItem type.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicensembleservice.ContentEncodingsDeserializer;
import com.amazon.musicensembleservice.PlaymodeEligibilityDeserializer;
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
 * Reads a RecommendedPlaylistItem object; "__type", when it is the first field, must name com.amazon.music.storeservice.model#RecommendedPlaylistItem. Unknown fields are skipped.
 */
@SuppressWarnings("all")
public class RecommendedPlaylistItemDeserializer extends JsonDeserializer<RecommendedPlaylistItem> {
    /**
     * Shared instance with no instance fields, so one object serves every parse; the private
     * constructor keeps it the only one.
     */
    public static final RecommendedPlaylistItemDeserializer INSTANCE = new RecommendedPlaylistItemDeserializer();
    /**
     * Registering this module on an ObjectMapper sends RecommendedPlaylistItem reads to INSTANCE;
     * the version is fixed at 1.0.0.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.RecommendedPlaylistItemDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static fields and blocks initialize in textual order, so this block must come after both
        // INSTANCE and MODULE are declared.
        MODULE.addDeserializer(RecommendedPlaylistItem.class, INSTANCE);
    }

    private RecommendedPlaylistItemDeserializer() {
    }

    /**
     * The parser must sit on the value's first token. A JSON null returns null, and any token
     * other than START_OBJECT throws. For {} the next token is END_OBJECT, so deserializeFields
     * returns an item with every field null.
     */
    @CheckForNull
    @Override
    public RecommendedPlaylistItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // Only an empty object reaches this return; deserializeFields then either stops at once on
        // END_OBJECT or throws on an unexpected token.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // Only a __type that is the first field is checked here; a __type further down reaches the
        // field loop, matches no name and is skipped.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            // Steps past the tag's value onto the next field name or END_OBJECT, which is the
            // position deserializeFields requires.
            p.nextToken();
            if ("com.amazon.music.storeservice.model#RecommendedPlaylistItem".equals(discriminator)) {
                return deserializeFields(p, ctxt);
            }
            // A tag naming any other model is rejected instead of being read as this type.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        }
        return deserializeFields(p, ctxt);
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or END_OBJECT of the current object. Each pass
     * reads a name, steps onto its value, lets a reader consume that value, then steps to the next
     * name. The method returns with the parser still on END_OBJECT.
     */
    public RecommendedPlaylistItem deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final RecommendedPlaylistItem subject = new RecommendedPlaylistItem();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // A null token right after a field name means the input ended mid-object.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("asin".equals(fieldName)) {
                // Each reader is called on the value's first token and has to stop on its last
                // token; otherwise the nextToken at the bottom of the loop would not land on the
                // next field name.
                subject.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("title".equals(fieldName)) {
                subject.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("albumArtImageUrl".equals(fieldName)) {
                subject.setAlbumArtImageUrl(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("description".equals(fieldName)) {
                subject.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("averageOverallRating".equals(fieldName)) {
                subject.setAverageOverallRating(SimpleDeserializers.deserializeDouble(p, ctxt));
            } else if ("totalReviewCount".equals(fieldName)) {
                subject.setTotalReviewCount(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("trackCount".equals(fieldName)) {
                subject.setTrackCount(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("authorNames".equals(fieldName)) {
                subject.setAuthorNames(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("justification".equals(fieldName)) {
                subject.setJustification(JustificationDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("playmodeEligibility".equals(fieldName)) {
                subject.setPlaymodeEligibility(PlaymodeEligibilityDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("isPrime".equals(fieldName)) {
                subject.setIsPrime(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isMusicSubscription".equals(fieldName)) {
                subject.setIsMusicSubscription(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFree".equals(fieldName)) {
                subject.setIsFree(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFreeOnDemandPlayable".equals(fieldName)) {
                subject.setIsFreeOnDemandPlayable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isSonicRush".equals(fieldName)) {
                subject.setIsSonicRush(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isSonicRushOnDemandPlayable".equals(fieldName)) {
                subject.setIsSonicRushOnDemandPlayable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // For an object or array value, skipChildren jumps to the matching close token;
                // for a scalar it does nothing. Either way the parser ends on the value's last
                // token.
                p.skipChildren();
            }
            // Moves on to the next field name or END_OBJECT. A repeated field calls its setter
            // again, so the last occurrence wins.
            p.nextToken();
        }
        return subject;
    }
}
