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
 * This element represents the state of the Play control element. The Play control element is used to play/pause the media session. The control contains a list of
 * events that can be executed and the states of the control.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutablePlayControlStateElement.class)
@JsonDeserialize(as = ImmutablePlayControlStateElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class PlayControlStateElement extends Element {
    /**
     * Alternative texts of the play control element based on playing/paused.
     * @return Play control element alternative texts based on their state.
     */
    public abstract Map<State, String> altTexts();

    /**
     * Text labels for the play/pause button based on playing/paused.
     * @return Play control button description.
     */
    public abstract Map<State, String> descriptions();

    /**
     * Flag representing if the control is disabled or not.
     * @return True if the play control is disabled, else false.
     */
    @Value.Default
    public Boolean isDisabled() {
        // Defaults to false when absent, so the control starts enabled. This flag selects between
        // the enabled and disabled method lists.
        return false;
    }

    /**
     * List of methods that will executed when the Play button is tapped when isDisabled is false.
     * @return List of methods to be executed when Play is pressed while enabled.
     */
    @Value.Default
    public List<Method> onEnabledPlayControlSelected() {
        // Runs in list order for taps while enabled. The empty default means the tap does nothing.
        return Collections.emptyList();
    }

    /**
     * List of methods that will executed when the Play button is tapped when isDisabled is true.
     * @return List of methods to be executed when Play is pressed while disabled.
     */
    @Value.Default
    public List<Method> onDisabledPlayControlSelected() {
        // Runs in list order for taps while disabled. The empty default means the tap does
        // nothing.
        return Collections.emptyList();
    }

    /**
     * These are the keys of altTexts and descriptions. Jackson writes enum keys by name by
     * default, so renaming a constant changes the JSON. A map lacking a state returns null for it.
     */
    public enum State {
        PLAYING,
        PAUSED,
    }
}
