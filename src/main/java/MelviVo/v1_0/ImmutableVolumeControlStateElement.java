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

@Generated(from = "VolumeControlStateElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableVolumeControlStateElement extends VolumeControlStateElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "VolumeControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableVolumeControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledVolumeControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledVolumeControlSelected;

    List<Method> onEnabledVolumeControlSelected() {
      if (onEnabledVolumeControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledVolumeControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledVolumeControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledVolumeControlSelected = createUnmodifiableList(false, createSafeList(ImmutableVolumeControlStateElement.super.onEnabledVolumeControlSelected(), true, false));
        onEnabledVolumeControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledVolumeControlSelected;
    }

    void onEnabledVolumeControlSelected(List<Method> onEnabledVolumeControlSelected) {
      this.onEnabledVolumeControlSelected = onEnabledVolumeControlSelected;
      onEnabledVolumeControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledVolumeControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledVolumeControlSelected;

    List<Method> onDisabledVolumeControlSelected() {
      if (onDisabledVolumeControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledVolumeControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledVolumeControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledVolumeControlSelected = createUnmodifiableList(false, createSafeList(ImmutableVolumeControlStateElement.super.onDisabledVolumeControlSelected(), true, false));
        onDisabledVolumeControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledVolumeControlSelected;
    }

    void onDisabledVolumeControlSelected(List<Method> onDisabledVolumeControlSelected) {
      this.onDisabledVolumeControlSelected = onDisabledVolumeControlSelected;
      onDisabledVolumeControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledVolumeControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledVolumeControlSelected");
      if (onDisabledVolumeControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledVolumeControlSelected");
      return "Cannot build VolumeControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  private final Boolean isDisabled;
  private final List<Method> onEnabledVolumeControlSelected;
  private final List<Method> onDisabledVolumeControlSelected;

  private ImmutableVolumeControlStateElement(Builder builder) {
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledVolumeControlSelectedIsSet()) {
      initShim.onEnabledVolumeControlSelected(createUnmodifiableList(true, builder.onEnabledVolumeControlSelected));
    }
    if (builder.onDisabledVolumeControlSelectedIsSet()) {
      initShim.onDisabledVolumeControlSelected(createUnmodifiableList(true, builder.onDisabledVolumeControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledVolumeControlSelected = initShim.onEnabledVolumeControlSelected();
    this.onDisabledVolumeControlSelected = initShim.onDisabledVolumeControlSelected();
    this.initShim = null;
  }

  private ImmutableVolumeControlStateElement(
      Boolean isDisabled,
      List<Method> onEnabledVolumeControlSelected,
      List<Method> onDisabledVolumeControlSelected) {
    this.isDisabled = isDisabled;
    this.onEnabledVolumeControlSelected = onEnabledVolumeControlSelected;
    this.onDisabledVolumeControlSelected = onDisabledVolumeControlSelected;
    this.initShim = null;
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
   * @return The value of the {@code onEnabledVolumeControlSelected} attribute
   */
  @JsonProperty("onEnabledVolumeControlSelected")
  @Override
  public List<Method> onEnabledVolumeControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledVolumeControlSelected()
        : this.onEnabledVolumeControlSelected;
  }

  /**
   * @return The value of the {@code onDisabledVolumeControlSelected} attribute
   */
  @JsonProperty("onDisabledVolumeControlSelected")
  @Override
  public List<Method> onDisabledVolumeControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledVolumeControlSelected()
        : this.onDisabledVolumeControlSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VolumeControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVolumeControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableVolumeControlStateElement(newValue, this.onEnabledVolumeControlSelected, this.onDisabledVolumeControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVolumeControlStateElement withOnEnabledVolumeControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVolumeControlStateElement(this.isDisabled, newValue, this.onDisabledVolumeControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledVolumeControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVolumeControlStateElement withOnEnabledVolumeControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledVolumeControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVolumeControlStateElement(this.isDisabled, newValue, this.onDisabledVolumeControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVolumeControlStateElement withOnDisabledVolumeControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVolumeControlStateElement(this.isDisabled, this.onEnabledVolumeControlSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledVolumeControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVolumeControlStateElement withOnDisabledVolumeControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledVolumeControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVolumeControlStateElement(this.isDisabled, this.onEnabledVolumeControlSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVolumeControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVolumeControlStateElement
        && equalTo(0, (ImmutableVolumeControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableVolumeControlStateElement another) {
    return isDisabled.equals(another.isDisabled)
        && onEnabledVolumeControlSelected.equals(another.onEnabledVolumeControlSelected)
        && onDisabledVolumeControlSelected.equals(another.onDisabledVolumeControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code isDisabled}, {@code onEnabledVolumeControlSelected}, {@code onDisabledVolumeControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledVolumeControlSelected.hashCode();
    h += (h << 5) + onDisabledVolumeControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VolumeControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VolumeControlStateElement{"
        + "isDisabled=" + isDisabled
        + ", onEnabledVolumeControlSelected=" + onEnabledVolumeControlSelected
        + ", onDisabledVolumeControlSelected=" + onDisabledVolumeControlSelected
        + "}";
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "VolumeControlStateElement", generator = "Immutables")
  @Deprecated
  static final class Json extends VolumeControlStateElement {
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledVolumeControlSelected = Collections.emptyList();
    boolean onEnabledVolumeControlSelectedIsSet;
    @Nullable List<Method> onDisabledVolumeControlSelected = Collections.emptyList();
    boolean onDisabledVolumeControlSelectedIsSet;
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("onEnabledVolumeControlSelected")
    public void setOnEnabledVolumeControlSelected(List<Method> onEnabledVolumeControlSelected) {
      this.onEnabledVolumeControlSelected = onEnabledVolumeControlSelected;
      onEnabledVolumeControlSelectedIsSet = true;
    }
    @JsonProperty("onDisabledVolumeControlSelected")
    public void setOnDisabledVolumeControlSelected(List<Method> onDisabledVolumeControlSelected) {
      this.onDisabledVolumeControlSelected = onDisabledVolumeControlSelected;
      onDisabledVolumeControlSelectedIsSet = true;
    }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledVolumeControlSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledVolumeControlSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableVolumeControlStateElement fromJson(Json json) {
    Builder builder = ImmutableVolumeControlStateElement.builder();
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledVolumeControlSelectedIsSet) {
      builder.addAllOnEnabledVolumeControlSelected(json.onEnabledVolumeControlSelected);
    }
    if (json.onDisabledVolumeControlSelectedIsSet) {
      builder.addAllOnDisabledVolumeControlSelected(json.onDisabledVolumeControlSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VolumeControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VolumeControlStateElement instance
   */
  public static ImmutableVolumeControlStateElement copyOf(VolumeControlStateElement instance) {
    if (instance instanceof ImmutableVolumeControlStateElement) {
      return (ImmutableVolumeControlStateElement) instance;
    }
    return ImmutableVolumeControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@code ImmutableVolumeControlStateElement}.
   * <pre>
   * ImmutableVolumeControlStateElement.builder()
   *    .isDisabled(Boolean) // optional {@link VolumeControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledVolumeControlSelected|addAllOnEnabledVolumeControlSelected(Method) // {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected} elements
   *    .addOnDisabledVolumeControlSelected|addAllOnDisabledVolumeControlSelected(Method) // {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableVolumeControlStateElement builder
   */
  public static ImmutableVolumeControlStateElement.Builder builder() {
    return new ImmutableVolumeControlStateElement.Builder();
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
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

  /**
   * Builds instances of type {@link ImmutableVolumeControlStateElement ImmutableVolumeControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VolumeControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_ENABLED_VOLUME_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_VOLUME_CONTROL_SELECTED = 0x2L;
    private long optBits;

    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledVolumeControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledVolumeControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VolumeControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VolumeControlStateElement instance) {
      requireNonNull(instance, "instance");
      isDisabled(instance.isDisabled());
      addAllOnEnabledVolumeControlSelected(instance.onEnabledVolumeControlSelected());
      addAllOnDisabledVolumeControlSelected(instance.onDisabledVolumeControlSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link VolumeControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected} list.
     * @param element A onEnabledVolumeControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledVolumeControlSelected(Method element) {
      this.onEnabledVolumeControlSelected.add(requireNonNull(element, "onEnabledVolumeControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_VOLUME_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected} list.
     * @param elements An array of onEnabledVolumeControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledVolumeControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledVolumeControlSelected.add(requireNonNull(element, "onEnabledVolumeControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_VOLUME_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected} list.
     * @param elements An iterable of onEnabledVolumeControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledVolumeControlSelected")
    public final Builder onEnabledVolumeControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledVolumeControlSelected.clear();
      return addAllOnEnabledVolumeControlSelected(elements);
    }

    /**
     * Adds elements to {@link VolumeControlStateElement#onEnabledVolumeControlSelected() onEnabledVolumeControlSelected} list.
     * @param elements An iterable of onEnabledVolumeControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledVolumeControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledVolumeControlSelected.add(requireNonNull(element, "onEnabledVolumeControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_VOLUME_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected} list.
     * @param element A onDisabledVolumeControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledVolumeControlSelected(Method element) {
      this.onDisabledVolumeControlSelected.add(requireNonNull(element, "onDisabledVolumeControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_VOLUME_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected} list.
     * @param elements An array of onDisabledVolumeControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledVolumeControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledVolumeControlSelected.add(requireNonNull(element, "onDisabledVolumeControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_VOLUME_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected} list.
     * @param elements An iterable of onDisabledVolumeControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledVolumeControlSelected")
    public final Builder onDisabledVolumeControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledVolumeControlSelected.clear();
      return addAllOnDisabledVolumeControlSelected(elements);
    }

    /**
     * Adds elements to {@link VolumeControlStateElement#onDisabledVolumeControlSelected() onDisabledVolumeControlSelected} list.
     * @param elements An iterable of onDisabledVolumeControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledVolumeControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledVolumeControlSelected.add(requireNonNull(element, "onDisabledVolumeControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_VOLUME_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVolumeControlStateElement ImmutableVolumeControlStateElement}.
     * @return An immutable instance of VolumeControlStateElement
     */
    public ImmutableVolumeControlStateElement build() {
      return new ImmutableVolumeControlStateElement(this);
    }

    private boolean onEnabledVolumeControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_VOLUME_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledVolumeControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_VOLUME_CONTROL_SELECTED) != 0;
    }
  }
}
