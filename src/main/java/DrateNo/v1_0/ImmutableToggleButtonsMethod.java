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
 * Immutable implementation of {@link ToggleButtonsMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableToggleButtonsMethod.builder()}.
 */
@Generated(from = "ToggleButtonsMethod", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableToggleButtonsMethod
    extends ToggleButtonsMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<ToggleButtonMethod> methods;

  private ImmutableToggleButtonsMethod(Builder builder) {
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

  private ImmutableToggleButtonsMethod(
      Queue queue,
      Boolean forced,
      List<ToggleButtonMethod> methods) {
    this.queue = queue;
    this.forced = forced;
    this.methods = methods;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ToggleButtonsMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableToggleButtonsMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }
    private byte methodsBuildStage = STAGE_UNINITIALIZED;
    private List<ToggleButtonMethod> methods;

    List<ToggleButtonMethod> methods() {
      if (methodsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (methodsBuildStage == STAGE_UNINITIALIZED) {
        methodsBuildStage = STAGE_INITIALIZING;
        this.methods = createUnmodifiableList(false, createSafeList(ImmutableToggleButtonsMethod.super.methods(), true, false));
        methodsBuildStage = STAGE_INITIALIZED;
      }
      return this.methods;
    }

    void methods(List<ToggleButtonMethod> methods) {
      this.methods = methods;
      methodsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributeNames = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributeNames.add("forced");
      if (methodsBuildStage == STAGE_INITIALIZING) attributeNames.add("methods");
      return "Cannot build ToggleButtonsMethod, attribute initializers form cycle " + attributeNames;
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
   * @return The value of the {@code methods} attribute
   */
  @JsonProperty("methods")
  @Override
  public List<ToggleButtonMethod> methods() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.methods()
        : this.methods;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ToggleButtonsMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableToggleButtonsMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableToggleButtonsMethod(newValue, this.forced, this.methods);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ToggleButtonsMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableToggleButtonsMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableToggleButtonsMethod(this.queue, newValue, this.methods);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ToggleButtonsMethod#methods() methods}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleButtonsMethod withMethods(ToggleButtonMethod... elements) {
    List<ToggleButtonMethod> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableToggleButtonsMethod(this.queue, this.forced, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ToggleButtonsMethod#methods() methods}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of methods elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleButtonsMethod withMethods(Iterable<? extends ToggleButtonMethod> elements) {
    if (this.methods == elements) return this;
    List<ToggleButtonMethod> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableToggleButtonsMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableToggleButtonsMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableToggleButtonsMethod
        && equalTo(0, (ImmutableToggleButtonsMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableToggleButtonsMethod another) {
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
   * Prints the immutable value {@code ToggleButtonsMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ToggleButtonsMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", methods=" + methods
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ToggleButtonsMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ToggleButtonsMethod instance
   */
  public static ImmutableToggleButtonsMethod copyOf(ToggleButtonsMethod instance) {
    if (instance instanceof ImmutableToggleButtonsMethod) {
      return (ImmutableToggleButtonsMethod) instance;
    }
    return ImmutableToggleButtonsMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableToggleButtonsMethod ImmutableToggleButtonsMethod}.
   * <pre>
   * ImmutableToggleButtonsMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ToggleButtonsMethod#queue() queue}
   *    .forced(Boolean) // optional {@link ToggleButtonsMethod#forced() forced}
   *    .addMethods|addAllMethods(DrateNo.v1_0.ToggleButtonMethod) // {@link ToggleButtonsMethod#methods() methods} elements
   *    .build();
   * </pre>
   * @return A new ImmutableToggleButtonsMethod builder
   */
  public static ImmutableToggleButtonsMethod.Builder builder() {
    return new ImmutableToggleButtonsMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableToggleButtonsMethod ImmutableToggleButtonsMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ToggleButtonsMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_METHODS = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<ToggleButtonMethod> methods = new ArrayList<ToggleButtonMethod>();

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
     * Fill a builder with attribute values from the provided {@code ToggleButtonsMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ToggleButtonsMethod instance) {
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
      if (object instanceof ToggleButtonsMethod) {
        ToggleButtonsMethod instance = (ToggleButtonsMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        addAllMethods(instance.methods());
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link ToggleButtonsMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ToggleButtonsMethod#forced() forced} attribute.
     * <p><em>Optional attribute initialization.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link ToggleButtonsMethod#methods() methods} list.
     * @param element A methods element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMethods(ToggleButtonMethod element) {
      this.methods.add(requireNonNull(element, "methods element"));
      optBits |= OPT_BIT_METHODS;
      return this;
    }

    /**
     * Adds elements to {@link ToggleButtonsMethod#methods() methods} list.
     * @param elements An array of methods elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMethods(ToggleButtonMethod... elements) {
      for (ToggleButtonMethod element : elements) {
        this.methods.add(requireNonNull(element, "methods element"));
      }
      optBits |= OPT_BIT_METHODS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link ToggleButtonsMethod#methods() methods} list.
     * @param elements An iterable of methods elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("methods")
    public final Builder methods(Iterable<? extends ToggleButtonMethod> elements) {
      this.methods.clear();
      return addAllMethods(elements);
    }

    /**
     * Adds elements to {@link ToggleButtonsMethod#methods() methods} list.
     * @param elements An iterable of methods elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllMethods(Iterable<? extends ToggleButtonMethod> elements) {
      for (ToggleButtonMethod element : elements) {
        this.methods.add(requireNonNull(element, "methods element"));
      }
      optBits |= OPT_BIT_METHODS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableToggleButtonsMethod ImmutableToggleButtonsMethod}.
     * @return An immutable instance of ToggleButtonsMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableToggleButtonsMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableToggleButtonsMethod(this);
    }

    private boolean methodsIsSet() {
      return (optBits & OPT_BIT_METHODS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build ToggleButtonsMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Serialized representation of {@link ImmutableToggleButtonsMethod ImmutableToggleButtonsMethod}
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ToggleButtonsMethod", generator = "Immutables")
  static final class Json
    extends ToggleButtonsMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    boolean methodsIsSet;
    @Nullable List<ToggleButtonMethod> methods = Collections.emptyList();

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("methods")
    public void setMethods(List<ToggleButtonMethod> methods) {
      this.methods = methods;
      this.methodsIsSet = true;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public List<ToggleButtonMethod> methods() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for use by JSON binding only
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableToggleButtonsMethod fromJson(Json json) {
    Builder builder = ImmutableToggleButtonsMethod.builder();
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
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
