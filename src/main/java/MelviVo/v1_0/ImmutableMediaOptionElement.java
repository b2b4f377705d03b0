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

@Generated(from = "MediaOptionElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableMediaOptionElement extends MediaOptionElement {
  private final String description;
  private final String altText;
  private final List<Method> onOptionSelected;

  private ImmutableMediaOptionElement(ImmutableMediaOptionElement.Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    this.onOptionSelected = builder.onOptionSelectedIsSet()
        ? createUnmodifiableList(true, builder.onOptionSelected)
        : createUnmodifiableList(false, createSafeList(super.onOptionSelected(), true, false));
  }

  private ImmutableMediaOptionElement(
      String description,
      String altText,
      List<Method> onOptionSelected) {
    this.description = description;
    this.altText = altText;
    this.onOptionSelected = onOptionSelected;
  }

  /**
   * The description of the element.
   * @return the description
   */
  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * The alternate text of the element.
   * @return the altText
   */
  @JsonProperty("altText")
  @Override
  public String altText() {
    return altText;
  }

  /**
   * The methods attached to the selection of this option.
   * @return the onOptionSelected
   */
  @JsonProperty("onOptionSelected")
  @Override
  public List<Method> onOptionSelected() {
    return onOptionSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaOptionElement#description() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaOptionElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutableMediaOptionElement(newValue, this.altText, this.onOptionSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaOptionElement#altText() altText} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for altText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaOptionElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutableMediaOptionElement(this.description, newValue, this.onOptionSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaOptionElement#onOptionSelected() onOptionSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaOptionElement withOnOptionSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaOptionElement(this.description, this.altText, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaOptionElement#onOptionSelected() onOptionSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onOptionSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaOptionElement withOnOptionSelected(Iterable<? extends Method> elements) {
    if (this.onOptionSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaOptionElement(this.description, this.altText, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMediaOptionElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMediaOptionElement
        && equalTo(0, (ImmutableMediaOptionElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableMediaOptionElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && onOptionSelected.equals(another.onOptionSelected);
  }

  /**
   * Computes a hash code from attributes: {@code description}, {@code altText}, {@code onOptionSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + onOptionSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MediaOptionElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MediaOptionElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", onOptionSelected=" + onOptionSelected
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableMediaOptionElement fromJson(Json json) {
    ImmutableMediaOptionElement.Builder builder = ImmutableMediaOptionElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.onOptionSelectedIsSet) {
      builder.addAllOnOptionSelected(json.onOptionSelected);
    }
    return builder.build();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "MediaOptionElement", generator = "Immutables")
  static final class Json extends MediaOptionElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable List<Method> onOptionSelected = Collections.emptyList();
    boolean onOptionSelectedIsSet;
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @JsonProperty("altText")
    public void setAltText(String altText) {
      this.altText = altText;
    }
    @JsonProperty("onOptionSelected")
    public void setOnOptionSelected(List<Method> onOptionSelected) {
      this.onOptionSelected = onOptionSelected;
      this.onOptionSelectedIsSet = true;
    }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String altText() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onOptionSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable copy of a {@link MediaOptionElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MediaOptionElement instance
   */
  public static ImmutableMediaOptionElement copyOf(MediaOptionElement instance) {
    if (instance instanceof ImmutableMediaOptionElement) {
      return (ImmutableMediaOptionElement) instance;
    }
    return ImmutableMediaOptionElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMediaOptionElement ImmutableMediaOptionElement}.
   * <pre>
   * ImmutableMediaOptionElement.builder()
   *    .description(String) // required {@link MediaOptionElement#description() description}
   *    .altText(String) // required {@link MediaOptionElement#altText() altText}
   *    .addOnOptionSelected|addAllOnOptionSelected(CoreInterface.v1_0.Method) // {@link MediaOptionElement#onOptionSelected() onOptionSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableMediaOptionElement builder
   */
  public static ImmutableMediaOptionElement.Builder builder() {
    return new ImmutableMediaOptionElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMediaOptionElement ImmutableMediaOptionElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MediaOptionElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long OPT_BIT_ON_OPTION_SELECTED = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private List<Method> onOptionSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MelviVo.v1_0.MediaOptionElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MediaOptionElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      addAllOnOptionSelected(instance.onOptionSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link MediaOptionElement#description() description} attribute.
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
     * Initializes the value for the {@link MediaOptionElement#altText() altText} attribute.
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
     * Adds one element to {@link MediaOptionElement#onOptionSelected() onOptionSelected} list.
     * @param element A onOptionSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnOptionSelected(Method element) {
      this.onOptionSelected.add(requireNonNull(element, "onOptionSelected element"));
      optBits |= OPT_BIT_ON_OPTION_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link MediaOptionElement#onOptionSelected() onOptionSelected} list.
     * @param elements An array of onOptionSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnOptionSelected(Method... elements) {
      for (Method element : elements) {
        this.onOptionSelected.add(requireNonNull(element, "onOptionSelected element"));
      }
      optBits |= OPT_BIT_ON_OPTION_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link MediaOptionElement#onOptionSelected() onOptionSelected} list.
     * @param elements An iterable of onOptionSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onOptionSelected")
    public final Builder onOptionSelected(Iterable<? extends Method> elements) {
      this.onOptionSelected.clear();
      return addAllOnOptionSelected(elements);
    }

    /**
     * Adds elements to {@link MediaOptionElement#onOptionSelected() onOptionSelected} list.
     * @param elements An iterable of onOptionSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnOptionSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onOptionSelected.add(requireNonNull(element, "onOptionSelected element"));
      }
      optBits |= OPT_BIT_ON_OPTION_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMediaOptionElement ImmutableMediaOptionElement}.
     * @return An immutable instance of MediaOptionElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMediaOptionElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMediaOptionElement(this);
    }

    private boolean onOptionSelectedIsSet() {
      return (optBits & OPT_BIT_ON_OPTION_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      return "Cannot build MediaOptionElement, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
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
