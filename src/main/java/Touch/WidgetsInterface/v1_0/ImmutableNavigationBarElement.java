package Touch.WidgetsInterface.v1_0;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "NavigationBarElement", generator = "Immutables")
public final class ImmutableNavigationBarElement
    extends NavigationBarElement {
  private final String primaryHeader;
  private final @Nullable String secondaryHeader;
  private final @Nullable ButtonElement callToActionButton;
  private final @Nullable RefinementCollectionElement refinementCollection;
  private final @Nullable SearchBarElement searchBarElement;
  private final List<ButtonElement> buttons;

  private ImmutableNavigationBarElement(ImmutableNavigationBarElement.Builder builder) {
    this.primaryHeader = builder.primaryHeader;
    this.secondaryHeader = builder.secondaryHeader;
    this.callToActionButton = builder.callToActionButton;
    this.refinementCollection = builder.refinementCollection;
    this.searchBarElement = builder.searchBarElement;
    if (builder.buttonsIsSet()) {
      this.buttons = createUnmodifiableList(true, builder.buttons);
    } else {
      this.buttons = createUnmodifiableList(false, createSafeList(super.buttons(), true, false));
    }
  }

  private ImmutableNavigationBarElement(
      String primaryHeader,
      @Nullable String secondaryHeader,
      @Nullable ButtonElement callToActionButton,
      @Nullable RefinementCollectionElement refinementCollection,
      List<ButtonElement> buttons,
      @Nullable SearchBarElement searchBarElement) {
    this.primaryHeader = primaryHeader;
    this.secondaryHeader = secondaryHeader;
    this.callToActionButton = callToActionButton;
    this.refinementCollection = refinementCollection;
    this.buttons = buttons;
    this.searchBarElement = searchBarElement;
  }

  /**
   * @return The value of the {@code primaryHeader} attribute
   */
  @JsonProperty("primaryHeader")
  @Override
  public String primaryHeader() {
    return primaryHeader;
  }

  /**
   * @return The value of the {@code secondaryHeader} attribute
   */
  @JsonProperty("secondaryHeader")
  @Override
  public @Nullable String secondaryHeader() {
    return secondaryHeader;
  }

  /**
   * @return The value of the {@code callToActionButton} attribute
   */
  @JsonProperty("callToActionButton")
  @Override
  public @Nullable ButtonElement callToActionButton() {
    return callToActionButton;
  }

  /**
   * @return The value of the {@code refinementCollection} attribute
   */
  @JsonProperty("refinementCollection")
  @Override
  public @Nullable RefinementCollectionElement refinementCollection() {
    return refinementCollection;
  }

  /**
   * @return The value of the {@code buttons} attribute
   */
  @JsonProperty("buttons")
  @Override
  public List<ButtonElement> buttons() {
    return buttons;
  }

  /**
   * @return The value of the {@code searchBarElement} attribute
   */
  @JsonProperty("searchBarElement")
  @Override
  public @Nullable SearchBarElement searchBarElement() {
    return searchBarElement;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigationBarElement#primaryHeader() primaryHeader} attribute.
   * An equals check used to prevent copying if the value is equal to the current one.
   * A value equality is checked using equals method.
   * @param value A new value for primaryHeader
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigationBarElement withPrimaryHeader(String value) {
    String newValue = requireNonNull(value, "primaryHeader");
    if (this.primaryHeader.equals(newValue)) return this;
    return new ImmutableNavigationBarElement(
        newValue,
        this.secondaryHeader,
        this.callToActionButton,
        this.refinementCollection,
        this.buttons,
        this.searchBarElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigationBarElement#secondaryHeader() secondaryHeader} attribute (can be {@code null}).
   * An equals check used to prevent copying if the value is equal to the current one.
   * @param value A new value for secondaryHeader (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigationBarElement withSecondaryHeader(@Nullable String value) {
    if (equals(this.secondaryHeader, value)) return this;
    return new ImmutableNavigationBarElement(
        this.primaryHeader,
        value,
        this.callToActionButton,
        this.refinementCollection,
        this.buttons,
        this.searchBarElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigationBarElement#callToActionButton() callToActionButton} attribute (can be {@code null}).
   * A shallow reference equality is checked against other value object such as {@code this} one.
   * @param value A new value for callToActionButton (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigationBarElement withCallToActionButton(@Nullable ButtonElement value) {
    if (this.callToActionButton == value) return this;
    return new ImmutableNavigationBarElement(
        this.primaryHeader,
        this.secondaryHeader,
        value,
        this.refinementCollection,
        this.buttons,
        this.searchBarElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigationBarElement#refinementCollection() refinementCollection} attribute (can be {@code null}).
   * A shallow reference equality is checked against other value object such as {@code this} one.
   * @param value A new value for refinementCollection (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigationBarElement withRefinementCollection(@Nullable RefinementCollectionElement value) {
    if (this.refinementCollection == value) return this;
    return new ImmutableNavigationBarElement(
        this.primaryHeader,
        this.secondaryHeader,
        this.callToActionButton,
        value,
        this.buttons,
        this.searchBarElement);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NavigationBarElement#buttons() buttons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNavigationBarElement withButtons(ButtonElement... elements) {
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableNavigationBarElement(
        this.primaryHeader,
        this.secondaryHeader,
        this.callToActionButton,
        this.refinementCollection,
        newValue,
        this.searchBarElement);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NavigationBarElement#buttons() buttons}.
   * A shallow reference equality check is used to prevent copying if the same list is passed.
   * @param elements An iterable of buttons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNavigationBarElement withButtons(Iterable<? extends ButtonElement> elements) {
    if (this.buttons == elements) return this;
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableNavigationBarElement(
        this.primaryHeader,
        this.secondaryHeader,
        this.callToActionButton,
        this.refinementCollection,
        newValue,
        this.searchBarElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NavigationBarElement#searchBarElement() searchBarElement} attribute (can be {@code null}).
   * A shallow reference equality is checked against other value object such as {@code this} one.
   * @param value A new value for searchBarElement (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNavigationBarElement withSearchBarElement(@Nullable SearchBarElement value) {
    if (this.searchBarElement == value) return this;
    return new ImmutableNavigationBarElement(
        this.primaryHeader,
        this.secondaryHeader,
        this.callToActionButton,
        this.refinementCollection,
        this.buttons,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNavigationBarElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNavigationBarElement
        && equalTo(0, (ImmutableNavigationBarElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableNavigationBarElement another) {
    return primaryHeader.equals(another.primaryHeader)
        && equals(secondaryHeader, another.secondaryHeader)
        && equals(callToActionButton, another.callToActionButton)
        && equals(refinementCollection, another.refinementCollection)
        && buttons.equals(another.buttons)
        && equals(searchBarElement, another.searchBarElement);
  }

  /**
   * Computes a hash code from attributes: {@code primaryHeader}, {@code secondaryHeader}, {@code callToActionButton}, {@code refinementCollection}, {@code buttons}, {@code searchBarElement}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryHeader.hashCode();
    h += (h << 5) + hashCode(secondaryHeader);
    h += (h << 5) + hashCode(callToActionButton);
    h += (h << 5) + hashCode(refinementCollection);
    h += (h << 5) + buttons.hashCode();
    h += (h << 5) + hashCode(searchBarElement);
    return h;
  }

  /**
   * Prints the immutable value {@code NavigationBarElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NavigationBarElement{"
        + "primaryHeader=" + primaryHeader
        + ", secondaryHeader=" + secondaryHeader
        + ", callToActionButton=" + callToActionButton
        + ", refinementCollection=" + refinementCollection
        + ", buttons=" + buttons
        + ", searchBarElement=" + searchBarElement
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "NavigationBarElement", generator = "Immutables")
  static final class Json
      extends NavigationBarElement {
    @Nullable String primaryHeader;
    @Nullable String secondaryHeader;
    @Nullable ButtonElement callToActionButton;
    @Nullable RefinementCollectionElement refinementCollection;
    @Nullable List<ButtonElement> buttons = Collections.emptyList();
    boolean buttonsIsSet;
    @Nullable SearchBarElement searchBarElement;

    @JsonProperty("primaryHeader")
    public void setPrimaryHeader(String primaryHeader) {
      this.primaryHeader = primaryHeader;
    }

    @JsonProperty("secondaryHeader")
    public void setSecondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
    }

    @JsonProperty("callToActionButton")
    public void setCallToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
    }

    @JsonProperty("refinementCollection")
    public void setRefinementCollection(@Nullable RefinementCollectionElement refinementCollection) {
      this.refinementCollection = refinementCollection;
    }

    @JsonProperty("buttons")
    public void setButtons(List<ButtonElement> buttons) {
      this.buttons = buttons;
      this.buttonsIsSet = true;
    }

    @JsonProperty("searchBarElement")
    public void setSearchBarElement(@Nullable SearchBarElement searchBarElement) {
      this.searchBarElement = searchBarElement;
    }

    @Override
    public String primaryHeader() { throw new UnsupportedOperationException(); }

    @Override
    public String secondaryHeader() { throw new UnsupportedOperationException(); }

    @Override
    public ButtonElement callToActionButton() { throw new UnsupportedOperationException(); }

    @Override
    public RefinementCollectionElement refinementCollection() { throw new UnsupportedOperationException(); }

    @Override
    public List<ButtonElement> buttons() { throw new UnsupportedOperationException(); }

    @Override
    public SearchBarElement searchBarElement() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNavigationBarElement fromJson(Json json) {
    ImmutableNavigationBarElement.Builder builder = ImmutableNavigationBarElement.builder();
    if (json.primaryHeader != null) {
      builder.primaryHeader(json.primaryHeader);
    }
    if (json.secondaryHeader != null) {
      builder.secondaryHeader(json.secondaryHeader);
    }
    if (json.callToActionButton != null) {
      builder.callToActionButton(json.callToActionButton);
    }
    if (json.refinementCollection != null) {
      builder.refinementCollection(json.refinementCollection);
    }
    if (json.buttonsIsSet) {
      builder.addAllButtons(json.buttons);
    }
    if (json.searchBarElement != null) {
      builder.searchBarElement(json.searchBarElement);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NavigationBarElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NavigationBarElement instance
   */
  public static ImmutableNavigationBarElement copyOf(NavigationBarElement instance) {
    if (instance instanceof ImmutableNavigationBarElement) {
      return (ImmutableNavigationBarElement) instance;
    }
    return ImmutableNavigationBarElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@code ImmutableNavigationBarElement}.
   * <pre>
   * ImmutableNavigationBarElement.builder()
   *    .primaryHeader(String) // required {@link NavigationBarElement#primaryHeader() primaryHeader}
   *    .secondaryHeader(String | null) // nullable {@link NavigationBarElement#secondaryHeader() secondaryHeader}
   *    .callToActionButton(Touch.WidgetsInterface.v1_0.ButtonElement | null) // nullable {@link NavigationBarElement#callToActionButton() callToActionButton}
   *    .refinementCollection(Touch.WidgetsInterface.v1_0.RefinementCollectionElement | null) // nullable {@link NavigationBarElement#refinementCollection() refinementCollection}
   *    .addButtons|addAllButtons(Touch.WidgetsInterface.v1_0.ButtonElement) // {@link NavigationBarElement#buttons() buttons} elements
   *    .searchBarElement(Touch.WidgetsInterface.v1_0.SearchBarElement | null) // nullable {@link NavigationBarElement#searchBarElement() searchBarElement}
   *    .build();
   * </pre>
   * @return A new ImmutableNavigationBarElement builder
   */
  public static ImmutableNavigationBarElement.Builder builder() {
    return new ImmutableNavigationBarElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNavigationBarElement ImmutableNavigationBarElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NavigationBarElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_HEADER = 0x1L;
    private static final long OPT_BIT_BUTTONS = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String primaryHeader;
    private @Nullable String secondaryHeader;
    private @Nullable ButtonElement callToActionButton;
    private @Nullable RefinementCollectionElement refinementCollection;
    private List<ButtonElement> buttons = new ArrayList<ButtonElement>();
    private @Nullable SearchBarElement searchBarElement;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NavigationBarElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(NavigationBarElement instance) {
      requireNonNull(instance, "instance");
      primaryHeader(instance.primaryHeader());
      @Nullable String secondaryHeaderValue = instance.secondaryHeader();
      if (secondaryHeaderValue != null) {
        secondaryHeader(secondaryHeaderValue);
      }
      @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
      if (callToActionButtonValue != null) {
        callToActionButton(callToActionButtonValue);
      }
      @Nullable RefinementCollectionElement refinementCollectionValue = instance.refinementCollection();
      if (refinementCollectionValue != null) {
        refinementCollection(refinementCollectionValue);
      }
      addAllButtons(instance.buttons());
      @Nullable SearchBarElement searchBarElementValue = instance.searchBarElement();
      if (searchBarElementValue != null) {
        searchBarElement(searchBarElementValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link NavigationBarElement#primaryHeader() primaryHeader} attribute.
     * @param primaryHeader The value for primaryHeader 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryHeader")
    public final Builder primaryHeader(String primaryHeader) {
      this.primaryHeader = requireNonNull(primaryHeader, "primaryHeader");
      initBits &= ~INIT_BIT_PRIMARY_HEADER;
      return this;
    }

    /**
     * Initializes the value for the {@link NavigationBarElement#secondaryHeader() secondaryHeader} attribute.
     * @param secondaryHeader The value for secondaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryHeader")
    public final Builder secondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link NavigationBarElement#callToActionButton() callToActionButton} attribute.
     * @param callToActionButton The value for callToActionButton (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("callToActionButton")
    public final Builder callToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
      return this;
    }

    /**
     * Initializes the value for the {@link NavigationBarElement#refinementCollection() refinementCollection} attribute.
     * @param refinementCollection The value for refinementCollection (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("refinementCollection")
    public final Builder refinementCollection(@Nullable RefinementCollectionElement refinementCollection) {
      this.refinementCollection = refinementCollection;
      return this;
    }

    /**
     * Adds one element to {@link NavigationBarElement#buttons() buttons} list.
     * @param element A buttons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(ButtonElement element) {
      this.buttons.add(requireNonNull(element, "buttons element"));
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }

    /**
     * Adds elements to {@link NavigationBarElement#buttons() buttons} list.
     * @param elements An array of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(ButtonElement... elements) {
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link NavigationBarElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buttons")
    public final Builder buttons(Iterable<? extends ButtonElement> elements) {
      this.buttons.clear();
      return addAllButtons(elements);
    }

    /**
     * Adds elements to {@link NavigationBarElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllButtons(Iterable<? extends ButtonElement> elements) {
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }

    /**
     * Initializes the value for the {@link NavigationBarElement#searchBarElement() searchBarElement} attribute.
     * @param searchBarElement The value for searchBarElement (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("searchBarElement")
    public final Builder searchBarElement(@Nullable SearchBarElement searchBarElement) {
      this.searchBarElement = searchBarElement;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNavigationBarElement ImmutableNavigationBarElement}.
     * @return An immutable instance of NavigationBarElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNavigationBarElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNavigationBarElement(this);
    }

    private boolean buttonsIsSet() {
      return (optBits & OPT_BIT_BUTTONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_HEADER) != 0) attributes.add("primaryHeader");
      return "Cannot build NavigationBarElement, some of required attributes are not set " + attributes;
    }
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

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) {
      throw new NullPointerException(name);
    }
    return object;
  }

  private static int hashCode(Object o) {
    return o == null ? 0 : o.hashCode();
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
