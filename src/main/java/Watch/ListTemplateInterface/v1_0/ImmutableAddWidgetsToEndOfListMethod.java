package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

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

@Generated(from = "AddWidgetsToEndOfListMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableAddWidgetsToEndOfListMethod extends AddWidgetsToEndOfListMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<WidgetElement> widgets;
  private final List<Method> onEndOfWidgetsReached;

  private ImmutableAddWidgetsToEndOfListMethod(
      Queue queue,
      Boolean forced,
      List<WidgetElement> widgets,
      List<Method> onEndOfWidgetsReached) {
    this.queue = queue;
    this.forced = forced;
    this.widgets = widgets;
    this.onEndOfWidgetsReached = onEndOfWidgetsReached;
    this.initShim = null;
  }

  private ImmutableAddWidgetsToEndOfListMethod(ImmutableAddWidgetsToEndOfListMethod.Builder builder) {
    this.queue = builder.queue;
    this.widgets = createUnmodifiableList(true, builder.widgets);
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.onEndOfWidgetsReachedIsSet()) {
      initShim.onEndOfWidgetsReached(createUnmodifiableList(true, builder.onEndOfWidgetsReached));
    }
    this.forced = initShim.forced();
    this.onEndOfWidgetsReached = initShim.onEndOfWidgetsReached();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "AddWidgetsToEndOfListMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableAddWidgetsToEndOfListMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte onEndOfWidgetsReachedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEndOfWidgetsReached;

    List<Method> onEndOfWidgetsReached() {
      if (onEndOfWidgetsReachedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfWidgetsReachedBuildStage == STAGE_UNINITIALIZED) {
        onEndOfWidgetsReachedBuildStage = STAGE_INITIALIZING;
        this.onEndOfWidgetsReached = createUnmodifiableList(false, createSafeList(ImmutableAddWidgetsToEndOfListMethod.super.onEndOfWidgetsReached(), true, false));
        onEndOfWidgetsReachedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEndOfWidgetsReached;
    }

    void onEndOfWidgetsReached(List<Method> onEndOfWidgetsReached) {
      this.onEndOfWidgetsReached = onEndOfWidgetsReached;
      onEndOfWidgetsReachedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (onEndOfWidgetsReachedBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfWidgetsReached");
      return "Cannot build AddWidgetsToEndOfListMethod, attribute initializers form cycle " + attributes;
    }
  }

  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  @JsonProperty("widgets")
  @Override
  public List<WidgetElement> widgets() {
    return widgets;
  }

  @JsonProperty("onEndOfWidgetsReached")
  @Override
  public List<Method> onEndOfWidgetsReached() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEndOfWidgetsReached()
        : this.onEndOfWidgetsReached;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToEndOfListMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToEndOfListMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableAddWidgetsToEndOfListMethod(newValue, this.forced, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToEndOfListMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToEndOfListMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableAddWidgetsToEndOfListMethod(this.queue, newValue, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToEndOfListMethod#widgets() widgets}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToEndOfListMethod withWidgets(WidgetElement... elements) {
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddWidgetsToEndOfListMethod(this.queue, this.forced, newValue, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToEndOfListMethod#widgets() widgets}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of widgets elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToEndOfListMethod withWidgets(Iterable<? extends WidgetElement> elements) {
    if (this.widgets == elements) return this;
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddWidgetsToEndOfListMethod(this.queue, this.forced, newValue, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToEndOfListMethod withOnEndOfWidgetsReached(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddWidgetsToEndOfListMethod(this.queue, this.forced, this.widgets, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEndOfWidgetsReached elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToEndOfListMethod withOnEndOfWidgetsReached(Iterable<? extends Method> elements) {
    if (this.onEndOfWidgetsReached == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddWidgetsToEndOfListMethod(this.queue, this.forced, this.widgets, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAddWidgetsToEndOfListMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAddWidgetsToEndOfListMethod
        && equalTo(0, (ImmutableAddWidgetsToEndOfListMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableAddWidgetsToEndOfListMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && widgets.equals(another.widgets)
        && onEndOfWidgetsReached.equals(another.onEndOfWidgetsReached);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code widgets}, {@code onEndOfWidgetsReached}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + widgets.hashCode();
    h += (h << 5) + onEndOfWidgetsReached.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AddWidgetsToEndOfListMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AddWidgetsToEndOfListMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", widgets=" + widgets
        + ", onEndOfWidgetsReached=" + onEndOfWidgetsReached
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAddWidgetsToEndOfListMethod fromJson(Json json) {
    ImmutableAddWidgetsToEndOfListMethod.Builder builder = ImmutableAddWidgetsToEndOfListMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.widgets != null) {
      builder.addAllWidgets(json.widgets);
    }
    if (json.onEndOfWidgetsReachedIsSet) {
      builder.addAllOnEndOfWidgetsReached(json.onEndOfWidgetsReached);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AddWidgetsToEndOfListMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AddWidgetsToEndOfListMethod instance
   */
  public static ImmutableAddWidgetsToEndOfListMethod copyOf(AddWidgetsToEndOfListMethod instance) {
    if (instance instanceof ImmutableAddWidgetsToEndOfListMethod) {
      return (ImmutableAddWidgetsToEndOfListMethod) instance;
    }
    return ImmutableAddWidgetsToEndOfListMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAddWidgetsToEndOfListMethod ImmutableAddWidgetsToEndOfListMethod}.
   * <pre>
   * ImmutableAddWidgetsToEndOfListMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link AddWidgetsToEndOfListMethod#queue() queue}
   *    .forced(Boolean) // optional {@link AddWidgetsToEndOfListMethod#forced() forced}
   *    .addWidgets|addAllWidgets(Watch.ListTemplateInterface.v1_0.WidgetElement) // {@link AddWidgetsToEndOfListMethod#widgets() widgets} elements
   *    .addOnEndOfWidgetsReached|addAllOnEndOfWidgetsReached(CoreInterface.v1_0.Method) // {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached} elements
   *    .build();
   * </pre>
   * @return A new ImmutableAddWidgetsToEndOfListMethod builder
   */
  public static ImmutableAddWidgetsToEndOfListMethod.Builder builder() {
    return new ImmutableAddWidgetsToEndOfListMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAddWidgetsToEndOfListMethod ImmutableAddWidgetsToEndOfListMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AddWidgetsToEndOfListMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_ON_END_OF_WIDGETS_REACHED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<WidgetElement> widgets = new ArrayList<WidgetElement>();
    private List<Method> onEndOfWidgetsReached = new ArrayList<Method>();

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
     * Fill a builder with attribute values from the provided {@code AddWidgetsToEndOfListMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AddWidgetsToEndOfListMethod instance) {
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
      if (object instanceof AddWidgetsToEndOfListMethod) {
        AddWidgetsToEndOfListMethod instance = (AddWidgetsToEndOfListMethod) object;
        addAllWidgets(instance.widgets());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
        addAllOnEndOfWidgetsReached(instance.onEndOfWidgetsReached());
      }
    }

    /**
     * Initializes the value for the {@link AddWidgetsToEndOfListMethod#queue() queue} attribute.
     * <p><em>Required {@link AddWidgetsToEndOfListMethod#queue() queue} attribute.</em>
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
     * Initializes the value for the {@link AddWidgetsToEndOfListMethod#forced() forced} attribute.
     * <p><em>Optional {@link AddWidgetsToEndOfListMethod#forced() forced} attribute.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link AddWidgetsToEndOfListMethod#widgets() widgets} list.
     * <p><em>Optional {@link AddWidgetsToEndOfListMethod#widgets() widgets} attribute.</em>
     * @param element A widgets element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement element) {
      this.widgets.add(requireNonNull(element, "widgets element"));
      return this;
    }

    /**
     * Adds elements to {@link AddWidgetsToEndOfListMethod#widgets() widgets} list.
     * @param elements An array of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement... elements) {
      for (WidgetElement element : elements) {
        this.widgets.add(requireNonNull(element, "widgets element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AddWidgetsToEndOfListMethod#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgets")
    public final Builder widgets(Iterable<? extends WidgetElement> elements) {
      this.widgets.clear();
      return addAllWidgets(elements);
    }

    /**
     * Adds elements to {@link AddWidgetsToEndOfListMethod#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllWidgets(Iterable<? extends WidgetElement> elements) {
      for (WidgetElement element : elements) {
        this.widgets.add(requireNonNull(element, "widgets element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * <p><em>Optional {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached} attribute.</em>
     * @param element A onEndOfWidgetsReached element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidgetsReached(Method element) {
      this.onEndOfWidgetsReached.add(requireNonNull(element, "onEndOfWidgetsReached element"));
      optBits |= OPT_BIT_ON_END_OF_WIDGETS_REACHED;
      return this;
    }

    /**
     * Adds elements to {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param elements An array of onEndOfWidgetsReached elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidgetsReached(Method... elements) {
      for (Method element : elements) {
        this.onEndOfWidgetsReached.add(requireNonNull(element, "onEndOfWidgetsReached element"));
      }
      optBits |= OPT_BIT_ON_END_OF_WIDGETS_REACHED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param elements An iterable of onEndOfWidgetsReached elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfWidgetsReached")
    public final Builder onEndOfWidgetsReached(Iterable<? extends Method> elements) {
      this.onEndOfWidgetsReached.clear();
      return addAllOnEndOfWidgetsReached(elements);
    }

    /**
     * Adds elements to {@link AddWidgetsToEndOfListMethod#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param elements An iterable of onEndOfWidgetsReached elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEndOfWidgetsReached(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEndOfWidgetsReached.add(requireNonNull(element, "onEndOfWidgetsReached element"));
      }
      optBits |= OPT_BIT_ON_END_OF_WIDGETS_REACHED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAddWidgetsToEndOfListMethod ImmutableAddWidgetsToEndOfListMethod}.
     * @return An immutable instance of AddWidgetsToEndOfListMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableAddWidgetsToEndOfListMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableAddWidgetsToEndOfListMethod(this);
    }

    private boolean onEndOfWidgetsReachedIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_WIDGETS_REACHED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build AddWidgetsToEndOfListMethod, some of required attributes are not set " + attributes;
    }
  }

  /** Delegate type used only for JSON deserialization. */
  @Generated(from = "AddWidgetsToEndOfListMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends AddWidgetsToEndOfListMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<WidgetElement> widgets = Collections.emptyList();
    @Nullable List<Method> onEndOfWidgetsReached = Collections.emptyList();
    boolean onEndOfWidgetsReachedIsSet;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("widgets")
    public void setWidgets(List<WidgetElement> widgets) {
      this.widgets = widgets;
    }

    @JsonProperty("onEndOfWidgetsReached")
    public void setOnEndOfWidgetsReached(List<Method> onEndOfWidgetsReached) {
      this.onEndOfWidgetsReached = onEndOfWidgetsReached;
      this.onEndOfWidgetsReachedIsSet = true;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public List<WidgetElement> widgets() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onEndOfWidgetsReached() { throw new UnsupportedOperationException(); }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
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
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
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

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }
}
