package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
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

@Generated(from = "ScrollableListElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableScrollableListElement
    extends ScrollableListElement {
  private final SwipeablePageLabelElement label;
  private final @Nullable Integer duration;
  private final @Nullable Integer speed;
  private final @Nullable String backgroundImage;
  private final Boolean shouldBlurBackground;
  private final List<Method> onViewed;
  private final List<Element> elements;

  private ImmutableScrollableListElement(Builder builder) {
    this.label = builder.label;
    this.duration = builder.duration;
    this.speed = builder.speed;
    this.backgroundImage = builder.backgroundImage;
    this.shouldBlurBackground = builder.shouldBlurBackground;
    this.elements = createUnmodifiableList(true, builder.elements);
    if (builder.onViewedIsSet()) {
      this.onViewed = createUnmodifiableList(true, builder.onViewed);
    } else {
      this.onViewed = createUnmodifiableList(false, createSafeList(super.onViewed(), true, false));
    }
  }

  private ImmutableScrollableListElement(
      SwipeablePageLabelElement label,
      @Nullable Integer duration,
      @Nullable Integer speed,
      @Nullable String backgroundImage,
      Boolean shouldBlurBackground,
      List<Method> onViewed,
      List<Element> elements) {
    this.label = label;
    this.duration = duration;
    this.speed = speed;
    this.backgroundImage = backgroundImage;
    this.shouldBlurBackground = shouldBlurBackground;
    this.onViewed = onViewed;
    this.elements = elements;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public SwipeablePageLabelElement label() {
    return label;
  }

  /**
   * @return The value of the {@code duration} attribute
   */
  @JsonProperty("duration")
  @Override
  public @Nullable Integer duration() {
    return duration;
  }

  /**
   * @return The value of the {@code speed} attribute
   */
  @JsonProperty("speed")
  @Override
  public @Nullable Integer speed() {
    return speed;
  }

  /**
   * @return The value of the {@code backgroundImage} attribute
   */
  @JsonProperty("backgroundImage")
  @Override
  public @Nullable String backgroundImage() {
    return backgroundImage;
  }

  /**
   * @return The value of the {@code shouldBlurBackground} attribute
   */
  @JsonProperty("shouldBlurBackground")
  @Override
  public Boolean shouldBlurBackground() {
    return shouldBlurBackground;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    return onViewed;
  }

  /**
   * @return The value of the {@code elements} attribute
   */
  @JsonProperty("elements")
  @Override
  public List<Element> elements() {
    return elements;
  }

  /**
   * Copy the current immutable object with a value for the {@code label} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrollableListElement withLabel(SwipeablePageLabelElement value) {
    if (this.label == value) return this;
    SwipeablePageLabelElement newValue = requireNonNull(value, "label");
    return new ImmutableScrollableListElement(
        newValue,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.elements);
  }

  /**
   * Copy the current immutable object with a value for the {@code duration} attribute (can be {@code null}).
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for duration (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrollableListElement withDuration(@Nullable Integer value) {
    if (equals(this.duration, value)) return this;
    return new ImmutableScrollableListElement(
        this.label,
        value,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.elements);
  }

  /**
   * Copy the current immutable object with a value for the {@code speed} attribute (can be {@code null}).
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for speed (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrollableListElement withSpeed(@Nullable Integer value) {
    if (equals(this.speed, value)) return this;
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        value,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.elements);
  }

  /**
   * Copy the current immutable object with a value for the {@code backgroundImage} attribute (can be {@code null}).
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrollableListElement withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        this.speed,
        value,
        this.shouldBlurBackground,
        this.onViewed,
        this.elements);
  }

  /**
   * Copy the current immutable object with a value for the {@code shouldBlurBackground} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldBlurBackground
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrollableListElement withShouldBlurBackground(Boolean value) {
    if (this.shouldBlurBackground.equals(value)) return this;
    Boolean newValue = requireNonNull(value, "shouldBlurBackground");
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        newValue,
        this.onViewed,
        this.elements);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ScrollableListElement#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScrollableListElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        newValue,
        this.elements);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ScrollableListElement#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScrollableListElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        newValue,
        this.elements);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ScrollableListElement#elements() elements} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScrollableListElement withElements(Element... elements) {
    List<Element> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ScrollableListElement#elements() elements} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of elements elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableScrollableListElement withElements(Iterable<? extends Element> elements) {
    if (this.elements == elements) return this;
    List<Element> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableScrollableListElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableScrollableListElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableScrollableListElement
        && equalTo(0, (ImmutableScrollableListElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableScrollableListElement another) {
    return label.equals(another.label)
        && equals(duration, another.duration)
        && equals(speed, another.speed)
        && equals(backgroundImage, another.backgroundImage)
        && shouldBlurBackground.equals(another.shouldBlurBackground)
        && onViewed.equals(another.onViewed)
        && elements.equals(another.elements);
  }

  /**
   * Computes a hash code from attributes: {@code label}, {@code duration}, {@code speed}, {@code backgroundImage}, {@code shouldBlurBackground}, {@code onViewed}, {@code elements}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + label.hashCode();
    h += (h << 5) + hashCode(duration);
    h += (h << 5) + hashCode(speed);
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + shouldBlurBackground.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + elements.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ScrollableListElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ScrollableListElement{"
        + "label=" + label
        + ", duration=" + duration
        + ", speed=" + speed
        + ", backgroundImage=" + backgroundImage
        + ", shouldBlurBackground=" + shouldBlurBackground
        + ", onViewed=" + onViewed
        + ", elements=" + elements
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableScrollableListElement fromJson(Json json) {
    ImmutableScrollableListElement.Builder builder = ImmutableScrollableListElement.builder();
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.duration != null) {
      builder.duration(json.duration);
    }
    if (json.speed != null) {
      builder.speed(json.speed);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.shouldBlurBackground != null) {
      builder.shouldBlurBackground(json.shouldBlurBackground);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.elements != null) {
      builder.addAllElements(json.elements);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ScrollableListElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ScrollableListElement instance
   */
  public static ImmutableScrollableListElement copyOf(ScrollableListElement instance) {
    if (instance instanceof ImmutableScrollableListElement) {
      return (ImmutableScrollableListElement) instance;
    }
    return ImmutableScrollableListElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableScrollableListElement ImmutableScrollableListElement}.
   * <pre>
   * ImmutableScrollableListElement.builder()
   *    .label(Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageLabelElement) // required {@link ScrollableListElement#label() label}
   *    .duration(Integer | null) // nullable {@link ScrollableListElement#duration() duration}
   *    .speed(Integer | null) // nullable {@link ScrollableListElement#speed() speed}
   *    .backgroundImage(String | null) // nullable {@link ScrollableListElement#backgroundImage() backgroundImage}
   *    .shouldBlurBackground(Boolean) // required {@link ScrollableListElement#shouldBlurBackground() shouldBlurBackground}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link ScrollableListElement#onViewed() onViewed} elements
   *    .addElements|addAllElements(CoreInterface.v1_0.Element) // {@link ScrollableListElement#elements() elements} elements
   *    .build();
   * </pre>
   * @return A new ImmutableScrollableListElement builder
   */
  public static ImmutableScrollableListElement.Builder builder() {
    return new ImmutableScrollableListElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }

  /**
   * Builds instances of type {@link ImmutableScrollableListElement ImmutableScrollableListElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ScrollableListElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LABEL = 0x1L;
    private static final long INIT_BIT_SHOULD_BLUR_BACKGROUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable SwipeablePageLabelElement label;
    private @Nullable Integer duration;
    private @Nullable Integer speed;
    private @Nullable String backgroundImage;
    private @Nullable Boolean shouldBlurBackground;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<Element> elements = new ArrayList<Element>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SwipeablePageElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SwipeablePageElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ScrollableListElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ScrollableListElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof SwipeablePageElement) {
        SwipeablePageElement instance = (SwipeablePageElement) object;
        @Nullable Integer durationValue = instance.duration();
        if (durationValue != null) {
          duration(durationValue);
        }
        label(instance.label());
        addAllOnViewed(instance.onViewed());
        shouldBlurBackground(instance.shouldBlurBackground());
        @Nullable String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          backgroundImage(backgroundImageValue);
        }
        @Nullable Integer speedValue = instance.speed();
        if (speedValue != null) {
          speed(speedValue);
        }
        bits |= 0x3fL;
      }
      if (object instanceof ScrollableListElement) {
        ScrollableListElement instance = (ScrollableListElement) object;
        if ((bits & 0x1L) == 0) { // duration == false
          @Nullable Integer durationValue = instance.duration();
          if (durationValue != null) {
            duration(durationValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) { // backgroundImage == false
          @Nullable String backgroundImageValue = instance.backgroundImage();
          if (backgroundImageValue != null) {
            backgroundImage(backgroundImageValue);
          }
          bits |= 0x2L;
        }
        addAllElements(instance.elements());
        if ((bits & 0x4L) == 0) { // label == false
          label(instance.label());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) { // onViewed == false
          addAllOnViewed(instance.onViewed());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) { // shouldBlurBackground == false
          shouldBlurBackground(instance.shouldBlurBackground());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) { // speed == false
          @Nullable Integer speedValue = instance.speed();
          if (speedValue != null) {
            speed(speedValue);
          }
        }
      }
    }

    /**
     * Initializes the value for the {@link ScrollableListElement#label() label} attribute.
     * @param label The value for label 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(SwipeablePageLabelElement label) {
      this.label = requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Initializes the value for the {@link ScrollableListElement#duration() duration} attribute.
     * @param duration The value for duration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final Builder duration(@Nullable Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Initializes the value for the {@link ScrollableListElement#speed() speed} attribute.
     * @param speed The value for speed (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("speed")
    public final Builder speed(@Nullable Integer speed) {
      this.speed = speed;
      return this;
    }

    /**
     * Initializes the value for the {@link ScrollableListElement#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link ScrollableListElement#shouldBlurBackground() shouldBlurBackground} attribute.
     * @param shouldBlurBackground The value for shouldBlurBackground 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldBlurBackground")
    public final Builder shouldBlurBackground(Boolean shouldBlurBackground) {
      this.shouldBlurBackground = requireNonNull(shouldBlurBackground, "shouldBlurBackground");
      initBits &= ~INIT_BIT_SHOULD_BLUR_BACKGROUND;
      return this;
    }

    /**
     * Adds one element to {@link ScrollableListElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link ScrollableListElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ScrollableListElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link ScrollableListElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds one element to {@link ScrollableListElement#elements() elements} list.
     * @param element A elements element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addElements(Element element) {
      this.elements.add(requireNonNull(element, "elements element"));
      return this;
    }

    /**
     * Adds elements to {@link ScrollableListElement#elements() elements} list.
     * @param elements An array of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addElements(Element... elements) {
      for (Element element : elements) {
        this.elements.add(requireNonNull(element, "elements element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ScrollableListElement#elements() elements} list.
     * @param elements An iterable of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("elements")
    public final Builder elements(Iterable<? extends Element> elements) {
      this.elements.clear();
      return addAllElements(elements);
    }

    /**
     * Adds elements to {@link ScrollableListElement#elements() elements} list.
     * @param elements An iterable of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllElements(Iterable<? extends Element> elements) {
      for (Element element : elements) {
        this.elements.add(requireNonNull(element, "elements element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableScrollableListElement ImmutableScrollableListElement}.
     * @return An immutable instance of ScrollableListElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableScrollableListElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableScrollableListElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      if ((initBits & INIT_BIT_SHOULD_BLUR_BACKGROUND) != 0) attributes.add("shouldBlurBackground");
      return "Cannot build ScrollableListElement, some of required attributes are not set " + attributes;
    }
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
   * Holder for values read from JSON; used only by {@link #fromJson(Json)}.
   * Its accessors are not supported.
   */
  @Generated(from = "ScrollableListElement", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  static final class Json
      extends ScrollableListElement {
    @Nullable SwipeablePageLabelElement label;
    @Nullable Integer duration;
    @Nullable Integer speed;
    @Nullable String backgroundImage;
    @Nullable Boolean shouldBlurBackground;
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable List<Element> elements = Collections.emptyList();
    Json() {
    }
    @JsonProperty("label")
    public void setLabel(SwipeablePageLabelElement label) {
      this.label = label;
    }
    @JsonProperty("duration")
    public void setDuration(@Nullable Integer duration) {
      this.duration = duration;
    }
    @JsonProperty("speed")
    public void setSpeed(@Nullable Integer speed) {
      this.speed = speed;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("shouldBlurBackground")
    public void setShouldBlurBackground(Boolean shouldBlurBackground) {
      this.shouldBlurBackground = shouldBlurBackground;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("elements")
    public void setElements(List<Element> elements) {
      this.elements = elements;
    }
    @Override
    public SwipeablePageLabelElement label() { throw new UnsupportedOperationException(); }
    @Override
    public Integer duration() { throw new UnsupportedOperationException(); }
    @Override
    public Integer speed() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean shouldBlurBackground() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public List<Element> elements() { throw new UnsupportedOperationException(); }
  }
}
