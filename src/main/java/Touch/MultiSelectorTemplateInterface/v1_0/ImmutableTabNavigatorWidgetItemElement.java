package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.WidgetElement;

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
 * Immutable implementation of {@link TabNavigatorWidgetItemElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTabNavigatorWidgetItemElement.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "TabNavigatorWidgetItemElement", generator = "Immutables")
@Immutable
public final class ImmutableTabNavigatorWidgetItemElement
    extends TabNavigatorWidgetItemElement {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @SuppressWarnings("Immutable")
  private final String label;
  private final @Nullable SelectableTextButtonListingElement items;
  @SuppressWarnings("Immutable")
  private final String widgetId;
  @SuppressWarnings("Immutable")
  private final List<Method> onViewed;

  private ImmutableTabNavigatorWidgetItemElement(ImmutableTabNavigatorWidgetItemElement.Builder builder) {
    this.label = builder.label;
    this.items = builder.items;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.initShim = null;
  }

  private ImmutableTabNavigatorWidgetItemElement(
      String widgetId,
      List<Method> onViewed,
      String label,
      @Nullable SelectableTextButtonListingElement items) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.label = label;
    this.items = items;
    this.initShim = null;
  }

  @Generated(from = "TabNavigatorWidgetItemElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableTabNavigatorWidgetItemElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableTabNavigatorWidgetItemElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      return "Cannot build TabNavigatorWidgetItemElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@link TabNavigatorWidgetItemElement#widgetId() widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
  }

  /**
   * @return The value of the {@link TabNavigatorWidgetItemElement#onViewed() onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The value of the {@link TabNavigatorWidgetItemElement#label() label} attribute
   */
  @JsonProperty("label")
  @Override
  public String label() {
    return label;
  }

  /**
   * @return The value of the {@link TabNavigatorWidgetItemElement#items() items} attribute
   */
  @JsonProperty("items")
  @Override
  public @Nullable SelectableTextButtonListingElement items() {
    return items;
  }

  /**
   * Copy the current immutable object with a new value for the {@link TabNavigatorWidgetItemElement#widgetId() widgetId} attribute.
   * <p>An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTabNavigatorWidgetItemElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableTabNavigatorWidgetItemElement(newValue, this.onViewed, this.label, this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link TabNavigatorWidgetItemElement#onViewed() onViewed} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTabNavigatorWidgetItemElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTabNavigatorWidgetItemElement(this.widgetId, newValue, this.label, this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link TabNavigatorWidgetItemElement#onViewed() onViewed} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTabNavigatorWidgetItemElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTabNavigatorWidgetItemElement(this.widgetId, newValue, this.label, this.items);
  }

  /**
   * Copy the current immutable object with a new value for the {@link TabNavigatorWidgetItemElement#label() label} attribute.
   * <p>An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTabNavigatorWidgetItemElement withLabel(String value) {
    String newValue = requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new ImmutableTabNavigatorWidgetItemElement(this.widgetId, this.onViewed, newValue, this.items);
  }

  /**
   * Copy the current immutable object with a new value for the {@link TabNavigatorWidgetItemElement#items() items} attribute.
   * <p>A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for items (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTabNavigatorWidgetItemElement withItems(@Nullable SelectableTextButtonListingElement value) {
    if (this.items == value) return this;
    return new ImmutableTabNavigatorWidgetItemElement(this.widgetId, this.onViewed, this.label, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTabNavigatorWidgetItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTabNavigatorWidgetItemElement
        && equalTo(0, (ImmutableTabNavigatorWidgetItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableTabNavigatorWidgetItemElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && label.equals(another.label)
        && equals(items, another.items);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code label}, {@code items}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + hashCode(items);
    return h;
  }

  /**
   * Prints the immutable value {@code TabNavigatorWidgetItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TabNavigatorWidgetItemElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", label=" + label
        + ", items=" + items
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "TabNavigatorWidgetItemElement", generator = "Immutables")
  static final class Json
      extends TabNavigatorWidgetItemElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable String label;
    @Nullable SelectableTextButtonListingElement items;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("label")
    public void setLabel(String label) {
      this.label = label;
    }
    @JsonProperty("items")
    public void setItems(@Nullable SelectableTextButtonListingElement items) {
      this.items = items;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public SelectableTextButtonListingElement items() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTabNavigatorWidgetItemElement fromJson(Json json) {
    ImmutableTabNavigatorWidgetItemElement.Builder builder = ImmutableTabNavigatorWidgetItemElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.items != null) {
      builder.items(json.items);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TabNavigatorWidgetItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TabNavigatorWidgetItemElement instance
   */
  public static ImmutableTabNavigatorWidgetItemElement copyOf(TabNavigatorWidgetItemElement instance) {
    if (instance instanceof ImmutableTabNavigatorWidgetItemElement) {
      return (ImmutableTabNavigatorWidgetItemElement) instance;
    }
    return ImmutableTabNavigatorWidgetItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTabNavigatorWidgetItemElement ImmutableTabNavigatorWidgetItemElement}.
   * @return A new ImmutableTabNavigatorWidgetItemElement builder
   */
  public static ImmutableTabNavigatorWidgetItemElement.Builder builder() {
    return new ImmutableTabNavigatorWidgetItemElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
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
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }

  /**
   * Builds instances of type {@link ImmutableTabNavigatorWidgetItemElement ImmutableTabNavigatorWidgetItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TabNavigatorWidgetItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LABEL = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String label;
    private @Nullable SelectableTextButtonListingElement items;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TabNavigatorWidgetItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TabNavigatorWidgetItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof TabNavigatorWidgetItemElement) {
        TabNavigatorWidgetItemElement instance = (TabNavigatorWidgetItemElement) object;
        addAllOnViewed(instance.onViewed());
        label(instance.label());
        SelectableTextButtonListingElement itemsValue = instance.items();
        if (itemsValue != null) {
          items(itemsValue);
        }
        widgetId(instance.widgetId());
        bits |= 0x3L;
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
      }
    }

    /**
     * Initializes the value for the {@link TabNavigatorWidgetItemElement#widgetId() widgetId} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TabNavigatorWidgetItemElement#widgetId() widgetId}.</em>
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link TabNavigatorWidgetItemElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link TabNavigatorWidgetItemElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TabNavigatorWidgetItemElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link TabNavigatorWidgetItemElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link TabNavigatorWidgetItemElement#label() label} attribute.
     * @param label The value for label 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(String label) {
      this.label = requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Initializes the value for the {@link TabNavigatorWidgetItemElement#items() items} attribute.
     * @param items The value for items (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(@Nullable SelectableTextButtonListingElement items) {
      this.items = items;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTabNavigatorWidgetItemElement ImmutableTabNavigatorWidgetItemElement}.
     * @return An immutable instance of TabNavigatorWidgetItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTabNavigatorWidgetItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTabNavigatorWidgetItemElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      return "Cannot build TabNavigatorWidgetItemElement, some of required attributes are not set " + attributes;
    }
  }
}
