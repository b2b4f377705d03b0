/*
 * Declares an immutable ButtonElement subtype with a text string and a Style choice; Jackson works
 * through the generated class and reads the subtype from an "interface" property resolved by
 * CoreResolver.
 */
package Touch.DialogTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.ResourceId;
import Touch.WidgetsInterface.v1_0.WidgetElement;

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
 * DialogButtonElement: the attributes the server sends for it; ImmutableDialogButtonElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableDialogButtonElement.class)
@JsonDeserialize(as = ImmutableDialogButtonElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class DialogButtonElement extends ButtonElement {
  /**
   * Required; building without it throws IllegalStateException.
   */
  public abstract String text();

  /**
   * Required; under Jackson's default settings a name other than PRIMARY or SECONDARY fails
   * deserialization.
   */
  public abstract DialogButtonElement.Style style();

  /**
   * Look of a dialog button. Written by name in JSON.
   */
  public enum Style {
    /**
     * Renaming a constant changes the JSON it accepts and emits; reordering the constants does
     * not.
     */
    PRIMARY,
    SECONDARY
  }
}
