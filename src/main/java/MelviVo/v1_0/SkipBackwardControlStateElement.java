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
 * The type id lives in the "interface" property and is resolved by CoreResolver; JSON always maps
 * to the generated immutable class.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableSkipBackwardControlStateElement.class)
@JsonSerialize(as = ImmutableSkipBackwardControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SkipBackwardControlStateElement extends Element {

    @Value.Default
    public Boolean isDisabled() {
        // An omitted flag means enabled.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when skip backward is enabled.
     */
    @Value.Default
    public List<Method> onEnabledSkipBackwardControlStateElementSelected() {
        // Only the two handler lists have defaults. altText, description and duration have none,
        // so the builder rejects a value missing any of them.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when skip backward is disabled.
     */
    @Value.Default
    public List<Method> onDisabledSkipBackwardControlStateElementSelected() {
        // Empty when omitted.
        return Collections.emptyList();
    }

    /**
     * Alternative text to be spoken in case label are disabled by the user
     */
    public abstract String altText();

    /**
     * A more detailed description of the purpose of the control to be read in addition to it's name
     */
    public abstract String description();

    /**
     * duration to skip back
     */
    public abstract int duration();
}
