package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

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
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@SuppressWarnings({"all"})
@Generated(from = "RefinementCollectionElement", generator = "Immutables")
public final class ImmutableRefinementCollectionElement extends RefinementCollectionElement {
  private transient volatile InitShim initShim = new InitShim();

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private final @Nullable String resetText;
  private final String widgetId;
  private final List<Method> onViewed;
  private final List<RefinementElement> refinementOptions;

  private ImmutableRefinementCollectionElement(ImmutableRefinementCollectionElement.Builder builder) {
    this.resetText = builder.resetText;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.refinementOptionsIsSet()) {
      initShim.refinementOptions(createUnmodifiableList(true, builder.refinementOptions));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.refinementOptions = initShim.refinementOptions();
    this.initShim = null;
  }

  private ImmutableRefinementCollectionElement(
      String widgetId,
      List<Method> onViewed,
      List<RefinementElement> refinementOptions,
      @Nullable String resetText) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.refinementOptions = refinementOptions;
    this.resetText = resetText;
    this.initShim = null;
  }


  @Generated(from = "RefinementCollectionElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = Objects.requireNonNull(ImmutableRefinementCollectionElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableRefinementCollectionElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte refinementOptionsBuildStage = STAGE_UNINITIALIZED;
    private List<RefinementElement> refinementOptions;

    List<RefinementElement> refinementOptions() {
      if (refinementOptionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (refinementOptionsBuildStage == STAGE_UNINITIALIZED) {
        refinementOptionsBuildStage = STAGE_INITIALIZING;
        this.refinementOptions = createUnmodifiableList(false, createSafeList(ImmutableRefinementCollectionElement.super.refinementOptions(), true, false));
        refinementOptionsBuildStage = STAGE_INITIALIZED;
      }
      return this.refinementOptions;
    }

    void refinementOptions(List<RefinementElement> refinementOptions) {
      this.refinementOptions = refinementOptions;
      refinementOptionsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (refinementOptionsBuildStage == STAGE_INITIALIZING) attributes.add("refinementOptions");
      return "Cannot build RefinementCollectionElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.widgetId()
        : this.widgetId;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The value of the {@code refinementOptions} attribute
   */
  @JsonProperty("refinementOptions")
  @Override
  public List<RefinementElement> refinementOptions() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.refinementOptions()
        : this.refinementOptions;
  }

  /**
   * @return The value of the {@code resetText} attribute
   */
  @JsonProperty("resetText")
  @Nullable
  @Override
  public String resetText() {
    return resetText;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RefinementCollectionElement#widgetId() widgetId} attribute.
   * A shallow reference equal instance is returned if value equals to the previous one.
   * @param value A new value for widgetId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRefinementCollectionElement withWidgetId(String value) {
    String newValue = Objects.requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableRefinementCollectionElement(newValue, this.onViewed, this.refinementOptions, this.resetText);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementCollectionElement#onViewed() onViewed}.
   * @param elements The actions
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementCollectionElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRefinementCollectionElement(this.widgetId, newValue, this.refinementOptions, this.resetText);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementCollectionElement#onViewed() onViewed}.
   * If the same as current iterable of elements is passed, the old value reference is reused, and no copying is performed.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementCollectionElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRefinementCollectionElement(this.widgetId, newValue, this.refinementOptions, this.resetText);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementCollectionElement#refinementOptions() refinementOptions}.
   * @param elements The refinement option elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementCollectionElement withRefinementOptions(RefinementElement... elements) {
    List<RefinementElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRefinementCollectionElement(this.widgetId, this.onViewed, newValue, this.resetText);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementCollectionElement#refinementOptions() refinementOptions}.
   * If the same as current iterable of elements is passed, the old value reference is reused, and no copying is performed.
   * @param elements An iterable of refinementOptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementCollectionElement withRefinementOptions(Iterable<? extends RefinementElement> elements) {
    if (this.refinementOptions == elements) return this;
    List<RefinementElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRefinementCollectionElement(this.widgetId, this.onViewed, newValue, this.resetText);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link RefinementCollectionElement#resetText() resetText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for resetText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementCollectionElement withResetText(@Nullable String value) {
    if (equals(this.resetText, value)) return this;
    return new ImmutableRefinementCollectionElement(this.widgetId, this.onViewed, this.refinementOptions, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRefinementCollectionElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRefinementCollectionElement
        && equalTo(0, (ImmutableRefinementCollectionElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableRefinementCollectionElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && refinementOptions.equals(another.refinementOptions)
        && equals(resetText, another.resetText);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code refinementOptions}, {@code resetText}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + refinementOptions.hashCode();
    h += (h << 5) + hashCode(resetText);
    return h;
  }

  /**
   * Prints the immutable value {@code RefinementCollectionElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RefinementCollectionElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", refinementOptions=" + refinementOptions
        + ", resetText=" + resetText
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableRefinementCollectionElement fromJson(Json json) {
    ImmutableRefinementCollectionElement.Builder builder = ImmutableRefinementCollectionElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.refinementOptionsIsSet) {
      builder.addAllRefinementOptions(json.refinementOptions);
    }
    if (json.resetText != null) {
      builder.resetText(json.resetText);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link RefinementCollectionElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RefinementCollectionElement instance
   */
  public static ImmutableRefinementCollectionElement copyOf(RefinementCollectionElement instance) {
    if (instance instanceof ImmutableRefinementCollectionElement) {
      return (ImmutableRefinementCollectionElement) instance;
    }
    return ImmutableRefinementCollectionElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRefinementCollectionElement ImmutableRefinementCollectionElement}.
   * @return A new ImmutableRefinementCollectionElement builder
   */
  public static ImmutableRefinementCollectionElement.Builder builder() {
    return new ImmutableRefinementCollectionElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRefinementCollectionElement ImmutableRefinementCollectionElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "RefinementCollectionElement", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_REFINEMENT_OPTIONS = 0x2L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<RefinementElement> refinementOptions = new ArrayList<RefinementElement>();
    private @Nullable String resetText;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RefinementCollectionElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(RefinementCollectionElement instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof RefinementCollectionElement) {
        RefinementCollectionElement instance = (RefinementCollectionElement) object;
        addAllRefinementOptions(instance.refinementOptions());
        addAllOnViewed(instance.onViewed());
        @Nullable String resetTextValue = instance.resetText();
        if (resetTextValue != null) {
          resetText(resetTextValue);
        }
        widgetId(instance.widgetId());
        bits |= 0x3L;
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
      }
    }

    /**
     * Initializes the value for the {@link RefinementCollectionElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = Objects.requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link RefinementCollectionElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(Objects.requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link RefinementCollectionElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(Objects.requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RefinementCollectionElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link RefinementCollectionElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(Objects.requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds one element to {@link RefinementCollectionElement#refinementOptions() refinementOptions} list.
     * @param element A refinementOptions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRefinementOptions(RefinementElement element) {
      this.refinementOptions.add(Objects.requireNonNull(element, "refinementOptions element"));
      optBits |= OPT_BIT_REFINEMENT_OPTIONS;
      return this;
    }

    /**
     * Adds elements to {@link RefinementCollectionElement#refinementOptions() refinementOptions} list.
     * @param elements An array of refinementOptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRefinementOptions(RefinementElement... elements) {
      for (RefinementElement element : elements) {
        this.refinementOptions.add(Objects.requireNonNull(element, "refinementOptions element"));
      }
      optBits |= OPT_BIT_REFINEMENT_OPTIONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RefinementCollectionElement#refinementOptions() refinementOptions} list.
     * @param elements An iterable of refinementOptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("refinementOptions")
    public final Builder refinementOptions(Iterable<? extends RefinementElement> elements) {
      this.refinementOptions.clear();
      return addAllRefinementOptions(elements);
    }

    /**
     * Adds elements to {@link RefinementCollectionElement#refinementOptions() refinementOptions} list.
     * @param elements An iterable of refinementOptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRefinementOptions(Iterable<? extends RefinementElement> elements) {
      for (RefinementElement element : elements) {
        this.refinementOptions.add(Objects.requireNonNull(element, "refinementOptions element"));
      }
      optBits |= OPT_BIT_REFINEMENT_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link RefinementCollectionElement#resetText() resetText} attribute.
     * @param resetText The value for resetText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resetText")
    public final Builder resetText(@Nullable String resetText) {
      this.resetText = resetText;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRefinementCollectionElement ImmutableRefinementCollectionElement}.
     * @return An immutable instance of RefinementCollectionElement
     */
    public ImmutableRefinementCollectionElement build() {
      return new ImmutableRefinementCollectionElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean refinementOptionsIsSet() {
      return (optBits & OPT_BIT_REFINEMENT_OPTIONS) != 0;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "RefinementCollectionElement", generator = "Immutables")
  @Deprecated
  static final class Json extends RefinementCollectionElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable List<RefinementElement> refinementOptions = Collections.emptyList();
    boolean refinementOptionsIsSet;
    @Nullable String resetText;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("refinementOptions")
    public void setRefinementOptions(List<RefinementElement> refinementOptions) {
      this.refinementOptions = refinementOptions;
      this.refinementOptionsIsSet = true;
    }
    @JsonProperty("resetText")
    public void setResetText(@Nullable String resetText) {
      this.resetText = resetText;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public List<RefinementElement> refinementOptions() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String resetText() { throw new UnsupportedOperationException(); }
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
      if (checkNulls) Objects.requireNonNull(element, "element");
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

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }
}
