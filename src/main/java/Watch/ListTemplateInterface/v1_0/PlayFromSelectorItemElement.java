/*
 * Defines a list item with a label and two Method lists, one under each tethered-mode accessor
 * name; Jackson maps it to ImmutablePlayFromSelectorItemElement via the "interface" type id and
 * CoreResolver.
 */
package Watch.ListTemplateInterface.v1_0;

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

/**
 * PlayFromSelectorItemElement: the attributes the server sends for it; ImmutablePlayFromSelectorItemElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutablePlayFromSelectorItemElement.class)
@JsonDeserialize(as = ImmutablePlayFromSelectorItemElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class PlayFromSelectorItemElement extends ListItemElement {
  /**
   * Required; building fails without it.
   */
  public abstract String label();

  /**
   * The two lists are independent and either may be empty, which is also what an absent list
   * becomes.
   */
  public abstract List<Method> onTurnOffTetheredModeSelected();

  public abstract List<Method> onTurnOnTetheredModeSelected();
}
