package MelviVo.v1_0;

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

@Generated(from = "PlaybackErrorClientInformation", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutablePlaybackErrorClientInformation
    extends PlaybackErrorClientInformation {
  private final String message;
  private final @Nullable String context;

  private ImmutablePlaybackErrorClientInformation(String message, @Nullable String context) {
    this.message = message;
    this.context = context;
  }

  /**
   * @return The value of the {@code message} attribute
   */
  @JsonProperty("message")
  @Override
  public String message() {
    return message;
  }

  /**
   * @return The value of the {@code context} attribute
   */
  @JsonProperty("context")
  @Override
  public @Nullable String context() {
    return context;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackErrorClientInformation#message() message} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for message
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlaybackErrorClientInformation withMessage(String value) {
    String newValue = requireNonNull(value, "message");
    if (this.message.equals(newValue)) return this;
    return new ImmutablePlaybackErrorClientInformation(newValue, this.context);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackErrorClientInformation#context() context} attribute (can be {@code null}).
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for context (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlaybackErrorClientInformation withContext(@Nullable String value) {
    if (equals(this.context, value)) return this;
    return new ImmutablePlaybackErrorClientInformation(this.message, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlaybackErrorClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlaybackErrorClientInformation
        && equalTo(0, (ImmutablePlaybackErrorClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlaybackErrorClientInformation another) {
    return message.equals(another.message)
        && equals(context, another.context);
  }

  /**
   * Computes a hash code from attributes: {@code message}, {@code context}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + message.hashCode();
    h += (h << 5) + hashCode(context);
    return h;
  }

  /**
   * Prints the immutable value {@code PlaybackErrorClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlaybackErrorClientInformation{"
        + "message=" + message
        + ", context=" + context
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlaybackErrorClientInformation fromJson(Json json) {
    Builder builder = new Builder();
    if (json.message != null) {
      builder.message(json.message);
    }
    if (json.context != null) {
      builder.context(json.context);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PlaybackErrorClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlaybackErrorClientInformation instance
   */
  public static ImmutablePlaybackErrorClientInformation copyOf(PlaybackErrorClientInformation instance) {
    if (instance instanceof ImmutablePlaybackErrorClientInformation) {
      return (ImmutablePlaybackErrorClientInformation) instance;
    }
    return ImmutablePlaybackErrorClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlaybackErrorClientInformation ImmutablePlaybackErrorClientInformation}.
   * <pre>
   * ImmutablePlaybackErrorClientInformation.builder()
   *    .message(String) // required {@link PlaybackErrorClientInformation#message() message}
   *    .context(String | null) // nullable {@link PlaybackErrorClientInformation#context() context}
   *    .build();
   * </pre>
   * @return A new ImmutablePlaybackErrorClientInformation builder
   */
  public static ImmutablePlaybackErrorClientInformation.Builder builder() {
    return new ImmutablePlaybackErrorClientInformation.Builder();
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
   * Builds instances of type {@link ImmutablePlaybackErrorClientInformation ImmutablePlaybackErrorClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PlaybackErrorClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MESSAGE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String message;
    private @Nullable String context;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlaybackErrorClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlaybackErrorClientInformation instance) {
      requireNonNull(instance, "instance");
      message(instance.message());
      @Nullable String contextValue = instance.context();
      if (contextValue != null) {
        context(contextValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackErrorClientInformation#message() message} attribute.
     * @param message The value for message 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("message")
    public final Builder message(String message) {
      this.message = requireNonNull(message, "message");
      initBits &= ~INIT_BIT_MESSAGE;
      return this;
    }

    /**
     * Initializes the nullable value for the {@link PlaybackErrorClientInformation#context() context} attribute.
     * @param context The value for context (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("context")
    public final Builder context(@Nullable String context) {
      this.context = context;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlaybackErrorClientInformation ImmutablePlaybackErrorClientInformation}.
     * @return An immutable instance of PlaybackErrorClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePlaybackErrorClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlaybackErrorClientInformation(message, context);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
      return "Cannot build PlaybackErrorClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON wrapper for deserialization. For internal use only.
   */
  @Generated(from = "PlaybackErrorClientInformation", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @SuppressWarnings({"unused"})
  static final class Json extends PlaybackErrorClientInformation {
    @Nullable String message;
    @Nullable String context;

    Json() {
    }

    @JsonProperty("message")
    public void setMessage(String message) {
      this.message = message;
    }

    @JsonProperty("context")
    public void setContext(@Nullable String context) {
      this.context = context;
    }

    @Override
    public String message() { throw new UnsupportedOperationException(); }

    @Override
    public String context() { throw new UnsupportedOperationException(); }
  }
}
