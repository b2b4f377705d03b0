package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/RefinementButtonElement
 * Button for use in refinement collection, representing a single modifiable option for filtering or searching a collection.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableRefinementButtonElement.class)
@JsonDeserialize(as = ImmutableRefinementButtonElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class RefinementButtonElement extends RefinementElement {

    /**
     * Flag indicating whether this button is toggled on or off.
     * @ClosedRange Boolean [true or false]
     */
    @Value.Default
    public Boolean isActive() { return Boolean.FALSE; }

    /**
     * Resources for the icon to be displayed left of the text.
     */
    @Nullable
    public abstract ImageResources leftIconResources();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is deselected
     */
    @Nullable
    public abstract List<Method> onItemDeselected();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is selected
     */
    public abstract List<Method> onItemSelected();

    /**
     * Resources for the icon to be displayed right of the text.
     */
    @Nullable
    public abstract ImageResources rightIconResources();

    /**
     * The text to be displayed.
     */
    public abstract String text();
}
