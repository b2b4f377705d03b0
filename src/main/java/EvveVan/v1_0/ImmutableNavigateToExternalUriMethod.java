package EvveVan.v1_0;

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

/**
 * Immutable implementation of {@link NavigateToExternalUriMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNavigateToExternalUriMethod.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableNavigateToExternalUriMethod.copyOf()}.
 */
@Generated(from = "NavigateToExternalUriMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableNavigateToExternalUriMethod extends NavigateToExternalUriMethod {
  private final Queue queue;
  private final Boolean forced;
  private final String uri;
  private final boolean openInNewWindow;
  private final List<Method> onError;

  private ImmutableNavigateToExternalUriMethod(Builder builder) {
    this.queue = builder.queue;
    this.uri = builder.uri;
    this.onError = createUnmodifiableList(true, builder.onError);
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.openInNewWindowIsSet()) {
      initShim.openInNewWindow(builder.openInNewWindow);
    }
    this.forced = initShim.forced();
    this.openInNewWindow = initShim.openInNewWindow();
    this.initShim = null;
  }

  private ImmutableNavigateToExternalUriMethod(
      Queue queue,
      Boolean forced,
      String uri,
      boolean openInNewWindow,
      List<Method> onError) {
    this.queue = queue;
    this.forced = forced;
    this.uri = uri;
    this.openInNewWindow = openInNewWindow;
    this.onError = onError;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "NavigateToExternalUriMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableNavigateToExternalUriMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte openInNewWindowBuildStage = STAGE_UNINITIALIZED;
    private boolean openInNewWindow;

    boolean openInNewWindow() {
      if (openInNewWindowBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (openInNewWindowBuildStage == STAGE_UNINITIALIZED) {
        openInNewWindowBuildStage = STAGE_INITIALIZING;
        this.openInNewWindow = ImmutableNavigateToExternalUriMethod.super.openInNewWindow();
        openInNewWindowBuildStage = STAGE_INITIALIZED;
      }
      return this.openInNewWindow;
    }

    void openInNewWindow(boolean openInNewWindow) {
      this.openInNewWindow = openInNewWindow;
      openInNewWindowBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (openInNewWindowBuildStage == STAGE_INITIALIZING) attributes.add("openInNewWindow");
      return "Cannot build NavigateToExternalUriMethod, attribute initializers form cycle " + attributes;
    }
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
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  /**
   * @return The value of the {@code uri} attribute
   */
  @JsonProperty("uri")
  @Override
  public String uri() {
    return uri;
  }

  /**
   * @return The value of the {@code openInNewWindow} attribute
   */
  @JsonProperty("openInNewWindow")
  @Override
  public boolean openInNewWindow() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.openInNewWindow()
        : this.openInNewWindow;
  }

  /**
   * @return The value of the {@code onError} attribute
   */
  @JsonProperty("onError")
  @Override
  public List<Method> onError() {
    return onError;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigateToExternalUriMethod#queue() queue} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigateToExternalUriMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableNavigateToExternalUriMethod(newValue, this.forced, this.uri, this.openInNewWindow, this.onError);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigateToExternalUriMethod#forced() forced} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigateToExternalUriMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableNavigateToExternalUriMethod(this.queue, newValue, this.uri, this.openInNewWindow, this.onError);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigateToExternalUriMethod#uri() uri} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uri
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigateToExternalUriMethod withUri(String value) {
    String newValue = requireNonNull(value, "uri");
    if (this.uri.equals(newValue)) return this;
    return new ImmutableNavigateToExternalUriMethod(this.queue, this.forced, newValue, this.openInNewWindow, this.onError);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigateToExternalUriMethod#openInNewWindow() openInNewWindow} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for openInNewWindow
   * @return A modified copy of this object
   */
  public final ImmutableNavigateToExternalUriMethod withOpenInNewWindow(boolean value) {
    if (this.openInNewWindow == value) return this;
    return new ImmutableNavigateToExternalUriMethod(this.queue, this.forced, this.uri, value, this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NavigateToExternalUriMethod#onError() onError}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNavigateToExternalUriMethod withOnError(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableNavigateToExternalUriMethod(this.queue, this.forced, this.uri, this.openInNewWindow, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NavigateToExternalUriMethod#onError() onError}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onError elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNavigateToExternalUriMethod withOnError(Iterable<? extends Method> elements) {
    if (this.onError == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableNavigateToExternalUriMethod(this.queue, this.forced, this.uri, this.openInNewWindow, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNavigateToExternalUriMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNavigateToExternalUriMethod
        && equalTo(0, (ImmutableNavigateToExternalUriMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableNavigateToExternalUriMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && uri.equals(another.uri)
        && openInNewWindow == another.openInNewWindow
        && onError.equals(another.onError);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code uri}, {@code openInNewWindow}, {@code onError}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + uri.hashCode();
    h += (h << 5) + Boolean.hashCode(openInNewWindow);
    h += (h << 5) + onError.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NavigateToExternalUriMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NavigateToExternalUriMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", uri=" + uri
        + ", openInNewWindow=" + openInNewWindow
        + ", onError=" + onError
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "NavigateToExternalUriMethod", generator = "Immutables")
  @Deprecated
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends NavigateToExternalUriMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable String uri;
    boolean openInNewWindow;
    boolean openInNewWindowIsSet;
    @Nullable List<Method> onError = Collections.emptyList();
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("uri")
    public void setUri(String uri) {
      this.uri = uri;
    }
    @JsonProperty("openInNewWindow")
    public void setOpenInNewWindow(boolean openInNewWindow) {
      this.openInNewWindow = openInNewWindow;
      this.openInNewWindowIsSet = true;
    }
    @JsonProperty("onError")
    public void setOnError(List<Method> onError) {
      this.onError = onError;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public String uri() { throw new UnsupportedOperationException(); }
    @Override
    public boolean openInNewWindow() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onError() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNavigateToExternalUriMethod fromJson(Json json) {
    Builder builder = ImmutableNavigateToExternalUriMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.uri != null) {
      builder.uri(json.uri);
    }
    if (json.openInNewWindowIsSet) {
      builder.openInNewWindow(json.openInNewWindow);
    }
    if (json.onError != null) {
      builder.addAllOnError(json.onError);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NavigateToExternalUriMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NavigateToExternalUriMethod instance
   */
  public static ImmutableNavigateToExternalUriMethod copyOf(NavigateToExternalUriMethod instance) {
    if (instance instanceof ImmutableNavigateToExternalUriMethod) {
      return (ImmutableNavigateToExternalUriMethod) instance;
    }
    return ImmutableNavigateToExternalUriMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNavigateToExternalUriMethod ImmutableNavigateToExternalUriMethod}.
   * <pre>
   * ImmutableNavigateToExternalUriMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link NavigateToExternalUriMethod#queue() queue}
   *    .forced(Boolean) // optional {@link NavigateToExternalUriMethod#forced() forced}
   *    .uri(String) // required {@link NavigateToExternalUriMethod#uri() uri}
   *    .openInNewWindow(boolean) // optional {@link NavigateToExternalUriMethod#openInNewWindow() openInNewWindow}
   *    .addOnError|addAllOnError(CoreInterface.v1_0.Method) // {@link NavigateToExternalUriMethod#onError() onError} elements
   *    .build();
   * </pre>
   * @return A new ImmutableNavigateToExternalUriMethod builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNavigateToExternalUriMethod ImmutableNavigateToExternalUriMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NavigateToExternalUriMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_URI = 0x2L;
    private static final long OPT_BIT_OPEN_IN_NEW_WINDOW = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable String uri;
    private boolean openInNewWindow;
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
     * Fill a builder with attribute values from the provided {@code NavigateToExternalUriMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(NavigateToExternalUriMethod instance) {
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
      if (object instanceof NavigateToExternalUriMethod) {
        NavigateToExternalUriMethod instance = (NavigateToExternalUriMethod) object;
        addAllOnError(instance.onError());
        uri(instance.uri());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
        openInNewWindow(instance.openInNewWindow());
      }
    }

    /**
     * Initializes the value for the {@link NavigateToExternalUriMethod#queue() queue} attribute.
     * <p><em>Regular attribute, mandatory.</em>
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
     * Initializes the value for the {@link NavigateToExternalUriMethod#forced() forced} attribute.
     * <p><em>Regular attribute, optional.</em>
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link NavigateToExternalUriMethod#uri() uri} attribute.
     * <p><em>Regular attribute, mandatory.</em>
     * @param uri The value for uri 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uri")
    public final Builder uri(String uri) {
      this.uri = requireNonNull(uri, "uri");
      initBits &= ~INIT_BIT_URI;
      return this;
    }

    /**
     * Initializes the value for the {@link NavigateToExternalUriMethod#openInNewWindow() openInNewWindow} attribute.
     * <p><em>Default attribute, optional; if not set, the value from {@link NavigateToExternalUriMethod#openInNewWindow()} is used.</em>
     * @param openInNewWindow The value for openInNewWindow 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("openInNewWindow")
    public final Builder openInNewWindow(boolean openInNewWindow) {
      this.openInNewWindow = openInNewWindow;
      optBits |= OPT_BIT_OPEN_IN_NEW_WINDOW;
      return this;
    }

    /**
     * Adds one element to {@link NavigateToExternalUriMethod#onError() onError} list.
     * @param element A onError element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnError(Method element) {
      this.onError.add(requireNonNull(element, "onError element"));
      return this;
    }

    /**
     * Adds elements to {@link NavigateToExternalUriMethod#onError() onError} list.
     * @param elements An array of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnError(Method... elements) {
      for (Method element : elements) {
        this.onError.add(requireNonNull(element, "onError element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link NavigateToExternalUriMethod#onError() onError} list.
     * @param elements An iterable of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onError")
    public final Builder onError(Iterable<? extends Method> elements) {
      this.onError.clear();
      return addAllOnError(elements);
    }

    /**
     * Adds elements to {@link NavigateToExternalUriMethod#onError() onError} list.
     * @param elements An iterable of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnError(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onError.add(requireNonNull(element, "onError element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableNavigateToExternalUriMethod ImmutableNavigateToExternalUriMethod}.
     * @return An immutable instance of NavigateToExternalUriMethod
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableNavigateToExternalUriMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNavigateToExternalUriMethod(this);
    }

    private boolean openInNewWindowIsSet() {
      return (optBits & OPT_BIT_OPEN_IN_NEW_WINDOW) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_URI) != 0) attributes.add("uri");
      return "Cannot build NavigateToExternalUriMethod, some of required attributes are not set " + attributes;
    }
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  private static <T> T requireNonNull(@Nullable T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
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
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
