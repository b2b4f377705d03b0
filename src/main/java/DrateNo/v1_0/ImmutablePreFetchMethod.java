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
 * Immutable implementation of {@link PreFetchMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePreFetchMethod.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutablePreFetchMethod.copyOf(PreFetchMethod)}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "PreFetchMethod", generator = "Immutables")
@Immutable
public final class ImmutablePreFetchMethod
    extends PreFetchMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<PlayableContent> items;

  private ImmutablePreFetchMethod(Builder builder) {
    this.queue = builder.queue;
    this.items = createUnmodifiableList(true, builder.items);
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutablePreFetchMethod(Queue queue, Boolean forced, List<PlayableContent> items) {
    this.queue = queue;
    this.forced = forced;
    this.items = items;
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
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<PlayableContent> items() {
    return items;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PreFetchMethod#queue() queue} attribute.
   * A value strict equality check (according to {@link Object#equals(Object)}) is used to compare the old and new value.
   * {@code null} value is not accepted.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePreFetchMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutablePreFetchMethod(newValue, this.forced, this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PreFetchMethod#forced() forced} attribute.
   * A value strict equality check (according to {@link Object#equals(Object)}) is used to compare the old and new value.
   * {@code null} value is not accepted.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePreFetchMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutablePreFetchMethod(this.queue, newValue, this.items);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PreFetchMethod#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePreFetchMethod withItems(PlayableContent... elements) {
    List<PlayableContent> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePreFetchMethod(this.queue, this.forced, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PreFetchMethod#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePreFetchMethod withItems(Iterable<? extends PlayableContent> elements) {
    if (this.items == elements) return this;
    List<PlayableContent> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePreFetchMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePreFetchMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePreFetchMethod
        && equalTo(0, (ImmutablePreFetchMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutablePreFetchMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && items.equals(another.items);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code items}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + items.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PreFetchMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PreFetchMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", items=" + items
        + "}";
  }

  @Generated(from = "PreFetchMethod", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends PreFetchMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<PlayableContent> items = Collections.emptyList();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("items")
    public void setItems(List<PlayableContent> items) {
      this.items = items;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<PlayableContent> items() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePreFetchMethod fromJson(Json json) {
    Builder builder = ImmutablePreFetchMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PreFetchMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PreFetchMethod instance
   */
  public static ImmutablePreFetchMethod copyOf(PreFetchMethod instance) {
    if (instance instanceof ImmutablePreFetchMethod) {
      return (ImmutablePreFetchMethod) instance;
    }
    return ImmutablePreFetchMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePreFetchMethod ImmutablePreFetchMethod}.
   * <pre>
   * ImmutablePreFetchMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link PreFetchMethod#queue() queue}
   *    .forced(Boolean) // optional {@link PreFetchMethod#forced() forced}
   *    .addItems|addAllItems(DrateNo.v1_0.PlayableContent) // {@link PreFetchMethod#items() items} elements
   *    .build();
   * </pre>
   * @return A new ImmutablePreFetchMethod builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePreFetchMethod ImmutablePreFetchMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PreFetchMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    @Nullable private Queue queue;
    @Nullable private Boolean forced;
    private List<PlayableContent> items = new ArrayList<PlayableContent>();

    private long initBits = 0x1L;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoreInterface.v1_0.Method} instance.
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
     * Fill a builder with attribute values from the provided {@code DrateNo.v1_0.PreFetchMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PreFetchMethod instance) {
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
      if (object instanceof PreFetchMethod) {
        PreFetchMethod instance = (PreFetchMethod) object;
        addAllItems(instance.items());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link PreFetchMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link PreFetchMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PreFetchMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link PreFetchMethod#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(PlayableContent element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link PreFetchMethod#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(PlayableContent... elements) {
      for (PlayableContent element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PreFetchMethod#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends PlayableContent> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link PreFetchMethod#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends PlayableContent> elements) {
      for (PlayableContent element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutablePreFetchMethod ImmutablePreFetchMethod}.
     * @return An immutable instance of PreFetchMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutablePreFetchMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePreFetchMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build PreFetchMethod, some of required attributes are not set " + attributes;
    }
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
