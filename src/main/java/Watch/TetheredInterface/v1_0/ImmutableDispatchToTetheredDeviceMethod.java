package Watch.TetheredInterface.v1_0;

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

@Generated(from = "DispatchToTetheredDeviceMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableDispatchToTetheredDeviceMethod
    extends DispatchToTetheredDeviceMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String methodsString;
  private final List<String> clientInformation;
  private final List<Method> onTetheredDeviceUnreachable;

  private ImmutableDispatchToTetheredDeviceMethod(ImmutableDispatchToTetheredDeviceMethod.Builder builder) {
    this.queue = builder.queue;
    this.methodsString = builder.methodsString;
    this.clientInformation = createUnmodifiableList(true, builder.clientInformation);
    this.onTetheredDeviceUnreachable = createUnmodifiableList(true, builder.onTetheredDeviceUnreachable);
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableDispatchToTetheredDeviceMethod(
      Queue queue,
      Boolean forced,
      String methodsString,
      List<String> clientInformation,
      List<Method> onTetheredDeviceUnreachable) {
    this.queue = queue;
    this.forced = forced;
    this.methodsString = methodsString;
    this.clientInformation = clientInformation;
    this.onTetheredDeviceUnreachable = onTetheredDeviceUnreachable;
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
   * @return The value of the {@code methodsString} attribute
   */
  @JsonProperty("methodsString")
  @Override
  public String methodsString() {
    return methodsString;
  }

  /**
   * @return The value of the {@code clientInformation} attribute
   */
  @JsonProperty("clientInformation")
  @Override
  public List<String> clientInformation() {
    return clientInformation;
  }

  /**
   * @return The value of the {@code onTetheredDeviceUnreachable} attribute
   */
  @JsonProperty("onTetheredDeviceUnreachable")
  @Override
  public List<Method> onTetheredDeviceUnreachable() {
    return onTetheredDeviceUnreachable;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DispatchToTetheredDeviceMethod#queue() queue} attribute.
   * A copy with a <i>reference equal</i> value will be returned if value is the same as the current attribute value.
   * @param value A new value for queue
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableDispatchToTetheredDeviceMethod(
        newValue,
        this.forced,
        this.methodsString,
        this.clientInformation,
        this.onTetheredDeviceUnreachable);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DispatchToTetheredDeviceMethod#forced() forced} attribute.
   * A value equality check is used to determine whether to return {@code this} value or a new copied object.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withForced(Boolean value) {
    if (this.forced.equals(value)) return this;
    Boolean newValue = requireNonNull(value, "forced");
    return new ImmutableDispatchToTetheredDeviceMethod(
        this.queue,
        newValue,
        this.methodsString,
        this.clientInformation,
        this.onTetheredDeviceUnreachable);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DispatchToTetheredDeviceMethod#methodsString() methodsString} attribute.
   * A value equality check is used to determine whether to return {@code this} value or a new copied object.
   * @param value A new value for methodsString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withMethodsString(String value) {
    String newValue = requireNonNull(value, "methodsString");
    if (this.methodsString.equals(newValue)) return this;
    return new ImmutableDispatchToTetheredDeviceMethod(this.queue, this.forced, newValue, this.clientInformation, this.onTetheredDeviceUnreachable);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withClientInformation(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDispatchToTetheredDeviceMethod(this.queue, this.forced, this.methodsString, newValue, this.onTetheredDeviceUnreachable);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation}.
   * A reference equality check is used to determine whether to return {@code this} value or a new copied object.
   * @param elements An iterable of clientInformation elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withClientInformation(Iterable<String> elements) {
    if (this.clientInformation == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDispatchToTetheredDeviceMethod(this.queue, this.forced, this.methodsString, newValue, this.onTetheredDeviceUnreachable);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withOnTetheredDeviceUnreachable(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDispatchToTetheredDeviceMethod(this.queue, this.forced, this.methodsString, this.clientInformation, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable}.
   * A reference equality check is used to determine whether to return {@code this} value or a new copied object.
   * @param elements An iterable of onTetheredDeviceUnreachable elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDispatchToTetheredDeviceMethod withOnTetheredDeviceUnreachable(Iterable<? extends Method> elements) {
    if (this.onTetheredDeviceUnreachable == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDispatchToTetheredDeviceMethod(this.queue, this.forced, this.methodsString, this.clientInformation, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDispatchToTetheredDeviceMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDispatchToTetheredDeviceMethod
        && equalTo(0, (ImmutableDispatchToTetheredDeviceMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableDispatchToTetheredDeviceMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && methodsString.equals(another.methodsString)
        && clientInformation.equals(another.clientInformation)
        && onTetheredDeviceUnreachable.equals(another.onTetheredDeviceUnreachable);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code methodsString}, {@code clientInformation}, {@code onTetheredDeviceUnreachable}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + methodsString.hashCode();
    h += (h << 5) + clientInformation.hashCode();
    h += (h << 5) + onTetheredDeviceUnreachable.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DispatchToTetheredDeviceMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DispatchToTetheredDeviceMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", methodsString=" + methodsString
        + ", clientInformation=" + clientInformation
        + ", onTetheredDeviceUnreachable=" + onTetheredDeviceUnreachable
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableDispatchToTetheredDeviceMethod fromJson(Json json) {
    ImmutableDispatchToTetheredDeviceMethod.Builder builder = ImmutableDispatchToTetheredDeviceMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.methodsString != null) {
      builder.methodsString(json.methodsString);
    }
    if (json.clientInformation != null) {
      builder.addAllClientInformation(json.clientInformation);
    }
    if (json.onTetheredDeviceUnreachable != null) {
      builder.addAllOnTetheredDeviceUnreachable(json.onTetheredDeviceUnreachable);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DispatchToTetheredDeviceMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DispatchToTetheredDeviceMethod instance
   */
  public static ImmutableDispatchToTetheredDeviceMethod copyOf(DispatchToTetheredDeviceMethod instance) {
    if (instance instanceof ImmutableDispatchToTetheredDeviceMethod) {
      return (ImmutableDispatchToTetheredDeviceMethod) instance;
    }
    return ImmutableDispatchToTetheredDeviceMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDispatchToTetheredDeviceMethod ImmutableDispatchToTetheredDeviceMethod}.
   * <pre>
   * ImmutableDispatchToTetheredDeviceMethod.builder()
   *    .queue(Queue) // required {@link DispatchToTetheredDeviceMethod#queue() queue}
   *    .forced(Boolean) // optional {@link DispatchToTetheredDeviceMethod#forced() forced}
   *    .methodsString(String) // required {@link DispatchToTetheredDeviceMethod#methodsString() methodsString}
   *    .addClientInformation(String) // {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation} elements
   *    .addOnTetheredDeviceUnreachable|addAllOnTetheredDeviceUnreachable(Method) // {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable} elements
   *    .build();
   * </pre>
   * @return A new ImmutableDispatchToTetheredDeviceMethod builder
   */
  public static ImmutableDispatchToTetheredDeviceMethod.Builder builder() {
    return new ImmutableDispatchToTetheredDeviceMethod.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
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

  /**
   * Builds instances of type {@link ImmutableDispatchToTetheredDeviceMethod ImmutableDispatchToTetheredDeviceMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DispatchToTetheredDeviceMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_METHODS_STRING = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String methodsString;
    private List<String> clientInformation = new ArrayList<String>();
    private List<Method> onTetheredDeviceUnreachable = new ArrayList<Method>();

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
    public final ImmutableDispatchToTetheredDeviceMethod.Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code DispatchToTetheredDeviceMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder from(DispatchToTetheredDeviceMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    @SuppressWarnings("unchecked")
    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof DispatchToTetheredDeviceMethod) {
        DispatchToTetheredDeviceMethod instance = (DispatchToTetheredDeviceMethod) object;
        addAllOnTetheredDeviceUnreachable(instance.onTetheredDeviceUnreachable());
        addAllClientInformation(instance.clientInformation());
        methodsString(instance.methodsString());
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
     * Initializes the value for the {@link DispatchToTetheredDeviceMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableDispatchToTetheredDeviceMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link DispatchToTetheredDeviceMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableDispatchToTetheredDeviceMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link DispatchToTetheredDeviceMethod#methodsString() methodsString} attribute.
     * @param methodsString The value for methodsString 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("methodsString")
    public final ImmutableDispatchToTetheredDeviceMethod.Builder methodsString(String methodsString) {
      this.methodsString = requireNonNull(methodsString, "methodsString");
      initBits &= ~INIT_BIT_METHODS_STRING;
      return this;
    }

    /**
     * Adds one element to {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation} list.
     * @param element A clientInformation element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder addClientInformation(String element) {
      this.clientInformation.add(requireNonNull(element, "clientInformation element"));
      return this;
    }

    /**
     * Adds elements to {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation} list.
     * @param elements An array of clientInformation elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder addClientInformation(String... elements) {
      for (String element : elements) {
        this.clientInformation.add(requireNonNull(element, "clientInformation element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation} list.
     * @param elements An iterable of clientInformation elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("clientInformation")
    public final ImmutableDispatchToTetheredDeviceMethod.Builder clientInformation(Iterable<String> elements) {
      this.clientInformation.clear();
      return addAllClientInformation(elements);
    }

    /**
     * Adds elements to {@link DispatchToTetheredDeviceMethod#clientInformation() clientInformation} list.
     * @param elements An iterable of clientInformation elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder addAllClientInformation(Iterable<String> elements) {
      for (String element : elements) {
        this.clientInformation.add(requireNonNull(element, "clientInformation element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable} list.
     * @param element A onTetheredDeviceUnreachable element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder addOnTetheredDeviceUnreachable(Method element) {
      this.onTetheredDeviceUnreachable.add(requireNonNull(element, "onTetheredDeviceUnreachable element"));
      return this;
    }

    /**
     * Adds elements to {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable} list.
     * @param elements An array of onTetheredDeviceUnreachable elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder addOnTetheredDeviceUnreachable(Method... elements) {
      for (Method element : elements) {
        this.onTetheredDeviceUnreachable.add(requireNonNull(element, "onTetheredDeviceUnreachable element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable} list.
     * @param elements An iterable of onTetheredDeviceUnreachable elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onTetheredDeviceUnreachable")
    public final ImmutableDispatchToTetheredDeviceMethod.Builder onTetheredDeviceUnreachable(Iterable<? extends Method> elements) {
      this.onTetheredDeviceUnreachable.clear();
      return addAllOnTetheredDeviceUnreachable(elements);
    }

    /**
     * Adds elements to {@link DispatchToTetheredDeviceMethod#onTetheredDeviceUnreachable() onTetheredDeviceUnreachable} list.
     * @param elements An iterable of onTetheredDeviceUnreachable elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDispatchToTetheredDeviceMethod.Builder addAllOnTetheredDeviceUnreachable(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onTetheredDeviceUnreachable.add(requireNonNull(element, "onTetheredDeviceUnreachable element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableDispatchToTetheredDeviceMethod ImmutableDispatchToTetheredDeviceMethod}.
     * @return An immutable instance of DispatchToTetheredDeviceMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDispatchToTetheredDeviceMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDispatchToTetheredDeviceMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_METHODS_STRING) != 0) attributes.add("methodsString");
      return "Cannot build DispatchToTetheredDeviceMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable holder that Jackson fills before {@link #fromJson(Json)} builds the immutable instance.
   */
  @Generated(from = "DispatchToTetheredDeviceMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends DispatchToTetheredDeviceMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String methodsString;
    @Nullable List<String> clientInformation = Collections.emptyList();
    @Nullable List<Method> onTetheredDeviceUnreachable = Collections.emptyList();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("methodsString")
    public void setMethodsString(String methodsString) {
      this.methodsString = methodsString;
    }
    @JsonProperty("clientInformation")
    public void setClientInformation(List<String> clientInformation) {
      this.clientInformation = clientInformation;
    }
    @JsonProperty("onTetheredDeviceUnreachable")
    public void setOnTetheredDeviceUnreachable(List<Method> onTetheredDeviceUnreachable) {
      this.onTetheredDeviceUnreachable = onTetheredDeviceUnreachable;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String methodsString() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> clientInformation() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onTetheredDeviceUnreachable() { throw new UnsupportedOperationException(); }
  }
}
