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
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "ActiveQueuesControlStateElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@SuppressFBWarnings
public final class ImmutableActiveQueuesControlStateElement
    extends ActiveQueuesControlStateElement {

  private final Map<State, String> descriptions;
  private final Map<State, String> altTexts;
  private final Boolean isDisabled;
  private final List<Method> onOpenSelected;
  private final List<Method> onCloseSelected;

  private ImmutableActiveQueuesControlStateElement(
      Map<State, String> descriptions,
      Map<State, String> altTexts,
      Boolean isDisabled,
      List<Method> onOpenSelected,
      List<Method> onCloseSelected) {
    this.descriptions = descriptions;
    this.altTexts = altTexts;
    this.isDisabled = isDisabled;
    this.onOpenSelected = onOpenSelected;
    this.onCloseSelected = onCloseSelected;
    this.initShim = null;
  }

  private ImmutableActiveQueuesControlStateElement(ImmutableActiveQueuesControlStateElement.Builder builder) {
    this.descriptions = createUnmodifiableEnumMap(false, false, builder.descriptions);
    this.altTexts = createUnmodifiableEnumMap(false, false, builder.altTexts);
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onOpenSelectedIsSet()) {
      initShim.onOpenSelected(createUnmodifiableList(true, builder.onOpenSelected));
    }
    if (builder.onCloseSelectedIsSet()) {
      initShim.onCloseSelected(createUnmodifiableList(true, builder.onCloseSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onOpenSelected = initShim.onOpenSelected();
    this.onCloseSelected = initShim.onCloseSelected();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ActiveQueuesControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableActiveQueuesControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onOpenSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onOpenSelected;

    List<Method> onOpenSelected() {
      if (onOpenSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onOpenSelectedBuildStage == STAGE_UNINITIALIZED) {
        onOpenSelectedBuildStage = STAGE_INITIALIZING;
        this.onOpenSelected = createUnmodifiableList(false, createSafeList(ImmutableActiveQueuesControlStateElement.super.onOpenSelected(), true, false));
        onOpenSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onOpenSelected;
    }

    void onOpenSelected(List<Method> onOpenSelected) {
      this.onOpenSelected = onOpenSelected;
      onOpenSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onCloseSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCloseSelected;

    List<Method> onCloseSelected() {
      if (onCloseSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCloseSelectedBuildStage == STAGE_UNINITIALIZED) {
        onCloseSelectedBuildStage = STAGE_INITIALIZING;
        this.onCloseSelected = createUnmodifiableList(false, createSafeList(ImmutableActiveQueuesControlStateElement.super.onCloseSelected(), true, false));
        onCloseSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onCloseSelected;
    }

    void onCloseSelected(List<Method> onCloseSelected) {
      this.onCloseSelected = onCloseSelected;
      onCloseSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onOpenSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onOpenSelected");
      if (onCloseSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onCloseSelected");
      return "Cannot build ActiveQueuesControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code descriptions} attribute
   */
  @JsonProperty("descriptions")
  @Override
  public Map<State, String> descriptions() {
    return descriptions;
  }

  /**
   * @return The value of the {@code altTexts} attribute
   */
  @JsonProperty("altTexts")
  @Override
  public Map<State, String> altTexts() {
    return altTexts;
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
   * @return The value of the {@code onOpenSelected} attribute
   */
  @JsonProperty("onOpenSelected")
  @Override
  public List<Method> onOpenSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onOpenSelected()
        : this.onOpenSelected;
  }

  /**
   * @return The value of the {@code onCloseSelected} attribute
   */
  @JsonProperty("onCloseSelected")
  @Override
  public List<Method> onCloseSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCloseSelected()
        : this.onCloseSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveQueuesControlStateElement#descriptions() descriptions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for descriptions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withDescriptions(Map<State, ? extends String> value) {
    if (this.descriptions == value) return this;
    Map<State, String> newValue = createUnmodifiableEnumMap(true, false, value);
    return new ImmutableActiveQueuesControlStateElement(newValue, this.altTexts, this.isDisabled, this.onOpenSelected, this.onCloseSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveQueuesControlStateElement#altTexts() altTexts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altTexts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withAltTexts(Map<State, ? extends String> value) {
    if (this.altTexts == value) return this;
    Map<State, String> newValue = createUnmodifiableEnumMap(true, false, value);
    return new ImmutableActiveQueuesControlStateElement(this.descriptions, newValue, this.isDisabled, this.onOpenSelected, this.onCloseSelected);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link ActiveQueuesControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableActiveQueuesControlStateElement(this.descriptions, this.altTexts, newValue, this.onOpenSelected, this.onCloseSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withOnOpenSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableActiveQueuesControlStateElement(this.descriptions, this.altTexts, this.isDisabled, newValue, this.onCloseSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onOpenSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withOnOpenSelected(Iterable<? extends Method> elements) {
    if (this.onOpenSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableActiveQueuesControlStateElement(this.descriptions, this.altTexts, this.isDisabled, newValue, this.onCloseSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withOnCloseSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableActiveQueuesControlStateElement(this.descriptions, this.altTexts, this.isDisabled, this.onOpenSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCloseSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveQueuesControlStateElement withOnCloseSelected(Iterable<? extends Method> elements) {
    if (this.onCloseSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableActiveQueuesControlStateElement(this.descriptions, this.altTexts, this.isDisabled, this.onOpenSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableActiveQueuesControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableActiveQueuesControlStateElement
        && equalTo(0, (ImmutableActiveQueuesControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableActiveQueuesControlStateElement another) {
    return descriptions.equals(another.descriptions)
        && altTexts.equals(another.altTexts)
        && isDisabled.equals(another.isDisabled)
        && onOpenSelected.equals(another.onOpenSelected)
        && onCloseSelected.equals(another.onCloseSelected);
  }

  /**
   * Computes a hash code from attributes: {@code descriptions}, {@code altTexts}, {@code isDisabled}, {@code onOpenSelected}, {@code onCloseSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + descriptions.hashCode();
    h += (h << 5) + altTexts.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onOpenSelected.hashCode();
    h += (h << 5) + onCloseSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ActiveQueuesControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ActiveQueuesControlStateElement{"
        + "descriptions=" + descriptions
        + ", altTexts=" + altTexts
        + ", isDisabled=" + isDisabled
        + ", onOpenSelected=" + onOpenSelected
        + ", onCloseSelected=" + onCloseSelected
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ActiveQueuesControlStateElement", generator = "Immutables")
  static final class Json extends ActiveQueuesControlStateElement {
    @Nullable Map<State, String> descriptions = Collections.emptyMap();
    @Nullable Map<State, String> altTexts = Collections.emptyMap();
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onOpenSelected = Collections.emptyList();
    boolean onOpenSelectedIsSet;
    @Nullable List<Method> onCloseSelected = Collections.emptyList();
    boolean onCloseSelectedIsSet;
    @JsonProperty("descriptions")
    public void setDescriptions(Map<State, String> descriptions) {
      this.descriptions = descriptions;
    }
    @JsonProperty("altTexts")
    public void setAltTexts(Map<State, String> altTexts) {
      this.altTexts = altTexts;
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("onOpenSelected")
    public void setOnOpenSelected(List<Method> onOpenSelected) {
      this.onOpenSelected = onOpenSelected;
      this.onOpenSelectedIsSet = true;
    }
    @JsonProperty("onCloseSelected")
    public void setOnCloseSelected(List<Method> onCloseSelected) {
      this.onCloseSelected = onCloseSelected;
      this.onCloseSelectedIsSet = true;
    }
    @Override
    public Map<State, String> descriptions() { throw new UnsupportedOperationException(); }
    @Override
    public Map<State, String> altTexts() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onOpenSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onCloseSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableActiveQueuesControlStateElement fromJson(Json json) {
    ImmutableActiveQueuesControlStateElement.Builder builder = ImmutableActiveQueuesControlStateElement.builder();
    if (json.descriptions != null) {
      builder.putAllDescriptions(json.descriptions);
    }
    if (json.altTexts != null) {
      builder.putAllAltTexts(json.altTexts);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onOpenSelectedIsSet) {
      builder.addAllOnOpenSelected(json.onOpenSelected);
    }
    if (json.onCloseSelectedIsSet) {
      builder.addAllOnCloseSelected(json.onCloseSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ActiveQueuesControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ActiveQueuesControlStateElement instance
   */
  public static ImmutableActiveQueuesControlStateElement copyOf(ActiveQueuesControlStateElement instance) {
    if (instance instanceof ImmutableActiveQueuesControlStateElement) {
      return (ImmutableActiveQueuesControlStateElement) instance;
    }
    return ImmutableActiveQueuesControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableActiveQueuesControlStateElement ImmutableActiveQueuesControlStateElement}.
   * <pre>
   * ImmutableActiveQueuesControlStateElement.builder()
   *    .putDescriptions|putAllDescriptions(MelviVo.v1_0.ActiveQueuesControlStateElement.State =&gt; java.lang.String) // {@link ActiveQueuesControlStateElement#descriptions() descriptions} mappings
   *    .putAltTexts|putAllAltTexts(MelviVo.v1_0.ActiveQueuesControlStateElement.State =&gt; java.lang.String) // {@link ActiveQueuesControlStateElement#altTexts() altTexts} mappings
   *    .isDisabled(Boolean) // {@link ActiveQueuesControlStateElement#isDisabled() isDisabled}
   *    .addOnOpenSelected|addAllOnOpenSelected(CoreInterface.v1_0.Method) // {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected} elements
   *    .addOnCloseSelected|addAllOnCloseSelected(CoreInterface.v1_0.Method) // {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableActiveQueuesControlStateElement builder
   */
  public static ImmutableActiveQueuesControlStateElement.Builder builder() {
    return new ImmutableActiveQueuesControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableActiveQueuesControlStateElement ImmutableActiveQueuesControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ActiveQueuesControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_OPEN_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_CLOSE_SELECTED = 0x2L;
    private long optBits;

    private EnumMap<State, String> descriptions = new EnumMap<State, String>(State.class);
    private EnumMap<State, String> altTexts = new EnumMap<State, String>(State.class);
    @Nullable private Boolean isDisabled;
    private List<Method> onOpenSelected = new ArrayList<Method>();
    private List<Method> onCloseSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ActiveQueuesControlStateElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder from(ActiveQueuesControlStateElement instance) {
      requireNonNull(instance, "instance");
      putAllDescriptions(instance.descriptions());
      putAllAltTexts(instance.altTexts());
      isDisabled(instance.isDisabled());
      addAllOnOpenSelected(instance.onOpenSelected());
      addAllOnCloseSelected(instance.onCloseSelected());
      return this;
    }

    /**
     * Put one entry to the {@link ActiveQueuesControlStateElement#descriptions() descriptions} map.
     * @param key The key in the descriptions map
     * @param value The associated value in the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder putDescriptions(State key, String value) {
      this.descriptions.put(
          requireNonNull(key, "descriptions key"),
          requireNonNull(value, "descriptions value"));
      return this;
    }

    /**
     * Put one entry to the {@link ActiveQueuesControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder putDescriptions(Map.Entry<State, ? extends String> entry) {
      State key = entry.getKey();
      String value = entry.getValue();
      this.descriptions.put(
          requireNonNull(key, "descriptions key"),
          requireNonNull(value, "descriptions value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ActiveQueuesControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param descriptions The entries to be added to the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("descriptions")
    public final ImmutableActiveQueuesControlStateElement.Builder descriptions(Map<State, ? extends String> descriptions) {
      this.descriptions.clear();
      return putAllDescriptions(descriptions);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ActiveQueuesControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder putAllDescriptions(Map<State, ? extends String> entries) {
      for (Map.Entry<State, ? extends String> e : entries.entrySet()) {
        State key = e.getKey();
        String value = e.getValue();
        this.descriptions.put(
            requireNonNull(key, "descriptions key"),
            requireNonNull(value, "descriptions value"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link ActiveQueuesControlStateElement#altTexts() altTexts} map.
     * @param key The key in the altTexts map
     * @param value The associated value in the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder putAltTexts(State key, String value) {
      this.altTexts.put(
          requireNonNull(key, "altTexts key"),
          requireNonNull(value, "altTexts value"));
      return this;
    }

    /**
     * Put one entry to the {@link ActiveQueuesControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder putAltTexts(Map.Entry<State, ? extends String> entry) {
      State key = entry.getKey();
      String value = entry.getValue();
      this.altTexts.put(
          requireNonNull(key, "altTexts key"),
          requireNonNull(value, "altTexts value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ActiveQueuesControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param altTexts The entries to be added to the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altTexts")
    public final ImmutableActiveQueuesControlStateElement.Builder altTexts(Map<State, ? extends String> altTexts) {
      this.altTexts.clear();
      return putAllAltTexts(altTexts);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ActiveQueuesControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entries The entries that will be added to the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder putAllAltTexts(Map<State, ? extends String> entries) {
      for (Map.Entry<State, ? extends String> e : entries.entrySet()) {
        State key = e.getKey();
        String value = e.getValue();
        this.altTexts.put(
            requireNonNull(key, "altTexts key"),
            requireNonNull(value, "altTexts value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ActiveQueuesControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final ImmutableActiveQueuesControlStateElement.Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected} list.
     * @param element A onOpenSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder addOnOpenSelected(Method element) {
      this.onOpenSelected.add(requireNonNull(element, "onOpenSelected element"));
      optBits |= OPT_BIT_ON_OPEN_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected} list.
     * @param elements An array of onOpenSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder addOnOpenSelected(Method... elements) {
      for (Method element : elements) {
        this.onOpenSelected.add(requireNonNull(element, "onOpenSelected element"));
      }
      optBits |= OPT_BIT_ON_OPEN_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected} list.
     * @param elements An iterable of onOpenSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onOpenSelected")
    public final ImmutableActiveQueuesControlStateElement.Builder onOpenSelected(Iterable<? extends Method> elements) {
      this.onOpenSelected.clear();
      return addAllOnOpenSelected(elements);
    }

    /**
     * Adds elements to {@link ActiveQueuesControlStateElement#onOpenSelected() onOpenSelected} list.
     * @param elements An iterable of onOpenSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder addAllOnOpenSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onOpenSelected.add(requireNonNull(element, "onOpenSelected element"));
      }
      optBits |= OPT_BIT_ON_OPEN_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected} list.
     * @param element A onCloseSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder addOnCloseSelected(Method element) {
      this.onCloseSelected.add(requireNonNull(element, "onCloseSelected element"));
      optBits |= OPT_BIT_ON_CLOSE_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected} list.
     * @param elements An array of onCloseSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder addOnCloseSelected(Method... elements) {
      for (Method element : elements) {
        this.onCloseSelected.add(requireNonNull(element, "onCloseSelected element"));
      }
      optBits |= OPT_BIT_ON_CLOSE_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected} list.
     * @param elements An iterable of onCloseSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCloseSelected")
    public final ImmutableActiveQueuesControlStateElement.Builder onCloseSelected(Iterable<? extends Method> elements) {
      this.onCloseSelected.clear();
      return addAllOnCloseSelected(elements);
    }

    /**
     * Adds elements to {@link ActiveQueuesControlStateElement#onCloseSelected() onCloseSelected} list.
     * @param elements An iterable of onCloseSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableActiveQueuesControlStateElement.Builder addAllOnCloseSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onCloseSelected.add(requireNonNull(element, "onCloseSelected element"));
      }
      optBits |= OPT_BIT_ON_CLOSE_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableActiveQueuesControlStateElement ImmutableActiveQueuesControlStateElement}.
     * @return An immutable instance of ActiveQueuesControlStateElement
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableActiveQueuesControlStateElement build() {
      return new ImmutableActiveQueuesControlStateElement(this);
    }

    private boolean onOpenSelectedIsSet() {
      return (optBits & OPT_BIT_ON_OPEN_SELECTED) != 0;
    }

    private boolean onCloseSelectedIsSet() {
      return (optBits & OPT_BIT_ON_CLOSE_SELECTED) != 0;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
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

  private static <K extends Enum<K>,V> Map<K, V> createUnmodifiableEnumMap(boolean checkNulls, boolean skipNulls, Map<K, ? extends V> map) {
    if (map.isEmpty()) return Collections.emptyMap();
    EnumMap<K, V> newMap = new EnumMap<K, V>(map);
    if (checkNulls || skipNulls) {
      Iterator<? extends V> it = map.values().iterator();
      while (it.hasNext()) {
        V v = it.next();
        if (checkNulls) requireNonNull(v, "value");
        else if (skipNulls && v == null) it.remove();
      }
    }
    return Collections.unmodifiableMap(newMap);
  }
}
