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
 * This element represents the state of the Repeat control element. The Repeat control element is used to cycle through repeat modes. The control contains a list of
 * events that can be executed and the states of the control.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableRepeatControlStateElement.class)
@JsonDeserialize(as = ImmutableRepeatControlStateElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class RepeatControlStateElement extends Element {
    /**
     * Current state of the repeat control element. Used to indicate which repeat state is selected.
     * @return State of the repeat control element.
     */
    public abstract State state();

    /**
     * Alternative text of the repeat control element based on the state.
     * @return Repeat control element state alternative text.
     */
    public abstract Map<State, String> altTexts();

    /**
     * Text labels for the repeat button based on the state.
     * @return Repeat control button description.
     */
    public abstract Map<State, String> descriptions();

    /**
     * Flag representing if the control is disabled or not.
     * @return True if the repeat control is disabled, else false.
     */
    @Value.Default
    public Boolean isDisabled() {
        // Defaults to false when absent. This flag selects the enabled or disabled tap list,
        // independent of isRepeatAllDisabled.
        return false;
    }

    /**
     * Flag indicating if repeating all is disabled.
     * @return True if the repeat all mode is disabled, else false.
     */
    @Value.Default
    public Boolean isRepeatAllDisabled() {
        // Separate from isDisabled, so the control can stay enabled while only the ALL mode is
        // turned off. It defaults to false.
        return false;
    }

    /**
     * List of methods that will executed when the Repeat button is tapped when isDisabled is false.
     * @return List of methods to be executed when Repeat is pressed while enabled.
     */
    @Value.Default
    public List<Method> onEnabledRepeatControlSelected() {
        // Runs in list order for taps while enabled. Cycling to the next State is up to these
        // methods, since this element only reports the current one.
        return Collections.emptyList();
    }

    /**
     * List of methods that will executed when the Repeat button is tapped when isDisabled is true.
     * @return List of methods to be executed when Repeat is pressed while disabled.
     */
    @Value.Default
    public List<Method> onDisabledRepeatControlSelected() {
        // Runs in list order for taps while disabled. The empty default means nothing happens.
        return Collections.emptyList();
    }

    /**
     * state() is mandatory and holds one of these values. They are also the keys of altTexts and
     * descriptions. Jackson writes them by name by default, so renaming a constant changes the
     * JSON.
     */
    public enum State {
        ALL,
        ONE,
        OFF
    }
}
