/*
 * Defines a labelled widget element that may hold one selectable text-button listing, as an
 * immutable value type that Jackson reads and writes as ImmutableTabNavigatorWidgetItemElement.
 */
package Touch.MultiSelectorTemplateInterface.v1_0;

import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo( use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property="interface")
@Value.Immutable
@JsonDeserialize(as = ImmutableTabNavigatorWidgetItemElement.class)
@JsonSerialize(as = ImmutableTabNavigatorWidgetItemElement.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class TabNavigatorWidgetItemElement extends WidgetElement {

    /**
     * This has no default and is not nullable, so the label must be set before building.
     */
    public abstract String label();

    /**
     * This may be null, so the element can carry no listing.
     */
    @Nullable
    public abstract SelectableTextButtonListingElement items();

}
