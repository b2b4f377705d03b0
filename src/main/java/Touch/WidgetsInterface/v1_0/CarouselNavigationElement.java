/*
 * Immutable carousel navigation control made of a required image plus the methods to run when it
 * is selected; GenericCarouselElement holds one of these for each side.
 */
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

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableCarouselNavigationElement.class)
@JsonDeserialize(as = ImmutableCarouselNavigationElement.class)
public abstract class CarouselNavigationElement extends WidgetElement {

    /**
     * Required: the generated builder fails if no image is set.
     */
    public abstract String image();

    /**
     * Defaults to an empty list, so a control with no actions still builds.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        return Collections.emptyList();
    }

}
