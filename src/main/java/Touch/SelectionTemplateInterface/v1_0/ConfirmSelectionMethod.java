/*
 * Declares an immutable Method variant that names a skill path and carries string parameters.
 * Jackson serializes it through its generated Immutables class and picks the subtype by the
 * "interface" property.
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
@JsonDeserialize(as= ImmutableConfirmSelectionMethod.class)
@JsonSerialize(as=ImmutableConfirmSelectionMethod.class)
@Value.Immutable
public abstract class ConfirmSelectionMethod extends Method {

    /**
     * Required attribute, so a build without it fails.
     */
    public abstract String skillPath();

    /**
     * Empty map when neither the builder nor the JSON supplies parameters.
     */
    @Value.Default
    public Map<String, String> parameters() { return Collections.emptyMap(); }
}
