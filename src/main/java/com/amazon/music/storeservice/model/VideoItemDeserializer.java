/*
 * Builds a VideoItem from a JSON object by stepping through Jackson tokens by hand. deserialize
 * accepts null or an object start and may consume a leading "__type" field that must name
 * VideoItem. It then passes control to deserializeFields, which reads name/value pairs up to the
 * closing brace. Nested values go to the other deserializers and scalars go to
 * SimpleDeserializers. MODULE registers the single INSTANCE, so registering MODULE on an
 * ObjectMapper routes VideoItem reads here.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicensembleservice.ParentalControlsDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class VideoItemDeserializer extends JsonDeserializer<VideoItem>{
    /**
     * Default deserializer instance with no polymorphic deserialization
     */
    public static final VideoItemDeserializer INSTANCE = new VideoItemDeserializer();

    /**
     * Module that registers the deserialization for the base-type
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.VideoItemDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built when it is
        // registered and is never null here.
        MODULE.addDeserializer(VideoItem.class, INSTANCE);

    }

    /**
     * Constructs the base instance deserializer
     */
    private VideoItemDeserializer() {
    }

    /**
     * Expects the parser on the value's first token and leaves it on the object's END_OBJECT,
     * which the caller advances past. Example: {"title":"Intro","duration":215} yields an item
     * with those two fields set and every other field null.
     */
    @Override
    @CheckForNull
    public VideoItem deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        final JsonToken currentToken = parser.getCurrentToken();
        // A JSON null yields a null item, hence @CheckForNull.
        if (JsonToken.VALUE_NULL == currentToken) {
            return null;
        } else if (JsonToken.START_OBJECT != currentToken) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }

        // consume '{'
        if (JsonToken.FIELD_NAME != parser.nextToken()) {
            // For {} the next token is END_OBJECT, so deserializeFields returns an all-null item
            // at once. Any other non-field token fails there with a parse error.
            return this.deserializeFields(parser, context);
        }

        // check type
        if ("__type".equals(parser.getCurrentName())) {
            // The type hint is recognized only as the first field. A "__type" appearing later
            // falls into the unknown-field branch and is skipped.
            if (null == parser.nextToken()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String typeName = parser.getText();
            // Moves to the next field name or END_OBJECT, the position that deserializeFields
            // requires.
            parser.nextToken(); // consume the type field, hint as to what type to deserialize

            if ("com.amazon.music.storeservice.model#VideoItem".equals(typeName)) {
                return INSTANCE.deserializeFields(parser, context);
            } else {
                // Any other type name is rejected, since this deserializer builds only VideoItem.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
        } else {
            return this.deserializeFields(parser, context);
        }
    }

    /**
     * Precondition: the current token is a FIELD_NAME or the END_OBJECT of the object being read.
     * A repeated field name calls its setter again, so the last value wins.
     */
    public VideoItem deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
        final VideoItem value = new VideoItem();
        // If input ends inside the object, the current token becomes null. That fails the
        // field-name check below instead of looping forever.
        while (JsonToken.END_OBJECT != parser.getCurrentToken()) {
            // field name
            if (JsonToken.FIELD_NAME != parser.getCurrentToken()) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            // value
            if (null == parser.nextToken()) {
                // Input that stops right after a field name is reported as a parse error rather
                // than returning a half-built item.
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if ("album".equals(fieldName)) {
                value.setAlbum(AlbumDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("title".equals(fieldName)) {
                value.setTitle(SimpleDeserializers.deserializeString(parser, context));
            } else if ("type".equals(fieldName)) {
                value.setType(SimpleDeserializers.deserializeString(parser, context));
            } else if ("isFree".equals(fieldName)) {
                value.setIsFree(SimpleDeserializers.deserializeBoolean(parser, context));
            } else if ("requestedAsin".equals(fieldName)) {
                value.setRequestedAsin(SimpleDeserializers.deserializeString(parser, context));
            } else if ("artist".equals(fieldName)) {
                value.setArtist(ArtistDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("trackNum".equals(fieldName)) {
                value.setTrackNum(SimpleDeserializers.deserializeString(parser, context));
            } else if ("isFreeOnDemandPlayable".equals(fieldName)) {
                value.setIsFreeOnDemandPlayable(SimpleDeserializers.deserializeBoolean(parser, context));
            } else if ("parentalControls".equals(fieldName)) {
                value.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("isMusicSubscription".equals(fieldName)) {
                value.setIsMusicSubscription(SimpleDeserializers.deserializeBoolean(parser, context));
            } else if ("isInLibrary".equals(fieldName)) {
                value.setIsInLibrary(SimpleDeserializers.deserializeBoolean(parser, context));
            } else if ("duration".equals(fieldName)) {
                value.setDuration(SimpleDeserializers.deserializeInteger(parser, context));
            } else if ("isPrime".equals(fieldName)) {
                value.setIsPrime(SimpleDeserializers.deserializeBoolean(parser, context));
            } else if ("isSonicRush".equals(fieldName)) {
                value.setIsSonicRush(SimpleDeserializers.deserializeBoolean(parser, context));
            } else if ("assetType".equals(fieldName)) {
                value.setAssetType(SimpleDeserializers.deserializeString(parser, context));
            } else if ("assetQualities".equals(fieldName)) {
                value.setAssetQualities(AssetQualityListDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("asin".equals(fieldName)) {
                value.setAsin(SimpleDeserializers.deserializeString(parser, context));
            } else if ("itemIndex".equals(fieldName)) {
                value.setItemIndex(SimpleDeserializers.deserializeInteger(parser, context));
            } else {
                // Unknown fields are skipped. skipChildren jumps over a nested object or array and
                // does nothing for a scalar.
                parser.skipChildren();
            }
            // Each branch leaves the parser on its value's last token, so this single advance
            // lands on the next field name or the closing brace.
            parser.nextToken(); // consume the value
        }
        return value;
    }
}
