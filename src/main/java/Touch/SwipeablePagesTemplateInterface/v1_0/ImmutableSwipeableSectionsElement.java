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

/**
 * Immutable implementation of {@link SwipeableSectionsElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSwipeableSectionsElement.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "SwipeableSectionsElement", generator = "Immutables")
public final class ImmutableSwipeableSectionsElement
    extends SwipeableSectionsElement {
  private final SwipeablePageLabelElement label;
  private final @Nullable Integer duration;
  private final @Nullable Integer speed;
  private final @Nullable String backgroundImage;
  private final Boolean shouldBlurBackground;
  private final List<Method> onViewed;
  private final List<Element> sections;
  private final @Nullable Boolean showInAutoSequencePreview;

  private ImmutableSwipeableSectionsElement(Builder builder) {
    this.label = builder.label;
    this.duration = builder.duration;
    this.speed = builder.speed;
    this.backgroundImage = builder.backgroundImage;
    this.shouldBlurBackground = builder.shouldBlurBackground;
    this.sections = createUnmodifiableList(true, builder.sections);
    this.showInAutoSequencePreview = builder.showInAutoSequencePreview;
    this.onViewed = builder.onViewedIsSet()
        ? createUnmodifiableList(true, builder.onViewed)
        : createUnmodifiableList(false, createSafeList(super.onViewed(), true, false));
  }

  private ImmutableSwipeableSectionsElement(
      SwipeablePageLabelElement label,
      @Nullable Integer duration,
      @Nullable Integer speed,
      @Nullable String backgroundImage,
      Boolean shouldBlurBackground,
      List<Method> onViewed,
      List<Element> sections,
      @Nullable Boolean showInAutoSequencePreview) {
    this.label = label;
    this.duration = duration;
    this.speed = speed;
    this.backgroundImage = backgroundImage;
    this.shouldBlurBackground = shouldBlurBackground;
    this.onViewed = onViewed;
    this.sections = sections;
    this.showInAutoSequencePreview = showInAutoSequencePreview;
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
   * @return The value of the {@code sections} attribute
   */
  @JsonProperty("sections")
  @Override
  public List<Element> sections() {
    return sections;
  }

  /**
   * @return The value of the {@code showInAutoSequencePreview} attribute
   */
  @JsonProperty("showInAutoSequencePreview")
  @Override
  public @Nullable Boolean showInAutoSequencePreview() {
    return showInAutoSequencePreview;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeableSectionsElement#label() label} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withLabel(SwipeablePageLabelElement value) {
    if (this.label == value) return this;
    SwipeablePageLabelElement newValue = requireNonNull(value, "label");
    return new ImmutableSwipeableSectionsElement(
        newValue,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SwipeableSectionsElement#duration() duration} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for duration (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withDuration(@Nullable Integer value) {
    if (equals(this.duration, value)) return this;
    return new ImmutableSwipeableSectionsElement(
        this.label,
        value,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SwipeableSectionsElement#speed() speed} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for speed (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withSpeed(@Nullable Integer value) {
    if (equals(this.speed, value)) return this;
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        value,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SwipeableSectionsElement#backgroundImage() backgroundImage} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        value,
        this.shouldBlurBackground,
        this.onViewed,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeableSectionsElement#shouldBlurBackground() shouldBlurBackground} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldBlurBackground
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withShouldBlurBackground(Boolean value) {
    Boolean newValue = requireNonNull(value, "shouldBlurBackground");
    if (this.shouldBlurBackground.equals(newValue)) return this;
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        newValue,
        this.onViewed,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SwipeableSectionsElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        newValue,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SwipeableSectionsElement#onViewed() onViewed}.
   * A reference equality check (identity) is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        newValue,
        this.sections,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SwipeableSectionsElement#sections() sections}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withSections(Element... elements) {
    List<Element> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        newValue,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SwipeableSectionsElement#sections() sections}.
   * A reference equality check (identity) is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of sections elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withSections(Iterable<? extends Element> elements) {
    if (this.sections == elements) return this;
    List<Element> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        newValue,
        this.showInAutoSequencePreview);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SwipeableSectionsElement#showInAutoSequencePreview() showInAutoSequencePreview} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for showInAutoSequencePreview (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeableSectionsElement withShowInAutoSequencePreview(@Nullable Boolean value) {
    if (equals(this.showInAutoSequencePreview, value)) return this;
    return new ImmutableSwipeableSectionsElement(
        this.label,
        this.duration,
        this.speed,
        this.backgroundImage,
        this.shouldBlurBackground,
        this.onViewed,
        this.sections,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSwipeableSectionsElement
        && equalTo(0, (ImmutableSwipeableSectionsElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSwipeableSectionsElement another) {
    return label.equals(another.label)
        && equals(duration, another.duration)
        && equals(speed, another.speed)
        && equals(backgroundImage, another.backgroundImage)
        && shouldBlurBackground.equals(another.shouldBlurBackground)
        && onViewed.equals(another.onViewed)
        && sections.equals(another.sections)
        && equals(showInAutoSequencePreview, another.showInAutoSequencePreview);
  }

  /**
   * Computes a hash code from attributes: {@code label}, {@code duration}, {@code speed}, {@code backgroundImage}, {@code shouldBlurBackground}, {@code onViewed}, {@code sections}, {@code showInAutoSequencePreview}.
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
    h += (h << 5) + sections.hashCode();
    h += (h << 5) + hashCode(showInAutoSequencePreview);
    return h;
  }

  /**
   * Prints the immutable value {@code SwipeableSectionsElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SwipeableSectionsElement{"
        + "label=" + label
        + ", duration=" + duration
        + ", speed=" + speed
        + ", backgroundImage=" + backgroundImage
        + ", shouldBlurBackground=" + shouldBlurBackground
        + ", onViewed=" + onViewed
        + ", sections=" + sections
        + ", showInAutoSequencePreview=" + showInAutoSequencePreview
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSwipeableSectionsElement fromJson(Json json) {
    Builder builder = builder();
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
    if (json.sections != null) {
      builder.addAllSections(json.sections);
    }
    if (json.showInAutoSequencePreview != null) {
      builder.showInAutoSequencePreview(json.showInAutoSequencePreview);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SwipeableSectionsElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SwipeableSectionsElement instance
   */
  public static ImmutableSwipeableSectionsElement copyOf(SwipeableSectionsElement instance) {
    if (instance instanceof ImmutableSwipeableSectionsElement) {
      return (ImmutableSwipeableSectionsElement) instance;
    }
    return ImmutableSwipeableSectionsElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSwipeableSectionsElement ImmutableSwipeableSectionsElement}.
   * <pre>
   * ImmutableSwipeableSectionsElement.builder()
   *    .label(Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageLabelElement) // required {@link SwipeableSectionsElement#label() label}
   *    .duration(Integer | null) // nullable {@link SwipeableSectionsElement#duration() duration}
   *    .speed(Integer | null) // nullable {@link SwipeableSectionsElement#speed() speed}
   *    .backgroundImage(String | null) // nullable {@link SwipeableSectionsElement#backgroundImage() backgroundImage}
   *    .shouldBlurBackground(Boolean) // required {@link SwipeableSectionsElement#shouldBlurBackground() shouldBlurBackground}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link SwipeableSectionsElement#onViewed() onViewed} elements
   *    .addSections|addAllSections(CoreInterface.v1_0.Element) // {@link SwipeableSectionsElement#sections() sections} elements
   *    .showInAutoSequencePreview(Boolean | null) // nullable {@link SwipeableSectionsElement#showInAutoSequencePreview() showInAutoSequencePreview}
   *    .build();
   * </pre>
   * @return A new ImmutableSwipeableSectionsElement builder
   */
  public static ImmutableSwipeableSectionsElement.Builder builder() {
    return new ImmutableSwipeableSectionsElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSwipeableSectionsElement ImmutableSwipeableSectionsElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "SwipeableSectionsElement", generator = "Immutables")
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
    private List<Element> sections = new ArrayList<Element>();
    private @Nullable Boolean showInAutoSequencePreview;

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
     * Fill a builder with attribute values from the provided {@code SwipeableSectionsElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SwipeableSectionsElement instance) {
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
      if (object instanceof SwipeableSectionsElement) {
        SwipeableSectionsElement instance = (SwipeableSectionsElement) object;
        if ((bits & 0x1L) == 0) {
          @Nullable Integer durationValue = instance.duration();
          if (durationValue != null) {
            duration(durationValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          @Nullable String backgroundImageValue = instance.backgroundImage();
          if (backgroundImageValue != null) {
            backgroundImage(backgroundImageValue);
          }
          bits |= 0x2L;
        }
        @Nullable Boolean showInAutoSequencePreviewValue = instance.showInAutoSequencePreview();
        if (showInAutoSequencePreviewValue != null) {
          showInAutoSequencePreview(showInAutoSequencePreviewValue);
        }
        if ((bits & 0x4L) == 0) {
          label(instance.label());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          shouldBlurBackground(instance.shouldBlurBackground());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          @Nullable Integer speedValue = instance.speed();
          if (speedValue != null) {
            speed(speedValue);
          }
        }
        addAllSections(instance.sections());
      }
    }

    /**
     * Initializes the value for the {@link SwipeableSectionsElement#label() label} attribute.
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
     * Initializes the value for the {@link SwipeableSectionsElement#duration() duration} attribute.
     * @param duration The value for duration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final Builder duration(@Nullable Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionsElement#speed() speed} attribute.
     * @param speed The value for speed (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("speed")
    public final Builder speed(@Nullable Integer speed) {
      this.speed = speed;
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionsElement#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionsElement#shouldBlurBackground() shouldBlurBackground} attribute.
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
     * Adds one element to {@link SwipeableSectionsElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link SwipeableSectionsElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link SwipeableSectionsElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link SwipeableSectionsElement#onViewed() onViewed} list.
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
     * Adds one element to {@link SwipeableSectionsElement#sections() sections} list.
     * @param element A sections element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSections(Element element) {
      this.sections.add(requireNonNull(element, "sections element"));
      return this;
    }

    /**
     * Adds elements to {@link SwipeableSectionsElement#sections() sections} list.
     * @param elements An array of sections elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSections(Element... elements) {
      for (Element element : elements) {
        this.sections.add(requireNonNull(element, "sections element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SwipeableSectionsElement#sections() sections} list.
     * @param elements An iterable of sections elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sections")
    public final Builder sections(Iterable<? extends Element> elements) {
      this.sections.clear();
      return addAllSections(elements);
    }

    /**
     * Adds elements to {@link SwipeableSectionsElement#sections() sections} list.
     * @param elements An iterable of sections elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSections(Iterable<? extends Element> elements) {
      for (Element element : elements) {
        this.sections.add(requireNonNull(element, "sections element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionsElement#showInAutoSequencePreview() showInAutoSequencePreview} attribute.
     * @param showInAutoSequencePreview The value for showInAutoSequencePreview (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("showInAutoSequencePreview")
    public final Builder showInAutoSequencePreview(@Nullable Boolean showInAutoSequencePreview) {
      this.showInAutoSequencePreview = showInAutoSequencePreview;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSwipeableSectionsElement ImmutableSwipeableSectionsElement}.
     * @return An immutable instance of SwipeableSectionsElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSwipeableSectionsElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSwipeableSectionsElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      if ((initBits & INIT_BIT_SHOULD_BLUR_BACKGROUND) != 0) attributes.add("shouldBlurBackground");
      return "Cannot build SwipeableSectionsElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Lightweight value object for immutable instances of {@link SwipeableSectionsElement SwipeableSectionsElement}
   * to be deserialized by a JSON processor (such as Jackson) from a <em>simple</em> JSON
   * document, using "setter" methods.
   */
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SwipeableSectionsElement", generator = "Immutables")
  static final class Json
      extends SwipeableSectionsElement {
    @Nullable SwipeablePageLabelElement label;
    @Nullable Integer duration;
    @Nullable Integer speed;
    @Nullable String backgroundImage;
    @Nullable Boolean shouldBlurBackground;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable List<Element> sections = Collections.emptyList();
    @Nullable Boolean showInAutoSequencePreview;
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
    @JsonProperty("sections")
    public void setSections(List<Element> sections) {
      this.sections = sections;
    }
    @JsonProperty("showInAutoSequencePreview")
    public void setShowInAutoSequencePreview(@Nullable Boolean showInAutoSequencePreview) {
      this.showInAutoSequencePreview = showInAutoSequencePreview;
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
    public List<Element> sections() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean showInAutoSequencePreview() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param <T> returned value type
   * @param copy whether to copy the list before wrapping it
   * @param list list to wrap
   * @return immutable list
   */
  private static <T> List<T> createUnmodifiableList(boolean copy, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.<T>singletonList(list.get(0));
    default:
      if (copy) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }

  /**
   * @param <T> returned value type
   * @param iterable iterable to copy from
   * @param checkNulls whether to check individual elements of iterable for null
   * @param skipNulls whether to leave null elements out of the list
   * @return not-null list
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    final List<T> list;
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

  private static boolean equals(Object a, Object b) {
    return a == b
        || (a != null && a.equals(b));
  }

  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }

  private static <T> T requireNonNull(T o, String name) {
    if (o == null) throw new NullPointerException(name);
    return o;
  }
}
