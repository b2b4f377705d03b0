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
 * Immutable implementation of {@link ClearStorageMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableClearStorageMethod.builder()}.
 */
@Generated(from = "ClearStorageMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableClearStorageMethod extends ClearStorageMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<String> keys;

  private ImmutableClearStorageMethod(Builder builder) {
    this.queue = builder.queue;
    this.keys = createUnmodifiableList(true, builder.keys);
    this.forced = builder.forced != null
        ? builder.forced
        : Objects.requireNonNull(super.forced(), "forced");
  }

  private ImmutableClearStorageMethod(
      Queue queue,
      Boolean forced,
      List<String> keys) {
    this.queue = queue;
    this.forced = forced;
    this.keys = keys;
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
   * @return The value of the {@code keys} attribute
   */
  @JsonProperty("keys")
  @Override
  public List<String> keys() {
    return keys;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClearStorageMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClearStorageMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = Objects.requireNonNull(value, "queue");
    return new ImmutableClearStorageMethod(newValue, this.forced, this.keys);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClearStorageMethod#forced() forced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClearStorageMethod withForced(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableClearStorageMethod(this.queue, newValue, this.keys);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ClearStorageMethod#keys() keys}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableClearStorageMethod withKeys(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableClearStorageMethod(this.queue, this.forced, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ClearStorageMethod#keys() keys}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of keys elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableClearStorageMethod withKeys(Iterable<String> elements) {
    if (this.keys == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableClearStorageMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClearStorageMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClearStorageMethod
        && equalTo(0, (ImmutableClearStorageMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableClearStorageMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && keys.equals(another.keys);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code keys}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + keys.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ClearStorageMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClearStorageMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", keys=" + keys
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ClearStorageMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ClearStorageMethod instance
   */
  public static ImmutableClearStorageMethod copyOf(ClearStorageMethod instance) {
    if (instance instanceof ImmutableClearStorageMethod) {
      return (ImmutableClearStorageMethod) instance;
    }
    return ImmutableClearStorageMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableClearStorageMethod ImmutableClearStorageMethod}.
   * <pre>
   * ImmutableClearStorageMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ClearStorageMethod#queue() queue}
   *    .forced(Boolean) // optional {@link ClearStorageMethod#forced() forced}
   *    .addKeys|addAllKeys(String) // {@link ClearStorageMethod#keys() keys} elements
   *    .build();
   * </pre>
   * @return A new ImmutableClearStorageMethod builder
   */
  public static ImmutableClearStorageMethod.Builder builder() {
    return new ImmutableClearStorageMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableClearStorageMethod ImmutableClearStorageMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ClearStorageMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private Queue queue;
    private Boolean forced;
    private List<String> keys = new ArrayList<String>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ClearStorageMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ClearStorageMethod instance) {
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
      if (object instanceof ClearStorageMethod) {
        ClearStorageMethod instance = (ClearStorageMethod) object;
        forced(instance.forced());
        addAllKeys(instance.keys());
        bits |= 0x3L;
        queue(instance.queue());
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
     * Initializes the value for the {@link ClearStorageMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ClearStorageMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ClearStorageMethod#forced() forced}.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = Objects.requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link ClearStorageMethod#keys() keys} list.
     * @param element A keys element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addKeys(String element) {
      this.keys.add(Objects.requireNonNull(element, "keys element"));
      return this;
    }

    /**
     * Adds elements to {@link ClearStorageMethod#keys() keys} list.
     * @param elements An array of keys elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addKeys(String... elements) {
      for (String element : elements) {
        this.keys.add(Objects.requireNonNull(element, "keys element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ClearStorageMethod#keys() keys} list.
     * @param elements An iterable of keys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("keys")
    public final Builder keys(Iterable<String> elements) {
      this.keys.clear();
      return addAllKeys(elements);
    }

    /**
     * Adds elements to {@link ClearStorageMethod#keys() keys} list.
     * @param elements An iterable of keys elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllKeys(Iterable<String> elements) {
      for (String element : elements) {
        this.keys.add(Objects.requireNonNull(element, "keys element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableClearStorageMethod ImmutableClearStorageMethod}.
     * @return An immutable instance of ClearStorageMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableClearStorageMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableClearStorageMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build ClearStorageMethod, some of required attributes are not set " + attributes;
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
  @Generated(from = "ClearStorageMethod", generator = "Immutables")
  static final class Json extends ClearStorageMethod {
    Queue queue;
    @Nullable Boolean forced;
    List<String> keys = Collections.emptyList();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("keys")
    public void setKeys(List<String> keys) {
      this.keys = keys;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> keys() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableClearStorageMethod fromJson(Json json) {
    ImmutableClearStorageMethod.Builder builder = ImmutableClearStorageMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.keys != null) {
      builder.addAllKeys(json.keys);
    }
    return builder.build();
  }
}
