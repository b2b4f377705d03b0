package Touch.DetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import Touch.WidgetsInterface.v1_0.VerticalItemElement;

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
 * Immutable implementation of {@link DetailTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableDetailTemplate.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "DetailTemplate", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableDetailTemplate extends DetailTemplate {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final boolean shouldBlurBackgroundImage;
  private final Boolean isItemIndexingEnabled;
  private final @Nullable String label;
  private final @Nullable String header;
  private final @Nullable List<String> headerBadgeImages;
  private final @Nullable String subHeader;
  private final @Nullable String tertiaryHeader;
  private final @Nullable String backgroundImage;
  private final List<VerticalItemElement> items;
  private final List<Method> onEndOfList;

  private ImmutableDetailTemplate(ImmutableDetailTemplate.Builder builder) {
    this.label = builder.label;
    this.header = builder.header;
    this.headerBadgeImages = builder.headerBadgeImages == null ? null : createUnmodifiableList(true, builder.headerBadgeImages);
    this.subHeader = builder.subHeader;
    this.tertiaryHeader = builder.tertiaryHeader;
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
    if (builder.shouldBlurBackgroundImageIsSet()) {
      initShim.shouldBlurBackgroundImage(builder.shouldBlurBackgroundImage);
    }
    if (builder.isItemIndexingEnabled != null) {
      initShim.isItemIndexingEnabled(builder.isItemIndexingEnabled);
    }
    if (builder.itemsIsSet()) {
      initShim.items(createUnmodifiableList(true, builder.items));
    }
    if (builder.onEndOfListIsSet()) {
      initShim.onEndOfList(createUnmodifiableList(true, builder.onEndOfList));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.shouldBlurBackgroundImage = initShim.shouldBlurBackgroundImage();
    this.isItemIndexingEnabled = initShim.isItemIndexingEnabled();
    this.items = initShim.items();
    this.onEndOfList = initShim.onEndOfList();
    this.initShim = null;
  }

  private ImmutableDetailTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      @Nullable String label,
      @Nullable String header,
      @Nullable List<String> headerBadgeImages,
      @Nullable String subHeader,
      @Nullable String tertiaryHeader,
      @Nullable String backgroundImage,
      boolean shouldBlurBackgroundImage,
      Boolean isItemIndexingEnabled,
      List<VerticalItemElement> items,
      List<Method> onEndOfList) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.label = label;
    this.header = header;
    this.headerBadgeImages = headerBadgeImages;
    this.subHeader = subHeader;
    this.tertiaryHeader = tertiaryHeader;
    this.backgroundImage = backgroundImage;
    this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
    this.isItemIndexingEnabled = isItemIndexingEnabled;
    this.items = items;
    this.onEndOfList = onEndOfList;
    this.initShim = null;
  }

  @Generated(from = "DetailTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableDetailTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableDetailTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableDetailTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutableDetailTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableDetailTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte shouldBlurBackgroundImageBuildStage = STAGE_UNINITIALIZED;
    private boolean shouldBlurBackgroundImage;

    boolean shouldBlurBackgroundImage() {
      if (shouldBlurBackgroundImageBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shouldBlurBackgroundImageBuildStage == STAGE_UNINITIALIZED) {
        shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZING;
        this.shouldBlurBackgroundImage = ImmutableDetailTemplate.super.shouldBlurBackgroundImage();
        shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
      }
      return this.shouldBlurBackgroundImage;
    }

    void shouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      shouldBlurBackgroundImageBuildStage = STAGE_INITIALIZED;
    }

    private byte isItemIndexingEnabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isItemIndexingEnabled;

    Boolean isItemIndexingEnabled() {
      if (isItemIndexingEnabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isItemIndexingEnabledBuildStage == STAGE_UNINITIALIZED) {
        isItemIndexingEnabledBuildStage = STAGE_INITIALIZING;
        this.isItemIndexingEnabled = requireNonNull(ImmutableDetailTemplate.super.isItemIndexingEnabled(), "isItemIndexingEnabled");
        isItemIndexingEnabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isItemIndexingEnabled;
    }

    void isItemIndexingEnabled(Boolean isItemIndexingEnabled) {
      this.isItemIndexingEnabled = isItemIndexingEnabled;
      isItemIndexingEnabledBuildStage = STAGE_INITIALIZED;
    }

    private byte itemsBuildStage = STAGE_UNINITIALIZED;
    private List<VerticalItemElement> items;

    List<VerticalItemElement> items() {
      if (itemsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (itemsBuildStage == STAGE_UNINITIALIZED) {
        itemsBuildStage = STAGE_INITIALIZING;
        this.items = createUnmodifiableList(false, createSafeList(ImmutableDetailTemplate.super.items(), true, false));
        itemsBuildStage = STAGE_INITIALIZED;
      }
      return this.items;
    }

    void items(List<VerticalItemElement> items) {
      this.items = items;
      itemsBuildStage = STAGE_INITIALIZED;
    }

    private byte onEndOfListBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEndOfList;

    List<Method> onEndOfList() {
      if (onEndOfListBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfListBuildStage == STAGE_UNINITIALIZED) {
        onEndOfListBuildStage = STAGE_INITIALIZING;
        this.onEndOfList = createUnmodifiableList(false, createSafeList(ImmutableDetailTemplate.super.onEndOfList(), true, false));
        onEndOfListBuildStage = STAGE_INITIALIZED;
      }
      return this.onEndOfList;
    }

    void onEndOfList(List<Method> onEndOfList) {
      this.onEndOfList = onEndOfList;
      onEndOfListBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (shouldBlurBackgroundImageBuildStage == STAGE_INITIALIZING) attributes.add("shouldBlurBackgroundImage");
      if (isItemIndexingEnabledBuildStage == STAGE_INITIALIZING) attributes.add("isItemIndexingEnabled");
      if (itemsBuildStage == STAGE_INITIALIZING) attributes.add("items");
      if (onEndOfListBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfList");
      return "Cannot build DetailTemplate, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code onCreated} attribute
   * @see Method
   */
  @JsonProperty("onCreated")
  @Override
  public List<Method> onCreated() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCreated()
        : this.onCreated;
  }

  /**
   * @return The value of the {@code onBound} attribute
   * @see Method
   */
  @JsonProperty("onBound")
  @Override
  public List<Method> onBound() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onBound()
        : this.onBound;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   * @see Method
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
   * @return The value of the {@code launchMode} attribute
   * @see TemplateLaunchMode
   */
  @JsonProperty("launchMode")
  @Override
  public TemplateLaunchMode launchMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.launchMode()
        : this.launchMode;
  }

  /**
   * @return The value of the {@code cacheSeconds} attribute
   */
  @JsonProperty("cacheSeconds")
  @Override
  public Long cacheSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheSeconds()
        : this.cacheSeconds;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public @Nullable String label() {
    return label;
  }

  /**
   * @return The value of the {@code header} attribute
   */
  @JsonProperty("header")
  @Override
  public @Nullable String header() {
    return header;
  }

  /**
   * @return The value of the {@code headerBadgeImages} attribute (can be {@code null})
   */
  @JsonProperty("headerBadgeImages")
  @Override
  public @Nullable List<String> headerBadgeImages() {
    return headerBadgeImages;
  }

  /**
   * @return The value of the {@code subHeader} attribute
   */
  @JsonProperty("subHeader")
  @Override
  public @Nullable String subHeader() {
    return subHeader;
  }

  /**
   * @return The value of the {@code tertiaryHeader} attribute
   */
  @JsonProperty("tertiaryHeader")
  @Override
  public @Nullable String tertiaryHeader() {
    return tertiaryHeader;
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
   * Whether to blur the background image.
   * 
   * @return The value of the {@code shouldBlurBackgroundImage} attribute
   */
  @JsonProperty("shouldBlurBackgroundImage")
  @Override
  public boolean shouldBlurBackgroundImage() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.shouldBlurBackgroundImage()
        : this.shouldBlurBackgroundImage;
  }

  /**
   * @return The value of the {@code isItemIndexingEnabled} attribute
   */
  @JsonProperty("isItemIndexingEnabled")
  @Override
  public Boolean isItemIndexingEnabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isItemIndexingEnabled()
        : this.isItemIndexingEnabled;
  }

  /**
   * @return The value of the {@code items} attribute
   * @see VerticalItemElement
   */
  @JsonProperty("items")
  @Override
  public List<VerticalItemElement> items() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.items()
        : this.items;
  }

  /**
   * @return The value of the {@code onEndOfList} attribute
   * @see Method
   */
  @JsonProperty("onEndOfList")
  @Override
  public List<Method> onEndOfList() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEndOfList()
        : this.onEndOfList;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#onCreated() onCreated} attribute.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see #onCreated()
   */
  public final ImmutableDetailTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDetailTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#onCreated() onCreated}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDetailTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#onBound() onBound} attribute.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see #onBound()
   */
  public final ImmutableDetailTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDetailTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#onBound() onBound}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDetailTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#onViewed() onViewed} attribute.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see #onViewed()
   */
  public final ImmutableDetailTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#launchMode() launchMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDetailTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#cacheSeconds() cacheSeconds} attribute.
   * 
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDetailTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#label() label} attribute (can be {@code null}).
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code label} attribute (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see #label()
   */
  public final ImmutableDetailTemplate withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, value, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#header() header} attribute (can be {@code null}).
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code header} attribute (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see #header()
   */
  public final ImmutableDetailTemplate withHeader(@Nullable String value) {
    if (equals(this.header, value)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, value, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#headerBadgeImages() headerBadgeImages} (can be {@code null}).
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withHeaderBadgeImages(@Nullable String... elements) {
    if (elements == null) {
      return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, null, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
    }
    List<String> newValue = elements == null ? null : createUnmodifiableList(false,
        createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, newValue, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#headerBadgeImages() headerBadgeImages}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of headerBadgeImages elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withHeaderBadgeImages(@Nullable Iterable<String> elements) {
    if (this.headerBadgeImages == elements) return this;
    List<String> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, newValue, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#subHeader() subHeader} attribute (can be {@code null}).
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code subHeader} attribute (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see #subHeader()
   */
  public final ImmutableDetailTemplate withSubHeader(@Nullable String value) {
    if (equals(this.subHeader, value)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, value, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#tertiaryHeader() tertiaryHeader} attribute (can be {@code null}).
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code tertiaryHeader} attribute (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see #tertiaryHeader()
   */
  public final ImmutableDetailTemplate withTertiaryHeader(@Nullable String value) {
    if (equals(this.tertiaryHeader, value)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, value, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#backgroundImage() backgroundImage} attribute (can be {@code null}).
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code backgroundImage} attribute (can be {@code null})
   * @return A modified copy of the {@code this} object
   * @see #backgroundImage()
   */
  public final ImmutableDetailTemplate withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, value, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code shouldBlurBackgroundImage} attribute
   * @return A modified copy of the {@code this} object
   * @see #shouldBlurBackgroundImage()
   */
  public final ImmutableDetailTemplate withShouldBlurBackgroundImage(boolean value) {
    if (this.shouldBlurBackgroundImage == value) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, value, this.isItemIndexingEnabled, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#isItemIndexingEnabled() isItemIndexingEnabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for the {@code isItemIndexingEnabled} attribute
   * @return A modified copy of the {@code this} object
   * @see #isItemIndexingEnabled()
   */
  public final ImmutableDetailTemplate withIsItemIndexingEnabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isItemIndexingEnabled");
    if (this.isItemIndexingEnabled.equals(newValue)) return this;
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, newValue, this.items, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#items() items} attribute.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see #items()
   */
  public final ImmutableDetailTemplate withItems(VerticalItemElement... elements) {
    List<VerticalItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, newValue, this.onEndOfList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withItems(Iterable<? extends VerticalItemElement> elements) {
    if (this.items == elements) return this;
    List<VerticalItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, newValue, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DetailTemplate#onEndOfList() onEndOfList} attribute.
   * 
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   * @see #onEndOfList()
   */
  public final ImmutableDetailTemplate withOnEndOfList(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DetailTemplate#onEndOfList() onEndOfList}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param elements An iterable of onEndOfList elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDetailTemplate withOnEndOfList(Iterable<? extends Method> elements) {
    if (this.onEndOfList == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.label, this.header, this.headerBadgeImages, this.subHeader, this.tertiaryHeader, this.backgroundImage, this.shouldBlurBackgroundImage, this.isItemIndexingEnabled, this.items, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDetailTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDetailTemplate
        && equalTo(0, (ImmutableDetailTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableDetailTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && equals(label, another.label)
        && equals(header, another.header)
        && equals(headerBadgeImages, another.headerBadgeImages)
        && equals(subHeader, another.subHeader)
        && equals(tertiaryHeader, another.tertiaryHeader)
        && equals(backgroundImage, another.backgroundImage)
        && shouldBlurBackgroundImage == another.shouldBlurBackgroundImage
        && isItemIndexingEnabled.equals(another.isItemIndexingEnabled)
        && items.equals(another.items)
        && onEndOfList.equals(another.onEndOfList);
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

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code label}, {@code header}, {@code headerBadgeImages}, {@code subHeader}, {@code tertiaryHeader}, {@code backgroundImage}, {@code shouldBlurBackgroundImage}, {@code isItemIndexingEnabled}, {@code items}, {@code onEndOfList}.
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
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(header);
    h += (h << 5) + hashCode(headerBadgeImages);
    h += (h << 5) + hashCode(subHeader);
    h += (h << 5) + hashCode(tertiaryHeader);
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + (shouldBlurBackgroundImage ? 1231 : 1237);
    h += (h << 5) + isItemIndexingEnabled.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + onEndOfList.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DetailTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DetailTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", label=" + label
        + ", header=" + header
        + ", headerBadgeImages=" + headerBadgeImages
        + ", subHeader=" + subHeader
        + ", tertiaryHeader=" + tertiaryHeader
        + ", backgroundImage=" + backgroundImage
        + ", shouldBlurBackgroundImage=" + shouldBlurBackgroundImage
        + ", isItemIndexingEnabled=" + isItemIndexingEnabled
        + ", items=" + items
        + ", onEndOfList=" + onEndOfList
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableDetailTemplate fromJson(Json json) {
    ImmutableDetailTemplate.Builder builder = ImmutableDetailTemplate.builder();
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
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.header != null) {
      builder.header(json.header);
    }
    if (json.headerBadgeImages != null) {
      builder.addAllHeaderBadgeImages(json.headerBadgeImages);
    }
    if (json.subHeader != null) {
      builder.subHeader(json.subHeader);
    }
    if (json.tertiaryHeader != null) {
      builder.tertiaryHeader(json.tertiaryHeader);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.shouldBlurBackgroundImageIsSet) {
      builder.shouldBlurBackgroundImage(json.shouldBlurBackgroundImage);
    }
    if (json.isItemIndexingEnabled != null) {
      builder.isItemIndexingEnabled(json.isItemIndexingEnabled);
    }
    if (json.itemsIsSet) {
      builder.addAllItems(json.items);
    }
    if (json.onEndOfListIsSet) {
      builder.addAllOnEndOfList(json.onEndOfList);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DetailTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DetailTemplate instance
   */
  public static ImmutableDetailTemplate copyOf(DetailTemplate instance) {
    if (instance instanceof ImmutableDetailTemplate) {
      return (ImmutableDetailTemplate) instance;
    }
    return ImmutableDetailTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDetailTemplate ImmutableDetailTemplate}.
   * <pre>
   * ImmutableDetailTemplate.builder()
   *    .addOnCreated|addAllOnCreated(Method) // {@link DetailTemplate#onCreated() onCreated} elements
   *    .addOnBound|addAllOnBound(Method) // {@link DetailTemplate#onBound() onBound} elements
   *    .addOnViewed|addAllOnViewed(Method) // {@link DetailTemplate#onViewed() onViewed} elements
   *    .launchMode(TemplateLaunchMode) // {@link DetailTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // {@link DetailTemplate#cacheSeconds() cacheSeconds}
   *    .label(String | null) // nullable {@link DetailTemplate#label() label}
   *    .header(String | null) // nullable {@link DetailTemplate#header() header}
   *    .addHeaderBadgeImages|addAllHeaderBadgeImages(String) // {@link DetailTemplate#headerBadgeImages() headerBadgeImages} elements
   *    .subHeader(String | null) // nullable {@link DetailTemplate#subHeader() subHeader}
   *    .tertiaryHeader(String | null) // nullable {@link DetailTemplate#tertiaryHeader() tertiaryHeader}
   *    .backgroundImage(String | null) // nullable {@link DetailTemplate#backgroundImage() backgroundImage}
   *    .shouldBlurBackgroundImage(boolean) // {@link DetailTemplate#shouldBlurBackgroundImage() shouldBlurBackgroundImage}
   *    .isItemIndexingEnabled(Boolean) // {@link DetailTemplate#isItemIndexingEnabled() isItemIndexingEnabled}
   *    .addItems|addAllItems(VerticalItemElement) // {@link DetailTemplate#items() items} elements
   *    .addOnEndOfList|addAllOnEndOfList(Method) // {@link DetailTemplate#onEndOfList() onEndOfList} elements
   *    .build();
   * </pre>
   * @return A new ImmutableDetailTemplate builder
   */
  public static ImmutableDetailTemplate.Builder builder() {
    return new ImmutableDetailTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDetailTemplate ImmutableDetailTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DetailTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE = 0x8L;
    private static final long OPT_BIT_ITEMS = 0x10L;
    private static final long OPT_BIT_ON_END_OF_LIST = 0x20L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String label;
    private @Nullable String header;
    private List<String> headerBadgeImages = null;
    private @Nullable String subHeader;
    private @Nullable String tertiaryHeader;
    private @Nullable String backgroundImage;
    private boolean shouldBlurBackgroundImage;
    private @Nullable Boolean isItemIndexingEnabled;
    private List<VerticalItemElement> items = new ArrayList<VerticalItemElement>();
    private List<Method> onEndOfList = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@link DetailTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(DetailTemplate instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@link Template} instance.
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
      if (object instanceof DetailTemplate) {
        DetailTemplate instance = (DetailTemplate) object;
        addAllOnBound(instance.onBound());
        @Nullable String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          backgroundImage(backgroundImageValue);
        }
        addAllOnViewed(instance.onViewed());
        @Nullable String labelValue = instance.label();
        if (labelValue != null) {
          label(labelValue);
        }
        isItemIndexingEnabled(instance.isItemIndexingEnabled());
        @Nullable String subHeaderValue = instance.subHeader();
        if (subHeaderValue != null) {
          subHeader(subHeaderValue);
        }
        shouldBlurBackgroundImage(instance.shouldBlurBackgroundImage());
        @Nullable String tertiaryHeaderValue = instance.tertiaryHeader();
        if (tertiaryHeaderValue != null) {
          tertiaryHeader(tertiaryHeaderValue);
        }
        cacheSeconds(instance.cacheSeconds());
        launchMode(instance.launchMode());
        @Nullable String headerValue = instance.header();
        if (headerValue != null) {
          header(headerValue);
        }
        @Nullable List<String> headerBadgeImagesValue = instance.headerBadgeImages();
        if (headerBadgeImagesValue != null) {
          addAllHeaderBadgeImages(headerBadgeImagesValue);
        }
        addAllOnEndOfList(instance.onEndOfList());
        addAllOnCreated(instance.onCreated());
        bits |= 0x1fL;
        addAllItems(instance.items());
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
     * Adds one element to {@link DetailTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link DetailTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link DetailTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link DetailTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link DetailTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link DetailTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link DetailTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link DetailTemplate#onBound() onBound} list.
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
     * Adds one element to {@link DetailTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link DetailTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link DetailTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link DetailTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link DetailTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#label() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#header() header} attribute.
     * @param header The value for header (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("header")
    public final Builder header(@Nullable String header) {
      this.header = header;
      return this;
    }

    /**
     * Adds one element to {@link DetailTemplate#headerBadgeImages() headerBadgeImages} list.
     * @param element A headerBadgeImages element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addHeaderBadgeImages(String element) {
      if (this.headerBadgeImages == null) {
        this.headerBadgeImages = new ArrayList<String>();
      }
      this.headerBadgeImages.add(requireNonNull(element, "headerBadgeImages element"));
      return this;
    }

    /**
     * Adds elements to {@link DetailTemplate#headerBadgeImages() headerBadgeImages} list.
     * @param elements An array of headerBadgeImages elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addHeaderBadgeImages(String... elements) {
      if (this.headerBadgeImages == null) {
        this.headerBadgeImages = new ArrayList<String>();
      }
      for (String element : elements) {
        this.headerBadgeImages.add(requireNonNull(element, "headerBadgeImages element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link DetailTemplate#headerBadgeImages() headerBadgeImages} list.
     * @param elements An iterable of headerBadgeImages elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("headerBadgeImages")
    public final Builder headerBadgeImages(@Nullable Iterable<String> elements) {
      if (elements == null) {
        this.headerBadgeImages = null;
        return this;
      }
      this.headerBadgeImages = new ArrayList<String>();
      return addAllHeaderBadgeImages(elements);
    }

    /**
     * Adds elements to {@link DetailTemplate#headerBadgeImages() headerBadgeImages} list.
     * @param elements An iterable of headerBadgeImages elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllHeaderBadgeImages(Iterable<String> elements) {
      requireNonNull(elements, "headerBadgeImages element");
      if (this.headerBadgeImages == null) {
        this.headerBadgeImages = new ArrayList<String>();
      }
      for (String element : elements) {
        this.headerBadgeImages.add(requireNonNull(element, "headerBadgeImages element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#subHeader() subHeader} attribute.
     * @param subHeader The value for subHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subHeader")
    public final Builder subHeader(@Nullable String subHeader) {
      this.subHeader = subHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#tertiaryHeader() tertiaryHeader} attribute.
     * @param tertiaryHeader The value for tertiaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryHeader")
    public final Builder tertiaryHeader(@Nullable String tertiaryHeader) {
      this.tertiaryHeader = tertiaryHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#shouldBlurBackgroundImage() shouldBlurBackgroundImage} attribute.
     * @param shouldBlurBackgroundImage The value for shouldBlurBackgroundImage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shouldBlurBackgroundImage")
    public final Builder shouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      optBits |= OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link DetailTemplate#isItemIndexingEnabled() isItemIndexingEnabled} attribute.
     * @param isItemIndexingEnabled The value for isItemIndexingEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isItemIndexingEnabled")
    public final Builder isItemIndexingEnabled(Boolean isItemIndexingEnabled) {
      this.isItemIndexingEnabled = requireNonNull(isItemIndexingEnabled, "isItemIndexingEnabled");
      return this;
    }

    /**
     * Adds one element to {@link DetailTemplate#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(VerticalItemElement element) {
      this.items.add(requireNonNull(element, "items element"));
      optBits |= OPT_BIT_ITEMS;
      return this;
    }

    /**
     * Adds elements to {@link DetailTemplate#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(VerticalItemElement... elements) {
      for (VerticalItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      optBits |= OPT_BIT_ITEMS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link DetailTemplate#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends VerticalItemElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link DetailTemplate#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends VerticalItemElement> elements) {
      for (VerticalItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      optBits |= OPT_BIT_ITEMS;
      return this;
    }

    /**
     * Adds one element to {@link DetailTemplate#onEndOfList() onEndOfList} list.
     * @param element A onEndOfList element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfList(Method element) {
      this.onEndOfList.add(requireNonNull(element, "onEndOfList element"));
      optBits |= OPT_BIT_ON_END_OF_LIST;
      return this;
    }

    /**
     * Adds elements to {@link DetailTemplate#onEndOfList() onEndOfList} list.
     * @param elements An array of onEndOfList elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfList(Method... elements) {
      for (Method element : elements) {
        this.onEndOfList.add(requireNonNull(element, "onEndOfList element"));
      }
      optBits |= OPT_BIT_ON_END_OF_LIST;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link DetailTemplate#onEndOfList() onEndOfList} list.
     * @param elements An iterable of onEndOfList elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfList")
    public final Builder onEndOfList(Iterable<? extends Method> elements) {
      this.onEndOfList.clear();
      return addAllOnEndOfList(elements);
    }

    /**
     * Adds elements to {@link DetailTemplate#onEndOfList() onEndOfList} list.
     * @param elements An iterable of onEndOfList elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEndOfList(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEndOfList.add(requireNonNull(element, "onEndOfList element"));
      }
      optBits |= OPT_BIT_ON_END_OF_LIST;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDetailTemplate ImmutableDetailTemplate}.
     * @return An immutable instance of DetailTemplate
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableDetailTemplate build() {
      return new ImmutableDetailTemplate(this);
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

    private boolean shouldBlurBackgroundImageIsSet() {
      return (optBits & OPT_BIT_SHOULD_BLUR_BACKGROUND_IMAGE) != 0;
    }

    private boolean itemsIsSet() {
      return (optBits & OPT_BIT_ITEMS) != 0;
    }

    private boolean onEndOfListIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_LIST) != 0;
    }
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

  /**
   * JSON property bindings
   */
  @Deprecated
  @Generated(from = "DetailTemplate", generator = "Immutables")
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  static final class Json extends DetailTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String label;
    @Nullable String header;
    @Nullable List<String> headerBadgeImages = null;
    @Nullable String subHeader;
    @Nullable String tertiaryHeader;
    @Nullable String backgroundImage;
    boolean shouldBlurBackgroundImage;
    boolean shouldBlurBackgroundImageIsSet;
    @Nullable Boolean isItemIndexingEnabled;
    @Nullable List<VerticalItemElement> items = Collections.emptyList();
    @Nullable List<Method> onEndOfList = Collections.emptyList();
    boolean itemsIsSet;
    boolean onEndOfListIsSet;
    @Nullable List<Method> onCreated = Collections.emptyList();
    @Nullable List<Method> onBound = Collections.emptyList();
    @Nullable List<Method> onViewed = Collections.emptyList();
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
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @JsonProperty("header")
    public void setHeader(@Nullable String header) {
      this.header = header;
    }
    @JsonProperty("headerBadgeImages")
    public void setHeaderBadgeImages(@Nullable List<String> headerBadgeImages) {
      this.headerBadgeImages = headerBadgeImages;
    }
    @JsonProperty("subHeader")
    public void setSubHeader(@Nullable String subHeader) {
      this.subHeader = subHeader;
    }
    @JsonProperty("tertiaryHeader")
    public void setTertiaryHeader(@Nullable String tertiaryHeader) {
      this.tertiaryHeader = tertiaryHeader;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("shouldBlurBackgroundImage")
    public void setShouldBlurBackgroundImage(boolean shouldBlurBackgroundImage) {
      this.shouldBlurBackgroundImage = shouldBlurBackgroundImage;
      this.shouldBlurBackgroundImageIsSet = true;
    }
    @JsonProperty("isItemIndexingEnabled")
    public void setIsItemIndexingEnabled(Boolean isItemIndexingEnabled) {
      this.isItemIndexingEnabled = isItemIndexingEnabled;
    }
    @JsonProperty("items")
    public void setItems(List<VerticalItemElement> items) {
      this.items = items;
      this.itemsIsSet = true;
    }
    @JsonProperty("onEndOfList")
    public void setOnEndOfList(List<Method> onEndOfList) {
      this.onEndOfList = onEndOfList;
      this.onEndOfListIsSet = true;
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
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public String header() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> headerBadgeImages() { throw new UnsupportedOperationException(); }
    @Override
    public String subHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public boolean shouldBlurBackgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isItemIndexingEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<VerticalItemElement> items() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEndOfList() { throw new UnsupportedOperationException(); }
  }
}
