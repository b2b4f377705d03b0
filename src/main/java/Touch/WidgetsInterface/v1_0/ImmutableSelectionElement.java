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
 * Immutable implementation of {@link SelectionElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSelectionElement.builder()}.
 */
@Generated(from = "SelectionElement", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSelectionElement extends SelectionElement {
  private final String primaryText;
  private final @Nullable String secondaryText;
  private final String selectedIcon;
  private final String unSelectedIcon;
  private final boolean isSelected;
  private final List<Method> onItemSelected;

  private ImmutableSelectionElement(ImmutableSelectionElement.Builder builder) {
    this.primaryText = builder.primaryText;
    this.secondaryText = builder.secondaryText;
    this.selectedIcon = builder.selectedIcon;
    this.unSelectedIcon = builder.unSelectedIcon;
    this.isSelected = builder.isSelected;
    if (builder.onItemSelectedIsSet()) {
      this.onItemSelected = createUnmodifiableList(true, builder.onItemSelected);
    } else {
      this.onItemSelected = createUnmodifiableList(false, createSafeList(super.onItemSelected(), true, false));
    }
  }

  private ImmutableSelectionElement(
      String primaryText,
      @Nullable String secondaryText,
      String selectedIcon,
      String unSelectedIcon,
      boolean isSelected,
      List<Method> onItemSelected) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.selectedIcon = selectedIcon;
    this.unSelectedIcon = unSelectedIcon;
    this.isSelected = isSelected;
    this.onItemSelected = onItemSelected;
  }

  /**
   * @return The value of the {@code primaryText} attribute
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  /**
   * @return The value of the {@code selectedIcon} attribute
   */
  @JsonProperty("selectedIcon")
  @Override
  public String selectedIcon() {
    return selectedIcon;
  }

  /**
   * @return The value of the {@code unSelectedIcon} attribute
   */
  @JsonProperty("unSelectedIcon")
  @Override
  public String unSelectedIcon() {
    return unSelectedIcon;
  }

  /**
   * @return The value of the {@code isSelected} attribute
   */
  @JsonProperty("isSelected")
  @Override
  public boolean isSelected() {
    return isSelected;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionElement#primaryText() primaryText} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableSelectionElement(newValue, this.secondaryText, this.selectedIcon, this.unSelectedIcon, this.isSelected, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SelectionElement#secondaryText() secondaryText} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableSelectionElement(this.primaryText, value, this.selectedIcon, this.unSelectedIcon, this.isSelected, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionElement#selectedIcon() selectedIcon} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedIcon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionElement withSelectedIcon(String value) {
    String newValue = requireNonNull(value, "selectedIcon");
    if (this.selectedIcon.equals(newValue)) return this;
    return new ImmutableSelectionElement(this.primaryText, this.secondaryText, newValue, this.unSelectedIcon, this.isSelected, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionElement#unSelectedIcon() unSelectedIcon} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unSelectedIcon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionElement withUnSelectedIcon(String value) {
    String newValue = requireNonNull(value, "unSelectedIcon");
    if (this.unSelectedIcon.equals(newValue)) return this;
    return new ImmutableSelectionElement(this.primaryText, this.secondaryText, this.selectedIcon, newValue, this.isSelected, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionElement#isSelected() isSelected} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSelected
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionElement withIsSelected(boolean value) {
    if (this.isSelected == value) return this;
    return new ImmutableSelectionElement(this.primaryText, this.secondaryText, this.selectedIcon, this.unSelectedIcon, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectionElement(this.primaryText, this.secondaryText, this.selectedIcon, this.unSelectedIcon, this.isSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectionElement(this.primaryText, this.secondaryText, this.selectedIcon, this.unSelectedIcon, this.isSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectionElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionElement
        && equalTo(0, (ImmutableSelectionElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectionElement another) {
    return primaryText.equals(another.primaryText)
        && equals(secondaryText, another.secondaryText)
        && selectedIcon.equals(another.selectedIcon)
        && unSelectedIcon.equals(another.unSelectedIcon)
        && isSelected == another.isSelected
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code secondaryText}, {@code selectedIcon}, {@code unSelectedIcon}, {@code isSelected}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + selectedIcon.hashCode();
    h += (h << 5) + unSelectedIcon.hashCode();
    h += (h << 5) + (isSelected ? 1231 : 1237);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SelectionElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectionElement{"
        + "primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", selectedIcon=" + selectedIcon
        + ", unSelectedIcon=" + unSelectedIcon
        + ", isSelected=" + isSelected
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SelectionElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SelectionElement instance
   */
  public static ImmutableSelectionElement copyOf(SelectionElement instance) {
    if (instance instanceof ImmutableSelectionElement) {
      return (ImmutableSelectionElement) instance;
    }
    return ImmutableSelectionElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSelectionElement ImmutableSelectionElement}.
   * <pre>
   * ImmutableSelectionElement.builder()
   *    .primaryText(String) // required {@link SelectionElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link SelectionElement#secondaryText() secondaryText}
   *    .selectedIcon(String) // required {@link SelectionElement#selectedIcon() selectedIcon}
   *    .unSelectedIcon(String) // required {@link SelectionElement#unSelectedIcon() unSelectedIcon}
   *    .isSelected(boolean) // required {@link SelectionElement#isSelected() isSelected}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link SelectionElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSelectionElement builder
   */
  public static ImmutableSelectionElement.Builder builder() {
    return new ImmutableSelectionElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSelectionElement ImmutableSelectionElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectionElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_SELECTED_ICON = 0x2L;
    private static final long INIT_BIT_UN_SELECTED_ICON = 0x4L;
    private static final long INIT_BIT_IS_SELECTED = 0x8L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long initBits = 0xfL;
    private long optBits;

    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String selectedIcon;
    private @Nullable String unSelectedIcon;
    private boolean isSelected;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectionElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SelectionElement instance) {
      requireNonNull(instance, "instance");
      primaryText(instance.primaryText());
      @Nullable String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        secondaryText(secondaryTextValue);
      }
      selectedIcon(instance.selectedIcon());
      unSelectedIcon(instance.unSelectedIcon());
      isSelected(instance.isSelected());
      addAllOnItemSelected(instance.onItemSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionElement#selectedIcon() selectedIcon} attribute.
     * @param selectedIcon The value for selectedIcon 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedIcon")
    public final Builder selectedIcon(String selectedIcon) {
      this.selectedIcon = requireNonNull(selectedIcon, "selectedIcon");
      initBits &= ~INIT_BIT_SELECTED_ICON;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionElement#unSelectedIcon() unSelectedIcon} attribute.
     * @param unSelectedIcon The value for unSelectedIcon 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("unSelectedIcon")
    public final Builder unSelectedIcon(String unSelectedIcon) {
      this.unSelectedIcon = requireNonNull(unSelectedIcon, "unSelectedIcon");
      initBits &= ~INIT_BIT_UN_SELECTED_ICON;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionElement#isSelected() isSelected} attribute.
     * @param isSelected The value for isSelected 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSelected")
    public final Builder isSelected(boolean isSelected) {
      this.isSelected = isSelected;
      initBits &= ~INIT_BIT_IS_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link SelectionElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link SelectionElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SelectionElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link SelectionElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSelectionElement ImmutableSelectionElement}.
     * @return An immutable instance of SelectionElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSelectionElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSelectionElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_SELECTED_ICON) != 0) attributes.add("selectedIcon");
      if ((initBits & INIT_BIT_UN_SELECTED_ICON) != 0) attributes.add("unSelectedIcon");
      if ((initBits & INIT_BIT_IS_SELECTED) != 0) attributes.add("isSelected");
      return "Cannot build SelectionElement, some of required attributes are not set " + attributes;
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * A accessor for input properties used for construction
   * instances of {@link ImmutableSelectionElement}.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SelectionElement", generator = "Immutables")
  @Deprecated
  static final class Json extends SelectionElement {
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String selectedIcon;
    @Nullable String unSelectedIcon;
    boolean isSelected;
    boolean isSelectedIsSet;
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String selectedIcon() { throw new UnsupportedOperationException(); }
    @Override
    public String unSelectedIcon() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }

    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }

    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }

    @JsonProperty("selectedIcon")
    public void setSelectedIcon(String selectedIcon) {
      this.selectedIcon = selectedIcon;
    }

    @JsonProperty("unSelectedIcon")
    public void setUnSelectedIcon(String unSelectedIcon) {
      this.unSelectedIcon = unSelectedIcon;
    }

    @JsonProperty("isSelected")
    public void setIsSelected(boolean isSelected) {
      this.isSelected = isSelected;
      this.isSelectedIsSet = true;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSelectionElement fromJson(Json json) {
    ImmutableSelectionElement.Builder builder = ImmutableSelectionElement.builder();
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.selectedIcon != null) {
      builder.selectedIcon(json.selectedIcon);
    }
    if (json.unSelectedIcon != null) {
      builder.unSelectedIcon(json.unSelectedIcon);
    }
    if (json.isSelectedIsSet) {
      builder.isSelected(json.isSelected);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }
}
