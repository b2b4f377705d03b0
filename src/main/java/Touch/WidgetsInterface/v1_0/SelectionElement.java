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

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/SelectionElement
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSelectionElement.class)
@JsonDeserialize(as = ImmutableSelectionElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SelectionElement extends Element {

    /**
     * Whether or not the selection was selected.
     */
    public abstract boolean isSelected();

    /**
     * Icon shown when the selection is selected.
     */
    public abstract String selectedIcon();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is selected.
     */
    @Value.Default
    public List<Method> onItemSelected() { return Collections.emptyList();}

    /**
     * The primary text to be displayed.
     */
    public abstract String primaryText();

    /**
     * Icon shown when the selection is not selected.
     */
    public abstract String unSelectedIcon();

    /**
     * The secondary text to be displayed.
     */
    @Nullable
    public abstract String secondaryText();
}
