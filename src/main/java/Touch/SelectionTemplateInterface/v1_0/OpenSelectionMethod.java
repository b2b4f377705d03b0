/*
 * Declares a Method subtype that holds a nested list of Methods, empty when none are given; JSON
 * reads and writes go through the generated immutable class, with the type named by an "interface"
 * property.
 */
package Touch.SelectionTemplateInterface.v1_0;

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
 * Jackson binds to the generated immutable class, so JSON without a methods field gets this empty
 * default.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableOpenSelectionMethod.class)
@JsonSerialize(as = ImmutableOpenSelectionMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class OpenSelectionMethod extends Method {

    /**
     * List of contained Methods.
     */
    @Value.Default
    public List<Method> methods() {return Collections.emptyList();}


}
