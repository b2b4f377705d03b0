package Touch.WidgetsInterface.v1_0;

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
 * Immutable implementation of {@link SearchBarElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSearchBarElement.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SearchBarElement", generator = "Immutables")
@Immutable
public final class ImmutableSearchBarElement
    extends SearchBarElement {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  private final @Nullable String queryHint;
  private final @Nullable AlexaButtonElement alexaButton;

  private ImmutableSearchBarElement(ImmutableSearchBarElement.Builder builder) {
    this.queryHint = builder.queryHint;
    this.alexaButton = builder.alexaButton;
    if (builder.onInputSelectedIsSet()) {
      initShim.onInputSelected(createUnmodifiableList(true, builder.onInputSelected));
    }
    if (builder.onQueryChangedIsSet()) {
      initShim.onQueryChanged(createUnmodifiableList(true, builder.onQueryChanged));
    }
    if (builder.onQueryEnteredIsSet()) {
      initShim.onQueryEntered(createUnmodifiableList(true, builder.onQueryEntered));
    }
    if (builder.onQueryClearedIsSet()) {
      initShim.onQueryCleared(createUnmodifiableList(true, builder.onQueryCleared));
    }
    this.onInputSelected = initShim.onInputSelected();
    this.onQueryChanged = initShim.onQueryChanged();
    this.onQueryEntered = initShim.onQueryEntered();
    this.onQueryCleared = initShim.onQueryCleared();
    this.initShim = null;
  }

  private ImmutableSearchBarElement(
      List<Method> onInputSelected,
      List<Method> onQueryChanged,
      List<Method> onQueryEntered,
      List<Method> onQueryCleared,
      @Nullable String queryHint,
      @Nullable AlexaButtonElement alexaButton) {
    this.onInputSelected = onInputSelected;
    this.onQueryChanged = onQueryChanged;
    this.onQueryEntered = onQueryEntered;
    this.onQueryCleared = onQueryCleared;
    this.queryHint = queryHint;
    this.alexaButton = alexaButton;
    this.initShim = null;
  }

  @Generated(from = "SearchBarElement", generator = "Immutables")
  private final class InitShim {
    private byte onInputSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onInputSelected;

    List<Method> onInputSelected() {
      if (onInputSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onInputSelectedBuildStage == STAGE_UNINITIALIZED) {
        onInputSelectedBuildStage = STAGE_INITIALIZING;
        this.onInputSelected = createUnmodifiableList(false, createSafeList(ImmutableSearchBarElement.super.onInputSelected(), true, false));
        onInputSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onInputSelected;
    }

    void onInputSelected(List<Method> onInputSelected) {
      this.onInputSelected = onInputSelected;
      onInputSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onQueryChangedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onQueryChanged;

    List<Method> onQueryChanged() {
      if (onQueryChangedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onQueryChangedBuildStage == STAGE_UNINITIALIZED) {
        onQueryChangedBuildStage = STAGE_INITIALIZING;
        this.onQueryChanged = createUnmodifiableList(false, createSafeList(ImmutableSearchBarElement.super.onQueryChanged(), true, false));
        onQueryChangedBuildStage = STAGE_INITIALIZED;
      }
      return this.onQueryChanged;
    }

    void onQueryChanged(List<Method> onQueryChanged) {
      this.onQueryChanged = onQueryChanged;
      onQueryChangedBuildStage = STAGE_INITIALIZED;
    }

    private byte onQueryEnteredBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onQueryEntered;

    List<Method> onQueryEntered() {
      if (onQueryEnteredBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onQueryEnteredBuildStage == STAGE_UNINITIALIZED) {
        onQueryEnteredBuildStage = STAGE_INITIALIZING;
        this.onQueryEntered = createUnmodifiableList(false, createSafeList(ImmutableSearchBarElement.super.onQueryEntered(), true, false));
        onQueryEnteredBuildStage = STAGE_INITIALIZED;
      }
      return this.onQueryEntered;
    }

    void onQueryEntered(List<Method> onQueryEntered) {
      this.onQueryEntered = onQueryEntered;
      onQueryEnteredBuildStage = STAGE_INITIALIZED;
    }

    private byte onQueryClearedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onQueryCleared;

    List<Method> onQueryCleared() {
      if (onQueryClearedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onQueryClearedBuildStage == STAGE_UNINITIALIZED) {
        onQueryClearedBuildStage = STAGE_INITIALIZING;
        this.onQueryCleared = createUnmodifiableList(false, createSafeList(ImmutableSearchBarElement.super.onQueryCleared(), true, false));
        onQueryClearedBuildStage = STAGE_INITIALIZED;
      }
      return this.onQueryCleared;
    }

    void onQueryCleared(List<Method> onQueryCleared) {
      this.onQueryCleared = onQueryCleared;
      onQueryClearedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onInputSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onInputSelected");
      if (onQueryChangedBuildStage == STAGE_INITIALIZING) attributes.add("onQueryChanged");
      if (onQueryEnteredBuildStage == STAGE_INITIALIZING) attributes.add("onQueryEntered");
      if (onQueryClearedBuildStage == STAGE_INITIALIZING) attributes.add("onQueryCleared");
      return "Cannot build SearchBarElement, attribute initializers form cycle " + attributes;
    }
  }

  private final List<Method> onInputSelected;

  /**
   * @return The value of the {@code onInputSelected} attribute
   */
  @JsonProperty("onInputSelected")
  @Override
  public List<Method> onInputSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onInputSelected()
        : this.onInputSelected;
  }

  private final List<Method> onQueryChanged;

  /**
   * @return The value of the {@code onQueryChanged} attribute
   */
  @JsonProperty("onQueryChanged")
  @Override
  public List<Method> onQueryChanged() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onQueryChanged()
        : this.onQueryChanged;
  }

  private final List<Method> onQueryEntered;

  /**
   * @return The value of the {@code onQueryEntered} attribute
   */
  @JsonProperty("onQueryEntered")
  @Override
  public List<Method> onQueryEntered() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onQueryEntered()
        : this.onQueryEntered;
  }

  private final List<Method> onQueryCleared;

  /**
   * @return The value of the {@code onQueryCleared} attribute
   */
  @JsonProperty("onQueryCleared")
  @Override
  public List<Method> onQueryCleared() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onQueryCleared()
        : this.onQueryCleared;
  }

  /**
   * @return The value of the {@code queryHint} attribute
   */
  @JsonProperty("queryHint")
  @Override
  public @Nullable String queryHint() {
    return queryHint;
  }

  /**
   * @return The value of the {@code alexaButton} attribute
   */
  @JsonProperty("alexaButton")
  @Override
  public @Nullable AlexaButtonElement alexaButton() {
    return alexaButton;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onInputSelected() onInputSelected} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnInputSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchBarElement(newValue, this.onQueryChanged, this.onQueryEntered, this.onQueryCleared, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onInputSelected() onInputSelected} attribute.
   * If the same collection instance is already set, this instance is returned and the collection is not copied.
   * @param elements An iterable of onInputSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnInputSelected(Iterable<? extends Method> elements) {
    if (this.onInputSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchBarElement(newValue, this.onQueryChanged, this.onQueryEntered, this.onQueryCleared, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onQueryChanged() onQueryChanged} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnQueryChanged(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchBarElement(this.onInputSelected, newValue, this.onQueryEntered, this.onQueryCleared, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onQueryChanged() onQueryChanged} attribute.
   * If the same collection instance is already set, this instance is returned and the collection is not copied.
   * @param elements An iterable of onQueryChanged elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnQueryChanged(Iterable<? extends Method> elements) {
    if (this.onQueryChanged == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchBarElement(this.onInputSelected, newValue, this.onQueryEntered, this.onQueryCleared, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onQueryEntered() onQueryEntered} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnQueryEntered(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchBarElement(this.onInputSelected, this.onQueryChanged, newValue, this.onQueryCleared, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onQueryEntered() onQueryEntered} attribute.
   * If the same collection instance is already set, this instance is returned and the collection is not copied.
   * @param elements An iterable of onQueryEntered elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnQueryEntered(Iterable<? extends Method> elements) {
    if (this.onQueryEntered == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchBarElement(this.onInputSelected, this.onQueryChanged, newValue, this.onQueryCleared, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onQueryCleared() onQueryCleared} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnQueryCleared(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchBarElement(this.onInputSelected, this.onQueryChanged, this.onQueryEntered, newValue, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchBarElement#onQueryCleared() onQueryCleared} attribute.
   * If the same collection instance is already set, this instance is returned and the collection is not copied.
   * @param elements An iterable of onQueryCleared elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchBarElement withOnQueryCleared(Iterable<? extends Method> elements) {
    if (this.onQueryCleared == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchBarElement(this.onInputSelected, this.onQueryChanged, this.onQueryEntered, newValue, this.queryHint, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SearchBarElement#queryHint() queryHint} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queryHint (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchBarElement withQueryHint(@Nullable String value) {
    if (equals(this.queryHint, value)) return this;
    return new ImmutableSearchBarElement(this.onInputSelected, this.onQueryChanged, this.onQueryEntered, this.onQueryCleared, value, this.alexaButton);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SearchBarElement#alexaButton() alexaButton} attribute.
   * A reference check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for alexaButton (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchBarElement withAlexaButton(@Nullable AlexaButtonElement value) {
    if (this.alexaButton == value) return this;
    return new ImmutableSearchBarElement(this.onInputSelected, this.onQueryChanged, this.onQueryEntered, this.onQueryCleared, this.queryHint, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSearchBarElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSearchBarElement
        && equalTo(0, (ImmutableSearchBarElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSearchBarElement another) {
    return onInputSelected.equals(another.onInputSelected)
        && onQueryChanged.equals(another.onQueryChanged)
        && onQueryEntered.equals(another.onQueryEntered)
        && onQueryCleared.equals(another.onQueryCleared)
        && equals(queryHint, another.queryHint)
        && equals(alexaButton, another.alexaButton);
  }

  /**
   * Computes a hash code from attributes: {@code onInputSelected}, {@code onQueryChanged}, {@code onQueryEntered}, {@code onQueryCleared}, {@code queryHint}, {@code alexaButton}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + onInputSelected.hashCode();
    h += (h << 5) + onQueryChanged.hashCode();
    h += (h << 5) + onQueryEntered.hashCode();
    h += (h << 5) + onQueryCleared.hashCode();
    h += (h << 5) + hashCode(queryHint);
    h += (h << 5) + hashCode(alexaButton);
    return h;
  }

  /**
   * Prints the immutable value {@code SearchBarElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SearchBarElement{"
        + "onInputSelected=" + onInputSelected
        + ", onQueryChanged=" + onQueryChanged
        + ", onQueryEntered=" + onQueryEntered
        + ", onQueryCleared=" + onQueryCleared
        + ", queryHint=" + queryHint
        + ", alexaButton=" + alexaButton
        + "}";
  }

  /**
   * Construct a new immutable {@code SearchBarElement} instance.
   * @param values The instance attribute values interpreted as JSON
   * @return An immutable instance of SearchBarElement
   * @deprecated Do not use.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSearchBarElement fromJson(Json values) {
    ImmutableSearchBarElement.Builder builder = ImmutableSearchBarElement.builder();
    if (values.onInputSelectedIsSet) {
      builder.addAllOnInputSelected(values.onInputSelected);
    }
    if (values.onQueryChangedIsSet) {
      builder.addAllOnQueryChanged(values.onQueryChanged);
    }
    if (values.onQueryEnteredIsSet) {
      builder.addAllOnQueryEntered(values.onQueryEntered);
    }
    if (values.onQueryClearedIsSet) {
      builder.addAllOnQueryCleared(values.onQueryCleared);
    }
    if (values.queryHint != null) {
      builder.queryHint(values.queryHint);
    }
    if (values.alexaButton != null) {
      builder.alexaButton(values.alexaButton);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SearchBarElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SearchBarElement instance
   */
  public static ImmutableSearchBarElement copyOf(SearchBarElement instance) {
    if (instance instanceof ImmutableSearchBarElement) {
      return (ImmutableSearchBarElement) instance;
    }
    return ImmutableSearchBarElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSearchBarElement ImmutableSearchBarElement}.
   * <pre>
   * ImmutableSearchBarElement.builder()
   *    .addOnInputSelected|addAllOnInputSelected(CoreInterface.v1_0.Method) // {@link SearchBarElement#onInputSelected() onInputSelected} elements
   *    .addOnQueryChanged|addAllOnQueryChanged(CoreInterface.v1_0.Method) // {@link SearchBarElement#onQueryChanged() onQueryChanged} elements
   *    .addOnQueryEntered|addAllOnQueryEntered(CoreInterface.v1_0.Method) // {@link SearchBarElement#onQueryEntered() onQueryEntered} elements
   *    .addOnQueryCleared|addAllOnQueryCleared(CoreInterface.v1_0.Method) // {@link SearchBarElement#onQueryCleared() onQueryCleared} elements
   *    .queryHint(String | null) // nullable {@link SearchBarElement#queryHint() queryHint}
   *    .alexaButton(Touch.WidgetsInterface.v1_0.AlexaButtonElement | null) // nullable {@link SearchBarElement#alexaButton() alexaButton}
   *    .build();
   * </pre>
   * @return A new ImmutableSearchBarElement builder
   */
  public static ImmutableSearchBarElement.Builder builder() {
    return new ImmutableSearchBarElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSearchBarElement ImmutableSearchBarElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SearchBarElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_INPUT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_QUERY_CHANGED = 0x2L;
    private static final long OPT_BIT_ON_QUERY_ENTERED = 0x4L;
    private static final long OPT_BIT_ON_QUERY_CLEARED = 0x8L;
    private long optBits;

    private List<Method> onInputSelected = new ArrayList<Method>();
    private List<Method> onQueryChanged = new ArrayList<Method>();
    private List<Method> onQueryEntered = new ArrayList<Method>();
    private List<Method> onQueryCleared = new ArrayList<Method>();
    private @Nullable String queryHint;
    private @Nullable AlexaButtonElement alexaButton;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SearchBarElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SearchBarElement instance) {
      ImmutableSearchBarElement.requireNonNull(instance, "instance");
      addAllOnInputSelected(instance.onInputSelected());
      addAllOnQueryChanged(instance.onQueryChanged());
      addAllOnQueryEntered(instance.onQueryEntered());
      addAllOnQueryCleared(instance.onQueryCleared());
      @Nullable String queryHintValue = instance.queryHint();
      if (queryHintValue != null) {
        queryHint(queryHintValue);
      }
      @Nullable AlexaButtonElement alexaButtonValue = instance.alexaButton();
      if (alexaButtonValue != null) {
        alexaButton(alexaButtonValue);
      }
      return this;
    }

    /**
     * Adds one element to {@link SearchBarElement#onInputSelected() onInputSelected} list.
     * @param element A onInputSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnInputSelected(Method element) {
      this.onInputSelected.add(ImmutableSearchBarElement.requireNonNull(element, "onInputSelected element"));
      optBits |= OPT_BIT_ON_INPUT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SearchBarElement#onInputSelected() onInputSelected} list.
     * @param elements An array of onInputSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnInputSelected(Method... elements) {
      for (Method element : elements) {
        this.onInputSelected.add(ImmutableSearchBarElement.requireNonNull(element, "onInputSelected element"));
      }
      optBits |= OPT_BIT_ON_INPUT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SearchBarElement#onInputSelected() onInputSelected} list.
     * @param elements An iterable of onInputSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onInputSelected")
    public final Builder onInputSelected(Iterable<? extends Method> elements) {
      this.onInputSelected.clear();
      return addAllOnInputSelected(elements);
    }

    /**
     * Adds elements to {@link SearchBarElement#onInputSelected() onInputSelected} list.
     * @param elements An iterable of onInputSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnInputSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onInputSelected.add(ImmutableSearchBarElement.requireNonNull(element, "onInputSelected element"));
      }
      optBits |= OPT_BIT_ON_INPUT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link SearchBarElement#onQueryChanged() onQueryChanged} list.
     * @param element A onQueryChanged element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryChanged(Method element) {
      this.onQueryChanged.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryChanged element"));
      optBits |= OPT_BIT_ON_QUERY_CHANGED;
      return this;
    }

    /**
     * Adds elements to {@link SearchBarElement#onQueryChanged() onQueryChanged} list.
     * @param elements An array of onQueryChanged elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryChanged(Method... elements) {
      for (Method element : elements) {
        this.onQueryChanged.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryChanged element"));
      }
      optBits |= OPT_BIT_ON_QUERY_CHANGED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SearchBarElement#onQueryChanged() onQueryChanged} list.
     * @param elements An iterable of onQueryChanged elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onQueryChanged")
    public final Builder onQueryChanged(Iterable<? extends Method> elements) {
      this.onQueryChanged.clear();
      return addAllOnQueryChanged(elements);
    }

    /**
     * Adds elements to {@link SearchBarElement#onQueryChanged() onQueryChanged} list.
     * @param elements An iterable of onQueryChanged elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnQueryChanged(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onQueryChanged.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryChanged element"));
      }
      optBits |= OPT_BIT_ON_QUERY_CHANGED;
      return this;
    }

    /**
     * Adds one element to {@link SearchBarElement#onQueryEntered() onQueryEntered} list.
     * @param element A onQueryEntered element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryEntered(Method element) {
      this.onQueryEntered.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryEntered element"));
      optBits |= OPT_BIT_ON_QUERY_ENTERED;
      return this;
    }

    /**
     * Adds elements to {@link SearchBarElement#onQueryEntered() onQueryEntered} list.
     * @param elements An array of onQueryEntered elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryEntered(Method... elements) {
      for (Method element : elements) {
        this.onQueryEntered.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryEntered element"));
      }
      optBits |= OPT_BIT_ON_QUERY_ENTERED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SearchBarElement#onQueryEntered() onQueryEntered} list.
     * @param elements An iterable of onQueryEntered elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onQueryEntered")
    public final Builder onQueryEntered(Iterable<? extends Method> elements) {
      this.onQueryEntered.clear();
      return addAllOnQueryEntered(elements);
    }

    /**
     * Adds elements to {@link SearchBarElement#onQueryEntered() onQueryEntered} list.
     * @param elements An iterable of onQueryEntered elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnQueryEntered(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onQueryEntered.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryEntered element"));
      }
      optBits |= OPT_BIT_ON_QUERY_ENTERED;
      return this;
    }

    /**
     * Adds one element to {@link SearchBarElement#onQueryCleared() onQueryCleared} list.
     * @param element A onQueryCleared element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryCleared(Method element) {
      this.onQueryCleared.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryCleared element"));
      optBits |= OPT_BIT_ON_QUERY_CLEARED;
      return this;
    }

    /**
     * Adds elements to {@link SearchBarElement#onQueryCleared() onQueryCleared} list.
     * @param elements An array of onQueryCleared elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryCleared(Method... elements) {
      for (Method element : elements) {
        this.onQueryCleared.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryCleared element"));
      }
      optBits |= OPT_BIT_ON_QUERY_CLEARED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SearchBarElement#onQueryCleared() onQueryCleared} list.
     * @param elements An iterable of onQueryCleared elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onQueryCleared")
    public final Builder onQueryCleared(Iterable<? extends Method> elements) {
      this.onQueryCleared.clear();
      return addAllOnQueryCleared(elements);
    }

    /**
     * Adds elements to {@link SearchBarElement#onQueryCleared() onQueryCleared} list.
     * @param elements An iterable of onQueryCleared elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnQueryCleared(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onQueryCleared.add(ImmutableSearchBarElement.requireNonNull(element, "onQueryCleared element"));
      }
      optBits |= OPT_BIT_ON_QUERY_CLEARED;
      return this;
    }

    /**
     * Initializes the value for the {@link SearchBarElement#queryHint() queryHint} attribute.
     * @param queryHint The value for queryHint (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queryHint")
    public final Builder queryHint(@Nullable String queryHint) {
      this.queryHint = queryHint;
      return this;
    }

    /**
     * Initializes the value for the {@link SearchBarElement#alexaButton() alexaButton} attribute.
     * @param alexaButton The value for alexaButton (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("alexaButton")
    public final Builder alexaButton(@Nullable AlexaButtonElement alexaButton) {
      this.alexaButton = alexaButton;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSearchBarElement ImmutableSearchBarElement}.
     * @return An immutable instance of SearchBarElement
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableSearchBarElement build() {
      return new ImmutableSearchBarElement(this);
    }

    private boolean onInputSelectedIsSet() {
      return (optBits & OPT_BIT_ON_INPUT_SELECTED) != 0;
    }

    private boolean onQueryChangedIsSet() {
      return (optBits & OPT_BIT_ON_QUERY_CHANGED) != 0;
    }

    private boolean onQueryEnteredIsSet() {
      return (optBits & OPT_BIT_ON_QUERY_ENTERED) != 0;
    }

    private boolean onQueryClearedIsSet() {
      return (optBits & OPT_BIT_ON_QUERY_CLEARED) != 0;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SearchBarElement", generator = "Immutables")
  static final class Json
      extends SearchBarElement {
    @Nullable List<Method> onInputSelected = Collections.emptyList();
    boolean onInputSelectedIsSet;
    @Nullable List<Method> onQueryChanged = Collections.emptyList();
    boolean onQueryChangedIsSet;
    @Nullable List<Method> onQueryEntered = Collections.emptyList();
    boolean onQueryEnteredIsSet;
    @Nullable List<Method> onQueryCleared = Collections.emptyList();
    boolean onQueryClearedIsSet;
    @Nullable String queryHint;
    @Nullable AlexaButtonElement alexaButton;
    @JsonProperty("onInputSelected")
    public void setOnInputSelected(List<Method> onInputSelected) {
      this.onInputSelected = onInputSelected;
      this.onInputSelectedIsSet = true;
    }
    @JsonProperty("onQueryChanged")
    public void setOnQueryChanged(List<Method> onQueryChanged) {
      this.onQueryChanged = onQueryChanged;
      this.onQueryChangedIsSet = true;
    }
    @JsonProperty("onQueryEntered")
    public void setOnQueryEntered(List<Method> onQueryEntered) {
      this.onQueryEntered = onQueryEntered;
      this.onQueryEnteredIsSet = true;
    }
    @JsonProperty("onQueryCleared")
    public void setOnQueryCleared(List<Method> onQueryCleared) {
      this.onQueryCleared = onQueryCleared;
      this.onQueryClearedIsSet = true;
    }
    @JsonProperty("queryHint")
    public void setQueryHint(@Nullable String queryHint) {
      this.queryHint = queryHint;
    }
    @JsonProperty("alexaButton")
    public void setAlexaButton(@Nullable AlexaButtonElement alexaButton) {
      this.alexaButton = alexaButton;
    }
    @Override
    public List<Method> onInputSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onQueryChanged() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onQueryEntered() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onQueryCleared() { throw new UnsupportedOperationException(); }
    @Override
    public String queryHint() { throw new UnsupportedOperationException(); }
    @Override
    public AlexaButtonElement alexaButton() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(@Nullable T instance, String message) {
    if (instance == null) throw new NullPointerException(message);
    return instance;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object object, @Nullable Object another) {
    return object == another || object != null && object.equals(another);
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
