package MelviVo.v1_0;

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

@Generated(from = "SetLyricsMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSetLyricsMethod extends SetLyricsMethod {
  private final Queue queue;
  private final Boolean forced;
  private final LyricsElement lyrics;

  private ImmutableSetLyricsMethod(ImmutableSetLyricsMethod.Builder builder) {
    this.queue = builder.queue;
    this.lyrics = builder.lyrics;
    // Falls back to the default value declared by SetLyricsMethod
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetLyricsMethod(Queue queue, Boolean forced, LyricsElement lyrics) {
    this.queue = queue;
    this.forced = forced;
    this.lyrics = lyrics;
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
   * @return The value of the {@code lyrics} attribute
   */
  @JsonProperty("lyrics")
  @Override
  public LyricsElement lyrics() {
    return lyrics;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetLyricsMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetLyricsMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetLyricsMethod(newValue, this.forced, this.lyrics);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetLyricsMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetLyricsMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetLyricsMethod(this.queue, newValue, this.lyrics);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetLyricsMethod#lyrics() lyrics} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lyrics
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetLyricsMethod withLyrics(LyricsElement value) {
    if (this.lyrics == value) return this;
    LyricsElement newValue = requireNonNull(value, "lyrics");
    return new ImmutableSetLyricsMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetLyricsMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetLyricsMethod
        && equalTo(0, (ImmutableSetLyricsMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetLyricsMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && lyrics.equals(another.lyrics);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code lyrics}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + lyrics.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetLyricsMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetLyricsMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", lyrics=" + lyrics
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "SetLyricsMethod", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json extends SetLyricsMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable LyricsElement lyrics;
    @JsonProperty("queue")
        public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
        public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("lyrics")
        public void setLyrics(LyricsElement lyrics) {
      this.lyrics = lyrics;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public LyricsElement lyrics() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetLyricsMethod fromJson(Json json) {
    ImmutableSetLyricsMethod.Builder builder = ImmutableSetLyricsMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.lyrics != null) {
      builder.lyrics(json.lyrics);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetLyricsMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetLyricsMethod instance
   */
  public static ImmutableSetLyricsMethod copyOf(SetLyricsMethod instance) {
    if (instance instanceof ImmutableSetLyricsMethod) {
      return (ImmutableSetLyricsMethod) instance;
    }
    return ImmutableSetLyricsMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetLyricsMethod ImmutableSetLyricsMethod}.
   * @return A new ImmutableSetLyricsMethod builder
   */
  public static ImmutableSetLyricsMethod.Builder builder() {
    return new ImmutableSetLyricsMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableSetLyricsMethod ImmutableSetLyricsMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetLyricsMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_LYRICS = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable LyricsElement lyrics;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetLyricsMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetLyricsMethod instance) {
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
      if (object instanceof SetLyricsMethod) {
        SetLyricsMethod instance = (SetLyricsMethod) object;
        lyrics(instance.lyrics());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link SetLyricsMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetLyricsMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetLyricsMethod#lyrics() lyrics} attribute.
     * @param lyrics The value for lyrics 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lyrics")
    public final Builder lyrics(LyricsElement lyrics) {
      this.lyrics = requireNonNull(lyrics, "lyrics");
      initBits &= ~INIT_BIT_LYRICS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetLyricsMethod ImmutableSetLyricsMethod}.
     * @return An immutable instance of SetLyricsMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSetLyricsMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetLyricsMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_LYRICS) != 0) attributes.add("lyrics");
      return "Cannot build SetLyricsMethod, some of required attributes are not set " + attributes;
    }
  }
}
