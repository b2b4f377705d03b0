/*
 * Reads a LibraryArtist from JSON. An optional first "__type" field must name exactly this type,
 * and the known fields, the inherited artist name, asin and art sizes plus the library object id,
 * are dispatched to setters. Nested art values use ArtDeserializer's singleton and any other field
 * is skipped. MODULE registers INSTANCE for LibraryArtist so an ObjectMapper can pick it up.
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
 * JsonDeserializer for the LibraryArtist structure.
 */
public class LibraryArtistDeserializer extends JsonDeserializer<LibraryArtist> {

    /**
     * Singleton instance of this deserializer.
     */
    public static final LibraryArtistDeserializer INSTANCE = new LibraryArtistDeserializer();

    /**
     * Simple Module which can be registered with the ObjectMapper.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.LibraryArtistDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are initialized, because static initializers execute in
        // source order.
        MODULE.addDeserializer(LibraryArtist.class, INSTANCE);
    }

    /**
     * Private default constructor.
     */
    private LibraryArtistDeserializer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public LibraryArtist deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final LibraryArtist result;
        JsonToken tok = jp.getCurrentToken();
        // A JSON null yields null and leaves the parser on that token.
        if (tok == JsonToken.VALUE_NULL) {
            // deserialize null as null
            result = null;
        } else if (tok != JsonToken.START_OBJECT) {
            // A token other than START_OBJECT or VALUE_NULL, such as a number, is a parse error.
            throw new JsonParseException(jp, "Expected start of object, got " + tok, jp.getTokenLocation());
        } else if (jp.nextToken() != JsonToken.FIELD_NAME) {
            // Empty JSON object, so return a POJO with no fields set
            result = deserializeFields(jp, ctxt);
        } else if ("__type".equals(jp.getCurrentName())) {
            // Only a leading "__type" is checked. One appearing after other fields is skipped as
            // unknown by deserializeFields.
            tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else {
                // After reading the type text, advancing puts the parser on the next field name or
                // END_OBJECT, matching deserializeFields' precondition.
                final String typeValue = jp.getText();
                jp.nextToken();
                // A mismatched type value, for example a name for some other type, throws
                // UnsupportedOperationException instead of a parse error.
                if ("com.amazon.music.platform.model#LibraryArtist".equals(typeValue)) {
                    result = INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "
                            + typeValue);
                }
            }
        } else {
            // The first field is a regular one, so reading starts with the parser still on its
            // FIELD_NAME.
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
    public LibraryArtist deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        // Starts from an empty artist, so fields absent from the JSON stay null and an empty
        // object yields an all-null result.
        final LibraryArtist result = new LibraryArtist();
        // The loop invariant is that the parser sits on a FIELD_NAME or the final END_OBJECT at
        // the top of each pass.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {

                // For example, a stray value where a key should be, in malformed input, ends here.
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(),
                        jp.getTokenLocation());
            }

            final String currentFieldName = jp.getCurrentName();
            // A null token means the input stopped right after a field name.
            JsonToken tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else if ("name".equals(currentFieldName)) {
                // Scalar strings go through SimpleDeserializers; a duplicated key simply
                // overwrites the earlier value via the setter.
                result.setName(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("asin".equals(currentFieldName)) {
                result.setAsin(SimpleDeserializers.deserializeString(jp, ctxt));

            } else if ("artLarge".equals(currentFieldName)) {
                // All seven art sizes are read by the same nested deserializer, each into its own
                // setter.
                result.setArtLarge(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artSmall".equals(currentFieldName)) {
                result.setArtSmall(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artExtraLarge".equals(currentFieldName)) {
                result.setArtExtraLarge(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artMedium".equals(currentFieldName)) {
                result.setArtMedium(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artFull".equals(currentFieldName)) {
                result.setArtFull(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artOriginal".equals(currentFieldName)) {
                result.setArtOriginal(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("artTiny".equals(currentFieldName)) {
                result.setArtTiny(com.amazon.music.platform.model.ArtDeserializer.INSTANCE.deserialize(jp, ctxt));

            } else if ("objectId".equals(currentFieldName)) {
                // objectId is the only library-specific field here; the others are inherited from
                // Artist.
                result.setObjectId(SimpleDeserializers.deserializeString(jp, ctxt));

            } else {
                // An unrecognized value is skipped in full, nested objects and arrays included,
                // leaving the parser on its last token.
                jp.skipChildren();
            }

            // Steps past the consumed value to the next key or the closing brace, keeping the loop
            // invariant.
            jp.nextToken();
        }
        return result;
    }
}
