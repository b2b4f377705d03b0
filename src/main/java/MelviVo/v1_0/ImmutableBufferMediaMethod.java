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
 * {@link BufferMediaMethod} immutable. <p> Use the builder to create immutable instances: {@code
 * ImmutableBufferMediaMethod.builder()}.
 */
@Generated(from = "BufferMediaMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableBufferMediaMethod extends BufferMediaMethod {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_INITIALIZING = -1;
  private transient volatile InitShim initShim = new InitShim();
  private final Queue queue;
  private final Boolean forced;
  private final String mediaId;
  private final @Nullable String audioUri;
  private final @Nullable String audioStreamFormat;
  private final @Nullable String videoUri;
  private final @Nullable String videoStreamFormat;
  private final boolean deferPlayback;

  private ImmutableBufferMediaMethod(ImmutableBufferMediaMethod.Builder builder) {
    this.queue = builder.queue;
    this.mediaId = builder.mediaId;
    this.audioUri = builder.audioUri;
    this.audioStreamFormat = builder.audioStreamFormat;
    this.videoUri = builder.videoUri;
    this.videoStreamFormat = builder.videoStreamFormat;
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

  private ImmutableBufferMediaMethod(
      Queue queue,
      Boolean forced,
      String mediaId,
      @Nullable String audioUri,
      @Nullable String audioStreamFormat,
      @Nullable String videoUri,
      @Nullable String videoStreamFormat,
      boolean deferPlayback) {
    this.queue = queue;
    this.forced = forced;
    this.mediaId = mediaId;
    this.audioUri = audioUri;
    this.audioStreamFormat = audioStreamFormat;
    this.videoUri = videoUri;
    this.videoStreamFormat = videoStreamFormat;
    this.deferPlayback = deferPlayback;
    this.initShim = null;
  }

  @Generated(from = "BufferMediaMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableBufferMediaMethod.super.forced(), "forced");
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
        this.deferPlayback = ImmutableBufferMediaMethod.super.deferPlayback();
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
      return "Cannot build BufferMediaMethod, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code audioUri} attribute
   */
  @JsonProperty("audioUri")
  @Override
  public @Nullable String audioUri() {
    return audioUri;
  }

  /**
   * @return The value of the {@code audioStreamFormat} attribute
   */
  @JsonProperty("audioStreamFormat")
  @Override
  public @Nullable String audioStreamFormat() {
    return audioStreamFormat;
  }

  /**
   * @return The value of the {@code videoUri} attribute
   */
  @JsonProperty("videoUri")
  @Override
  public @Nullable String videoUri() {
    return videoUri;
  }

  /**
   * @return The value of the {@code videoStreamFormat} attribute
   */
  @JsonProperty("videoStreamFormat")
  @Override
  public @Nullable String videoStreamFormat() {
    return videoStreamFormat;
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
   * Copy the current immutable object by setting a value for the {@link BufferMediaMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue (can not be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableBufferMediaMethod(
        newValue,
        this.forced,
        this.mediaId,
        this.audioUri,
        this.audioStreamFormat,
        this.videoUri,
        this.videoStreamFormat,
        this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BufferMediaMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced (can not be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableBufferMediaMethod(
        this.queue,
        newValue,
        this.mediaId,
        this.audioUri,
        this.audioStreamFormat,
        this.videoUri,
        this.videoStreamFormat,
        this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BufferMediaMethod#mediaId() mediaId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mediaId (can not be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withMediaId(String value) {
    String newValue = requireNonNull(value, "mediaId");
    if (this.mediaId.equals(newValue)) return this;
    return new ImmutableBufferMediaMethod(this.queue, this.forced, newValue, this.audioUri, this.audioStreamFormat, this.videoUri, this.videoStreamFormat, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link BufferMediaMethod#audioUri() audioUri} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for audioUri (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withAudioUri(@Nullable String value) {
    if (equals(this.audioUri, value)) return this;
    return new ImmutableBufferMediaMethod(this.queue, this.forced, this.mediaId, value, this.audioStreamFormat, this.videoUri, this.videoStreamFormat, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link BufferMediaMethod#audioStreamFormat() audioStreamFormat} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for audioStreamFormat (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withAudioStreamFormat(@Nullable String value) {
    if (equals(this.audioStreamFormat, value)) return this;
    return new ImmutableBufferMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, value, this.videoUri, this.videoStreamFormat, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link BufferMediaMethod#videoUri() videoUri} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for videoUri (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withVideoUri(@Nullable String value) {
    if (equals(this.videoUri, value)) return this;
    return new ImmutableBufferMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, value, this.videoStreamFormat, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link BufferMediaMethod#videoStreamFormat() videoStreamFormat} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for videoStreamFormat (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withVideoStreamFormat(@Nullable String value) {
    if (equals(this.videoStreamFormat, value)) return this;
    return new ImmutableBufferMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, this.videoUri, value, this.deferPlayback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BufferMediaMethod#deferPlayback() deferPlayback} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for deferPlayback
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBufferMediaMethod withDeferPlayback(boolean value) {
    if (this.deferPlayback == value) return this;
    return new ImmutableBufferMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, this.videoUri, this.videoStreamFormat, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBufferMediaMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBufferMediaMethod
        && equalTo(0, (ImmutableBufferMediaMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableBufferMediaMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && mediaId.equals(another.mediaId)
        && equals(audioUri, another.audioUri)
        && equals(audioStreamFormat, another.audioStreamFormat)
        && equals(videoUri, another.videoUri)
        && equals(videoStreamFormat, another.videoStreamFormat)
        && deferPlayback == another.deferPlayback;
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code mediaId}, {@code audioUri}, {@code audioStreamFormat}, {@code videoUri}, {@code videoStreamFormat}, {@code deferPlayback}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + mediaId.hashCode();
    h += (h << 5) + hashCode(audioUri);
    h += (h << 5) + hashCode(audioStreamFormat);
    h += (h << 5) + hashCode(videoUri);
    h += (h << 5) + hashCode(videoStreamFormat);
    h += (h << 5) + (deferPlayback ? 1231 : 1237);
    return h;
  }

  /**
   * Prints the immutable value {@code BufferMediaMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BufferMediaMethod"
        + "{" + "queue=" + queue
        + ", forced=" + forced
        + ", mediaId=" + mediaId
        + ", audioUri=" + audioUri
        + ", audioStreamFormat=" + audioStreamFormat
        + ", videoUri=" + videoUri
        + ", videoStreamFormat=" + videoStreamFormat
        + ", deferPlayback=" + deferPlayback
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableBufferMediaMethod fromJson(Json json) {
    ImmutableBufferMediaMethod.Builder builder = ImmutableBufferMediaMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.mediaId != null) {
      builder.mediaId(json.mediaId);
    }
    if (json.audioUri != null) {
      builder.audioUri(json.audioUri);
    }
    if (json.audioStreamFormat != null) {
      builder.audioStreamFormat(json.audioStreamFormat);
    }
    if (json.videoUri != null) {
      builder.videoUri(json.videoUri);
    }
    if (json.videoStreamFormat != null) {
      builder.videoStreamFormat(json.videoStreamFormat);
    }
    if (json.deferPlaybackIsSet) {
      builder.deferPlayback(json.deferPlayback);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link BufferMediaMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BufferMediaMethod instance
   */
  public static ImmutableBufferMediaMethod copyOf(BufferMediaMethod instance) {
    if (instance instanceof ImmutableBufferMediaMethod) {
      return (ImmutableBufferMediaMethod) instance;
    }
    return ImmutableBufferMediaMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBufferMediaMethod ImmutableBufferMediaMethod}.
   * <pre>
   * ImmutableBufferMediaMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link BufferMediaMethod#queue() queue}
   *    .forced(Boolean) // optional {@link BufferMediaMethod#forced() forced}
   *    .mediaId(String) // required {@link BufferMediaMethod#mediaId() mediaId}
   *    .audioUri(String | null) // nullable {@link BufferMediaMethod#audioUri() audioUri}
   *    .audioStreamFormat(String | null) // nullable {@link BufferMediaMethod#audioStreamFormat() audioStreamFormat}
   *    .videoUri(String | null) // nullable {@link BufferMediaMethod#videoUri() videoUri}
   *    .videoStreamFormat(String | null) // nullable {@link BufferMediaMethod#videoStreamFormat() videoStreamFormat}
   *    .deferPlayback(boolean) // optional {@link BufferMediaMethod#deferPlayback() deferPlayback}
   *    .build();
   * </pre>
   * @return A new ImmutableBufferMediaMethod builder
   */
  public static ImmutableBufferMediaMethod.Builder builder() {
    return new ImmutableBufferMediaMethod.Builder();
  }

  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  // Null-safe hash code: 0 for null.
  private static int hashCode(Object value) {
    return value != null ? value.hashCode() : 0;
  }

  // Null-safe equality.
  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }

  /**
   * Builds instances of type {@link ImmutableBufferMediaMethod ImmutableBufferMediaMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BufferMediaMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_DEFER_PLAYBACK = 0x1L;
    private static final long INIT_BIT_MEDIA_ID = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String mediaId;
    private @Nullable String audioUri;
    private @Nullable String audioStreamFormat;
    private @Nullable String videoUri;
    private @Nullable String videoStreamFormat;
    private boolean deferPlayback;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BufferMediaMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBufferMediaMethod.Builder from(BufferMediaMethod instance) {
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
    public final ImmutableBufferMediaMethod.Builder from(Method instance) {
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
        bits |= 0x1L | 0x2L;
      }
      if (object instanceof BufferMediaMethod) {
        BufferMediaMethod instance = (BufferMediaMethod) object;
        @Nullable String videoStreamFormatValue = instance.videoStreamFormat();
        if (videoStreamFormatValue != null) {
          videoStreamFormat(videoStreamFormatValue);
        }
        @Nullable String videoUriValue = instance.videoUri();
        if (videoUriValue != null) {
          videoUri(videoUriValue);
        }
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        mediaId(instance.mediaId());
        @Nullable String audioUriValue = instance.audioUri();
        if (audioUriValue != null) {
          audioUri(audioUriValue);
        }
        @Nullable String audioStreamFormatValue = instance.audioStreamFormat();
        if (audioStreamFormatValue != null) {
          audioStreamFormat(audioStreamFormatValue);
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        deferPlayback(instance.deferPlayback());
      }
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableBufferMediaMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableBufferMediaMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#mediaId() mediaId} attribute.
     * @param mediaId The value for mediaId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mediaId")
    public final ImmutableBufferMediaMethod.Builder mediaId(String mediaId) {
      this.mediaId = requireNonNull(mediaId, "mediaId");
      initBits &= ~INIT_BIT_MEDIA_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#audioUri() audioUri} attribute.
     * @param audioUri The value for audioUri (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("audioUri")
    public final ImmutableBufferMediaMethod.Builder audioUri(@Nullable String audioUri) {
      this.audioUri = audioUri;
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#audioStreamFormat() audioStreamFormat} attribute.
     * @param audioStreamFormat The value for audioStreamFormat (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("audioStreamFormat")
    public final ImmutableBufferMediaMethod.Builder audioStreamFormat(@Nullable String audioStreamFormat) {
      this.audioStreamFormat = audioStreamFormat;
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#videoUri() videoUri} attribute.
     * @param videoUri The value for videoUri (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoUri")
    public final ImmutableBufferMediaMethod.Builder videoUri(@Nullable String videoUri) {
      this.videoUri = videoUri;
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#videoStreamFormat() videoStreamFormat} attribute.
     * @param videoStreamFormat The value for videoStreamFormat (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoStreamFormat")
    public final ImmutableBufferMediaMethod.Builder videoStreamFormat(@Nullable String videoStreamFormat) {
      this.videoStreamFormat = videoStreamFormat;
      return this;
    }

    /**
     * Initializes the value for the {@link BufferMediaMethod#deferPlayback() deferPlayback} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link BufferMediaMethod#deferPlayback() deferPlayback}.</em>
     * @param deferPlayback The value for deferPlayback 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deferPlayback")
    public final ImmutableBufferMediaMethod.Builder deferPlayback(boolean deferPlayback) {
      this.deferPlayback = deferPlayback;
      optBits |= OPT_BIT_DEFER_PLAYBACK;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBufferMediaMethod ImmutableBufferMediaMethod}.
     * @return An immutable instance of BufferMediaMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableBufferMediaMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableBufferMediaMethod(this);
    }

    private boolean deferPlaybackIsSet() {
      return (optBits & OPT_BIT_DEFER_PLAYBACK) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_MEDIA_ID) != 0) attributes.add("mediaId");
      return "Cannot build BufferMediaMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "BufferMediaMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends BufferMediaMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String mediaId;
    @Nullable String audioUri;
    @Nullable String audioStreamFormat;
    @Nullable String videoUri;
    @Nullable String videoStreamFormat;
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

    @JsonProperty("audioUri")
    public void setAudioUri(@Nullable String audioUri) {
      this.audioUri = audioUri;
    }

    @JsonProperty("audioStreamFormat")
    public void setAudioStreamFormat(@Nullable String audioStreamFormat) {
      this.audioStreamFormat = audioStreamFormat;
    }

    @JsonProperty("videoUri")
    public void setVideoUri(@Nullable String videoUri) {
      this.videoUri = videoUri;
    }

    @JsonProperty("videoStreamFormat")
    public void setVideoStreamFormat(@Nullable String videoStreamFormat) {
      this.videoStreamFormat = videoStreamFormat;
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
    public String audioUri() { throw new UnsupportedOperationException(); }

    @Override
    public String audioStreamFormat() { throw new UnsupportedOperationException(); }

    @Override
    public String videoUri() { throw new UnsupportedOperationException(); }

    @Override
    public String videoStreamFormat() { throw new UnsupportedOperationException(); }

    @Override
    public boolean deferPlayback() { throw new UnsupportedOperationException(); }
  }
}
