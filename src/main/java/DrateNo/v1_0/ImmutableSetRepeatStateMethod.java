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
 * Immutable implementation of {@link SetRepeatStateMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSetRepeatStateMethod.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSetRepeatStateMethod.copyOf(SetRepeatStateMethod)}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "SetRepeatStateMethod", generator = "Immutables")
@Immutable
public final class ImmutableSetRepeatStateMethod
    extends SetRepeatStateMethod {
  private final Queue queue;
  private final Boolean forced;
  private final SetRepeatStateMethod.State state;

  private ImmutableSetRepeatStateMethod(Builder builder) {
    this.queue = builder.queue;
    this.state = builder.state;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetRepeatStateMethod(
      Queue queue,
      Boolean forced,
      SetRepeatStateMethod.State state) {
    this.queue = queue;
    this.forced = forced;
    this.state = state;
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
   * @return The value of the {@code state} attribute
   */
  @JsonProperty("state")
  @Override
  public SetRepeatStateMethod.State state() {
    return state;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetRepeatStateMethod#queue() queue} attribute.
   * A value strict equality check (according to {@link Object#equals(Object)}) is used to compare the old and new value.
   * {@code null} value is not accepted.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetRepeatStateMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetRepeatStateMethod(newValue, this.forced, this.state);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetRepeatStateMethod#forced() forced} attribute.
   * A value strict equality check (according to {@link Object#equals(Object)}) is used to compare the old and new value.
   * {@code null} value is not accepted.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetRepeatStateMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetRepeatStateMethod(this.queue, newValue, this.state);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetRepeatStateMethod#state() state} attribute.
   * A value strict equality check (according to {@link Object#equals(Object)}) is used to compare the old and new value.
   * {@code null} value is not accepted.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetRepeatStateMethod withState(SetRepeatStateMethod.State value) {
    SetRepeatStateMethod.State newValue = requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return new ImmutableSetRepeatStateMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetRepeatStateMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetRepeatStateMethod
        && equalTo(0, (ImmutableSetRepeatStateMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetRepeatStateMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && state.equals(another.state);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code state}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + state.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetRepeatStateMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetRepeatStateMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", state=" + state
        + "}";
  }

  @Generated(from = "SetRepeatStateMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends SetRepeatStateMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable SetRepeatStateMethod.State state;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("state")
    public void setState(SetRepeatStateMethod.State state) {
      this.state = state;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public SetRepeatStateMethod.State state() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetRepeatStateMethod fromJson(Json json) {
    Builder builder = ImmutableSetRepeatStateMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.state != null) {
      builder.state(json.state);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetRepeatStateMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetRepeatStateMethod instance
   */
  public static ImmutableSetRepeatStateMethod copyOf(SetRepeatStateMethod instance) {
    if (instance instanceof ImmutableSetRepeatStateMethod) {
      return (ImmutableSetRepeatStateMethod) instance;
    }
    return ImmutableSetRepeatStateMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetRepeatStateMethod ImmutableSetRepeatStateMethod}.
   * <pre>
   * ImmutableSetRepeatStateMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetRepeatStateMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SetRepeatStateMethod#forced() forced}
   *    .state(DrateNo.v1_0.SetRepeatStateMethod.State) // required {@link SetRepeatStateMethod#state() state}
   *    .build();
   * </pre>
   * @return A new ImmutableSetRepeatStateMethod builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetRepeatStateMethod ImmutableSetRepeatStateMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetRepeatStateMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_STATE = 0x2L;
    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable SetRepeatStateMethod.State state;

    private long initBits = 0x3L;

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
     * Fill a builder with attribute values from the provided {@code DrateNo.v1_0.SetRepeatStateMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetRepeatStateMethod instance) {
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
      if (object instanceof SetRepeatStateMethod) {
        SetRepeatStateMethod instance = (SetRepeatStateMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        state(instance.state());
      }
    }

    /**
     * Initializes the value for the {@link SetRepeatStateMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetRepeatStateMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SetRepeatStateMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetRepeatStateMethod#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    public final Builder state(SetRepeatStateMethod.State state) {
      this.state = requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetRepeatStateMethod ImmutableSetRepeatStateMethod}.
     * @return An immutable instance of SetRepeatStateMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSetRepeatStateMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetRepeatStateMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      return "Cannot build SetRepeatStateMethod, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }
}
