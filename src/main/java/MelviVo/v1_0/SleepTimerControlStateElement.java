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
 * The type id is in the "interface" property via CoreResolver; JSON always binds to the generated
 * immutable class.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableSleepTimerControlStateElement.class)
@JsonSerialize(as = ImmutableSleepTimerControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SleepTimerControlStateElement extends Element {

    @Value.Default
    public Boolean isDisabled() {
        // An absent flag leaves the control enabled.
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when sleep timer is enabled.
     */
    @Value.Default
    public List<Method> onEnabledSleepTimerControlElementSelected() {
        // altText and description have no default, unlike these lists, so they must be supplied.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when sleep timer is disabled.
     */
    @Value.Default
    public List<Method> onDisabledSleepTimerControlElementSelected() {
        // Empty list when omitted.
        return Collections.emptyList();
    }

    /**
     * Alternative text to be spoken in case labels are disabled by the user
     */
    public abstract String altText();

    /**
     * A more detailed description of the purpose of the control to be read in addition to it's name
     */
    public abstract String description();

}
