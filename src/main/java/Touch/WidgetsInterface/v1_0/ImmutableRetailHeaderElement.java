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

@Generated(from = "RetailHeaderElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableRetailHeaderElement
    extends RetailHeaderElement {
  private final String primaryText;
  @Nullable
  private final String secondaryText;
  @Nullable
  private final String tertiaryText;
  @Nullable
  private final String label;
  @Nullable
  private final String image;
  @Nullable
  private final ButtonElement callToActionButton;
  private final List<String> carouselImages;
  @Nullable
  private final ImageResources placeholder;
  @Nullable
  private final String primaryBadge;
  @Nullable
  private final String primaryBadgeDescription;
  private final String widgetId;
  private final List<Method> onViewed;
  private final List<ButtonElement> buttons;

  private ImmutableRetailHeaderElement(Builder builder) {
    this.initShim = new InitShim();
    this.primaryText = builder.primaryText;
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
    this.label = builder.label;
    this.image = builder.image;
    this.callToActionButton = builder.callToActionButton;
    this.carouselImages = createUnmodifiableList(true, builder.carouselImages);
    this.placeholder = builder.placeholder;
    this.primaryBadge = builder.primaryBadge;
    this.primaryBadgeDescription = builder.primaryBadgeDescription;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.buttonsIsSet()) {
      initShim.buttons(createUnmodifiableList(true, builder.buttons));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.buttons = initShim.buttons();
    this.initShim = null;
  }

  private ImmutableRetailHeaderElement(
      String widgetId,
      List<Method> onViewed,
      String primaryText,
      @Nullable String secondaryText,
      @Nullable String tertiaryText,
      @Nullable String label,
      @Nullable String image,
      @Nullable ButtonElement callToActionButton,
      List<ButtonElement> buttons,
      List<String> carouselImages,
      @Nullable ImageResources placeholder,
      @Nullable String primaryBadge,
      @Nullable String primaryBadgeDescription) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.label = label;
    this.image = image;
    this.callToActionButton = callToActionButton;
    this.buttons = buttons;
    this.carouselImages = carouselImages;
    this.placeholder = placeholder;
    this.primaryBadge = primaryBadge;
    this.primaryBadgeDescription = primaryBadgeDescription;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressFBWarnings
  private transient volatile InitShim initShim;

  // Resolves defaulted attributes during construction and detects initializer cycles.
  @Generated(from = "RetailHeaderElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableRetailHeaderElement.super.widgetId(), "widgetId");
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
        this.onViewed = ImmutableRetailHeaderElement.createUnmodifiableList(false, ImmutableRetailHeaderElement.createSafeList(ImmutableRetailHeaderElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte buttonsBuildStage = STAGE_UNINITIALIZED;
    private List<ButtonElement> buttons;

    List<ButtonElement> buttons() {
      if (buttonsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buttonsBuildStage == STAGE_UNINITIALIZED) {
        buttonsBuildStage = STAGE_INITIALIZING;
        this.buttons = ImmutableRetailHeaderElement.createUnmodifiableList(false, ImmutableRetailHeaderElement.createSafeList(ImmutableRetailHeaderElement.super.buttons(), true, false));
        buttonsBuildStage = STAGE_INITIALIZED;
      }
      return this.buttons;
    }

    void buttons(List<ButtonElement> buttons) {
      this.buttons = buttons;
      buttonsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (buttonsBuildStage == STAGE_INITIALIZING) attributes.add("buttons");
      return "Cannot build RetailHeaderElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return member name at {@link WidgetElement#widgetId() widgetId}} JSON member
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
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * @return member name at {@link HeaderElement#primaryText() primaryText}} JSON member
   */
  @Override
  @JsonProperty("primaryText")
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return member name at {@link HeaderElement#secondaryText() secondaryText}} JSON member
   */
  @Override
  @JsonProperty("secondaryText")
  @Nullable
  public String secondaryText() {
    return secondaryText;
  }

  /**
   * @return member name at {@link HeaderElement#tertiaryText() tertiaryText}} JSON member
   */
  @Override
  @JsonProperty("tertiaryText")
  @Nullable
  public String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return member name at {@link HeaderElement#label() label}} JSON member
   */
  @Override
  @JsonProperty("label")
  @Nullable
  public String label() {
    return label;
  }

  /**
   * @return member name at {@link HeaderElement#image() image}} JSON member
   */
  @Override
  @JsonProperty("image")
  @Nullable
  public String image() {
    return image;
  }

  /**
   * @return member name at {@link HeaderElement#callToActionButton() callToActionButton}} JSON member
   */
  @Override
  @JsonProperty("callToActionButton")
  @Nullable
  public ButtonElement callToActionButton() {
    return callToActionButton;
  }

  /**
   * @return member name at {@link HeaderElement#buttons() buttons}} JSON member
   */
  @Override
  @JsonProperty("buttons")
  public List<ButtonElement> buttons() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.buttons()
        : this.buttons;
  }

  /**
   * @return member name at {@link RetailHeaderElement#carouselImages() carouselImages}} JSON member
   */
  @Override
  @JsonProperty("carouselImages")
  public List<String> carouselImages() {
    return carouselImages;
  }

  /**
   * @return member name at {@link RetailHeaderElement#placeholder() placeholder}} JSON member
   */
  @Override
  @JsonProperty("placeholder")
  @Nullable
  public ImageResources placeholder() {
    return placeholder;
  }

  /**
   * @return member name at {@link RetailHeaderElement#primaryBadge() primaryBadge}} JSON member
   */
  @Override
  @JsonProperty("primaryBadge")
  @Nullable
  public String primaryBadge() {
    return primaryBadge;
  }

  /**
   * @return member name at {@link RetailHeaderElement#primaryBadgeDescription() primaryBadgeDescription}} JSON member
   */
  @Override
  @JsonProperty("primaryBadgeDescription")
  @Nullable
  public String primaryBadgeDescription() {
    return primaryBadgeDescription;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WidgetElement#widgetId() widgetId}} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableRetailHeaderElement(
        newValue,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link WidgetElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRetailHeaderElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        newValue,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link WidgetElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRetailHeaderElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        newValue,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HeaderElement#primaryText() primaryText}} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        newValue,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HeaderElement#secondaryText() secondaryText}} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        value,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HeaderElement#tertiaryText() tertiaryText}} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tertiaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        value,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HeaderElement#label() label}} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        value,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HeaderElement#image() image}} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        value,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HeaderElement#callToActionButton() callToActionButton}} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callToActionButton (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withCallToActionButton(@Nullable ButtonElement value) {
    if (this.callToActionButton == value) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        value,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HeaderElement#buttons() buttons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRetailHeaderElement withButtons(ButtonElement... elements) {
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        newValue,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HeaderElement#buttons() buttons}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of buttons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRetailHeaderElement withButtons(Iterable<? extends ButtonElement> elements) {
    if (this.buttons == elements) return this;
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        newValue,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RetailHeaderElement#carouselImages() carouselImages}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRetailHeaderElement withCarouselImages(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        newValue,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RetailHeaderElement#carouselImages() carouselImages}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of carouselImages elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRetailHeaderElement withCarouselImages(Iterable<String> elements) {
    if (this.carouselImages == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        newValue,
        this.placeholder,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetailHeaderElement#placeholder() placeholder}} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for placeholder (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withPlaceholder(@Nullable ImageResources value) {
    if (this.placeholder == value) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        value,
        this.primaryBadge,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetailHeaderElement#primaryBadge() primaryBadge}} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryBadge (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withPrimaryBadge(@Nullable String value) {
    if (equals(this.primaryBadge, value)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        value,
        this.primaryBadgeDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetailHeaderElement#primaryBadgeDescription() primaryBadgeDescription}} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryBadgeDescription (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetailHeaderElement withPrimaryBadgeDescription(@Nullable String value) {
    if (equals(this.primaryBadgeDescription, value)) return this;
    return new ImmutableRetailHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.carouselImages,
        this.placeholder,
        this.primaryBadge,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRetailHeaderElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRetailHeaderElement
        && equalTo(0, (ImmutableRetailHeaderElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableRetailHeaderElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && primaryText.equals(another.primaryText)
        && equals(secondaryText, another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && equals(label, another.label)
        && equals(image, another.image)
        && equals(callToActionButton, another.callToActionButton)
        && buttons.equals(another.buttons)
        && carouselImages.equals(another.carouselImages)
        && equals(placeholder, another.placeholder)
        && equals(primaryBadge, another.primaryBadge)
        && equals(primaryBadgeDescription, another.primaryBadgeDescription);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code primaryText}, {@code secondaryText}, {@code tertiaryText}, {@code label}, {@code image}, {@code callToActionButton}, {@code buttons}, {@code carouselImages}, {@code placeholder}, {@code primaryBadge}, {@code primaryBadgeDescription}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(image);
    h += (h << 5) + hashCode(callToActionButton);
    h += (h << 5) + buttons.hashCode();
    h += (h << 5) + carouselImages.hashCode();
    h += (h << 5) + hashCode(placeholder);
    h += (h << 5) + hashCode(primaryBadge);
    h += (h << 5) + hashCode(primaryBadgeDescription);
    return h;
  }

  /**
   * Prints the immutable value {@code RetailHeaderElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("RetailHeaderElement{");
    builder.append("widgetId=").append(widgetId);
    builder.append(", ");
    builder.append("onViewed=").append(onViewed);
    builder.append(", ");
    builder.append("primaryText=").append(primaryText);
    builder.append(", ");
    builder.append("secondaryText=").append(secondaryText);
    builder.append(", ");
    builder.append("tertiaryText=").append(tertiaryText);
    builder.append(", ");
    builder.append("label=").append(label);
    builder.append(", ");
    builder.append("image=").append(image);
    builder.append(", ");
    builder.append("callToActionButton=").append(callToActionButton);
    builder.append(", ");
    builder.append("buttons=").append(buttons);
    builder.append(", ");
    builder.append("carouselImages=").append(carouselImages);
    builder.append(", ");
    builder.append("placeholder=").append(placeholder);
    builder.append(", ");
    builder.append("primaryBadge=").append(primaryBadge);
    builder.append(", ");
    builder.append("primaryBadgeDescription=").append(primaryBadgeDescription);
    return builder.append("}").toString();
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "RetailHeaderElement", generator = "Immutables")
  static final class Json
      extends RetailHeaderElement {
    @Nullable
    String widgetId;
    @Nullable
    List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable
    String primaryText;
    @Nullable
    String secondaryText;
    @Nullable
    String tertiaryText;
    @Nullable
    String label;
    @Nullable
    String image;
    @Nullable
    ButtonElement callToActionButton;
    @Nullable
    List<ButtonElement> buttons = Collections.emptyList();
    boolean buttonsIsSet;
    @Nullable
    List<String> carouselImages = Collections.emptyList();
    @Nullable
    ImageResources placeholder;
    @Nullable
    String primaryBadge;
    @Nullable
    String primaryBadgeDescription;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
    }
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }
    @JsonProperty("callToActionButton")
    public void setCallToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
    }
    @JsonProperty("buttons")
    public void setButtons(List<ButtonElement> buttons) {
      this.buttons = buttons;
      this.buttonsIsSet = true;
    }
    @JsonProperty("carouselImages")
    public void setCarouselImages(List<String> carouselImages) {
      this.carouselImages = carouselImages;
    }
    @JsonProperty("placeholder")
    public void setPlaceholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
    }
    @JsonProperty("primaryBadge")
    public void setPrimaryBadge(@Nullable String primaryBadge) {
      this.primaryBadge = primaryBadge;
    }
    @JsonProperty("primaryBadgeDescription")
    public void setPrimaryBadgeDescription(@Nullable String primaryBadgeDescription) {
      this.primaryBadgeDescription = primaryBadgeDescription;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement callToActionButton() { throw new UnsupportedOperationException(); }
    @Override
    public List<ButtonElement> buttons() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> carouselImages() { throw new UnsupportedOperationException(); }
    @Override
    public ImageResources placeholder() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryBadge() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryBadgeDescription() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableRetailHeaderElement fromJson(Json json) {
    Builder builder = ImmutableRetailHeaderElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.tertiaryText != null) {
      builder.tertiaryText(json.tertiaryText);
    }
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.callToActionButton != null) {
      builder.callToActionButton(json.callToActionButton);
    }
    if (json.buttonsIsSet) {
      builder.addAllButtons(json.buttons);
    }
    if (json.carouselImages != null) {
      builder.addAllCarouselImages(json.carouselImages);
    }
    if (json.placeholder != null) {
      builder.placeholder(json.placeholder);
    }
    if (json.primaryBadge != null) {
      builder.primaryBadge(json.primaryBadge);
    }
    if (json.primaryBadgeDescription != null) {
      builder.primaryBadgeDescription(json.primaryBadgeDescription);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link RetailHeaderElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RetailHeaderElement instance
   */
  public static ImmutableRetailHeaderElement copyOf(RetailHeaderElement instance) {
    if (instance instanceof ImmutableRetailHeaderElement) {
      return (ImmutableRetailHeaderElement) instance;
    }
    return ImmutableRetailHeaderElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRetailHeaderElement ImmutableRetailHeaderElement}.
   * <pre>
   * ImmutableRetailHeaderElement.builder()
   *    .widgetId(String) // {@link WidgetElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link WidgetElement#onViewed() onViewed} elements
   *    .primaryText(String) // required {@link HeaderElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link HeaderElement#secondaryText() secondaryText}
   *    .tertiaryText(String | null) // nullable {@link HeaderElement#tertiaryText() tertiaryText}
   *    .label(String | null) // nullable {@link HeaderElement#label() label}
   *    .image(String | null) // nullable {@link HeaderElement#image() image}
   *    .callToActionButton(Touch.WidgetsInterface.v1_0.ButtonElement | null) // nullable {@link HeaderElement#callToActionButton() callToActionButton}
   *    .addButtons|addAllButtons(Touch.WidgetsInterface.v1_0.ButtonElement) // {@link HeaderElement#buttons() buttons} elements
   *    .addCarouselImages|addAllCarouselImages(String) // {@link RetailHeaderElement#carouselImages() carouselImages} elements
   *    .placeholder(Touch.WidgetsInterface.v1_0.ImageResources | null) // nullable {@link RetailHeaderElement#placeholder() placeholder}
   *    .primaryBadge(String | null) // nullable {@link RetailHeaderElement#primaryBadge() primaryBadge}
   *    .primaryBadgeDescription(String | null) // nullable {@link RetailHeaderElement#primaryBadgeDescription() primaryBadgeDescription}
   *    .build();
   * </pre>
   * @return A new ImmutableRetailHeaderElement builder
   */
  public static ImmutableRetailHeaderElement.Builder builder() {
    return new ImmutableRetailHeaderElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?> && ((Collection<?>) iterable).size() == 0) {
      return Collections.emptyList();
    }
    ArrayList<T> list = new ArrayList<>();
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }

  /**
   * Builds instances of type {@link ImmutableRetailHeaderElement ImmutableRetailHeaderElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RetailHeaderElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_BUTTONS = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable String label;
    private @Nullable String image;
    private @Nullable ButtonElement callToActionButton;
    private List<ButtonElement> buttons = new ArrayList<ButtonElement>();
    private List<String> carouselImages = new ArrayList<String>();
    private @Nullable ImageResources placeholder;
    private @Nullable String primaryBadge;
    private @Nullable String primaryBadgeDescription;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.HeaderElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Repeated attributes and elements will be added.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(HeaderElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.RetailHeaderElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Repeated attributes and elements will be added.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(RetailHeaderElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Repeated attributes and elements will be added.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof HeaderElement) {
        HeaderElement instance = (HeaderElement) object;
        @Nullable String imageValue = instance.image();
        if (imageValue != null) {
          image(imageValue);
        }
        @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
        if (callToActionButtonValue != null) {
          callToActionButton(callToActionButtonValue);
        }
        addAllButtons(instance.buttons());
        widgetId(instance.widgetId());
        primaryText(instance.primaryText());
        addAllOnViewed(instance.onViewed());
        @Nullable String labelValue = instance.label();
        if (labelValue != null) {
          label(labelValue);
        }
        @Nullable String tertiaryTextValue = instance.tertiaryText();
        if (tertiaryTextValue != null) {
          tertiaryText(tertiaryTextValue);
        }
        @Nullable String secondaryTextValue = instance.secondaryText();
        if (secondaryTextValue != null) {
          secondaryText(secondaryTextValue);
        }
        bits |= 0x1ff;
      }
      if (object instanceof RetailHeaderElement) {
        RetailHeaderElement instance = (RetailHeaderElement) object;
        if ((bits & 0x1) == 0) {
          @Nullable String imageValue = instance.image();
          if (imageValue != null) {
            image(imageValue);
          }
          bits |= 0x1;
        }
        if ((bits & 0x2) == 0) {
          addAllButtons(instance.buttons());
          bits |= 0x2;
        }
        if ((bits & 0x4) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4;
        }
        if ((bits & 0x8) == 0) {
          primaryText(instance.primaryText());
          bits |= 0x8;
        }
        if ((bits & 0x10) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10;
        }
        if ((bits & 0x20) == 0) {
          @Nullable String labelValue = instance.label();
          if (labelValue != null) {
            label(labelValue);
          }
          bits |= 0x20;
        }
        addAllCarouselImages(instance.carouselImages());
        if ((bits & 0x40) == 0) {
          @Nullable String secondaryTextValue = instance.secondaryText();
          if (secondaryTextValue != null) {
            secondaryText(secondaryTextValue);
          }
          bits |= 0x40;
        }
        if ((bits & 0x80) == 0) {
          @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
          if (callToActionButtonValue != null) {
            callToActionButton(callToActionButtonValue);
          }
          bits |= 0x80;
        }
        @Nullable String primaryBadgeValue = instance.primaryBadge();
        if (primaryBadgeValue != null) {
          primaryBadge(primaryBadgeValue);
        }
        @Nullable String primaryBadgeDescriptionValue = instance.primaryBadgeDescription();
        if (primaryBadgeDescriptionValue != null) {
          primaryBadgeDescription(primaryBadgeDescriptionValue);
        }
        @Nullable ImageResources placeholderValue = instance.placeholder();
        if (placeholderValue != null) {
          placeholder(placeholderValue);
        }
        if ((bits & 0x100) == 0) {
          @Nullable String tertiaryTextValue = instance.tertiaryText();
          if (tertiaryTextValue != null) {
            tertiaryText(tertiaryTextValue);
          }
          bits |= 0x100;
        }
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x4) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4;
        }
        if ((bits & 0x10) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10;
        }
      }
    }

    /**
     * Initializes the value for the {@link WidgetElement#widgetId() widgetId}} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link WidgetElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link WidgetElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link WidgetElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link HeaderElement#primaryText() primaryText}} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link HeaderElement#secondaryText() secondaryText}} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link HeaderElement#tertiaryText() tertiaryText}} attribute.
     * @param tertiaryText The value for tertiaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link HeaderElement#label() label}} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link HeaderElement#image() image}} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    /**
     * Initializes the value for the {@link HeaderElement#callToActionButton() callToActionButton}} attribute.
     * @param callToActionButton The value for callToActionButton (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("callToActionButton")
    public final Builder callToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
      return this;
    }

    /**
     * Adds one element to {@link HeaderElement#buttons() buttons} list.
     * @param element A buttons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(ButtonElement element) {
      this.buttons.add(requireNonNull(element, "buttons element"));
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }

    /**
     * Adds elements to {@link HeaderElement#buttons() buttons} list.
     * @param elements An array of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(ButtonElement... elements) {
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HeaderElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buttons")
    public final Builder buttons(Iterable<? extends ButtonElement> elements) {
      this.buttons.clear();
      return addAllButtons(elements);
    }

    /**
     * Adds elements to {@link HeaderElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllButtons(Iterable<? extends ButtonElement> elements) {
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }

    /**
     * Adds one element to {@link RetailHeaderElement#carouselImages() carouselImages} list.
     * @param element A carouselImages element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addCarouselImages(String element) {
      this.carouselImages.add(requireNonNull(element, "carouselImages element"));
      return this;
    }

    /**
     * Adds elements to {@link RetailHeaderElement#carouselImages() carouselImages} list.
     * @param elements An array of carouselImages elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addCarouselImages(String... elements) {
      for (String element : elements) {
        this.carouselImages.add(requireNonNull(element, "carouselImages element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RetailHeaderElement#carouselImages() carouselImages} list.
     * @param elements An iterable of carouselImages elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("carouselImages")
    public final Builder carouselImages(Iterable<String> elements) {
      this.carouselImages.clear();
      return addAllCarouselImages(elements);
    }

    /**
     * Adds elements to {@link RetailHeaderElement#carouselImages() carouselImages} list.
     * @param elements An iterable of carouselImages elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllCarouselImages(Iterable<String> elements) {
      for (String element : elements) {
        this.carouselImages.add(requireNonNull(element, "carouselImages element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link RetailHeaderElement#placeholder() placeholder}} attribute.
     * @param placeholder The value for placeholder (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("placeholder")
    public final Builder placeholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
      return this;
    }

    /**
     * Initializes the value for the {@link RetailHeaderElement#primaryBadge() primaryBadge}} attribute.
     * @param primaryBadge The value for primaryBadge (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryBadge")
    public final Builder primaryBadge(@Nullable String primaryBadge) {
      this.primaryBadge = primaryBadge;
      return this;
    }

    /**
     * Initializes the value for the {@link RetailHeaderElement#primaryBadgeDescription() primaryBadgeDescription}} attribute.
     * @param primaryBadgeDescription The value for primaryBadgeDescription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryBadgeDescription")
    public final Builder primaryBadgeDescription(@Nullable String primaryBadgeDescription) {
      this.primaryBadgeDescription = primaryBadgeDescription;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRetailHeaderElement ImmutableRetailHeaderElement}.
     * @return An immutable instance of RetailHeaderElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRetailHeaderElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRetailHeaderElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean buttonsIsSet() {
      return (optBits & OPT_BIT_BUTTONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build RetailHeaderElement, some of required attributes are not set " + attributes;
    }
  }
}
