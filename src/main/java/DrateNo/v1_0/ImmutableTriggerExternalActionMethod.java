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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TriggerExternalActionMethod}.
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableTriggerExternalActionMethod.builder()}.
 */
@Generated(from = "TriggerExternalActionMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
public final class ImmutableTriggerExternalActionMethod
    extends TriggerExternalActionMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String name;
  private final Map<String, String> context;

  private ImmutableTriggerExternalActionMethod(
      Queue queue,
      Boolean forced,
      String name,
      Map<String, String> context) {
    this.queue = queue;
    this.forced = forced;
    this.name = name;
    this.context = context;
  }

  private ImmutableTriggerExternalActionMethod(ImmutableTriggerExternalActionMethod.Builder builder) {
    this.queue = builder.queue;
    this.name = builder.name;
    this.context = createUnmodifiableMap(false, false, builder.context);
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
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
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code context} attribute
   */
  @JsonProperty("context")
  @Override
  public Map<String, String> context() {
    return context;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalActionMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalActionMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableTriggerExternalActionMethod(newValue, this.forced, this.name, this.context);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalActionMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalActionMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableTriggerExternalActionMethod(this.queue, newValue, this.name, this.context);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalActionMethod#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalActionMethod withName(String value) {
    String newValue = requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableTriggerExternalActionMethod(this.queue, this.forced, newValue, this.context);
  }

  /**
   * Copy the current immutable object by replacing the {@link TriggerExternalActionMethod#context() context} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the context map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTriggerExternalActionMethod withContext(
      Map<String, ? extends String> entries) {
    if (this.context == entries) return this;
    Map<String, String> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableTriggerExternalActionMethod(this.queue, this.forced, this.name, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTriggerExternalActionMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTriggerExternalActionMethod
        && equalTo(0, (ImmutableTriggerExternalActionMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableTriggerExternalActionMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && name.equals(another.name)
        && context.equals(another.context);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code name}, {@code context}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + context.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TriggerExternalActionMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TriggerExternalActionMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", name=" + name
        + ", context=" + context
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "TriggerExternalActionMethod", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  static final class Json extends TriggerExternalActionMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String name;
    @Nullable Map<String, String> context = Collections.emptyMap();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("context")
    public void setContext(Map<String, String> context) {
      this.context = context;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> context() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTriggerExternalActionMethod fromJson(Json json) {
    ImmutableTriggerExternalActionMethod.Builder builder = ImmutableTriggerExternalActionMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.context != null) {
      builder.putAllContext(json.context);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TriggerExternalActionMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TriggerExternalActionMethod instance
   */
  public static ImmutableTriggerExternalActionMethod copyOf(TriggerExternalActionMethod instance) {
    if (instance instanceof ImmutableTriggerExternalActionMethod) {
      return (ImmutableTriggerExternalActionMethod) instance;
    }
    return ImmutableTriggerExternalActionMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTriggerExternalActionMethod ImmutableTriggerExternalActionMethod}.
   * <pre>
   * ImmutableTriggerExternalActionMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link TriggerExternalActionMethod#queue() queue}
   *    .forced(Boolean) // optional {@link TriggerExternalActionMethod#forced() forced}
   *    .name(String) // required {@link TriggerExternalActionMethod#name() name}
   *    .putAllContext(Map&amp;lt;String, String&amp;gt;) // {@link TriggerExternalActionMethod#context() context} mappings
   *    .putContext(String, String) // put one {@link TriggerExternalActionMethod#context() context} mapping
   *    .putContext(Entry&amp;lt;String, ? extends String&amp;gt;) // put one {@link TriggerExternalActionMethod#context() context} mapping
   *    .build();
   * </pre>
   * @return A new ImmutableTriggerExternalActionMethod builder
   */
  public static ImmutableTriggerExternalActionMethod.Builder builder() {
    return new ImmutableTriggerExternalActionMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTriggerExternalActionMethod ImmutableTriggerExternalActionMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TriggerExternalActionMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String name;
    private Map<String, String> context = new LinkedHashMap<String, String>();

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
     * Fill a builder with attribute values from the provided {@code TriggerExternalActionMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TriggerExternalActionMethod instance) {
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
      if (object instanceof TriggerExternalActionMethod) {
        TriggerExternalActionMethod instance = (TriggerExternalActionMethod) object;
        name(instance.name());
        putAllContext(instance.context());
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
     * Initializes the value for the {@link TriggerExternalActionMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link TriggerExternalActionMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link TriggerExternalActionMethod#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    public final Builder name(String name) {
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Put one entry to the {@link TriggerExternalActionMethod#context() context} map.
     * Nulls are not permitted as keys or values.
     * @param key The key in the context map
     * @param value The associated value in the context map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putContext(String key, String value) {
      this.context.put(
          requireNonNull(key, "context key"),
          requireNonNull(value, "context value"));
      return this;
    }

    /**
     * Put one entry to the {@link TriggerExternalActionMethod#context() context} map.
     * Nulls are not permitted as keys or values.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putContext(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      this.context.put(
          requireNonNull(k, "context key"),
          requireNonNull(v, "context value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TriggerExternalActionMethod#context() context} map.
     * Nulls are not permitted as keys or values.
     * @param entries The entries that will be added to the context map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("context")
    public final Builder context(Map<String, ? extends String> entries) {
      this.context.clear();
      return putAllContext(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TriggerExternalActionMethod#context() context} map.
     * Nulls are not permitted as keys or values.
     * @param entries The entries that will be added to the context map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllContext(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        this.context.put(
            requireNonNull(k, "context key"),
            requireNonNull(v, "context value"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableTriggerExternalActionMethod ImmutableTriggerExternalActionMethod}.
     * @return An immutable instance of TriggerExternalActionMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTriggerExternalActionMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTriggerExternalActionMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build TriggerExternalActionMethod, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0: return Collections.emptyMap();
      case 1: {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (checkNulls) {
          requireNonNull(k, "key");
          requireNonNull(v, "value");
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
      default: {
        Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              requireNonNull(k, "key");
              requireNonNull(v, "value");
            }
            linkedMap.put(k, v);
          }
        } else {
          linkedMap.putAll(map);
        }
        return Collections.unmodifiableMap(linkedMap);
      }
    }
  }
}
