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
 * Immutable implementation of {@link SetThumbsUpStateMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSetThumbsUpStateMethod.builder()}.
 */
@SuppressFBWarnings
@Generated(from = "SetThumbsUpStateMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSetThumbsUpStateMethod extends SetThumbsUpStateMethod {
  private final Queue queue;
  private final Boolean forced;
  private final State state;

  private ImmutableSetThumbsUpStateMethod(Builder builder) {
    this.queue = builder.queue;
    this.state = builder.state;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetThumbsUpStateMethod(Queue queue, Boolean forced, State state) {
    this.queue = queue;
    this.forced = forced;
    this.state = state;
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
   * @return state
   */
  @Override
  @JsonProperty("state")
  public State state() {
    return state;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetThumbsUpStateMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetThumbsUpStateMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetThumbsUpStateMethod(newValue, this.forced, this.state);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetThumbsUpStateMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetThumbsUpStateMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetThumbsUpStateMethod(this.queue, newValue, this.state);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetThumbsUpStateMethod#state() state} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetThumbsUpStateMethod withState(State value) {
    if (this.state == value) return this;
    State newValue = requireNonNull(value, "state");
    return new ImmutableSetThumbsUpStateMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetThumbsUpStateMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetThumbsUpStateMethod
        && equalTo(0, (ImmutableSetThumbsUpStateMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetThumbsUpStateMethod another) {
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
   * Prints the immutable value {@code SetThumbsUpStateMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetThumbsUpStateMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", state=" + state
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SetThumbsUpStateMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetThumbsUpStateMethod instance
   */
  public static ImmutableSetThumbsUpStateMethod copyOf(SetThumbsUpStateMethod instance) {
    if (instance instanceof ImmutableSetThumbsUpStateMethod) {
      return (ImmutableSetThumbsUpStateMethod) instance;
    }
    return ImmutableSetThumbsUpStateMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetThumbsUpStateMethod ImmutableSetThumbsUpStateMethod}.
   * <pre>
   * ImmutableSetThumbsUpStateMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetThumbsUpStateMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SetThumbsUpStateMethod#forced() forced}
   *    .state(DrateNo.v1_0.SetThumbsUpStateMethod.State) // required {@link SetThumbsUpStateMethod#state() state}
   *    .build();
   * </pre>
   * @return A new ImmutableSetThumbsUpStateMethod builder
   */
  public static ImmutableSetThumbsUpStateMethod.Builder builder() {
    return new ImmutableSetThumbsUpStateMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetThumbsUpStateMethod ImmutableSetThumbsUpStateMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetThumbsUpStateMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_STATE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable State state;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetThumbsUpStateMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetThumbsUpStateMethod instance) {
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
      if (object instanceof SetThumbsUpStateMethod) {
        SetThumbsUpStateMethod instance = (SetThumbsUpStateMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        state(instance.state());
      }
    }

    /**
     * Initializes the value for the {@link SetThumbsUpStateMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetThumbsUpStateMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SetThumbsUpStateMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetThumbsUpStateMethod#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    public final Builder state(State state) {
      this.state = requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetThumbsUpStateMethod ImmutableSetThumbsUpStateMethod}.
     * @return An immutable instance of SetThumbsUpStateMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSetThumbsUpStateMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetThumbsUpStateMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      return "Cannot build SetThumbsUpStateMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable holder used to read a {@link SetThumbsUpStateMethod} from JSON.
   */
  @Deprecated
  @Generated(from = "SetThumbsUpStateMethod", generator = "Immutables")
  @SuppressWarnings({"Immutable"})
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends SetThumbsUpStateMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable State state;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("state")
    public void setState(State state) {
      this.state = state;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public State state() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetThumbsUpStateMethod fromJson(Json json) {
    ImmutableSetThumbsUpStateMethod.Builder builder = ImmutableSetThumbsUpStateMethod.builder();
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }
}
