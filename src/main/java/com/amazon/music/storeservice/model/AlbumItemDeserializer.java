/*
 * Jackson deserializer that builds an AlbumItem from a JSON object, in the same way as the Album
 * reader but with many more fields. deserialize validates the opening token and an optional
 * leading __type discriminator. deserializeFields then maps each known field name to a setter,
 * reading scalars with SimpleDeserializers and nested values with other deserializers' INSTANCE,
 * and skips unknown fields. The single INSTANCE is registered in MODULE and is also what
 * AlbumListDeserializer calls for each array element.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicensembleservice.ContentEncodingsDeserializer;
import com.amazon.musicensembleservice.PlaymodeEligibilityDeserializer;
import com.amazon.musicensembleservice.brush.ContentTypesDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

@SuppressWarnings("all")
public class AlbumItemDeserializer extends JsonDeserializer<AlbumItem> {
    public static final AlbumItemDeserializer INSTANCE = new AlbumItemDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.AlbumItemDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in textual order, so INSTANCE already exists when it is added to
        // MODULE.
        MODULE.addDeserializer(AlbumItem.class, INSTANCE);
    }

    private AlbumItemDeserializer() {
    }

    @CheckForNull
    @Override
    public AlbumItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        // A JSON null yields a null AlbumItem rather than an empty one. Inside a list, this puts a
        // null element into the result.
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // An empty object {} lands here with the parser on END_OBJECT, giving an AlbumItem with no
        // fields set by this reader.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // Only a __type in first position is checked. For example,
        // {"__type":"com.amazon.music.storeservice.model#AlbumItem","asin":"x"} reads the
        // discriminator, steps to the asin field name and parses normally. Any other discriminator
        // value throws UnsupportedOperationException, and a __type that appears later is skipped
        // as an unknown field.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            p.nextToken();
            if ("com.amazon.music.storeservice.model#AlbumItem".equals(discriminator)) {
                return INSTANCE.deserializeFields(p, ctxt);
            }
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    public AlbumItem deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final AlbumItem subject = new AlbumItem();
        // Precondition: the parser sits on a field name or on END_OBJECT. Each pass consumes one
        // field, and the loop exits with the parser on END_OBJECT without moving past it, so the
        // enclosing reader takes that step. Running out of input makes the current token null and
        // triggers the field-name error.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // Moves from the field name onto its value, so every branch below starts on the
            // value's first token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Branch order carries no meaning because the names are distinct. Flag fields use the
            // boolean reader, itemIndex, duration and trackCount use the integer reader, and
            // originalReleaseDate, streetDate and merchantReleaseDate use the long reader. A field
            // that appears twice keeps its last value, and one that never appears is not set here.
            if ("isPreorderEligible".equals(fieldName)) {
                subject.setIsPreorderEligible(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("itemIndex".equals(fieldName)) {
                subject.setItemIndex(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("duration".equals(fieldName)) {
                subject.setDuration(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("spiritualCategory".equals(fieldName)) {
                subject.setSpiritualCategory(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("title".equals(fieldName)) {
                subject.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("contentEncoding".equals(fieldName)) {
                // Nested values go to the matching deserializer's INSTANCE. The loop relies on
                // each one leaving the parser on the value's last token, so that the trailing
                // nextToken reaches the next field.
                subject.setContentEncoding(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("image".equals(fieldName)) {
                subject.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("playmodeEligibility".equals(fieldName)) {
                subject.setPlaymodeEligibility(PlaymodeEligibilityDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("originalReleaseDate".equals(fieldName)) {
                subject.setOriginalReleaseDate(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("albumPurchaseOptionsDataList".equals(fieldName)) {
                subject.setAlbumPurchaseOptionsDataList(AlbumPurchaseOptionsDataListDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("isSonicRush".equals(fieldName)) {
                subject.setIsSonicRush(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFreeOnDemandPlayable".equals(fieldName)) {
                subject.setIsFreeOnDemandPlayable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("isFree".equals(fieldName)) {
                subject.setIsFree(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("artist".equals(fieldName)) {
                subject.setArtist(ArtistDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("productDetails".equals(fieldName)) {
                subject.setProductDetails(ProductDetailsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("primaryArtistName".equals(fieldName)) {
                subject.setPrimaryArtistName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("isMusicSubscription".equals(fieldName)) {
                subject.setIsMusicSubscription(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("globalAsin".equals(fieldName)) {
                subject.setGlobalAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("streetDate".equals(fieldName)) {
                subject.setStreetDate(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("merchantReleaseDate".equals(fieldName)) {
                subject.setMerchantReleaseDate(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("type".equals(fieldName)) {
                subject.setType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("isTwitchRadio".equals(fieldName)) {
                subject.setIsTwitchRadio(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("reviews".equals(fieldName)) {
                subject.setReviews(ReviewDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("asin".equals(fieldName)) {
                subject.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("isPrime".equals(fieldName)) {
                subject.setIsPrime(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("languagesOfPerformance".equals(fieldName)) {
                subject.setLanguagesOfPerformance(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("contentTypes".equals(fieldName)) {
                subject.setContentTypes(ContentTypesDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("trackCount".equals(fieldName)) {
                subject.setTrackCount(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("tracks".equals(fieldName)) {
                subject.setTracks(TrackListDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("purchase".equals(fieldName)) {
                subject.setPurchase(PurchaseDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("isSonicRushOnDemandPlayable".equals(fieldName)) {
                subject.setIsSonicRushOnDemandPlayable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("label".equals(fieldName)) {
                subject.setLabel(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("requestedAsin".equals(fieldName)) {
                subject.setRequestedAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("isInLibrary".equals(fieldName)) {
                subject.setIsInLibrary(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // Unknown field: skipChildren jumps to the closing token of an object or array
                // value and leaves a scalar as it is, so "foo":{"a":1} is passed over whole.
                p.skipChildren();
            }
            // Steps from the value's last token to the next field name or END_OBJECT.
            p.nextToken();
        }
        return subject;
    }
}
