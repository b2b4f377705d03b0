/*
 * Abstract icon button that adds an icon string or icon resources, a description, a style and two
 * flags to ButtonElement; the concrete class comes from the "interface" type id.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class IconButtonElement extends ButtonElement {

    public enum Style {
        GLASS, SOLID, PRIMARY, ACCENT
    }

    @Nullable
    public abstract String icon();

    @Nullable
    public abstract String iconDescription();

    @Nullable
    public abstract Style style();

    @Nullable
    public abstract ImageResources iconResources();

    /**
     * Both flags default to false in Immutables subclasses; as primitives they cannot be null.
     */
    @Value.Default
    public boolean isActive() {
        return false;
    }

    @Value.Default
    public boolean shouldToggle() {
        return false;
    }

}
