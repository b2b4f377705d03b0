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
 * Immutable implementation of {@link ChangeSelectionMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableChangeSelectionMethod.builder()}.
 */
@Generated(from = "ChangeSelectionMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableChangeSelectionMethod
    extends ChangeSelectionMethod {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private final Queue queue;
  private final Boolean forced;
  private final Map<String, String> parameters;

  private ImmutableChangeSelectionMethod(Builder builder) {
    this.queue = builder.queue;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.parametersIsSet()) {
      initShim.parameters(createUnmodifiableMap(false, false, builder.parameters));
    }
    this.forced = initShim.forced();
    this.parameters = initShim.parameters();
    this.initShim = null;
  }

  private ImmutableChangeSelectionMethod(
      Queue queue,
      Boolean forced,
      Map<String, String> parameters) {
    this.queue = queue;
    this.forced = forced;
    this.parameters = parameters;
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
   * @return The value of the {@code parameters} attribute
   */
  @JsonProperty("parameters")
  @Override
  public Map<String, String> parameters() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.parameters()
        : this.parameters;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangeSelectionMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangeSelectionMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableChangeSelectionMethod(newValue, this.forced, this.parameters);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangeSelectionMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  @SuppressWarnings("CheckReturnValue")
  public final ImmutableChangeSelectionMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableChangeSelectionMethod(this.queue, newValue, this.parameters);
  }

  /**
   * Copy the current immutable object by replacing the {@link ChangeSelectionMethod#parameters() parameters} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the parameters map
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("CheckReturnValue")
  public final ImmutableChangeSelectionMethod withParameters(Map<String, ? extends String> entries) {
    if (this.parameters == entries) return this;
    Map<String, String> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableChangeSelectionMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableChangeSelectionMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableChangeSelectionMethod
        && equalTo(0, (ImmutableChangeSelectionMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableChangeSelectionMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && parameters.equals(another.parameters);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code parameters}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + parameters.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ChangeSelectionMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ChangeSelectionMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", parameters=" + parameters
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableChangeSelectionMethod fromJson(Json json) {
    ImmutableChangeSelectionMethod.Builder builder = ImmutableChangeSelectionMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.parametersIsSet) {
      builder.putAllParameters(json.parameters);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ChangeSelectionMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ChangeSelectionMethod instance
   */
  public static ImmutableChangeSelectionMethod copyOf(ChangeSelectionMethod instance) {
    if (instance instanceof ImmutableChangeSelectionMethod) {
      return (ImmutableChangeSelectionMethod) instance;
    }
    return ImmutableChangeSelectionMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableChangeSelectionMethod ImmutableChangeSelectionMethod}.
   * <pre>
   * ImmutableChangeSelectionMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ChangeSelectionMethod#queue() queue}
   *    .forced(Boolean) // optional {@link ChangeSelectionMethod#forced() forced}
   *    .putParameters|putAllParameters(String =&gt; String) // {@link ChangeSelectionMethod#parameters() parameters} mappings
   *    .build();
   * </pre>
   * @return A new ImmutableChangeSelectionMethod builder
   */
  public static ImmutableChangeSelectionMethod.Builder builder() {
    return new ImmutableChangeSelectionMethod.Builder();
  }

  @SuppressWarnings("unchecked")
  private static <T> T requireNonNull(T instance, String attribute) {
    if (instance == null) {
      throw new NullPointerException(attribute);
    }
    return instance;
  }

  /**
   * Copies the given map into an unmodifiable map, optionally checking for
   * or skipping null keys and values.
   */
  @SuppressWarnings("unchecked")
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch(map.size()) {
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
      Map<K, V> modifiableMap = new LinkedHashMap<>(map.size());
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
          modifiableMap.put(k, v);
        }
      } else {
        modifiableMap.putAll(map);
      }
      return Collections.unmodifiableMap(modifiableMap);
    }
    }
  }

  /**
   * Builds instances of type {@link ImmutableChangeSelectionMethod ImmutableChangeSelectionMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ChangeSelectionMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_PARAMETERS = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private Map<String, String> parameters = new LinkedHashMap<String, String>();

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
     * Fill a builder with attribute values from the provided {@code ChangeSelectionMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ChangeSelectionMethod instance) {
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
      if (object instanceof ChangeSelectionMethod) {
        ChangeSelectionMethod instance = (ChangeSelectionMethod) object;
        putAllParameters(instance.parameters());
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
     * Initializes the value for the {@link ChangeSelectionMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ChangeSelectionMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Put one entry to the {@link ChangeSelectionMethod#parameters() parameters} map.
     * @param key The key in the parameters map
     * @param value The associated value in the parameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putParameters(String key, String value) {
      this.parameters.put(
          requireNonNull(key, "parameters key"),
          requireNonNull(value, "parameters value"));
      optBits |= OPT_BIT_PARAMETERS;
      return this;
    }

    /**
     * Put one entry to the {@link ChangeSelectionMethod#parameters() parameters} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putParameters(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      this.parameters.put(
          requireNonNull(k, "parameters key"),
          requireNonNull(v, "parameters value"));
      optBits |= OPT_BIT_PARAMETERS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ChangeSelectionMethod#parameters() parameters} map. Nulls are not permitted
     * @param entries The entries that will be used to the parameters map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("parameters")
    public final Builder parameters(Map<String, ? extends String> entries) {
      this.parameters.clear();
      optBits |= OPT_BIT_PARAMETERS;
      return putAllParameters(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ChangeSelectionMethod#parameters() parameters} map. Nulls are not permitted
     * @param entries The entries that will be added to the parameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllParameters(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        this.parameters.put(
            requireNonNull(k, "parameters key"),
            requireNonNull(v, "parameters value"));
      }
      optBits |= OPT_BIT_PARAMETERS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableChangeSelectionMethod ImmutableChangeSelectionMethod}.
     * @return An immutable instance of ChangeSelectionMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableChangeSelectionMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableChangeSelectionMethod(this);
    }

    private boolean parametersIsSet() {
      return (optBits & OPT_BIT_PARAMETERS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build ChangeSelectionMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON transfer immutable with deferred initialization.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "ChangeSelectionMethod", generator = "Immutables")
  static final class Json extends ChangeSelectionMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    boolean parametersIsSet;
    @Nullable Map<String, String> parameters = Collections.emptyMap();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("parameters")
    public void setParameters(Map<String, String> parameters) {
      this.parameters = parameters;
      this.parametersIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> parameters() { throw new UnsupportedOperationException(); }
  }

  @Generated(from = "ChangeSelectionMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableChangeSelectionMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte parametersBuildStage = STAGE_UNINITIALIZED;
    private Map<String, String> parameters;

    Map<String, String> parameters() {
      if (parametersBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (parametersBuildStage == STAGE_UNINITIALIZED) {
        parametersBuildStage = STAGE_INITIALIZING;
        this.parameters = createUnmodifiableMap(true, false, ImmutableChangeSelectionMethod.super.parameters());
        parametersBuildStage = STAGE_INITIALIZED;
      }
      return this.parameters;
    }

    void parameters(Map<String, String> parameters) {
      this.parameters = parameters;
      parametersBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (parametersBuildStage == STAGE_INITIALIZING) attributes.add("parameters");
      return "Cannot build ChangeSelectionMethod, attribute initializers form cycle " + attributes;
    }
  }
}
