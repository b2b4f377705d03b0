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
 * This element represents the state of the Next control element. The Next control element is used to skip to next track. The control contains a list of events
 * that can be executed and the states of the control.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableNextControlStateElement.class)
@JsonDeserialize(as = ImmutableNextControlStateElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class NextControlStateElement extends Element {
    /**
     * Flag representing if the control is disabled or not.
     * @return True if the Next control is disabled, else false.
     */
    @Value.Default
    public Boolean isDisabled() {
        // Boxed Boolean defaulting to false, so an absent flag leaves Next enabled. This flag
        // decides which of the two method lists below applies to a tap.
        return false;
    }

    /**
     * Alternative text of the next control element.
     * @return Next control element alternative text.
     */
    public abstract String altText();

    /**
     * Text label for the next control button.
     * @return Next control element text label.
     */
    public abstract String description();

    /**
     * List of methods that will executed when the Next button is tapped when isDisabled is false.
     * @return List of methods to be executed when Next is pressed while enabled.
     */
    @Value.Default
    public List<Method> onEnabledNextControlSelected() {
        // Meant for taps while enabled. With the empty default, a tap on an enabled Next runs
        // nothing unless methods are listed.
        return Collections.emptyList();
    }

    /**
     * List of methods that will executed when the Next button is tapped when isDisabled is true.
     * @return List of methods to be executed when Next is pressed while disabled.
     */
    @Value.Default
    public List<Method> onDisabledNextControlSelected() {
        // Meant for taps while disabled, for example to explain why Next is unavailable. It stays
        // empty unless set.
        return Collections.emptyList();
    }
}
