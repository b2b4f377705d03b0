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
 * Immutable implementation of {@link SetOnTetheredModeTurnedOnMethod}.
 */
@Generated(
    from = "SetOnTetheredModeTurnedOnMethod", 
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableSetOnTetheredModeTurnedOnMethod
    extends SetOnTetheredModeTurnedOnMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<Method> onTetheredModeTurnedOn;

  private ImmutableSetOnTetheredModeTurnedOnMethod(ImmutableSetOnTetheredModeTurnedOnMethod.Builder builder) {
    this.queue = builder.queue;
    this.onTetheredModeTurnedOn = createUnmodifiableList(true, builder.onTetheredModeTurnedOn);
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetOnTetheredModeTurnedOnMethod(
      Queue queue,
      Boolean forced,
      List<Method> onTetheredModeTurnedOn) {
    this.queue = queue;
    this.forced = forced;
    this.onTetheredModeTurnedOn = onTetheredModeTurnedOn;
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
   * @return the methods of the {@code onTetheredModeTurnedOn} list, in the order in which they were added
   */
  @JsonProperty("onTetheredModeTurnedOn")
  @Override
  public List<Method> onTetheredModeTurnedOn() {
    return onTetheredModeTurnedOn;
  }

  /**
   * Copy of this object, but using a different queue.
   * @param value new value to use
   * @return a copy, or this object if the value is the same instance
   */
  public final ImmutableSetOnTetheredModeTurnedOnMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetOnTetheredModeTurnedOnMethod(newValue, this.forced, this.onTetheredModeTurnedOn);
  }

  /**
   * Copy of this object, but using a different forced
   * @param value new value to use
   * @return a copy, or this object if the value is equal
   */
  public final ImmutableSetOnTetheredModeTurnedOnMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetOnTetheredModeTurnedOnMethod(this.queue, newValue, this.onTetheredModeTurnedOn);
  }

  /**
   * Copy of this object, but with the {@code onTetheredModeTurnedOn} collection replaced
   * by the specified elements.
   * @param elements elements to set
   * @return a copy of this object with the new elements
   */
  public final ImmutableSetOnTetheredModeTurnedOnMethod withOnTetheredModeTurnedOn(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetOnTetheredModeTurnedOnMethod(this.queue, this.forced, newValue);
  }

  /**
   * Copy of this object, but with the {@code onTetheredModeTurnedOn} collection replaced
   * by the specified elements. Null elements are rejected.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object, or this object if the same list is given
   */
  public final ImmutableSetOnTetheredModeTurnedOnMethod withOnTetheredModeTurnedOn(Iterable<? extends Method> elements) {
    if (this.onTetheredModeTurnedOn == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetOnTetheredModeTurnedOnMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetOnTetheredModeTurnedOnMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetOnTetheredModeTurnedOnMethod
        && equalTo(0, (ImmutableSetOnTetheredModeTurnedOnMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetOnTetheredModeTurnedOnMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && onTetheredModeTurnedOn.equals(another.onTetheredModeTurnedOn);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code onTetheredModeTurnedOn}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + onTetheredModeTurnedOn.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetOnTetheredModeTurnedOnMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetOnTetheredModeTurnedOnMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", onTetheredModeTurnedOn=" + onTetheredModeTurnedOn
        + "}";
  }

  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  @Deprecated
  static ImmutableSetOnTetheredModeTurnedOnMethod fromJson(Json json) {
    ImmutableSetOnTetheredModeTurnedOnMethod.Builder builder = ImmutableSetOnTetheredModeTurnedOnMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.onTetheredModeTurnedOn != null) {
      builder.addAllOnTetheredModeTurnedOn(json.onTetheredModeTurnedOn);
    }
    return builder.build();
  }

  /**
   * Create an immutable copy of a {@link SetOnTetheredModeTurnedOnMethod} instance. Copy is shallow except for mutable collections, which are copied by creating new immutable
   * collections.
   * <p>This method is idempotent on the {@link SetOnTetheredModeTurnedOnMethod} interface: {@code copyOf(copyOf(SetOnTetheredModeTurnedOnMethod)).equals(copyOf(SetOnTetheredModeTurnedOnMethod))}.
   * @param instance The SetOnTetheredModeTurnedOnMethod instance to copy
   * @return A copied immutable SetOnTetheredModeTurnedOnMethod instance
   */
  public static ImmutableSetOnTetheredModeTurnedOnMethod copyOf(SetOnTetheredModeTurnedOnMethod instance) {
    if (instance instanceof ImmutableSetOnTetheredModeTurnedOnMethod) {
      return (ImmutableSetOnTetheredModeTurnedOnMethod) instance;
    }
    return ImmutableSetOnTetheredModeTurnedOnMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetOnTetheredModeTurnedOnMethod ImmutableSetOnTetheredModeTurnedOnMethod}.
   * <pre>
   * ImmutableSetOnTetheredModeTurnedOnMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetOnTetheredModeTurnedOnMethod#queue() queue}
   *    .forced(Boolean) // optional {@link Method#forced() forced}, defaults to the abstract value
   *    .addOnTetheredModeTurnedOn|addAllOnTetheredModeTurnedOn(CoreInterface.v1_0.Method) // {@link SetOnTetheredModeTurnedOnMethod#onTetheredModeTurnedOn() onTetheredModeTurnedOn} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSetOnTetheredModeTurnedOnMethod builder
   */
  public static ImmutableSetOnTetheredModeTurnedOnMethod.Builder builder() {
    return new ImmutableSetOnTetheredModeTurnedOnMethod.Builder();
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
   * Builds instances of type {@link ImmutableSetOnTetheredModeTurnedOnMethod ImmutableSetOnTetheredModeTurnedOnMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "SetOnTetheredModeTurnedOnMethod",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private List<Method> onTetheredModeTurnedOn = new ArrayList<Method>();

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
     * Fill a builder with attribute values from the provided {@code SetOnTetheredModeTurnedOnMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     */
    public final Builder from(SetOnTetheredModeTurnedOnMethod instance) {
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
      if (object instanceof SetOnTetheredModeTurnedOnMethod) {
        SetOnTetheredModeTurnedOnMethod instance = (SetOnTetheredModeTurnedOnMethod) object;
        addAllOnTetheredModeTurnedOn(instance.onTetheredModeTurnedOn());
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
     * Initializes the value for the {@link SetOnTetheredModeTurnedOnMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetOnTetheredModeTurnedOnMethod#forced() forced} attribute.
     * @param forced The value for forced, must not be {@code null}
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link SetOnTetheredModeTurnedOnMethod#onTetheredModeTurnedOn() onTetheredModeTurnedOn} list.
     * @param element A onTetheredModeTurnedOn element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTetheredModeTurnedOn(Method element) {
      this.onTetheredModeTurnedOn.add(requireNonNull(element, "onTetheredModeTurnedOn element"));
      return this;
    }

    /**
     * Adds elements to {@link SetOnTetheredModeTurnedOnMethod#onTetheredModeTurnedOn() onTetheredModeTurnedOn} list.
     * @param elements An array of onTetheredModeTurnedOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTetheredModeTurnedOn(Method... elements) {
      for (Method element : elements) {
        this.onTetheredModeTurnedOn.add(requireNonNull(element, "onTetheredModeTurnedOn element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetOnTetheredModeTurnedOnMethod#onTetheredModeTurnedOn() onTetheredModeTurnedOn} list.
     * Null elements are rejected.
     * @param elements An iterable of onTetheredModeTurnedOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onTetheredModeTurnedOn")
    public final Builder onTetheredModeTurnedOn(Iterable<? extends Method> elements) {
      this.onTetheredModeTurnedOn.clear();
      return addAllOnTetheredModeTurnedOn(elements);
    }

    /**
     * Adds elements to {@link SetOnTetheredModeTurnedOnMethod#onTetheredModeTurnedOn() onTetheredModeTurnedOn} list.
     * Null elements are rejected.
     * @param elements An iterable of onTetheredModeTurnedOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnTetheredModeTurnedOn(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onTetheredModeTurnedOn.add(requireNonNull(element, "onTetheredModeTurnedOn element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetOnTetheredModeTurnedOnMethod ImmutableSetOnTetheredModeTurnedOnMethod}.
     * @return An immutable instance of SetOnTetheredModeTurnedOnMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSetOnTetheredModeTurnedOnMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetOnTetheredModeTurnedOnMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & 0x1L) != 0) attributes.add("queue");
      return "Cannot build SetOnTetheredModeTurnedOnMethod, some of required attributes are not set " + attributes;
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
      from = "SetOnTetheredModeTurnedOnMethod",
      generator = "Immutables"
  )
  static final class Json extends SetOnTetheredModeTurnedOnMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<Method> onTetheredModeTurnedOn = Collections.emptyList();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("onTetheredModeTurnedOn")
    public void setOnTetheredModeTurnedOn(List<Method> onTetheredModeTurnedOn) {
      this.onTetheredModeTurnedOn = onTetheredModeTurnedOn;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onTetheredModeTurnedOn() { throw new UnsupportedOperationException(); }
  }
}
