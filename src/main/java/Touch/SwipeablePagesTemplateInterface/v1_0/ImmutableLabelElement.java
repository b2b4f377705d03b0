package Touch.SwipeablePagesTemplateInterface.v1_0;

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

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "LabelElement", generator = "Immutables")
public final class ImmutableLabelElement extends LabelElement {
  private final List<String> icons;
  private final String text;

  private ImmutableLabelElement(ImmutableLabelElement.Builder builder) {
    this.text = builder.text;
    this.icons = builder.iconsIsSet()
        ? ImmutableLabelElement.createUnmodifiableList(true, builder.icons)
        : ImmutableLabelElement.createUnmodifiableList(false, ImmutableLabelElement.createSafeList(super.icons(), true, false));
  }

  private ImmutableLabelElement(
      List<String> icons,
      String text) {
    this.icons = icons;
    this.text = text;
  }

  /**
   * @return The value of the {@code icons} attribute
   */
  @JsonProperty("icons")
  @Override
  public List<String> icons() {
    return icons;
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
   * Copy the current immutable object by setting a value for the {@link LabelElement#icons() icons} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLabelElement withIcons(String... elements) {
    List<String> newValue = ImmutableLabelElement.createUnmodifiableList(false, ImmutableLabelElement.createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLabelElement(newValue, this.text);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LabelElement#icons() icons} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of icons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLabelElement withIcons(Iterable<String> elements) {
    if (this.icons == elements) return this;
    List<String> newValue = ImmutableLabelElement.createUnmodifiableList(false, ImmutableLabelElement.createSafeList(elements, true, false));
    return new ImmutableLabelElement(newValue, this.text);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LabelElement#text() text} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLabelElement withText(String value) {
    String newValue = ImmutableLabelElement.requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableLabelElement(this.icons, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLabelElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLabelElement
        && equalTo(0, (ImmutableLabelElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableLabelElement another) {
    return icons.equals(another.icons)
        && text.equals(another.text);
  }

  /**
   * Computes a hash code from attributes: {@code icons}, {@code text}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + icons.hashCode();
    h += (h << 5) + text.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LabelElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LabelElement{"
        + "icons=" + icons
        + ", text=" + text
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  @SuppressWarnings("Immutable")
  static ImmutableLabelElement fromJson(Json json) {
    ImmutableLabelElement.Builder builder = ImmutableLabelElement.builder();
    if (json.iconsIsSet) {
      builder.addAllIcons(json.icons);
    }
    if (json.text != null) {
      builder.text(json.text);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LabelElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LabelElement instance
   */
  public static ImmutableLabelElement copyOf(LabelElement instance) {
    if (instance instanceof ImmutableLabelElement) {
      return (ImmutableLabelElement) instance;
    }
    return ImmutableLabelElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLabelElement ImmutableLabelElement}.
   * @return A new ImmutableLabelElement builder
   */
  public static ImmutableLabelElement.Builder builder() {
    return new ImmutableLabelElement.Builder();
  }

  @NotThreadSafe
  @Generated(from = "LabelElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long OPT_BIT_ICONS = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private List<String> icons = new ArrayList<String>();
    @Nullable
    private String text;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LabelElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLabelElement.Builder from(LabelElement instance) {
      ImmutableLabelElement.requireNonNull(instance, "instance");
      addAllIcons(instance.icons());
      text(instance.text());
      return this;
    }

    /**
     * Adds one element to {@link LabelElement#icons() icons} list.
     * @param element A icons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLabelElement.Builder addIcons(String element) {
      this.icons.add(ImmutableLabelElement.requireNonNull(element, "icons element"));
      optBits |= OPT_BIT_ICONS;
      return this;
    }

    /**
     * Adds elements to {@link LabelElement#icons() icons} list.
     * @param elements An array of icons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLabelElement.Builder addIcons(String... elements) {
      for (String element : elements) {
        this.icons.add(ImmutableLabelElement.requireNonNull(element, "icons element"));
      }
      optBits |= OPT_BIT_ICONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LabelElement#icons() icons} list.
     * @param elements An iterable of icons elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icons")
    public final ImmutableLabelElement.Builder icons(Iterable<String> elements) {
      this.icons.clear();
      return addAllIcons(elements);
    }

    /**
     * Adds elements to {@link LabelElement#icons() icons} list.
     * @param elements An iterable of icons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLabelElement.Builder addAllIcons(Iterable<String> elements) {
      for (String element : elements) {
        this.icons.add(ImmutableLabelElement.requireNonNull(element, "icons element"));
      }
      optBits |= OPT_BIT_ICONS;
      return this;
    }

    /**
     * Initializes the value for the {@link LabelElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final ImmutableLabelElement.Builder text(String text) {
      this.text = ImmutableLabelElement.requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLabelElement ImmutableLabelElement}.
     * @return An immutable instance of LabelElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLabelElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLabelElement(this);
    }

    private boolean iconsIsSet() {
      return (optBits & OPT_BIT_ICONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build LabelElement, some of required attributes are not set " + attributes;
    }
  }

  @SuppressWarnings("Immutable")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "LabelElement", generator = "Immutables")
  static final class Json extends LabelElement {
    @Nullable
    List<String> icons = Collections.emptyList();
    boolean iconsIsSet;
    @Nullable
    String text;
    @JsonProperty("icons")
    public void setIcons(List<String> icons) {
      this.icons = icons;
      this.iconsIsSet = true;
    }
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }
    @Override
    public List<String> icons() { throw new UnsupportedOperationException(); }
    @Override
    public String text() { throw new UnsupportedOperationException(); }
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
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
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

  private static <T> T requireNonNull(T reference, String parameterName) {
    if (reference == null) {
      throw new NullPointerException(parameterName);
    }
    return reference;
  }
}
