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
 * The type id travels in the "interface" JSON property, and Jackson reads and writes through the
 * generated immutable class.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableActiveQueuesControlStateElement.class)
@JsonSerialize(as = ImmutableActiveQueuesControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class ActiveQueuesControlStateElement extends Element {

    /**
     * Represents the two possible states the button can have.
     */
    public enum State {
        ON, OFF,
    }

    /**
     * An unset value falls back to false, so the control starts enabled.
     */
    @Value.Default
    public Boolean isDisabled() {
        return false;
    }

    /**
     * Keyed by button state; nothing here forces both ON and OFF to have an entry.
     */
    abstract public Map<State, String> altTexts();

    abstract public Map<State, String> descriptions();

    /**
     * Method to invoke when the user selects the ON state on this element.
     */
    @Value.Default
    public List<Method> onOpenSelected() {
        return Collections.emptyList();
    }

    /**
     * Method to invoke when the user selects the OFF state on this element.
     */
    @Value.Default
    public List<Method> onCloseSelected() {
        return Collections.emptyList();
    }

}
