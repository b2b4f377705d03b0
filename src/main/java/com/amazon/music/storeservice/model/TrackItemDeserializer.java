/*
 * Turns one JSON value into a TrackItem in two steps: deserialize accepts null or an object and
 * checks an optional leading type tag, then deserializeFields walks the fields and sets each known
 * one on a new TrackItem. Scalars are read through SimpleDeserializers. Nested values such as
 * album, artist, asset qualities, purchase, reviews, purchase options and video go to the matching
 * shared deserializer in this package or the ensemble service package. The singleton keeps no
 * state of its own, since all position lives in the parser, and MODULE lets Jackson route
 * TrackItem to it.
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
 * Reads a TrackItem object; "__type", when it is the first field, must name com.amazon.music.storeservice.model#TrackItem. Unknown fields are skipped.
 */
@SuppressWarnings("all")
public class TrackItemDeserializer extends JsonDeserializer<TrackItem> {
    /**
     * One instance is enough because the class has no instance fields.
     */
    public static final TrackItemDeserializer INSTANCE = new TrackItemDeserializer();
    /**
     * Registering MODULE on an ObjectMapper makes Jackson use INSTANCE whenever it needs a
     * TrackItem.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.TrackItemDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after both static fields above are set, since static initializers execute in
        // textual order.
        MODULE.addDeserializer(TrackItem.class, INSTANCE);
    }

    /**
     * Private so that INSTANCE is the only object.
     */
    private TrackItemDeserializer() {
    }

    @CheckForNull
    @Override
    public TrackItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Reads the token the caller is already on instead of advancing, so callers such as
        // TrackListDeserializer must position the parser first.
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // Moves to the first field; an empty object lands on END_OBJECT and yields a TrackItem
        // with every field unset.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // The type tag counts only as the first field; anywhere later it falls to the
        // unknown-field branch and is skipped.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // getText gives the tag's text whatever its token kind. The following nextToken puts
            // the parser on the next field name or END_OBJECT, which is the state
            // deserializeFields expects.
            final String discriminator = p.getText();
            p.nextToken();
            if ("com.amazon.music.storeservice.model#TrackItem".equals(discriminator)) {
                return deserializeFields(p, ctxt);
            }
            // A tag naming any other type fails here instead of reading this object as a
            // TrackItem.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        }
        return deserializeFields(p, ctxt);
    }

    /**
     * Requires the parser on a FIELD_NAME or END_OBJECT and returns with it on this object's
     * END_OBJECT. Each pass takes the name, advances to the value, lets the matching branch
     * consume it, then steps to the next name. A name that repeats overwrites the earlier value
     * through its setter.
     */
    public TrackItem deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final TrackItem subject = new TrackItem();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // A null token means input ended right after a field name, as in an object cut off
            // after "asin":.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Branches match the exact, case-sensitive name. Each must leave the parser on its
            // value's last token, which for a nested object is its END_OBJECT.
            if ("album".equals(fieldName)) {
                subject.setAlbum(AlbumDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("albumArtistAsin".equals(fieldName)) {
                subject.setAlbumArtistAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("albumArtistName".equals(fieldName)) {
                subject.setAlbumArtistName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("artist".equals(fieldName)) {
                subject.setArtist(ArtistDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("asin".equals(fieldName)) {
                subject.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("assetQualities".equals(fieldName)) {
                subject.setAssetQualities(AssetQualityListDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("assetType".equals(fieldName)) {
                subject.setAssetType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("contentEncoding".equals(fieldName)) {
                subject.setContentEncoding(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("discNum".equals(fieldName)) {
                // discNum, duration and itemIndex are read as integers, while trackNum further
                // down is read as a string.
                subject.setDiscNum(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("duration".equals(fieldName)) {
                subject.setDuration(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("genreName".equals(fieldName)) {
                subject.setGenreName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("globalAsin".equals(fieldName)) {
                subject.setGlobalAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("hasLyrics".equals(fieldName)) {
                subject.setHasLyrics(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFree".equals(fieldName)) {
                subject.setIsFree(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFreeOnDemandPlayable".equals(fieldName)) {
                subject.setIsFreeOnDemandPlayable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isInLibrary".equals(fieldName)) {
                subject.setIsInLibrary(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isMusicSubscription".equals(fieldName)) {
                subject.setIsMusicSubscription(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isPreorderEligible".equals(fieldName)) {
                subject.setIsPreorderEligible(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isPrime".equals(fieldName)) {
                subject.setIsPrime(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isSonicRush".equals(fieldName)) {
                subject.setIsSonicRush(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isSonicRushOnDemandPlayable".equals(fieldName)) {
                subject.setIsSonicRushOnDemandPlayable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isTwitchRadio".equals(fieldName)) {
                subject.setIsTwitchRadio(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isrc".equals(fieldName)) {
                subject.setIsrc(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("itemIndex".equals(fieldName)) {
                subject.setItemIndex(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("languagesOfPerformance".equals(fieldName)) {
                subject.setLanguagesOfPerformance(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("objectId".equals(fieldName)) {
                subject.setObjectId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("originalReleaseDate".equals(fieldName)) {
                // originalReleaseDate and streetDate are read as long values, unlike the integer
                // fields.
                subject.setOriginalReleaseDate(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("owned".equals(fieldName)) {
                subject.setOwned(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("parentalControls".equals(fieldName)) {
                subject.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("pid".equals(fieldName)) {
                subject.setPid(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("playmodeEligibility".equals(fieldName)) {
                subject.setPlaymodeEligibility(PlaymodeEligibilityDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("popularity".equals(fieldName)) {
                // popularity and transformedPopularity are the only double fields.
                subject.setPopularity(SimpleDeserializers.deserializeDouble(p, ctxt));
            } else if ("primaryArtistName".equals(fieldName)) {
                subject.setPrimaryArtistName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("purchase".equals(fieldName)) {
                subject.setPurchase(PurchaseDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("requestedAsin".equals(fieldName)) {
                subject.setRequestedAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("reviews".equals(fieldName)) {
                subject.setReviews(ReviewDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("songWriters".equals(fieldName)) {
                // songWriters goes through the same deserializer as contentEncoding, so both
                // accept the same JSON shape.
                subject.setSongWriters(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("spiritualCategory".equals(fieldName)) {
                subject.setSpiritualCategory(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("streetDate".equals(fieldName)) {
                subject.setStreetDate(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("title".equals(fieldName)) {
                subject.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("trackNum".equals(fieldName)) {
                subject.setTrackNum(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("trackPurchaseOptionsData".equals(fieldName)) {
                // TrackPurchaseOptionsDataDeserializer accepts null or an object; when that
                // object's first field is a type tag, the tag must name TrackPurchaseOptionsData.
                subject.setTrackPurchaseOptionsData(TrackPurchaseOptionsDataDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("transformedPopularity".equals(fieldName)) {
                subject.setTransformedPopularity(SimpleDeserializers.deserializeDouble(p, ctxt));
            } else if ("type".equals(fieldName)) {
                subject.setType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("video".equals(fieldName)) {
                subject.setVideo(VideoItemDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // Any unmatched name, including a late __type, lands here. skipChildren passes
                // over a whole object or array value and leaves a scalar in place.
                p.skipChildren();
            }
            // Moves from the value's last token to the next field name or END_OBJECT. If input
            // runs out, the null token fails the field-name check.
            p.nextToken();
        }
        // Returned with the parser still on END_OBJECT, so the caller advances past it.
        return subject;
    }
}
