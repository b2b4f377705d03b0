/*
 * Holds a tab bar widget as a hand-written Jackson type rather than an Immutables value. The
 * @JsonCreator constructor turns every missing property into a default, so the getters never
 * return a null items list or selectedItem. equals and hashCode compare the same four fields so
 * that equal widgets hash alike.
 */
package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Tab bar of a multi selector template: its tabs and the index of the tab selected first.
 * Unset widgetId and onViewed take WidgetElement's defaults; an unset selectedItem is the first tab.
 */
public final class TabNavigatorWidgetElement extends WidgetElement {
  /**
   * Taken from WidgetElement.widgetId() when JSON omits it, so it may still be null if that
   * default is null.
   */
  private final @Nullable String widgetId;
  private final @Nullable List<Method> onViewed;
  /**
   * Never null after construction, because a missing list becomes an empty one.
   */
  private final List<TabNavigatorWidgetItemElement> items;
  /**
   * Tab index, never null; 0 when unset.
   */
  private final Integer selectedItem;

  /**
   * Jackson calls this constructor with null for each absent property. For example,
   * {"items":[a,b]} gives items [a,b], selectedItem 0, and the widgetId and onViewed defaults from
   * WidgetElement.
   */
  @JsonCreator
  public TabNavigatorWidgetElement(
      @JsonProperty("widgetId") @Nullable String widgetId,
      @JsonProperty("onViewed") @Nullable List<Method> onViewed,
      @JsonProperty("items") @Nullable List<TabNavigatorWidgetItemElement> items,
      @JsonProperty("selectedItem") @Nullable Integer selectedItem) {
    // The super defaults are read from within the constructor, before this object's fields are
    // set.
    this.widgetId = widgetId != null ? widgetId : super.widgetId();
    // The view is read-only for callers; the list passed in is not copied.
    this.onViewed = onViewed != null ? Collections.unmodifiableList(onViewed) : super.onViewed();
    this.items = items != null ? Collections.unmodifiableList(items) : Collections.<TabNavigatorWidgetItemElement>emptyList();
    // Unboxes to the first tab when the field is absent.
    this.selectedItem = selectedItem != null ? selectedItem : 0;
  }

  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    return widgetId;
  }

  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    return onViewed;
  }

  @JsonProperty("items")
  public List<TabNavigatorWidgetItemElement> items() {
    return items;
  }

  @JsonProperty("selectedItem")
  public Integer selectedItem() {
    return selectedItem;
  }

  /**
   * Objects.equals is used for the two fields that can be null, while items and selectedItem can
   * use plain equals because the constructor guarantees they are non-null.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    if (!(another instanceof TabNavigatorWidgetElement)) return false;
    TabNavigatorWidgetElement other = (TabNavigatorWidgetElement) another;
    return Objects.equals(widgetId, other.widgetId) && Objects.equals(onViewed, other.onViewed)
        && items.equals(other.items) && selectedItem.equals(other.selectedItem);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares; Objects.hash accepts null entries.
    return Objects.hash(widgetId, onViewed, items, selectedItem);
  }
}
