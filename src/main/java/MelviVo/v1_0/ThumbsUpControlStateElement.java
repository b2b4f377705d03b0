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
 * The "interface" property holds the type id resolved by CoreResolver; input always becomes the
 * generated immutable class.
 */
@JsonTypeInfo(include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableThumbsUpControlStateElement.class)
@JsonSerialize(as = ImmutableThumbsUpControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class ThumbsUpControlStateElement extends Element {

    /**
     * Enum representing the state of the thumbs up control.
     */
    public enum State {
        /**
         * Serialized by name, both as state and as map keys, so renaming either constant alters
         * the JSON.
         */
        ON,OFF;

    }

    @Value.Default
    public Boolean isDisabled() {
        // Enabled unless the flag says otherwise.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when thumbs up is enabled.
     */
    @Value.Default
    public List<Method> onEnabledThumbsUpControlSelected() {
        // Empty when omitted; state, altTexts and descriptions have no default and must be set.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when thumbs up is disabled.
     */
    @Value.Default
    public List<Method> onDisabledThumbsUpControlSelected() {
        return Collections.emptyList();
    }

    /**
     * Map of the alt text for the thumbs up control states.
     */
    public abstract Map<State, String> altTexts();

    /**
     * Map of the description for the thumbs up control states.
     */
    public abstract Map<State, String> descriptions();

    /**
     * Current state of the thumbs up control.
     */
    public abstract State state();
}
