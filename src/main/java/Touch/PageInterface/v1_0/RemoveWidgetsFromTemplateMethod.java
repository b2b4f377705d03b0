/*
 * Abstract value type for a request to remove widgets by id; Immutables generates the concrete
 * class, and Jackson writes and reads instances through it, tagging the JSON with an "interface"
 * property resolved by CoreResolver.
 */
package Touch.PageInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(
    use = JsonTypeInfo.Id.CUSTOM,
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableRemoveWidgetsFromTemplateMethod.class)
@JsonDeserialize(as = ImmutableRemoveWidgetsFromTemplateMethod.class)
@Value.Immutable
public abstract class RemoveWidgetsFromTemplateMethod extends Method {

    /**
     * Stays false unless the builder or the JSON sets it explicitly.
     */
    @Value.Default
    public boolean shouldPerformWithAnimation() {
        return false;
    }

    /**
     * Null, not empty, when no ids are ever added.
     */
    public abstract @Nullable List<String> widgetIds();

}
