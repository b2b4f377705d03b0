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
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ReadMethodsFromStorageMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableReadMethodsFromStorageMethod.builder()}.
 */
@Generated(from = "ReadMethodsFromStorageMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableReadMethodsFromStorageMethod extends ReadMethodsFromStorageMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String key;
  private final List<Method> after;

  private ImmutableReadMethodsFromStorageMethod(Builder builder) {
    this.queue = builder.queue;
    this.key = builder.key;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.afterIsSet()) {
      initShim.after(createUnmodifiableList(true, builder.after));
    }
    this.forced = initShim.forced();
    this.after = initShim.after();
    this.initShim = null;
  }

  private ImmutableReadMethodsFromStorageMethod(
      Queue queue,
      Boolean forced,
      String key,
      List<Method> after) {
    this.queue = queue;
    this.forced = forced;
    this.key = key;
    this.after = after;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ReadMethodsFromStorageMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = Objects.requireNonNull(ImmutableReadMethodsFromStorageMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte afterBuildStage = STAGE_UNINITIALIZED;
    private List<Method> after;

    List<Method> after() {
      if (afterBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (afterBuildStage == STAGE_UNINITIALIZED) {
        afterBuildStage = STAGE_INITIALIZING;
        this.after = createUnmodifiableList(false, createSafeList(ImmutableReadMethodsFromStorageMethod.super.after(), true, false));
        afterBuildStage = STAGE_INITIALIZED;
      }
      return this.after;
    }

    void after(List<Method> after) {
      this.after = after;
      afterBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (afterBuildStage == STAGE_INITIALIZING) attributes.add("after");
      return "Cannot build ReadMethodsFromStorageMethod, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code key} attribute
   */
  @JsonProperty("key")
  @Override
  public String key() {
    return key;
  }

  /**
   * @return The value of the {@code after} attribute
   */
  @JsonProperty("after")
  @Override
  public List<Method> after() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.after()
        : this.after;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReadMethodsFromStorageMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReadMethodsFromStorageMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = Objects.requireNonNull(value, "queue");
    return new ImmutableReadMethodsFromStorageMethod(newValue, this.forced, this.key, this.after);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReadMethodsFromStorageMethod#forced() forced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReadMethodsFromStorageMethod withForced(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableReadMethodsFromStorageMethod(this.queue, newValue, this.key, this.after);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReadMethodsFromStorageMethod#key() key} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReadMethodsFromStorageMethod withKey(String value) {
    String newValue = Objects.requireNonNull(value, "key");
    if (this.key.equals(newValue)) return this;
    return new ImmutableReadMethodsFromStorageMethod(this.queue, this.forced, newValue, this.after);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ReadMethodsFromStorageMethod#after() after}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableReadMethodsFromStorageMethod withAfter(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableReadMethodsFromStorageMethod(this.queue, this.forced, this.key, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ReadMethodsFromStorageMethod#after() after}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of after elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableReadMethodsFromStorageMethod withAfter(Iterable<? extends Method> elements) {
    if (this.after == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableReadMethodsFromStorageMethod(this.queue, this.forced, this.key, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableReadMethodsFromStorageMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReadMethodsFromStorageMethod
        && equalTo(0, (ImmutableReadMethodsFromStorageMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableReadMethodsFromStorageMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && key.equals(another.key)
        && after.equals(another.after);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code key}, {@code after}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + key.hashCode();
    h += (h << 5) + after.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ReadMethodsFromStorageMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReadMethodsFromStorageMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", key=" + key
        + ", after=" + after
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ReadMethodsFromStorageMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ReadMethodsFromStorageMethod instance
   */
  public static ImmutableReadMethodsFromStorageMethod copyOf(ReadMethodsFromStorageMethod instance) {
    if (instance instanceof ImmutableReadMethodsFromStorageMethod) {
      return (ImmutableReadMethodsFromStorageMethod) instance;
    }
    return ImmutableReadMethodsFromStorageMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableReadMethodsFromStorageMethod ImmutableReadMethodsFromStorageMethod}.
   * <pre>
   * ImmutableReadMethodsFromStorageMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ReadMethodsFromStorageMethod#queue() queue}
   *    .forced(Boolean) // optional {@link ReadMethodsFromStorageMethod#forced() forced}
   *    .key(String) // required {@link ReadMethodsFromStorageMethod#key() key}
   *    .addAfter|addAllAfter(CoreInterface.v1_0.Method) // {@link ReadMethodsFromStorageMethod#after() after} elements
   *    .build();
   * </pre>
   * @return A new ImmutableReadMethodsFromStorageMethod builder
   */
  public static ImmutableReadMethodsFromStorageMethod.Builder builder() {
    return new ImmutableReadMethodsFromStorageMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableReadMethodsFromStorageMethod ImmutableReadMethodsFromStorageMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ReadMethodsFromStorageMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_KEY = 0x2L;
    private static final long OPT_BIT_AFTER = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private Queue queue;
    private Boolean forced;
    private String key;
    private List<Method> after = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ReadMethodsFromStorageMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ReadMethodsFromStorageMethod instance) {
      Objects.requireNonNull(instance, "instance");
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
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      // bit 0x1 marks forced, bit 0x2 marks queue as already copied
      long bits = 0;
      if (object instanceof ReadMethodsFromStorageMethod) {
        ReadMethodsFromStorageMethod instance = (ReadMethodsFromStorageMethod) object;
        addAllAfter(instance.after());
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
        key(instance.key());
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
     * Initializes the value for the {@link ReadMethodsFromStorageMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ReadMethodsFromStorageMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ReadMethodsFromStorageMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = Objects.requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link ReadMethodsFromStorageMethod#key() key} attribute.
     * @param key The value for key 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("key")
    public final Builder key(String key) {
      this.key = Objects.requireNonNull(key, "key");
      initBits &= ~INIT_BIT_KEY;
      return this;
    }

    /**
     * Adds one element to {@link ReadMethodsFromStorageMethod#after() after} list.
     * @param element A after element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAfter(Method element) {
      this.after.add(Objects.requireNonNull(element, "after element"));
      optBits |= OPT_BIT_AFTER;
      return this;
    }

    /**
     * Adds elements to {@link ReadMethodsFromStorageMethod#after() after} list.
     * @param elements An array of after elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAfter(Method... elements) {
      for (Method element : elements) {
        this.after.add(Objects.requireNonNull(element, "after element"));
      }
      optBits |= OPT_BIT_AFTER;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ReadMethodsFromStorageMethod#after() after} list.
     * @param elements An iterable of after elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("after")
    public final Builder after(Iterable<? extends Method> elements) {
      this.after.clear();
      return addAllAfter(elements);
    }

    /**
     * Adds elements to {@link ReadMethodsFromStorageMethod#after() after} list.
     * @param elements An iterable of after elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAfter(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.after.add(Objects.requireNonNull(element, "after element"));
      }
      optBits |= OPT_BIT_AFTER;
      return this;
    }

    /**
     * Builds a new {@link ImmutableReadMethodsFromStorageMethod ImmutableReadMethodsFromStorageMethod}.
     * @return An immutable instance of ReadMethodsFromStorageMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableReadMethodsFromStorageMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableReadMethodsFromStorageMethod(this);
    }

    private boolean afterIsSet() {
      return (optBits & OPT_BIT_AFTER) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_KEY) != 0) attributes.add("key");
      return "Cannot build ReadMethodsFromStorageMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Creates an immutable list from the passed iterable. List elements are checked for null.
   * It is treated as utility method for initializing collections from builder,
   * null check for collection itself is performed elsewhere.
   * @throws java.lang.NullPointerException if iterable contains a {@code null} element
   */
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
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /** Creates an immutable copy of a list, skips creating a new one if possible. */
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

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ReadMethodsFromStorageMethod", generator = "Immutables")
  static final class Json extends ReadMethodsFromStorageMethod {
    Queue queue;
    @Nullable Boolean forced;
    String key;
    boolean afterIsSet;
    List<Method> after = Collections.emptyList();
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
    @JsonProperty("after")
    public void setAfter(List<Method> after) {
      this.after = after;
      afterIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String key() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> after() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableReadMethodsFromStorageMethod fromJson(Json json) {
    ImmutableReadMethodsFromStorageMethod.Builder builder = ImmutableReadMethodsFromStorageMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.key != null) {
      builder.key(json.key);
    }
    if (json.afterIsSet) {
      builder.addAllAfter(json.after);
    }
    return builder.build();
  }
}
