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
@Generated(from = "PlayMediaMethod", generator = "Immutables")
@Immutable
public final class ImmutablePlayMediaMethod extends PlayMediaMethod {

  private final Queue queue;
  private final Boolean forced;
  private final String mediaId;
  private final @Nullable Long startOffsetMs;
  private final boolean deferPlayback;

  private ImmutablePlayMediaMethod(Builder builder) {
    this.queue = builder.queue;
    this.mediaId = builder.mediaId;
    this.startOffsetMs = builder.startOffsetMs;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.deferPlaybackIsSet()) {
      initShim.deferPlayback(builder.deferPlayback);
    }
    this.forced = initShim.forced();
    this.deferPlayback = initShim.deferPlayback();
    this.initShim = null;
  }

  private ImmutablePlayMediaMethod(
      Queue queue,
      Boolean forced,
      String mediaId,
      @Nullable Long startOffsetMs,
      boolean deferPlayback) {
    this.queue = queue;
    this.forced = forced;
    this.mediaId = mediaId;
    this.startOffsetMs = startOffsetMs;
    this.deferPlayback = deferPlayback;
    this.initShim = null;
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "PlayMediaMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutablePlayMediaMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte deferPlaybackBuildStage = STAGE_UNINITIALIZED;
    private boolean deferPlayback;

    boolean deferPlayback() {
      if (deferPlaybackBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (deferPlaybackBuildStage == STAGE_UNINITIALIZED) {
        deferPlaybackBuildStage = STAGE_INITIALIZING;
        this.deferPlayback = ImmutablePlayMediaMethod.super.deferPlayback();
        deferPlaybackBuildStage = STAGE_INITIALIZED;
      }
      return this.deferPlayback;
    }

    void deferPlayback(boolean deferPlayback) {
      this.deferPlayback = deferPlayback;
      deferPlaybackBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (deferPlaybackBuildStage == STAGE_INITIALIZING) attributes.add("deferPlayback");
      return "Cannot build PlayMediaMethod, attribute initializers form cycle " + attributes;
    }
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
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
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
   * @return The value of the {@code startOffsetMs} attribute
   */
  @JsonProperty("startOffsetMs")
  @Override
  public @Nullable Long startOffsetMs() {
    return startOffsetMs;
  }

  /**
   * @return The value of the {@code deferPlayback} attribute
   */
  @JsonProperty("deferPlayback")
  @Override
  public boolean deferPlayback() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.deferPlayback()
        : this.deferPlayback;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlayMediaMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying if the value does not differ.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlayMediaMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutablePlayMediaMethod(newValue, this.forced, this.mediaId, this.startOffsetMs, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlayMediaMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying if the value does not differ.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlayMediaMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutablePlayMediaMethod(this.queue, newValue, this.mediaId, this.startOffsetMs, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlayMediaMethod#mediaId() mediaId} attribute.
   * A value equality check is used to prevent copying if the value does not differ.
   * @param value A new value for mediaId
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayMediaMethod withMediaId(String value) {
    String newValue = requireNonNull(value, "mediaId");
    if (this.mediaId.equals(newValue)) return this;
    return new ImmutablePlayMediaMethod(this.queue, this.forced, newValue, this.startOffsetMs, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value (possibly {@code null}) for the optional {@link PlayMediaMethod#startOffsetMs() startOffsetMs} attribute.
   * @param value The value for startOffsetMs
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayMediaMethod withStartOffsetMs(@Nullable Long value) {
    if (equals(this.startOffsetMs, value)) return this;
    return new ImmutablePlayMediaMethod(this.queue, this.forced, this.mediaId, value, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlayMediaMethod#deferPlayback() deferPlayback} attribute.
   * A value equality check is used to prevent copying if the value does not differ.
   * @param value A new value for deferPlayback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlayMediaMethod withDeferPlayback(boolean value) {
    if (this.deferPlayback == value) return this;
    return new ImmutablePlayMediaMethod(this.queue, this.forced, this.mediaId, this.startOffsetMs, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlayMediaMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlayMediaMethod
        && equalTo(0, (ImmutablePlayMediaMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlayMediaMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && mediaId.equals(another.mediaId)
        && equals(startOffsetMs, another.startOffsetMs)
        && deferPlayback == another.deferPlayback;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code mediaId}, {@code startOffsetMs}, {@code deferPlayback}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + mediaId.hashCode();
    h += (h << 5) + hashCode(startOffsetMs);
    h += (h << 5) + Boolean.hashCode(deferPlayback);
    return h;
  }

  private static int hashCode(Object a) {
    return a != null ? a.hashCode() : 0;
  }

  /**
   * Prints the immutable value {@code PlayMediaMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlayMediaMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", mediaId=" + mediaId
        + ", startOffsetMs=" + startOffsetMs
        + ", deferPlayback=" + deferPlayback
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlayMediaMethod fromJson(Json json) {
    Builder builder = builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.mediaId != null) {
      builder.mediaId(json.mediaId);
    }
    if (json.startOffsetMs != null) {
      builder.startOffsetMs(json.startOffsetMs);
    }
    if (json.deferPlaybackIsSet) {
      builder.deferPlayback(json.deferPlayback);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PlayMediaMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlayMediaMethod instance
   */
  public static ImmutablePlayMediaMethod copyOf(PlayMediaMethod instance) {
    if (instance instanceof ImmutablePlayMediaMethod) {
      return (ImmutablePlayMediaMethod) instance;
    }
    return ImmutablePlayMediaMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlayMediaMethod ImmutablePlayMediaMethod}.
   * <pre>
   * ImmutablePlayMediaMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link PlayMediaMethod#queue() queue}
   *    .forced(Boolean) // optional {@link PlayMediaMethod#forced() forced}
   *    .mediaId(String) // required {@link PlayMediaMethod#mediaId() mediaId}
   *    .startOffsetMs(Long | null) // optional {@link PlayMediaMethod#startOffsetMs() startOffsetMs}
   *    .deferPlayback(boolean) // optional {@link PlayMediaMethod#deferPlayback() deferPlayback}
   *    .build();
   * </pre>
   * @return A new ImmutablePlayMediaMethod builder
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
   * Builds instances of type {@link ImmutablePlayMediaMethod ImmutablePlayMediaMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PlayMediaMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_MEDIA_ID = 0x2L;
    private static final long OPT_BIT_DEFER_PLAYBACK = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String mediaId;
    private @Nullable Long startOffsetMs;
    private boolean deferPlayback;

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
     * Fill a builder with attribute values from the provided {@code PlayMediaMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayMediaMethod instance) {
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
      if (object instanceof PlayMediaMethod) {
        PlayMediaMethod instance = (PlayMediaMethod) object;
        mediaId(instance.mediaId());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        deferPlayback(instance.deferPlayback());
        @Nullable Long startOffsetMsValue = instance.startOffsetMs();
        if (startOffsetMsValue != null) {
          startOffsetMs(startOffsetMsValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link PlayMediaMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link PlayMediaMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PlayMediaMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link PlayMediaMethod#mediaId() mediaId} attribute.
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
     * Initializes the optional value {@link PlayMediaMethod#startOffsetMs() startOffsetMs} to startOffsetMs.
     * @param startOffsetMs The value for startOffsetMs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startOffsetMs")
    public final Builder startOffsetMs(@Nullable Long startOffsetMs) {
      this.startOffsetMs = startOffsetMs;
      return this;
    }

    /**
     * Initializes the value for the {@link PlayMediaMethod#deferPlayback() deferPlayback} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PlayMediaMethod#deferPlayback() deferPlayback}.</em>
     * @param deferPlayback The value for deferPlayback 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deferPlayback")
    public final Builder deferPlayback(boolean deferPlayback) {
      this.deferPlayback = deferPlayback;
      optBits |= OPT_BIT_DEFER_PLAYBACK;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlayMediaMethod ImmutablePlayMediaMethod}.
     * @return An immutable instance of PlayMediaMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutablePlayMediaMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlayMediaMethod(this);
    }

    private boolean deferPlaybackIsSet() {
      return (optBits & OPT_BIT_DEFER_PLAYBACK) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_MEDIA_ID) != 0) attributes.add("mediaId");
      return "Cannot build PlayMediaMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON representation of {@link PlayMediaMethod} abstract value type.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "PlayMediaMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends PlayMediaMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String mediaId;
    @Nullable Long startOffsetMs;
    boolean deferPlayback;
    boolean deferPlaybackIsSet;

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

    @JsonProperty("startOffsetMs")
    public void setStartOffsetMs(@Nullable Long startOffsetMs) {
      this.startOffsetMs = startOffsetMs;
    }

    @JsonProperty("deferPlayback")
    public void setDeferPlayback(boolean deferPlayback) {
      this.deferPlayback = deferPlayback;
      this.deferPlaybackIsSet = true;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public String mediaId() { throw new UnsupportedOperationException(); }

    @Override
    public Long startOffsetMs() { throw new UnsupportedOperationException(); }

    @Override
    public boolean deferPlayback() { throw new UnsupportedOperationException(); }
  }
}
