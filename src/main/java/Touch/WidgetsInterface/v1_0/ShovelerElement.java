package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

/**
 * Touch/WidgetsInterface/v1_0/ShovelerElement
 */
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class ShovelerElement extends WidgetElement {

    /**
     * The primary text to be displayed.
     */
    public abstract String primaryHeader();

    /**
     * The secondary text to be displayed.
     */
    @Nullable
    public abstract String secondaryHeader();
}
