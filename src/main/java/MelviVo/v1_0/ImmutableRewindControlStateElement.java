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

@Generated(
  from = "RewindControlStateElement",
  generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableRewindControlStateElement
    extends RewindControlStateElement {
  private transient volatile InitShim initShim = new InitShim();
  private final String description;
  private final String altText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledRewindControlStateElementSelected;
  private final List<Method> onDisabledRewindControlStateElementSelected;

  private ImmutableRewindControlStateElement(ImmutableRewindControlStateElement.Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledRewindControlStateElementSelectedIsSet()) {
      initShim.onEnabledRewindControlStateElementSelected(createUnmodifiableList(true, builder.onEnabledRewindControlStateElementSelected));
    }
    if (builder.onDisabledRewindControlStateElementSelectedIsSet()) {
      initShim.onDisabledRewindControlStateElementSelected(createUnmodifiableList(true, builder.onDisabledRewindControlStateElementSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledRewindControlStateElementSelected = initShim.onEnabledRewindControlStateElementSelected();
    this.onDisabledRewindControlStateElementSelected = initShim.onDisabledRewindControlStateElementSelected();
    this.initShim = null;
  }

  private ImmutableRewindControlStateElement(
      String description,
      String altText,
      Boolean isDisabled,
      List<Method> onEnabledRewindControlStateElementSelected,
      List<Method> onDisabledRewindControlStateElementSelected) {
    this.description = description;
    this.altText = altText;
    this.isDisabled = isDisabled;
    this.onEnabledRewindControlStateElementSelected = onEnabledRewindControlStateElementSelected;
    this.onDisabledRewindControlStateElementSelected = onDisabledRewindControlStateElementSelected;
    this.initShim = null;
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
   * @return The value of the {@code onEnabledRewindControlStateElementSelected} attribute
   */
  @JsonProperty("onEnabledRewindControlStateElementSelected")
  @Override
  public List<Method> onEnabledRewindControlStateElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledRewindControlStateElementSelected()
        : this.onEnabledRewindControlStateElementSelected;
  }

  /**
   * @return The value of the {@code onDisabledRewindControlStateElementSelected} attribute
   */
  @JsonProperty("onDisabledRewindControlStateElementSelected")
  @Override
  public List<Method> onDisabledRewindControlStateElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledRewindControlStateElementSelected()
        : this.onDisabledRewindControlStateElementSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RewindControlStateElement#description() description} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value The value for description
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRewindControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableRewindControlStateElement(
        newValue,
        this.altText,
        this.isDisabled,
        this.onEnabledRewindControlStateElementSelected,
        this.onDisabledRewindControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RewindControlStateElement#altText() altText} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value The value for altText
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRewindControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableRewindControlStateElement(
        this.description,
        newValue,
        this.isDisabled,
        this.onEnabledRewindControlStateElementSelected,
        this.onDisabledRewindControlStateElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RewindControlStateElement#isDisabled() isDisabled} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value The value for isDisabled
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRewindControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableRewindControlStateElement(
        this.description,
        this.altText,
        newValue,
        this.onEnabledRewindControlStateElementSelected,
        this.onDisabledRewindControlStateElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRewindControlStateElement withOnEnabledRewindControlStateElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRewindControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        newValue,
        this.onDisabledRewindControlStateElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledRewindControlStateElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRewindControlStateElement withOnEnabledRewindControlStateElementSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledRewindControlStateElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRewindControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        newValue,
        this.onDisabledRewindControlStateElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRewindControlStateElement withOnDisabledRewindControlStateElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRewindControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        this.onEnabledRewindControlStateElementSelected,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledRewindControlStateElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRewindControlStateElement withOnDisabledRewindControlStateElementSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledRewindControlStateElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRewindControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        this.onEnabledRewindControlStateElementSelected,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRewindControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRewindControlStateElement
        && equalTo(0, (ImmutableRewindControlStateElement) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableRewindControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledRewindControlStateElementSelected.equals(another.onEnabledRewindControlStateElementSelected)
        && onDisabledRewindControlStateElementSelected.equals(another.onDisabledRewindControlStateElementSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code isDisabled}, {@code onEnabledRewindControlStateElementSelected}, {@code onDisabledRewindControlStateElementSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledRewindControlStateElementSelected.hashCode();
    h += (h << 5) + onDisabledRewindControlStateElementSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RewindControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RewindControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", isDisabled=" + isDisabled
        + ", onEnabledRewindControlStateElementSelected=" + onEnabledRewindControlStateElementSelected
        + ", onDisabledRewindControlStateElementSelected=" + onDisabledRewindControlStateElementSelected
        + "}";
  }

  /**
   * Constructs a new immutable {@code RewindControlStateElement} instance from its Json delegate.
   * For Json deserialization only.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableRewindControlStateElement fromJson(Json json) {
    ImmutableRewindControlStateElement.Builder builder = ImmutableRewindControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledRewindControlStateElementSelectedIsSet) {
      builder.addAllOnEnabledRewindControlStateElementSelected(json.onEnabledRewindControlStateElementSelected);
    }
    if (json.onDisabledRewindControlStateElementSelectedIsSet) {
      builder.addAllOnDisabledRewindControlStateElementSelected(json.onDisabledRewindControlStateElementSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link RewindControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RewindControlStateElement instance
   */
  public static ImmutableRewindControlStateElement copyOf(RewindControlStateElement instance) {
    if (instance instanceof ImmutableRewindControlStateElement) {
      return (ImmutableRewindControlStateElement) instance;
    }
    return ImmutableRewindControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRewindControlStateElement ImmutableRewindControlStateElement}.
   * <pre>
   * ImmutableRewindControlStateElement.builder()
   *    .description(String) // required {@link RewindControlStateElement#description() description}
   *    .altText(String) // required {@link RewindControlStateElement#altText() altText}
   *    .isDisabled(Boolean) // optional {@link RewindControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledRewindControlStateElementSelected|addAllOnEnabledRewindControlStateElementSelected(Method) // {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected} elements
   *    .addOnDisabledRewindControlStateElementSelected|addAllOnDisabledRewindControlStateElementSelected(Method) // {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableRewindControlStateElement builder
   */
  public static ImmutableRewindControlStateElement.Builder builder() {
    return new ImmutableRewindControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRewindControlStateElement ImmutableRewindControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
    from = "RewindControlStateElement",
    generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_ENABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledRewindControlStateElementSelected = new ArrayList<Method>();
    private List<Method> onDisabledRewindControlStateElementSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RewindControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder from(RewindControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      isDisabled(instance.isDisabled());
      addAllOnEnabledRewindControlStateElementSelected(instance.onEnabledRewindControlStateElementSelected());
      addAllOnDisabledRewindControlStateElementSelected(instance.onDisabledRewindControlStateElementSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link RewindControlStateElement#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final ImmutableRewindControlStateElement.Builder description(String description) {
      this.description = requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link RewindControlStateElement#altText() altText} attribute.
     * @param altText The value for altText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altText")
    public final ImmutableRewindControlStateElement.Builder altText(String altText) {
      this.altText = requireNonNull(altText, "altText");
      initBits &= ~INIT_BIT_ALT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link RewindControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final ImmutableRewindControlStateElement.Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected} list.
     * @param element A onEnabledRewindControlStateElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder addOnEnabledRewindControlStateElementSelected(Method element) {
      this.onEnabledRewindControlStateElementSelected.add(requireNonNull(element, "onEnabledRewindControlStateElementSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected} list.
     * @param elements An array of onEnabledRewindControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder addOnEnabledRewindControlStateElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledRewindControlStateElementSelected.add(requireNonNull(element, "onEnabledRewindControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected} list.
     * @param elements An iterable of onEnabledRewindControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledRewindControlStateElementSelected")
    public final ImmutableRewindControlStateElement.Builder onEnabledRewindControlStateElementSelected(Iterable<? extends Method> elements) {
      this.onEnabledRewindControlStateElementSelected.clear();
      return addAllOnEnabledRewindControlStateElementSelected(elements);
    }

    /**
     * Adds elements to {@link RewindControlStateElement#onEnabledRewindControlStateElementSelected() onEnabledRewindControlStateElementSelected} list.
     * @param elements An iterable of onEnabledRewindControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder addAllOnEnabledRewindControlStateElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledRewindControlStateElementSelected.add(requireNonNull(element, "onEnabledRewindControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected} list.
     * @param element A onDisabledRewindControlStateElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder addOnDisabledRewindControlStateElementSelected(Method element) {
      this.onDisabledRewindControlStateElementSelected.add(requireNonNull(element, "onDisabledRewindControlStateElementSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected} list.
     * @param elements An array of onDisabledRewindControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder addOnDisabledRewindControlStateElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledRewindControlStateElementSelected.add(requireNonNull(element, "onDisabledRewindControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected} list.
     * @param elements An iterable of onDisabledRewindControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledRewindControlStateElementSelected")
    public final ImmutableRewindControlStateElement.Builder onDisabledRewindControlStateElementSelected(Iterable<? extends Method> elements) {
      this.onDisabledRewindControlStateElementSelected.clear();
      return addAllOnDisabledRewindControlStateElementSelected(elements);
    }

    /**
     * Adds elements to {@link RewindControlStateElement#onDisabledRewindControlStateElementSelected() onDisabledRewindControlStateElementSelected} list.
     * @param elements An iterable of onDisabledRewindControlStateElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRewindControlStateElement.Builder addAllOnDisabledRewindControlStateElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledRewindControlStateElementSelected.add(requireNonNull(element, "onDisabledRewindControlStateElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRewindControlStateElement ImmutableRewindControlStateElement}.
     * @return An immutable instance of RewindControlStateElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableRewindControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRewindControlStateElement(this);
    }

    private boolean onEnabledRewindControlStateElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED) != 0;
    }

    private boolean onDisabledRewindControlStateElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_REWIND_CONTROL_STATE_ELEMENT_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build RewindControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json delegate that collects attribute values during deserialization
   * before they are passed to the builder.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(
    from = "RewindControlStateElement",
    generator = "Immutables"
  )
  static final class Json extends RewindControlStateElement {
    @Nullable
    String description;
    @Nullable
    String altText;
    @Nullable
    Boolean isDisabled;
    boolean onEnabledRewindControlStateElementSelectedIsSet;
    boolean onDisabledRewindControlStateElementSelectedIsSet;
    @Nullable
    List<Method> onEnabledRewindControlStateElementSelected = Collections.emptyList();
    @Nullable
    List<Method> onDisabledRewindControlStateElementSelected = Collections.emptyList();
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
    @JsonProperty("onEnabledRewindControlStateElementSelected")
    public void setOnEnabledRewindControlStateElementSelected(List<Method> onEnabledRewindControlStateElementSelected) {
      this.onEnabledRewindControlStateElementSelected = onEnabledRewindControlStateElementSelected;
      this.onEnabledRewindControlStateElementSelectedIsSet = true;
    }
    @JsonProperty("onDisabledRewindControlStateElementSelected")
    public void setOnDisabledRewindControlStateElementSelected(List<Method> onDisabledRewindControlStateElementSelected) {
      this.onDisabledRewindControlStateElementSelected = onDisabledRewindControlStateElementSelected;
      this.onDisabledRewindControlStateElementSelectedIsSet = true;
    }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String altText() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledRewindControlStateElementSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledRewindControlStateElementSelected() { throw new UnsupportedOperationException(); }
  }

  @Generated(
    from = "RewindControlStateElement",
    generator = "Immutables"
  )
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableRewindControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledRewindControlStateElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledRewindControlStateElementSelected;

    List<Method> onEnabledRewindControlStateElementSelected() {
      if (onEnabledRewindControlStateElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledRewindControlStateElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledRewindControlStateElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledRewindControlStateElementSelected = createUnmodifiableList(false, createSafeList(ImmutableRewindControlStateElement.super.onEnabledRewindControlStateElementSelected(), true, false));
        onEnabledRewindControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledRewindControlStateElementSelected;
    }

    void onEnabledRewindControlStateElementSelected(List<Method> onEnabledRewindControlStateElementSelected) {
      this.onEnabledRewindControlStateElementSelected = onEnabledRewindControlStateElementSelected;
      onEnabledRewindControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledRewindControlStateElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledRewindControlStateElementSelected;

    List<Method> onDisabledRewindControlStateElementSelected() {
      if (onDisabledRewindControlStateElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledRewindControlStateElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledRewindControlStateElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledRewindControlStateElementSelected = createUnmodifiableList(false, createSafeList(ImmutableRewindControlStateElement.super.onDisabledRewindControlStateElementSelected(), true, false));
        onDisabledRewindControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledRewindControlStateElementSelected;
    }

    void onDisabledRewindControlStateElementSelected(List<Method> onDisabledRewindControlStateElementSelected) {
      this.onDisabledRewindControlStateElementSelected = onDisabledRewindControlStateElementSelected;
      onDisabledRewindControlStateElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledRewindControlStateElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledRewindControlStateElementSelected");
      if (onDisabledRewindControlStateElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledRewindControlStateElementSelected");
      return "Cannot build RewindControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable,
      boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) {
        requireNonNull(element, "element");
      }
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
