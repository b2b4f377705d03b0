package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Music Experience
 */
@JsonDeserialize(as = ImmutableMusicExperience.class)
@JsonSerialize(as = ImmutableMusicExperience.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class MusicExperience extends PlayableContent {

    /**
     * URL referencing art used to represent the associated artist.
     */
    @Nullable
    public abstract String artistArtwork();

    /**
     * ASIN of the associated artist.
     */
    @Nullable
    public abstract String artistAsin();

    /**
     * A formatted name of the associated artist.
     */
    @Nullable
    public abstract String artistName();

    /**
     * An identifier of the experience.
     */
    @Nullable
    public abstract String experienceId();

    /**
     * Featured content.  Example: Album, Playlist, Station.
     */
    @Nullable
    public abstract PlayableContent featuredContent();

    /**
     * Has this experience expired.
     */
    @Nullable
    public abstract Boolean isExpired();

    /**
     * URL referencing art used to represent the MusicExperience.
     */
    @Nullable
    public abstract String musicExperienceArtwork();

    /**
     * Payload to be played when interacting with the MusicExperience.
     */
    @Nullable
    public abstract String musicExperiencePlaybackContent();

    /**
     * Type of music experience
     */
    @Nullable
    public abstract MusicExperienceType musicExperienceType();

}
