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

// Auto-Generated

@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SkipBackwardControlStateElement", generator = "Immutables")
public final class ImmutableSkipBackwardControlStateElement extends SkipBackwardControlStateElement {
  private final String description;
  private final String altText;
  private final int duration;
  private final Boolean isDisabled;
  private final List<Method> onEnabledSkipBackwardControlStateElementSelected;
  private final List<Method> onDisabledSkipBackwardControlStateElementSelected;

  private ImmutableSkipBackwardControlStateElement(
      String description,
      String altText,
      int duration,
      Boolean isDisabled,
      List<Method> onEnabledSkipBackwardControlStateElementSelected,
      List<Method> onDisabledSkipBackwardControlStateElementSelected) {
    this.description = description;
    this.altText = altText;
    this.duration = duration;
    this.isDisabled = isDisabled;
    this.onEnabledSkipBackwardControlStateElementSelected = onEnabledSkipBackwardControlStateElementSelected;
    this.onDisabledSkipBackwardControlStateElementSelected = onDisabledSkipBackwardControlStateElementSelected;
    this.initShim = null;
  }

  private ImmutableSkipBackwardControlStateElement(ImmutableSkipBackwardControlStateElement.Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    this.duration = builder.duration;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledSkipBackwardControlStateElementSelectedIsSet()) {
      initShim.onEnabledSkipBackwardControlStateElementSelected(createUnmodifiableList(true, builder.onEnabledSkipBackwardControlStateElementSelected));
    }
    if (builder.onDisabledSkipBackwardControlStateElementSelectedIsSet()) {
      initShim.onDisabledSkipBackwardControlStateElementSelected(createUnmodifiableList(true, builder.onDisabledSkipBackwardControlStateElementSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledSkipBackwardControlStateElementSelected = initShim.onEnabledSkipBackwardControlStateElementSelected();
    this.onDisabledSkipBackwardControlStateElementSelected = initShim.onDisabledSkipBackwardControlStateElementSelected();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "SkipBackwardControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableSkipBackwardControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledSkipBackwardControlStateElementSelected;

    List<Method> onEnabledSkipBackwardControlStateElementSelected() {
      if (onEnabledSkipBackwardControlStateElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledSkipBackwardControlStateElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledSkipBackwardControlStateElementSelected = createUnmodifiableList(false, createSafeList(ImmutableSkipBackwardControlStateElement.super.onEnabledSkipBackwardControlStateElementSelected(), true, false));
        onEnabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledSkipBackwardControlStateElementSelected;
    }

    void onEnabledSkipBackwardControlStateElementSelected(List<Method> onEnabledSkipBackwardControlStateElementSelected) {
      this.onEnabledSkipBackwardControlStateElementSelected = onEnabledSkipBackwardControlStateElementSelected;
      onEnabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledSkipBackwardControlStateElementSelected;

    List<Method> onDisabledSkipBackwardControlStateElementSelected() {
      if (onDisabledSkipBackwardControlStateElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledSkipBackwardControlStateElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledSkipBackwardControlStateElementSelected = createUnmodifiableList(false, createSafeList(ImmutableSkipBackwardControlStateElement.super.onDisabledSkipBackwardControlStateElementSelected(), true, false));
        onDisabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledSkipBackwardControlStateElementSelected;
    }

    void onDisabledSkipBackwardControlStateElementSelected(List<Method> onDisabledSkipBackwardControlStateElementSelected) {
      this.onDisabledSkipBackwardControlStateElementSelected = onDisabledSkipBackwardControlStateElementSelected;
      onDisabledSkipBackwardControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledSkipBackwardControlStateElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledSkipBackwardControlStateElementSelected");
      if (onDisabledSkipBackwardControlStateElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledSkipBackwardControlStateElementSelected");
      return "Cannot build SkipBackwardControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * SkipBackwardControlStateElement description.
   * @return The value of the {@code description} attribute
   */
  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * SkipBackwardControlStateElement alt text.
   * @return The value of the {@code altText} attribute
   */
  @JsonProperty("altText")
  @Override
  public String altText() {
    return altText;
  }

  /**
   * SkipBackwardControlStateElement duration.
   * @return The value of the {@code duration} attribute
   */
  @JsonProperty("duration")
  @Override
  public int duration() {
    return duration;
  }

  /**
   * Disabled state of SkipBackwardControlStateElement.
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
   * Methods to execute when the element is selected while enabled.
   * @return The value of the {@code onEnabledSkipBackwardControlStateElementSelected} attribute
   */
  @JsonProperty("onEnabledSkipBackwardControlStateElementSelected")
  @Override
  public List<Method> onEnabledSkipBackwardControlStateElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledSkipBackwardControlStateElementSelected()
        : this.onEnabledSkipBackwardControlStateElementSelected;
  }

  /**
   * Methods to execute when the element is selected while disabled.
   * @return The value of the {@code onDisabledSkipBackwardControlStateElementSelected} attribute
   */
  @JsonProperty("onDisabledSkipBackwardControlStateElementSelected")
  @Override
  public List<Method> onDisabledSkipBackwardControlStateElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledSkipBackwardControlStateElementSelected()
        : this.onDisabledSkipBackwardControlStateElementSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the
   * {@link SkipBackwardControlStateElement#description() description}
   * attribute. An equals check used to prevent copying of the same value
   * by returning
   * {@code this}.
   * @param value A new value for {@code description}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withDescription(String value) {
    if (this.description.equals(value)) return this;
    String newValue = requireNonNull(value, "description");
    return new ImmutableSkipBackwardControlStateElement(
        newValue,
        this.altText,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipBackwardControlStateElementSelected,
        this.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the
   * {@link SkipBackwardControlStateElement#altText() altText}
   * attribute. An equals check used to prevent copying of the same value
   * by returning
   * {@code this}.
   * @param value A new value for {@code altText}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withAltText(String value) {
    if (this.altText.equals(value)) return this;
    String newValue = requireNonNull(value, "altText");
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        newValue,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipBackwardControlStateElementSelected,
        this.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the
   * {@link SkipBackwardControlStateElement#duration() duration}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for duration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withDuration(int value) {
    if (this.duration == value) return this;
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        this.altText,
        value,
        this.isDisabled,
        this.onEnabledSkipBackwardControlStateElementSelected,
        this.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the
   * {@link SkipBackwardControlStateElement#isDisabled() isDisabled}
   * attribute. An equals check used to prevent copying of the same value
   * by returning
   * {@code this}.
   * @param value A new value for {@code isDisabled}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withIsDisabled(Boolean value) {
    if (this.isDisabled.equals(value)) return this;
    Boolean newValue = requireNonNull(value, "isDisabled");
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        newValue,
        this.onEnabledSkipBackwardControlStateElementSelected,
        this.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} list.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withOnEnabledSkipBackwardControlStateElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        newValue,
        this.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} list.
   * If the same list is passed as an parameter, the same instance is returned.
   * @param elements An iterable of onEnabledSkipBackwardControlStateElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withOnEnabledSkipBackwardControlStateElementSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledSkipBackwardControlStateElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        newValue,
        this.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} list.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withOnDisabledSkipBackwardControlStateElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipBackwardControlStateElementSelected,
        newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} list.
   * If the same list is passed as an parameter, the same instance is returned.
   * @param elements An iterable of onDisabledSkipBackwardControlStateElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipBackwardControlStateElement withOnDisabledSkipBackwardControlStateElementSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledSkipBackwardControlStateElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSkipBackwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipBackwardControlStateElementSelected,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSkipBackwardControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSkipBackwardControlStateElement
        && equalTo(0, (ImmutableSkipBackwardControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSkipBackwardControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && duration == another.duration
        && isDisabled.equals(another.isDisabled)
        && onEnabledSkipBackwardControlStateElementSelected.equals(another.onEnabledSkipBackwardControlStateElementSelected)
        && onDisabledSkipBackwardControlStateElementSelected.equals(another.onDisabledSkipBackwardControlStateElementSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code duration}, {@code isDisabled}, {@code onEnabledSkipBackwardControlStateElementSelected}, {@code onDisabledSkipBackwardControlStateElementSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + duration;
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledSkipBackwardControlStateElementSelected.hashCode();
    h += (h << 5) + onDisabledSkipBackwardControlStateElementSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SkipBackwardControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("SkipBackwardControlStateElement{");
    builder.append("description=").append(description);
    builder.append(", ");
    builder.append("altText=").append(altText);
    builder.append(", ");
    builder.append("duration=").append(duration);
    builder.append(", ");
    builder.append("isDisabled=").append(isDisabled);
    builder.append(", ");
    builder.append("onEnabledSkipBackwardControlStateElementSelected=").append(onEnabledSkipBackwardControlStateElementSelected);
    builder.append(", ");
    builder.append("onDisabledSkipBackwardControlStateElementSelected=").append(onDisabledSkipBackwardControlStateElementSelected);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link SkipBackwardControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SkipBackwardControlStateElement instance
   */
  public static ImmutableSkipBackwardControlStateElement copyOf(SkipBackwardControlStateElement instance) {
    if (instance instanceof ImmutableSkipBackwardControlStateElement) {
      return (ImmutableSkipBackwardControlStateElement) instance;
    }
    return ImmutableSkipBackwardControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSkipBackwardControlStateElement ImmutableSkipBackwardControlStateElement}.
   * <pre>
   * ImmutableSkipBackwardControlStateElement.builder()
   *    .description(String) // required {@link SkipBackwardControlStateElement#description() description}
   *    .altText(String) // required {@link SkipBackwardControlStateElement#altText() altText}
   *    .duration(int) // required {@link SkipBackwardControlStateElement#duration() duration}
   *    .isDisabled(Boolean) // optional {@link SkipBackwardControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledSkipBackwardControlStateElementSelected|addAllOnEnabledSkipBackwardControlStateElementSelected(CoreInterface.v1_0.Method) // {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} elements
   *    .addOnDisabledSkipBackwardControlStateElementSelected|addAllOnDisabledSkipBackwardControlStateElementSelected(CoreInterface.v1_0.Method) // {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSkipBackwardControlStateElement builder
   */
  public static ImmutableSkipBackwardControlStateElement.Builder builder() {
    return new ImmutableSkipBackwardControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSkipBackwardControlStateElement ImmutableSkipBackwardControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "SkipBackwardControlStateElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long INIT_BIT_DURATION = 0x4L;
    private static final long OPT_BIT_ON_ENABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED = 0x2L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private int duration;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledSkipBackwardControlStateElementSelected = new ArrayList<Method>();
    private List<Method> onDisabledSkipBackwardControlStateElementSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SkipBackwardControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SkipBackwardControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      duration(instance.duration());
      isDisabled(instance.isDisabled());
      addAllOnEnabledSkipBackwardControlStateElementSelected(instance.onEnabledSkipBackwardControlStateElementSelected());
      addAllOnDisabledSkipBackwardControlStateElementSelected(instance.onDisabledSkipBackwardControlStateElementSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link SkipBackwardControlStateElement#description() description} attribute.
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
     * Initializes the value for the {@link SkipBackwardControlStateElement#altText() altText} attribute.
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
     * Initializes the value for the {@link SkipBackwardControlStateElement#duration() duration} attribute.
     * @param duration The value for duration 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final Builder duration(int duration) {
      this.duration = duration;
      initBits &= ~INIT_BIT_DURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link SkipBackwardControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} list.
     * @param element A onEnabledSkipBackwardControlStateElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledSkipBackwardControlStateElementSelected(Method element) {
      this.onEnabledSkipBackwardControlStateElementSelected.add(requireNonNull(element, "onEnabledSkipBackwardControlStateElementSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} list.
     * @param elements An array of onEnabledSkipBackwardControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledSkipBackwardControlStateElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledSkipBackwardControlStateElementSelected.add(requireNonNull(element, "onEnabledSkipBackwardControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} list.
     * @param elements An iterable of onEnabledSkipBackwardControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledSkipBackwardControlStateElementSelected")
    public final Builder onEnabledSkipBackwardControlStateElementSelected(Iterable<? extends Method> elements) {
      this.onEnabledSkipBackwardControlStateElementSelected.clear();
      return addAllOnEnabledSkipBackwardControlStateElementSelected(elements);
    }

    /**
     * Adds elements to {@link SkipBackwardControlStateElement#onEnabledSkipBackwardControlStateElementSelected() onEnabledSkipBackwardControlStateElementSelected} list.
     * @param elements An iterable of onEnabledSkipBackwardControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledSkipBackwardControlStateElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledSkipBackwardControlStateElementSelected.add(requireNonNull(element, "onEnabledSkipBackwardControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} list.
     * @param element A onDisabledSkipBackwardControlStateElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledSkipBackwardControlStateElementSelected(Method element) {
      this.onDisabledSkipBackwardControlStateElementSelected.add(requireNonNull(element, "onDisabledSkipBackwardControlStateElementSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} list.
     * @param elements An array of onDisabledSkipBackwardControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledSkipBackwardControlStateElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledSkipBackwardControlStateElementSelected.add(requireNonNull(element, "onDisabledSkipBackwardControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} list.
     * @param elements An iterable of onDisabledSkipBackwardControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledSkipBackwardControlStateElementSelected")
    public final Builder onDisabledSkipBackwardControlStateElementSelected(Iterable<? extends Method> elements) {
      this.onDisabledSkipBackwardControlStateElementSelected.clear();
      return addAllOnDisabledSkipBackwardControlStateElementSelected(elements);
    }

    /**
     * Adds elements to {@link SkipBackwardControlStateElement#onDisabledSkipBackwardControlStateElementSelected() onDisabledSkipBackwardControlStateElementSelected} list.
     * @param elements An iterable of onDisabledSkipBackwardControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledSkipBackwardControlStateElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledSkipBackwardControlStateElementSelected.add(requireNonNull(element, "onDisabledSkipBackwardControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSkipBackwardControlStateElement ImmutableSkipBackwardControlStateElement}.
     * @return An immutable instance of SkipBackwardControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSkipBackwardControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSkipBackwardControlStateElement(this);
    }

    private boolean onEnabledSkipBackwardControlStateElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED) != 0;
    }

    private boolean onDisabledSkipBackwardControlStateElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_SKIP_BACKWARD_CONTROL_STATE_ELEMENT_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      if ((initBits & INIT_BIT_DURATION) != 0) attributes.add("duration");
      return "Cannot build SkipBackwardControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SkipBackwardControlStateElement", generator = "Immutables")
  static final class Json extends SkipBackwardControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    int duration;
    boolean durationIsSet;
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledSkipBackwardControlStateElementSelected = Collections.emptyList();
    boolean onEnabledSkipBackwardControlStateElementSelectedIsSet;
    @Nullable List<Method> onDisabledSkipBackwardControlStateElementSelected = Collections.emptyList();
    boolean onDisabledSkipBackwardControlStateElementSelectedIsSet;

    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }

    @JsonProperty("altText")
    public void setAltText(String altText) {
      this.altText = altText;
    }

    @JsonProperty("duration")
    public void setDuration(int duration) {
      this.duration = duration;
      this.durationIsSet = true;
    }

    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }

    @JsonProperty("onEnabledSkipBackwardControlStateElementSelected")
    public void setOnEnabledSkipBackwardControlStateElementSelected(List<Method> onEnabledSkipBackwardControlStateElementSelected) {
      this.onEnabledSkipBackwardControlStateElementSelected = onEnabledSkipBackwardControlStateElementSelected;
      this.onEnabledSkipBackwardControlStateElementSelectedIsSet = true;
    }

    @JsonProperty("onDisabledSkipBackwardControlStateElementSelected")
    public void setOnDisabledSkipBackwardControlStateElementSelected(List<Method> onDisabledSkipBackwardControlStateElementSelected) {
      this.onDisabledSkipBackwardControlStateElementSelected = onDisabledSkipBackwardControlStateElementSelected;
      this.onDisabledSkipBackwardControlStateElementSelectedIsSet = true;
    }

    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String altText() { throw new UnsupportedOperationException(); }
    @Override
    public int duration() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledSkipBackwardControlStateElementSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledSkipBackwardControlStateElementSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSkipBackwardControlStateElement fromJson(Json json) {
    ImmutableSkipBackwardControlStateElement.Builder builder = ImmutableSkipBackwardControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.durationIsSet) {
      builder.duration(json.duration);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledSkipBackwardControlStateElementSelectedIsSet) {
      builder.addAllOnEnabledSkipBackwardControlStateElementSelected(json.onEnabledSkipBackwardControlStateElementSelected);
    }
    if (json.onDisabledSkipBackwardControlStateElementSelectedIsSet) {
      builder.addAllOnDisabledSkipBackwardControlStateElementSelected(json.onDisabledSkipBackwardControlStateElementSelected);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String name) {
    if (obj == null) throw new NullPointerException(name);
    return obj;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable,
      boolean checkNulls,
      boolean skipNulls) {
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
}
