/*
 * Resolves a JSON object to a concrete Entity subtype. deserialize checks the opening brace, reads
 * the value of a "__type" field that must come first, and compares it with each known qualified
 * type name in turn. The matching subtype deserializer's deserializeFields then reads the
 * remaining fields. Entity is abstract, so its own deserializeFields throws, and an object with no
 * leading tag cannot be read through this class. The shared INSTANCE is also registered for Entity
 * through MODULE, so an ObjectMapper applies the same dispatch wherever an Entity is expected.
 */
package com.amazon.musicensembleservice.brush;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class EntityDeserializer
    extends JsonDeserializer<Entity>
{

    /**
     * Declared before the static block so that it is non-null when MODULE registers it.
     */
    public final static EntityDeserializer INSTANCE = new EntityDeserializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicensembleservice.brush.EntityDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(Entity.class, INSTANCE);
    }

    private EntityDeserializer() {
        super();
    }

    /**
     * Expects the parser on the value's first token, as EntitiesDeserializer arranges for each
     * array element; a JSON null returns null.
     */
    @CheckForNull
    @SuppressWarnings({
        "unchecked",
        "unused"
    })
    public Entity deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        if (current == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            return null;
        }
        if (current!= JsonToken.START_OBJECT) {
            throw new JsonParseException(p, ("Expected start of object, got "+ current), p.getTokenLocation());
        }
        current = p.nextToken();
        // An empty object lands on END_OBJECT here and reaches the abstract deserializeFields,
        // which throws UnsupportedOperationException.
        if (current!= JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // A leading "__type" field selects the deserializer of the concrete subtype
        final String fieldName = p.getCurrentName();
        // A first field other than "__type" also ends in the abstract deserializeFields and its
        // exception; the tag is not searched for further down the object.
        if ("__type".equals(fieldName) == false) {
            return deserializeFields(p, ctxt);
        }
        // Steps to the tag's value; a null token means the input ended right after the field name.
        current = p.nextToken();
        if (current == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String subTypeName = p.getText();
        // Moves past the tag value, leaving the parser on the next field name or END_OBJECT.
        // Subtype deserializers are entered through deserializeFields rather than deserialize
        // because the opening brace and the tag are already consumed, and deserialize would reject
        // the field-name token.
        current = p.nextToken();
        // Matching is exact and case-sensitive against the namespace-qualified name joined by '#'.
        // Each literal appears once, so the order of the checks changes only how many comparisons
        // run, not which branch is taken. A new subtype needs its own branch here, or its tag
        // reaches the exception at the end.
        if ("com.amazon.musicensembleservice.brush#Message".equals(subTypeName)) {
            return MessageDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Commentary".equals(subTypeName)) {
            return CommentaryDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#LiveStream".equals(subTypeName)) {
            return LiveStreamDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#LiveEvent".equals(subTypeName)) {
            return LiveEventDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Genre".equals(subTypeName)) {
            return GenreDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#StreamProvider".equals(subTypeName)) {
            return StreamProviderDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#UserPlaylist".equals(subTypeName)) {
            return UserPlaylistDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#PodcastEpisode".equals(subTypeName)) {
            return PodcastEpisodeDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Station".equals(subTypeName)) {
            return StationDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#VideoStory".equals(subTypeName)) {
            return VideoStoryDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Album".equals(subTypeName)) {
            return AlbumDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Track".equals(subTypeName)) {
            return TrackDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Playlist".equals(subTypeName)) {
            return PlaylistDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Artist".equals(subTypeName)) {
            return ArtistDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#CatalogEntity".equals(subTypeName)) {
            return CatalogEntityDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#PodcastShow".equals(subTypeName)) {
            return PodcastShowDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#LiveSport".equals(subTypeName)) {
            return LiveSportDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#CommunityPlaylist".equals(subTypeName)) {
            return CommunityPlaylistDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Merch".equals(subTypeName)) {
            return MerchDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#PlaybackContainer".equals(subTypeName)) {
            return PlaybackContainerDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#FeaturedPlay".equals(subTypeName)) {
            return FeaturedPlayDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#PodcastBite".equals(subTypeName)) {
            return PodcastBiteDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#MoodsAndActivities".equals(subTypeName)) {
            return MoodsAndActivitiesDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#MusicEntity".equals(subTypeName)) {
            return MusicEntityDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // The same deserializeFields that CustomerProfileDeserializer calls after its own tag
        // check, so a profile reads the same way by either path; the returned CustomerProfile is
        // assignable to Entity.
        if ("com.amazon.musicensembleservice.brush#CustomerProfile".equals(subTypeName)) {
            return CustomerProfileDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Button".equals(subTypeName)) {
            return ButtonDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#FeaturedBarker".equals(subTypeName)) {
            return FeaturedBarkerDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Barker".equals(subTypeName)) {
            return BarkerDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#AbstractBarker".equals(subTypeName)) {
            return AbstractBarkerDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#NavigationEntity".equals(subTypeName)) {
            return NavigationEntityDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("com.amazon.musicensembleservice.brush#Entity".equals(subTypeName)) {
            // A tag naming Entity itself maps to the abstract deserializeFields below and
            // therefore throws.
            return INSTANCE.deserializeFields(p, ctxt);
        }
        // An unknown tag raises an unchecked exception rather than a JsonParseException, so
        // callers that catch only IOException will not see it.
        throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ subTypeName));
    }

    /**
     * Reached when no concrete subtype is selected; it never returns a value.
     */
    public Entity deserializeFields(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }

}
