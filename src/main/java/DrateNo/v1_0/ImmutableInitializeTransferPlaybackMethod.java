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

@SuppressFBWarnings
@Generated(from = "InitializeTransferPlaybackMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
public final class ImmutableInitializeTransferPlaybackMethod
    extends InitializeTransferPlaybackMethod {

  private final Queue queue;
  private final Boolean forced;
  private final String sessionId;
  private final String queueId;
  private final String entityId;
  private final String entityType;
  private final String entityReferenceId;
  private final @Nullable Double startAt;

  private ImmutableInitializeTransferPlaybackMethod(ImmutableInitializeTransferPlaybackMethod.Builder builder) {
    this.queue = builder.queue;
    this.sessionId = builder.sessionId;
    this.queueId = builder.queueId;
    this.entityId = builder.entityId;
    this.entityType = builder.entityType;
    this.entityReferenceId = builder.entityReferenceId;
    this.startAt = builder.startAt;
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableInitializeTransferPlaybackMethod(
      Queue queue,
      Boolean forced,
      String sessionId,
      String queueId,
      String entityId,
      String entityType,
      String entityReferenceId,
      @Nullable Double startAt) {
    this.queue = queue;
    this.forced = forced;
    this.sessionId = sessionId;
    this.queueId = queueId;
    this.entityId = entityId;
    this.entityType = entityType;
    this.entityReferenceId = entityReferenceId;
    this.startAt = startAt;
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
   * @return The value of the {@code sessionId} attribute
   */
  @JsonProperty("sessionId")
  @Override
  public String sessionId() {
    return sessionId;
  }

  /**
   * @return The value of the {@code queueId} attribute
   */
  @JsonProperty("queueId")
  @Override
  public String queueId() {
    return queueId;
  }

  /**
   * @return The value of the {@code entityId} attribute
   */
  @JsonProperty("entityId")
  @Override
  public String entityId() {
    return entityId;
  }

  /**
   * @return The value of the {@code entityType} attribute
   */
  @JsonProperty("entityType")
  @Override
  public String entityType() {
    return entityType;
  }

  /**
   * @return The value of the {@code entityReferenceId} attribute
   */
  @JsonProperty("entityReferenceId")
  @Override
  public String entityReferenceId() {
    return entityReferenceId;
  }

  /**
   * @return The value of the {@code startAt} attribute
   */
  @JsonProperty("startAt")
  @Override
  public @Nullable Double startAt() {
    return startAt;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableInitializeTransferPlaybackMethod(
        newValue,
        this.forced,
        this.sessionId,
        this.queueId,
        this.entityId,
        this.entityType,
        this.entityReferenceId,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#forced() forced} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        newValue,
        this.sessionId,
        this.queueId,
        this.entityId,
        this.entityType,
        this.entityReferenceId,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#sessionId() sessionId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sessionId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withSessionId(String value) {
    String newValue = requireNonNull(value, "sessionId");
    if (this.sessionId.equals(newValue)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        this.forced,
        newValue,
        this.queueId,
        this.entityId,
        this.entityType,
        this.entityReferenceId,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#queueId() queueId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queueId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withQueueId(String value) {
    String newValue = requireNonNull(value, "queueId");
    if (this.queueId.equals(newValue)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        this.forced,
        this.sessionId,
        newValue,
        this.entityId,
        this.entityType,
        this.entityReferenceId,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#entityId() entityId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entityId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withEntityId(String value) {
    String newValue = requireNonNull(value, "entityId");
    if (this.entityId.equals(newValue)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        this.forced,
        this.sessionId,
        this.queueId,
        newValue,
        this.entityType,
        this.entityReferenceId,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#entityType() entityType} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entityType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withEntityType(String value) {
    String newValue = requireNonNull(value, "entityType");
    if (this.entityType.equals(newValue)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        this.forced,
        this.sessionId,
        this.queueId,
        this.entityId,
        newValue,
        this.entityReferenceId,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InitializeTransferPlaybackMethod#entityReferenceId() entityReferenceId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entityReferenceId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withEntityReferenceId(String value) {
    String newValue = requireNonNull(value, "entityReferenceId");
    if (this.entityReferenceId.equals(newValue)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        this.forced,
        this.sessionId,
        this.queueId,
        this.entityId,
        this.entityType,
        newValue,
        this.startAt);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link InitializeTransferPlaybackMethod#startAt() startAt} attribute.
   * @param value The value for startAt (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableInitializeTransferPlaybackMethod withStartAt(@Nullable Double value) {
    if (equals(this.startAt, value)) return this;
    return new ImmutableInitializeTransferPlaybackMethod(
        this.queue,
        this.forced,
        this.sessionId,
        this.queueId,
        this.entityId,
        this.entityType,
        this.entityReferenceId,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInitializeTransferPlaybackMethod
        && equalTo(0, (ImmutableInitializeTransferPlaybackMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableInitializeTransferPlaybackMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && sessionId.equals(another.sessionId)
        && queueId.equals(another.queueId)
        && entityId.equals(another.entityId)
        && entityType.equals(another.entityType)
        && entityReferenceId.equals(another.entityReferenceId)
        && equals(startAt, another.startAt);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code sessionId}, {@code queueId}, {@code entityId}, {@code entityType}, {@code entityReferenceId}, {@code startAt}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + sessionId.hashCode();
    h += (h << 5) + queueId.hashCode();
    h += (h << 5) + entityId.hashCode();
    h += (h << 5) + entityType.hashCode();
    h += (h << 5) + entityReferenceId.hashCode();
    h += (h << 5) + hashCode(startAt);
    return h;
  }

  /**
   * Prints the immutable value {@code InitializeTransferPlaybackMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "InitializeTransferPlaybackMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", sessionId=" + sessionId
        + ", queueId=" + queueId
        + ", entityId=" + entityId
        + ", entityType=" + entityType
        + ", entityReferenceId=" + entityReferenceId
        + ", startAt=" + startAt
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  @SuppressWarnings("Immutable")
  static ImmutableInitializeTransferPlaybackMethod fromJson(Json json) {
    ImmutableInitializeTransferPlaybackMethod.Builder builder = ImmutableInitializeTransferPlaybackMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.sessionId != null) {
      builder.sessionId(json.sessionId);
    }
    if (json.queueId != null) {
      builder.queueId(json.queueId);
    }
    if (json.entityId != null) {
      builder.entityId(json.entityId);
    }
    if (json.entityType != null) {
      builder.entityType(json.entityType);
    }
    if (json.entityReferenceId != null) {
      builder.entityReferenceId(json.entityReferenceId);
    }
    if (json.startAt != null) {
      builder.startAt(json.startAt);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link InitializeTransferPlaybackMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InitializeTransferPlaybackMethod instance
   */
  public static ImmutableInitializeTransferPlaybackMethod copyOf(InitializeTransferPlaybackMethod instance) {
    if (instance instanceof ImmutableInitializeTransferPlaybackMethod) {
      return (ImmutableInitializeTransferPlaybackMethod) instance;
    }
    return ImmutableInitializeTransferPlaybackMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableInitializeTransferPlaybackMethod ImmutableInitializeTransferPlaybackMethod}.
   * <pre>
   * ImmutableInitializeTransferPlaybackMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link InitializeTransferPlaybackMethod#queue() queue}
   *    .forced(Boolean) // optional {@link InitializeTransferPlaybackMethod#forced() forced}
   *    .sessionId(String) // required {@link InitializeTransferPlaybackMethod#sessionId() sessionId}
   *    .queueId(String) // required {@link InitializeTransferPlaybackMethod#queueId() queueId}
   *    .entityId(String) // required {@link InitializeTransferPlaybackMethod#entityId() entityId}
   *    .entityType(String) // required {@link InitializeTransferPlaybackMethod#entityType() entityType}
   *    .entityReferenceId(String) // required {@link InitializeTransferPlaybackMethod#entityReferenceId() entityReferenceId}
   *    .startAt(Double) // optional {@link InitializeTransferPlaybackMethod#startAt() startAt}
   *    .build();
   * </pre>
   * @return A new ImmutableInitializeTransferPlaybackMethod builder
   */
  public static ImmutableInitializeTransferPlaybackMethod.Builder builder() {
    return new ImmutableInitializeTransferPlaybackMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableInitializeTransferPlaybackMethod ImmutableInitializeTransferPlaybackMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "InitializeTransferPlaybackMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_SESSION_ID = 0x2L;
    private static final long INIT_BIT_QUEUE_ID = 0x4L;
    private static final long INIT_BIT_ENTITY_ID = 0x8L;
    private static final long INIT_BIT_ENTITY_TYPE = 0x10L;
    private static final long INIT_BIT_ENTITY_REFERENCE_ID = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String sessionId;
    private @Nullable String queueId;
    private @Nullable String entityId;
    private @Nullable String entityType;
    private @Nullable String entityReferenceId;
    private @Nullable Double startAt;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code InitializeTransferPlaybackMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(InitializeTransferPlaybackMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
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

    private void from(Object object) {
      long bits = 0;
      if (object instanceof InitializeTransferPlaybackMethod) {
        InitializeTransferPlaybackMethod instance = (InitializeTransferPlaybackMethod) object;
        queueId(instance.queueId());
        forced(instance.forced());
        entityType(instance.entityType());
        entityId(instance.entityId());
        sessionId(instance.sessionId());
        entityReferenceId(instance.entityReferenceId());
        queue(instance.queue());
        {
          Double startAtValue = instance.startAt();
          if (startAtValue != null) {
            startAt(startAtValue);
          }
        }
        bits |= 0x3L;
      }
      if (object instanceof Method) {
        Method instance = (Method) object;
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
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link InitializeTransferPlaybackMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#sessionId() sessionId} attribute.
     * @param sessionId The value for sessionId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sessionId")
    public final Builder sessionId(String sessionId) {
      this.sessionId = requireNonNull(sessionId, "sessionId");
      initBits &= ~INIT_BIT_SESSION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#queueId() queueId} attribute.
     * @param queueId The value for queueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queueId")
    public final Builder queueId(String queueId) {
      this.queueId = requireNonNull(queueId, "queueId");
      initBits &= ~INIT_BIT_QUEUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#entityId() entityId} attribute.
     * @param entityId The value for entityId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entityId")
    public final Builder entityId(String entityId) {
      this.entityId = requireNonNull(entityId, "entityId");
      initBits &= ~INIT_BIT_ENTITY_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#entityType() entityType} attribute.
     * @param entityType The value for entityType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entityType")
    public final Builder entityType(String entityType) {
      this.entityType = requireNonNull(entityType, "entityType");
      initBits &= ~INIT_BIT_ENTITY_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link InitializeTransferPlaybackMethod#entityReferenceId() entityReferenceId} attribute.
     * @param entityReferenceId The value for entityReferenceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entityReferenceId")
    public final Builder entityReferenceId(String entityReferenceId) {
      this.entityReferenceId = requireNonNull(entityReferenceId, "entityReferenceId");
      initBits &= ~INIT_BIT_ENTITY_REFERENCE_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link InitializeTransferPlaybackMethod#startAt() startAt} to startAt.
     * @param startAt The value for startAt
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startAt")
    public final Builder startAt(@Nullable Double startAt) {
      this.startAt = startAt;
      return this;
    }

    /**
     * Builds a new {@link ImmutableInitializeTransferPlaybackMethod ImmutableInitializeTransferPlaybackMethod}.
     * @return An immutable instance of InitializeTransferPlaybackMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableInitializeTransferPlaybackMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableInitializeTransferPlaybackMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_SESSION_ID) != 0) attributes.add("sessionId");
      if ((initBits & INIT_BIT_QUEUE_ID) != 0) attributes.add("queueId");
      if ((initBits & INIT_BIT_ENTITY_ID) != 0) attributes.add("entityId");
      if ((initBits & INIT_BIT_ENTITY_TYPE) != 0) attributes.add("entityType");
      if ((initBits & INIT_BIT_ENTITY_REFERENCE_ID) != 0) attributes.add("entityReferenceId");
      return "Cannot build InitializeTransferPlaybackMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "InitializeTransferPlaybackMethod", generator = "Immutables")
  @SuppressWarnings("Immutable")
  static final class Json extends InitializeTransferPlaybackMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String sessionId;
    @Nullable String queueId;
    @Nullable String entityId;
    @Nullable String entityType;
    @Nullable String entityReferenceId;
    @Nullable Double startAt;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("sessionId")
    public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
    }
    @JsonProperty("queueId")
    public void setQueueId(String queueId) {
      this.queueId = queueId;
    }
    @JsonProperty("entityId")
    public void setEntityId(String entityId) {
      this.entityId = entityId;
    }
    @JsonProperty("entityType")
    public void setEntityType(String entityType) {
      this.entityType = entityType;
    }
    @JsonProperty("entityReferenceId")
    public void setEntityReferenceId(String entityReferenceId) {
      this.entityReferenceId = entityReferenceId;
    }
    @JsonProperty("startAt")
    public void setStartAt(@Nullable Double startAt) {
      this.startAt = startAt;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String sessionId() { throw new UnsupportedOperationException(); }
    @Override
    public String queueId() { throw new UnsupportedOperationException(); }
    @Override
    public String entityId() { throw new UnsupportedOperationException(); }
    @Override
    public String entityType() { throw new UnsupportedOperationException(); }
    @Override
    public String entityReferenceId() { throw new UnsupportedOperationException(); }
    @Override
    public Double startAt() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /** Slightly optimized {@code Objects.hashCode} without varargs */
  private static int hashCode(@Nullable Object o) {
    return o != null ? o.hashCode() : 0;
  }

  /** Slightly optimized {@code Objects.equals} without varargs */
  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
