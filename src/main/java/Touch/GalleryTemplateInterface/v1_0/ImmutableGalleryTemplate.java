package Touch.GalleryTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import Touch.WidgetsInterface.v1_0.MessageElement;
import Touch.WidgetsInterface.v1_0.NavigationBarElement;
import Touch.WidgetsInterface.v1_0.TextButtonElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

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
 * Immutable implementation of {@link GalleryTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableGalleryTemplate.builder()}.
 */
@Generated(from = "GalleryTemplate", generator = "Immutables")
@SuppressWarnings({"all", "ConstantConditions"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableGalleryTemplate
    extends GalleryTemplate {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private transient volatile InitShim initShim = new InitShim();

  @SuppressWarnings("Immutable")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = ImmutableGalleryTemplate.createUnmodifiableList(false, ImmutableGalleryTemplate.createSafeList(ImmutableGalleryTemplate.super.onCreated(), true, false));
        onCreatedBuildStage = STAGE_INITIALIZED;
      }
      return this.onCreated;
    }

    void onCreated(List<Method> onCreated) {
      this.onCreated = onCreated;
      onCreatedBuildStage = STAGE_INITIALIZED;
    }
    private byte onBoundBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onBound;

    List<Method> onBound() {
      if (onBoundBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onBoundBuildStage == STAGE_UNINITIALIZED) {
        onBoundBuildStage = STAGE_INITIALIZING;
        this.onBound = ImmutableGalleryTemplate.createUnmodifiableList(false, ImmutableGalleryTemplate.createSafeList(ImmutableGalleryTemplate.super.onBound(), true, false));
        onBoundBuildStage = STAGE_INITIALIZED;
      }
      return this.onBound;
    }

    void onBound(List<Method> onBound) {
      this.onBound = onBound;
      onBoundBuildStage = STAGE_INITIALIZED;
    }
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = ImmutableGalleryTemplate.createUnmodifiableList(false, ImmutableGalleryTemplate.createSafeList(ImmutableGalleryTemplate.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }
    private byte launchModeBuildStage = STAGE_UNINITIALIZED;
    private TemplateLaunchMode launchMode;

    TemplateLaunchMode launchMode() {
      if (launchModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (launchModeBuildStage == STAGE_UNINITIALIZED) {
        launchModeBuildStage = STAGE_INITIALIZING;
        this.launchMode = ImmutableGalleryTemplate.requireNonNull(ImmutableGalleryTemplate.super.launchMode(), "launchMode");
        launchModeBuildStage = STAGE_INITIALIZED;
      }
      return this.launchMode;
    }

    void launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = launchMode;
      launchModeBuildStage = STAGE_INITIALIZED;
    }
    private byte cacheSecondsBuildStage = STAGE_UNINITIALIZED;
    private Long cacheSeconds;

    Long cacheSeconds() {
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheSecondsBuildStage == STAGE_UNINITIALIZED) {
        cacheSecondsBuildStage = STAGE_INITIALIZING;
        this.cacheSeconds = ImmutableGalleryTemplate.requireNonNull(ImmutableGalleryTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }
    private byte widgetElementsBuildStage = STAGE_UNINITIALIZED;
    private List<WidgetElement> widgetElements;

    List<WidgetElement> widgetElements() {
      if (widgetElementsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetElementsBuildStage == STAGE_UNINITIALIZED) {
        widgetElementsBuildStage = STAGE_INITIALIZING;
        this.widgetElements = ImmutableGalleryTemplate.createUnmodifiableList(false, ImmutableGalleryTemplate.createSafeList(ImmutableGalleryTemplate.super.widgetElements(), true, false));
        widgetElementsBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetElements;
    }

    void widgetElements(List<WidgetElement> widgetElements) {
      this.widgetElements = widgetElements;
      widgetElementsBuildStage = STAGE_INITIALIZED;
    }
    private byte canSwipeToRefreshBuildStage = STAGE_UNINITIALIZED;
    private boolean canSwipeToRefresh;

    boolean canSwipeToRefresh() {
      if (canSwipeToRefreshBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (canSwipeToRefreshBuildStage == STAGE_UNINITIALIZED) {
        canSwipeToRefreshBuildStage = STAGE_INITIALIZING;
        this.canSwipeToRefresh = ImmutableGalleryTemplate.super.canSwipeToRefresh();
        canSwipeToRefreshBuildStage = STAGE_INITIALIZED;
      }
      return this.canSwipeToRefresh;
    }

    void canSwipeToRefresh(boolean canSwipeToRefresh) {
      this.canSwipeToRefresh = canSwipeToRefresh;
      canSwipeToRefreshBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (widgetElementsBuildStage == STAGE_INITIALIZING) attributes.add("widgetElements");
      if (canSwipeToRefreshBuildStage == STAGE_INITIALIZING) attributes.add("canSwipeToRefresh");
      return "Cannot build GalleryTemplate, attribute initializers form cycle " + attributes;
    }
  }

  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final @Nullable String mainText;
  private final @Nullable String backgroundColor;
  private final @Nullable String backgroundImage;
  private final @Nullable NavigationBarElement navigationBarElement;
  private final List<WidgetElement> widgetElements;
  private final boolean canSwipeToRefresh;
  private final @Nullable TextButtonElement button;
  private final @Nullable MessageElement messageElement;

  private ImmutableGalleryTemplate(Builder builder) {
    this.mainText = builder.mainText;
    this.backgroundColor = builder.backgroundColor;
    this.backgroundImage = builder.backgroundImage;
    this.navigationBarElement = builder.navigationBarElement;
    this.button = builder.button;
    this.messageElement = builder.messageElement;
    if (builder.onCreatedIsSet()) {
      initShim.onCreated(createUnmodifiableList(true, builder.onCreated));
    }
    if (builder.onBoundIsSet()) {
      initShim.onBound(createUnmodifiableList(true, builder.onBound));
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.launchMode != null) {
      initShim.launchMode(builder.launchMode);
    }
    if (builder.cacheSeconds != null) {
      initShim.cacheSeconds(builder.cacheSeconds);
    }
    if (builder.widgetElementsIsSet()) {
      initShim.widgetElements(createUnmodifiableList(true, builder.widgetElements));
    }
    if (builder.canSwipeToRefreshIsSet()) {
      initShim.canSwipeToRefresh(builder.canSwipeToRefresh);
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.widgetElements = initShim.widgetElements();
    this.canSwipeToRefresh = initShim.canSwipeToRefresh();
    this.initShim = null;
  }

  private ImmutableGalleryTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      @Nullable String mainText,
      @Nullable String backgroundColor,
      @Nullable String backgroundImage,
      @Nullable NavigationBarElement navigationBarElement,
      List<WidgetElement> widgetElements,
      boolean canSwipeToRefresh,
      @Nullable TextButtonElement button,
      @Nullable MessageElement messageElement) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.mainText = mainText;
    this.backgroundColor = backgroundColor;
    this.backgroundImage = backgroundImage;
    this.navigationBarElement = navigationBarElement;
    this.widgetElements = widgetElements;
    this.canSwipeToRefresh = canSwipeToRefresh;
    this.button = button;
    this.messageElement = messageElement;
    this.initShim = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("onCreated")
  public List<Method> onCreated() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCreated()
        : this.onCreated;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("onBound")
  public List<Method> onBound() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onBound()
        : this.onBound;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("onViewed")
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("launchMode")
  public TemplateLaunchMode launchMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.launchMode()
        : this.launchMode;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("cacheSeconds")
  public Long cacheSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheSeconds()
        : this.cacheSeconds;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("mainText")
  public @Nullable String mainText() {
    return mainText;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("backgroundColor")
  public @Nullable String backgroundColor() {
    return backgroundColor;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("backgroundImage")
  public @Nullable String backgroundImage() {
    return backgroundImage;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("navigationBarElement")
  public @Nullable NavigationBarElement navigationBarElement() {
    return navigationBarElement;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("widgetElements")
  public List<WidgetElement> widgetElements() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetElements()
        : this.widgetElements;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("canSwipeToRefresh")
  public boolean canSwipeToRefresh() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.canSwipeToRefresh()
        : this.canSwipeToRefresh;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("button")
  public @Nullable TextButtonElement button() {
    return button;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("messageElement")
  public @Nullable MessageElement messageElement() {
    return messageElement;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#onCreated() onCreated} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGalleryTemplate(
        newValue,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGalleryTemplate(
        newValue,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#onBound() onBound} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGalleryTemplate(
        this.onCreated,
        newValue,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGalleryTemplate(
        this.onCreated,
        newValue,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        newValue,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        newValue,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link GalleryTemplate#launchMode() launchMode} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        newValue,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link GalleryTemplate#cacheSeconds() cacheSeconds} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        newValue,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by replacing the {@link GalleryTemplate#mainText() mainText} attribute with the specified value.
   * This method is <b>safe</b> to use even when the same value is set as the original, it will return {@code this}.
   * <p>A value of <i>{@code null}</i> is tolerated and the attribute will be considered <i>absent</i>.
   * @param value A new value for mainText (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withMainText(@Nullable String value) {
    if (equals(this.mainText, value)) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        value,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by replacing the {@link GalleryTemplate#backgroundColor() backgroundColor} attribute with the specified value.
   * This method is <b>safe</b> to use even when the same value is set as the original, it will return {@code this}.
   * <p>A value of <i>{@code null}</i> is tolerated and the attribute will be considered <i>absent</i>.
   * @param value A new value for backgroundColor (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withBackgroundColor(@Nullable String value) {
    if (equals(this.backgroundColor, value)) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        value,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by replacing the {@link GalleryTemplate#backgroundImage() backgroundImage} attribute with the specified value.
   * This method is <b>safe</b> to use even when the same value is set as the original, it will return {@code this}.
   * <p>A value of <i>{@code null}</i> is tolerated and the attribute will be considered <i>absent</i>.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        value,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by replacing the {@link GalleryTemplate#navigationBarElement() navigationBarElement} attribute with the specified value.
   * This method is <b>safe</b> to use even when the same value is set as the original, it will return {@code this}.
   * <p>A value of <i>{@code null}</i> is tolerated and the attribute will be considered <i>absent</i>.
   * @param value A new value for navigationBarElement (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withNavigationBarElement(@Nullable NavigationBarElement value) {
    if (this.navigationBarElement == value) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        value,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#widgetElements() widgetElements} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withWidgetElements(WidgetElement... elements) {
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        newValue,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#widgetElements() widgetElements} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of widgetElements elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withWidgetElements(Iterable<? extends WidgetElement> elements) {
    if (this.widgetElements == elements) return this;
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        newValue,
        this.canSwipeToRefresh,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GalleryTemplate#canSwipeToRefresh() canSwipeToRefresh} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for canSwipeToRefresh
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGalleryTemplate withCanSwipeToRefresh(boolean value) {
    if (this.canSwipeToRefresh == value) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        value,
        this.button,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by replacing the {@link GalleryTemplate#button() button} attribute with the specified value.
   * This method is <b>safe</b> to use even when the same value is set as the original, it will return {@code this}.
   * <p>A value of <i>{@code null}</i> is tolerated and the attribute will be considered <i>absent</i>.
   * @param value A new value for button (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withButton(@Nullable TextButtonElement value) {
    if (this.button == value) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        value,
        this.messageElement);
  }

  /**
   * Copy the current immutable object by replacing the {@link GalleryTemplate#messageElement() messageElement} attribute with the specified value.
   * This method is <b>safe</b> to use even when the same value is set as the original, it will return {@code this}.
   * <p>A value of <i>{@code null}</i> is tolerated and the attribute will be considered <i>absent</i>.
   * @param value A new value for messageElement (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGalleryTemplate withMessageElement(@Nullable MessageElement value) {
    if (this.messageElement == value) return this;
    return new ImmutableGalleryTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.mainText,
        this.backgroundColor,
        this.backgroundImage,
        this.navigationBarElement,
        this.widgetElements,
        this.canSwipeToRefresh,
        this.button,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGalleryTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGalleryTemplate
        && equalTo(0, (ImmutableGalleryTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableGalleryTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && equals(mainText, another.mainText)
        && equals(backgroundColor, another.backgroundColor)
        && equals(backgroundImage, another.backgroundImage)
        && equals(navigationBarElement, another.navigationBarElement)
        && widgetElements.equals(another.widgetElements)
        && canSwipeToRefresh == another.canSwipeToRefresh
        && equals(button, another.button)
        && equals(messageElement, another.messageElement);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code mainText}, {@code backgroundColor}, {@code backgroundImage}, {@code navigationBarElement}, {@code widgetElements}, {@code canSwipeToRefresh}, {@code button}, {@code messageElement}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + onCreated.hashCode();
    h += (h << 5) + onBound.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + launchMode.hashCode();
    h += (h << 5) + cacheSeconds.hashCode();
    h += (h << 5) + hashCode(mainText);
    h += (h << 5) + hashCode(backgroundColor);
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + hashCode(navigationBarElement);
    h += (h << 5) + widgetElements.hashCode();
    h += (h << 5) + (canSwipeToRefresh ? 1231 : 1237);
    h += (h << 5) + hashCode(button);
    h += (h << 5) + hashCode(messageElement);
    return h;
  }

  /**
   * Prints the immutable value {@code GalleryTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GalleryTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", mainText=" + mainText
        + ", backgroundColor=" + backgroundColor
        + ", backgroundImage=" + backgroundImage
        + ", navigationBarElement=" + navigationBarElement
        + ", widgetElements=" + widgetElements
        + ", canSwipeToRefresh=" + canSwipeToRefresh
        + ", button=" + button
        + ", messageElement=" + messageElement
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableGalleryTemplate fromJson(Json json) {
    Builder builder = ImmutableGalleryTemplate.builder();
    if (json.onCreatedIsSet) {
      builder.addAllOnCreated(json.onCreated);
    }
    if (json.onBoundIsSet) {
      builder.addAllOnBound(json.onBound);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.launchMode != null) {
      builder.launchMode(json.launchMode);
    }
    if (json.cacheSeconds != null) {
      builder.cacheSeconds(json.cacheSeconds);
    }
    if (json.mainText != null) {
      builder.mainText(json.mainText);
    }
    if (json.backgroundColor != null) {
      builder.backgroundColor(json.backgroundColor);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.navigationBarElement != null) {
      builder.navigationBarElement(json.navigationBarElement);
    }
    if (json.widgetElementsIsSet) {
      builder.addAllWidgetElements(json.widgetElements);
    }
    if (json.canSwipeToRefreshIsSet) {
      builder.canSwipeToRefresh(json.canSwipeToRefresh);
    }
    if (json.button != null) {
      builder.button(json.button);
    }
    if (json.messageElement != null) {
      builder.messageElement(json.messageElement);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link GalleryTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GalleryTemplate instance
   */
  public static ImmutableGalleryTemplate copyOf(GalleryTemplate instance) {
    if (instance instanceof ImmutableGalleryTemplate) {
      return (ImmutableGalleryTemplate) instance;
    }
    return ImmutableGalleryTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGalleryTemplate ImmutableGalleryTemplate}.
   * <pre>
   * ImmutableGalleryTemplate.builder()
   *    .addOnCreated|addAllOnCreated(CoreInterface.v1_0.Method) // {@link GalleryTemplate#onCreated() onCreated} elements
   *    .addOnBound|addAllOnBound(CoreInterface.v1_0.Method) // {@link GalleryTemplate#onBound() onBound} elements
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link GalleryTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // optional {@link GalleryTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // optional {@link GalleryTemplate#cacheSeconds() cacheSeconds}
   *    .mainText(String | null) // nullable {@link GalleryTemplate#mainText() mainText}
   *    .backgroundColor(String | null) // nullable {@link GalleryTemplate#backgroundColor() backgroundColor}
   *    .backgroundImage(String | null) // nullable {@link GalleryTemplate#backgroundImage() backgroundImage}
   *    .navigationBarElement(Touch.WidgetsInterface.v1_0.NavigationBarElement | null) // nullable {@link GalleryTemplate#navigationBarElement() navigationBarElement}
   *    .addWidgetElements|addAllWidgetElements(Touch.WidgetsInterface.v1_0.WidgetElement) // {@link GalleryTemplate#widgetElements() widgetElements} elements
   *    .canSwipeToRefresh(boolean) // optional {@link GalleryTemplate#canSwipeToRefresh() canSwipeToRefresh}
   *    .button(Touch.WidgetsInterface.v1_0.TextButtonElement | null) // nullable {@link GalleryTemplate#button() button}
   *    .messageElement(Touch.WidgetsInterface.v1_0.MessageElement | null) // nullable {@link GalleryTemplate#messageElement() messageElement}
   *    .build();
   * </pre>
   * @return A new ImmutableGalleryTemplate builder
   */
  public static ImmutableGalleryTemplate.Builder builder() {
    return new ImmutableGalleryTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGalleryTemplate ImmutableGalleryTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "GalleryTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_WIDGET_ELEMENTS = 0x8L;
    private static final long OPT_BIT_CAN_SWIPE_TO_REFRESH = 0x10L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String mainText;
    private @Nullable String backgroundColor;
    private @Nullable String backgroundImage;
    private @Nullable NavigationBarElement navigationBarElement;
    private List<WidgetElement> widgetElements = new ArrayList<WidgetElement>();
    private boolean canSwipeToRefresh;
    private @Nullable TextButtonElement button;
    private @Nullable MessageElement messageElement;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GalleryTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  @SuppressWarnings("unchecked")
    public final Builder from(GalleryTemplate instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

  @SuppressWarnings("unchecked")
    public final Builder from(Template instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof GalleryTemplate) {
        GalleryTemplate instance = (GalleryTemplate) object;
        addAllOnBound(instance.onBound());
        @Nullable String backgroundColorValue = instance.backgroundColor();
        if (backgroundColorValue != null) {
          backgroundColor(backgroundColorValue);
        }
        canSwipeToRefresh(instance.canSwipeToRefresh());
        @Nullable NavigationBarElement navigationBarElementValue = instance.navigationBarElement();
        if (navigationBarElementValue != null) {
          navigationBarElement(navigationBarElementValue);
        }
        @Nullable String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          backgroundImage(backgroundImageValue);
        }
        addAllOnViewed(instance.onViewed());
        @Nullable MessageElement messageElementValue = instance.messageElement();
        if (messageElementValue != null) {
          messageElement(messageElementValue);
        }
        addAllWidgetElements(instance.widgetElements());
        @Nullable TextButtonElement buttonValue = instance.button();
        if (buttonValue != null) {
          button(buttonValue);
        }
        cacheSeconds(instance.cacheSeconds());
        launchMode(instance.launchMode());
        @Nullable String mainTextValue = instance.mainText();
        if (mainTextValue != null) {
          mainText(mainTextValue);
        }
        addAllOnCreated(instance.onCreated());
        bits |= 0x1f;
      }
      if (object instanceof Template) {
        Template instance = (Template) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
        if ((bits & 0x8L) == 0) {
          launchMode(instance.launchMode());
          bits |= 0x8L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x2L;
        }
        if ((bits & 0x10L) == 0) {
          addAllOnCreated(instance.onCreated());
          bits |= 0x10L;
        }
        if ((bits & 0x4L) == 0) {
          cacheSeconds(instance.cacheSeconds());
        }
      }
    }

    /**
     * Adds one element to {@link GalleryTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link GalleryTemplate#onCreated() onCreated} list.
     * @param elements An array of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method... elements) {
      for (Method element : elements) {
        this.onCreated.add(requireNonNull(element, "onCreated element"));
      }
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link GalleryTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link GalleryTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnCreated(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onCreated.add(requireNonNull(element, "onCreated element"));
      }
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds one element to {@link GalleryTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link GalleryTemplate#onBound() onBound} list.
     * @param elements An array of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method... elements) {
      for (Method element : elements) {
        this.onBound.add(requireNonNull(element, "onBound element"));
      }
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link GalleryTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link GalleryTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnBound(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onBound.add(requireNonNull(element, "onBound element"));
      }
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds one element to {@link GalleryTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link GalleryTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link GalleryTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link GalleryTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link GalleryTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#mainText() mainText} attribute.
     * @param mainText The value for mainText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mainText")
    public final Builder mainText(@Nullable String mainText) {
      this.mainText = mainText;
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#backgroundColor() backgroundColor} attribute.
     * @param backgroundColor The value for backgroundColor (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundColor")
    public final Builder backgroundColor(@Nullable String backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#navigationBarElement() navigationBarElement} attribute.
     * @param navigationBarElement The value for navigationBarElement (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("navigationBarElement")
    public final Builder navigationBarElement(@Nullable NavigationBarElement navigationBarElement) {
      this.navigationBarElement = navigationBarElement;
      return this;
    }

    /**
     * Adds one element to {@link GalleryTemplate#widgetElements() widgetElements} list.
     * @param element A widgetElements element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgetElements(WidgetElement element) {
      this.widgetElements.add(requireNonNull(element, "widgetElements element"));
      optBits |= OPT_BIT_WIDGET_ELEMENTS;
      return this;
    }

    /**
     * Adds elements to {@link GalleryTemplate#widgetElements() widgetElements} list.
     * @param elements An array of widgetElements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgetElements(WidgetElement... elements) {
      for (WidgetElement element : elements) {
        this.widgetElements.add(requireNonNull(element, "widgetElements element"));
      }
      optBits |= OPT_BIT_WIDGET_ELEMENTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link GalleryTemplate#widgetElements() widgetElements} list.
     * @param elements An iterable of widgetElements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetElements")
    public final Builder widgetElements(Iterable<? extends WidgetElement> elements) {
      this.widgetElements.clear();
      return addAllWidgetElements(elements);
    }

    /**
     * Adds elements to {@link GalleryTemplate#widgetElements() widgetElements} list.
     * @param elements An iterable of widgetElements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllWidgetElements(Iterable<? extends WidgetElement> elements) {
      for (WidgetElement element : elements) {
        this.widgetElements.add(requireNonNull(element, "widgetElements element"));
      }
      optBits |= OPT_BIT_WIDGET_ELEMENTS;
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#canSwipeToRefresh() canSwipeToRefresh} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GalleryTemplate#canSwipeToRefresh() canSwipeToRefresh}.</em>
     * @param canSwipeToRefresh The value for canSwipeToRefresh 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("canSwipeToRefresh")
    public final Builder canSwipeToRefresh(boolean canSwipeToRefresh) {
      this.canSwipeToRefresh = canSwipeToRefresh;
      optBits |= OPT_BIT_CAN_SWIPE_TO_REFRESH;
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#button() button} attribute.
     * @param button The value for button (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("button")
    public final Builder button(@Nullable TextButtonElement button) {
      this.button = button;
      return this;
    }

    /**
     * Initializes the value for the {@link GalleryTemplate#messageElement() messageElement} attribute.
     * @param messageElement The value for messageElement (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("messageElement")
    public final Builder messageElement(@Nullable MessageElement messageElement) {
      this.messageElement = messageElement;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGalleryTemplate ImmutableGalleryTemplate}.
     * @return An immutable instance of GalleryTemplate
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableGalleryTemplate build() {
      return new ImmutableGalleryTemplate(this);
    }

    private boolean onCreatedIsSet() {
      return (optBits & OPT_BIT_ON_CREATED) != 0;
    }

    private boolean onBoundIsSet() {
      return (optBits & OPT_BIT_ON_BOUND) != 0;
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean widgetElementsIsSet() {
      return (optBits & OPT_BIT_WIDGET_ELEMENTS) != 0;
    }

    private boolean canSwipeToRefreshIsSet() {
      return (optBits & OPT_BIT_CAN_SWIPE_TO_REFRESH) != 0;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "GalleryTemplate", generator = "Immutables")
  @Deprecated
  static final class Json extends GalleryTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String mainText;
    @Nullable String backgroundColor;
    @Nullable String backgroundImage;
    @Nullable NavigationBarElement navigationBarElement;
    boolean widgetElementsIsSet;
    boolean canSwipeToRefreshIsSet;
    boolean canSwipeToRefresh;
    @Nullable TextButtonElement button;
    @Nullable MessageElement messageElement;
    @Nullable List<Method> onCreated = Collections.emptyList();
    @Nullable List<Method> onBound = Collections.emptyList();
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable List<WidgetElement> widgetElements = Collections.emptyList();
    @JsonProperty("onCreated")
    public void setOnCreated(List<Method> onCreated) {
      this.onCreated = onCreated;
      this.onCreatedIsSet = true;
    }
    @JsonProperty("onBound")
    public void setOnBound(List<Method> onBound) {
      this.onBound = onBound;
      this.onBoundIsSet = true;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("launchMode")
    public void setLaunchMode(TemplateLaunchMode launchMode) {
      this.launchMode = launchMode;
    }
    @JsonProperty("cacheSeconds")
    public void setCacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
    }
    @JsonProperty("mainText")
    public void setMainText(@Nullable String mainText) {
      this.mainText = mainText;
    }
    @JsonProperty("backgroundColor")
    public void setBackgroundColor(@Nullable String backgroundColor) {
      this.backgroundColor = backgroundColor;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("navigationBarElement")
    public void setNavigationBarElement(@Nullable NavigationBarElement navigationBarElement) {
      this.navigationBarElement = navigationBarElement;
    }
    @JsonProperty("widgetElements")
    public void setWidgetElements(List<WidgetElement> widgetElements) {
      this.widgetElements = widgetElements;
      this.widgetElementsIsSet = true;
    }
    @JsonProperty("canSwipeToRefresh")
    public void setCanSwipeToRefresh(boolean canSwipeToRefresh) {
      this.canSwipeToRefresh = canSwipeToRefresh;
      this.canSwipeToRefreshIsSet = true;
    }
    @JsonProperty("button")
    public void setButton(@Nullable TextButtonElement button) {
      this.button = button;
    }
    @JsonProperty("messageElement")
    public void setMessageElement(@Nullable MessageElement messageElement) {
      this.messageElement = messageElement;
    }
    @Override
    public List<Method> onCreated() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onBound() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public TemplateLaunchMode launchMode() { throw new UnsupportedOperationException(); }
    @Override
    public Long cacheSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public String mainText() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundColor() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public NavigationBarElement navigationBarElement() { throw new UnsupportedOperationException(); }
    @Override
    public List<WidgetElement> widgetElements() { throw new UnsupportedOperationException(); }
    @Override
    public boolean canSwipeToRefresh() { throw new UnsupportedOperationException(); }
    @Override
    public TextButtonElement button() { throw new UnsupportedOperationException(); }
    @Override
    public MessageElement messageElement() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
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
