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
 * Touch/WidgetsInterface/v1_0/SearchBarElement
 * UI element containing an optional Button and an input field.
 * There are two states for this UI element. The collapsed State which is a glass button, and the expanded State shown above.
 * It can be expanded/collapsed through clicking on the collapsed button or the x button in the top right.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSearchBarElement.class)
@JsonDeserialize(as = ImmutableSearchBarElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SearchBarElement extends Element {

    /**
     * AlexaButtonElement to be shown in the collapsed state
     */
    @Nullable
    public abstract AlexaButtonElement alexaButton();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the query has changed
     */
    @Value.Default
    public List<Method> onQueryChanged() { return Collections.emptyList();}

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the query has been submitted
     */
    @Value.Default
    public List<Method> onQueryEntered() { return Collections.emptyList();}

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the query has been cleared
     */
    @Value.Default
    public List<Method> onQueryCleared() { return Collections.emptyList();}

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the input is collapsed.
     */
    @Value.Default
    public List<Method> onInputSelected() { return Collections.emptyList();}

    /**
     * The string used in the edit text field that shows when there is no query entered.
     */
    @Nullable
    public abstract String queryHint();
}
