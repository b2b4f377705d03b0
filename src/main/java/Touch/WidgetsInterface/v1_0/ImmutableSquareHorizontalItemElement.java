package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.PlayableContent;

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
 * Immutable implementation of {@link SquareHorizontalItemElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSquareHorizontalItemElement.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SquareHorizontalItemElement", generator = "Immutables")
@Immutable
public final class ImmutableSquareHorizontalItemElement
    extends SquareHorizontalItemElement {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final String primaryText;
  private final List<Method> onItemSelected;
  private final List<Method> onItemContextSelected;
  private final String image;
  private final List<Method> onAddSelected;
  private final boolean isDisabled;
  private final boolean shouldBlurBackgroundImage;
  private final @Nullable String label;
  private final @Nullable String secondaryText;
  private final @Nullable String tertiaryText;
  private final @Nullable List<BadgeItemElement> badges;
  private final @Nullable String icon;
  private final @Nullable ButtonElement secondaryButton;
  private final @Nullable PlayableContent playableContent;
  private final @Nullable String backgroundImage;
  private final @Nullable ImageResources iconResources;
  private final @Nullable ImageResources placeholder;
  private final boolean isFeatured;
  private final boolean showNavigationIcon;

  private ImmutableSquareHorizontalItemElement(ImmutableSquareHorizontalItemElement.Builder builder) {
    this.primaryText = builder.primaryText;
    this.onItemSelected = createUnmodifiableList(true, builder.onItemSelected);
    this.onItemContextSelected = createUnmodifiableList(true, builder.onItemContextSelected);
    this.label = builder.label;
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
    this.badges = builder.badges == null ? null : createUnmodifiableList(true, builder.badges);
    this.icon = builder.icon;
    this.secondaryButton = builder.secondaryButton;
    this.playableContent = builder.playableContent;
    this.image = builder.image;
    this.backgroundImage = builder.backgroundImage;
    this.iconResources = builder.iconResources;
    this.placeholder = builder.placeholder;
    if (builder.onAddSelectedIsSet()) {
      initShim.onAddSelected(createUnmodifiableList(true, builder.onAddSelected));
    }
    if (builder.isDisabledIsSet()) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.shouldBlurBackgroundImageIsSet()) {
      initShim.shouldBlurBackgroundImage(builder.shouldBlurBackgroundImage);
    }
    if (builder.isFeaturedIsSet()) {
      initShim.isFeatured(builder.isFeatured);
    }
    if (builder.showNavigationIconIsSet()) {
      initShim.showNavigationIcon(builder.showNavigationIcon);
    }
    this.onAddSelected = initShim.onAddSelected();
    this.isDisabled = initShim.isDisabled();
    this.shouldBlurBackgroundImage = initShim.shouldBlurBackgroundImage();
    this.isFeatured = initShim.isFeatured();
    this.showNavigationIcon = initShim.showNavigationIcon();
    this.initShim = null;
  }

  private ImmutableSquareHorizontalItemElement(
      String primaryText,
      List<Method> onItemSelected,
      List<Method> onItemContextSelected,
      String image,
      List<Method> onAddSelected,
      boolean isDisabled,
      boolean shouldBlurBackgroundImage,
      @Nullable String label,
      @Nullable String secondaryText,
      @Nullable String tertiaryText,
      @Nullable List<BadgeItemElement> badges,
      @Nullable String icon,
      @Nullable ButtonElement secondaryButton,
      @Nullable PlayableContent playableContent,
      @Nullable String backgroundImage,
      @Nullable ImageResources iconResources,
      @Nullable ImageResources placeholder,
      boolean isFeatured,
      boolean showNavigationIcon) {
    this.primaryText = primaryText;
    this.onItemSelected = onItemSelected;
    this.onItemContextSelected = onItemContextSelected;
    this.image = image;
    this.onAddSelected = onAddSelected;
    this.isDisabled = isDisabled;
    this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
    this.label = label;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.badges = badges;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    this.playableContent = playableContent;
    this.backgroundImage = backgroundImage;
    this.iconResources = iconResources;
    this.placeholder = placeholder;
    this.isFeatured = isFeatured;
    this.showNavigationIcon = showNavigationIcon;
    this.initShim = null;
  }

  private final class InitShim {
    private byte onAddSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onAddSelected;

    List<Method> onAddSelected() {
      if (onAddSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onAddSelectedBuildStage == STAGE_UNINITIALIZED) {
        onAddSelectedBuildStage = STAGE_INITIALIZING;
        this.onAddSelected = createUnmodifiableList(false, createSafeList(ImmutableSquareHorizontalItemElement.super.onAddSelected(), true, false));
        onAddSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onAddSelected;
    }

    void onAddSelected(List<Method> onAddSelected) {
      this.onAddSelected = onAddSelected;
      onAddSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private boolean isDisabled;

    boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = ImmutableSquareHorizontalItemElement.super.isDisabled();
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
        this.shouldBlurBackgroundImage = ImmutableSquareHorizontalItemElement.super.shouldBlurBackgroundImage();
        shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldBlurBackgroundImage;
    }

    void shouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
    }

    private byte isFeaturedBuildStage = STAGE_UNINITIALIZED;
    private boolean isFeatured;

    boolean isFeatured() {
      if (isFeaturedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFeaturedBuildStage == STAGE_UNINITIALIZED) {
        isFeaturedBuildStage = STAGE_INITIALIZING;
        this.isFeatured = ImmutableSquareHorizontalItemElement.super.isFeatured();
        isFeaturedBuildStage = STAGE_INITIALIZED;
      }
      return this.isFeatured;
    }

    void isFeatured(boolean isFeatured) {
      this.isFeatured = isFeatured;
      isFeaturedBuildStage = STAGE_INITIALIZED;
    }

    private byte showNavigationIconBuildStage = STAGE_UNINITIALIZED;
    private boolean showNavigationIcon;

    boolean showNavigationIcon() {
      if (showNavigationIconBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (showNavigationIconBuildStage == STAGE_UNINITIALIZED) {
        showNavigationIconBuildStage = STAGE_INITIALIZING;
        this.showNavigationIcon = ImmutableSquareHorizontalItemElement.super.showNavigationIcon();
        showNavigationIconBuildStage = STAGE_INITIALIZED;
      }
      return this.showNavigationIcon;
    }

    void showNavigationIcon(boolean showNavigationIcon) {
      this.showNavigationIcon = showNavigationIcon;
      showNavigationIconBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (onAddSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onAddSelected");
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (shouldBlurBackgroundImageBuildStage == STAGE_INITIALIZING) attributes.add("shouldBlurBackgroundImage");
      if (isFeaturedBuildStage == STAGE_INITIALIZING) attributes.add("isFeatured");
      if (showNavigationIconBuildStage == STAGE_INITIALIZING) attributes.add("showNavigationIcon");
      return "Cannot build SquareHorizontalItemElement, attribute initializers form cycle " + attributes;
    }
  }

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
   * @return The value of the {@code onAddSelected} attribute
   */
  @JsonProperty("onAddSelected")
  @Override
  public List<Method> onAddSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onAddSelected()
        : this.onAddSelected;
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
  @Nullable
  @Override
  public String label() {
    return label;
  }

  /**
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Nullable
  @Override
  public String secondaryText() {
    return secondaryText;
  }

  /**
   * @return The value of the {@code tertiaryText} attribute
   */
  @JsonProperty("tertiaryText")
  @Nullable
  @Override
  public String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return The value of the {@code badges} attribute
   */
  @JsonProperty("badges")
  @Nullable
  @Override
  public List<BadgeItemElement> badges() {
    return badges;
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
   * @return The value of the {@code secondaryButton} attribute
   */
  @JsonProperty("secondaryButton")
  @Nullable
  @Override
  public ButtonElement secondaryButton() {
    return secondaryButton;
  }

  /**
   * @return The value of the {@code playableContent} attribute
   */
  @JsonProperty("playableContent")
  @Nullable
  @Override
  public PlayableContent playableContent() {
    return playableContent;
  }

  /**
   * @return The value of the {@code backgroundImage} attribute
   */
  @JsonProperty("backgroundImage")
  @Nullable
  @Override
  public String backgroundImage() {
    return backgroundImage;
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
   * @return The value of the {@code placeholder} attribute
   */
  @JsonProperty("placeholder")
  @Nullable
  @Override
  public ImageResources placeholder() {
    return placeholder;
  }

  /**
   * @return The value of the {@code isFeatured} attribute
   */
  @JsonProperty("isFeatured")
  @Override
  public boolean isFeatured() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isFeatured()
        : this.isFeatured;
  }

  /**
   * @return The value of the {@code showNavigationIcon} attribute
   */
  @JsonProperty("showNavigationIcon")
  @Override
  public boolean showNavigationIcon() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.showNavigationIcon()
        : this.showNavigationIcon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareHorizontalItemElement#primaryText()} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableSquareHorizontalItemElement(
        newValue,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#onItemSelected()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        newValue,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#onItemSelected()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        newValue,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#onItemContextSelected()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withOnItemContextSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        newValue,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#onItemContextSelected()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemContextSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withOnItemContextSelected(Iterable<? extends Method> elements) {
    if (this.onItemContextSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        newValue,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareHorizontalItemElement#image()} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withImage(String value) {
    String newValue = requireNonNull(value, "image");
    if (this.image.equals(newValue)) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        newValue,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#onAddSelected()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withOnAddSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        newValue,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#onAddSelected()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onAddSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withOnAddSelected(Iterable<? extends Method> elements) {
    if (this.onAddSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        newValue,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareHorizontalItemElement#isDisabled()} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withIsDisabled(boolean value) {
    if (this.isDisabled == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        value,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareHorizontalItemElement#shouldBlurBackgroundImage()} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldBlurBackgroundImage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withShouldBlurBackgroundImage(boolean value) {
    if (this.shouldBlurBackgroundImage == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        value,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#label()} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for label
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        value,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#secondaryText()} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for secondaryText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        value,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#tertiaryText()} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for tertiaryText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        value,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SquareHorizontalItemElement#badges()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withBadges(@Nullable BadgeItemElement... elements) {
    if (elements == null) return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        null,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);

    List<BadgeItemElement> newValue = Arrays.asList(elements) == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        newValue,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link SquareHorizontalItemElement#badges()} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withBadges(@Nullable Iterable<? extends BadgeItemElement> elements) {
    if (this.badges == elements) return this;
    List<BadgeItemElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        newValue,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#icon()} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for icon
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withIcon(@Nullable String value) {
    if (equals(this.icon, value)) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        value,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#secondaryButton()} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for secondaryButton
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withSecondaryButton(@Nullable ButtonElement value) {
    if (this.secondaryButton == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        value,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#playableContent()} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for playableContent
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withPlayableContent(@Nullable PlayableContent value) {
    if (this.playableContent == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        value,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#backgroundImage()} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for backgroundImage
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        value,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#iconResources()} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for iconResources
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withIconResources(@Nullable ImageResources value) {
    if (this.iconResources == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        value,
        this.placeholder,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SquareHorizontalItemElement#placeholder()} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for placeholder
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withPlaceholder(@Nullable ImageResources value) {
    if (this.placeholder == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        value,
        this.isFeatured,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareHorizontalItemElement#isFeatured()} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFeatured
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withIsFeatured(boolean value) {
    if (this.isFeatured == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        value,
        this.showNavigationIcon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SquareHorizontalItemElement#showNavigationIcon()} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for showNavigationIcon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSquareHorizontalItemElement withShowNavigationIcon(boolean value) {
    if (this.showNavigationIcon == value) return this;
    return new ImmutableSquareHorizontalItemElement(
        this.primaryText,
        this.onItemSelected,
        this.onItemContextSelected,
        this.image,
        this.onAddSelected,
        this.isDisabled,
        this.shouldBlurBackgroundImage,
        this.label,
        this.secondaryText,
        this.tertiaryText,
        this.badges,
        this.icon,
        this.secondaryButton,
        this.playableContent,
        this.backgroundImage,
        this.iconResources,
        this.placeholder,
        this.isFeatured,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSquareHorizontalItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSquareHorizontalItemElement
        && equalTo(0, (ImmutableSquareHorizontalItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSquareHorizontalItemElement another) {
    return primaryText.equals(another.primaryText)
        && onItemSelected.equals(another.onItemSelected)
        && onItemContextSelected.equals(another.onItemContextSelected)
        && image.equals(another.image)
        && onAddSelected.equals(another.onAddSelected)
        && isDisabled == another.isDisabled
        && shouldBlurBackgroundImage == another.shouldBlurBackgroundImage
        && equals(label, another.label)
        && equals(secondaryText, another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && equals(badges, another.badges)
        && equals(icon, another.icon)
        && equals(secondaryButton, another.secondaryButton)
        && equals(playableContent, another.playableContent)
        && equals(backgroundImage, another.backgroundImage)
        && equals(iconResources, another.iconResources)
        && equals(placeholder, another.placeholder)
        && isFeatured == another.isFeatured
        && showNavigationIcon == another.showNavigationIcon;
  }

  /**
   * Computes a hash code from all attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + onItemContextSelected.hashCode();
    h += (h << 5) + image.hashCode();
    h += (h << 5) + onAddSelected.hashCode();
    h += (h << 5) + (isDisabled ? 1231 : 1237);
    h += (h << 5) + (shouldBlurBackgroundImage ? 1231 : 1237);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + hashCode(badges);
    h += (h << 5) + hashCode(icon);
    h += (h << 5) + hashCode(secondaryButton);
    h += (h << 5) + hashCode(playableContent);
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + hashCode(iconResources);
    h += (h << 5) + hashCode(placeholder);
    h += (h << 5) + (isFeatured ? 1231 : 1237);
    h += (h << 5) + (showNavigationIcon ? 1231 : 1237);
    return h;
  }

  /**
   * Prints the immutable value {@code SquareHorizontalItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SquareHorizontalItemElement{"
        + "primaryText=" + primaryText
        + ", onItemSelected=" + onItemSelected
        + ", onItemContextSelected=" + onItemContextSelected
        + ", image=" + image
        + ", onAddSelected=" + onAddSelected
        + ", isDisabled=" + isDisabled
        + ", shouldBlurBackgroundImage=" + shouldBlurBackgroundImage
        + ", label=" + label
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", badges=" + badges
        + ", icon=" + icon
        + ", secondaryButton=" + secondaryButton
        + ", playableContent=" + playableContent
        + ", backgroundImage=" + backgroundImage
        + ", iconResources=" + iconResources
        + ", placeholder=" + placeholder
        + ", isFeatured=" + isFeatured
        + ", showNavigationIcon=" + showNavigationIcon
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SquareHorizontalItemElement", generator = "Immutables")
  static final class Json
      extends SquareHorizontalItemElement {
    String primaryText;
    @Nullable
    List<Method> onItemSelected = Collections.emptyList();
    @Nullable
    List<Method> onItemContextSelected = Collections.emptyList();
    String image;
    @Nullable
    List<Method> onAddSelected = Collections.emptyList();
    boolean onAddSelectedIsSet;
    boolean isDisabled;
    boolean isDisabledIsSet;
    boolean shouldBlurBackgroundImage;
    boolean shouldBlurBackgroundImageIsSet;
    @Nullable
    String label;
    @Nullable
    String secondaryText;
    @Nullable
    String tertiaryText;
    @Nullable
    List<BadgeItemElement> badges = null;
    @Nullable
    String icon;
    @Nullable
    ButtonElement secondaryButton;
    @Nullable
    PlayableContent playableContent;
    @Nullable
    String backgroundImage;
    @Nullable
    ImageResources iconResources;
    @Nullable
    ImageResources placeholder;
    boolean isFeatured;
    boolean isFeaturedIsSet;
    boolean showNavigationIcon;
    boolean showNavigationIconIsSet;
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
    @JsonProperty("onAddSelected")
    public void setOnAddSelected(List<Method> onAddSelected) {
      this.onAddSelected = onAddSelected;
      this.onAddSelectedIsSet = true;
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
    @JsonProperty("badges")
    public void setBadges(@Nullable List<BadgeItemElement> badges) {
      this.badges = badges;
    }
    @JsonProperty("icon")
    public void setIcon(@Nullable String icon) {
      this.icon = icon;
    }
    @JsonProperty("secondaryButton")
    public void setSecondaryButton(@Nullable ButtonElement secondaryButton) {
      this.secondaryButton = secondaryButton;
    }
    @JsonProperty("playableContent")
    public void setPlayableContent(@Nullable PlayableContent playableContent) {
      this.playableContent = playableContent;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("iconResources")
    public void setIconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
    }
    @JsonProperty("placeholder")
    public void setPlaceholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
    }
    @JsonProperty("isFeatured")
    public void setIsFeatured(boolean isFeatured) {
      this.isFeatured = isFeatured;
      this.isFeaturedIsSet = true;
    }
    @JsonProperty("showNavigationIcon")
    public void setShowNavigationIcon(boolean showNavigationIcon) {
      this.showNavigationIcon = showNavigationIcon;
      this.showNavigationIconIsSet = true;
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
    public List<Method> onAddSelected() { throw new UnsupportedOperationException(); }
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
    public List<BadgeItemElement> badges() { throw new UnsupportedOperationException(); }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement secondaryButton() { throw new UnsupportedOperationException(); }
    @Override
    public PlayableContent playableContent() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public ImageResources iconResources() { throw new UnsupportedOperationException(); }
    @Override
    public ImageResources placeholder() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isFeatured() { throw new UnsupportedOperationException(); }
    @Override
    public boolean showNavigationIcon() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSquareHorizontalItemElement fromJson(Json json) {
    ImmutableSquareHorizontalItemElement.Builder builder = ImmutableSquareHorizontalItemElement.builder();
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
    if (json.onAddSelectedIsSet) {
      builder.addAllOnAddSelected(json.onAddSelected);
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
    if (json.badges != null) {
      builder.addAllBadges(json.badges);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    if (json.secondaryButton != null) {
      builder.secondaryButton(json.secondaryButton);
    }
    if (json.playableContent != null) {
      builder.playableContent(json.playableContent);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.iconResources != null) {
      builder.iconResources(json.iconResources);
    }
    if (json.placeholder != null) {
      builder.placeholder(json.placeholder);
    }
    if (json.isFeaturedIsSet) {
      builder.isFeatured(json.isFeatured);
    }
    if (json.showNavigationIconIsSet) {
      builder.showNavigationIcon(json.showNavigationIcon);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SquareHorizontalItemElement} value.
   * Returns the instance itself if it is already immutable.
   * @param instance The instance to copy
   * @return A copied immutable SquareHorizontalItemElement instance
   */
  public static ImmutableSquareHorizontalItemElement copyOf(SquareHorizontalItemElement instance) {
    if (instance instanceof ImmutableSquareHorizontalItemElement) {
      return (ImmutableSquareHorizontalItemElement) instance;
    }
    return ImmutableSquareHorizontalItemElement.builder()
        .from(instance)
        .build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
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

  /**
   * Creates a builder for {@link ImmutableSquareHorizontalItemElement ImmutableSquareHorizontalItemElement}.
   * @return A new ImmutableSquareHorizontalItemElement builder
   */
  public static ImmutableSquareHorizontalItemElement.Builder builder() {
    return new ImmutableSquareHorizontalItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSquareHorizontalItemElement ImmutableSquareHorizontalItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "SquareHorizontalItemElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_IMAGE = 0x2L;
    private static final long OPT_BIT_ON_ADD_SELECTED = 0x1L;
    private static final long OPT_BIT_IS_DISABLED = 0x2L;
    private static final long OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE = 0x4L;
    private static final long OPT_BIT_IS_FEATURED = 0x8L;
    private static final long OPT_BIT_SHOW_NAVIGATION_ICON = 0x10L;
    private long initBits = 0x3L;
    private long optBits;

    private String primaryText;
    private List<Method> onItemSelected = new ArrayList<Method>();
    private List<Method> onItemContextSelected = new ArrayList<Method>();
    private String image;
    private List<Method> onAddSelected = new ArrayList<Method>();
    private boolean isDisabled;
    private boolean shouldBlurBackgroundImage;
    private @Nullable String label;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable List<BadgeItemElement> badges = null;
    private @Nullable String icon;
    private @Nullable ButtonElement secondaryButton;
    private @Nullable PlayableContent playableContent;
    private @Nullable String backgroundImage;
    private @Nullable ImageResources iconResources;
    private @Nullable ImageResources placeholder;
    private boolean isFeatured;
    private boolean showNavigationIcon;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SquareHorizontalItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  public final Builder from(SquareHorizontalItemElement instance) {
    requireNonNull(instance, "instance");
    from((Object) instance);
    return this;
  }

  /**
   * Fill a builder with attribute values from the provided {@code HorizontalItemElement} instance.
   * Regular attribute values will be replaced with those from the given instance.
   * Absent optional values will not replace present values.
   * Collection elements and entries will be added, not replaced.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder from(HorizontalItemElement instance) {
    requireNonNull(instance, "instance");
    from((Object) instance);
    return this;
  }

  private void from(Object object) {
    long bits = 0;
    if (object instanceof SquareHorizontalItemElement) {
      SquareHorizontalItemElement instance = (SquareHorizontalItemElement) object;
      this.image(instance.image());
      this.addAllOnItemContextSelected(instance.onItemContextSelected());
      ButtonElement secondaryButtonValue = instance.secondaryButton();
      if (secondaryButtonValue != null) {
        this.secondaryButton(secondaryButtonValue);
      }
      this.primaryText(instance.primaryText());
      String backgroundImageValue = instance.backgroundImage();
      if (backgroundImageValue != null) {
        this.backgroundImage(backgroundImageValue);
      }
      String iconValue = instance.icon();
      if (iconValue != null) {
        this.icon(iconValue);
      }
      String labelValue = instance.label();
      if (labelValue != null) {
        this.label(labelValue);
      }
      ImageResources iconResourcesValue = instance.iconResources();
      if (iconResourcesValue != null) {
        this.iconResources(iconResourcesValue);
      }
      String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        this.secondaryText(secondaryTextValue);
      }
      this.addAllOnItemSelected(instance.onItemSelected());
      List<BadgeItemElement> badgesValue = instance.badges();
      if (badgesValue != null) {
        this.addAllBadges(badgesValue);
      }
      this.shouldBlurBackgroundImage(instance.shouldBlurBackgroundImage());
      this.showNavigationIcon(instance.showNavigationIcon());
      this.isDisabled(instance.isDisabled());
      ImageResources placeholderValue = instance.placeholder();
      if (placeholderValue != null) {
        this.placeholder(placeholderValue);
      }
      this.isFeatured(instance.isFeatured());
      PlayableContent playableContentValue = instance.playableContent();
      if (playableContentValue != null) {
        this.playableContent(playableContentValue);
      }
      String tertiaryTextValue = instance.tertiaryText();
      if (tertiaryTextValue != null) {
        this.tertiaryText(tertiaryTextValue);
      }
      this.addAllOnAddSelected(instance.onAddSelected());
      bits |= 0x7ffffL;
    }
    if (object instanceof HorizontalItemElement) {
      HorizontalItemElement instance = (HorizontalItemElement) object;
      if ((bits & 0x1L) == 0) {
        this.image(instance.image());
        bits |= 0x1L;
      }
      if ((bits & 0x2L) == 0) {
        this.addAllOnItemContextSelected(instance.onItemContextSelected());
        bits |= 0x2L;
      }
      if ((bits & 0x4L) == 0) {
        ButtonElement secondaryButtonValue = instance.secondaryButton();
        if (secondaryButtonValue != null) {
          this.secondaryButton(secondaryButtonValue);
        }
        bits |= 0x4L;
      }
      if ((bits & 0x8L) == 0) {
        this.primaryText(instance.primaryText());
        bits |= 0x8L;
      }
      if ((bits & 0x10L) == 0) {
        String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          this.backgroundImage(backgroundImageValue);
        }
        bits |= 0x10L;
      }
      if ((bits & 0x20L) == 0) {
        String iconValue = instance.icon();
        if (iconValue != null) {
          this.icon(iconValue);
        }
        bits |= 0x20L;
      }
      if ((bits & 0x40L) == 0) {
        String labelValue = instance.label();
        if (labelValue != null) {
          this.label(labelValue);
        }
        bits |= 0x40L;
      }
      if ((bits & 0x80L) == 0) {
        ImageResources iconResourcesValue = instance.iconResources();
        if (iconResourcesValue != null) {
          this.iconResources(iconResourcesValue);
        }
        bits |= 0x80L;
      }
      if ((bits & 0x100L) == 0) {
        String secondaryTextValue = instance.secondaryText();
        if (secondaryTextValue != null) {
          this.secondaryText(secondaryTextValue);
        }
        bits |= 0x100L;
      }
      if ((bits & 0x200L) == 0) {
        this.addAllOnItemSelected(instance.onItemSelected());
        bits |= 0x200L;
      }
      if ((bits & 0x400L) == 0) {
        List<BadgeItemElement> badgesValue = instance.badges();
        if (badgesValue != null) {
          this.addAllBadges(badgesValue);
        }
        bits |= 0x400L;
      }
      if ((bits & 0x800L) == 0) {
        this.shouldBlurBackgroundImage(instance.shouldBlurBackgroundImage());
        bits |= 0x800L;
      }
      if ((bits & 0x1000L) == 0) {
        this.showNavigationIcon(instance.showNavigationIcon());
        bits |= 0x1000L;
      }
      if ((bits & 0x2000L) == 0) {
        this.isDisabled(instance.isDisabled());
        bits |= 0x2000L;
      }
      if ((bits & 0x4000L) == 0) {
        ImageResources placeholderValue = instance.placeholder();
        if (placeholderValue != null) {
          this.placeholder(placeholderValue);
        }
        bits |= 0x4000L;
      }
      if ((bits & 0x8000L) == 0) {
        this.isFeatured(instance.isFeatured());
        bits |= 0x8000L;
      }
      if ((bits & 0x10000L) == 0) {
        PlayableContent playableContentValue = instance.playableContent();
        if (playableContentValue != null) {
          this.playableContent(playableContentValue);
        }
        bits |= 0x10000L;
      }
      if ((bits & 0x20000L) == 0) {
        String tertiaryTextValue = instance.tertiaryText();
        if (tertiaryTextValue != null) {
          this.tertiaryText(tertiaryTextValue);
        }
        bits |= 0x20000L;
      }
      if ((bits & 0x40000L) == 0) {
        this.addAllOnAddSelected(instance.onAddSelected());
        bits |= 0x40000L;
      }
    }
  }

    /**
     * Initializes the value for the {@link SquareHorizontalItemElement#primaryText() primaryText} attribute.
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
   * Adds one element to {@link SquareHorizontalItemElement#onItemSelected() onItemSelected} list.
   * @param element A onItemSelected element
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addOnItemSelected(Method element) {
    this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
    return this;
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#onItemSelected() onItemSelected} list.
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
   * Sets or replaces all elements for {@link SquareHorizontalItemElement#onItemSelected() onItemSelected} list.
   * @param elements An iterable of onItemSelected elements
   * @return {@code this} builder for use in a chained invocation
   */
    @JsonProperty("onItemSelected")
  public final Builder onItemSelected(Iterable<? extends Method> elements) {
    this.onItemSelected.clear();
    return addAllOnItemSelected(elements);
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#onItemSelected() onItemSelected} list.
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
   * Adds one element to {@link SquareHorizontalItemElement#onItemContextSelected() onItemContextSelected} list.
   * @param element A onItemContextSelected element
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addOnItemContextSelected(Method element) {
    this.onItemContextSelected.add(requireNonNull(element, "onItemContextSelected element"));
    return this;
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#onItemContextSelected() onItemContextSelected} list.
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
   * Sets or replaces all elements for {@link SquareHorizontalItemElement#onItemContextSelected() onItemContextSelected} list.
   * @param elements An iterable of onItemContextSelected elements
   * @return {@code this} builder for use in a chained invocation
   */
    @JsonProperty("onItemContextSelected")
  public final Builder onItemContextSelected(Iterable<? extends Method> elements) {
    this.onItemContextSelected.clear();
    return addAllOnItemContextSelected(elements);
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#onItemContextSelected() onItemContextSelected} list.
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
     * Initializes the value for the {@link SquareHorizontalItemElement#image() image} attribute.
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
   * Adds one element to {@link SquareHorizontalItemElement#onAddSelected() onAddSelected} list.
   * @param element A onAddSelected element
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addOnAddSelected(Method element) {
    this.onAddSelected.add(requireNonNull(element, "onAddSelected element"));
    optBits |= OPT_BIT_ON_ADD_SELECTED;
    return this;
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#onAddSelected() onAddSelected} list.
   * @param elements An array of onAddSelected elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addOnAddSelected(Method... elements) {
    for (Method element : elements) {
      this.onAddSelected.add(requireNonNull(element, "onAddSelected element"));
    }
    optBits |= OPT_BIT_ON_ADD_SELECTED;
    return this;
  }

  /**
   * Sets or replaces all elements for {@link SquareHorizontalItemElement#onAddSelected() onAddSelected} list.
   * @param elements An iterable of onAddSelected elements
   * @return {@code this} builder for use in a chained invocation
   */
    @JsonProperty("onAddSelected")
  public final Builder onAddSelected(Iterable<? extends Method> elements) {
    this.onAddSelected.clear();
    return addAllOnAddSelected(elements);
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#onAddSelected() onAddSelected} list.
   * @param elements An iterable of onAddSelected elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addAllOnAddSelected(Iterable<? extends Method> elements) {
    for (Method element : elements) {
      this.onAddSelected.add(requireNonNull(element, "onAddSelected element"));
    }
    optBits |= OPT_BIT_ON_ADD_SELECTED;
    return this;
  }

    /**
     * Initializes the value for the {@link SquareHorizontalItemElement#isDisabled() isDisabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareHorizontalItemElement#isDisabled() isDisabled}.</em>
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
     * Initializes the value for the {@link SquareHorizontalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareHorizontalItemElement#shouldBlurBackgroundImage() shouldBlurBackgroundImage}.</em>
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
     * Initializes the optional value {@link SquareHorizontalItemElement#label() label} to label.
     * @param label The value for label
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#secondaryText() secondaryText} to secondaryText.
     * @param secondaryText The value for secondaryText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#tertiaryText() tertiaryText} to tertiaryText.
     * @param tertiaryText The value for tertiaryText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }

  /**
   * Adds one element to {@link SquareHorizontalItemElement#badges() badges} list.
   * @param element A badges element
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addBadges(BadgeItemElement element) {
    if (this.badges == null) {
      this.badges = new ArrayList<BadgeItemElement>();
    }
    this.badges.add(requireNonNull(element, "badges element"));
    return this;
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#badges() badges} list.
   * @param elements An array of badges elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addBadges(BadgeItemElement... elements) {
    if (this.badges == null) {
      this.badges = new ArrayList<BadgeItemElement>();
    }
    for (BadgeItemElement element : elements) {
      this.badges.add(requireNonNull(element, "badges element"));
    }
    return this;
  }

  /**
   * Sets or replaces all elements for {@link SquareHorizontalItemElement#badges() badges} list.
   * @param elements An iterable of badges elements
   * @return {@code this} builder for use in a chained invocation
   */
    @JsonProperty("badges")
  public final Builder badges(@Nullable Iterable<? extends BadgeItemElement> elements) {
    if (elements == null) {
      this.badges = null;
      return this;
    }
    this.badges = new ArrayList<BadgeItemElement>();
    return addAllBadges(elements);
  }

  /**
   * Adds elements to {@link SquareHorizontalItemElement#badges() badges} list.
   * @param elements An iterable of badges elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder addAllBadges(Iterable<? extends BadgeItemElement> elements) {
    requireNonNull(elements, "badges element");
    if (this.badges == null) {
      this.badges = new ArrayList<BadgeItemElement>();
    }
    for (BadgeItemElement element : elements) {
      this.badges.add(requireNonNull(element, "badges element"));
    }
    return this;
  }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#icon() icon} to icon.
     * @param icon The value for icon
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#secondaryButton() secondaryButton} to secondaryButton.
     * @param secondaryButton The value for secondaryButton
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryButton")
    public final Builder secondaryButton(@Nullable ButtonElement secondaryButton) {
      this.secondaryButton = secondaryButton;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#playableContent() playableContent} to playableContent.
     * @param playableContent The value for playableContent
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playableContent")
    public final Builder playableContent(@Nullable PlayableContent playableContent) {
      this.playableContent = playableContent;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#backgroundImage() backgroundImage} to backgroundImage.
     * @param backgroundImage The value for backgroundImage
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#iconResources() iconResources} to iconResources.
     * @param iconResources The value for iconResources
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("iconResources")
    public final Builder iconResources(@Nullable ImageResources iconResources) {
      this.iconResources = iconResources;
      return this;
    }

    /**
     * Initializes the optional value {@link SquareHorizontalItemElement#placeholder() placeholder} to placeholder.
     * @param placeholder The value for placeholder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("placeholder")
    public final Builder placeholder(@Nullable ImageResources placeholder) {
      this.placeholder = placeholder;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareHorizontalItemElement#isFeatured() isFeatured} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareHorizontalItemElement#isFeatured() isFeatured}.</em>
     * @param isFeatured The value for isFeatured 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isFeatured")
    public final Builder isFeatured(boolean isFeatured) {
      this.isFeatured = isFeatured;
      optBits |= OPT_BIT_IS_FEATURED;
      return this;
    }

    /**
     * Initializes the value for the {@link SquareHorizontalItemElement#showNavigationIcon() showNavigationIcon} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SquareHorizontalItemElement#showNavigationIcon() showNavigationIcon}.</em>
     * @param showNavigationIcon The value for showNavigationIcon 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("showNavigationIcon")
    public final Builder showNavigationIcon(boolean showNavigationIcon) {
      this.showNavigationIcon = showNavigationIcon;
      optBits |= OPT_BIT_SHOW_NAVIGATION_ICON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSquareHorizontalItemElement ImmutableSquareHorizontalItemElement}.
     * @return An immutable instance of SquareHorizontalItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSquareHorizontalItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSquareHorizontalItemElement(this);
    }

    private boolean onAddSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ADD_SELECTED) != 0;
    }

    private boolean isDisabledIsSet() {
      return (optBits & OPT_BIT_IS_DISABLED) != 0;
    }

    private boolean shouldBlurBackgroundImageIsSet() {
      return (optBits & OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE) != 0;
    }

    private boolean isFeaturedIsSet() {
      return (optBits & OPT_BIT_IS_FEATURED) != 0;
    }

    private boolean showNavigationIconIsSet() {
      return (optBits & OPT_BIT_SHOW_NAVIGATION_ICON) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_IMAGE) != 0) attributes.add("image");
      return "Cannot build SquareHorizontalItemElement, some of required attributes are not set " + attributes;
    }
  }
}
