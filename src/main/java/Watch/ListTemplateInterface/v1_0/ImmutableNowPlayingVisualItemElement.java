package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Representation of a NowPlayingVisualItemElement
 */
@Generated(from = "NowPlayingVisualItemElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@SuppressFBWarnings
public final class ImmutableNowPlayingVisualItemElement extends NowPlayingVisualItemElement {
  private final @Nullable VisualItemElement defaultNoPlaybackItem;
  private final List<Method> onItemSelected;

  private ImmutableNowPlayingVisualItemElement(
      @Nullable VisualItemElement defaultNoPlaybackItem,
      List<Method> onItemSelected) {
    this.defaultNoPlaybackItem = defaultNoPlaybackItem;
    this.onItemSelected = onItemSelected;
  }

  /**
   * <p> Visual item element to use when no song is playing.
   * @return defaultNoPlaybackItem
   */
  @JsonProperty("defaultNoPlaybackItem")
  @Override
  public @Nullable VisualItemElement defaultNoPlaybackItem() {
    return defaultNoPlaybackItem;
  }

  /**
   * <p> Hook for when a user selects this item.
   * @return onItemSelected
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * <p> Visual item element to use when no song is playing.
   * <br><em>N.B.: </em> This instance is immutable.
   * @param value A new value for defaultNoPlaybackItem
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNowPlayingVisualItemElement withDefaultNoPlaybackItem(@Nullable VisualItemElement value) {
    if (this.defaultNoPlaybackItem == value) return this;
    return new ImmutableNowPlayingVisualItemElement(value, this.onItemSelected);
  }

  /**
   * Method to replace onItemSelected values.  The parameter is specified as varargs, but if null is passed inside the vararg array, an exception will be thrown.
   * <br><em>N.B.: </em>This instance is immutable.
   *
   * @param value The values to set
   * @return The modified copy of {@code this}
   */
  public final ImmutableNowPlayingVisualItemElement withOnItemSelected(Method... value) {
    List<Method> newValue = createUnmodifiableList(false,
        createSafeList(Arrays.asList(value), true, false));
    return new ImmutableNowPlayingVisualItemElement(this.defaultNoPlaybackItem, newValue);
  }

  /**
   * Sets or replaces all elements for {@link NowPlayingVisualItemElement#onItemSelected onItemSelected}.<br>
   * The iterable and its elements cannot be null.<br>
   * (A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.)
   * <br><em>N.B.: </em> This instance is immutable.
   *
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNowPlayingVisualItemElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableNowPlayingVisualItemElement(this.defaultNoPlaybackItem, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNowPlayingVisualItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNowPlayingVisualItemElement
        && equalTo(0, (ImmutableNowPlayingVisualItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableNowPlayingVisualItemElement another) {
    return equals(defaultNoPlaybackItem, another.defaultNoPlaybackItem)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code defaultNoPlaybackItem}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(defaultNoPlaybackItem);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NowPlayingVisualItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NowPlayingVisualItemElement{"
        + "defaultNoPlaybackItem=" + defaultNoPlaybackItem
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link NowPlayingVisualItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NowPlayingVisualItemElement instance
   */
  public static ImmutableNowPlayingVisualItemElement copyOf(NowPlayingVisualItemElement instance) {
    if (instance instanceof ImmutableNowPlayingVisualItemElement) {
      return (ImmutableNowPlayingVisualItemElement) instance;
    }
    return ImmutableNowPlayingVisualItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNowPlayingVisualItemElement ImmutableNowPlayingVisualItemElement}.
   * @return A new ImmutableNowPlayingVisualItemElement builder
   */
  public static ImmutableNowPlayingVisualItemElement.Builder builder() {
    return new ImmutableNowPlayingVisualItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNowPlayingVisualItemElement ImmutableNowPlayingVisualItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NowPlayingVisualItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable VisualItemElement defaultNoPlaybackItem;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NowPlayingVisualItemElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(NowPlayingVisualItemElement instance) {
      requireNonNull(instance, "instance");
      @Nullable VisualItemElement defaultNoPlaybackItemValue = instance.defaultNoPlaybackItem();
      if (defaultNoPlaybackItemValue != null) {
        defaultNoPlaybackItem(defaultNoPlaybackItemValue);
      }
      addAllOnItemSelected(instance.onItemSelected());
      return this;
    }

    /**
     * <p> Visual item element to use when no song is playing.
     * @param defaultNoPlaybackItem The value for {@link NowPlayingVisualItemElement#defaultNoPlaybackItem defaultNoPlaybackItem}
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaultNoPlaybackItem")
    public final Builder defaultNoPlaybackItem(@Nullable VisualItemElement defaultNoPlaybackItem) {
      this.defaultNoPlaybackItem = defaultNoPlaybackItem;
      return this;
    }

    /**
     * Adds one element to {@link NowPlayingVisualItemElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link NowPlayingVisualItemElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link NowPlayingVisualItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link NowPlayingVisualItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableNowPlayingVisualItemElement ImmutableNowPlayingVisualItemElement}.
     * @return An immutable instance of NowPlayingVisualItemElement
     */
    public ImmutableNowPlayingVisualItemElement build() {
      return new ImmutableNowPlayingVisualItemElement(defaultNoPlaybackItem, createUnmodifiableList(true, onItemSelected));
    }
  }

  private static <T> T requireNonNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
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
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * JSON-bindable data structure used to deserialize {@code NowPlayingVisualItemElement}.
   * @hidden
   */
  @Deprecated
  @Generated(from = "NowPlayingVisualItemElement", generator = "Immutables")
  @SuppressWarnings("Immutable")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends NowPlayingVisualItemElement {
    @Nullable VisualItemElement defaultNoPlaybackItem;
    List<Method> onItemSelected = Collections.emptyList();
    @JsonProperty("defaultNoPlaybackItem")
    public void setDefaultNoPlaybackItem(@Nullable VisualItemElement defaultNoPlaybackItem) {
      this.defaultNoPlaybackItem = defaultNoPlaybackItem;
    }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
    }
    @Override
    public VisualItemElement defaultNoPlaybackItem() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @hidden
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableNowPlayingVisualItemElement fromJson(Json json) {
    ImmutableNowPlayingVisualItemElement.Builder builder = ImmutableNowPlayingVisualItemElement.builder();
    if (json.defaultNoPlaybackItem != null) {
      builder.defaultNoPlaybackItem(json.defaultNoPlaybackItem);
    }
    if (json.onItemSelected != null) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }
}
