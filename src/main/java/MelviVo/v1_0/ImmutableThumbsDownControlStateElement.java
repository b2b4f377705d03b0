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
 * Immutable implementation of {@link ThumbsDownControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableThumbsDownControlStateElement.builder()}.
 */
@Generated(from = "ThumbsDownControlStateElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@SuppressFBWarnings
public final class ImmutableThumbsDownControlStateElement
    extends ThumbsDownControlStateElement {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;

  private transient volatile InitShim initShim = new InitShim();
  private final ImmutableThumbsDownControlStateElement.State state;
  private final Map<ImmutableThumbsDownControlStateElement.State, String> descriptions;
  private final Map<ImmutableThumbsDownControlStateElement.State, String> altTexts;
  private final Boolean isDisabled;
  private final List<Method> onEnabledThumbsDownControlSelected;
  private final List<Method> onDisabledThumbsDownControlSelected;

  private ImmutableThumbsDownControlStateElement(
      ImmutableThumbsDownControlStateElement.State state,
      Map<ImmutableThumbsDownControlStateElement.State, String> descriptions,
      Map<ImmutableThumbsDownControlStateElement.State, String> altTexts,
      Boolean isDisabled,
      List<Method> onEnabledThumbsDownControlSelected,
      List<Method> onDisabledThumbsDownControlSelected) {
    this.state = state;
    this.descriptions = descriptions;
    this.altTexts = altTexts;
    this.isDisabled = isDisabled;
    this.onEnabledThumbsDownControlSelected = onEnabledThumbsDownControlSelected;
    this.onDisabledThumbsDownControlSelected = onDisabledThumbsDownControlSelected;
    this.initShim = null;
  }

  private ImmutableThumbsDownControlStateElement(Builder builder) {
    this.descriptions = createUnmodifiableEnumMap(false, false, builder.descriptions);
    this.altTexts = createUnmodifiableEnumMap(false, false, builder.altTexts);
    this.state = builder.state;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledThumbsDownControlSelectedIsSet()) {
      initShim.onEnabledThumbsDownControlSelected(createUnmodifiableList(true, builder.onEnabledThumbsDownControlSelected));
    }
    if (builder.onDisabledThumbsDownControlSelectedIsSet()) {
      initShim.onDisabledThumbsDownControlSelected(createUnmodifiableList(true, builder.onDisabledThumbsDownControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledThumbsDownControlSelected = initShim.onEnabledThumbsDownControlSelected();
    this.onDisabledThumbsDownControlSelected = initShim.onDisabledThumbsDownControlSelected();
    this.initShim = null;
  }

  /**
   * Resolves default attribute values while the instance is being constructed
   * and detects cycles between attribute initializers.
   */
  @Generated(from = "ThumbsDownControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableThumbsDownControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledThumbsDownControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledThumbsDownControlSelected;

    List<Method> onEnabledThumbsDownControlSelected() {
      if (onEnabledThumbsDownControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledThumbsDownControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledThumbsDownControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledThumbsDownControlSelected = createUnmodifiableList(false,
            createSafeList(ImmutableThumbsDownControlStateElement.super.onEnabledThumbsDownControlSelected(), true, false));
        onEnabledThumbsDownControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledThumbsDownControlSelected;
    }

    void onEnabledThumbsDownControlSelected(List<Method> onEnabledThumbsDownControlSelected) {
      this.onEnabledThumbsDownControlSelected = onEnabledThumbsDownControlSelected;
      onEnabledThumbsDownControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledThumbsDownControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledThumbsDownControlSelected;

    List<Method> onDisabledThumbsDownControlSelected() {
      if (onDisabledThumbsDownControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledThumbsDownControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledThumbsDownControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledThumbsDownControlSelected = createUnmodifiableList(false,
            createSafeList(ImmutableThumbsDownControlStateElement.super.onDisabledThumbsDownControlSelected(), true, false));
        onDisabledThumbsDownControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledThumbsDownControlSelected;
    }

    void onDisabledThumbsDownControlSelected(List<Method> onDisabledThumbsDownControlSelected) {
      this.onDisabledThumbsDownControlSelected = onDisabledThumbsDownControlSelected;
      onDisabledThumbsDownControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledThumbsDownControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledThumbsDownControlSelected");
      if (onDisabledThumbsDownControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledThumbsDownControlSelected");
      return "Cannot build ThumbsDownControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Mandatory State
   * @return The value of the {@code state} attribute
   */
  @JsonProperty("state")
  @Override
  public ImmutableThumbsDownControlStateElement.State state() {
    return state;
  }

  /**
   * Optional details for the thumbs down actuator, keyed by state.
   * @return The value of the {@code descriptions} attribute
   */
  @JsonProperty("descriptions")
  @Override
  public Map<ImmutableThumbsDownControlStateElement.State, String> descriptions() {
    return descriptions;
  }

  /**
   * Optional alternate text details for the thumbs down actuator, keyed by state.
   * @return The value of the {@code altTexts} attribute
   */
  @JsonProperty("altTexts")
  @Override
  public Map<ImmutableThumbsDownControlStateElement.State, String> altTexts() {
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
   * Optional methods to execute when the thumbs down control is selected while enabled.
   * 
   * @return The value of the {@code onEnabledThumbsDownControlSelected} attribute
   */
  @JsonProperty("onEnabledThumbsDownControlSelected")
  @Override
  public List<Method> onEnabledThumbsDownControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledThumbsDownControlSelected()
        : this.onEnabledThumbsDownControlSelected;
  }

  /**
   * Optional methods to execute when the thumbs down control is selected while disabled.
   * 
   * @return The value of the {@code onDisabledThumbsDownControlSelected} attribute
   */
  @JsonProperty("onDisabledThumbsDownControlSelected")
  @Override
  public List<Method> onDisabledThumbsDownControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledThumbsDownControlSelected()
        : this.onDisabledThumbsDownControlSelected;
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link ThumbsDownControlStateElement#state() state} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new non-null value for state
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withState(ImmutableThumbsDownControlStateElement.State value) {
    ImmutableThumbsDownControlStateElement.State newValue = requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return new ImmutableThumbsDownControlStateElement(
        newValue,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledThumbsDownControlSelected,
        this.onDisabledThumbsDownControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsDownControlStateElement#descriptions() descriptions} map.
   * This is a <i>replacement</i> copy method, use {@link Builder#putDescriptions(ThumbsDownControlStateElement.State, String) put} or {@link Builder#putAllDescriptions(Map) putAll} method
   * if you want to <em>add</em> instead of replacing the existing content.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the descriptions map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withDescriptions(Map<ImmutableThumbsDownControlStateElement.State, ? extends String> entries) {
    if (this.descriptions == entries) return this;
    Map<ImmutableThumbsDownControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        newValue,
        this.altTexts,
        this.isDisabled,
        this.onEnabledThumbsDownControlSelected,
        this.onDisabledThumbsDownControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsDownControlStateElement#altTexts() altTexts} map.
   * This is a <i>replacement</i> copy method, use {@link Builder#putAltTexts(ThumbsDownControlStateElement.State, String) put} or {@link Builder#putAllAltTexts(Map) putAll} method
   * if you want to <em>add</em> instead of replacing the existing content.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the altTexts map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withAltTexts(Map<ImmutableThumbsDownControlStateElement.State, ? extends String> entries) {
    if (this.altTexts == entries) return this;
    Map<ImmutableThumbsDownControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        this.descriptions,
        newValue,
        this.isDisabled,
        this.onEnabledThumbsDownControlSelected,
        this.onDisabledThumbsDownControlSelected);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link ThumbsDownControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new non-null value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        newValue,
        this.onEnabledThumbsDownControlSelected,
        this.onDisabledThumbsDownControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsDownControlStateElement#onEnabledThumbsDownControlSelected() onEnabledThumbsDownControlSelected} list.
   * This is a <i>replacement</i> copy method, use {@link Builder#addOnEnabledThumbsDownControlSelected(Method) add} or {@link Builder#addAllOnEnabledThumbsDownControlSelected(Iterable) addAll} method
   * if you want to <em>add</em> instead of replacing the existing content.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withOnEnabledThumbsDownControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        newValue,
        this.onDisabledThumbsDownControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsDownControlStateElement#onEnabledThumbsDownControlSelected() onEnabledThumbsDownControlSelected} list.
   * This is a <i>replacement</i> copy method, use {@link Builder#addOnEnabledThumbsDownControlSelected(Method) add} or {@link Builder#addAllOnEnabledThumbsDownControlSelected(Iterable) addAll} method
   * if you want to <em>add</em> instead of replacing the existing content.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of onEnabledThumbsDownControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withOnEnabledThumbsDownControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledThumbsDownControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        newValue,
        this.onDisabledThumbsDownControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsDownControlStateElement#onDisabledThumbsDownControlSelected() onDisabledThumbsDownControlSelected} list.
   * This is a <i>replacement</i> copy method, use {@link Builder#addOnDisabledThumbsDownControlSelected(Method) add} or {@link Builder#addAllOnDisabledThumbsDownControlSelected(Iterable) addAll} method
   * if you want to <em>add</em> instead of replacing the existing content.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withOnDisabledThumbsDownControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledThumbsDownControlSelected,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ThumbsDownControlStateElement#onDisabledThumbsDownControlSelected() onDisabledThumbsDownControlSelected} list.
   * This is a <i>replacement</i> copy method, use {@link Builder#addOnDisabledThumbsDownControlSelected(Method) add} or {@link Builder#addAllOnDisabledThumbsDownControlSelected(Iterable) addAll} method
   * if you want to <em>add</em> instead of replacing the existing content.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of onDisabledThumbsDownControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbsDownControlStateElement withOnDisabledThumbsDownControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledThumbsDownControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableThumbsDownControlStateElement(
        this.state,
        this.descriptions,
        this.altTexts,
        this.isDisabled,
        this.onEnabledThumbsDownControlSelected,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableThumbsDownControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableThumbsDownControlStateElement
        && equalTo(0, (ImmutableThumbsDownControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableThumbsDownControlStateElement another) {
    return state.equals(another.state)
        && descriptions.equals(another.descriptions)
        && altTexts.equals(another.altTexts)
        && isDisabled.equals(another.isDisabled)
        && onEnabledThumbsDownControlSelected.equals(another.onEnabledThumbsDownControlSelected)
        && onDisabledThumbsDownControlSelected.equals(another.onDisabledThumbsDownControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code state}, {@code descriptions}, {@code altTexts}, {@code isDisabled}, {@code onEnabledThumbsDownControlSelected}, {@code onDisabledThumbsDownControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + state.hashCode();
    h += (h << 5) + descriptions.hashCode();
    h += (h << 5) + altTexts.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledThumbsDownControlSelected.hashCode();
    h += (h << 5) + onDisabledThumbsDownControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ThumbsDownControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ThumbsDownControlStateElement{"
        + "state=" + state
        + ", descriptions=" + descriptions
        + ", altTexts=" + altTexts
        + ", isDisabled=" + isDisabled
        + ", onEnabledThumbsDownControlSelected=" + onEnabledThumbsDownControlSelected
        + ", onDisabledThumbsDownControlSelected=" + onDisabledThumbsDownControlSelected
        + "}";
  }

  /**
   * Creates an immutable instance from the JSON binding helper; used by Jackson only.
   * @param json The JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableThumbsDownControlStateElement fromJson(Json json) {
    ImmutableThumbsDownControlStateElement.Builder builder = ImmutableThumbsDownControlStateElement.builder();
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
    if (json.onEnabledThumbsDownControlSelectedIsSet) {
      builder.addAllOnEnabledThumbsDownControlSelected(json.onEnabledThumbsDownControlSelected);
    }
    if (json.onDisabledThumbsDownControlSelectedIsSet) {
      builder.addAllOnDisabledThumbsDownControlSelected(json.onDisabledThumbsDownControlSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ThumbsDownControlStateElement} value.
   * If the instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ThumbsDownControlStateElement instance
   */
  public static ImmutableThumbsDownControlStateElement copyOf(ThumbsDownControlStateElement instance) {
    if (instance instanceof ImmutableThumbsDownControlStateElement) {
      return (ImmutableThumbsDownControlStateElement) instance;
    }
    return ImmutableThumbsDownControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableThumbsDownControlStateElement ImmutableThumbsDownControlStateElement}.
   * @return A new ImmutableThumbsDownControlStateElement builder
   */
  public static ImmutableThumbsDownControlStateElement.Builder builder() {
    return new ImmutableThumbsDownControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableThumbsDownControlStateElement ImmutableThumbsDownControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ThumbsDownControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_STATE = 0x1L;
    private static final long OPT_BIT_ON_ENABLED_THUMBS_DOWN_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_THUMBS_DOWN_CONTROL_SELECTED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    @Nullable
    private ImmutableThumbsDownControlStateElement.State state;
    private EnumMap<ImmutableThumbsDownControlStateElement.State, String> descriptions =
        new EnumMap<ImmutableThumbsDownControlStateElement.State, String>(ImmutableThumbsDownControlStateElement.State.class);
    private EnumMap<ImmutableThumbsDownControlStateElement.State, String> altTexts =
        new EnumMap<ImmutableThumbsDownControlStateElement.State, String>(ImmutableThumbsDownControlStateElement.State.class);
    @Nullable
    private Boolean isDisabled;
    private List<Method> onEnabledThumbsDownControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledThumbsDownControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ThumbsDownControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder from(ThumbsDownControlStateElement instance) {
      requireNonNull(instance, "instance");
      state(instance.state());
      putAllDescriptions(instance.descriptions());
      putAllAltTexts(instance.altTexts());
      isDisabled(instance.isDisabled());
      addAllOnEnabledThumbsDownControlSelected(instance.onEnabledThumbsDownControlSelected());
      addAllOnDisabledThumbsDownControlSelected(instance.onDisabledThumbsDownControlSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link ThumbsDownControlStateElement#state() state} attribute.
     * @param state The value for state
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    public final ImmutableThumbsDownControlStateElement.Builder state(ImmutableThumbsDownControlStateElement.State state) {
      this.state = requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsDownControlStateElement#descriptions() descriptions} map.
     * @param key The key in the descriptions map
     * @param value The associated value in the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder putDescriptions(ImmutableThumbsDownControlStateElement.State key, String value) {
      this.descriptions.put(
          requireNonNull(key, "descriptions key"),
          requireNonNull(value, "descriptions value"));
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsDownControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder putDescriptions(Map.Entry<ImmutableThumbsDownControlStateElement.State, ? extends String> entry) {
      ImmutableThumbsDownControlStateElement.State k = entry.getKey();
      String v = entry.getValue();
      this.descriptions.put(requireNonNull(k, "descriptions key"), requireNonNull(v, "descriptions value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ThumbsDownControlStateElement#descriptions() descriptions} map.
     * Nulls are not permitted
     * @param entries The entries that will be added to the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("descriptions")
    public final ImmutableThumbsDownControlStateElement.Builder descriptions(Map<ImmutableThumbsDownControlStateElement.State, ? extends String> entries) {
      descriptions.clear();
      return putAllDescriptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ThumbsDownControlStateElement#descriptions() descriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the descriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder putAllDescriptions(Map<ImmutableThumbsDownControlStateElement.State, ? extends String> entries) {
      for (Map.Entry<ImmutableThumbsDownControlStateElement.State, ? extends String> e : entries.entrySet()) {
        ImmutableThumbsDownControlStateElement.State k = e.getKey();
        String v = e.getValue();
        this.descriptions.put(requireNonNull(k, "descriptions key"), requireNonNull(v, "descriptions value"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsDownControlStateElement#altTexts() altTexts} map.
     * @param key The key in the altTexts map
     * @param value The associated value in the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder putAltTexts(ImmutableThumbsDownControlStateElement.State key, String value) {
      this.altTexts.put(
          requireNonNull(key, "altTexts key"),
          requireNonNull(value, "altTexts value"));
      return this;
    }

    /**
     * Put one entry to the {@link ThumbsDownControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder putAltTexts(Map.Entry<ImmutableThumbsDownControlStateElement.State, ? extends String> entry) {
      ImmutableThumbsDownControlStateElement.State k = entry.getKey();
      String v = entry.getValue();
      this.altTexts.put(requireNonNull(k, "altTexts key"), requireNonNull(v, "altTexts value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ThumbsDownControlStateElement#altTexts() altTexts} map.
     * Nulls are not permitted
     * @param entries The entries that will be added to the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altTexts")
    public final ImmutableThumbsDownControlStateElement.Builder altTexts(Map<ImmutableThumbsDownControlStateElement.State, ? extends String> entries) {
      altTexts.clear();
      return putAllAltTexts(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ThumbsDownControlStateElement#altTexts() altTexts} map. Nulls are not permitted
     * @param entries The entries that will be added to the altTexts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder putAllAltTexts(Map<ImmutableThumbsDownControlStateElement.State, ? extends String> entries) {
      for (Map.Entry<ImmutableThumbsDownControlStateElement.State, ? extends String> e : entries.entrySet()) {
        ImmutableThumbsDownControlStateElement.State k = e.getKey();
        String v = e.getValue();
        this.altTexts.put(requireNonNull(k, "altTexts key"), requireNonNull(v, "altTexts value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ThumbsDownControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final ImmutableThumbsDownControlStateElement.Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link ThumbsDownControlStateElement#onEnabledThumbsDownControlSelected() onEnabledThumbsDownControlSelected} list.
     * @param element A onEnabledThumbsDownControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder addOnEnabledThumbsDownControlSelected(Method element) {
      this.onEnabledThumbsDownControlSelected.add(requireNonNull(element, "onEnabledThumbsDownControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_THUMBS_DOWN_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ThumbsDownControlStateElement#onEnabledThumbsDownControlSelected() onEnabledThumbsDownControlSelected} list.
     * @param elements An array of onEnabledThumbsDownControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder addOnEnabledThumbsDownControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledThumbsDownControlSelected.add(requireNonNull(element, "onEnabledThumbsDownControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_THUMBS_DOWN_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ThumbsDownControlStateElement#onEnabledThumbsDownControlSelected() onEnabledThumbsDownControlSelected} list.
     * @param elements An iterable of onEnabledThumbsDownControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledThumbsDownControlSelected")
    public final ImmutableThumbsDownControlStateElement.Builder onEnabledThumbsDownControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledThumbsDownControlSelected.clear();
      return addAllOnEnabledThumbsDownControlSelected(elements);
    }

    /**
     * Adds elements to {@link ThumbsDownControlStateElement#onEnabledThumbsDownControlSelected() onEnabledThumbsDownControlSelected} list.
     * @param elements An iterable of onEnabledThumbsDownControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder addAllOnEnabledThumbsDownControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledThumbsDownControlSelected.add(requireNonNull(element, "onEnabledThumbsDownControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_THUMBS_DOWN_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link ThumbsDownControlStateElement#onDisabledThumbsDownControlSelected() onDisabledThumbsDownControlSelected} list.
     * @param element A onDisabledThumbsDownControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder addOnDisabledThumbsDownControlSelected(Method element) {
      this.onDisabledThumbsDownControlSelected.add(requireNonNull(element, "onDisabledThumbsDownControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_THUMBS_DOWN_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ThumbsDownControlStateElement#onDisabledThumbsDownControlSelected() onDisabledThumbsDownControlSelected} list.
     * @param elements An array of onDisabledThumbsDownControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder addOnDisabledThumbsDownControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledThumbsDownControlSelected.add(requireNonNull(element, "onDisabledThumbsDownControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_THUMBS_DOWN_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ThumbsDownControlStateElement#onDisabledThumbsDownControlSelected() onDisabledThumbsDownControlSelected} list.
     * @param elements An iterable of onDisabledThumbsDownControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledThumbsDownControlSelected")
    public final ImmutableThumbsDownControlStateElement.Builder onDisabledThumbsDownControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledThumbsDownControlSelected.clear();
      return addAllOnDisabledThumbsDownControlSelected(elements);
    }

    /**
     * Adds elements to {@link ThumbsDownControlStateElement#onDisabledThumbsDownControlSelected() onDisabledThumbsDownControlSelected} list.
     * @param elements An iterable of onDisabledThumbsDownControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableThumbsDownControlStateElement.Builder addAllOnDisabledThumbsDownControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledThumbsDownControlSelected.add(requireNonNull(element, "onDisabledThumbsDownControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_THUMBS_DOWN_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableThumbsDownControlStateElement ImmutableThumbsDownControlStateElement}.
     * @return An immutable instance of ThumbsDownControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableThumbsDownControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableThumbsDownControlStateElement(this);
    }

    private boolean onEnabledThumbsDownControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_THUMBS_DOWN_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledThumbsDownControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_THUMBS_DOWN_CONTROL_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      return "Cannot build ThumbsDownControlStateElement, some of required attributes are not set " + attributes;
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

  private static <K extends Enum<K>, V> Map<K, V> createUnmodifiableEnumMap(boolean checkNulls, boolean skipNulls, Map<K, ? extends V> map) {
    if (map.isEmpty()) return Collections.emptyMap();
    EnumMap<K, V> newMap = new EnumMap<K, V>(map);
    if (checkNulls || skipNulls) {
      Iterator<? extends V> it = map.values().iterator();
      for (;it.hasNext();) {
        V v = it.next();
        if (checkNulls) {
          requireNonNull(v, "value");
        } else if (skipNulls && v == null) {
          it.remove();
        }
      }
    }
    return Collections.unmodifiableMap(newMap);
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ThumbsDownControlStateElement", generator = "Immutables")
  static final class Json extends ThumbsDownControlStateElement {
    @Nullable ThumbsDownControlStateElement.State state;
    @Nullable Map<ThumbsDownControlStateElement.State, String> descriptions = Collections.emptyMap();
    @Nullable Map<ThumbsDownControlStateElement.State, String> altTexts = Collections.emptyMap();
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledThumbsDownControlSelected = Collections.emptyList();
    boolean onEnabledThumbsDownControlSelectedIsSet;
    @Nullable List<Method> onDisabledThumbsDownControlSelected = Collections.emptyList();
    boolean onDisabledThumbsDownControlSelectedIsSet;
    @JsonProperty("state")
    public void setState(ThumbsDownControlStateElement.State state) {
      this.state = state;
    }
    @JsonProperty("descriptions")
    public void setDescriptions(Map<ThumbsDownControlStateElement.State, String> descriptions) {
      this.descriptions = descriptions;
    }
    @JsonProperty("altTexts")
    public void setAltTexts(Map<ThumbsDownControlStateElement.State, String> altTexts) {
      this.altTexts = altTexts;
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("onEnabledThumbsDownControlSelected")
    public void setOnEnabledThumbsDownControlSelected(List<Method> onEnabledThumbsDownControlSelected) {
      this.onEnabledThumbsDownControlSelected = onEnabledThumbsDownControlSelected;
      this.onEnabledThumbsDownControlSelectedIsSet = true;
    }
    @JsonProperty("onDisabledThumbsDownControlSelected")
    public void setOnDisabledThumbsDownControlSelected(List<Method> onDisabledThumbsDownControlSelected) {
      this.onDisabledThumbsDownControlSelected = onDisabledThumbsDownControlSelected;
      this.onDisabledThumbsDownControlSelectedIsSet = true;
    }
    @Override
    public ThumbsDownControlStateElement.State state() { throw new UnsupportedOperationException(); }
    @Override
    public Map<ThumbsDownControlStateElement.State, String> descriptions() { throw new UnsupportedOperationException(); }
    @Override
    public Map<ThumbsDownControlStateElement.State, String> altTexts() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledThumbsDownControlSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledThumbsDownControlSelected() { throw new UnsupportedOperationException(); }
  }
}
