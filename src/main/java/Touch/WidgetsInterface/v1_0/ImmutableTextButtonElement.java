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
@SuppressFBWarnings
@Immutable
@Generated(from = "TextButtonElement", generator = "Immutables")
public final class ImmutableTextButtonElement extends TextButtonElement {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  @Nullable private final ResourceId resourceId;
  @Nullable private final Style style;
  private final String text;
  @Nullable private final String activeText;
  @Nullable private final String icon;
  @Nullable private final ImageResources iconResources;
  private final boolean shouldToggle;
  private final boolean isActive;
  private transient volatile InitShim initShim;
  private final String widgetId;
  private final List<Method> onViewed;
  private final Boolean disabled;
  private final List<Method> onItemSelected;
  private ImmutableTextButtonElement(Builder builder) {
    this.initShim = new InitShim();
    this.resourceId = builder.resourceId;
    this.style = builder.style;
    this.text = builder.text;
    this.activeText = builder.activeText;
    this.icon = builder.icon;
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

  private ImmutableTextButtonElement(
      String widgetId,
      List<Method> onViewed,
      Boolean disabled,
      List<Method> onItemSelected,
      @Nullable ResourceId resourceId,
      @Nullable Style style,
      String text,
      @Nullable String activeText,
      @Nullable String icon,
      @Nullable ImageResources iconResources,
      boolean shouldToggle,
      boolean isActive) {
    this.initShim = null;
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.disabled = disabled;
    this.onItemSelected = onItemSelected;
    this.resourceId = resourceId;
    this.style = style;
    this.text = text;
    this.activeText = activeText;
    this.icon = icon;
    this.iconResources = iconResources;
    this.shouldToggle = shouldToggle;
    this.isActive = isActive;
  }

  @Generated(from = "TextButtonElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableTextButtonElement.super.widgetId(), "widgetId");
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableTextButtonElement.super.onViewed(), true, false));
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
        this.disabled = requireNonNull(ImmutableTextButtonElement.super.disabled(), "disabled");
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
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableTextButtonElement.super.onItemSelected(), true, false));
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
        this.shouldToggle = ImmutableTextButtonElement.super.shouldToggle();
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
        this.isActive = ImmutableTextButtonElement.super.isActive();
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
      return "Cannot build TextButtonElement, attribute initializers form cycle " + attributes;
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
  @Override
  public @Nullable ResourceId resourceId() {
    return resourceId;
  }

  /**
   * @return The value of the {@code style} attribute
   */
  @JsonProperty("style")
  @Override
  public @Nullable Style style() {
    return style;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public String text() {
    return text;
  }

  /**
   * @return The value of the {@code activeText} attribute
   */
  @JsonProperty("activeText")
  @Override
  public @Nullable String activeText() {
    return activeText;
  }

  /**
   * @return The value of the {@code icon} attribute
   */
  @JsonProperty("icon")
  @Override
  public @Nullable String icon() {
    return icon;
  }

  /**
   * @return The value of the {@code iconResources} attribute
   */
  @JsonProperty("iconResources")
  @Override
  public @Nullable ImageResources iconResources() {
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

  /**
   * Copy the current immutable object by setting a value for the {@link TextButtonElement#widgetId() widgetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableTextButtonElement(newValue, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TextButtonElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTextButtonElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTextButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TextButtonElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTextButtonElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTextButtonElement(this.widgetId, newValue, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TextButtonElement#disabled() disabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for disabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "disabled");
    if (this.disabled.equals(newValue)) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, newValue, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TextButtonElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTextButtonElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TextButtonElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTextButtonElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, newValue, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TextButtonElement#resourceId() resourceId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resourceId (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withResourceId(@Nullable ResourceId value) {
    if (this.resourceId == value) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, value, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TextButtonElement#style() style} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for style (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withStyle(@Nullable Style value) {
    if (this.style == value) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, value, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TextButtonElement#text() text} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, newValue, this.activeText, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TextButtonElement#activeText() activeText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for activeText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withActiveText(@Nullable String value) {
    if (equals(this.activeText, value)) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, value, this.icon, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TextButtonElement#icon() icon} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withIcon(@Nullable String value) {
    if (equals(this.icon, value)) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, value, this.iconResources, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TextButtonElement#iconResources() iconResources} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iconResources (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withIconResources(@Nullable ImageResources value) {
    if (this.iconResources == value) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, value, this.shouldToggle, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TextButtonElement#shouldToggle() shouldToggle} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldToggle
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withShouldToggle(boolean value) {
    if (this.shouldToggle == value) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, value, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TextButtonElement#isActive() isActive} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTextButtonElement withIsActive(boolean value) {
    if (this.isActive == value) return this;
    return new ImmutableTextButtonElement(this.widgetId, this.onViewed, this.disabled, this.onItemSelected, this.resourceId, this.style, this.text, this.activeText, this.icon, this.iconResources, this.shouldToggle, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTextButtonElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTextButtonElement
        && equalTo(0, (ImmutableTextButtonElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableTextButtonElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && disabled.equals(another.disabled)
        && onItemSelected.equals(another.onItemSelected)
        && equals(resourceId, another.resourceId)
        && equals(style, another.style)
        && text.equals(another.text)
        && equals(activeText, another.activeText)
        && equals(icon, another.icon)
        && equals(iconResources, another.iconResources)
        && shouldToggle == another.shouldToggle
        && isActive == another.isActive;
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code disabled}, {@code onItemSelected}, {@code resourceId}, {@code style}, {@code text}, {@code activeText}, {@code icon}, {@code iconResources}, {@code shouldToggle}, {@code isActive}.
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
    h += (h << 5) + hashCode(activeText);
    h += (h << 5) + hashCode(icon);
    h += (h << 5) + hashCode(iconResources);
    h += (h << 5) + (shouldToggle ? 1231 : 1237);
    h += (h << 5) + (isActive ? 1231 : 1237);
    return h;
  }

  /**
   * Prints the immutable value {@code TextButtonElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TextButtonElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", disabled=" + disabled
        + ", onItemSelected=" + onItemSelected
        + ", resourceId=" + resourceId
        + ", style=" + style
        + ", text=" + text
        + ", activeText=" + activeText
        + ", icon=" + icon
        + ", iconResources=" + iconResources
        + ", shouldToggle=" + shouldToggle
        + ", isActive=" + isActive
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TextButtonElement", generator = "Immutables")
  static final class Json extends TextButtonElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable Boolean disabled;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;
    @Nullable ResourceId resourceId;
    @Nullable Style style;
    @Nullable String text;
    @Nullable String activeText;
    @Nullable String icon;
    @Nullable ImageResources iconResources;
    boolean shouldToggle;
    boolean shouldToggleIsSet;
    boolean isActive;
    boolean isActiveIsSet;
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
    public void setStyle(@Nullable Style style) {
      this.style = style;
    }
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }
    @JsonProperty("activeText")
    public void setActiveText(@Nullable String activeText) {
      this.activeText = activeText;
    }
    @JsonProperty("icon")
    public void setIcon(@Nullable String icon) {
      this.icon = icon;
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
    public Style style() { throw new UnsupportedOperationException(); }
    @Override
    public String text() { throw new UnsupportedOperationException(); }
    @Override
    public String activeText() { throw new UnsupportedOperationException(); }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
    @Override
    public ImageResources iconResources() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldToggle() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isActive() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTextButtonElement fromJson(Json json) {
    Builder builder = ImmutableTextButtonElement.builder();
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
    if (json.activeText != null) {
      builder.activeText(json.activeText);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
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
   * Creates an immutable copy of a {@link TextButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TextButtonElement instance
   */
  public static ImmutableTextButtonElement copyOf(TextButtonElement instance) {
    if (instance instanceof ImmutableTextButtonElement) {
      return (ImmutableTextButtonElement) instance;
    }
    return ImmutableTextButtonElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTextButtonElement ImmutableTextButtonElement}.
   * <pre>
   * ImmutableTextButtonElement.builder()
   *    .widgetId(String) // optional {@link TextButtonElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link TextButtonElement#onViewed() onViewed} elements
   *    .disabled(Boolean) // optional {@link TextButtonElement#disabled() disabled}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link TextButtonElement#onItemSelected() onItemSelected} elements
   *    .resourceId(Touch.WidgetsInterface.v1_0.ResourceId | null) // nullable {@link TextButtonElement#resourceId() resourceId}
   *    .style(Touch.WidgetsInterface.v1_0.TextButtonElement.Style | null) // nullable {@link TextButtonElement#style() style}
   *    .text(String) // required {@link TextButtonElement#text() text}
   *    .activeText(String | null) // nullable {@link TextButtonElement#activeText() activeText}
   *    .icon(String | null) // nullable {@link TextButtonElement#icon() icon}
   *    .iconResources(Touch.WidgetsInterface.v1_0.ImageResources | null) // nullable {@link TextButtonElement#iconResources() iconResources}
   *    .shouldToggle(boolean) // optional {@link TextButtonElement#shouldToggle() shouldToggle}
   *    .isActive(boolean) // optional {@link TextButtonElement#isActive() isActive}
   *    .build();
   * </pre>
   * @return A new ImmutableTextButtonElement builder
   */
  public static ImmutableTextButtonElement.Builder builder() {
    return new ImmutableTextButtonElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTextButtonElement ImmutableTextButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TextButtonElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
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
    private @Nullable Style style;
    private @Nullable String text;
    private @Nullable String activeText;
    private @Nullable String icon;
    private @Nullable ImageResources iconResources;
    private boolean shouldToggle;
    private boolean isActive;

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

    /**
     * Fill a builder with attribute values from the provided {@code TextButtonElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TextButtonElement instance) {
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
        bits |= 0x4L | 0x10L;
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
      if (object instanceof TextButtonElement) {
        TextButtonElement instance = (TextButtonElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        shouldToggle(instance.shouldToggle());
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
        @Nullable String activeTextValue = instance.activeText();
        if (activeTextValue != null) {
          activeText(activeTextValue);
        }
        @Nullable String iconValue = instance.icon();
        if (iconValue != null) {
          icon(iconValue);
        }
        if ((bits & 0x8L) == 0) {
          disabled(instance.disabled());
          bits |= 0x8L;
        }
        @Nullable Style styleValue = instance.style();
        if (styleValue != null) {
          style(styleValue);
        }
        if ((bits & 0x10L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
        text(instance.text());
        @Nullable ImageResources iconResourcesValue = instance.iconResources();
        if (iconResourcesValue != null) {
          iconResources(iconResourcesValue);
        }
        isActive(instance.isActive());
      }
    }

    /**
     * Initializes the value for the {@link TextButtonElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link TextButtonElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link TextButtonElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link TextButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link TextButtonElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link TextButtonElement#disabled() disabled} attribute.
     * @param disabled The value for disabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("disabled")
    public final Builder disabled(Boolean disabled) {
      this.disabled = requireNonNull(disabled, "disabled");
      return this;
    }

    /**
     * Adds one element to {@link TextButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link TextButtonElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link TextButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link TextButtonElement#onItemSelected() onItemSelected} list.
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
     * Initializes the <em>nullable</em> value for the {@link TextButtonElement#resourceId() resourceId} attribute.
     * @param resourceId The value for resourceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resourceId")
    public final Builder resourceId(@Nullable ResourceId resourceId) {
      this.resourceId = resourceId;
      return this;
    }

    /**
     * Initializes the <em>nullable</em> value for the {@link TextButtonElement#style() style} attribute.
     * @param style The value for style 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("style")
    public final Builder style(@Nullable Style style) {
      this.style = style;
      return this;
    }

    /**
     * Initializes the value for the {@link TextButtonElement#text() text} attribute.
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
     * Initializes the <em>nullable</em> value for the {@link TextButtonElement#activeText() activeText} attribute.
     * @param activeText The value for activeText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("activeText")
    public final Builder activeText(@Nullable String activeText) {
      this.activeText = activeText;
      return this;
    }

    /**
     * Initializes the <em>nullable</em> value for the {@link TextButtonElement#icon() icon} attribute.
     * @param icon The value for icon 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Initializes the <em>nullable</em> value for the {@link TextButtonElement#iconResources() iconResources} attribute.
     * @param iconResources The value for iconResources 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("iconResources")
    public final Builder iconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
      return this;
    }

    /**
     * Initializes the value for the {@link TextButtonElement#shouldToggle() shouldToggle} attribute.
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
     * Initializes the value for the {@link TextButtonElement#isActive() isActive} attribute.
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
     * Builds a new {@link ImmutableTextButtonElement ImmutableTextButtonElement}.
     * @throws java.lang.IllegalStateException if any required attributes are missing
     * @return An immutable instance of TextButtonElement
     */
    public ImmutableTextButtonElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTextButtonElement(this);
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
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build TextButtonElement, some of required attributes are not set " + attributes;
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
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }
}
