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

/**
 * Immutable implementation of {@link ReorderMediaMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableReorderMediaMethod.builder()}.
 */
@Generated(from = "ReorderMediaMethod", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableReorderMediaMethod
    extends ReorderMediaMethod {
  private final Queue queue;
  private final Boolean forced;
  private final int fromIndex;
  private final int toIndex;

  private ImmutableReorderMediaMethod(Builder builder) {
    this.queue = builder.queue;
    this.fromIndex = builder.fromIndex;
    this.toIndex = builder.toIndex;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableReorderMediaMethod(
      Queue queue,
      Boolean forced,
      int fromIndex,
      int toIndex) {
    this.queue = queue;
    this.forced = forced;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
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
   * @return The value of the {@code fromIndex} attribute
   */
  @JsonProperty("fromIndex")
  @Override
  public int fromIndex() {
    return fromIndex;
  }

  /**
   * @return The value of the {@code toIndex} attribute
   */
  @JsonProperty("toIndex")
  @Override
  public int toIndex() {
    return toIndex;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReorderMediaMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReorderMediaMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableReorderMediaMethod(newValue, this.forced, this.fromIndex, this.toIndex);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReorderMediaMethod#forced() forced} attribute.
   * An equality check is used on boxed value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReorderMediaMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableReorderMediaMethod(this.queue, newValue, this.fromIndex, this.toIndex);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReorderMediaMethod#fromIndex() fromIndex} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fromIndex
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReorderMediaMethod withFromIndex(int value) {
    if (this.fromIndex == value) return this;
    return new ImmutableReorderMediaMethod(this.queue, this.forced, value, this.toIndex);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReorderMediaMethod#toIndex() toIndex} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for toIndex
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReorderMediaMethod withToIndex(int value) {
    if (this.toIndex == value) return this;
    return new ImmutableReorderMediaMethod(this.queue, this.forced, this.fromIndex, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableReorderMediaMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReorderMediaMethod
        && equalTo(0, (ImmutableReorderMediaMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableReorderMediaMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && fromIndex == another.fromIndex
        && toIndex == another.toIndex;
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code fromIndex}, {@code toIndex}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + fromIndex;
    h += (h << 5) + toIndex;
    return h;
  }

  /**
   * Prints the immutable value {@code ReorderMediaMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReorderMediaMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", fromIndex=" + fromIndex
        + ", toIndex=" + toIndex
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated static ImmutableReorderMediaMethod fromJson(Json json) {
    Builder builder = ImmutableReorderMediaMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.fromIndexIsSet) {
      builder.fromIndex(json.fromIndex);
    }
    if (json.toIndexIsSet) {
      builder.toIndex(json.toIndex);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ReorderMediaMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ReorderMediaMethod instance
   */
  public static ImmutableReorderMediaMethod copyOf(ReorderMediaMethod instance) {
    if (instance instanceof ImmutableReorderMediaMethod) {
      return (ImmutableReorderMediaMethod) instance;
    }
    return ImmutableReorderMediaMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableReorderMediaMethod ImmutableReorderMediaMethod}.
   * <pre>
   * ImmutableReorderMediaMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ReorderMediaMethod#queue() queue}
   *    .forced(Boolean)    // optional {@link ReorderMediaMethod#forced() forced}
   *    .fromIndex(int) // required {@link ReorderMediaMethod#fromIndex() fromIndex}
   *    .toIndex(int) // required {@link ReorderMediaMethod#toIndex() toIndex}
   *    .build();
   * </pre>
   * @return A new ImmutableReorderMediaMethod builder
   */
  public static ImmutableReorderMediaMethod.Builder builder() {
    return new ImmutableReorderMediaMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableReorderMediaMethod ImmutableReorderMediaMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ReorderMediaMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_FROM_INDEX = 0x2L;
    private static final long INIT_BIT_TO_INDEX = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private int fromIndex;
    private int toIndex;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ReorderMediaMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ReorderMediaMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        queue(instance.queue());
        bits |= 0x2L;
      }
      if (object instanceof ReorderMediaMethod) {
        ReorderMediaMethod instance = (ReorderMediaMethod) object;
        toIndex(instance.toIndex());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
        fromIndex(instance.fromIndex());
      }
    }

    /**
     * Initializes the value for the {@link ReorderMediaMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ReorderMediaMethod#forced() forced} attribute.
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link ReorderMediaMethod#fromIndex() fromIndex} attribute.
     * @param fromIndex The value for fromIndex 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fromIndex")
    public final Builder fromIndex(int fromIndex) {
      this.fromIndex = fromIndex;
      initBits &= ~INIT_BIT_FROM_INDEX;
      return this;
    }

    /**
     * Initializes the value for the {@link ReorderMediaMethod#toIndex() toIndex} attribute.
     * @param toIndex The value for toIndex 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("toIndex")
    public final Builder toIndex(int toIndex) {
      this.toIndex = toIndex;
      initBits &= ~INIT_BIT_TO_INDEX;
      return this;
    }

    /**
     * Builds a new {@link ImmutableReorderMediaMethod ImmutableReorderMediaMethod}.
     * @return An immutable instance of ReorderMediaMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableReorderMediaMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableReorderMediaMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_FROM_INDEX) != 0) attributes.add("fromIndex");
      if ((initBits & INIT_BIT_TO_INDEX) != 0) attributes.add("toIndex");
      return "Cannot build ReorderMediaMethod, some of required attributes are not set " + attributes;
    }
  }

  /** Holder that Jackson fills during deserialization; its accessors are not meant to be called. */
  @Generated(from = "ReorderMediaMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends ReorderMediaMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    int fromIndex;
    boolean fromIndexIsSet;
    int toIndex;
    boolean toIndexIsSet;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("fromIndex")
    public void setFromIndex(int fromIndex) {
      this.fromIndex = fromIndex;
      this.fromIndexIsSet = true;
    }

    @JsonProperty("toIndex")
    public void setToIndex(int toIndex) {
      this.toIndex = toIndex;
      this.toIndexIsSet = true;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public int fromIndex() { throw new UnsupportedOperationException(); }

    @Override
    public int toIndex() { throw new UnsupportedOperationException(); }
  }
}
