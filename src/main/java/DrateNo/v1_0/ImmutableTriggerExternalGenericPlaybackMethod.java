package DrateNo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.Nullable;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "TriggerExternalGenericPlaybackMethod", generator = "Immutables")
public final class ImmutableTriggerExternalGenericPlaybackMethod extends TriggerExternalGenericPlaybackMethod {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile @Nullable InitShim initShim = new InitShim();
  private final Queue queue;
  private final Boolean forced;
  private final @Nullable List<PlayableContent> content;
  private final int startingIndex;
  private final @Nullable String nextToken;

  private ImmutableTriggerExternalGenericPlaybackMethod(Builder builder) {
    this.queue = builder.queue;
    this.content = builder.content == null ? null : createUnmodifiableList(true, builder.content);
    this.nextToken = builder.nextToken;
    if (builder.forced != null) {
      this.initShim.forced(builder.forced);
    }
    if (builder.startingIndexIsSet()) {
      this.initShim.startingIndex(builder.startingIndex);
    }
    this.forced = this.initShim.forced();
    this.startingIndex = this.initShim.startingIndex();
    this.initShim = null;
  }

  private ImmutableTriggerExternalGenericPlaybackMethod(
      Queue queue,
      Boolean forced,
      @Nullable List<PlayableContent> content,
      int startingIndex,
      @Nullable String nextToken) {
    this.queue = queue;
    this.forced = forced;
    this.content = content;
    this.startingIndex = startingIndex;
    this.nextToken = nextToken;
    this.initShim = null;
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
   * @return The value of the {@code content} attribute
   */
  @JsonProperty("content")
  @Override
  public @Nullable List<PlayableContent> content() {
    return content;
  }

  /**
   * @return The value of the {@code startingIndex} attribute
   */
  @JsonProperty("startingIndex")
  @Override
  public int startingIndex() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.startingIndex()
        : this.startingIndex;
  }

