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

@Generated(from = "SleepTimerControlStateElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableSleepTimerControlStateElement
    extends SleepTimerControlStateElement {
  private final String description;
  private final String altText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledSleepTimerControlElementSelected;
  private final List<Method> onDisabledSleepTimerControlElementSelected;

  private ImmutableSleepTimerControlStateElement(
      String description,
      String altText,
      Boolean isDisabled,
      List<Method> onEnabledSleepTimerControlElementSelected,
      List<Method> onDisabledSleepTimerControlElementSelected) {
    this.description = description;
    this.altText = altText;
    this.isDisabled = isDisabled;
    this.onEnabledSleepTimerControlElementSelected = onEnabledSleepTimerControlElementSelected;
    this.onDisabledSleepTimerControlElementSelected = onDisabledSleepTimerControlElementSelected;
    this.initShim = null;
  }

  private ImmutableSleepTimerControlStateElement(Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledSleepTimerControlElementSelectedIsSet()) {
      initShim.onEnabledSleepTimerControlElementSelected(createUnmodifiableList(true, builder.onEnabledSleepTimerControlElementSelected));
    }
    if (builder.onDisabledSleepTimerControlElementSelectedIsSet()) {
      initShim.onDisabledSleepTimerControlElementSelected(createUnmodifiableList(true, builder.onDisabledSleepTimerControlElementSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledSleepTimerControlElementSelected = initShim.onEnabledSleepTimerControlElementSelected();
    this.onDisabledSleepTimerControlElementSelected = initShim.onDisabledSleepTimerControlElementSelected();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "SleepTimerControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableSleepTimerControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledSleepTimerControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledSleepTimerControlElementSelected;

    List<Method> onEnabledSleepTimerControlElementSelected() {
      if (onEnabledSleepTimerControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledSleepTimerControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledSleepTimerControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledSleepTimerControlElementSelected = createUnmodifiableList(false, createSafeList(ImmutableSleepTimerControlStateElement.super.onEnabledSleepTimerControlElementSelected(), true, false));
        onEnabledSleepTimerControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledSleepTimerControlElementSelected;
    }

    void onEnabledSleepTimerControlElementSelected(List<Method> onEnabledSleepTimerControlElementSelected) {
      this.onEnabledSleepTimerControlElementSelected = onEnabledSleepTimerControlElementSelected;
      onEnabledSleepTimerControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledSleepTimerControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledSleepTimerControlElementSelected;

    List<Method> onDisabledSleepTimerControlElementSelected() {
      if (onDisabledSleepTimerControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledSleepTimerControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledSleepTimerControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledSleepTimerControlElementSelected = createUnmodifiableList(false, createSafeList(ImmutableSleepTimerControlStateElement.super.onDisabledSleepTimerControlElementSelected(), true, false));
        onDisabledSleepTimerControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledSleepTimerControlElementSelected;
    }

    void onDisabledSleepTimerControlElementSelected(List<Method> onDisabledSleepTimerControlElementSelected) {
      this.onDisabledSleepTimerControlElementSelected = onDisabledSleepTimerControlElementSelected;
      onDisabledSleepTimerControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledSleepTimerControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledSleepTimerControlElementSelected");
      if (onDisabledSleepTimerControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledSleepTimerControlElementSelected");
      return "Cannot build SleepTimerControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * @return The value of the {@code altText} attribute
   */
  @JsonProperty("altText")
  @Override
  public String altText() {
    return altText;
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
   * @return The value of the {@code onEnabledSleepTimerControlElementSelected} attribute
   */
  @JsonProperty("onEnabledSleepTimerControlElementSelected")
  @Override
  public List<Method> onEnabledSleepTimerControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledSleepTimerControlElementSelected()
        : this.onEnabledSleepTimerControlElementSelected;
  }

  /**
   * @return The value of the {@code onDisabledSleepTimerControlElementSelected} attribute
   */
  @JsonProperty("onDisabledSleepTimerControlElementSelected")
  @Override
  public List<Method> onDisabledSleepTimerControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledSleepTimerControlElementSelected()
        : this.onDisabledSleepTimerControlElementSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SleepTimerControlStateElement#description() description} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableSleepTimerControlStateElement(newValue, this.altText, this.isDisabled, this.onEnabledSleepTimerControlElementSelected, this.onDisabledSleepTimerControlElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SleepTimerControlStateElement#altText() altText} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableSleepTimerControlStateElement(this.description, newValue, this.isDisabled, this.onEnabledSleepTimerControlElementSelected, this.onDisabledSleepTimerControlElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SleepTimerControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableSleepTimerControlStateElement(this.description, this.altText, newValue, this.onEnabledSleepTimerControlElementSelected, this.onDisabledSleepTimerControlElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withOnEnabledSleepTimerControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSleepTimerControlStateElement(this.description, this.altText, this.isDisabled, newValue, this.onDisabledSleepTimerControlElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledSleepTimerControlElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withOnEnabledSleepTimerControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledSleepTimerControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSleepTimerControlStateElement(this.description, this.altText, this.isDisabled, newValue, this.onDisabledSleepTimerControlElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withOnDisabledSleepTimerControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSleepTimerControlStateElement(this.description, this.altText, this.isDisabled, this.onEnabledSleepTimerControlElementSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledSleepTimerControlElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSleepTimerControlStateElement withOnDisabledSleepTimerControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledSleepTimerControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSleepTimerControlStateElement(this.description, this.altText, this.isDisabled, this.onEnabledSleepTimerControlElementSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSleepTimerControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSleepTimerControlStateElement
        && equalTo(0, (ImmutableSleepTimerControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSleepTimerControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledSleepTimerControlElementSelected.equals(another.onEnabledSleepTimerControlElementSelected)
        && onDisabledSleepTimerControlElementSelected.equals(another.onDisabledSleepTimerControlElementSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code isDisabled}, {@code onEnabledSleepTimerControlElementSelected}, {@code onDisabledSleepTimerControlElementSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledSleepTimerControlElementSelected.hashCode();
    h += (h << 5) + onDisabledSleepTimerControlElementSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SleepTimerControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SleepTimerControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", isDisabled=" + isDisabled
        + ", onEnabledSleepTimerControlElementSelected=" + onEnabledSleepTimerControlElementSelected
        + ", onDisabledSleepTimerControlElementSelected=" + onDisabledSleepTimerControlElementSelected
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSleepTimerControlStateElement fromJson(Json json) {
    Builder builder = builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledSleepTimerControlElementSelectedIsSet) {
      builder.addAllOnEnabledSleepTimerControlElementSelected(json.onEnabledSleepTimerControlElementSelected);
    }
    if (json.onDisabledSleepTimerControlElementSelectedIsSet) {
      builder.addAllOnDisabledSleepTimerControlElementSelected(json.onDisabledSleepTimerControlElementSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SleepTimerControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SleepTimerControlStateElement instance
   */
  public static ImmutableSleepTimerControlStateElement copyOf(SleepTimerControlStateElement instance) {
    if (instance instanceof ImmutableSleepTimerControlStateElement) {
      return (ImmutableSleepTimerControlStateElement) instance;
    }
    return ImmutableSleepTimerControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSleepTimerControlStateElement ImmutableSleepTimerControlStateElement}.
   * <pre>
   * ImmutableSleepTimerControlStateElement.builder()
   *    .description(String) // required {@link SleepTimerControlStateElement#description() description}
   *    .altText(String) // required {@link SleepTimerControlStateElement#altText() altText}
   *    .isDisabled(Boolean) // optional {@link SleepTimerControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledSleepTimerControlElementSelected|addAllOnEnabledSleepTimerControlElementSelected(CoreInterface.v1_0.Method) // {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected} elements
   *    .addOnDisabledSleepTimerControlElementSelected|addAllOnDisabledSleepTimerControlElementSelected(CoreInterface.v1_0.Method) // {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSleepTimerControlStateElement builder
   */
  public static ImmutableSleepTimerControlStateElement.Builder builder() {
    return new ImmutableSleepTimerControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSleepTimerControlStateElement ImmutableSleepTimerControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SleepTimerControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_ENABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledSleepTimerControlElementSelected = new ArrayList<Method>();
    private List<Method> onDisabledSleepTimerControlElementSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SleepTimerControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SleepTimerControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      isDisabled(instance.isDisabled());
      addAllOnEnabledSleepTimerControlElementSelected(instance.onEnabledSleepTimerControlElementSelected());
      addAllOnDisabledSleepTimerControlElementSelected(instance.onDisabledSleepTimerControlElementSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link SleepTimerControlStateElement#description() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final Builder description(String description) {
      this.description = requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link SleepTimerControlStateElement#altText() altText} attribute.
     * @param altText The value for altText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altText")
    public final Builder altText(String altText) {
      this.altText = requireNonNull(altText, "altText");
      initBits &= ~INIT_BIT_ALT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link SleepTimerControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected} list.
     * @param element A onEnabledSleepTimerControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledSleepTimerControlElementSelected(Method element) {
      this.onEnabledSleepTimerControlElementSelected.add(requireNonNull(element, "onEnabledSleepTimerControlElementSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected} list.
     * @param elements An array of onEnabledSleepTimerControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledSleepTimerControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledSleepTimerControlElementSelected.add(requireNonNull(element, "onEnabledSleepTimerControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected} list.
     * @param elements An iterable of onEnabledSleepTimerControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledSleepTimerControlElementSelected")
    public final Builder onEnabledSleepTimerControlElementSelected(Iterable<? extends Method> elements) {
      this.onEnabledSleepTimerControlElementSelected.clear();
      return addAllOnEnabledSleepTimerControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link SleepTimerControlStateElement#onEnabledSleepTimerControlElementSelected() onEnabledSleepTimerControlElementSelected} list.
     * @param elements An iterable of onEnabledSleepTimerControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledSleepTimerControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledSleepTimerControlElementSelected.add(requireNonNull(element, "onEnabledSleepTimerControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected} list.
     * @param element A onDisabledSleepTimerControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledSleepTimerControlElementSelected(Method element) {
      this.onDisabledSleepTimerControlElementSelected.add(requireNonNull(element, "onDisabledSleepTimerControlElementSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected} list.
     * @param elements An array of onDisabledSleepTimerControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledSleepTimerControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledSleepTimerControlElementSelected.add(requireNonNull(element, "onDisabledSleepTimerControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected} list.
     * @param elements An iterable of onDisabledSleepTimerControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledSleepTimerControlElementSelected")
    public final Builder onDisabledSleepTimerControlElementSelected(Iterable<? extends Method> elements) {
      this.onDisabledSleepTimerControlElementSelected.clear();
      return addAllOnDisabledSleepTimerControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link SleepTimerControlStateElement#onDisabledSleepTimerControlElementSelected() onDisabledSleepTimerControlElementSelected} list.
     * @param elements An iterable of onDisabledSleepTimerControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledSleepTimerControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledSleepTimerControlElementSelected.add(requireNonNull(element, "onDisabledSleepTimerControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSleepTimerControlStateElement ImmutableSleepTimerControlStateElement}.
     * @return An immutable instance of SleepTimerControlStateElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSleepTimerControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSleepTimerControlStateElement(this);
    }

    private boolean onEnabledSleepTimerControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private boolean onDisabledSleepTimerControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_SLEEP_TIMER_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build SleepTimerControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SleepTimerControlStateElement", generator = "Immutables")
  static final class Json extends SleepTimerControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable Boolean isDisabled;
    boolean onEnabledSleepTimerControlElementSelectedIsSet;
    @Nullable List<Method> onEnabledSleepTimerControlElementSelected = Collections.emptyList();
    boolean onDisabledSleepTimerControlElementSelectedIsSet;
    @Nullable List<Method> onDisabledSleepTimerControlElementSelected = Collections.emptyList();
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
    @JsonProperty("onEnabledSleepTimerControlElementSelected")
    public void setOnEnabledSleepTimerControlElementSelected(List<Method> onEnabledSleepTimerControlElementSelected) {
      this.onEnabledSleepTimerControlElementSelected = onEnabledSleepTimerControlElementSelected;
      this.onEnabledSleepTimerControlElementSelectedIsSet = true;
    }
    @JsonProperty("onDisabledSleepTimerControlElementSelected")
    public void setOnDisabledSleepTimerControlElementSelected(List<Method> onDisabledSleepTimerControlElementSelected) {
      this.onDisabledSleepTimerControlElementSelected = onDisabledSleepTimerControlElementSelected;
      this.onDisabledSleepTimerControlElementSelectedIsSet = true;
    }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String altText() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledSleepTimerControlElementSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledSleepTimerControlElementSelected() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(@Nullable T value, String paramName) {
    if (java.util.Objects.nonNull(value)) return value;
    throw new NullPointerException(paramName);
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
