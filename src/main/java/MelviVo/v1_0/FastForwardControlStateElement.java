/*
 * Describes, as an immutable value, a fast-forward control with required alt text and description,
 * a disabled flag defaulting to false, and two method lists for selection while enabled or while
 * disabled, each empty by default. Jackson maps it through the generated immutable class, with
 * CoreResolver resolving the "interface" type property.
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

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableFastForwardControlStateElement.class)
@JsonSerialize(as = ImmutableFastForwardControlStateElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class FastForwardControlStateElement extends Element {

    @Value.Default
    public Boolean isDisabled() {
        // Boxed Boolean, yet this default keeps it non-null when the flag is absent.
        return false;
    }

    abstract public String altText();

    abstract public String description();

    /**
     * Method to invoke when the user selects this element.
     */
    @Value.Default
    public List<Method> onEnabledFastForwardControlElementSelected() {
        return Collections.emptyList();
    }
    
    /**
     * Method to invoke when the user selects this element.
     */
    @Value.Default
    public List<Method> onDisabledFastForwardControlElementSelected() {
        return Collections.emptyList();
    }
    
}
