package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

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
 * Immutable implementation of {@link SwipeablePagesTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSwipeablePagesTemplate.builder()}.
 */
@Generated(from = "SwipeablePagesTemplate", generator = "Immutables")
@SuppressWarnings({"all", "ParameterizableConstant"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSwipeablePagesTemplate extends SwipeablePagesTemplate {
  private transient volatile InitShim initShim = new InitShim();
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  private @Nullable final SwipeablePageLabelElement terminatingLabel;
  private @Nullable final List<Element> additionalElements;
  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final List<SwipeablePageElement> pages;

  private ImmutableSwipeablePagesTemplate(Builder builder) {
    this.terminatingLabel = builder.terminatingLabel;
    this.additionalElements = builder.additionalElements == null ? null
        : createUnmodifiableList(true, builder.additionalElements);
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
    if (builder.pagesIsSet()) {
      initShim.pages(createUnmodifiableList(true, builder.pages));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.pages = initShim.pages();
    this.initShim = null;
  }

  private ImmutableSwipeablePagesTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      List<SwipeablePageElement> pages,
      @Nullable SwipeablePageLabelElement terminatingLabel,
      @Nullable List<Element> additionalElements) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.pages = pages;
    this.terminatingLabel = terminatingLabel;
    this.additionalElements = additionalElements;
    this.initShim = null;
  }

  @Generated(from = "SwipeablePagesTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableSwipeablePagesTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableSwipeablePagesTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableSwipeablePagesTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutableSwipeablePagesTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableSwipeablePagesTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte pagesBuildStage = STAGE_UNINITIALIZED;
    private List<SwipeablePageElement> pages;

    List<SwipeablePageElement> pages() {
      if (pagesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pagesBuildStage == STAGE_UNINITIALIZED) {
        pagesBuildStage = STAGE_INITIALIZING;
        this.pages = createUnmodifiableList(false, createSafeList(ImmutableSwipeablePagesTemplate.super.pages(), true, false));
        pagesBuildStage = STAGE_INITIALIZED;
      }
      return this.pages;
    }

    void pages(List<SwipeablePageElement> pages) {
      this.pages = pages;
      pagesBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (pagesBuildStage == STAGE_INITIALIZING) attributes.add("pages");
      return "Cannot build SwipeablePagesTemplate, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code onCreated} attribute
   */
  @JsonProperty("onCreated")
  @Override
  public List<Method> onCreated() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onCreated()
        : this.onCreated;
  }

  /**
   * @return The value of the {@code onBound} attribute
   */
  @JsonProperty("onBound")
  @Override
  public List<Method> onBound() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onBound()
        : this.onBound;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The value of the {@code launchMode} attribute
   */
  @JsonProperty("launchMode")
  @Override
  public TemplateLaunchMode launchMode() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.launchMode()
        : this.launchMode;
  }

  /**
   * @return The value of the {@code cacheSeconds} attribute
   */
  @JsonProperty("cacheSeconds")
  @Override
  public Long cacheSeconds() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.cacheSeconds()
        : this.cacheSeconds;
  }

  /**
   * @return The value of the {@code pages} attribute
   */
  @JsonProperty("pages")
  @Override
  public List<SwipeablePageElement> pages() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.pages()
        : this.pages;
  }

  /**
   * @return The value of the {@code terminatingLabel} attribute
   */
  @JsonProperty("terminatingLabel")
  @Override
  public @Nullable SwipeablePageLabelElement terminatingLabel() {
    return terminatingLabel;
  }

  /**
   * @return The value of the {@code additionalElements} attribute
   */
  @JsonProperty("additionalElements")
  @Override
  public @Nullable List<Element> additionalElements() {
    return additionalElements;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#onCreated() onCreated} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeablePagesTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeablePagesTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#onBound() onBound} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#launchMode() launchMode} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.pages, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#pages() pages} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withPages(SwipeablePageElement... elements) {
    List<SwipeablePageElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, newValue, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#pages() pages} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of pages elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withPages(Iterable<? extends SwipeablePageElement> elements) {
    if (this.pages == elements) return this;
    List<SwipeablePageElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, newValue, this.terminatingLabel, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link SwipeablePagesTemplate#terminatingLabel() terminatingLabel} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for terminatingLabel
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withTerminatingLabel(@Nullable SwipeablePageLabelElement value) {
    if (this.terminatingLabel == value) return this;
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, value, this.additionalElements);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#additionalElements() additionalElements} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withAdditionalElements(@Nullable Element... elements) {
    if (elements == null) {
      return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, (List<Element>) null);
    }
    List<Element> newValue = Arrays.asList(elements) == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePagesTemplate#additionalElements() additionalElements} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of additionalElements elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeablePagesTemplate withAdditionalElements(@Nullable Iterable<? extends Element> elements) {
    if (this.additionalElements == elements) return this;
    List<Element> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSwipeablePagesTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.pages, this.terminatingLabel, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSwipeablePagesTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSwipeablePagesTemplate
        && equalTo(0, (ImmutableSwipeablePagesTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableSwipeablePagesTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && pages.equals(another.pages)
        && equals(terminatingLabel, another.terminatingLabel)
        && equals(additionalElements, another.additionalElements);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code pages}, {@code terminatingLabel}, {@code additionalElements}.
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
    h += (h << 5) + pages.hashCode();
    h += (h << 5) + hashCode(terminatingLabel);
    h += (h << 5) + hashCode(additionalElements);
    return h;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Prints the immutable value {@code SwipeablePagesTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SwipeablePagesTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", pages=" + pages
        + ", terminatingLabel=" + terminatingLabel
        + ", additionalElements=" + additionalElements
        + "}";
  }

  @SuppressWarnings({"all", "ParameterizableConstant"})
  @NotThreadSafe
  @Generated(from = "SwipeablePagesTemplate", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_PAGES = 0x8L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private List<SwipeablePageElement> pages = new ArrayList<SwipeablePageElement>();
    private @Nullable SwipeablePageLabelElement terminatingLabel;
    private @Nullable List<Element> additionalElements = null;

    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code Template} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values
     * will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(Template instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SwipeablePagesTemplate} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values
     * will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(SwipeablePagesTemplate instance) {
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
        bits |= 0x1FL;
      }
      if (object instanceof SwipeablePagesTemplate) {
        SwipeablePagesTemplate instance = (SwipeablePagesTemplate) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
        @Nullable SwipeablePageLabelElement terminatingLabelValue = instance.terminatingLabel();
        if (terminatingLabelValue != null) {
          terminatingLabel(terminatingLabelValue);
        }
        addAllPages(instance.pages());
        if ((bits & 0x2L) == 0) {
          cacheSeconds(instance.cacheSeconds());
          bits |= 0x2L;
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
        @Nullable List<Element> additionalElementsValue = instance.additionalElements();
        if (additionalElementsValue != null) {
          addAllAdditionalElements(additionalElementsValue);
        }
      }
    }

    /**
     * Adds one element to {@link SwipeablePagesTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link SwipeablePagesTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link SwipeablePagesTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link SwipeablePagesTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#onBound() onBound} list.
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
     * Adds one element to {@link SwipeablePagesTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link SwipeablePagesTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link SwipeablePagesTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeablePagesTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Adds one element to {@link SwipeablePagesTemplate#pages() pages} list.
     * @param element A pages element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPages(SwipeablePageElement element) {
      this.pages.add(requireNonNull(element, "pages element"));
      optBits |= OPT_BIT_PAGES;
      return this;
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#pages() pages} list.
     * @param elements An array of pages elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPages(SwipeablePageElement... elements) {
      for (SwipeablePageElement element : elements) {
        this.pages.add(requireNonNull(element, "pages element"));
      }
      optBits |= OPT_BIT_PAGES;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link SwipeablePagesTemplate#pages() pages} list.
     * @param elements An iterable of pages elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pages")
    public final Builder pages(Iterable<? extends SwipeablePageElement> elements) {
      this.pages.clear();
      return addAllPages(elements);
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#pages() pages} list.
     * @param elements An iterable of pages elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllPages(Iterable<? extends SwipeablePageElement> elements) {
      for (SwipeablePageElement element : elements) {
        this.pages.add(requireNonNull(element, "pages element"));
      }
      optBits |= OPT_BIT_PAGES;
      return this;
    }

    /**
     * Initializes the optional value {@link SwipeablePagesTemplate#terminatingLabel() terminatingLabel} to terminatingLabel.
     * @param terminatingLabel The value for terminatingLabel
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("terminatingLabel")
    public final Builder terminatingLabel(@Nullable SwipeablePageLabelElement terminatingLabel) {
      this.terminatingLabel = terminatingLabel;
      return this;
    }

    /**
     * Adds one element to {@link SwipeablePagesTemplate#additionalElements() additionalElements} list.
     * If not set, initializes the underlying collection first.
     * @param element A additionalElements element
     * @return {@code this} builder for use in a chained invocation
     * @throws java.lang.NullPointerException if the element is null
     */
    public final Builder addAdditionalElements(Element element) {
      if (this.additionalElements == null) {
        this.additionalElements = new ArrayList<Element>();
      }
      this.additionalElements.add(requireNonNull(element, "additionalElements element"));
      return this;
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#additionalElements() additionalElements} list.
     * If not set, initializes the underlying collection first.
     * @param elements An array of additionalElements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAdditionalElements(Element... elements) {
      if (this.additionalElements == null) {
        this.additionalElements = new ArrayList<Element>();
      }
      for (Element element : elements) {
        this.additionalElements.add(requireNonNull(element, "additionalElements element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link SwipeablePagesTemplate#additionalElements() additionalElements} list.
     * If {@code elements} is null, the list is unset.
     * @param elements An iterable of additionalElements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalElements")
    public final Builder additionalElements(@Nullable Iterable<? extends Element> elements) {
      if (elements == null) {
        this.additionalElements = null;
        return this;
      }
      this.additionalElements = new ArrayList<Element>();
      return addAllAdditionalElements(elements);
    }

    /**
     * Adds elements to {@link SwipeablePagesTemplate#additionalElements() additionalElements} list.
     * If not set, initializes the underlying collection first.
     * @param elements An iterable of additionalElements elements
     * @return {@code this} builder for use in a chained invocation
     * @throws java.lang.NullPointerException if the iterable or an element is null
     */
    public final Builder addAllAdditionalElements(Iterable<? extends Element> elements) {
      requireNonNull(elements, "additionalElements element");
      if (this.additionalElements == null) {
        this.additionalElements = new ArrayList<Element>();
      }
      for (Element element : elements) {
        this.additionalElements.add(requireNonNull(element, "additionalElements element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableSwipeablePagesTemplate ImmutableSwipeablePagesTemplate}.
     * @return An immutable instance of SwipeablePagesTemplate
     */
    public ImmutableSwipeablePagesTemplate build() {
      return new ImmutableSwipeablePagesTemplate(this);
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

   private boolean pagesIsSet() {
      return (optBits & OPT_BIT_PAGES) != 0;
   }
  }

  /**
   * Creates an immutable copy of a {@link SwipeablePagesTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SwipeablePagesTemplate instance
   */
  public static ImmutableSwipeablePagesTemplate copyOf(SwipeablePagesTemplate instance) {
    if (instance instanceof ImmutableSwipeablePagesTemplate) {
      return (ImmutableSwipeablePagesTemplate) instance;
    }
    return ImmutableSwipeablePagesTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSwipeablePagesTemplate ImmutableSwipeablePagesTemplate}.
   * <pre>
   * ImmutableSwipeablePagesTemplate.builder()
   *    .addOnCreated(CoreInterface.v1_0.Method) // {@link SwipeablePagesTemplate#onCreated() onCreated} elements
   *    .addOnBound(CoreInterface.v1_0.Method) // {@link SwipeablePagesTemplate#onBound() onBound} elements
   *    .addOnViewed(CoreInterface.v1_0.Method) // {@link SwipeablePagesTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // {@link SwipeablePagesTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // {@link SwipeablePagesTemplate#cacheSeconds() cacheSeconds}
   *    .addPages(Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageElement) // {@link SwipeablePagesTemplate#pages() pages} elements
   *    .terminatingLabel(Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageLabelElement) // optional {@link SwipeablePagesTemplate#terminatingLabel() terminatingLabel}
   *    .additionalElements(List&lt;CoreInterface.v1_0.Element&gt;) // nullable {@link SwipeablePagesTemplate#additionalElements() additionalElements}
   *    .build();
   * </pre>
   * @return A new ImmutableSwipeablePagesTemplate builder
   */
  public static Builder builder() {
    return new Builder();
  }


  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SwipeablePagesTemplate", generator = "Immutables")
  static final class Json extends SwipeablePagesTemplate {
    @Nullable List<Method> onCreated = Collections.emptyList();
    boolean onCreatedIsSet;
    @Nullable List<Method> onBound = Collections.emptyList();
    boolean onBoundIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable List<SwipeablePageElement> pages = Collections.emptyList();
    boolean pagesIsSet;
    @Nullable SwipeablePageLabelElement terminatingLabel;
    @Nullable List<Element> additionalElements = null;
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
    @JsonProperty("pages")
    public void setPages(List<SwipeablePageElement> pages) {
      this.pages = pages;
      this.pagesIsSet = true;
    }
    @JsonProperty("terminatingLabel")
    public void setTerminatingLabel(@Nullable SwipeablePageLabelElement terminatingLabel) {
      this.terminatingLabel = terminatingLabel;
    }
    @JsonProperty("additionalElements")
    public void setAdditionalElements(@Nullable List<Element> additionalElements) {
      this.additionalElements = additionalElements;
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
    public List<SwipeablePageElement> pages() { throw new UnsupportedOperationException(); }
    @Override
    public SwipeablePageLabelElement terminatingLabel() { throw new UnsupportedOperationException(); }
    @Override
    public List<Element> additionalElements() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSwipeablePagesTemplate fromJson(Json json) {
    Builder builder = ImmutableSwipeablePagesTemplate.builder();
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
    if (json.pagesIsSet) {
      builder.addAllPages(json.pages);
    }
    if (json.terminatingLabel != null) {
      builder.terminatingLabel(json.terminatingLabel);
    }
    if (json.additionalElements != null) {
      builder.addAllAdditionalElements(json.additionalElements);
    }
    return builder.build();
  }

  // static helper method for null checking
  private static <T> T requireNonNull(T input, String name) {
    if (input == null) {
      throw new NullPointerException(name);
    }

    return input;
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
}
