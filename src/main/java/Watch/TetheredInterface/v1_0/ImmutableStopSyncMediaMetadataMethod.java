package Watch.TetheredInterface.v1_0;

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
 * Immutable implementation of {@link StopSyncMediaMetadataMethod}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "StopSyncMediaMetadataMethod", generator = "Immutables")
public final class ImmutableStopSyncMediaMetadataMethod extends StopSyncMediaMetadataMethod {
  private final Queue queue;
  private final Boolean forced;

  private ImmutableStopSyncMediaMetadataMethod(ImmutableStopSyncMediaMetadataMethod.Builder builder) {
    this.queue = builder.queue;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableStopSyncMediaMetadataMethod(Queue queue, Boolean forced) {
    this.queue = queue;
    this.forced = forced;
  }

  /**
   * @return the value of the {@code queue} attribute
   */
  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  /**
   * @return the value of the {@code forced} attribute
   */
  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    return forced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StopSyncMediaMetadataMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStopSyncMediaMetadataMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableStopSyncMediaMetadataMethod(newValue, this.forced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StopSyncMediaMetadataMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStopSyncMediaMetadataMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableStopSyncMediaMetadataMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStopSyncMediaMetadataMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStopSyncMediaMetadataMethod
        && equalTo(0, (ImmutableStopSyncMediaMetadataMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableStopSyncMediaMetadataMethod another) {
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
   * Prints the immutable value {@code StopSyncMediaMetadataMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("StopSyncMediaMetadataMethod");
    builder.append('{');
    builder.append("queue=").append(queue);
    builder.append(", ");
    builder.append("forced=").append(forced);
    builder.append('}');
    return builder.toString();
  }

  /**
   * Construct a new immutable {@code ImmutableStopSyncMediaMetadataMethod} instance. Additionally this class supports Json deserialization.
   * @param json The json object
   * @return An immutable instance of StopSyncMediaMetadataMethod
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated static ImmutableStopSyncMediaMetadataMethod fromJson(Json json) {
    ImmutableStopSyncMediaMetadataMethod.Builder builder = ImmutableStopSyncMediaMetadataMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link StopSyncMediaMetadataMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StopSyncMediaMetadataMethod instance
   */
  public static ImmutableStopSyncMediaMetadataMethod copyOf(StopSyncMediaMetadataMethod instance) {
    if (instance instanceof ImmutableStopSyncMediaMetadataMethod) {
      return (ImmutableStopSyncMediaMetadataMethod) instance;
    }
    return ImmutableStopSyncMediaMetadataMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStopSyncMediaMetadataMethod ImmutableStopSyncMediaMetadataMethod}.
   * <pre>
   * ImmutableStopSyncMediaMetadataMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link StopSyncMediaMetadataMethod#queue() queue}
   *    .forced(Boolean) // optional {@link StopSyncMediaMetadataMethod#forced() forced}
   *    .build();
   * </pre>
   * @return A new ImmutableStopSyncMediaMetadataMethod builder
   */
  public static ImmutableStopSyncMediaMetadataMethod.Builder builder() {
    return new ImmutableStopSyncMediaMetadataMethod.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableStopSyncMediaMetadataMethod ImmutableStopSyncMediaMetadataMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "StopSyncMediaMetadataMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StopSyncMediaMetadataMethod} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableStopSyncMediaMetadataMethod.Builder from(StopSyncMediaMetadataMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableStopSyncMediaMetadataMethod.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableStopSyncMediaMetadataMethod.Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableStopSyncMediaMetadataMethod.Builder) this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof StopSyncMediaMetadataMethod) {
        StopSyncMediaMetadataMethod instance = (StopSyncMediaMetadataMethod) object;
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
     * Initializes the value for the {@link StopSyncMediaMetadataMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableStopSyncMediaMetadataMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return (ImmutableStopSyncMediaMetadataMethod.Builder) this;
    }

    /**
     * Initializes the value for the {@link StopSyncMediaMetadataMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableStopSyncMediaMetadataMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return (ImmutableStopSyncMediaMetadataMethod.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableStopSyncMediaMetadataMethod ImmutableStopSyncMediaMetadataMethod}.
     * @return An immutable instance of StopSyncMediaMetadataMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStopSyncMediaMetadataMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStopSyncMediaMetadataMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build StopSyncMediaMetadataMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json wrapper class for StopSyncMediaMetadataMethod, used only for deserialization.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "StopSyncMediaMetadataMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends StopSyncMediaMetadataMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    Json() {
    }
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
}
