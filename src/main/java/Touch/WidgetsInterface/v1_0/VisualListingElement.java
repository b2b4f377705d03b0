/*
 * Describes a listing widget as an immutable value that holds a list of vertical items and a list
 * of methods. Jackson reads and writes it through the generated ImmutableVisualListingElement
 * class.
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

/**
 * The "interface" property carries the type id, which CoreResolver maps to a concrete class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonDeserialize(as = ImmutableVisualListingElement.class)
@JsonSerialize(as = ImmutableVisualListingElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class VisualListingElement extends ListingElement {

    public abstract List<VerticalItemElement> items();

    @Value.Default
    public List<Method> onEndOfWidget() {
        // This empty list is used when the attribute is not set on the builder or in the JSON.
        return Collections.emptyList();
    }

}
