/*
 * Turns one JSON value into a RecommendedTrackItem in two steps: deserialize accepts null or an
 * object and checks an optional leading type tag, then deserializeFields walks the remaining
 * fields and fills a new item through its setters. Strings, integers and booleans go through
 * SimpleDeserializers. Encodings, justification, parental controls and playmode eligibility go to
 * their own shared deserializers. All reading position lives in the parser, since the singleton
 * holds no state, and MODULE routes the RecommendedTrackItem type to it.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicensembleservice.ContentEncodingsDeserializer;
import com.amazon.musicensembleservice.ParentalControlsDeserializer;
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
 * Reads a RecommendedTrackItem object; "__type", when it is the first field, must name com.amazon.music.storeservice.model#RecommendedTrackItem. Unknown fields are skipped.
 */
@SuppressWarnings("all")
public class RecommendedTrackItemDeserializer extends JsonDeserializer<RecommendedTrackItem> {
    /**
     * Single shared instance; the class has no instance fields, so one object serves every call.
     */
    public static final RecommendedTrackItemDeserializer INSTANCE = new RecommendedTrackItemDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.RecommendedTrackItemDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE and MODULE are already set when
        // this runs; moving this block above those fields would hit a null MODULE.
        MODULE.addDeserializer(RecommendedTrackItem.class, INSTANCE);
    }

    private RecommendedTrackItemDeserializer() {
    }

    @CheckForNull
    @Override
    public RecommendedTrackItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already be on this value's first token, because the method never
        // advances to it. A JSON null yields null, and anything other than an object start throws.
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // Steps into the object. For {} the token is END_OBJECT, and deserializeFields then
        // returns an item with nothing set.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // Only a type tag that is the first field is checked; one appearing later is skipped as an
        // unknown field.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            // Moves past the tag's value so deserializeFields starts on the next field name or
            // END_OBJECT. If input ends here, the null token makes deserializeFields throw.
            p.nextToken();
            if ("com.amazon.music.storeservice.model#RecommendedTrackItem".equals(discriminator)) {
                return deserializeFields(p, ctxt);
            }
            // Any other tag aborts instead of reading the object as this type.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        }
        return deserializeFields(p, ctxt);
    }

    /**
     * On entry the parser must sit on a FIELD_NAME or on END_OBJECT. Each pass reads one name,
     * steps to its value, consumes it and advances, and the loop ends on this object's END_OBJECT,
     * where the parser is left for the caller. A field seen twice keeps its last value, because
     * each hit calls the setter again.
     */
    public RecommendedTrackItem deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final RecommendedTrackItem subject = new RecommendedTrackItem();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Every branch must leave the parser on its value's last token so the nextToken below
            // lands on the next field.
            if ("asin".equals(fieldName)) {
                subject.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("title".equals(fieldName)) {
                subject.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("albumArtImageUrl".equals(fieldName)) {
                subject.setAlbumArtImageUrl(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("albumAsin".equals(fieldName)) {
                subject.setAlbumAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("albumName".equals(fieldName)) {
                subject.setAlbumName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("artistAsin".equals(fieldName)) {
                subject.setArtistAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("artistName".equals(fieldName)) {
                subject.setArtistName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("contentEncoding".equals(fieldName)) {
                subject.setContentEncoding(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("durationSeconds".equals(fieldName)) {
                subject.setDurationSeconds(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("justification".equals(fieldName)) {
                subject.setJustification(JustificationDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("parentalControls".equals(fieldName)) {
                subject.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctxt));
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
                // For an unknown field, skipChildren jumps to the closing token of an object or
                // array value and leaves a scalar where it is.
                p.skipChildren();
            }
            p.nextToken();
        }
        return subject;
    }
}
