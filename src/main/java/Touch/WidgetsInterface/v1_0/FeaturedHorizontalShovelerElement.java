/*
 * Immutable shoveler, extending ShovelerElement, holding HorizontalItemElement entries and methods
 * to run at the end of the widget; its fields match DescriptiveListingElement, but it has a
 * different base class.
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
@JsonSerialize(as = ImmutableFeaturedHorizontalShovelerElement.class)
@JsonDeserialize(as = ImmutableFeaturedHorizontalShovelerElement.class)
public abstract class FeaturedHorizontalShovelerElement extends ShovelerElement {

    public abstract List<HorizontalItemElement> items();

    /**
     * Empty when unset, and never null after building.
     */
    @Value.Default
    public List<Method> onEndOfWidget() {
        return Collections.emptyList();
    }

}
