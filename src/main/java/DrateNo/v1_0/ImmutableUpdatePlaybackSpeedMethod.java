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

@Generated(from = "UpdatePlaybackSpeedMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableUpdatePlaybackSpeedMethod
    extends UpdatePlaybackSpeedMethod {
  private final Queue queue;
  private final Boolean forced;

  private ImmutableUpdatePlaybackSpeedMethod(Builder builder) {
    this.queue = builder.queue;
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableUpdatePlaybackSpeedMethod(Queue queue, Boolean forced) {
    this.queue = queue;
    this.forced = forced;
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
   * A copy of this {@code UpdatePlaybackSpeedMethod} with an attribute replaced
   * @param value new value for {@link #queue() queue}
   * @return either this object with the attribute changed or an equivalent instance
   */
  public final ImmutableUpdatePlaybackSpeedMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableUpdatePlaybackSpeedMethod(newValue, this.forced);
  }

  /**
   * A copy of this {@code UpdatePlaybackSpeedMethod} with an attribute replaced
   * @param value new value for {@link #forced() forced}
   * @return either this object with the attribute changed or an equivalent instance
   */
  public final ImmutableUpdatePlaybackSpeedMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableUpdatePlaybackSpeedMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUpdatePlaybackSpeedMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUpdatePlaybackSpeedMethod
        && equalTo(0, (ImmutableUpdatePlaybackSpeedMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableUpdatePlaybackSpeedMethod another) {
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
   * Prints the immutable value {@code UpdatePlaybackSpeedMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdatePlaybackSpeedMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableUpdatePlaybackSpeedMethod fromJson(Json json) {
    Builder builder = builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UpdatePlaybackSpeedMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdatePlaybackSpeedMethod instance
   */
  public static ImmutableUpdatePlaybackSpeedMethod copyOf(UpdatePlaybackSpeedMethod instance) {
    if (instance instanceof ImmutableUpdatePlaybackSpeedMethod) {
      return (ImmutableUpdatePlaybackSpeedMethod) instance;
    }
    return ImmutableUpdatePlaybackSpeedMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUpdatePlaybackSpeedMethod ImmutableUpdatePlaybackSpeedMethod}.
   *
   * <pre>
   * ImmutableUpdatePlaybackSpeedMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link UpdatePlaybackSpeedMethod#queue() queue}
   *    .forced(Boolean) // optional {@link UpdatePlaybackSpeedMethod#forced() forced}
   *    .build();
   * </pre>
   * @return A new ImmutableUpdatePlaybackSpeedMethod builder
   */
  public static ImmutableUpdatePlaybackSpeedMethod.Builder builder() {
    return new ImmutableUpdatePlaybackSpeedMethod.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableUpdatePlaybackSpeedMethod ImmutableUpdatePlaybackSpeedMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UpdatePlaybackSpeedMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoreInterface.v1_0.Method} instance.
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
     * Fill a builder with attribute values from the provided {@code DrateNo.v1_0.UpdatePlaybackSpeedMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(UpdatePlaybackSpeedMethod instance) {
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
      if (object instanceof UpdatePlaybackSpeedMethod) {
        UpdatePlaybackSpeedMethod instance = (UpdatePlaybackSpeedMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link UpdatePlaybackSpeedMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link UpdatePlaybackSpeedMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Builds a new {@link ImmutableUpdatePlaybackSpeedMethod ImmutableUpdatePlaybackSpeedMethod}.
     * @return An immutable instance of UpdatePlaybackSpeedMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUpdatePlaybackSpeedMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUpdatePlaybackSpeedMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build UpdatePlaybackSpeedMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json bindings for DrateNo.v1_0.UpdatePlaybackSpeedMethod.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "UpdatePlaybackSpeedMethod", generator = "Immutables")
  static final class Json extends UpdatePlaybackSpeedMethod {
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
}
