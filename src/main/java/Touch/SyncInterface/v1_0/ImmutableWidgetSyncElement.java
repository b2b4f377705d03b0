package Touch.SyncInterface.v1_0;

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

@Generated(
    from = "WidgetSyncElement",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableWidgetSyncElement extends WidgetSyncElement {
  private final WidgetContext widgetContext;
  private final List<WidgetItemSyncElement> items;
  private final @Nullable String primaryHeader;
  private final @Nullable String secondaryHeader;

  private ImmutableWidgetSyncElement(
      WidgetContext widgetContext,
      List<WidgetItemSyncElement> items,
      @Nullable String primaryHeader,
      @Nullable String secondaryHeader) {
    this.widgetContext = widgetContext;
    this.items = items;
    this.primaryHeader = primaryHeader;
    this.secondaryHeader = secondaryHeader;
  }

  /**
   * @return The value of the {@code widgetContext} attribute
   */
  @JsonProperty("widgetContext")
  @Override
  public WidgetContext widgetContext() {
    return widgetContext;
  }

  /**
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<WidgetItemSyncElement> items() {
    return items;
  }

  /**
   * @return The value of the {@code primaryHeader} attribute
   */
  @JsonProperty("primaryHeader")
  @Override
  public @Nullable String primaryHeader() {
    return primaryHeader;
  }

  /**
   * @return The value of the {@code secondaryHeader} attribute
   */
  @JsonProperty("secondaryHeader")
  @Override
  public @Nullable String secondaryHeader() {
    return secondaryHeader;
  }

  /**
   * Copy the current immutable object with a value for the {@link WidgetSyncElement#widgetContext() widgetContext} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for widgetContext
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWidgetSyncElement withWidgetContext(WidgetContext value) {
    if (this.widgetContext == value) return this;
    WidgetContext newValue = requireNonNull(value, "widgetContext");
    return new ImmutableWidgetSyncElement(newValue, this.items, this.primaryHeader, this.secondaryHeader);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WidgetSyncElement#items() items} attribute.
   * The array is cloned when it is assigned to this attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableWidgetSyncElement withItems(WidgetItemSyncElement... elements) {
    List<WidgetItemSyncElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableWidgetSyncElement(this.widgetContext, newValue, this.primaryHeader, this.secondaryHeader);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link WidgetSyncElement#items() items} attribute.
   * A shallow reference equality check is used to prevent copying if the same value is passed.
   * @param elements An iterable of elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableWidgetSyncElement withItems(Iterable<? extends WidgetItemSyncElement> elements) {
    if (this.items == elements) return this;
    List<WidgetItemSyncElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableWidgetSyncElement(this.widgetContext, newValue, this.primaryHeader, this.secondaryHeader);
  }

  /**
   * Copy the current immutable object with a value for the {@link WidgetSyncElement#primaryHeader() primaryHeader} attribute (can be {@code null}).
   * An equals check used to compare values.
   * @param value A new value for primaryHeader (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWidgetSyncElement withPrimaryHeader(@Nullable String value) {
    if (equals(this.primaryHeader, value)) return this;
    return new ImmutableWidgetSyncElement(this.widgetContext, this.items, value, this.secondaryHeader);
  }

  /**
   * Copy the current immutable object with a value for the {@link WidgetSyncElement#secondaryHeader() secondaryHeader} attribute (can be {@code null}).
   * An equals check used to compare values.
   * @param value A new value for secondaryHeader (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWidgetSyncElement withSecondaryHeader(@Nullable String value) {
    if (equals(this.secondaryHeader, value)) return this;
    return new ImmutableWidgetSyncElement(this.widgetContext, this.items, this.primaryHeader, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWidgetSyncElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWidgetSyncElement
        && equalTo(0, (ImmutableWidgetSyncElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableWidgetSyncElement another) {
    return widgetContext.equals(another.widgetContext)
        && items.equals(another.items)
        && equals(primaryHeader, another.primaryHeader)
        && equals(secondaryHeader, another.secondaryHeader);
  }

  /**
   * Computes a hash code from attributes: {@code widgetContext}, {@code items}, {@code primaryHeader}, {@code secondaryHeader}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetContext.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + hashCode(primaryHeader);
    h += (h << 5) + hashCode(secondaryHeader);
    return h;
  }

  /**
   * Prints the immutable value {@code WidgetSyncElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WidgetSyncElement{"
        + "widgetContext=" + widgetContext
        + ", items=" + items
        + ", primaryHeader=" + primaryHeader
        + ", secondaryHeader=" + secondaryHeader
        + "}";
  }

  /**
   * Creates an immutable instance from its JSON representation.
   * @param json The JSON representation
   * @return An immutable WidgetSyncElement instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableWidgetSyncElement fromJson(Json json) {
    ImmutableWidgetSyncElement.Builder builder = ImmutableWidgetSyncElement.builder();
    if (json.widgetContext != null) {
      builder.widgetContext(json.widgetContext);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    if (json.primaryHeader != null) {
      builder.primaryHeader(json.primaryHeader);
    }
    if (json.secondaryHeader != null) {
      builder.secondaryHeader(json.secondaryHeader);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link WidgetSyncElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WidgetSyncElement instance
   */
  public static ImmutableWidgetSyncElement copyOf(WidgetSyncElement instance) {
    if (instance instanceof ImmutableWidgetSyncElement) {
      return (ImmutableWidgetSyncElement) instance;
    }
    return ImmutableWidgetSyncElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWidgetSyncElement ImmutableWidgetSyncElement}.
   * <pre>
   * ImmutableWidgetSyncElement.builder()
   *    .widgetContext(Touch.SyncInterface.v1_0.WidgetContext) // required {@link WidgetSyncElement#widgetContext() widgetContext}
   *    .addItems|addAllItems(Touch.SyncInterface.v1_0.WidgetItemSyncElement) // {@link WidgetSyncElement#items() items} elements
   *    .primaryHeader(String | null) // nullable {@link WidgetSyncElement#primaryHeader() primaryHeader}
   *    .secondaryHeader(String | null) // nullable {@link WidgetSyncElement#secondaryHeader() secondaryHeader}
   *    .build();
   * </pre>
   * @return A new ImmutableWidgetSyncElement builder
   */
  public static ImmutableWidgetSyncElement.Builder builder() {
    return new ImmutableWidgetSyncElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableWidgetSyncElement ImmutableWidgetSyncElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "WidgetSyncElement",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_WIDGET_CONTEXT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable WidgetContext widgetContext;
    private List<WidgetItemSyncElement> items = new ArrayList<WidgetItemSyncElement>();
    private @Nullable String primaryHeader;
    private @Nullable String secondaryHeader;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetSyncElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetSyncElement instance) {
      requireNonNull(instance, "instance");
      widgetContext(instance.widgetContext());
      addAllItems(instance.items());
      @Nullable String primaryHeaderValue = instance.primaryHeader();
      if (primaryHeaderValue != null) {
        primaryHeader(primaryHeaderValue);
      }
      @Nullable String secondaryHeaderValue = instance.secondaryHeader();
      if (secondaryHeaderValue != null) {
        secondaryHeader(secondaryHeaderValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetSyncElement#widgetContext() widgetContext} attribute.
     * @param widgetContext The value for widgetContext 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetContext")
    public final Builder widgetContext(WidgetContext widgetContext) {
      this.widgetContext = requireNonNull(widgetContext, "widgetContext");
      this.initBits &= ~INIT_BIT_WIDGET_CONTEXT;
      return this;
    }

    /**
     * Adds one element to {@link WidgetSyncElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(WidgetItemSyncElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link WidgetSyncElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(WidgetItemSyncElement... elements) {
      for (WidgetItemSyncElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link WidgetSyncElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends WidgetItemSyncElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link WidgetSyncElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends WidgetItemSyncElement> elements) {
      for (WidgetItemSyncElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetSyncElement#primaryHeader() primaryHeader} attribute.
     * @param primaryHeader The value for primaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryHeader")
    public final Builder primaryHeader(@Nullable String primaryHeader) {
      this.primaryHeader = primaryHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetSyncElement#secondaryHeader() secondaryHeader} attribute.
     * @param secondaryHeader The value for secondaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryHeader")
    public final Builder secondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWidgetSyncElement ImmutableWidgetSyncElement}.
     * @return An immutable instance of WidgetSyncElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableWidgetSyncElement build() {
      if (this.initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableWidgetSyncElement(widgetContext, createUnmodifiableList(true, items), primaryHeader, secondaryHeader);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_WIDGET_CONTEXT) != 0) attributes.add("widgetContext");
      return "Cannot build WidgetSyncElement, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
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
   * JSON representation used only for Jackson deserialization.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(
      from = "WidgetSyncElement",
      generator = "Immutables"
  )
  static final class Json extends WidgetSyncElement {
    @Nullable WidgetContext widgetContext;
    @Nullable List<WidgetItemSyncElement> items = Collections.emptyList();
    @Nullable String primaryHeader;
    @Nullable String secondaryHeader;
    Json() {
    }
    @JsonProperty("widgetContext")
    public void setWidgetContext(WidgetContext widgetContext) {
      this.widgetContext = widgetContext;
    }
    @JsonProperty("items")
    public void setItems(List<WidgetItemSyncElement> items) {
      this.items = items;
    }
    @JsonProperty("primaryHeader")
    public void setPrimaryHeader(@Nullable String primaryHeader) {
      this.primaryHeader = primaryHeader;
    }
    @JsonProperty("secondaryHeader")
    public void setSecondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
    }
    @Override
    public WidgetContext widgetContext() { throw new UnsupportedOperationException(); }
    @Override
    public List<WidgetItemSyncElement> items() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryHeader() { throw new UnsupportedOperationException(); }
  }
}
