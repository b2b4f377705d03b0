package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.TextButtonElement;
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

@SuppressWarnings("all")
@Generated(from = "SelectableTextButtonListingElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings()
@Immutable
public final class ImmutableSelectableTextButtonListingElement
    extends SelectableTextButtonListingElement {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private final List<TextButtonElement> items;
  private final String widgetId;
  private final List<Method> onViewed;
  private final boolean isSearchable;
  private final List<Method> onEndOfWidget;

  private ImmutableSelectableTextButtonListingElement(ImmutableSelectableTextButtonListingElement.Builder builder) {
    this.items = createUnmodifiableList(true, builder.items);
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.isSearchableIsSet()) {
      initShim.isSearchable(builder.isSearchable);
    }
    if (builder.onEndOfWidgetIsSet()) {
      initShim.onEndOfWidget(createUnmodifiableList(true, builder.onEndOfWidget));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.isSearchable = initShim.isSearchable();
    this.onEndOfWidget = initShim.onEndOfWidget();
    this.initShim = null;
  }

  private ImmutableSelectableTextButtonListingElement(
      String widgetId,
      List<Method> onViewed,
      List<TextButtonElement> items,
      boolean isSearchable,
      List<Method> onEndOfWidget) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.items = items;
    this.isSearchable = isSearchable;
    this.onEndOfWidget = onEndOfWidget;
    this.initShim = null;
  }

  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableSelectableTextButtonListingElement.super.widgetId(), "widgetId");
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableSelectableTextButtonListingElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte isSearchableBuildStage = STAGE_UNINITIALIZED;
    private boolean isSearchable;

    boolean isSearchable() {
      if (isSearchableBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSearchableBuildStage == STAGE_UNINITIALIZED) {
        isSearchableBuildStage = STAGE_INITIALIZING;
        this.isSearchable = ImmutableSelectableTextButtonListingElement.super.isSearchable();
        isSearchableBuildStage = STAGE_INITIALIZED;
      }
      return this.isSearchable;
    }

    void isSearchable(boolean isSearchable) {
      this.isSearchable = isSearchable;
      isSearchableBuildStage = STAGE_INITIALIZED;
    }

    private byte onEndOfWidgetBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEndOfWidget;

    List<Method> onEndOfWidget() {
      if (onEndOfWidgetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfWidgetBuildStage == STAGE_UNINITIALIZED) {
        onEndOfWidgetBuildStage = STAGE_INITIALIZING;
        this.onEndOfWidget = createUnmodifiableList(false, createSafeList(ImmutableSelectableTextButtonListingElement.super.onEndOfWidget(), true, false));
        onEndOfWidgetBuildStage = STAGE_INITIALIZED;
      }
      return this.onEndOfWidget;
    }

    void onEndOfWidget(List<Method> onEndOfWidget) {
      this.onEndOfWidget = onEndOfWidget;
      onEndOfWidgetBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (isSearchableBuildStage == STAGE_INITIALIZING) attributes.add("isSearchable");
      if (onEndOfWidgetBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfWidget");
      return "Cannot build SelectableTextButtonListingElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return the value of {@code widgetId} attribute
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
   * @return the value of {@code onViewed} attribute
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
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<TextButtonElement> items() {
    return items;
  }

  /**
   * @return The value of the {@code isSearchable} attribute
   */
  @JsonProperty("isSearchable")
  @Override
  public boolean isSearchable() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSearchable()
        : this.isSearchable;
  }

  /**
   * @return the value of {@code onEndOfWidget} attribute
   */
  @JsonProperty("onEndOfWidget")
  @Override
  public List<Method> onEndOfWidget() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEndOfWidget()
        : this.onEndOfWidget;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectableTextButtonListingElement#widgetId() widgetId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableSelectableTextButtonListingElement(newValue, this.onViewed, this.items, this.isSearchable, this.onEndOfWidget);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectableTextButtonListingElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, newValue, this.items, this.isSearchable, this.onEndOfWidget);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectableTextButtonListingElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, newValue, this.items, this.isSearchable, this.onEndOfWidget);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectableTextButtonListingElement#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withItems(TextButtonElement... elements) {
    List<TextButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, this.onViewed, newValue, this.isSearchable, this.onEndOfWidget);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectableTextButtonListingElement#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withItems(Iterable<? extends TextButtonElement> elements) {
    if (this.items == elements) return this;
    List<TextButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, this.onViewed, newValue, this.isSearchable, this.onEndOfWidget);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectableTextButtonListingElement#isSearchable() isSearchable} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for isSearchable
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withIsSearchable(boolean value) {
    if (this.isSearchable == value) return this;
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, this.onViewed, this.items, value, this.onEndOfWidget);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withOnEndOfWidget(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, this.onViewed, this.items, this.isSearchable, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEndOfWidget elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectableTextButtonListingElement withOnEndOfWidget(Iterable<? extends Method> elements) {
    if (this.onEndOfWidget == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectableTextButtonListingElement(this.widgetId, this.onViewed, this.items, this.isSearchable, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectableTextButtonListingElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectableTextButtonListingElement
        && equalTo(0, (ImmutableSelectableTextButtonListingElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectableTextButtonListingElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && items.equals(another.items)
        && isSearchable == another.isSearchable
        && onEndOfWidget.equals(another.onEndOfWidget);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code items}, {@code isSearchable}, {@code onEndOfWidget}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + (isSearchable ? 1231 : 1237);
    h += (h << 5) + onEndOfWidget.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SelectableTextButtonListingElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectableTextButtonListingElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", items=" + items
        + ", isSearchable=" + isSearchable
        + ", onEndOfWidget=" + onEndOfWidget
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SelectableTextButtonListingElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SelectableTextButtonListingElement instance
   */
  public static ImmutableSelectableTextButtonListingElement copyOf(SelectableTextButtonListingElement instance) {
    if (instance instanceof ImmutableSelectableTextButtonListingElement) {
      return (ImmutableSelectableTextButtonListingElement) instance;
    }
    return ImmutableSelectableTextButtonListingElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSelectableTextButtonListingElement ImmutableSelectableTextButtonListingElement}.
   * <pre>
   * ImmutableSelectableTextButtonListingElement.builder()
   *    .widgetId(String) // optional {@link SelectableTextButtonListingElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link SelectableTextButtonListingElement#onViewed() onViewed} elements
   *    .addItems|addAllItems(Touch.WidgetsInterface.v1_0.TextButtonElement) // {@link SelectableTextButtonListingElement#items() items} elements
   *    .isSearchable(boolean) // optional {@link SelectableTextButtonListingElement#isSearchable() isSearchable}
   *    .addOnEndOfWidget|addAllOnEndOfWidget(CoreInterface.v1_0.Method) // {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSelectableTextButtonListingElement builder
   */
  public static ImmutableSelectableTextButtonListingElement.Builder builder() {
    return new ImmutableSelectableTextButtonListingElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSelectableTextButtonListingElement ImmutableSelectableTextButtonListingElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectableTextButtonListingElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_IS_SEARCHABLE = 0x2L;
    private static final long OPT_BIT_ON_END_OF_WIDGET = 0x4L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<TextButtonElement> items = new ArrayList<TextButtonElement>();
    private boolean isSearchable;
    private List<Method> onEndOfWidget = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectableTextButtonListingElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SelectableTextButtonListingElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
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
      if (object instanceof SelectableTextButtonListingElement) {
        SelectableTextButtonListingElement instance = (SelectableTextButtonListingElement) object;
        addAllOnEndOfWidget(instance.onEndOfWidget());
        addAllOnViewed(instance.onViewed());
        isSearchable(instance.isSearchable());
        addAllItems(instance.items());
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
     * Initializes the value for the {@link SelectableTextButtonListingElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link SelectableTextButtonListingElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link SelectableTextButtonListingElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link SelectableTextButtonListingElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link SelectableTextButtonListingElement#onViewed() onViewed} list.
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
     * Adds one element to {@link SelectableTextButtonListingElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(TextButtonElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link SelectableTextButtonListingElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(TextButtonElement... elements) {
      for (TextButtonElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link SelectableTextButtonListingElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends TextButtonElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link SelectableTextButtonListingElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends TextButtonElement> elements) {
      for (TextButtonElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SelectableTextButtonListingElement#isSearchable() isSearchable} attribute.
     * @param isSearchable The value for isSearchable 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSearchable")
    public final Builder isSearchable(boolean isSearchable) {
      this.isSearchable = isSearchable;
      optBits |= OPT_BIT_IS_SEARCHABLE;
      return this;
    }

    /**
     * Adds one element to {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget} list.
     * @param element A onEndOfWidget element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidget(Method element) {
      this.onEndOfWidget.add(requireNonNull(element, "onEndOfWidget element"));
      optBits |= OPT_BIT_ON_END_OF_WIDGET;
      return this;
    }

    /**
     * Adds elements to {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget} list.
     * @param elements An array of onEndOfWidget elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidget(Method... elements) {
      for (Method element : elements) {
        this.onEndOfWidget.add(requireNonNull(element, "onEndOfWidget element"));
      }
      optBits |= OPT_BIT_ON_END_OF_WIDGET;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget} list.
     * @param elements An iterable of onEndOfWidget elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfWidget")
    public final Builder onEndOfWidget(Iterable<? extends Method> elements) {
      this.onEndOfWidget.clear();
      return addAllOnEndOfWidget(elements);
    }

    /**
     * Adds elements to {@link SelectableTextButtonListingElement#onEndOfWidget() onEndOfWidget} list.
     * @param elements An iterable of onEndOfWidget elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEndOfWidget(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEndOfWidget.add(requireNonNull(element, "onEndOfWidget element"));
      }
      optBits |= OPT_BIT_ON_END_OF_WIDGET;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSelectableTextButtonListingElement ImmutableSelectableTextButtonListingElement}.
     * @return An immutable instance of SelectableTextButtonListingElement
     */
    public ImmutableSelectableTextButtonListingElement build() {
      return new ImmutableSelectableTextButtonListingElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean isSearchableIsSet() {
      return (optBits & OPT_BIT_IS_SEARCHABLE) != 0;
    }

    private boolean onEndOfWidgetIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_WIDGET) != 0;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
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
   * JSON-bindable data structure used only by the <em>Jackson</em>-binding infrastructure.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SelectableTextButtonListingElement", generator = "Immutables")
  @Deprecated
  static final class Json extends SelectableTextButtonListingElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable List<TextButtonElement> items = Collections.emptyList();
    boolean isSearchable;
    boolean isSearchableIsSet;
    @Nullable List<Method> onEndOfWidget = Collections.emptyList();
    boolean onEndOfWidgetIsSet;
    Json() {
    }
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("items")
    public void setItems(List<TextButtonElement> items) {
      this.items = items;
    }
    @JsonProperty("isSearchable")
    public void setIsSearchable(boolean isSearchable) {
      this.isSearchable = isSearchable;
      this.isSearchableIsSet = true;
    }
    @JsonProperty("onEndOfWidget")
    public void setOnEndOfWidget(List<Method> onEndOfWidget) {
      this.onEndOfWidget = onEndOfWidget;
      this.onEndOfWidgetIsSet = true;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public List<TextButtonElement> items() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isSearchable() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEndOfWidget() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSelectableTextButtonListingElement fromJson(Json json) {
    ImmutableSelectableTextButtonListingElement.Builder builder = ImmutableSelectableTextButtonListingElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    if (json.isSearchableIsSet) {
      builder.isSearchable(json.isSearchable);
    }
    if (json.onEndOfWidgetIsSet) {
      builder.addAllOnEndOfWidget(json.onEndOfWidget);
    }
    return builder.build();
  }
}
