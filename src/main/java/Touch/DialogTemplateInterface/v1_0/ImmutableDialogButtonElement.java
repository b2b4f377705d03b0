package Touch.DialogTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.ResourceId;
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
 * Immutable implementation of {@link DialogButtonElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableDialogButtonElement.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "DialogButtonElement", generator = "Immutables")
@Immutable
@SuppressFBWarnings
public final class ImmutableDialogButtonElement
    extends DialogButtonElement
{
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private final @Nullable ResourceId resourceId;
  private final String text;
  private final DialogButtonElement.Style style;

  private final String widgetId;
  private final List<CoreInterface.v1_0.Method> onViewed;
  private final Boolean disabled;
  private final List<CoreInterface.v1_0.Method> onItemSelected;

  private ImmutableDialogButtonElement(Builder builder) {
    this.resourceId = builder.resourceId;
    this.text = builder.text;
    this.style = builder.style;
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

  private ImmutableDialogButtonElement(
      String widgetId,
      List<CoreInterface.v1_0.Method> onViewed,
      Boolean disabled,
      List<CoreInterface.v1_0.Method> onItemSelected,
      @Nullable ResourceId resourceId,
      String text,
      DialogButtonElement.Style style) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.disabled = disabled;
    this.onItemSelected = onItemSelected;
    this.resourceId = resourceId;
    this.text = text;
    this.style = style;
    this.initShim = null;
  }

  @Generated(from = "DialogButtonElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = ImmutableDialogButtonElement.requireNonNull(ImmutableDialogButtonElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<CoreInterface.v1_0.Method> onViewed;

    List<CoreInterface.v1_0.Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableDialogButtonElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<CoreInterface.v1_0.Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte disabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean disabled;

    Boolean disabled() {
      if (disabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (disabledBuildStage == STAGE_UNINITIALIZED) {
        disabledBuildStage = STAGE_INITIALIZING;
        this.disabled = ImmutableDialogButtonElement.requireNonNull(ImmutableDialogButtonElement.super.disabled(), "disabled");
        disabledBuildStage = STAGE_INITIALIZED;
      }
      return this.disabled;
    }

    void disabled(Boolean disabled) {
      this.disabled = disabled;
      disabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<CoreInterface.v1_0.Method> onItemSelected;

    List<CoreInterface.v1_0.Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableDialogButtonElement.super.onItemSelected(), true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }

    void onItemSelected(List<CoreInterface.v1_0.Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (disabledBuildStage == STAGE_INITIALIZING) attributes.add("disabled");
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      return "Cannot build DialogButtonElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @Override
  @JsonProperty("widgetId")
  public String widgetId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @Override
  @JsonProperty("onViewed")
  public List<CoreInterface.v1_0.Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * @return disabled
   */
  @Override
  @JsonProperty("disabled")
  public Boolean disabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.disabled()
        : this.disabled;
  }

  /**
   * @return onItemSelected
   */
  @Override
  @JsonProperty("onItemSelected")
  public List<CoreInterface.v1_0.Method> onItemSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * @return resourceId
   */
  @Override
  @JsonProperty("resourceId")
  public @Nullable ResourceId resourceId() {
    return resourceId;
  }

  /**
   * @return text
   */
  @Override
  @JsonProperty("text")
  public String text() {
    return text;
  }

  /**
   * @return style
   */
  @Override
  @JsonProperty("style")
  public DialogButtonElement.Style style() {
    return style;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DialogButtonElement#widgetId() widgetId} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDialogButtonElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableDialogButtonElement(newValue, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.text, this.style);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DialogButtonElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDialogButtonElement withOnViewed(Method... elements) {
    List<CoreInterface.v1_0.Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDialogButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.text, this.style);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DialogButtonElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDialogButtonElement withOnViewed(Iterable<? extends CoreInterface.v1_0.Method> elements) {
    if (this.onViewed == elements) return this;
    List<CoreInterface.v1_0.Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDialogButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.text, this.style);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DialogButtonElement#disabled() disabled} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for disabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDialogButtonElement withDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "disabled");
    if (this.disabled.equals(newValue)) return this;
    return new ImmutableDialogButtonElement(this.widgetId, this.onViewed, newValue, this.onItemSelected, this.resourceId, this.text, this.style);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DialogButtonElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDialogButtonElement withOnItemSelected(Method... elements) {
    List<CoreInterface.v1_0.Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDialogButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.text, this.style);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DialogButtonElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDialogButtonElement withOnItemSelected(Iterable<? extends CoreInterface.v1_0.Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<CoreInterface.v1_0.Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDialogButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.text, this.style);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link DialogButtonElement#resourceId() resourceId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for resourceId (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDialogButtonElement withResourceId(@Nullable ResourceId value) {
    if (this.resourceId == value) return this;
    @Nullable ResourceId newValue = value;
    return new ImmutableDialogButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        newValue,
        this.text,
        this.style);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DialogButtonElement#text() text} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDialogButtonElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableDialogButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        newValue,
        this.style);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DialogButtonElement#style() style} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for style
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDialogButtonElement withStyle(DialogButtonElement.Style value) {
    DialogButtonElement.Style newValue = requireNonNull(value, "style");
    if (this.style == newValue) return this;
    return new ImmutableDialogButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.text,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDialogButtonElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDialogButtonElement
        && equalTo(0, (ImmutableDialogButtonElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableDialogButtonElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && disabled.equals(another.disabled)
        && onItemSelected.equals(another.onItemSelected)
        && equals(resourceId, another.resourceId)
        && text.equals(another.text)
        && style.equals(another.style);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code disabled}, {@code onItemSelected}, {@code resourceId}, {@code text}, {@code style}.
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
    h += (h << 5) + text.hashCode();
    return h + (h << 5) + style.hashCode();
  }

  /**
   * Prints the immutable value {@code DialogButtonElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DialogButtonElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", disabled=" + disabled
        + ", onItemSelected=" + onItemSelected
        + ", resourceId=" + resourceId
        + ", text=" + text
        + ", style=" + style
        + "}";
  }

  /**
   * Creates an immutable instance from the values set on a deserialized Json bean.
   * @param json The Json bean
   * @return An immutable DialogButtonElement instance
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableDialogButtonElement fromJson(Json json) {
    Builder builder = ImmutableDialogButtonElement.builder();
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
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.style != null) {
      builder.style(json.style);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DialogButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DialogButtonElement instance
   */
  public static ImmutableDialogButtonElement copyOf(DialogButtonElement instance) {
    if (instance instanceof ImmutableDialogButtonElement) {
      return (ImmutableDialogButtonElement) instance;
    }
    return ImmutableDialogButtonElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDialogButtonElement ImmutableDialogButtonElement}.
   * <pre>
   * ImmutableDialogButtonElement.builder()
   *    .widgetId(String) // optional {@link DialogButtonElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link DialogButtonElement#onViewed() onViewed} elements
   *    .disabled(Boolean) // optional {@link DialogButtonElement#disabled() disabled}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link DialogButtonElement#onItemSelected() onItemSelected} elements
   *    .resourceId(Touch.WidgetsInterface.v1_0.ResourceId) // optional {@link DialogButtonElement#resourceId() resourceId}
   *    .text(String) // required {@link DialogButtonElement#text() text}
   *    .style(DialogButtonElement.Style) // required {@link DialogButtonElement#style() style}
   *    .build();
   * </pre>
   * @return A new ImmutableDialogButtonElement builder
   */
  public static ImmutableDialogButtonElement.Builder builder() {
    return new ImmutableDialogButtonElement.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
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
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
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
   * Builds instances of type {@link ImmutableDialogButtonElement ImmutableDialogButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DialogButtonElement", generator = "Immutables")
  @NotThreadSafe
  @SuppressWarnings("ClassWithoutLogger")
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long INIT_BIT_STYLE = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String widgetId;
    private List<CoreInterface.v1_0.Method> onViewed = new ArrayList<CoreInterface.v1_0.Method>();
    private @Nullable Boolean disabled;
    private List<CoreInterface.v1_0.Method> onItemSelected = new ArrayList<CoreInterface.v1_0.Method>();
    private @Nullable ResourceId resourceId;
    private @Nullable String text;
    private @Nullable DialogButtonElement.Style style;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.DialogTemplateInterface.v1_0.DialogButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(DialogButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.WidgetElement} instance.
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

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.ButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * INTERNAL. Fills a builder from object which implements implemented interfaces.
     * @param object The object from which to copy the values
     */
    private void from(Object object) {
      long bits = 0;
      if (object instanceof DialogButtonElement) {
        DialogButtonElement instance = (DialogButtonElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        @Nullable ResourceId resourceIdValue = instance.resourceId();
        if (resourceIdValue != null) {
          resourceId(resourceIdValue);
        }
        widgetId(instance.widgetId());
        disabled(instance.disabled());
        style(instance.style());
        addAllOnViewed(instance.onViewed());
        // every shared attribute is already copied
        bits = 0x1FL;
        text(instance.text());
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4L;
        }
        if ((bits & 0x10L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10L;
        }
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
        }
      }
    }

    /**
     * Initializes the value for the {@link DialogButtonElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link DialogButtonElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link DialogButtonElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link DialogButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends CoreInterface.v1_0.Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link DialogButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends CoreInterface.v1_0.Method> elements) {
      for (CoreInterface.v1_0.Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link DialogButtonElement#disabled() disabled} attribute.
     * @param disabled The value for disabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("disabled")
    public final Builder disabled(Boolean disabled) {
      this.disabled = requireNonNull(disabled, "disabled");
      return this;
    }

    /**
     * Adds one element to {@link DialogButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link DialogButtonElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link DialogButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends CoreInterface.v1_0.Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link DialogButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends CoreInterface.v1_0.Method> elements) {
      for (CoreInterface.v1_0.Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Initializes the optional value {@link DialogButtonElement#resourceId() resourceId} to resourceId.
     * @param resourceId The value for resourceId (can be {@code null})
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("resourceId")
    public final Builder resourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
      return this;
    }

    /**
     * Initializes the value for the {@link DialogButtonElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final Builder text(String text) {
      this.text = requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link DialogButtonElement#style() style} attribute.
     * @param style The value for style 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("style")
    public final Builder style(DialogButtonElement.Style style) {
      this.style = requireNonNull(style, "style");
      initBits &= ~INIT_BIT_STYLE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDialogButtonElement ImmutableDialogButtonElement}.
     * @return An immutable instance of DialogButtonElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDialogButtonElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDialogButtonElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      if ((initBits & INIT_BIT_STYLE) != 0) attributes.add("style");
      return "Cannot build DialogButtonElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json bean
   */
  @SuppressWarnings("ClassWithoutLogger")
  @Generated(from = "DialogButtonElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo( use = JsonTypeInfo.Id.NONE )
  @JsonDeserialize
  @Deprecated
  static final class Json extends DialogButtonElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable Boolean disabled;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable ResourceId resourceId;
    @Nullable String text;
    @Nullable DialogButtonElement.Style style;
    boolean onViewedIsSet;
    boolean onItemSelectedIsSet;

    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(List<CoreInterface.v1_0.Method> elements) {
      this.onViewed = elements;
      onViewedIsSet = true;
    }

    @JsonProperty("disabled")
    public void setDisabled(Boolean disabled) {
      this.disabled = disabled;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<CoreInterface.v1_0.Method> elements) {
      this.onItemSelected = elements;
      onItemSelectedIsSet = true;
    }

    @JsonProperty("resourceId")
    public void setResourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
    }

    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }

    @JsonProperty("style")
    public void setStyle(DialogButtonElement.Style style) {
      this.style = style;
    }

    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }

    @Override
    public List<CoreInterface.v1_0.Method> onViewed() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean disabled() { throw new UnsupportedOperationException(); }

    @Override
    public List<CoreInterface.v1_0.Method> onItemSelected() { throw new UnsupportedOperationException(); }

    @Override
    public ResourceId resourceId() { throw new UnsupportedOperationException(); }

    @Override
    public String text() { throw new UnsupportedOperationException(); }

    @Override
    public DialogButtonElement.Style style() { throw new UnsupportedOperationException(); }
  }
}
