/*
 * Immutable track value used by Playlist and TriggerExternalPlaybackMethod in this package.
 * Jackson maps it through ImmutableTrack, with its type named in the "interface" property.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableTrack.class)
@JsonSerialize(as = ImmutableTrack.class)
@Value.Style(depluralize = true, deepImmutablesDetection = true)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class Track extends PlayableContent {

    @Nullable
    public abstract String asin();

    @Nullable
    public abstract String videoPid();

    @Nullable
    public abstract String albumArtworkUrl();

    @Nullable
    public abstract String albumAsin();

    @Nullable
    public abstract String albumName();

    @Nullable
    public abstract String artistName();

    @Nullable
    public abstract String artistAsin();

    /**
     * Boxed Integer, so an absent duration is null rather than 0.
     */
    @Nullable
    public abstract Integer duration();

    /**
     * Unlike the nullable attributes, this is a primitive that reads false when not supplied. As a
     * result, JSON without it cannot be told apart from an explicit false.
     */
    @Value.Default
    public boolean isVideo() {
        return false;
    }

    /**
     * Defines the subset of control commands supported by local player.
     */
    @Nullable
    public abstract PlaymodeEligibility playmodeEligibility();
}
