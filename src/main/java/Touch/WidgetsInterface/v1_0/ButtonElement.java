/*
 * Abstract base for buttons that holds a disabled flag, an optional resource id and the methods to
 * run on selection, with defaults that concrete immutable subclasses such as
 * FullScreenButtonElement inherit.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ButtonElement extends WidgetElement {

    @Value.Default
    public Boolean disabled() {
        return Boolean.FALSE;
    }

    @Nullable
    public abstract ResourceId resourceId();

    /**
     * Empty unless set, so callers can iterate it without a null check.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        return Collections.emptyList();
    }

}
