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
 * Immutable implementation of {@link WriteMethodsToStorageMethod}.
 * <p>Use the builder to create immutable instances:
 * {@code ImmutableWriteMethodsToStorageMethod.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "WriteMethodsToStorageMethod", generator = "Immutables")
@Immutable
public final class ImmutableWriteMethodsToStorageMethod
    extends WriteMethodsToStorageMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String key;
  private final String serializedMethods;

  private ImmutableWriteMethodsToStorageMethod(ImmutableWriteMethodsToStorageMethod.Builder builder) {
    this.queue = builder.queue;
    this.key = builder.key;
    this.serializedMethods = builder.serializedMethods;
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableWriteMethodsToStorageMethod(
      Queue queue,
      Boolean forced,
      String key,
      String serializedMethods) {
    this.queue = queue;
    this.forced = forced;
    this.key = key;
    this.serializedMethods = serializedMethods;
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
   * @return The value of the {@code key} attribute
   */
  @JsonProperty("key")
  @Override
  public String key() {
    return key;
  }

  /**
   * @return The value of the {@code serializedMethods} attribute
   */
  @JsonProperty("serializedMethods")
  @Override
  public String serializedMethods() {
    return serializedMethods;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WriteMethodsToStorageMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWriteMethodsToStorageMethod withQueue(Queue value) {
    if (this.queue == value) {
      return this;
    }
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableWriteMethodsToStorageMethod(newValue, this.forced, this.key, this.serializedMethods);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WriteMethodsToStorageMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWriteMethodsToStorageMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) {
      return this;
    }
    return new ImmutableWriteMethodsToStorageMethod(this.queue, newValue, this.key, this.serializedMethods);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WriteMethodsToStorageMethod#key() key} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWriteMethodsToStorageMethod withKey(String value) {
    String newValue = requireNonNull(value, "key");
    if (this.key.equals(newValue)) {
      return this;
    }
    return new ImmutableWriteMethodsToStorageMethod(this.queue, this.forced, newValue, this.serializedMethods);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WriteMethodsToStorageMethod#serializedMethods() serializedMethods} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serializedMethods
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWriteMethodsToStorageMethod withSerializedMethods(String value) {
    String newValue = requireNonNull(value, "serializedMethods");
    if (this.serializedMethods.equals(newValue)) {
      return this;
    }
    return new ImmutableWriteMethodsToStorageMethod(this.queue, this.forced, this.key, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWriteMethodsToStorageMethod
        && equalTo(0, (ImmutableWriteMethodsToStorageMethod) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableWriteMethodsToStorageMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && key.equals(another.key)
        && serializedMethods.equals(another.serializedMethods);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code key}, {@code serializedMethods}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + key.hashCode();
    h += (h << 5) + serializedMethods.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WriteMethodsToStorageMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WriteMethodsToStorageMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", key=" + key
        + ", serializedMethods=" + serializedMethods
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link WriteMethodsToStorageMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WriteMethodsToStorageMethod instance
   */
  public static ImmutableWriteMethodsToStorageMethod copyOf(WriteMethodsToStorageMethod instance) {
    if (instance instanceof ImmutableWriteMethodsToStorageMethod) {
      return (ImmutableWriteMethodsToStorageMethod) instance;
    }
    return ImmutableWriteMethodsToStorageMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWriteMethodsToStorageMethod ImmutableWriteMethodsToStorageMethod}.
   * <pre>
   * ImmutableWriteMethodsToStorageMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link WriteMethodsToStorageMethod#queue() queue}
   *    .forced(Boolean) // optional {@link WriteMethodsToStorageMethod#forced() forced}
   *    .key(String) // required {@link WriteMethodsToStorageMethod#key() key}
   *    .serializedMethods(String) // required {@link WriteMethodsToStorageMethod#serializedMethods() serializedMethods}
   *    .build();
   * </pre>
   * @return A new ImmutableWriteMethodsToStorageMethod builder
   */
  public static ImmutableWriteMethodsToStorageMethod.Builder builder() {
    return new ImmutableWriteMethodsToStorageMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableWriteMethodsToStorageMethod ImmutableWriteMethodsToStorageMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WriteMethodsToStorageMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_KEY = 0x2L;
    private static final long INIT_BIT_SERIALIZED_METHODS = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String key;
    private @Nullable String serializedMethods;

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
     * Fill a builder with attribute values from the provided {@code WriteMethodsToStorageMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WriteMethodsToStorageMethod instance) {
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
      if (object instanceof WriteMethodsToStorageMethod) {
        WriteMethodsToStorageMethod instance = (WriteMethodsToStorageMethod) object;
        serializedMethods(instance.serializedMethods());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        key(instance.key());
      }
    }

    /**
     * Initializes the value for the {@link WriteMethodsToStorageMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link WriteMethodsToStorageMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link WriteMethodsToStorageMethod#key() key} attribute.
     * @param key The value for key 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("key")
    public final Builder key(String key) {
      this.key = requireNonNull(key, "key");
      initBits &= ~INIT_BIT_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link WriteMethodsToStorageMethod#serializedMethods() serializedMethods} attribute.
     * @param serializedMethods The value for serializedMethods 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("serializedMethods")
    public final Builder serializedMethods(String serializedMethods) {
      this.serializedMethods = requireNonNull(serializedMethods, "serializedMethods");
      initBits &= ~INIT_BIT_SERIALIZED_METHODS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWriteMethodsToStorageMethod ImmutableWriteMethodsToStorageMethod}.
     * @return An immutable instance of WriteMethodsToStorageMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableWriteMethodsToStorageMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableWriteMethodsToStorageMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_KEY) != 0) attributes.add("key");
      if ((initBits & INIT_BIT_SERIALIZED_METHODS) != 0) attributes.add("serializedMethods");
      return "Cannot build WriteMethodsToStorageMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable holder that Jackson fills before the immutable instance is built.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "WriteMethodsToStorageMethod", generator = "Immutables")
  static final class Json extends WriteMethodsToStorageMethod {
    @Nullable
    Queue queue;
    @Nullable
    Boolean forced;
    @Nullable
    String key;
    @Nullable
    String serializedMethods;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("key")
    public void setKey(String key) {
      this.key = key;
    }

    @JsonProperty("serializedMethods")
    public void setSerializedMethods(String serializedMethods) {
      this.serializedMethods = serializedMethods;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public String key() { throw new UnsupportedOperationException(); }

    @Override
    public String serializedMethods() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableWriteMethodsToStorageMethod fromJson(Json json) {
    ImmutableWriteMethodsToStorageMethod.Builder builder = ImmutableWriteMethodsToStorageMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.key != null) {
      builder.key(json.key);
    }
    if (json.serializedMethods != null) {
      builder.serializedMethods(json.serializedMethods);
    }
    return builder.build();
  }
}
