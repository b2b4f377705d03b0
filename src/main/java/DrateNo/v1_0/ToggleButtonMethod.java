package DrateNo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Updates the state of a single toggle button.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableToggleButtonMethod.class)
@JsonSerialize(as = ImmutableToggleButtonMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ToggleButtonMethod extends Method {

    /**
     * ID of the widget to update.
     */
    @Nullable
    public abstract String widgetId();

    /**
     * Whether or not the toggle button should be in the active state after this method executes.
     */
    @Nullable
    public abstract Boolean isActive();
}
