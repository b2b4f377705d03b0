package Watch.ListTemplateInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HorizontalIconButtonsListItemElement} holding a list of
 * {@link IconButtonElement} elements.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "HorizontalIconButtonsListItemElement", generator = "Immutables")
public final class ImmutableHorizontalIconButtonsListItemElement
    extends HorizontalIconButtonsListItemElement {
  private final List<IconButtonElement> icons;

  private ImmutableHorizontalIconButtonsListItemElement(List<IconButtonElement> icons) {
    this.icons = icons;
  }

  /**
   * Returns the list of {@link IconButtonElement} elements.
   */
  @Override
  @JsonProperty("icons")
  public List<IconButtonElement> icons() {
    return icons;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HorizontalIconButtonsListItemElement#icons() icons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHorizontalIconButtonsListItemElement withIcons(IconButtonElement... elements) {
    List<IconButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableHorizontalIconButtonsListItemElement(newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HorizontalIconButtonsListItemElement#icons() icons}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of icons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHorizontalIconButtonsListItemElement withIcons(Iterable<? extends IconButtonElement> elements) {
    if (this.icons == elements) return this;
    List<IconButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableHorizontalIconButtonsListItemElement(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHorizontalIconButtonsListItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHorizontalIconButtonsListItemElement
        && equalTo(0, (ImmutableHorizontalIconButtonsListItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableHorizontalIconButtonsListItemElement another) {
    return icons.equals(another.icons);
  }

  /**
   * Computes a hash code from attributes: {@code icons}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + icons.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HorizontalIconButtonsListItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HorizontalIconButtonsListItemElement{"
        + "icons=" + icons
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableHorizontalIconButtonsListItemElement fromJson(Json json) {
    Builder builder = ImmutableHorizontalIconButtonsListItemElement.builder();
    if (json.icons != null) {
      builder.addAllIcons(json.icons);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link HorizontalIconButtonsListItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HorizontalIconButtonsListItemElement instance
   */
  public static ImmutableHorizontalIconButtonsListItemElement copyOf(HorizontalIconButtonsListItemElement instance) {
    if (instance instanceof ImmutableHorizontalIconButtonsListItemElement) {
      return (ImmutableHorizontalIconButtonsListItemElement) instance;
    }
    return ImmutableHorizontalIconButtonsListItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHorizontalIconButtonsListItemElement ImmutableHorizontalIconButtonsListItemElement}.
   * @return A new ImmutableHorizontalIconButtonsListItemElement builder
   */
  public static ImmutableHorizontalIconButtonsListItemElement.Builder builder() {
    return new ImmutableHorizontalIconButtonsListItemElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    java.util.ArrayList<T> list;
    if (iterable instanceof java.util.Collection<?>) {
      int size = ((java.util.Collection<?>) iterable).size();
      if (size == 0) return java.util.Collections.emptyList();
      list = new java.util.ArrayList<T>();
    } else {
      list = new java.util.ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return java.util.Collections.emptyList();
    case 1: return java.util.Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList<T>(list));
      } else {
        if (list instanceof java.util.ArrayList<?>) {
          ((java.util.ArrayList<?>) list).trimToSize();
        }
        return java.util.Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds instances of type {@link ImmutableHorizontalIconButtonsListItemElement ImmutableHorizontalIconButtonsListItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HorizontalIconButtonsListItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private List<IconButtonElement> icons = new ArrayList<IconButtonElement>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HorizontalIconButtonsListItemElement} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(HorizontalIconButtonsListItemElement instance) {
      requireNonNull(instance, "instance");
      addAllIcons(instance.icons());
      return this;
    }

    /**
     * Adds one element to {@link HorizontalIconButtonsListItemElement#icons() icons} list.
     * @param element A icons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addIcons(IconButtonElement element) {
      this.icons.add(requireNonNull(element, "icons element"));
      return this;
    }

    /**
     * Adds elements to {@link HorizontalIconButtonsListItemElement#icons() icons} list.
     * @param elements An array of icons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addIcons(IconButtonElement... elements) {
      for (IconButtonElement element : elements) {
        this.icons.add(requireNonNull(element, "icons element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link HorizontalIconButtonsListItemElement#icons() icons} list.
     * @param elements An iterable of icons elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icons")
    public final Builder icons(Iterable<? extends IconButtonElement> elements) {
      this.icons.clear();
      return addAllIcons(elements);
    }

    /**
     * Adds elements to {@link HorizontalIconButtonsListItemElement#icons() icons} list.
     * @param elements An iterable of icons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllIcons(Iterable<? extends IconButtonElement> elements) {
      for (IconButtonElement element : elements) {
        this.icons.add(requireNonNull(element, "icons element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableHorizontalIconButtonsListItemElement ImmutableHorizontalIconButtonsListItemElement}.
     * @return An immutable instance of HorizontalIconButtonsListItemElement
     */
    public ImmutableHorizontalIconButtonsListItemElement build() {
      return new ImmutableHorizontalIconButtonsListItemElement(createUnmodifiableList(true, icons));
    }
  }

  /**
   * The JSON representation used by the Jackson data binder; {@link #fromJson(Json)} copies its
   * values into a {@link ImmutableHorizontalIconButtonsListItemElement.Builder} to build the final instance.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "HorizontalIconButtonsListItemElement", generator = "Immutables")
  @Deprecated
  static final class Json extends HorizontalIconButtonsListItemElement {
    @Nullable List<IconButtonElement> icons = Collections.emptyList();

    @JsonProperty("icons")
    public void setIcons(List<IconButtonElement> icons) {
      this.icons = icons;
    }

    @Override
    public List<IconButtonElement> icons() { throw new UnsupportedOperationException(); }
  }
}
