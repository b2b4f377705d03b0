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
import java.util.Map;

import org.immutables.value.Value;

/**
 * CoreResolver handles the "interface" type id, and reading always creates the generated immutable
 * class.
 */
@JsonTypeInfo(include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableThumbsDownControlStateElement.class)
@JsonSerialize(as = ImmutableThumbsDownControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class ThumbsDownControlStateElement extends Element {

    /**
     * Enum representing the state of the thumbs down control.
     */
    public enum State {
        /**
         * These names are the JSON form, both for state and as altTexts and descriptions keys, so
         * renaming one changes the JSON.
         */
        ON,OFF;

    }

    @Value.Default
    public Boolean isDisabled() {
        // An omitted flag means enabled.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when thumbs down is enabled.
     */
    @Value.Default
    public List<Method> onEnabledThumbsDownControlSelected() {
        // Both handler lists fall back to empty; altTexts, descriptions and state have no default
        // and must be set.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when thumbs down is disabled.
     */
    @Value.Default
    public List<Method> onDisabledThumbsDownControlSelected() {
        return Collections.emptyList();
    }

    /**
     * Map of the alt text for the thumbs down control states.
     */
    public abstract Map<State, String> altTexts();

    /**
     * Map of the description for the thumbs down control states.
     */
    public abstract Map<State, String> descriptions();

    /**
     * Current state of the thumbs down control.
     */
    public abstract State state();
}
