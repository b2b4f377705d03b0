/*
 * Describes an element that names up to two images from a fixed set: one for its normal state and
 * one for when it is active, and either may be null. It serializes to JSON through the generated
 * immutable class, with its type written in an "interface" property that CoreResolver maps back to
 * a class.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Holds references to image resources.
 */
@Value.Immutable
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM,
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface")
@JsonDeserialize(as = ImmutableImageResources.class)
@JsonSerialize(as = ImmutableImageResources.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ImageResources extends Element {

    /**
     * Jackson writes each constant by its name by default, so renaming or removing one changes the
     * JSON that image() and activeImage() produce and accept.
     */
    public enum Image {

        ALBUM_PLACEHOLDER,
        ARTIST_PLACEHOLDER,
        PLAYLIST_PLACEHOLDER,
        STATION_PLACEHOLDER,
        TRACK_PLACEHOLDER,
        VIDEO_PLACEHOLDER,
        MERCH_PLACEHOLDER,
        ARTWORK_STATION_BADGE,
        FAVORITE_ICON,
        FAVORITE_ON_ICON,
        MORE_ICON,
        PLAY_ICON,
        SHARE_ICON,
        SHUFFLE_ICON,
        STATION_ICON,
        SONG_HISTORY_ICON,
        SETTINGS_ICON,
        DEFAULT_ACTIVITY_FEEDS_ICON,
        NEW_ACTIVITY_FEEDS_ICON,
        DOWNLOAD_ICON,
        ADD_ICON


    }

    /**
     * The image resource represented by this element.
     */
    @Nullable
    public abstract Image image();

    /**
     * The image resource used when this element is active.
     */
    @Nullable
    public abstract Image activeImage();
}
