package Touch.WidgetsInterface.v1_0;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "ExclusiveCarouselElement", generator = "Immutables")
public final class ImmutableExclusiveCarouselElement
    extends ExclusiveCarouselElement {

  private final String widgetId;
  private final List<Method> onViewed;
  private final @Nullable Integer durationSeconds;
  private final List<Method> onSwipeLeft;
  private final List<Method> onSwipeRight;
  private final List<Method> onAutoAdvance;
  private final @Nullable CarouselNavigationElement leftNavigation;
  private final @Nullable CarouselNavigationElement rightNavigation;
  private final List<ExclusiveCarouselSlideElement> items;

  private ImmutableExclusiveCarouselElement(
      String widgetId,
      List<Method> onViewed,
      @Nullable Integer durationSeconds,
      List<Method> onSwipeLeft,
      List<Method> onSwipeRight,
      List<Method> onAutoAdvance,
      @Nullable CarouselNavigationElement leftNavigation,
      @Nullable CarouselNavigationElement rightNavigation,
      List<ExclusiveCarouselSlideElement> items) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.durationSeconds = durationSeconds;
    this.onSwipeLeft = onSwipeLeft;
    this.onSwipeRight = onSwipeRight;
    this.onAutoAdvance = onAutoAdvance;
    this.leftNavigation = leftNavigation;
    this.rightNavigation = rightNavigation;
    this.items = items;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ExclusiveCarouselElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableExclusiveCarouselElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableExclusiveCarouselElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte onSwipeLeftBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onSwipeLeft;

    List<Method> onSwipeLeft() {
      if (onSwipeLeftBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onSwipeLeftBuildStage == STAGE_UNINITIALIZED) {
        onSwipeLeftBuildStage = STAGE_INITIALIZING;
        this.onSwipeLeft = createUnmodifiableList(false, createSafeList(ImmutableExclusiveCarouselElement.super.onSwipeLeft(), true, false));
        onSwipeLeftBuildStage = STAGE_INITIALIZED;
      }
      return this.onSwipeLeft;
    }

    void onSwipeLeft(List<Method> onSwipeLeft) {
      this.onSwipeLeft = onSwipeLeft;
      onSwipeLeftBuildStage = STAGE_INITIALIZED;
    }

    private byte onSwipeRightBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onSwipeRight;

    List<Method> onSwipeRight() {
      if (onSwipeRightBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onSwipeRightBuildStage == STAGE_UNINITIALIZED) {
        onSwipeRightBuildStage = STAGE_INITIALIZING;
        this.onSwipeRight = createUnmodifiableList(false, createSafeList(ImmutableExclusiveCarouselElement.super.onSwipeRight(), true, false));
        onSwipeRightBuildStage = STAGE_INITIALIZED;
      }
      return this.onSwipeRight;
    }

    void onSwipeRight(List<Method> onSwipeRight) {
      this.onSwipeRight = onSwipeRight;
      onSwipeRightBuildStage = STAGE_INITIALIZED;
    }

    private byte onAutoAdvanceBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onAutoAdvance;

    List<Method> onAutoAdvance() {
      if (onAutoAdvanceBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onAutoAdvanceBuildStage == STAGE_UNINITIALIZED) {
        onAutoAdvanceBuildStage = STAGE_INITIALIZING;
        this.onAutoAdvance = createUnmodifiableList(false, createSafeList(ImmutableExclusiveCarouselElement.super.onAutoAdvance(), true, false));
        onAutoAdvanceBuildStage = STAGE_INITIALIZED;
      }
      return this.onAutoAdvance;
    }

    void onAutoAdvance(List<Method> onAutoAdvance) {
      this.onAutoAdvance = onAutoAdvance;
      onAutoAdvanceBuildStage = STAGE_INITIALIZED;
    }

    private byte itemsBuildStage = STAGE_UNINITIALIZED;
    private List<ExclusiveCarouselSlideElement> items;

    List<ExclusiveCarouselSlideElement> items() {
      if (itemsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (itemsBuildStage == STAGE_UNINITIALIZED) {
        itemsBuildStage = STAGE_INITIALIZING;
        this.items = createUnmodifiableList(false, createSafeList(ImmutableExclusiveCarouselElement.super.items(), true, false));
        itemsBuildStage = STAGE_INITIALIZED;
      }
      return this.items;
    }

    void items(List<ExclusiveCarouselSlideElement> items) {
      this.items = items;
      itemsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (onSwipeLeftBuildStage == STAGE_INITIALIZING) attributes.add("onSwipeLeft");
      if (onSwipeRightBuildStage == STAGE_INITIALIZING) attributes.add("onSwipeRight");
      if (onAutoAdvanceBuildStage == STAGE_INITIALIZING) attributes.add("onAutoAdvance");
      if (itemsBuildStage == STAGE_INITIALIZING) attributes.add("items");
      return "Cannot build ExclusiveCarouselElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
  }

  /**
   * Messages to send when this widget becomes visible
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
   * Default duration to wait before automatically transitioning to the next slide in the carousel.
   * @return The value of the {@code durationSeconds} attribute
   */
  @JsonProperty("durationSeconds")
  @Override
  public @Nullable Integer durationSeconds() {
    return durationSeconds;
  }

  /**
   * Messages to send when user swipes left
   * @return The value of the {@code onSwipeLeft} attribute
   */
  @JsonProperty("onSwipeLeft")
  @Override
  public List<Method> onSwipeLeft() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onSwipeLeft()
        : this.onSwipeLeft;
  }

  /**
   * Messages to send when user swipes right
   * @return The value of the {@code onSwipeRight} attribute
   */
  @JsonProperty("onSwipeRight")
  @Override
  public List<Method> onSwipeRight() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onSwipeRight()
        : this.onSwipeRight;
  }

  /**
   * Messages to send when a slide automatically advances to the next slides
   * @return The value of the {@code onAutoAdvance} attribute
   */
  @JsonProperty("onAutoAdvance")
  @Override
  public List<Method> onAutoAdvance() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onAutoAdvance()
        : this.onAutoAdvance;
  }

  /**
   * Optionally override the default left navigation arrow.
   * @return The value of the {@code leftNavigation} attribute
   */
  @JsonProperty("leftNavigation")
  @Override
  public @Nullable CarouselNavigationElement leftNavigation() {
    return leftNavigation;
  }

  /**
   * Optionally override the default right navigation arrow.
   * @return The value of the {@code rightNavigation} attribute
   */
  @JsonProperty("rightNavigation")
  @Override
  public @Nullable CarouselNavigationElement rightNavigation() {
    return rightNavigation;
  }

  /**
   * Slides to show in this exclusive carousel
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<ExclusiveCarouselSlideElement> items() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.items()
        : this.items;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#widgetId() widgetId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableExclusiveCarouselElement(
        newValue,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link ExclusiveCarouselElement#onViewed() onViewed} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        newValue,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#onViewed() onViewed} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        newValue,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#durationSeconds() durationSeconds} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for durationSeconds (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withDurationSeconds(@Nullable Integer value) {
    if (equals(this.durationSeconds, value)) return this;
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        value,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnSwipeLeft(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        newValue,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onSwipeLeft elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnSwipeLeft(Iterable<? extends Method> elements) {
    if (this.onSwipeLeft == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        newValue,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnSwipeRight(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        newValue,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onSwipeRight elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnSwipeRight(Iterable<? extends Method> elements) {
    if (this.onSwipeRight == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        newValue,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnAutoAdvance(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        newValue,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onAutoAdvance elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withOnAutoAdvance(Iterable<? extends Method> elements) {
    if (this.onAutoAdvance == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        newValue,
        this.leftNavigation,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#leftNavigation() leftNavigation} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for leftNavigation (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withLeftNavigation(@Nullable CarouselNavigationElement value) {
    if (this.leftNavigation == value) return this;
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        value,
        this.rightNavigation,
        this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#rightNavigation() rightNavigation} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rightNavigation (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withRightNavigation(@Nullable CarouselNavigationElement value) {
    if (this.rightNavigation == value) return this;
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        value,
        this.items);
  }

  /**
   * Copy the current immutable object by replacing the {@link ExclusiveCarouselElement#items() items} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withItems(ExclusiveCarouselSlideElement... elements) {
    List<ExclusiveCarouselSlideElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExclusiveCarouselElement#items() items} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableExclusiveCarouselElement withItems(Iterable<? extends ExclusiveCarouselSlideElement> elements) {
    if (this.items == elements) return this;
    List<ExclusiveCarouselSlideElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableExclusiveCarouselElement(
        this.widgetId,
        this.onViewed,
        this.durationSeconds,
        this.onSwipeLeft,
        this.onSwipeRight,
        this.onAutoAdvance,
        this.leftNavigation,
        this.rightNavigation,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExclusiveCarouselElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExclusiveCarouselElement
        && equalTo(0, (ImmutableExclusiveCarouselElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableExclusiveCarouselElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && equals(durationSeconds, another.durationSeconds)
        && onSwipeLeft.equals(another.onSwipeLeft)
        && onSwipeRight.equals(another.onSwipeRight)
        && onAutoAdvance.equals(another.onAutoAdvance)
        && equals(leftNavigation, another.leftNavigation)
        && equals(rightNavigation, another.rightNavigation)
        && items.equals(another.items);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code durationSeconds}, {@code onSwipeLeft}, {@code onSwipeRight}, {@code onAutoAdvance}, {@code leftNavigation}, {@code rightNavigation}, {@code items}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + hashCode(durationSeconds);
    h += (h << 5) + onSwipeLeft.hashCode();
    h += (h << 5) + onSwipeRight.hashCode();
    h += (h << 5) + onAutoAdvance.hashCode();
    h += (h << 5) + hashCode(leftNavigation);
    h += (h << 5) + hashCode(rightNavigation);
    h += (h << 5) + items.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExclusiveCarouselElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExclusiveCarouselElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", durationSeconds=" + durationSeconds
        + ", onSwipeLeft=" + onSwipeLeft
        + ", onSwipeRight=" + onSwipeRight
        + ", onAutoAdvance=" + onAutoAdvance
        + ", leftNavigation=" + leftNavigation
        + ", rightNavigation=" + rightNavigation
        + ", items=" + items
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ExclusiveCarouselElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExclusiveCarouselElement instance
   */
  public static ImmutableExclusiveCarouselElement copyOf(ExclusiveCarouselElement instance) {
    if (instance instanceof ImmutableExclusiveCarouselElement) {
      return (ImmutableExclusiveCarouselElement) instance;
    }
    return ImmutableExclusiveCarouselElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExclusiveCarouselElement ImmutableExclusiveCarouselElement}.
   * <pre>
   * ImmutableExclusiveCarouselElement.builder()
   *    .widgetId(String) // {@link ExclusiveCarouselElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link ExclusiveCarouselElement#onViewed() onViewed} elements
   *    .durationSeconds(Integer | null) // nullable {@link ExclusiveCarouselElement#durationSeconds() durationSeconds}
   *    .addOnSwipeLeft|addAllOnSwipeLeft(CoreInterface.v1_0.Method) // {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} elements
   *    .addOnSwipeRight|addAllOnSwipeRight(CoreInterface.v1_0.Method) // {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} elements
   *    .addOnAutoAdvance|addAllOnAutoAdvance(CoreInterface.v1_0.Method) // {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} elements
   *    .leftNavigation(Touch.WidgetsInterface.v1_0.CarouselNavigationElement | null) // nullable {@link ExclusiveCarouselElement#leftNavigation() leftNavigation}
   *    .rightNavigation(Touch.WidgetsInterface.v1_0.CarouselNavigationElement | null) // nullable {@link ExclusiveCarouselElement#rightNavigation() rightNavigation}
   *    .addItems|addAllItems(Touch.WidgetsInterface.v1_0.ExclusiveCarouselSlideElement) // {@link ExclusiveCarouselElement#items() items} elements
   *    .build();
   * </pre>
   * @return A new ImmutableExclusiveCarouselElement builder
   */
  public static ImmutableExclusiveCarouselElement.Builder builder() {
    return new ImmutableExclusiveCarouselElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableExclusiveCarouselElement ImmutableExclusiveCarouselElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "ExclusiveCarouselElement", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_SWIPE_LEFT = 0x2L;
    private static final long OPT_BIT_ON_SWIPE_RIGHT = 0x4L;
    private static final long OPT_BIT_ON_AUTO_ADVANCE = 0x8L;
    private static final long OPT_BIT_ITEMS = 0x10L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable Integer durationSeconds;
    private List<Method> onSwipeLeft = new ArrayList<Method>();
    private List<Method> onSwipeRight = new ArrayList<Method>();
    private List<Method> onAutoAdvance = new ArrayList<Method>();
    private @Nullable CarouselNavigationElement leftNavigation;
    private @Nullable CarouselNavigationElement rightNavigation;
    private List<ExclusiveCarouselSlideElement> items = new ArrayList<ExclusiveCarouselSlideElement>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.GenericCarouselElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(GenericCarouselElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Touch.WidgetsInterface.v1_0.ExclusiveCarouselElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExclusiveCarouselElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        widgetId(instance.widgetId());
        addAllOnViewed(instance.onViewed());
        bits |= 0x44L;
      }
      if (object instanceof GenericCarouselElement) {
        GenericCarouselElement instance = (GenericCarouselElement) object;
        if ((bits & 0x1L) == 0) {
          @Nullable Integer durationSecondsValue = instance.durationSeconds();
          if (durationSecondsValue != null) {
            durationSeconds(durationSecondsValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnAutoAdvance(instance.onAutoAdvance());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          addAllOnSwipeLeft(instance.onSwipeLeft());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          @Nullable CarouselNavigationElement leftNavigationValue = instance.leftNavigation();
          if (leftNavigationValue != null) {
            leftNavigation(leftNavigationValue);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          @Nullable CarouselNavigationElement rightNavigationValue = instance.rightNavigation();
          if (rightNavigationValue != null) {
            rightNavigation(rightNavigationValue);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x40L;
        }
        if ((bits & 0x80L) == 0) {
          addAllOnSwipeRight(instance.onSwipeRight());
          bits |= 0x80L;
        }
      }
      if (object instanceof ExclusiveCarouselElement) {
        ExclusiveCarouselElement instance = (ExclusiveCarouselElement) object;
        if ((bits & 0x1L) == 0) {
          @Nullable Integer durationSecondsValue = instance.durationSeconds();
          if (durationSecondsValue != null) {
            durationSeconds(durationSecondsValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnAutoAdvance(instance.onAutoAdvance());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          addAllOnSwipeLeft(instance.onSwipeLeft());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          @Nullable CarouselNavigationElement leftNavigationValue = instance.leftNavigation();
          if (leftNavigationValue != null) {
            leftNavigation(leftNavigationValue);
          }
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          @Nullable CarouselNavigationElement rightNavigationValue = instance.rightNavigation();
          if (rightNavigationValue != null) {
            rightNavigation(rightNavigationValue);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x40L;
        }
        addAllItems(instance.items());
        if ((bits & 0x80L) == 0) {
          addAllOnSwipeRight(instance.onSwipeRight());
          bits |= 0x80L;
        }
      }
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link ExclusiveCarouselElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link ExclusiveCarouselElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link ExclusiveCarouselElement#durationSeconds() durationSeconds} attribute.
     * @param durationSeconds The value for durationSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("durationSeconds")
    public final Builder durationSeconds(@Nullable Integer durationSeconds) {
      this.durationSeconds = durationSeconds;
      return this;
    }

    /**
     * Adds one element to {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} list.
     * @param element A onSwipeLeft element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnSwipeLeft(Method element) {
      this.onSwipeLeft.add(requireNonNull(element, "onSwipeLeft element"));
      optBits |= OPT_BIT_ON_SWIPE_LEFT;
      return this;
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} list.
     * @param elements An array of onSwipeLeft elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnSwipeLeft(Method... elements) {
      for (Method element : elements) {
        this.onSwipeLeft.add(requireNonNull(element, "onSwipeLeft element"));
      }
      optBits |= OPT_BIT_ON_SWIPE_LEFT;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} list.
     * @param elements An iterable of onSwipeLeft elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onSwipeLeft")
    public final Builder onSwipeLeft(Iterable<? extends Method> elements) {
      this.onSwipeLeft.clear();
      return addAllOnSwipeLeft(elements);
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onSwipeLeft() onSwipeLeft} list.
     * @param elements An iterable of onSwipeLeft elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnSwipeLeft(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onSwipeLeft.add(requireNonNull(element, "onSwipeLeft element"));
      }
      optBits |= OPT_BIT_ON_SWIPE_LEFT;
      return this;
    }

    /**
     * Adds one element to {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} list.
     * @param element A onSwipeRight element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnSwipeRight(Method element) {
      this.onSwipeRight.add(requireNonNull(element, "onSwipeRight element"));
      optBits |= OPT_BIT_ON_SWIPE_RIGHT;
      return this;
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} list.
     * @param elements An array of onSwipeRight elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnSwipeRight(Method... elements) {
      for (Method element : elements) {
        this.onSwipeRight.add(requireNonNull(element, "onSwipeRight element"));
      }
      optBits |= OPT_BIT_ON_SWIPE_RIGHT;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} list.
     * @param elements An iterable of onSwipeRight elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onSwipeRight")
    public final Builder onSwipeRight(Iterable<? extends Method> elements) {
      this.onSwipeRight.clear();
      return addAllOnSwipeRight(elements);
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onSwipeRight() onSwipeRight} list.
     * @param elements An iterable of onSwipeRight elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnSwipeRight(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onSwipeRight.add(requireNonNull(element, "onSwipeRight element"));
      }
      optBits |= OPT_BIT_ON_SWIPE_RIGHT;
      return this;
    }

    /**
     * Adds one element to {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} list.
     * @param element A onAutoAdvance element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnAutoAdvance(Method element) {
      this.onAutoAdvance.add(requireNonNull(element, "onAutoAdvance element"));
      optBits |= OPT_BIT_ON_AUTO_ADVANCE;
      return this;
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} list.
     * @param elements An array of onAutoAdvance elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnAutoAdvance(Method... elements) {
      for (Method element : elements) {
        this.onAutoAdvance.add(requireNonNull(element, "onAutoAdvance element"));
      }
      optBits |= OPT_BIT_ON_AUTO_ADVANCE;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} list.
     * @param elements An iterable of onAutoAdvance elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onAutoAdvance")
    public final Builder onAutoAdvance(Iterable<? extends Method> elements) {
      this.onAutoAdvance.clear();
      return addAllOnAutoAdvance(elements);
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#onAutoAdvance() onAutoAdvance} list.
     * @param elements An iterable of onAutoAdvance elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnAutoAdvance(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onAutoAdvance.add(requireNonNull(element, "onAutoAdvance element"));
      }
      optBits |= OPT_BIT_ON_AUTO_ADVANCE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselElement#leftNavigation() leftNavigation} attribute.
     * @param leftNavigation The value for leftNavigation (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("leftNavigation")
    public final Builder leftNavigation(@Nullable CarouselNavigationElement leftNavigation) {
      this.leftNavigation = leftNavigation;
      return this;
    }

    /**
     * Initializes the value for the {@link ExclusiveCarouselElement#rightNavigation() rightNavigation} attribute.
     * @param rightNavigation The value for rightNavigation (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rightNavigation")
    public final Builder rightNavigation(@Nullable CarouselNavigationElement rightNavigation) {
      this.rightNavigation = rightNavigation;
      return this;
    }

    /**
     * Adds one element to {@link ExclusiveCarouselElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(ExclusiveCarouselSlideElement element) {
      this.items.add(requireNonNull(element, "items element"));
      optBits |= OPT_BIT_ITEMS;
      return this;
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(ExclusiveCarouselSlideElement... elements) {
      for (ExclusiveCarouselSlideElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      optBits |= OPT_BIT_ITEMS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ExclusiveCarouselElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends ExclusiveCarouselSlideElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link ExclusiveCarouselElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends ExclusiveCarouselSlideElement> elements) {
      for (ExclusiveCarouselSlideElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      optBits |= OPT_BIT_ITEMS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExclusiveCarouselElement ImmutableExclusiveCarouselElement}.
     * @return An immutable instance of ExclusiveCarouselElement
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableExclusiveCarouselElement build() {
      return new ImmutableExclusiveCarouselElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onSwipeLeftIsSet() {
      return (optBits & OPT_BIT_ON_SWIPE_LEFT) != 0;
    }

    private boolean onSwipeRightIsSet() {
      return (optBits & OPT_BIT_ON_SWIPE_RIGHT) != 0;
    }

    private boolean onAutoAdvanceIsSet() {
      return (optBits & OPT_BIT_ON_AUTO_ADVANCE) != 0;
    }

    private boolean itemsIsSet() {
      return (optBits & OPT_BIT_ITEMS) != 0;
    }
  }

  private ImmutableExclusiveCarouselElement(Builder builder) {
    this.durationSeconds = builder.durationSeconds;
    this.leftNavigation = builder.leftNavigation;
    this.rightNavigation = builder.rightNavigation;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.onSwipeLeftIsSet()) {
      initShim.onSwipeLeft(createUnmodifiableList(true, builder.onSwipeLeft));
    }
    if (builder.onSwipeRightIsSet()) {
      initShim.onSwipeRight(createUnmodifiableList(true, builder.onSwipeRight));
    }
    if (builder.onAutoAdvanceIsSet()) {
      initShim.onAutoAdvance(createUnmodifiableList(true, builder.onAutoAdvance));
    }
    if (builder.itemsIsSet()) {
      initShim.items(createUnmodifiableList(true, builder.items));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.onSwipeLeft = initShim.onSwipeLeft();
    this.onSwipeRight = initShim.onSwipeRight();
    this.onAutoAdvance = initShim.onAutoAdvance();
    this.items = initShim.items();
    this.initShim = null;
  }

  /**
   * JSON binding deserializer creator for the immutable {@link ImmutableExclusiveCarouselElement ImmutableExclusiveCarouselElement}.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This method is an implementation detail of JSON binding and should
   *             not be considered a part of public API of the generated immutable type.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExclusiveCarouselElement fromJson(Json json) {
    ImmutableExclusiveCarouselElement.Builder builder = ImmutableExclusiveCarouselElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.durationSeconds != null) {
      builder.durationSeconds(json.durationSeconds);
    }
    if (json.onSwipeLeftIsSet) {
      builder.addAllOnSwipeLeft(json.onSwipeLeft);
    }
    if (json.onSwipeRightIsSet) {
      builder.addAllOnSwipeRight(json.onSwipeRight);
    }
    if (json.onAutoAdvanceIsSet) {
      builder.addAllOnAutoAdvance(json.onAutoAdvance);
    }
    if (json.leftNavigation != null) {
      builder.leftNavigation(json.leftNavigation);
    }
    if (json.rightNavigation != null) {
      builder.rightNavigation(json.rightNavigation);
    }
    if (json.itemsIsSet) {
      builder.addAllItems(json.items);
    }
    return builder.build();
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

  /** 
   * @param elements A list of elements to use as a basis for unmodifiable list
   * @param clone Whether clone a list
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> elements) {
    switch(elements.size()) {
    case 0: 
      return Collections.emptyList();
    case 1: 
      return Collections.singletonList(elements.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(elements));
      } else {
        if (elements instanceof ArrayList<?>) {
          ((ArrayList<?>) elements).trimToSize();
        }
        return Collections.unmodifiableList(elements);
      }
    }
  }

  private static <T> T requireNonNull(T instance, String attributeName) {
    if (instance == null) {
      throw new NullPointerException(attributeName);
    }
    return instance;
  }

  private static int hashCode(Object instance) {
    return instance != null ? instance.hashCode() : 0;
  }

  private static boolean equals(Object instance, Object anotherInstance) {
    return instance == anotherInstance || (instance != null && instance.equals(anotherInstance));
  }

  /**
   * JSON value struct
   * @deprecated This class is an implementation detail of JSON binding and should
   *             not be considered a part of public API of the generated immutable type.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "ExclusiveCarouselElement", generator = "Immutables")
  static final class Json extends ExclusiveCarouselElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable Integer durationSeconds;
    @Nullable List<Method> onSwipeLeft = Collections.emptyList();
    boolean onSwipeLeftIsSet;
    @Nullable List<Method> onSwipeRight = Collections.emptyList();
    boolean onSwipeRightIsSet;
    @Nullable List<Method> onAutoAdvance = Collections.emptyList();
    boolean onAutoAdvanceIsSet;
    @Nullable CarouselNavigationElement leftNavigation;
    @Nullable CarouselNavigationElement rightNavigation;
    @Nullable List<ExclusiveCarouselSlideElement> items = Collections.emptyList();
    boolean itemsIsSet;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("durationSeconds")
    public void setDurationSeconds(@Nullable Integer durationSeconds) {
      this.durationSeconds = durationSeconds;
    }
    @JsonProperty("onSwipeLeft")
    public void setOnSwipeLeft(List<Method> onSwipeLeft) {
      this.onSwipeLeft = onSwipeLeft;
      this.onSwipeLeftIsSet = true;
    }
    @JsonProperty("onSwipeRight")
    public void setOnSwipeRight(List<Method> onSwipeRight) {
      this.onSwipeRight = onSwipeRight;
      this.onSwipeRightIsSet = true;
    }
    @JsonProperty("onAutoAdvance")
    public void setOnAutoAdvance(List<Method> onAutoAdvance) {
      this.onAutoAdvance = onAutoAdvance;
      this.onAutoAdvanceIsSet = true;
    }
    @JsonProperty("leftNavigation")
    public void setLeftNavigation(@Nullable CarouselNavigationElement leftNavigation) {
      this.leftNavigation = leftNavigation;
    }
    @JsonProperty("rightNavigation")
    public void setRightNavigation(@Nullable CarouselNavigationElement rightNavigation) {
      this.rightNavigation = rightNavigation;
    }
    @JsonProperty("items")
    public void setItems(List<ExclusiveCarouselSlideElement> items) {
      this.items = items;
      this.itemsIsSet = true;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public Integer durationSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSwipeLeft() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSwipeRight() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onAutoAdvance() { throw new UnsupportedOperationException(); }
    @Override
    public CarouselNavigationElement leftNavigation() { throw new UnsupportedOperationException(); }
    @Override
    public CarouselNavigationElement rightNavigation() { throw new UnsupportedOperationException(); }
    @Override
    public List<ExclusiveCarouselSlideElement> items() { throw new UnsupportedOperationException(); }
  }
}
