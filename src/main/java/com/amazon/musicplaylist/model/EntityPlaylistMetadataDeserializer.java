/*
 * Builds an EntityPlaylistMetadata from a JSON object by reading parser tokens directly. It uses
 * the same two-step flow as the other model deserializers here: deserialize validates the opening
 * token and an optional leading "__type" tag, and deserializeFields walks the fields. Strings,
 * primitive ints and booleans, and dates are read through SimpleDeserializers. Internal tags,
 * parental controls and the two art images are handed to their own singleton deserializers on the
 * shared parser, and every value is passed to the matching setter on a fresh instance.
 */
package com.amazon.musicplaylist.model;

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
 * Deserializer for {@link EntityPlaylistMetadata}.
 *
 * {@code EntityPlaylistMetadataDeserializer.MODULE } should be registered with the {@code ObjectMapper}.
 */
public class EntityPlaylistMetadataDeserializer extends JsonDeserializer<EntityPlaylistMetadata> {

    /**
    * The singleton instance of this class.
    */
    public static final EntityPlaylistMetadataDeserializer INSTANCE = new EntityPlaylistMetadataDeserializer();

    /**
     * A Module that contains the EntityPlaylistMetadataDeserializer.
     * This should be registered with any ObjectMapper that needs to deserialize EntityPlaylistMetadatas.
     */
    public static final SimpleModule MODULE = new SimpleModule(
          EntityPlaylistMetadataDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are both initialised, because static initialisers run in
        // source order; with the fields declared in the other order, null would be registered.
        MODULE.addDeserializer(EntityPlaylistMetadata.class, EntityPlaylistMetadataDeserializer.INSTANCE);
    }

    /**
     * Private so that INSTANCE is the only object; the class keeps no per-parse state, so one
     * shared copy is enough.
     */
    private EntityPlaylistMetadataDeserializer() {
    }

    /**
     * Deserialize the given data.
     */
    @CheckForNull
    @Override
    public EntityPlaylistMetadata deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
         } else if (token != JsonToken.START_OBJECT) {
             throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
         }

        // A JSON "{}" reaches deserializeFields positioned on END_OBJECT and returns a metadata
        // object with every field at its default.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
         }

        String typeName = p.getCurrentName();
        // The type tag is checked only when it is the first key; for example
        // {"title":"x","__type":"y"} skips the tag and parses normally.
        if ("__type".equals(typeName)) {
            token = p.nextToken();
             if (token == null) {
                 throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
             }

             typeName = p.getText();

             // Moves from the tag's value to the following field name or END_OBJECT, the starting
             // position deserializeFields requires.
             p.nextToken();


            if ("com.amazon.musicplaylist.model#EntityPlaylistMetadata".equals(typeName)) {
                return EntityPlaylistMetadataDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
                // An unrecognised tag aborts the whole parse instead of silently building this
                // type.
                throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + typeName);
            }
        }

        return deserializeFields(p, ctxt);
    }

    /**
     * Deserialize the fields of the named subtype instead of using the type ID to resolve the actual type to construct.
     */
    public EntityPlaylistMetadata deserializeFields(JsonParser p, DeserializationContext ctxt)
          throws IOException {
        EntityPlaylistMetadata target = new EntityPlaylistMetadata();
        // The loop ends with END_OBJECT still current, so the caller, possibly the playlist
        // deserializer, resumes from this object's closing token.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();

            // Moves onto the value so that each branch below starts on the first token of the
            // field's value.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }

            if ("collaborativeMode".equals(fieldName)) {
                target.setCollaborativeMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("sharedPlaylistId".equals(fieldName)) {
                target.setSharedPlaylistId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("numFollowers".equals(fieldName)) {
                // numFollowers, durationSeconds and totalTrackCount go through the primitive-int
                // reader, so their setters take a primitive int rather than a nullable one.
                target.setNumFollowers(SimpleDeserializers.deserializePrimitiveInt(p, ctxt));
            } else if ("canRenamePlaylist".equals(fieldName)) {
                // All of the can*, is* and generatedForCustomer flags are read with the
                // primitive-boolean reader.
                target.setCanRenamePlaylist(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("version".equals(fieldName)) {
                target.setVersion(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("durationSeconds".equals(fieldName)) {
                target.setDurationSeconds(SimpleDeserializers.deserializePrimitiveInt(p, ctxt));
            } else if ("internalTags".equals(fieldName)) {
                // Nested values are delegated to their own deserializer on the same parser; that
                // deserializer must stop on its value's last token, or the nextToken at the bottom
                // of the loop would skip a field.
                target.setInternalTags(InternalTagsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("generatedForCustomer".equals(fieldName)) {
                target.setGeneratedForCustomer(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("fourSquareArt".equals(fieldName)) {
                // fourSquareArt and bannerArt share ImageDeserializer.INSTANCE; the field name
                // decides which setter receives the result.
                target.setFourSquareArt(ImageDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("playlistId".equals(fieldName)) {
                target.setPlaylistId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("shareBlurb".equals(fieldName)) {
                target.setShareBlurb(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("createdDate".equals(fieldName)) {
                // createdDate, goLiveDate and lastModifiedDate all go through the same date
                // reader, so they share one accepted date format.
                target.setCreatedDate(SimpleDeserializers.deserializeDate(p, ctxt));
            } else if ("profileId".equals(fieldName)) {
                target.setProfileId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("title".equals(fieldName)) {
                target.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("goLiveDate".equals(fieldName)) {
                target.setGoLiveDate(SimpleDeserializers.deserializeDate(p, ctxt));
            } else if ("parentalControls".equals(fieldName)) {
                // Parental controls are parsed by their own deserializer, just like tags and
                // images.
                target.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("isCustomerCurator".equals(fieldName)) {
                target.setIsCustomerCurator(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("bannerArt".equals(fieldName)) {
                target.setBannerArt(ImageDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("canEditContents".equals(fieldName)) {
                target.setCanEditContents(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("sharingUrl".equals(fieldName)) {
                target.setSharingUrl(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("canRemovePlaylist".equals(fieldName)) {
                target.setCanRemovePlaylist(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("totalTrackCount".equals(fieldName)) {
                target.setTotalTrackCount(SimpleDeserializers.deserializePrimitiveInt(p, ctxt));
            } else if ("visibility".equals(fieldName)) {
                target.setVisibility(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("isCustomerFollowing".equals(fieldName)) {
                target.setIsCustomerFollowing(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("curatedBy".equals(fieldName)) {
                target.setCuratedBy(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("description".equals(fieldName)) {
                target.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("canReorderPlaylist".equals(fieldName)) {
                target.setCanReorderPlaylist(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("marketplaceId".equals(fieldName)) {
                target.setMarketplaceId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("isShareableType".equals(fieldName)) {
                target.setIsShareableType(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("lastModifiedDate".equals(fieldName)) {
                target.setLastModifiedDate(SimpleDeserializers.deserializeDate(p, ctxt));
            } else {
                // Keys not listed above are ignored: skipChildren consumes a whole nested object
                // or array and is a no-op for a scalar, so unknown fields cannot break the parse.
                p.skipChildren();
            }

            // Moves to the next field name or END_OBJECT; if a key appears twice, the later value
            // overwrites the earlier one through the setter.
            p.nextToken();
        }
        return target;
    }

}
