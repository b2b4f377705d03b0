package Touch.WidgetsInterface.v1_0;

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
 * description: fullscreen视图元素
 */
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "FullScreenButtonElement", generator = "Immutables")
@SuppressWarnings({"all"})
@Immutable
public final class ImmutableFullScreenButtonElement extends FullScreenButtonElement {
  private transient volatile ImmutableFullScreenButtonElement.InitShim initShim = new ImmutableFullScreenButtonElement.InitShim();
  private final String widgetId;
  private final List<Method> onViewed;
  private final Boolean disabled;
  private final List<Method> onItemSelected;
  private final @Nullable ResourceId resourceId;
  private final @Nullable FullScreenButtonElement.Style style;
  private final String text;

  private ImmutableFullScreenButtonElement(ImmutableFullScreenButtonElement.Builder builder) {
    this.resourceId = builder.resourceId;
    this.style = builder.style;
    this.text = builder.text;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.disabled != null) {
      initShim.disabled(builder.disabled);
    }
    if (builder.onItemSelectedIsSet()) {
      initShim.onItemSelected(createUnmodifiableList(true, builder.onItemSelected));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.disabled = initShim.disabled();
    this.onItemSelected = initShim.onItemSelected();
    this.initShim = null;
  }

  private ImmutableFullScreenButtonElement(
      String widgetId,
      List<Method> onViewed,
      Boolean disabled,
      List<Method> onItemSelected,
      @Nullable ResourceId resourceId,
      @Nullable FullScreenButtonElement.Style style,
      String text) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.disabled = disabled;
    this.onItemSelected = onItemSelected;
    this.resourceId = resourceId;
    this.style = style;
    this.text = text;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @Generated(from = "FullScreenButtonElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableFullScreenButtonElement.super.widgetId(), "widgetId");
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
      if (onViewedBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableFullScreenButtonElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte disabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean disabled;

    Boolean disabled() {
      if (disabledBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (disabledBuildStage == STAGE_UNINITIALIZED) {
        disabledBuildStage = STAGE_INITIALIZING;
        this.disabled = requireNonNull(ImmutableFullScreenButtonElement.super.disabled(), "disabled");
        disabledBuildStage = STAGE_INITIALIZED;
      }
      return this.disabled;
    }

    void disabled(Boolean disabled) {
      this.disabled = disabled;
      disabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onItemSelected;

    List<Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING)
        throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableFullScreenButtonElement.super.onItemSelected(), true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }

    void onItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (disabledBuildStage == STAGE_INITIALIZING) attributes.add("disabled");
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      return "Cannot build FullScreenButtonElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * id
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.widgetId()
        : this.widgetId;
  }

  /**
   * 视图显示时触发的动作列表
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onViewed()
        : this.onViewed;
  }

  @JsonProperty("disabled")
  @Override
  public Boolean disabled() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.disabled()
        : this.disabled;
  }

  /**
   * 视图被点击时触发的动作列表
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * 资源编号
   */
  @JsonProperty("resourceId")
  @Override
  public @Nullable ResourceId resourceId() {
    return resourceId;
  }

  /**
   * button样式
   */
  @JsonProperty("style")
  @Override
  public @Nullable FullScreenButtonElement.Style style() {
    return style;
  }

  /**
   * button文本
   */
  @JsonProperty("text")
  @Override
  public String text() {
    return text;
  }

  /** @see #widgetId() */
  public final ImmutableFullScreenButtonElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableFullScreenButtonElement(newValue, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text);
  }

