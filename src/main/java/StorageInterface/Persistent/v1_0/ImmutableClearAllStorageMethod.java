package StorageInterface.Persistent.v1_0;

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
 * Immutable implementation of {@link ClearAllStorageMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableClearAllStorageMethod.builder()}.
 */
@Generated(from = "ClearAllStorageMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableClearAllStorageMethod extends ClearAllStorageMethod {
  private final Queue queue;
  private final Boolean forced;

  private ImmutableClearAllStorageMethod(Builder builder) {
    this.queue = builder.queue;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableClearAllStorageMethod(Queue queue, Boolean forced) {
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
   * Copy the current immutable object by setting a value for the {@link Method#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue (can not be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClearAllStorageMethod withQueue(Queue value) {
    if (this.queue == value) {
      return this;
    }
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableClearAllStorageMethod(newValue, this.forced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Method#forced() forced} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced (can not be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClearAllStorageMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) {
      return this;
    }
    return new ImmutableClearAllStorageMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClearAllStorageMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClearAllStorageMethod
        && equalTo(0, (ImmutableClearAllStorageMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableClearAllStorageMethod another) {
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
   * Prints the immutable value {@code ClearAllStorageMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClearAllStorageMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableClearAllStorageMethod fromJson(Json json) {
    ImmutableClearAllStorageMethod.Builder builder = ImmutableClearAllStorageMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ClearAllStorageMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ClearAllStorageMethod instance
   */
  public static ImmutableClearAllStorageMethod copyOf(ClearAllStorageMethod instance) {
    if (instance instanceof ImmutableClearAllStorageMethod) {
      return (ImmutableClearAllStorageMethod) instance;
    }
    return ImmutableClearAllStorageMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableClearAllStorageMethod ImmutableClearAllStorageMethod}.
   * @return A new ImmutableClearAllStorageMethod builder
   */
  public static ImmutableClearAllStorageMethod.Builder builder() {
    return new ImmutableClearAllStorageMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "ClearAllStorageMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends ClearAllStorageMethod {
    @Nullable
    Queue queue;
    @Nullable
    Boolean forced;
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
   * Builds instances of type {@link ImmutableClearAllStorageMethod ImmutableClearAllStorageMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ClearAllStorageMethod", generator = "Immutables")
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
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      ImmutableClearAllStorageMethod.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ClearAllStorageMethod} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ClearAllStorageMethod instance) {
      ImmutableClearAllStorageMethod.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x1 | 0x2;
      }
      if (object instanceof ClearAllStorageMethod) {
        ClearAllStorageMethod instance = (ClearAllStorageMethod) object;
        if ((bits & 0x1) == 0) {
          forced(instance.forced());
          bits |= 0x1;
        }
        if ((bits & 0x2) == 0) {
          queue(instance.queue());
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
      this.queue = ImmutableClearAllStorageMethod.requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link Method#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Method#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = ImmutableClearAllStorageMethod.requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Builds a new {@link ImmutableClearAllStorageMethod ImmutableClearAllStorageMethod}.
     * @return An immutable instance of ClearAllStorageMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableClearAllStorageMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableClearAllStorageMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build ClearAllStorageMethod, some of required attributes are not set " + attributes;
    }
  }
}
