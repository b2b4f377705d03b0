package Touch.SelectionTemplateInterface.v1_0;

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

/**
 * Immutable implementation of {@link OpenSelectionMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableOpenSelectionMethod.builder()}.
 */
@Generated(from = "OpenSelectionMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableOpenSelectionMethod
    extends OpenSelectionMethod {

  private final Queue queue;

  private final Boolean forced;
  /**
   * List of contained Methods.
   * @see Builder#methods(Iterable)
   * @see Builder#addMethods(Method)
   * @see Builder#addMethods(Method[])
   * @see Builder#addAllMethods(Iterable)
   */
  private final List<Method> methods;

  private ImmutableOpenSelectionMethod(ImmutableOpenSelectionMethod.Builder builder) {
    this.queue = builder.queue;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.methodsIsSet()) {
      initShim.methods(createUnmodifiableList(true, builder.methods));
    }
    this.forced = initShim.forced();
    this.methods = initShim.methods();
    this.initShim = null;
  }

  private ImmutableOpenSelectionMethod(
      Queue queue,
      Boolean forced,
      List<Method> methods) {
    this.queue = queue;
    this.forced = forced;
    this.methods = methods;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "OpenSelectionMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableOpenSelectionMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte methodsBuildStage = STAGE_UNINITIALIZED;
    private List<Method> methods;

    List<Method> methods() {
      if (methodsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (methodsBuildStage == STAGE_UNINITIALIZED) {
        methodsBuildStage = STAGE_INITIALIZING;
        this.methods = createUnmodifiableList(false, createSafeList(ImmutableOpenSelectionMethod.super.methods(), true, false));
        methodsBuildStage = STAGE_INITIALIZED;
      }
      return this.methods;
    }

    void methods(List<Method> methods) {
      this.methods = methods;
      methodsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (methodsBuildStage == STAGE_INITIALIZING) attributes.add("methods");
      return "Cannot build OpenSelectionMethod, attribute initializers form cycle " + attributes;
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

  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  /**
   * List of contained Methods.
   * @return The value of the {@code methods} attribute
   */
  @JsonProperty("methods")
  @Override
  public List<Method> methods() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.methods()
        : this.methods;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OpenSelectionMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOpenSelectionMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableOpenSelectionMethod(newValue, this.forced, this.methods);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OpenSelectionMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOpenSelectionMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableOpenSelectionMethod(this.queue, newValue, this.methods);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link OpenSelectionMethod#methods() methods}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOpenSelectionMethod withMethods(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableOpenSelectionMethod(this.queue, this.forced, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link OpenSelectionMethod#methods() methods}.
   * A shallow reference equality check (==) is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of methods elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOpenSelectionMethod withMethods(Iterable<? extends Method> elements) {
    if (this.methods == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableOpenSelectionMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOpenSelectionMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOpenSelectionMethod
        && equalTo(0, (ImmutableOpenSelectionMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableOpenSelectionMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && methods.equals(another.methods);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code methods}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + methods.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OpenSelectionMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OpenSelectionMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", methods=" + methods
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "OpenSelectionMethod", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends OpenSelectionMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    boolean methodsIsSet;
    @Nullable List<Method> methods = Collections.emptyList();

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("methods")
    public void setMethods(List<Method> methods) {
      this.methods = methods;
      this.methodsIsSet = true;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> methods() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableOpenSelectionMethod fromJson(Json json) {
    ImmutableOpenSelectionMethod.Builder builder = ImmutableOpenSelectionMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.methodsIsSet) {
      builder.addAllMethods(json.methods);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link OpenSelectionMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OpenSelectionMethod instance
   */
  public static ImmutableOpenSelectionMethod copyOf(OpenSelectionMethod instance) {
    if (instance instanceof ImmutableOpenSelectionMethod) {
      return (ImmutableOpenSelectionMethod) instance;
    }
    return ImmutableOpenSelectionMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableOpenSelectionMethod ImmutableOpenSelectionMethod}.
   * <pre>
   * ImmutableOpenSelectionMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link OpenSelectionMethod#queue() queue}
   *    .addMethods|addAllMethods(CoreInterface.v1_0.Method) // {@link OpenSelectionMethod#methods() methods} elements
   *    .build();
   * </pre>
   * @return A new ImmutableOpenSelectionMethod builder
   */
  public static ImmutableOpenSelectionMethod.Builder builder() {
    return new ImmutableOpenSelectionMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableOpenSelectionMethod ImmutableOpenSelectionMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "OpenSelectionMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_METHODS = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<Method> methods = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code OpenSelectionMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(OpenSelectionMethod instance) {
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
      if (object instanceof OpenSelectionMethod) {
        OpenSelectionMethod instance = (OpenSelectionMethod) object;
        forced(instance.forced());
        addAllMethods(instance.methods());
        queue(instance.queue());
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
     * Initializes the value for the {@link OpenSelectionMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link OpenSelectionMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link OpenSelectionMethod#methods() methods} list.
     * @param element A methods element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMethods(Method element) {
      this.methods.add(requireNonNull(element, "methods element"));
      optBits |= OPT_BIT_METHODS;
      return this;
    }

    /**
     * Adds elements to {@link OpenSelectionMethod#methods() methods} list.
     * @param elements An array of methods elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMethods(Method... elements) {
      for (Method element : elements) {
        this.methods.add(requireNonNull(element, "methods element"));
      }
      optBits |= OPT_BIT_METHODS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link OpenSelectionMethod#methods() methods} list.
     * @param elements An iterable of methods elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("methods")
    public final Builder methods(Iterable<? extends Method> elements) {
      this.methods.clear();
      return addAllMethods(elements);
    }

    /**
     * Adds elements to {@link OpenSelectionMethod#methods() methods} list.
     * @param elements An iterable of methods elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllMethods(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.methods.add(requireNonNull(element, "methods element"));
      }
      optBits |= OPT_BIT_METHODS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableOpenSelectionMethod ImmutableOpenSelectionMethod}.
     * @return An immutable instance of OpenSelectionMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableOpenSelectionMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableOpenSelectionMethod(this);
    }

    private boolean methodsIsSet() {
      return (optBits & OPT_BIT_METHODS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build OpenSelectionMethod, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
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
}
