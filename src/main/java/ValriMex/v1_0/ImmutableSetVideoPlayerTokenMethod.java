package ValriMex.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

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
 * Immutable implementation of {@link SetVideoPlayerTokenMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSetVideoPlayerTokenMethod.builder()}.
 */
@Generated(from = "SetVideoPlayerTokenMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableSetVideoPlayerTokenMethod
    extends SetVideoPlayerTokenMethod {
  private final Queue queue;
  private final Boolean forced;
  private final @Nullable String token;
  private final @Nullable String header;

  private ImmutableSetVideoPlayerTokenMethod(
      Builder builder) {
    this.queue = builder.queue;
    this.token = builder.token;
    this.header = builder.header;
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableSetVideoPlayerTokenMethod(
      Queue queue,
      Boolean forced,
      @Nullable String token,
      @Nullable String header) {
    this.queue = queue;
    this.forced = forced;
    this.token = token;
    this.header = header;
  }

  /**
   * @return The value of the {@code queue} attribute
   */
  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  /**
   * @return The value of the {@code forced} attribute
   */
  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    return forced;
  }

  /**
   * The token.
   * @return The value of the {@code token} attribute
   */
  @JsonProperty("token")
  @Override
  public @Nullable String token() {
    return token;
  }

  /**
   * The header.
   * @return The value of the {@code header} attribute
   */
  @JsonProperty("header")
  @Override
  public @Nullable String header() {
    return header;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Method#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetVideoPlayerTokenMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetVideoPlayerTokenMethod(newValue, this.forced, this.token, this.header);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Method#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetVideoPlayerTokenMethod withForced(Boolean value) {
    if (this.forced.equals(value)) return this;
    Boolean newValue = requireNonNull(value, "forced");
    return new ImmutableSetVideoPlayerTokenMethod(this.queue, newValue, this.token, this.header);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetVideoPlayerTokenMethod#token() token} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for token (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetVideoPlayerTokenMethod withToken(@Nullable String value) {
    if (equals(this.token, value)) return this;
    return new ImmutableSetVideoPlayerTokenMethod(this.queue, this.forced, value, this.header);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetVideoPlayerTokenMethod#header() header} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for header (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetVideoPlayerTokenMethod withHeader(@Nullable String value) {
    if (equals(this.header, value)) return this;
    return new ImmutableSetVideoPlayerTokenMethod(this.queue, this.forced, this.token, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetVideoPlayerTokenMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetVideoPlayerTokenMethod
        && equalTo(0, (ImmutableSetVideoPlayerTokenMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetVideoPlayerTokenMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && equals(token, another.token)
        && equals(header, another.header);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code token}, {@code header}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + hashCode(token);
    h += (h << 5) + hashCode(header);
    return h;
  }

  /**
   * Prints the immutable value {@code SetVideoPlayerTokenMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetVideoPlayerTokenMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", token=" + token
        + ", header=" + header
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSetVideoPlayerTokenMethod fromJson(Json json) {
    Builder builder = builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.token != null) {
      builder.token(json.token);
    }
    if (json.header != null) {
      builder.header(json.header);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetVideoPlayerTokenMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetVideoPlayerTokenMethod instance
   */
  public static ImmutableSetVideoPlayerTokenMethod copyOf(SetVideoPlayerTokenMethod instance) {
    if (instance instanceof ImmutableSetVideoPlayerTokenMethod) {
      return (ImmutableSetVideoPlayerTokenMethod) instance;
    }
    return ImmutableSetVideoPlayerTokenMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetVideoPlayerTokenMethod ImmutableSetVideoPlayerTokenMethod}.
   * <pre>
   * ImmutableSetVideoPlayerTokenMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link Method#queue() queue}
   *    .forced(Boolean) // optional {@link Method#forced() forced}
   *    .token(String | null) // nullable {@link SetVideoPlayerTokenMethod#token() token}
   *    .header(String | null) // nullable {@link SetVideoPlayerTokenMethod#header() header}
   *    .build();
   * </pre>
   * @return A new ImmutableSetVideoPlayerTokenMethod builder
   */
  public static ImmutableSetVideoPlayerTokenMethod.Builder builder() {
    return new ImmutableSetVideoPlayerTokenMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String attribute) {
    if (object == null) {
      throw new NullPointerException(attribute);
    }
    return object;
  }

  private static int hashCode(Object a) {
    return a != null ? a.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Builds instances of type {@link ImmutableSetVideoPlayerTokenMethod ImmutableSetVideoPlayerTokenMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetVideoPlayerTokenMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String token;
    private @Nullable String header;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetVideoPlayerTokenMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetVideoPlayerTokenMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof SetVideoPlayerTokenMethod) {
        SetVideoPlayerTokenMethod instance = (SetVideoPlayerTokenMethod) object;
        @Nullable String header = instance.header();
        if (header != null) {
          header(header);
        }
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        @Nullable String token = instance.token();
        if (token != null) {
          token(token);
        }
      }
    }

    /**
     * Initializes the value for the {@link Method#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link Method#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetVideoPlayerTokenMethod#token() token} attribute.
     * @param token The value for token (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    public final Builder token(@Nullable String token) {
      this.token = token;
      return this;
    }

    /**
     * Initializes the value for the {@link SetVideoPlayerTokenMethod#header() header} attribute.
     * @param header The value for header (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("header")
    public final Builder header(@Nullable String header) {
      this.header = header;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetVideoPlayerTokenMethod ImmutableSetVideoPlayerTokenMethod}.
     * @return An immutable instance of SetVideoPlayerTokenMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSetVideoPlayerTokenMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetVideoPlayerTokenMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build SetVideoPlayerTokenMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable holder that Jackson fills through its setters; {@link #fromJson(Json)} turns it into an immutable instance.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SetVideoPlayerTokenMethod", generator = "Immutables")
  static final class Json extends SetVideoPlayerTokenMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String token;
    @Nullable String header;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("token")
    public void setToken(@Nullable String token) {
      this.token = token;
    }
    @JsonProperty("header")
    public void setHeader(@Nullable String header) {
      this.header = header;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String token() { throw new UnsupportedOperationException(); }
    @Override
    public String header() { throw new UnsupportedOperationException(); }
  }
}
