package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;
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
 * Touch/WidgetsInterface/v1_0/SelectorElement
 * Simple, tappable element used in collections of similar items intended to help customers make a selection.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSelectorElement.class)
@JsonDeserialize(as = ImmutableSelectorElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SelectorElement extends Element {

    /**
     * Icon to be shown. This should be a unicode character.
     */
    public abstract String icon();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the view is selected.
     */
    @Value.Default
    public List<Method> onItemSelected() { return Collections.emptyList();}

    /**
     * Primary text to be shown under the icon. This is usually a small string (up to around 10 characters), like a filter name or title case option name. If you include stylistic characters, they should be unicode.
     */
    public abstract String primaryText();
}
