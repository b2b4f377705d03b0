/*
 * Declares an immutable clickable text element with a style, an optional line limit, an optional
 * link and selection methods. Jackson reads and writes it as ImmutableClickableTextElement,
 * picking the type from the "interface" property.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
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

@Value.Immutable
@JsonTypeInfo(
    use = JsonTypeInfo.Id.CUSTOM,
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
@JsonDeserialize(as = ImmutableClickableTextElement.class)
@JsonSerialize(as = ImmutableClickableTextElement.class)
public abstract class ClickableTextElement extends Element {

  public enum Style {
    PRIMARY,
    SECONDARY,
    CONTENT,
    PRIMARY_TITLE,
    DESCRIPTION
  }

  public abstract String text();

  public abstract Style style();

  /**
   * Null means no line limit was given.
   */
  @Nullable
  public abstract Integer maxLines();

  @Nullable
  public abstract LinkElement link();

  /**
   * Used only when no onItemSelected elements were set on the builder, so such elements default to
   * an empty list.
   */
  @Value.Default
  public List<Method> onItemSelected() {
    return Collections.EMPTY_LIST;
  }
}
