/*
 * Builds a CatalogVideo from a JSON object using the same hand-driven token walk as the track
 * deserializer. deserialize checks for null or an object start and consumes an optional leading
 * "__type" tag, which must name CatalogVideo. deserializeFields then maps each recognised key to a
 * setter until the closing brace. Many keys mirror the track model, but "artist" goes through
 * RelatedArtistsDeserializer and "alternativeName" through VideoNamesDeserializer. Keys such as
 * musicTerritory and assetQuality are read only here. MODULE exposes the shared INSTANCE for
 * ObjectMapper registration.
 */
package com.amazon.music.platform.model;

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
 * Has no instance fields; parsing progress is carried entirely by the JsonParser argument, so the
 * single INSTANCE can be reused for every call.
 */
public class CatalogVideoDeserializer extends JsonDeserializer<CatalogVideo> {

    /**
     * Sole instance because the constructor is private; used both by MODULE and by the type-tag
     * path in deserialize.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final CatalogVideoDeserializer INSTANCE = new CatalogVideoDeserializer();

    /**
     * A module named after this class at version 1.0.0; adding it to an ObjectMapper sends
     * CatalogVideo targets to INSTANCE.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final SimpleModule MODULE = new SimpleModule(
            CatalogVideoDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));
    static {
        // INSTANCE is declared above this block, so it is non-null when registered; static
        // initialisers run top to bottom.
        MODULE.addDeserializer(CatalogVideo.class, CatalogVideoDeserializer.INSTANCE);
    }

    /*
     * Private constructor.
     */
    private CatalogVideoDeserializer() {
    }

    /*
     * (non-Javadoc)
     * @see com.fasterxml.jackson.databind.JsonDeserializer#deserialize(com.fasterxml.jackson.core.JsonParser,
     *     com.fasterxml.jackson.databind.DeserializationContext)
     */
    @Override
    @CheckForNull
    public CatalogVideo deserialize(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
        // The parser must already be positioned on the value, so the current token is inspected
        // without reading ahead.
        JsonToken currentToken = parser.getCurrentToken();

        if (JsonToken.VALUE_NULL == currentToken) {
            // JSON null maps to a null video, which is why the method is marked @CheckForNull.
            return null;
        } else if (JsonToken.START_OBJECT != currentToken) {
            // Any value other than an object, such as an array or a string, is a parse error
            // carrying the token location.
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken,
                    parser.getTokenLocation());
        }

        // Moves inside the braces; valid JSON gives either a field name or END_OBJECT for an empty
        // object.
        currentToken = parser.nextToken();

        if (JsonToken.FIELD_NAME != currentToken) {
            // An empty object reaches here with END_OBJECT, and deserializeFields returns a
            // CatalogVideo with no setters called.
            return deserializeFields(parser, ctxt);
        }

        String fieldName = parser.getCurrentName();

        // Without a leading "__type" the field-name token is left current, which is the start
        // position deserializeFields needs. A type tag found later in the object falls through to
        // skipChildren and is dropped.
        if (!("__type".equals(fieldName))) {
            return deserializeFields(parser, ctxt);
        }

        currentToken = parser.nextToken();

        // End of input right after the "__type" name is reported as a parse error.
        if (null == currentToken) {
            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }

        // Captured now, because getText only reflects the current token and the next line moves
        // past it.
        String typeValue = parser.getText();

        // Moving past the tag first means that on success the parser already rests on the next key
        // or the closing brace. Example: {"__type":"com.amazon.music.platform.model#CatalogVideo"}
        // leaves it on END_OBJECT and yields an empty video.
        currentToken = parser.nextToken();

        if (!("com.amazon.music.platform.model#CatalogVideo".equals(typeValue))) {
            // An unmatched tag raises an unchecked UnsupportedOperationException rather than an
            // IOException subtype, so it escapes handlers that only catch IOException.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeValue);
        }

