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
 * Immutable implementation of {@link SyncMediaMetadataMethod}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "SyncMediaMetadataMethod", generator = "Immutables")
public final class ImmutableSyncMediaMetadataMethod extends SyncMediaMetadataMethod {
  private final Queue queue;
  private final Boolean forced;

  private ImmutableSyncMediaMetadataMethod(ImmutableSyncMediaMetadataMethod.Builder builder) {
    this.queue = builder.queue;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSyncMediaMetadataMethod(Queue queue, Boolean forced) {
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
   * Copy the current immutable object by setting a value for the {@link SyncMediaMetadataMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSyncMediaMetadataMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSyncMediaMetadataMethod(newValue, this.forced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SyncMediaMetadataMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSyncMediaMetadataMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSyncMediaMetadataMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSyncMediaMetadataMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSyncMediaMetadataMethod
        && equalTo(0, (ImmutableSyncMediaMetadataMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSyncMediaMetadataMethod another) {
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
   * Prints the immutable value {@code SyncMediaMetadataMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("SyncMediaMetadataMethod");
    builder.append('{');
    builder.append("queue=").append(queue);
    builder.append(", ");
    builder.append("forced=").append(forced);
    builder.append('}');
    return builder.toString();
  }

  /**
   * Construct a new immutable {@code ImmutableSyncMediaMetadataMethod} instance. Additionally this class supports Json deserialization.
   * @param json The json object
   * @return An immutable instance of SyncMediaMetadataMethod
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated static ImmutableSyncMediaMetadataMethod fromJson(Json json) {
    ImmutableSyncMediaMetadataMethod.Builder builder = ImmutableSyncMediaMetadataMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SyncMediaMetadataMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SyncMediaMetadataMethod instance
   */
  public static ImmutableSyncMediaMetadataMethod copyOf(SyncMediaMetadataMethod instance) {
    if (instance instanceof ImmutableSyncMediaMetadataMethod) {
      return (ImmutableSyncMediaMetadataMethod) instance;
    }
    return ImmutableSyncMediaMetadataMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSyncMediaMetadataMethod ImmutableSyncMediaMetadataMethod}.
   * <pre>
   * ImmutableSyncMediaMetadataMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SyncMediaMetadataMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SyncMediaMetadataMethod#forced() forced}
   *    .build();
   * </pre>
   * @return A new ImmutableSyncMediaMetadataMethod builder
   */
  public static ImmutableSyncMediaMetadataMethod.Builder builder() {
    return new ImmutableSyncMediaMetadataMethod.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableSyncMediaMetadataMethod ImmutableSyncMediaMetadataMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "SyncMediaMetadataMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SyncMediaMetadataMethod} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSyncMediaMetadataMethod.Builder from(SyncMediaMetadataMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableSyncMediaMetadataMethod.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSyncMediaMetadataMethod.Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableSyncMediaMetadataMethod.Builder) this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof SyncMediaMetadataMethod) {
        SyncMediaMetadataMethod instance = (SyncMediaMetadataMethod) object;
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
     * Initializes the value for the {@link SyncMediaMetadataMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableSyncMediaMetadataMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return (ImmutableSyncMediaMetadataMethod.Builder) this;
    }

    /**
     * Initializes the value for the {@link SyncMediaMetadataMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableSyncMediaMetadataMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return (ImmutableSyncMediaMetadataMethod.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableSyncMediaMetadataMethod ImmutableSyncMediaMetadataMethod}.
     * @return An immutable instance of SyncMediaMetadataMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSyncMediaMetadataMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSyncMediaMetadataMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build SyncMediaMetadataMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json wrapper class for SyncMediaMetadataMethod, used only for deserialization.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SyncMediaMetadataMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends SyncMediaMetadataMethod {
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
