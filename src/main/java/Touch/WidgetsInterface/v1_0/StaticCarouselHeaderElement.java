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
 * Touch/WidgetsInterface/v1_0/StaticCarouselHeaderElement
 * A HeaderElement that displays a static carousel of images.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableStaticCarouselHeaderElement.class)
@JsonDeserialize(as = ImmutableStaticCarouselHeaderElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class StaticCarouselHeaderElement extends HeaderElement {
    /**
     * List of one or more image URLs to be shown to the customer.
     * @ClosedRange List[1..N]
     */
    @Nullable
    public abstract List<String> images();
}
