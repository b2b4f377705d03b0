package Watch.ListTemplateInterface.v1_0;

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
 * A class used to represent a section of list items.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "SectionElement", generator = "Immutables")
public final class ImmutableSectionElement extends SectionElement {
  private final @Nullable String header;
  private final List<ListItemElement> items;

  private ImmutableSectionElement(
      @Nullable String header,
      List<ListItemElement> items) {
    this.header = header;
    this.items = items;
  }

  @JsonProperty("header")
  @Override
  public @Nullable String header() {
    return header;
  }

  @JsonProperty("items")
  @Override
  public List<ListItemElement> items() {
    return items;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SectionElement#header() header} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for header (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSectionElement withHeader(@Nullable String value) {
    if (equals(this.header, value)) return this;
    return new ImmutableSectionElement(value, this.items);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SectionElement#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSectionElement withItems(ListItemElement... elements) {
    List<ListItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSectionElement(this.header, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SectionElement#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSectionElement withItems(Iterable<? extends ListItemElement> elements) {
    if (this.items == elements) return this;
    List<ListItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSectionElement(this.header, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSectionElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSectionElement
        && equalTo(0, (ImmutableSectionElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSectionElement another) {
    return equals(header, another.header)
        && items.equals(another.items);
  }

  /**
   * Computes a hash code from attributes: {@code header}, {@code items}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(header);
    h += (h << 5) + items.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SectionElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SectionElement{"
        + "header=" + header
        + ", items=" + items
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSectionElement fromJson(Json json) {
    ImmutableSectionElement.Builder builder = builder();
    if (json.header != null) {
      builder.header(json.header);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SectionElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SectionElement instance
   */
  public static ImmutableSectionElement copyOf(SectionElement instance) {
    if (instance instanceof ImmutableSectionElement) {
      return (ImmutableSectionElement) instance;
    }
    return ImmutableSectionElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSectionElement ImmutableSectionElement}.
   * <pre>
   * ImmutableSectionElement.builder()
   *    .header(String | null) // nullable {@link SectionElement#header() header}
   *    .addItems|addAllItems(Watch.ListTemplateInterface.v1_0.ListItemElement) // {@link SectionElement#items() items} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSectionElement builder
   */
  public static ImmutableSectionElement.Builder builder() {
    return new ImmutableSectionElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSectionElement ImmutableSectionElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SectionElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable String header;
    private List<ListItemElement> items = new ArrayList<ListItemElement>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SectionElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SectionElement instance) {
      requireNonNull(instance, "instance");
      String headerValue = instance.header();
      if (headerValue != null) {
        header(headerValue);
      }
      addAllItems(instance.items());
      return this;
    }

    /**
     * Initializes the value for the {@link SectionElement#header() header} attribute.
     * @param header The value for header (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("header")
    public final Builder header(@Nullable String header) {
      this.header = header;
      return this;
    }

    /**
     * Adds one element to {@link SectionElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(ListItemElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link SectionElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(ListItemElement... elements) {
      for (ListItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SectionElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends ListItemElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link SectionElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends ListItemElement> elements) {
      for (ListItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableSectionElement ImmutableSectionElement}.
     * @return An immutable instance of SectionElement
     */
    public ImmutableSectionElement build() {
      return new ImmutableSectionElement(
          header,
          createUnmodifiableList(true, items));
    }
  }

  /**
   * This is accessed by Jackson as a proxy.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SectionElement", generator = "Immutables")
  static final class Json extends SectionElement {
    @Nullable String header;
    @Nullable List<ListItemElement> items = Collections.emptyList();

    @JsonProperty("header")
    public void setHeader(@Nullable String header) {
      this.header = header;
    }

    @JsonProperty("items")
    public void setItems(List<ListItemElement> items) {
      this.items = items;
    }

    @Override
    public String header() { throw new UnsupportedOperationException(); }

    @Override
    public List<ListItemElement> items() { throw new UnsupportedOperationException(); }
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }
}
