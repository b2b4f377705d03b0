/*
 * Immutable carousel whose slides are ExclusiveCarouselSlideElement entries; it inherits the
 * swipe, auto-advance and navigation fields from GenericCarouselElement.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableExclusiveCarouselElement.class)
@JsonDeserialize(as = ImmutableExclusiveCarouselElement.class)
public abstract class ExclusiveCarouselElement extends GenericCarouselElement {

    /**
     * Defaults to an empty list, so a carousel built or read without items has zero slides rather
     * than null.
     */
    @Value.Default
    public List<ExclusiveCarouselSlideElement> items() {
        return Collections.emptyList();
    }

}
