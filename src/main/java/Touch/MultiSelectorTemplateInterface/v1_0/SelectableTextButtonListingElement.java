/*
 * Defines a widget element listing text buttons as an immutable value type; Jackson reads and
 * writes it as the generated ImmutableSelectableTextButtonListingElement, with its type named in
 * an "interface" property.
 */
package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.TextButtonElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

@JsonTypeInfo( use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property="interface")
@Value.Immutable
@JsonDeserialize(as = ImmutableSelectableTextButtonListingElement.class)
@JsonSerialize(as = ImmutableSelectableTextButtonListingElement.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class SelectableTextButtonListingElement extends WidgetElement {

    /**
     * This has no default and is not nullable, so it must be set before building.
     */
    public abstract List<TextButtonElement> items();

    /**
     * Left unset, the listing is not searchable, and onEndOfWidget below falls back to an empty
     * list of methods.
     */
    @Value.Default
    public boolean isSearchable() { return false; }

    @Value.Default
    public List<Method> onEndOfWidget() { return Collections.emptyList(); }


}
