/*
 * Builds a CatalogAlbum from a Jackson token stream, either through the shared INSTANCE or through
 * MODULE registered with an ObjectMapper. deserialize checks the opening token and an optional
 * leading "__type" discriminator, then hands off to deserializeFields. deserializeFields walks the
 * object's fields, sends each known name to a matching value deserializer and setter, and skips
 * unknown names. Both methods need the parser to be left on the last token of each value they
 * consume.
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

public class CatalogAlbumDeserializer
    extends JsonDeserializer<CatalogAlbum>
{
    /**
     * Declared before MODULE, so it is already set when the static block registers it.
     */
    public static final CatalogAlbumDeserializer INSTANCE = new CatalogAlbumDeserializer();
    /**
     * Registering this module on a Jackson ObjectMapper routes every CatalogAlbum target type to
     * INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.platform.model.CatalogAlbumDeserializer",
                                                               new Version(1, 0, 0, null, null, null));
    static {
        // Runs after both static fields are set, because Java runs static initializers in the
        // order they appear in the source.
        MODULE.addDeserializer(CatalogAlbum.class, INSTANCE);
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private CatalogAlbumDeserializer() {
        super();
    }

    /**
     * Expects the parser to be on the value's first token. JSON null yields null; any token other
     * than START_OBJECT throws a JsonParseException.
     */
    @CheckForNull
    @Override
    public CatalogAlbum deserialize(final JsonParser p, final DeserializationContext ctxt)
        throws IOException
    {
        JsonToken tok = p.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        }
        if (tok != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got "+tok, p.getTokenLocation());
        }

        // Moves onto the first field name, or onto END_OBJECT for an empty object; the empty case
        // goes to deserializeFields and returns an album with no properties set.
        tok = p.nextToken();
        if (tok == JsonToken.FIELD_NAME) {
            // Only a "__type" that is the first field acts as a discriminator. Placed later, it is
            // an unknown name and gets skipped.
            if ("__type".equals(p.getCurrentName())) {
                tok = p.nextToken();
                if (tok == null) {
                    throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
                }
                // Takes the text of whatever value follows, without checking that it is a string.
                final String type = p.getText();
                // Moves past the type value onto the next field name or END_OBJECT, the position
                // that deserializeFields expects.
                p.nextToken();
                if ("com.amazon.music.platform.model#CatalogAlbum".equals(type)) {
                    return INSTANCE.deserializeFields(p, ctxt);
                }
                // Any other type name aborts with an unchecked exception rather than a
                // JsonParseException.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+type);
            }
            else {
                return this.deserializeFields(p, ctxt);
            }
        } else {
            return this.deserializeFields(p, ctxt);
        }
    }

    /**
     * Needs the parser on a FIELD_NAME or on the object's END_OBJECT. It returns with the parser
     * still on that END_OBJECT, so the caller advances past it. It sets only the fields present; a
     * repeated name calls its setter again, and the last value wins.
     */
    public CatalogAlbum deserializeFields(final JsonParser p, final DeserializationContext ctxt)
        throws IOException
    {
        final CatalogAlbum result = new CatalogAlbum();
        JsonToken tok;
        // If input ends mid-object, the current token becomes null, and the check below reports it
        // as a missing field name.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            tok = p.getCurrentToken();
            if (tok != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got "+p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // Moves from the name onto the value's first token, which each branch below then
            // consumes.
            tok = p.nextToken();
            if (tok == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names such as this one set inherited Album properties through setters that
            // CatalogAlbum inherits from Album.
            if ("artistAsin".equals(fieldName)) {
                result.setArtistAsin(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("artMedium".equals(fieldName)) {
                result.setArtMedium(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("isMusicSubscription".equals(fieldName)) {
                result.setIsMusicSubscription(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("genre".equals(fieldName)) {
                // List-valued fields go to their own deserializers, and each must finish on the
                // closing token of its array.
                result.setGenre(GenresDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("contentEncoding".equals(fieldName)) {
                result.setContentEncoding(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("languageOfPerformances".equals(fieldName)) {
                result.setLanguageOfPerformances(LanguageOfPerformancesDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("artTiny".equals(fieldName)) {
                result.setArtTiny(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("releaseDate".equals(fieldName)) {
                result.setReleaseDate(SimpleDeserializers.deserializeDate(p, ctxt));
            }
            else if ("artLarge".equals(fieldName)) {
                result.setArtLarge(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("artOriginal".equals(fieldName)) {
                result.setArtOriginal(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("originalReleaseDate".equals(fieldName)) {
                result.setOriginalReleaseDate(SimpleDeserializers.deserializeDate(p, ctxt));
            }
            else if ("primeStatus".equals(fieldName)) {
                result.setPrimeStatus(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("artSmall".equals(fieldName)) {
                result.setArtSmall(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("title".equals(fieldName)) {
                result.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("artistName".equals(fieldName)) {
                result.setArtistName(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("artExtraLarge".equals(fieldName)) {
                result.setArtExtraLarge(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("trackCount".equals(fieldName)) {
                result.setTrackCount(SimpleDeserializers.deserializeInteger(p, ctxt));
            }
            else if ("playmodeEligibility".equals(fieldName)) {
                result.setPlaymodeEligibility(PlaymodeEligibilityDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("alternativeName".equals(fieldName)) {
                result.setAlternativeName(AlbumNamesDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("classicAsin".equals(fieldName)) {
                result.setClassicAsin(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("isInLibrary".equals(fieldName)) {
                result.setIsInLibrary(SimpleDeserializers.deserializeBoolean(p, ctxt));
            }
            else if ("contentTier".equals(fieldName)) {
                result.setContentTier(ContentTiersDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("artist".equals(fieldName)) {
                result.setArtist(RelatedArtistsDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("artFull".equals(fieldName)) {
                result.setArtFull(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("asin".equals(fieldName)) {
                result.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("parentalControls".equals(fieldName)) {
                result.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("version".equals(fieldName)) {
                result.setVersion(VersionsDeserializer.INSTANCE.deserialize(p, ctxt));
            }
            else if ("titleSetAsin".equals(fieldName)) {
                result.setTitleSetAsin(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("contributorAsin".equals(fieldName)) {
                result.setContributorAsin(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("languageOfPerformance".equals(fieldName)) {
                result.setLanguageOfPerformance(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else if ("primaryGenre".equals(fieldName)) {
                result.setPrimaryGenre(SimpleDeserializers.deserializeString(p, ctxt));
            }
            else {
                // For an unknown name whose value is an object or array, this jumps to the
                // matching closing token; a scalar value is left where it is. Either way the
                // advance below then works as for a known field.
                p.skipChildren();
            }
            // Steps off the value's last token onto the next field name or the closing END_OBJECT.
            p.nextToken();
        }

        // The result is built with the no-argument constructor, so any field that does not appear
        // in the JSON keeps that constructor's default.
        return result;
    }
}
