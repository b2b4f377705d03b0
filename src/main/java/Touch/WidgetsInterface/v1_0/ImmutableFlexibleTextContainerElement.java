package Touch.WidgetsInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@javax.annotation.ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
@org.immutables.value.Generated(from = "FlexibleTextContainerElement", generator = "Immutables")
public final class ImmutableFlexibleTextContainerElement
    extends FlexibleTextContainerElement {
  @Nullable
  private final String content;
  @Nullable
  private final List<TextElement> richContent;
  private final String expandLabelText;
  private final String collapseLabelText;
  private final int lineCountWhenCollapsed;

  private ImmutableFlexibleTextContainerElement(ImmutableFlexibleTextContainerElement.Builder builder) {
    this.content = builder.content;
    this.richContent = builder.richContent == null ? null : createUnmodifiableList(true, builder.richContent);
    this.expandLabelText = builder.expandLabelText;
    this.collapseLabelText = builder.collapseLabelText;
    this.lineCountWhenCollapsed = builder.lineCountWhenCollapsedIsSet()
        ? builder.lineCountWhenCollapsed
        : super.lineCountWhenCollapsed();
  }

  private ImmutableFlexibleTextContainerElement(
      @Nullable String content,
      @Nullable List<TextElement> richContent,
      String expandLabelText,
      String collapseLabelText,
      int lineCountWhenCollapsed) {
    this.content = content;
    this.richContent = richContent;
    this.expandLabelText = expandLabelText;
    this.collapseLabelText = collapseLabelText;
    this.lineCountWhenCollapsed = lineCountWhenCollapsed;
  }

  /**
   * The text content of a {@code FlexibleTextContainerElement} object.
   * @return The value of the {@code content} attribute
   */
  @JsonProperty("content")
  @Override
  @Nullable
  public String content() {
    return content;
  }

  /**
   * The list of rich content text elements.
   * @return The value of the {@code richContent} attribute
   */
  @JsonProperty("richContent")
  @Override
  @Nullable
  public List<TextElement> richContent() {
    return richContent;
  }

  /**
   * The string used to expand the content.
   * @return The value of the {@code expandLabelText} attribute
   */
  @JsonProperty("expandLabelText")
  @Override
  public String expandLabelText() {
    return expandLabelText;
  }

  /**
   * The string used to collapse the content.
   * @return The value of the {@code collapseLabelText} attribute
   */
  @JsonProperty("collapseLabelText")
  @Override
  public String collapseLabelText() {
    return collapseLabelText;
  }

  /**
   * The number of lines of text shown while collapsed.
   * @return The value of the {@code lineCountWhenCollapsed} attribute
   */
  @JsonProperty("lineCountWhenCollapsed")
  @Override
  public int lineCountWhenCollapsed() {
    return lineCountWhenCollapsed;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlexibleTextContainerElement#content() content} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for content (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFlexibleTextContainerElement withContent(@Nullable String value) {
    if (equals(this.content, value)) return this;
    return new ImmutableFlexibleTextContainerElement(value, this.richContent, this.expandLabelText, this.collapseLabelText, this.lineCountWhenCollapsed);
  }

  /**
   * Copy the current immutable object by replacing the {@link FlexibleTextContainerElement#richContent() richContent} attribute with the specified elements.
   * @param elements The richContent elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFlexibleTextContainerElement withRichContent(@Nullable TextElement... elements) {
    if (elements == null) return new ImmutableFlexibleTextContainerElement(this.content, null, this.expandLabelText, this.collapseLabelText, this.lineCountWhenCollapsed);
    @Nullable List<TextElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFlexibleTextContainerElement(this.content, newValue, this.expandLabelText, this.collapseLabelText, this.lineCountWhenCollapsed);
  }

  /**
   * Copy the current immutable object by replacing the {@link FlexibleTextContainerElement#richContent() richContent} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of richContent elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFlexibleTextContainerElement withRichContent(@Nullable Iterable<? extends TextElement> elements) {
    if (this.richContent == elements) return this;
    @Nullable List<TextElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFlexibleTextContainerElement(this.content, newValue, this.expandLabelText, this.collapseLabelText, this.lineCountWhenCollapsed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlexibleTextContainerElement#expandLabelText() expandLabelText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expandLabelText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFlexibleTextContainerElement withExpandLabelText(String value) {
    String newValue = requireNonNull(value, "expandLabelText");
    if (this.expandLabelText.equals(newValue)) return this;
    return new ImmutableFlexibleTextContainerElement(this.content, this.richContent, newValue, this.collapseLabelText, this.lineCountWhenCollapsed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlexibleTextContainerElement#collapseLabelText() collapseLabelText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for collapseLabelText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFlexibleTextContainerElement withCollapseLabelText(String value) {
    String newValue = requireNonNull(value, "collapseLabelText");
    if (this.collapseLabelText.equals(newValue)) return this;
    return new ImmutableFlexibleTextContainerElement(this.content, this.richContent, this.expandLabelText, newValue, this.lineCountWhenCollapsed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlexibleTextContainerElement#lineCountWhenCollapsed() lineCountWhenCollapsed} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lineCountWhenCollapsed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFlexibleTextContainerElement withLineCountWhenCollapsed(int value) {
    if (this.lineCountWhenCollapsed == value) return this;
    return new ImmutableFlexibleTextContainerElement(this.content, this.richContent, this.expandLabelText, this.collapseLabelText, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFlexibleTextContainerElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFlexibleTextContainerElement
        && equalTo(0, (ImmutableFlexibleTextContainerElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableFlexibleTextContainerElement another) {
    return equals(content, another.content)
        && equals(richContent, another.richContent)
        && expandLabelText.equals(another.expandLabelText)
        && collapseLabelText.equals(another.collapseLabelText)
        && lineCountWhenCollapsed == another.lineCountWhenCollapsed;
  }

  /**
   * Computes a hash code from attributes: {@code content}, {@code richContent}, {@code expandLabelText}, {@code collapseLabelText}, {@code lineCountWhenCollapsed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(content);
    h += (h << 5) + hashCode(richContent);
    h += (h << 5) + expandLabelText.hashCode();
    h += (h << 5) + collapseLabelText.hashCode();
    h += (h << 5) + lineCountWhenCollapsed;
    return h;
  }

  /**
   * Prints the immutable value {@code FlexibleTextContainerElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FlexibleTextContainerElement{"
        + "content=" + content
        + ", richContent=" + richContent
        + ", expandLabelText=" + expandLabelText
        + ", collapseLabelText=" + collapseLabelText
        + ", lineCountWhenCollapsed=" + lineCountWhenCollapsed
        + "}";
  }

  /**
   * Construct a new immutable {@code FlexibleTextContainerElement} instance.
   * @param json JSON-bindable data structure
   * @return An immutable instance of FlexibleTextContainerElement
   * @deprecated This method is only for the JSON binding infrastructure.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFlexibleTextContainerElement fromJson(Json json) {
    ImmutableFlexibleTextContainerElement.Builder builder = ImmutableFlexibleTextContainerElement.builder();
    if (json.content != null) {
      builder.content(json.content);
    }
    if (json.richContent != null) {
      builder.addAllRichContent(json.richContent);
    }
    if (json.expandLabelText != null) {
      builder.expandLabelText(json.expandLabelText);
    }
    if (json.collapseLabelText != null) {
      builder.collapseLabelText(json.collapseLabelText);
    }
    if (json.lineCountWhenCollapsedIsSet) {
      builder.lineCountWhenCollapsed(json.lineCountWhenCollapsed);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FlexibleTextContainerElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FlexibleTextContainerElement instance
   */
  public static ImmutableFlexibleTextContainerElement copyOf(FlexibleTextContainerElement instance) {
    if (instance instanceof ImmutableFlexibleTextContainerElement) {
      return (ImmutableFlexibleTextContainerElement) instance;
    }
    return ImmutableFlexibleTextContainerElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFlexibleTextContainerElement ImmutableFlexibleTextContainerElement}.
   * <pre>
   * ImmutableFlexibleTextContainerElement.builder()
   *    .content(String | null) // nullable {@link FlexibleTextContainerElement#content() content}
   *    .addRichContent|addAllRichContent(TextElement) // {@link FlexibleTextContainerElement#richContent() richContent} elements
   *    .expandLabelText(String) // required {@link FlexibleTextContainerElement#expandLabelText() expandLabelText}
   *    .collapseLabelText(String) // required {@link FlexibleTextContainerElement#collapseLabelText() collapseLabelText}
   *    .lineCountWhenCollapsed(int) // optional {@link FlexibleTextContainerElement#lineCountWhenCollapsed() lineCountWhenCollapsed}
   *    .build();
   * </pre>
   * @return A new ImmutableFlexibleTextContainerElement builder
   */
  public static ImmutableFlexibleTextContainerElement.Builder builder() {
    return new ImmutableFlexibleTextContainerElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFlexibleTextContainerElement ImmutableFlexibleTextContainerElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @org.immutables.value.Generated(from = "FlexibleTextContainerElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_EXPAND_LABEL_TEXT = 0x1L;
    private static final long INIT_BIT_COLLAPSE_LABEL_TEXT = 0x2L;
    private static final long OPT_BIT_LINE_COUNT_WHEN_COLLAPSED = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String content;
    private List<TextElement> richContent = null;
    private @Nullable String expandLabelText;
    private @Nullable String collapseLabelText;
    private int lineCountWhenCollapsed;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FlexibleTextContainerElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFlexibleTextContainerElement.Builder from(FlexibleTextContainerElement instance) {
      ImmutableFlexibleTextContainerElement.requireNonNull(instance, "instance");
      @Nullable String contentValue = instance.content();
      if (contentValue != null) {
        content(contentValue);
      }
      @Nullable List<TextElement> richContentValue = instance.richContent();
      if (richContentValue != null) {
        addAllRichContent(richContentValue);
      }
      expandLabelText(instance.expandLabelText());
      collapseLabelText(instance.collapseLabelText());
      lineCountWhenCollapsed(instance.lineCountWhenCollapsed());
      return this;
    }

    /**
     * Initializes the value for the {@link FlexibleTextContainerElement#content() content} attribute.
     * @param content The value for content (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("content")
    public final ImmutableFlexibleTextContainerElement.Builder content(@Nullable String content) {
      this.content = content;
      return this;
    }

    /**
     * Adds one element to {@link FlexibleTextContainerElement#richContent() richContent} list.
     * @param element A richContent element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFlexibleTextContainerElement.Builder addRichContent(TextElement element) {
      if (this.richContent == null) {
        this.richContent = new ArrayList<TextElement>();
      }
      this.richContent.add(ImmutableFlexibleTextContainerElement.requireNonNull(element, "richContent element"));
      return this;
    }

    /**
     * Adds elements to {@link FlexibleTextContainerElement#richContent() richContent} list.
     * @param elements An array of richContent elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFlexibleTextContainerElement.Builder addRichContent(TextElement... elements) {
      if (this.richContent == null) {
        this.richContent = new ArrayList<TextElement>();
      }
      for (TextElement element : elements) {
        this.richContent.add(ImmutableFlexibleTextContainerElement.requireNonNull(element, "richContent element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link FlexibleTextContainerElement#richContent() richContent} list.
     * @param elements An iterable of richContent elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("richContent")
    public final ImmutableFlexibleTextContainerElement.Builder richContent(@Nullable Iterable<? extends TextElement> elements) {
      if (elements == null) {
        this.richContent = null;
        return this;
      }
      this.richContent = new ArrayList<TextElement>();
      return addAllRichContent(elements);
    }

    /**
     * Adds elements to {@link FlexibleTextContainerElement#richContent() richContent} list.
     * @param elements An iterable of richContent elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableFlexibleTextContainerElement.Builder addAllRichContent(Iterable<? extends TextElement> elements) {
      ImmutableFlexibleTextContainerElement.requireNonNull(elements, "richContent element");
      if (this.richContent == null) {
        this.richContent = new ArrayList<TextElement>();
      }
      for (TextElement element : elements) {
        this.richContent.add(ImmutableFlexibleTextContainerElement.requireNonNull(element, "richContent element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link FlexibleTextContainerElement#expandLabelText() expandLabelText} attribute.
     * @param expandLabelText The value for expandLabelText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("expandLabelText")
    public final ImmutableFlexibleTextContainerElement.Builder expandLabelText(String expandLabelText) {
      this.expandLabelText = ImmutableFlexibleTextContainerElement.requireNonNull(expandLabelText, "expandLabelText");
      initBits &= ~INIT_BIT_EXPAND_LABEL_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link FlexibleTextContainerElement#collapseLabelText() collapseLabelText} attribute.
     * @param collapseLabelText The value for collapseLabelText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("collapseLabelText")
    public final ImmutableFlexibleTextContainerElement.Builder collapseLabelText(String collapseLabelText) {
      this.collapseLabelText = ImmutableFlexibleTextContainerElement.requireNonNull(collapseLabelText, "collapseLabelText");
      initBits &= ~INIT_BIT_COLLAPSE_LABEL_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link FlexibleTextContainerElement#lineCountWhenCollapsed() lineCountWhenCollapsed} attribute.
     * @param lineCountWhenCollapsed The value for lineCountWhenCollapsed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lineCountWhenCollapsed")
    public final ImmutableFlexibleTextContainerElement.Builder lineCountWhenCollapsed(int lineCountWhenCollapsed) {
      this.lineCountWhenCollapsed = lineCountWhenCollapsed;
      optBits |= OPT_BIT_LINE_COUNT_WHEN_COLLAPSED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFlexibleTextContainerElement ImmutableFlexibleTextContainerElement}.
     * @return An immutable instance of FlexibleTextContainerElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFlexibleTextContainerElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFlexibleTextContainerElement(this);
    }

    private boolean lineCountWhenCollapsedIsSet() {
      return (optBits & OPT_BIT_LINE_COUNT_WHEN_COLLAPSED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_EXPAND_LABEL_TEXT) != 0) attributes.add("expandLabelText");
      if ((initBits & INIT_BIT_COLLAPSE_LABEL_TEXT) != 0) attributes.add("collapseLabelText");
      return "Cannot build FlexibleTextContainerElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON transfer object of FlexibleTextContainerElement
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @org.immutables.value.Generated(from = "FlexibleTextContainerElement", generator = "Immutables")
  static final class Json extends FlexibleTextContainerElement {
    @Nullable String content;
    List<TextElement> richContent = null;
    @Nullable String expandLabelText;
    @Nullable String collapseLabelText;
    int lineCountWhenCollapsed;
    boolean lineCountWhenCollapsedIsSet;
    @JsonProperty("content")
    public void setContent(@Nullable String content) {
      this.content = content;
    }
    @JsonProperty("richContent")
    public void setRichContent(@Nullable List<TextElement> richContent) {
      this.richContent = richContent;
    }
    @JsonProperty("expandLabelText")
    public void setExpandLabelText(String expandLabelText) {
      this.expandLabelText = expandLabelText;
    }
    @JsonProperty("collapseLabelText")
    public void setCollapseLabelText(String collapseLabelText) {
      this.collapseLabelText = collapseLabelText;
    }
    @JsonProperty("lineCountWhenCollapsed")
    public void setLineCountWhenCollapsed(int lineCountWhenCollapsed) {
      this.lineCountWhenCollapsed = lineCountWhenCollapsed;
      this.lineCountWhenCollapsedIsSet = true;
    }
    @Override
    public String content() { throw new UnsupportedOperationException(); }
    @Override
    public List<TextElement> richContent() { throw new UnsupportedOperationException(); }
    @Override
    public String expandLabelText() { throw new UnsupportedOperationException(); }
    @Override
    public String collapseLabelText() { throw new UnsupportedOperationException(); }
    @Override
    public int lineCountWhenCollapsed() { throw new UnsupportedOperationException(); }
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
      if (checkNulls) {
        requireNonNull(element, "element");
      }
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
