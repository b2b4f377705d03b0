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

@ParametersAreNonnullByDefault
@Generated(from = "LabeledIconButtonElement", generator = "Immutables")
@Immutable
@SuppressFBWarnings
public final class ImmutableLabeledIconButtonElement extends LabeledIconButtonElement {
  private transient volatile InitShim initShim = new InitShim();

  private final @Nullable ResourceId resourceId;
  private final @Nullable IconButtonElement.Style style;
  private final @Nullable String icon;
  private final @Nullable String iconDescription;
  private final @Nullable ImageResources iconResources;
  private final String label;
  private final String widgetId;
  private final List<Method> onViewed;
  private final Boolean disabled;
  private final List<Method> onItemSelected;
  private final boolean shouldToggle;
  private final boolean isActive;
  
  private ImmutableLabeledIconButtonElement(Builder builder) {
    this.resourceId = builder.resourceId;
    this.style = builder.style;
    this.icon = builder.icon;
    this.iconDescription = builder.iconDescription;
    this.iconResources = builder.iconResources;
    this.label = builder.label;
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
  
  private ImmutableLabeledIconButtonElement(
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
      boolean isActive,
      String label) {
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
    this.label = label;
    this.initShim = null;
  }
  
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  
  private static final byte STAGE_INITIALIZED = 1;
  @Generated(from = "LabeledIconButtonElement", generator = "Immutables")
  private final class InitShim {
    private String widgetId;
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableLabeledIconButtonElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }
    
    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }
    