        // INSTANCE is this same singleton, so this is equivalent to calling deserializeFields on
        // this.
        return CatalogVideoDeserializer.INSTANCE.deserializeFields(parser, ctxt);
    }

    /**
     * Expects the parser on a FIELD_NAME or END_OBJECT just inside an object and returns with it
     * on END_OBJECT. Being public, it can be entered directly by code that has already read past
     * the opening brace.
     */
    public CatalogVideo deserializeFields(final JsonParser parser, final DeserializationContext ctxt)
            throws IOException {
        final com.amazon.music.platform.model.CatalogVideo result =
                new com.amazon.music.platform.model.CatalogVideo();
        String fieldName;
        JsonToken currentToken;

        // Every iteration consumes one key and its value; the value reader must stop on the
        // value's last token so that the update's nextToken reaches the next key.
        for (currentToken = parser.getCurrentToken(); JsonToken.END_OBJECT != currentToken; currentToken =
                parser.nextToken()) {
            if (JsonToken.FIELD_NAME != currentToken) {
                // Also triggered with null when input runs out before the closing brace.
                throw new JsonParseException(parser, "Expected field name, got " + currentToken,
                        parser.getTokenLocation());
            }
            fieldName = parser.getCurrentName();
            // Positions the parser on the value so the chosen reader starts at its first token.
            currentToken = parser.nextToken();

            if (null == currentToken) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            // Keys are compared exactly and case-sensitively; each check is independent, and a
            // duplicated key simply calls its setter a second time.
            if ("publisher".equals(fieldName)) {
                result.setPublisher(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("primeStatus".equals(fieldName)) {
                result.setPrimeStatus(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("singlePromotionDate".equals(fieldName)) {
                result.setSinglePromotionDate(SimpleDeserializers.deserializeDate(parser, ctxt));
                continue;
            }

            // All seven art* keys are decoded by the shared ArtDeserializer.INSTANCE.
            if ("artFull".equals(fieldName)) {
                result.setArtFull(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("originalReleaseDate".equals(fieldName)) {
                result.setOriginalReleaseDate(SimpleDeserializers.deserializeDate(parser, ctxt));
                continue;
            }

            if ("parentalControls".equals(fieldName)) {
                result.setParentalControls(com.amazon.music.platform.model.ParentalControlsDeserializer.INSTANCE
                        .deserialize(parser, ctxt));
                continue;
            }

            if ("albumReleaseDate".equals(fieldName)) {
                result.setAlbumReleaseDate(SimpleDeserializers.deserializeDate(parser, ctxt));
                continue;
            }

            if ("trackNum".equals(fieldName)) {
                result.setTrackNum(SimpleDeserializers.deserializeInteger(parser, ctxt));
                continue;
            }

            if ("albumRating".equals(fieldName)) {
                result.setAlbumRating(SimpleDeserializers.deserializeFloat(parser, ctxt));
                continue;
            }

            if ("artMedium".equals(fieldName)) {
                result.setArtMedium(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("artSmall".equals(fieldName)) {
                result.setArtSmall(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("primaryGenre".equals(fieldName)) {
                result.setPrimaryGenre(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("titleSetAsin".equals(fieldName)) {
                result.setTitleSetAsin(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            // Uses VideoNamesDeserializer, where the track model uses TrackNamesDeserializer for
            // the same key.
            if ("alternativeName".equals(fieldName)) {
                result.setAlternativeName(com.amazon.music.platform.model.VideoNamesDeserializer.INSTANCE.deserialize(
                        parser, ctxt));
                continue;
            }

            if ("composer".equals(fieldName)) {
                result.setComposer(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("albumOriginalReleaseDate".equals(fieldName)) {
                result.setAlbumOriginalReleaseDate(SimpleDeserializers.deserializeDate(parser, ctxt));
                continue;
            }

            if ("version".equals(fieldName)) {
                result.setVersion(VersionsDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("duration".equals(fieldName)) {
                result.setDuration(SimpleDeserializers.deserializeInteger(parser, ctxt));
                continue;
            }

            if ("albumName".equals(fieldName)) {
                result.setAlbumName(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("albumArtistName".equals(fieldName)) {
                result.setAlbumArtistName(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            // musicTerritory is a plain string and has no counterpart in the track deserializer.
            if ("musicTerritory".equals(fieldName)) {
                result.setMusicTerritory(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("albumPrimaryGenre".equals(fieldName)) {
                result.setAlbumPrimaryGenre(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("artExtraLarge".equals(fieldName)) {
                result.setArtExtraLarge(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser,
                        ctxt));
                continue;
            }

            if ("artistAsin".equals(fieldName)) {
                result.setArtistAsin(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("isrc".equals(fieldName)) {
                result.setIsrc(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("artLarge".equals(fieldName)) {
                result.setArtLarge(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("artistName".equals(fieldName)) {
                result.setArtistName(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("asin".equals(fieldName)) {
                result.setAsin(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("contentTier".equals(fieldName)) {
                result.setContentTier(ContentTiersDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("era".equals(fieldName)) {
                result.setEra(ErasDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("mood".equals(fieldName)) {
                result.setMood(com.amazon.music.platform.model.MoodsDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("title".equals(fieldName)) {
                result.setTitle(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("dmid".equals(fieldName)) {
                result.setDmid(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("songWriter".equals(fieldName)) {
                result.setSongWriter(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("discNum".equals(fieldName)) {
                result.setDiscNum(SimpleDeserializers.deserializeInteger(parser, ctxt));
                continue;
            }

            if ("lyricist".equals(fieldName)) {
                result.setLyricist(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("albumArtistAsin".equals(fieldName)) {
                result.setAlbumArtistAsin(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            // "artist" is read through RelatedArtistsDeserializer here, unlike the track model's
            // TrackArtistsDeserializer.
            if ("artist".equals(fieldName)) {
                result.setArtist(com.amazon.music.platform.model.RelatedArtistsDeserializer.INSTANCE.deserialize(parser,
                        ctxt));
                continue;
            }

            // Read as a string, not a boolean.
            if ("isMusicSubscription".equals(fieldName)) {
                result.setIsMusicSubscription(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            if ("albumAsin".equals(fieldName)) {
                result.setAlbumAsin(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            // assetQuality is decoded by AssetQualitiesDeserializer and appears only in this
            // deserializer.
            if ("assetQuality".equals(fieldName)) {
                result.setAssetQuality(AssetQualitiesDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("genre".equals(fieldName)) {
                result.setGenre(com.amazon.music.platform.model.GenresDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("artOriginal".equals(fieldName)) {
                result.setArtOriginal(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("artTiny".equals(fieldName)) {
                result.setArtTiny(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(parser, ctxt));
                continue;
            }

            if ("performer".equals(fieldName)) {
                result.setPerformer(SimpleDeserializers.deserializeString(parser, ctxt));
                continue;
            }

            // Unknown keys land here. skipChildren passes over a nested object or array to its
            // closing token and does nothing for a scalar, so the loop resumes at the next key.
            parser.skipChildren();
        }
        // Any key missing from the input leaves the corresponding CatalogVideo property as
        // construction left it.
        return result;
    }
}
