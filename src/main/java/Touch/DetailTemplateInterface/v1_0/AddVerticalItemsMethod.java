/*
 * Declares an immutable Method subtype holding a list of VerticalItemElement values and a list of
 * further Method values; Jackson reads and writes it through the generated class, naming the
 * subtype in an "interface" property.
 */
package Touch.DetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import Touch.WidgetsInterface.v1_0.VerticalItemElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * AddVerticalItemsMethod: the attributes the server sends for it; ImmutableAddVerticalItemsMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableAddVerticalItemsMethod.class)
@JsonDeserialize(as = ImmutableAddVerticalItemsMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class AddVerticalItemsMethod extends Method {
  /**
   * The default means a value built or read without items holds an empty list, never null, so
   * callers can iterate without a check.
   */
  @Value.Default
  public List<VerticalItemElement> items() {
    return Collections.emptyList();
  }

  /**
   * Elements are typed as the base Method; when omitted, the list is empty rather than null.
   */
  @Value.Default
  public List<Method> onEndOfList() {
    return Collections.emptyList();
  }
}
