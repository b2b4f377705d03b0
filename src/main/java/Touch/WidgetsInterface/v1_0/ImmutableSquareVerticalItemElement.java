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
 * A model class for square vertical item element.
 */
@Generated(from = "SquareVerticalItemElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableSquareVerticalItemElement extends SquareVerticalItemElement {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private final String primaryText;
  private final List<Method> onItemSelected;
  private final List<Method> onItemContextSelected;
  private final String image;
  private final @Nullable String imageDescription;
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
  private final boolean shouldAddImagePadding;
  private final boolean isDisabled;
  private final boolean shouldBlurBackgroundImage;

  private ImmutableSquareVerticalItemElement(ImmutableSquareVerticalItemElement.Builder builder) {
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
    this.shouldAddImagePadding = initShim.shouldAddImagePadding();
    this.isDisabled = initShim.isDisabled();
    this.shouldBlurBackgroundImage = initShim.shouldBlurBackgroundImage();
    this.initShim = null;
  }

  private ImmutableSquareVerticalItemElement(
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
      @Nullable List<ButtonElement> buttons) {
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
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "SquareVerticalItemElement", generator = "Immutables")
  private final class InitShim {
    private byte shouldAddImagePaddingBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldAddImagePadding;

    boolean shouldAddImagePadding() {
      if (shouldAddImagePaddingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldAddImagePaddingBuildStage == STAGE_UNINITIALIZED) {
        shouldAddImagePaddingBuildStage = STAGE_INITIALIZING;
        this.shouldAddImagePadding = ImmutableSquareVerticalItemElement.super.shouldAddImagePadding();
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
        this.isDisabled = ImmutableSquareVerticalItemElement.super.isDisabled();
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
        this.shouldBlurBackgroundImage = ImmutableSquareVerticalItemElement.super.shouldBlurBackgroundImage();
        shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldBlurBackgroundImage;
    }

    void shouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (shouldAddImagePaddingBuildStage == STAGE_INITIALIZING) attributes.add("shouldAddImagePadding");
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (shouldBlurBackgroundImageBuildStage == STAGE_INITIALIZING) attributes.add("shouldBlurBackgroundImage");
      return "Cannot build SquareVerticalItemElement, attribute initializers form cycle " + attributes;
    }
  }

  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  @JsonProperty("onItemContextSelected")
  @Override
  public List<Method> onItemContextSelected() {
    return onItemContextSelected;
  }

  @JsonProperty("image")
  @Override
  public String image() {
    return image;
  }

  @JsonProperty("imageDescription")
  @Override
  public @Nullable String imageDescription() {
    return imageDescription;
  }

  @JsonProperty("shouldAddImagePadding")
  @Override
  public boolean shouldAddImagePadding() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldAddImagePadding()
        : this.shouldAddImagePadding;
  }

  @JsonProperty("isDisabled")
  @Override
  public boolean isDisabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isDisabled()
        : this.isDisabled;
  }

  @JsonProperty("shouldBlurBackgroundImage")
  @Override
  public boolean shouldBlurBackgroundImage() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldBlurBackgroundImage()
        : this.shouldBlurBackgroundImage;
  }

  @JsonProperty("label")
  @Override
  public @Nullable String label() {
    return label;
  }

  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  @JsonProperty("topBadges")
  @Override
  public @Nullable List<BadgeItemElement> topBadges() {
    return topBadges;
  }

  @JsonProperty("bottomBadges")
  @Override
  public @Nullable List<BadgeItemElement> bottomBadges() {
    return bottomBadges;
  }

  @JsonProperty("icon")
  @Override
  public @Nullable String icon() {
    return icon;
  }

  @JsonProperty("iconResources")
  @Override
  public @Nullable ImageResources iconResources() {
    return iconResources;
  }

  @JsonProperty("placeholder")
  @Override
  public @Nullable ImageResources placeholder() {
    return placeholder;
  }

  @JsonProperty("backgroundImage")
  @Override
  public @Nullable String backgroundImage() {
    return backgroundImage;
  }

  @JsonProperty("rating")
  @Override
  public @Nullable Double rating() {
    return rating;
  }

  @JsonProperty("reviewCount")
  @Override
  public @Nullable Integer reviewCount() {
    return reviewCount;
  }

  @JsonProperty("buttons")
  @Override
  public @Nullable List<ButtonElement> buttons() {
    return buttons;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareVerticalItemElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withOnItemContextSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemContextSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withOnItemContextSelected(Iterable<? extends Method> elements) {
    if (this.onItemContextSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareVerticalItemElement#image() image} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withImage(String value) {
    String newValue = requireNonNull(value, "image");
    if (this.image.equals(newValue)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#imageDescription() imageDescription} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for imageDescription, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withImageDescription(@Nullable String value) {
    if (equals(this.imageDescription, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareVerticalItemElement#shouldAddImagePadding() shouldAddImagePadding} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldAddImagePadding
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withShouldAddImagePadding(boolean value) {
    if (this.shouldAddImagePadding == value) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareVerticalItemElement#isDisabled() isDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withIsDisabled(boolean value) {
    if (this.isDisabled == value) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareVerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldBlurBackgroundImage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withShouldBlurBackgroundImage(boolean value) {
    if (this.shouldBlurBackgroundImage == value) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#label() label} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for label, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#secondaryText() secondaryText} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for secondaryText, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#tertiaryText() tertiaryText} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for tertiaryText, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#topBadges() topBadges}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withTopBadges(@Nullable BadgeItemElement... elements) {
    if (elements == null) return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
    List<BadgeItemElement> newValue = Arrays.asList(elements) == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#topBadges() topBadges}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of topBadges elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withTopBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
    if (this.topBadges == elements) return this;
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#bottomBadges() bottomBadges}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withBottomBadges(@Nullable BadgeItemElement... elements) {
    if (elements == null) return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
    List<BadgeItemElement> newValue = Arrays.asList(elements) == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#bottomBadges() bottomBadges}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of bottomBadges elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withBottomBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
    if (this.bottomBadges == elements) return this;
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#icon() icon} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for icon, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withIcon(@Nullable String value) {
    if (equals(this.icon, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#iconResources() iconResources} attribute with the specified value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for iconResources, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withIconResources(@Nullable ImageResources value) {
    if (this.iconResources == value) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#placeholder() placeholder} attribute with the specified value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for placeholder, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withPlaceholder(@Nullable ImageResources value) {
    if (this.placeholder == value) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#backgroundImage() backgroundImage} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backgroundImage, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#rating() rating} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for rating, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withRating(@Nullable Double value) {
    if (equals(this.rating, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object by replacing the {@link SquareVerticalItemElement#reviewCount() reviewCount} attribute with the specified value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for reviewCount, can be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withReviewCount(@Nullable Integer value) {
    if (equals(this.reviewCount, value)) return this;
    return new ImmutableSquareVerticalItemElement(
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
        this.buttons);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#buttons() buttons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withButtons(@Nullable ButtonElement... elements) {
    if (elements == null) return new ImmutableSquareVerticalItemElement(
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
        null);
    List<ButtonElement> newValue = Arrays.asList(elements) == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareVerticalItemElement(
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
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareVerticalItemElement#buttons() buttons}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of buttons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareVerticalItemElement withButtons(@Nullable Iterable<? extends ButtonElement> elements) {
    if (this.buttons == elements) return this;
    List<ButtonElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareVerticalItemElement(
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
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSquareVerticalItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSquareVerticalItemElement
        && equalTo(0, (ImmutableSquareVerticalItemElement) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableSquareVerticalItemElement another) {
    return primaryText.equals(another.primaryText)
        && onItemSelected.equals(another.onItemSelected)
        && onItemContextSelected.equals(another.onItemContextSelected)
        && image.equals(another.image)
        && equals(imageDescription, another.imageDescription)
        && shouldAddImagePadding == another.shouldAddImagePadding
        && isDisabled == another.isDisabled
        && shouldBlurBackgroundImage == another.shouldBlurBackgroundImage
        && equals(label, another.label)
        && equals(secondaryText, another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && equals(topBadges, another.topBadges)
        && equals(bottomBadges, another.bottomBadges)
        && equals(icon, another.icon)
        && equals(iconResources, another.iconResources)
        && equals(placeholder, another.placeholder)
        && equals(backgroundImage, another.backgroundImage)
        && equals(rating, another.rating)
        && equals(reviewCount, another.reviewCount)
        && equals(buttons, another.buttons);
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code onItemSelected}, {@code onItemContextSelected}, {@code image}, {@code imageDescription}, {@code shouldAddImagePadding}, {@code isDisabled}, {@code shouldBlurBackgroundImage}, {@code label}, {@code secondaryText}, {@code tertiaryText}, {@code topBadges}, {@code bottomBadges}, {@code icon}, {@code iconResources}, {@code placeholder}, {@code backgroundImage}, {@code rating}, {@code reviewCount}, {@code buttons}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + onItemContextSelected.hashCode();
    h += (h << 5) + image.hashCode();
    h += (h << 5) + hashCode(imageDescription);
    h += (h << 5) + Boolean.hashCode(shouldAddImagePadding);
    h += (h << 5) + Boolean.hashCode(isDisabled);
    h += (h << 5) + Boolean.hashCode(shouldBlurBackgroundImage);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + hashCode(topBadges);
    h += (h << 5) + hashCode(bottomBadges);
    h += (h << 5) + hashCode(icon);
    h += (h << 5) + hashCode(iconResources);
    h += (h << 5) + hashCode(placeholder);
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + hashCode(rating);
    h += (h << 5) + hashCode(reviewCount);
    h += (h << 5) + hashCode(buttons);
    return h;
  }

  /**
   * Prints the immutable value {@code SquareVerticalItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("SquareVerticalItemElement");
    builder.append("{");
    builder.append("primaryText=").append(primaryText);
    builder.append(", ");
    builder.append("onItemSelected=").append(onItemSelected);
    builder.append(", ");
    builder.append("onItemContextSelected=").append(onItemContextSelected);
    builder.append(", ");
    builder.append("image=").append(image);
    builder.append(", ");
    builder.append("imageDescription=").append(imageDescription);
    builder.append(", ");
    builder.append("shouldAddImagePadding=").append(shouldAddImagePadding);
    builder.append(", ");
    builder.append("isDisabled=").append(isDisabled);
    builder.append(", ");
    builder.append("shouldBlurBackgroundImage=").append(shouldBlurBackgroundImage);
    builder.append(", ");
    builder.append("label=").append(label);
    builder.append(", ");
    builder.append("secondaryText=").append(secondaryText);
    builder.append(", ");
    builder.append("tertiaryText=").append(tertiaryText);
    builder.append(", ");
    builder.append("topBadges=").append(topBadges);
    builder.append(", ");
    builder.append("bottomBadges=").append(bottomBadges);
    builder.append(", ");
    builder.append("icon=").append(icon);
    builder.append(", ");
    builder.append("iconResources=").append(iconResources);
    builder.append(", ");
    builder.append("placeholder=").append(placeholder);
    builder.append(", ");
    builder.append("backgroundImage=").append(backgroundImage);
    builder.append(", ");
    builder.append("rating=").append(rating);
    builder.append(", ");
    builder.append("reviewCount=").append(reviewCount);
    builder.append(", ");
    builder.append("buttons=").append(buttons);
    builder.append("}");
    return builder.toString();
  }

  @Generated(from = "SquareVerticalItemElement", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends SquareVerticalItemElement {
    String primaryText;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Nullable List<Method> onItemContextSelected = Collections.emptyList();
    String image;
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
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
    }
    @Override
    public List<Method> onItemContextSelected() { throw new UnsupportedOperationException(); }
    @JsonProperty("onItemContextSelected")
    public void setOnItemContextSelected(List<Method> onItemContextSelected) {
      this.onItemContextSelected = onItemContextSelected;
    }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @JsonProperty("image")
    public void setImage(String image) {
      this.image = image;
    }
    @Override
    public String imageDescription() { throw new UnsupportedOperationException(); }
    @JsonProperty("imageDescription")
    public void setImageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
    }
    @Override
    public boolean shouldAddImagePadding() { throw new UnsupportedOperationException(); }
    @JsonProperty("shouldAddImagePadding")
    public void setShouldAddImagePadding(boolean shouldAddImagePadding) {
      this.shouldAddImagePadding = shouldAddImagePadding;
      this.shouldAddImagePaddingIsSet = true;
    }
    @Override
    public boolean isDisabled() { throw new UnsupportedOperationException(); }
    @JsonProperty("isDisabled")
    public void setIsDisabled(boolean isDisabled) {
      this.isDisabled = isDisabled;
      this.isDisabledIsSet = true;
    }
    @Override
    public boolean shouldBlurBackgroundImage() { throw new UnsupportedOperationException(); }
    @JsonProperty("shouldBlurBackgroundImage")
    public void setShouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      this.shouldBlurBackgroundImageIsSet = true;
    }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
    }
    @Override
    public List<BadgeItemElement> topBadges() { throw new UnsupportedOperationException(); }
    @JsonProperty("topBadges")
    public void setTopBadges(@Nullable List<BadgeItemElement> topBadges) {
      this.topBadges = topBadges;
    }
    @Override
    public List<BadgeItemElement> bottomBadges() { throw new UnsupportedOperationException(); }
    @JsonProperty("bottomBadges")
    public void setBottomBadges(@Nullable List<BadgeItemElement> bottomBadges) {
      this.bottomBadges = bottomBadges;
    }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
    @JsonProperty("icon")
    public void setIcon(@Nullable String icon) {
      this.icon = icon;
    }
    @Override
    public ImageResources iconResources() { throw new UnsupportedOperationException(); }
    @JsonProperty("iconResources")
    public void setIconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
    }
    @Override
    public ImageResources placeholder() { throw new UnsupportedOperationException(); }
    @JsonProperty("placeholder")
    public void setPlaceholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
    }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @Override
    public Double rating() { throw new UnsupportedOperationException(); }
    @JsonProperty("rating")
    public void setRating(@Nullable Double rating) {
      this.rating = rating;
    }
    @Override
    public Integer reviewCount() { throw new UnsupportedOperationException(); }
    @JsonProperty("reviewCount")
    public void setReviewCount(@Nullable Integer reviewCount) {
      this.reviewCount = reviewCount;
    }
    @Override
    public List<ButtonElement> buttons() { throw new UnsupportedOperationException(); }
    @JsonProperty("buttons")
    public void setButtons(@Nullable List<ButtonElement> buttons) {
      this.buttons = buttons;
    }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSquareVerticalItemElement fromJson(Json json) {
    ImmutableSquareVerticalItemElement.Builder builder = ImmutableSquareVerticalItemElement.builder();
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
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SquareVerticalItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SquareVerticalItemElement instance
   */
  public static ImmutableSquareVerticalItemElement copyOf(SquareVerticalItemElement instance) {
    if (instance instanceof ImmutableSquareVerticalItemElement) {
      return (ImmutableSquareVerticalItemElement) instance;
    }
    return ImmutableSquareVerticalItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSquareVerticalItemElement ImmutableSquareVerticalItemElement}.
   * <pre>
   * ImmutableSquareVerticalItemElement.builder()
   *    .primaryText(String) // required {@link SquareVerticalItemElement#primaryText() primaryText}
   *    .addOnItemSelected|addAllOnItemSelected(Method) // {@link SquareVerticalItemElement#onItemSelected() onItemSelected} elements
   *    .addOnItemContextSelected|addAllOnItemContextSelected(Method) // {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected} elements
   *    .image(String) // required {@link SquareVerticalItemElement#image() image}
   *    .imageDescription(String | null) // nullable {@link SquareVerticalItemElement#imageDescription() imageDescription}
   *    .shouldAddImagePadding(boolean) // optional {@link SquareVerticalItemElement#shouldAddImagePadding() shouldAddImagePadding}
   *    .isDisabled(boolean) // optional {@link SquareVerticalItemElement#isDisabled() isDisabled}
   *    .shouldBlurBackgroundImage(boolean) // optional {@link SquareVerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage}
   *    .label(String | null) // nullable {@link SquareVerticalItemElement#label() label}
   *    .secondaryText(String | null) // nullable {@link SquareVerticalItemElement#secondaryText() secondaryText}
   *    .tertiaryText(String | null) // nullable {@link SquareVerticalItemElement#tertiaryText() tertiaryText}
   *    .addTopBadges|addAllTopBadges(BadgeItemElement) // {@link SquareVerticalItemElement#topBadges() topBadges} elements
   *    .addBottomBadges|addAllBottomBadges(BadgeItemElement) // {@link SquareVerticalItemElement#bottomBadges() bottomBadges} elements
   *    .icon(String | null) // nullable {@link SquareVerticalItemElement#icon() icon}
   *    .iconResources(ImageResources | null) // nullable {@link SquareVerticalItemElement#iconResources() iconResources}
   *    .placeholder(ImageResources | null) // nullable {@link SquareVerticalItemElement#placeholder() placeholder}
   *    .backgroundImage(String | null) // nullable {@link SquareVerticalItemElement#backgroundImage() backgroundImage}
   *    .rating(Double | null) // nullable {@link SquareVerticalItemElement#rating() rating}
   *    .reviewCount(Integer | null) // nullable {@link SquareVerticalItemElement#reviewCount() reviewCount}
   *    .addButtons|addAllButtons(ButtonElement) // {@link SquareVerticalItemElement#buttons() buttons} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSquareVerticalItemElement builder
   */
  public static ImmutableSquareVerticalItemElement.Builder builder() {
    return new ImmutableSquareVerticalItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSquareVerticalItemElement ImmutableSquareVerticalItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SquareVerticalItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_IMAGE = 0x2L;
    private static final long OPT_BIT_SHOULD_ADD_IMAGE_PADDING = 0x1L;
    private static final long OPT_BIT_IS_DISABLED = 0x2L;
    private static final long OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE = 0x4L;
    private long initBits = 0x3L;
    private long optBits;

    private String primaryText;
    private List<Method> onItemSelected = new ArrayList<Method>();
    private List<Method> onItemContextSelected = new ArrayList<Method>();
    private String image;
    private @Nullable String imageDescription;
    private boolean shouldAddImagePadding;
    private boolean isDisabled;
    private boolean shouldBlurBackgroundImage;
    private @Nullable String label;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable List<BadgeItemElement> topBadges = null;
    private @Nullable List<BadgeItemElement> bottomBadges = null;
    private @Nullable String icon;
    private @Nullable ImageResources iconResources;
    private @Nullable ImageResources placeholder;
    private @Nullable String backgroundImage;
    private @Nullable Double rating;
    private @Nullable Integer reviewCount;
    private @Nullable List<ButtonElement> buttons = null;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SquareVerticalItemElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SquareVerticalItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code VerticalItemElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VerticalItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof SquareVerticalItemElement) {
        SquareVerticalItemElement instance = (SquareVerticalItemElement) object;
        image(instance.image());
        @Nullable List<BadgeItemElement> topBadgesValue = instance.topBadges();
        if (topBadgesValue != null) {
          addAllTopBadges(topBadgesValue);
        }
        addAllOnItemContextSelected(instance.onItemContextSelected());
        @Nullable List<ButtonElement> buttonsValue = instance.buttons();
        if (buttonsValue != null) {
          addAllButtons(buttonsValue);
        }
        primaryText(instance.primaryText());
        @Nullable String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          backgroundImage(backgroundImageValue);
        }
        @Nullable String iconValue = instance.icon();
        if (iconValue != null) {
          icon(iconValue);
        }
        @Nullable Double ratingValue = instance.rating();
        if (ratingValue != null) {
          rating(ratingValue);
        }
        @Nullable String labelValue = instance.label();
        if (labelValue != null) {
          label(labelValue);
        }
        @Nullable ImageResources iconResourcesValue = instance.iconResources();
        if (iconResourcesValue != null) {
          iconResources(iconResourcesValue);
        }
        @Nullable String secondaryTextValue = instance.secondaryText();
        if (secondaryTextValue != null) {
          secondaryText(secondaryTextValue);
        }
        addAllOnItemSelected(instance.onItemSelected());
        shouldBlurBackgroundImage(instance.shouldBlurBackgroundImage());
        @Nullable Integer reviewCountValue = instance.reviewCount();
        if (reviewCountValue != null) {
          reviewCount(reviewCountValue);
        }
        shouldAddImagePadding(instance.shouldAddImagePadding());
        @Nullable String imageDescriptionValue = instance.imageDescription();
        if (imageDescriptionValue != null) {
          imageDescription(imageDescriptionValue);
        }
        @Nullable List<BadgeItemElement> bottomBadgesValue = instance.bottomBadges();
        if (bottomBadgesValue != null) {
          addAllBottomBadges(bottomBadgesValue);
        }
        isDisabled(instance.isDisabled());
        @Nullable ImageResources placeholderValue = instance.placeholder();
        if (placeholderValue != null) {
          placeholder(placeholderValue);
        }
        @Nullable String tertiaryTextValue = instance.tertiaryText();
        if (tertiaryTextValue != null) {
          tertiaryText(tertiaryTextValue);
        }
        bits |= 0x1L;
        bits |= 0x2L;
        bits |= 0x4L;
        bits |= 0x8L;
        bits |= 0x10L;
        bits |= 0x20L;
        bits |= 0x40L;
        bits |= 0x80L;
        bits |= 0x100L;
        bits |= 0x200L;
        bits |= 0x400L;
        bits |= 0x800L;
        bits |= 0x1000L;
        bits |= 0x2000L;
        bits |= 0x4000L;
        bits |= 0x8000L;
        bits |= 0x10000L;
        bits |= 0x20000L;
        bits |= 0x40000L;
        bits |= 0x80000L;
      }
      if (object instanceof VerticalItemElement) {
        VerticalItemElement instance = (VerticalItemElement) object;
        if ((bits & 0x1L) == 0) {
          image(instance.image());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          @Nullable List<BadgeItemElement> topBadgesValue = instance.topBadges();
          if (topBadgesValue != null) {
            addAllTopBadges(topBadgesValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          addAllOnItemContextSelected(instance.onItemContextSelected());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          @Nullable List<ButtonElement> buttonsValue = instance.buttons();
          if (buttonsValue != null) {
            addAllButtons(buttonsValue);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          primaryText(instance.primaryText());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          @Nullable String backgroundImageValue = instance.backgroundImage();
          if (backgroundImageValue != null) {
            backgroundImage(backgroundImageValue);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          @Nullable String iconValue = instance.icon();
          if (iconValue != null) {
            icon(iconValue);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          @Nullable Double ratingValue = instance.rating();
          if (ratingValue != null) {
            rating(ratingValue);
          }
          bits |= 0x80L;
        }
        if ((bits & 0x100L) == 0) {
          @Nullable String labelValue = instance.label();
          if (labelValue != null) {
            label(labelValue);
          }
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
          @Nullable String secondaryTextValue = instance.secondaryText();
          if (secondaryTextValue != null) {
            secondaryText(secondaryTextValue);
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
          @Nullable Integer reviewCountValue = instance.reviewCount();
          if (reviewCountValue != null) {
            reviewCount(reviewCountValue);
          }
          bits |= 0x2000L;
        }
        if ((bits & 0x4000L) == 0) {
          shouldAddImagePadding(instance.shouldAddImagePadding());
          bits |= 0x4000L;
        }
        if ((bits & 0x8000L) == 0) {
          @Nullable String imageDescriptionValue = instance.imageDescription();
          if (imageDescriptionValue != null) {
            imageDescription(imageDescriptionValue);
          }
          bits |= 0x8000L;
        }
        if ((bits & 0x10000L) == 0) {
          @Nullable List<BadgeItemElement> bottomBadgesValue = instance.bottomBadges();
          if (bottomBadgesValue != null) {
            addAllBottomBadges(bottomBadgesValue);
          }
          bits |= 0x10000L;
        }
        if ((bits & 0x20000L) == 0) {
          isDisabled(instance.isDisabled());
          bits |= 0x20000L;
        }
        if ((bits & 0x40000L) == 0) {
          @Nullable ImageResources placeholderValue = instance.placeholder();
          if (placeholderValue != null) {
            placeholder(placeholderValue);
          }
          bits |= 0x40000L;
        }
        if ((bits & 0x80000L) == 0) {
          @Nullable String tertiaryTextValue = instance.tertiaryText();
          if (tertiaryTextValue != null) {
            tertiaryText(tertiaryTextValue);
          }
        }
      }
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#primaryText() primaryText} attribute.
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
     * Adds one element to {@link SquareVerticalItemElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link SquareVerticalItemElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link SquareVerticalItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link SquareVerticalItemElement#onItemSelected() onItemSelected} list.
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
     * Adds one element to {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected} list.
     * @param element A onItemContextSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemContextSelected(Method element) {
      this.onItemContextSelected.add(requireNonNull(element, "onItemContextSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected} list.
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
     * Sets or replaces all elements for {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected} list.
     * @param elements An iterable of onItemContextSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemContextSelected")
    public final Builder onItemContextSelected(Iterable<? extends Method> elements) {
      this.onItemContextSelected.clear();
      return addAllOnItemContextSelected(elements);
    }

    /**
     * Adds elements to {@link SquareVerticalItemElement#onItemContextSelected() onItemContextSelected} list.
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
     * Initializes the value for the {@link SquareVerticalItemElement#image() image} attribute.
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
     * Initializes the value for the {@link SquareVerticalItemElement#imageDescription() imageDescription} attribute.
     * @param imageDescription The value for imageDescription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("imageDescription")
    public final Builder imageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#shouldAddImagePadding() shouldAddImagePadding} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareVerticalItemElement#shouldAddImagePadding() shouldAddImagePadding}.</em>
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
     * Initializes the value for the {@link SquareVerticalItemElement#isDisabled() isDisabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareVerticalItemElement#isDisabled() isDisabled}.</em>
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
     * Initializes the value for the {@link SquareVerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareVerticalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage}.</em>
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
     * Initializes the value for the {@link SquareVerticalItemElement#label() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#tertiaryText() tertiaryText} attribute.
     * @param tertiaryText The value for tertiaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }

    /**
     * Adds one element to {@link SquareVerticalItemElement#topBadges() topBadges} list.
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
     * Adds elements to {@link SquareVerticalItemElement#topBadges() topBadges} list.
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
     * Sets or replaces all elements for {@link SquareVerticalItemElement#topBadges() topBadges} list.
     * @param elements An iterable of topBadges elements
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
     * Adds elements to {@link SquareVerticalItemElement#topBadges() topBadges} list.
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
     * Adds one element to {@link SquareVerticalItemElement#bottomBadges() bottomBadges} list.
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
     * Adds elements to {@link SquareVerticalItemElement#bottomBadges() bottomBadges} list.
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
     * Sets or replaces all elements for {@link SquareVerticalItemElement#bottomBadges() bottomBadges} list.
     * @param elements An iterable of bottomBadges elements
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
     * Adds elements to {@link SquareVerticalItemElement#bottomBadges() bottomBadges} list.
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
     * Initializes the value for the {@link SquareVerticalItemElement#icon() icon} attribute.
     * @param icon The value for icon (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#iconResources() iconResources} attribute.
     * @param iconResources The value for iconResources (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("iconResources")
    public final Builder iconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#placeholder() placeholder} attribute.
     * @param placeholder The value for placeholder (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("placeholder")
    public final Builder placeholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#rating() rating} attribute.
     * @param rating The value for rating (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rating")
    public final Builder rating(@Nullable Double rating) {
      this.rating = rating;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareVerticalItemElement#reviewCount() reviewCount} attribute.
     * @param reviewCount The value for reviewCount (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("reviewCount")
    public final Builder reviewCount(@Nullable Integer reviewCount) {
      this.reviewCount = reviewCount;
      return this;
    }

    /**
     * Adds one element to {@link SquareVerticalItemElement#buttons() buttons} list.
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
     * Adds elements to {@link SquareVerticalItemElement#buttons() buttons} list.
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
     * Sets or replaces all elements for {@link SquareVerticalItemElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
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
     * Adds elements to {@link SquareVerticalItemElement#buttons() buttons} list.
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
     * Builds a new {@link ImmutableSquareVerticalItemElement ImmutableSquareVerticalItemElement}.
     * @return An immutable instance of SquareVerticalItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSquareVerticalItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSquareVerticalItemElement(this);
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

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_IMAGE) != 0) attributes.add("image");
      return "Cannot build SquareVerticalItemElement, some of required attributes are not set " + attributes;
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
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }
}
