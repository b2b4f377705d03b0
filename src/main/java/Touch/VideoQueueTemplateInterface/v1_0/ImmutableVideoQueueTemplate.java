package Touch.VideoQueueTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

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

@Generated(from = "VideoQueueTemplate", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableVideoQueueTemplate
    extends VideoQueueTemplate {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  private final java.util.List<Method> onCreated;
  private final java.util.List<Method> onBound;
  private final java.util.List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final VideoQueueElement videoQueue;

  private ImmutableVideoQueueTemplate(ImmutableVideoQueueTemplate.Builder builder) {
    this.videoQueue = builder.videoQueue;
    if (builder.onCreatedIsSet()) {
      initShim.onCreated(createUnmodifiableList(true, builder.onCreated));
    }
    if (builder.onBoundIsSet()) {
      initShim.onBound(createUnmodifiableList(true, builder.onBound));
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.launchMode != null) {
      initShim.launchMode(builder.launchMode);
    }
    if (builder.cacheSeconds != null) {
      initShim.cacheSeconds(builder.cacheSeconds);
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.initShim = null;
  }

  private ImmutableVideoQueueTemplate(
      java.util.List<Method> onCreated,
      java.util.List<Method> onBound,
      java.util.List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      VideoQueueElement videoQueue) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.videoQueue = videoQueue;
    this.initShim = null;
  }

  @Override
  @JsonProperty("onCreated")
  public java.util.List<Method> onCreated() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCreated()
        : this.onCreated;
  }

  @Override
  @JsonProperty("onBound")
  public java.util.List<Method> onBound() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onBound()
        : this.onBound;
  }

  @Override
  @JsonProperty("onViewed")
  public java.util.List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  @Override
  @JsonProperty("launchMode")
  public TemplateLaunchMode launchMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.launchMode()
        : this.launchMode;
  }

  @Override
  @JsonProperty("cacheSeconds")
  public Long cacheSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheSeconds()
        : this.cacheSeconds;
  }

  @Override
  @JsonProperty("videoQueue")
  public VideoQueueElement videoQueue() {
    return videoQueue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#onCreated() onCreated} attribute.
   * @param value A new value for onCreated
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withOnCreated(Method... value) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableVideoQueueTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for onCreated
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withOnCreated(Iterable<? extends Method> value) {
    if (this.onCreated == value) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
    return new ImmutableVideoQueueTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#onBound() onBound} attribute.
   * @param value A new value for onBound
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withOnBound(Method... value) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableVideoQueueTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for onBound
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withOnBound(Iterable<? extends Method> value) {
    if (this.onBound == value) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
    return new ImmutableVideoQueueTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#onViewed() onViewed} attribute.
   * @param value A new value for onViewed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withOnViewed(Method... value) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableVideoQueueTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for onViewed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withOnViewed(Iterable<? extends Method> value) {
    if (this.onViewed == value) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
    return new ImmutableVideoQueueTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#launchMode() launchMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableVideoQueueTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableVideoQueueTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.videoQueue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueTemplate#videoQueue() videoQueue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for videoQueue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideoQueueTemplate withVideoQueue(VideoQueueElement value) {
    if (this.videoQueue == value) return this;
    VideoQueueElement newValue = requireNonNull(value, "videoQueue");
    return new ImmutableVideoQueueTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVideoQueueTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVideoQueueTemplate
        && equalTo(0, (ImmutableVideoQueueTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableVideoQueueTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && videoQueue.equals(another.videoQueue);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code videoQueue}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + onCreated.hashCode();
    h += (h << 5) + onBound.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + launchMode.hashCode();
    h += (h << 5) + cacheSeconds.hashCode();
    h += (h << 5) + videoQueue.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VideoQueueTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VideoQueueTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", videoQueue=" + videoQueue
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableVideoQueueTemplate fromJson(Json json) {
    ImmutableVideoQueueTemplate.Builder builder = ImmutableVideoQueueTemplate.builder();
    if (json.onCreatedIsSet) {
      builder.addAllOnCreated(json.onCreated);
    }
    if (json.onBoundIsSet) {
      builder.addAllOnBound(json.onBound);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.launchMode != null) {
      builder.launchMode(json.launchMode);
    }
    if (json.cacheSeconds != null) {
      builder.cacheSeconds(json.cacheSeconds);
    }
    if (json.videoQueue != null) {
      builder.videoQueue(json.videoQueue);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VideoQueueTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VideoQueueTemplate instance
   */
  public static ImmutableVideoQueueTemplate copyOf(VideoQueueTemplate instance) {
    if (instance instanceof ImmutableVideoQueueTemplate) {
      return (ImmutableVideoQueueTemplate) instance;
    }
    return ImmutableVideoQueueTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVideoQueueTemplate ImmutableVideoQueueTemplate}.
   * <pre>
   * ImmutableVideoQueueTemplate.builder()
   *    .addOnCreated(Method) // {@link Template#onCreated() onCreated} elements
   *    .addOnBound(Method) // {@link Template#onBound() onBound} elements
   *    .addOnViewed(Method) // {@link Template#onViewed() onViewed} elements
   *    .launchMode(TemplateLaunchMode) // {@link Template#launchMode() launchMode}
   *    .cacheSeconds(Long) // {@link Template#cacheSeconds() cacheSeconds}
   *    .videoQueue(VideoQueueElement) // required {@link VideoQueueTemplate#videoQueue() videoQueue}
   *    .build();
   * </pre>
   * @return A new ImmutableVideoQueueTemplate builder
   */
  public static ImmutableVideoQueueTemplate.Builder builder() {
    return new ImmutableVideoQueueTemplate.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch (list.size()) {
      case 0:
        return Collections.emptyList();
      case 1:
        return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<T>(list));
        }
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
    }
  }

  /**
   * Builds instances of type {@link ImmutableVideoQueueTemplate ImmutableVideoQueueTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VideoQueueTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VIDEO_QUEUE = 0x1L;
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private long initBits = 0x1L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable VideoQueueElement videoQueue;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Template} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Template instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code VideoQueueTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VideoQueueTemplate instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Template) {
        Template instance = (Template) object;
        addAllOnBound(instance.onBound());
        launchMode(instance.launchMode());
        addAllOnViewed(instance.onViewed());
        addAllOnCreated(instance.onCreated());
        cacheSeconds(instance.cacheSeconds());
        bits |= 0x1fL;
      }
      if (object instanceof VideoQueueTemplate) {
        VideoQueueTemplate instance = (VideoQueueTemplate) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          launchMode(instance.launchMode());
          bits |= 0x4L;
        }
        videoQueue(instance.videoQueue());
        if ((bits & 0x8L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          addAllOnCreated(instance.onCreated());
          bits |= 0x10L;
        }
        if ((bits & 0x2L) == 0) {
          cacheSeconds(instance.cacheSeconds());
        }
      }
    }

    /**
     * Adds one element to {@link Template#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link Template#onCreated() onCreated} list.
     * @param elements An array of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method... elements) {
      for (Method element : elements) {
        this.onCreated.add(requireNonNull(element, "onCreated element"));
      }
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Template#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link Template#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnCreated(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onCreated.add(requireNonNull(element, "onCreated element"));
      }
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds one element to {@link Template#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link Template#onBound() onBound} list.
     * @param elements An array of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method... elements) {
      for (Method element : elements) {
        this.onBound.add(requireNonNull(element, "onBound element"));
      }
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Template#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link Template#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnBound(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onBound.add(requireNonNull(element, "onBound element"));
      }
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds one element to {@link Template#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link Template#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Template#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link Template#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link Template#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link Template#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link VideoQueueTemplate#videoQueue() videoQueue} attribute.
     * @param videoQueue The value for videoQueue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoQueue")
    public final Builder videoQueue(VideoQueueElement videoQueue) {
      this.videoQueue = requireNonNull(videoQueue, "videoQueue");
      initBits &= ~INIT_BIT_VIDEO_QUEUE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVideoQueueTemplate ImmutableVideoQueueTemplate}.
     * @return An immutable instance of VideoQueueTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVideoQueueTemplate build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVideoQueueTemplate(this);
    }

    private boolean onCreatedIsSet() {
      return (optBits & OPT_BIT_ON_CREATED) != 0;
    }

    private boolean onBoundIsSet() {
      return (optBits & OPT_BIT_ON_BOUND) != 0;
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_VIDEO_QUEUE) != 0) attributes.add("videoQueue");
      return "Cannot build VideoQueueTemplate, some of required attributes are not set " + attributes;
    }
  }

  /** @deprecated This is the internal data structure used for Jackson serialization and should not be referenced directly. */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "VideoQueueTemplate", generator = "Immutables")
  static final class Json extends VideoQueueTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable List<Method> onCreated = Collections.emptyList();
    @Nullable List<Method> onBound = Collections.emptyList();
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable VideoQueueElement videoQueue;
    @JsonProperty("onCreated")
    public void setOnCreated(List<Method> onCreated) {
      this.onCreated = onCreated;
      this.onCreatedIsSet = true;
    }
    @JsonProperty("onBound")
    public void setOnBound(List<Method> onBound) {
      this.onBound = onBound;
      this.onBoundIsSet = true;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("launchMode")
    public void setLaunchMode(TemplateLaunchMode launchMode) {
      this.launchMode = launchMode;
    }
    @JsonProperty("cacheSeconds")
    public void setCacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
    }
    @JsonProperty("videoQueue")
    public void setVideoQueue(VideoQueueElement videoQueue) {
      this.videoQueue = videoQueue;
    }
    @Override
    public java.util.List<Method> onCreated() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.List<Method> onBound() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public TemplateLaunchMode launchMode() { throw new UnsupportedOperationException(); }
    @Override
    public Long cacheSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public VideoQueueElement videoQueue() { throw new UnsupportedOperationException(); }
  }

  @Generated(from = "VideoQueueTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onCreated;

    java.util.List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableVideoQueueTemplate.super.onCreated(), true, false));
        onCreatedBuildStage = STAGE_INITIALIZED;
      }
      return this.onCreated;
    }

    void onCreated(java.util.List<Method> onCreated) {
      this.onCreated = onCreated;
      onCreatedBuildStage = STAGE_INITIALIZED;
    }

    private byte onBoundBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onBound;

    java.util.List<Method> onBound() {
      if (onBoundBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onBoundBuildStage == STAGE_UNINITIALIZED) {
        onBoundBuildStage = STAGE_INITIALIZING;
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableVideoQueueTemplate.super.onBound(), true, false));
        onBoundBuildStage = STAGE_INITIALIZED;
      }
      return this.onBound;
    }

    void onBound(java.util.List<Method> onBound) {
      this.onBound = onBound;
      onBoundBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onViewed;

    java.util.List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableVideoQueueTemplate.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(java.util.List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte launchModeBuildStage = STAGE_UNINITIALIZED;
    private TemplateLaunchMode launchMode;

    TemplateLaunchMode launchMode() {
      if (launchModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (launchModeBuildStage == STAGE_UNINITIALIZED) {
        launchModeBuildStage = STAGE_INITIALIZING;
        this.launchMode = requireNonNull(ImmutableVideoQueueTemplate.super.launchMode(), "launchMode");
        launchModeBuildStage = STAGE_INITIALIZED;
      }
      return this.launchMode;
    }

    void launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = launchMode;
      launchModeBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheSecondsBuildStage = STAGE_UNINITIALIZED;
    private Long cacheSeconds;

    Long cacheSeconds() {
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheSecondsBuildStage == STAGE_UNINITIALIZED) {
        cacheSecondsBuildStage = STAGE_INITIALIZING;
        this.cacheSeconds = requireNonNull(ImmutableVideoQueueTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      return "Cannot build VideoQueueTemplate, attribute initializers form cycle " + attributes;
    }
  }
}
