/*
 * Models a swipeable page that is a scrollable list of arbitrary elements. It is an Immutables
 * value mapped to JSON through ImmutableScrollableListElement.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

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
 * ScrollableListElement: the attributes the server sends for it; ImmutableScrollableListElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableScrollableListElement.class)
@JsonDeserialize(as = ImmutableScrollableListElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class ScrollableListElement extends SwipeablePageElement {
  /**
   * Holds any Element subtype, each resolved separately by its own "interface" property through
   * CoreResolver, so labels, links and separators can mix in one list; an omitted list builds as
   * empty.
   */
  public abstract List<Element> elements();
}
