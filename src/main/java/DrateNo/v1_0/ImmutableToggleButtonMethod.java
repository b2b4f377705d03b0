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
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ToggleButtonMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableToggleButtonMethod.builder()}.
 */
@Generated(from = "ToggleButtonMethod", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableToggleButtonMethod
    extends ToggleButtonMethod {
  private final Queue queue;
  private final Boolean forced;
  private final @Nullable String widgetId;
  private final @Nullable Boolean isActive;

  private ImmutableToggleButtonMethod(Builder builder) {
    this.queue = builder.queue;
    this.widgetId = builder.widgetId;
    this.isActive = builder.isActive;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableToggleButtonMethod(
      Queue queue,
      Boolean forced,
      @Nullable String widgetId,
      @Nullable Boolean isActive) {
    this.queue = queue;
    this.forced = forced;
    this.widgetId = widgetId;
    this.isActive = isActive;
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
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public @Nullable String widgetId() {
    return widgetId;
  }

  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty("isActive")
  @Override
  public @Nullable Boolean isActive() {
    return isActive;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ToggleButtonMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableToggleButtonMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableToggleButtonMethod(newValue, this.forced, this.widgetId, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ToggleButtonMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableToggleButtonMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableToggleButtonMethod(this.queue, newValue, this.widgetId, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ToggleButtonMethod#widgetId() widgetId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleButtonMethod withWidgetId(@Nullable String value) {
    if (equals(this.widgetId, value)) return this;
    return new ImmutableToggleButtonMethod(this.queue, this.forced, value, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ToggleButtonMethod#isActive() isActive} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleButtonMethod withIsActive(@Nullable Boolean value) {
    if (equals(this.isActive, value)) return this;
    return new ImmutableToggleButtonMethod(this.queue, this.forced, this.widgetId, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableToggleButtonMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableToggleButtonMethod
        && equalTo(0, (ImmutableToggleButtonMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableToggleButtonMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && equals(widgetId, another.widgetId)
        && equals(isActive, another.isActive);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code widgetId}, {@code isActive}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + hashCode(widgetId);
    h += (h << 5) + hashCode(isActive);
    return h;
  }

  /**
   * Prints the immutable value {@code ToggleButtonMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ToggleButtonMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", widgetId=" + widgetId
        + ", isActive=" + isActive
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ToggleButtonMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ToggleButtonMethod instance
   */
  public static ImmutableToggleButtonMethod copyOf(ToggleButtonMethod instance) {
    if (instance instanceof ImmutableToggleButtonMethod) {
      return (ImmutableToggleButtonMethod) instance;
    }
    return ImmutableToggleButtonMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableToggleButtonMethod ImmutableToggleButtonMethod}.
   * <pre>
   * ImmutableToggleButtonMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ToggleButtonMethod#queue() queue}
   *    .forced(Boolean) // optional {@link ToggleButtonMethod#forced() forced}
   *    .widgetId(String | null) // nullable {@link ToggleButtonMethod#widgetId() widgetId}
   *    .isActive(Boolean | null) // nullable {@link ToggleButtonMethod#isActive() isActive}
   *    .build();
   * </pre>
   * @return A new ImmutableToggleButtonMethod builder
   */
  public static ImmutableToggleButtonMethod.Builder builder() {
    return new ImmutableToggleButtonMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableToggleButtonMethod ImmutableToggleButtonMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ToggleButtonMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String widgetId;
    private @Nullable Boolean isActive;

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
     * Fill a builder with attribute values from the provided {@code ToggleButtonMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ToggleButtonMethod instance) {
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
      if (object instanceof ToggleButtonMethod) {
        ToggleButtonMethod instance = (ToggleButtonMethod) object;
        @Nullable Boolean isActiveValue = instance.isActive();
        if (isActiveValue != null) {
          isActive(isActiveValue);
        }
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        @Nullable String widgetIdValue = instance.widgetId();
        if (widgetIdValue != null) {
          widgetId(widgetIdValue);
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link ToggleButtonMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link ToggleButtonMethod#forced() forced} attribute.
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
     * Initializes the value for the {@link ToggleButtonMethod#widgetId() widgetId} attribute.
     * <p><em>Optional attribute initialization.</em>
     * @param widgetId The value for widgetId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(@Nullable String widgetId) {
      this.widgetId = widgetId;
      return this;
    }

    /**
     * Initializes the value for the {@link ToggleButtonMethod#isActive() isActive} attribute.
     * <p><em>Optional attribute initialization.</em>
     * @param isActive The value for isActive (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isActive")
    public final Builder isActive(@Nullable Boolean isActive) {
      this.isActive = isActive;
      return this;
    }

    /**
     * Builds a new {@link ImmutableToggleButtonMethod ImmutableToggleButtonMethod}.
     * @return An immutable instance of ToggleButtonMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableToggleButtonMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableToggleButtonMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build ToggleButtonMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Serialized representation of {@link ImmutableToggleButtonMethod ImmutableToggleButtonMethod}
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ToggleButtonMethod", generator = "Immutables")
  static final class Json
    extends ToggleButtonMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String widgetId;
    @Nullable Boolean isActive;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("widgetId")
    public void setWidgetId(@Nullable String widgetId) {
      this.widgetId = widgetId;
    }

    @JsonProperty("isActive")
    public void setIsActive(@Nullable Boolean isActive) {
      this.isActive = isActive;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public @Nullable String widgetId() { throw new UnsupportedOperationException(); }

    @Override
    public @Nullable Boolean isActive() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for use by JSON binding only
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableToggleButtonMethod fromJson(Json json) {
    Builder builder = ImmutableToggleButtonMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.isActive != null) {
      builder.isActive(json.isActive);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }
}
