package Touch.SwipeablePagesTemplateInterface.v1_0;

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

@Generated(from = "IconLinkElement", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableIconLinkElement extends IconLinkElement {
  private final List<Method> onItemSelected;
  private final String icon;

  private ImmutableIconLinkElement(ImmutableIconLinkElement.Builder builder) {
    this.icon = builder.icon;
    this.onItemSelected = builder.onItemSelectedIsSet()
        ? createUnmodifiableList(true, builder.onItemSelected)
        : createUnmodifiableList(false, createSafeList(super.onItemSelected(), true, false));
  }

  private ImmutableIconLinkElement(List<Method> onItemSelected, String icon) {
    this.onItemSelected = onItemSelected;
    this.icon = icon;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * @return The value of the {@code icon} attribute
   */
  @JsonProperty("icon")
  @Override
  public String icon() {
    return icon;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IconLinkElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIconLinkElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableIconLinkElement(newValue, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IconLinkElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIconLinkElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableIconLinkElement(newValue, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IconLinkElement#icon() icon} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIconLinkElement withIcon(String value) {
    String newValue = requireNonNull(value, "icon");
    if (this.icon.equals(newValue)) return this;
    return new ImmutableIconLinkElement(this.onItemSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIconLinkElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIconLinkElement
        && equalTo(0, (ImmutableIconLinkElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableIconLinkElement another) {
    return onItemSelected.equals(another.onItemSelected)
        && icon.equals(another.icon);
  }

  /**
   * Computes a hash code from attributes: {@code onItemSelected}, {@code icon}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + icon.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IconLinkElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IconLinkElement{"
        + "onItemSelected=" + onItemSelected
        + ", icon=" + icon
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IconLinkElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IconLinkElement instance
   */
  public static ImmutableIconLinkElement copyOf(IconLinkElement instance) {
    if (instance instanceof ImmutableIconLinkElement) {
      return (ImmutableIconLinkElement) instance;
    }
    return ImmutableIconLinkElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIconLinkElement ImmutableIconLinkElement}.
   * <pre>
   * ImmutableIconLinkElement.builder()
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link IconLinkElement#onItemSelected() onItemSelected} elements
   *    .icon(String) // required {@link IconLinkElement#icon() icon}
   *    .build();
   * </pre>
   * @return A new ImmutableIconLinkElement builder
   */
  public static ImmutableIconLinkElement.Builder builder() {
    return new ImmutableIconLinkElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIconLinkElement ImmutableIconLinkElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IconLinkElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ICON = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private List<Method> onItemSelected = new ArrayList<Method>();
    private @Nullable String icon;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IconLinkElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(IconLinkElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code LinkElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(LinkElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IconLinkElement) {
        IconLinkElement instance = (IconLinkElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        icon(instance.icon());
        bits |= 0x1L;
      }
      if (object instanceof LinkElement) {
        LinkElement instance = (LinkElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
        }
      }
    }

    /**
     * Adds one element to {@link IconLinkElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link IconLinkElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IconLinkElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link IconLinkElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Initializes the value for the {@link IconLinkElement#icon() icon} attribute.
     * @param icon The value for icon 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(String icon) {
      this.icon = requireNonNull(icon, "icon");
      initBits &= ~INIT_BIT_ICON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIconLinkElement ImmutableIconLinkElement}.
     * @return An immutable instance of IconLinkElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIconLinkElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIconLinkElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ICON) != 0) attributes.add("icon");
      return "Cannot build IconLinkElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Data holder strictly used by Jackson to hydrate the immutable object.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "IconLinkElement", generator = "Immutables")
  static final class Json extends IconLinkElement {
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable String icon;
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }
    @JsonProperty("icon")
    public void setIcon(String icon) {
      this.icon = icon;
    }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableIconLinkElement fromJson(Json json) {
    ImmutableIconLinkElement.Builder builder = ImmutableIconLinkElement.builder();
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(@Nullable T instance, String err) {
    if (instance == null) throw new NullPointerException(err);
    return instance;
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
    switch (list.size()) {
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
}
