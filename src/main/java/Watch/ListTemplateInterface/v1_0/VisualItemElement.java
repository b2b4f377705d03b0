package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Represents the image item shown on the list
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonSerialize(as = ImmutableVisualItemElement.class)
@JsonDeserialize(as = ImmutableVisualItemElement.class)
public abstract class VisualItemElement extends ListItemElement {
  /**
   * Image of the list element
   */
  public abstract String image();

  /**
   * Label of the list element
   */
  @Nullable
  public abstract String label();

  /**
   * Callbacks after list element got selected
   */
  public abstract List<Method> onItemSelected();

  /**
   * Primary text of the list element
   */
  public abstract String primaryText();

  /**
   * Secondary text of the list element
   */
  @Nullable
  public abstract String secondaryText();
}
