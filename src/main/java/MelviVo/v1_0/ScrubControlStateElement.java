/*
 * Describes the state of a scrub control as an immutable value: whether it is disabled, and which
 * Method lists run when the control is selected while enabled or while disabled. Jackson reads and
 * writes it only through the generated immutable class.
 */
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
 * The JSON type id is carried in an "interface" property and mapped to a class by CoreResolver.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableScrubControlStateElement.class)
@JsonSerialize(as = ImmutableScrubControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class ScrubControlStateElement extends Element {
    @Value.Default
    public Boolean isDisabled() {
        // Left unset in the builder or the JSON, the control counts as enabled.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when scrubbing is enabled.
     */
    @Value.Default
    public List<Method> onEnabledScrubControlSelected() {
        return Collections.emptyList();
    }

    /**
     * List of methods to call when scrubbing is disabled.
     */
    @Value.Default
    public List<Method> onDisabledScrubControlSelected() {
        return Collections.emptyList();
    }
}
