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
 * This element represents the state of the Previous control element. The Previous control element is used to move back to the previous track. The control contains a list
 * of events that can be executed and the states of the control.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutablePreviousControlStateElement.class)
@JsonDeserialize(as = ImmutablePreviousControlStateElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class PreviousControlStateElement extends Element {
    /**
     * Flag representing if the control is disabled or not.
     * @return True if the Previous control is disabled, else false.
     */
    @Value.Default
    public Boolean isDisabled() {
        // Boxed Boolean defaulting to false, so an absent flag leaves Previous enabled. This flag
        // decides which method list below applies.
        return false;
    }

    /**
     * Alternative text of the previous control element.
     * @return Previous control element alternative text.
     */
    public abstract String altText();

    /**
     * Text label for the previous control button.
     * @return Previous control element text label.
     */
    public abstract String description();

    /**
     * List of methods that will executed when the Previous button is tapped when isDisabled is false.
     * @return List of methods to be executed when Previous is pressed while enabled.
     */
    @Value.Default
    public List<Method> onEnabledPreviousControlSelected() {
        // Meant for taps while enabled. Methods run in list order, and the empty default means a
        // tap runs nothing.
        return Collections.emptyList();
    }

    /**
     * List of methods that will executed when the Previous button is tapped when isDisabled is true.
     * @return List of methods to be executed when Previous is pressed while disabled.
     */
    @Value.Default
    public List<Method> onDisabledPreviousControlSelected() {
        // Meant for taps while disabled. It stays empty unless set, so a disabled Previous does
        // nothing by default.
        return Collections.emptyList();
    }
}
