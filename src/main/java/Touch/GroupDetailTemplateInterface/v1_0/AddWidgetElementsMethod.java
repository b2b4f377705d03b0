/*
 * Declares an immutable Method subtype holding a list of WidgetElement values and a list of
 * further Method values; Jackson reads and writes it through the generated class, tagged by an
 * "interface" property for CoreResolver.
 */
package Touch.GroupDetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * AddWidgetElementsMethod: the attributes the server sends for it; ImmutableAddWidgetElementsMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableAddWidgetElementsMethod.class)
@JsonDeserialize(as = ImmutableAddWidgetElementsMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class AddWidgetElementsMethod extends Method {
  /**
   * Defaults to empty, so an omitted elements list reads as empty, never null; elements are typed
   * as the base WidgetElement.
   */
  @Value.Default
  public List<WidgetElement> elements() {
    return Collections.emptyList();
  }

  /**
   * Also empty when omitted; items are typed as the base Method.
   */
  @Value.Default
  public List<Method> onEndOfList() {
    return Collections.emptyList();
  }
}
