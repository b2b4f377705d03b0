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

/**
 * Immutable implementation of {@link CreateAndBindManagedContainerMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCreateAndBindManagedContainerMethod.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "CreateAndBindManagedContainerMethod", generator = "Immutables")
@Immutable
public final class ImmutableCreateAndBindManagedContainerMethod extends CreateAndBindManagedContainerMethod {
  private final Queue queue;
  private final Boolean forced;
  private final Template template;

  private ImmutableCreateAndBindManagedContainerMethod(Builder builder) {
    this.queue = builder.queue;
    this.template = builder.template;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableCreateAndBindManagedContainerMethod(
      Queue queue,
      Boolean forced,
      Template template) {
    this.queue = queue;
    this.forced = forced;
    this.template = template;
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
   * @return The value of the {@code template} attribute
   */
  @JsonProperty("template")
  @Override
  public Template template() {
    return template;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateAndBindManagedContainerMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateAndBindManagedContainerMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableCreateAndBindManagedContainerMethod(newValue, this.forced, this.template);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateAndBindManagedContainerMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateAndBindManagedContainerMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableCreateAndBindManagedContainerMethod(this.queue, newValue, this.template);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateAndBindManagedContainerMethod#template() template} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for template
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateAndBindManagedContainerMethod withTemplate(Template value) {
    if (this.template == value) return this;
    Template newValue = requireNonNull(value, "template");
    return new ImmutableCreateAndBindManagedContainerMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCreateAndBindManagedContainerMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCreateAndBindManagedContainerMethod
        && equalTo(0, (ImmutableCreateAndBindManagedContainerMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableCreateAndBindManagedContainerMethod another) {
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
   * Prints the immutable value {@code CreateAndBindManagedContainerMethod{queue=<queue>, forced=<forced>, template=<template>}}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("CreateAndBindManagedContainerMethod{");
    builder.append("queue=").append(queue);
    builder.append(", ");
    builder.append("forced=").append(forced);
    builder.append(", ");
    builder.append("template=").append(template);
    return builder.append("}").toString();
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableCreateAndBindManagedContainerMethod fromJson(Json json) {
    ImmutableCreateAndBindManagedContainerMethod.Builder builder = ImmutableCreateAndBindManagedContainerMethod.builder();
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
   * Creates an immutable copy of a {@link CreateAndBindManagedContainerMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateAndBindManagedContainerMethod instance
   */
  public static ImmutableCreateAndBindManagedContainerMethod copyOf(CreateAndBindManagedContainerMethod instance) {
    if (instance instanceof ImmutableCreateAndBindManagedContainerMethod) {
      return (ImmutableCreateAndBindManagedContainerMethod) instance;
    }
    return ImmutableCreateAndBindManagedContainerMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCreateAndBindManagedContainerMethod ImmutableCreateAndBindManagedContainerMethod}.
   * <pre>
   * ImmutableCreateAndBindManagedContainerMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link CreateAndBindManagedContainerMethod#queue() queue}
   *    .forced(Boolean) // optional {@link CreateAndBindManagedContainerMethod#forced() forced}
   *    .template(CoreInterface.v1_0.Template) // required {@link CreateAndBindManagedContainerMethod#template() template}
   *    .build();
   * </pre>
   * @return A new ImmutableCreateAndBindManagedContainerMethod builder
   */
  public static ImmutableCreateAndBindManagedContainerMethod.Builder builder() {
    return new ImmutableCreateAndBindManagedContainerMethod.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableCreateAndBindManagedContainerMethod ImmutableCreateAndBindManagedContainerMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CreateAndBindManagedContainerMethod", generator = "Immutables")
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
     * Fill a builder with attribute values from the provided {@code CreateAndBindManagedContainerMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CreateAndBindManagedContainerMethod instance) {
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
      if (object instanceof CreateAndBindManagedContainerMethod) {
        CreateAndBindManagedContainerMethod instance = (CreateAndBindManagedContainerMethod) object;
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
     * Initializes the value for the {@link CreateAndBindManagedContainerMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link CreateAndBindManagedContainerMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link CreateAndBindManagedContainerMethod#template() template} attribute.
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
     * Builds a new {@link ImmutableCreateAndBindManagedContainerMethod ImmutableCreateAndBindManagedContainerMethod}.
     * @return An immutable instance of CreateAndBindManagedContainerMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCreateAndBindManagedContainerMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCreateAndBindManagedContainerMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_TEMPLATE) != 0) attributes.add("template");
      return "Cannot build CreateAndBindManagedContainerMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Value type (de)serialization intermediary representation.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "CreateAndBindManagedContainerMethod", generator = "Immutables")
  static final class Json extends CreateAndBindManagedContainerMethod {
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
