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
 * Touch/WidgetsInterface/v1_0/SpotlightCarouselSlideElement
 * Carousel slide UI to show various important types of news.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSpotlightCarouselSlideElement.class)
@JsonDeserialize(as = ImmutableSpotlightCarouselSlideElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SpotlightCarouselSlideElement extends Element {

    /**
     * PillNavigatorWidgetItemElement representing the CTA to be shown for this story.
     */
    @Nullable
    public abstract PillNavigatorWidgetItemElement callToAction();

    /**
     * Url of the image to be shown for this story.
     */
    @Nullable
    public abstract String image();

    /**
     * PillNavigatorWidgetItemElement representing a secondary CTA to be shown for this story.
     */
    @Nullable
    public abstract PillNavigatorWidgetItemElement secondaryCallToAction();

    /**
     * The primary text to be displayed.
     */
    public abstract String primaryText();

    /**
     * The secondary text to be displayed.
     */
    public abstract String secondaryText();

    /**
     * The tertiary text to be displayed.
     */
    @Nullable
    public abstract String tertiaryText();
}
