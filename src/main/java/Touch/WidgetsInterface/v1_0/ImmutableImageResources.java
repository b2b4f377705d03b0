package Touch.WidgetsInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "ImageResources", generator = "Immutables")
@Immutable
public final class ImmutableImageResources extends ImageResources {
  private final @Nullable Image image;
  private final @Nullable Image activeImage;

  private ImmutableImageResources(
      @Nullable Image image,
      @Nullable Image activeImage) {
    this.image = image;
    this.activeImage = activeImage;
  }

  /**
   * @return The value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public @Nullable Image image() {
    return image;
  }

  /**
   * @return The value of the {@code activeImage} attribute
   */
  @JsonProperty("activeImage")
  @Override
  public @Nullable Image activeImage() {
    return activeImage;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ImageResources#image() image} attribute (can be {@code null}).
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableImageResources withImage(@Nullable Image value) {
    if (this.image == value) return this;
    return new ImmutableImageResources(value, this.activeImage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ImageResources#activeImage() activeImage} attribute (can be {@code null}).
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for activeImage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableImageResources withActiveImage(@Nullable Image value) {
    if (this.activeImage == value) return this;
    return new ImmutableImageResources(this.image, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableImageResources} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableImageResources
        && equalTo(0, (ImmutableImageResources) another);
  }

  private boolean equalTo(int synthetic, ImmutableImageResources another) {
    return equals(image, another.image)
        && equals(activeImage, another.activeImage);
  }

  /**
   * Computes a hash code from attributes: {@code image}, {@code activeImage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(image);
    h += (h << 5) + hashCode(activeImage);
    return h;
  }

  /**
   * Prints the immutable value {@code ImageResources} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ImageResources{"
        + "image=" + image
        + ", activeImage=" + activeImage
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableImageResources fromJson(Json json) {
    Builder builder = ImmutableImageResources.builder();
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.activeImage != null) {
      builder.activeImage(json.activeImage);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ImageResources} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ImageResources instance
   */
  public static ImmutableImageResources copyOf(ImageResources instance) {
    if (instance instanceof ImmutableImageResources) {
      return (ImmutableImageResources) instance;
    }
    return ImmutableImageResources.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableImageResources ImmutableImageResources}.
   * <pre>
   * ImmutableImageResources.builder()
   *    .image(Touch.WidgetsInterface.v1_0.ImageResources.Image | null) // nullable {@link ImageResources#image() image}
   *    .activeImage(Touch.WidgetsInterface.v1_0.ImageResources.Image | null) // nullable {@link ImageResources#activeImage() activeImage}
   *    .build();
   * </pre>
   * @return A new ImmutableImageResources builder
   */
  public static ImmutableImageResources.Builder builder() {
    return new ImmutableImageResources.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableImageResources ImmutableImageResources}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ImageResources", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable Image image;
    private @Nullable Image activeImage;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ImageResources} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ImageResources instance) {
      requireNonNull(instance, "instance");
      Image imageValue = instance.image();
      if (imageValue != null) {
        image(imageValue);
      }
      Image activeImageValue = instance.activeImage();
      if (activeImageValue != null) {
        activeImage(activeImageValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ImageResources#image() image} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(@Nullable Image image) {
      this.image = image;
      return this;
    }

    /**
     * Initializes the value for the {@link ImageResources#activeImage() activeImage} attribute.
     * @param activeImage The value for activeImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("activeImage")
    public final Builder activeImage(@Nullable Image activeImage) {
      this.activeImage = activeImage;
      return this;
    }

    /**
     * Builds a new {@link ImmutableImageResources ImmutableImageResources}.
     * @return An immutable instance of ImageResources
     */
    public ImmutableImageResources build() {
      return new ImmutableImageResources(image, activeImage);
    }
  }

  /**
   * Mutable holder used only to read an {@link ImageResources} from JSON; its accessors are not supported.
   */
  @Generated(from = "ImageResources", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends ImageResources {
    @Nullable
    Image image;
    @Nullable
    Image activeImage;

    @JsonProperty("image")
    public void setImage(@Nullable Image image) {
      this.image = image;
    }

    @JsonProperty("activeImage")
    public void setActiveImage(@Nullable Image activeImage) {
      this.activeImage = activeImage;
    }

    @Override
  public Image image() { throw new UnsupportedOperationException(); }

    @Override
  public Image activeImage() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T object, String attribute) {
    if (object == null) {
      throw new NullPointerException(attribute);
    }
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }
}
