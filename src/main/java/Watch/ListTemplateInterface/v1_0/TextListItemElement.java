package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import org.immutables.value.Value;

/**
 * Represents a text item on the list
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonSerialize(as = ImmutableTextListItemElement.class)
@JsonDeserialize(as = ImmutableTextListItemElement.class)
public abstract class TextListItemElement extends ListItemElement {
  /**
   * Callback after item got selected
   */
  public abstract List<Method> onItemSelected();

  /**
   * Text of the list element
   */
  public abstract String text();
}
