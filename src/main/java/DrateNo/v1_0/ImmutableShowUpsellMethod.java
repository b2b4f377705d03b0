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

@Generated(from = "ShowUpsellMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableShowUpsellMethod
    extends ShowUpsellMethod {
  private final Queue queue;
  private final Boolean forced;
  private final PlayableContent playableContent;
  private final String name;
  private ImmutableShowUpsellMethod(Builder builder) {
    this.queue = builder.queue;
    this.playableContent = builder.playableContent;
    this.name = builder.name;
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }
  private ImmutableShowUpsellMethod(
      Queue queue,
      Boolean forced,
      PlayableContent playableContent,
      String name) {
    this.queue = queue;
    this.forced = forced;
    this.playableContent = playableContent;
    this.name = name;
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
  public PlayableContent playableContent() {
    return playableContent;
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
   * Copy the current immutable object by setting a value for the {@link ShowUpsellMethod#queue() queue} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShowUpsellMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableShowUpsellMethod(newValue, this.forced, this.playableContent, this.name);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link ShowUpsellMethod#forced() forced} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShowUpsellMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableShowUpsellMethod(this.queue, newValue, this.playableContent, this.name);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link ShowUpsellMethod#playableContent() playableContent} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playableContent
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShowUpsellMethod withPlayableContent(PlayableContent value) {
    if (this.playableContent == value) return this;
    PlayableContent newValue = requireNonNull(value, "playableContent");
    return new ImmutableShowUpsellMethod(this.queue, this.forced, newValue, this.name);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link ShowUpsellMethod#name() name} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShowUpsellMethod withName(String value) {
    String newValue = requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableShowUpsellMethod(this.queue, this.forced, this.playableContent, newValue);
  }
  /**
   * This instance is equal to all instances of {@code ImmutableShowUpsellMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableShowUpsellMethod
        && equalTo(0, (ImmutableShowUpsellMethod) another);
  }
  private boolean equalTo(int synthetic, ImmutableShowUpsellMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && playableContent.equals(another.playableContent)
        && name.equals(another.name);
  }
  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code playableContent}, {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + playableContent.hashCode();
    h += (h << 5) + name.hashCode();
    return h;
  }
  /**
   * Prints the immutable value {@code ShowUpsellMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ShowUpsellMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", playableContent=" + playableContent
        + ", name=" + name
        + "}";
  }
  /**
   * Builds an immutable instance from the values Jackson bound to a {@link Json} object.
   * @param json The values read by Jackson
   * @return An immutable ShowUpsellMethod instance
   * @deprecated Used only by Jackson.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableShowUpsellMethod fromJson(Json json) {
    ImmutableShowUpsellMethod.Builder builder = ImmutableShowUpsellMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.playableContent != null) {
      builder.playableContent(json.playableContent);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    return builder.build();
  }
  /**
   * Creates an immutable copy of a {@link ShowUpsellMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ShowUpsellMethod instance
   */
  public static ImmutableShowUpsellMethod copyOf(ShowUpsellMethod instance) {
    if (instance instanceof ImmutableShowUpsellMethod) {
      return (ImmutableShowUpsellMethod) instance;
    }
    return ImmutableShowUpsellMethod.builder()
        .from(instance)
        .build();
  }
  /**
   * Creates a builder for {@link ImmutableShowUpsellMethod ImmutableShowUpsellMethod}.
   * <pre>
   * ImmutableShowUpsellMethod.builder()
   *    .forced(Boolean) // optional {@link ShowUpsellMethod#forced() forced}
   *    .playableContent(DrateNo.v1_0.PlayableContent) // required {@link ShowUpsellMethod#playableContent() playableContent}
   *    .name(String) // required {@link ShowUpsellMethod#name() name}
   *    .queue(CoreInterface.v1_0.Queue) // required {@link ShowUpsellMethod#queue() queue}
   *    .build();
   * </pre>
   * @return A new ImmutableShowUpsellMethod builder
   */
  public static ImmutableShowUpsellMethod.Builder builder() {
    return new ImmutableShowUpsellMethod.Builder();
  }
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }
  /**
   * Builds instances of type {@link ImmutableShowUpsellMethod ImmutableShowUpsellMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "ShowUpsellMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_PLAYABLE_CONTENT = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private long initBits = 0x7L;
    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable PlayableContent playableContent;
    private @Nullable String name;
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
     * Fill a builder with attribute values from the provided {@code ShowUpsellMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ShowUpsellMethod instance) {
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
      if (object instanceof ShowUpsellMethod) {
        ShowUpsellMethod instance = (ShowUpsellMethod) object;
        name(instance.name());
        playableContent(instance.playableContent());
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
     * Initializes the value for the {@link ShowUpsellMethod#queue() queue} attribute.
     * @param queue The value for the required {@code queue} attribute
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }
    /**
     * Initializes the value for the {@link ShowUpsellMethod#forced() forced} attribute.
     * @param forced The value for the optional {@code forced} attribute
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }
    /**
     * Initializes the value for the {@link ShowUpsellMethod#playableContent() playableContent} attribute.
     * @param playableContent The value for the required {@code playableContent} attribute
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playableContent")
    public final Builder playableContent(PlayableContent playableContent) {
      this.playableContent = requireNonNull(playableContent, "playableContent");
      initBits &= ~INIT_BIT_PLAYABLE_CONTENT;
      return this;
    }
    /**
     * Initializes the value for the {@link ShowUpsellMethod#name() name} attribute.
     * @param name The value for the required {@code name} attribute
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    public final Builder name(String name) {
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }
    /**
     * Builds a new {@link ImmutableShowUpsellMethod ImmutableShowUpsellMethod}.
     * @return An immutable instance of ShowUpsellMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableShowUpsellMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableShowUpsellMethod(this);
    }
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_PLAYABLE_CONTENT) != 0) attributes.add("playableContent");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build ShowUpsellMethod, some of required attributes are not set " + attributes;
    }
  }
  /** @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ShowUpsellMethod", generator = "Immutables")
  static final class Json
      extends ShowUpsellMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable PlayableContent playableContent;
    @Nullable String name;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("playableContent")
    public void setPlayableContent(PlayableContent playableContent) {
      this.playableContent = playableContent;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public PlayableContent playableContent() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
  }
}
