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
 * Immutable implementation of {@link RemoveFromQueueMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRemoveFromQueueMethod.builder()}.
 */
@Generated(from = "RemoveFromQueueMethod", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableRemoveFromQueueMethod
    extends RemoveFromQueueMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String mediaId;

  private ImmutableRemoveFromQueueMethod(Builder builder) {
    this.queue = builder.queue;
    this.mediaId = builder.mediaId;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableRemoveFromQueueMethod(
      Queue queue,
      Boolean forced,
      String mediaId) {
    this.queue = queue;
    this.forced = forced;
    this.mediaId = mediaId;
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
   * @return The value of the {@code mediaId} attribute
   */
  @JsonProperty("mediaId")
  @Override
  public String mediaId() {
    return mediaId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RemoveFromQueueMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRemoveFromQueueMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableRemoveFromQueueMethod(newValue, this.forced, this.mediaId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RemoveFromQueueMethod#forced() forced} attribute.
   * An equality check is used on boxed value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRemoveFromQueueMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableRemoveFromQueueMethod(this.queue, newValue, this.mediaId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RemoveFromQueueMethod#mediaId() mediaId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mediaId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRemoveFromQueueMethod withMediaId(String value) {
    String newValue = requireNonNull(value, "mediaId");
    if (this.mediaId.equals(newValue)) return this;
    return new ImmutableRemoveFromQueueMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRemoveFromQueueMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRemoveFromQueueMethod
        && equalTo(0, (ImmutableRemoveFromQueueMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableRemoveFromQueueMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && mediaId.equals(another.mediaId);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code mediaId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + mediaId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RemoveFromQueueMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RemoveFromQueueMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", mediaId=" + mediaId
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated static ImmutableRemoveFromQueueMethod fromJson(Json json) {
    Builder builder = ImmutableRemoveFromQueueMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.mediaId != null) {
      builder.mediaId(json.mediaId);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link RemoveFromQueueMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RemoveFromQueueMethod instance
   */
  public static ImmutableRemoveFromQueueMethod copyOf(RemoveFromQueueMethod instance) {
    if (instance instanceof ImmutableRemoveFromQueueMethod) {
      return (ImmutableRemoveFromQueueMethod) instance;
    }
    return ImmutableRemoveFromQueueMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRemoveFromQueueMethod ImmutableRemoveFromQueueMethod}.
   * <pre>
   * ImmutableRemoveFromQueueMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link RemoveFromQueueMethod#queue() queue}
   *    .forced(Boolean)    // optional {@link RemoveFromQueueMethod#forced() forced}
   *    .mediaId(String) // required {@link RemoveFromQueueMethod#mediaId() mediaId}
   *    .build();
   * </pre>
   * @return A new ImmutableRemoveFromQueueMethod builder
   */
  public static ImmutableRemoveFromQueueMethod.Builder builder() {
    return new ImmutableRemoveFromQueueMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableRemoveFromQueueMethod ImmutableRemoveFromQueueMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RemoveFromQueueMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_MEDIA_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String mediaId;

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
     * Fill a builder with attribute values from the provided {@code RemoveFromQueueMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(RemoveFromQueueMethod instance) {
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
      if (object instanceof RemoveFromQueueMethod) {
        RemoveFromQueueMethod instance = (RemoveFromQueueMethod) object;
        mediaId(instance.mediaId());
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
     * Initializes the value for the {@link RemoveFromQueueMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link RemoveFromQueueMethod#forced() forced} attribute.
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link RemoveFromQueueMethod#mediaId() mediaId} attribute.
     * @param mediaId The value for mediaId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mediaId")
    public final Builder mediaId(String mediaId) {
      this.mediaId = requireNonNull(mediaId, "mediaId");
      initBits &= ~INIT_BIT_MEDIA_ID;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRemoveFromQueueMethod ImmutableRemoveFromQueueMethod}.
     * @return An immutable instance of RemoveFromQueueMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableRemoveFromQueueMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRemoveFromQueueMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_MEDIA_ID) != 0) attributes.add("mediaId");
      return "Cannot build RemoveFromQueueMethod, some of required attributes are not set " + attributes;
    }
  }

  /** Holder that Jackson fills during deserialization; its accessors are not meant to be called. */
  @Generated(from = "RemoveFromQueueMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends RemoveFromQueueMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String mediaId;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("mediaId")
    public void setMediaId(String mediaId) {
      this.mediaId = mediaId;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public String mediaId() { throw new UnsupportedOperationException(); }
  }
}
