package VelriDor.v1_0;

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

/**
 * Immutable implementation of {@link VideoPlaybackHeaderElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVideoPlaybackHeaderElement.builder()}.
 */
@Generated(from = "VideoPlaybackHeaderElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableVideoPlaybackHeaderElement
    extends VideoPlaybackHeaderElement {
  private final String token;
  private final Long expirationMS;

  private ImmutableVideoPlaybackHeaderElement(
      String token,
      Long expirationMS) {
    this.token = token;
    this.expirationMS = expirationMS;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @JsonProperty("token")
  @Override
  public String token() {
    return token;
  }

  /**
   * @return The value of the {@code expirationMS} attribute
   */
  @JsonProperty("expirationMS")
  @Override
  public Long expirationMS() {
    return expirationMS;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoPlaybackHeaderElement#token() token} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for token
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoPlaybackHeaderElement withToken(String value) {
    String newValue = requireNonNull(value, "token");
    if (this.token.equals(newValue)) return this;
    return new ImmutableVideoPlaybackHeaderElement(newValue, this.expirationMS);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoPlaybackHeaderElement#expirationMS() expirationMS} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expirationMS
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoPlaybackHeaderElement withExpirationMS(Long value) {
    if (this.expirationMS.equals(value)) return this;
    Long newValue = requireNonNull(value, "expirationMS");
    return new ImmutableVideoPlaybackHeaderElement(this.token, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVideoPlaybackHeaderElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVideoPlaybackHeaderElement
        && equalTo(0, (ImmutableVideoPlaybackHeaderElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableVideoPlaybackHeaderElement another) {
    return token.equals(another.token)
        && expirationMS.equals(another.expirationMS);
  }

  /**
   * Computes a hash code from attributes: {@code token}, {@code expirationMS}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + token.hashCode();
    h += (h << 5) + expirationMS.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VideoPlaybackHeaderElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VideoPlaybackHeaderElement{"
        + "token=" + token
        + ", expirationMS=" + expirationMS
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableVideoPlaybackHeaderElement fromJson(Json json) {
    Builder builder = builder();
    if (json.token != null) {
      builder.token(json.token);
    }
    if (json.expirationMS != null) {
      builder.expirationMS(json.expirationMS);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VideoPlaybackHeaderElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VideoPlaybackHeaderElement instance
   */
  public static ImmutableVideoPlaybackHeaderElement copyOf(VideoPlaybackHeaderElement instance) {
    if (instance instanceof ImmutableVideoPlaybackHeaderElement) {
      return (ImmutableVideoPlaybackHeaderElement) instance;
    }
    return ImmutableVideoPlaybackHeaderElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVideoPlaybackHeaderElement ImmutableVideoPlaybackHeaderElement}.
   * <pre>
   * ImmutableVideoPlaybackHeaderElement.builder()
   *    .token(String) // required {@link VideoPlaybackHeaderElement#token() token}
   *    .expirationMS(Long) // required {@link VideoPlaybackHeaderElement#expirationMS() expirationMS}
   *    .build();
   * </pre>
   * @return A new ImmutableVideoPlaybackHeaderElement builder
   */
  public static ImmutableVideoPlaybackHeaderElement.Builder builder() {
    return new ImmutableVideoPlaybackHeaderElement.Builder();
  }

  private static <T> T requireNonNull(T object, String attribute) {
    if (object == null) {
      throw new NullPointerException(attribute);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableVideoPlaybackHeaderElement ImmutableVideoPlaybackHeaderElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VideoPlaybackHeaderElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TOKEN = 0x1L;
    private static final long INIT_BIT_EXPIRATION_M_S = 0x2L;
    private long initBits = 0x3L;

    @Nullable private String token;
    @Nullable private Long expirationMS;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VideoPlaybackHeaderElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VideoPlaybackHeaderElement instance) {
      requireNonNull(instance, "instance");
      token(instance.token());
      expirationMS(instance.expirationMS());
      return this;
    }

    /**
     * Initializes the value for the {@link VideoPlaybackHeaderElement#token() token} attribute.
     * @param token The value for token 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    public final Builder token(String token) {
      this.token = requireNonNull(token, "token");
      initBits &= ~INIT_BIT_TOKEN;
      return this;
    }

    /**
     * Initializes the value for the {@link VideoPlaybackHeaderElement#expirationMS() expirationMS} attribute.
     * @param expirationMS The value for expirationMS 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("expirationMS")
    public final Builder expirationMS(Long expirationMS) {
      this.expirationMS = requireNonNull(expirationMS, "expirationMS");
      initBits &= ~INIT_BIT_EXPIRATION_M_S;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVideoPlaybackHeaderElement ImmutableVideoPlaybackHeaderElement}.
     * @return An immutable instance of VideoPlaybackHeaderElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVideoPlaybackHeaderElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVideoPlaybackHeaderElement(token, expirationMS);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TOKEN) != 0) attributes.add("token");
      if ((initBits & INIT_BIT_EXPIRATION_M_S) != 0) attributes.add("expirationMS");
      return "Cannot build VideoPlaybackHeaderElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable holder that Jackson fills through its setters; {@link #fromJson(Json)} turns it into an immutable instance.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "VideoPlaybackHeaderElement", generator = "Immutables")
  static final class Json extends VideoPlaybackHeaderElement {
    @Nullable String token;
    @Nullable Long expirationMS;
    @JsonProperty("token")
    public void setToken(String token) {
      this.token = token;
    }
    @JsonProperty("expirationMS")
    public void setExpirationMS(Long expirationMS) {
      this.expirationMS = expirationMS;
    }
    @Override
    public String token() { throw new UnsupportedOperationException(); }
    @Override
    public Long expirationMS() { throw new UnsupportedOperationException(); }
  }
}
