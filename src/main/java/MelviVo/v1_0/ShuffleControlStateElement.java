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
 * The "interface" type id is handled as for the other control elements, and deserialization always
 * yields the generated immutable class.
 */
@JsonTypeInfo(include= JsonTypeInfo.As.PROPERTY, property="interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableShuffleControlStateElement.class)
@JsonSerialize(as = ImmutableShuffleControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class ShuffleControlStateElement extends Element {

    /**
     * Enum representing the state of the shuffle control.
     */
    public enum State {
        /**
         * Jackson writes these by name, also as keys of altTexts and descriptions, so renaming a
         * constant changes the JSON.
         */
        ON,OFF;

    }

    @Value.Default
    public Boolean isDisabled() {
        // An omitted flag means enabled.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when shuffle is enabled.
     */
    @Value.Default
    public List<Method> onEnabledShuffleControlSelected() {
        // Empty when omitted, so both handler lists can be iterated without a null check.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when shuffle is disabled.
     */
    @Value.Default
    public List<Method> onDisabledShuffleControlSelected() {
        return Collections.emptyList();
    }


    /**
     * Map of the alt text for the shuffle control states.
     */
    public abstract Map<State, String> altTexts();

    /**
     * Map of the description for the shuffle control states.
     */
    public abstract Map<State, String> descriptions();

    /**
     * Current state of the shuffle control.
     */
    public abstract State state();
}
