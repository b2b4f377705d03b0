/*
 * Holds the state of the volume control as an immutable value: a disabled flag that defaults to
 * false, and two Method lists, one for selection while enabled and one for selection while
 * disabled, each empty unless set. Jackson builds and writes it through the generated immutable
 * class, with the type id in an "interface" property.
 */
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

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableVolumeControlStateElement.class)
@JsonSerialize(as = ImmutableVolumeControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class VolumeControlStateElement extends Element {

    @Value.Default
    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    /**
     * List of methods to call when volume is enabled.
     */
    @Value.Default
    public List<Method> onEnabledVolumeControlSelected() {
        // An empty default means that selecting the control runs no methods.
        return Collections.emptyList();
    }

    /**
     * List of methods to call when volume is disabled.
     */
    @Value.Default
    public List<Method> onDisabledVolumeControlSelected() {
        return Collections.emptyList();
    }

}
