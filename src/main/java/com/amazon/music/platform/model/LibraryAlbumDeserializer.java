/*
 * Reads a LibraryAlbum from JSON. An optional leading "__type" field is checked against the one
 * accepted type name, and every known field name is mapped to its setter, covering both inherited
 * Album fields and the library-only ones. Nested art, content encodings, content tiers and
 * playmode eligibility go to other deserializers' singletons, and unknown fields are skipped.
 * MODULE carries INSTANCE so an ObjectMapper that registers it uses this class for LibraryAlbum.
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
 * JsonDeserializer for the LibraryAlbum structure.
 */
public class LibraryAlbumDeserializer extends JsonDeserializer<LibraryAlbum> {

    /**
     * Singleton instance of this deserializer.
     */
    public static final LibraryAlbumDeserializer INSTANCE = new LibraryAlbumDeserializer();

    /**
     * Simple Module which can be registered with the ObjectMapper.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.LibraryAlbumDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE and MODULE both exist by now.
        // Placed above their declarations, this would pass a null deserializer or dereference a
        // null module.
        MODULE.addDeserializer(LibraryAlbum.class, INSTANCE);
    }

    /**
     * Private default constructor.
     */
    private LibraryAlbumDeserializer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public LibraryAlbum deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final LibraryAlbum result;
        JsonToken tok = jp.getCurrentToken();
        // A JSON null gives null, without advancing the parser.
        if (tok == JsonToken.VALUE_NULL) {
            // deserialize null as null
            result = null;
        } else if (tok != JsonToken.START_OBJECT) {
            // Any other non-object token, such as an array or a string, is rejected before
            // anything is read.
            throw new JsonParseException(jp, "Expected start of object, got " + tok, jp.getTokenLocation());
        } else if (jp.nextToken() != JsonToken.FIELD_NAME) {
            // Empty JSON object, so return a POJO with no fields set
            result = deserializeFields(jp, ctxt);
        } else if ("__type".equals(jp.getCurrentName())) {
            // "__type" is only recognized as the first field. Found later, it falls to the skip
            // branch in deserializeFields like any unknown field.
            tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else {
                // getText reads the type value. The following nextToken moves to the next
                // FIELD_NAME or to END_OBJECT, which is where deserializeFields expects to start.
                final String typeValue = jp.getText();
                jp.nextToken();
                // Only this exact type string is accepted. Any other value, including a subtype
                // name, raises UnsupportedOperationException rather than a parse exception.
                if ("com.amazon.music.platform.model#LibraryAlbum".equals(typeValue)) {
                    result = INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "
                            + typeValue);
                }
            }
        } else {
            // The first field is an ordinary one, and the parser still sits on its FIELD_NAME, so
            // field reading starts there.
            result = deserializeFields(jp, ctxt);
        }
        return result;
    }

    /**
     * Performs the actual deserialization of a JSON string into a structure shape.
     * <p>
     * Assumes that if a "__type" value was available, we have already read it and
     * advanced to the next token
     *
     * @param jp   JsonParser which is to be used.
     * @param ctxt DeserializationContext which is to be used.
     * @return Deserialized POJO.
     * @throws IOException if any IO related operation fails.
     */
    public LibraryAlbum deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        // Precondition: the parser is on a FIELD_NAME or on the closing END_OBJECT; {} therefore
        // returns an album with every field null.
        final LibraryAlbum result = new LibraryAlbum();
        // Each pass reads one name, moves onto its value, consumes the value so the parser rests
        // on the value's last token, then advances past it. The loop ends on the object's
        // END_OBJECT.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {

                // This is reached when the token after a value is neither a field name nor
                // END_OBJECT, for example on malformed or truncated input.
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(),
                        jp.getTokenLocation());
            }

            final String currentFieldName = jp.getCurrentName();
            // The value token follows the name; null here means the input ended between a name and
            // its value.
            JsonToken tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else if ("title".equals(currentFieldName)) {
                result.setTitle(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("contributors".equals(currentFieldName)) {
                // A repeated field name calls the setter again, so the last occurrence wins.
                result.setContributors(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("asin".equals(currentFieldName)) {
                result.setAsin(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("artistName".equals(currentFieldName)) {
                result.setArtistName(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("artistAsin".equals(currentFieldName)) {
                result.setArtistAsin(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("artOriginal".equals(currentFieldName)) {
                // Each art size shares the same nested deserializer; only the setter differs.
                result.setArtOriginal(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artLarge".equals(currentFieldName)) {
                result.setArtLarge(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("releaseDate".equals(currentFieldName)) {
                result.setReleaseDate(SimpleDeserializers.deserializeDate(jp, ctxt));

            } else if ("artExtraLarge".equals(currentFieldName)) {
                result.setArtExtraLarge(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("contentEncoding".equals(currentFieldName)) {
                // contentEncoding and contentTier are read as lists by their plural deserializers,
                // so they expect a JSON array or null.
                result.setContentEncoding(com.amazon.music.platform.model.ContentEncodingsDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artSmall".equals(currentFieldName)) {
                result.setArtSmall(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("contentTier".equals(currentFieldName)) {
                result.setContentTier(com.amazon.music.platform.model.ContentTiersDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("trackCount".equals(currentFieldName)) {
                result.setTrackCount(SimpleDeserializers.deserializeInteger(jp, ctxt));

            } else if ("isMusicSubscription".equals(currentFieldName)) {
                result.setIsMusicSubscription(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("artMedium".equals(currentFieldName)) {
                result.setArtMedium(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artFull".equals(currentFieldName)) {
                result.setArtFull(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("playmodeEligibility".equals(currentFieldName)) {
                result.setPlaymodeEligibility(com.amazon.music.platform.model.PlaymodeEligibilityDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("objectId".equals(currentFieldName)) {
                result.setObjectId(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("primeStatus".equals(currentFieldName)) {
                result.setPrimeStatus(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("primaryGenre".equals(currentFieldName)) {
                result.setPrimaryGenre(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("rating".equals(currentFieldName)) {
                // rating is read as a Float and is compared with Float.compareTo in
                // LibraryAlbum.compareTo.
                result.setRating(SimpleDeserializers.deserializeFloat(jp, ctxt));

            } else if ("artTiny".equals(currentFieldName)) {
                result.setArtTiny(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else {
                // skipChildren jumps from START_OBJECT or START_ARRAY to the matching end token
                // and leaves a scalar in place. Either way the parser ends on the unknown value's
                // last token, as the shared nextToken below requires.
                jp.skipChildren();
            }

            // Moves from the value's last token to the next FIELD_NAME or to END_OBJECT.
            jp.nextToken();
        }
        return result;
    }
}
