/*
 * Defines a list item holding a row of icon buttons; as a ListItemElement subtype it can appear
 * wherever a list item is expected, and Jackson selects
 * ImmutableHorizontalIconButtonsListItemElement from the "interface" property through
 * CoreResolver.
 */
package Watch.ListTemplateInterface.v1_0;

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
 * HorizontalIconButtonsListItemElement: the attributes the server sends for it; ImmutableHorizontalIconButtonsListItemElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableHorizontalIconButtonsListItemElement.class)
@JsonDeserialize(as = ImmutableHorizontalIconButtonsListItemElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class HorizontalIconButtonsListItemElement extends ListItemElement {
  /**
   * Each entry is decoded as an IconButtonElement by its own type id; an absent list becomes
   * empty.
   */
  public abstract List<IconButtonElement> icons();
}
