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
 * Immutable implementation of {@link VisualPlayQueueControlStateElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVisualPlayQueueControlStateElement.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableVisualPlayQueueControlStateElement.copyOf()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "VisualPlayQueueControlStateElement", generator = "Immutables")
@Immutable
public final class ImmutableVisualPlayQueueControlStateElement
    extends VisualPlayQueueControlStateElement {
  private transient volatile InitShim initShim = new InitShim();
  private final String description;
  private final String altText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledVisualPlayQueueControlSelected;
  private final List<Method> onDisabledVisualPlayQueueControlSelected;

  private ImmutableVisualPlayQueueControlStateElement(Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledVisualPlayQueueControlSelectedIsSet()) {
      initShim.onEnabledVisualPlayQueueControlSelected(createUnmodifiableList(true, builder.onEnabledVisualPlayQueueControlSelected));
    }
    if (builder.onDisabledVisualPlayQueueControlSelectedIsSet()) {
      initShim.onDisabledVisualPlayQueueControlSelected(createUnmodifiableList(true, builder.onDisabledVisualPlayQueueControlSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledVisualPlayQueueControlSelected = initShim.onEnabledVisualPlayQueueControlSelected();
    this.onDisabledVisualPlayQueueControlSelected = initShim.onDisabledVisualPlayQueueControlSelected();
    this.initShim = null;
  }

  private ImmutableVisualPlayQueueControlStateElement(
      String description,
      String altText,
      Boolean isDisabled,
      List<Method> onEnabledVisualPlayQueueControlSelected,
      List<Method> onDisabledVisualPlayQueueControlSelected) {
    this.description = description;
    this.altText = altText;
    this.isDisabled = isDisabled;
    this.onEnabledVisualPlayQueueControlSelected = onEnabledVisualPlayQueueControlSelected;
    this.onDisabledVisualPlayQueueControlSelected = onDisabledVisualPlayQueueControlSelected;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @Generated(from = "VisualPlayQueueControlStateElement", generator = "Immutables")
  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutableVisualPlayQueueControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }
    private byte onEnabledVisualPlayQueueControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledVisualPlayQueueControlSelected;

    List<Method> onEnabledVisualPlayQueueControlSelected() {
      if (onEnabledVisualPlayQueueControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledVisualPlayQueueControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledVisualPlayQueueControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledVisualPlayQueueControlSelected = createUnmodifiableList(false, createSafeList(ImmutableVisualPlayQueueControlStateElement.super.onEnabledVisualPlayQueueControlSelected(), true, false));
        onEnabledVisualPlayQueueControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledVisualPlayQueueControlSelected;
    }

    void onEnabledVisualPlayQueueControlSelected(List<Method> onEnabledVisualPlayQueueControlSelected) {
      this.onEnabledVisualPlayQueueControlSelected = onEnabledVisualPlayQueueControlSelected;
      onEnabledVisualPlayQueueControlSelectedBuildStage = STAGE_INITIALIZED;
    }
    private byte onDisabledVisualPlayQueueControlSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledVisualPlayQueueControlSelected;

    List<Method> onDisabledVisualPlayQueueControlSelected() {
      if (onDisabledVisualPlayQueueControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledVisualPlayQueueControlSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledVisualPlayQueueControlSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledVisualPlayQueueControlSelected = createUnmodifiableList(false, createSafeList(ImmutableVisualPlayQueueControlStateElement.super.onDisabledVisualPlayQueueControlSelected(), true, false));
        onDisabledVisualPlayQueueControlSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledVisualPlayQueueControlSelected;
    }

    void onDisabledVisualPlayQueueControlSelected(List<Method> onDisabledVisualPlayQueueControlSelected) {
      this.onDisabledVisualPlayQueueControlSelected = onDisabledVisualPlayQueueControlSelected;
      onDisabledVisualPlayQueueControlSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledVisualPlayQueueControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledVisualPlayQueueControlSelected");
      if (onDisabledVisualPlayQueueControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledVisualPlayQueueControlSelected");
      return "Cannot build VisualPlayQueueControlStateElement, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code onEnabledVisualPlayQueueControlSelected} attribute
   */
  @JsonProperty("onEnabledVisualPlayQueueControlSelected")
  @Override
  public List<Method> onEnabledVisualPlayQueueControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledVisualPlayQueueControlSelected()
        : this.onEnabledVisualPlayQueueControlSelected;
  }

  /**
   * @return The value of the {@code onDisabledVisualPlayQueueControlSelected} attribute
   */
  @JsonProperty("onDisabledVisualPlayQueueControlSelected")
  @Override
  public List<Method> onDisabledVisualPlayQueueControlSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledVisualPlayQueueControlSelected()
        : this.onDisabledVisualPlayQueueControlSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VisualPlayQueueControlStateElement#description() description} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableVisualPlayQueueControlStateElement(newValue, this.altText, this.isDisabled, this.onEnabledVisualPlayQueueControlSelected, this.onDisabledVisualPlayQueueControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VisualPlayQueueControlStateElement#altText() altText} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableVisualPlayQueueControlStateElement(this.description, newValue, this.isDisabled, this.onEnabledVisualPlayQueueControlSelected, this.onDisabledVisualPlayQueueControlSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VisualPlayQueueControlStateElement#isDisabled() isDisabled} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutableVisualPlayQueueControlStateElement(this.description, this.altText, newValue, this.onEnabledVisualPlayQueueControlSelected, this.onDisabledVisualPlayQueueControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VisualPlayQueueControlStateElement#onEnabledVisualPlayQueueControlSelected() onEnabledVisualPlayQueueControlSelected} list.
   * A value list is replaced with a new list containing elements from the individual items.
   * @param elements The elements to add
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withOnEnabledVisualPlayQueueControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVisualPlayQueueControlStateElement(this.description, this.altText, this.isDisabled, newValue, this.onDisabledVisualPlayQueueControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VisualPlayQueueControlStateElement#onEnabledVisualPlayQueueControlSelected() onEnabledVisualPlayQueueControlSelected} list.
   * If the original list is the same instance as elements, {@code this} is returned.
   * @param elements An iterable of onEnabledVisualPlayQueueControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withOnEnabledVisualPlayQueueControlSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledVisualPlayQueueControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVisualPlayQueueControlStateElement(this.description, this.altText, this.isDisabled, newValue, this.onDisabledVisualPlayQueueControlSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VisualPlayQueueControlStateElement#onDisabledVisualPlayQueueControlSelected() onDisabledVisualPlayQueueControlSelected} list.
   * A value list is replaced with a new list containing elements from the individual items.
   * @param elements The elements to add
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withOnDisabledVisualPlayQueueControlSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVisualPlayQueueControlStateElement(this.description, this.altText, this.isDisabled, this.onEnabledVisualPlayQueueControlSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VisualPlayQueueControlStateElement#onDisabledVisualPlayQueueControlSelected() onDisabledVisualPlayQueueControlSelected} list.
   * If the original list is the same instance as elements, {@code this} is returned.
   * @param elements An iterable of onDisabledVisualPlayQueueControlSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVisualPlayQueueControlStateElement withOnDisabledVisualPlayQueueControlSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledVisualPlayQueueControlSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVisualPlayQueueControlStateElement(this.description, this.altText, this.isDisabled, this.onEnabledVisualPlayQueueControlSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVisualPlayQueueControlStateElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVisualPlayQueueControlStateElement
        && equalTo(0, (ImmutableVisualPlayQueueControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableVisualPlayQueueControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledVisualPlayQueueControlSelected.equals(another.onEnabledVisualPlayQueueControlSelected)
        && onDisabledVisualPlayQueueControlSelected.equals(another.onDisabledVisualPlayQueueControlSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code isDisabled}, {@code onEnabledVisualPlayQueueControlSelected}, {@code onDisabledVisualPlayQueueControlSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledVisualPlayQueueControlSelected.hashCode();
    h += (h << 5) + onDisabledVisualPlayQueueControlSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VisualPlayQueueControlStateElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("VisualPlayQueueControlStateElement{");
    builder.append("description=").append(description);
    builder.append(", ");
    builder.append("altText=").append(altText);
    builder.append(", ");
    builder.append("isDisabled=").append(isDisabled);
    builder.append(", ");
    builder.append("onEnabledVisualPlayQueueControlSelected=").append(onEnabledVisualPlayQueueControlSelected);
    builder.append(", ");
    builder.append("onDisabledVisualPlayQueueControlSelected=").append(onDisabledVisualPlayQueueControlSelected);
    return builder.append("}").toString();
  }

  /**
   * Creates a builder for {@link ImmutableVisualPlayQueueControlStateElement ImmutableVisualPlayQueueControlStateElement}.
   *
   * @return A new builder for VisualPlayQueueControlStateElement instances
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates an immutable copy of a {@link VisualPlayQueueControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VisualPlayQueueControlStateElement instance
   */
  public static ImmutableVisualPlayQueueControlStateElement copyOf(VisualPlayQueueControlStateElement instance) {
    if (instance instanceof ImmutableVisualPlayQueueControlStateElement) {
      return (ImmutableVisualPlayQueueControlStateElement) instance;
    }
    return ImmutableVisualPlayQueueControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link ImmutableVisualPlayQueueControlStateElement ImmutableVisualPlayQueueControlStateElement }.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * Use {@link ImmutableVisualPlayQueueControlStateElement#builder()}
   * static factory method to create a builder instance.
   */
  @NotThreadSafe
  @Generated(from = "VisualPlayQueueControlStateElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_ENABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED = 0x2L;
    private long optBits;

    private long initBits = 0x3L;

    private @Nullable String description;
    private @Nullable String altText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledVisualPlayQueueControlSelected = new ArrayList<Method>();
    private List<Method> onDisabledVisualPlayQueueControlSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VisualPlayQueueControlStateElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VisualPlayQueueControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      isDisabled(instance.isDisabled());
      addAllOnEnabledVisualPlayQueueControlSelected(instance.onEnabledVisualPlayQueueControlSelected());
      addAllOnDisabledVisualPlayQueueControlSelected(instance.onDisabledVisualPlayQueueControlSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link VisualPlayQueueControlStateElement#description() description} attribute.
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
     * Initializes the value for the {@link VisualPlayQueueControlStateElement#altText() altText} attribute.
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
     * Initializes the value for the {@link VisualPlayQueueControlStateElement#isDisabled() isDisabled} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link VisualPlayQueueControlStateElement#isDisabled() isDisabled}.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link VisualPlayQueueControlStateElement#onEnabledVisualPlayQueueControlSelected() onEnabledVisualPlayQueueControlSelected} list.
     * @param element A onEnabledVisualPlayQueueControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledVisualPlayQueueControlSelected(Method element) {
      this.onEnabledVisualPlayQueueControlSelected.add(requireNonNull(element, "onEnabledVisualPlayQueueControlSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link VisualPlayQueueControlStateElement#onEnabledVisualPlayQueueControlSelected() onEnabledVisualPlayQueueControlSelected} list.
     * @param elements An array of onEnabledVisualPlayQueueControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEnabledVisualPlayQueueControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledVisualPlayQueueControlSelected.add(requireNonNull(element, "onEnabledVisualPlayQueueControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VisualPlayQueueControlStateElement#onEnabledVisualPlayQueueControlSelected() onEnabledVisualPlayQueueControlSelected} list.
     * @param elements An iterable of onEnabledVisualPlayQueueControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledVisualPlayQueueControlSelected")
    public final Builder onEnabledVisualPlayQueueControlSelected(Iterable<? extends Method> elements) {
      this.onEnabledVisualPlayQueueControlSelected.clear();
      return addAllOnEnabledVisualPlayQueueControlSelected(elements);
    }

    /**
     * Adds elements to {@link VisualPlayQueueControlStateElement#onEnabledVisualPlayQueueControlSelected() onEnabledVisualPlayQueueControlSelected} list.
     * @param elements An iterable of onEnabledVisualPlayQueueControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEnabledVisualPlayQueueControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledVisualPlayQueueControlSelected.add(requireNonNull(element, "onEnabledVisualPlayQueueControlSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link VisualPlayQueueControlStateElement#onDisabledVisualPlayQueueControlSelected() onDisabledVisualPlayQueueControlSelected} list.
     * @param element A onDisabledVisualPlayQueueControlSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledVisualPlayQueueControlSelected(Method element) {
      this.onDisabledVisualPlayQueueControlSelected.add(requireNonNull(element, "onDisabledVisualPlayQueueControlSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link VisualPlayQueueControlStateElement#onDisabledVisualPlayQueueControlSelected() onDisabledVisualPlayQueueControlSelected} list.
     * @param elements An array of onDisabledVisualPlayQueueControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnDisabledVisualPlayQueueControlSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledVisualPlayQueueControlSelected.add(requireNonNull(element, "onDisabledVisualPlayQueueControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VisualPlayQueueControlStateElement#onDisabledVisualPlayQueueControlSelected() onDisabledVisualPlayQueueControlSelected} list.
     * @param elements An iterable of onDisabledVisualPlayQueueControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledVisualPlayQueueControlSelected")
    public final Builder onDisabledVisualPlayQueueControlSelected(Iterable<? extends Method> elements) {
      this.onDisabledVisualPlayQueueControlSelected.clear();
      return addAllOnDisabledVisualPlayQueueControlSelected(elements);
    }

    /**
     * Adds elements to {@link VisualPlayQueueControlStateElement#onDisabledVisualPlayQueueControlSelected() onDisabledVisualPlayQueueControlSelected} list.
     * @param elements An iterable of onDisabledVisualPlayQueueControlSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnDisabledVisualPlayQueueControlSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledVisualPlayQueueControlSelected.add(requireNonNull(element, "onDisabledVisualPlayQueueControlSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVisualPlayQueueControlStateElement ImmutableVisualPlayQueueControlStateElement }.
     * @return An immutable instance of VisualPlayQueueControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVisualPlayQueueControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVisualPlayQueueControlStateElement(this);
    }

    private boolean onEnabledVisualPlayQueueControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED) != 0;
    }

    private boolean onDisabledVisualPlayQueueControlSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_VISUAL_PLAY_QUEUE_CONTROL_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build VisualPlayQueueControlStateElement, some of required attributes are not set " + attributes;
    }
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

  private static <T> T requireNonNull(@Nullable T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Support for evolving and maintaining json compatible models. Compiler warnings will
   * guide you to update this model when you change your {@code VisualPlayQueueControlStateElement}
   * type. This class should be treated as internal to generated code.
   */
  @JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.NONE )
  @JsonTypeInfo( use = JsonTypeInfo.Id.NONE )
  @JsonDeserialize
  @Deprecated
  @Generated(from = "VisualPlayQueueControlStateElement", generator = "Immutables")
  static final class Json extends VisualPlayQueueControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable Boolean isDisabled;
    boolean onEnabledVisualPlayQueueControlSelectedIsSet;
    @Nullable List<Method> onEnabledVisualPlayQueueControlSelected = Collections.emptyList();
    boolean onDisabledVisualPlayQueueControlSelectedIsSet;
    @Nullable List<Method> onDisabledVisualPlayQueueControlSelected = Collections.emptyList();

    Json() {
    }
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

    @JsonProperty("onEnabledVisualPlayQueueControlSelected")
    public void setOnEnabledVisualPlayQueueControlSelected(List<Method> onEnabledVisualPlayQueueControlSelected) {
      this.onEnabledVisualPlayQueueControlSelected = onEnabledVisualPlayQueueControlSelected;
      this.onEnabledVisualPlayQueueControlSelectedIsSet = true;
    }

    @JsonProperty("onDisabledVisualPlayQueueControlSelected")
    public void setOnDisabledVisualPlayQueueControlSelected(List<Method> onDisabledVisualPlayQueueControlSelected) {
      this.onDisabledVisualPlayQueueControlSelected = onDisabledVisualPlayQueueControlSelected;
      this.onDisabledVisualPlayQueueControlSelectedIsSet = true;
    }

    @Override
    public String description() { throw new UnsupportedOperationException(); }

    @Override
    public String altText() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onEnabledVisualPlayQueueControlSelected() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onDisabledVisualPlayQueueControlSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonCreator( mode = JsonCreator.Mode.DELEGATING )
  @Deprecated
  static ImmutableVisualPlayQueueControlStateElement fromJson(Json json) {
    Builder builder = ImmutableVisualPlayQueueControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledVisualPlayQueueControlSelectedIsSet) {
      builder.addAllOnEnabledVisualPlayQueueControlSelected(json.onEnabledVisualPlayQueueControlSelected);
    }
    if (json.onDisabledVisualPlayQueueControlSelectedIsSet) {
      builder.addAllOnDisabledVisualPlayQueueControlSelected(json.onDisabledVisualPlayQueueControlSelected);
    }
    return builder.build();
  }
}
