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

/**
 * Immutable implementation of {@link PlayFromSelectorItemElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePlayFromSelectorItemElement.builder()}.
 */
@Generated(from = "PlayFromSelectorItemElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@SuppressFBWarnings
public final class ImmutablePlayFromSelectorItemElement extends PlayFromSelectorItemElement {
  private final String label;
  private final List<Method> onTurnOffTetheredModeSelected;
  private final List<Method> onTurnOnTetheredModeSelected;

  private ImmutablePlayFromSelectorItemElement(
      String label,
      List<Method> onTurnOffTetheredModeSelected,
      List<Method> onTurnOnTetheredModeSelected) {
    this.label = label;
    this.onTurnOffTetheredModeSelected = onTurnOffTetheredModeSelected;
    this.onTurnOnTetheredModeSelected = onTurnOnTetheredModeSelected;
  }

  /**
   * <p> Label to show in 'Play From' selector screen.
   * @return label
   */
  @JsonProperty("label")
  @Override
  public String label() {
    return label;
  }

  /**
   * <p> Hook for when a user selects this item and turns off tethered mode.
   * @return onTurnOffTetheredModeSelected
   */
  @JsonProperty("onTurnOffTetheredModeSelected")
  @Override
  public List<Method> onTurnOffTetheredModeSelected() {
    return onTurnOffTetheredModeSelected;
  }

  /**
   * <p> Hook for when a user selects this item and turns on tethered mode.
   * @return onTurnOnTetheredModeSelected
   */
  @JsonProperty("onTurnOnTetheredModeSelected")
  @Override
  public List<Method> onTurnOnTetheredModeSelected() {
    return onTurnOnTetheredModeSelected;
  }

  /**
   * <p> Label to show in 'Play From' selector screen.
   * <br><em>N.B.: </em> This instance is immutable.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlayFromSelectorItemElement withLabel(String value) {
    String newValue = requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new ImmutablePlayFromSelectorItemElement(
        newValue,
        this.onTurnOffTetheredModeSelected,
        this.onTurnOnTetheredModeSelected);
  }

  /**
   * Method to replace onTurnOffTetheredModeSelected values.  The parameter is specified as varargs, but if null is passed inside the vararg array, an exception will be thrown.
   * <br><em>N.B.: </em>This instance is immutable.
   *
   * @param value The values to set
   * @return The modified copy of {@code this}
   */
  public final ImmutablePlayFromSelectorItemElement withOnTurnOffTetheredModeSelected(Method... value) {
    List<Method> newValue = createUnmodifiableList(false,
        createSafeList(Arrays.asList(value), true, false));
    return new ImmutablePlayFromSelectorItemElement(this.label, newValue, this.onTurnOnTetheredModeSelected);
  }

  /**
   * Sets or replaces all elements for {@link PlayFromSelectorItemElement#onTurnOffTetheredModeSelected onTurnOffTetheredModeSelected}.<br>
   * The iterable and its elements cannot be null.<br>
   * (A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.)
   * <br><em>N.B.: </em> This instance is immutable.
   *
   * @param elements An iterable of onTurnOffTetheredModeSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayFromSelectorItemElement withOnTurnOffTetheredModeSelected(Iterable<? extends Method> elements) {
    if (this.onTurnOffTetheredModeSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlayFromSelectorItemElement(this.label, newValue, this.onTurnOnTetheredModeSelected);
  }

  /**
   * Method to replace onTurnOnTetheredModeSelected values.  The parameter is specified as varargs, but if null is passed inside the vararg array, an exception will be thrown.
   * <br><em>N.B.: </em>This instance is immutable.
   *
   * @param value The values to set
   * @return The modified copy of {@code this}
   */
  public final ImmutablePlayFromSelectorItemElement withOnTurnOnTetheredModeSelected(Method... value) {
    List<Method> newValue = createUnmodifiableList(false,
        createSafeList(Arrays.asList(value), true, false));
    return new ImmutablePlayFromSelectorItemElement(this.label, this.onTurnOffTetheredModeSelected, newValue);
  }

  /**
   * Sets or replaces all elements for {@link PlayFromSelectorItemElement#onTurnOnTetheredModeSelected onTurnOnTetheredModeSelected}.<br>
   * The iterable and its elements cannot be null.<br>
   * (A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.)
   * <br><em>N.B.: </em> This instance is immutable.
   *
   * @param elements An iterable of onTurnOnTetheredModeSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayFromSelectorItemElement withOnTurnOnTetheredModeSelected(Iterable<? extends Method> elements) {
    if (this.onTurnOnTetheredModeSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlayFromSelectorItemElement(this.label, this.onTurnOffTetheredModeSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlayFromSelectorItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlayFromSelectorItemElement
        && equalTo(0, (ImmutablePlayFromSelectorItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlayFromSelectorItemElement another) {
    return label.equals(another.label)
        && onTurnOffTetheredModeSelected.equals(another.onTurnOffTetheredModeSelected)
        && onTurnOnTetheredModeSelected.equals(another.onTurnOnTetheredModeSelected);
  }

  /**
   * Computes a hash code from attributes: {@code label}, {@code onTurnOffTetheredModeSelected}, {@code onTurnOnTetheredModeSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + label.hashCode();
    h += (h << 5) + onTurnOffTetheredModeSelected.hashCode();
    h += (h << 5) + onTurnOnTetheredModeSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PlayFromSelectorItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlayFromSelectorItemElement{"
        + "label=" + label
        + ", onTurnOffTetheredModeSelected=" + onTurnOffTetheredModeSelected
        + ", onTurnOnTetheredModeSelected=" + onTurnOnTetheredModeSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link PlayFromSelectorItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlayFromSelectorItemElement instance
   */
  public static ImmutablePlayFromSelectorItemElement copyOf(PlayFromSelectorItemElement instance) {
    if (instance instanceof ImmutablePlayFromSelectorItemElement) {
      return (ImmutablePlayFromSelectorItemElement) instance;
    }
    return ImmutablePlayFromSelectorItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlayFromSelectorItemElement ImmutablePlayFromSelectorItemElement}.
   * <pre>
   * ImmutablePlayFromSelectorItemElement.builder()
   *    .label(String) // required {@link PlayFromSelectorItemElement#label label}
   *    .addOnTurnOffTetheredModeSelected|addAllOnTurnOffTetheredModeSelected(Method) // {@link PlayFromSelectorItemElement#onTurnOffTetheredModeSelected onTurnOffTetheredModeSelected} elements
   *    .addOnTurnOnTetheredModeSelected|addAllOnTurnOnTetheredModeSelected(Method) // {@link PlayFromSelectorItemElement#onTurnOnTetheredModeSelected onTurnOnTetheredModeSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutablePlayFromSelectorItemElement builder
   */
  public static ImmutablePlayFromSelectorItemElement.Builder builder() {
    return new ImmutablePlayFromSelectorItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePlayFromSelectorItemElement ImmutablePlayFromSelectorItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PlayFromSelectorItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LABEL = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String label;
    private List<Method> onTurnOffTetheredModeSelected = new ArrayList<Method>();
    private List<Method> onTurnOnTetheredModeSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayFromSelectorItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayFromSelectorItemElement instance) {
      requireNonNull(instance, "instance");
      label(instance.label());
      addAllOnTurnOffTetheredModeSelected(instance.onTurnOffTetheredModeSelected());
      addAllOnTurnOnTetheredModeSelected(instance.onTurnOnTetheredModeSelected());
      return this;
    }

    /**
     * <p> Label to show in 'Play From' selector screen.
     * <p><em>Required {@link PlayFromSelectorItemElement#label label} attribute.</em>
     * @param label The value for {@link PlayFromSelectorItemElement#label label}
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(String label) {
      this.label = requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Adds one element to {@link PlayFromSelectorItemElement#onTurnOffTetheredModeSelected() onTurnOffTetheredModeSelected} list.
     * @param element A onTurnOffTetheredModeSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTurnOffTetheredModeSelected(Method element) {
      this.onTurnOffTetheredModeSelected.add(requireNonNull(element, "onTurnOffTetheredModeSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link PlayFromSelectorItemElement#onTurnOffTetheredModeSelected() onTurnOffTetheredModeSelected} list.
     * @param elements An array of onTurnOffTetheredModeSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTurnOffTetheredModeSelected(Method... elements) {
      for (Method element : elements) {
        this.onTurnOffTetheredModeSelected.add(requireNonNull(element, "onTurnOffTetheredModeSelected element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlayFromSelectorItemElement#onTurnOffTetheredModeSelected() onTurnOffTetheredModeSelected} list.
     * @param elements An iterable of onTurnOffTetheredModeSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onTurnOffTetheredModeSelected")
    public final Builder onTurnOffTetheredModeSelected(Iterable<? extends Method> elements) {
      this.onTurnOffTetheredModeSelected.clear();
      return addAllOnTurnOffTetheredModeSelected(elements);
    }

    /**
     * Adds elements to {@link PlayFromSelectorItemElement#onTurnOffTetheredModeSelected() onTurnOffTetheredModeSelected} list.
     * @param elements An iterable of onTurnOffTetheredModeSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnTurnOffTetheredModeSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onTurnOffTetheredModeSelected.add(requireNonNull(element, "onTurnOffTetheredModeSelected element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link PlayFromSelectorItemElement#onTurnOnTetheredModeSelected() onTurnOnTetheredModeSelected} list.
     * @param element A onTurnOnTetheredModeSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTurnOnTetheredModeSelected(Method element) {
      this.onTurnOnTetheredModeSelected.add(requireNonNull(element, "onTurnOnTetheredModeSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link PlayFromSelectorItemElement#onTurnOnTetheredModeSelected() onTurnOnTetheredModeSelected} list.
     * @param elements An array of onTurnOnTetheredModeSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnTurnOnTetheredModeSelected(Method... elements) {
      for (Method element : elements) {
        this.onTurnOnTetheredModeSelected.add(requireNonNull(element, "onTurnOnTetheredModeSelected element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlayFromSelectorItemElement#onTurnOnTetheredModeSelected() onTurnOnTetheredModeSelected} list.
     * @param elements An iterable of onTurnOnTetheredModeSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onTurnOnTetheredModeSelected")
    public final Builder onTurnOnTetheredModeSelected(Iterable<? extends Method> elements) {
      this.onTurnOnTetheredModeSelected.clear();
      return addAllOnTurnOnTetheredModeSelected(elements);
    }

    /**
     * Adds elements to {@link PlayFromSelectorItemElement#onTurnOnTetheredModeSelected() onTurnOnTetheredModeSelected} list.
     * @param elements An iterable of onTurnOnTetheredModeSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnTurnOnTetheredModeSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onTurnOnTetheredModeSelected.add(requireNonNull(element, "onTurnOnTetheredModeSelected element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlayFromSelectorItemElement ImmutablePlayFromSelectorItemElement}.
     * @return An immutable instance of PlayFromSelectorItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePlayFromSelectorItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlayFromSelectorItemElement(
          label,
          createUnmodifiableList(true, onTurnOffTetheredModeSelected),
          createUnmodifiableList(true, onTurnOnTetheredModeSelected));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      return "Cannot build PlayFromSelectorItemElement, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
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

  /**
   * JSON-bindable data structure used to deserialize {@code PlayFromSelectorItemElement}.
   * @hidden
   */
  @Deprecated
  @Generated(from = "PlayFromSelectorItemElement", generator = "Immutables")
  @SuppressWarnings("Immutable")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends PlayFromSelectorItemElement {
    String label;
    List<Method> onTurnOffTetheredModeSelected = Collections.emptyList();
    List<Method> onTurnOnTetheredModeSelected = Collections.emptyList();
    @JsonProperty("label")
    public void setLabel(String label) {
      this.label = label;
    }
    @JsonProperty("onTurnOffTetheredModeSelected")
    public void setOnTurnOffTetheredModeSelected(List<Method> onTurnOffTetheredModeSelected) {
      this.onTurnOffTetheredModeSelected = onTurnOffTetheredModeSelected;
    }
    @JsonProperty("onTurnOnTetheredModeSelected")
    public void setOnTurnOnTetheredModeSelected(List<Method> onTurnOnTetheredModeSelected) {
      this.onTurnOnTetheredModeSelected = onTurnOnTetheredModeSelected;
    }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onTurnOffTetheredModeSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onTurnOnTetheredModeSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @hidden
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlayFromSelectorItemElement fromJson(Json json) {
    ImmutablePlayFromSelectorItemElement.Builder builder = ImmutablePlayFromSelectorItemElement.builder();
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.onTurnOffTetheredModeSelected != null) {
      builder.addAllOnTurnOffTetheredModeSelected(json.onTurnOffTetheredModeSelected);
    }
    if (json.onTurnOnTetheredModeSelected != null) {
      builder.addAllOnTurnOnTetheredModeSelected(json.onTurnOnTetheredModeSelected);
    }
    return builder.build();
  }
}
