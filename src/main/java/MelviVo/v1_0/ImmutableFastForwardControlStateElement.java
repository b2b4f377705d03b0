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
 * Immutable implementation of {@link FastForwardControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFastForwardControlStateElement.builder()}.
 */
@SuppressFBWarnings
@Generated(from = "FastForwardControlStateElement", generator = "Immutables")
@Immutable
@ParametersAreNonnullByDefault
public final class ImmutableFastForwardControlStateElement
    extends FastForwardControlStateElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private final String description;
  private final String altText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledFastForwardControlElementSelected;
  private final List<Method> onDisabledFastForwardControlElementSelected;

  private ImmutableFastForwardControlStateElement(
      String description,
      String altText,
      Boolean isDisabled,
      List<Method> onEnabledFastForwardControlElementSelected,
      List<Method> onDisabledFastForwardControlElementSelected) {
    this.description = description;
    this.altText = altText;
    this.isDisabled = isDisabled;
    this.onEnabledFastForwardControlElementSelected = onEnabledFastForwardControlElementSelected;
    this.onDisabledFastForwardControlElementSelected = onDisabledFastForwardControlElementSelected;
    this.initShim = null;
  }

  private ImmutableFastForwardControlStateElement(Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledFastForwardControlElementSelectedIsSet()) {
      initShim.onEnabledFastForwardControlElementSelected(createUnmodifiableList(true, builder.onEnabledFastForwardControlElementSelected));
    }
    if (builder.onDisabledFastForwardControlElementSelectedIsSet()) {
      initShim.onDisabledFastForwardControlElementSelected(createUnmodifiableList(true, builder.onDisabledFastForwardControlElementSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledFastForwardControlElementSelected = initShim.onEnabledFastForwardControlElementSelected();
    this.onDisabledFastForwardControlElementSelected = initShim.onDisabledFastForwardControlElementSelected();
    this.initShim = null;
  }

  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableFastForwardControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledFastForwardControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledFastForwardControlElementSelected;

    List<Method> onEnabledFastForwardControlElementSelected() {
      if (onEnabledFastForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledFastForwardControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledFastForwardControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledFastForwardControlElementSelected = createUnmodifiableList(false, createSafeList(ImmutableFastForwardControlStateElement.super.onEnabledFastForwardControlElementSelected(), true, false));
        onEnabledFastForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledFastForwardControlElementSelected;
    }

    void onEnabledFastForwardControlElementSelected(List<Method> onEnabledFastForwardControlElementSelected) {
      this.onEnabledFastForwardControlElementSelected = onEnabledFastForwardControlElementSelected;
      onEnabledFastForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledFastForwardControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledFastForwardControlElementSelected;

    List<Method> onDisabledFastForwardControlElementSelected() {
      if (onDisabledFastForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledFastForwardControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledFastForwardControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledFastForwardControlElementSelected = createUnmodifiableList(false, createSafeList(ImmutableFastForwardControlStateElement.super.onDisabledFastForwardControlElementSelected(), true, false));
        onDisabledFastForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledFastForwardControlElementSelected;
    }

    void onDisabledFastForwardControlElementSelected(List<Method> onDisabledFastForwardControlElementSelected) {
      this.onDisabledFastForwardControlElementSelected = onDisabledFastForwardControlElementSelected;
      onDisabledFastForwardControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledFastForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledFastForwardControlElementSelected");
      if (onDisabledFastForwardControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledFastForwardControlElementSelected");
      return "Cannot build FastForwardControlStateElement, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code onEnabledFastForwardControlElementSelected} attribute
   */
  @JsonProperty("onEnabledFastForwardControlElementSelected")
  @Override
  public List<Method> onEnabledFastForwardControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledFastForwardControlElementSelected()
        : this.onEnabledFastForwardControlElementSelected;
  }

  /**
   * @return The value of the {@code onDisabledFastForwardControlElementSelected} attribute
   */
  @JsonProperty("onDisabledFastForwardControlElementSelected")
  @Override
  public List<Method> onDisabledFastForwardControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledFastForwardControlElementSelected()
        : this.onDisabledFastForwardControlElementSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FastForwardControlStateElement#description() description} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableFastForwardControlStateElement(newValue, this.altText, this.isDisabled, this.onEnabledFastForwardControlElementSelected, this.onDisabledFastForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FastForwardControlStateElement#altText() altText} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableFastForwardControlStateElement(this.description, newValue, this.isDisabled, this.onEnabledFastForwardControlElementSelected, this.onDisabledFastForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FastForwardControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableFastForwardControlStateElement(this.description, this.altText, newValue, this.onEnabledFastForwardControlElementSelected, this.onDisabledFastForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} list.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withOnEnabledFastForwardControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFastForwardControlStateElement(this.description, this.altText, this.isDisabled, newValue, this.onDisabledFastForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} list.
   * If the same collection passed as an argument, the same instance is returned.
   * @param elements An iterable of onEnabledFastForwardControlElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withOnEnabledFastForwardControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledFastForwardControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFastForwardControlStateElement(this.description, this.altText, this.isDisabled, newValue, this.onDisabledFastForwardControlElementSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} list.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withOnDisabledFastForwardControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFastForwardControlStateElement(this.description, this.altText, this.isDisabled, this.onEnabledFastForwardControlElementSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} list.
   * If the same collection passed as an argument, the same instance is returned.
   * @param elements An iterable of onDisabledFastForwardControlElementSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFastForwardControlStateElement withOnDisabledFastForwardControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledFastForwardControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFastForwardControlStateElement(this.description, this.altText, this.isDisabled, this.onEnabledFastForwardControlElementSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFastForwardControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFastForwardControlStateElement
        && equalTo(0, (ImmutableFastForwardControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableFastForwardControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledFastForwardControlElementSelected.equals(another.onEnabledFastForwardControlElementSelected)
        && onDisabledFastForwardControlElementSelected.equals(another.onDisabledFastForwardControlElementSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code isDisabled}, {@code onEnabledFastForwardControlElementSelected}, {@code onDisabledFastForwardControlElementSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledFastForwardControlElementSelected.hashCode();
    h += (h << 5) + onDisabledFastForwardControlElementSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FastForwardControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FastForwardControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", isDisabled=" + isDisabled
        + ", onEnabledFastForwardControlElementSelected=" + onEnabledFastForwardControlElementSelected
        + ", onDisabledFastForwardControlElementSelected=" + onDisabledFastForwardControlElementSelected
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "FastForwardControlStateElement", generator = "Immutables")
  static final class Json extends FastForwardControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable Boolean isDisabled;
    boolean onEnabledFastForwardControlElementSelectedIsSet;
    @Nullable List<Method> onEnabledFastForwardControlElementSelected = Collections.emptyList();
    boolean onDisabledFastForwardControlElementSelectedIsSet;
    @Nullable List<Method> onDisabledFastForwardControlElementSelected = Collections.emptyList();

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

    @JsonProperty("onEnabledFastForwardControlElementSelected")
    public void setOnEnabledFastForwardControlElementSelected(List<Method> onEnabledFastForwardControlElementSelected) {
      this.onEnabledFastForwardControlElementSelected = onEnabledFastForwardControlElementSelected;
      this.onEnabledFastForwardControlElementSelectedIsSet = true;
    }

    @JsonProperty("onDisabledFastForwardControlElementSelected")
    public void setOnDisabledFastForwardControlElementSelected(List<Method> onDisabledFastForwardControlElementSelected) {
      this.onDisabledFastForwardControlElementSelected = onDisabledFastForwardControlElementSelected;
      this.onDisabledFastForwardControlElementSelectedIsSet = true;
    }

    @Override
    public String description() { throw new UnsupportedOperationException(); }

    @Override
    public String altText() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onEnabledFastForwardControlElementSelected() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onDisabledFastForwardControlElementSelected() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableFastForwardControlStateElement fromJson(Json json) {
    ImmutableFastForwardControlStateElement.Builder builder = ImmutableFastForwardControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledFastForwardControlElementSelectedIsSet) {
      builder.addAllOnEnabledFastForwardControlElementSelected(json.onEnabledFastForwardControlElementSelected);
    }
    if (json.onDisabledFastForwardControlElementSelectedIsSet) {
      builder.addAllOnDisabledFastForwardControlElementSelected(json.onDisabledFastForwardControlElementSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FastForwardControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FastForwardControlStateElement instance
   */
  public static ImmutableFastForwardControlStateElement copyOf(FastForwardControlStateElement instance) {
    if (instance instanceof ImmutableFastForwardControlStateElement) {
      return (ImmutableFastForwardControlStateElement) instance;
    }
    return ImmutableFastForwardControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFastForwardControlStateElement ImmutableFastForwardControlStateElement}.
   * <pre>
   * ImmutableFastForwardControlStateElement.builder()
   *    .description(String) // required {@link FastForwardControlStateElement#description() description}
   *    .altText(String) // required {@link FastForwardControlStateElement#altText() altText}
   *    .isDisabled(Boolean) // optional {@link FastForwardControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledFastForwardControlElementSelected|addAllOnEnabledFastForwardControlElementSelected(CoreInterface.v1_0.Method) // {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} elements
   *    .addOnDisabledFastForwardControlElementSelected|addAllOnDisabledFastForwardControlElementSelected(CoreInterface.v1_0.Method) // {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableFastForwardControlStateElement builder
   */
  public static ImmutableFastForwardControlStateElement.Builder builder() {
    return new ImmutableFastForwardControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFastForwardControlStateElement ImmutableFastForwardControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FastForwardControlStateElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_ENABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledFastForwardControlElementSelected = new ArrayList<Method>();
    private List<Method> onDisabledFastForwardControlElementSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FastForwardControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(FastForwardControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      isDisabled(instance.isDisabled());
      addAllOnEnabledFastForwardControlElementSelected(instance.onEnabledFastForwardControlElementSelected());
      addAllOnDisabledFastForwardControlElementSelected(instance.onDisabledFastForwardControlElementSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link FastForwardControlStateElement#description() description} attribute.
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
     * Initializes the value for the {@link FastForwardControlStateElement#altText() altText} attribute.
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
     * Initializes the value for the {@link FastForwardControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} list.
     * @param element A onEnabledFastForwardControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledFastForwardControlElementSelected(Method element) {
      this.onEnabledFastForwardControlElementSelected.add(requireNonNull(element, "onEnabledFastForwardControlElementSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} list.
     * @param elements An array of onEnabledFastForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledFastForwardControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledFastForwardControlElementSelected.add(requireNonNull(element, "onEnabledFastForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} list.
     * @param elements An iterable of onEnabledFastForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledFastForwardControlElementSelected")
    public final Builder onEnabledFastForwardControlElementSelected(Iterable<? extends Method> elements) {
      this.onEnabledFastForwardControlElementSelected.clear();
      return addAllOnEnabledFastForwardControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link FastForwardControlStateElement#onEnabledFastForwardControlElementSelected() onEnabledFastForwardControlElementSelected} list.
     * @param elements An iterable of onEnabledFastForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledFastForwardControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledFastForwardControlElementSelected.add(requireNonNull(element, "onEnabledFastForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} list.
     * @param element A onDisabledFastForwardControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledFastForwardControlElementSelected(Method element) {
      this.onDisabledFastForwardControlElementSelected.add(requireNonNull(element, "onDisabledFastForwardControlElementSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} list.
     * @param elements An array of onDisabledFastForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledFastForwardControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledFastForwardControlElementSelected.add(requireNonNull(element, "onDisabledFastForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} list.
     * @param elements An iterable of onDisabledFastForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledFastForwardControlElementSelected")
    public final Builder onDisabledFastForwardControlElementSelected(Iterable<? extends Method> elements) {
      this.onDisabledFastForwardControlElementSelected.clear();
      return addAllOnDisabledFastForwardControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link FastForwardControlStateElement#onDisabledFastForwardControlElementSelected() onDisabledFastForwardControlElementSelected} list.
     * @param elements An iterable of onDisabledFastForwardControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledFastForwardControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledFastForwardControlElementSelected.add(requireNonNull(element, "onDisabledFastForwardControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFastForwardControlStateElement ImmutableFastForwardControlStateElement}.
     * @return An immutable instance of FastForwardControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFastForwardControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFastForwardControlStateElement(this);
    }

    private boolean onEnabledFastForwardControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private boolean onDisabledFastForwardControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_FAST_FORWARD_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build FastForwardControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Wraps a list as unmodifiable: an empty or singleton list for zero or one element,
   * otherwise a copy when {@code clone} is set, or the trimmed list itself.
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
   * Copies an iterable into a new list, optionally skipping or rejecting null elements.
   * An empty collection yields an empty list.
   */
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
}
