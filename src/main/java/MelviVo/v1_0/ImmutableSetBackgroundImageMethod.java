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

@Generated(from = "SetBackgroundImageMethod", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSetBackgroundImageMethod extends SetBackgroundImageMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String image;

  private ImmutableSetBackgroundImageMethod(ImmutableSetBackgroundImageMethod.Builder builder) {
    this.queue = builder.queue;
    this.image = builder.image;
    // Falls back to the default value declared by SetBackgroundImageMethod
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetBackgroundImageMethod(Queue queue, Boolean forced, String image) {
    this.queue = queue;
    this.forced = forced;
    this.image = image;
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
   * @return The value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public String image() {
    return image;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetBackgroundImageMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetBackgroundImageMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetBackgroundImageMethod(newValue, this.forced, this.image);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetBackgroundImageMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetBackgroundImageMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetBackgroundImageMethod(this.queue, newValue, this.image);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetBackgroundImageMethod#image() image} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetBackgroundImageMethod withImage(String value) {
    String newValue = requireNonNull(value, "image");
    if (this.image.equals(newValue)) return this;
    return new ImmutableSetBackgroundImageMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetBackgroundImageMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetBackgroundImageMethod
        && equalTo(0, (ImmutableSetBackgroundImageMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetBackgroundImageMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && image.equals(another.image);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code image}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + image.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetBackgroundImageMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetBackgroundImageMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", image=" + image
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "SetBackgroundImageMethod", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json extends SetBackgroundImageMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String image;
    @JsonProperty("queue")
        public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
        public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("image")
        public void setImage(String image) {
      this.image = image;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetBackgroundImageMethod fromJson(Json json) {
    ImmutableSetBackgroundImageMethod.Builder builder = ImmutableSetBackgroundImageMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetBackgroundImageMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetBackgroundImageMethod instance
   */
  public static ImmutableSetBackgroundImageMethod copyOf(SetBackgroundImageMethod instance) {
    if (instance instanceof ImmutableSetBackgroundImageMethod) {
      return (ImmutableSetBackgroundImageMethod) instance;
    }
    return ImmutableSetBackgroundImageMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetBackgroundImageMethod ImmutableSetBackgroundImageMethod}.
   * @return A new ImmutableSetBackgroundImageMethod builder
   */
  public static ImmutableSetBackgroundImageMethod.Builder builder() {
    return new ImmutableSetBackgroundImageMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableSetBackgroundImageMethod ImmutableSetBackgroundImageMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetBackgroundImageMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_IMAGE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String image;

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
     * Fill a builder with attribute values from the provided {@code SetBackgroundImageMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetBackgroundImageMethod instance) {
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
      if (object instanceof SetBackgroundImageMethod) {
        SetBackgroundImageMethod instance = (SetBackgroundImageMethod) object;
        image(instance.image());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link SetBackgroundImageMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetBackgroundImageMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetBackgroundImageMethod#image() image} attribute.
     * @param image The value for image 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(String image) {
      this.image = requireNonNull(image, "image");
      initBits &= ~INIT_BIT_IMAGE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetBackgroundImageMethod ImmutableSetBackgroundImageMethod}.
     * @return An immutable instance of SetBackgroundImageMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSetBackgroundImageMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetBackgroundImageMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_IMAGE) != 0) attributes.add("image");
      return "Cannot build SetBackgroundImageMethod, some of required attributes are not set " + attributes;
    }
  }
}
