/*
 * Models a Method that appends horizontal items to the last widget, with optional follow-up
 * methods. It is an Immutables value mapped to JSON through
 * ImmutableAddHorizontalItemsToLastWidgetMethod. It mirrors the vertical variant except for the
 * item element type.
 */
package Touch.PageInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import Touch.WidgetsInterface.v1_0.HorizontalItemElement;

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
 * AddHorizontalItemsToLastWidgetMethod: the attributes the server sends for it; ImmutableAddHorizontalItemsToLastWidgetMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableAddHorizontalItemsToLastWidgetMethod.class)
@JsonDeserialize(as = ImmutableAddHorizontalItemsToLastWidgetMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class AddHorizontalItemsToLastWidgetMethod extends Method {
  /**
   * Items are resolved as HorizontalItemElement subtypes; an omitted list builds as empty.
   */
  public abstract List<HorizontalItemElement> items();

  /**
   * Methods tied to reaching the widget's end. The default is none, so JSON without the key means
   * no further action.
   */
  @Value.Default
  public List<Method> onEndOfWidget() {
    return Collections.emptyList();
  }

  /**
   * Methods tied to the items being viewed; they also default to empty.
   */
  @Value.Default
  public List<Method> onViewed() {
    return Collections.emptyList();
  }
}
