/*
 * Immutable podcast episode value carried as playable content. Jackson maps it through the
 * generated ImmutablePodcastEpisode, with its type named in the "interface" property.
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
@JsonDeserialize(as = ImmutablePodcastEpisode.class)
@JsonSerialize(as = ImmutablePodcastEpisode.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class PodcastEpisode extends PlayableContent {
    /**
     * This is the only required attribute, so building without it fails. The omitted titles and
     * podcast id fall back to empty strings rather than null.
     */
    public abstract String episodeId();

    @Value.Default
    public String episodeTitle() {
        return "";
    }

    @Value.Default
    public String podcastId() {
        return "";
    }

    @Value.Default
    public String podcastTitle() {
        return "";
    }

    @Nullable
    public abstract String image();

    /**
     * Defaults to CATALOG when the builder or JSON leaves it unset.
     */
    @Value.Default
    public PlaybackSource source() {
        return PlaybackSource.CATALOG;
    }

    public enum PlaybackSource {
        CATALOG,
        PLAYLIST,
        LATEST,
    }
}
