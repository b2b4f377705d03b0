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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SpotlightCarouselSlideElement", generator = "Immutables")
@Immutable
public final class ImmutableSpotlightCarouselSlideElement extends SpotlightCarouselSlideElement {
  private final String primaryText;
  private final String secondaryText;
  private final @Nullable String tertiaryText;
  private final @Nullable String image;
  private final @Nullable PillNavigatorWidgetItemElement callToAction;
  private final @Nullable PillNavigatorWidgetItemElement secondaryCallToAction;

  private ImmutableSpotlightCarouselSlideElement(
      String primaryText,
      String secondaryText,
      @Nullable String tertiaryText,
      @Nullable String image,
      @Nullable PillNavigatorWidgetItemElement callToAction,
      @Nullable PillNavigatorWidgetItemElement secondaryCallToAction) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.image = image;
    this.callToAction = callToAction;
    this.secondaryCallToAction = secondaryCallToAction;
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
  public String secondaryText() {
    return secondaryText;
  }

  /**
   * @return The nullable value of the {@code tertiaryText} attribute
   */
  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return The nullable value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public @Nullable String image() {
    return image;
  }

  /**
   * @return The nullable value of the {@code callToAction} attribute
   */
  @JsonProperty("callToAction")
  @Override
  public @Nullable PillNavigatorWidgetItemElement callToAction() {
    return callToAction;
  }

