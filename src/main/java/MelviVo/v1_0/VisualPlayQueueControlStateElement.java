package MelviVo.v1_0;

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
 * The type id is resolved via CoreResolver in the "interface" property; deserialization always
 * targets the generated immutable class.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableVisualPlayQueueControlStateElement.class)
@JsonSerialize(as = ImmutableVisualPlayQueueControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class VisualPlayQueueControlStateElement extends Element {

    @Value.Default
    public Boolean isDisabled() {
        // A missing flag defaults to enabled.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when visual play queue is enabled.
     */
    @Value.Default
    public List<Method> onEnabledVisualPlayQueueControlSelected() {
        // Handler lists default to empty; altText and description must be provided or building
        // fails.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when visual play queue is disabled.
     */
    @Value.Default
    public List<Method> onDisabledVisualPlayQueueControlSelected() {
        // Empty when omitted.
        return Collections.emptyList();
    }

    /**
     * Alternative text to be spoken in case labels are disabled by the user
     */
    public abstract String altText();

    /**
     * A more detailed description of the purpose of the control to be read in addition to it's name
     */
    public abstract String description();

}
