package Watch.ListTemplateInterface.v1_0;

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
 * Immutable implementation of {@link ListTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableListTemplate.builder()}.
 */
@Generated(from = "ListTemplate", generator = "Immutables")
@SuppressWarnings({"unchecked"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableListTemplate extends ListTemplate {
  private transient volatile InitShim initShim = new InitShim();
  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final @Nullable String title;
  private final List<ListItemElement> overflowItems;
  private final List<WidgetElement> widgets;
  private final List<Method> onEndOfWidgetsReached;

  private ImmutableListTemplate(Builder builder) {
    this.title = builder.title;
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
    if (builder.overflowItemsIsSet()) {
      initShim.overflowItems(createUnmodifiableList(true, builder.overflowItems));
    }
    if (builder.widgetsIsSet()) {
      initShim.widgets(createUnmodifiableList(true, builder.widgets));
    }
    if (builder.onEndOfWidgetsReachedIsSet()) {
      initShim.onEndOfWidgetsReached(createUnmodifiableList(true, builder.onEndOfWidgetsReached));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.overflowItems = initShim.overflowItems();
    this.widgets = initShim.widgets();
    this.onEndOfWidgetsReached = initShim.onEndOfWidgetsReached();
    this.initShim = null;
  }

  private ImmutableListTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      @Nullable String title,
      List<ListItemElement> overflowItems,
      List<WidgetElement> widgets,
      List<Method> onEndOfWidgetsReached) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.title = title;
    this.overflowItems = overflowItems;
    this.widgets = widgets;
    this.onEndOfWidgetsReached = onEndOfWidgetsReached;
    this.initShim = null;
  }

  @Generated(from = "ListTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableListTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableListTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableListTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutableListTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableListTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte overflowItemsBuildStage = STAGE_UNINITIALIZED;
    private List<ListItemElement> overflowItems;

    List<ListItemElement> overflowItems() {
      if (overflowItemsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (overflowItemsBuildStage == STAGE_UNINITIALIZED) {
        overflowItemsBuildStage = STAGE_INITIALIZING;
        this.overflowItems = createUnmodifiableList(false, createSafeList(ImmutableListTemplate.super.overflowItems(), true, false));
        overflowItemsBuildStage = STAGE_INITIALIZED;
      }
      return this.overflowItems;
    }

    void overflowItems(List<ListItemElement> overflowItems) {
      this.overflowItems = overflowItems;
      overflowItemsBuildStage = STAGE_INITIALIZED;
    }

    private byte widgetsBuildStage = STAGE_UNINITIALIZED;
    private List<WidgetElement> widgets;

    List<WidgetElement> widgets() {
      if (widgetsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetsBuildStage == STAGE_UNINITIALIZED) {
        widgetsBuildStage = STAGE_INITIALIZING;
        this.widgets = createUnmodifiableList(false, createSafeList(ImmutableListTemplate.super.widgets(), true, false));
        widgetsBuildStage = STAGE_INITIALIZED;
      }
      return this.widgets;
    }

    void widgets(List<WidgetElement> widgets) {
      this.widgets = widgets;
      widgetsBuildStage = STAGE_INITIALIZED;
    }

    private byte onEndOfWidgetsReachedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEndOfWidgetsReached;

    List<Method> onEndOfWidgetsReached() {
      if (onEndOfWidgetsReachedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEndOfWidgetsReachedBuildStage == STAGE_UNINITIALIZED) {
        onEndOfWidgetsReachedBuildStage = STAGE_INITIALIZING;
        this.onEndOfWidgetsReached = createUnmodifiableList(false, createSafeList(ImmutableListTemplate.super.onEndOfWidgetsReached(), true, false));
        onEndOfWidgetsReachedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEndOfWidgetsReached;
    }

    void onEndOfWidgetsReached(List<Method> onEndOfWidgetsReached) {
      this.onEndOfWidgetsReached = onEndOfWidgetsReached;
      onEndOfWidgetsReachedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (overflowItemsBuildStage == STAGE_INITIALIZING) attributes.add("overflowItems");
      if (widgetsBuildStage == STAGE_INITIALIZING) attributes.add("widgets");
      if (onEndOfWidgetsReachedBuildStage == STAGE_INITIALIZING) attributes.add("onEndOfWidgetsReached");
      return "Cannot build ListTemplate, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * OnCreated is a property of type Method Objects.
   * @return An immutable list of Method objects.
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
   * OnBound is a property of type Method Objects.
   * @return An immutable list of Method objects.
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
   * OnViewed is a property of type Method Objects.
   * @return An immutable list of Method objects.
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
   * @return The launchMode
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
   * @return The cacheSeconds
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
   * Title is a property of type {@code java.lang.String}.
   * @return The title
   */
  @Override
  @JsonProperty("title")
  public @Nullable String title() {
    return title;
  }

  /**
   * OverflowItems is a property of type ListItemElement objects.
   * @return An immutable list of ListItemElement objects.
   */
  @Override
  @JsonProperty("overflowItems")
  public List<ListItemElement> overflowItems() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.overflowItems()
        : this.overflowItems;
  }

  /**
   * @return An immutable list of WidgetElement objects.
   */
  @Override
  @JsonProperty("widgets")
  public List<WidgetElement> widgets() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgets()
        : this.widgets;
  }

  /**
   * @return An immutable list of Method objects.
   */
  @Override
  @JsonProperty("onEndOfWidgetsReached")
  public List<Method> onEndOfWidgetsReached() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEndOfWidgetsReached()
        : this.onEndOfWidgetsReached;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onCreated() onCreated} attribute.
   * @param value A new value for onCreated
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withOnCreated(Method... value) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableListTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableListTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableListTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onBound() onBound} attribute.
   * @param value A new value for onBound
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withOnBound(Method... value) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableListTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableListTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableListTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onViewed() onViewed} attribute.
   * @param value A new value for onViewed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withOnViewed(Method... value) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableListTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#launchMode() launchMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.title, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#title() title} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, value, this.overflowItems, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#overflowItems() overflowItems} attribute.
   * @param value A new value for overflowItems
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withOverflowItems(ListItemElement... value) {
    List<ListItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, newValue, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#overflowItems() overflowItems} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of overflowItems elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableListTemplate withOverflowItems(Iterable<? extends ListItemElement> elements) {
    if (this.overflowItems == elements) return this;
    List<ListItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, newValue, this.widgets, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#widgets() widgets} attribute.
   * @param value A new value for widgets
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withWidgets(WidgetElement... value) {
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, newValue, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#widgets() widgets} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of widgets elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableListTemplate withWidgets(Iterable<? extends WidgetElement> elements) {
    if (this.widgets == elements) return this;
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, newValue, this.onEndOfWidgetsReached);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} attribute.
   * @param value A new value for onEndOfWidgetsReached
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableListTemplate withOnEndOfWidgetsReached(Method... value) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onEndOfWidgetsReached elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableListTemplate withOnEndOfWidgetsReached(Iterable<? extends Method> elements) {
    if (this.onEndOfWidgetsReached == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableListTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.title, this.overflowItems, this.widgets, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableListTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableListTemplate
        && equalTo(0, (ImmutableListTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableListTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && equals(title, another.title)
        && overflowItems.equals(another.overflowItems)
        && widgets.equals(another.widgets)
        && onEndOfWidgetsReached.equals(another.onEndOfWidgetsReached);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code title}, {@code overflowItems}, {@code widgets}, {@code onEndOfWidgetsReached}.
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
    h += (h << 5) + overflowItems.hashCode();
    h += (h << 5) + widgets.hashCode();
    h += (h << 5) + onEndOfWidgetsReached.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ListTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ListTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", title=" + title
        + ", overflowItems=" + overflowItems
        + ", widgets=" + widgets
        + ", onEndOfWidgetsReached=" + onEndOfWidgetsReached
        + "}";
  }

  /**
   * Builds an immutable {@code ListTemplate} instance from its JSON representation.
   * @deprecated This is an internal method.
   * @param json The values read from JSON
   * @return An immutable ListTemplate instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableListTemplate fromJson(Json json) {
    Builder builder = ImmutableListTemplate.builder();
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
    if (json.overflowItemsIsSet) {
      builder.addAllOverflowItems(json.overflowItems);
    }
    if (json.widgetsIsSet) {
      builder.addAllWidgets(json.widgets);
    }
    if (json.onEndOfWidgetsReachedIsSet) {
      builder.addAllOnEndOfWidgetsReached(json.onEndOfWidgetsReached);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ListTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ListTemplate instance
   */
  public static ImmutableListTemplate copyOf(ListTemplate instance) {
    if (instance instanceof ImmutableListTemplate) {
      return (ImmutableListTemplate) instance;
    }
    return ImmutableListTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableListTemplate ImmutableListTemplate}.
   * <pre>
   * ImmutableListTemplate.builder()
   *    .addOnCreated|addAllOnCreated(CoreInterface.v1_0.Method) // {@link ListTemplate#onCreated() onCreated} elements
   *    .addOnBound|addAllOnBound(CoreInterface.v1_0.Method) // {@link ListTemplate#onBound() onBound} elements
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link ListTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // required {@link ListTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // required {@link ListTemplate#cacheSeconds() cacheSeconds}
   *    .title(String | null) // nullable {@link ListTemplate#title() title}
   *    .addOverflowItems|addAllOverflowItems(Watch.ListTemplateInterface.v1_0.ListItemElement) // {@link ListTemplate#overflowItems() overflowItems} elements
   *    .addWidgets|addAllWidgets(Watch.ListTemplateInterface.v1_0.WidgetElement) // {@link ListTemplate#widgets() widgets} elements
   *    .addOnEndOfWidgetsReached|addAllOnEndOfWidgetsReached(CoreInterface.v1_0.Method) // {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} elements
   *    .build();
   * </pre>
   * @return A new ImmutableListTemplate builder
   */
  public static ImmutableListTemplate.Builder builder() {
    return new ImmutableListTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableListTemplate ImmutableListTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ListTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_OVERFLOW_ITEMS = 0x8L;
    private static final long OPT_BIT_WIDGETS = 0x10L;
    private static final long OPT_BIT_ON_END_OF_WIDGETS_REACHED = 0x20L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String title;
    private List<ListItemElement> overflowItems = new ArrayList<ListItemElement>();
    private List<WidgetElement> widgets = new ArrayList<WidgetElement>();
    private List<Method> onEndOfWidgetsReached = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoreInterface.v1_0.Template} instance.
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

    /**
     * Fill a builder with attribute values from the provided {@code Watch.ListTemplateInterface.v1_0.ListTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ListTemplate instance) {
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
        bits |= 0x1fL;
      }
      if (object instanceof ListTemplate) {
        ListTemplate instance = (ListTemplate) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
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
        @Nullable String titleValue = instance.title();
        if (titleValue != null) {
          title(titleValue);
        }
        addAllWidgets(instance.widgets());
        if ((bits & 0x10L) == 0) {
          addAllOnCreated(instance.onCreated());
        }
        addAllOverflowItems(instance.overflowItems());
        addAllOnEndOfWidgetsReached(instance.onEndOfWidgetsReached());
      }
    }

    /**
     * Adds one element to {@link ListTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link ListTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link ListTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link ListTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link ListTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link ListTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link ListTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link ListTemplate#onBound() onBound} list.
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
     * Adds one element to {@link ListTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link ListTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link ListTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link ListTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link ListTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link ListTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link ListTemplate#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Adds one element to {@link ListTemplate#overflowItems() overflowItems} list.
     * @param element A overflowItems element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOverflowItems(ListItemElement element) {
      this.overflowItems.add(requireNonNull(element, "overflowItems element"));
      optBits |= OPT_BIT_OVERFLOW_ITEMS;
      return this;
    }

    /**
     * Adds elements to {@link ListTemplate#overflowItems() overflowItems} list.
     * @param elements An array of overflowItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOverflowItems(ListItemElement... elements) {
      for (ListItemElement element : elements) {
        this.overflowItems.add(requireNonNull(element, "overflowItems element"));
      }
      optBits |= OPT_BIT_OVERFLOW_ITEMS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link ListTemplate#overflowItems() overflowItems} list.
     * @param elements An iterable of overflowItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overflowItems")
    public final Builder overflowItems(Iterable<? extends ListItemElement> elements) {
      this.overflowItems.clear();
      return addAllOverflowItems(elements);
    }

    /**
     * Adds elements to {@link ListTemplate#overflowItems() overflowItems} list.
     * @param elements An iterable of overflowItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOverflowItems(Iterable<? extends ListItemElement> elements) {
      for (ListItemElement element : elements) {
        this.overflowItems.add(requireNonNull(element, "overflowItems element"));
      }
      optBits |= OPT_BIT_OVERFLOW_ITEMS;
      return this;
    }

    /**
     * Adds one element to {@link ListTemplate#widgets() widgets} list.
     * @param element A widgets element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement element) {
      this.widgets.add(requireNonNull(element, "widgets element"));
      optBits |= OPT_BIT_WIDGETS;
      return this;
    }

    /**
     * Adds elements to {@link ListTemplate#widgets() widgets} list.
     * @param elements An array of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement... elements) {
      for (WidgetElement element : elements) {
        this.widgets.add(requireNonNull(element, "widgets element"));
      }
      optBits |= OPT_BIT_WIDGETS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link ListTemplate#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgets")
    public final Builder widgets(Iterable<? extends WidgetElement> elements) {
      this.widgets.clear();
      return addAllWidgets(elements);
    }

    /**
     * Adds elements to {@link ListTemplate#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllWidgets(Iterable<? extends WidgetElement> elements) {
      for (WidgetElement element : elements) {
        this.widgets.add(requireNonNull(element, "widgets element"));
      }
      optBits |= OPT_BIT_WIDGETS;
      return this;
    }

    /**
     * Adds one element to {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param element A onEndOfWidgetsReached element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidgetsReached(Method element) {
      this.onEndOfWidgetsReached.add(requireNonNull(element, "onEndOfWidgetsReached element"));
      optBits |= OPT_BIT_ON_END_OF_WIDGETS_REACHED;
      return this;
    }

    /**
     * Adds elements to {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param elements An array of onEndOfWidgetsReached elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnEndOfWidgetsReached(Method... elements) {
      for (Method element : elements) {
        this.onEndOfWidgetsReached.add(requireNonNull(element, "onEndOfWidgetsReached element"));
      }
      optBits |= OPT_BIT_ON_END_OF_WIDGETS_REACHED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param elements An iterable of onEndOfWidgetsReached elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEndOfWidgetsReached")
    public final Builder onEndOfWidgetsReached(Iterable<? extends Method> elements) {
      this.onEndOfWidgetsReached.clear();
      return addAllOnEndOfWidgetsReached(elements);
    }

    /**
     * Adds elements to {@link ListTemplate#onEndOfWidgetsReached() onEndOfWidgetsReached} list.
     * @param elements An iterable of onEndOfWidgetsReached elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnEndOfWidgetsReached(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEndOfWidgetsReached.add(requireNonNull(element, "onEndOfWidgetsReached element"));
      }
      optBits |= OPT_BIT_ON_END_OF_WIDGETS_REACHED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableListTemplate ImmutableListTemplate}.
     * @return An immutable instance of ListTemplate
     */
    public ImmutableListTemplate build() {
      return new ImmutableListTemplate(this);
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

    private boolean overflowItemsIsSet() {
      return (optBits & OPT_BIT_OVERFLOW_ITEMS) != 0;
    }

    private boolean widgetsIsSet() {
      return (optBits & OPT_BIT_WIDGETS) != 0;
    }

    private boolean onEndOfWidgetsReachedIsSet() {
      return (optBits & OPT_BIT_ON_END_OF_WIDGETS_REACHED) != 0;
    }
  }

  /**
   * Holds the values read from JSON before they are passed to the builder.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "ListTemplate", generator = "Immutables")
  @SuppressWarnings({"all"})
  static final class Json extends ListTemplate {
    @Nullable List<Method> onCreated = Collections.emptyList();
    @Nullable List<Method> onBound = Collections.emptyList();
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String title;
    @Nullable List<ListItemElement> overflowItems = Collections.emptyList();
    @Nullable List<WidgetElement> widgets = Collections.emptyList();
    @Nullable List<Method> onEndOfWidgetsReached = Collections.emptyList();
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    boolean overflowItemsIsSet;
    boolean widgetsIsSet;
    boolean onEndOfWidgetsReachedIsSet;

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
    public void setTitle(@Nullable String title) {
      this.title = title;
    }

    @JsonProperty("overflowItems")
    public void setOverflowItems(List<ListItemElement> overflowItems) {
      this.overflowItems = overflowItems;
      this.overflowItemsIsSet = true;
    }

    @JsonProperty("widgets")
    public void setWidgets(List<WidgetElement> widgets) {
      this.widgets = widgets;
      this.widgetsIsSet = true;
    }

    @JsonProperty("onEndOfWidgetsReached")
    public void setOnEndOfWidgetsReached(List<Method> onEndOfWidgetsReached) {
      this.onEndOfWidgetsReached = onEndOfWidgetsReached;
      this.onEndOfWidgetsReachedIsSet = true;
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
    public List<ListItemElement> overflowItems() { throw new UnsupportedOperationException(); }

    @Override
    public List<WidgetElement> widgets() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onEndOfWidgetsReached() { throw new UnsupportedOperationException(); }
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  private static <T> T requireNonNull(T pointer, String argName) {
    if (pointer == null) {
      throw new NullPointerException(argName);
    }
    return pointer;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (!skipNulls || element != null) {
        if (checkNulls) {
          requireNonNull(element, "element");
        }
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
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
