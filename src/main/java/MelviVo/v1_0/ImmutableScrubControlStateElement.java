package MelviVo.v1_0;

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

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ScrubControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableScrubControlStateElement.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableScrubControlStateElement.copyOf(instance)}
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "ScrubControlStateElement", generator = "Immutables")
@Immutable
public final class ImmutableScrubControlStateElement extends ScrubControlStateElement {
  private final Boolean isDisabled;
  private final List<Method> onEnabledScrubControlSelected;
  private final List<Method> onDisabledScrubControlSelected;

  private ImmutableScrubControlStateElement(ImmutableScrubControlStateElement.Builder builder) {
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledScrubControlSelectedIsSet()) {
      initShim.onEnabledScrubControlSelected(createUnmodifiableList(true, builder.onEnabledScrubControlSelected));
    }
    if (builder.onDisabledScrubControlSelectedIsSet()) {
      initShim.onDisabledScrubControlSelected(createUnmodifiableList(true, builder.onDisabledScrubControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledScrubControlSelected = initShim.onEnabledScrubControlSelected();
    this.onDisabledScrubControlSelected = initShim.onDisabledScrubControlSelected();
    this.initShim = null;
  }

  private ImmutableScrubControlStateElement(
      Boolean isDisabled,
      List<Method> onEnabledScrubControlSelected,
      List<Method> onDisabledScrubControlSelected) {
    this.isDisabled = isDisabled;
    this.onEnabledScrubControlSelected = onEnabledScrubControlSelected;
    this.onDisabledScrubControlSelected = onDisabledScrubControlSelected;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ScrubControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = ImmutableScrubControlStateElement.super.isDisabled();
        this.isDisabled =
            requireNonNull(isDisabled, "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledScrubControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledScrubControlSelected;

    List<Method> onEnabledScrubControlSelected() {
      if (onEnabledScrubControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledScrubControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledScrubControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledScrubControlSelected = ImmutableScrubControlStateElement.createUnmodifiableList(false, createSafeList(ImmutableScrubControlStateElement.super.onEnabledScrubControlSelected(), true, false));
        onEnabledScrubControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledScrubControlSelected;
    }

    void onEnabledScrubControlSelected(List<Method> onEnabledScrubControlSelected) {
      this.onEnabledScrubControlSelected = onEnabledScrubControlSelected;
      onEnabledScrubControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledScrubControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledScrubControlSelected;

    List<Method> onDisabledScrubControlSelected() {
      if (onDisabledScrubControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledScrubControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledScrubControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledScrubControlSelected = ImmutableScrubControlStateElement.createUnmodifiableList(false, createSafeList(ImmutableScrubControlStateElement.super.onDisabledScrubControlSelected(), true, false));
        onDisabledScrubControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledScrubControlSelected;
    }

    void onDisabledScrubControlSelected(List<Method> onDisabledScrubControlSelected) {
      this.onDisabledScrubControlSelected = onDisabledScrubControlSelected;
      onDisabledScrubControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledScrubControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledScrubControlSelected");
      if (onDisabledScrubControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledScrubControlSelected");
      return "Cannot build ScrubControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code isDisabled} attribute
   */
  @JsonProperty("isDisabled")
  @Override
  public Boolean isDisabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isDisabled()
        : this.isDisabled;
  }

  /**
   * @return The value of the {@code onEnabledScrubControlSelected} attribute
   */
  @JsonProperty("onEnabledScrubControlSelected")
  @Override
  public List<Method> onEnabledScrubControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledScrubControlSelected()
        : this.onEnabledScrubControlSelected;
  }

  /**
   * @return The value of the {@code onDisabledScrubControlSelected} attribute
   */
  @JsonProperty("onDisabledScrubControlSelected")
  @Override
  public List<Method> onDisabledScrubControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledScrubControlSelected()
        : this.onDisabledScrubControlSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScrubControlStateElement#isDisabled() isDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrubControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableScrubControlStateElement(newValue, this.onEnabledScrubControlSelected, this.onDisabledScrubControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected}.
   * A tweaked instance can be different at the <tt>==</tt> level from its original, if the new elements are equal to the current ones.
   * @param elements The elements to set
   * @return A modified copy of <tt>this</tt> object
   */
  public final ImmutableScrubControlStateElement withOnEnabledScrubControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableScrubControlStateElement(this.isDisabled, newValue, this.onDisabledScrubControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledScrubControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScrubControlStateElement withOnEnabledScrubControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledScrubControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableScrubControlStateElement(this.isDisabled, newValue, this.onDisabledScrubControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected}.
   * A tweaked instance can be different at the <tt>==</tt> level from its original, if the new elements are equal to the current ones.
   * @param elements The elements to set
   * @return A modified copy of <tt>this</tt> object
   */
  public final ImmutableScrubControlStateElement withOnDisabledScrubControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableScrubControlStateElement(this.isDisabled, this.onEnabledScrubControlSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledScrubControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScrubControlStateElement withOnDisabledScrubControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledScrubControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableScrubControlStateElement(this.isDisabled, this.onEnabledScrubControlSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableScrubControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableScrubControlStateElement
        && equalTo(0, (ImmutableScrubControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableScrubControlStateElement another) {
    return isDisabled.equals(another.isDisabled)
        && onEnabledScrubControlSelected.equals(another.onEnabledScrubControlSelected)
        && onDisabledScrubControlSelected.equals(another.onDisabledScrubControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code isDisabled}, {@code onEnabledScrubControlSelected}, {@code onDisabledScrubControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledScrubControlSelected.hashCode();
    h += (h << 5) + onDisabledScrubControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ScrubControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ScrubControlStateElement{"
        + "isDisabled=" + isDisabled
        + ", onEnabledScrubControlSelected=" + onEnabledScrubControlSelected
        + ", onDisabledScrubControlSelected=" + onDisabledScrubControlSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ScrubControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ScrubControlStateElement instance
   */
  public static ImmutableScrubControlStateElement copyOf(ScrubControlStateElement instance) {
    if (instance instanceof ImmutableScrubControlStateElement) {
      return (ImmutableScrubControlStateElement) instance;
    }
    return ImmutableScrubControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableScrubControlStateElement ImmutableScrubControlStateElement}.
   * <pre>
   * ImmutableScrubControlStateElement.builder()
   *    .isDisabled(Boolean) // optional {@link ScrubControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledScrubControlSelected|addAllOnEnabledScrubControlSelected(CoreInterface.v1_0.Method) // {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected} elements
   *    .addOnDisabledScrubControlSelected|addAllOnDisabledScrubControlSelected(CoreInterface.v1_0.Method) // {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableScrubControlStateElement builder
   */
  public static ImmutableScrubControlStateElement.Builder builder() {
    return new ImmutableScrubControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableScrubControlStateElement ImmutableScrubControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ScrubControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_ENABLED_SCRUB_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_SCRUB_CONTROL_SELECTED = 0x2L;
    private long optBits;

    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledScrubControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledScrubControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ScrubControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ScrubControlStateElement instance) {
      requireNonNull(instance, "instance");
      isDisabled(instance.isDisabled());
      addAllOnEnabledScrubControlSelected(instance.onEnabledScrubControlSelected());
      addAllOnDisabledScrubControlSelected(instance.onDisabledScrubControlSelected());
      return this;
    }

    /**
     * Initializes the optional value {@link ScrubControlStateElement#isDisabled() isDisabled} to isDisabled.
     * @param isDisabled The value for isDisabled
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected} list.
     * @param element A onEnabledScrubControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledScrubControlSelected(Method element) {
      this.onEnabledScrubControlSelected.add(requireNonNull(element, "onEnabledScrubControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_SCRUB_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected} list.
     * @param elements An array of onEnabledScrubControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledScrubControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledScrubControlSelected.add(requireNonNull(element, "onEnabledScrubControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SCRUB_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected} list.
     * @param elements An iterable of onEnabledScrubControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledScrubControlSelected")
    public final Builder onEnabledScrubControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledScrubControlSelected.clear();
      return addAllOnEnabledScrubControlSelected(elements);
    }

    /**
     * Adds elements to {@link ScrubControlStateElement#onEnabledScrubControlSelected() onEnabledScrubControlSelected} list.
     * @param elements An iterable of onEnabledScrubControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledScrubControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledScrubControlSelected.add(requireNonNull(element, "onEnabledScrubControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SCRUB_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected} list.
     * @param element A onDisabledScrubControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledScrubControlSelected(Method element) {
      this.onDisabledScrubControlSelected.add(requireNonNull(element, "onDisabledScrubControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_SCRUB_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected} list.
     * @param elements An array of onDisabledScrubControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledScrubControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledScrubControlSelected.add(requireNonNull(element, "onDisabledScrubControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SCRUB_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected} list.
     * @param elements An iterable of onDisabledScrubControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledScrubControlSelected")
    public final Builder onDisabledScrubControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledScrubControlSelected.clear();
      return addAllOnDisabledScrubControlSelected(elements);
    }

    /**
     * Adds elements to {@link ScrubControlStateElement#onDisabledScrubControlSelected() onDisabledScrubControlSelected} list.
     * @param elements An iterable of onDisabledScrubControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledScrubControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledScrubControlSelected.add(requireNonNull(element, "onDisabledScrubControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SCRUB_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableScrubControlStateElement ImmutableScrubControlStateElement}.
     * @return An immutable instance of ScrubControlStateElement
     */
    public ImmutableScrubControlStateElement build() {
      return new ImmutableScrubControlStateElement(this);
    }

    private boolean onEnabledScrubControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_SCRUB_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledScrubControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_SCRUB_CONTROL_SELECTED) != 0;
    }
  }

  /**
   * JSON-derived implementation of {@link ScrubControlStateElement}.
   */
  @Generated(from = "ScrubControlStateElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends ScrubControlStateElement {
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledScrubControlSelected = Collections.emptyList();
    @Nullable List<Method> onDisabledScrubControlSelected = Collections.emptyList();
    boolean onEnabledScrubControlSelectedIsSet;
    boolean onDisabledScrubControlSelectedIsSet;
    Json() {
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("onEnabledScrubControlSelected")
    public void setOnEnabledScrubControlSelected(List<Method> onEnabledScrubControlSelected) {
      this.onEnabledScrubControlSelected = onEnabledScrubControlSelected;
      this.onEnabledScrubControlSelectedIsSet = true;
    }
    @JsonProperty("onDisabledScrubControlSelected")
    public void setOnDisabledScrubControlSelected(List<Method> onDisabledScrubControlSelected) {
      this.onDisabledScrubControlSelected = onDisabledScrubControlSelected;
      this.onDisabledScrubControlSelectedIsSet = true;
    }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledScrubControlSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledScrubControlSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableScrubControlStateElement fromJson(Json json) {
    ImmutableScrubControlStateElement.Builder builder = ImmutableScrubControlStateElement.builder();
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledScrubControlSelectedIsSet) {
      builder.addAllOnEnabledScrubControlSelected(json.onEnabledScrubControlSelected);
    }
    if (json.onDisabledScrubControlSelectedIsSet) {
      builder.addAllOnDisabledScrubControlSelected(json.onDisabledScrubControlSelected);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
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
