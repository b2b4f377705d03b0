/*
 * Describes a deprecated artist spotlight as an immutable value that Jackson serializes and
 * deserializes through the generated ImmutableArtistSpotlight, with its type id held in the
 * "interface" property. Every field is nullable.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(
    property = "interface", 
    include = JsonTypeInfo.As.PROPERTY, 
    use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableArtistSpotlight.class)
@JsonDeserialize(as = ImmutableArtistSpotlight.class)
@Value.Immutable
@Deprecated
public abstract class ArtistSpotlight extends PlayableContent {
    
    /**
     * Typed as the base PlayableContent, so any subtype, such as Album or Artist, may be nested
     * here.
     */
    @Nullable
    public abstract PlayableContent featuredContent();
    
    @Nullable
    public abstract String spotlightPlaybackContent();
    
    @Nullable
    public abstract String spotlightArtwork();
    
    @Nullable
    public abstract String artistName();
    
    @Nullable
    public abstract String artistAsin();
}
