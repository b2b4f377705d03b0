package Touch.SwipeablePagesTemplateInterface.v1_0;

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

@Generated(from = "ClickableTextElement", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableClickableTextElement extends ClickableTextElement {
  private final String text;
  private final ClickableTextElement.Style style;
  private final @Nullable Integer maxLines;
  private final @Nullable LinkElement link;
  private final List<Method> onItemSelected;

  private ImmutableClickableTextElement(ImmutableClickableTextElement.Builder builder) {
    this.text = builder.text;
    this.style = builder.style;
    this.maxLines = builder.maxLines;
    this.link = builder.link;
    this.onItemSelected = builder.onItemSelectedIsSet()
        ? createUnmodifiableList(true, builder.onItemSelected)
        : createUnmodifiableList(false, createSafeList(super.onItemSelected(), true, false));
  }

  private ImmutableClickableTextElement(
      String text,
      ClickableTextElement.Style style,
      @Nullable Integer maxLines,
      @Nullable LinkElement link,
      List<Method> onItemSelected) {
    this.text = text;
    this.style = style;
    this.maxLines = maxLines;
    this.link = link;
    this.onItemSelected = onItemSelected;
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
   * @return The value of the {@code style} attribute
   */
  @JsonProperty("style")
  @Override
  public ClickableTextElement.Style style() {
    return style;
  }

  /**
   * @return The value of the {@code maxLines} attribute
   */
  @JsonProperty("maxLines")
  @Override
  public @Nullable Integer maxLines() {
    return maxLines;
  }

  /**
   * @return The value of the {@code link} attribute
   */
  @JsonProperty("link")
  @Override
  public @Nullable LinkElement link() {
    return link;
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
   * Copy the current immutable object by setting a value for the {@link ClickableTextElement#text() text} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClickableTextElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableClickableTextElement(newValue, this.style, this.maxLines, this.link, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClickableTextElement#style() style} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for style
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClickableTextElement withStyle(ClickableTextElement.Style value) {
    ClickableTextElement.Style newValue = requireNonNull(value, "style");
    if (this.style == newValue) return this;
    return new ImmutableClickableTextElement(this.text, newValue, this.maxLines, this.link, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClickableTextElement#maxLines() maxLines} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxLines (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableClickableTextElement withMaxLines(@Nullable Integer value) {
    if (equals(this.maxLines, value)) return this;
    return new ImmutableClickableTextElement(this.text, this.style, value, this.link, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClickableTextElement#link() link} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for link (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableClickableTextElement withLink(@Nullable LinkElement value) {
    if (this.link == value) return this;
    return new ImmutableClickableTextElement(this.text, this.style, this.maxLines, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ClickableTextElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableClickableTextElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableClickableTextElement(this.text, this.style, this.maxLines, this.link, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ClickableTextElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableClickableTextElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableClickableTextElement(this.text, this.style, this.maxLines, this.link, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClickableTextElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClickableTextElement
        && equalTo(0, (ImmutableClickableTextElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableClickableTextElement another) {
    return text.equals(another.text)
        && style.equals(another.style)
        && equals(maxLines, another.maxLines)
        && equals(link, another.link)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code text}, {@code style}, {@code maxLines}, {@code link}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + text.hashCode();
    h += (h << 5) + style.hashCode();
    h += (h << 5) + hashCode(maxLines);
    h += (h << 5) + hashCode(link);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ClickableTextElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClickableTextElement{"
        + "text=" + text
        + ", style=" + style
        + ", maxLines=" + maxLines
        + ", link=" + link
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ClickableTextElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ClickableTextElement instance
   */
  public static ImmutableClickableTextElement copyOf(ClickableTextElement instance) {
    if (instance instanceof ImmutableClickableTextElement) {
      return (ImmutableClickableTextElement) instance;
    }
    return ImmutableClickableTextElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableClickableTextElement ImmutableClickableTextElement}.
   * <pre>
   * ImmutableClickableTextElement.builder()
   *    .text(String) // required {@link ClickableTextElement#text() text}
   *    .style(Touch.SwipeablePagesTemplateInterface.v1_0.ClickableTextElement.Style) // required {@link ClickableTextElement#style() style}
   *    .maxLines(Integer | null) // nullable {@link ClickableTextElement#maxLines() maxLines}
   *    .link(Touch.SwipeablePagesTemplateInterface.v1_0.LinkElement | null) // nullable {@link ClickableTextElement#link() link}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link ClickableTextElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableClickableTextElement builder
   */
  public static ImmutableClickableTextElement.Builder builder() {
    return new ImmutableClickableTextElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableClickableTextElement ImmutableClickableTextElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ClickableTextElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long INIT_BIT_STYLE = 0x2L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String text;
    private @Nullable ClickableTextElement.Style style;
    private @Nullable Integer maxLines;
    private @Nullable LinkElement link;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ClickableTextElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(ClickableTextElement instance) {
      requireNonNull(instance, "instance");
      text(instance.text());
      style(instance.style());
      @Nullable Integer maxLinesValue = instance.maxLines();
      if (maxLinesValue != null) {
        maxLines(maxLinesValue);
      }
      @Nullable LinkElement linkValue = instance.link();
      if (linkValue != null) {
        link(linkValue);
      }
      addAllOnItemSelected(instance.onItemSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link ClickableTextElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final Builder text(String text) {
      this.text = requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link ClickableTextElement#style() style} attribute.
     * @param style The value for style 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("style")
    public final Builder style(ClickableTextElement.Style style) {
      this.style = requireNonNull(style, "style");
      initBits &= ~INIT_BIT_STYLE;
      return this;
    }

    /**
     * Initializes the value for the {@link ClickableTextElement#maxLines() maxLines} attribute.
     * @param maxLines The value for maxLines (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxLines")
    public final Builder maxLines(@Nullable Integer maxLines) {
      this.maxLines = maxLines;
      return this;
    }

    /**
     * Initializes the optional value {@link ClickableTextElement#link() link} to link.
     * @param link The value for link
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("link")
    public final Builder link(@Nullable LinkElement link) {
      this.link = link;
      return this;
    }

    /**
     * Adds one element to {@link ClickableTextElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ClickableTextElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link ClickableTextElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link ClickableTextElement#onItemSelected() onItemSelected} list.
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
     * Builds a new {@link ImmutableClickableTextElement ImmutableClickableTextElement}.
     * @return An immutable instance of ClickableTextElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableClickableTextElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableClickableTextElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      if ((initBits & INIT_BIT_STYLE) != 0) attributes.add("style");
      return "Cannot build ClickableTextElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Data holder strictly used by Jackson to hydrate the immutable object.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ClickableTextElement", generator = "Immutables")
  static final class Json extends ClickableTextElement {
    @Nullable String text;
    @Nullable ClickableTextElement.Style style;
    @Nullable Integer maxLines;
    @Nullable LinkElement link;
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }
    @JsonProperty("style")
    public void setStyle(ClickableTextElement.Style style) {
      this.style = style;
    }
    @JsonProperty("maxLines")
    public void setMaxLines(@Nullable Integer maxLines) {
      this.maxLines = maxLines;
    }
    @JsonProperty("link")
    public void setLink(@Nullable LinkElement link) {
      this.link = link;
    }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }
    @Override
    public String text() { throw new UnsupportedOperationException(); }
    @Override
    public ClickableTextElement.Style style() { throw new UnsupportedOperationException(); }
    @Override
    public Integer maxLines() { throw new UnsupportedOperationException(); }
    @Override
    public LinkElement link() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableClickableTextElement fromJson(Json json) {
    ImmutableClickableTextElement.Builder builder = ImmutableClickableTextElement.builder();
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.style != null) {
      builder.style(json.style);
    }
    if (json.maxLines != null) {
      builder.maxLines(json.maxLines);
    }
    if (json.link != null) {
      builder.link(json.link);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(@Nullable T instance, String err) {
    if (instance == null) throw new NullPointerException(err);
    return instance;
  }

  private static int hashCode(@Nullable Object instance) {
    return (instance == null ? 0 : instance.hashCode());
  }

  private static boolean equals(@Nullable Object object1, @Nullable Object object2) {
    return (object1 == object2) || (object1 != null && object1.equals(object2));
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
    switch (list.size()) {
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
