package Podcast.Web.WidgetsInterface;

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
 * Immutable implementation of {@link AccentOutlineBadgeElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAccentOutlineBadgeElement.builder()}.
 */
@Generated(from = "AccentOutlineBadgeElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableAccentOutlineBadgeElement
    extends AccentOutlineBadgeElement {
  private final String text;
  private final List<Method> onItemSelected;

  private ImmutableAccentOutlineBadgeElement(Builder builder) {
    this.text = builder.text;
    this.onItemSelected = builder.onItemSelectedIsSet()
        ? createUnmodifiableList(true, builder.onItemSelected)
        : createUnmodifiableList(false,
            createSafeList(super.onItemSelected(), true, false));
  }

  private ImmutableAccentOutlineBadgeElement(
      String text,
      List<Method> onItemSelected) {
    this.text = text;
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
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccentOutlineBadgeElement#text() text} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccentOutlineBadgeElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableAccentOutlineBadgeElement(newValue, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAccentOutlineBadgeElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAccentOutlineBadgeElement(this.text, newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} attribute with the specified elements.
   * A shallow reference equality check is used on unboxed collection to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAccentOutlineBadgeElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAccentOutlineBadgeElement(this.text, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAccentOutlineBadgeElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAccentOutlineBadgeElement
        && equalTo(0, (ImmutableAccentOutlineBadgeElement) another);
  }

  private boolean equalTo(
      @SuppressWarnings("unused") int synthetic,
      ImmutableAccentOutlineBadgeElement another) {
    return text.equals(another.text)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code text}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + text.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AccentOutlineBadgeElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AccentOutlineBadgeElement"
        + "{text=" + text
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link AccentOutlineBadgeElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AccentOutlineBadgeElement instance
   */
  public static ImmutableAccentOutlineBadgeElement copyOf(AccentOutlineBadgeElement instance) {
    if (instance instanceof ImmutableAccentOutlineBadgeElement) {
      return (ImmutableAccentOutlineBadgeElement) instance;
    }
    return ImmutableAccentOutlineBadgeElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAccentOutlineBadgeElement ImmutableAccentOutlineBadgeElement}.
   * <pre>
   * ImmutableAccentOutlineBadgeElement.builder()
   *    .text(String) // required {@link AccentOutlineBadgeElement#text() text}
   *    .addOnItemSelected|addAllOnItemSelected(Method) // {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableAccentOutlineBadgeElement builder
   */
  public static ImmutableAccentOutlineBadgeElement.Builder builder() {
    return new ImmutableAccentOutlineBadgeElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAccentOutlineBadgeElement ImmutableAccentOutlineBadgeElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AccentOutlineBadgeElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String text;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AccentOutlineBadgeElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AccentOutlineBadgeElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code BadgeElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(BadgeElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AccentOutlineBadgeElement) {
        AccentOutlineBadgeElement instance = (AccentOutlineBadgeElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        text(instance.text());
        bits |= 0x3L;
      }
      if (object instanceof BadgeElement) {
        BadgeElement instance = (BadgeElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          text(instance.text());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AccentOutlineBadgeElement#text() text} attribute.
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
     * Adds one element to {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link AccentOutlineBadgeElement#onItemSelected() onItemSelected} list.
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
     * Builds a new {@link ImmutableAccentOutlineBadgeElement ImmutableAccentOutlineBadgeElement}.
     * @return An immutable instance of AccentOutlineBadgeElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableAccentOutlineBadgeElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableAccentOutlineBadgeElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build AccentOutlineBadgeElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Creates an immutable copy of {@link AccentOutlineBadgeElement} using {@code @JsonCreator}.
   * Bypasses construction cycle.
   */
  @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAccentOutlineBadgeElement fromJson(Json json) {
    ImmutableAccentOutlineBadgeElement.Builder builder = ImmutableAccentOutlineBadgeElement.builder();
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T instance, String property) {
    if (instance == null) {
      throw new NullPointerException(property);
    }
    return instance;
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
   * JSON property aware bean, deserializer will initialize it
   * and then builder will be initialized from it.
   */
  @JsonAutoDetect(fieldVisibility=com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use=JsonTypeInfo.Id.NONE) @JsonDeserialize @Deprecated
  @Generated(from = "AccentOutlineBadgeElement", generator = "Immutables")
  static final class Json extends AccentOutlineBadgeElement {
    @Nullable String text;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }
    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> elements) {
      this.onItemSelected = elements;
      onItemSelectedIsSet = true;
    }
    @Override
    public String text() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }
}
