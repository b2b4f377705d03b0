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

/**
 * Immutable implementation of {@link SetOnTetheredModeTurnedOffMethod}.
 */
@Generated(
    from = "SetOnTetheredModeTurnedOffMethod", 
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableSetOnTetheredModeTurnedOffMethod
    extends SetOnTetheredModeTurnedOffMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<Method> onTetheredModeTurnedOff;

  private ImmutableSetOnTetheredModeTurnedOffMethod(ImmutableSetOnTetheredModeTurnedOffMethod.Builder builder) {
    this.queue = builder.queue;
    this.onTetheredModeTurnedOff = createUnmodifiableList(true, builder.onTetheredModeTurnedOff);
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetOnTetheredModeTurnedOffMethod(
      Queue queue,
      Boolean forced,
      List<Method> onTetheredModeTurnedOff) {
    this.queue = queue;
    this.forced = forced;
    this.onTetheredModeTurnedOff = onTetheredModeTurnedOff;
  }

  /**
   * @return the value of the {@code queue} attribute
   */
  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    return forced;
  }

  /**
   * @return the methods of the {@code onTetheredModeTurnedOff} list, in the order in which they were added
   */
  @JsonProperty("onTetheredModeTurnedOff")
  @Override
  public List<Method> onTetheredModeTurnedOff() {
    return onTetheredModeTurnedOff;
  }

  /**
   * Copy of this object, but using a different queue.
   * @param value new value to use
   * @return a copy, or this object if the value is the same instance
   */
  public final ImmutableSetOnTetheredModeTurnedOffMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetOnTetheredModeTurnedOffMethod(newValue, this.forced, this.onTetheredModeTurnedOff);
  }

  /**
   * Copy of this object, but using a different forced
   * @param value new value to use
   * @return a copy, or this object if the value is equal
   */
  public final ImmutableSetOnTetheredModeTurnedOffMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetOnTetheredModeTurnedOffMethod(this.queue, newValue, this.onTetheredModeTurnedOff);
  }

  /**
   * Copy of this object, but with the {@code onTetheredModeTurnedOff} collection replaced
   * by the specified elements.
   * @param elements elements to set
   * @return a copy of this object with the new elements
   */
  public final ImmutableSetOnTetheredModeTurnedOffMethod withOnTetheredModeTurnedOff(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetOnTetheredModeTurnedOffMethod(this.queue, this.forced, newValue);
  }

  /**
   * Copy of this object, but with the {@code onTetheredModeTurnedOff} collection replaced
   * by the specified elements. Null elements are rejected.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object, or this object if the same list is given
   */
  public final ImmutableSetOnTetheredModeTurnedOffMethod withOnTetheredModeTurnedOff(Iterable<? extends Method> elements) {
    if (this.onTetheredModeTurnedOff == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetOnTetheredModeTurnedOffMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetOnTetheredModeTurnedOffMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetOnTetheredModeTurnedOffMethod
        && equalTo(0, (ImmutableSetOnTetheredModeTurnedOffMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetOnTetheredModeTurnedOffMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && onTetheredModeTurnedOff.equals(another.onTetheredModeTurnedOff);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code onTetheredModeTurnedOff}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + onTetheredModeTurnedOff.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetOnTetheredModeTurnedOffMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetOnTetheredModeTurnedOffMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", onTetheredModeTurnedOff=" + onTetheredModeTurnedOff
        + "}";
  }

  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  @Deprecated
  static ImmutableSetOnTetheredModeTurnedOffMethod fromJson(Json json) {
    ImmutableSetOnTetheredModeTurnedOffMethod.Builder builder = ImmutableSetOnTetheredModeTurnedOffMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.onTetheredModeTurnedOff != null) {
      builder.addAllOnTetheredModeTurnedOff(json.onTetheredModeTurnedOff);
    }
    return builder.build();
  }

  /**
   * Create an immutable copy of a {@link SetOnTetheredModeTurnedOffMethod} instance. Copy is shallow except for mutable collections, which are copied by creating new immutable
   * collections.
   * <p>This method is idempotent on the {@link SetOnTetheredModeTurnedOffMethod} interface: {@code copyOf(copyOf(SetOnTetheredModeTurnedOffMethod)).equals(copyOf(SetOnTetheredModeTurnedOffMethod))}.
   * @param instance The SetOnTetheredModeTurnedOffMethod instance to copy
   * @return A copied immutable SetOnTetheredModeTurnedOffMethod instance
   */
  public static ImmutableSetOnTetheredModeTurnedOffMethod copyOf(SetOnTetheredModeTurnedOffMethod instance) {
    if (instance instanceof ImmutableSetOnTetheredModeTurnedOffMethod) {
      return (ImmutableSetOnTetheredModeTurnedOffMethod) instance;
    }
    return ImmutableSetOnTetheredModeTurnedOffMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetOnTetheredModeTurnedOffMethod ImmutableSetOnTetheredModeTurnedOffMethod}.
   * <pre>
   * ImmutableSetOnTetheredModeTurnedOffMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetOnTetheredModeTurnedOffMethod#queue() queue}
   *    .forced(Boolean) // optional {@link Method#forced() forced}, defaults to the abstract value
   *    .addOnTetheredModeTurnedOff|addAllOnTetheredModeTurnedOff(CoreInterface.v1_0.Method) // {@link SetOnTetheredModeTurnedOffMethod#onTetheredModeTurnedOff() onTetheredModeTurnedOff} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSetOnTetheredModeTurnedOffMethod builder
   */
  public static ImmutableSetOnTetheredModeTurnedOffMethod.Builder builder() {
    return new ImmutableSetOnTetheredModeTurnedOffMethod.Builder();
  }

  @Nullable
  private static <T> T requireNonNull(@Nullable T object, String message) {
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
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds instances of type {@link ImmutableSetOnTetheredModeTurnedOffMethod ImmutableSetOnTetheredModeTurnedOffMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "SetOnTetheredModeTurnedOffMethod",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<Method> onTetheredModeTurnedOff = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetOnTetheredModeTurnedOffMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     */
    public final Builder from(SetOnTetheredModeTurnedOffMethod instance) {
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
      if (object instanceof SetOnTetheredModeTurnedOffMethod) {
        SetOnTetheredModeTurnedOffMethod instance = (SetOnTetheredModeTurnedOffMethod) object;
        addAllOnTetheredModeTurnedOff(instance.onTetheredModeTurnedOff());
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
     * Initializes the value for the {@link SetOnTetheredModeTurnedOffMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetOnTetheredModeTurnedOffMethod#forced() forced} attribute.
     * @param forced The value for forced, must not be {@code null}
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link SetOnTetheredModeTurnedOffMethod#onTetheredModeTurnedOff() onTetheredModeTurnedOff} list.
     * @param element A onTetheredModeTurnedOff element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTetheredModeTurnedOff(Method element) {
      this.onTetheredModeTurnedOff.add(requireNonNull(element, "onTetheredModeTurnedOff element"));
      return this;
    }

    /**
     * Adds elements to {@link SetOnTetheredModeTurnedOffMethod#onTetheredModeTurnedOff() onTetheredModeTurnedOff} list.
     * @param elements An array of onTetheredModeTurnedOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTetheredModeTurnedOff(Method... elements) {
      for (Method element : elements) {
        this.onTetheredModeTurnedOff.add(requireNonNull(element, "onTetheredModeTurnedOff element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetOnTetheredModeTurnedOffMethod#onTetheredModeTurnedOff() onTetheredModeTurnedOff} list.
     * Null elements are rejected.
     * @param elements An iterable of onTetheredModeTurnedOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onTetheredModeTurnedOff")
    public final Builder onTetheredModeTurnedOff(Iterable<? extends Method> elements) {
      this.onTetheredModeTurnedOff.clear();
      return addAllOnTetheredModeTurnedOff(elements);
    }

    /**
     * Adds elements to {@link SetOnTetheredModeTurnedOffMethod#onTetheredModeTurnedOff() onTetheredModeTurnedOff} list.
     * Null elements are rejected.
     * @param elements An iterable of onTetheredModeTurnedOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnTetheredModeTurnedOff(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onTetheredModeTurnedOff.add(requireNonNull(element, "onTetheredModeTurnedOff element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetOnTetheredModeTurnedOffMethod ImmutableSetOnTetheredModeTurnedOffMethod}.
     * @return An immutable instance of SetOnTetheredModeTurnedOffMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSetOnTetheredModeTurnedOffMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetOnTetheredModeTurnedOffMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & 0x1L) != 0) attributes.add("queue");
      return "Cannot build SetOnTetheredModeTurnedOffMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Wrapper class for Jackson deserialization.
   */
  @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE
  )
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(
      from = "SetOnTetheredModeTurnedOffMethod",
      generator = "Immutables"
  )
  static final class Json extends SetOnTetheredModeTurnedOffMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<Method> onTetheredModeTurnedOff = Collections.emptyList();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("onTetheredModeTurnedOff")
    public void setOnTetheredModeTurnedOff(List<Method> onTetheredModeTurnedOff) {
      this.onTetheredModeTurnedOff = onTetheredModeTurnedOff;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onTetheredModeTurnedOff() { throw new UnsupportedOperationException(); }
  }
}
