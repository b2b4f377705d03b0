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
 * This element represents the state of the Rewind control element. The Rewind control element is used to rewind the media. The control contains a list of
 * events that can be executed and the states of the control.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableRewindControlStateElement.class)
@JsonDeserialize(as = ImmutableRewindControlStateElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class RewindControlStateElement extends Element {
    /**
     * Flag representing if the control is disabled or not.
     * @return True if the Rewind control is disabled, else false.
     */
    @Value.Default
    public Boolean isDisabled() {
        // Defaults to false when absent, leaving Rewind enabled. This flag decides which method
        // list below applies to a tap.
        return false;
    }

    /**
     * Rewind control element alternative text.
     * @return Alternative text associated with the rewind control element.
     */
    public abstract String altText();

    /**
     * The text label for the rewind control button.
     * @return Text description of the rewind control button.
     */
    public abstract String description();

    /**
     * List of methods that will executed when the Rewind button is tapped when isDisabled is false.
     * @return List of methods to be executed when Rewind is pressed while enabled.
     */
    @Value.Default
    public List<Method> onEnabledRewindControlStateElementSelected() {
        // Meant for taps while enabled. Methods run in list order, and the empty default means the
        // tap does nothing.
        return Collections.emptyList();
    }

    /**
     * List of methods that will executed when the Rewind button is tapped when isDisabled is true.
     * @return List of methods to be executed when Rewind is pressed while disabled.
     */
    @Value.Default
    public List<Method> onDisabledRewindControlStateElementSelected() {
        // Meant for taps while disabled. It stays empty unless set, so a disabled Rewind does
        // nothing by default.
        return Collections.emptyList();
    }
}
