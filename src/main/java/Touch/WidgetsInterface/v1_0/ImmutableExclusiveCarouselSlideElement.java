package Touch.WidgetsInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "ExclusiveCarouselSlideElement", generator = "Immutables")
@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class ImmutableExclusiveCarouselSlideElement extends ExclusiveCarouselSlideElement {
  private final String primaryText;
  private final @Nullable String secondaryText;
  private final @Nullable String label;
  private final @Nullable ButtonElement callToActionButton;
  private final @Nullable String image;
  private final @Nullable String imageDescription;

  private ImmutableExclusiveCarouselSlideElement(
      String primaryText,
      @Nullable String secondaryText,
      @Nullable String label,
      @Nullable ButtonElement callToActionButton,
      @Nullable String image,
      @Nullable String imageDescription) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.label = label;
    this.callToActionButton = callToActionButton;
    this.image = image;
    this.imageDescription = imageDescription;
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
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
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
   * @return The value of the {@code callToActionButton} attribute
   */
  @JsonProperty("callToActionButton")
  @Override
  public @Nullable ButtonElement callToActionButton() {
    return callToActionButton;
  }

  /**
   * @return The value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public @Nullable String image() {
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
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselSlideElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExclusiveCarouselSlideElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableExclusiveCarouselSlideElement(
        newValue,
        this.secondaryText,
        this.label,
        this.callToActionButton,
        this.image,
        this.imageDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselSlideElement#secondaryText() secondaryText} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExclusiveCarouselSlideElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableExclusiveCarouselSlideElement(
        this.primaryText,
        value,
        this.label,
        this.callToActionButton,
        this.image,
        this.imageDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselSlideElement#label() label} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExclusiveCarouselSlideElement withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableExclusiveCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        value,
        this.callToActionButton,
        this.image,
        this.imageDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselSlideElement#callToActionButton() callToActionButton} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callToActionButton (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExclusiveCarouselSlideElement withCallToActionButton(@Nullable ButtonElement value) {
    if (this.callToActionButton == value) return this;
    return new ImmutableExclusiveCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        this.label,
        value,
        this.image,
        this.imageDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselSlideElement#image() image} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExclusiveCarouselSlideElement withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutableExclusiveCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        this.label,
        this.callToActionButton,
        value,
        this.imageDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselSlideElement#imageDescription() imageDescription} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for imageDescription (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExclusiveCarouselSlideElement withImageDescription(@Nullable String value) {
    if (equals(this.imageDescription, value)) return this;
    return new ImmutableExclusiveCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        this.label,
        this.callToActionButton,
        this.image,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExclusiveCarouselSlideElement
        && equalTo(0, (ImmutableExclusiveCarouselSlideElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableExclusiveCarouselSlideElement another) {
    return primaryText.equals(another.primaryText)
        && equals(this.secondaryText, another.secondaryText)
        && equals(this.label, another.label)
        && equals(this.callToActionButton, another.callToActionButton)
        && equals(this.image, another.image)
        && equals(this.imageDescription, another.imageDescription);
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code secondaryText}, {@code label}, {@code callToActionButton}, {@code image}, {@code imageDescription}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(callToActionButton);
    h += (h << 5) + hashCode(image);
    h += (h << 5) + hashCode(imageDescription);
    return h;
  }

  /**
   * Prints the immutable value {@code ExclusiveCarouselSlideElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExclusiveCarouselSlideElement{"
        + "primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", label=" + label
        + ", callToActionButton=" + callToActionButton
        + ", image=" + image
        + ", imageDescription=" + imageDescription
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableExclusiveCarouselSlideElement fromJson(Json json) {
    Builder builder = builder();
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.callToActionButton != null) {
      builder.callToActionButton(json.callToActionButton);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.imageDescription != null) {
      builder.imageDescription(json.imageDescription);
    }
    return builder.build();
  }


  /**
   * Creates an immutable copy of a {@link ExclusiveCarouselSlideElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExclusiveCarouselSlideElement instance
   */
  public static ImmutableExclusiveCarouselSlideElement copyOf(ExclusiveCarouselSlideElement instance) {
    if (instance instanceof ImmutableExclusiveCarouselSlideElement) {
      return (ImmutableExclusiveCarouselSlideElement) instance;
    }
    return ImmutableExclusiveCarouselSlideElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExclusiveCarouselSlideElement ImmutableExclusiveCarouselSlideElement}.
   * <pre>
   * ImmutableExclusiveCarouselSlideElement.builder()
   *    .primaryText(String) // required {@link ExclusiveCarouselSlideElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link ExclusiveCarouselSlideElement#secondaryText() secondaryText}
   *    .label(String | null) // nullable {@link ExclusiveCarouselSlideElement#label() label}
   *    .callToActionButton(Touch.WidgetsInterface.v1_0.ButtonElement | null) // nullable {@link ExclusiveCarouselSlideElement#callToActionButton() callToActionButton}
   *    .image(String | null) // nullable {@link ExclusiveCarouselSlideElement#image() image}
   *    .imageDescription(String | null) // nullable {@link ExclusiveCarouselSlideElement#imageDescription() imageDescription}
   *    .build();
   * </pre>
   * @return A new ImmutableExclusiveCarouselSlideElement builder
   */
  public static ImmutableExclusiveCarouselSlideElement.Builder builder() {
    return new ImmutableExclusiveCarouselSlideElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableExclusiveCarouselSlideElement ImmutableExclusiveCarouselSlideElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExclusiveCarouselSlideElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String label;
    private @Nullable ButtonElement callToActionButton;
    private @Nullable String image;
    private @Nullable String imageDescription;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExclusiveCarouselSlideElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExclusiveCarouselSlideElement instance) {
      requireNonNull(instance, "instance");
      primaryText(instance.primaryText());
      @Nullable String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        secondaryText(secondaryTextValue);
      }
      @Nullable String labelValue = instance.label();
      if (labelValue != null) {
        label(labelValue);
      }
      @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
      if (callToActionButtonValue != null) {
        callToActionButton(callToActionButtonValue);
      }
      @Nullable String imageValue = instance.image();
      if (imageValue != null) {
        image(imageValue);
      }
      @Nullable String imageDescriptionValue = instance.imageDescription();
      if (imageDescriptionValue != null) {
        imageDescription(imageDescriptionValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselSlideElement#primaryText() primaryText} attribute.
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
     * Initializes the value for the {@link ExclusiveCarouselSlideElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselSlideElement#label() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselSlideElement#callToActionButton() callToActionButton} attribute.
     * @param callToActionButton The value for callToActionButton (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("callToActionButton")
    public final Builder callToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselSlideElement#image() image} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselSlideElement#imageDescription() imageDescription} attribute.
     * @param imageDescription The value for imageDescription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("imageDescription")
    public final Builder imageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExclusiveCarouselSlideElement ImmutableExclusiveCarouselSlideElement}.
     * @return An immutable instance of ExclusiveCarouselSlideElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableExclusiveCarouselSlideElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExclusiveCarouselSlideElement(
          primaryText,
          secondaryText,
          label,
          callToActionButton,
          image,
          imageDescription);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build ExclusiveCarouselSlideElement, some of required attributes are not set " + attributes;
    }
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * JSON representation of {@code ExclusiveCarouselSlideElement} abstract value type.
   * Not intended for direct use.
   */
  @Deprecated
  @Generated(from = "ExclusiveCarouselSlideElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends ExclusiveCarouselSlideElement {
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String label;
    @Nullable ButtonElement callToActionButton;
    @Nullable String image;
    @Nullable String imageDescription;
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @JsonProperty("callToActionButton")
    public void setCallToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
    }
    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }
    @JsonProperty("imageDescription")
    public void setImageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
    }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement callToActionButton() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public String imageDescription() { throw new UnsupportedOperationException(); }
  }
}
