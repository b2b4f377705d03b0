package GarnoTec.v1_0;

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
 * Class CSRFHeaderElement generated for CSRFHeaderElement
 */
@SuppressFBWarnings
@Generated(from = "CSRFHeaderElement", generator = "Immutables")
@SuppressWarnings({"all", "CheckReturnValue"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCSRFHeaderElement extends CSRFHeaderElement {
  private final String token;
  private final Long timestamp;
  private final String rndNonce;

  private ImmutableCSRFHeaderElement(String token, Long timestamp, String rndNonce) {
    this.token = token;
    this.timestamp = timestamp;
    this.rndNonce = rndNonce;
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
   * @return The value of the {@code timestamp} attribute
   */
  @JsonProperty("timestamp")
  @Override
  public Long timestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code rndNonce} attribute
   */
  @JsonProperty("rndNonce")
  @Override
  public String rndNonce() {
    return rndNonce;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CSRFHeaderElement#token() token} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for token
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCSRFHeaderElement withToken(String value) {
    String newValue = requireNonNull(value, "token");
    if (this.token.equals(newValue)) return this;
    return new ImmutableCSRFHeaderElement(newValue, this.timestamp, this.rndNonce);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CSRFHeaderElement#timestamp() timestamp} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timestamp
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCSRFHeaderElement withTimestamp(Long value) {
    Long newValue = requireNonNull(value, "timestamp");
    if (this.timestamp.equals(newValue)) return this;
    return new ImmutableCSRFHeaderElement(this.token, newValue, this.rndNonce);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CSRFHeaderElement#rndNonce() rndNonce} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rndNonce
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCSRFHeaderElement withRndNonce(String value) {
    String newValue = requireNonNull(value, "rndNonce");
    if (this.rndNonce.equals(newValue)) return this;
    return new ImmutableCSRFHeaderElement(this.token, this.timestamp, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCSRFHeaderElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCSRFHeaderElement
        && equalTo(0, (ImmutableCSRFHeaderElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableCSRFHeaderElement another) {
    return token.equals(another.token)
        && timestamp.equals(another.timestamp)
        && rndNonce.equals(another.rndNonce);
  }

  /**
   * Computes a hash code from attributes: {@code token}, {@code timestamp}, {@code rndNonce}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + token.hashCode();
    h += (h << 5) + timestamp.hashCode();
    h += (h << 5) + rndNonce.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CSRFHeaderElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CSRFHeaderElement{"
        + "token=" + token
        + ", timestamp=" + timestamp
        + ", rndNonce=" + rndNonce
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link CSRFHeaderElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CSRFHeaderElement instance
   */
  public static ImmutableCSRFHeaderElement copyOf(CSRFHeaderElement instance) {
    if (instance instanceof ImmutableCSRFHeaderElement) {
      return (ImmutableCSRFHeaderElement) instance;
    }
    return ImmutableCSRFHeaderElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCSRFHeaderElement ImmutableCSRFHeaderElement}.
   * @return A new ImmutableCSRFHeaderElement builder
   */
  public static ImmutableCSRFHeaderElement.Builder builder() {
    return new ImmutableCSRFHeaderElement.Builder();
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableCSRFHeaderElement ImmutableCSRFHeaderElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CSRFHeaderElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TOKEN = 0x1L;
    private static final long INIT_BIT_TIMESTAMP = 0x2L;
    private static final long INIT_BIT_RND_NONCE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String token;
    private @Nullable Long timestamp;
    private @Nullable String rndNonce;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CSRFHeaderElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CSRFHeaderElement instance) {
      requireNonNull(instance, "instance");
      token(instance.token());
      timestamp(instance.timestamp());
      rndNonce(instance.rndNonce());
      return this;
    }

    /**
     * Initializes the value for the {@link CSRFHeaderElement#token() token} attribute.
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
     * Initializes the value for the {@link CSRFHeaderElement#timestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timestamp")
    public final Builder timestamp(Long timestamp) {
      this.timestamp = requireNonNull(timestamp, "timestamp");
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link CSRFHeaderElement#rndNonce() rndNonce} attribute.
     * @param rndNonce The value for rndNonce 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rndNonce")
    public final Builder rndNonce(String rndNonce) {
      this.rndNonce = requireNonNull(rndNonce, "rndNonce");
      initBits &= ~INIT_BIT_RND_NONCE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCSRFHeaderElement ImmutableCSRFHeaderElement}.
     * @return An immutable instance of CSRFHeaderElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableCSRFHeaderElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCSRFHeaderElement(token, timestamp, rndNonce);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TOKEN) != 0) attributes.add("token");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      if ((initBits & INIT_BIT_RND_NONCE) != 0) attributes.add("rndNonce");
      return "Cannot build CSRFHeaderElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated This class is not meant to be used as an API element. It is an implementation
   * detail of JSON deserialization.
   */
  @Deprecated
  @Generated(from = "CSRFHeaderElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends CSRFHeaderElement {
    @Nullable String token;
    @Nullable Long timestamp;
    @Nullable String rndNonce;
    @JsonProperty("token")
    public void setToken(String token) {
      this.token = token;
    }
    @JsonProperty("timestamp")
    public void setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
    }
    @JsonProperty("rndNonce")
    public void setRndNonce(String rndNonce) {
      this.rndNonce = rndNonce;
    }
    @Override
    public String token() { throw new UnsupportedOperationException(); }
    @Override
    public Long timestamp() { throw new UnsupportedOperationException(); }
    @Override
    public String rndNonce() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableCSRFHeaderElement fromJson(Json json) {
    ImmutableCSRFHeaderElement.Builder builder = ImmutableCSRFHeaderElement.builder();
    if (json.token != null) {
      builder.token(json.token);
    }
    if (json.timestamp != null) {
      builder.timestamp(json.timestamp);
    }
    if (json.rndNonce != null) {
      builder.rndNonce(json.rndNonce);
    }
    return builder.build();
  }
}