    private List<Method> onViewed;
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableLabeledIconButtonElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }
    
    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }
    
    private Boolean disabled;
    private byte disabledBuildStage = STAGE_UNINITIALIZED;
    Boolean disabled() {
      if (disabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (disabledBuildStage == STAGE_UNINITIALIZED) {
        disabledBuildStage = STAGE_INITIALIZING;
        this.disabled = requireNonNull(ImmutableLabeledIconButtonElement.super.disabled(), "disabled");
        disabledBuildStage = STAGE_INITIALIZED;
      }
      return this.disabled;
    }
    
    void disabled(Boolean disabled) {
      this.disabled = disabled;
      disabledBuildStage = STAGE_INITIALIZED;
    }
    
    private List<Method> onItemSelected;
    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    List<Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableLabeledIconButtonElement.super.onItemSelected(), true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }
    
    void onItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }
    
    private boolean shouldToggle;
    private byte shouldToggleBuildStage = STAGE_UNINITIALIZED;
    boolean shouldToggle() {
      if (shouldToggleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldToggleBuildStage == STAGE_UNINITIALIZED) {
        shouldToggleBuildStage = STAGE_INITIALIZING;
        this.shouldToggle = ImmutableLabeledIconButtonElement.super.shouldToggle();
        shouldToggleBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldToggle;
    }
    
    void shouldToggle(boolean shouldToggle) {
      this.shouldToggle = shouldToggle;
      shouldToggleBuildStage = STAGE_INITIALIZED;
    }
    
    private boolean isActive;
    private byte isActiveBuildStage = STAGE_UNINITIALIZED;
    boolean isActive() {
      if (isActiveBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isActiveBuildStage == STAGE_UNINITIALIZED) {
        isActiveBuildStage = STAGE_INITIALIZING;
        this.isActive = ImmutableLabeledIconButtonElement.super.isActive();
        isActiveBuildStage = STAGE_INITIALIZED;
      }
      return this.isActive;
    }
    
    void isActive(boolean isActive) {
      this.isActive = isActive;
      isActiveBuildStage = STAGE_INITIALIZED;
    }
    
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (disabledBuildStage == STAGE_INITIALIZING) attributes.add("disabled");
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      if (shouldToggleBuildStage == STAGE_INITIALIZING) attributes.add("shouldToggle");
      if (isActiveBuildStage == STAGE_INITIALIZING) attributes.add("isActive");
      return "Cannot build LabeledIconButtonElement, attribute initializers form cycle " + attributes;
    }
  }
  
  /**
   * @return The value of the {@code widgetId} attribute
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
   * @return The value of the {@code disabled} attribute
   */
  @JsonProperty("disabled")
  @Override
  public Boolean disabled() {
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
  public List<Method> onItemSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onItemSelected()
        : this.onItemSelected;
  }
  
  /**
   * @return The value of the {@code resourceId} attribute
   */
  @JsonProperty("resourceId")
  @Nullable
  @Override
  public ResourceId resourceId() {
    return resourceId;
  }
  
  /**
   * @return The value of the {@code style} attribute
   */
  @JsonProperty("style")
  @Nullable
  @Override
  public IconButtonElement.Style style() {
    return style;
  }
  
  /**
   * @return The value of the {@code icon} attribute
   */
  @JsonProperty("icon")
  @Nullable
  @Override
  public String icon() {
    return icon;
  }
  
  /**
   * @return The value of the {@code iconDescription} attribute
   */
  @JsonProperty("iconDescription")
  @Nullable
  @Override
  public String iconDescription() {
    return iconDescription;
  }
  
  /**
   * @return The value of the {@code iconResources} attribute
   */
  @JsonProperty("iconResources")
  @Nullable
  @Override
  public ImageResources iconResources() {
    return iconResources;
  }
  
  /**
   * @return The value of the {@code shouldToggle} attribute
   */
  @JsonProperty("shouldToggle")
  @Override
  public boolean shouldToggle() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldToggle()
        : this.shouldToggle;
  }
  
  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty("isActive")
  @Override
  public boolean isActive() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isActive()
        : this.isActive;
  }
  
  @JsonProperty("label")
  @Override
  public String label() {
    return label;
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#widgetId() widgetId} attribute set to the specified value.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#widgetId() widgetId
   */
  public final ImmutableLabeledIconButtonElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with all {@link LabeledIconButtonElement#onViewed() onViewed} elements.
   * The instance {@code this} remains unmodified.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see LabeledIconButtonElement#onViewed() onViewed
   */
  public final ImmutableLabeledIconButtonElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#onViewed() onViewed} attribute set to the specified value.
   * A shallow reference equality check is used to prevent copying if the same value is passed.
   * @param value A new value for onViewed
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#onViewed() onViewed
   */
  public final ImmutableLabeledIconButtonElement withOnViewed(Iterable<? extends Method> value) {
    if (this.onViewed == value) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#disabled() disabled} attribute set to the specified value.
   * @param value A new value for disabled
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#disabled() disabled
   */
  public final ImmutableLabeledIconButtonElement withDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "disabled");
    if (this.disabled.equals(newValue)) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with all {@link LabeledIconButtonElement#onItemSelected() onItemSelected} elements.
   * The instance {@code this} remains unmodified.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see LabeledIconButtonElement#onItemSelected() onItemSelected
   */
  public final ImmutableLabeledIconButtonElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#onItemSelected() onItemSelected} attribute set to the specified value.
   * A shallow reference equality check is used to prevent copying if the same value is passed.
   * @param value A new value for onItemSelected
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#onItemSelected() onItemSelected
   */
  public final ImmutableLabeledIconButtonElement withOnItemSelected(Iterable<? extends Method> value) {
    if (this.onItemSelected == value) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#resourceId() resourceId} attribute set to the specified value.
   * A shallow reference equality check is used to prevent copying if the same value is passed.
   * @param value A new value for resourceId (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#resourceId() resourceId
   */
  public final ImmutableLabeledIconButtonElement withResourceId(@Nullable ResourceId value) {
    if (this.resourceId == value) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#style() style} attribute set to the specified value.
   * A shallow reference equality check is used to prevent copying if the same value is passed.
   * @param value A new value for style (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#style() style
   */
  public final ImmutableLabeledIconButtonElement withStyle(@Nullable IconButtonElement.Style value) {
    if (this.style == value) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#icon() icon} attribute set to the specified value.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for icon (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#icon() icon
   */
  public final ImmutableLabeledIconButtonElement withIcon(@Nullable String value) {
    if (equals(this.icon, value)) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#iconDescription() iconDescription} attribute set to the specified value.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for iconDescription (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#iconDescription() iconDescription
   */
  public final ImmutableLabeledIconButtonElement withIconDescription(@Nullable String value) {
    if (equals(this.iconDescription, value)) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#iconResources() iconResources} attribute set to the specified value.
   * A shallow reference equality check is used to prevent copying if the same value is passed.
   * @param value A new value for iconResources (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#iconResources() iconResources
   */
  public final ImmutableLabeledIconButtonElement withIconResources(@Nullable ImageResources value) {
    if (this.iconResources == value) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#shouldToggle() shouldToggle} attribute set to the specified value.
   * @param value A new value for shouldToggle
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#shouldToggle() shouldToggle
   */
  public final ImmutableLabeledIconButtonElement withShouldToggle(boolean value) {
    if (this.shouldToggle == value) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#isActive() isActive} attribute set to the specified value.
   * @param value A new value for isActive
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#isActive() isActive
   */
  public final ImmutableLabeledIconButtonElement withIsActive(boolean value) {
    if (this.isActive == value) return this;
    return new ImmutableLabeledIconButtonElement(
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
        value,
        this.label);
  }
  
  /**
   * A copy of the this instance with the {@link LabeledIconButtonElement#label() label} attribute set to the specified value.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   * @see LabeledIconButtonElement#label() label
   */
  public final ImmutableLabeledIconButtonElement withLabel(String value) {
    String newValue = requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new ImmutableLabeledIconButtonElement(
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
        this.isActive,
        newValue);
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLabeledIconButtonElement
        && equalTo(0, (ImmutableLabeledIconButtonElement) another);
  }
  
  private boolean equalTo(int synthetic, ImmutableLabeledIconButtonElement another) {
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
        && isActive == another.isActive
        && label.equals(another.label);
  }
  
  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code disabled}, {@code onItemSelected}, {@code resourceId}, {@code style}, {@code icon}, {@code iconDescription}, {@code iconResources}, {@code shouldToggle}, {@code isActive}, {@code label}.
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
    h += (h << 5) + hashCode(icon);
    h += (h << 5) + hashCode(iconDescription);
    h += (h << 5) + hashCode(iconResources);
    h += (h << 5) + (shouldToggle ? 1231 : 1237);
    h += (h << 5) + (isActive ? 1231 : 1237);
    h += (h << 5) + label.hashCode();
    return h;
  }
  
  /**
   * Prints the immutable value {@code LabeledIconButtonElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LabeledIconButtonElement{"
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
        + ", label=" + label
        + "}";
  }
  
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLabeledIconButtonElement fromJson(Json json) {
    Builder builder = builder();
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
    if (json.label != null) {
      builder.label(json.label);
    }
    return builder.build();
  }
  
  /**
   * Creates an immutable copy of a {@link LabeledIconButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LabeledIconButtonElement instance
   */
  public static ImmutableLabeledIconButtonElement copyOf(LabeledIconButtonElement instance) {
    if (instance instanceof ImmutableLabeledIconButtonElement) {
      return (ImmutableLabeledIconButtonElement) instance;
    }
    return ImmutableLabeledIconButtonElement.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link ImmutableLabeledIconButtonElement ImmutableLabeledIconButtonElement}.
   * <pre>
   * ImmutableLabeledIconButtonElement.builder()
   *    .widgetId(String) // optional {@link LabeledIconButtonElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link LabeledIconButtonElement#onViewed() onViewed} elements
   *    .disabled(Boolean) // optional {@link LabeledIconButtonElement#disabled() disabled}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link LabeledIconButtonElement#onItemSelected() onItemSelected} elements
   *    .resourceId(ResourceId | null) // nullable {@link LabeledIconButtonElement#resourceId() resourceId}
   *    .style(IconButtonElement.Style | null) // nullable {@link LabeledIconButtonElement#style() style}
   *    .icon(String | null) // nullable {@link LabeledIconButtonElement#icon() icon}
   *    .iconDescription(String | null) // nullable {@link LabeledIconButtonElement#iconDescription() iconDescription}
   *    .iconResources(ImageResources | null) // nullable {@link LabeledIconButtonElement#iconResources() iconResources}
   *    .shouldToggle(boolean) // optional {@link LabeledIconButtonElement#shouldToggle() shouldToggle}
   *    .isActive(boolean) // optional {@link LabeledIconButtonElement#isActive() isActive}
   *    .label(String) // required {@link LabeledIconButtonElement#label() label}
   *    .build();
   * </pre>
   * @return A new ImmutableLabeledIconButtonElement builder
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Builds instances of type {@link ImmutableLabeledIconButtonElement ImmutableLabeledIconButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LabeledIconButtonElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LABEL = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private static final long OPT_BIT_SHOULD_TOGGLE = 0x4L;
    private static final long OPT_BIT_IS_ACTIVE = 0x8L;
    private long initBits = 0x1L;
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
    private @Nullable String label;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code IconButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(IconButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code LabeledIconButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LabeledIconButtonElement instance) {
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
    
    /**
     * Fill a builder with attribute values from the provided {@code ButtonElement} instance.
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
    
    private void from(Object object) {
      long bits = 0;
      if (object instanceof IconButtonElement) {
        IconButtonElement instance = (IconButtonElement) object;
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
        bits = 0x7ffL;
      }
      if (object instanceof LabeledIconButtonElement) {
        LabeledIconButtonElement instance = (LabeledIconButtonElement) object;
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
        label(instance.label());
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
     * Initializes the value for the {@link LabeledIconButtonElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }
    
    /**
     * Adds one element to {@link LabeledIconButtonElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }
    
    /**
     * Adds elements to {@link LabeledIconButtonElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link LabeledIconButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }
    
    /**
     * Adds elements to {@link LabeledIconButtonElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link LabeledIconButtonElement#disabled() disabled} attribute.
     * @param disabled The value for disabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("disabled")
    public final Builder disabled(Boolean disabled) {
      this.disabled = requireNonNull(disabled, "disabled");
      return this;
    }
    
    /**
     * Adds one element to {@link LabeledIconButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }
    
    /**
     * Adds elements to {@link LabeledIconButtonElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link LabeledIconButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }
    
    /**
     * Adds elements to {@link LabeledIconButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#resourceId() resourceId} attribute.
     * @param resourceId The value for resourceId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resourceId")
    public final Builder resourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#style() style} attribute.
     * @param style The value for style (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("style")
    public final Builder style(@Nullable IconButtonElement.Style style) {
      this.style = style;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#icon() icon} attribute.
     * @param icon The value for icon (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon) {
      this.icon = icon;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#iconDescription() iconDescription} attribute.
     * @param iconDescription The value for iconDescription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("iconDescription")
    public final Builder iconDescription(@Nullable String iconDescription) {
      this.iconDescription = iconDescription;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#iconResources() iconResources} attribute.
     * @param iconResources The value for iconResources (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("iconResources")
    public final Builder iconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#shouldToggle() shouldToggle} attribute.
     * @param shouldToggle The value for shouldToggle 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldToggle")
    public final Builder shouldToggle(boolean shouldToggle) {
      this.shouldToggle = shouldToggle;
      optBits |= OPT_BIT_SHOULD_TOGGLE;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#isActive() isActive} attribute.
     * @param isActive The value for isActive 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isActive")
    public final Builder isActive(boolean isActive) {
      this.isActive = isActive;
      optBits |= OPT_BIT_IS_ACTIVE;
      return this;
    }
    
    /**
     * Initializes the value for the {@link LabeledIconButtonElement#label() label} attribute.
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
     * Builds a new {@link ImmutableLabeledIconButtonElement ImmutableLabeledIconButtonElement}.
     * @return An immutable instance of LabeledIconButtonElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableLabeledIconButtonElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLabeledIconButtonElement(this);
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
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      return "Cannot build LabeledIconButtonElement, some of required attributes are not set " + attributes;
    }
  }
  
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
  
  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }
  
  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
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
  
  /**
   * Holder that Jackson fills from JSON before {@link #fromJson(Json)} builds the immutable instance.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "LabeledIconButtonElement", generator = "Immutables")
  static final class Json extends LabeledIconButtonElement {
    @Nullable String widgetId;
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable Boolean disabled;
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable ResourceId resourceId;
    @Nullable
    IconButtonElement.Style style;
    @Nullable String icon;
    @Nullable String iconDescription;
    @Nullable ImageResources iconResources;
    boolean shouldToggleIsSet;
    boolean shouldToggle;
    boolean isActiveIsSet;
    boolean isActive;
    @Nullable String label;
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
    @JsonProperty("label")
    public void setLabel(String label) {
      this.label = label;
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
    @Override
    public String label() { throw new UnsupportedOperationException(); }
  }
}
