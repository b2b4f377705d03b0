package DrateNo.v1_0;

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
 * Immutable implementation of {@link ShowErrorOnTransferPlaybackMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableShowErrorOnTransferPlaybackMethod.builder()}.
 */
@SuppressFBWarnings
@Generated(from = "ShowErrorOnTransferPlaybackMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableShowErrorOnTransferPlaybackMethod extends ShowErrorOnTransferPlaybackMethod {
  private final Queue queue;
  private final Boolean forced;

  private ImmutableShowErrorOnTransferPlaybackMethod(Builder builder) {
    this.queue = builder.queue;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableShowErrorOnTransferPlaybackMethod(Queue queue, Boolean forced) {
    this.queue = queue;
    this.forced = forced;
  }

  /**
   * @return queue
   */
  @Override
  @JsonProperty("queue")
  public Queue queue() {
    return queue;
  }

  /**
   * @return forced
   */
  @Override
  @JsonProperty("forced")
  public Boolean forced() {
    return forced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ShowErrorOnTransferPlaybackMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShowErrorOnTransferPlaybackMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableShowErrorOnTransferPlaybackMethod(newValue, this.forced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ShowErrorOnTransferPlaybackMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShowErrorOnTransferPlaybackMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableShowErrorOnTransferPlaybackMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableShowErrorOnTransferPlaybackMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableShowErrorOnTransferPlaybackMethod
        && equalTo(0, (ImmutableShowErrorOnTransferPlaybackMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableShowErrorOnTransferPlaybackMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ShowErrorOnTransferPlaybackMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ShowErrorOnTransferPlaybackMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ShowErrorOnTransferPlaybackMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ShowErrorOnTransferPlaybackMethod instance
   */
  public static ImmutableShowErrorOnTransferPlaybackMethod copyOf(ShowErrorOnTransferPlaybackMethod instance) {
    if (instance instanceof ImmutableShowErrorOnTransferPlaybackMethod) {
      return (ImmutableShowErrorOnTransferPlaybackMethod) instance;
    }
    return ImmutableShowErrorOnTransferPlaybackMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableShowErrorOnTransferPlaybackMethod ImmutableShowErrorOnTransferPlaybackMethod}.
   * <pre>
   * ImmutableShowErrorOnTransferPlaybackMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ShowErrorOnTransferPlaybackMethod#queue() queue}
   *    .forced(Boolean) // optional {@link ShowErrorOnTransferPlaybackMethod#forced() forced}
   *    .build();
   * </pre>
   * @return A new ImmutableShowErrorOnTransferPlaybackMethod builder
   */
  public static ImmutableShowErrorOnTransferPlaybackMethod.Builder builder() {
    return new ImmutableShowErrorOnTransferPlaybackMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableShowErrorOnTransferPlaybackMethod ImmutableShowErrorOnTransferPlaybackMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ShowErrorOnTransferPlaybackMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ShowErrorOnTransferPlaybackMethod} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ShowErrorOnTransferPlaybackMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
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

    private void from(Object object) {
      long bits = 0;
      if (object instanceof ShowErrorOnTransferPlaybackMethod) {
        ShowErrorOnTransferPlaybackMethod instance = (ShowErrorOnTransferPlaybackMethod) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof Method) {
        Method instance = (Method) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link ShowErrorOnTransferPlaybackMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ShowErrorOnTransferPlaybackMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ShowErrorOnTransferPlaybackMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Builds a new {@link ImmutableShowErrorOnTransferPlaybackMethod ImmutableShowErrorOnTransferPlaybackMethod}.
     * @return An immutable instance of ShowErrorOnTransferPlaybackMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableShowErrorOnTransferPlaybackMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableShowErrorOnTransferPlaybackMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build ShowErrorOnTransferPlaybackMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable holder used to read a {@link ShowErrorOnTransferPlaybackMethod} from JSON.
   */
  @Deprecated
  @Generated(from = "ShowErrorOnTransferPlaybackMethod", generator = "Immutables")
  @SuppressWarnings({"Immutable"})
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends ShowErrorOnTransferPlaybackMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableShowErrorOnTransferPlaybackMethod fromJson(Json json) {
    ImmutableShowErrorOnTransferPlaybackMethod.Builder builder = ImmutableShowErrorOnTransferPlaybackMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }
}
