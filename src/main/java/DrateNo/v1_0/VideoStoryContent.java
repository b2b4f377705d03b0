/*
 * Immutable video story value carried as playable content, mapped by Jackson through
 * ImmutableVideoStoryContent with its type named in the "interface" property. All attributes are
 * nullable, so a story may carry any mix of identifiers, playable URIs and artwork. No check here
 * requires at least one way to play it.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The video story content object.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableVideoStoryContent.class)
@JsonSerialize(as = ImmutableVideoStoryContent.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class VideoStoryContent extends PlayableContent {

    @Nullable
    public abstract String asin();

    /**
     * Video PID for playback.
     */
    @Nullable
    public abstract String videoPid();

    /**
     * Video URI to play
     */
    @Nullable
    public abstract String uri();

    /**
     * Video Artwork URI
     */
    @Nullable
    public abstract String artworkUrl();

    /**
     * Intro video URI to play
     */
    @Nullable
    public abstract String introUri();

    /**
     * Artist name, identifier and artwork travel as three independent nullable strings; none is
     * derived from another.
     */
    @Nullable
    public abstract String artistName();

    @Nullable
    public abstract String artistAsin();

    @Nullable
    public abstract String artistArtworkUrl();

    /**
     * Duration for the video content.
     */
    @Nullable
    public abstract Integer duration();
}
