/*
 * Models the live stream title bar: title text, an overflow menu and a close button.
 * LiveStreamPlayerTemplate.titleBar() requires it, and Jackson builds it through
 * ImmutableTitleBarElement.
 */
package Touch.LiveStreamPlayerTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * TitleBarElement: the attributes the server sends for it; ImmutableTitleBarElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableTitleBarElement.class)
@JsonDeserialize(as = ImmutableTitleBarElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class TitleBarElement extends Element {
  /**
   * Required; building fails if it is unset.
   */
  public abstract String title();

  /**
   * Required; a title bar without a menu does not build.
   */
  public abstract OverflowMenuElement overflowMenu();

  /**
   * Required as well; its own selection methods default to empty.
   */
  public abstract CloseButtonElement close();
}