  /**
   * @return The value of the {@code nextToken} attribute
   */
  @JsonProperty("nextToken")
  @Override
  public @Nullable String nextToken() {
    return nextToken;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalGenericPlaybackMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalGenericPlaybackMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableTriggerExternalGenericPlaybackMethod(newValue, this.forced, this.content, this.startingIndex, this.nextToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalGenericPlaybackMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalGenericPlaybackMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableTriggerExternalGenericPlaybackMethod(this.queue, newValue, this.content, this.startingIndex, this.nextToken);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TriggerExternalGenericPlaybackMethod#content() content}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTriggerExternalGenericPlaybackMethod withContent(@Nullable PlayableContent... elements) {
    if (elements == null) return new ImmutableTriggerExternalGenericPlaybackMethod(this.queue, this.forced, null, this.startingIndex, this.nextToken);
    List<PlayableContent> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTriggerExternalGenericPlaybackMethod(this.queue, this.forced, newValue, this.startingIndex, this.nextToken);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TriggerExternalGenericPlaybackMethod#content() content}.
   * A shallow identity check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of content elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTriggerExternalGenericPlaybackMethod withContent(@Nullable Iterable<? extends PlayableContent> elements) {
    if (this.content == elements) return this;
    List<PlayableContent> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTriggerExternalGenericPlaybackMethod(this.queue, this.forced, newValue, this.startingIndex, this.nextToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalGenericPlaybackMethod#startingIndex() startingIndex} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startingIndex
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalGenericPlaybackMethod withStartingIndex(int value) {
    if (this.startingIndex == value) return this;
    return new ImmutableTriggerExternalGenericPlaybackMethod(this.queue, this.forced, this.content, value, this.nextToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalGenericPlaybackMethod#nextToken() nextToken} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nextToken (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalGenericPlaybackMethod withNextToken(@Nullable String value) {
    if (equals(this.nextToken, value)) return this;
    return new ImmutableTriggerExternalGenericPlaybackMethod(this.queue, this.forced, this.content, this.startingIndex, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTriggerExternalGenericPlaybackMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTriggerExternalGenericPlaybackMethod
        && equalTo(0, (ImmutableTriggerExternalGenericPlaybackMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableTriggerExternalGenericPlaybackMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && equals(content, another.content)
        && startingIndex == another.startingIndex
        && equals(nextToken, another.nextToken);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code content}, {@code startingIndex}, {@code nextToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + hashCode(content);
    h += (h << 5) + startingIndex;
    h += (h << 5) + hashCode(nextToken);
    return h;
  }

  /**
   * Prints the immutable value {@code TriggerExternalGenericPlaybackMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TriggerExternalGenericPlaybackMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", content=" + content
        + ", startingIndex=" + startingIndex
        + ", nextToken=" + nextToken
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link TriggerExternalGenericPlaybackMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TriggerExternalGenericPlaybackMethod instance
   */
  public static ImmutableTriggerExternalGenericPlaybackMethod copyOf(TriggerExternalGenericPlaybackMethod instance) {
    if (instance instanceof ImmutableTriggerExternalGenericPlaybackMethod) {
      return (ImmutableTriggerExternalGenericPlaybackMethod) instance;
    }
    return ImmutableTriggerExternalGenericPlaybackMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTriggerExternalGenericPlaybackMethod ImmutableTriggerExternalGenericPlaybackMethod}.
   * <pre>
   * ImmutableTriggerExternalGenericPlaybackMethod.builder()
   *    [{@link ImmutableTriggerExternalGenericPlaybackMethod.Builder#queue(Queue) queue(Queue)}] // required {@code queue}
   *    [{@link ImmutableTriggerExternalGenericPlaybackMethod.Builder#forced(Boolean) forced(Boolean)}] // optional {@code forced}
   *    [{@link ImmutableTriggerExternalGenericPlaybackMethod.Builder#addContent(DrateNo.v1_0.PlayableContent) addContent(PlayableContent)}] // {@code content} elements
   *    [{@link ImmutableTriggerExternalGenericPlaybackMethod.Builder#startingIndex(int) startingIndex(int)}] // optional {@code startingIndex}
   *    [{@link ImmutableTriggerExternalGenericPlaybackMethod.Builder#nextToken(String) nextToken(String)}] // optional {@code nextToken}
   * .build();
   * </pre>
   * @return A new ImmutableTriggerExternalGenericPlaybackMethod builder
   */
  public static ImmutableTriggerExternalGenericPlaybackMethod.Builder builder() {
    return new ImmutableTriggerExternalGenericPlaybackMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTriggerExternalGenericPlaybackMethod ImmutableTriggerExternalGenericPlaybackMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TriggerExternalGenericPlaybackMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_STARTING_INDEX = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @javax.annotation.Nullable Queue queue;
    private @javax.annotation.Nullable Boolean forced;
    private List<PlayableContent> content = null;
    private int startingIndex;
    private @javax.annotation.Nullable String nextToken;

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
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code TriggerExternalGenericPlaybackMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TriggerExternalGenericPlaybackMethod instance) {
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
      if (object instanceof TriggerExternalGenericPlaybackMethod) {
        TriggerExternalGenericPlaybackMethod instance = (TriggerExternalGenericPlaybackMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        @Nullable String nextTokenValue = instance.nextToken();
        if (nextTokenValue != null) {
          nextToken(nextTokenValue);
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
        @Nullable List<PlayableContent> contentValue = instance.content();
        if (contentValue != null) {
          addAllContent(contentValue);
        }
        startingIndex(instance.startingIndex());
      }
    }

    /**
     * Initializes the value for the {@link TriggerExternalGenericPlaybackMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("queue")
    public final Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link TriggerExternalGenericPlaybackMethod#forced() forced} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TriggerExternalGenericPlaybackMethod#forced() forced}.
     * @param forced The value for forced 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link TriggerExternalGenericPlaybackMethod#content() content} list.
     * @param element A content element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addContent(PlayableContent element) {
      if (this.content == null) {
        this.content = new ArrayList<PlayableContent>();
      }
      this.content.add(requireNonNull(element, "content element"));
      return this;
    }

    /**
     * Adds elements to {@link TriggerExternalGenericPlaybackMethod#content() content} list.
     * @param elements An array of content elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addContent(PlayableContent... elements) {
      if (this.content == null) {
        this.content = new ArrayList<PlayableContent>();
      }
      for (PlayableContent element : elements) {
        this.content.add(requireNonNull(element, "content element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TriggerExternalGenericPlaybackMethod#content() content} list.
     * @param elements An iterable of content elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("content")
    public final Builder content(@Nullable Iterable<? extends PlayableContent> elements) {
      if (elements == null) {
      this.content = null;
      return this;
      }
      this.content = new ArrayList<PlayableContent>();
      return addAllContent(elements);
    }

    /**
     * Adds elements to {@link TriggerExternalGenericPlaybackMethod#content() content} list.
     * @param elements An iterable of content elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllContent(Iterable<? extends PlayableContent> elements) {
      requireNonNull(elements, "content element");
      if (this.content == null) {
        this.content = new ArrayList<PlayableContent>();
      }
      for (PlayableContent element : elements) {
        this.content.add(requireNonNull(element, "content element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TriggerExternalGenericPlaybackMethod#startingIndex() startingIndex} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TriggerExternalGenericPlaybackMethod#startingIndex() startingIndex}.
     * @param startingIndex The value for startingIndex 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("startingIndex")
    public final Builder startingIndex(int startingIndex) {
      this.startingIndex = startingIndex;
      optBits |= OPT_BIT_STARTING_INDEX;
      return this;
    }

    /**
     * Initializes the value for the {@link TriggerExternalGenericPlaybackMethod#nextToken() nextToken} attribute.
     * @param nextToken The value for nextToken (can be {@code null})
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("nextToken")
    public final Builder nextToken(@Nullable String nextToken) {
      this.nextToken = nextToken;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTriggerExternalGenericPlaybackMethod ImmutableTriggerExternalGenericPlaybackMethod}.
     * @return An immutable instance of TriggerExternalGenericPlaybackMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTriggerExternalGenericPlaybackMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTriggerExternalGenericPlaybackMethod(this);
    }

    private boolean startingIndexIsSet() {
      return (optBits & OPT_BIT_STARTING_INDEX) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build TriggerExternalGenericPlaybackMethod, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(@Nullable T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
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

  /**
   * JSON-bindable data structure used by the Jackson delegating creator.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "TriggerExternalGenericPlaybackMethod", generator = "Immutables")
  static final class Json extends TriggerExternalGenericPlaybackMethod {
    @javax.annotation.Nullable Queue queue;
    @javax.annotation.Nullable Boolean forced;
    @javax.annotation.Nullable List<PlayableContent> content = null;
    int startingIndex;
    boolean startingIndexIsSet;
    @javax.annotation.Nullable String nextToken;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("content")
    public void setContent(@Nullable List<PlayableContent> content) {
      this.content = content;
    }
    @JsonProperty("startingIndex")
    public void setStartingIndex(int startingIndex) {
      this.startingIndex = startingIndex;
      this.startingIndexIsSet = true;
    }
    @JsonProperty("nextToken")
    public void setNextToken(@Nullable String nextToken) {
      this.nextToken = nextToken;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<PlayableContent> content() { throw new UnsupportedOperationException(); }
    @Override
    public int startingIndex() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String nextToken() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTriggerExternalGenericPlaybackMethod fromJson(Json json) {
    ImmutableTriggerExternalGenericPlaybackMethod.Builder builder = ImmutableTriggerExternalGenericPlaybackMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.content != null) {
      builder.addAllContent(json.content);
    }
    if (json.startingIndexIsSet) {
      builder.startingIndex(json.startingIndex);
    }
    if (json.nextToken != null) {
      builder.nextToken(json.nextToken);
    }
    return builder.build();
  }

  @Generated(from = "TriggerExternalGenericPlaybackMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableTriggerExternalGenericPlaybackMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte startingIndexBuildStage = STAGE_UNINITIALIZED;
    private int startingIndex;

    int startingIndex() {
      if (startingIndexBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (startingIndexBuildStage == STAGE_UNINITIALIZED) {
        startingIndexBuildStage = STAGE_INITIALIZING;
        this.startingIndex = ImmutableTriggerExternalGenericPlaybackMethod.super.startingIndex();
        startingIndexBuildStage = STAGE_INITIALIZED;
      }
      return this.startingIndex;
    }

    void startingIndex(int startingIndex) {
      this.startingIndex = startingIndex;
      startingIndexBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (startingIndexBuildStage == STAGE_INITIALIZING) attributes.add("startingIndex");
      return "Cannot build TriggerExternalGenericPlaybackMethod, attribute initializers form cycle " + attributes;
    }
  }
}
