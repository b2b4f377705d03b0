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
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "InvertedRectangleVerticalItemElement", generator = "Immutables")
public final class ImmutableInvertedRectangleVerticalItemElement extends InvertedRectangleVerticalItemElement {
  private ImmutableInvertedRectangleVerticalItemElement(ImmutableInvertedRectangleVerticalItemElement.Builder builder) {
    this.primaryText = builder.primaryText;
    this.onItemSelected = createUnmodifiableList(true, builder.onItemSelected);
    this.onItemContextSelected = createUnmodifiableList(true, builder.onItemContextSelected);
    this.image = builder.image;
    this.imageDescription = builder.imageDescription;
    this.label = builder.label;
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
    this.topBadges = builder.topBadges == null ? null : createUnmodifiableList(true, builder.topBadges);
    this.bottomBadges = builder.bottomBadges == null ? null : createUnmodifiableList(true, builder.bottomBadges);
    this.icon = builder.icon;
    this.iconResources = builder.iconResources;
    this.placeholder = builder.placeholder;
    this.backgroundImage = builder.backgroundImage;
    this.rating = builder.rating;
    this.reviewCount = builder.reviewCount;
    this.buttons = builder.buttons == null ? null : createUnmodifiableList(true, builder.buttons);
    if (builder.shouldAddImagePaddingIsSet()) {
      initShim.shouldAddImagePadding(builder.shouldAddImagePadding);
    }
    if (builder.isDisabledIsSet()) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.shouldBlurBackgroundImageIsSet()) {
      initShim.shouldBlurBackgroundImage(builder.shouldBlurBackgroundImage);
    }
    if (builder.isTextOverlayedIsSet()) {
      initShim.isTextOverlayed(builder.isTextOverlayed);
    }
    this.shouldAddImagePadding = initShim.shouldAddImagePadding();
    this.isDisabled = initShim.isDisabled();
    this.shouldBlurBackgroundImage = initShim.shouldBlurBackgroundImage();
    this.isTextOverlayed = initShim.isTextOverlayed();
    this.initShim = null;
  }

  private ImmutableInvertedRectangleVerticalItemElement(
      String primaryText,
      List<Method> onItemSelected,
      List<Method> onItemContextSelected,
      String image,
      @Nullable String imageDescription,
      boolean shouldAddImagePadding,
      boolean isDisabled,
      boolean shouldBlurBackgroundImage,
      @Nullable String label,
      @Nullable String secondaryText,
      @Nullable String tertiaryText,
      @Nullable List<BadgeItemElement> topBadges,
      @Nullable List<BadgeItemElement> bottomBadges,
      @Nullable String icon,
      @Nullable ImageResources iconResources,
      @Nullable ImageResources placeholder,
      @Nullable String backgroundImage,
      @Nullable Double rating,
      @Nullable Integer reviewCount,
      @Nullable List<ButtonElement> buttons,
      boolean isTextOverlayed) {
    this.primaryText = primaryText;
    this.onItemSelected = onItemSelected;
    this.onItemContextSelected = onItemContextSelected;
    this.image = image;
    this.imageDescription = imageDescription;
    this.shouldAddImagePadding = shouldAddImagePadding;
    this.isDisabled = isDisabled;
    this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
    this.label = label;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.topBadges = topBadges;
    this.bottomBadges = bottomBadges;
    this.icon = icon;
    this.iconResources = iconResources;
    this.placeholder = placeholder;
    this.backgroundImage = backgroundImage;
    this.rating = rating;
    this.reviewCount = reviewCount;
    this.buttons = buttons;
    this.isTextOverlayed = isTextOverlayed;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "InvertedRectangleVerticalItemElement", generator = "Immutables")
  private final class InitShim {
    private byte shouldAddImagePaddingBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldAddImagePadding;

    boolean shouldAddImagePadding() {
      if (shouldAddImagePaddingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldAddImagePaddingBuildStage == STAGE_UNINITIALIZED) {
        shouldAddImagePaddingBuildStage = STAGE_INITIALIZING;
        this.shouldAddImagePadding = ImmutableInvertedRectangleVerticalItemElement.super.shouldAddImagePadding();
        shouldAddImagePaddingBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldAddImagePadding;
    }

    void shouldAddImagePadding(boolean shouldAddImagePadding) {
      this.shouldAddImagePadding = shouldAddImagePadding;
      shouldAddImagePaddingBuildStage = STAGE_INITIALIZED;
    }

    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private boolean isDisabled;

    boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = ImmutableInvertedRectangleVerticalItemElement.super.isDisabled();
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte shouldBlurBackgroundImageBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldBlurBackgroundImage;

    boolean shouldBlurBackgroundImage() {
      if (shouldBlurBackgroundImageBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldBlurBackgroundImageBuildStage == STAGE_UNINITIALIZED) {
        shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZING;
        this.shouldBlurBackgroundImage = ImmutableInvertedRectangleVerticalItemElement.super.shouldBlurBackgroundImage();
        shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldBlurBackgroundImage;
    }

    void shouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
    }

    private byte isTextOverlayedBuildStage = STAGE_UNINITIALIZED;
    private boolean isTextOverlayed;

    boolean isTextOverlayed() {
      if (isTextOverlayedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isTextOverlayedBuildStage == STAGE_UNINITIALIZED) {
        isTextOverlayedBuildStage = STAGE_INITIALIZING;
        this.isTextOverlayed = ImmutableInvertedRectangleVerticalItemElement.super.isTextOverlayed();
        isTextOverlayedBuildStage = STAGE_INITIALIZED;
      }
      return this.isTextOverlayed;
    }

    void isTextOverlayed(boolean isTextOverlayed) {
      this.isTextOverlayed = isTextOverlayed;
      isTextOverlayedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (shouldAddImagePaddingBuildStage == STAGE_INITIALIZING) attributes.add("shouldAddImagePadding");
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (shouldBlurBackgroundImageBuildStage == STAGE_INITIALIZING) attributes.add("shouldBlurBackgroundImage");
      if (isTextOverlayedBuildStage == STAGE_INITIALIZING) attributes.add("isTextOverlayed");
      return "Cannot build InvertedRectangleVerticalItemElement, attribute initializers form cycle " + attributes;
    }
  }

  private final String primaryText;
  private final List<Method> onItemSelected;
  private final List<Method> onItemContextSelected;
  private final String image;
  private final @Nullable String imageDescription;
  private final boolean shouldAddImagePadding;
  private final boolean isDisabled;
  private final boolean shouldBlurBackgroundImage;
  private final @Nullable String label;
  private final @Nullable String secondaryText;
  private final @Nullable String tertiaryText;
  private final @Nullable List<BadgeItemElement> topBadges;
  private final @Nullable List<BadgeItemElement> bottomBadges;
  private final @Nullable String icon;
  private final @Nullable ImageResources iconResources;
  private final @Nullable ImageResources placeholder;
  private final @Nullable String backgroundImage;
  private final @Nullable Double rating;
  private final @Nullable Integer reviewCount;
  private final @Nullable List<ButtonElement> buttons;
  private final boolean isTextOverlayed;

  /**
   * @return The value of the {@code primaryText} attribute
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * @return The value of the {@code onItemContextSelected} attribute
   */
  @JsonProperty("onItemContextSelected")
  @Override
  public List<Method> onItemContextSelected() {
    return onItemContextSelected;
  }

  /**
   * @return The value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public String image() {
    return image;
  }

  /**
   * @return The value of the {@code imageDescription} attribute
   */
  @JsonProperty("imageDescription")
  @Override
  public @Nullable String imageDescription() {
    return imageDescription;
  }

  /**
   * @return The value of the {@code shouldAddImagePadding} attribute
   */
  @JsonProperty("shouldAddImagePadding")
  @Override
  public boolean shouldAddImagePadding() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldAddImagePadding()
        : this.shouldAddImagePadding;
  }

  /**
   * @return The value of the {@code isDisabled} attribute
   */
  @JsonProperty("isDisabled")
  @Override
  public boolean isDisabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isDisabled()
        : this.isDisabled;
  }

  /**
   * @return The value of the {@code shouldBlurBackgroundImage} attribute
   */
  @JsonProperty("shouldBlurBackgroundImage")
  @Override
  public boolean shouldBlurBackgroundImage() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldBlurBackgroundImage()
        : this.shouldBlurBackgroundImage;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public @Nullable String label() {
    return label;
  }

  /**
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  /**
   * @return The value of the {@code tertiaryText} attribute
   */
  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return The value of the {@code topBadges} attribute
   */
  @JsonProperty("topBadges")
  @Override
  public @Nullable List<BadgeItemElement> topBadges() {
    return topBadges;
  }

  /**
   * @return The value of the {@code bottomBadges} attribute
   */
  @JsonProperty("bottomBadges")
  @Override
  public @Nullable List<BadgeItemElement> bottomBadges() {
    return bottomBadges;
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
   * @return The value of the {@code placeholder} attribute
   */
  @JsonProperty("placeholder")
  @Override
  public @Nullable ImageResources placeholder() {
    return placeholder;
  }

  /**
   * @return The value of the {@code backgroundImage} attribute
   */
  @JsonProperty("backgroundImage")
  @Override
  public @Nullable String backgroundImage() {
    return backgroundImage;
  }

  /**
   * @return The value of the {@code rating} attribute
   */
  @JsonProperty("rating")
  @Override
  public @Nullable Double rating() {
    return rating;
  }

  /**
   * @return The value of the {@code reviewCount} attribute
   */
  @JsonProperty("reviewCount")
  @Override
  public @Nullable Integer reviewCount() {
    return reviewCount;
  }

  /**
   * @return The value of the {@code buttons} attribute
   */
  @JsonProperty("buttons")
  @Override
  public @Nullable List<ButtonElement> buttons() {
    return buttons;
  }

  /**
   * @return The value of the {@code isTextOverlayed} attribute
   */
  @JsonProperty("isTextOverlayed")
  @Override
  public boolean isTextOverlayed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isTextOverlayed()
        : this.isTextOverlayed;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalItemElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText (can not be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        newValue,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        newValue,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        newValue,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#onItemContextSelected() onItemContextSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withOnItemContextSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        newValue,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#onItemContextSelected() onItemContextSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemContextSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withOnItemContextSelected(Iterable<? extends Method> elements) {
    if (this.onItemContextSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        newValue,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalItemElement#image() image} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can not be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withImage(String value) {
    String newValue = requireNonNull(value, "image");
    if (this.image.equals(newValue)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        newValue,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#imageDescription() imageDescription} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for imageDescription (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withImageDescription(@Nullable String value) {
    if (Objects.equals(this.imageDescription, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        value,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalItemElement#shouldAddImagePadding() shouldAddImagePadding} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldAddImagePadding
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withShouldAddImagePadding(boolean value) {
    if (this.shouldAddImagePadding == value) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        value,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalItemElement#isDisabled() isDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withIsDisabled(boolean value) {
    if (this.isDisabled == value) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        value,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldBlurBackgroundImage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withShouldBlurBackgroundImage(boolean value) {
    if (this.shouldBlurBackgroundImage == value) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        value,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#label() label} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withLabel(@Nullable String value) {
    if (Objects.equals(this.label, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        value,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#secondaryText() secondaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withSecondaryText(@Nullable String value) {
    if (Objects.equals(this.secondaryText, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        value,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#tertiaryText() tertiaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tertiaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withTertiaryText(@Nullable String value) {
    if (Objects.equals(this.tertiaryText, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        value,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#topBadges() topBadges}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withTopBadges(@Nullable BadgeItemElement... elements) {
    if (elements == null) {
      return new ImmutableInvertedRectangleVerticalItemElement(
          this.primaryText,
          this.onItemSelected,
          this.onItemContextSelected,
          this.image,
          this.imageDescription,
          this.shouldAddImagePadding,
          this.isDisabled,
          this.shouldBlurBackgroundImage,
          this.label,
          this.secondaryText,
          this.tertiaryText,
          null,
          this.bottomBadges,
          this.icon,
          this.iconResources,
          this.placeholder,
          this.backgroundImage,
          this.rating,
          this.reviewCount,
          this.buttons,
          this.isTextOverlayed);
    }
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        newValue,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#topBadges() topBadges}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of topBadges elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withTopBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
    if (this.topBadges == elements) return this;
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        newValue,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#bottomBadges() bottomBadges}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withBottomBadges(@Nullable BadgeItemElement... elements) {
    if (elements == null) {
      return new ImmutableInvertedRectangleVerticalItemElement(
          this.primaryText,
          this.onItemSelected,
          this.onItemContextSelected,
          this.image,
          this.imageDescription,
          this.shouldAddImagePadding,
          this.isDisabled,
          this.shouldBlurBackgroundImage,
          this.label,
          this.secondaryText,
          this.tertiaryText,
          this.topBadges,
          null,
          this.icon,
          this.iconResources,
          this.placeholder,
          this.backgroundImage,
          this.rating,
          this.reviewCount,
          this.buttons,
          this.isTextOverlayed);
    }
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        newValue,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#bottomBadges() bottomBadges}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of bottomBadges elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withBottomBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
    if (this.bottomBadges == elements) return this;
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        newValue,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#icon() icon} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withIcon(@Nullable String value) {
    if (Objects.equals(this.icon, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        value,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#iconResources() iconResources} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iconResources (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withIconResources(@Nullable ImageResources value) {
    if (this.iconResources == value) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        value,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#placeholder() placeholder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for placeholder (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withPlaceholder(@Nullable ImageResources value) {
    if (this.placeholder == value) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        value,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#backgroundImage() backgroundImage} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withBackgroundImage(@Nullable String value) {
    if (Objects.equals(this.backgroundImage, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        value,
        this.rating,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#rating() rating} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rating (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withRating(@Nullable Double value) {
    if (Objects.equals(this.rating, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        value,
        this.reviewCount,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link VerticalItemElement#reviewCount() reviewCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for reviewCount (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withReviewCount(@Nullable Integer value) {
    if (Objects.equals(this.reviewCount, value)) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        value,
        this.buttons,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#buttons() buttons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withButtons(@Nullable ButtonElement... elements) {
    if (elements == null) {
      return new ImmutableInvertedRectangleVerticalItemElement(
          this.primaryText,
          this.onItemSelected,
          this.onItemContextSelected,
          this.image,
          this.imageDescription,
          this.shouldAddImagePadding,
          this.isDisabled,
          this.shouldBlurBackgroundImage,
          this.label,
          this.secondaryText,
          this.tertiaryText,
          this.topBadges,
          this.bottomBadges,
          this.icon,
          this.iconResources,
          this.placeholder,
          this.backgroundImage,
          this.rating,
          this.reviewCount,
          null,
          this.isTextOverlayed);
    }
    List<ButtonElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        newValue,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object with elements that replace content of {@link VerticalItemElement#buttons() buttons}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of buttons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withButtons(@Nullable Iterable<? extends ButtonElement> elements) {
    if (this.buttons == elements) return this;
    List<ButtonElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        newValue,
        this.isTextOverlayed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalItemElement#isTextOverlayed() isTextOverlayed} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isTextOverlayed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInvertedRectangleVerticalItemElement withIsTextOverlayed(boolean value) {
    if (this.isTextOverlayed == value) return this;
    return new ImmutableInvertedRectangleVerticalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.imageDescription,
        this.shouldAddImagePadding,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.topBadges,
        this.bottomBadges,
        this.icon,
        this.iconResources,
        this.placeholder,
        this.backgroundImage,
        this.rating,
        this.reviewCount,
        this.buttons,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInvertedRectangleVerticalItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInvertedRectangleVerticalItemElement
        && equalTo(0, (ImmutableInvertedRectangleVerticalItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableInvertedRectangleVerticalItemElement another) {
    return primaryText.equals(another.primaryText)
        && onItemSelected.equals(another.onItemSelected)
        && onItemContextSelected.equals(another.onItemContextSelected)
        && image.equals(another.image)
        && Objects.equals(imageDescription, another.imageDescription)
        && shouldAddImagePadding == another.shouldAddImagePadding
        && isDisabled == another.isDisabled
        && shouldBlurBackgroundImage == another.shouldBlurBackgroundImage
        && Objects.equals(label, another.label)
        && Objects.equals(secondaryText, another.secondaryText)
        && Objects.equals(tertiaryText, another.tertiaryText)
        && Objects.equals(topBadges, another.topBadges)
        && Objects.equals(bottomBadges, another.bottomBadges)
        && Objects.equals(icon, another.icon)
        && Objects.equals(iconResources, another.iconResources)
        && Objects.equals(placeholder, another.placeholder)
        && Objects.equals(backgroundImage, another.backgroundImage)
        && Objects.equals(rating, another.rating)
        && Objects.equals(reviewCount, another.reviewCount)
        && Objects.equals(buttons, another.buttons)
        && isTextOverlayed == another.isTextOverlayed;
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code onItemSelected}, {@code onItemContextSelected}, {@code image}, {@code imageDescription}, {@code shouldAddImagePadding}, {@code isDisabled}, {@code shouldBlurBackgroundImage}, {@code label}, {@code secondaryText}, {@code tertiaryText}, {@code topBadges}, {@code bottomBadges}, {@code icon}, {@code iconResources}, {@code placeholder}, {@code backgroundImage}, {@code rating}, {@code reviewCount}, {@code buttons}, {@code isTextOverlayed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + primaryText.hashCode();
    hash += (hash << 5) + onItemSelected.hashCode();
    hash += (hash << 5) + onItemContextSelected.hashCode();
    hash += (hash << 5) + image.hashCode();
    hash += (hash << 5) + Objects.hashCode(imageDescription);
    hash += (hash << 5) + Boolean.hashCode(shouldAddImagePadding);
    hash += (hash << 5) + Boolean.hashCode(isDisabled);
    hash += (hash << 5) + Boolean.hashCode(shouldBlurBackgroundImage);
    hash += (hash << 5) + Objects.hashCode(label);
    hash += (hash << 5) + Objects.hashCode(secondaryText);
    hash += (hash << 5) + Objects.hashCode(tertiaryText);
    hash += (hash << 5) + Objects.hashCode(topBadges);
    hash += (hash << 5) + Objects.hashCode(bottomBadges);
    hash += (hash << 5) + Objects.hashCode(icon);
    hash += (hash << 5) + Objects.hashCode(iconResources);
    hash += (hash << 5) + Objects.hashCode(placeholder);
    hash += (hash << 5) + Objects.hashCode(backgroundImage);
    hash += (hash << 5) + Objects.hashCode(rating);
    hash += (hash << 5) + Objects.hashCode(reviewCount);
    hash += (hash << 5) + Objects.hashCode(buttons);
    hash += (hash << 5) + Boolean.hashCode(isTextOverlayed);
    return hash;
  }

  /**
   * Prints the immutable value {@code InvertedRectangleVerticalItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "InvertedRectangleVerticalItemElement{"
        + "primaryText=" + primaryText
        + ", onItemSelected=" + onItemSelected
        + ", onItemContextSelected=" + onItemContextSelected
        + ", image=" + image
        + ", imageDescription=" + imageDescription
        + ", shouldAddImagePadding=" + shouldAddImagePadding
        + ", isDisabled=" + isDisabled
        + ", shouldBlurBackgroundImage=" + shouldBlurBackgroundImage
        + ", label=" + label
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", topBadges=" + topBadges
        + ", bottomBadges=" + bottomBadges
        + ", icon=" + icon
        + ", iconResources=" + iconResources
        + ", placeholder=" + placeholder
        + ", backgroundImage=" + backgroundImage
        + ", rating=" + rating
        + ", reviewCount=" + reviewCount
        + ", buttons=" + buttons
        + ", isTextOverlayed=" + isTextOverlayed
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link InvertedRectangleVerticalItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InvertedRectangleVerticalItemElement instance
   */
  public static ImmutableInvertedRectangleVerticalItemElement copyOf(InvertedRectangleVerticalItemElement instance) {
    if (instance instanceof ImmutableInvertedRectangleVerticalItemElement) {
      return (ImmutableInvertedRectangleVerticalItemElement) instance;
    }
    return ImmutableInvertedRectangleVerticalItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableInvertedRectangleVerticalItemElement ImmutableInvertedRectangleVerticalItemElement}.
   * <pre>
   * ImmutableInvertedRectangleVerticalItemElement.builder()
   *    .primaryText(String) // required {@link VerticalItemElement#primaryText() primaryText}
   *    .addOnItemSelected|addAllOnItemSelected(Method) // {@link VerticalItemElement#onItemSelected() onItemSelected} elements
   *    .addOnItemContextSelected|addAllOnItemContextSelected(Method) // {@link VerticalItemElement#onItemContextSelected() onItemContextSelected} elements
   *    .image(String) // required {@link VerticalItemElement#image() image}
   *    .imageDescription(String | null) // nullable {@link VerticalItemElement#imageDescription() imageDescription}
   *    .shouldAddImagePadding(boolean) // optional {@link VerticalItemElement#shouldAddImagePadding() shouldAddImagePadding}
   *    .isDisabled(boolean) // optional {@link VerticalItemElement#isDisabled() isDisabled}
   *    .shouldBlurBackgroundImage(boolean) // optional {@link VerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage}
   *    .label(String | null) // nullable {@link VerticalItemElement#label() label}
   *    .secondaryText(String | null) // nullable {@link VerticalItemElement#secondaryText() secondaryText}
   *    .tertiaryText(String | null) // nullable {@link VerticalItemElement#tertiaryText() tertiaryText}
   *    .addTopBadges|addAllTopBadges(BadgeItemElement) // {@link VerticalItemElement#topBadges() topBadges} elements
   *    .addBottomBadges|addAllBottomBadges(BadgeItemElement) // {@link VerticalItemElement#bottomBadges() bottomBadges} elements
   *    .icon(String | null) // nullable {@link VerticalItemElement#icon() icon}
   *    .iconResources(ImageResources | null) // nullable {@link VerticalItemElement#iconResources() iconResources}
   *    .placeholder(ImageResources | null) // nullable {@link VerticalItemElement#placeholder() placeholder}
   *    .backgroundImage(String | null) // nullable {@link VerticalItemElement#backgroundImage() backgroundImage}
   *    .rating(Double | null) // nullable {@link VerticalItemElement#rating() rating}
   *    .reviewCount(Integer | null) // nullable {@link VerticalItemElement#reviewCount() reviewCount}
   *    .addButtons|addAllButtons(ButtonElement) // {@link VerticalItemElement#buttons() buttons} elements
   *    .isTextOverlayed(boolean) // optional {@link VerticalItemElement#isTextOverlayed() isTextOverlayed}
   *    .build();
   * </pre>
   * @return A new ImmutableInvertedRectangleVerticalItemElement builder
   */
  public static ImmutableInvertedRectangleVerticalItemElement.Builder builder() {
    return new ImmutableInvertedRectangleVerticalItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableInvertedRectangleVerticalItemElement ImmutableInvertedRectangleVerticalItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "InvertedRectangleVerticalItemElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_IMAGE = 0x2L;
    private static final long OPT_BIT_SHOULD_ADD_IMAGE_PADDING = 0x1L;
    private static final long OPT_BIT_IS_DISABLED = 0x2L;
    private static final long OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE = 0x4L;
    private static final long OPT_BIT_IS_TEXT_OVERLAYED = 0x8L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String primaryText;
    private List<Method> onItemSelected = new ArrayList<Method>();
    private List<Method> onItemContextSelected = new ArrayList<Method>();
    private @Nullable String image;
    private @Nullable String imageDescription;
    private boolean shouldAddImagePadding;
    private boolean isDisabled;
    private boolean shouldBlurBackgroundImage;
    private @Nullable String label;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private List<BadgeItemElement> topBadges = null;
    private List<BadgeItemElement> bottomBadges = null;
    private @Nullable String icon;
    private @Nullable ImageResources iconResources;
    private @Nullable ImageResources placeholder;
    private @Nullable String backgroundImage;
    private @Nullable Double rating;
    private @Nullable Integer reviewCount;
    private List<ButtonElement> buttons = null;
    private boolean isTextOverlayed;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VerticalItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  
    public final Builder from(VerticalItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code InvertedRectangleVerticalItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  
    public final Builder from(InvertedRectangleVerticalItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof VerticalItemElement) {
        VerticalItemElement instance = (VerticalItemElement) object;
        image(instance.image());
        {
          List<BadgeItemElement> topBadgesValue = instance.topBadges();
          if (topBadgesValue != null) {
            addAllTopBadges(topBadgesValue);
          }
        }
        addAllOnItemContextSelected(instance.onItemContextSelected());
        {
          List<ButtonElement> buttonsValue = instance.buttons();
          if (buttonsValue != null) {
            addAllButtons(buttonsValue);
          }
        }
        primaryText(instance.primaryText());
        {
          String backgroundImageValue = instance.backgroundImage();
          if (backgroundImageValue != null) {
            backgroundImage(backgroundImageValue);
          }
        }
        {
          String iconValue = instance.icon();
          if (iconValue != null) {
            icon(iconValue);
          }
        }
        {
          Double ratingValue = instance.rating();
          if (ratingValue != null) {
            rating(ratingValue);
          }
        }
        {
          String labelValue = instance.label();
          if (labelValue != null) {
            label(labelValue);
          }
        }
        {
          ImageResources iconResourcesValue = instance.iconResources();
          if (iconResourcesValue != null) {
            iconResources(iconResourcesValue);
          }
        }
        {
          String secondaryTextValue = instance.secondaryText();
          if (secondaryTextValue != null) {
            secondaryText(secondaryTextValue);
          }
        }
        addAllOnItemSelected(instance.onItemSelected());
        shouldBlurBackgroundImage(instance.shouldBlurBackgroundImage());
        {
          Integer reviewCountValue = instance.reviewCount();
          if (reviewCountValue != null) {
            reviewCount(reviewCountValue);
          }
        }
        shouldAddImagePadding(instance.shouldAddImagePadding());
        {
          String imageDescriptionValue = instance.imageDescription();
          if (imageDescriptionValue != null) {
            imageDescription(imageDescriptionValue);
          }
        }
        {
          List<BadgeItemElement> bottomBadgesValue = instance.bottomBadges();
          if (bottomBadgesValue != null) {
            addAllBottomBadges(bottomBadgesValue);
          }
        }
        isDisabled(instance.isDisabled());
        {
          ImageResources placeholderValue = instance.placeholder();
          if (placeholderValue != null) {
            placeholder(placeholderValue);
          }
        }
        {
          String tertiaryTextValue = instance.tertiaryText();
          if (tertiaryTextValue != null) {
            tertiaryText(tertiaryTextValue);
          }
        }
        bits |= 0x1L | 0x2L | 0x4L | 0x8L | 0x10L | 0x20L | 0x40L | 0x80L | 0x100L | 0x200L | 0x400L | 0x800L | 0x1000L | 0x2000L | 0x4000L | 0x8000L | 0x10000L | 0x20000L | 0x40000L | 0x80000L;
      }
      if (object instanceof InvertedRectangleVerticalItemElement) {
        InvertedRectangleVerticalItemElement instance = (InvertedRectangleVerticalItemElement) object;
        if ((bits & 0x1L) == 0) {
          image(instance.image());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          {
            List<BadgeItemElement> topBadgesValue = instance.topBadges();
            if (topBadgesValue != null) {
              addAllTopBadges(topBadgesValue);
            }
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          addAllOnItemContextSelected(instance.onItemContextSelected());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          {
            List<ButtonElement> buttonsValue = instance.buttons();
            if (buttonsValue != null) {
              addAllButtons(buttonsValue);
            }
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          primaryText(instance.primaryText());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          {
            String backgroundImageValue = instance.backgroundImage();
            if (backgroundImageValue != null) {
              backgroundImage(backgroundImageValue);
            }
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          {
            String iconValue = instance.icon();
            if (iconValue != null) {
              icon(iconValue);
            }
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          {
            Double ratingValue = instance.rating();
            if (ratingValue != null) {
              rating(ratingValue);
            }
          }
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          {
            String labelValue = instance.label();
            if (labelValue != null) {
              label(labelValue);
            }
          }
          bits |= 0x100L;
        }
        if ((bits & 0x200L) == 0) {
          {
            ImageResources iconResourcesValue = instance.iconResources();
            if (iconResourcesValue != null) {
              iconResources(iconResourcesValue);
            }
          }
          bits |= 0x200L;
        }
        isTextOverlayed(instance.isTextOverlayed());
        if ((bits & 0x400L) == 0) {
          {
            String secondaryTextValue = instance.secondaryText();
            if (secondaryTextValue != null) {
              secondaryText(secondaryTextValue);
            }
          }
          bits |= 0x400L;
        }
        if ((bits & 0x800L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x800L;
        }
        if ((bits & 0x1000L) == 0) {
          shouldBlurBackgroundImage(instance.shouldBlurBackgroundImage());
          bits |= 0x1000L;
        }
        if ((bits & 0x2000L) == 0) {
          {
            Integer reviewCountValue = instance.reviewCount();
            if (reviewCountValue != null) {
              reviewCount(reviewCountValue);
            }
          }
          bits |= 0x2000L;
        }
        if ((bits & 0x4000L) == 0) {
          shouldAddImagePadding(instance.shouldAddImagePadding());
          bits |= 0x4000L;
        }
        if ((bits & 0x8000L) == 0) {
          {
            String imageDescriptionValue = instance.imageDescription();
            if (imageDescriptionValue != null) {
              imageDescription(imageDescriptionValue);
            }
          }
          bits |= 0x8000L;
        }
        if ((bits & 0x10000L) == 0) {
          {
            List<BadgeItemElement> bottomBadgesValue = instance.bottomBadges();
            if (bottomBadgesValue != null) {
              addAllBottomBadges(bottomBadgesValue);
            }
          }
          bits |= 0x10000L;
        }
        if ((bits & 0x20000L) == 0) {
          isDisabled(instance.isDisabled());
          bits |= 0x20000L;
        }
        if ((bits & 0x40000L) == 0) {
          {
            ImageResources placeholderValue = instance.placeholder();
            if (placeholderValue != null) {
              placeholder(placeholderValue);
            }
          }
          bits |= 0x40000L;
        }
        if ((bits & 0x80000L) == 0) {
          {
            String tertiaryTextValue = instance.tertiaryText();
            if (tertiaryTextValue != null) {
              tertiaryText(tertiaryTextValue);
            }
          }
        }
      }
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#primaryText() primaryText} attribute.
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
     * Adds one element to {@link VerticalItemElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link VerticalItemElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VerticalItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link VerticalItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link VerticalItemElement#onItemContextSelected() onItemContextSelected} list.
     * @param element A onItemContextSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemContextSelected(Method element) {
      this.onItemContextSelected.add(requireNonNull(element, "onItemContextSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link VerticalItemElement#onItemContextSelected() onItemContextSelected} list.
     * @param elements An array of onItemContextSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemContextSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemContextSelected.add(requireNonNull(element, "onItemContextSelected element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VerticalItemElement#onItemContextSelected() onItemContextSelected} list.
     * @param elements An iterable of onItemContextSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemContextSelected")
    public final Builder onItemContextSelected(Iterable<? extends Method> elements) {
      this.onItemContextSelected.clear();
      return addAllOnItemContextSelected(elements);
    }

    /**
     * Adds elements to {@link VerticalItemElement#onItemContextSelected() onItemContextSelected} list.
     * @param elements An iterable of onItemContextSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemContextSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemContextSelected.add(requireNonNull(element, "onItemContextSelected element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#image() image} attribute.
     * @param image The value for image 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(String image) {
      this.image = requireNonNull(image, "image");
      initBits &= ~INIT_BIT_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#imageDescription() imageDescription} attribute.
     * @param imageDescription The value for imageDescription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("imageDescription")
    public final Builder imageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#shouldAddImagePadding() shouldAddImagePadding} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link VerticalItemElement#shouldAddImagePadding() shouldAddImagePadding}.</em>
     * @param shouldAddImagePadding The value for shouldAddImagePadding 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldAddImagePadding")
    public final Builder shouldAddImagePadding(boolean shouldAddImagePadding) {
      this.shouldAddImagePadding = shouldAddImagePadding;
      optBits |= OPT_BIT_SHOULD_ADD_IMAGE_PADDING;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#isDisabled() isDisabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link VerticalItemElement#isDisabled() isDisabled}.</em>
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(boolean isDisabled) {
      this.isDisabled = isDisabled;
      optBits |= OPT_BIT_IS_DISABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link VerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage}.</em>
     * @param shouldBlurBackgroundImage The value for shouldBlurBackgroundImage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldBlurBackgroundImage")
    public final Builder shouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      optBits |= OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#label() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#tertiaryText() tertiaryText} attribute.
     * @param tertiaryText The value for tertiaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }

    /**
     * Adds one element to {@link VerticalItemElement#topBadges() topBadges} list.
     * @param element A topBadges element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTopBadges(BadgeItemElement element) {
      if (this.topBadges == null) {
        this.topBadges = new ArrayList<BadgeItemElement>();
      }
      this.topBadges.add(requireNonNull(element, "topBadges element"));
      return this;
    }

    /**
     * Adds elements to {@link VerticalItemElement#topBadges() topBadges} list.
     * @param elements An array of topBadges elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTopBadges(BadgeItemElement... elements) {
      if (this.topBadges == null) {
        this.topBadges = new ArrayList<BadgeItemElement>();
      }
      for (BadgeItemElement element : elements) {
        this.topBadges.add(requireNonNull(element, "topBadges element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VerticalItemElement#topBadges() topBadges} list.
     * @param elements An iterable of topBadges elements (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("topBadges")
    public final Builder topBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
      if (elements == null) {
        this.topBadges = null;
        return this;
      }
      this.topBadges = new ArrayList<BadgeItemElement>();
      return addAllTopBadges(elements);
    }

    /**
     * Adds elements to {@link VerticalItemElement#topBadges() topBadges} list.
     * @param elements An iterable of topBadges elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTopBadges(Iterable<? extends BadgeItemElement> elements) {
      requireNonNull(elements, "topBadges element");
      if (this.topBadges == null) {
        this.topBadges = new ArrayList<BadgeItemElement>();
      }
      for (BadgeItemElement element : elements) {
        this.topBadges.add(requireNonNull(element, "topBadges element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link VerticalItemElement#bottomBadges() bottomBadges} list.
     * @param element A bottomBadges element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addBottomBadges(BadgeItemElement element) {
      if (this.bottomBadges == null) {
        this.bottomBadges = new ArrayList<BadgeItemElement>();
      }
      this.bottomBadges.add(requireNonNull(element, "bottomBadges element"));
      return this;
    }

    /**
     * Adds elements to {@link VerticalItemElement#bottomBadges() bottomBadges} list.
     * @param elements An array of bottomBadges elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addBottomBadges(BadgeItemElement... elements) {
      if (this.bottomBadges == null) {
        this.bottomBadges = new ArrayList<BadgeItemElement>();
      }
      for (BadgeItemElement element : elements) {
        this.bottomBadges.add(requireNonNull(element, "bottomBadges element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VerticalItemElement#bottomBadges() bottomBadges} list.
     * @param elements An iterable of bottomBadges elements (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bottomBadges")
    public final Builder bottomBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
      if (elements == null) {
        this.bottomBadges = null;
        return this;
      }
      this.bottomBadges = new ArrayList<BadgeItemElement>();
      return addAllBottomBadges(elements);
    }

    /**
     * Adds elements to {@link VerticalItemElement#bottomBadges() bottomBadges} list.
     * @param elements An iterable of bottomBadges elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllBottomBadges(Iterable<? extends BadgeItemElement> elements) {
      requireNonNull(elements, "bottomBadges element");
      if (this.bottomBadges == null) {
        this.bottomBadges = new ArrayList<BadgeItemElement>();
      }
      for (BadgeItemElement element : elements) {
        this.bottomBadges.add(requireNonNull(element, "bottomBadges element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#icon() icon} attribute.
     * @param icon The value for icon (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#iconResources() iconResources} attribute.
     * @param iconResources The value for iconResources (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("iconResources")
    public final Builder iconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#placeholder() placeholder} attribute.
     * @param placeholder The value for placeholder (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("placeholder")
    public final Builder placeholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#rating() rating} attribute.
     * @param rating The value for rating (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rating")
    public final Builder rating(@Nullable Double rating) {
      this.rating = rating;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#reviewCount() reviewCount} attribute.
     * @param reviewCount The value for reviewCount (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("reviewCount")
    public final Builder reviewCount(@Nullable Integer reviewCount) {
      this.reviewCount = reviewCount;
      return this;
    }

    /**
     * Adds one element to {@link VerticalItemElement#buttons() buttons} list.
     * @param element A buttons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(ButtonElement element) {
      if (this.buttons == null) {
        this.buttons = new ArrayList<ButtonElement>();
      }
      this.buttons.add(requireNonNull(element, "buttons element"));
      return this;
    }

    /**
     * Adds elements to {@link VerticalItemElement#buttons() buttons} list.
     * @param elements An array of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(ButtonElement... elements) {
      if (this.buttons == null) {
        this.buttons = new ArrayList<ButtonElement>();
      }
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VerticalItemElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buttons")
    public final Builder buttons(@Nullable Iterable<? extends ButtonElement> elements) {
      if (elements == null) {
        this.buttons = null;
        return this;
      }
      this.buttons = new ArrayList<ButtonElement>();
      return addAllButtons(elements);
    }

    /**
     * Adds elements to {@link VerticalItemElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllButtons(Iterable<? extends ButtonElement> elements) {
      requireNonNull(elements, "buttons element");
      if (this.buttons == null) {
        this.buttons = new ArrayList<ButtonElement>();
      }
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalItemElement#isTextOverlayed() isTextOverlayed} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link VerticalItemElement#isTextOverlayed() isTextOverlayed}.</em>
     * @param isTextOverlayed The value for isTextOverlayed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isTextOverlayed")
    public final Builder isTextOverlayed(boolean isTextOverlayed) {
      this.isTextOverlayed = isTextOverlayed;
      optBits |= OPT_BIT_IS_TEXT_OVERLAYED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableInvertedRectangleVerticalItemElement ImmutableInvertedRectangleVerticalItemElement}.
     * @return An immutable instance of InvertedRectangleVerticalItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableInvertedRectangleVerticalItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableInvertedRectangleVerticalItemElement(this);
    }

    private boolean shouldAddImagePaddingIsSet() {
      return (optBits & OPT_BIT_SHOULD_ADD_IMAGE_PADDING) != 0;
    }

    private boolean isDisabledIsSet() {
      return (optBits & OPT_BIT_IS_DISABLED) != 0;
    }

    private boolean shouldBlurBackgroundImageIsSet() {
      return (optBits & OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE) != 0;
    }

    private boolean isTextOverlayedIsSet() {
      return (optBits & OPT_BIT_IS_TEXT_OVERLAYED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_IMAGE) != 0) attributes.add("image");
      return "Cannot build InvertedRectangleVerticalItemElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json_ class for deserialization
   */
  @Deprecated
  @Generated(from = "InvertedRectangleVerticalItemElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends InvertedRectangleVerticalItemElement {
    @Nullable String primaryText;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable List<Method> onItemContextSelected = Collections.emptyList();
    @Nullable String image;
    @Nullable String imageDescription;
    boolean shouldAddImagePadding;
    boolean shouldAddImagePaddingIsSet;
    boolean isDisabled;
    boolean isDisabledIsSet;
    boolean shouldBlurBackgroundImage;
    boolean shouldBlurBackgroundImageIsSet;
    @Nullable String label;
    @Nullable String secondaryText;
    @Nullable String tertiaryText;
    @Nullable List<BadgeItemElement> topBadges = null;
    @Nullable List<BadgeItemElement> bottomBadges = null;
    @Nullable String icon;
    @Nullable ImageResources iconResources;
    @Nullable ImageResources placeholder;
    @Nullable String backgroundImage;
    @Nullable Double rating;
    @Nullable Integer reviewCount;
    @Nullable List<ButtonElement> buttons = null;
    boolean isTextOverlayed;
    boolean isTextOverlayedIsSet;
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
    }
    @JsonProperty("onItemContextSelected")
    public void setOnItemContextSelected(List<Method> onItemContextSelected) {
      this.onItemContextSelected = onItemContextSelected;
    }
    @JsonProperty("image")
    public void setImage(String image) {
      this.image = image;
    }
    @JsonProperty("imageDescription")
    public void setImageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
    }
    @JsonProperty("shouldAddImagePadding")
    public void setShouldAddImagePadding(boolean shouldAddImagePadding) {
      this.shouldAddImagePadding = shouldAddImagePadding;
      this.shouldAddImagePaddingIsSet = true;
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(boolean isDisabled) {
      this.isDisabled = isDisabled;
      this.isDisabledIsSet = true;
    }
    @JsonProperty("shouldBlurBackgroundImage")
    public void setShouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      this.shouldBlurBackgroundImageIsSet = true;
    }
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
    }
    @JsonProperty("topBadges")
    public void setTopBadges(@Nullable List<BadgeItemElement> topBadges) {
      this.topBadges = topBadges;
    }
    @JsonProperty("bottomBadges")
    public void setBottomBadges(@Nullable List<BadgeItemElement> bottomBadges) {
      this.bottomBadges = bottomBadges;
    }
    @JsonProperty("icon")
    public void setIcon(@Nullable String icon) {
      this.icon = icon;
    }
    @JsonProperty("iconResources")
    public void setIconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
    }
    @JsonProperty("placeholder")
    public void setPlaceholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("rating")
    public void setRating(@Nullable Double rating) {
      this.rating = rating;
    }
    @JsonProperty("reviewCount")
    public void setReviewCount(@Nullable Integer reviewCount) {
      this.reviewCount = reviewCount;
    }
    @JsonProperty("buttons")
    public void setButtons(@Nullable List<ButtonElement> buttons) {
      this.buttons = buttons;
    }
    @JsonProperty("isTextOverlayed")
    public void setIsTextOverlayed(boolean isTextOverlayed) {
      this.isTextOverlayed = isTextOverlayed;
      this.isTextOverlayedIsSet = true;
    }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemContextSelected() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public String imageDescription() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldAddImagePadding() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldBlurBackgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @Override
    public List<BadgeItemElement> topBadges() { throw new UnsupportedOperationException(); }
    @Override
    public List<BadgeItemElement> bottomBadges() { throw new UnsupportedOperationException(); }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
    @Override
    public ImageResources iconResources() { throw new UnsupportedOperationException(); }
    @Override
    public ImageResources placeholder() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public Double rating() { throw new UnsupportedOperationException(); }
    @Override
    public Integer reviewCount() { throw new UnsupportedOperationException(); }
    @Override
    public List<ButtonElement> buttons() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isTextOverlayed() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableInvertedRectangleVerticalItemElement fromJson(Json json) {
    ImmutableInvertedRectangleVerticalItemElement.Builder builder = ImmutableInvertedRectangleVerticalItemElement.builder();
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.onItemSelected != null) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    if (json.onItemContextSelected != null) {
      builder.addAllOnItemContextSelected(json.onItemContextSelected);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.imageDescription != null) {
      builder.imageDescription(json.imageDescription);
    }
    if (json.shouldAddImagePaddingIsSet) {
      builder.shouldAddImagePadding(json.shouldAddImagePadding);
    }
    if (json.isDisabledIsSet) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.shouldBlurBackgroundImageIsSet) {
      builder.shouldBlurBackgroundImage(json.shouldBlurBackgroundImage);
    }
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.tertiaryText != null) {
      builder.tertiaryText(json.tertiaryText);
    }
    if (json.topBadges != null) {
      builder.addAllTopBadges(json.topBadges);
    }
    if (json.bottomBadges != null) {
      builder.addAllBottomBadges(json.bottomBadges);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    if (json.iconResources != null) {
      builder.iconResources(json.iconResources);
    }
    if (json.placeholder != null) {
      builder.placeholder(json.placeholder);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.rating != null) {
      builder.rating(json.rating);
    }
    if (json.reviewCount != null) {
      builder.reviewCount(json.reviewCount);
    }
    if (json.buttons != null) {
      builder.addAllButtons(json.buttons);
    }
    if (json.isTextOverlayedIsSet) {
      builder.isTextOverlayed(json.isTextOverlayed);
    }
    return builder.build();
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

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
  }
}
