package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/VideoCarouselElement
 * A GenericCarouselElement that displays a carousel of PlayableContentSlideElements.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableVideoCarouselElement.class)
@JsonDeserialize(as = ImmutableVideoCarouselElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class VideoCarouselElement extends GenericCarouselElement {
    /**
     * The art work image to shown.
     */
    @Nullable
    public abstract String artwork();

    /**
     * The artwork intro message for the blurred image.
     */
    @Nullable
    public abstract String artworkIntro();

    /**
     * List of PlayableContentSlideElement's to display in this carousel.
     * @ClosedRange List[1..N]
     */
    public abstract List<PlayableContentSlideElement> items();
}
