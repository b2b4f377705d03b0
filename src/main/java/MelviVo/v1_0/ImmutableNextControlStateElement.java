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
 * Immutable implementation of {@link NextControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNextControlStateElement.builder()}.
 * Initialize attributes and then invoke the {@link Builder#build()} method.
 * Collection elements and entries added via {@code add} methods
 * with single value or from {@code addAll/putAll} methods with iterable of values.
 * <p>
 * Use static factory method to create immutable instances:
 * {@code ImmutableNextControlStateElement.copyOf()}
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "NextControlStateElement", generator = "Immutables")
public final class ImmutableNextControlStateElement
    extends NextControlStateElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final String description;
  private final String altText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledNextControlSelected;
  private final List<Method> onDisabledNextControlSelected;

  private ImmutableNextControlStateElement(Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledNextControlSelectedIsSet()) {
      initShim.onEnabledNextControlSelected(createUnmodifiableList(true, builder.onEnabledNextControlSelected));
    }
    if (builder.onDisabledNextControlSelectedIsSet()) {
      initShim.onDisabledNextControlSelected(createUnmodifiableList(true, builder.onDisabledNextControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledNextControlSelected = initShim.onEnabledNextControlSelected();
    this.onDisabledNextControlSelected = initShim.onDisabledNextControlSelected();
    this.initShim = null;
  }

  private ImmutableNextControlStateElement(
      String description,
      String altText,
      Boolean isDisabled,
      List<Method> onEnabledNextControlSelected,
      List<Method> onDisabledNextControlSelected) {
    this.description = description;
    this.altText = altText;
    this.isDisabled = isDisabled;
    this.onEnabledNextControlSelected = onEnabledNextControlSelected;
    this.onDisabledNextControlSelected = onDisabledNextControlSelected;
    this.initShim = null;
  }

  @Generated(from = "NextControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableNextControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledNextControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledNextControlSelected;

    List<Method> onEnabledNextControlSelected() {
      if (onEnabledNextControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledNextControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledNextControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledNextControlSelected = createUnmodifiableList(false, createSafeList(ImmutableNextControlStateElement.super.onEnabledNextControlSelected(), true, false));
        onEnabledNextControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledNextControlSelected;
    }

    void onEnabledNextControlSelected(List<Method> onEnabledNextControlSelected) {
      this.onEnabledNextControlSelected = onEnabledNextControlSelected;
      onEnabledNextControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledNextControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledNextControlSelected;

    List<Method> onDisabledNextControlSelected() {
      if (onDisabledNextControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledNextControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledNextControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledNextControlSelected = createUnmodifiableList(false, createSafeList(ImmutableNextControlStateElement.super.onDisabledNextControlSelected(), true, false));
        onDisabledNextControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledNextControlSelected;
    }

    void onDisabledNextControlSelected(List<Method> onDisabledNextControlSelected) {
      this.onDisabledNextControlSelected = onDisabledNextControlSelected;
      onDisabledNextControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledNextControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledNextControlSelected");
      if (onDisabledNextControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledNextControlSelected");
      return "Cannot build NextControlStateElement, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code onEnabledNextControlSelected} attribute
   */
  @JsonProperty("onEnabledNextControlSelected")
  @Override
  public List<Method> onEnabledNextControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledNextControlSelected()
        : this.onEnabledNextControlSelected;
  }

  /**
   * @return The value of the {@code onDisabledNextControlSelected} attribute
   */
  @JsonProperty("onDisabledNextControlSelected")
  @Override
  public List<Method> onDisabledNextControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledNextControlSelected()
        : this.onDisabledNextControlSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NextControlStateElement#description() description} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNextControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableNextControlStateElement(
        newValue,
        this.altText,
        this.isDisabled,
        this.onEnabledNextControlSelected,
        this.onDisabledNextControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NextControlStateElement#altText() altText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNextControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableNextControlStateElement(
        this.description,
        newValue,
        this.isDisabled,
        this.onEnabledNextControlSelected,
        this.onDisabledNextControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NextControlStateElement#isDisabled() isDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNextControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableNextControlStateElement(
        this.description,
        this.altText,
        newValue,
        this.onEnabledNextControlSelected,
        this.onDisabledNextControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNextControlStateElement withOnEnabledNextControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableNextControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        newValue,
        this.onDisabledNextControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEnabledNextControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNextControlStateElement withOnEnabledNextControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledNextControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableNextControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        newValue,
        this.onDisabledNextControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNextControlStateElement withOnDisabledNextControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableNextControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        this.onEnabledNextControlSelected,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onDisabledNextControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNextControlStateElement withOnDisabledNextControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledNextControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableNextControlStateElement(
        this.description,
        this.altText,
        this.isDisabled,
        this.onEnabledNextControlSelected,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNextControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNextControlStateElement
        && equalTo(0, (ImmutableNextControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableNextControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledNextControlSelected.equals(another.onEnabledNextControlSelected)
        && onDisabledNextControlSelected.equals(another.onDisabledNextControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code isDisabled}, {@code onEnabledNextControlSelected}, {@code onDisabledNextControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledNextControlSelected.hashCode();
    h += (h << 5) + onDisabledNextControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NextControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NextControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", isDisabled=" + isDisabled
        + ", onEnabledNextControlSelected=" + onEnabledNextControlSelected
        + ", onDisabledNextControlSelected=" + onDisabledNextControlSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link NextControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NextControlStateElement instance
   */
  public static ImmutableNextControlStateElement copyOf(NextControlStateElement instance) {
    if (instance instanceof ImmutableNextControlStateElement) {
      return (ImmutableNextControlStateElement) instance;
    }
    return ImmutableNextControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNextControlStateElement ImmutableNextControlStateElement}.
   * <pre>
   * ImmutableNextControlStateElement.builder()
   *    .description(String) // required {@link NextControlStateElement#description() description}
   *    .altText(String) // required {@link NextControlStateElement#altText() altText}
   *    .isDisabled(Boolean) // optional {@link NextControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledNextControlSelected|addAllOnEnabledNextControlSelected(CoreInterface.v1_0.Method) // {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected} elements
   *    .addOnDisabledNextControlSelected|addAllOnDisabledNextControlSelected(CoreInterface.v1_0.Method) // {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableNextControlStateElement builder
   */
  public static ImmutableNextControlStateElement.Builder builder() {
    return new ImmutableNextControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNextControlStateElement ImmutableNextControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NextControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_ENABLED_NEXT_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_NEXT_CONTROL_SELECTED = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledNextControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledNextControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NextControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(NextControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      isDisabled(instance.isDisabled());
      addAllOnEnabledNextControlSelected(instance.onEnabledNextControlSelected());
      addAllOnDisabledNextControlSelected(instance.onDisabledNextControlSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link NextControlStateElement#description() description} attribute.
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
     * Initializes the value for the {@link NextControlStateElement#altText() altText} attribute.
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
     * Initializes the value for the {@link NextControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected} list.
     * @param element A onEnabledNextControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledNextControlSelected(Method element) {
      this.onEnabledNextControlSelected.add(requireNonNull(element, "onEnabledNextControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_NEXT_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected} list.
     * @param elements An array of onEnabledNextControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledNextControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledNextControlSelected.add(requireNonNull(element, "onEnabledNextControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_NEXT_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected} list.
     * @param elements An iterable of onEnabledNextControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledNextControlSelected")
    public final Builder onEnabledNextControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledNextControlSelected.clear();
      return addAllOnEnabledNextControlSelected(elements);
    }

    /**
     * Adds elements to {@link NextControlStateElement#onEnabledNextControlSelected() onEnabledNextControlSelected} list.
     * @param elements An iterable of onEnabledNextControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledNextControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledNextControlSelected.add(requireNonNull(element, "onEnabledNextControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_NEXT_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected} list.
     * @param element A onDisabledNextControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledNextControlSelected(Method element) {
      this.onDisabledNextControlSelected.add(requireNonNull(element, "onDisabledNextControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_NEXT_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected} list.
     * @param elements An array of onDisabledNextControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledNextControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledNextControlSelected.add(requireNonNull(element, "onDisabledNextControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_NEXT_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected} list.
     * @param elements An iterable of onDisabledNextControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledNextControlSelected")
    public final Builder onDisabledNextControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledNextControlSelected.clear();
      return addAllOnDisabledNextControlSelected(elements);
    }

    /**
     * Adds elements to {@link NextControlStateElement#onDisabledNextControlSelected() onDisabledNextControlSelected} list.
     * @param elements An iterable of onDisabledNextControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledNextControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledNextControlSelected.add(requireNonNull(element, "onDisabledNextControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_NEXT_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNextControlStateElement ImmutableNextControlStateElement}.
     * @return An immutable instance of NextControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNextControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNextControlStateElement(this);
    }

    private boolean onEnabledNextControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_NEXT_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledNextControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_NEXT_CONTROL_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build NextControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  @Generated(from = "NextControlStateElement", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends NextControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable Boolean isDisabled;
    boolean onEnabledNextControlSelectedIsSet;
    @Nullable List<Method> onEnabledNextControlSelected = Collections.emptyList();
    boolean onDisabledNextControlSelectedIsSet;
    @Nullable List<Method> onDisabledNextControlSelected = Collections.emptyList();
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
    @JsonProperty("onEnabledNextControlSelected")
    public void setOnEnabledNextControlSelected(List<Method> onEnabledNextControlSelected) {
      this.onEnabledNextControlSelected = onEnabledNextControlSelected;
      this.onEnabledNextControlSelectedIsSet = true;
    }
    @JsonProperty("onDisabledNextControlSelected")
    public void setOnDisabledNextControlSelected(List<Method> onDisabledNextControlSelected) {
      this.onDisabledNextControlSelected = onDisabledNextControlSelected;
      this.onDisabledNextControlSelectedIsSet = true;
    }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String altText() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledNextControlSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledNextControlSelected() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableNextControlStateElement fromJson(Json json) {
    ImmutableNextControlStateElement.Builder builder = ImmutableNextControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledNextControlSelectedIsSet) {
      builder.addAllOnEnabledNextControlSelected(json.onEnabledNextControlSelected);
    }
    if (json.onDisabledNextControlSelectedIsSet) {
      builder.addAllOnDisabledNextControlSelected(json.onDisabledNextControlSelected);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  private static <T> List<T> createSafeList(
      Iterable<? extends T> iterable,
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

  private static <T extends Object> List<T> createUnmodifiableList(
      boolean clone,
      List<T> list) {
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
