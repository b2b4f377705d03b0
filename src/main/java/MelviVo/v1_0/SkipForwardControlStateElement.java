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
 * The "interface" property carries the type id through CoreResolver; deserializing always produces
 * the generated immutable class.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableSkipForwardControlStateElement.class)
@JsonSerialize(as = ImmutableSkipForwardControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SkipForwardControlStateElement extends Element {

    @Value.Default
    public Boolean isDisabled() {
        // Enabled unless the flag is given.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when skip forward is enabled.
     */
    @Value.Default
    public List<Method> onEnabledSkipForwardControlElementSelected() {
        // Defaults cover only the handler lists; altText, description and duration must be set or
        // building fails.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when skip forward is disabled.
     */
    @Value.Default
    public List<Method> onDisabledSkipForwardControlElementSelected() {
        // Empty list when omitted.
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

    /**
     * duration to skip forward
     */
    public abstract int duration();
}
