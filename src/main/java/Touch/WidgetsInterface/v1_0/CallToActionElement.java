/*
 * Models a widget that pairs a title with one pill navigator item serving as its call to action.
 * Serialization goes through the generated immutable class, and the "interface" property names the
 * concrete type.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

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
 * CallToActionElement: the attributes the server sends for it; ImmutableCallToActionElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableCallToActionElement.class)
@JsonDeserialize(as = ImmutableCallToActionElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class CallToActionElement extends WidgetElement {
  /**
   * Required string with no default.
   */
  public abstract String title();

  /**
   * Required as well, so both attributes must be set before the value can be built or read from
   * JSON.
   */
  public abstract PillNavigatorWidgetItemElement callToAction();
}
