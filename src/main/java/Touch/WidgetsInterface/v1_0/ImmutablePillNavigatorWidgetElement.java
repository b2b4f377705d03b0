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

@Generated(from = "PillNavigatorWidgetElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@SuppressFBWarnings
public final class ImmutablePillNavigatorWidgetElement
    extends PillNavigatorWidgetElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final String widgetId;
  private final List<Method> onViewed;
  private final List<PillNavigatorWidgetItemElement> items;
  private final @Nullable String header;
  private final @Nullable PillNavigatorWidgetSeeMoreItemElement seeMore;

  private ImmutablePillNavigatorWidgetElement(ImmutablePillNavigatorWidgetElement.Builder builder) {
    this.items = createUnmodifiableList(true, builder.items);
    this.header = builder.header;
    this.seeMore = builder.seeMore;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.initShim = null;
  }

  private ImmutablePillNavigatorWidgetElement(
      String widgetId,
      List<Method> onViewed,
      List<PillNavigatorWidgetItemElement> items,
      @Nullable String header,
      @Nullable PillNavigatorWidgetSeeMoreItemElement seeMore) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.items = items;
    this.header = header;
    this.seeMore = seeMore;
    this.initShim = null;
  }

  @Generated(from = "PillNavigatorWidgetElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutablePillNavigatorWidgetElement.super.widgetId(), "widgetId");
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutablePillNavigatorWidgetElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      return "Cannot build PillNavigatorWidgetElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.widgetId()
        : this.widgetId;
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
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<PillNavigatorWidgetItemElement> items() {
    return items;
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
   * @return The value of the {@code seeMore} attribute
   */
  @JsonProperty("seeMore")
  @Override
  public @Nullable PillNavigatorWidgetSeeMoreItemElement seeMore() {
    return seeMore;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PillNavigatorWidgetElement#widgetId() widgetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutablePillNavigatorWidgetElement(newValue, this.onViewed, this.items, this.header, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PillNavigatorWidgetElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePillNavigatorWidgetElement(this.widgetId, newValue, this.items, this.header, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PillNavigatorWidgetElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePillNavigatorWidgetElement(this.widgetId, newValue, this.items, this.header, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PillNavigatorWidgetElement#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withItems(PillNavigatorWidgetItemElement... elements) {
    List<PillNavigatorWidgetItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePillNavigatorWidgetElement(this.widgetId, this.onViewed, newValue, this.header, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PillNavigatorWidgetElement#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withItems(Iterable<? extends PillNavigatorWidgetItemElement> elements) {
    if (this.items == elements) return this;
    List<PillNavigatorWidgetItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePillNavigatorWidgetElement(this.widgetId, this.onViewed, newValue, this.header, this.seeMore);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PillNavigatorWidgetElement#header() header} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for header (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withHeader(@Nullable String value) {
    if (equals(this.header, value)) return this;
    return new ImmutablePillNavigatorWidgetElement(this.widgetId, this.onViewed, this.items, value, this.seeMore);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link PillNavigatorWidgetElement#seeMore() seeMore} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for seeMore (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePillNavigatorWidgetElement withSeeMore(@Nullable PillNavigatorWidgetSeeMoreItemElement value) {
    if (this.seeMore == value) return this;
    return new ImmutablePillNavigatorWidgetElement(this.widgetId, this.onViewed, this.items, this.header, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePillNavigatorWidgetElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePillNavigatorWidgetElement
        && equalTo(0, (ImmutablePillNavigatorWidgetElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePillNavigatorWidgetElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && items.equals(another.items)
        && equals(header, another.header)
        && equals(seeMore, another.seeMore);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code items}, {@code header}, {@code seeMore}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + hashCode(header);
    h += (h << 5) + hashCode(seeMore);
    return h;
  }

  /**
   * Prints the immutable value {@code PillNavigatorWidgetElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PillNavigatorWidgetElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", items=" + items
        + ", header=" + header
        + ", seeMore=" + seeMore
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePillNavigatorWidgetElement fromJson(Json json) {
    ImmutablePillNavigatorWidgetElement.Builder builder = ImmutablePillNavigatorWidgetElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    if (json.header != null) {
      builder.header(json.header);
    }
    if (json.seeMore != null) {
      builder.seeMore(json.seeMore);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PillNavigatorWidgetElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PillNavigatorWidgetElement instance
   */
  public static ImmutablePillNavigatorWidgetElement copyOf(PillNavigatorWidgetElement instance) {
    if (instance instanceof ImmutablePillNavigatorWidgetElement) {
      return (ImmutablePillNavigatorWidgetElement) instance;
    }
    return ImmutablePillNavigatorWidgetElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePillNavigatorWidgetElement ImmutablePillNavigatorWidgetElement}.
   * @return A new ImmutablePillNavigatorWidgetElement builder
   */
  public static ImmutablePillNavigatorWidgetElement.Builder builder() {
    return new ImmutablePillNavigatorWidgetElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePillNavigatorWidgetElement ImmutablePillNavigatorWidgetElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "PillNavigatorWidgetElement", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<PillNavigatorWidgetItemElement> items = new ArrayList<PillNavigatorWidgetItemElement>();
    private @Nullable String header;
    private @Nullable PillNavigatorWidgetSeeMoreItemElement seeMore;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code PillNavigatorWidgetElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PillNavigatorWidgetElement instance) {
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
        bits |= 0x3L;
      }
      if (object instanceof PillNavigatorWidgetElement) {
        PillNavigatorWidgetElement instance = (PillNavigatorWidgetElement) object;
        @Nullable String headerValue = instance.header();
        if (headerValue != null) {
          header(headerValue);
        }
        @Nullable PillNavigatorWidgetSeeMoreItemElement seeMoreValue = instance.seeMore();
        if (seeMoreValue != null) {
          seeMore(seeMoreValue);
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x2L;
        }
        addAllItems(instance.items());
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
        }
      }
    }

    /**
     * Initializes the value for the {@link PillNavigatorWidgetElement#widgetId() widgetId} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PillNavigatorWidgetElement#widgetId() widgetId}.</em>
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link PillNavigatorWidgetElement#onViewed() onViewed} list.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PillNavigatorWidgetElement#onViewed() onViewed}.</em>
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link PillNavigatorWidgetElement#onViewed() onViewed} list.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PillNavigatorWidgetElement#onViewed() onViewed}.</em>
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
     * Sets or replaces all elements for {@link PillNavigatorWidgetElement#onViewed() onViewed} list.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PillNavigatorWidgetElement#onViewed() onViewed}.</em>
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link PillNavigatorWidgetElement#onViewed() onViewed} list.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PillNavigatorWidgetElement#onViewed() onViewed}.</em>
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
     * Adds one element to {@link PillNavigatorWidgetElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(PillNavigatorWidgetItemElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link PillNavigatorWidgetElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(PillNavigatorWidgetItemElement... elements) {
      for (PillNavigatorWidgetItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PillNavigatorWidgetElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends PillNavigatorWidgetItemElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link PillNavigatorWidgetElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends PillNavigatorWidgetItemElement> elements) {
      for (PillNavigatorWidgetItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link PillNavigatorWidgetElement#header() header} attribute.
     * @param header The value for header (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("header")
    public final Builder header(@Nullable String header) {
      this.header = header;
      return this;
    }

    /**
     * Initializes the value for the {@link PillNavigatorWidgetElement#seeMore() seeMore} attribute.
     * @param seeMore The value for seeMore (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("seeMore")
    public final Builder seeMore(@Nullable PillNavigatorWidgetSeeMoreItemElement seeMore) {
      this.seeMore = seeMore;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePillNavigatorWidgetElement ImmutablePillNavigatorWidgetElement}.
     * @return An immutable instance of PillNavigatorWidgetElement
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutablePillNavigatorWidgetElement build() {
      return new ImmutablePillNavigatorWidgetElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }
  }

  /**
   * JSON binding data class.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "PillNavigatorWidgetElement", generator = "Immutables")
  static final class Json extends PillNavigatorWidgetElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable List<PillNavigatorWidgetItemElement> items = Collections.emptyList();
    @Nullable String header;
    @Nullable PillNavigatorWidgetSeeMoreItemElement seeMore;

    public Json() {
    }

    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }

    @JsonProperty("items")
    public void setItems(List<PillNavigatorWidgetItemElement> items) {
      this.items = items;
    }

    @JsonProperty("header")
    public void setHeader(@Nullable String header) {
      this.header = header;
    }

    @JsonProperty("seeMore")
    public void setSeeMore(@Nullable PillNavigatorWidgetSeeMoreItemElement seeMore) {
      this.seeMore = seeMore;
    }

    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }

    @Override
    public List<PillNavigatorWidgetItemElement> items() { throw new UnsupportedOperationException(); }

    @Override
    public @Nullable String header() { throw new UnsupportedOperationException(); }

    @Override
    public @Nullable PillNavigatorWidgetSeeMoreItemElement seeMore() { throw new UnsupportedOperationException(); }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      switch (size) {
      case 0:
        return Collections.emptyList();
      default:
        list = new ArrayList<T>();
      }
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

  /** Returns an unmodifiable list with a defensive copy or using a singleton collection. */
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

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Utility substitute for {@link java.util.Objects#requireNonNull(Object, String)}
   */
  private static <T> T requireNonNull(@Nullable T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }
}
