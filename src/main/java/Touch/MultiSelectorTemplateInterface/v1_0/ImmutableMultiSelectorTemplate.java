package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "MultiSelectorTemplate", generator = "Immutables" )
public final class ImmutableMultiSelectorTemplate extends MultiSelectorTemplate {
  private transient volatile InitShim initShim = new InitShim();
  private @Nullable final String title;
  private @Nullable final String subtitle;
  private @Nullable final ButtonElement closeButton;
  private @Nullable final ButtonElement callToActionButton;
  private @Nullable final TabNavigatorWidgetElement tabNavigatorWidgetElement;
  private @Nullable final String backgroundImage;
  private final java.util.List<Method> onCreated;
  private final java.util.List<Method> onBound;
  private final java.util.List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final java.util.List<WidgetElement> widgetElements;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @Generated(from = "MultiSelectorTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onCreated;

    java.util.List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableMultiSelectorTemplate.super.onCreated(), true, false));
        onCreatedBuildStage = STAGE_INITIALIZED;
      }
      return this.onCreated;
    }

    void onCreated(java.util.List<Method> onCreated) {
      this.onCreated = onCreated;
      onCreatedBuildStage = STAGE_INITIALIZED;
    }

    private byte onBoundBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onBound;

    java.util.List<Method> onBound() {
      if (onBoundBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onBoundBuildStage == STAGE_UNINITIALIZED) {
        onBoundBuildStage = STAGE_INITIALIZING;
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableMultiSelectorTemplate.super.onBound(), true, false));
        onBoundBuildStage = STAGE_INITIALIZED;
      }
      return this.onBound;
    }

    void onBound(java.util.List<Method> onBound) {
      this.onBound = onBound;
      onBoundBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onViewed;

    java.util.List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableMultiSelectorTemplate.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(java.util.List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte launchModeBuildStage = STAGE_UNINITIALIZED;
    private TemplateLaunchMode launchMode;

    TemplateLaunchMode launchMode() {
      if (launchModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (launchModeBuildStage == STAGE_UNINITIALIZED) {
        launchModeBuildStage = STAGE_INITIALIZING;
        this.launchMode = requireNonNull(ImmutableMultiSelectorTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableMultiSelectorTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte widgetElementsBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<WidgetElement> widgetElements;

    java.util.List<WidgetElement> widgetElements() {
      if (widgetElementsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetElementsBuildStage == STAGE_UNINITIALIZED) {
        widgetElementsBuildStage = STAGE_INITIALIZING;
        this.widgetElements = createUnmodifiableList(false, createSafeList(ImmutableMultiSelectorTemplate.super.widgetElements(), true, false));
        widgetElementsBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetElements;
    }

    void widgetElements(java.util.List<WidgetElement> widgetElements) {
      this.widgetElements = widgetElements;
      widgetElementsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      java.util.List<String> attributes = new java.util.ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (widgetElementsBuildStage == STAGE_INITIALIZING) attributes.add("widgetElements");
      return "Cannot build MultiSelectorTemplate, attribute initializers form cycle " + attributes;
    }
  }

  @SuppressWarnings("unchecked")
  private ImmutableMultiSelectorTemplate(ImmutableMultiSelectorTemplate.Builder builder) {
    this.title = builder.title;
    this.subtitle = builder.subtitle;
    this.closeButton = builder.closeButton;
    this.callToActionButton = builder.callToActionButton;
    this.tabNavigatorWidgetElement = builder.tabNavigatorWidgetElement;
    this.backgroundImage = builder.backgroundImage;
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
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.widgetElements = initShim.widgetElements();
    this.initShim = null;
  }

  private ImmutableMultiSelectorTemplate(
      java.util.List<Method> onCreated,
      java.util.List<Method> onBound,
      java.util.List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      @Nullable String title,
      @Nullable String subtitle,
      @Nullable ButtonElement closeButton,
      @Nullable ButtonElement callToActionButton,
      @Nullable TabNavigatorWidgetElement tabNavigatorWidgetElement,
      java.util.List<WidgetElement> widgetElements,
      @Nullable String backgroundImage) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.title = title;
    this.subtitle = subtitle;
    this.closeButton = closeButton;
    this.callToActionButton = callToActionButton;
    this.tabNavigatorWidgetElement = tabNavigatorWidgetElement;
    this.widgetElements = widgetElements;
    this.backgroundImage = backgroundImage;
    this.initShim = null;
  }

  @JsonProperty("onCreated")
  @Override
  public java.util.List<Method> onCreated() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onCreated()
        : this.onCreated;
  }

  @JsonProperty("onBound")
  @Override
  public java.util.List<Method> onBound() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onBound()
        : this.onBound;
  }

  @JsonProperty("onViewed")
  @Override
  public java.util.List<Method> onViewed() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onViewed()
        : this.onViewed;
  }

  @JsonProperty("launchMode")
  @Override
  public TemplateLaunchMode launchMode() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.launchMode()
        : this.launchMode;
  }

  @JsonProperty("cacheSeconds")
  @Override
  public Long cacheSeconds() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.cacheSeconds()
        : this.cacheSeconds;
  }

  @JsonProperty("title")
  @Nullable
  @Override
  public String title() {
    return title;
  }

  @JsonProperty("subtitle")
  @Nullable
  @Override
  public String subtitle() {
    return subtitle;
  }

  @JsonProperty("closeButton")
  @Nullable
  @Override
  public ButtonElement closeButton() {
    return closeButton;
  }

  @JsonProperty("callToActionButton")
  @Nullable
  @Override
  public ButtonElement callToActionButton() {
    return callToActionButton;
  }

  @JsonProperty("tabNavigatorWidgetElement")
  @Nullable
  @Override
  public TabNavigatorWidgetElement tabNavigatorWidgetElement() {
    return tabNavigatorWidgetElement;
  }

  @JsonProperty("widgetElements")
  @Override
  public java.util.List<WidgetElement> widgetElements() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.widgetElements()
        : this.widgetElements;
  }

  @JsonProperty("backgroundImage")
  @Nullable
  @Override
  public String backgroundImage() {
    return backgroundImage;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Template#onCreated() onCreated}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withOnCreated(Method... elements) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMultiSelectorTemplate(
        newValue,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Template#onCreated() onCreated}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMultiSelectorTemplate(
        newValue,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Template#onBound() onBound}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withOnBound(Method... elements) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        newValue,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Template#onBound() onBound}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        newValue,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Template#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withOnViewed(Method... elements) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        newValue,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Template#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        newValue,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MultiSelectorTemplate#launchMode() launchMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        newValue,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MultiSelectorTemplate#cacheSeconds() cacheSeconds} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        newValue,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link MultiSelectorTemplate#title() title} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for title
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        value,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link MultiSelectorTemplate#subtitle() subtitle} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for subtitle
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withSubtitle(@Nullable String value) {
    if (equals(this.subtitle, value)) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        value,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link MultiSelectorTemplate#closeButton() closeButton} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for closeButton
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withCloseButton(@Nullable ButtonElement value) {
    if (this.closeButton == value) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        value,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link MultiSelectorTemplate#callToActionButton() callToActionButton} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for callToActionButton
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withCallToActionButton(@Nullable ButtonElement value) {
    if (this.callToActionButton == value) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        value,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link MultiSelectorTemplate#tabNavigatorWidgetElement() tabNavigatorWidgetElement} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for tabNavigatorWidgetElement
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withTabNavigatorWidgetElement(@Nullable TabNavigatorWidgetElement value) {
    if (this.tabNavigatorWidgetElement == value) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        value,
        this.widgetElements,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MultiSelectorTemplate#widgetElements() widgetElements}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withWidgetElements(WidgetElement... elements) {
    java.util.List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        newValue,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MultiSelectorTemplate#widgetElements() widgetElements}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of widgetElements elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withWidgetElements(Iterable<? extends WidgetElement> elements) {
    if (this.widgetElements == elements) return this;
    java.util.List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        newValue,
        this.backgroundImage);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link MultiSelectorTemplate#backgroundImage() backgroundImage} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backgroundImage
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMultiSelectorTemplate withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableMultiSelectorTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.subtitle,
        this.closeButton,
        this.callToActionButton,
        this.tabNavigatorWidgetElement,
        this.widgetElements,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMultiSelectorTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMultiSelectorTemplate
        && equalTo(0, (ImmutableMultiSelectorTemplate) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableMultiSelectorTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && equals(title, another.title)
        && equals(subtitle, another.subtitle)
        && equals(closeButton, another.closeButton)
        && equals(callToActionButton, another.callToActionButton)
        && equals(tabNavigatorWidgetElement, another.tabNavigatorWidgetElement)
        && widgetElements.equals(another.widgetElements)
        && equals(backgroundImage, another.backgroundImage);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code title}, {@code subtitle}, {@code closeButton}, {@code callToActionButton}, {@code tabNavigatorWidgetElement}, {@code widgetElements}, {@code backgroundImage}.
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
    h += (h << 5) + hashCode(title);
    h += (h << 5) + hashCode(subtitle);
    h += (h << 5) + hashCode(closeButton);
    h += (h << 5) + hashCode(callToActionButton);
    h += (h << 5) + hashCode(tabNavigatorWidgetElement);
    h += (h << 5) + widgetElements.hashCode();
    h += (h << 5) + hashCode(backgroundImage);
    return h;
  }

  /**
   * Prints the immutable value {@code MultiSelectorTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MultiSelectorTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", title=" + title
        + ", subtitle=" + subtitle
        + ", closeButton=" + closeButton
        + ", callToActionButton=" + callToActionButton
        + ", tabNavigatorWidgetElement=" + tabNavigatorWidgetElement
        + ", widgetElements=" + widgetElements
        + ", backgroundImage=" + backgroundImage
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableMultiSelectorTemplate fromJson(Json json) {
    ImmutableMultiSelectorTemplate.Builder builder = ImmutableMultiSelectorTemplate.builder();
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
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.subtitle != null) {
      builder.subtitle(json.subtitle);
    }
    if (json.closeButton != null) {
      builder.closeButton(json.closeButton);
    }
    if (json.callToActionButton != null) {
      builder.callToActionButton(json.callToActionButton);
    }
    if (json.tabNavigatorWidgetElement != null) {
      builder.tabNavigatorWidgetElement(json.tabNavigatorWidgetElement);
    }
    if (json.widgetElementsIsSet) {
      builder.addAllWidgetElements(json.widgetElements);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link MultiSelectorTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MultiSelectorTemplate instance
   */
  public static ImmutableMultiSelectorTemplate copyOf(MultiSelectorTemplate instance) {
    if (instance instanceof ImmutableMultiSelectorTemplate) {
      return (ImmutableMultiSelectorTemplate) instance;
    }
    return ImmutableMultiSelectorTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMultiSelectorTemplate ImmutableMultiSelectorTemplate}.
   * <pre>
   * ImmutableMultiSelectorTemplate.builder()
   *    .onCreated(java.util.List&lt;Method&gt;) // optional {@link MultiSelectorTemplate#onCreated() onCreated}
   *    .addOnCreated|addAllOnCreated(Method) // {@link MultiSelectorTemplate#onCreated() onCreated} elements
   *    .onBound(java.util.List&lt;Method&gt;) // optional {@link MultiSelectorTemplate#onBound() onBound}
   *    .addOnBound|addAllOnBound(Method) // {@link MultiSelectorTemplate#onBound() onBound} elements
   *    .onViewed(java.util.List&lt;Method&gt;) // optional {@link MultiSelectorTemplate#onViewed() onViewed}
   *    .addOnViewed|addAllOnViewed(Method) // {@link MultiSelectorTemplate#onViewed() onViewed} elements
   *    .launchMode(TemplateLaunchMode) // optional {@link MultiSelectorTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // optional {@link MultiSelectorTemplate#cacheSeconds() cacheSeconds}
   *    .title(String | null) // optional {@link MultiSelectorTemplate#title() title}
   *    .subtitle(String | null) // optional {@link MultiSelectorTemplate#subtitle() subtitle}
   *    .closeButton(ButtonElement | null) // optional {@link MultiSelectorTemplate#closeButton() closeButton}
   *    .callToActionButton(ButtonElement | null) // optional {@link MultiSelectorTemplate#callToActionButton() callToActionButton}
   *    .tabNavigatorWidgetElement(TabNavigatorWidgetElement | null) // optional {@link MultiSelectorTemplate#tabNavigatorWidgetElement() tabNavigatorWidgetElement}
   *    .widgetElements(java.util.List&lt;WidgetElement&gt;) // optional {@link MultiSelectorTemplate#widgetElements() widgetElements}
   *    .addWidgetElements|addAllWidgetElements(WidgetElement) // {@link MultiSelectorTemplate#widgetElements() widgetElements} elements
   *    .backgroundImage(String | null) // optional {@link MultiSelectorTemplate#backgroundImage() backgroundImage}
   *    .build();
   * </pre>
   * @return A new ImmutableMultiSelectorTemplate builder
   */
  public static ImmutableMultiSelectorTemplate.Builder builder() {
    return new ImmutableMultiSelectorTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMultiSelectorTemplate ImmutableMultiSelectorTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MultiSelectorTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_WIDGET_ELEMENTS = 0x8L;
    private long optBits;

    private java.util.List<Method> onCreated = new ArrayList<Method>();
    private java.util.List<Method> onBound = new ArrayList<Method>();
    private java.util.List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String title;
    private @Nullable String subtitle;
    private @Nullable ButtonElement closeButton;
    private @Nullable ButtonElement callToActionButton;
    private @Nullable TabNavigatorWidgetElement tabNavigatorWidgetElement;
    private java.util.List<WidgetElement> widgetElements = new ArrayList<WidgetElement>();
    private @Nullable String backgroundImage;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MultiSelectorTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MultiSelectorTemplate instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Template} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Template instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof MultiSelectorTemplate) {
        MultiSelectorTemplate instance = (MultiSelectorTemplate) object;
        addAllOnBound(instance.onBound());
        @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
        if (callToActionButtonValue != null) {
          callToActionButton(callToActionButtonValue);
        }
        cacheSeconds(instance.cacheSeconds());
        @Nullable ButtonElement closeButtonValue = instance.closeButton();
        if (closeButtonValue != null) {
          closeButton(closeButtonValue);
        }
        @Nullable String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          backgroundImage(backgroundImageValue);
        }
        @Nullable String subtitleValue = instance.subtitle();
        if (subtitleValue != null) {
          subtitle(subtitleValue);
        }
        launchMode(instance.launchMode());
        @Nullable TabNavigatorWidgetElement tabNavigatorWidgetElementValue = instance.tabNavigatorWidgetElement();
        if (tabNavigatorWidgetElementValue != null) {
          tabNavigatorWidgetElement(tabNavigatorWidgetElementValue);
        }
        addAllOnViewed(instance.onViewed());
        @Nullable String titleValue = instance.title();
        if (titleValue != null) {
          title(titleValue);
        }
        addAllOnCreated(instance.onCreated());
        addAllWidgetElements(instance.widgetElements());
        bits |= 0x1f;
      }
      if (object instanceof Template) {
        Template instance = (Template) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          launchMode(instance.launchMode());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          addAllOnCreated(instance.onCreated());
          bits |= 0x10L;
        }
        if ((bits & 0x2L) == 0) {
          cacheSeconds(instance.cacheSeconds());
        }
      }
    }

    /**
     * Adds one element to {@link MultiSelectorTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link MultiSelectorTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link MultiSelectorTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link MultiSelectorTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#onBound() onBound} list.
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
     * Adds one element to {@link MultiSelectorTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link MultiSelectorTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link MultiSelectorTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link MultiSelectorTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link MultiSelectorTemplate#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Initializes the value for the {@link MultiSelectorTemplate#subtitle() subtitle} attribute.
     * @param subtitle The value for subtitle (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subtitle")
    public final Builder subtitle(@Nullable String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    /**
     * Initializes the value for the {@link MultiSelectorTemplate#closeButton() closeButton} attribute.
     * @param closeButton The value for closeButton (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("closeButton")
    public final Builder closeButton(@Nullable ButtonElement closeButton) {
      this.closeButton = closeButton;
      return this;
    }

    /**
     * Initializes the value for the {@link MultiSelectorTemplate#callToActionButton() callToActionButton} attribute.
     * @param callToActionButton The value for callToActionButton (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("callToActionButton")
    public final Builder callToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
      return this;
    }

    /**
     * Initializes the value for the {@link MultiSelectorTemplate#tabNavigatorWidgetElement() tabNavigatorWidgetElement} attribute.
     * @param tabNavigatorWidgetElement The value for tabNavigatorWidgetElement (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tabNavigatorWidgetElement")
    public final Builder tabNavigatorWidgetElement(@Nullable TabNavigatorWidgetElement tabNavigatorWidgetElement) {
      this.tabNavigatorWidgetElement = tabNavigatorWidgetElement;
      return this;
    }

    /**
     * Adds one element to {@link MultiSelectorTemplate#widgetElements() widgetElements} list.
     * @param element A widgetElements element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgetElements(WidgetElement element) {
      this.widgetElements.add(requireNonNull(element, "widgetElements element"));
      optBits |= OPT_BIT_WIDGET_ELEMENTS;
      return this;
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#widgetElements() widgetElements} list.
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
     * Sets or replaces all elements for {@link MultiSelectorTemplate#widgetElements() widgetElements} list.
     * @param elements An iterable of widgetElements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetElements")
    public final Builder widgetElements(Iterable<? extends WidgetElement> elements) {
      this.widgetElements.clear();
      return addAllWidgetElements(elements);
    }

    /**
     * Adds elements to {@link MultiSelectorTemplate#widgetElements() widgetElements} list.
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
     * Initializes the value for the {@link MultiSelectorTemplate#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMultiSelectorTemplate ImmutableMultiSelectorTemplate}.
     * @return An immutable instance of MultiSelectorTemplate
     */
    public ImmutableMultiSelectorTemplate build() {
      return new ImmutableMultiSelectorTemplate(this);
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
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static <T> java.util.List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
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

  private static <T> java.util.List<T> createUnmodifiableList(boolean clone, java.util.List<T> list) {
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

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "MultiSelectorTemplate", generator = "Immutables")
  static final class Json extends MultiSelectorTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable java.util.List<Method> onCreated = java.util.Collections.emptyList();
    @Nullable java.util.List<Method> onBound = java.util.Collections.emptyList();
    @Nullable java.util.List<Method> onViewed = java.util.Collections.emptyList();
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String title;
    @Nullable String subtitle;
    @Nullable ButtonElement closeButton;
    @Nullable ButtonElement callToActionButton;
    @Nullable TabNavigatorWidgetElement tabNavigatorWidgetElement;
    boolean widgetElementsIsSet;
    @Nullable java.util.List<WidgetElement> widgetElements = java.util.Collections.emptyList();
    @Nullable String backgroundImage;
    @JsonProperty("onCreated")
    public void setOnCreated(java.util.List<Method> onCreated) {
      this.onCreated = onCreated;
      this.onCreatedIsSet = true;
    }
    @JsonProperty("onBound")
    public void setOnBound(java.util.List<Method> onBound) {
      this.onBound = onBound;
      this.onBoundIsSet = true;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(java.util.List<Method> onViewed) {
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
    @JsonProperty("title")
    public void setTitle(@Nullable String title) {
      this.title = title;
    }
    @JsonProperty("subtitle")
    public void setSubtitle(@Nullable String subtitle) {
      this.subtitle = subtitle;
    }
    @JsonProperty("closeButton")
    public void setCloseButton(@Nullable ButtonElement closeButton) {
      this.closeButton = closeButton;
    }
    @JsonProperty("callToActionButton")
    public void setCallToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
    }
    @JsonProperty("tabNavigatorWidgetElement")
    public void setTabNavigatorWidgetElement(@Nullable TabNavigatorWidgetElement tabNavigatorWidgetElement) {
      this.tabNavigatorWidgetElement = tabNavigatorWidgetElement;
    }
    @JsonProperty("widgetElements")
    public void setWidgetElements(java.util.List<WidgetElement> widgetElements) {
      this.widgetElements = widgetElements;
      this.widgetElementsIsSet = true;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @Override
    public java.util.List<Method> onCreated() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.List<Method> onBound() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public TemplateLaunchMode launchMode() { throw new UnsupportedOperationException(); }
    @Override
    public Long cacheSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public String title() { throw new UnsupportedOperationException(); }
    @Override
    public String subtitle() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement closeButton() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement callToActionButton() { throw new UnsupportedOperationException(); }
    @Override
    public TabNavigatorWidgetElement tabNavigatorWidgetElement() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.List<WidgetElement> widgetElements() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
  }
}
