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
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "GlobalInvokeHttpSkillMethod", generator = "Immutables")
@SuppressWarnings({"all", "TypeParameterUnusedInFormals","ParameterName",
    "MissingBraces"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableGlobalInvokeHttpSkillMethod
    extends GlobalInvokeHttpSkillMethod {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  private final Queue queue;
  private final Boolean forced;
  private final String url;
  private final List<String> clientInformation;
  private final List<Method> before;
  private final List<Method> after;
  private final List<Method> onSuccess;
  private final List<Method> onError;

  private ImmutableGlobalInvokeHttpSkillMethod(Builder builder) {
    this.queue = builder.queue;
    this.url = builder.url;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.clientInformationIsSet()) {
      initShim.clientInformation(createUnmodifiableList(true, builder.clientInformation));
    }
    if (builder.beforeIsSet()) {
      initShim.before(createUnmodifiableList(true, builder.before));
    }
    if (builder.afterIsSet()) {
      initShim.after(createUnmodifiableList(true, builder.after));
    }
    if (builder.onSuccessIsSet()) {
      initShim.onSuccess(createUnmodifiableList(true, builder.onSuccess));
    }
    if (builder.onErrorIsSet()) {
      initShim.onError(createUnmodifiableList(true, builder.onError));
    }
    this.forced = initShim.forced();
    this.clientInformation = initShim.clientInformation();
    this.before = initShim.before();
    this.after = initShim.after();
    this.onSuccess = initShim.onSuccess();
    this.onError = initShim.onError();
    this.initShim = null;
  }

  private ImmutableGlobalInvokeHttpSkillMethod(
      Queue queue,
      Boolean forced,
      String url,
      List<String> clientInformation,
      List<Method> before,
      List<Method> after,
      List<Method> onSuccess,
      List<Method> onError) {
    this.queue = queue;
    this.forced = forced;
    this.url = url;
    this.clientInformation = clientInformation;
    this.before = before;
    this.after = after;
    this.onSuccess = onSuccess;
    this.onError = onError;
    this.initShim = null;
  }

  @Generated(from = "GlobalInvokeHttpSkillMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableGlobalInvokeHttpSkillMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte clientInformationBuildStage = STAGE_UNINITIALIZED;
    private List<String> clientInformation;

    List<String> clientInformation() {
      if (clientInformationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (clientInformationBuildStage == STAGE_UNINITIALIZED) {
        clientInformationBuildStage = STAGE_INITIALIZING;
        this.clientInformation = createUnmodifiableList(false, createSafeList(ImmutableGlobalInvokeHttpSkillMethod.super.clientInformation(), true, false));
        clientInformationBuildStage = STAGE_INITIALIZED;
      }
      return this.clientInformation;
    }

    void clientInformation(List<String> clientInformation) {
      this.clientInformation = clientInformation;
      clientInformationBuildStage = STAGE_INITIALIZED;
    }

    private byte beforeBuildStage = STAGE_UNINITIALIZED;
    private List<Method> before;

    List<Method> before() {
      if (beforeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (beforeBuildStage == STAGE_UNINITIALIZED) {
        beforeBuildStage = STAGE_INITIALIZING;
        this.before = createUnmodifiableList(false, createSafeList(ImmutableGlobalInvokeHttpSkillMethod.super.before(), true, false));
        beforeBuildStage = STAGE_INITIALIZED;
      }
      return this.before;
    }

    void before(List<Method> before) {
      this.before = before;
      beforeBuildStage = STAGE_INITIALIZED;
    }

    private byte afterBuildStage = STAGE_UNINITIALIZED;
    private List<Method> after;

    List<Method> after() {
      if (afterBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (afterBuildStage == STAGE_UNINITIALIZED) {
        afterBuildStage = STAGE_INITIALIZING;
        this.after = createUnmodifiableList(false, createSafeList(ImmutableGlobalInvokeHttpSkillMethod.super.after(), true, false));
        afterBuildStage = STAGE_INITIALIZED;
      }
      return this.after;
    }

    void after(List<Method> after) {
      this.after = after;
      afterBuildStage = STAGE_INITIALIZED;
    }

    private byte onSuccessBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onSuccess;

    List<Method> onSuccess() {
      if (onSuccessBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onSuccessBuildStage == STAGE_UNINITIALIZED) {
        onSuccessBuildStage = STAGE_INITIALIZING;
        this.onSuccess = createUnmodifiableList(false, createSafeList(ImmutableGlobalInvokeHttpSkillMethod.super.onSuccess(), true, false));
        onSuccessBuildStage = STAGE_INITIALIZED;
      }
      return this.onSuccess;
    }

    void onSuccess(List<Method> onSuccess) {
      this.onSuccess = onSuccess;
      onSuccessBuildStage = STAGE_INITIALIZED;
    }

    private byte onErrorBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onError;

    List<Method> onError() {
      if (onErrorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onErrorBuildStage == STAGE_UNINITIALIZED) {
        onErrorBuildStage = STAGE_INITIALIZING;
        this.onError = createUnmodifiableList(false, createSafeList(ImmutableGlobalInvokeHttpSkillMethod.super.onError(), true, false));
        onErrorBuildStage = STAGE_INITIALIZED;
      }
      return this.onError;
    }

    void onError(List<Method> onError) {
      this.onError = onError;
      onErrorBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (clientInformationBuildStage == STAGE_INITIALIZING) attributes.add("clientInformation");
      if (beforeBuildStage == STAGE_INITIALIZING) attributes.add("before");
      if (afterBuildStage == STAGE_INITIALIZING) attributes.add("after");
      if (onSuccessBuildStage == STAGE_INITIALIZING) attributes.add("onSuccess");
      if (onErrorBuildStage == STAGE_INITIALIZING) attributes.add("onError");
      return "Cannot build GlobalInvokeHttpSkillMethod, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  @JsonProperty("queue")
  public Queue queue() {
    return queue;
  }

  @Override
  @JsonProperty("forced")
  public Boolean forced() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  @Override
  @JsonProperty("url")
  public String url() {
    return url;
  }

  @Override
  @JsonProperty("clientInformation")
  public List<String> clientInformation() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.clientInformation()
        : this.clientInformation;
  }

  @Override
  @JsonProperty("before")
  public List<Method> before() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.before()
        : this.before;
  }

  @Override
  @JsonProperty("after")
  public List<Method> after() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.after()
        : this.after;
  }

  @Override
  @JsonProperty("onSuccess")
  public List<Method> onSuccess() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onSuccess()
        : this.onSuccess;
  }

  @Override
  @JsonProperty("onError")
  public List<Method> onError() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onError()
        : this.onError;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GlobalInvokeHttpSkillMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableGlobalInvokeHttpSkillMethod(newValue, this.forced, this.url, this.clientInformation, this.before, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GlobalInvokeHttpSkillMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, newValue, this.url, this.clientInformation, this.before, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GlobalInvokeHttpSkillMethod#url() url} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for url
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withUrl(String value) {
    String newValue = requireNonNull(value, "url");
    if (this.url.equals(newValue)) return this;
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, newValue, this.clientInformation, this.before, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withClientInformation(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, newValue, this.before, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of clientInformation elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withClientInformation(Iterable<String> elements) {
    if (this.clientInformation == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, newValue, this.before, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#before() before}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withBefore(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, newValue, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#before() before}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of before elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withBefore(Iterable<? extends Method> elements) {
    if (this.before == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, newValue, this.after, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#after() after}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withAfter(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, this.before, newValue, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#after() after}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of after elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withAfter(Iterable<? extends Method> elements) {
    if (this.after == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, this.before, newValue, this.onSuccess, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withOnSuccess(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, this.before, this.after, newValue, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onSuccess elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withOnSuccess(Iterable<? extends Method> elements) {
    if (this.onSuccess == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, this.before, this.after, newValue, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#onError() onError}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withOnError(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, this.before, this.after, this.onSuccess, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GlobalInvokeHttpSkillMethod#onError() onError}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onError elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGlobalInvokeHttpSkillMethod withOnError(Iterable<? extends Method> elements) {
    if (this.onError == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGlobalInvokeHttpSkillMethod(this.queue, this.forced, this.url, this.clientInformation, this.before, this.after, this.onSuccess, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGlobalInvokeHttpSkillMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGlobalInvokeHttpSkillMethod
        && equalTo(0, (ImmutableGlobalInvokeHttpSkillMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableGlobalInvokeHttpSkillMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && url.equals(another.url)
        && clientInformation.equals(another.clientInformation)
        && before.equals(another.before)
        && after.equals(another.after)
        && onSuccess.equals(another.onSuccess)
        && onError.equals(another.onError);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code url}, {@code clientInformation}, {@code before}, {@code after}, {@code onSuccess}, {@code onError}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + url.hashCode();
    h += (h << 5) + clientInformation.hashCode();
    h += (h << 5) + before.hashCode();
    h += (h << 5) + after.hashCode();
    h += (h << 5) + onSuccess.hashCode();
    h += (h << 5) + onError.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GlobalInvokeHttpSkillMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GlobalInvokeHttpSkillMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", url=" + url
        + ", clientInformation=" + clientInformation
        + ", before=" + before
        + ", after=" + after
        + ", onSuccess=" + onSuccess
        + ", onError=" + onError
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableGlobalInvokeHttpSkillMethod fromJson(Json json) {
    Builder builder = ImmutableGlobalInvokeHttpSkillMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.url != null) {
      builder.url(json.url);
    }
    if (json.clientInformationIsSet) {
      builder.addAllClientInformation(json.clientInformation);
    }
    if (json.beforeIsSet) {
      builder.addAllBefore(json.before);
    }
    if (json.afterIsSet) {
      builder.addAllAfter(json.after);
    }
    if (json.onSuccessIsSet) {
      builder.addAllOnSuccess(json.onSuccess);
    }
    if (json.onErrorIsSet) {
      builder.addAllOnError(json.onError);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link GlobalInvokeHttpSkillMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GlobalInvokeHttpSkillMethod instance
   */
  public static ImmutableGlobalInvokeHttpSkillMethod copyOf(GlobalInvokeHttpSkillMethod instance) {
    if (instance instanceof ImmutableGlobalInvokeHttpSkillMethod) {
      return (ImmutableGlobalInvokeHttpSkillMethod) instance;
    }
    return ImmutableGlobalInvokeHttpSkillMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGlobalInvokeHttpSkillMethod ImmutableGlobalInvokeHttpSkillMethod}.
   * <pre>
   * ImmutableGlobalInvokeHttpSkillMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link GlobalInvokeHttpSkillMethod#queue() queue}
   *    .forced(Boolean) // optional {@link GlobalInvokeHttpSkillMethod#forced() forced}
   *    .url(String) // required {@link GlobalInvokeHttpSkillMethod#url() url}
   *    .addClientInformation|addAllClientInformation(String) // {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation} elements
   *    .addBefore|addAllBefore(CoreInterface.v1_0.Method) // {@link GlobalInvokeHttpSkillMethod#before() before} elements
   *    .addAfter|addAllAfter(CoreInterface.v1_0.Method) // {@link GlobalInvokeHttpSkillMethod#after() after} elements
   *    .addOnSuccess|addAllOnSuccess(CoreInterface.v1_0.Method) // {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess} elements
   *    .addOnError|addAllOnError(CoreInterface.v1_0.Method) // {@link GlobalInvokeHttpSkillMethod#onError() onError} elements
   *    .build();
   * </pre>
   * @return A new ImmutableGlobalInvokeHttpSkillMethod builder
   */
  public static ImmutableGlobalInvokeHttpSkillMethod.Builder builder() {
    return new ImmutableGlobalInvokeHttpSkillMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGlobalInvokeHttpSkillMethod ImmutableGlobalInvokeHttpSkillMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "GlobalInvokeHttpSkillMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_URL = 0x2L;
    private static final long OPT_BIT_CLIENT_INFORMATION = 0x1L;
    private static final long OPT_BIT_BEFORE = 0x2L;
    private static final long OPT_BIT_AFTER = 0x4L;
    private static final long OPT_BIT_ON_SUCCESS = 0x8L;
    private static final long OPT_BIT_ON_ERROR = 0x10L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String url;
    private List<String> clientInformation = new ArrayList<String>();
    private List<Method> before = new ArrayList<Method>();
    private List<Method> after = new ArrayList<Method>();
    private List<Method> onSuccess = new ArrayList<Method>();
    private List<Method> onError = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code GlobalInvokeHttpSkillMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(GlobalInvokeHttpSkillMethod instance) {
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
      if (object instanceof GlobalInvokeHttpSkillMethod) {
        GlobalInvokeHttpSkillMethod instance = (GlobalInvokeHttpSkillMethod) object;
        addAllOnError(instance.onError());
        addAllClientInformation(instance.clientInformation());
        addAllBefore(instance.before());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        addAllAfter(instance.after());
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
        url(instance.url());
        addAllOnSuccess(instance.onSuccess());
      }
    }

    /**
     * Initializes the value for the {@link GlobalInvokeHttpSkillMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link GlobalInvokeHttpSkillMethod#forced() forced} attribute.
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link GlobalInvokeHttpSkillMethod#url() url} attribute.
     * @param url The value for url 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("url")
    public final Builder url(String url) {
      this.url = requireNonNull(url, "url");
      initBits &= ~INIT_BIT_URL;
      return this;
    }

    /**
     * Adds one element to {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation} list.
     * @param element A clientInformation element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addClientInformation(String element) {
      this.clientInformation.add(requireNonNull(element, "clientInformation element"));
      optBits |= OPT_BIT_CLIENT_INFORMATION;
      return this;
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation} list.
     * @param elements An array of clientInformation elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addClientInformation(String... elements) {
      for (String element : elements) {
        this.clientInformation.add(requireNonNull(element, "clientInformation element"));
      }
      optBits |= OPT_BIT_CLIENT_INFORMATION;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation} list.
     * @param elements An iterable of clientInformation elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("clientInformation")
    public final Builder clientInformation(Iterable<String> elements) {
      this.clientInformation.clear();
      return addAllClientInformation(elements);
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#clientInformation() clientInformation} list.
     * @param elements An iterable of clientInformation elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllClientInformation(Iterable<String> elements) {
      for (String element : elements) {
        this.clientInformation.add(requireNonNull(element, "clientInformation element"));
      }
      optBits |= OPT_BIT_CLIENT_INFORMATION;
      return this;
    }

    /**
     * Adds one element to {@link GlobalInvokeHttpSkillMethod#before() before} list.
     * @param element A before element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addBefore(Method element) {
      this.before.add(requireNonNull(element, "before element"));
      optBits |= OPT_BIT_BEFORE;
      return this;
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#before() before} list.
     * @param elements An array of before elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addBefore(Method... elements) {
      for (Method element : elements) {
        this.before.add(requireNonNull(element, "before element"));
      }
      optBits |= OPT_BIT_BEFORE;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link GlobalInvokeHttpSkillMethod#before() before} list.
     * @param elements An iterable of before elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("before")
    public final Builder before(Iterable<? extends Method> elements) {
      this.before.clear();
      return addAllBefore(elements);
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#before() before} list.
     * @param elements An iterable of before elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllBefore(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.before.add(requireNonNull(element, "before element"));
      }
      optBits |= OPT_BIT_BEFORE;
      return this;
    }

    /**
     * Adds one element to {@link GlobalInvokeHttpSkillMethod#after() after} list.
     * @param element A after element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAfter(Method element) {
      this.after.add(requireNonNull(element, "after element"));
      optBits |= OPT_BIT_AFTER;
      return this;
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#after() after} list.
     * @param elements An array of after elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAfter(Method... elements) {
      for (Method element : elements) {
        this.after.add(requireNonNull(element, "after element"));
      }
      optBits |= OPT_BIT_AFTER;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link GlobalInvokeHttpSkillMethod#after() after} list.
     * @param elements An iterable of after elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("after")
    public final Builder after(Iterable<? extends Method> elements) {
      this.after.clear();
      return addAllAfter(elements);
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#after() after} list.
     * @param elements An iterable of after elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAfter(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.after.add(requireNonNull(element, "after element"));
      }
      optBits |= OPT_BIT_AFTER;
      return this;
    }

    /**
     * Adds one element to {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess} list.
     * @param element A onSuccess element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnSuccess(Method element) {
      this.onSuccess.add(requireNonNull(element, "onSuccess element"));
      optBits |= OPT_BIT_ON_SUCCESS;
      return this;
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess} list.
     * @param elements An array of onSuccess elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnSuccess(Method... elements) {
      for (Method element : elements) {
        this.onSuccess.add(requireNonNull(element, "onSuccess element"));
      }
      optBits |= OPT_BIT_ON_SUCCESS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess} list.
     * @param elements An iterable of onSuccess elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onSuccess")
    public final Builder onSuccess(Iterable<? extends Method> elements) {
      this.onSuccess.clear();
      return addAllOnSuccess(elements);
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#onSuccess() onSuccess} list.
     * @param elements An iterable of onSuccess elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnSuccess(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onSuccess.add(requireNonNull(element, "onSuccess element"));
      }
      optBits |= OPT_BIT_ON_SUCCESS;
      return this;
    }

    /**
     * Adds one element to {@link GlobalInvokeHttpSkillMethod#onError() onError} list.
     * @param element A onError element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnError(Method element) {
      this.onError.add(requireNonNull(element, "onError element"));
      optBits |= OPT_BIT_ON_ERROR;
      return this;
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#onError() onError} list.
     * @param elements An array of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnError(Method... elements) {
      for (Method element : elements) {
        this.onError.add(requireNonNull(element, "onError element"));
      }
      optBits |= OPT_BIT_ON_ERROR;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link GlobalInvokeHttpSkillMethod#onError() onError} list.
     * @param elements An iterable of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onError")
    public final Builder onError(Iterable<? extends Method> elements) {
      this.onError.clear();
      return addAllOnError(elements);
    }

    /**
     * Adds elements to {@link GlobalInvokeHttpSkillMethod#onError() onError} list.
     * @param elements An iterable of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnError(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onError.add(requireNonNull(element, "onError element"));
      }
      optBits |= OPT_BIT_ON_ERROR;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGlobalInvokeHttpSkillMethod ImmutableGlobalInvokeHttpSkillMethod}.
     * @return An immutable instance of GlobalInvokeHttpSkillMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableGlobalInvokeHttpSkillMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableGlobalInvokeHttpSkillMethod(this);
    }

    private boolean clientInformationIsSet() {
      return (optBits & OPT_BIT_CLIENT_INFORMATION) != 0;
    }

    private boolean beforeIsSet() {
      return (optBits & OPT_BIT_BEFORE) != 0;
    }

    private boolean afterIsSet() {
      return (optBits & OPT_BIT_AFTER) != 0;
    }

    private boolean onSuccessIsSet() {
      return (optBits & OPT_BIT_ON_SUCCESS) != 0;
    }

    private boolean onErrorIsSet() {
      return (optBits & OPT_BIT_ON_ERROR) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_URL) != 0) attributes.add("url");
      return "Cannot build GlobalInvokeHttpSkillMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "GlobalInvokeHttpSkillMethod", generator = "Immutables")
  @SuppressWarnings("all")
  @Deprecated
  static final class Json extends GlobalInvokeHttpSkillMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String url;
    @Nullable List<String> clientInformation = Collections.emptyList();
    boolean clientInformationIsSet;
    @Nullable List<Method> before = Collections.emptyList();
    boolean beforeIsSet;
    @Nullable List<Method> after = Collections.emptyList();
    boolean afterIsSet;
    @Nullable List<Method> onSuccess = Collections.emptyList();
    boolean onSuccessIsSet;
    @Nullable List<Method> onError = Collections.emptyList();
    boolean onErrorIsSet;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("url")
    public void setUrl(String url) {
      this.url = url;
    }
    @JsonProperty("clientInformation")
    public void setClientInformation(List<String> clientInformation) {
      this.clientInformation = clientInformation;
      this.clientInformationIsSet = true;
    }
    @JsonProperty("before")
    public void setBefore(List<Method> before) {
      this.before = before;
      this.beforeIsSet = true;
    }
    @JsonProperty("after")
    public void setAfter(List<Method> after) {
      this.after = after;
      this.afterIsSet = true;
    }
    @JsonProperty("onSuccess")
    public void setOnSuccess(List<Method> onSuccess) {
      this.onSuccess = onSuccess;
      this.onSuccessIsSet = true;
    }
    @JsonProperty("onError")
    public void setOnError(List<Method> onError) {
      this.onError = onError;
      this.onErrorIsSet = true;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String url() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> clientInformation() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> before() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> after() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSuccess() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onError() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T instance, String name) {
    if (instance == null) {
      throw new NullPointerException(name);
    }
    return instance;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
