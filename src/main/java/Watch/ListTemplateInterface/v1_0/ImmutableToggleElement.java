package Watch.ListTemplateInterface.v1_0;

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

@Generated(from = "ToggleElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableToggleElement
    extends ToggleElement {
  private final String text;
  private final List<Method> onToggledOn;
  private final List<Method> onToggledOff;
  private final Boolean isOn;

  private ImmutableToggleElement(ImmutableToggleElement.Builder builder) {
    this.text = builder.text;
    this.onToggledOn = createUnmodifiableList(true, builder.onToggledOn);
    this.onToggledOff = createUnmodifiableList(true, builder.onToggledOff);
    // Falls back to the default value declared in ToggleElement
    this.isOn = builder.isOn != null
        ? builder.isOn
        : requireNonNull(super.isOn(), "isOn");
  }

  private ImmutableToggleElement(
      String text,
      List<Method> onToggledOn,
      List<Method> onToggledOff,
      Boolean isOn) {
    this.text = text;
    this.onToggledOn = onToggledOn;
    this.onToggledOff = onToggledOff;
    this.isOn = isOn;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public String text() {
    return text;
  }

  /**
   * @return The value of the {@code onToggledOn} attribute
   */
  @JsonProperty("onToggledOn")
  @Override
  public List<Method> onToggledOn() {
    return onToggledOn;
  }

  /**
   * @return The value of the {@code onToggledOff} attribute
   */
  @JsonProperty("onToggledOff")
  @Override
  public List<Method> onToggledOff() {
    return onToggledOff;
  }

  /**
   * @return The value of the {@code isOn} attribute
   */
  @JsonProperty("isOn")
  @Override
  public Boolean isOn() {
    return isOn;
  }

  /**
   * Copy the current immutable object with a value for the {@link ToggleElement#text() text} attribute.
   *
   * <p>
   * Note that on some implementations, <i>strict equality</i> is respected:
   * <i>no structural sharing</i> applied, and this method will always
   * return a new instance (if the passed value is the same by reference &#8211; it's only strict).
   * In any case, no change will be made to the current immutable object.
   *
   * @param value A new value for text (can be the same)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableToggleElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) {
      return this;
    }
    return new ImmutableToggleElement(newValue, this.onToggledOn, this.onToggledOff, this.isOn);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ToggleElement#onToggledOn() onToggledOn}.
   * <p>
   * Note that on some implementations, <i>strict equality</i> is respected:
   * <i>no structural sharing</i> applied, and this method will always
   * return a new instance (even if the passed value is the same by reference &#8211; it's only strict).
   * In any case, no change will be made to the current object.
   * @param elements A new value for onToggledOn
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleElement withOnToggledOn(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableToggleElement(this.text, newValue, this.onToggledOff, this.isOn);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ToggleElement#onToggledOn() onToggledOn}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onToggledOn elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleElement withOnToggledOn(Iterable<? extends Method> elements) {
    if (this.onToggledOn == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableToggleElement(this.text, newValue, this.onToggledOff, this.isOn);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ToggleElement#onToggledOff() onToggledOff}.
   * <p>
   * Note that on some implementations, <i>strict equality</i> is respected:
   * <i>no structural sharing</i> applied, and this method will always
   * return a new instance (even if the passed value is the same by reference &#8211; it's only strict).
   * In any case, no change will be made to the current object.
   * @param elements A new value for onToggledOff
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleElement withOnToggledOff(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableToggleElement(this.text, this.onToggledOn, newValue, this.isOn);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ToggleElement#onToggledOff() onToggledOff}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onToggledOff elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableToggleElement withOnToggledOff(Iterable<? extends Method> elements) {
    if (this.onToggledOff == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableToggleElement(this.text, this.onToggledOn, newValue, this.isOn);
  }

  /**
   * Copy the current immutable object with a value for the {@link ToggleElement#isOn() isOn} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isOn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableToggleElement withIsOn(Boolean value) {
    Boolean newValue = requireNonNull(value, "isOn");
    if (this.isOn.equals(newValue)) return this;
    return new ImmutableToggleElement(this.text, this.onToggledOn, this.onToggledOff, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableToggleElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableToggleElement
        && equalTo(0, (ImmutableToggleElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableToggleElement another) {
    return text.equals(another.text)
        && onToggledOn.equals(another.onToggledOn)
        && onToggledOff.equals(another.onToggledOff)
        && isOn.equals(another.isOn);
  }

  /**
   * Computes a hash code from attributes: {@code text}, {@code onToggledOn}, {@code onToggledOff}, {@code isOn}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + text.hashCode();
    h += (h << 5) + onToggledOn.hashCode();
    h += (h << 5) + onToggledOff.hashCode();
    h += (h << 5) + isOn.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ToggleElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ToggleElement{"
        + "text=" + text
        + ", onToggledOn=" + onToggledOn
        + ", onToggledOff=" + onToggledOff
        + ", isOn=" + isOn
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "ToggleElement", generator = "Immutables")
  static final class Json extends ToggleElement {
    @Nullable String text;
    @Nullable List<Method> onToggledOn = Collections.emptyList();
    @Nullable List<Method> onToggledOff = Collections.emptyList();
    @Nullable Boolean isOn;
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }
    @JsonProperty("onToggledOn")
    public void setOnToggledOn(List<Method> onToggledOn) {
      this.onToggledOn = onToggledOn;
    }
    @JsonProperty("onToggledOff")
    public void setOnToggledOff(List<Method> onToggledOff) {
      this.onToggledOff = onToggledOff;
    }
    @JsonProperty("isOn")
    public void setIsOn(Boolean isOn) {
      this.isOn = isOn;
    }
    @Override
    public String text() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onToggledOn() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onToggledOff() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isOn() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableToggleElement fromJson(Json json) {
    ImmutableToggleElement.Builder builder = ImmutableToggleElement.builder();
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.onToggledOn != null) {
      builder.addAllOnToggledOn(json.onToggledOn);
    }
    if (json.onToggledOff != null) {
      builder.addAllOnToggledOff(json.onToggledOff);
    }
    if (json.isOn != null) {
      builder.isOn(json.isOn);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ToggleElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ToggleElement instance
   */
  public static ImmutableToggleElement copyOf(ToggleElement instance) {
    if (instance instanceof ImmutableToggleElement) {
      return (ImmutableToggleElement) instance;
    }
    return ImmutableToggleElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableToggleElement ImmutableToggleElement}.
   * <pre>
   * ImmutableToggleElement.builder()
   *    .text(String) // required {@link ToggleElement#text() text}
   *    .addOnToggledOn|addAllOnToggledOn(Method) // {@link ToggleElement#onToggledOn() onToggledOn} elements
   *    .addOnToggledOff|addAllOnToggledOff(Method) // {@link ToggleElement#onToggledOff() onToggledOff} elements
   *    .isOn(Boolean) // optional {@link ToggleElement#isOn() isOn}
   *    .build();
   * </pre>
   * @return A new ImmutableToggleElement builder
   */
  public static ImmutableToggleElement.Builder builder() {
    return new ImmutableToggleElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableToggleElement ImmutableToggleElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "ToggleElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String text;
    private List<Method> onToggledOn = new ArrayList<Method>();
    private List<Method> onToggledOff = new ArrayList<Method>();
    private @Nullable Boolean isOn;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ToggleElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder from(ToggleElement instance) {
      requireNonNull(instance, "instance");
      text(instance.text());
      addAllOnToggledOn(instance.onToggledOn());
      addAllOnToggledOff(instance.onToggledOff());
      isOn(instance.isOn());
      return this;
    }

    /**
     * Initializes the value for the {@link ToggleElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final ImmutableToggleElement.Builder text(String text) {
      this.text = requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Adds one element to {@link ToggleElement#onToggledOn() onToggledOn} list.
     * @param element A onToggledOn element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder addOnToggledOn(Method element) {
      this.onToggledOn.add(requireNonNull(element, "onToggledOn element"));
      return this;
    }

    /**
     * Adds elements to {@link ToggleElement#onToggledOn() onToggledOn} list.
     * @param elements An array of onToggledOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder addOnToggledOn(Method... elements) {
      for (Method element : elements) {
        this.onToggledOn.add(requireNonNull(element, "onToggledOn element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ToggleElement#onToggledOn() onToggledOn} list.
     * @param elements An iterable of onToggledOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onToggledOn")
    public final ImmutableToggleElement.Builder onToggledOn(Iterable<? extends Method> elements) {
      this.onToggledOn.clear();
      return addAllOnToggledOn(elements);
    }

    /**
     * Adds elements to {@link ToggleElement#onToggledOn() onToggledOn} list.
     * @param elements An iterable of onToggledOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder addAllOnToggledOn(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onToggledOn.add(requireNonNull(element, "onToggledOn element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link ToggleElement#onToggledOff() onToggledOff} list.
     * @param element A onToggledOff element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder addOnToggledOff(Method element) {
      this.onToggledOff.add(requireNonNull(element, "onToggledOff element"));
      return this;
    }

    /**
     * Adds elements to {@link ToggleElement#onToggledOff() onToggledOff} list.
     * @param elements An array of onToggledOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder addOnToggledOff(Method... elements) {
      for (Method element : elements) {
        this.onToggledOff.add(requireNonNull(element, "onToggledOff element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ToggleElement#onToggledOff() onToggledOff} list.
     * @param elements An iterable of onToggledOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onToggledOff")
    public final ImmutableToggleElement.Builder onToggledOff(Iterable<? extends Method> elements) {
      this.onToggledOff.clear();
      return addAllOnToggledOff(elements);
    }

    /**
     * Adds elements to {@link ToggleElement#onToggledOff() onToggledOff} list.
     * @param elements An iterable of onToggledOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableToggleElement.Builder addAllOnToggledOff(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onToggledOff.add(requireNonNull(element, "onToggledOff element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ToggleElement#isOn() isOn} attribute.
     * @param isOn The value for isOn 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isOn")
    public final ImmutableToggleElement.Builder isOn(Boolean isOn) {
      this.isOn = requireNonNull(isOn, "isOn");
      return this;
    }

    /**
     * Builds a new {@link ImmutableToggleElement ImmutableToggleElement}.
     * @return An immutable instance of ToggleElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableToggleElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableToggleElement(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_TEXT) != 0) {
        attributes.add("text");
      }
      return "Cannot build ToggleElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Validates input parameter, returning the same value or throwing exception.
   * @param object The instance
   * @param name The name for exception message
   * @return Non-null value of an object
   */
  private static <T> T requireNonNull(@Nullable T object, String name) {
    if (object == null) {
      throw new NullPointerException(name);
    }
    return object;
  }

  /**
   * Returns a safe list, copied from the iterable
   * with safe elements. Could return an immutable empty list.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable,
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
