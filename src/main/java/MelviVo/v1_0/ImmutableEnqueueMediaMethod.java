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
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "EnqueueMediaMethod", generator = "Immutables")
public final class ImmutableEnqueueMediaMethod extends EnqueueMediaMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String mediaId;
  private final String audioUri;
  @Nullable private final String audioStreamFormat;
  private final List<Method> onEnqueuedStart;
  private final List<Method> onSkippedToNextTrack;
  private transient volatile InitShim initShim = new InitShim();
  @Generated(from = "EnqueueMediaMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;
    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableEnqueueMediaMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }
    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnqueuedStartBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnqueuedStart;
    List<Method> onEnqueuedStart() {
      if (onEnqueuedStartBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnqueuedStartBuildStage == STAGE_UNINITIALIZED) {
        onEnqueuedStartBuildStage = STAGE_INITIALIZING;
        this.onEnqueuedStart = createUnmodifiableList(false, createSafeList(ImmutableEnqueueMediaMethod.super.onEnqueuedStart(), true, false));
        onEnqueuedStartBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnqueuedStart;
    }
    void onEnqueuedStart(List<Method> onEnqueuedStart) {
      this.onEnqueuedStart = onEnqueuedStart;
      onEnqueuedStartBuildStage = STAGE_INITIALIZED;
    }

    private byte onSkippedToNextTrackBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onSkippedToNextTrack;
    List<Method> onSkippedToNextTrack() {
      if (onSkippedToNextTrackBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onSkippedToNextTrackBuildStage == STAGE_UNINITIALIZED) {
        onSkippedToNextTrackBuildStage = STAGE_INITIALIZING;
        this.onSkippedToNextTrack = createUnmodifiableList(false, createSafeList(ImmutableEnqueueMediaMethod.super.onSkippedToNextTrack(), true, false));
        onSkippedToNextTrackBuildStage = STAGE_INITIALIZED;
      }
      return this.onSkippedToNextTrack;
    }
    void onSkippedToNextTrack(List<Method> onSkippedToNextTrack) {
      this.onSkippedToNextTrack = onSkippedToNextTrack;
      onSkippedToNextTrackBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (onEnqueuedStartBuildStage == STAGE_INITIALIZING) attributes.add("onEnqueuedStart");
      if (onSkippedToNextTrackBuildStage == STAGE_INITIALIZING) attributes.add("onSkippedToNextTrack");
      return "Cannot build EnqueueMediaMethod, attribute initializers form cycle " + attributes;
    }
  }
  private ImmutableEnqueueMediaMethod(ImmutableEnqueueMediaMethod.Builder builder) {
    this.queue = builder.queue;
    this.mediaId = builder.mediaId;
    this.audioUri = builder.audioUri;
    this.audioStreamFormat = builder.audioStreamFormat;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.onEnqueuedStartIsSet()) {
      initShim.onEnqueuedStart(createUnmodifiableList(true, builder.onEnqueuedStart));
    }
    if (builder.onSkippedToNextTrackIsSet()) {
      initShim.onSkippedToNextTrack(createUnmodifiableList(true, builder.onSkippedToNextTrack));
    }
    this.forced = initShim.forced();
    this.onEnqueuedStart = initShim.onEnqueuedStart();
    this.onSkippedToNextTrack = initShim.onSkippedToNextTrack();
    this.initShim = null;
  }
  private ImmutableEnqueueMediaMethod(
      Queue queue,
      Boolean forced,
      String mediaId,
      String audioUri,
      @Nullable String audioStreamFormat,
      List<Method> onEnqueuedStart,
      List<Method> onSkippedToNextTrack) {
    this.queue = queue;
    this.forced = forced;
    this.mediaId = mediaId;
    this.audioUri = audioUri;
    this.audioStreamFormat = audioStreamFormat;
    this.onEnqueuedStart = onEnqueuedStart;
    this.onSkippedToNextTrack = onSkippedToNextTrack;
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
  @JsonProperty("mediaId")
  @Override
  public String mediaId() {
    return mediaId;
  }
  @JsonProperty("audioUri")
  @Override
  public String audioUri() {
    return audioUri;
  }
  @JsonProperty("audioStreamFormat")
  @Override
  @Nullable
  public String audioStreamFormat() {
    return audioStreamFormat;
  }
  @JsonProperty("onEnqueuedStart")
  @Override
  public List<Method> onEnqueuedStart() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnqueuedStart()
        : this.onEnqueuedStart;
  }
  @JsonProperty("onSkippedToNextTrack")
  @Override
  public List<Method> onSkippedToNextTrack() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onSkippedToNextTrack()
        : this.onSkippedToNextTrack;
  }
  public final ImmutableEnqueueMediaMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableEnqueueMediaMethod(newValue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, this.onEnqueuedStart, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableEnqueueMediaMethod(this.queue, newValue, this.mediaId, this.audioUri, this.audioStreamFormat, this.onEnqueuedStart, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withMediaId(String value) {
    String newValue = requireNonNull(value, "mediaId");
    if (this.mediaId.equals(newValue)) return this;
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, newValue, this.audioUri, this.audioStreamFormat, this.onEnqueuedStart, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withAudioUri(String value) {
    String newValue = requireNonNull(value, "audioUri");
    if (this.audioUri.equals(newValue)) return this;
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, this.mediaId, newValue, this.audioStreamFormat, this.onEnqueuedStart, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withAudioStreamFormat(@Nullable String value) {
    if (equals(this.audioStreamFormat, value)) return this;
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, value, this.onEnqueuedStart, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withOnEnqueuedStart(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, newValue, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withOnEnqueuedStart(Iterable<? extends Method> elements) {
    if (this.onEnqueuedStart == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, newValue, this.onSkippedToNextTrack);
  }
  public final ImmutableEnqueueMediaMethod withOnSkippedToNextTrack(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, this.onEnqueuedStart, newValue);
  }
  public final ImmutableEnqueueMediaMethod withOnSkippedToNextTrack(Iterable<? extends Method> elements) {
    if (this.onSkippedToNextTrack == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableEnqueueMediaMethod(this.queue, this.forced, this.mediaId, this.audioUri, this.audioStreamFormat, this.onEnqueuedStart, newValue);
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnqueueMediaMethod
        && equalTo(0, (ImmutableEnqueueMediaMethod) another);
  }
  private boolean equalTo(int synthetic, ImmutableEnqueueMediaMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && mediaId.equals(another.mediaId)
        && audioUri.equals(another.audioUri)
        && equals(audioStreamFormat, another.audioStreamFormat)
        && onEnqueuedStart.equals(another.onEnqueuedStart)
        && onSkippedToNextTrack.equals(another.onSkippedToNextTrack);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + mediaId.hashCode();
    h += (h << 5) + audioUri.hashCode();
    h += (h << 5) + hashCode(audioStreamFormat);
    h += (h << 5) + onEnqueuedStart.hashCode();
    h += (h << 5) + onSkippedToNextTrack.hashCode();
    return h;
  }
  @Override
  public String toString() {
    return "EnqueueMediaMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", mediaId=" + mediaId
        + ", audioUri=" + audioUri
        + ", audioStreamFormat=" + audioStreamFormat
        + ", onEnqueuedStart=" + onEnqueuedStart
        + ", onSkippedToNextTrack=" + onSkippedToNextTrack
        + "}";
  }
  @Deprecated
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "EnqueueMediaMethod", generator = "Immutables")
  static final class Json extends EnqueueMediaMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String mediaId;
    @Nullable String audioUri;
    @Nullable String audioStreamFormat;
    @Nullable List<Method> onEnqueuedStart = Collections.emptyList();
    boolean onEnqueuedStartIsSet;
    @Nullable List<Method> onSkippedToNextTrack = Collections.emptyList();
    boolean onSkippedToNextTrackIsSet;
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
    public void setAudioUri(String audioUri) {
      this.audioUri = audioUri;
    }
    @JsonProperty("audioStreamFormat")
    public void setAudioStreamFormat(@Nullable String audioStreamFormat) {
      this.audioStreamFormat = audioStreamFormat;
    }
    @JsonProperty("onEnqueuedStart")
    public void setOnEnqueuedStart(List<Method> onEnqueuedStart) {
      this.onEnqueuedStart = onEnqueuedStart;
      this.onEnqueuedStartIsSet = true;
    }
    @JsonProperty("onSkippedToNextTrack")
    public void setOnSkippedToNextTrack(List<Method> onSkippedToNextTrack) {
      this.onSkippedToNextTrack = onSkippedToNextTrack;
      this.onSkippedToNextTrackIsSet = true;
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
    public List<Method> onEnqueuedStart() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSkippedToNextTrack() { throw new UnsupportedOperationException(); }
  }
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnqueueMediaMethod fromJson(ImmutableEnqueueMediaMethod.Json json) {
    ImmutableEnqueueMediaMethod.Builder builder = ImmutableEnqueueMediaMethod.builder();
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
    if (json.onEnqueuedStartIsSet) {
      builder.addAllOnEnqueuedStart(json.onEnqueuedStart);
    }
    if (json.onSkippedToNextTrackIsSet) {
      builder.addAllOnSkippedToNextTrack(json.onSkippedToNextTrack);
    }
    return builder.build();
  }
  /**
   * Creates an immutable copy of a {@link EnqueueMediaMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnqueueMediaMethod instance
   */
  public static ImmutableEnqueueMediaMethod copyOf(EnqueueMediaMethod instance) {
    if (instance instanceof ImmutableEnqueueMediaMethod) {
      return (ImmutableEnqueueMediaMethod) instance;
    }
    return ImmutableEnqueueMediaMethod.builder()
        .from(instance)
        .build();
  }
  /**
   * Creates a builder for {@link ImmutableEnqueueMediaMethod ImmutableEnqueueMediaMethod}.
   * <pre>
   * ImmutableEnqueueMediaMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link EnqueueMediaMethod#queue() queue}
   *    .forced(Boolean) // optional {@link EnqueueMediaMethod#forced() forced}
   *    .mediaId(String) // required {@link EnqueueMediaMethod#mediaId() mediaId}
   *    .audioUri(String) // required {@link EnqueueMediaMethod#audioUri() audioUri}
   *    .audioStreamFormat(String) // optional {@link EnqueueMediaMethod#audioStreamFormat() audioStreamFormat}
   *    .addOnEnqueuedStart|addAllOnEnqueuedStart(CoreInterface.v1_0.Method) // {@link EnqueueMediaMethod#onEnqueuedStart() onEnqueuedStart} elements
   *    .addOnSkippedToNextTrack|addAllOnSkippedToNextTrack(CoreInterface.v1_0.Method) // {@link EnqueueMediaMethod#onSkippedToNextTrack() onSkippedToNextTrack} elements
   *    .build();
   * </pre>
   * @return A new ImmutableEnqueueMediaMethod builder
   */
  public static ImmutableEnqueueMediaMethod.Builder builder() {
    return new ImmutableEnqueueMediaMethod.Builder();
  }
  /**
   * Builds instances of type {@link ImmutableEnqueueMediaMethod ImmutableEnqueueMediaMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "EnqueueMediaMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_MEDIA_ID = 0x2L;
    private static final long INIT_BIT_AUDIO_URI = 0x4L;
    private static final long OPT_BIT_ON_ENQUEUED_START = 0x1L;
    private static final long OPT_BIT_ON_SKIPPED_TO_NEXT_TRACK = 0x2L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String mediaId;
    private @Nullable String audioUri;
    private @Nullable String audioStreamFormat;
    private List<Method> onEnqueuedStart = new ArrayList<Method>();
    private List<Method> onSkippedToNextTrack = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnqueueMediaMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder from(EnqueueMediaMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof EnqueueMediaMethod) {
        EnqueueMediaMethod instance = (EnqueueMediaMethod) object;
        addAllOnEnqueuedStart(instance.onEnqueuedStart());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        addAllOnSkippedToNextTrack(instance.onSkippedToNextTrack());
        mediaId(instance.mediaId());
        audioUri(instance.audioUri());
        String audioStreamFormatValue = instance.audioStreamFormat();
        if (audioStreamFormatValue != null) {
          audioStreamFormat(audioStreamFormatValue);
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link EnqueueMediaMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableEnqueueMediaMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    /**
     * Initializes the value for the {@link EnqueueMediaMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableEnqueueMediaMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    /**
     * Initializes the value for the {@link EnqueueMediaMethod#mediaId() mediaId} attribute.
     * @param mediaId The value for mediaId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mediaId")
    public final ImmutableEnqueueMediaMethod.Builder mediaId(String mediaId) {
      this.mediaId = requireNonNull(mediaId, "mediaId");
      initBits &= ~INIT_BIT_MEDIA_ID;
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    /**
     * Initializes the value for the {@link EnqueueMediaMethod#audioUri() audioUri} attribute.
     * @param audioUri The value for audioUri 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("audioUri")
    public final ImmutableEnqueueMediaMethod.Builder audioUri(String audioUri) {
      this.audioUri = requireNonNull(audioUri, "audioUri");
      initBits &= ~INIT_BIT_AUDIO_URI;
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    /**
     * Initializes the value for the {@link EnqueueMediaMethod#audioStreamFormat() audioStreamFormat} attribute.
     * @param audioStreamFormat The value for audioStreamFormat (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("audioStreamFormat")
    public final ImmutableEnqueueMediaMethod.Builder audioStreamFormat(@Nullable String audioStreamFormat) {
      this.audioStreamFormat = audioStreamFormat;
      return (ImmutableEnqueueMediaMethod.Builder) this;
    }

    /**
     * Adds one element to {@link EnqueueMediaMethod#onEnqueuedStart() onEnqueuedStart} list.
     * @param element A onEnqueuedStart element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder addOnEnqueuedStart(Method element) {
      this.onEnqueuedStart.add(requireNonNull(element, "onEnqueuedStart element"));
      optBits |= OPT_BIT_ON_ENQUEUED_START;
      return this;
    }

    /**
     * Adds elements to {@link EnqueueMediaMethod#onEnqueuedStart() onEnqueuedStart} list.
     * @param elements An array of onEnqueuedStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder addOnEnqueuedStart(Method... elements) {
      for (Method element : elements) {
        this.onEnqueuedStart.add(requireNonNull(element, "onEnqueuedStart element"));
      }
      optBits |= OPT_BIT_ON_ENQUEUED_START;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link EnqueueMediaMethod#onEnqueuedStart() onEnqueuedStart} list.
     * @param elements An iterable of onEnqueuedStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnqueuedStart")
    public final ImmutableEnqueueMediaMethod.Builder onEnqueuedStart(Iterable<? extends Method> elements) {
      this.onEnqueuedStart.clear();
      return addAllOnEnqueuedStart(elements);
    }

    /**
     * Adds elements to {@link EnqueueMediaMethod#onEnqueuedStart() onEnqueuedStart} list.
     * @param elements An iterable of onEnqueuedStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder addAllOnEnqueuedStart(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnqueuedStart.add(requireNonNull(element, "onEnqueuedStart element"));
      }
      optBits |= OPT_BIT_ON_ENQUEUED_START;
      return this;
    }

    /**
     * Adds one element to {@link EnqueueMediaMethod#onSkippedToNextTrack() onSkippedToNextTrack} list.
     * @param element A onSkippedToNextTrack element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder addOnSkippedToNextTrack(Method element) {
      this.onSkippedToNextTrack.add(requireNonNull(element, "onSkippedToNextTrack element"));
      optBits |= OPT_BIT_ON_SKIPPED_TO_NEXT_TRACK;
      return this;
    }

    /**
     * Adds elements to {@link EnqueueMediaMethod#onSkippedToNextTrack() onSkippedToNextTrack} list.
     * @param elements An array of onSkippedToNextTrack elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder addOnSkippedToNextTrack(Method... elements) {
      for (Method element : elements) {
        this.onSkippedToNextTrack.add(requireNonNull(element, "onSkippedToNextTrack element"));
      }
      optBits |= OPT_BIT_ON_SKIPPED_TO_NEXT_TRACK;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link EnqueueMediaMethod#onSkippedToNextTrack() onSkippedToNextTrack} list.
     * @param elements An iterable of onSkippedToNextTrack elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onSkippedToNextTrack")
    public final ImmutableEnqueueMediaMethod.Builder onSkippedToNextTrack(Iterable<? extends Method> elements) {
      this.onSkippedToNextTrack.clear();
      return addAllOnSkippedToNextTrack(elements);
    }

    /**
     * Adds elements to {@link EnqueueMediaMethod#onSkippedToNextTrack() onSkippedToNextTrack} list.
     * @param elements An iterable of onSkippedToNextTrack elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEnqueueMediaMethod.Builder addAllOnSkippedToNextTrack(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onSkippedToNextTrack.add(requireNonNull(element, "onSkippedToNextTrack element"));
      }
      optBits |= OPT_BIT_ON_SKIPPED_TO_NEXT_TRACK;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEnqueueMediaMethod ImmutableEnqueueMediaMethod}.
     * @return An immutable instance of EnqueueMediaMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEnqueueMediaMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnqueueMediaMethod(this);
    }

    private boolean onEnqueuedStartIsSet() {
      return (optBits & OPT_BIT_ON_ENQUEUED_START) != 0;
    }

    private boolean onSkippedToNextTrackIsSet() {
      return (optBits & OPT_BIT_ON_SKIPPED_TO_NEXT_TRACK) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_MEDIA_ID) != 0) attributes.add("mediaId");
      if ((initBits & INIT_BIT_AUDIO_URI) != 0) attributes.add("audioUri");
      return "Cannot build EnqueueMediaMethod, some of required attributes are not set " + attributes;
    }
  }
  private static <T> T requireNonNull(T value, String fieldName) {
    if (value == null) throw new NullPointerException(fieldName);
    return value;
  }
  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }
  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
}
