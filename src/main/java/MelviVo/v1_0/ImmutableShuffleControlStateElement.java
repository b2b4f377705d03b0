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

/**
 * Immutable implementation of {@link ShuffleControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableShuffleControlStateElement.builder()}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "ShuffleControlStateElement", generator = "Immutables")
@Immutable
public final class ImmutableShuffleControlStateElement
    extends ShuffleControlStateElement {
  private final ShuffleControlStateElement.State state;
  private final Map<ShuffleControlStateElement.State, String> descriptions;
  private final Map<ShuffleControlStateElement.State, String> altTexts;
  private final Boolean isDisabled;
  private final List<Method> onEnabledShuffleControlSelected;
  private final List<Method> onDisabledShuffleControlSelected;
  
  private ImmutableShuffleControlStateElement(ImmutableShuffleControlStateElement.Builder builder) {
    this.state = builder.state;
    this.descriptions = createUnmodifiableEnumMap(false, false, builder.descriptions);
    this.altTexts = createUnmodifiableEnumMap(false, false, builder.altTexts);
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledShuffleControlSelectedIsSet()) {
      initShim.onEnabledShuffleControlSelected(createUnmodifiableList(true, builder.onEnabledShuffleControlSelected));
    }
    if (builder.onDisabledShuffleControlSelectedIsSet()) {
      initShim.onDisabledShuffleControlSelected(createUnmodifiableList(true, builder.onDisabledShuffleControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledShuffleControlSelected = initShim.onEnabledShuffleControlSelected();
    this.onDisabledShuffleControlSelected = initShim.onDisabledShuffleControlSelected();
    this.initShim = null;
  }
  
  private ImmutableShuffleControlStateElement(
      ShuffleControlStateElement.State state,
      Map<ShuffleControlStateElement.State, String> descriptions,
      Map<ShuffleControlStateElement.State, String> altTexts,
      Boolean isDisabled,
      List<Method> onEnabledShuffleControlSelected,
      List<Method> onDisabledShuffleControlSelected) {
    this.state = state;
    this.descriptions = descriptions;
    this.altTexts = altTexts;
    this.isDisabled = isDisabled;
    this.onEnabledShuffleControlSelected = onEnabledShuffleControlSelected;
    this.onDisabledShuffleControlSelected = onDisabledShuffleControlSelected;
    this.initShim = null;
  }
  
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  
  @Generated(from = "ShuffleControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;
    
    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableShuffleControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }
    
    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }
    private byte onEnabledShuffleControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledShuffleControlSelected;
    
    List<Method> onEnabledShuffleControlSelected() {
      if (onEnabledShuffleControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledShuffleControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledShuffleControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledShuffleControlSelected =
            createUnmodifiableList(
                false,
                createSafeList(ImmutableShuffleControlStateElement.super.onEnabledShuffleControlSelected(), true, false));
        onEnabledShuffleControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledShuffleControlSelected;
    }
    
    void onEnabledShuffleControlSelected(List<Method> onEnabledShuffleControlSelected) {
      this.onEnabledShuffleControlSelected = onEnabledShuffleControlSelected;
      onEnabledShuffleControlSelectedBuildStage = STAGE_INITIALIZED;
    }
    private byte onDisabledShuffleControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledShuffleControlSelected;
    
    List<Method> onDisabledShuffleControlSelected() {
      if (onDisabledShuffleControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledShuffleControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledShuffleControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledShuffleControlSelected =
            createUnmodifiableList(
                false,
                createSafeList(ImmutableShuffleControlStateElement.super.onDisabledShuffleControlSelected(), true, false));
        onDisabledShuffleControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledShuffleControlSelected;
    }
    
    void onDisabledShuffleControlSelected(List<Method> onDisabledShuffleControlSelected) {
      this.onDisabledShuffleControlSelected = onDisabledShuffleControlSelected;
      onDisabledShuffleControlSelectedBuildStage = STAGE_INITIALIZED;
    }
    
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledShuffleControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledShuffleControlSelected");
      if (onDisabledShuffleControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledShuffleControlSelected");
      return "Cannot build ShuffleControlStateElement, attribute initializers form cycle " + attributes;
    }
  }
  
  /**
   * @return The value of the {@code state} attribute
   */
  @JsonProperty("state")
  @Override
  public ShuffleControlStateElement.State state() {
    return state;
  }
  
  /**
   * @return The value of the {@code descriptions} attribute
   */
  @JsonProperty("descriptions")
  @Override
  public Map<ShuffleControlStateElement.State, String> descriptions() {
    return descriptions;
  }
  
  /**
   * @return The value of the {@code altTexts} attribute
   */
  @JsonProperty("altTexts")
  @Override
  public Map<ShuffleControlStateElement.State, String> altTexts() {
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
   * @return The value of the {@code onEnabledShuffleControlSelected} attribute
   */
  @JsonProperty("onEnabledShuffleControlSelected")
  @Override
  public List<Method> onEnabledShuffleControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledShuffleControlSelected()
        : this.onEnabledShuffleControlSelected;
  }
  
  /**
   * @return The value of the {@code onDisabledShuffleControlSelected} attribute
   */
  @JsonProperty("onDisabledShuffleControlSelected")
  @Override
  public List<Method> onDisabledShuffleControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledShuffleControlSelected()
        : this.onDisabledShuffleControlSelected;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link ShuffleControlStateElement#state() state} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShuffleControlStateElement withState(ShuffleControlStateElement.State value) {
    ShuffleControlStateElement.State newValue = requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return new ImmutableShuffleControlStateElement(
        newValue,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledShuffleControlSelected,
        this.onDisabledShuffleControlSelected);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link ShuffleControlStateElement#descriptions() descriptions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the descriptions map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShuffleControlStateElement withDescriptions(Map<ShuffleControlStateElement.State, ? extends String> entries) {
    if (this.descriptions == entries) return this;
    Map<ShuffleControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
    return new ImmutableShuffleControlStateElement(
        this.state,
        newValue,
        this.altTexts,
        this.isDisabled,
        this.onEnabledShuffleControlSelected,
        this.onDisabledShuffleControlSelected);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link ShuffleControlStateElement#altTexts() altTexts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the altTexts map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShuffleControlStateElement withAltTexts(Map<ShuffleControlStateElement.State, ? extends String> entries) {
    if (this.altTexts == entries) return this;
    Map<ShuffleControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
    return new ImmutableShuffleControlStateElement(
        this.state,
        this.descriptions,
        newValue,
        this.isDisabled,
        this.onEnabledShuffleControlSelected,
        this.onDisabledShuffleControlSelected);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link ShuffleControlStateElement#isDisabled() isDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShuffleControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableShuffleControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        newValue,
        this.onEnabledShuffleControlSelected,
        this.onDisabledShuffleControlSelected);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShuffleControlStateElement withOnEnabledShuffleControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableShuffleControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        newValue,
        this.onDisabledShuffleControlSelected);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledShuffleControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShuffleControlStateElement withOnEnabledShuffleControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledShuffleControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableShuffleControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        newValue,
        this.onDisabledShuffleControlSelected);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShuffleControlStateElement withOnDisabledShuffleControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableShuffleControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledShuffleControlSelected,
        newValue);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledShuffleControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableShuffleControlStateElement withOnDisabledShuffleControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledShuffleControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableShuffleControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledShuffleControlSelected,
        newValue);
  }
  
  /**
   * This instance is equal to all instances of {@code ImmutableShuffleControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableShuffleControlStateElement
        && equalTo(0, (ImmutableShuffleControlStateElement) another);
  }
  
  private boolean equalTo(
      @SuppressWarnings("unused") int synthetic,
      ImmutableShuffleControlStateElement another) {
    return state.equals(another.state)
        && descriptions.equals(another.descriptions)
        && altTexts.equals(another.altTexts)
        && isDisabled.equals(another.isDisabled)
        && onEnabledShuffleControlSelected.equals(another.onEnabledShuffleControlSelected)
        && onDisabledShuffleControlSelected.equals(another.onDisabledShuffleControlSelected);
  }
  
  /**
   * Computes a hash code from attributes: {@code state}, {@code descriptions}, {@code altTexts}, {@code isDisabled}, {@code onEnabledShuffleControlSelected}, {@code onDisabledShuffleControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + state.hashCode();
    h += (h << 5) + descriptions.hashCode();
    h += (h << 5) + altTexts.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledShuffleControlSelected.hashCode();
    h += (h << 5) + onDisabledShuffleControlSelected.hashCode();
    return h;
  }
  
  /**
   * Prints the immutable value {@code ShuffleControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ShuffleControlStateElement{state=" + state
        + ", descriptions=" + descriptions
        + ", altTexts=" + altTexts
        + ", isDisabled=" + isDisabled
        + ", onEnabledShuffleControlSelected=" + onEnabledShuffleControlSelected
        + ", onDisabledShuffleControlSelected=" + onDisabledShuffleControlSelected
        + "}";
  }
  
  @SuppressWarnings("unchecked")
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableShuffleControlStateElement fromJson(Json json) {
    ImmutableShuffleControlStateElement.Builder builder = ImmutableShuffleControlStateElement.builder();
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
    if (json.onEnabledShuffleControlSelectedIsSet) {
      builder.addAllOnEnabledShuffleControlSelected(json.onEnabledShuffleControlSelected);
    }
    if (json.onDisabledShuffleControlSelectedIsSet) {
      builder.addAllOnDisabledShuffleControlSelected(json.onDisabledShuffleControlSelected);
    }
    return builder.build();
  }
  
  /**
   * Creates an immutable copy of a {@link ShuffleControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ShuffleControlStateElement instance
   */
  public static ImmutableShuffleControlStateElement copyOf(ShuffleControlStateElement instance) {
    if (instance instanceof ImmutableShuffleControlStateElement) {
      return (ImmutableShuffleControlStateElement) instance;
    }
    return ImmutableShuffleControlStateElement.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link ImmutableShuffleControlStateElement ImmutableShuffleControlStateElement}.
   * <pre>
   * ImmutableShuffleControlStateElement.builder()
   *    .state(MelviVo.v1_0.ShuffleControlStateElement.State) // required {@link ShuffleControlStateElement#state() state}
   *    .putDescriptions|putAllDescriptions(MelviVo.v1_0.ShuffleControlStateElement.State =&gt; java.lang.String) // {@link ShuffleControlStateElement#descriptions() descriptions} mappings
   *    .putAltTexts|putAllAltTexts(MelviVo.v1_0.ShuffleControlStateElement.State =&gt; java.lang.String) // {@link ShuffleControlStateElement#altTexts() altTexts} mappings
   *    .isDisabled(Boolean) // optional {@link ShuffleControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledShuffleControlSelected|addAllOnEnabledShuffleControlSelected(CoreInterface.v1_0.Method) // {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected} elements
   *    .addOnDisabledShuffleControlSelected|addAllOnDisabledShuffleControlSelected(CoreInterface.v1_0.Method) // {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableShuffleControlStateElement builder
   */
  public static ImmutableShuffleControlStateElement.Builder builder() {
    return new ImmutableShuffleControlStateElement.Builder();
  }
  
  /**
   * Builds instances of type {@link ImmutableShuffleControlStateElement ImmutableShuffleControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "ShuffleControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_STATE = 0x1L;
    private static final long OPT_BIT_ON_ENABLED_SHUFFLE_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_SHUFFLE_CONTROL_SELECTED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;
    
    private @Nullable ShuffleControlStateElement.State state;
    private EnumMap<ShuffleControlStateElement.State, String> descriptions =
        new EnumMap<ShuffleControlStateElement.State, String>(ShuffleControlStateElement.State.class);
    private EnumMap<ShuffleControlStateElement.State, String> altTexts =
        new EnumMap<ShuffleControlStateElement.State, String>(ShuffleControlStateElement.State.class);
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledShuffleControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledShuffleControlSelected = new ArrayList<Method>();
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code ShuffleControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ShuffleControlStateElement instance) {
      requireNonNull(instance, "instance");
      state(instance.state());
      putAllDescriptions(instance.descriptions());
      putAllAltTexts(instance.altTexts());
      isDisabled(instance.isDisabled());
      addAllOnEnabledShuffleControlSelected(instance.onEnabledShuffleControlSelected());
      addAllOnDisabledShuffleControlSelected(instance.onDisabledShuffleControlSelected());
      return this;
    }
    
    /**
     * Initializes the value for the {@link ShuffleControlStateElement#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    public final Builder state(ShuffleControlStateElement.State state) {
      this.state = requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }
    
    /**
     * Put a single, non-null mapping into the descriptions map. 
     * @param key The key in the descriptions map 
     * @param value The associated value in the descriptions map 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putDescriptions(ShuffleControlStateElement.State key, String value) {
      this.descriptions.put(requireNonNull(key, "descriptions key"), requireNonNull(value, "descriptions value"));
      return this;
    }
    
    /**
     * Put an entry into the descriptions map. 
     * @param entry The key and value entry 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putDescriptions(Map.Entry<ShuffleControlStateElement.State, ? extends String> entry) {
      ShuffleControlStateElement.State k = entry.getKey();
      String v = entry.getValue();
      this.descriptions.put(requireNonNull(k, "descriptions key"), requireNonNull(v, "descriptions value"));
      return this;
    }
    
    /**
     * Sets or replaces all mappings from the specified map as entries for the descriptions map.
     * <em>If any of the keys or values are null, a {@code NullPointerException} will be thrown.</em> 
     * @param entries The entries that will be used to populate the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("descriptions")
    public final Builder descriptions(Map<ShuffleControlStateElement.State, ? extends String> entries) {
      this.descriptions.clear();
      return putAllDescriptions(entries);
    }
    
    /**
     * Put all mappings from the specified map as entries into the descriptions map. 
     * @param entries The map from which entries will be put into the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllDescriptions(Map<ShuffleControlStateElement.State, ? extends String> entries) {
      for (Map.Entry<ShuffleControlStateElement.State, ? extends String> e : entries.entrySet()) {
        ShuffleControlStateElement.State k = e.getKey();
        String v = e.getValue();
        this.descriptions.put(requireNonNull(k, "descriptions key"), requireNonNull(v, "descriptions value"));
      }
      return this;
    }
    
    /**
     * Put a single, non-null mapping into the altTexts map. 
     * @param key The key in the altTexts map 
     * @param value The associated value in the altTexts map 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAltTexts(ShuffleControlStateElement.State key, String value) {
      this.altTexts.put(requireNonNull(key, "altTexts key"), requireNonNull(value, "altTexts value"));
      return this;
    }
    
    /**
     * Put an entry into the altTexts map. 
     * @param entry The key and value entry 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAltTexts(Map.Entry<ShuffleControlStateElement.State, ? extends String> entry) {
      ShuffleControlStateElement.State k = entry.getKey();
      String v = entry.getValue();
      this.altTexts.put(requireNonNull(k, "altTexts key"), requireNonNull(v, "altTexts value"));
      return this;
    }
    
    /**
     * Sets or replaces all mappings from the specified map as entries for the altTexts map.
     * <em>If any of the keys or values are null, a {@code NullPointerException} will be thrown.</em> 
     * @param entries The entries that will be used to populate the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altTexts")
    public final Builder altTexts(Map<ShuffleControlStateElement.State, ? extends String> entries) {
      this.altTexts.clear();
      return putAllAltTexts(entries);
    }
    
    /**
     * Put all mappings from the specified map as entries into the altTexts map. 
     * @param entries The map from which entries will be put into the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllAltTexts(Map<ShuffleControlStateElement.State, ? extends String> entries) {
      for (Map.Entry<ShuffleControlStateElement.State, ? extends String> e : entries.entrySet()) {
        ShuffleControlStateElement.State k = e.getKey();
        String v = e.getValue();
        this.altTexts.put(requireNonNull(k, "altTexts key"), requireNonNull(v, "altTexts value"));
      }
      return this;
    }
    
    /**
     * Initializes the value for the {@link ShuffleControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }
    
    /**
     * Adds one element to {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected} list.
     * @param element A onEnabledShuffleControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledShuffleControlSelected(Method element) {
      this.onEnabledShuffleControlSelected.add(requireNonNull(element, "onEnabledShuffleControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_SHUFFLE_CONTROL_SELECTED;
      return this;
    }
    
    /**
     * Adds elements to {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected} list.
     * @param elements An array of onEnabledShuffleControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledShuffleControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledShuffleControlSelected.add(requireNonNull(element, "onEnabledShuffleControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SHUFFLE_CONTROL_SELECTED;
      return this;
    }
    
    
    /**
     * Sets or replaces all elements for {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected} list.
     * @param elements An iterable of onEnabledShuffleControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledShuffleControlSelected")
    public final Builder onEnabledShuffleControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledShuffleControlSelected.clear();
      return addAllOnEnabledShuffleControlSelected(elements);
    }
    
    /**
     * Adds elements to {@link ShuffleControlStateElement#onEnabledShuffleControlSelected() onEnabledShuffleControlSelected} list.
     * @param elements An iterable of onEnabledShuffleControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledShuffleControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledShuffleControlSelected.add(requireNonNull(element, "onEnabledShuffleControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SHUFFLE_CONTROL_SELECTED;
      return this;
    }
    
    /**
     * Adds one element to {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected} list.
     * @param element A onDisabledShuffleControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledShuffleControlSelected(Method element) {
      this.onDisabledShuffleControlSelected.add(requireNonNull(element, "onDisabledShuffleControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_SHUFFLE_CONTROL_SELECTED;
      return this;
    }
    
    /**
     * Adds elements to {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected} list.
     * @param elements An array of onDisabledShuffleControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledShuffleControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledShuffleControlSelected.add(requireNonNull(element, "onDisabledShuffleControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SHUFFLE_CONTROL_SELECTED;
      return this;
    }
    
    
    /**
     * Sets or replaces all elements for {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected} list.
     * @param elements An iterable of onDisabledShuffleControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledShuffleControlSelected")
    public final Builder onDisabledShuffleControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledShuffleControlSelected.clear();
      return addAllOnDisabledShuffleControlSelected(elements);
    }
    
    /**
     * Adds elements to {@link ShuffleControlStateElement#onDisabledShuffleControlSelected() onDisabledShuffleControlSelected} list.
     * @param elements An iterable of onDisabledShuffleControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledShuffleControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledShuffleControlSelected.add(requireNonNull(element, "onDisabledShuffleControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SHUFFLE_CONTROL_SELECTED;
      return this;
    }
    
    private boolean onEnabledShuffleControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_SHUFFLE_CONTROL_SELECTED) != 0;
    }
    
    private boolean onDisabledShuffleControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_SHUFFLE_CONTROL_SELECTED) != 0;
    }
    
    /**
     * Builds a new {@link ImmutableShuffleControlStateElement ImmutableShuffleControlStateElement}.
     * @return An immutable instance of ShuffleControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableShuffleControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableShuffleControlStateElement(this);
    }
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      return "Cannot build ShuffleControlStateElement, some of required attributes are not set " + attributes;
    }
  }
  
  @org.immutables.value.Generated(from = "ShuffleControlStateElement", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json
      extends ShuffleControlStateElement {
    @Nullable ShuffleControlStateElement.State state;
    @Nullable Map<ShuffleControlStateElement.State, String> descriptions = Collections.emptyMap();
    @Nullable Map<ShuffleControlStateElement.State, String> altTexts = Collections.emptyMap();
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledShuffleControlSelected = Collections.emptyList();
    boolean onEnabledShuffleControlSelectedIsSet;
    @Nullable List<Method> onDisabledShuffleControlSelected = Collections.emptyList();
    boolean onDisabledShuffleControlSelectedIsSet;
    
    @JsonProperty("state")
    public void setState(ShuffleControlStateElement.State state) {
      this.state = state;
    }
    
    @JsonProperty("descriptions")
    public void setDescriptions(Map<ShuffleControlStateElement.State, String> descriptions) {
      this.descriptions = descriptions;
    }
    
    @JsonProperty("altTexts")
    public void setAltTexts(Map<ShuffleControlStateElement.State, String> altTexts) {
      this.altTexts = altTexts;
    }
    
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    
    @JsonProperty("onEnabledShuffleControlSelected")
    public void setOnEnabledShuffleControlSelected(List<Method> onEnabledShuffleControlSelected) {
      this.onEnabledShuffleControlSelected = onEnabledShuffleControlSelected;
      this.onEnabledShuffleControlSelectedIsSet = true;
    }
    
    @JsonProperty("onDisabledShuffleControlSelected")
    public void setOnDisabledShuffleControlSelected(List<Method> onDisabledShuffleControlSelected) {
      this.onDisabledShuffleControlSelected = onDisabledShuffleControlSelected;
      this.onDisabledShuffleControlSelectedIsSet = true;
    }
    
    @Override
    public ShuffleControlStateElement.State state() { throw new UnsupportedOperationException(); }
    
    @Override
    public Map<ShuffleControlStateElement.State, String> descriptions() { throw new UnsupportedOperationException(); }
    
    @Override
    public Map<ShuffleControlStateElement.State, String> altTexts() { throw new UnsupportedOperationException(); }
    
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Method> onEnabledShuffleControlSelected() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Method> onDisabledShuffleControlSelected() { throw new UnsupportedOperationException(); }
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
      if (size == 0) {
        return Collections.emptyList();
      }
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
  
  private static <K extends Enum<K>, V> Map<K, V> createUnmodifiableEnumMap(boolean checkNulls, boolean skipNulls, Map<K, ? extends V> map) {
    if (map.isEmpty()) {
      return Collections.emptyMap();
    }
    EnumMap<K, V> enumMap = new EnumMap<>(map);
    if (checkNulls || skipNulls) {
      Iterator<? extends V> it = map.values().iterator();
      while (it.hasNext()) {
        V v = it.next();
        if (checkNulls) {
          ImmutableShuffleControlStateElement.requireNonNull(v, "value");
        } else if (skipNulls && v == null) {
          it.remove();
        }
      }
    }
    return Collections.unmodifiableMap(enumMap);
  }
}
