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
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ColorOptionsElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableColorOptionsElement.builder()}.
 */
@Generated(from = "ColorOptionsElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableColorOptionsElement
    extends ColorOptionsElement {
  private final List<Map<String, String>> colors;
  private final @Nullable String text;

  private ImmutableColorOptionsElement(List<Map<String, String>> colors, @Nullable String text) {
    this.colors = colors;
    this.text = text;
  }

  /**
   * @return The value of the {@code colors} attribute
   */
  @JsonProperty("colors")
  @Override
  public List<Map<String, String>> colors() {
    return colors;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public @Nullable String text() {
    return text;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ColorOptionsElement#colors() colors}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  @SafeVarargs
  public final ImmutableColorOptionsElement withColors(Map<String, String>... elements) {
    List<Map<String, String>> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableColorOptionsElement(newValue, this.text);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ColorOptionsElement#colors() colors}.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of colors elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableColorOptionsElement withColors(Iterable<? extends Map<String, String>> elements) {
    if (this.colors == elements) return this;
    List<Map<String, String>> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableColorOptionsElement(newValue, this.text);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ColorOptionsElement#text() text} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableColorOptionsElement withText(@Nullable String value) {
    if (equals(this.text, value)) return this;
    return new ImmutableColorOptionsElement(this.colors, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableColorOptionsElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableColorOptionsElement
        && equalTo(0, (ImmutableColorOptionsElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableColorOptionsElement another) {
    return colors.equals(another.colors)
        && equals(text, another.text);
  }

  /**
   * Computes a hash code from attributes: {@code colors}, {@code text}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + colors.hashCode();
    h += (h << 5) + hashCode(text);
    return h;
  }

  /**
   * Prints the immutable value {@code ColorOptionsElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ColorOptionsElement{"
        + "colors=" + colors
        + ", text=" + text
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ColorOptionsElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ColorOptionsElement instance
   */
  public static ImmutableColorOptionsElement copyOf(ColorOptionsElement instance) {
    if (instance instanceof ImmutableColorOptionsElement) {
      return (ImmutableColorOptionsElement) instance;
    }
    return ImmutableColorOptionsElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableColorOptionsElement ImmutableColorOptionsElement}.
   * <pre>
   * ImmutableColorOptionsElement.builder()
   *    .addColors|addAllColors(Map&lt;String, String&gt;) // {@link ColorOptionsElement#colors() colors} elements
   *    .text(String | null) // nullable {@link ColorOptionsElement#text() text}
   *    .build();
   * </pre>
   * @return A new ImmutableColorOptionsElement builder
   */
  public static ImmutableColorOptionsElement.Builder builder() {
    return new ImmutableColorOptionsElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableColorOptionsElement ImmutableColorOptionsElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ColorOptionsElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private List<Map<String, String>> colors = new ArrayList<Map<String, String>>();
    private @Nullable String text;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ColorOptionsElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ColorOptionsElement instance) {
      requireNonNull(instance, "instance");
      addAllColors(instance.colors());
      String textValue = instance.text();
      if (textValue != null) {
        text(textValue);
      }
      return this;
    }

    /**
     * Adds one element to {@link ColorOptionsElement#colors() colors} list.
     * @param element A colors element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addColors(Map<String, String> element) {
      this.colors.add(requireNonNull(element, "colors element"));
      return this;
    }

    /**
     * Adds elements to {@link ColorOptionsElement#colors() colors} list.
     * @param elements An array of colors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SafeVarargs
    public final Builder addColors(Map<String, String>... elements) {
      for (Map<String, String> element : elements) {
        this.colors.add(requireNonNull(element, "colors element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ColorOptionsElement#colors() colors} list.
     * @param elements An iterable of colors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("colors")
    public final Builder colors(Iterable<? extends Map<String, String>> elements) {
      this.colors.clear();
      return addAllColors(elements);
    }

    /**
     * Adds elements to {@link ColorOptionsElement#colors() colors} list.
     * @param elements An iterable of colors elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllColors(Iterable<? extends Map<String, String>> elements) {
      for (Map<String, String> element : elements) {
        this.colors.add(requireNonNull(element, "colors element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ColorOptionsElement#text() text} attribute.
     * @param text The value for text (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final Builder text(@Nullable String text) {
      this.text = text;
      return this;
    }

    /**
     * Builds a new {@link ImmutableColorOptionsElement ImmutableColorOptionsElement}.
     * @return An immutable instance of ColorOptionsElement
     */
    public ImmutableColorOptionsElement build() {
      return new ImmutableColorOptionsElement(createUnmodifiableList(true, colors), text);
    }
  }

  /**
   * JSON-bindable data holder used only by Jackson deserialization; its accessors are unsupported.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "ColorOptionsElement", generator = "Immutables")
  @Deprecated
  static final class Json extends ColorOptionsElement {
    @Nullable List<Map<String, String>> colors = Collections.emptyList();
    @Nullable String text;
    @JsonProperty("colors")
    public void setColors(List<Map<String, String>> colors) {
      this.colors = colors;
    }
    @JsonProperty("text")
    public void setText(@Nullable String text) {
      this.text = text;
    }
    @Override
    public List<Map<String, String>> colors() { throw new UnsupportedOperationException(); }
    @Override
    public String text() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableColorOptionsElement fromJson(Json json) {
    ImmutableColorOptionsElement.Builder builder = ImmutableColorOptionsElement.builder();
    if (json.colors != null) {
      builder.addAllColors(json.colors);
    }
    if (json.text != null) {
      builder.text(json.text);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(@Nullable T instance, String attributeName) {
    if (instance == null) {
      throw new NullPointerException(attributeName);
    }
    return instance;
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

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return (a == b) || (a != null && a.equals(b));
  }
}
