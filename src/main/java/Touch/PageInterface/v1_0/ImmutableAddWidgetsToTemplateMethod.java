package Touch.PageInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "AddWidgetsToTemplateMethod", generator = "Immutables")
public final class ImmutableAddWidgetsToTemplateMethod extends AddWidgetsToTemplateMethod {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private transient volatile InitShim initShim = new InitShim();
  
  @Generated(from = "AddWidgetsToTemplateMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableAddWidgetsToTemplateMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }
    private byte shouldReplaceExistingWidgetsBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldReplaceExistingWidgets;

    boolean shouldReplaceExistingWidgets() {
      if (shouldReplaceExistingWidgetsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldReplaceExistingWidgetsBuildStage == STAGE_UNINITIALIZED) {
        shouldReplaceExistingWidgetsBuildStage = STAGE_INITIALIZING;
        this.shouldReplaceExistingWidgets = ImmutableAddWidgetsToTemplateMethod.super.shouldReplaceExistingWidgets();
        shouldReplaceExistingWidgetsBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldReplaceExistingWidgets;
    }

    void shouldReplaceExistingWidgets(boolean shouldReplaceExistingWidgets) {
      this.shouldReplaceExistingWidgets = shouldReplaceExistingWidgets;
      shouldReplaceExistingWidgetsBuildStage = STAGE_INITIALIZED;
    }
    private byte shouldPerformWithAnimationBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldPerformWithAnimation;

    boolean shouldPerformWithAnimation() {
      if (shouldPerformWithAnimationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldPerformWithAnimationBuildStage == STAGE_UNINITIALIZED) {
        shouldPerformWithAnimationBuildStage = STAGE_INITIALIZING;
        this.shouldPerformWithAnimation = ImmutableAddWidgetsToTemplateMethod.super.shouldPerformWithAnimation();
        shouldPerformWithAnimationBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldPerformWithAnimation;
    }

    void shouldPerformWithAnimation(boolean shouldPerformWithAnimation) {
      this.shouldPerformWithAnimation = shouldPerformWithAnimation;
      shouldPerformWithAnimationBuildStage = STAGE_INITIALIZED;
    }
    private byte onEndOfWidgetBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEndOfWidget;

    List<Method> onEndOfWidget() {
      if (onEndOfWidgetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfWidgetBuildStage == STAGE_UNINITIALIZED) {
        onEndOfWidgetBuildStage = STAGE_INITIALIZING;
        this.onEndOfWidget = createUnmodifiableList(false, createSafeList(ImmutableAddWidgetsToTemplateMethod.super.onEndOfWidget(), true, false));
        onEndOfWidgetBuildStage = STAGE_INITIALIZED;
      }
      return this.onEndOfWidget;
    }

    void onEndOfWidget(List<Method> onEndOfWidget) {
      this.onEndOfWidget = onEndOfWidget;
      onEndOfWidgetBuildStage = STAGE_INITIALIZED;
    }
    private byte shouldScrollBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldScroll;

    boolean shouldScroll() {
      if (shouldScrollBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldScrollBuildStage == STAGE_UNINITIALIZED) {
        shouldScrollBuildStage = STAGE_INITIALIZING;
        this.shouldScroll = ImmutableAddWidgetsToTemplateMethod.super.shouldScroll();
        shouldScrollBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldScroll;
    }

    void shouldScroll(boolean shouldScroll) {
      this.shouldScroll = shouldScroll;
      shouldScrollBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (shouldReplaceExistingWidgetsBuildStage == STAGE_INITIALIZING) attributes.add("shouldReplaceExistingWidgets");
      if (shouldPerformWithAnimationBuildStage == STAGE_INITIALIZING) attributes.add("shouldPerformWithAnimation");
      if (onEndOfWidgetBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfWidget");
      if (shouldScrollBuildStage == STAGE_INITIALIZING) attributes.add("shouldScroll");
      return "Cannot build AddWidgetsToTemplateMethod, attribute initializers form cycle " + attributes;
    }
  }
  private final Queue queue;
  private final Boolean forced;
  private final List<WidgetElement> widgets;
  private final @Nullable String widgetId;
  private final boolean shouldReplaceExistingWidgets;
  private final boolean shouldPerformWithAnimation;
  private final List<Method> onEndOfWidget;
  private final boolean shouldScroll;

  private ImmutableAddWidgetsToTemplateMethod(ImmutableAddWidgetsToTemplateMethod.Builder builder) {
    this.queue = builder.queue;
    this.widgets = createUnmodifiableList(true, builder.widgets);
    this.widgetId = builder.widgetId;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.shouldReplaceExistingWidgetsIsSet()) {
      initShim.shouldReplaceExistingWidgets(builder.shouldReplaceExistingWidgets);
    }
    if (builder.shouldPerformWithAnimationIsSet()) {
      initShim.shouldPerformWithAnimation(builder.shouldPerformWithAnimation);
    }
    if (builder.onEndOfWidgetIsSet()) {
      initShim.onEndOfWidget(createUnmodifiableList(true, builder.onEndOfWidget));
    }
    if (builder.shouldScrollIsSet()) {
      initShim.shouldScroll(builder.shouldScroll);
    }
    this.forced = initShim.forced();
    this.shouldReplaceExistingWidgets = initShim.shouldReplaceExistingWidgets();
    this.shouldPerformWithAnimation = initShim.shouldPerformWithAnimation();
    this.onEndOfWidget = initShim.onEndOfWidget();
    this.shouldScroll = initShim.shouldScroll();
    this.initShim = null;
  }

  private ImmutableAddWidgetsToTemplateMethod(
      Queue queue,
      Boolean forced,
      List<WidgetElement> widgets,
      @Nullable String widgetId,
      boolean shouldReplaceExistingWidgets,
      boolean shouldPerformWithAnimation,
      List<Method> onEndOfWidget,
      boolean shouldScroll) {
    this.queue = queue;
    this.forced = forced;
    this.widgets = widgets;
    this.widgetId = widgetId;
    this.shouldReplaceExistingWidgets = shouldReplaceExistingWidgets;
    this.shouldPerformWithAnimation = shouldPerformWithAnimation;
    this.onEndOfWidget = onEndOfWidget;
    this.shouldScroll = shouldScroll;
    this.initShim = null;
  }

  /**
   * @return The value of the {@code queue} attribute
   */
  @Override
  @JsonProperty("queue")
  public Queue queue() {
    return queue;
  }

  /**
   * @return The value of the {@code forced} attribute
   */
  @Override
  @JsonProperty("forced")
  public Boolean forced() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.forced()
        : this.forced;
  }

  /**
   * @return The value of the {@code widgets} attribute
   */
  @Override
  @JsonProperty("widgets")
  public List<WidgetElement> widgets() {
    return widgets;
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @Override
  @JsonProperty("widgetId")
  public @Nullable String widgetId() {
    return widgetId;
  }

  /**
   * @return The value of the {@code shouldReplaceExistingWidgets} attribute
   */
  @Override
  @JsonProperty("shouldReplaceExistingWidgets")
  public boolean shouldReplaceExistingWidgets() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.shouldReplaceExistingWidgets()
        : this.shouldReplaceExistingWidgets;
  }

  /**
   * @return The value of the {@code shouldPerformWithAnimation} attribute
   */
  @Override
  @JsonProperty("shouldPerformWithAnimation")
  public boolean shouldPerformWithAnimation() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.shouldPerformWithAnimation()
        : this.shouldPerformWithAnimation;
  }

  /**
   * @return The value of the {@code onEndOfWidget} attribute
   */
  @Override
  @JsonProperty("onEndOfWidget")
  public List<Method> onEndOfWidget() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onEndOfWidget()
        : this.onEndOfWidget;
  }

