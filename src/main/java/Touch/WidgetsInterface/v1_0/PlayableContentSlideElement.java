package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.PlayableContent;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/PlayableContentSlideElement
 * A card that contains visually rich information about a video element, as well as the actions associated with that video.
 */
@Value.Immutable
@JsonSerialize(as = ImmutablePlayableContentSlideElement.class)
@JsonDeserialize(as = ImmutablePlayableContentSlideElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class PlayableContentSlideElement extends GenericCarouselSlideElement {

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is selected
     * @ClosedRange List[0..N]
     */
    @Value.Default
    public List<Method> onItemSelected() { return Collections.emptyList();}

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is viewed
     * @ClosedRange List[0..N]
     */
    @Value.Default
    public List<Method> onViewed() { return Collections.emptyList();}

    /**
     * Content that is publishable, like a show or movie.
     */
    public abstract PlayableContent content();
}
