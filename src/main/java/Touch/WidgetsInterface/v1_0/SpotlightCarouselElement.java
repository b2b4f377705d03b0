package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/SpotlightCarouselElement
 * Carousel UI to show various important types of news.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSpotlightCarouselElement.class)
@JsonDeserialize(as = ImmutableSpotlightCarouselElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SpotlightCarouselElement extends WidgetElement {

    /**
     * Url of the background image to be shown behind the carousel.
     */
    public abstract String image();

    /**
     * List of SpotlightCarouselSlideElement to be shown in the carousel.
     * @ClosedRange List[0..N]
     */
    public abstract List<SpotlightCarouselSlideElement> items();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the widget detects a right swipe gesture
     */
    @Value.Default
    public List<Method> onSwipeRight() { return Collections.emptyList();}

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the widget detects a left swipe gesture
     */
    @Value.Default
    public List<Method> onSwipeLeft() { return Collections.emptyList();}

    /**
     * CarouselNavigationElement for the left navigation arrow button.
     */
    public abstract CarouselNavigationElement leftNavigation();

    /**
     * CarouselNavigationElement for the right navigation arrow button.
     */
    public abstract CarouselNavigationElement rightNavigation();
}
