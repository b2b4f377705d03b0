/*
 * Models a selection screen: a header, a list of SelectionElement items and two buttons. All four
 * attributes are required, so a payload missing any of them fails to build
 * ImmutableSelectionTemplate.
 */
package Touch.SelectionTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;
import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.SelectionElement;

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
 * SelectionTemplate: the attributes the server sends for it; ImmutableSelectionTemplate is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableSelectionTemplate.class)
@JsonDeserialize(as = ImmutableSelectionTemplate.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class SelectionTemplate extends Template {
  /**
   * Required string shown as the screen header.
   */
  public abstract String primaryHeader();

  /**
   * An omitted list builds as empty; each item is resolved as a SelectionElement subtype.
   */
  public abstract List<SelectionElement> items();

  /**
   * Required; both buttons must be present even if one does nothing.
   */
  public abstract ButtonElement primaryButton();

  /**
   * Required; it has no default, unlike most element lists here.
   */
  public abstract ButtonElement secondaryButton();
}
