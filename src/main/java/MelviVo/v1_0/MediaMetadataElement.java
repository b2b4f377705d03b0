package MelviVo.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * This element represents information about a media track.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableMediaMetadataElement.class)
@JsonDeserialize(as = ImmutableMediaMetadataElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class MediaMetadataElement extends Element {

    /**
     * Title of the media.
     * @return Title of the media.
     */
    public abstract String title();

    /**
     * Subtitle of the media.
     * @return Subtitle of the media
     */
    @Nullable public abstract String subTitle();

    /**
     * Type of container (album/station/etc) for the subtitle.
     * @return container type
     */
    @Nullable public abstract String subTitleContainerType();

    /**
     * Name of the album.
     * @return Album name.
     */
    @Value.Default public String albumName() { return ""; }

    /**
     * Logo associated with the media.
     * @return Logo.
     */
    public abstract String logo();

    /**
     * Name of the artist.
     * @return Artist name.
     */
    @Value.Default public String artistName() { return ""; }

    /**
     * Artwork of the media.
     * @return Artwork.
     */
    public abstract String artwork();

    /**
     * Duration in seconds of the media.
     * @return Duration of the media.
     */
    @Nullable public abstract Integer durationSeconds();

    /**
     * Id of the media.
     * @return Id of the media.
     */
    public abstract String mediaId();

    /**
     * These three lists follow the same rule as the event lists. When the JSON omits one, it
     * becomes an empty list rather than null, and its methods run in list order.
     */
    @Value.Default public List<Method> onBackgroundImageRequired() {
        return Collections.emptyList();
    }

    /**
     * With the empty default, nothing runs when lyrics are required unless methods are listed.
     */
    @Value.Default public List<Method> onLyricsRequired() {
        return Collections.emptyList();
    }

    /**
     * With the empty default, nothing runs when the media is viewed unless methods are listed.
     */
    @Value.Default public List<Method> onMediaViewed() {
        return Collections.emptyList();
    }
}
