/*
 * Carries a list of widgets and a list of follow-up methods as an immutable Method value. Jackson
 * serializes it through the generated ImmutableAddWidgetsToEndOfListMethod and records its type
 * under the "interface" property.
 */
package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as=ImmutableAddWidgetsToEndOfListMethod.class)
@JsonSerialize(as=ImmutableAddWidgetsToEndOfListMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class AddWidgetsToEndOfListMethod extends Method {

    public abstract List<WidgetElement> widgets();

    @Value.Default
    public List<Method> onEndOfWidgetsReached() { return Collections.emptyList(); };

}
