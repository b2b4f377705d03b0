package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/SeeMoreItemElement
 */
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SeeMoreItemElement extends Element {

    /**
     * Icon to be shown. This should be a unicode character.
     */
    @Nullable
    public abstract String icon();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is selected.
     */
    @Value.Default
    public List<Method> onItemSelected() { return Collections.emptyList();}

    /**
     * Text to be shown. Typically this will be something like "More..."
     */
    public abstract String text();
}
