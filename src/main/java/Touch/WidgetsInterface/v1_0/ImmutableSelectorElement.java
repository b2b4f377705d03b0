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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SelectorElement", generator = "Immutables")
@Immutable
public final class ImmutableSelectorElement extends SelectorElement {
  private final String primaryText;
  private final String icon;
  private final List<Method> onItemSelected;

  private ImmutableSelectorElement(ImmutableSelectorElement.Builder builder) {
    this.primaryText = builder.primaryText;
    this.icon = builder.icon;
    if (builder.onItemSelectedIsSet()) {
      this.onItemSelected = createUnmodifiableList(true, builder.onItemSelected);
    }
    else {
      this.onItemSelected = createUnmodifiableList(false, createSafeList(super.onItemSelected(), true, false));
    }
  }

  private ImmutableSelectorElement(
      String primaryText,
      String icon,
      List<Method> onItemSelected) {
    this.primaryText = primaryText;
    this.icon = icon;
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
   * @return The value of the {@code icon} attribute
   */
  @JsonProperty("icon")
  @Override
  public String icon() {
    return icon;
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
   * Copy the current immutable object by setting a value for the {@link SelectorElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectorElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableSelectorElement(newValue, this.icon, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectorElement#icon() icon} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectorElement withIcon(String value) {
    String newValue = requireNonNull(value, "icon");
    if (this.icon.equals(newValue)) return this;
    return new ImmutableSelectorElement(this.primaryText, newValue, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectorElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectorElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectorElement(this.primaryText, this.icon, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectorElement#onItemSelected() onItemSelected}.
   * A shallow reference check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectorElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectorElement(this.primaryText, this.icon, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectorElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectorElement
        && equalTo(0, (ImmutableSelectorElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectorElement another) {
    return primaryText.equals(another.primaryText)
        && icon.equals(another.icon)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code icon}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + icon.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SelectorElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectorElement{"
        + "primaryText=" + primaryText
        + ", icon=" + icon
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Construct a new immutable {@code SelectorElement} instance.
   * @param instance The instance used to populate an immutable object, using the helper
   *        {@code builder().from} method.
   * @return An immutable SelectorElement instance
   */
  public static ImmutableSelectorElement copyOf(SelectorElement instance) {
    if (instance instanceof ImmutableSelectorElement) {
      return (ImmutableSelectorElement) instance;
    }
    return ImmutableSelectorElement.builder()
        .from(instance)
        .build();
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSelectorElement fromJson(Json json) {
    ImmutableSelectorElement.Builder builder = ImmutableSelectorElement.builder();
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  /**
   * Creates a builder for {@link SelectorElement SelectorElement}.
   * <pre>
   * ImmutableSelectorElement.builder()
   *    .primaryText(String) // required {@link SelectorElement#primaryText() primaryText}
   *    .icon(String) // required {@link SelectorElement#icon() icon}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link SelectorElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new SelectorElement builder
   */
  public static ImmutableSelectorElement.Builder builder() {
    return new ImmutableSelectorElement.Builder();
  }

  /**
   * Builds instances of type {@link SelectorElement SelectorElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectorElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_ICON = 0x2L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String primaryText;
    private @Nullable String icon;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectorElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectorElement.Builder from(SelectorElement instance) {
      requireNonNull(instance, "instance");
      primaryText(instance.primaryText());
      icon(instance.icon());
      addAllOnItemSelected(instance.onItemSelected());
      return (ImmutableSelectorElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SelectorElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final ImmutableSelectorElement.Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return (ImmutableSelectorElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link SelectorElement#icon() icon} attribute.
     * @param icon The value for icon 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final ImmutableSelectorElement.Builder icon(String icon) {
      this.icon = requireNonNull(icon, "icon");
      initBits &= ~INIT_BIT_ICON;
      return (ImmutableSelectorElement.Builder) this;
    }

    /**
     * Adds one element to {@link SelectorElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectorElement.Builder addOnItemSelected(Method element) {
      this.onItemSelected.add((Method) requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return (ImmutableSelectorElement.Builder) this;
    }

    /**
     * Adds elements to {@link SelectorElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectorElement.Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add((Method) requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return (ImmutableSelectorElement.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link SelectorElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final ImmutableSelectorElement.Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link SelectorElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectorElement.Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add((Method) requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return (ImmutableSelectorElement.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableSelectorElement ImmutableSelectorElement}.
     * @return An immutable instance of SelectorElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSelectorElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSelectorElement(ImmutableSelectorElement.Builder.this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_ICON) != 0) attributes.add("icon");
      return "Cannot build SelectorElement, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SelectorElement", generator = "Immutables")
  static final class Json extends SelectorElement {
    @Nullable String primaryText;
    @Nullable String icon;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("icon")
    public void setIcon(String icon) {
      this.icon = icon;
    }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }
    @Override
    public String primaryText() {
      throw new UnsupportedOperationException();
    }
    @Override
    public String icon() {
      throw new UnsupportedOperationException();
    }
    @Override
    public List<Method> onItemSelected() {
      throw new UnsupportedOperationException();
    }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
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
