package MelviVo.v1_0;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "PauseMediaMethod", generator = "Immutables")
@Immutable
public final class ImmutablePauseMediaMethod extends PauseMediaMethod {

  private final Queue queue;
  private final Boolean forced;

  private ImmutablePauseMediaMethod(Builder builder) {
    this.queue = builder.queue;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutablePauseMediaMethod(
      Queue queue,
      Boolean forced) {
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
   * Copy the current immutable object by setting a value for the {@link PauseMediaMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying if the value does not differ.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePauseMediaMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutablePauseMediaMethod(newValue, this.forced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PauseMediaMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying if the value does not differ.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePauseMediaMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutablePauseMediaMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePauseMediaMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePauseMediaMethod
        && equalTo(0, (ImmutablePauseMediaMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutablePauseMediaMethod another) {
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
   * Prints the immutable value {@code PauseMediaMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PauseMediaMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePauseMediaMethod fromJson(Json json) {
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
   * Creates an immutable copy of a {@link PauseMediaMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PauseMediaMethod instance
   */
  public static ImmutablePauseMediaMethod copyOf(PauseMediaMethod instance) {
    if (instance instanceof ImmutablePauseMediaMethod) {
      return (ImmutablePauseMediaMethod) instance;
    }
    return ImmutablePauseMediaMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePauseMediaMethod ImmutablePauseMediaMethod}.
   * <pre>
   * ImmutablePauseMediaMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link PauseMediaMethod#queue() queue}
   *    .forced(Boolean) // optional {@link PauseMediaMethod#forced() forced}
   *    .build();
   * </pre>
   * @return A new ImmutablePauseMediaMethod builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns the given object, throwing a {@link NullPointerException} with the given message if it is null.
   */
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutablePauseMediaMethod ImmutablePauseMediaMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PauseMediaMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;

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
     * Fill a builder with attribute values from the provided {@code PauseMediaMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PauseMediaMethod instance) {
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
      if (object instanceof PauseMediaMethod) {
        PauseMediaMethod instance = (PauseMediaMethod) object;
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
     * Initializes the value for the {@link PauseMediaMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link PauseMediaMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PauseMediaMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Builds a new {@link ImmutablePauseMediaMethod ImmutablePauseMediaMethod}.
     * @return An immutable instance of PauseMediaMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutablePauseMediaMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePauseMediaMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build PauseMediaMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON representation of {@link PauseMediaMethod} abstract value type.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "PauseMediaMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends PauseMediaMethod {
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
