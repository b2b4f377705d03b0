/*
 * Abstract carousel base holding optional left and right navigation controls, method lists for
 * left swipes, right swipes and auto-advance, and an optional duration in seconds; concrete
 * immutable subclasses such as ExclusiveCarouselElement inherit these defaults.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class GenericCarouselElement extends WidgetElement {

    @Nullable
    public abstract CarouselNavigationElement leftNavigation();
    @Nullable
    public abstract CarouselNavigationElement rightNavigation();

    /**
     * All three method lists default to empty, not null, in subclasses built by Immutables.
     */
    @Value.Default
    public List<Method> onSwipeLeft() {
        return Collections.emptyList();
    }
    @Value.Default
    public List<Method> onSwipeRight() {
        return Collections.emptyList();
    }
    @Value.Default
    public List<Method> onAutoAdvance() {
        return Collections.emptyList();
    }

    @Nullable
    public abstract Integer durationSeconds();

}
