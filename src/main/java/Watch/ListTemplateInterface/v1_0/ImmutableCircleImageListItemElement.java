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
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CircleImageListItemElement} with an image, a primary text,
 * a secondary text and the methods run when the item is selected.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "CircleImageListItemElement", generator = "Immutables")
public final class ImmutableCircleImageListItemElement
    extends CircleImageListItemElement {
  private final @Nullable String image;
  private final String primaryText;
  private final @Nullable String secondaryText;
  private final List<Method> onItemSelected;

  private ImmutableCircleImageListItemElement(
      @Nullable String image,
      String primaryText,
      @Nullable String secondaryText,
      List<Method> onItemSelected) {
    this.image = image;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.onItemSelected = onItemSelected;
  }

  /**
   * The image of the item; can be {@code null}.
   */
  @Override
  @JsonProperty("image")
  public @Nullable String image() {
    return image;
  }

  /**
   * The required primary text of the item.
   */
  @Override
  @JsonProperty("primaryText")
  public String primaryText() {
    return primaryText;
  }

  /**
   * The optional secondary text of the item.
   */
  @Override
  @JsonProperty("secondaryText")
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  /**
   * The methods to be executed when the item is selected.
   */
  @Override
  @JsonProperty("onItemSelected")
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CircleImageListItemElement#image() image} attribute.
   * A null-safe equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCircleImageListItemElement withImage(@Nullable String value) {
        if (equals(this.image, value)) return this;
    return new ImmutableCircleImageListItemElement(value, this.primaryText, this.secondaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CircleImageListItemElement#primaryText() primaryText} attribute.
   * An equals check used to compare attribute values.
   * @param value A new value for primaryText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCircleImageListItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableCircleImageListItemElement(this.image, newValue, this.secondaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CircleImageListItemElement#secondaryText() secondaryText} attribute.
   * A null-safe equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCircleImageListItemElement withSecondaryText(@Nullable String value) {
        if (equals(this.secondaryText, value)) return this;
    return new ImmutableCircleImageListItemElement(this.image, this.primaryText, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CircleImageListItemElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCircleImageListItemElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableCircleImageListItemElement(this.image, this.primaryText, this.secondaryText, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CircleImageListItemElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCircleImageListItemElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableCircleImageListItemElement(this.image, this.primaryText, this.secondaryText, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCircleImageListItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCircleImageListItemElement
        && equalTo(0, (ImmutableCircleImageListItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableCircleImageListItemElement another) {
    return equals(image, another.image)
        && primaryText.equals(another.primaryText)
        && equals(secondaryText, another.secondaryText)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code image}, {@code primaryText}, {@code secondaryText}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(image);
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CircleImageListItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CircleImageListItemElement{"
        + "image=" + image
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableCircleImageListItemElement fromJson(Json json) {
    Builder builder = ImmutableCircleImageListItemElement.builder();
    if (json.image != null) {
      builder.image(json.image);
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
   * Creates an immutable copy of a {@link CircleImageListItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CircleImageListItemElement instance
   */
  public static ImmutableCircleImageListItemElement copyOf(CircleImageListItemElement instance) {
    if (instance instanceof ImmutableCircleImageListItemElement) {
      return (ImmutableCircleImageListItemElement) instance;
    }
    return ImmutableCircleImageListItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCircleImageListItemElement ImmutableCircleImageListItemElement}.
   * @return A new ImmutableCircleImageListItemElement builder
   */
  public static ImmutableCircleImageListItemElement.Builder builder() {
    return new ImmutableCircleImageListItemElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    java.util.ArrayList<T> list;
    if (iterable instanceof java.util.Collection<?>) {
      int size = ((java.util.Collection<?>) iterable).size();
      if (size == 0) return java.util.Collections.emptyList();
      list = new java.util.ArrayList<T>();
    } else {
      list = new java.util.ArrayList<T>();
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
    case 0: return java.util.Collections.emptyList();
    case 1: return java.util.Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList<T>(list));
      } else {
        if (list instanceof java.util.ArrayList<?>) {
          ((java.util.ArrayList<?>) list).trimToSize();
        }
        return java.util.Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds instances of type {@link ImmutableCircleImageListItemElement ImmutableCircleImageListItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CircleImageListItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String image;
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ImageListItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ImageListItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code CircleImageListItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CircleImageListItemElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof ImageListItemElement) {
        ImageListItemElement instance = (ImageListItemElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        {
          @Nullable String image = instance.image();
          if (image != null) {
            image(image);
          }
        }
        primaryText(instance.primaryText());
        {
          @Nullable String secondaryText = instance.secondaryText();
          if (secondaryText != null) {
            secondaryText(secondaryText);
          }
        }
        bits |= 0xFL;
      }
      if (object instanceof CircleImageListItemElement) {
        CircleImageListItemElement instance = (CircleImageListItemElement) object;
        if ((bits & 0x1L) == 0) {
          addAllOnItemSelected(instance.onItemSelected());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          {
            @Nullable String image = instance.image();
            if (image != null) {
              image(image);
            }
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          primaryText(instance.primaryText());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          @Nullable String secondaryText = instance.secondaryText();
          if (secondaryText != null) {
            secondaryText(secondaryText);
          }
        }
      }
    }

    /**
     * Initializes the value for the {@link CircleImageListItemElement#image() image} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    /**
     * Initializes the value for the {@link CircleImageListItemElement#primaryText() primaryText} attribute.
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
     * Initializes the value for the {@link CircleImageListItemElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Adds one element to {@link CircleImageListItemElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link CircleImageListItemElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link CircleImageListItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link CircleImageListItemElement#onItemSelected() onItemSelected} list.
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
     * Builds a new {@link ImmutableCircleImageListItemElement ImmutableCircleImageListItemElement}.
     * @return An immutable instance of CircleImageListItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCircleImageListItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCircleImageListItemElement(image, primaryText, secondaryText, createUnmodifiableList(true, onItemSelected));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build CircleImageListItemElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * The JSON representation used by the Jackson data binder; {@link #fromJson(Json)} copies its
   * values into a {@link ImmutableCircleImageListItemElement.Builder} to build the final instance.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "CircleImageListItemElement", generator = "Immutables")
  @Deprecated
  static final class Json extends CircleImageListItemElement {
    @Nullable String image;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable List<Method> onItemSelected = Collections.emptyList();

    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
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
    public String primaryText() { throw new UnsupportedOperationException(); }

    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }
}
