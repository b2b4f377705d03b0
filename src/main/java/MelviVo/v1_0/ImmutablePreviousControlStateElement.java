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

@Generated(from = "PreviousControlStateElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutablePreviousControlStateElement extends PreviousControlStateElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  
  private final String description;
  private final String altText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledPreviousControlSelected;
  private final List<Method> onDisabledPreviousControlSelected;

  private ImmutablePreviousControlStateElement(ImmutablePreviousControlStateElement.Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledPreviousControlSelectedIsSet()) {
      initShim.onEnabledPreviousControlSelected(createUnmodifiableList(true, builder.onEnabledPreviousControlSelected));
    }
    if (builder.onDisabledPreviousControlSelectedIsSet()) {
      initShim.onDisabledPreviousControlSelected(createUnmodifiableList(true, builder.onDisabledPreviousControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledPreviousControlSelected = initShim.onEnabledPreviousControlSelected();
    this.onDisabledPreviousControlSelected = initShim.onDisabledPreviousControlSelected();
    this.initShim = null;
  }

  private ImmutablePreviousControlStateElement(
      String description,
      String altText,
      Boolean isDisabled,
      List<Method> onEnabledPreviousControlSelected,
      List<Method> onDisabledPreviousControlSelected) {
    this.description = description;
    this.altText = altText;
    this.isDisabled = isDisabled;
    this.onEnabledPreviousControlSelected = onEnabledPreviousControlSelected;
    this.onDisabledPreviousControlSelected = onDisabledPreviousControlSelected;
    this.initShim = null;
  }

  /**
   * Resolves defaulted attributes from the abstract type's initializers during construction
   * and detects initializers that depend on each other in a cycle.
   */
  @Generated(from = "PreviousControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutablePreviousControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }
    private byte onEnabledPreviousControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledPreviousControlSelected;

    List<Method> onEnabledPreviousControlSelected() {
      if (onEnabledPreviousControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledPreviousControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledPreviousControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledPreviousControlSelected = createUnmodifiableList(false, createSafeList(ImmutablePreviousControlStateElement.super.onEnabledPreviousControlSelected(), true, false));
        onEnabledPreviousControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledPreviousControlSelected;
    }

    void onEnabledPreviousControlSelected(List<Method> onEnabledPreviousControlSelected) {
      this.onEnabledPreviousControlSelected = onEnabledPreviousControlSelected;
      onEnabledPreviousControlSelectedBuildStage = STAGE_INITIALIZED;
    }
    private byte onDisabledPreviousControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledPreviousControlSelected;

    List<Method> onDisabledPreviousControlSelected() {
      if (onDisabledPreviousControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledPreviousControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledPreviousControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledPreviousControlSelected = createUnmodifiableList(false, createSafeList(ImmutablePreviousControlStateElement.super.onDisabledPreviousControlSelected(), true, false));
        onDisabledPreviousControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledPreviousControlSelected;
    }

    void onDisabledPreviousControlSelected(List<Method> onDisabledPreviousControlSelected) {
      this.onDisabledPreviousControlSelected = onDisabledPreviousControlSelected;
      onDisabledPreviousControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledPreviousControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledPreviousControlSelected");
      if (onDisabledPreviousControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledPreviousControlSelected");
      return "Cannot build PreviousControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @Override
  @JsonProperty("description")
  public String description() {
    return description;
  }

  /**
   * @return The value of the {@code altText} attribute
   */
  @Override
  @JsonProperty("altText")
  public String altText() {
    return altText;
  }

  /**
   * Determines whether the previous control should be enabled or not.
   * @return The value of the {@code isDisabled} attribute
   */
  @Override
  @JsonProperty("isDisabled")
  public Boolean isDisabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isDisabled()
        : this.isDisabled;
  }

  /**
   * Actions to perform when the previous control is selected in its enabled state.
   * @return The value of the {@code onEnabledPreviousControlSelected} attribute
   */
  @Override
  @JsonProperty("onEnabledPreviousControlSelected")
  public List<Method> onEnabledPreviousControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledPreviousControlSelected()
        : this.onEnabledPreviousControlSelected;
  }

  /**
   * Actions to perform when the previous control is selected in its disabled state.
   * @return The value of the {@code onDisabledPreviousControlSelected} attribute
   */
  @Override
  @JsonProperty("onDisabledPreviousControlSelected")
  public List<Method> onDisabledPreviousControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledPreviousControlSelected()
        : this.onDisabledPreviousControlSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PreviousControlStateElement#description() description} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePreviousControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutablePreviousControlStateElement(
        newValue,
        this.altText,
        this.isDisabled,
        this.onEnabledPreviousControlSelected,
        this.onDisabledPreviousControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PreviousControlStateElement#altText() altText} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePreviousControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutablePreviousControlStateElement(
        this.description,
        newValue,
        this.isDisabled,
        this.onEnabledPreviousControlSelected,
        this.onDisabledPreviousControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PreviousControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePreviousControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutablePreviousControlStateElement(
        this.description,
        this.altText,
        newValue,
        this.onEnabledPreviousControlSelected,
        this.onDisabledPreviousControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePreviousControlStateElement withOnEnabledPreviousControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePreviousControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        newValue,
        this.onDisabledPreviousControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledPreviousControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePreviousControlStateElement withOnEnabledPreviousControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledPreviousControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePreviousControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        newValue,
        this.onDisabledPreviousControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePreviousControlStateElement withOnDisabledPreviousControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePreviousControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        this.onEnabledPreviousControlSelected,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledPreviousControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePreviousControlStateElement withOnDisabledPreviousControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledPreviousControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePreviousControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        this.onEnabledPreviousControlSelected,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePreviousControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePreviousControlStateElement
        && equalTo(0, (ImmutablePreviousControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePreviousControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledPreviousControlSelected.equals(another.onEnabledPreviousControlSelected)
        && onDisabledPreviousControlSelected.equals(another.onDisabledPreviousControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code isDisabled}, {@code onEnabledPreviousControlSelected}, {@code onDisabledPreviousControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledPreviousControlSelected.hashCode();
    h += (h << 5) + onDisabledPreviousControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PreviousControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PreviousControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", isDisabled=" + isDisabled
        + ", onEnabledPreviousControlSelected=" + onEnabledPreviousControlSelected
        + ", onDisabledPreviousControlSelected=" + onDisabledPreviousControlSelected
        + "}";
  }

  /**
   * Deserializes the immutables type.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePreviousControlStateElement fromJson(Json json) {
    ImmutablePreviousControlStateElement.Builder builder = ImmutablePreviousControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledPreviousControlSelectedIsSet) {
      builder.addAllOnEnabledPreviousControlSelected(json.onEnabledPreviousControlSelected);
    }
    if (json.onDisabledPreviousControlSelectedIsSet) {
      builder.addAllOnDisabledPreviousControlSelected(json.onDisabledPreviousControlSelected);
    }
    return builder.build();
  }

  /**
   * @param instance The instance to seed initialization with.
   * @return A new immutable {@code PreviousControlStateElement} instance
   */
  public static ImmutablePreviousControlStateElement copyOf(PreviousControlStateElement instance) {
    if (instance instanceof ImmutablePreviousControlStateElement) {
      return (ImmutablePreviousControlStateElement) instance;
    }
    return ImmutablePreviousControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePreviousControlStateElement ImmutablePreviousControlStateElement}.
   * <pre>
   * ImmutablePreviousControlStateElement.builder()
   *    .description(String) // required {@link PreviousControlStateElement#description() description}
   *    .altText(String) // required {@link PreviousControlStateElement#altText() altText}
   *    .isDisabled(Boolean) // optional {@link PreviousControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledPreviousControlSelected|addAllOnEnabledPreviousControlSelected(Method) // {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected} elements
   *    .addOnDisabledPreviousControlSelected|addAllOnDisabledPreviousControlSelected(Method) // {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutablePreviousControlStateElement builder
   */
  public static ImmutablePreviousControlStateElement.Builder builder() {
    return new ImmutablePreviousControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePreviousControlStateElement ImmutablePreviousControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PreviousControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_ENABLED_PREVIOUS_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_PREVIOUS_CONTROL_SELECTED = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledPreviousControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledPreviousControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PreviousControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder from(PreviousControlStateElement instance) {
      requireNonNull(instance, "instance");
      this.description(instance.description());
      this.altText(instance.altText());
      this.isDisabled(instance.isDisabled());
      addAllOnEnabledPreviousControlSelected(instance.onEnabledPreviousControlSelected());
      addAllOnDisabledPreviousControlSelected(instance.onDisabledPreviousControlSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link PreviousControlStateElement#description() description} attribute.
     * <p><em>If not set, this attribute must be set before calling {@link #build()}.</em>
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final ImmutablePreviousControlStateElement.Builder description(String description) {
      this.description = requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link PreviousControlStateElement#altText() altText} attribute.
     * <p><em>If not set, this attribute must be set before calling {@link #build()}.</em>
     * @param altText The value for altText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altText")
    public final ImmutablePreviousControlStateElement.Builder altText(String altText) {
      this.altText = requireNonNull(altText, "altText");
      initBits &= ~INIT_BIT_ALT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link PreviousControlStateElement#isDisabled() isDisabled} attribute.
     * <p><em>If not set, this attribute will have the default value as returned by the initializer of {@link PreviousControlStateElement#isDisabled() isDisabled}.</em>
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final ImmutablePreviousControlStateElement.Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected} list.
     * @param element A onEnabledPreviousControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder addOnEnabledPreviousControlSelected(Method element) {
      this.onEnabledPreviousControlSelected.add(requireNonNull(element, "onEnabledPreviousControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_PREVIOUS_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected} list.
     * @param elements An array of onEnabledPreviousControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder addOnEnabledPreviousControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledPreviousControlSelected.add(requireNonNull(element, "onEnabledPreviousControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_PREVIOUS_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected} list.
     * @param elements An iterable of onEnabledPreviousControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledPreviousControlSelected")
    public final ImmutablePreviousControlStateElement.Builder onEnabledPreviousControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledPreviousControlSelected.clear();
      return addAllOnEnabledPreviousControlSelected(elements);
    }

    /**
     * Adds elements to {@link PreviousControlStateElement#onEnabledPreviousControlSelected() onEnabledPreviousControlSelected} list.
     * @param elements An iterable of onEnabledPreviousControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder addAllOnEnabledPreviousControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledPreviousControlSelected.add(requireNonNull(element, "onEnabledPreviousControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_PREVIOUS_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected} list.
     * @param element A onDisabledPreviousControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder addOnDisabledPreviousControlSelected(Method element) {
      this.onDisabledPreviousControlSelected.add(requireNonNull(element, "onDisabledPreviousControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_PREVIOUS_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected} list.
     * @param elements An array of onDisabledPreviousControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder addOnDisabledPreviousControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledPreviousControlSelected.add(requireNonNull(element, "onDisabledPreviousControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_PREVIOUS_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected} list.
     * @param elements An iterable of onDisabledPreviousControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledPreviousControlSelected")
    public final ImmutablePreviousControlStateElement.Builder onDisabledPreviousControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledPreviousControlSelected.clear();
      return addAllOnDisabledPreviousControlSelected(elements);
    }

    /**
     * Adds elements to {@link PreviousControlStateElement#onDisabledPreviousControlSelected() onDisabledPreviousControlSelected} list.
     * @param elements An iterable of onDisabledPreviousControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePreviousControlStateElement.Builder addAllOnDisabledPreviousControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledPreviousControlSelected.add(requireNonNull(element, "onDisabledPreviousControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_PREVIOUS_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePreviousControlStateElement ImmutablePreviousControlStateElement}.
     * @return An immutable instance of PreviousControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePreviousControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePreviousControlStateElement(this);
    }

    private boolean onEnabledPreviousControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_PREVIOUS_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledPreviousControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_PREVIOUS_CONTROL_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build PreviousControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * This module is named Json as a convention to avoid conflict with the main type.
   * Used by Jackson library.
   */
  @Generated(from = "PreviousControlStateElement", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends PreviousControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledPreviousControlSelected = Collections.emptyList();
    boolean onEnabledPreviousControlSelectedIsSet;
    @Nullable List<Method> onDisabledPreviousControlSelected = Collections.emptyList();
    boolean onDisabledPreviousControlSelectedIsSet;

    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }

    @JsonProperty("altText")
    public void setAltText(String altText) {
      this.altText = altText;
    }

    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }

    @JsonProperty("onEnabledPreviousControlSelected")
    public void setOnEnabledPreviousControlSelected(List<Method> onEnabledPreviousControlSelected) {
      this.onEnabledPreviousControlSelected = onEnabledPreviousControlSelected;
      this.onEnabledPreviousControlSelectedIsSet = true;
    }

    @JsonProperty("onDisabledPreviousControlSelected")
    public void setOnDisabledPreviousControlSelected(List<Method> onDisabledPreviousControlSelected) {
      this.onDisabledPreviousControlSelected = onDisabledPreviousControlSelected;
      this.onDisabledPreviousControlSelectedIsSet = true;
    }

    @Override
    public String description() { throw new UnsupportedOperationException(); }

    @Override
    public String altText() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onEnabledPreviousControlSelected() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onDisabledPreviousControlSelected() { throw new UnsupportedOperationException(); }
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
