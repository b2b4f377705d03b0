/*
 * Models text with optional icons as an Immutables value, read and written through
 * ImmutableLabelElement.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;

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
 * LabelElement: the attributes the server sends for it; ImmutableLabelElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableLabelElement.class)
@JsonDeserialize(as = ImmutableLabelElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class LabelElement extends Element {
  /**
   * Icons are plain strings, used as given; the list is empty when JSON omits them.
   */
  @Value.Default
  public List<String> icons() {
    return Collections.emptyList();
  }

  /**
   * Required; building fails without it even when icons are present.
   */
  public abstract String text();
}
