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

@Generated(from = "PlainIconButtonElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutablePlainIconButtonElement
    extends PlainIconButtonElement {
  private transient volatile ImmutablePlainIconButtonElement.InitShim initShim =
      new ImmutablePlainIconButtonElement.InitShim();
  
  /**
   * Resolves attribute values during construction and detects cycles between attribute initializers.
   */
  @Generated(from = "PlainIconButtonElement", generator = "Immutables")
  @SuppressWarnings("CheckReturnValue")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;
    
    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutablePlainIconButtonElement.super.widgetId(), "widgetId");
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutablePlainIconButtonElement.super.onViewed(), true, false));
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
      if (disabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (disabledBuildStage == STAGE_UNINITIALIZED) {
        disabledBuildStage = STAGE_INITIALIZING;
        this.disabled = requireNonNull(ImmutablePlainIconButtonElement.super.disabled(), "disabled");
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
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutablePlainIconButtonElement.super.onItemSelected(), true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }
    
    void onItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }
    private byte shouldToggleBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldToggle;
    
    boolean shouldToggle() {
      if (shouldToggleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldToggleBuildStage == STAGE_UNINITIALIZED) {
        shouldToggleBuildStage = STAGE_INITIALIZING;
        this.shouldToggle = ImmutablePlainIconButtonElement.super.shouldToggle();
        shouldToggleBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldToggle;
    }
    
    void shouldToggle(boolean shouldToggle) {
      this.shouldToggle = shouldToggle;
      shouldToggleBuildStage = STAGE_INITIALIZED;
    }
    private byte isActiveBuildStage = STAGE_UNINITIALIZED;
    private boolean isActive;
    
    boolean isActive() {
      if (isActiveBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isActiveBuildStage == STAGE_UNINITIALIZED) {
        isActiveBuildStage = STAGE_INITIALIZING;
        this.isActive = ImmutablePlainIconButtonElement.super.isActive();
        isActiveBuildStage = STAGE_INITIALIZED;
      }
      return this.isActive;
    }
    
    void isActive(boolean isActive) {
      this.isActive = isActive;
      isActiveBuildStage = STAGE_INITIALIZED;
    }
    
    private String formatInitCycleMessage() {
      List<String> names = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) names.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) names.add("onViewed");
      if (disabledBuildStage == STAGE_INITIALIZING) names.add("disabled");
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) names.add("onItemSelected");
      if (shouldToggleBuildStage == STAGE_INITIALIZING) names.add("shouldToggle");
      if (isActiveBuildStage == STAGE_INITIALIZING) names.add("isActive");
      return "Cannot build PlainIconButtonElement, attribute initializers form cycle " + names;
    }
  }
  
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private final @Nullable ResourceId resourceId;
  private final @Nullable IconButtonElement.Style style;
  private final @Nullable String icon;
  private final @Nullable String iconDescription;
  private final @Nullable ImageResources iconResources;
  private final String widgetId;
  private final List<Method> onViewed;
  private final Boolean disabled;
  private final List<Method> onItemSelected;
  private final boolean shouldToggle;
  private final boolean isActive;
  
  private ImmutablePlainIconButtonElement(
      ImmutablePlainIconButtonElement.Builder builder) {
    this.resourceId = builder.resourceId;
    this.style = builder.style;
    this.icon = builder.icon;
    this.iconDescription = builder.iconDescription;
    this.iconResources = builder.iconResources;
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
    if (builder.shouldToggleIsSet()) {
      initShim.shouldToggle(builder.shouldToggle);
    }
    if (builder.isActiveIsSet()) {
      initShim.isActive(builder.isActive);
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.disabled = initShim.disabled();
    this.onItemSelected = initShim.onItemSelected();
    this.shouldToggle = initShim.shouldToggle();
    this.isActive = initShim.isActive();
    this.initShim = null;
  }
  
  private ImmutablePlainIconButtonElement(
      String widgetId,
      List<Method> onViewed,
      Boolean disabled,
      List<Method> onItemSelected,
      @Nullable ResourceId resourceId,
      @Nullable IconButtonElement.Style style,
      @Nullable String icon,
      @Nullable String iconDescription,
      @Nullable ImageResources iconResources,
      boolean shouldToggle,
      boolean isActive) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.disabled = disabled;
    this.onItemSelected = onItemSelected;
    this.resourceId = resourceId;
    this.style = style;
    this.icon = icon;
    this.iconDescription = iconDescription;
    this.iconResources = iconResources;
    this.shouldToggle = shouldToggle;
    this.isActive = isActive;
    this.initShim = null;
  }
  
  /**
   * @return the value of the {@code widgetId} attribute
   **/
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
  }
  
  /**
   * @return the value of the {@code onViewed} attribute
   **/
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }
  
  /**
   * @return the value of the {@code disabled} attribute
   **/
  @JsonProperty("disabled")
  @Override
  public Boolean disabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.disabled()
        : this.disabled;
  }
  
  /**
   * @return the value of the {@code onItemSelected} attribute
   **/
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onItemSelected()
        : this.onItemSelected;
  }
  
  /**
   * @return the value of the {@code resourceId} attribute
   **/
  @JsonProperty("resourceId")
  @Override
  public @Nullable ResourceId resourceId() {
    return resourceId;
  }
  
  /**
   * @return the value of the {@code style} attribute
   **/
  @JsonProperty("style")
  @Override
  public @Nullable IconButtonElement.Style style() {
    return style;
  }
  
  /**
   * @return the value of the {@code icon} attribute
   **/
  @JsonProperty("icon")
  @Override
  public @Nullable String icon() {
    return icon;
  }
  
  /**
   * @return the value of the {@code iconDescription} attribute
   **/
  @JsonProperty("iconDescription")
  @Override
  public @Nullable String iconDescription() {
    return iconDescription;
  }
  
  /**
   * @return the value of the {@code iconResources} attribute
   **/
  @JsonProperty("iconResources")
  @Override
  public @Nullable ImageResources iconResources() {
    return iconResources;
  }
  
  /**
   * @return the value of the {@code shouldToggle} attribute
   **/
  @JsonProperty("shouldToggle")
  @Override
  public boolean shouldToggle() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldToggle()
        : this.shouldToggle;
  }
  
  /**
   * @return the value of the {@code isActive} attribute
   **/
  @JsonProperty("isActive")
  @Override
  public boolean isActive() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isActive()
        : this.isActive;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link PlainIconButtonElement#widgetId() widgetId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutablePlainIconButtonElement(
        newValue,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link PlainIconButtonElement#onViewed() onViewed}.
   * A value is safely copied and checked for null elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        newValue,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link PlainIconButtonElement#onViewed() onViewed}.
   * The value is safely copied and checked for null elements.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        newValue,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link PlainIconButtonElement#disabled() disabled} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for disabled
   * @return A modified copy of the {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "disabled");
    if (this.disabled.equals(newValue)) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        newValue,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link PlainIconButtonElement#onItemSelected() onItemSelected}.
   * A value is safely copied and checked for null elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        newValue,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link PlainIconButtonElement#onItemSelected() onItemSelected}.
   * The value is safely copied and checked for null elements.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        newValue,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PlainIconButtonElement#resourceId() resourceId} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value New value for resourceId (can be null)
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withResourceId(@Nullable ResourceId value) {
    if (this.resourceId == value) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        value,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PlainIconButtonElement#style() style} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value New value for style (can be null)
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withStyle(@Nullable IconButtonElement.Style value) {
    if (this.style == value) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        value,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PlainIconButtonElement#icon() icon} attribute.
   * An equality check is used on inner nullable value to prevent copying of the same value by returning {@code this}.
   * @param value New value for icon (can be null)
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withIcon(@Nullable String value) {
    if (equals(this.icon, value)) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        value,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PlainIconButtonElement#iconDescription() iconDescription} attribute.
   * An equality check is used on inner nullable value to prevent copying of the same value by returning {@code this}.
   * @param value New value for iconDescription (can be null)
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withIconDescription(@Nullable String value) {
    if (equals(this.iconDescription, value)) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        value,
        this.iconResources,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PlainIconButtonElement#iconResources() iconResources} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value New value for iconResources (can be null)
   * @return A modified copy of {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withIconResources(@Nullable ImageResources value) {
    if (this.iconResources == value) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        value,
        this.shouldToggle,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link PlainIconButtonElement#shouldToggle() shouldToggle} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldToggle
   * @return A modified copy of the {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withShouldToggle(boolean value) {
    if (this.shouldToggle == value) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        value,
        this.isActive);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link PlainIconButtonElement#isActive() isActive} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy of the {@code this} object
   **/
  public final ImmutablePlainIconButtonElement withIsActive(boolean value) {
    if (this.isActive == value) return this;
    return new ImmutablePlainIconButtonElement(
        this.widgetId,
        this.onViewed,
        this.disabled,
        this.onItemSelected,
        this.resourceId,
        this.style,
        this.icon,
        this.iconDescription,
        this.iconResources,
        this.shouldToggle,
        value);
  }
  
  /**
   * This instance is equal to all instances of {@code ImmutablePlainIconButtonElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   **/
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlainIconButtonElement
        && equalTo(0, (ImmutablePlainIconButtonElement) another);
  }
  
  private boolean equalTo(int synthetic, ImmutablePlainIconButtonElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && disabled.equals(another.disabled)
        && onItemSelected.equals(another.onItemSelected)
        && equals(resourceId, another.resourceId)
        && equals(style, another.style)
        && equals(icon, another.icon)
        && equals(iconDescription, another.iconDescription)
        && equals(iconResources, another.iconResources)
        && shouldToggle == another.shouldToggle
        && isActive == another.isActive;
  }
  
  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code disabled}, {@code onItemSelected}, {@code resourceId}, {@code style}, {@code icon}, {@code iconDescription}, {@code iconResources}, {@code shouldToggle}, {@code isActive}.
   * @return hashCode value
   **/
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + disabled.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + hashCode(resourceId);
    h += (h << 5) + hashCode(style);
    h += (h << 5) + hashCode(icon);
    h += (h << 5) + hashCode(iconDescription);
    h += (h << 5) + hashCode(iconResources);
    h += (h << 5) + (shouldToggle ? 1231 : 1237);
    h += (h << 5) + (isActive ? 1231 : 1237);
    return h;
  }
  
  /**
   * Prints the immutable value {@code PlainIconButtonElement} with attribute values.
   * @return A string representation of the value
   **/
  @Override
  public String toString() {
    return "PlainIconButtonElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", disabled=" + disabled
        + ", onItemSelected=" + onItemSelected
        + ", resourceId=" + resourceId
        + ", style=" + style
        + ", icon=" + icon
        + ", iconDescription=" + iconDescription
        + ", iconResources=" + iconResources
        + ", shouldToggle=" + shouldToggle
        + ", isActive=" + isActive
        + "}";
  }
  
  /**
   * Creates an immutable {@code PlainIconButtonElement} instance from its JSON representation.
   * @param json The JSON-bound holder of attribute values
   * @return An immutable instance of PlainIconButtonElement
   * @deprecated Use {@link #builder()} to create instances.
   **/
  @ParametersAreNonnullByDefault
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePlainIconButtonElement fromJson(ImmutablePlainIconButtonElement.Json json) {
    ImmutablePlainIconButtonElement.Builder builder = ImmutablePlainIconButtonElement.builder();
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
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    if (json.iconDescription != null) {
      builder.iconDescription(json.iconDescription);
    }
    if (json.iconResources != null) {
      builder.iconResources(json.iconResources);
    }
    if (json.shouldToggleIsSet) {
      builder.shouldToggle(json.shouldToggle);
    }
    if (json.isActiveIsSet) {
      builder.isActive(json.isActive);
    }
    return builder.build();
  }
  
  /**
   * Creates an immutable copy of a {@link PlainIconButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlainIconButtonElement instance
   **/
  public static ImmutablePlainIconButtonElement copyOf(PlainIconButtonElement instance) {
    if (instance instanceof ImmutablePlainIconButtonElement) {
      return (ImmutablePlainIconButtonElement) instance;
    }
    return ImmutablePlainIconButtonElement.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link ImmutablePlainIconButtonElement ImmutablePlainIconButtonElement}.
   * <pre>
   * ImmutablePlainIconButtonElement.builder()
   *    .widgetId(String) // optional {@link PlainIconButtonElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link PlainIconButtonElement#onViewed() onViewed} elements
   *    .disabled(Boolean) // optional {@link PlainIconButtonElement#disabled() disabled}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link PlainIconButtonElement#onItemSelected() onItemSelected} elements
   *    .resourceId(Touch.WidgetsInterface.v1_0.ResourceId | null) // nullable {@link PlainIconButtonElement#resourceId() resourceId}
   *    .style(Touch.WidgetsInterface.v1_0.IconButtonElement.Style | null) // nullable {@link PlainIconButtonElement#style() style}
   *    .icon(String | null) // nullable {@link PlainIconButtonElement#icon() icon}
   *    .iconDescription(String | null) // nullable {@link PlainIconButtonElement#iconDescription() iconDescription}
   *    .iconResources(Touch.WidgetsInterface.v1_0.ImageResources | null) // nullable {@link PlainIconButtonElement#iconResources() iconResources}
   *    .shouldToggle(boolean) // optional {@link PlainIconButtonElement#shouldToggle() shouldToggle}
   *    .isActive(boolean) // optional {@link PlainIconButtonElement#isActive() isActive}
   *    .build();
   * </pre>
   * @return A new ImmutablePlainIconButtonElement builder
   **/
  public static ImmutablePlainIconButtonElement.Builder builder() {
    return new ImmutablePlainIconButtonElement.Builder();
  }
  
  /**
   * Builds instances of type {@link ImmutablePlainIconButtonElement ImmutablePlainIconButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   **/
  @Generated(from = "PlainIconButtonElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private static final long OPT_BIT_SHOULD_TOGGLE = 0x4L;
    private static final long OPT_BIT_IS_ACTIVE = 0x8L;
    private long optBits;
    
    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable Boolean disabled;
    private List<Method> onItemSelected = new ArrayList<Method>();
    private @Nullable ResourceId resourceId;
    private @Nullable IconButtonElement.Style style;
    private @Nullable String icon;
    private @Nullable String iconDescription;
    private @Nullable ImageResources iconResources;
    private boolean shouldToggle;
    private boolean isActive;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code PlainIconButtonElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder from(PlainIconButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code IconButtonElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder from(IconButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code ButtonElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder from(ButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    private void from(Object object) {
      long bits = 0;
      if (object instanceof PlainIconButtonElement) {
        PlainIconButtonElement instance = (PlainIconButtonElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        shouldToggle(instance.shouldToggle());
        @Nullable ResourceId resourceIdValue = instance.resourceId();
        if (resourceIdValue != null) {
          resourceId(resourceIdValue);
        }
        @Nullable String iconDescriptionValue = instance.iconDescription();
        if (iconDescriptionValue != null) {
          iconDescription(iconDescriptionValue);
        }
        widgetId(instance.widgetId());
        @Nullable String iconValue = instance.icon();
        if (iconValue != null) {
          icon(iconValue);
        }
        disabled(instance.disabled());
        @Nullable IconButtonElement.Style styleValue = instance.style();
        if (styleValue != null) {
          style(styleValue);
        }
        addAllOnViewed(instance.onViewed());
        @Nullable ImageResources iconResourcesValue = instance.iconResources();
        if (iconResourcesValue != null) {
          iconResources(iconResourcesValue);
        }
        isActive(instance.isActive());
        bits |= 0x7ffL;
      }
      if (object instanceof IconButtonElement) {
        IconButtonElement instance = (IconButtonElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          shouldToggle(instance.shouldToggle());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          @Nullable ResourceId resourceIdValue = instance.resourceId();
          if (resourceIdValue != null) {
            resourceId(resourceIdValue);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          @Nullable String iconDescriptionValue = instance.iconDescription();
          if (iconDescriptionValue != null) {
            iconDescription(iconDescriptionValue);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          @Nullable String iconValue = instance.icon();
          if (iconValue != null) {
            icon(iconValue);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          disabled(instance.disabled());
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          @Nullable IconButtonElement.Style styleValue = instance.style();
          if (styleValue != null) {
            style(styleValue);
          }
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          @Nullable ImageResources iconResourcesValue = instance.iconResources();
          if (iconResourcesValue != null) {
            iconResources(iconResourcesValue);
          }
          bits |= 0x200L;
        }
        if ((bits & 0x400L) == 0) {
          isActive(instance.isActive());
          bits |= 0x400L;
        }
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x10L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x10L;
        }
        if ((bits & 0x100L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x100L;
        }
      }
      if (object instanceof ButtonElement) {
        ButtonElement instance = (ButtonElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          @Nullable ResourceId resourceIdValue = instance.resourceId();
          if (resourceIdValue != null) {
            resourceId(resourceIdValue);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x40L) == 0) {
          disabled(instance.disabled());
          bits |= 0x40L;
        }
        if ((bits & 0x100L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x100L;
        }
        if ((bits & 0x10L) == 0) {
          widgetId(instance.widgetId());
        }
      }
    }
    
    /**
     * Sets or replaces the value for the {@link PlainIconButtonElement#widgetId() widgetId} attribute.
     * If not set, the value is taken from the initializer of {@link PlainIconButtonElement#widgetId() widgetId}.
     * @param widgetId The value for the {@code widgetId} attribute
     * @return {@code this} builder for chained invocation
     **/
    @JsonProperty("widgetId")
    public final ImmutablePlainIconButtonElement.Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Adds one element to {@link PlainIconButtonElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Adds elements to {@link PlainIconButtonElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    
    /**
     * Sets or replaces all elements for {@link PlainIconButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("onViewed")
    public final ImmutablePlainIconButtonElement.Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }
    
    /**
     * Adds elements to {@link PlainIconButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the {@link PlainIconButtonElement#disabled() disabled} attribute.
     * If not set, the value is taken from the initializer of {@link PlainIconButtonElement#disabled() disabled}.
     * @param disabled The value for the {@code disabled} attribute
     * @return {@code this} builder for chained invocation
     **/
    @JsonProperty("disabled")
    public final ImmutablePlainIconButtonElement.Builder disabled(Boolean disabled) {
      this.disabled = requireNonNull(disabled, "disabled");
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Adds one element to {@link PlainIconButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Adds elements to {@link PlainIconButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    
    /**
     * Sets or replaces all elements for {@link PlainIconButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("onItemSelected")
    public final ImmutablePlainIconButtonElement.Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }
    
    /**
     * Adds elements to {@link PlainIconButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     **/
    public final ImmutablePlainIconButtonElement.Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Sets or replaces the <i>nullable</i> value for the {@link PlainIconButtonElement#resourceId() resourceId} attribute.
     * @param resourceId The value for resourceId (can be null)
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("resourceId")
    public final ImmutablePlainIconButtonElement.Builder resourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Sets or replaces the <i>nullable</i> value for the {@link PlainIconButtonElement#style() style} attribute.
     * @param style The value for style (can be null)
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("style")
    public final ImmutablePlainIconButtonElement.Builder style(@Nullable IconButtonElement.Style style) {
      this.style = style;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Sets or replaces the <i>nullable</i> value for the {@link PlainIconButtonElement#icon() icon} attribute.
     * @param icon The value for icon (can be null)
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("icon")
    public final ImmutablePlainIconButtonElement.Builder icon(@Nullable String icon) {
      this.icon = icon;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Sets or replaces the <i>nullable</i> value for the {@link PlainIconButtonElement#iconDescription() iconDescription} attribute.
     * @param iconDescription The value for iconDescription (can be null)
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("iconDescription")
    public final ImmutablePlainIconButtonElement.Builder iconDescription(@Nullable String iconDescription) {
      this.iconDescription = iconDescription;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Sets or replaces the <i>nullable</i> value for the {@link PlainIconButtonElement#iconResources() iconResources} attribute.
     * @param iconResources The value for iconResources (can be null)
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("iconResources")
    public final ImmutablePlainIconButtonElement.Builder iconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Initializes the value for the {@link PlainIconButtonElement#shouldToggle() shouldToggle} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link PlainIconButtonElement#shouldToggle() shouldToggle}.
     * @param shouldToggle The value for shouldToggle 
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("shouldToggle")
    public final ImmutablePlainIconButtonElement.Builder shouldToggle(boolean shouldToggle) {
      this.shouldToggle = shouldToggle;
      optBits |= OPT_BIT_SHOULD_TOGGLE;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Initializes the value for the {@link PlainIconButtonElement#isActive() isActive} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link PlainIconButtonElement#isActive() isActive}.
     * @param isActive The value for isActive 
     * @return {@code this} builder for use in a chained invocation
     **/
    @JsonProperty("isActive")
    public final ImmutablePlainIconButtonElement.Builder isActive(boolean isActive) {
      this.isActive = isActive;
      optBits |= OPT_BIT_IS_ACTIVE;
      return (ImmutablePlainIconButtonElement.Builder) this;
    }
    
    /**
     * Builds a new {@link ImmutablePlainIconButtonElement ImmutablePlainIconButtonElement}.
     * @return An immutable instance of PlainIconButtonElement
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     **/
    public ImmutablePlainIconButtonElement build() {
      return new ImmutablePlainIconButtonElement(this);
    }
    
    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }
    
    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }
    
    private boolean shouldToggleIsSet() {
      return (optBits & OPT_BIT_SHOULD_TOGGLE) != 0;
    }
    
    private boolean isActiveIsSet() {
      return (optBits & OPT_BIT_IS_ACTIVE) != 0;
    }
  }
  
  /**
   * Copies the elements into a new list, skipping or rejecting nulls as instructed.
   * An empty collection yields the shared empty list.
   */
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
  
  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }
  
  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   **/
  @Generated(from = "PlainIconButtonElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends PlainIconButtonElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable Boolean disabled;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable ResourceId resourceId;
    @Nullable IconButtonElement.Style style;
    @Nullable String icon;
    @Nullable String iconDescription;
    @Nullable ImageResources iconResources;
    boolean shouldToggle;
    boolean shouldToggleIsSet;
    boolean isActive;
    boolean isActiveIsSet;
    boolean onViewedIsSet;
    boolean onItemSelectedIsSet;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    
    @JsonProperty("disabled")
    public void setDisabled(Boolean disabled) {
      this.disabled = disabled;
    }
    
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }
    
    @JsonProperty("resourceId")
    public void setResourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
    }
    
    @JsonProperty("style")
    public void setStyle(@Nullable IconButtonElement.Style style) {
      this.style = style;
    }
    
    @JsonProperty("icon")
    public void setIcon(@Nullable String icon) {
      this.icon = icon;
    }
    
    @JsonProperty("iconDescription")
    public void setIconDescription(@Nullable String iconDescription) {
      this.iconDescription = iconDescription;
    }
    
    @JsonProperty("iconResources")
    public void setIconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
    }
    
    @JsonProperty("shouldToggle")
    public void setShouldToggle(boolean shouldToggle) {
      this.shouldToggle = shouldToggle;
      this.shouldToggleIsSet = true;
    }
    
    @JsonProperty("isActive")
    public void setIsActive(boolean isActive) {
      this.isActive = isActive;
      this.isActiveIsSet = true;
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
    public IconButtonElement.Style style() { throw new UnsupportedOperationException(); }
    
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
    
    @Override
    public String iconDescription() { throw new UnsupportedOperationException(); }
    
    @Override
    public ImageResources iconResources() { throw new UnsupportedOperationException(); }
    
    @Override
    public boolean shouldToggle() { throw new UnsupportedOperationException(); }
    
    @Override
    public boolean isActive() { throw new UnsupportedOperationException(); }
  }
}
