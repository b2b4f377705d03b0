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

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "AllAccessBadgeItemElement", generator = "Immutables")
@Immutable
public final class ImmutableAllAccessBadgeItemElement
    extends AllAccessBadgeItemElement {
  private final @Nullable String imageUrl;
  private final @Nullable String description;

  private ImmutableAllAccessBadgeItemElement(
      @Nullable String imageUrl,
      @Nullable String description) {
    this.imageUrl = imageUrl;
    this.description = description;
  }

  /**
   * @return The value of the {@code imageUrl} attribute
   */
  @JsonProperty("imageUrl")
  @Override
  public @Nullable String imageUrl() {
    return imageUrl;
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @JsonProperty("description")
  @Override
  public @Nullable String description() {
    return description;
  }

  /**
   * Copy the current immutable object with a value for {@link AllAccessBadgeItemElement#imageUrl() imageUrl} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for imageUrl
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAllAccessBadgeItemElement withImageUrl(@Nullable String value) {
    return equals(this.imageUrl, value) ? this : new ImmutableAllAccessBadgeItemElement(value, this.description);
  }

  /**
   * Copy the current immutable object with a value for {@link AllAccessBadgeItemElement#description() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAllAccessBadgeItemElement withDescription(@Nullable String value) {
    return equals(this.description, value) ? this : new ImmutableAllAccessBadgeItemElement(this.imageUrl, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAllAccessBadgeItemElement
        && equalTo(0, (ImmutableAllAccessBadgeItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableAllAccessBadgeItemElement another) {
    return equals(imageUrl, another.imageUrl)
        && equals(description, another.description);
  }

  /**
   * Computes a hash code from attributes: {@code imageUrl}, {@code description}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(imageUrl);
    h += (h << 5) + hashCode(description);
    return h;
  }

  /**
   * Prints the immutable value {@code AllAccessBadgeItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AllAccessBadgeItemElement{"
        + "imageUrl=" + imageUrl
        + ", description=" + description
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAllAccessBadgeItemElement fromJson(Json json) {
    ImmutableAllAccessBadgeItemElement.Builder builder = ImmutableAllAccessBadgeItemElement.builder();
    if (json.imageUrl != null) {
      builder.imageUrl(json.imageUrl);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AllAccessBadgeItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AllAccessBadgeItemElement instance
   */
  public static ImmutableAllAccessBadgeItemElement copyOf(AllAccessBadgeItemElement instance) {
    if (instance instanceof ImmutableAllAccessBadgeItemElement) {
      return (ImmutableAllAccessBadgeItemElement) instance;
    }
    return ImmutableAllAccessBadgeItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAllAccessBadgeItemElement ImmutableAllAccessBadgeItemElement}.
   * <pre>
   * ImmutableAllAccessBadgeItemElement.builder()
   *    .imageUrl(String | null) // nullable {@link AllAccessBadgeItemElement#imageUrl() imageUrl}
   *    .description(String | null) // nullable {@link AllAccessBadgeItemElement#description() description}
   *    .build();
   * </pre>
   * @return A new ImmutableAllAccessBadgeItemElement builder
   */
  public static ImmutableAllAccessBadgeItemElement.Builder builder() {
    return new ImmutableAllAccessBadgeItemElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }

  /**
   * Builds instances of type {@link ImmutableAllAccessBadgeItemElement ImmutableAllAccessBadgeItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AllAccessBadgeItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable String imageUrl;
    private @Nullable String description;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AllAccessBadgeItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AllAccessBadgeItemElement instance) {
      ImmutableAllAccessBadgeItemElement.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code BadgeItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(BadgeItemElement instance) {
      ImmutableAllAccessBadgeItemElement.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AllAccessBadgeItemElement) {
        AllAccessBadgeItemElement instance = (AllAccessBadgeItemElement) object;
        {
          String value = instance.description();
          if (value != null) {
            description(value);
          }
        }
        {
          String value = instance.imageUrl();
          if (value != null) {
            imageUrl(value);
          }
        }
        bits |= 0x3L;
      }
      if (object instanceof BadgeItemElement) {
        BadgeItemElement instance = (BadgeItemElement) object;
        if ((bits & 0x2L) == 0) {
          String value = instance.description();
          if (value != null) {
            description(value);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          String value = instance.imageUrl();
          if (value != null) {
            imageUrl(value);
          }
        }
      }
    }

    /**
     * Initializes the value for the {@link AllAccessBadgeItemElement#imageUrl() imageUrl} attribute.
     * @param imageUrl The value for imageUrl (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("imageUrl")
    public final Builder imageUrl(@Nullable String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    /**
     * Initializes the value for the {@link AllAccessBadgeItemElement#description() description} attribute.
     * @param description The value for description (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final Builder description(@Nullable String description) {
      this.description = description;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAllAccessBadgeItemElement ImmutableAllAccessBadgeItemElement}.
     * @return An immutable instance of AllAccessBadgeItemElement
     */
    public ImmutableAllAccessBadgeItemElement build() {
      return new ImmutableAllAccessBadgeItemElement(imageUrl, description);
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "AllAccessBadgeItemElement", generator = "Immutables")
  static final class Json
      extends AllAccessBadgeItemElement {
    @Nullable String imageUrl;
    @Nullable String description;
    @JsonProperty("imageUrl")
    public void setImageUrl(@Nullable String imageUrl) {
      this.imageUrl = imageUrl;
    }
    @JsonProperty("description")
    public void setDescription(@Nullable String description) {
      this.description = description;
    }
    @Override
    public String imageUrl() { throw new UnsupportedOperationException(); }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
  }
}
