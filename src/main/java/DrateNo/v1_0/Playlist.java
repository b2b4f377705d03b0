/*
 * Immutable playlist value carried as playable content. Jackson reads and writes it through the
 * generated ImmutablePlaylist, with its type named in an "interface" property that CoreResolver
 * resolves. Every attribute is nullable, so a builder or JSON object may leave out any of them.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Playable content describing a playlist.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutablePlaylist.class)
@JsonSerialize(as = ImmutablePlaylist.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class Playlist extends PlayableContent {

    @Nullable
    public abstract String asin();

    @Nullable
    public abstract String luid();

    @Nullable
    public abstract String playlistArtworkUrl();

    /**
     * An absent track list stays null rather than becoming an empty list, so callers must check it
     * before iterating.
     */
    @Nullable
    public abstract List<Track> playlistTracks();

    @Nullable
    public abstract PlaymodeEligibility  playmodeEligibility();
}