  /**
   * Copy of this object with {@link WidgetElement#onViewed() onViewed} attribute set to the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFullScreenButtonElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFullScreenButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text);
  }

  /**
   * Copy of this object with {@link WidgetElement#onViewed() onViewed} attribute set.
   * Returns {@code this} if the same list reference is passed.
   * @param elements A non-null iterable of onViewed elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFullScreenButtonElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFullScreenButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text);
  }

  /** @see #disabled() */
  public final ImmutableFullScreenButtonElement withDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "disabled");
    if (this.disabled.equals(newValue)) return this;
    return new ImmutableFullScreenButtonElement(this.widgetId, this.onViewed, newValue, this.onItemSelected, this.resourceId, this.style, this.text);
  }

  /**
   * Copy of this object with {@link ButtonElement#onItemSelected() onItemSelected} attribute set to the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFullScreenButtonElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFullScreenButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.style, this.text);
  }

  /**
   * Copy of this object with {@link ButtonElement#onItemSelected() onItemSelected} attribute set.
   * Returns {@code this} if the same list reference is passed.
   * @param elements A non-null iterable of onItemSelected elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFullScreenButtonElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFullScreenButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.style, this.text);
  }

  /**
   * Copy of this object with {@link ButtonElement#resourceId() resourceId} attribute set to a {@code @Nullable} value.
   * If the same as the current value of attribute, the same {@code this} instance will be returned.
   * <p>{@link Nullable} attribute value could be cleared by passing {@code null} value.
   * @param value A value for resourceId (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFullScreenButtonElement withResourceId(@Nullable ResourceId value) {
    if (this.resourceId == value) return this;
    return new ImmutableFullScreenButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, value, this.style, this.text);
  }

  /**
   * Copy of this object with {@link FullScreenButtonElement#style() style} attribute set to a {@code @Nullable} value.
   * If the same as the current value of attribute, the same {@code this} instance will be returned.
   * <p>{@link Nullable} attribute value could be cleared by passing {@code null} value.
   * @param value A value for style (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFullScreenButtonElement withStyle(@Nullable FullScreenButtonElement.Style value) {
    if (this.style == value) return this;
    return new ImmutableFullScreenButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, value, this.text);
  }

  /** @see #text() */
  public final ImmutableFullScreenButtonElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableFullScreenButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFullScreenButtonElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFullScreenButtonElement
        && equalTo(0, (ImmutableFullScreenButtonElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableFullScreenButtonElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && disabled.equals(another.disabled)
        && onItemSelected.equals(another.onItemSelected)
        && equals(resourceId, another.resourceId)
        && equals(style, another.style)
        && text.equals(another.text);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code disabled}, {@code onItemSelected}, {@code resourceId}, {@code style}, {@code text}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + disabled.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + hashCode(resourceId);
    h += (h << 5) + hashCode(style);
    h += (h << 5) + text.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FullScreenButtonElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FullScreenButtonElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", disabled=" + disabled
        + ", onItemSelected=" + onItemSelected
        + ", resourceId=" + resourceId
        + ", style=" + style
        + ", text=" + text
        + "}";
  }

  /**
   * Creates an immutable {@code FullScreenButtonElement} instance from its JSON representation.
   * @param json The JSON-bound delegate
   * @return An immutable instance of FullScreenButtonElement
   * @deprecated Do not use this method directly, it exists only for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFullScreenButtonElement fromJson(Json json) {
    ImmutableFullScreenButtonElement.Builder builder = ImmutableFullScreenButtonElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.disabled != null) {
      builder.disabled(json.disabled);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    if (json.resourceId != null) {
      builder.resourceId(json.resourceId);
    }
    if (json.style != null) {
      builder.style(json.style);
    }
    if (json.text != null) {
      builder.text(json.text);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FullScreenButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FullScreenButtonElement instance
   */
  public static ImmutableFullScreenButtonElement copyOf(FullScreenButtonElement instance) {
    if (instance instanceof ImmutableFullScreenButtonElement) {
      return (ImmutableFullScreenButtonElement) instance;
    }
    return ImmutableFullScreenButtonElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFullScreenButtonElement ImmutableFullScreenButtonElement}.
   * <pre>
   * ImmutableFullScreenButtonElement.builder()
   *    .widgetId(String) // optional {@link WidgetElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // onViewed elements
   *    .disabled(Boolean) // optional {@link ButtonElement#disabled() disabled}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // onItemSelected elements
   *    .resourceId(Touch.WidgetsInterface.v1_0.ResourceId | null) // nullable {@link ButtonElement#resourceId() resourceId}
   *    .style(Touch.WidgetsInterface.v1_0.FullScreenButtonElement.Style | null) // nullable {@link FullScreenButtonElement#style() style}
   *    .text(String) // required {@link FullScreenButtonElement#text() text}
   *    .build();
   * </pre>
   * @return A new ImmutableFullScreenButtonElement builder
   */
  public static ImmutableFullScreenButtonElement.Builder builder() {
    return new ImmutableFullScreenButtonElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFullScreenButtonElement ImmutableFullScreenButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FullScreenButtonElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable Boolean disabled;
    private List<Method> onItemSelected = new ArrayList<Method>();
    private @Nullable ResourceId resourceId;
    private @Nullable FullScreenButtonElement.Style style;
    private @Nullable String text;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder from(ButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code FullScreenButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder from(FullScreenButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        widgetId(instance.widgetId());
        addAllOnViewed(instance.onViewed());
        bits |= 0x14L;
      }
      if (object instanceof ButtonElement) {
        ButtonElement instance = (ButtonElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          @Nullable ResourceId resourceIdValue = instance.resourceId();
          if (resourceIdValue != null) {
            resourceId(resourceIdValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          disabled(instance.disabled());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10L;
        }
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4L;
        }
      }
      if (object instanceof FullScreenButtonElement) {
        FullScreenButtonElement instance = (FullScreenButtonElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          @Nullable ResourceId resourceIdValue = instance.resourceId();
          if (resourceIdValue != null) {
            resourceId(resourceIdValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          disabled(instance.disabled());
          bits |= 0x8L;
        }
        @Nullable FullScreenButtonElement.Style styleValue = instance.style();
        if (styleValue != null) {
          style(styleValue);
        }
        if ((bits & 0x10L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
        text(instance.text());
      }
    }

    /**
     * Initializes the value for the {@link WidgetElement#widgetId() widgetId} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link WidgetElement#widgetId() widgetId}.
     * @param widgetId The value for widgetId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final ImmutableFullScreenButtonElement.Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link WidgetElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final ImmutableFullScreenButtonElement.Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link ButtonElement#disabled() disabled} attribute.
     * @param disabled The value for disabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("disabled")
    public final ImmutableFullScreenButtonElement.Builder disabled(Boolean disabled) {
      this.disabled = requireNonNull(disabled, "disabled");
      return this;
    }

    /**
     * Adds one element to {@link ButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final ImmutableFullScreenButtonElement.Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link ButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFullScreenButtonElement.Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Initializes the value for the {@link ButtonElement#resourceId() resourceId} attribute.
     * @param resourceId The value for resourceId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resourceId")
    public final ImmutableFullScreenButtonElement.Builder resourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
      return this;
    }

    /**
     * Initializes the value for the {@link FullScreenButtonElement#style() style} attribute.
     * @param style The value for style (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("style")
    public final ImmutableFullScreenButtonElement.Builder style(@Nullable FullScreenButtonElement.Style style) {
      this.style = style;
      return this;
    }

    /**
     * Initializes the value for the {@link FullScreenButtonElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final ImmutableFullScreenButtonElement.Builder text(String text) {
      this.text = requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFullScreenButtonElement ImmutableFullScreenButtonElement}.
     * @return An immutable instance of FullScreenButtonElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFullScreenButtonElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFullScreenButtonElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build FullScreenButtonElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Holder used to read {@code FullScreenButtonElement} from its JSON representation.
   * @deprecated Do not use this class directly.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @SuppressWarnings("Immutables") @Generated(from = "FullScreenButtonElement", generator = "Immutables")
  static final class Json extends FullScreenButtonElement {
    @Nullable String widgetId;
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable Boolean disabled;
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable ResourceId resourceId;
    @Nullable FullScreenButtonElement.Style style;
    @Nullable String text;

    /**
     * id
     */
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }

    /**
     * 视图显示时触发的动作列表
     */
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }

    @JsonProperty("disabled")
    public void setDisabled(Boolean disabled) {
      this.disabled = disabled;
    }

    /**
     * 视图被点击时触发的动作列表
     */
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }

    /**
     * 资源编号
     */
    @JsonProperty("resourceId")
    public void setResourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
    }

    /**
     * button样式
     */
    @JsonProperty("style")
    public void setStyle(@Nullable FullScreenButtonElement.Style style) {
      this.style = style;
    }

    /**
     * button文本
     */
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }

    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean disabled() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }

    @Override
    public ResourceId resourceId() { throw new UnsupportedOperationException(); }

    @Override
    public FullScreenButtonElement.Style style() { throw new UnsupportedOperationException(); }

    @Override
    public String text() { throw new UnsupportedOperationException(); }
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

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object object, @Nullable Object another) {
    return object == another || (object != null  && object.equals(another));
  }
}
