package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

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
 * Extends Element rather than WidgetElement. buttons and callToActionButton accept any
 * ButtonElement subtype, such as IngressButtonElement, which carries its type in the "interface"
 * property. Only primaryHeader is required.
 */
@Value.Immutable
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutableNavigationBarElement.class)
@JsonSerialize(as=ImmutableNavigationBarElement.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class NavigationBarElement extends Element {


    /**
     * The list of buttons to show in the bar
     */
    @Value.Default
    public List<ButtonElement> buttons() {
        // Used only when buttons is never set, so a bar without buttons yields an empty list
        // rather than null; an explicitly empty list is kept.
        return Collections.emptyList();
    }

    /**
     * The primary header text
     */
    public abstract String primaryHeader();

    /**
     * The secondary header text
     */
    @Nullable
    public abstract String secondaryHeader();

    /**
     * An optional call to action {@link ButtonElement} for the navigation bar
     */
    @Nullable
    public abstract ButtonElement callToActionButton();

    /**
     * A {@link SearchBarElement} to be shown in the nav bar
     */
    @Nullable
    public abstract SearchBarElement searchBarElement();
    
    /**
     * A {@link RefinementCollectionElement} to be shown in the nav bar
     */
    @Nullable
    public abstract RefinementCollectionElement refinementCollection();

}
