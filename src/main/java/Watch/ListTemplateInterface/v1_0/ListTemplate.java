/*
 * Defines a list page value whose title may be null, while its three list attributes default to
 * empty; Jackson reads and writes it as ImmutableListTemplate, with the type id in the "interface"
 * property.
 */
package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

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
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonSerialize(as = ImmutableListTemplate.class)
@JsonDeserialize(as = ImmutableListTemplate.class)
public abstract class ListTemplate extends Template {
  /**
   * Overflow menu items
   */
  @Value.Default
  public List<ListItemElement> overflowItems() {
    // Used when overflowItems is never set, so readers get an empty list instead of null.
    return Collections.emptyList();
  }

  /**
   * Widgets to be loaded onto the list
   */
  @Value.Default
  public List<WidgetElement> widgets() {
    // Same empty default as overflowItems, applied when no widgets are given.
    return Collections.emptyList();
  }

  /**
   * Callbacks after reaching the end of the widgets
   */
  @Value.Default
  public List<Method> onEndOfWidgetsReached() {
    // An empty default means reaching the end of the widgets triggers no callbacks unless some are
    // set.
    return Collections.emptyList();
  }

  /**
   * Title of the page
   */
  @Nullable
  public abstract String title();
}
