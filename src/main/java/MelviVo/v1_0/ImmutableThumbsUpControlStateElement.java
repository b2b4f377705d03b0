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

@Generated(from = "ThumbsUpControlStateElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableThumbsUpControlStateElement
    extends ThumbsUpControlStateElement {
  private final ThumbsUpControlStateElement.State state;
  private final Map<ThumbsUpControlStateElement.State, String> descriptions;
  private final Map<ThumbsUpControlStateElement.State, String> altTexts;
  private final Boolean isDisabled;
  private final List<Method> onEnabledThumbsUpControlSelected;
  private final List<Method> onDisabledThumbsUpControlSelected;

  private ImmutableThumbsUpControlStateElement(Builder builder) {
    this.state = builder.state;
    this.descriptions = createUnmodifiableEnumMap(false, false, builder.descriptions);
    this.altTexts = createUnmodifiableEnumMap(false, false, builder.altTexts);
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledThumbsUpControlSelectedIsSet()) {
      initShim.onEnabledThumbsUpControlSelected(createUnmodifiableList(true, builder.onEnabledThumbsUpControlSelected));
    }
    if (builder.onDisabledThumbsUpControlSelectedIsSet()) {
      initShim.onDisabledThumbsUpControlSelected(createUnmodifiableList(true, builder.onDisabledThumbsUpControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledThumbsUpControlSelected = initShim.onEnabledThumbsUpControlSelected();
    this.onDisabledThumbsUpControlSelected = initShim.onDisabledThumbsUpControlSelected();
    this.initShim = null;
  }

  private ImmutableThumbsUpControlStateElement(
      ThumbsUpControlStateElement.State state,
      Map<ThumbsUpControlStateElement.State, String> descriptions,
      Map<ThumbsUpControlStateElement.State, String> altTexts,
      Boolean isDisabled,
      List<Method> onEnabledThumbsUpControlSelected,
      List<Method> onDisabledThumbsUpControlSelected) {
    this.state = state;
    this.descriptions = descriptions;
    this.altTexts = altTexts;
    this.isDisabled = isDisabled;
    this.onEnabledThumbsUpControlSelected = onEnabledThumbsUpControlSelected;
    this.onDisabledThumbsUpControlSelected = onDisabledThumbsUpControlSelected;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ThumbsUpControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableThumbsUpControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }
    private byte onEnabledThumbsUpControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledThumbsUpControlSelected;

    List<Method> onEnabledThumbsUpControlSelected() {
      if (onEnabledThumbsUpControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledThumbsUpControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledThumbsUpControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledThumbsUpControlSelected = createUnmodifiableList(false, createSafeList(ImmutableThumbsUpControlStateElement.super.onEnabledThumbsUpControlSelected(), true, false));
        onEnabledThumbsUpControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledThumbsUpControlSelected;
    }

    void onEnabledThumbsUpControlSelected(List<Method> onEnabledThumbsUpControlSelected) {
      this.onEnabledThumbsUpControlSelected = onEnabledThumbsUpControlSelected;
      onEnabledThumbsUpControlSelectedBuildStage = STAGE_INITIALIZED;
    }
    private byte onDisabledThumbsUpControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledThumbsUpControlSelected;

    List<Method> onDisabledThumbsUpControlSelected() {
      if (onDisabledThumbsUpControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledThumbsUpControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledThumbsUpControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledThumbsUpControlSelected = createUnmodifiableList(false, createSafeList(ImmutableThumbsUpControlStateElement.super.onDisabledThumbsUpControlSelected(), true, false));
        onDisabledThumbsUpControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledThumbsUpControlSelected;
    }

    void onDisabledThumbsUpControlSelected(List<Method> onDisabledThumbsUpControlSelected) {
      this.onDisabledThumbsUpControlSelected = onDisabledThumbsUpControlSelected;
      onDisabledThumbsUpControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledThumbsUpControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledThumbsUpControlSelected");
      if (onDisabledThumbsUpControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledThumbsUpControlSelected");
      return "Cannot build ThumbsUpControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code state} attribute
   */
  @JsonProperty("state")
  @Override
  public ThumbsUpControlStateElement.State state() {
    return state;
  }

  /**
   * @return The value of the {@code descriptions} attribute
   */
  @JsonProperty("descriptions")
  @Override
  public Map<ThumbsUpControlStateElement.State, String> descriptions() {
    return descriptions;
  }

  /**
   * @return The value of the {@code altTexts} attribute
   */
  @JsonProperty("altTexts")
  @Override
  public Map<ThumbsUpControlStateElement.State, String> altTexts() {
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
   * @return The value of the {@code onEnabledThumbsUpControlSelected} attribute
   */
  @JsonProperty("onEnabledThumbsUpControlSelected")
  @Override
  public List<Method> onEnabledThumbsUpControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledThumbsUpControlSelected()
        : this.onEnabledThumbsUpControlSelected;
  }

  /**
   * @return The value of the {@code onDisabledThumbsUpControlSelected} attribute
   */
  @JsonProperty("onDisabledThumbsUpControlSelected")
  @Override
  public List<Method> onDisabledThumbsUpControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledThumbsUpControlSelected()
        : this.onDisabledThumbsUpControlSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ThumbsUpControlStateElement#state() state} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withState(ThumbsUpControlStateElement.State value) {
    ThumbsUpControlStateElement.State newValue = requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return new ImmutableThumbsUpControlStateElement(
        newValue,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledThumbsUpControlSelected,
        this.onDisabledThumbsUpControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsUpControlStateElement#descriptions() descriptions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the descriptions map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withDescriptions(Map<ThumbsUpControlStateElement.State, ? extends String> entries) {
    if (this.descriptions == entries) return this;
    Map<ThumbsUpControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
    return new ImmutableThumbsUpControlStateElement(this.state, newValue, this.altTexts, this.isDisabled, this.onEnabledThumbsUpControlSelected, this.onDisabledThumbsUpControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsUpControlStateElement#altTexts() altTexts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the altTexts map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withAltTexts(Map<ThumbsUpControlStateElement.State, ? extends String> entries) {
    if (this.altTexts == entries) return this;
    Map<ThumbsUpControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
    return new ImmutableThumbsUpControlStateElement(this.state, this.descriptions, newValue, this.isDisabled, this.onEnabledThumbsUpControlSelected, this.onDisabledThumbsUpControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ThumbsUpControlStateElement#isDisabled() isDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableThumbsUpControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        newValue,
        this.onEnabledThumbsUpControlSelected,
        this.onDisabledThumbsUpControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withOnEnabledThumbsUpControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableThumbsUpControlStateElement(this.state, this.descriptions, this.altTexts, this.isDisabled, newValue, this.onDisabledThumbsUpControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledThumbsUpControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withOnEnabledThumbsUpControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledThumbsUpControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableThumbsUpControlStateElement(this.state, this.descriptions, this.altTexts, this.isDisabled, newValue, this.onDisabledThumbsUpControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withOnDisabledThumbsUpControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableThumbsUpControlStateElement(this.state, this.descriptions, this.altTexts, this.isDisabled, this.onEnabledThumbsUpControlSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledThumbsUpControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsUpControlStateElement withOnDisabledThumbsUpControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledThumbsUpControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableThumbsUpControlStateElement(this.state, this.descriptions, this.altTexts, this.isDisabled, this.onEnabledThumbsUpControlSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableThumbsUpControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableThumbsUpControlStateElement
        && equalTo(0, (ImmutableThumbsUpControlStateElement) another);
  }

  private boolean equalTo(int synthethicUnused, ImmutableThumbsUpControlStateElement another) {
    return state.equals(another.state)
        && descriptions.equals(another.descriptions)
        && altTexts.equals(another.altTexts)
        && isDisabled.equals(another.isDisabled)
        && onEnabledThumbsUpControlSelected.equals(another.onEnabledThumbsUpControlSelected)
        && onDisabledThumbsUpControlSelected.equals(another.onDisabledThumbsUpControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code state}, {@code descriptions}, {@code altTexts}, {@code isDisabled}, {@code onEnabledThumbsUpControlSelected}, {@code onDisabledThumbsUpControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + state.hashCode();
    h += (h << 5) + descriptions.hashCode();
    h += (h << 5) + altTexts.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledThumbsUpControlSelected.hashCode();
    h += (h << 5) + onDisabledThumbsUpControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ThumbsUpControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ThumbsUpControlStateElement{"
        + "state=" + state
        + ", descriptions=" + descriptions
        + ", altTexts=" + altTexts
        + ", isDisabled=" + isDisabled
        + ", onEnabledThumbsUpControlSelected=" + onEnabledThumbsUpControlSelected
        + ", onDisabledThumbsUpControlSelected=" + onDisabledThumbsUpControlSelected
        + "}";
  }

  /**
   * Construct a new immutable {@code ThumbsUpControlStateElement} instance from its JSON-bound form.
   *   @deprecated Instances are created by Jackson library
   * @param json The JSON-bound object holding the attribute values
   * @return An immutable ThumbsUpControlStateElement instance
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableThumbsUpControlStateElement fromJson(Json json) {
    Builder builder = builder();
    if (json.state != null) {
      builder.state(json.state);
    }
    if (json.descriptions != null) {
      builder.putAllDescriptions(json.descriptions);
    }
    if (json.altTexts != null) {
      builder.putAllAltTexts(json.altTexts);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledThumbsUpControlSelectedIsSet) {
      builder.addAllOnEnabledThumbsUpControlSelected(json.onEnabledThumbsUpControlSelected);
    }
    if (json.onDisabledThumbsUpControlSelectedIsSet) {
      builder.addAllOnDisabledThumbsUpControlSelected(json.onDisabledThumbsUpControlSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ThumbsUpControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ThumbsUpControlStateElement instance
   */
  public static ImmutableThumbsUpControlStateElement copyOf(ThumbsUpControlStateElement instance) {
    if (instance instanceof ImmutableThumbsUpControlStateElement) {
      return (ImmutableThumbsUpControlStateElement) instance;
    }
    return ImmutableThumbsUpControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableThumbsUpControlStateElement ImmutableThumbsUpControlStateElement}.
   * <pre>
   * ImmutableThumbsUpControlStateElement.builder()
   *    .state(MelviVo.v1_0.ThumbsUpControlStateElement.State) // required {@link ThumbsUpControlStateElement#state() state}
   *    .putDescriptions|putAllDescriptions(MelviVo.v1_0.ThumbsUpControlStateElement.State =&gt; String) // {@link ThumbsUpControlStateElement#descriptions() descriptions} mappings
   *    .putAltTexts|putAllAltTexts(MelviVo.v1_0.ThumbsUpControlStateElement.State =&gt; String) // {@link ThumbsUpControlStateElement#altTexts() altTexts} mappings
   *    .isDisabled(Boolean) // optional {@link ThumbsUpControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledThumbsUpControlSelected|addAllOnEnabledThumbsUpControlSelected(CoreInterface.v1_0.Method) // {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected} elements
   *    .addOnDisabledThumbsUpControlSelected|addAllOnDisabledThumbsUpControlSelected(CoreInterface.v1_0.Method) // {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableThumbsUpControlStateElement builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableThumbsUpControlStateElement ImmutableThumbsUpControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ThumbsUpControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_STATE = 0x1L;
    private static final long OPT_BIT_ON_ENABLED_THUMBS_UP_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_THUMBS_UP_CONTROL_SELECTED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    @Nullable
    private ThumbsUpControlStateElement.State state;
    private EnumMap<ThumbsUpControlStateElement.State, String> descriptions =
        new EnumMap<ThumbsUpControlStateElement.State, String>(ThumbsUpControlStateElement.State.class);
    private EnumMap<ThumbsUpControlStateElement.State, String> altTexts =
        new EnumMap<ThumbsUpControlStateElement.State, String>(ThumbsUpControlStateElement.State.class);
    @Nullable
    private Boolean isDisabled;
    private List<Method> onEnabledThumbsUpControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledThumbsUpControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ThumbsUpControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ThumbsUpControlStateElement instance) {
      requireNonNull(instance, "instance");
      state(instance.state());
      putAllDescriptions(instance.descriptions());
      putAllAltTexts(instance.altTexts());
      isDisabled(instance.isDisabled());
      addAllOnEnabledThumbsUpControlSelected(instance.onEnabledThumbsUpControlSelected());
      addAllOnDisabledThumbsUpControlSelected(instance.onDisabledThumbsUpControlSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link ThumbsUpControlStateElement#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    public final Builder state(ThumbsUpControlStateElement.State state) {
      this.state = requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsUpControlStateElement#descriptions() descriptions} map.
     * @param key The key in the descriptions map
     * @param value The associated value in the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putDescriptions(ThumbsUpControlStateElement.State key, String value) {
      this.descriptions.put(
          requireNonNull(key, "descriptions key"),
          requireNonNull(value, "descriptions value"));
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsUpControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putDescriptions(Map.Entry<ThumbsUpControlStateElement.State, ? extends String> entry) {
      ThumbsUpControlStateElement.State k = entry.getKey();
      String v = entry.getValue();
      this.descriptions.put(
          requireNonNull(k, "descriptions key"),
          requireNonNull(v, "descriptions value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ThumbsUpControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("descriptions")
    public final Builder descriptions(Map<ThumbsUpControlStateElement.State, ? extends String> entries) {
      this.descriptions.clear();
      return putAllDescriptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ThumbsUpControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllDescriptions(Map<ThumbsUpControlStateElement.State, ? extends String> entries) {
      for (Map.Entry<ThumbsUpControlStateElement.State, ? extends String> e : entries.entrySet()) {
        ThumbsUpControlStateElement.State k = e.getKey();
        String v = e.getValue();
        this.descriptions.put(
            requireNonNull(k, "descriptions key"),
            requireNonNull(v, "descriptions value"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsUpControlStateElement#altTexts() altTexts} map.
     * @param key The key in the altTexts map
     * @param value The associated value in the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAltTexts(ThumbsUpControlStateElement.State key, String value) {
      this.altTexts.put(
          requireNonNull(key, "altTexts key"),
          requireNonNull(value, "altTexts value"));
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsUpControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAltTexts(Map.Entry<ThumbsUpControlStateElement.State, ? extends String> entry) {
      ThumbsUpControlStateElement.State k = entry.getKey();
      String v = entry.getValue();
      this.altTexts.put(
          requireNonNull(k, "altTexts key"),
          requireNonNull(v, "altTexts value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ThumbsUpControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entries The entries that will be added to the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altTexts")
    public final Builder altTexts(Map<ThumbsUpControlStateElement.State, ? extends String> entries) {
      this.altTexts.clear();
      return putAllAltTexts(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ThumbsUpControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entries The entries that will be added to the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllAltTexts(Map<ThumbsUpControlStateElement.State, ? extends String> entries) {
      for (Map.Entry<ThumbsUpControlStateElement.State, ? extends String> e : entries.entrySet()) {
        ThumbsUpControlStateElement.State k = e.getKey();
        String v = e.getValue();
        this.altTexts.put(
            requireNonNull(k, "altTexts key"),
            requireNonNull(v, "altTexts value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ThumbsUpControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected} list.
     * @param element A onEnabledThumbsUpControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledThumbsUpControlSelected(Method element) {
      this.onEnabledThumbsUpControlSelected.add(requireNonNull(element, "onEnabledThumbsUpControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_THUMBS_UP_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected} list.
     * @param elements An array of onEnabledThumbsUpControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledThumbsUpControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledThumbsUpControlSelected.add(requireNonNull(element, "onEnabledThumbsUpControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_THUMBS_UP_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected} list.
     * @param elements An iterable of onEnabledThumbsUpControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledThumbsUpControlSelected")
    public final Builder onEnabledThumbsUpControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledThumbsUpControlSelected.clear();
      return addAllOnEnabledThumbsUpControlSelected(elements);
    }

    /**
     * Adds elements to {@link ThumbsUpControlStateElement#onEnabledThumbsUpControlSelected() onEnabledThumbsUpControlSelected} list.
     * @param elements An iterable of onEnabledThumbsUpControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledThumbsUpControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledThumbsUpControlSelected.add(requireNonNull(element, "onEnabledThumbsUpControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_THUMBS_UP_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected} list.
     * @param element A onDisabledThumbsUpControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledThumbsUpControlSelected(Method element) {
      this.onDisabledThumbsUpControlSelected.add(requireNonNull(element, "onDisabledThumbsUpControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_THUMBS_UP_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected} list.
     * @param elements An array of onDisabledThumbsUpControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledThumbsUpControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledThumbsUpControlSelected.add(requireNonNull(element, "onDisabledThumbsUpControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_THUMBS_UP_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected} list.
     * @param elements An iterable of onDisabledThumbsUpControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledThumbsUpControlSelected")
    public final Builder onDisabledThumbsUpControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledThumbsUpControlSelected.clear();
      return addAllOnDisabledThumbsUpControlSelected(elements);
    }

    /**
     * Adds elements to {@link ThumbsUpControlStateElement#onDisabledThumbsUpControlSelected() onDisabledThumbsUpControlSelected} list.
     * @param elements An iterable of onDisabledThumbsUpControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledThumbsUpControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledThumbsUpControlSelected.add(requireNonNull(element, "onDisabledThumbsUpControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_THUMBS_UP_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableThumbsUpControlStateElement ImmutableThumbsUpControlStateElement}.
     * @return An immutable instance of ThumbsUpControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableThumbsUpControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableThumbsUpControlStateElement(this);
    }

    private boolean onEnabledThumbsUpControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_THUMBS_UP_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledThumbsUpControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_THUMBS_UP_CONTROL_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      return "Cannot build ThumbsUpControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @nodoc
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ThumbsUpControlStateElement", generator = "Immutables")
  static final class Json
      extends ThumbsUpControlStateElement {
    @Nullable ThumbsUpControlStateElement.State state;
    @Nullable Map<ThumbsUpControlStateElement.State, String> descriptions = Collections.emptyMap();
    @Nullable Map<ThumbsUpControlStateElement.State, String> altTexts = Collections.emptyMap();
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledThumbsUpControlSelected = Collections.emptyList();
    @Nullable List<Method> onDisabledThumbsUpControlSelected = Collections.emptyList();
    boolean onEnabledThumbsUpControlSelectedIsSet;
    boolean onDisabledThumbsUpControlSelectedIsSet;
    @JsonProperty("state")
    public void setState(ThumbsUpControlStateElement.State state) {
      this.state = state;
    }
    @JsonProperty("descriptions")
    public void setDescriptions(Map<ThumbsUpControlStateElement.State, String> descriptions) {
      this.descriptions = descriptions;
    }
    @JsonProperty("altTexts")
    public void setAltTexts(Map<ThumbsUpControlStateElement.State, String> altTexts) {
      this.altTexts = altTexts;
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("onEnabledThumbsUpControlSelected")
    public void setOnEnabledThumbsUpControlSelected(List<Method> onEnabledThumbsUpControlSelected) {
      this.onEnabledThumbsUpControlSelected = onEnabledThumbsUpControlSelected;
      this.onEnabledThumbsUpControlSelectedIsSet = true;
    }
    @JsonProperty("onDisabledThumbsUpControlSelected")
    public void setOnDisabledThumbsUpControlSelected(List<Method> onDisabledThumbsUpControlSelected) {
      this.onDisabledThumbsUpControlSelected = onDisabledThumbsUpControlSelected;
      this.onDisabledThumbsUpControlSelectedIsSet = true;
    }
    @Override
    public ThumbsUpControlStateElement.State state() { throw new UnsupportedOperationException(); }
    @Override
    public Map<ThumbsUpControlStateElement.State, String> descriptions() { throw new UnsupportedOperationException(); }
    @Override
    public Map<ThumbsUpControlStateElement.State, String> altTexts() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledThumbsUpControlSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledThumbsUpControlSelected() { throw new UnsupportedOperationException(); }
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

  /** 
   * Wraps the list as unmodifiable, copying it first when {@code clone} is set.
   */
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
   * This is the equivalent of Collections.unmodifiableMap(new EnumMap(map))
   */
  private static <K extends Enum<K>, V> Map<K, V> createUnmodifiableEnumMap(boolean checkNulls, boolean skipNulls, Map<K, ? extends V> map) {
    if (map.isEmpty()) return Collections.emptyMap();
    EnumMap<K, V> newMap = new EnumMap<>(map);
    if (checkNulls || skipNulls) {
      Iterator<? extends V> it = map.values().iterator();
      while (it.hasNext()) {
        V e = it.next();
        if (checkNulls) {
          requireNonNull(e, "value");
        } else if (skipNulls && e == null) {
          it.remove();
        }
      }
    }
    return Collections.unmodifiableMap(newMap);
  }
}
