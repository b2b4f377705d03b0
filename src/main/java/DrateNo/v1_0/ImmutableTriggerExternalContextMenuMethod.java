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
 * Immutable implementation of {@link TriggerExternalContextMenuMethod}.
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableTriggerExternalContextMenuMethod.builder()}.
 */
@Generated(from = "TriggerExternalContextMenuMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
public final class ImmutableTriggerExternalContextMenuMethod
    extends TriggerExternalContextMenuMethod {
  private final Queue queue;
  private final Boolean forced;
  @Nullable private final PlayableContent playableContent;

  private ImmutableTriggerExternalContextMenuMethod(
      Queue queue,
      Boolean forced,
      @Nullable PlayableContent playableContent) {
    this.queue = queue;
    this.forced = forced;
    this.playableContent = playableContent;
  }

  private ImmutableTriggerExternalContextMenuMethod(ImmutableTriggerExternalContextMenuMethod.Builder builder) {
    this.queue = builder.queue;
    this.playableContent = builder.playableContent;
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
   * @return The value of the {@code playableContent} attribute
   */
  @JsonProperty("playableContent")
  @Override
  public @Nullable PlayableContent playableContent() {
    return playableContent;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalContextMenuMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalContextMenuMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableTriggerExternalContextMenuMethod(newValue, this.forced, this.playableContent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TriggerExternalContextMenuMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalContextMenuMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableTriggerExternalContextMenuMethod(this.queue, newValue, this.playableContent);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TriggerExternalContextMenuMethod#playableContent() playableContent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playableContent (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTriggerExternalContextMenuMethod withPlayableContent(@Nullable PlayableContent value) {
    if (this.playableContent == value) return this;
    return new ImmutableTriggerExternalContextMenuMethod(this.queue, this.forced, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTriggerExternalContextMenuMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTriggerExternalContextMenuMethod
        && equalTo(0, (ImmutableTriggerExternalContextMenuMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableTriggerExternalContextMenuMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && equals(playableContent, another.playableContent);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code playableContent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + hashCode(playableContent);
    return h;
  }

  /**
   * Prints the immutable value {@code TriggerExternalContextMenuMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TriggerExternalContextMenuMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", playableContent=" + playableContent
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "TriggerExternalContextMenuMethod", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  static final class Json extends TriggerExternalContextMenuMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable PlayableContent playableContent;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("playableContent")
    public void setPlayableContent(@Nullable PlayableContent playableContent) {
      this.playableContent = playableContent;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public PlayableContent playableContent() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTriggerExternalContextMenuMethod fromJson(Json json) {
    ImmutableTriggerExternalContextMenuMethod.Builder builder = ImmutableTriggerExternalContextMenuMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.playableContent != null) {
      builder.playableContent(json.playableContent);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TriggerExternalContextMenuMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TriggerExternalContextMenuMethod instance
   */
  public static ImmutableTriggerExternalContextMenuMethod copyOf(TriggerExternalContextMenuMethod instance) {
    if (instance instanceof ImmutableTriggerExternalContextMenuMethod) {
      return (ImmutableTriggerExternalContextMenuMethod) instance;
    }
    return ImmutableTriggerExternalContextMenuMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTriggerExternalContextMenuMethod ImmutableTriggerExternalContextMenuMethod}.
   * <pre>
   * ImmutableTriggerExternalContextMenuMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link TriggerExternalContextMenuMethod#queue() queue}
   *    .forced(Boolean) // optional {@link TriggerExternalContextMenuMethod#forced() forced}
   *    .playableContent(PlayableContent | null) // nullable {@link TriggerExternalContextMenuMethod#playableContent() playableContent}
   *    .build();
   * </pre>
   * @return A new ImmutableTriggerExternalContextMenuMethod builder
   */
  public static ImmutableTriggerExternalContextMenuMethod.Builder builder() {
    return new ImmutableTriggerExternalContextMenuMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTriggerExternalContextMenuMethod ImmutableTriggerExternalContextMenuMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TriggerExternalContextMenuMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable PlayableContent playableContent;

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
     * Fill a builder with attribute values from the provided {@code TriggerExternalContextMenuMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TriggerExternalContextMenuMethod instance) {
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
      if (object instanceof TriggerExternalContextMenuMethod) {
        TriggerExternalContextMenuMethod instance = (TriggerExternalContextMenuMethod) object;
        @Nullable PlayableContent playableContentValue = instance.playableContent();
        if (playableContentValue != null) {
          playableContent(playableContentValue);
        }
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
     * Initializes the value for the {@link TriggerExternalContextMenuMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link TriggerExternalContextMenuMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link TriggerExternalContextMenuMethod#playableContent() playableContent} attribute.
     * @param playableContent The value for playableContent (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playableContent")
    public final Builder playableContent(@Nullable PlayableContent playableContent) {
      this.playableContent = playableContent;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTriggerExternalContextMenuMethod ImmutableTriggerExternalContextMenuMethod}.
     * @return An immutable instance of TriggerExternalContextMenuMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTriggerExternalContextMenuMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTriggerExternalContextMenuMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build TriggerExternalContextMenuMethod, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
