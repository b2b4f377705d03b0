package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Only this content class sets a style. Changing these settings can change the builder methods
 * generated for ImmutableArtist.
 */
@JsonTypeInfo(
    property = "interface", 
    include = JsonTypeInfo.As.PROPERTY, 
    use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableArtist.class)
@JsonDeserialize(as = ImmutableArtist.class)
@Value.Immutable
@Value.Style(depluralize = true, deepImmutablesDetection = true)
public abstract class Artist extends PlayableContent {
    
    @Nullable
    public abstract String asin();
    
    /**
     * @return Eligibility of the artist's tracks for playmode operations.
     */
    @Nullable
    public abstract PlaymodeEligibility playmodeEligibility();
    
    @Nullable
    public abstract PlaybackSource source();
    
    /**
     * This is a separate type from Album.PlaybackSource. Convert between them by name, not by
     * assignment.
     */
    public enum PlaybackSource {
        LIBRARY, CATALOG
    }
    
    /**
     * Defaults to false, if absent.
     */
    @Value.Default
    public boolean startStation() {
        // This is a primitive with a default, so it is false when omitted from JSON and never
        // null.
        return false;
    }
    
    /**
     * Defaults to false, if absent.
     * 
     * This will be true if the request is for shuffle (random playback)
     */
    @Value.Default
    public boolean shuffle() {
        return false;
    }
}
