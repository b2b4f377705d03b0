package DrabeDex.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;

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

@Generated(
    from = "CreateAndBindStandaloneContainerMethod",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableCreateAndBindStandaloneContainerMethod extends CreateAndBindStandaloneContainerMethod {
  private final Queue queue;
  private final Boolean forced;
  private final Template template;

  private ImmutableCreateAndBindStandaloneContainerMethod(Builder builder) {
    this.queue = builder.queue;
    this.template = builder.template;
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableCreateAndBindStandaloneContainerMethod(
      Queue queue,
      Boolean forced,
      Template template) {
    this.queue = queue;
    this.forced = forced;
    this.template = template;
  }

  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    return forced;
  }

  @JsonProperty("template")
  @Override
  public Template template() {
    return template;
  }

  /**
   * Copy current immutable object by setting a new value for the {@link CreateAndBindStandaloneContainerMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying if the value is not changed.
   * @param value A new value for queue (can not be {@code null})
   * @return A modified copy or the {@code this} object
   * @throws java.lang.NullPointerException if {@code null} value is passed as the new value for the attribute
   */
  public final ImmutableCreateAndBindStandaloneContainerMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableCreateAndBindStandaloneContainerMethod(newValue, this.forced, this.template);
  }

  /**
   * Copy current immutable object by setting a new value for the {@link CreateAndBindStandaloneContainerMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying if the value is not changed.
   * @param value A new value for forced (can not be {@code null})
   * @return A modified copy or the {@code this} object
   * @throws java.lang.NullPointerException if {@code null} value is passed as the new value for the attribute
   */
  public final ImmutableCreateAndBindStandaloneContainerMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableCreateAndBindStandaloneContainerMethod(this.queue, newValue, this.template);
  }

  /**
   * Copy current immutable object by setting a new value for the {@link CreateAndBindStandaloneContainerMethod#template() template} attribute.
   * A shallow reference equality check is used to prevent copying if the value is not changed.
   * @param value A new value for template (can not be {@code null})
   * @return A modified copy or the {@code this} object
   * @throws java.lang.NullPointerException if {@code null} value is passed as the new value for the attribute
   */
  public final ImmutableCreateAndBindStandaloneContainerMethod withTemplate(Template value) {
    if (this.template == value) return this;
    Template newValue = requireNonNull(value, "template");
    return new ImmutableCreateAndBindStandaloneContainerMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCreateAndBindStandaloneContainerMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCreateAndBindStandaloneContainerMethod
        && equalTo(0, (ImmutableCreateAndBindStandaloneContainerMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableCreateAndBindStandaloneContainerMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && template.equals(another.template);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code template}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + template.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CreateAndBindStandaloneContainerMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CreateAndBindStandaloneContainerMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", template=" + template
        + "}";
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCreateAndBindStandaloneContainerMethod fromJson(Json json) {
    Builder builder = builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.template != null) {
      builder.template(json.template);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CreateAndBindStandaloneContainerMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateAndBindStandaloneContainerMethod instance
   */
  public static ImmutableCreateAndBindStandaloneContainerMethod copyOf(CreateAndBindStandaloneContainerMethod instance) {
    if (instance instanceof ImmutableCreateAndBindStandaloneContainerMethod) {
      return (ImmutableCreateAndBindStandaloneContainerMethod) instance;
    }
    return ImmutableCreateAndBindStandaloneContainerMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCreateAndBindStandaloneContainerMethod ImmutableCreateAndBindStandaloneContainerMethod}.
   * <pre>
   * ImmutableCreateAndBindStandaloneContainerMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link CreateAndBindStandaloneContainerMethod#queue() queue}
   *    .template(CoreInterface.v1_0.Template) // required {@link CreateAndBindStandaloneContainerMethod#template() template}
   *    .build();
   * </pre>
   * @return A new ImmutableCreateAndBindStandaloneContainerMethod builder
   */
  public static ImmutableCreateAndBindStandaloneContainerMethod.Builder builder() {
    return new ImmutableCreateAndBindStandaloneContainerMethod.Builder();
  }

  /**
   * Returns the value, or throws a NullPointerException carrying the given message if it is {@code null}.
   */
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableCreateAndBindStandaloneContainerMethod ImmutableCreateAndBindStandaloneContainerMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "CreateAndBindStandaloneContainerMethod",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_TEMPLATE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable Template template;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code CreateAndBindStandaloneContainerMethod} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CreateAndBindStandaloneContainerMethod instance) {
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
      if (object instanceof CreateAndBindStandaloneContainerMethod) {
        CreateAndBindStandaloneContainerMethod instance = (CreateAndBindStandaloneContainerMethod) object;
        template(instance.template());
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
     * Initializes the value for the {@link CreateAndBindStandaloneContainerMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link CreateAndBindStandaloneContainerMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link CreateAndBindStandaloneContainerMethod#forced() forced}.</em>
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link CreateAndBindStandaloneContainerMethod#template() template} attribute.
     * @param template The value for template
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("template")
    public final Builder template(Template template) {
      this.template = requireNonNull(template, "template");
      initBits &= ~INIT_BIT_TEMPLATE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCreateAndBindStandaloneContainerMethod ImmutableCreateAndBindStandaloneContainerMethod}.
     * @return An immutable instance of CreateAndBindStandaloneContainerMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCreateAndBindStandaloneContainerMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCreateAndBindStandaloneContainerMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_TEMPLATE) != 0) attributes.add("template");
      return "Cannot build CreateAndBindStandaloneContainerMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(
      from = "CreateAndBindStandaloneContainerMethod",
      generator = "Immutables"
  )
  static final class Json extends CreateAndBindStandaloneContainerMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable Template template;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("template")
    public void setTemplate(Template template) {
      this.template = template;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public Template template() { throw new UnsupportedOperationException(); }
  }
}
