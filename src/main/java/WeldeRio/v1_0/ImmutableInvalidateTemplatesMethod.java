package WeldeRio.v1_0;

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
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "InvalidateTemplatesMethod", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableInvalidateTemplatesMethod extends InvalidateTemplatesMethod {
  private final Queue queue;
  private final Boolean forced;

  private ImmutableInvalidateTemplatesMethod(ImmutableInvalidateTemplatesMethod.Builder builder) {
    this.queue = builder.queue;
    // Falls back to the default value of the abstract type when not set on the builder
    this.forced = builder.forced != null
        ? builder.forced
        : Objects.requireNonNull(super.forced(), "forced");
  }

  private ImmutableInvalidateTemplatesMethod(Queue queue, Boolean forced) {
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
   * Copy the current immutable object by setting a value for the {@link InvalidateTemplatesMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableInvalidateTemplatesMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = Objects.requireNonNull(value, "queue");
    return new ImmutableInvalidateTemplatesMethod(newValue, this.forced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InvalidateTemplatesMethod#forced() forced} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for forced
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableInvalidateTemplatesMethod withForced(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableInvalidateTemplatesMethod(this.queue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInvalidateTemplatesMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInvalidateTemplatesMethod
        && equalTo(0, (ImmutableInvalidateTemplatesMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableInvalidateTemplatesMethod another) {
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
   * Prints the immutable value {@code InvalidateTemplatesMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "InvalidateTemplatesMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableInvalidateTemplatesMethod fromJson(Json json) {
    ImmutableInvalidateTemplatesMethod.Builder builder = ImmutableInvalidateTemplatesMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link InvalidateTemplatesMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InvalidateTemplatesMethod instance
   */
  public static ImmutableInvalidateTemplatesMethod copyOf(InvalidateTemplatesMethod instance) {
    if (instance instanceof ImmutableInvalidateTemplatesMethod) {
      return (ImmutableInvalidateTemplatesMethod) instance;
    }
    return ImmutableInvalidateTemplatesMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableInvalidateTemplatesMethod ImmutableInvalidateTemplatesMethod}.
   * <pre>
   * ImmutableInvalidateTemplatesMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link InvalidateTemplatesMethod#queue() queue}
   *    .forced(Boolean) // optional {@link InvalidateTemplatesMethod#forced() forced}
   *    .build();
   * </pre>
   * @return A new ImmutableInvalidateTemplatesMethod builder
   */
  public static ImmutableInvalidateTemplatesMethod.Builder builder() {
    return new ImmutableInvalidateTemplatesMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableInvalidateTemplatesMethod ImmutableInvalidateTemplatesMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "InvalidateTemplatesMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    @Nullable
    private Queue queue;
    @Nullable
    private Boolean forced;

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
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code InvalidateTemplatesMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(InvalidateTemplatesMethod instance) {
      Objects.requireNonNull(instance, "instance");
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
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
      }
      if (object instanceof InvalidateTemplatesMethod) {
        InvalidateTemplatesMethod instance = (InvalidateTemplatesMethod) object;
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
     * Initializes the value for the {@link InvalidateTemplatesMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final Builder queue(Queue queue) {
      this.queue = Objects.requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link InvalidateTemplatesMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link InvalidateTemplatesMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = Objects.requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Builds a new {@link ImmutableInvalidateTemplatesMethod ImmutableInvalidateTemplatesMethod}.
     * @return An immutable instance of InvalidateTemplatesMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableInvalidateTemplatesMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableInvalidateTemplatesMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build InvalidateTemplatesMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON Binding class.
   */
  @Deprecated
  @Generated(from = "InvalidateTemplatesMethod", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends InvalidateTemplatesMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
  }

}
