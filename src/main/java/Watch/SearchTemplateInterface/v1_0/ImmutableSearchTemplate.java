package Watch.SearchTemplateInterface.v1_0;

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
 * Immutable implementation of {@link SearchTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSearchTemplate.builder()}.
 */
@Generated(from = "SearchTemplate", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public
final class ImmutableSearchTemplate extends SearchTemplate {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private final String title;
  private final List<Method> onQueryEntered;
  private final @Nullable String header;

  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableSearchTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableSearchTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableSearchTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutableSearchTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableSearchTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte recentItemsBuildStage = STAGE_UNINITIALIZED;
    private List<SearchItemElement> recentItems;

    List<SearchItemElement> recentItems() {
      if (recentItemsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (recentItemsBuildStage == STAGE_UNINITIALIZED) {
        recentItemsBuildStage = STAGE_INITIALIZING;
        this.recentItems = createUnmodifiableList(false, createSafeList(ImmutableSearchTemplate.super.recentItems(), true, false));
        recentItemsBuildStage = STAGE_INITIALIZED;
      }
      return this.recentItems;
    }

    void recentItems(List<SearchItemElement> recentItems) {
      this.recentItems = recentItems;
      recentItemsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (recentItemsBuildStage == STAGE_INITIALIZING) attributes.add("recentItems");
      return "Cannot build SearchTemplate, attribute initializers form cycle " + attributes;
    }
  }

  private ImmutableSearchTemplate(ImmutableSearchTemplate.Builder builder) {
    this.title = builder.title;
    this.onQueryEntered = createUnmodifiableList(true, builder.onQueryEntered);
    this.header = builder.header;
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
    if (builder.recentItemsIsSet()) {
      initShim.recentItems(createUnmodifiableList(true, builder.recentItems));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.recentItems = initShim.recentItems();
    this.initShim = null;
  }

  private ImmutableSearchTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      String title,
      List<Method> onQueryEntered,
      @Nullable String header,
      List<SearchItemElement> recentItems) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.title = title;
    this.onQueryEntered = onQueryEntered;
    this.header = header;
    this.recentItems = recentItems;
    this.initShim = null;
  }

  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final List<SearchItemElement> recentItems;

  /**
   * @return The value of the {@code onCreated} attribute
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
   * @return The value of the {@code onBound} attribute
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
   * @return The value of the {@code onViewed} attribute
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
   * @return The value of the {@code launchMode} attribute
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
   * @return The value of the {@code cacheSeconds} attribute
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
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  /**
   * @return The value of the {@code onQueryEntered} attribute
   */
  @Override
  @JsonProperty("onQueryEntered")
  public List<Method> onQueryEntered() {
    return onQueryEntered;
  }

  /**
   * @return The value of the {@code header} attribute
   */
  @Override
  @JsonProperty("header")
  public @Nullable String header() {
    return header;
  }

  /**
   * @return The value of the {@code recentItems} attribute
   */
  @Override
  @JsonProperty("recentItems")
  public List<SearchItemElement> recentItems() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.recentItems()
        : this.recentItems;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onCreated() onCreated} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onBound() onBound} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#launchMode() launchMode} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableSearchTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        newValue,
        this.cacheSeconds,
        this.title,
        this.onQueryEntered,
        this.header,
        this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableSearchTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        newValue,
        this.title,
        this.onQueryEntered,
        this.header,
        this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#title() title} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchTemplate withTitle(String value) {
    String newValue = requireNonNull(value, "title");
    if (this.title.equals(newValue)) return this;
    return new ImmutableSearchTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        newValue,
        this.onQueryEntered,
        this.header,
        this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onQueryEntered() onQueryEntered} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnQueryEntered(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, newValue, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#onQueryEntered() onQueryEntered} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onQueryEntered elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withOnQueryEntered(Iterable<? extends Method> elements) {
    if (this.onQueryEntered == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, newValue, this.header, this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#header() header} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for header (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchTemplate withHeader(@Nullable String value) {
    if (equals(this.header, value)) return this;
    return new ImmutableSearchTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.title,
        this.onQueryEntered,
        value,
        this.recentItems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#recentItems() recentItems} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withRecentItems(SearchItemElement... elements) {
    List<SearchItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSearchTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchTemplate#recentItems() recentItems} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of recentItems elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSearchTemplate withRecentItems(Iterable<? extends SearchItemElement> elements) {
    if (this.recentItems == elements) return this;
    List<SearchItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSearchTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.onQueryEntered, this.header, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSearchTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSearchTemplate
        && equalTo(0, (ImmutableSearchTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableSearchTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && title.equals(another.title)
        && onQueryEntered.equals(another.onQueryEntered)
        && equals(header, another.header)
        && recentItems.equals(another.recentItems);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code title}, {@code onQueryEntered}, {@code header}, {@code recentItems}.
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
    h += (h << 5) + title.hashCode();
    h += (h << 5) + onQueryEntered.hashCode();
    h += (h << 5) + hashCode(header);
    h += (h << 5) + recentItems.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SearchTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SearchTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", title=" + title
        + ", onQueryEntered=" + onQueryEntered
        + ", header=" + header
        + ", recentItems=" + recentItems
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSearchTemplate fromJson(Json json) {
    ImmutableSearchTemplate.Builder builder = ImmutableSearchTemplate.builder();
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
    if (json.onQueryEntered != null) {
      builder.addAllOnQueryEntered(json.onQueryEntered);
    }
    if (json.header != null) {
      builder.header(json.header);
    }
    if (json.recentItemsIsSet) {
      builder.addAllRecentItems(json.recentItems);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SearchTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SearchTemplate instance
   */
  public static ImmutableSearchTemplate copyOf(SearchTemplate instance) {
    if (instance instanceof ImmutableSearchTemplate) {
      return (ImmutableSearchTemplate) instance;
    }
    return ImmutableSearchTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSearchTemplate ImmutableSearchTemplate}.
   * <pre>
   * ImmutableSearchTemplate.builder()
   *    .addAllOnCreated(Iterable&amp;lt;? extends Method&amp;gt; | Method...) // {@link SearchTemplate#onCreated() onCreated} elements
   *    .addAllOnBound(Iterable&amp;lt;? extends Method&amp;gt; | Method...) // {@link SearchTemplate#onBound() onBound} elements
   *    .addAllOnViewed(Iterable&amp;lt;? extends Method&amp;gt; | Method...) // {@link SearchTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // optional {@link SearchTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // optional {@link SearchTemplate#cacheSeconds() cacheSeconds}
   *    .title(String) // required {@link SearchTemplate#title() title}
   *    .addAllOnQueryEntered(Iterable&amp;lt;? extends Method&amp;gt; | Method...) // {@link SearchTemplate#onQueryEntered() onQueryEntered} elements
   *    .header(String | null) // optional {@link SearchTemplate#header() header}
   *    .addAllRecentItems(Iterable&amp;lt;? extends SearchItemElement&amp;gt; | SearchItemElement...) // {@link SearchTemplate#recentItems() recentItems} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSearchTemplate builder
   */
  public static ImmutableSearchTemplate.Builder builder() {
    return new ImmutableSearchTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSearchTemplate ImmutableSearchTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SearchTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TITLE = 0x1L;
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_RECENT_ITEMS = 0x8L;
    private long initBits = 0x1L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String title;
    private List<Method> onQueryEntered = new ArrayList<Method>();
    private @Nullable String header;
    private List<SearchItemElement> recentItems = new ArrayList<SearchItemElement>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SearchTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SearchTemplate instance) {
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
      // Tracks which Template attributes were already copied from the SearchTemplate branch
      long bitBackup = 0;
      if (object instanceof SearchTemplate) {
        SearchTemplate instance = (SearchTemplate) object;
        addAllOnBound(instance.onBound());
        cacheSeconds(instance.cacheSeconds());
        addAllOnQueryEntered(instance.onQueryEntered());
        launchMode(instance.launchMode());
        @Nullable String headerValue = instance.header();
        if (headerValue != null) {
          header(headerValue);
        }
        addAllOnViewed(instance.onViewed());
        title(instance.title());
        addAllRecentItems(instance.recentItems());
        addAllOnCreated(instance.onCreated());
        bitBackup |= 0x1f;
      }
      if (object instanceof Template) {
        Template instance = (Template) object;
        if ((bitBackup & 0x1) == 0) {
          addAllOnBound(instance.onBound());
          bitBackup |= 0x1;
        }
        if ((bitBackup & 0x4) == 0) {
          launchMode(instance.launchMode());
          bitBackup |= 0x4;
        }
        if ((bitBackup & 0x8) == 0) {
          addAllOnViewed(instance.onViewed());
          bitBackup |= 0x8;
        }
        if ((bitBackup & 0x10) == 0) {
          addAllOnCreated(instance.onCreated());
          bitBackup |= 0x10;
        }
        if ((bitBackup & 0x2) == 0) {
          cacheSeconds(instance.cacheSeconds());
        }
      }
    }

    /**
     * Adds one element to {@link SearchTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link SearchTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link SearchTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link SearchTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link SearchTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link SearchTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link SearchTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link SearchTemplate#onBound() onBound} list.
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
     * Adds one element to {@link SearchTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link SearchTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link SearchTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link SearchTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link SearchTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link SearchTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link SearchTemplate#title() title} attribute.
     * @param title The value for title 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(String title) {
      this.title = requireNonNull(title, "title");
      initBits &= ~INIT_BIT_TITLE;
      return this;
    }

    /**
     * Adds one element to {@link SearchTemplate#onQueryEntered() onQueryEntered} list.
     * @param element A onQueryEntered element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryEntered(Method element) {
      this.onQueryEntered.add(requireNonNull(element, "onQueryEntered element"));
      return this;
    }

    /**
     * Adds elements to {@link SearchTemplate#onQueryEntered() onQueryEntered} list.
     * @param elements An array of onQueryEntered elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnQueryEntered(Method... elements) {
      for (Method element : elements) {
        this.onQueryEntered.add(requireNonNull(element, "onQueryEntered element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SearchTemplate#onQueryEntered() onQueryEntered} list.
     * @param elements An iterable of onQueryEntered elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onQueryEntered")
    public final Builder onQueryEntered(Iterable<? extends Method> elements) {
      this.onQueryEntered.clear();
      return addAllOnQueryEntered(elements);
    }

    /**
     * Adds elements to {@link SearchTemplate#onQueryEntered() onQueryEntered} list.
     * @param elements An iterable of onQueryEntered elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnQueryEntered(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onQueryEntered.add(requireNonNull(element, "onQueryEntered element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SearchTemplate#header() header} attribute.
     * @param header The value for header (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("header")
    public final Builder header(@Nullable String header) {
      this.header = header;
      return this;
    }

    /**
     * Adds one element to {@link SearchTemplate#recentItems() recentItems} list.
     * @param element A recentItems element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentItems(SearchItemElement element) {
      this.recentItems.add(requireNonNull(element, "recentItems element"));
      optBits |= OPT_BIT_RECENT_ITEMS;
      return this;
    }

    /**
     * Adds elements to {@link SearchTemplate#recentItems() recentItems} list.
     * @param elements An array of recentItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentItems(SearchItemElement... elements) {
      for (SearchItemElement element : elements) {
        this.recentItems.add(requireNonNull(element, "recentItems element"));
      }
      optBits |= OPT_BIT_RECENT_ITEMS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SearchTemplate#recentItems() recentItems} list.
     * @param elements An iterable of recentItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("recentItems")
    public final Builder recentItems(Iterable<? extends SearchItemElement> elements) {
      this.recentItems.clear();
      return addAllRecentItems(elements);
    }

    /**
     * Adds elements to {@link SearchTemplate#recentItems() recentItems} list.
     * @param elements An iterable of recentItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRecentItems(Iterable<? extends SearchItemElement> elements) {
      for (SearchItemElement element : elements) {
        this.recentItems.add(requireNonNull(element, "recentItems element"));
      }
      optBits |= OPT_BIT_RECENT_ITEMS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSearchTemplate ImmutableSearchTemplate}.
     * @return An immutable instance of SearchTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSearchTemplate build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSearchTemplate(this);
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

    private boolean recentItemsIsSet() {
      return (optBits & OPT_BIT_RECENT_ITEMS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
      return "Cannot build SearchTemplate, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this class, for use by {@link ImmutableSearchTemplate}
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SearchTemplate", generator = "Immutables")
  static final class Json extends SearchTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable
    TemplateLaunchMode launchMode;
    @Nullable
    Long cacheSeconds;
    @Nullable
    String title;
    @Nullable
    List<Method> onCreated = Collections.emptyList();
    @Nullable
    List<Method> onBound = Collections.emptyList();
    @Nullable
    List<Method> onViewed = Collections.emptyList();
    @Nullable
    List<Method> onQueryEntered = Collections.emptyList();
    @Nullable
    String header;
    boolean recentItemsIsSet;
    @Nullable
    List<SearchItemElement> recentItems = Collections.emptyList();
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
    @JsonProperty("title")
    public void setTitle(String title) {
      this.title = title;
    }
    @JsonProperty("onQueryEntered")
    public void setOnQueryEntered(List<Method> onQueryEntered) {
      this.onQueryEntered = onQueryEntered;
    }
    @JsonProperty("header")
    public void setHeader(@Nullable String header) {
      this.header = header;
    }
    @JsonProperty("recentItems")
    public void setRecentItems(List<SearchItemElement> recentItems) {
      this.recentItems = recentItems;
      this.recentItemsIsSet = true;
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
    public String title() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onQueryEntered() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String header() { throw new UnsupportedOperationException(); }
    @Override
    public List<SearchItemElement> recentItems() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(@Nullable T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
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
   * Returns an unmodifiable list: empty for an empty list, singleton for a single item list,
   * otherwise the given list (copied first if {@code clone} is set) wrapped as unmodifiable.
   */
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

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
