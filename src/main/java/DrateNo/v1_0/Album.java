/*
 * Describes an album as an immutable value: Immutables generates ImmutableAlbum from these
 * abstract accessors, and Jackson reads and writes JSON through that generated class. Every
 * accessor is nullable, so any field may be absent.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The JSON object carries a type id in its "interface" property, which CoreResolver maps to and
 * from a concrete class.
 */
@JsonTypeInfo(
    property = "interface", 
    include = JsonTypeInfo.As.PROPERTY, 
    use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableAlbum.class)
@JsonDeserialize(as = ImmutableAlbum.class)
@Value.Immutable
public abstract class Album extends PlayableContent {

    @Nullable
    public abstract String asin();

    @Nullable
    public abstract String artistName();

    @Nullable
    public abstract String artistAsin();

    @Nullable
    public abstract String albumArtworkUrl();

    @Nullable
    public abstract Date originalReleaseDate();

    @Nullable
    public abstract List<Track> albumTracks();
    
    /**
     * @return Eligibility of the album's tracks for playmode operations.
     */
    @Nullable
    public abstract PlaymodeEligibility playmodeEligibility();
    
    @Nullable
    public abstract PlaybackSource source();
    
    /**
     * Two playback sources, library or catalog; source() may also return null.
     */
    public enum PlaybackSource {
        LIBRARY, CATALOG
    }
}
