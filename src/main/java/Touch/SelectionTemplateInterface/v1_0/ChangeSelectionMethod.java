/*
 * Declares an immutable Method variant that carries string parameters. Jackson reads and writes it
 * as the generated ImmutableChangeSelectionMethod, whose builder requires queue from Method.
 */
package Touch.SelectionTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.Map;

import org.immutables.value.Value;

@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface",
    use = JsonTypeInfo.Id.CUSTOM
)
@JsonTypeIdResolver(CoreResolver.class)
@JsonDeserialize(as= ImmutableChangeSelectionMethod.class)
@JsonSerialize(as=ImmutableChangeSelectionMethod.class)
@Value.Immutable
public abstract class ChangeSelectionMethod extends Method {

    /**
     * Empty when unset. The generated class copies any given map into an unmodifiable one and
     * throws NullPointerException on a null key or value.
     */
    @Value.Default
    public Map<String, String> parameters() { return Collections.emptyMap(); }
}
