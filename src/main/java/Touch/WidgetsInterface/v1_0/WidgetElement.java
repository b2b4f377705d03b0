/*
 * Base type for widget elements that gives subclasses an id and a list of methods, both with
 * defaults.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.immutables.value.Value;

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class WidgetElement extends Element {
    @Value.Default
    public String widgetId() {
        // Each instance built without an explicit id gets a new random UUID, so the id is not
        // stable across builds.
        return UUID.randomUUID().toString();
    }

    @Value.Default
    public List<Method> onViewed() {
        return Collections.emptyList();
    }
}
