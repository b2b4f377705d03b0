package VelveVia.v1_0;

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
 * Class ClientTokenElement generated for ClientTokenElement
 */
@SuppressFBWarnings
@Generated(from = "ClientTokenElement", generator = "Immutables")
@SuppressWarnings({"all", "CheckReturnValue"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableClientTokenElement extends ClientTokenElement {
  private final String accessToken;

  private ImmutableClientTokenElement(String accessToken) {
    this.accessToken = accessToken;
  }

  /**
   * @return The value of the {@code accessToken} attribute
   */
  @JsonProperty("accessToken")
  @Override
  public String accessToken() {
    return accessToken;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClientTokenElement#accessToken() accessToken} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClientTokenElement withAccessToken(String value) {
    String newValue = requireNonNull(value, "accessToken");
    if (this.accessToken.equals(newValue)) return this;
    return new ImmutableClientTokenElement(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClientTokenElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClientTokenElement
        && equalTo(0, (ImmutableClientTokenElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableClientTokenElement another) {
    return accessToken.equals(another.accessToken);
  }

  /**
   * Computes a hash code from attributes: {@code accessToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + accessToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ClientTokenElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClientTokenElement{"
        + "accessToken=" + accessToken
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ClientTokenElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ClientTokenElement instance
   */
  public static ImmutableClientTokenElement copyOf(ClientTokenElement instance) {
    if (instance instanceof ImmutableClientTokenElement) {
      return (ImmutableClientTokenElement) instance;
    }
    return ImmutableClientTokenElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableClientTokenElement ImmutableClientTokenElement}.
   * @return A new ImmutableClientTokenElement builder
   */
  public static ImmutableClientTokenElement.Builder builder() {
    return new ImmutableClientTokenElement.Builder();
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableClientTokenElement ImmutableClientTokenElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ClientTokenElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ACCESS_TOKEN = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String accessToken;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ClientTokenElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ClientTokenElement instance) {
      requireNonNull(instance, "instance");
      accessToken(instance.accessToken());
      return this;
    }

    /**
     * Initializes the value for the {@link ClientTokenElement#accessToken() accessToken} attribute.
     * @param accessToken The value for accessToken 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessToken")
    public final Builder accessToken(String accessToken) {
      this.accessToken = requireNonNull(accessToken, "accessToken");
      initBits &= ~INIT_BIT_ACCESS_TOKEN;
      return this;
    }

    /**
     * Builds a new {@link ImmutableClientTokenElement ImmutableClientTokenElement}.
     * @return An immutable instance of ClientTokenElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableClientTokenElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableClientTokenElement(accessToken);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ACCESS_TOKEN) != 0) attributes.add("accessToken");
      return "Cannot build ClientTokenElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated This class is not meant to be used as an API element. It is an implementation
   * detail of JSON deserialization.
   */
  @Deprecated
  @Generated(from = "ClientTokenElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends ClientTokenElement {
    @Nullable String accessToken;
    @JsonProperty("accessToken")
    public void setAccessToken(String accessToken) {
      this.accessToken = accessToken;
    }
    @Override
    public String accessToken() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableClientTokenElement fromJson(Json json) {
    ImmutableClientTokenElement.Builder builder = ImmutableClientTokenElement.builder();
    if (json.accessToken != null) {
      builder.accessToken(json.accessToken);
    }
    return builder.build();
  }
}