  /**
   * @return The nullable value of the {@code secondaryCallToAction} attribute
   */
  @JsonProperty("secondaryCallToAction")
  @Override
  public @Nullable PillNavigatorWidgetItemElement secondaryCallToAction() {
    return secondaryCallToAction;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SpotlightCarouselSlideElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSpotlightCarouselSlideElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableSpotlightCarouselSlideElement(
        newValue,
        this.secondaryText,
        this.tertiaryText,
        this.image,
        this.callToAction,
        this.secondaryCallToAction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SpotlightCarouselSlideElement#secondaryText() secondaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSpotlightCarouselSlideElement withSecondaryText(String value) {
    String newValue = requireNonNull(value, "secondaryText");
    if (this.secondaryText.equals(newValue)) return this;
    return new ImmutableSpotlightCarouselSlideElement(
        this.primaryText,
        newValue,
        this.tertiaryText,
        this.image,
        this.callToAction,
        this.secondaryCallToAction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SpotlightCarouselSlideElement#tertiaryText() tertiaryText} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tertiaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSpotlightCarouselSlideElement withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutableSpotlightCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        value,
        this.image,
        this.callToAction,
        this.secondaryCallToAction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SpotlightCarouselSlideElement#image() image} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSpotlightCarouselSlideElement withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutableSpotlightCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        value,
        this.callToAction,
        this.secondaryCallToAction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SpotlightCarouselSlideElement#callToAction() callToAction} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callToAction (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSpotlightCarouselSlideElement withCallToAction(@Nullable PillNavigatorWidgetItemElement value) {
    if (this.callToAction == value) return this;
    return new ImmutableSpotlightCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.image,
        value,
        this.secondaryCallToAction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SpotlightCarouselSlideElement#secondaryCallToAction() secondaryCallToAction} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryCallToAction (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSpotlightCarouselSlideElement withSecondaryCallToAction(@Nullable PillNavigatorWidgetItemElement value) {
    if (this.secondaryCallToAction == value) return this;
    return new ImmutableSpotlightCarouselSlideElement(
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.image,
        this.callToAction,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSpotlightCarouselSlideElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSpotlightCarouselSlideElement
        && equalTo(0, (ImmutableSpotlightCarouselSlideElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSpotlightCarouselSlideElement another) {
    return primaryText.equals(another.primaryText)
        && secondaryText.equals(another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && equals(image, another.image)
        && equals(callToAction, another.callToAction)
        && equals(secondaryCallToAction, another.secondaryCallToAction);
  }

  private static boolean equals(@Nullable Object first, @Nullable Object second) {
    return first == second || first != null && first.equals(second);
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code secondaryText}, {@code tertiaryText}, {@code image}, {@code callToAction}, {@code secondaryCallToAction}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + secondaryText.hashCode();
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + hashCode(image);
    h += (h << 5) + hashCode(callToAction);
    h += (h << 5) + hashCode(secondaryCallToAction);
    return h;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  /**
   * Prints the immutable value {@code SpotlightCarouselSlideElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SpotlightCarouselSlideElement{"
        + "primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", image=" + image
        + ", callToAction=" + callToAction
        + ", secondaryCallToAction=" + secondaryCallToAction
        + "}";
  }

  /**
   * Construct a new immutable {@code SpotlightCarouselSlideElement} instance.
   * @param instance The instance used to populate an immutable object, using the helper
   *        {@code builder().from} method.
   * @return An immutable SpotlightCarouselSlideElement instance
   */
  public static ImmutableSpotlightCarouselSlideElement copyOf(SpotlightCarouselSlideElement instance) {
    if (instance instanceof ImmutableSpotlightCarouselSlideElement) {
      return (ImmutableSpotlightCarouselSlideElement) instance;
    }
    return ImmutableSpotlightCarouselSlideElement.builder()
        .from(instance)
        .build();
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSpotlightCarouselSlideElement fromJson(Json json) {
    ImmutableSpotlightCarouselSlideElement.Builder builder = ImmutableSpotlightCarouselSlideElement.builder();
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.tertiaryText != null) {
      builder.tertiaryText(json.tertiaryText);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.callToAction != null) {
      builder.callToAction(json.callToAction);
    }
    if (json.secondaryCallToAction != null) {
      builder.secondaryCallToAction(json.secondaryCallToAction);
    }
    return builder.build();
  }

  /**
   * Creates a builder for {@link SpotlightCarouselSlideElement SpotlightCarouselSlideElement}.
   * <pre>
   * ImmutableSpotlightCarouselSlideElement.builder()
   *    .primaryText(String) // required {@link SpotlightCarouselSlideElement#primaryText() primaryText}
   *    .secondaryText(String) // required {@link SpotlightCarouselSlideElement#secondaryText() secondaryText}
   *    .tertiaryText(String) // nullable {@link SpotlightCarouselSlideElement#tertiaryText() tertiaryText}
   *    .image(String) // nullable {@link SpotlightCarouselSlideElement#image() image}
   *    .callToAction(Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement) // nullable {@link SpotlightCarouselSlideElement#callToAction() callToAction}
   *    .secondaryCallToAction(Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement) // nullable {@link SpotlightCarouselSlideElement#secondaryCallToAction() secondaryCallToAction}
   *    .build();
   * </pre>
   * @return A new SpotlightCarouselSlideElement builder
   */
  public static ImmutableSpotlightCarouselSlideElement.Builder builder() {
    return new ImmutableSpotlightCarouselSlideElement.Builder();
  }

  /**
   * Builds instances of type {@link SpotlightCarouselSlideElement SpotlightCarouselSlideElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SpotlightCarouselSlideElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_SECONDARY_TEXT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable String image;
    private @Nullable PillNavigatorWidgetItemElement callToAction;
    private @Nullable PillNavigatorWidgetItemElement secondaryCallToAction;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SpotlightCarouselSlideElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSpotlightCarouselSlideElement.Builder from(SpotlightCarouselSlideElement instance) {
      requireNonNull(instance, "instance");
      primaryText(instance.primaryText());
      secondaryText(instance.secondaryText());
      @Nullable String tertiaryTextValue = instance.tertiaryText();
      if (tertiaryTextValue != null) {
        tertiaryText(tertiaryTextValue);
      }
      @Nullable String imageValue = instance.image();
      if (imageValue != null) {
        image(imageValue);
      }
      @Nullable PillNavigatorWidgetItemElement callToActionValue = instance.callToAction();
      if (callToActionValue != null) {
        callToAction(callToActionValue);
      }
      @Nullable PillNavigatorWidgetItemElement secondaryCallToActionValue = instance.secondaryCallToAction();
      if (secondaryCallToActionValue != null) {
        secondaryCallToAction(secondaryCallToActionValue);
      }
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SpotlightCarouselSlideElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final ImmutableSpotlightCarouselSlideElement.Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SpotlightCarouselSlideElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final ImmutableSpotlightCarouselSlideElement.Builder secondaryText(String secondaryText) {
      this.secondaryText = requireNonNull(secondaryText, "secondaryText");
      initBits &= ~INIT_BIT_SECONDARY_TEXT;
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SpotlightCarouselSlideElement#tertiaryText() tertiaryText} attribute.
     * @param tertiaryText The value for tertiaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final ImmutableSpotlightCarouselSlideElement.Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SpotlightCarouselSlideElement#image() image} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final ImmutableSpotlightCarouselSlideElement.Builder image(@Nullable String image) {
      this.image = image;
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SpotlightCarouselSlideElement#callToAction() callToAction} attribute.
     * @param callToAction The value for callToAction (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("callToAction")
    public final ImmutableSpotlightCarouselSlideElement.Builder callToAction(@Nullable PillNavigatorWidgetItemElement callToAction) {
      this.callToAction = callToAction;
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SpotlightCarouselSlideElement#secondaryCallToAction() secondaryCallToAction} attribute.
     * @param secondaryCallToAction The value for secondaryCallToAction (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryCallToAction")
    public final ImmutableSpotlightCarouselSlideElement.Builder secondaryCallToAction(@Nullable PillNavigatorWidgetItemElement secondaryCallToAction) {
      this.secondaryCallToAction = secondaryCallToAction;
      return (ImmutableSpotlightCarouselSlideElement.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableSpotlightCarouselSlideElement ImmutableSpotlightCarouselSlideElement}.
     * @return An immutable instance of SpotlightCarouselSlideElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSpotlightCarouselSlideElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSpotlightCarouselSlideElement(
          primaryText,
          secondaryText,
          tertiaryText,
          image,
          callToAction,
          secondaryCallToAction);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_SECONDARY_TEXT) != 0) attributes.add("secondaryText");
      return "Cannot build SpotlightCarouselSlideElement, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SpotlightCarouselSlideElement", generator = "Immutables")
  static final class Json extends SpotlightCarouselSlideElement {
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String tertiaryText;
    @Nullable String image;
    @Nullable PillNavigatorWidgetItemElement callToAction;
    @Nullable PillNavigatorWidgetItemElement secondaryCallToAction;
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
    }
    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }
    @JsonProperty("callToAction")
    public void setCallToAction(@Nullable PillNavigatorWidgetItemElement callToAction) {
      this.callToAction = callToAction;
    }
    @JsonProperty("secondaryCallToAction")
    public void setSecondaryCallToAction(@Nullable PillNavigatorWidgetItemElement secondaryCallToAction) {
      this.secondaryCallToAction = secondaryCallToAction;
    }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public PillNavigatorWidgetItemElement callToAction() { throw new UnsupportedOperationException(); }
    @Override
    public PillNavigatorWidgetItemElement secondaryCallToAction() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }
}
