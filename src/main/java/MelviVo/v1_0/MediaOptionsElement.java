package MelviVo.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * This element is used to provide information about the album, artist, and station of the currently playing media.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableMediaOptionsElement.class)
@JsonDeserialize(as = ImmutableMediaOptionsElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class MediaOptionsElement extends Element {
    /**
     * Describes overall the MediaOptionsElement.
     * @return MediaOptionsElement description.
     */
    public abstract String description();

    /**
     * Alternative text for the MediaOptionsElement.
     * @return Alternative text for MediaOptionsElement.
     */
    public abstract  String altText();

    /**
     * MediaOptionElement for the album of the currently playing media.
     * @return MediaOptionElement for the album of the currently playing media.
     */
    @Nullable public abstract MediaOptionElement album();

    /**
     * MediaOptionElement for the artist of the currently playing media.
     * @return MediaOptionElement for the artist of the currently playing media.
     */
    @Nullable public abstract MediaOptionElement artist();

    /**
     * MediaOptionElement for the station of the currently playing media.
     * @return MediaOptionElement for the station of the currently playing media.
     */
    @Nullable public abstract MediaOptionElement station();
}
