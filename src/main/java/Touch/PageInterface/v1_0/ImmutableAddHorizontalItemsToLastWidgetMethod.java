package Touch.PageInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import Touch.WidgetsInterface.v1_0.HorizontalItemElement;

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
 * Immutable implementation of {@link AddHorizontalItemsToLastWidgetMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAddHorizontalItemsToLastWidgetMethod.builder()}.
 */
@Generated(from = "AddHorizontalItemsToLastWidgetMethod", generator = "Immutables")
@SuppressWarnings({"all", "CanBeFinal"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableAddHorizontalItemsToLastWidgetMethod
    extends AddHorizontalItemsToLastWidgetMethod {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  private final Queue queue;
  private final Boolean forced;
  private final List<HorizontalItemElement> items;
  private final List<Method> onEndOfWidget;
  private final List<Method> onViewed;

  private ImmutableAddHorizontalItemsToLastWidgetMethod(Builder builder) {
    this.queue = builder.queue;
    this.items = createUnmodifiableList(true, builder.items);
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.onEndOfWidgetIsSet()) {
      initShim.onEndOfWidget(createUnmodifiableList(true, builder.onEndOfWidget));
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    this.forced = initShim.forced();
    this.onEndOfWidget = initShim.onEndOfWidget();
    this.onViewed = initShim.onViewed();
    this.initShim = null;
  }

  private ImmutableAddHorizontalItemsToLastWidgetMethod(
      Queue queue,
      Boolean forced,
      List<HorizontalItemElement> items,
      List<Method> onEndOfWidget,
      List<Method> onViewed) {
    this.queue = queue;
    this.forced = forced;
    this.items = items;
    this.onEndOfWidget = onEndOfWidget;
    this.onViewed = onViewed;
    this.initShim = null;
  }

  @Generated(from = "AddHorizontalItemsToLastWidgetMethod", generator = "Immutables")
  private final class InitShim {
    private Boolean forced;
    private byte forcedBuildStage = STAGE_UNINITIALIZED;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableAddHorizontalItemsToLastWidgetMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private List<Method> onEndOfWidget;
    private byte onEndOfWidgetBuildStage = STAGE_UNINITIALIZED;

    List<Method> onEndOfWidget() {
      if (onEndOfWidgetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfWidgetBuildStage == STAGE_UNINITIALIZED) {
        onEndOfWidgetBuildStage = STAGE_INITIALIZING;
        this.onEndOfWidget = createUnmodifiableList(false, createSafeList(ImmutableAddHorizontalItemsToLastWidgetMethod.super.onEndOfWidget(), true, false));
        onEndOfWidgetBuildStage = STAGE_INITIALIZED;
      }
      return this.onEndOfWidget;
    }

    void onEndOfWidget(List<Method> onEndOfWidget) {
      this.onEndOfWidget = onEndOfWidget;
      onEndOfWidgetBuildStage = STAGE_INITIALIZED;
    }

    private List<Method> onViewed;
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableAddHorizontalItemsToLastWidgetMethod.super.onViewed(), true, false));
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
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (onEndOfWidgetBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfWidget");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      return "Cannot build AddHorizontalItemsToLastWidgetMethod, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code queue} attribute
   */
  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  /**
   * @return The value of the {@code forced} attribute
   */
  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  /**
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<HorizontalItemElement> items() {
    return items;
  }

  /**
   * @return The value of the {@code onEndOfWidget} attribute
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
   * @return The value of the {@code onViewed} attribute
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
   * Copy the current immutable object by setting a value for the {@link AddHorizontalItemsToLastWidgetMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(newValue, this.forced, this.items, this.onEndOfWidget, this.onViewed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddHorizontalItemsToLastWidgetMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, newValue, this.items, this.onEndOfWidget, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddHorizontalItemsToLastWidgetMethod#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withItems(HorizontalItemElement... elements) {
    List<HorizontalItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, this.forced, newValue, this.onEndOfWidget, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddHorizontalItemsToLastWidgetMethod#items() items}.
   * A shallow reference equality check is used to prevent copying if the same collection is passed as an argument.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withItems(Iterable<? extends HorizontalItemElement> elements) {
    if (this.items == elements) return this;
    List<HorizontalItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, this.forced, newValue, this.onEndOfWidget, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withOnEndOfWidget(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, this.forced, this.items, newValue, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget}.
   * A shallow reference equality check is used to prevent copying if the same collection is passed as an argument.
   * @param elements An iterable of onEndOfWidget elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withOnEndOfWidget(Iterable<? extends Method> elements) {
    if (this.onEndOfWidget == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, this.forced, this.items, newValue, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, this.forced, this.items, this.onEndOfWidget, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying if the same collection is passed as an argument.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddHorizontalItemsToLastWidgetMethod withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddHorizontalItemsToLastWidgetMethod(this.queue, this.forced, this.items, this.onEndOfWidget, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAddHorizontalItemsToLastWidgetMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAddHorizontalItemsToLastWidgetMethod
        && equalTo(0, (ImmutableAddHorizontalItemsToLastWidgetMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableAddHorizontalItemsToLastWidgetMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && items.equals(another.items)
        && onEndOfWidget.equals(another.onEndOfWidget)
        && onViewed.equals(another.onViewed);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code items}, {@code onEndOfWidget}, {@code onViewed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + onEndOfWidget.hashCode();
    h += (h << 5) + onViewed.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AddHorizontalItemsToLastWidgetMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AddHorizontalItemsToLastWidgetMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", items=" + items
        + ", onEndOfWidget=" + onEndOfWidget
        + ", onViewed=" + onViewed
        + "}";
  }

  /**
   * Builds an immutable instance from the JSON delegate.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAddHorizontalItemsToLastWidgetMethod fromJson(Json json) {
    ImmutableAddHorizontalItemsToLastWidgetMethod.Builder builder = ImmutableAddHorizontalItemsToLastWidgetMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    if (json.onEndOfWidgetIsSet) {
      builder.addAllOnEndOfWidget(json.onEndOfWidget);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AddHorizontalItemsToLastWidgetMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AddHorizontalItemsToLastWidgetMethod instance
   */
  public static ImmutableAddHorizontalItemsToLastWidgetMethod copyOf(AddHorizontalItemsToLastWidgetMethod instance) {
    if (instance instanceof ImmutableAddHorizontalItemsToLastWidgetMethod) {
      return (ImmutableAddHorizontalItemsToLastWidgetMethod) instance;
    }
    return ImmutableAddHorizontalItemsToLastWidgetMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAddHorizontalItemsToLastWidgetMethod ImmutableAddHorizontalItemsToLastWidgetMethod}.
   * <pre>
   * ImmutableAddHorizontalItemsToLastWidgetMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link AddHorizontalItemsToLastWidgetMethod#queue() queue}
   *    .forced(Boolean) // optional {@link AddHorizontalItemsToLastWidgetMethod#forced() forced}
   *    .addItems|addAllItems(Touch.WidgetsInterface.v1_0.HorizontalItemElement) // {@link AddHorizontalItemsToLastWidgetMethod#items() items} elements
   *    .addOnEndOfWidget|addAllOnEndOfWidget(CoreInterface.v1_0.Method) // {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget} elements
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed} elements
   *    .build();
   * </pre>
   * @return A new ImmutableAddHorizontalItemsToLastWidgetMethod builder
   */
  public static ImmutableAddHorizontalItemsToLastWidgetMethod.Builder builder() {
    return new ImmutableAddHorizontalItemsToLastWidgetMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAddHorizontalItemsToLastWidgetMethod ImmutableAddHorizontalItemsToLastWidgetMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AddHorizontalItemsToLastWidgetMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_ON_END_OF_WIDGET = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<HorizontalItemElement> items = new ArrayList<HorizontalItemElement>();
    private List<Method> onEndOfWidget = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AddHorizontalItemsToLastWidgetMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AddHorizontalItemsToLastWidgetMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof AddHorizontalItemsToLastWidgetMethod) {
        AddHorizontalItemsToLastWidgetMethod instance = (AddHorizontalItemsToLastWidgetMethod) object;
        addAllOnEndOfWidget(instance.onEndOfWidget());
        addAllOnViewed(instance.onViewed());
        addAllItems(instance.items());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AddHorizontalItemsToLastWidgetMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link AddHorizontalItemsToLastWidgetMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link AddHorizontalItemsToLastWidgetMethod#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(HorizontalItemElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link AddHorizontalItemsToLastWidgetMethod#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(HorizontalItemElement... elements) {
      for (HorizontalItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AddHorizontalItemsToLastWidgetMethod#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends HorizontalItemElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link AddHorizontalItemsToLastWidgetMethod#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends HorizontalItemElement> elements) {
      for (HorizontalItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget} list.
     * @param element A onEndOfWidget element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidget(Method element) {
      this.onEndOfWidget.add(requireNonNull(element, "onEndOfWidget element"));
      optBits |= OPT_BIT_ON_END_OF_WIDGET;
      return this;
    }

    /**
     * Adds elements to {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget} list.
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
     * Sets or replaces all elements for {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget} list.
     * @param elements An iterable of onEndOfWidget elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfWidget")
    public final Builder onEndOfWidget(Iterable<? extends Method> elements) {
      this.onEndOfWidget.clear();
      return addAllOnEndOfWidget(elements);
    }

    /**
     * Adds elements to {@link AddHorizontalItemsToLastWidgetMethod#onEndOfWidget() onEndOfWidget} list.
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
     * Adds one element to {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link AddHorizontalItemsToLastWidgetMethod#onViewed() onViewed} list.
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
     * Builds a new {@link ImmutableAddHorizontalItemsToLastWidgetMethod ImmutableAddHorizontalItemsToLastWidgetMethod}.
     * @return An immutable instance of AddHorizontalItemsToLastWidgetMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableAddHorizontalItemsToLastWidgetMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableAddHorizontalItemsToLastWidgetMethod(this);
    }

    private boolean onEndOfWidgetIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_WIDGET) != 0;
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build AddHorizontalItemsToLastWidgetMethod, some of required attributes are not set " + attributes;
    }
  }

  /** @deprecated do not use this */
  @Deprecated
  @SuppressWarnings({"ClassWithoutLogger", "WeakerAccess"})
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "AddHorizontalItemsToLastWidgetMethod", generator = "Immutables")
  static final class Json extends AddHorizontalItemsToLastWidgetMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<HorizontalItemElement> items = Collections.emptyList();
    @Nullable List<Method> onEndOfWidget = Collections.emptyList();
    boolean onEndOfWidgetIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("items")
    public void setItems(List<HorizontalItemElement> items) {
      this.items = items;
    }
    @JsonProperty("onEndOfWidget")
    public void setOnEndOfWidget(List<Method> onEndOfWidget) {
      this.onEndOfWidget = onEndOfWidget;
      this.onEndOfWidgetIsSet = true;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<HorizontalItemElement> items() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEndOfWidget() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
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
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }
}
