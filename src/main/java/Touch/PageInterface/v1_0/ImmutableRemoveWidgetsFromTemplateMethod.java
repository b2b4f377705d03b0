package Touch.PageInterface.v1_0;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "RemoveWidgetsFromTemplateMethod", generator = "Immutables")
public final class ImmutableRemoveWidgetsFromTemplateMethod extends RemoveWidgetsFromTemplateMethod {
  private final Queue queue;
  private final Boolean forced;
  private final @Nullable List<String> widgetIds;
  private final boolean shouldPerformWithAnimation;

  private ImmutableRemoveWidgetsFromTemplateMethod(Queue queue, Boolean forced, @Nullable List<String> widgetIds, boolean shouldPerformWithAnimation) {
    this.queue = queue;
    this.forced = forced;
    this.widgetIds = widgetIds;
    this.shouldPerformWithAnimation = shouldPerformWithAnimation;
    this.initShim = null;
  }

  private ImmutableRemoveWidgetsFromTemplateMethod(
      ImmutableRemoveWidgetsFromTemplateMethod.Builder builder) {
    this.queue = builder.queue;
    this.widgetIds = builder.widgetIds == null ? null : createUnmodifiableList(true, builder.widgetIds);
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.shouldPerformWithAnimationIsSet()) {
      initShim.shouldPerformWithAnimation(builder.shouldPerformWithAnimation);
    }
    this.forced = initShim.forced();
    this.shouldPerformWithAnimation = initShim.shouldPerformWithAnimation();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("VolatileLongOrDoubleField")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "RemoveWidgetsFromTemplateMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableRemoveWidgetsFromTemplateMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte shouldPerformWithAnimationBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldPerformWithAnimation;

