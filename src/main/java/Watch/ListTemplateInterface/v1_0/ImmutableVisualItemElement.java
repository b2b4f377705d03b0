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
 * Immutable implementation of {@link VisualItemElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVisualItemElement.builder()}.
 */
@Generated(from = "VisualItemElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableVisualItemElement extends VisualItemElement {
  private final String image;
  private final @Nullable String label;
  private final String primaryText;
  private final @Nullable String secondaryText;
  private final List<Method> onItemSelected;

  private ImmutableVisualItemElement(
      String image,
      @Nullable String label,
      String primaryText,
      @Nullable String secondaryText,
      List<Method> onItemSelected) {
    this.image = image;
    this.label = label;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.onItemSelected = onItemSelected;
  }

  /**
   * @return value of {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public String image() {
    return image;
  }

  /**
   * @return value of {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public @Nullable String label() {
    return label;
  }

  /**
   * @return value of {@code primaryText} attribute
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return value of {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  /**
   * @return value of {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * Copy the current immutable object with a new value for {@link #image() image} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualItemElement withImage(String value) {
    String newValue = requireNonNull(value, "image");
    if (this.image.equals(newValue)) return this;
    return new ImmutableVisualItemElement(newValue, this.label, this.primaryText, this.secondaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a new value for {@link #label() label} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualItemElement withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableVisualItemElement(this.image, value, this.primaryText, this.secondaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a new value for {@link #primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableVisualItemElement(this.image, this.label, newValue, this.secondaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a new value for {@link #secondaryText() secondaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVisualItemElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableVisualItemElement(this.image, this.label, this.primaryText, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link #onItemSelected() onItemSelected} attribute with
   * the given {@code entries}.
   * @param entries The values to replace {@link #onItemSelected()}. Nulls are not permitted
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVisualItemElement withOnItemSelected(Method... entries) {
    List<Method> newValue = createUnmodifiableList(false,
        createSafeList(Arrays.asList(entries), true, false));
    return new ImmutableVisualItemElement(this.image, this.label, this.primaryText, this.secondaryText, newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link #onItemSelected() onItemSelected} attribute with
   * the given {@code entries}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries An iterable of onItemSelected elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVisualItemElement withOnItemSelected(Iterable<? extends Method> entries) {
    if (this.onItemSelected == entries) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(entries, true, false));
    return new ImmutableVisualItemElement(this.image, this.label, this.primaryText, this.secondaryText, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVisualItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVisualItemElement
        && equalTo(0, (ImmutableVisualItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableVisualItemElement another) {
    return image.equals(another.image)
        && equals(label, another.label)
        && primaryText.equals(another.primaryText)
        && equals(secondaryText, another.secondaryText)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code image}, {@code label}, {@code primaryText}, {@code secondaryText}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + image.hashCode();
    h += (h << 5) + hashCode(label);
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VisualItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VisualItemElement{"
        + "image=" + image
        + ", label=" + label
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", onItemSelected=" + onItemSelected
        + "}";
  }


  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableVisualItemElement fromJson(Json json) {
    ImmutableVisualItemElement.Builder builder = ImmutableVisualItemElement.builder();
      if (json.image != null) {
        builder.image(json.image);
      }
      if (json.label != null) {
        builder.label(json.label);
      }
      if (json.primaryText != null) {
        builder.primaryText(json.primaryText);
      }
      if (json.secondaryText != null) {
        builder.secondaryText(json.secondaryText);
      }
      if (json.onItemSelected != null) {
        builder.addAllOnItemSelected(json.onItemSelected);
      }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VisualItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VisualItemElement instance
   */
  public static ImmutableVisualItemElement copyOf(VisualItemElement instance) {
    if (instance instanceof ImmutableVisualItemElement) {
      return (ImmutableVisualItemElement) instance;
    }
    return ImmutableVisualItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVisualItemElement ImmutableVisualItemElement}.
   * <pre>
   * ImmutableVisualItemElement.builder()
   *    .image(String) // required {@link VisualItemElement#image() image}
   *    .label(String | null) // nullable {@link VisualItemElement#label() label}
   *    .primaryText(String) // required {@link VisualItemElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link VisualItemElement#secondaryText() secondaryText}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link VisualItemElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableVisualItemElement builder
   */
  public static ImmutableVisualItemElement.Builder builder() {
    return new ImmutableVisualItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVisualItemElement ImmutableVisualItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VisualItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IMAGE = 0x1L;
    private static final long INIT_BIT_PRIMARY_TEXT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String image;
    private @Nullable String label;
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VisualItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VisualItemElement instance) {
      ImmutableVisualItemElement.requireNonNull(instance, "instance");
      image(instance.image());
      @Nullable String labelValue = instance.label();
      if (labelValue != null) {
        label(labelValue);
      }
      primaryText(instance.primaryText());
      @Nullable String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        secondaryText(secondaryTextValue);
      }
      addAllOnItemSelected(instance.onItemSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link VisualItemElement#image() image} attribute.
     * @param image The value for image 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(String image) {
      this.image = requireNonNull(image, "image");
      initBits &= ~INIT_BIT_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link VisualItemElement#label() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link VisualItemElement#primaryText() primaryText} attribute.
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
     * Initializes the value for the {@link VisualItemElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Adds one element to {@link VisualItemElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link VisualItemElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link VisualItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link VisualItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableVisualItemElement ImmutableVisualItemElement}.
     * @return An immutable instance of VisualItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVisualItemElement build() {
      checkRequiredAttributes();
      return new ImmutableVisualItemElement(image, label, primaryText, secondaryText, createUnmodifiableList(true, onItemSelected));
    }

    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_IMAGE) != 0) attributes.add("image");
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build VisualItemElement, some of required attributes are not set " + attributes;
    }
  }

  /** @see ImmutableVisualItemElement#fromJson(Json) */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "VisualItemElement", generator = "Immutables")
  static final class Json extends VisualItemElement {
    @Nullable String image;
    @Nullable String label;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @JsonProperty("image")
    public void setImage(String image) {
      this.image = image;
    }
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
    }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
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
