package WeldeRio.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateScreenMode;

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
 * CreateTemplateMethod Extension for the Immutables framework that implements the constructs
 * from the parent class
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "CreateTemplateMethod", generator = "Immutables")
@Immutable
public final class ImmutableCreateTemplateMethod extends CreateTemplateMethod {
  private final Queue queue;
  private final Boolean forced;
  private final Template template;
  private final TemplateScreenMode screenMode;

  private ImmutableCreateTemplateMethod(
      Queue queue,
      Boolean forced,
      Template template,
      TemplateScreenMode screenMode) {
    this.queue = queue;
    this.forced = forced;
    this.template = template;
    this.screenMode = screenMode;
    this.initShim = null;
  }

  private ImmutableCreateTemplateMethod(ImmutableCreateTemplateMethod.Builder builder) {
    this.queue = builder.queue;
    this.template = builder.template;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.screenMode != null) {
      initShim.screenMode(builder.screenMode);
    }
    this.forced = initShim.forced();
    this.screenMode = initShim.screenMode();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile ImmutableCreateTemplateMethod.InitShim initShim = new ImmutableCreateTemplateMethod.InitShim();

  @Generated(from = "CreateTemplateMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = ImmutableCreateTemplateMethod.super.forced();
        this.forced = requireNonNull(this.forced, "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte screenModeBuildStage = STAGE_UNINITIALIZED;
    private TemplateScreenMode screenMode;

    TemplateScreenMode screenMode() {
      if (screenModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (screenModeBuildStage == STAGE_UNINITIALIZED) {
        screenModeBuildStage = STAGE_INITIALIZING;
        this.screenMode = ImmutableCreateTemplateMethod.super.screenMode();
        this.screenMode = requireNonNull(this.screenMode, "screenMode");
        screenModeBuildStage = STAGE_INITIALIZED;
      }
      return this.screenMode;
    }

    void screenMode(TemplateScreenMode screenMode) {
      this.screenMode = screenMode;
      screenModeBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (screenModeBuildStage == STAGE_INITIALIZING) attributes.add("screenMode");
      return "Cannot build CreateTemplateMethod, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code queue} attribute
   */
  @Override
  @JsonProperty("queue")
  public Queue queue() {
    return this.queue;
  }

  /**
   * @return The value of the {@code forced} attribute
   */
  @Override
  @JsonProperty("forced")
  public Boolean forced() {
    ImmutableCreateTemplateMethod.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.forced()
        : this.forced;
  }

  /**
   * @return The value of the {@code template} attribute
   */
  @Override
  @JsonProperty("template")
  public Template template() {
    return this.template;
  }

  /**
   * @return The value of the {@code screenMode} attribute
   */
  @Override
  @JsonProperty("screenMode")
  public TemplateScreenMode screenMode() {
    ImmutableCreateTemplateMethod.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.screenMode()
        : this.screenMode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateTemplateMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateTemplateMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableCreateTemplateMethod(newValue, this.forced, this.template, this.screenMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateTemplateMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateTemplateMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableCreateTemplateMethod(this.queue, newValue, this.template, this.screenMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateTemplateMethod#template() template} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for template
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateTemplateMethod withTemplate(Template value) {
    if (this.template == value) return this;
    Template newValue = requireNonNull(value, "template");
    return new ImmutableCreateTemplateMethod(this.queue, this.forced, newValue, this.screenMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CreateTemplateMethod#screenMode() screenMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCreateTemplateMethod withScreenMode(TemplateScreenMode value) {
    TemplateScreenMode newValue = requireNonNull(value, "screenMode");
    if (this.screenMode == newValue) return this;
    return new ImmutableCreateTemplateMethod(this.queue, this.forced, this.template, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCreateTemplateMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCreateTemplateMethod
        && equalTo(0, (ImmutableCreateTemplateMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableCreateTemplateMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && template.equals(another.template)
        && screenMode.equals(another.screenMode);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code template}, {@code screenMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + template.hashCode();
    h += (h << 5) + screenMode.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CreateTemplateMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CreateTemplateMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", template=" + template
        + ", screenMode=" + screenMode
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link CreateTemplateMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateTemplateMethod instance
   */
  public static ImmutableCreateTemplateMethod copyOf(CreateTemplateMethod instance) {
    if (instance instanceof ImmutableCreateTemplateMethod) {
      return (ImmutableCreateTemplateMethod) instance;
    }
    return ImmutableCreateTemplateMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCreateTemplateMethod ImmutableCreateTemplateMethod}.
   * <pre>
   * ImmutableCreateTemplateMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link CreateTemplateMethod#queue() queue}
   *    .forced(Boolean) // optional {@link CreateTemplateMethod#forced() forced}
   *    .template(CoreInterface.v1_0.Template) // required {@link CreateTemplateMethod#template() template}
   *    .screenMode(CoreInterface.v1_0.TemplateScreenMode) // optional {@link CreateTemplateMethod#screenMode() screenMode}
   *    .build();
   * </pre>
   * @return A new ImmutableCreateTemplateMethod builder
   */
  public static ImmutableCreateTemplateMethod.Builder builder() {
    return new ImmutableCreateTemplateMethod.Builder();
  }

  @NotThreadSafe
  @Generated(from = "CreateTemplateMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_TEMPLATE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable Template template;
    private @Nullable TemplateScreenMode screenMode;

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
     * Fill a builder with attribute values from the provided {@code CreateTemplateMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CreateTemplateMethod instance) {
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
      if (object instanceof CreateTemplateMethod) {
        CreateTemplateMethod instance = (CreateTemplateMethod) object;
        template(instance.template());
        screenMode(instance.screenMode());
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
     * Initializes the value for the {@link CreateTemplateMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link CreateTemplateMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link CreateTemplateMethod#template() template} attribute.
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
     * Initializes the value for the {@link CreateTemplateMethod#screenMode() screenMode} attribute.
     * @param screenMode The value for screenMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("screenMode")
    public final Builder screenMode(TemplateScreenMode screenMode) {
      this.screenMode = requireNonNull(screenMode, "screenMode");
      return this;
    }

    /**
     * Builds a new {@link ImmutableCreateTemplateMethod ImmutableCreateTemplateMethod}.
     * @return An immutable instance of CreateTemplateMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCreateTemplateMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCreateTemplateMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_TEMPLATE) != 0) attributes.add("template");
      return "Cannot build CreateTemplateMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "CreateTemplateMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends CreateTemplateMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable Template template;
    @Nullable TemplateScreenMode screenMode;

    Json() {
    }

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

    @JsonProperty("screenMode")
    public void setScreenMode(TemplateScreenMode screenMode) {
      this.screenMode = screenMode;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public Template template() { throw new UnsupportedOperationException(); }

    @Override
    public TemplateScreenMode screenMode() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCreateTemplateMethod fromJson(Json json) {
    ImmutableCreateTemplateMethod.Builder builder = ImmutableCreateTemplateMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.template != null) {
      builder.template(json.template);
    }
    if (json.screenMode != null) {
      builder.screenMode(json.screenMode);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