    boolean shouldPerformWithAnimation() {
      if (shouldPerformWithAnimationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldPerformWithAnimationBuildStage == STAGE_UNINITIALIZED) {
        shouldPerformWithAnimationBuildStage = STAGE_INITIALIZING;
        this.shouldPerformWithAnimation = ImmutableRemoveWidgetsFromTemplateMethod.super.shouldPerformWithAnimation();
        shouldPerformWithAnimationBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldPerformWithAnimation;
    }

    void shouldPerformWithAnimation(boolean shouldPerformWithAnimation) {
      this.shouldPerformWithAnimation = shouldPerformWithAnimation;
      shouldPerformWithAnimationBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (shouldPerformWithAnimationBuildStage == STAGE_INITIALIZING) attributes.add("shouldPerformWithAnimation");
      return "Cannot build RemoveWidgetsFromTemplateMethod, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code widgetIds} attribute
   */
  @JsonProperty("widgetIds")
  @Override
  public @Nullable List<String> widgetIds() {
    return widgetIds;
  }

  /**
   * @return The value of the {@code shouldPerformWithAnimation} attribute
   */
  @JsonProperty("shouldPerformWithAnimation")
  @Override
  public boolean shouldPerformWithAnimation() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldPerformWithAnimation()
        : this.shouldPerformWithAnimation;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RemoveWidgetsFromTemplateMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRemoveWidgetsFromTemplateMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableRemoveWidgetsFromTemplateMethod(newValue, this.forced, this.widgetIds, this.shouldPerformWithAnimation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RemoveWidgetsFromTemplateMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRemoveWidgetsFromTemplateMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableRemoveWidgetsFromTemplateMethod(this.queue, newValue, this.widgetIds, this.shouldPerformWithAnimation);
  }

  /**
   * Copy the current immutable object by replacing the {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} attribute with the specified array.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRemoveWidgetsFromTemplateMethod withWidgetIds(@Nullable String... elements) {
    if (elements == null) return new ImmutableRemoveWidgetsFromTemplateMethod(this.queue, this.forced, null, this.shouldPerformWithAnimation);
    @Nullable List<String> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRemoveWidgetsFromTemplateMethod(this.queue, this.forced, newValue, this.shouldPerformWithAnimation);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRemoveWidgetsFromTemplateMethod withWidgetIds(@Nullable Iterable<String> elements) {
    if (this.widgetIds == elements) return this;
    @Nullable List<String> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRemoveWidgetsFromTemplateMethod(this.queue, this.forced, newValue, this.shouldPerformWithAnimation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RemoveWidgetsFromTemplateMethod#shouldPerformWithAnimation() shouldPerformWithAnimation} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldPerformWithAnimation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRemoveWidgetsFromTemplateMethod withShouldPerformWithAnimation(boolean value) {
    if (this.shouldPerformWithAnimation == value) return this;
    return new ImmutableRemoveWidgetsFromTemplateMethod(this.queue, this.forced, this.widgetIds, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRemoveWidgetsFromTemplateMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRemoveWidgetsFromTemplateMethod
        && equalTo(0, (ImmutableRemoveWidgetsFromTemplateMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableRemoveWidgetsFromTemplateMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && equals(widgetIds, another.widgetIds)
        && shouldPerformWithAnimation == another.shouldPerformWithAnimation;
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code widgetIds}, {@code shouldPerformWithAnimation}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + hashCode(widgetIds);
    h += (h << 5) + Boolean.hashCode(shouldPerformWithAnimation);
    return h;
  }

  /**
   * Prints the immutable value {@code RemoveWidgetsFromTemplateMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RemoveWidgetsFromTemplateMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", widgetIds=" + widgetIds
        + ", shouldPerformWithAnimation=" + shouldPerformWithAnimation
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link RemoveWidgetsFromTemplateMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RemoveWidgetsFromTemplateMethod instance
   */
  public static ImmutableRemoveWidgetsFromTemplateMethod copyOf(RemoveWidgetsFromTemplateMethod instance) {
    if (instance instanceof ImmutableRemoveWidgetsFromTemplateMethod) {
      return (ImmutableRemoveWidgetsFromTemplateMethod) instance;
    }
    return ImmutableRemoveWidgetsFromTemplateMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRemoveWidgetsFromTemplateMethod ImmutableRemoveWidgetsFromTemplateMethod}.
   * <pre>
   * ImmutableRemoveWidgetsFromTemplateMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link RemoveWidgetsFromTemplateMethod#queue() queue}
   *    .forced(Boolean) // optional {@link RemoveWidgetsFromTemplateMethod#forced() forced}
   *    .addWidgetIds|addAllWidgetIds(String) // {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} elements
   *    .shouldPerformWithAnimation(boolean) // optional {@link RemoveWidgetsFromTemplateMethod#shouldPerformWithAnimation() shouldPerformWithAnimation}
   *    .build();
   * </pre>
   * @return A new ImmutableRemoveWidgetsFromTemplateMethod builder
   */
  public static ImmutableRemoveWidgetsFromTemplateMethod.Builder builder() {
    return new ImmutableRemoveWidgetsFromTemplateMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRemoveWidgetsFromTemplateMethod ImmutableRemoveWidgetsFromTemplateMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "RemoveWidgetsFromTemplateMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_SHOULD_PERFORM_WITH_ANIMATION = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<String> widgetIds = null;
    private boolean shouldPerformWithAnimation;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoreInterface.v1_0.Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.PageInterface.v1_0.RemoveWidgetsFromTemplateMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder from(RemoveWidgetsFromTemplateMethod instance) {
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
        bits |= 0x1L | 0x2L;
      }
      if (object instanceof RemoveWidgetsFromTemplateMethod) {
        RemoveWidgetsFromTemplateMethod instance = (RemoveWidgetsFromTemplateMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        List<String> widgetIdsValue = instance.widgetIds();
        if (widgetIdsValue != null) {
          addAllWidgetIds(widgetIdsValue);
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
        shouldPerformWithAnimation(instance.shouldPerformWithAnimation());
      }
    }

    /**
     * Initializes the value for the {@link RemoveWidgetsFromTemplateMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link RemoveWidgetsFromTemplateMethod#forced() forced} attribute.
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} list.
     * @param element A widgetIds element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder addWidgetIds(String element) {
      if (this.widgetIds == null) {
        this.widgetIds = new ArrayList<String>();
      }
      this.widgetIds.add(requireNonNull(element, "widgetIds element"));
      return this;
    }

    /**
     * Adds elements to {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} list.
     * @param elements An array of widgetIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder addWidgetIds(String... elements) {
      if (this.widgetIds == null) {
        this.widgetIds = new ArrayList<String>();
      }
      for (String element : elements) {
        this.widgetIds.add(requireNonNull(element, "widgetIds element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} list.
     * @param elements An iterable of widgetIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetIds")
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder widgetIds(@Nullable Iterable<String> elements) {
      if (elements == null) {
        this.widgetIds = null;
        return this;
      }
      this.widgetIds = new ArrayList<String>();
      return addAllWidgetIds(elements);
    }

    /**
     * Adds elements to {@link RemoveWidgetsFromTemplateMethod#widgetIds() widgetIds} list.
     * @param elements An iterable of widgetIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder addAllWidgetIds(Iterable<String> elements) {
      requireNonNull(elements, "widgetIds element");
      if (this.widgetIds == null) {
        this.widgetIds = new ArrayList<String>();
      }
      for (String element : elements) {
        this.widgetIds.add(requireNonNull(element, "widgetIds element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link RemoveWidgetsFromTemplateMethod#shouldPerformWithAnimation() shouldPerformWithAnimation} attribute.
     * @param shouldPerformWithAnimation The value for shouldPerformWithAnimation 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldPerformWithAnimation")
    public final ImmutableRemoveWidgetsFromTemplateMethod.Builder shouldPerformWithAnimation(boolean shouldPerformWithAnimation) {
      this.shouldPerformWithAnimation = shouldPerformWithAnimation;
      optBits |= OPT_BIT_SHOULD_PERFORM_WITH_ANIMATION;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRemoveWidgetsFromTemplateMethod ImmutableRemoveWidgetsFromTemplateMethod}.
     * @return An immutable instance of RemoveWidgetsFromTemplateMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRemoveWidgetsFromTemplateMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRemoveWidgetsFromTemplateMethod(this);
    }

    private boolean shouldPerformWithAnimationIsSet() {
      return (optBits & OPT_BIT_SHOULD_PERFORM_WITH_ANIMATION) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build RemoveWidgetsFromTemplateMethod, some of required attributes are not set " + attributes;
    }
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "RemoveWidgetsFromTemplateMethod", generator = "Immutables")
  static final class Json extends RemoveWidgetsFromTemplateMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<String> widgetIds = null;
    boolean shouldPerformWithAnimation;
    boolean shouldPerformWithAnimationIsSet;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("widgetIds")
    public void setWidgetIds(@Nullable List<String> widgetIds) {
      this.widgetIds = widgetIds;
    }
    @JsonProperty("shouldPerformWithAnimation")
    public void setShouldPerformWithAnimation(boolean shouldPerformWithAnimation) {
      this.shouldPerformWithAnimation = shouldPerformWithAnimation;
      this.shouldPerformWithAnimationIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> widgetIds() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldPerformWithAnimation() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRemoveWidgetsFromTemplateMethod fromJson(Json json) {
    ImmutableRemoveWidgetsFromTemplateMethod.Builder builder = ImmutableRemoveWidgetsFromTemplateMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.widgetIds != null) {
      builder.addAllWidgetIds(json.widgetIds);
    }
    if (json.shouldPerformWithAnimationIsSet) {
      builder.shouldPerformWithAnimation(json.shouldPerformWithAnimation);
    }
    return builder.build();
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
    return a == b || (a != null && a.equals(b));
  }
}
