/*
 * Abstract base for text pieces. Subclasses such as PlainTextElement and HTMLTextElement inherit
 * text() and the "interface" type tag.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

/**
 * A piece of text of a flexible text container.
 */
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class TextElement extends Element {
  /**
   * Each concrete subclass must supply this value.
   */
  public abstract String text();
}
