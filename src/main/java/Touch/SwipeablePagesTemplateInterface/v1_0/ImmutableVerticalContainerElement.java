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

@Generated(
    from = "VerticalContainerElement",
    generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableVerticalContainerElement extends VerticalContainerElement {
  @Nullable
  private final String backgroundImage;
  private final Boolean shouldBlurBackground;
  private final Boolean canSpillOverToNextSection;
  private final List<Method> onViewed;
  private final List<Method> onViewedPreview;
  private final List<Method> onPreviewClicked;
  private final List<Method> onLongPressed;
  private final List<Element> elements;

  private ImmutableVerticalContainerElement(Builder builder) {
    this.elements = createUnmodifiableList(true, builder.elements);
    this.backgroundImage = builder.backgroundImage;
    if (builder.shouldBlurBackground != null) {
      initShim.shouldBlurBackground(builder.shouldBlurBackground);
    }
    if (builder.canSpillOverToNextSection != null) {
      initShim.canSpillOverToNextSection(builder.canSpillOverToNextSection);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.onViewedPreviewIsSet()) {
      initShim.onViewedPreview(createUnmodifiableList(true, builder.onViewedPreview));
    }
    if (builder.onPreviewClickedIsSet()) {
      initShim.onPreviewClicked(createUnmodifiableList(true, builder.onPreviewClicked));
    }
    if (builder.onLongPressedIsSet()) {
      initShim.onLongPressed(createUnmodifiableList(true, builder.onLongPressed));
    }
    this.shouldBlurBackground = initShim.shouldBlurBackground();
    this.canSpillOverToNextSection = initShim.canSpillOverToNextSection();
    this.onViewed = initShim.onViewed();
    this.onViewedPreview = initShim.onViewedPreview();
    this.onPreviewClicked = initShim.onPreviewClicked();
    this.onLongPressed = initShim.onLongPressed();
    this.initShim = null;
  }

  private ImmutableVerticalContainerElement(
      List<Element> elements,
      @Nullable String backgroundImage,
      Boolean shouldBlurBackground,
      Boolean canSpillOverToNextSection,
      List<Method> onViewed,
      List<Method> onViewedPreview,
      List<Method> onPreviewClicked,
      List<Method> onLongPressed) {
    this.elements = elements;
    this.backgroundImage = backgroundImage;
    this.shouldBlurBackground = shouldBlurBackground;
    this.canSpillOverToNextSection = canSpillOverToNextSection;
    this.onViewed = onViewed;
    this.onViewedPreview = onViewedPreview;
    this.onPreviewClicked = onPreviewClicked;
    this.onLongPressed = onLongPressed;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "VerticalContainerElement", generator = "Immutables")
  private final class InitShim {
    private byte shouldBlurBackgroundBuildStage = STAGE_UNINITIALIZED;
    private Boolean shouldBlurBackground;

    Boolean shouldBlurBackground() {
      if (shouldBlurBackgroundBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldBlurBackgroundBuildStage == STAGE_UNINITIALIZED) {
        shouldBlurBackgroundBuildStage = STAGE_INITIALIZING;
        this.shouldBlurBackground = requireNonNull(ImmutableVerticalContainerElement.super.shouldBlurBackground(), "shouldBlurBackground");
        shouldBlurBackgroundBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldBlurBackground;
    }

    void shouldBlurBackground(Boolean shouldBlurBackground) {
      this.shouldBlurBackground = shouldBlurBackground;
      shouldBlurBackgroundBuildStage = STAGE_INITIALIZED;
    }

    private byte canSpillOverToNextSectionBuildStage = STAGE_UNINITIALIZED;
    private Boolean canSpillOverToNextSection;

    Boolean canSpillOverToNextSection() {
      if (canSpillOverToNextSectionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (canSpillOverToNextSectionBuildStage == STAGE_UNINITIALIZED) {
        canSpillOverToNextSectionBuildStage = STAGE_INITIALIZING;
        this.canSpillOverToNextSection = requireNonNull(ImmutableVerticalContainerElement.super.canSpillOverToNextSection(), "canSpillOverToNextSection");
        canSpillOverToNextSectionBuildStage = STAGE_INITIALIZED;
      }
      return this.canSpillOverToNextSection;
    }

    void canSpillOverToNextSection(Boolean canSpillOverToNextSection) {
      this.canSpillOverToNextSection = canSpillOverToNextSection;
      canSpillOverToNextSectionBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableVerticalContainerElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedPreviewBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewedPreview;

    List<Method> onViewedPreview() {
      if (onViewedPreviewBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedPreviewBuildStage == STAGE_UNINITIALIZED) {
        onViewedPreviewBuildStage = STAGE_INITIALIZING;
        this.onViewedPreview = createUnmodifiableList(false, createSafeList(ImmutableVerticalContainerElement.super.onViewedPreview(), true, false));
        onViewedPreviewBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewedPreview;
    }

    void onViewedPreview(List<Method> onViewedPreview) {
      this.onViewedPreview = onViewedPreview;
      onViewedPreviewBuildStage = STAGE_INITIALIZED;
    }

    private byte onPreviewClickedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onPreviewClicked;

    List<Method> onPreviewClicked() {
      if (onPreviewClickedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onPreviewClickedBuildStage == STAGE_UNINITIALIZED) {
        onPreviewClickedBuildStage = STAGE_INITIALIZING;
        this.onPreviewClicked = createUnmodifiableList(false, createSafeList(ImmutableVerticalContainerElement.super.onPreviewClicked(), true, false));
        onPreviewClickedBuildStage = STAGE_INITIALIZED;
      }
      return this.onPreviewClicked;
    }

    void onPreviewClicked(List<Method> onPreviewClicked) {
      this.onPreviewClicked = onPreviewClicked;
      onPreviewClickedBuildStage = STAGE_INITIALIZED;
    }

    private byte onLongPressedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onLongPressed;

    List<Method> onLongPressed() {
      if (onLongPressedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onLongPressedBuildStage == STAGE_UNINITIALIZED) {
        onLongPressedBuildStage = STAGE_INITIALIZING;
        this.onLongPressed = createUnmodifiableList(false, createSafeList(ImmutableVerticalContainerElement.super.onLongPressed(), true, false));
        onLongPressedBuildStage = STAGE_INITIALIZED;
      }
      return this.onLongPressed;
    }

    void onLongPressed(List<Method> onLongPressed) {
      this.onLongPressed = onLongPressed;
      onLongPressedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (shouldBlurBackgroundBuildStage == STAGE_INITIALIZING) attributes.add("shouldBlurBackground");
      if (canSpillOverToNextSectionBuildStage == STAGE_INITIALIZING) attributes.add("canSpillOverToNextSection");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (onViewedPreviewBuildStage == STAGE_INITIALIZING) attributes.add("onViewedPreview");
      if (onPreviewClickedBuildStage == STAGE_INITIALIZING) attributes.add("onPreviewClicked");
      if (onLongPressedBuildStage == STAGE_INITIALIZING) attributes.add("onLongPressed");
      return "Cannot build VerticalContainerElement, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_INITIALIZING = -1;

  private static final byte STAGE_UNINITIALIZED = 0;

  private static final byte STAGE_INITIALIZED = 1;

  /**
   * @return The value of the {@code elements} attribute
   */
  @JsonProperty("elements")
  @Override
  public List<Element> elements() {
    return elements;
  }

  /**
   * @return The value of the {@code backgroundImage} attribute
   */
  @JsonProperty("backgroundImage")
  @Override
  @Nullable
  public String backgroundImage() {
    return backgroundImage;
  }

  /**
   * @return The value of the {@code shouldBlurBackground} attribute
   */
  @JsonProperty("shouldBlurBackground")
  @Override
  public Boolean shouldBlurBackground() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldBlurBackground()
        : this.shouldBlurBackground;
  }

  /**
   * @return The value of the {@code canSpillOverToNextSection} attribute
   */
  @JsonProperty("canSpillOverToNextSection")
  @Override
  public Boolean canSpillOverToNextSection() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.canSpillOverToNextSection()
        : this.canSpillOverToNextSection;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The value of the {@code onViewedPreview} attribute
   */
  @JsonProperty("onViewedPreview")
  @Override
  public List<Method> onViewedPreview() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewedPreview()
        : this.onViewedPreview;
  }

  /**
   * @return The value of the {@code onPreviewClicked} attribute
   */
  @JsonProperty("onPreviewClicked")
  @Override
  public List<Method> onPreviewClicked() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onPreviewClicked()
        : this.onPreviewClicked;
  }

  /**
   * @return The value of the {@code onLongPressed} attribute
   */
  @JsonProperty("onLongPressed")
  @Override
  public List<Method> onLongPressed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onLongPressed()
        : this.onLongPressed;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalContainerElement#elements() elements} attribute.
   * @param elements A new value for elements
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVerticalContainerElement withElements(Element... elements) {
    List<Element> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVerticalContainerElement(newValue, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalContainerElement#elements() elements} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withElements(Iterable<? extends Element> elements) {
    if (this.elements == elements) return this;
    List<Element> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVerticalContainerElement(newValue, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalContainerElement#backgroundImage() backgroundImage} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVerticalContainerElement withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableVerticalContainerElement(this.elements, value, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalContainerElement#shouldBlurBackground() shouldBlurBackground} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shouldBlurBackground
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVerticalContainerElement withShouldBlurBackground(Boolean value) {
    Boolean newValue = requireNonNull(value, "shouldBlurBackground");
    if (this.shouldBlurBackground.equals(newValue)) return this;
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, newValue, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VerticalContainerElement#canSpillOverToNextSection() canSpillOverToNextSection} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for canSpillOverToNextSection
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVerticalContainerElement withCanSpillOverToNextSection(Boolean value) {
    Boolean newValue = requireNonNull(value, "canSpillOverToNextSection");
    if (this.canSpillOverToNextSection.equals(newValue)) return this;
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, newValue, this.onViewed, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link VerticalContainerElement#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, newValue, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by replacing the {@link VerticalContainerElement#onViewed() onViewed} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, newValue, this.onViewedPreview, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link VerticalContainerElement#onViewedPreview() onViewedPreview} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnViewedPreview(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, newValue, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by replacing the {@link VerticalContainerElement#onViewedPreview() onViewedPreview} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewedPreview elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnViewedPreview(Iterable<? extends Method> elements) {
    if (this.onViewedPreview == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, newValue, this.onPreviewClicked, this.onLongPressed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link VerticalContainerElement#onPreviewClicked() onPreviewClicked} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnPreviewClicked(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, newValue, this.onLongPressed);
  }

  /**
   * Copy the current immutable object by replacing the {@link VerticalContainerElement#onPreviewClicked() onPreviewClicked} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onPreviewClicked elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnPreviewClicked(Iterable<? extends Method> elements) {
    if (this.onPreviewClicked == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, newValue, this.onLongPressed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link VerticalContainerElement#onLongPressed() onLongPressed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnLongPressed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, this.onPreviewClicked, newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link VerticalContainerElement#onLongPressed() onLongPressed} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onLongPressed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVerticalContainerElement withOnLongPressed(Iterable<? extends Method> elements) {
    if (this.onLongPressed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVerticalContainerElement(this.elements, this.backgroundImage, this.shouldBlurBackground, this.canSpillOverToNextSection, this.onViewed, this.onViewedPreview, this.onPreviewClicked, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVerticalContainerElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVerticalContainerElement
        && equalTo(0, (ImmutableVerticalContainerElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableVerticalContainerElement another) {
    return elements.equals(another.elements)
        && equals(backgroundImage, another.backgroundImage)
        && shouldBlurBackground.equals(another.shouldBlurBackground)
        && canSpillOverToNextSection.equals(another.canSpillOverToNextSection)
        && onViewed.equals(another.onViewed)
        && onViewedPreview.equals(another.onViewedPreview)
        && onPreviewClicked.equals(another.onPreviewClicked)
        && onLongPressed.equals(another.onLongPressed);
  }

  /**
   * Computes a hash code from attributes: {@code elements}, {@code backgroundImage}, {@code shouldBlurBackground}, {@code canSpillOverToNextSection}, {@code onViewed}, {@code onViewedPreview}, {@code onPreviewClicked}, {@code onLongPressed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + elements.hashCode();
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + shouldBlurBackground.hashCode();
    h += (h << 5) + canSpillOverToNextSection.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + onViewedPreview.hashCode();
    h += (h << 5) + onPreviewClicked.hashCode();
    h += (h << 5) + onLongPressed.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VerticalContainerElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VerticalContainerElement{"
        + "elements=" + elements
        + ", backgroundImage=" + backgroundImage
        + ", shouldBlurBackground=" + shouldBlurBackground
        + ", canSpillOverToNextSection=" + canSpillOverToNextSection
        + ", onViewed=" + onViewed
        + ", onViewedPreview=" + onViewedPreview
        + ", onPreviewClicked=" + onPreviewClicked
        + ", onLongPressed=" + onLongPressed
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link VerticalContainerElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VerticalContainerElement instance
   */
  public static ImmutableVerticalContainerElement copyOf(VerticalContainerElement instance) {
    if (instance instanceof ImmutableVerticalContainerElement) {
      return (ImmutableVerticalContainerElement) instance;
    }
    return ImmutableVerticalContainerElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVerticalContainerElement ImmutableVerticalContainerElement}.
   * @return A new ImmutableVerticalContainerElement builder
   */
  public static ImmutableVerticalContainerElement.Builder builder() {
    return new ImmutableVerticalContainerElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVerticalContainerElement ImmutableVerticalContainerElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VerticalContainerElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_VIEWED_PREVIEW = 0x2L;
    private static final long OPT_BIT_ON_PREVIEW_CLICKED = 0x4L;
    private static final long OPT_BIT_ON_LONG_PRESSED = 0x8L;
    private long optBits;

    private List<Element> elements = new ArrayList<Element>();
    private @Nullable String backgroundImage;
    private @Nullable Boolean shouldBlurBackground;
    private @Nullable Boolean canSpillOverToNextSection;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<Method> onViewedPreview = new ArrayList<Method>();
    private List<Method> onPreviewClicked = new ArrayList<Method>();
    private List<Method> onLongPressed = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VerticalContainerElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * A {@code null} backgroundImage will not replace a present value.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VerticalContainerElement instance) {
      requireNonNull(instance, "instance");
      addAllElements(instance.elements());
      @Nullable String backgroundImageValue = instance.backgroundImage();
      if (backgroundImageValue != null) {
        backgroundImage(backgroundImageValue);
      }
      shouldBlurBackground(instance.shouldBlurBackground());
      canSpillOverToNextSection(instance.canSpillOverToNextSection());
      addAllOnViewed(instance.onViewed());
      addAllOnViewedPreview(instance.onViewedPreview());
      addAllOnPreviewClicked(instance.onPreviewClicked());
      addAllOnLongPressed(instance.onLongPressed());
      return this;
    }

    /**
     * Adds one element to {@link VerticalContainerElement#elements() elements} list.
     * @param element An element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addElements(Element element) {
      this.elements.add(requireNonNull(element, "elements element"));
      return this;
    }

    /**
     * Adds elements to {@link VerticalContainerElement#elements() elements} list.
     * @param elements An array of elements elements
     * @return {@code this} builder for chained invocation
     */
    public final Builder addElements(Element... elements) {
      for (Element element : elements) {
        this.elements.add(requireNonNull(element, "elements element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link VerticalContainerElement#elements() elements} list.
     * @param elements An iterable of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("elements")
    public final Builder elements(Iterable<? extends Element> elements) {
      this.elements.clear();
      return addAllElements(elements);
    }

    /**
     * Adds elements to {@link VerticalContainerElement#elements() elements} list.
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
     * Initializes the value for the {@link VerticalContainerElement#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalContainerElement#shouldBlurBackground() shouldBlurBackground} attribute.
     * @param shouldBlurBackground The value for shouldBlurBackground 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldBlurBackground")
    public final Builder shouldBlurBackground(Boolean shouldBlurBackground) {
      this.shouldBlurBackground = requireNonNull(shouldBlurBackground, "shouldBlurBackground");
      return this;
    }

    /**
     * Initializes the value for the {@link VerticalContainerElement#canSpillOverToNextSection() canSpillOverToNextSection} attribute.
     * @param canSpillOverToNextSection The value for canSpillOverToNextSection 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("canSpillOverToNextSection")
    public final Builder canSpillOverToNextSection(Boolean canSpillOverToNextSection) {
      this.canSpillOverToNextSection = requireNonNull(canSpillOverToNextSection, "canSpillOverToNextSection");
      return this;
    }

    /**
     * Adds one element to {@link VerticalContainerElement#onViewed() onViewed} list.
     * @param element An element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for chained invocation
     */
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link VerticalContainerElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onViewed() onViewed} list.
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
     * Adds one element to {@link VerticalContainerElement#onViewedPreview() onViewedPreview} list.
     * @param element An element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewedPreview(Method element) {
      this.onViewedPreview.add(requireNonNull(element, "onViewedPreview element"));
      optBits |= OPT_BIT_ON_VIEWED_PREVIEW;
      return this;
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onViewedPreview() onViewedPreview} list.
     * @param elements An array of onViewedPreview elements
     * @return {@code this} builder for chained invocation
     */
    public final Builder addOnViewedPreview(Method... elements) {
      for (Method element : elements) {
        this.onViewedPreview.add(requireNonNull(element, "onViewedPreview element"));
      }
      optBits |= OPT_BIT_ON_VIEWED_PREVIEW;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link VerticalContainerElement#onViewedPreview() onViewedPreview} list.
     * @param elements An iterable of onViewedPreview elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewedPreview")
    public final Builder onViewedPreview(Iterable<? extends Method> elements) {
      this.onViewedPreview.clear();
      return addAllOnViewedPreview(elements);
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onViewedPreview() onViewedPreview} list.
     * @param elements An iterable of onViewedPreview elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewedPreview(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewedPreview.add(requireNonNull(element, "onViewedPreview element"));
      }
      optBits |= OPT_BIT_ON_VIEWED_PREVIEW;
      return this;
    }

    /**
     * Adds one element to {@link VerticalContainerElement#onPreviewClicked() onPreviewClicked} list.
     * @param element An element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnPreviewClicked(Method element) {
      this.onPreviewClicked.add(requireNonNull(element, "onPreviewClicked element"));
      optBits |= OPT_BIT_ON_PREVIEW_CLICKED;
      return this;
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onPreviewClicked() onPreviewClicked} list.
     * @param elements An array of onPreviewClicked elements
     * @return {@code this} builder for chained invocation
     */
    public final Builder addOnPreviewClicked(Method... elements) {
      for (Method element : elements) {
        this.onPreviewClicked.add(requireNonNull(element, "onPreviewClicked element"));
      }
      optBits |= OPT_BIT_ON_PREVIEW_CLICKED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link VerticalContainerElement#onPreviewClicked() onPreviewClicked} list.
     * @param elements An iterable of onPreviewClicked elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onPreviewClicked")
    public final Builder onPreviewClicked(Iterable<? extends Method> elements) {
      this.onPreviewClicked.clear();
      return addAllOnPreviewClicked(elements);
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onPreviewClicked() onPreviewClicked} list.
     * @param elements An iterable of onPreviewClicked elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnPreviewClicked(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onPreviewClicked.add(requireNonNull(element, "onPreviewClicked element"));
      }
      optBits |= OPT_BIT_ON_PREVIEW_CLICKED;
      return this;
    }

    /**
     * Adds one element to {@link VerticalContainerElement#onLongPressed() onLongPressed} list.
     * @param element An element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnLongPressed(Method element) {
      this.onLongPressed.add(requireNonNull(element, "onLongPressed element"));
      optBits |= OPT_BIT_ON_LONG_PRESSED;
      return this;
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onLongPressed() onLongPressed} list.
     * @param elements An array of onLongPressed elements
     * @return {@code this} builder for chained invocation
     */
    public final Builder addOnLongPressed(Method... elements) {
      for (Method element : elements) {
        this.onLongPressed.add(requireNonNull(element, "onLongPressed element"));
      }
      optBits |= OPT_BIT_ON_LONG_PRESSED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link VerticalContainerElement#onLongPressed() onLongPressed} list.
     * @param elements An iterable of onLongPressed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onLongPressed")
    public final Builder onLongPressed(Iterable<? extends Method> elements) {
      this.onLongPressed.clear();
      return addAllOnLongPressed(elements);
    }

    /**
     * Adds elements to {@link VerticalContainerElement#onLongPressed() onLongPressed} list.
     * @param elements An iterable of onLongPressed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnLongPressed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onLongPressed.add(requireNonNull(element, "onLongPressed element"));
      }
      optBits |= OPT_BIT_ON_LONG_PRESSED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVerticalContainerElement ImmutableVerticalContainerElement}.
     * @return An immutable instance of VerticalContainerElement
     */
    public ImmutableVerticalContainerElement build() {
      return new ImmutableVerticalContainerElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onViewedPreviewIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED_PREVIEW) != 0;
    }

    private boolean onPreviewClickedIsSet() {
      return (optBits & OPT_BIT_ON_PREVIEW_CLICKED) != 0;
    }

    private boolean onLongPressedIsSet() {
      return (optBits & OPT_BIT_ON_LONG_PRESSED) != 0;
    }
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) {
      throw new NullPointerException(name);
    }
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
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

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "VerticalContainerElement", generator = "Immutables")
  static final class Json extends VerticalContainerElement {
    @Nullable List<Element> elements = Collections.emptyList();
    @Nullable String backgroundImage;
    @Nullable Boolean shouldBlurBackground;
    @Nullable Boolean canSpillOverToNextSection;
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedPreviewIsSet;
    @Nullable List<Method> onViewedPreview = Collections.emptyList();
    boolean onPreviewClickedIsSet;
    @Nullable List<Method> onPreviewClicked = Collections.emptyList();
    boolean onLongPressedIsSet;
    @Nullable List<Method> onLongPressed = Collections.emptyList();

    @JsonProperty("elements")
    public void setElements(List<Element> elements) {
      this.elements = elements;
    }

    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }

    @JsonProperty("shouldBlurBackground")
    public void setShouldBlurBackground(Boolean shouldBlurBackground) {
      this.shouldBlurBackground = shouldBlurBackground;
    }

    @JsonProperty("canSpillOverToNextSection")
    public void setCanSpillOverToNextSection(Boolean canSpillOverToNextSection) {
      this.canSpillOverToNextSection = canSpillOverToNextSection;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewedIsSet = true;
      this.onViewed = onViewed;
    }

    @JsonProperty("onViewedPreview")
    public void setOnViewedPreview(List<Method> onViewedPreview) {
      this.onViewedPreviewIsSet = true;
      this.onViewedPreview = onViewedPreview;
    }

    @JsonProperty("onPreviewClicked")
    public void setOnPreviewClicked(List<Method> onPreviewClicked) {
      this.onPreviewClickedIsSet = true;
      this.onPreviewClicked = onPreviewClicked;
    }

    @JsonProperty("onLongPressed")
    public void setOnLongPressed(List<Method> onLongPressed) {
      this.onLongPressedIsSet = true;
      this.onLongPressed = onLongPressed;
    }

    @Override
    public List<Element> elements() { throw new UnsupportedOperationException(); }

    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean shouldBlurBackground() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean canSpillOverToNextSection() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onViewedPreview() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onPreviewClicked() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onLongPressed() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableVerticalContainerElement fromJson(Json json) {
    ImmutableVerticalContainerElement.Builder builder = ImmutableVerticalContainerElement.builder();
    if (json.elements != null) {
      builder.addAllElements(json.elements);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.shouldBlurBackground != null) {
      builder.shouldBlurBackground(json.shouldBlurBackground);
    }
    if (json.canSpillOverToNextSection != null) {
      builder.canSpillOverToNextSection(json.canSpillOverToNextSection);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.onViewedPreviewIsSet) {
      builder.addAllOnViewedPreview(json.onViewedPreview);
    }
    if (json.onPreviewClickedIsSet) {
      builder.addAllOnPreviewClicked(json.onPreviewClicked);
    }
    if (json.onLongPressedIsSet) {
      builder.addAllOnLongPressed(json.onLongPressed);
    }
    return builder.build();
  }
}
