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
 * Immutable implementation of {@link SkipForwardControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSkipForwardControlStateElement.builder()}.
 */
@Generated(from = "SkipForwardControlStateElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableSkipForwardControlStateElement
    extends SkipForwardControlStateElement {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private transient volatile InitShim initShim = new InitShim();

  private final String description;
  private final String altText;
  private final int duration;
  private final Boolean isDisabled;
  private final List<Method> onEnabledSkipForwardControlElementSelected;
  private final List<Method> onDisabledSkipForwardControlElementSelected;

  private ImmutableSkipForwardControlStateElement(ImmutableSkipForwardControlStateElement.Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    this.duration = builder.duration;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledSkipForwardControlElementSelectedIsSet()) {
      initShim.onEnabledSkipForwardControlElementSelected(createUnmodifiableList(true, builder.onEnabledSkipForwardControlElementSelected));
    }
    if (builder.onDisabledSkipForwardControlElementSelectedIsSet()) {
      initShim.onDisabledSkipForwardControlElementSelected(createUnmodifiableList(true, builder.onDisabledSkipForwardControlElementSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledSkipForwardControlElementSelected = initShim.onEnabledSkipForwardControlElementSelected();
    this.onDisabledSkipForwardControlElementSelected = initShim.onDisabledSkipForwardControlElementSelected();
    this.initShim = null;
  }

  private ImmutableSkipForwardControlStateElement(
      String description,
      String altText,
      int duration,
      Boolean isDisabled,
      List<Method> onEnabledSkipForwardControlElementSelected,
      List<Method> onDisabledSkipForwardControlElementSelected) {
    this.description = description;
    this.altText = altText;
    this.duration = duration;
    this.isDisabled = isDisabled;
    this.onEnabledSkipForwardControlElementSelected = onEnabledSkipForwardControlElementSelected;
    this.onDisabledSkipForwardControlElementSelected = onDisabledSkipForwardControlElementSelected;
    this.initShim = null;
  }

  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableSkipForwardControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledSkipForwardControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledSkipForwardControlElementSelected;

    List<Method> onEnabledSkipForwardControlElementSelected() {
      if (onEnabledSkipForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledSkipForwardControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledSkipForwardControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledSkipForwardControlElementSelected = createUnmodifiableList(false, createSafeList(ImmutableSkipForwardControlStateElement.super.onEnabledSkipForwardControlElementSelected(), true, false));
        onEnabledSkipForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledSkipForwardControlElementSelected;
    }

    void onEnabledSkipForwardControlElementSelected(List<Method> onEnabledSkipForwardControlElementSelected) {
      this.onEnabledSkipForwardControlElementSelected = onEnabledSkipForwardControlElementSelected;
      onEnabledSkipForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledSkipForwardControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledSkipForwardControlElementSelected;

    List<Method> onDisabledSkipForwardControlElementSelected() {
      if (onDisabledSkipForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledSkipForwardControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledSkipForwardControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledSkipForwardControlElementSelected = createUnmodifiableList(false, createSafeList(ImmutableSkipForwardControlStateElement.super.onDisabledSkipForwardControlElementSelected(), true, false));
        onDisabledSkipForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledSkipForwardControlElementSelected;
    }

    void onDisabledSkipForwardControlElementSelected(List<Method> onDisabledSkipForwardControlElementSelected) {
      this.onDisabledSkipForwardControlElementSelected = onDisabledSkipForwardControlElementSelected;
      onDisabledSkipForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledSkipForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledSkipForwardControlElementSelected");
      if (onDisabledSkipForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledSkipForwardControlElementSelected");
      return "Cannot build SkipForwardControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return the local simple value of {@link SkipForwardControlStateElement#description()} attribute
   */
  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * @return the local simple value of {@link SkipForwardControlStateElement#altText()} attribute
   */
  @JsonProperty("altText")
  @Override
  public String altText() {
    return altText;
  }

  /**
   * @return the local simple value of {@link SkipForwardControlStateElement#duration()} attribute
   */
  @JsonProperty("duration")
  @Override
  public int duration() {
    return duration;
  }

  /**
   * @return the computed simple value of {@link SkipForwardControlStateElement#isDisabled()} attribute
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
   * Returns unmodifiable immutable list containing local elements.
   * @return the local collection value of {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected()} attribute
   */
  @JsonProperty("onEnabledSkipForwardControlElementSelected")
  @Override
  public List<Method> onEnabledSkipForwardControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledSkipForwardControlElementSelected()
        : this.onEnabledSkipForwardControlElementSelected;
  }

  /**
   * Returns unmodifiable immutable list containing local elements.
   * @return the local collection value of {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected()} attribute
   */
  @JsonProperty("onDisabledSkipForwardControlElementSelected")
  @Override
  public List<Method> onDisabledSkipForwardControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledSkipForwardControlElementSelected()
        : this.onDisabledSkipForwardControlElementSelected;
  }

  /**
   * Copy the current immutable object with a value for {@link SkipForwardControlStateElement#description() description} attribute.
   * A value equality check is used on prospective value to prevent copying of similar value.
   * @param value A new value for description
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableSkipForwardControlStateElement(
        newValue,
        this.altText,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipForwardControlElementSelected,
        this.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object with a value for {@link SkipForwardControlStateElement#altText() altText} attribute.
   * A value equality check is used on prospective value to prevent copying of similar value.
   * @param value A new value for altText
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        newValue,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipForwardControlElementSelected,
        this.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object with a value for {@link SkipForwardControlStateElement#duration() duration} attribute.
   * A value equality check is used on prospective value to prevent copying of similar value.
   * @param value A new value for duration
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withDuration(int value) {
    if (this.duration == value) return this;
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        this.altText,
        value,
        this.isDisabled,
        this.onEnabledSkipForwardControlElementSelected,
        this.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object with a value for {@link SkipForwardControlStateElement#isDisabled() isDisabled} attribute.
   * A value equality check is used on prospective value to prevent copying of similar value.
   * @param value A new value for isDisabled
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        newValue,
        this.onEnabledSkipForwardControlElementSelected,
        this.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} collection with the specified collection.
   * Nulls are not permitted
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withOnEnabledSkipForwardControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        newValue,
        this.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} collection with the specified collection.
   * A reference equality check is used on prospective value to prevent copying of similar value.
   * Nulls are not permitted
   * @param elements An iterable of onEnabledSkipForwardControlElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withOnEnabledSkipForwardControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledSkipForwardControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        newValue,
        this.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} collection with the specified collection.
   * Nulls are not permitted
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withOnDisabledSkipForwardControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipForwardControlElementSelected,
        newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} collection with the specified collection.
   * A reference equality check is used on prospective value to prevent copying of similar value.
   * Nulls are not permitted
   * @param elements An iterable of onDisabledSkipForwardControlElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSkipForwardControlStateElement withOnDisabledSkipForwardControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledSkipForwardControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSkipForwardControlStateElement(
        this.description,
        this.altText,
        this.duration,
        this.isDisabled,
        this.onEnabledSkipForwardControlElementSelected,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSkipForwardControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSkipForwardControlStateElement
        && equalTo(0, (ImmutableSkipForwardControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSkipForwardControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && duration == another.duration
        && isDisabled.equals(another.isDisabled)
        && onEnabledSkipForwardControlElementSelected.equals(another.onEnabledSkipForwardControlElementSelected)
        && onDisabledSkipForwardControlElementSelected.equals(another.onDisabledSkipForwardControlElementSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code duration}, {@code isDisabled}, {@code onEnabledSkipForwardControlElementSelected}, {@code onDisabledSkipForwardControlElementSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + duration;
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledSkipForwardControlElementSelected.hashCode();
    h += (h << 5) + onDisabledSkipForwardControlElementSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SkipForwardControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SkipForwardControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", duration=" + duration
        + ", isDisabled=" + isDisabled
        + ", onEnabledSkipForwardControlElementSelected=" + onEnabledSkipForwardControlElementSelected
        + ", onDisabledSkipForwardControlElementSelected=" + onDisabledSkipForwardControlElementSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SkipForwardControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SkipForwardControlStateElement instance
   */
  public static ImmutableSkipForwardControlStateElement copyOf(SkipForwardControlStateElement instance) {
    if (instance instanceof ImmutableSkipForwardControlStateElement) {
      return (ImmutableSkipForwardControlStateElement) instance;
    }
    return ImmutableSkipForwardControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSkipForwardControlStateElement ImmutableSkipForwardControlStateElement}.
   * <pre>
   * ImmutableSkipForwardControlStateElement.builder()
   *    .description(String) // required {@link SkipForwardControlStateElement#description() description}
   *    .altText(String) // required {@link SkipForwardControlStateElement#altText() altText}
   *    .duration(int) // required {@link SkipForwardControlStateElement#duration() duration}
   *    .isDisabled(Boolean) // optional {@link SkipForwardControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledSkipForwardControlElementSelected|addAllOnEnabledSkipForwardControlElementSelected(CoreInterface.v1_0.Method) // {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} elements
   *    .addOnDisabledSkipForwardControlElementSelected|addAllOnDisabledSkipForwardControlElementSelected(CoreInterface.v1_0.Method) // {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSkipForwardControlStateElement builder
   */
  public static ImmutableSkipForwardControlStateElement.Builder builder() {
    return new ImmutableSkipForwardControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSkipForwardControlStateElement ImmutableSkipForwardControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SkipForwardControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long INIT_BIT_DURATION = 0x4L;
    private static final long OPT_BIT_ON_ENABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED = 0x2L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private int duration;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledSkipForwardControlElementSelected = new ArrayList<Method>();
    private List<Method> onDisabledSkipForwardControlElementSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder from(SkipForwardControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      duration(instance.duration());
      isDisabled(instance.isDisabled());
      addAllOnEnabledSkipForwardControlElementSelected(instance.onEnabledSkipForwardControlElementSelected());
      addAllOnDisabledSkipForwardControlElementSelected(instance.onDisabledSkipForwardControlElementSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link SkipForwardControlStateElement#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final ImmutableSkipForwardControlStateElement.Builder description(String description) {
      this.description = requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link SkipForwardControlStateElement#altText() altText} attribute.
     * @param altText The value for altText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altText")
    public final ImmutableSkipForwardControlStateElement.Builder altText(String altText) {
      this.altText = requireNonNull(altText, "altText");
      initBits &= ~INIT_BIT_ALT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link SkipForwardControlStateElement#duration() duration} attribute.
     * @param duration The value for duration 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final ImmutableSkipForwardControlStateElement.Builder duration(int duration) {
      this.duration = duration;
      initBits &= ~INIT_BIT_DURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link SkipForwardControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final ImmutableSkipForwardControlStateElement.Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} list.
     * @param element A onEnabledSkipForwardControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder addOnEnabledSkipForwardControlElementSelected(Method element) {
      this.onEnabledSkipForwardControlElementSelected.add(requireNonNull(element, "onEnabledSkipForwardControlElementSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} list.
     * @param elements An array of onEnabledSkipForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder addOnEnabledSkipForwardControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledSkipForwardControlElementSelected.add(requireNonNull(element, "onEnabledSkipForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} list.
     * @param elements An iterable of onEnabledSkipForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledSkipForwardControlElementSelected")
    public final ImmutableSkipForwardControlStateElement.Builder onEnabledSkipForwardControlElementSelected(Iterable<? extends Method> elements) {
      this.onEnabledSkipForwardControlElementSelected.clear();
      return addAllOnEnabledSkipForwardControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link SkipForwardControlStateElement#onEnabledSkipForwardControlElementSelected() onEnabledSkipForwardControlElementSelected} list.
     * @param elements An iterable of onEnabledSkipForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder addAllOnEnabledSkipForwardControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledSkipForwardControlElementSelected.add(requireNonNull(element, "onEnabledSkipForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} list.
     * @param element A onDisabledSkipForwardControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder addOnDisabledSkipForwardControlElementSelected(Method element) {
      this.onDisabledSkipForwardControlElementSelected.add(requireNonNull(element, "onDisabledSkipForwardControlElementSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} list.
     * @param elements An array of onDisabledSkipForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder addOnDisabledSkipForwardControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledSkipForwardControlElementSelected.add(requireNonNull(element, "onDisabledSkipForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} list.
     * @param elements An iterable of onDisabledSkipForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledSkipForwardControlElementSelected")
    public final ImmutableSkipForwardControlStateElement.Builder onDisabledSkipForwardControlElementSelected(Iterable<? extends Method> elements) {
      this.onDisabledSkipForwardControlElementSelected.clear();
      return addAllOnDisabledSkipForwardControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link SkipForwardControlStateElement#onDisabledSkipForwardControlElementSelected() onDisabledSkipForwardControlElementSelected} list.
     * @param elements An iterable of onDisabledSkipForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSkipForwardControlStateElement.Builder addAllOnDisabledSkipForwardControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledSkipForwardControlElementSelected.add(requireNonNull(element, "onDisabledSkipForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSkipForwardControlStateElement ImmutableSkipForwardControlStateElement}.
     * @return An immutable instance of SkipForwardControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSkipForwardControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSkipForwardControlStateElement(this);
    }

    private boolean onEnabledSkipForwardControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private boolean onDisabledSkipForwardControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_SKIP_FORWARD_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      if ((initBits & INIT_BIT_DURATION) != 0) attributes.add("duration");
      return "Cannot build SkipForwardControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "SkipForwardControlStateElement", generator = "Immutables")
  static final class Json extends SkipForwardControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    int duration;
    boolean durationIsSet;
    @Nullable Boolean isDisabled;
    @Nullable List<Method> onEnabledSkipForwardControlElementSelected = Collections.emptyList();
    boolean onEnabledSkipForwardControlElementSelectedIsSet;
    @Nullable List<Method> onDisabledSkipForwardControlElementSelected = Collections.emptyList();
    boolean onDisabledSkipForwardControlElementSelectedIsSet;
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
    @JsonProperty("onEnabledSkipForwardControlElementSelected")
    public void setOnEnabledSkipForwardControlElementSelected(List<Method> onEnabledSkipForwardControlElementSelected) {
      this.onEnabledSkipForwardControlElementSelected = onEnabledSkipForwardControlElementSelected;
      this.onEnabledSkipForwardControlElementSelectedIsSet = true;
    }
    @JsonProperty("onDisabledSkipForwardControlElementSelected")
    public void setOnDisabledSkipForwardControlElementSelected(List<Method> onDisabledSkipForwardControlElementSelected) {
      this.onDisabledSkipForwardControlElementSelected = onDisabledSkipForwardControlElementSelected;
      this.onDisabledSkipForwardControlElementSelectedIsSet = true;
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
    public List<Method> onEnabledSkipForwardControlElementSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledSkipForwardControlElementSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSkipForwardControlStateElement fromJson(Json json) {
    ImmutableSkipForwardControlStateElement.Builder builder = ImmutableSkipForwardControlStateElement.builder();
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
    if (json.onEnabledSkipForwardControlElementSelectedIsSet) {
      builder.addAllOnEnabledSkipForwardControlElementSelected(json.onEnabledSkipForwardControlElementSelected);
    }
    if (json.onDisabledSkipForwardControlElementSelectedIsSet) {
      builder.addAllOnDisabledSkipForwardControlElementSelected(json.onDisabledSkipForwardControlElementSelected);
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
