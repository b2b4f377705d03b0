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
 * Immutable implementation of {@link SubscribeIotMethod}.
 */
@Generated(from = "SubscribeIotMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableSubscribeIotMethod extends SubscribeIotMethod {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  private final Queue queue;
  private final Boolean forced;
  private final String targetId;
  private final String queueId;
  private final boolean isReconnectFlow;
  private final boolean isDisconnectedForTooLong;

  private ImmutableSubscribeIotMethod(ImmutableSubscribeIotMethod.Builder builder) {
    this.queue = builder.queue;
    this.targetId = builder.targetId;
    this.queueId = builder.queueId;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.isReconnectFlowIsSet()) {
      initShim.isReconnectFlow(builder.isReconnectFlow);
    }
    if (builder.isDisconnectedForTooLongIsSet()) {
      initShim.isDisconnectedForTooLong(builder.isDisconnectedForTooLong);
    }
    this.forced = initShim.forced();
    this.isReconnectFlow = initShim.isReconnectFlow();
    this.isDisconnectedForTooLong = initShim.isDisconnectedForTooLong();
    this.initShim = null;
  }

  private ImmutableSubscribeIotMethod(
      Queue queue,
      Boolean forced,
      String targetId,
      String queueId,
      boolean isReconnectFlow,
      boolean isDisconnectedForTooLong) {
    this.queue = queue;
    this.forced = forced;
    this.targetId = targetId;
    this.queueId = queueId;
    this.isReconnectFlow = isReconnectFlow;
    this.isDisconnectedForTooLong = isDisconnectedForTooLong;
    this.initShim = null;
  }

  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  @JsonProperty("targetId")
  @Override
  public String targetId() {
    return targetId;
  }

  @JsonProperty("queueId")
  @Override
  public String queueId() {
    return queueId;
  }

  @JsonProperty("isReconnectFlow")
  @Override
  public boolean isReconnectFlow() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isReconnectFlow()
        : this.isReconnectFlow;
  }

  @JsonProperty("isDisconnectedForTooLong")
  @Override
  public boolean isDisconnectedForTooLong() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isDisconnectedForTooLong()
        : this.isDisconnectedForTooLong;
  }

  /**
   * Copy current immutable object by setting a value for the {@link SubscribeIotMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSubscribeIotMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSubscribeIotMethod(
        newValue,
        this.forced,
        this.targetId,
        this.queueId,
        this.isReconnectFlow,
        this.isDisconnectedForTooLong);
  }

  /**
   * Copy current immutable object by setting a value for the {@link SubscribeIotMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSubscribeIotMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSubscribeIotMethod(
        this.queue,
        newValue,
        this.targetId,
        this.queueId,
        this.isReconnectFlow,
        this.isDisconnectedForTooLong);
  }

  /**
   * Copy current immutable object by setting a value for the {@link SubscribeIotMethod#targetId() targetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSubscribeIotMethod withTargetId(String value) {
    String newValue = requireNonNull(value, "targetId");
    if (this.targetId.equals(newValue)) return this;
    return new ImmutableSubscribeIotMethod(
        this.queue,
        this.forced,
        newValue,
        this.queueId,
        this.isReconnectFlow,
        this.isDisconnectedForTooLong);
  }

  /**
   * Copy current immutable object by setting a value for the {@link SubscribeIotMethod#queueId() queueId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queueId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSubscribeIotMethod withQueueId(String value) {
    String newValue = requireNonNull(value, "queueId");
    if (this.queueId.equals(newValue)) return this;
    return new ImmutableSubscribeIotMethod(
        this.queue,
        this.forced,
        this.targetId,
        newValue,
        this.isReconnectFlow,
        this.isDisconnectedForTooLong);
  }

  /**
   * Copy current immutable object by setting a value for the {@link SubscribeIotMethod#isReconnectFlow() isReconnectFlow} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isReconnectFlow
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSubscribeIotMethod withIsReconnectFlow(boolean value) {
    if (this.isReconnectFlow == value) return this;
    return new ImmutableSubscribeIotMethod(
        this.queue,
        this.forced,
        this.targetId,
        this.queueId,
        value,
        this.isDisconnectedForTooLong);
  }

  /**
   * Copy current immutable object by setting a value for the {@link SubscribeIotMethod#isDisconnectedForTooLong() isDisconnectedForTooLong} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisconnectedForTooLong
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSubscribeIotMethod withIsDisconnectedForTooLong(boolean value) {
    if (this.isDisconnectedForTooLong == value) return this;
    return new ImmutableSubscribeIotMethod(
        this.queue,
        this.forced,
        this.targetId,
        this.queueId,
        this.isReconnectFlow,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSubscribeIotMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSubscribeIotMethod
        && equalTo(0, (ImmutableSubscribeIotMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSubscribeIotMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && targetId.equals(another.targetId)
        && queueId.equals(another.queueId)
        && isReconnectFlow == another.isReconnectFlow
        && isDisconnectedForTooLong == another.isDisconnectedForTooLong;
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code targetId}, {@code queueId}, {@code isReconnectFlow}, {@code isDisconnectedForTooLong}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + targetId.hashCode();
    h += (h << 5) + queueId.hashCode();
    h += (h << 5) + Boolean.hashCode(isReconnectFlow);
    h += (h << 5) + Boolean.hashCode(isDisconnectedForTooLong);
    return h;
  }

  @Override
  public String toString() {
    return "SubscribeIotMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", targetId=" + targetId
        + ", queueId=" + queueId
        + ", isReconnectFlow=" + isReconnectFlow
        + ", isDisconnectedForTooLong=" + isDisconnectedForTooLong
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSubscribeIotMethod fromJson(Json json) {
    ImmutableSubscribeIotMethod.Builder builder = ImmutableSubscribeIotMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.targetId != null) {
      builder.targetId(json.targetId);
    }
    if (json.queueId != null) {
      builder.queueId(json.queueId);
    }
    if (json.isReconnectFlowIsSet) {
      builder.isReconnectFlow(json.isReconnectFlow);
    }
    if (json.isDisconnectedForTooLongIsSet) {
      builder.isDisconnectedForTooLong(json.isDisconnectedForTooLong);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SubscribeIotMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SubscribeIotMethod instance
   */
  public static ImmutableSubscribeIotMethod copyOf(SubscribeIotMethod instance) {
    if (instance instanceof ImmutableSubscribeIotMethod) {
      return (ImmutableSubscribeIotMethod) instance;
    }
    return ImmutableSubscribeIotMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSubscribeIotMethod ImmutableSubscribeIotMethod}.
   * <pre>
   * ImmutableSubscribeIotMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SubscribeIotMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SubscribeIotMethod#forced() forced}
   *    .targetId(String) // required {@link SubscribeIotMethod#targetId() targetId}
   *    .queueId(String) // required {@link SubscribeIotMethod#queueId() queueId}
   *    .isReconnectFlow(boolean) // optional {@link SubscribeIotMethod#isReconnectFlow() isReconnectFlow}
   *    .isDisconnectedForTooLong(boolean) // optional {@link SubscribeIotMethod#isDisconnectedForTooLong() isDisconnectedForTooLong}
   *    .build();
   * </pre>
   * @return A new ImmutableSubscribeIotMethod builder
   */
  public static ImmutableSubscribeIotMethod.Builder builder() {
    return new ImmutableSubscribeIotMethod.Builder();
  }

  private static <T> T requireNonNull(@Nullable T obj, String argumentName) {
    if (obj == null) {
      throw new NullPointerException(argumentName);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableSubscribeIotMethod ImmutableSubscribeIotMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SubscribeIotMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_TARGET_ID = 0x2L;
    private static final long INIT_BIT_QUEUE_ID = 0x4L;
    private static final long OPT_BIT_IS_RECONNECT_FLOW = 0x1L;
    private static final long OPT_BIT_IS_DISCONNECTED_FOR_TOO_LONG = 0x2L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String targetId;
    private @Nullable String queueId;
    private boolean isReconnectFlow;
    private boolean isDisconnectedForTooLong;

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
     * Fill a builder with attribute values from the provided {@code SubscribeIotMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SubscribeIotMethod instance) {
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
        bits |= 0x1L;
        bits |= 0x2L;
      }
      if (object instanceof SubscribeIotMethod) {
        SubscribeIotMethod instance = (SubscribeIotMethod) object;
        queueId(instance.queueId());
        isReconnectFlow(instance.isReconnectFlow());
        isDisconnectedForTooLong(instance.isDisconnectedForTooLong());
        targetId(instance.targetId());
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
     * Initializes the value for the {@link SubscribeIotMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SubscribeIotMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SubscribeIotMethod#targetId() targetId} attribute.
     * @param targetId The value for targetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetId")
    public final Builder targetId(String targetId) {
      this.targetId = requireNonNull(targetId, "targetId");
      initBits &= ~INIT_BIT_TARGET_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link SubscribeIotMethod#queueId() queueId} attribute.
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
     * Initializes the value for the {@link SubscribeIotMethod#isReconnectFlow() isReconnectFlow} attribute.
     * @param isReconnectFlow The value for isReconnectFlow 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isReconnectFlow")
    public final Builder isReconnectFlow(boolean isReconnectFlow) {
      this.isReconnectFlow = isReconnectFlow;
      optBits |= OPT_BIT_IS_RECONNECT_FLOW;
      return this;
    }

    /**
     * Initializes the value for the {@link SubscribeIotMethod#isDisconnectedForTooLong() isDisconnectedForTooLong} attribute.
     * @param isDisconnectedForTooLong The value for isDisconnectedForTooLong 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisconnectedForTooLong")
    public final Builder isDisconnectedForTooLong(boolean isDisconnectedForTooLong) {
      this.isDisconnectedForTooLong = isDisconnectedForTooLong;
      optBits |= OPT_BIT_IS_DISCONNECTED_FOR_TOO_LONG;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSubscribeIotMethod ImmutableSubscribeIotMethod}.
     * @return An immutable instance of SubscribeIotMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSubscribeIotMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSubscribeIotMethod(this);
    }

    private boolean isReconnectFlowIsSet() {
      return (optBits & OPT_BIT_IS_RECONNECT_FLOW) != 0;
    }

    private boolean isDisconnectedForTooLongIsSet() {
      return (optBits & OPT_BIT_IS_DISCONNECTED_FOR_TOO_LONG) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_TARGET_ID) != 0) attributes.add("targetId");
      if ((initBits & INIT_BIT_QUEUE_ID) != 0) attributes.add("queueId");
      return "Cannot build SubscribeIotMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to read an immutable object from its JSON representation.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SubscribeIotMethod", generator = "Immutables")
  static final class Json extends SubscribeIotMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String targetId;
    @Nullable String queueId;
    boolean isReconnectFlow;
    boolean isReconnectFlowIsSet;
    boolean isDisconnectedForTooLong;
    boolean isDisconnectedForTooLongIsSet;
    Json() {
    }
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("targetId")
    public void setTargetId(String targetId) {
      this.targetId = targetId;
    }
    @JsonProperty("queueId")
    public void setQueueId(String queueId) {
      this.queueId = queueId;
    }
    @JsonProperty("isReconnectFlow")
    public void setIsReconnectFlow(boolean isReconnectFlow) {
      this.isReconnectFlow = isReconnectFlow;
      this.isReconnectFlowIsSet = true;
    }
    @JsonProperty("isDisconnectedForTooLong")
    public void setIsDisconnectedForTooLong(boolean isDisconnectedForTooLong) {
      this.isDisconnectedForTooLong = isDisconnectedForTooLong;
      this.isDisconnectedForTooLongIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String targetId() { throw new UnsupportedOperationException(); }
    @Override
    public String queueId() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isReconnectFlow() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isDisconnectedForTooLong() { throw new UnsupportedOperationException(); }
  }

  @Generated(from = "SubscribeIotMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableSubscribeIotMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte isReconnectFlowBuildStage = STAGE_UNINITIALIZED;
    private boolean isReconnectFlow;

    boolean isReconnectFlow() {
      if (isReconnectFlowBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isReconnectFlowBuildStage == STAGE_UNINITIALIZED) {
        isReconnectFlowBuildStage = STAGE_INITIALIZING;
        this.isReconnectFlow = ImmutableSubscribeIotMethod.super.isReconnectFlow();
        isReconnectFlowBuildStage = STAGE_INITIALIZED;
      }
      return this.isReconnectFlow;
    }

    void isReconnectFlow(boolean isReconnectFlow) {
      this.isReconnectFlow = isReconnectFlow;
      isReconnectFlowBuildStage = STAGE_INITIALIZED;
    }

    private byte isDisconnectedForTooLongBuildStage = STAGE_UNINITIALIZED;
    private boolean isDisconnectedForTooLong;

    boolean isDisconnectedForTooLong() {
      if (isDisconnectedForTooLongBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisconnectedForTooLongBuildStage == STAGE_UNINITIALIZED) {
        isDisconnectedForTooLongBuildStage = STAGE_INITIALIZING;
        this.isDisconnectedForTooLong = ImmutableSubscribeIotMethod.super.isDisconnectedForTooLong();
        isDisconnectedForTooLongBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisconnectedForTooLong;
    }

    void isDisconnectedForTooLong(boolean isDisconnectedForTooLong) {
      this.isDisconnectedForTooLong = isDisconnectedForTooLong;
      isDisconnectedForTooLongBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (isReconnectFlowBuildStage == STAGE_INITIALIZING) attributes.add("isReconnectFlow");
      if (isDisconnectedForTooLongBuildStage == STAGE_INITIALIZING) attributes.add("isDisconnectedForTooLong");
      return "Cannot build SubscribeIotMethod, attribute initializers form cycle " + attributes;
    }
  }
}
