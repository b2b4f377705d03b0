package IxriRen.v1_0;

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
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "SetHttpSkillUrlMethod", generator = "Immutables")
@Immutable
public final class ImmutableSetHttpSkillUrlMethod extends SetHttpSkillUrlMethod {
  private final String url;
  private final Queue queue;
  private final Boolean forced;

  private ImmutableSetHttpSkillUrlMethod(Builder builder) {
    this.queue = builder.queue;
    this.url = builder.url;
    this.forced = builder.forced != null
        ? builder.forced
        : Objects.requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetHttpSkillUrlMethod(
      Queue queue,
      Boolean forced,
      @Nullable String url) {
    this.queue = queue;
    this.forced = forced;
    this.url = url;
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

  @Nullable
  @JsonProperty("url")
  @Override
  public String url() {
    return url;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetHttpSkillUrlMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetHttpSkillUrlMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = Objects.requireNonNull(value, "queue");
    return new ImmutableSetHttpSkillUrlMethod(newValue, this.forced, this.url);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetHttpSkillUrlMethod#forced() forced} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetHttpSkillUrlMethod withForced(Boolean value) {
    if (this.forced.equals(value)) return this;
    Boolean newValue = Objects.requireNonNull(value, "forced");
    return new ImmutableSetHttpSkillUrlMethod(this.queue, newValue, this.url);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetHttpSkillUrlMethod#url() url} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for url (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetHttpSkillUrlMethod withUrl(@Nullable String value) {
    if (Objects.equals(this.url, value)) return this;
    return new ImmutableSetHttpSkillUrlMethod(this.queue, this.forced, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetHttpSkillUrlMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetHttpSkillUrlMethod
        && equalTo(0, (ImmutableSetHttpSkillUrlMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetHttpSkillUrlMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && Objects.equals(url, another.url);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code url}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + Objects.hashCode(url);
    return h;
  }

  /**
   * Prints the immutable value {@code SetHttpSkillUrlMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetHttpSkillUrlMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", url=" + url
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SetHttpSkillUrlMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetHttpSkillUrlMethod instance
   */
  public static ImmutableSetHttpSkillUrlMethod copyOf(SetHttpSkillUrlMethod instance) {
    if (instance instanceof ImmutableSetHttpSkillUrlMethod) {
      return (ImmutableSetHttpSkillUrlMethod) instance;
    }
    return ImmutableSetHttpSkillUrlMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetHttpSkillUrlMethod ImmutableSetHttpSkillUrlMethod}.
   * <pre>
   * ImmutableSetHttpSkillUrlMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetHttpSkillUrlMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SetHttpSkillUrlMethod#forced() forced}
   *    .url(String | null) // optional {@link SetHttpSkillUrlMethod#url() url}
   *    .build();
   * </pre>
   * @return A new ImmutableSetHttpSkillUrlMethod builder
   */
  public static ImmutableSetHttpSkillUrlMethod.Builder builder() {
    return new ImmutableSetHttpSkillUrlMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetHttpSkillUrlMethod ImmutableSetHttpSkillUrlMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetHttpSkillUrlMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private Queue queue;
    private Boolean forced;
    private @Nullable String url;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoreInterface.v1_0.Method} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      Objects.requireNonNull(instance, "instance");
      this.from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IxriRen.v1_0.SetHttpSkillUrlMethod} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetHttpSkillUrlMethod instance) {
      Objects.requireNonNull(instance, "instance");
      this.from((Object) instance);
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
      if (object instanceof SetHttpSkillUrlMethod) {
        SetHttpSkillUrlMethod instance = (SetHttpSkillUrlMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        @Nullable String urlValue = instance.url();
        if (urlValue != null) {
          url(urlValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link SetHttpSkillUrlMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetHttpSkillUrlMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SetHttpSkillUrlMethod#forced() forced}.</em>
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = Objects.requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetHttpSkillUrlMethod#url() url} attribute.
     * @param url The value for url (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("url")
    public final Builder url(@Nullable String url) {
      this.url = url;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetHttpSkillUrlMethod ImmutableSetHttpSkillUrlMethod}.
     * @return An immutable instance of SetHttpSkillUrlMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSetHttpSkillUrlMethod build() {
      if (this.initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetHttpSkillUrlMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build SetHttpSkillUrlMethod, some of required attributes are not set " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "SetHttpSkillUrlMethod", generator = "Immutables")
  static final class Json extends SetHttpSkillUrlMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String url;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("url")
    public void setUrl(@Nullable String url) {
      this.url = url;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String url() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSetHttpSkillUrlMethod fromJson(Json json) {
    ImmutableSetHttpSkillUrlMethod.Builder builder = ImmutableSetHttpSkillUrlMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.url != null) {
      builder.url(json.url);
    }
    return builder.build();
  }
}