  /**
   * @return The value of the {@code shouldScroll} attribute
   */
  @Override
  @JsonProperty("shouldScroll")
  public boolean shouldScroll() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.shouldScroll()
        : this.shouldScroll;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToTemplateMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableAddWidgetsToTemplateMethod(
        newValue,
        this.forced,
        this.widgets,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToTemplateMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        newValue,
        this.widgets,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToTemplateMethod#widgets() widgets}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withWidgets(WidgetElement... elements) {
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        newValue,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToTemplateMethod#widgets() widgets}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of widgets elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withWidgets(Iterable<? extends WidgetElement> elements) {
    if (this.widgets == elements) return this;
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        newValue,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToTemplateMethod#widgetId() widgetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withWidgetId(@Nullable String value) {
    if (equals(this.widgetId, value)) return this;
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        this.widgets,
        value,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToTemplateMethod#shouldReplaceExistingWidgets() shouldReplaceExistingWidgets} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldReplaceExistingWidgets
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withShouldReplaceExistingWidgets(boolean value) {
    if (this.shouldReplaceExistingWidgets == value) return this;
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        this.widgets,
        this.widgetId,
        value,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToTemplateMethod#shouldPerformWithAnimation() shouldPerformWithAnimation} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldPerformWithAnimation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withShouldPerformWithAnimation(boolean value) {
    if (this.shouldPerformWithAnimation == value) return this;
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        this.widgets,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        value,
        this.onEndOfWidget,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToTemplateMethod#onEndOfWidget() onEndOfWidget}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withOnEndOfWidget(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        this.widgets,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        newValue,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AddWidgetsToTemplateMethod#onEndOfWidget() onEndOfWidget}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEndOfWidget elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withOnEndOfWidget(Iterable<? extends Method> elements) {
    if (this.onEndOfWidget == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        this.widgets,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        newValue,
        this.shouldScroll);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AddWidgetsToTemplateMethod#shouldScroll() shouldScroll} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldScroll
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAddWidgetsToTemplateMethod withShouldScroll(boolean value) {
    if (this.shouldScroll == value) return this;
    return new ImmutableAddWidgetsToTemplateMethod(
        this.queue,
        this.forced,
        this.widgets,
        this.widgetId,
        this.shouldReplaceExistingWidgets,
        this.shouldPerformWithAnimation,
        this.onEndOfWidget,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAddWidgetsToTemplateMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAddWidgetsToTemplateMethod
        && equalTo(0, (ImmutableAddWidgetsToTemplateMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableAddWidgetsToTemplateMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && widgets.equals(another.widgets)
        && equals(widgetId, another.widgetId)
        && shouldReplaceExistingWidgets == another.shouldReplaceExistingWidgets
        && shouldPerformWithAnimation == another.shouldPerformWithAnimation
        && onEndOfWidget.equals(another.onEndOfWidget)
        && shouldScroll == another.shouldScroll;
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code widgets}, {@code widgetId}, {@code shouldReplaceExistingWidgets}, {@code shouldPerformWithAnimation}, {@code onEndOfWidget}, {@code shouldScroll}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + widgets.hashCode();
    h += (h << 5) + hashCode(widgetId);
    h += (h << 5) + Boolean.hashCode(shouldReplaceExistingWidgets);
    h += (h << 5) + Boolean.hashCode(shouldPerformWithAnimation);
    h += (h << 5) + onEndOfWidget.hashCode();
    h += (h << 5) + Boolean.hashCode(shouldScroll);
    return h;
  }

  /**
   * Prints the immutable value {@code AddWidgetsToTemplateMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AddWidgetsToTemplateMethod"
        + "{queue=" + queue
        + ", forced=" + forced
        + ", widgets=" + widgets
        + ", widgetId=" + widgetId
        + ", shouldReplaceExistingWidgets=" + shouldReplaceExistingWidgets
        + ", shouldPerformWithAnimation=" + shouldPerformWithAnimation
        + ", onEndOfWidget=" + onEndOfWidget
        + ", shouldScroll=" + shouldScroll
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAddWidgetsToTemplateMethod fromJson(Json json) {
    ImmutableAddWidgetsToTemplateMethod.Builder builder = builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.widgets != null) {
      builder.addAllWidgets(json.widgets);
    }
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.shouldReplaceExistingWidgetsIsSet) {
      builder.shouldReplaceExistingWidgets(json.shouldReplaceExistingWidgets);
    }
    if (json.shouldPerformWithAnimationIsSet) {
      builder.shouldPerformWithAnimation(json.shouldPerformWithAnimation);
    }
    if (json.onEndOfWidgetIsSet) {
      builder.addAllOnEndOfWidget(json.onEndOfWidget);
    }
    if (json.shouldScrollIsSet) {
      builder.shouldScroll(json.shouldScroll);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AddWidgetsToTemplateMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AddWidgetsToTemplateMethod instance
   */
  public static ImmutableAddWidgetsToTemplateMethod copyOf(AddWidgetsToTemplateMethod instance) {
    if (instance instanceof ImmutableAddWidgetsToTemplateMethod) {
      return (ImmutableAddWidgetsToTemplateMethod) instance;
    }
    return ImmutableAddWidgetsToTemplateMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAddWidgetsToTemplateMethod ImmutableAddWidgetsToTemplateMethod}.
   * @return A new ImmutableAddWidgetsToTemplateMethod builder
   */
  public static ImmutableAddWidgetsToTemplateMethod.Builder builder() {
    return new ImmutableAddWidgetsToTemplateMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAddWidgetsToTemplateMethod ImmutableAddWidgetsToTemplateMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "AddWidgetsToTemplateMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_SHOULD_REPLACE_EXISTING_WIDGETS = 0x1L;
    private static final long OPT_BIT_SHOULD_PERFORM_WITH_ANIMATION = 0x2L;
    private static final long OPT_BIT_ON_END_OF_WIDGET = 0x4L;
    private static final long OPT_BIT_SHOULD_SCROLL = 0x8L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<WidgetElement> widgets = new ArrayList<WidgetElement>();
    private @Nullable String widgetId;
    private boolean shouldReplaceExistingWidgets;
    private boolean shouldPerformWithAnimation;
    private List<Method> onEndOfWidget = new ArrayList<Method>();
    private boolean shouldScroll;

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
   * Fill a builder with attribute values from the provided {@code AddWidgetsToTemplateMethod} instance.
   * Regular attribute values will be replaced with those from the given instance.
   * Absent optional values will not replace present values.
   * Collection elements and entries will be added, not replaced.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder from(AddWidgetsToTemplateMethod instance) {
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
    if (object instanceof AddWidgetsToTemplateMethod) {
      AddWidgetsToTemplateMethod instance = (AddWidgetsToTemplateMethod) object;
      addAllOnEndOfWidget(instance.onEndOfWidget());
      if ((bits & 0x1L) == 0) {
        forced(instance.forced());
        bits |= 0x1L;
      }
      @Nullable String widgetIdValue = instance.widgetId();
      if (widgetIdValue != null) {
        widgetId(widgetIdValue);
      }
      addAllWidgets(instance.widgets());
      shouldReplaceExistingWidgets(instance.shouldReplaceExistingWidgets());
      shouldScroll(instance.shouldScroll());
      if ((bits & 0x2L) == 0) {
        queue(instance.queue());
      }
      shouldPerformWithAnimation(instance.shouldPerformWithAnimation());
    }
  }

    /**
     * Initializes the value for the {@link AddWidgetsToTemplateMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link AddWidgetsToTemplateMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link AddWidgetsToTemplateMethod#widgets() widgets} list.
     * @param element A widgets element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement element) {
      this.widgets.add(requireNonNull(element, "widgets element"));
      return this;
    }

    /**
     * Adds elements to {@link AddWidgetsToTemplateMethod#widgets() widgets} list.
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
     * Sets or replaces all elements for {@link AddWidgetsToTemplateMethod#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgets")
    public final Builder widgets(Iterable<? extends WidgetElement> elements) {
      this.widgets.clear();
      return addAllWidgets(elements);
    }

    /**
     * Adds elements to {@link AddWidgetsToTemplateMethod#widgets() widgets} list.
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
     * Initializes the value for the {@link AddWidgetsToTemplateMethod#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(@Nullable String widgetId) {
      this.widgetId = widgetId;
      return this;
    }

    /**
     * Initializes the value for the {@link AddWidgetsToTemplateMethod#shouldReplaceExistingWidgets() shouldReplaceExistingWidgets} attribute.
     * @param shouldReplaceExistingWidgets The value for shouldReplaceExistingWidgets 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldReplaceExistingWidgets")
    public final Builder shouldReplaceExistingWidgets(boolean shouldReplaceExistingWidgets) {
      this.shouldReplaceExistingWidgets = shouldReplaceExistingWidgets;
      optBits |= OPT_BIT_SHOULD_REPLACE_EXISTING_WIDGETS;
      return this;
    }

    /**
     * Initializes the value for the {@link AddWidgetsToTemplateMethod#shouldPerformWithAnimation() shouldPerformWithAnimation} attribute.
     * @param shouldPerformWithAnimation The value for shouldPerformWithAnimation 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldPerformWithAnimation")
    public final Builder shouldPerformWithAnimation(boolean shouldPerformWithAnimation) {
      this.shouldPerformWithAnimation = shouldPerformWithAnimation;
      optBits |= OPT_BIT_SHOULD_PERFORM_WITH_ANIMATION;
      return this;
    }

    /**
     * Adds one element to {@link AddWidgetsToTemplateMethod#onEndOfWidget() onEndOfWidget} list.
     * @param element A onEndOfWidget element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidget(Method element) {
      this.onEndOfWidget.add(requireNonNull(element, "onEndOfWidget element"));
      optBits |= OPT_BIT_ON_END_OF_WIDGET;
      return this;
    }

    /**
     * Adds elements to {@link AddWidgetsToTemplateMethod#onEndOfWidget() onEndOfWidget} list.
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
     * Sets or replaces all elements for {@link AddWidgetsToTemplateMethod#onEndOfWidget() onEndOfWidget} list.
     * @param elements An iterable of onEndOfWidget elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfWidget")
    public final Builder onEndOfWidget(Iterable<? extends Method> elements) {
      this.onEndOfWidget.clear();
      return addAllOnEndOfWidget(elements);
    }

    /**
     * Adds elements to {@link AddWidgetsToTemplateMethod#onEndOfWidget() onEndOfWidget} list.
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
     * Initializes the value for the {@link AddWidgetsToTemplateMethod#shouldScroll() shouldScroll} attribute.
     * @param shouldScroll The value for shouldScroll 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldScroll")
    public final Builder shouldScroll(boolean shouldScroll) {
      this.shouldScroll = shouldScroll;
      optBits |= OPT_BIT_SHOULD_SCROLL;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAddWidgetsToTemplateMethod ImmutableAddWidgetsToTemplateMethod}.
     * @return An immutable instance of AddWidgetsToTemplateMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableAddWidgetsToTemplateMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableAddWidgetsToTemplateMethod(this);
    }

    private boolean shouldReplaceExistingWidgetsIsSet() {
      return (optBits & OPT_BIT_SHOULD_REPLACE_EXISTING_WIDGETS) != 0;
    }

    private boolean shouldPerformWithAnimationIsSet() {
      return (optBits & OPT_BIT_SHOULD_PERFORM_WITH_ANIMATION) != 0;
    }

    private boolean onEndOfWidgetIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_WIDGET) != 0;
    }

    private boolean shouldScrollIsSet() {
      return (optBits & OPT_BIT_SHOULD_SCROLL) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build AddWidgetsToTemplateMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "AddWidgetsToTemplateMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends AddWidgetsToTemplateMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<WidgetElement> widgets = Collections.emptyList();
    @Nullable String widgetId;
    boolean shouldReplaceExistingWidgets;
    boolean shouldReplaceExistingWidgetsIsSet;
    boolean shouldPerformWithAnimation;
    boolean shouldPerformWithAnimationIsSet;
    @Nullable List<Method> onEndOfWidget = Collections.emptyList();
    boolean onEndOfWidgetIsSet;
    boolean shouldScroll;
    boolean shouldScrollIsSet;
    /**
     * @param queue The value for queue 
     */
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    /**
     * @param forced The value for forced 
     */
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    /**
     * @param widgets The value for widgets 
     */
    @JsonProperty("widgets")
    public void setWidgets(List<WidgetElement> widgets) {
      this.widgets = widgets;
    }
    /**
     * @param widgetId The value for widgetId (can be {@code null})
     */
    @JsonProperty("widgetId")
    public void setWidgetId(@Nullable String widgetId) {
      this.widgetId = widgetId;
    }
    /**
     * @param shouldReplaceExistingWidgets The value for shouldReplaceExistingWidgets 
     */
    @JsonProperty("shouldReplaceExistingWidgets")
    public void setShouldReplaceExistingWidgets(boolean shouldReplaceExistingWidgets) {
      this.shouldReplaceExistingWidgets = shouldReplaceExistingWidgets;
      this.shouldReplaceExistingWidgetsIsSet = true;
    }
    /**
     * @param shouldPerformWithAnimation The value for shouldPerformWithAnimation 
     */
    @JsonProperty("shouldPerformWithAnimation")
    public void setShouldPerformWithAnimation(boolean shouldPerformWithAnimation) {
      this.shouldPerformWithAnimation = shouldPerformWithAnimation;
      this.shouldPerformWithAnimationIsSet = true;
    }
    /**
     * @param onEndOfWidget The value for onEndOfWidget 
     */
    @JsonProperty("onEndOfWidget")
    public void setOnEndOfWidget(List<Method> onEndOfWidget) {
      this.onEndOfWidget = onEndOfWidget;
      this.onEndOfWidgetIsSet = true;
    }
    /**
     * @param shouldScroll The value for shouldScroll 
     */
    @JsonProperty("shouldScroll")
    public void setShouldScroll(boolean shouldScroll) {
      this.shouldScroll = shouldScroll;
      this.shouldScrollIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<WidgetElement> widgets() { throw new UnsupportedOperationException(); }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldReplaceExistingWidgets() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldPerformWithAnimation() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEndOfWidget() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldScroll() { throw new UnsupportedOperationException(); }
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int hashCode(@Nullable Object o) {
    return o != null ? o.hashCode() : 0;
  }

  private static <T> T requireNonNull(@Nullable T instance, String message) {
    if (instance == null) {
      throw new NullPointerException(message);
    }
    return instance;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0)); // immutable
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
}
