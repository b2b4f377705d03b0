/*
 * Models a Method that adds widgets to a template. Flags control replacing existing widgets,
 * animation and scrolling, and every flag defaults to false when absent. It is an Immutables value
 * mapped to JSON through ImmutableAddWidgetsToTemplateMethod.
 */
package Touch.PageInterface.v1_0;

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
 * AddWidgetsToTemplateMethod: the attributes the server sends for it; ImmutableAddWidgetsToTemplateMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableAddWidgetsToTemplateMethod.class)
@JsonDeserialize(as = ImmutableAddWidgetsToTemplateMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class AddWidgetsToTemplateMethod extends Method {
  /**
   * Each entry is resolved to its WidgetElement subtype by its "interface" property.
   */
  public abstract List<WidgetElement> widgets();

  /**
   * The only nullable attribute: it may be left out and then reads as null, not as a default
   * string.
   */
  @Nullable
  public abstract String widgetId();

  /**
   * With all defaults, {"widgets":[w]} builds with this and both other flags false and no
   * end-of-widget methods.
   */
  @Value.Default
  public boolean shouldReplaceExistingWidgets() {
    return false;
  }

  @Value.Default
  public boolean shouldPerformWithAnimation() {
    return false;
  }

  /**
   * Defaults to no methods.
   */
  @Value.Default
  public List<Method> onEndOfWidget() {
    return Collections.emptyList();
  }

  @Value.Default
  public boolean shouldScroll() {
    return false;
  }
}
