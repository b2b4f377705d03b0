/*
 * Base for selectable elements. It declares only the selection methods and the "interface" type
 * property, and generated subclasses such as ImmutableIconLinkElement supply construction and JSON
 * mapping.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * An element that runs methods when it is selected.
 */
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class LinkElement extends Element {
  /**
   * Subtypes inherit this default, so a link with no methods is valid.
   */
  @Value.Default
  public List<Method> onItemSelected() {
    return Collections.emptyList();
  }
}
