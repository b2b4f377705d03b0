/*
 * Immutable method value whose only attribute is a list of ToggleButtonMethod entries. Jackson
 * serializes it through ImmutableToggleButtonsMethod, and each entry carries its own "interface"
 * type tag.
 */
package DrateNo.v1_0;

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
 * Executes toggle button changes. Nested so that multiple widgets can be
 * modified in a single method call.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableToggleButtonsMethod.class)
@JsonSerialize(as = ImmutableToggleButtonsMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ToggleButtonsMethod extends Method {

    /**
     * An absent list becomes empty rather than null, so consumers can loop over it without a null
     * check. Entries keep the order in which they were given.
     */
    @Value.Default
    public List<ToggleButtonMethod> methods() {
        return Collections.emptyList();
    }
}
