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
 * Immutable implementation of {@link IngressButtonElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIngressButtonElement.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "IngressButtonElement", generator = "Immutables")
public final class ImmutableIngressButtonElement
    extends IngressButtonElement
{

  private transient volatile InitShim initShim = new InitShim();

  private @Nullable final ResourceId resourceId;
  private @Nullable final String text;
  private @Nullable final String icon;
  private final String widgetId;
  private final List<Method> onViewed;
  private final Boolean disabled;
  private final List<Method> onItemSelected;

  private ImmutableIngressButtonElement(Builder builder)
  {
    this.resourceId = builder.resourceId;
    this.text = builder.text;
    this.icon = builder.icon;
    if (builder.widgetId != null)
    {
      this.initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet())
    {
      this.initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.disabled != null)
    {
      this.initShim.disabled(builder.disabled);
    }
    if (builder.onItemSelectedIsSet())
    {
      this.initShim.onItemSelected(createUnmodifiableList(true, builder.onItemSelected));
    }
    this.widgetId = this.initShim.widgetId();
    this.onViewed = this.initShim.onViewed();
    this.disabled = this.initShim.disabled();
    this.onItemSelected = this.initShim.onItemSelected();
    this.initShim = null;
  }

  private ImmutableIngressButtonElement(
      String widgetId,
      List<Method> onViewed,
      Boolean disabled,
      List<Method> onItemSelected,
      @Nullable ResourceId resourceId,
      @Nullable String text,
      @Nullable String icon)
  {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.disabled = disabled;
    this.onItemSelected = onItemSelected;
    this.resourceId = resourceId;
    this.text = text;
    this.icon = icon;
    this.initShim = null;
  }

  @Generated(from = "IngressButtonElement", generator = "Immutables")
  private final class InitShim
  {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId()
    {
      if (this.widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (this.widgetIdBuildStage == STAGE_UNINITIALIZED)
      {
        this.widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableIngressButtonElement.super.widgetId(), "widgetId");
        this.widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId)
    {
      this.widgetId = widgetId;
      this.widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed()
    {
      if (this.onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (this.onViewedBuildStage == STAGE_UNINITIALIZED)
      {
        this.onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableIngressButtonElement.super.onViewed(), true, false));
        this.onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed)
    {
      this.onViewed = onViewed;
      this.onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte disabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean disabled;

    Boolean disabled()
    {
      if (this.disabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (this.disabledBuildStage == STAGE_UNINITIALIZED)
      {
        this.disabledBuildStage = STAGE_INITIALIZING;
        this.disabled = requireNonNull(ImmutableIngressButtonElement.super.disabled(), "disabled");
        this.disabledBuildStage = STAGE_INITIALIZED;
      }
      return this.disabled;
    }

    void disabled(Boolean disabled)
    {
      this.disabled = disabled;
      this.disabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onItemSelected;

    List<Method> onItemSelected()
    {
      if (this.onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (this.onItemSelectedBuildStage == STAGE_UNINITIALIZED)
      {
        this.onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableIngressButtonElement.super.onItemSelected(), true, false));
        this.onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }

    void onItemSelected(List<Method> onItemSelected)
    {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage()
    {
      List<String> attributes = new ArrayList<>();
      if (this.widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (this.onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (this.disabledBuildStage == STAGE_INITIALIZING) attributes.add("disabled");
      if (this.onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      return "Cannot build IngressButtonElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The value of the {@code disabled} attribute
   */
  @JsonProperty("disabled")
  @Override
  public Boolean disabled()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.disabled()
        : this.disabled;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected()
  {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * @return The value of the {@code resourceId} attribute
   */
  @JsonProperty("resourceId")
  @Override
  public @Nullable ResourceId resourceId()
  {
    return resourceId;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public @Nullable String text()
  {
    return text;
  }

  /**
   * @return The value of the {@code icon} attribute
   */
  @JsonProperty("icon")
  @Override
  public @Nullable String icon()
  {
    return icon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IngressButtonElement#widgetId() widgetId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIngressButtonElement withWidgetId(String value)
  {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableIngressButtonElement(newValue, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.text, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IngressButtonElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIngressButtonElement withOnViewed(Method... elements)
  {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableIngressButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.text, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IngressButtonElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIngressButtonElement withOnViewed(Iterable<? extends Method> elements)
  {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableIngressButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.text, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IngressButtonElement#disabled() disabled} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for disabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIngressButtonElement withDisabled(Boolean value)
  {
    Boolean newValue = requireNonNull(value, "disabled");
    if (this.disabled.equals(newValue)) return this;
    return new ImmutableIngressButtonElement(this.widgetId, this.onViewed, newValue, this.onItemSelected, this.resourceId, this.text, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IngressButtonElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIngressButtonElement withOnItemSelected(Method... elements)
  {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableIngressButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.text, this.icon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IngressButtonElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIngressButtonElement withOnItemSelected(Iterable<? extends Method> elements)
  {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableIngressButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.text, this.icon);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link IngressButtonElement#resourceId() resourceId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resourceId (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIngressButtonElement withResourceId(@Nullable ResourceId value)
  {
    if (this.resourceId == value) return this;
    return new ImmutableIngressButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, value, this.text, this.icon);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link IngressButtonElement#text() text} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIngressButtonElement withText(@Nullable String value)
  {
    if (equals(this.text, value)) return this;
    return new ImmutableIngressButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, value, this.icon);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link IngressButtonElement#icon() icon} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIngressButtonElement withIcon(@Nullable String value)
  {
    if (equals(this.icon, value)) return this;
    return new ImmutableIngressButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.text, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIngressButtonElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another) return true;
    return another instanceof ImmutableIngressButtonElement
        && equalTo(0, (ImmutableIngressButtonElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableIngressButtonElement another)
  {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && disabled.equals(another.disabled)
        && onItemSelected.equals(another.onItemSelected)
        && equals(resourceId, another.resourceId)
        && equals(text, another.text)
        && equals(icon, another.icon);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code disabled}, {@code onItemSelected}, {@code resourceId}, {@code text}, {@code icon}.
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + disabled.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + hashCode(resourceId);
    h += (h << 5) + hashCode(text);
    h += (h << 5) + hashCode(icon);
    return h;
  }

  /**
   * Prints the immutable value {@code IngressButtonElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder("IngressButtonElement{");
    builder.append("widgetId=").append(widgetId);
    builder.append(", ");
    builder.append("onViewed=").append(onViewed);
    builder.append(", ");
    builder.append("disabled=").append(disabled);
    builder.append(", ");
    builder.append("onItemSelected=").append(onItemSelected);
    builder.append(", ");
    builder.append("resourceId=").append(resourceId);
    builder.append(", ");
    builder.append("text=").append(text);
    builder.append(", ");
    builder.append("icon=").append(icon);
    builder.append("}");
    return builder.toString();
  }

  /**
   * Creates an immutable copy of a {@link IngressButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IngressButtonElement instance
   */
  public static ImmutableIngressButtonElement copyOf(IngressButtonElement instance)
  {
    if (instance instanceof ImmutableIngressButtonElement)
    {
      return (ImmutableIngressButtonElement) instance;
    }
    return ImmutableIngressButtonElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIngressButtonElement ImmutableIngressButtonElement}.
   * <pre>
   * ImmutableIngressButtonElement.builder()
   *    .widgetId(String) // optional {@link IngressButtonElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link IngressButtonElement#onViewed() onViewed} elements
   *    .disabled(Boolean) // optional {@link IngressButtonElement#disabled() disabled}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link IngressButtonElement#onItemSelected() onItemSelected} elements
   *    .resourceId(Touch.WidgetsInterface.v1_0.ResourceId) // nullable {@link IngressButtonElement#resourceId() resourceId}
   *    .text(String) // nullable {@link IngressButtonElement#text() text}
   *    .icon(String) // nullable {@link IngressButtonElement#icon() icon}
   *    .build();
   * </pre>
   * @return A new ImmutableIngressButtonElement builder
   */
  public static ImmutableIngressButtonElement.Builder builder()
  {
    return new ImmutableIngressButtonElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIngressButtonElement ImmutableIngressButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "IngressButtonElement", generator = "Immutables")
  public static final class Builder
  {
    private static final long OPT_BIT_ON_VIEWED = 1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 2L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<>();
    private @Nullable Boolean disabled;
    private List<Method> onItemSelected = new ArrayList<>();
    private @Nullable ResourceId resourceId;
    private @Nullable String text;
    private @Nullable String icon;

    private Builder()
    {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(IngressButtonElement instance)
    {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance)
    {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ButtonElement instance)
    {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object)
    {
      long bits = 0;
      if (object instanceof IngressButtonElement)
      {
        IngressButtonElement instance = (IngressButtonElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        {
          ResourceId resourceIdValue = instance.resourceId();
          if (resourceIdValue != null)
          {
            resourceId(resourceIdValue);
          }
        }
        widgetId(instance.widgetId());
        {
          String iconValue = instance.icon();
          if (iconValue != null)
          {
            icon(iconValue);
          }
        }
        disabled(instance.disabled());
        addAllOnViewed(instance.onViewed());
        bits |= 0x1f;
        {
          String textValue = instance.text();
          if (textValue != null)
          {
            text(textValue);
          }
        }
      }

      if (object instanceof WidgetElement)
      {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x4) == 0)
        {
          widgetId(instance.widgetId());
          bits |= 0x4;
        }
        if ((bits & 0x10) == 0)
        {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10;
        }
      }
      if (object instanceof ButtonElement)
      {
        ButtonElement instance = (ButtonElement) object;
        if ((bits & 0x1) == 0)
        {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1;
        }
        if ((bits & 0x2) == 0)
        {
          {
            ResourceId resourceIdValue = instance.resourceId();
            if (resourceIdValue != null)
            {
              resourceId(resourceIdValue);
            }
          }
          bits |= 0x2;
        }
        if ((bits & 0x8) == 0)
        {
          disabled(instance.disabled());
          bits |= 0x8;
        }
        if ((bits & 0x10) == 0)
        {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10;
        }
        if ((bits & 0x4) == 0)
        {
          widgetId(instance.widgetId());
        }
      }
    }

    /**
     * Initializes the value for the {@link IngressButtonElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId)
    {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link IngressButtonElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element)
    {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link IngressButtonElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method... elements)
    {
      for (Method element : elements)
      {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IngressButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements)
    {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link IngressButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends Method> elements)
    {
      for (Method element : elements)
      {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link IngressButtonElement#disabled() disabled} attribute.
     * @param disabled The value for disabled
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("disabled")
    public final Builder disabled(Boolean disabled)
    {
      this.disabled = requireNonNull(disabled, "disabled");
      return this;
    }

    /**
     * Adds one element to {@link IngressButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element)
    {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link IngressButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements)
    {
      for (Method element : elements)
      {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IngressButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements)
    {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link IngressButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements)
    {
      for (Method element : elements)
      {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Initializes the value for the {@link IngressButtonElement#resourceId() resourceId} attribute.
     * @param resourceId The value for resourceId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resourceId")
    public final Builder resourceId(@Nullable ResourceId resourceId)
    {
      this.resourceId = resourceId;
      return this;
    }

    /**
     * Initializes the value for the {@link IngressButtonElement#text() text} attribute.
     * @param text The value for text (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final Builder text(@Nullable String text)
    {
      this.text = text;
      return this;
    }

    /**
     * Initializes the value for the {@link IngressButtonElement#icon() icon} attribute.
     * @param icon The value for icon (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon)
    {
      this.icon = icon;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIngressButtonElement ImmutableIngressButtonElement}.
     * @return An immutable instance of IngressButtonElement
     */
    public ImmutableIngressButtonElement build()
    {
      return new ImmutableIngressButtonElement(this);
    }

    private boolean onViewedIsSet()
    {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onItemSelectedIsSet()
    {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }
  }

  private static final byte STAGE_INITIALIZED = 1;

  private static final byte STAGE_UNINITIALIZED = 0;

  private static final byte STAGE_INITIALIZING = -1;

  private static <T> T requireNonNull(T obj, String message)
  {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(Object object)
  {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object v1, Object v2)
  {
    return v1 == v2 || (v1 != null && v1.equals(v2));
  }

  /**
   * Copies the elements into a new list, optionally checking for or skipping nulls.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls)
  {
    ArrayList<T> list;
    if (iterable instanceof java.util.Collection<?>)
    {
      int size = ((java.util.Collection<?>) iterable).size();
      if (size == 0) return java.util.Collections.emptyList();
      list = new ArrayList<T>();
    }
    else
    {
      list = new ArrayList<T>();
    }
    for (T element : iterable)
    {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Wraps the list as an unmodifiable list, copying it first when {@code clone} is set.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list)
  {
    switch(list.size())
    {
    case 0: return java.util.Collections.emptyList();
    case 1: return java.util.Collections.singletonList(list.get(0));
    default:
      if (clone)
      {
        return java.util.Collections.unmodifiableList(new ArrayList<T>(list));
      }
      else
      {
        if (list instanceof ArrayList<?>)
        {
          ((ArrayList<?>)list).trimToSize();
        }
        return java.util.Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Construct an instance from the JSON parser. This method is meant to be used internally by
   * Jackson for deserialization and should not be used externally.
   * @return An instance of this class
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableIngressButtonElement fromJson(Json json)
  {
    Builder builder = ImmutableIngressButtonElement.builder();
    if (json.widgetId != null)
    {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet)
    {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.disabled != null)
    {
      builder.disabled(json.disabled);
    }
    if (json.onItemSelectedIsSet)
    {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    if (json.resourceId != null)
    {
      builder.resourceId(json.resourceId);
    }
    if (json.text != null)
    {
      builder.text(json.text);
    }
    if (json.icon != null)
    {
      builder.icon(json.icon);
    }
    return builder.build();
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "IngressButtonElement", generator = "Immutables")
  @SuppressWarnings({"all"})
  @Deprecated
  static final class Json extends IngressButtonElement
  {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable Boolean disabled;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;
    @Nullable ResourceId resourceId;
    @Nullable String text;
    @Nullable String icon;

    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId)
    {
      this.widgetId = widgetId;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed)
    {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }

    @JsonProperty("disabled")
    public void setDisabled(Boolean disabled)
    {
      this.disabled = disabled;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected)
    {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }

    @JsonProperty("resourceId")
    public void setResourceId(@Nullable ResourceId resourceId)
    {
      this.resourceId = resourceId;
    }

    @JsonProperty("text")
    public void setText(@Nullable String text)
    {
      this.text = text;
    }

    @JsonProperty("icon")
    public void setIcon(@Nullable String icon)
    {
      this.icon = icon;
    }

    @Override
    public String widgetId()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public List<Method> onViewed()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public Boolean disabled()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public List<Method> onItemSelected()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public ResourceId resourceId()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public String text()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public String icon()
    {
      throw new UnsupportedOperationException();
    }
  }
}
