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

/**
 * Immutable implementation of {@link ThumbnailElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableThumbnailElement.builder()}.
 */
@Generated(from = "ThumbnailElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableThumbnailElement extends ThumbnailElement {
  private final String thumbnailImage;
  private final @Nullable LinkElement link;
  private final List<Method> onItemSelected;

  private ImmutableThumbnailElement(Builder builder) {
    this.thumbnailImage = builder.thumbnailImage;
    this.link = builder.link;
    this.onItemSelected = builder.onItemSelectedIsSet()
        ? createUnmodifiableList(true, builder.onItemSelected)
        : createUnmodifiableList(false, createSafeList(super.onItemSelected(), true, false));
  }

  private ImmutableThumbnailElement(
      String thumbnailImage,
      @Nullable LinkElement link,
      List<Method> onItemSelected) {
    this.thumbnailImage = thumbnailImage;
    this.link = link;
    this.onItemSelected = onItemSelected;
  }

  /**
   * @return The value of the {@code thumbnailImage} attribute
   */
  @JsonProperty("thumbnailImage")
  @Override
  public String thumbnailImage() {
    return thumbnailImage;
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
   * Copy the current immutable object with a value for the {@code thumbnailImage} attribute.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for thumbnailImage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThumbnailElement withThumbnailImage(String value) {
    String newValue = requireNonNull(value, "thumbnailImage");
    if (this.thumbnailImage.equals(newValue)) return this;
    return new ImmutableThumbnailElement(newValue, this.link, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a value for the {@code link} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for link (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThumbnailElement withLink(@Nullable LinkElement value) {
    if (this.link == value) return this;
    return new ImmutableThumbnailElement(this.thumbnailImage, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@code onItemSelected} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbnailElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableThumbnailElement(this.thumbnailImage, this.link, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@code onItemSelected} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThumbnailElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableThumbnailElement(this.thumbnailImage, this.link, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableThumbnailElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableThumbnailElement
        && equalTo(0, (ImmutableThumbnailElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableThumbnailElement another) {
    return thumbnailImage.equals(another.thumbnailImage)
        && equals(link, another.link)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code thumbnailImage}, {@code link}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + thumbnailImage.hashCode();
    h += (h << 5) + hashCode(link);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ThumbnailElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ThumbnailElement{"
        + "thumbnailImage=" + thumbnailImage
        + ", link=" + link
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableThumbnailElement fromJson(Json json) {
    Builder builder = ImmutableThumbnailElement.builder();
    if (json.thumbnailImage != null) {
      builder.thumbnailImage(json.thumbnailImage);
    }
    if (json.link != null) {
      builder.link(json.link);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ThumbnailElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ThumbnailElement instance
   */
  public static ImmutableThumbnailElement copyOf(ThumbnailElement instance) {
    if (instance instanceof ImmutableThumbnailElement) {
      return (ImmutableThumbnailElement) instance;
    }
    return ImmutableThumbnailElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableThumbnailElement ImmutableThumbnailElement}.
   * @return A new ImmutableThumbnailElement builder
   */
  public static ImmutableThumbnailElement.Builder builder() {
    return new ImmutableThumbnailElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableThumbnailElement ImmutableThumbnailElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ThumbnailElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_THUMBNAIL_IMAGE = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String thumbnailImage;
    private @Nullable LinkElement link;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ThumbnailElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ThumbnailElement instance) {
      requireNonNull(instance, "instance");
      thumbnailImage(instance.thumbnailImage());
      @Nullable LinkElement linkValue = instance.link();
      if (linkValue != null) {
        link(linkValue);
      }
      addAllOnItemSelected(instance.onItemSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link ThumbnailElement#thumbnailImage() thumbnailImage} attribute.
     * @param thumbnailImage The value for thumbnailImage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("thumbnailImage")
    public final Builder thumbnailImage(String thumbnailImage) {
      this.thumbnailImage = requireNonNull(thumbnailImage, "thumbnailImage");
      initBits &= ~INIT_BIT_THUMBNAIL_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link ThumbnailElement#link() link} attribute (can be {@code null}).
     * @param link The value for link (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("link")
    public final Builder link(@Nullable LinkElement link) {
      this.link = link;
      return this;
    }

    /**
     * Adds one element to {@link ThumbnailElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link ThumbnailElement#onItemSelected() onItemSelected} list.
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
     * Sets or replaces all elements for {@link ThumbnailElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link ThumbnailElement#onItemSelected() onItemSelected} list.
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
     * Builds a new {@link ImmutableThumbnailElement ImmutableThumbnailElement}.
     * @return An immutable instance of ThumbnailElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableThumbnailElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableThumbnailElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_THUMBNAIL_IMAGE) != 0) attributes.add("thumbnailImage");
      return "Cannot build ThumbnailElement, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "ThumbnailElement", generator = "Immutables")
  static final class Json extends ThumbnailElement {
    @Nullable String thumbnailImage;
    @Nullable LinkElement link;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;

    Json() {
    }

    @JsonProperty("thumbnailImage")
    public void setThumbnailImage(String thumbnailImage) {
      this.thumbnailImage = thumbnailImage;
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
    public String thumbnailImage() { throw new UnsupportedOperationException(); }

    @Override
    public LinkElement link() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(Object v) {
    return v != null ? v.hashCode() : 0;
  }

  private static boolean equals(Object v1, Object v2) {
    return v1 == v2 || (v1 != null && v1.equals(v2));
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
