package Touch.GroupDetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from="GroupDetailTemplate", generator="Immutables")
public final class ImmutableGroupDetailTemplate
    extends GroupDetailTemplate {

  private static final byte STAGE_INITIALIZED = 0x1;
  private static final byte STAGE_UNINITIALIZED = 0x0;
  private static final byte STAGE_INITIALIZING = -0x1;
  private transient volatile InitShim initShim = new InitShim();


  private ImmutableGroupDetailTemplate(Builder builder) {
    this.primaryHeader = builder.primaryHeader;
    this.secondaryHeader = builder.secondaryHeader;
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
    if (builder.elementsIsSet()) {
      initShim.elements(createUnmodifiableList(true, builder.elements));
    }
    if (builder.onEndOfListIsSet()) {
      initShim.onEndOfList(createUnmodifiableList(true, builder.onEndOfList));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.elements = initShim.elements();
    this.onEndOfList = initShim.onEndOfList();
    this.initShim = null;
  }

  private ImmutableGroupDetailTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      @Nullable String primaryHeader,
      @Nullable String secondaryHeader,
      @Nullable String tertiaryHeader,
      @Nullable String backgroundImage,
      List<WidgetElement> elements,
      List<Method> onEndOfList) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.primaryHeader = primaryHeader;
    this.secondaryHeader = secondaryHeader;
    this.tertiaryHeader = tertiaryHeader;
    this.backgroundImage = backgroundImage;
    this.elements = elements;
    this.onEndOfList = onEndOfList;
    this.initShim = null;
  }


  @Generated(from="GroupDetailTemplate", generator="Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableGroupDetailTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableGroupDetailTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableGroupDetailTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutableGroupDetailTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableGroupDetailTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }
    private byte elementsBuildStage = STAGE_UNINITIALIZED;
    private List<WidgetElement> elements;

    List<WidgetElement> elements() {
      if (elementsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (elementsBuildStage == STAGE_UNINITIALIZED) {
        elementsBuildStage = STAGE_INITIALIZING;
        this.elements = createUnmodifiableList(false, createSafeList(ImmutableGroupDetailTemplate.super.elements(), true, false));
        elementsBuildStage = STAGE_INITIALIZED;
      }
      return this.elements;
    }

    void elements(List<WidgetElement> elements) {
      this.elements = elements;
      elementsBuildStage = STAGE_INITIALIZED;
    }
    private byte onEndOfListBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEndOfList;

    List<Method> onEndOfList() {
      if (onEndOfListBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfListBuildStage == STAGE_UNINITIALIZED) {
        onEndOfListBuildStage = STAGE_INITIALIZING;
        this.onEndOfList = createUnmodifiableList(false, createSafeList(ImmutableGroupDetailTemplate.super.onEndOfList(), true, false));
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
      if (elementsBuildStage == STAGE_INITIALIZING) attributes.add("elements");
      if (onEndOfListBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfList");
      return "Cannot build GroupDetailTemplate, attribute initializers form cycle " + attributes;
    }
  }

  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final @Nullable String primaryHeader;
  private final @Nullable String secondaryHeader;
  private final @Nullable String tertiaryHeader;
  private final @Nullable String backgroundImage;
  private final List<WidgetElement> elements;
  private final List<Method> onEndOfList;

  /**
   * @return The value of the {@code onCreated} attribute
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
   * @return The value of the {@code primaryHeader} attribute
   */
  @JsonProperty("primaryHeader")
  @Override
  public @Nullable String primaryHeader() {
    return primaryHeader;
  }

  /**
   * @return The value of the {@code secondaryHeader} attribute
   */
  @JsonProperty("secondaryHeader")
  @Override
  public @Nullable String secondaryHeader() {
    return secondaryHeader;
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
   * @return The value of the {@code elements} attribute
   */
  @JsonProperty("elements")
  @Override
  public List<WidgetElement> elements() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.elements()
        : this.elements;
  }

  /**
   * @return The value of the {@code onEndOfList} attribute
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
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onCreated() onCreated} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGroupDetailTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGroupDetailTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onBound() onBound} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#launchMode() launchMode} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGroupDetailTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGroupDetailTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#primaryHeader() primaryHeader} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryHeader (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGroupDetailTemplate withPrimaryHeader(@Nullable String value) {
    if (equals(this.primaryHeader, value)) return this;
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, value, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#secondaryHeader() secondaryHeader} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryHeader (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGroupDetailTemplate withSecondaryHeader(@Nullable String value) {
    if (equals(this.secondaryHeader, value)) return this;
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, value, this.tertiaryHeader, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#tertiaryHeader() tertiaryHeader} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tertiaryHeader (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGroupDetailTemplate withTertiaryHeader(@Nullable String value) {
    if (equals(this.tertiaryHeader, value)) return this;
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, value, this.backgroundImage, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#backgroundImage() backgroundImage} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGroupDetailTemplate withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, value, this.elements, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#elements() elements} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withElements(WidgetElement... elements) {
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, newValue, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#elements() elements} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of elements elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withElements(Iterable<? extends WidgetElement> elements) {
    if (this.elements == elements) return this;
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, newValue, this.onEndOfList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onEndOfList() onEndOfList} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnEndOfList(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GroupDetailTemplate#onEndOfList() onEndOfList} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEndOfList elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGroupDetailTemplate withOnEndOfList(Iterable<? extends Method> elements) {
    if (this.onEndOfList == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGroupDetailTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.secondaryHeader, this.tertiaryHeader, this.backgroundImage, this.elements, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGroupDetailTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGroupDetailTemplate
        && equalTo(0, (ImmutableGroupDetailTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableGroupDetailTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && equals(primaryHeader, another.primaryHeader)
        && equals(secondaryHeader, another.secondaryHeader)
        && equals(tertiaryHeader, another.tertiaryHeader)
        && equals(backgroundImage, another.backgroundImage)
        && elements.equals(another.elements)
        && onEndOfList.equals(another.onEndOfList);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code primaryHeader}, {@code secondaryHeader}, {@code tertiaryHeader}, {@code backgroundImage}, {@code elements}, {@code onEndOfList}.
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
    h += (h << 5) + hashCode(primaryHeader);
    h += (h << 5) + hashCode(secondaryHeader);
    h += (h << 5) + hashCode(tertiaryHeader);
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + elements.hashCode();
    h += (h << 5) + onEndOfList.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GroupDetailTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GroupDetailTemplate"
        + "{onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", primaryHeader=" + primaryHeader
        + ", secondaryHeader=" + secondaryHeader
        + ", tertiaryHeader=" + tertiaryHeader
        + ", backgroundImage=" + backgroundImage
        + ", elements=" + elements
        + ", onEndOfList=" + onEndOfList
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableGroupDetailTemplate fromJson(Json json) {
    ImmutableGroupDetailTemplate.Builder builder = ImmutableGroupDetailTemplate.builder();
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
    if (json.primaryHeader != null) {
      builder.primaryHeader(json.primaryHeader);
    }
    if (json.secondaryHeader != null) {
      builder.secondaryHeader(json.secondaryHeader);
    }
    if (json.tertiaryHeader != null) {
      builder.tertiaryHeader(json.tertiaryHeader);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.elementsIsSet) {
      builder.addAllElements(json.elements);
    }
    if (json.onEndOfListIsSet) {
      builder.addAllOnEndOfList(json.onEndOfList);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link GroupDetailTemplate} value. Uses accessors to get values to initialize the new immutable instance. If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GroupDetailTemplate instance
   */
  public static ImmutableGroupDetailTemplate copyOf(GroupDetailTemplate instance) {
    if (instance instanceof ImmutableGroupDetailTemplate) {
      return (ImmutableGroupDetailTemplate) instance;
    }
    return ImmutableGroupDetailTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGroupDetailTemplate ImmutableGroupDetailTemplate}.
   * <pre>
   * ImmutableGroupDetailTemplate.builder()
   *    .addOnCreated(CoreInterface.v1_0.Method) // {@link GroupDetailTemplate#onCreated() onCreated} elements
   *    .addOnBound(CoreInterface.v1_0.Method) // {@link GroupDetailTemplate#onBound() onBound} elements
   *    .addOnViewed(CoreInterface.v1_0.Method) // {@link GroupDetailTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // {@link GroupDetailTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // {@link GroupDetailTemplate#cacheSeconds() cacheSeconds}
   *    .primaryHeader(String | null) // nullable {@link GroupDetailTemplate#primaryHeader() primaryHeader}
   *    .secondaryHeader(String | null) // nullable {@link GroupDetailTemplate#secondaryHeader() secondaryHeader}
   *    .tertiaryHeader(String | null) // nullable {@link GroupDetailTemplate#tertiaryHeader() tertiaryHeader}
   *    .backgroundImage(String | null) // nullable {@link GroupDetailTemplate#backgroundImage() backgroundImage}
   *    .addElements|addAllElements(Touch.WidgetsInterface.v1_0.WidgetElement) // {@link GroupDetailTemplate#elements() elements} elements
   *    .addOnEndOfList(CoreInterface.v1_0.Method) // {@link GroupDetailTemplate#onEndOfList() onEndOfList} elements
   *    .build();
   * </pre>
   * @return A new ImmutableGroupDetailTemplate builder
   */
  public static ImmutableGroupDetailTemplate.Builder builder() {
    return new ImmutableGroupDetailTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGroupDetailTemplate ImmutableGroupDetailTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from="GroupDetailTemplate", generator="Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_ELEMENTS = 0x8L;
    private static final long OPT_BIT_ON_END_OF_LIST = 0x10L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String primaryHeader;
    private @Nullable String secondaryHeader;
    private @Nullable String tertiaryHeader;
    private @Nullable String backgroundImage;
    private List<WidgetElement> elements = new ArrayList<WidgetElement>();
    private List<Method> onEndOfList = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Template} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(Template instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code GroupDetailTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(GroupDetailTemplate instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Template) {
        Template instance = (Template) object;
        addAllOnBound(instance.onBound());
        launchMode(instance.launchMode());
        addAllOnViewed(instance.onViewed());
        addAllOnCreated(instance.onCreated());
        cacheSeconds(instance.cacheSeconds());
        bits |= 0x1f;
      }
      if (object instanceof GroupDetailTemplate) {
        GroupDetailTemplate instance = (GroupDetailTemplate) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
        @Nullable String tertiaryHeaderValue = instance.tertiaryHeader();
        if (tertiaryHeaderValue != null) {
          tertiaryHeader(tertiaryHeaderValue);
        }
        if ((bits & 0x2L) == 0) {
          cacheSeconds(instance.cacheSeconds());
          bits |= 0x2L;
        }
        @Nullable String backgroundImageValue = instance.backgroundImage();
        if (backgroundImageValue != null) {
          backgroundImage(backgroundImageValue);
        }
        addAllElements(instance.elements());
        if ((bits & 0x4L) == 0) {
          launchMode(instance.launchMode());
          bits |= 0x4L;
        }
        @Nullable String secondaryHeaderValue = instance.secondaryHeader();
        if (secondaryHeaderValue != null) {
          secondaryHeader(secondaryHeaderValue);
        }
        if ((bits & 0x8L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x8L;
        }
        addAllOnEndOfList(instance.onEndOfList());
        if ((bits & 0x10L) == 0) {
          addAllOnCreated(instance.onCreated());
        }
        @Nullable String primaryHeaderValue = instance.primaryHeader();
        if (primaryHeaderValue != null) {
          primaryHeader(primaryHeaderValue);
        }
      }
    }

    /**
     * Adds one element to {@link GroupDetailTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link GroupDetailTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link GroupDetailTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link GroupDetailTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onBound() onBound} list.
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
     * Adds one element to {@link GroupDetailTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link GroupDetailTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link GroupDetailTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link GroupDetailTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link GroupDetailTemplate#primaryHeader() primaryHeader} attribute.
     * @param primaryHeader The value for primaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryHeader")
    public final Builder primaryHeader(@Nullable String primaryHeader) {
      this.primaryHeader = primaryHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link GroupDetailTemplate#secondaryHeader() secondaryHeader} attribute.
     * @param secondaryHeader The value for secondaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryHeader")
    public final Builder secondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link GroupDetailTemplate#tertiaryHeader() tertiaryHeader} attribute.
     * @param tertiaryHeader The value for tertiaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryHeader")
    public final Builder tertiaryHeader(@Nullable String tertiaryHeader) {
      this.tertiaryHeader = tertiaryHeader;
      return this;
    }

    /**
     * Initializes the value for the {@link GroupDetailTemplate#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backgroundImage")
    public final Builder backgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * Adds one element to {@link GroupDetailTemplate#elements() elements} list.
     * @param element A elements element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addElements(WidgetElement element) {
      this.elements.add(requireNonNull(element, "elements element"));
      optBits |= OPT_BIT_ELEMENTS;
      return this;
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#elements() elements} list.
     * @param elements An array of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addElements(WidgetElement... elements) {
      for (WidgetElement element : elements) {
        this.elements.add(requireNonNull(element, "elements element"));
      }
      optBits |= OPT_BIT_ELEMENTS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link GroupDetailTemplate#elements() elements} list.
     * @param elements An iterable of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("elements")
    public final Builder elements(Iterable<? extends WidgetElement> elements) {
      this.elements.clear();
      return addAllElements(elements);
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#elements() elements} list.
     * @param elements An iterable of elements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllElements(Iterable<? extends WidgetElement> elements) {
      for (WidgetElement element : elements) {
        this.elements.add(requireNonNull(element, "elements element"));
      }
      optBits |= OPT_BIT_ELEMENTS;
      return this;
    }

    /**
     * Adds one element to {@link GroupDetailTemplate#onEndOfList() onEndOfList} list.
     * @param element A onEndOfList element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfList(Method element) {
      this.onEndOfList.add(requireNonNull(element, "onEndOfList element"));
      optBits |= OPT_BIT_ON_END_OF_LIST;
      return this;
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onEndOfList() onEndOfList} list.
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
     * Sets or replaces all elements for {@link GroupDetailTemplate#onEndOfList() onEndOfList} list.
     * @param elements An iterable of onEndOfList elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfList")
    public final Builder onEndOfList(Iterable<? extends Method> elements) {
      this.onEndOfList.clear();
      return addAllOnEndOfList(elements);
    }

    /**
     * Adds elements to {@link GroupDetailTemplate#onEndOfList() onEndOfList} list.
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
     * Builds a new {@link ImmutableGroupDetailTemplate ImmutableGroupDetailTemplate}.
     * @return An immutable instance of GroupDetailTemplate
     */
    public ImmutableGroupDetailTemplate build() {
      return new ImmutableGroupDetailTemplate(this);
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

    private boolean elementsIsSet() {
      return (optBits & OPT_BIT_ELEMENTS) != 0;
    }

    private boolean onEndOfListIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_LIST) != 0;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Deprecated
  @JsonDeserialize
  @Generated(from="GroupDetailTemplate", generator="Immutables")
  static final class Json extends GroupDetailTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String primaryHeader;
    @Nullable String secondaryHeader;
    @Nullable String tertiaryHeader;
    @Nullable String backgroundImage;
    boolean elementsIsSet;
    boolean onEndOfListIsSet;
    @Nullable List<Method> onCreated = Collections.emptyList();
    @Nullable List<Method> onBound = Collections.emptyList();
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable List<WidgetElement> elements = Collections.emptyList();
    @Nullable List<Method> onEndOfList = Collections.emptyList();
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
    @JsonProperty("primaryHeader")
    public void setPrimaryHeader(@Nullable String primaryHeader) {
      this.primaryHeader = primaryHeader;
    }
    @JsonProperty("secondaryHeader")
    public void setSecondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
    }
    @JsonProperty("tertiaryHeader")
    public void setTertiaryHeader(@Nullable String tertiaryHeader) {
      this.tertiaryHeader = tertiaryHeader;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("elements")
    public void setElements(List<WidgetElement> elements) {
      this.elements = elements;
      this.elementsIsSet = true;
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
    public String primaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public List<WidgetElement> elements() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEndOfList() { throw new UnsupportedOperationException(); }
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
