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

@Generated(from = "DescriptiveShowcaseElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableDescriptiveShowcaseElement extends DescriptiveShowcaseElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "DescriptiveShowcaseElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableDescriptiveShowcaseElement.super.widgetId(), "widgetId");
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableDescriptiveShowcaseElement.super.onViewed(), true, false));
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
      return "Cannot build DescriptiveShowcaseElement, attribute initializers form cycle " + attributes;
    }
  }

  private final String primaryHeader;
  private final @Nullable String secondaryHeader;
  private final List<HorizontalItemElement> items;
  private final @Nullable SeeMoreItemElement seeMore;
  private final String widgetId;
  private final List<Method> onViewed;

  private ImmutableDescriptiveShowcaseElement(Builder builder) {
    this.primaryHeader = builder.primaryHeader;
    this.secondaryHeader = builder.secondaryHeader;
    this.items = createUnmodifiableList(true, builder.items);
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

  private ImmutableDescriptiveShowcaseElement(
      String widgetId,
      List<Method> onViewed,
      String primaryHeader,
      @Nullable String secondaryHeader,
      List<HorizontalItemElement> items,
      @Nullable SeeMoreItemElement seeMore) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.primaryHeader = primaryHeader;
    this.secondaryHeader = secondaryHeader;
    this.items = items;
    this.seeMore = seeMore;
    this.initShim = null;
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
   * @return The value of the {@code primaryHeader} attribute
   */
  @JsonProperty("primaryHeader")
  @Override
  public String primaryHeader() {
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
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public List<HorizontalItemElement> items() {
    return items;
  }

  /**
   * @return The value of the {@code seeMore} attribute
   */
  @JsonProperty("seeMore")
  @Override
  public @Nullable SeeMoreItemElement seeMore() {
    return seeMore;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DescriptiveShowcaseElement#widgetId() widgetId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableDescriptiveShowcaseElement(newValue, this.onViewed, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DescriptiveShowcaseElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, newValue, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DescriptiveShowcaseElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, newValue, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DescriptiveShowcaseElement#primaryHeader() primaryHeader} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryHeader
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withPrimaryHeader(String value) {
    String newValue = requireNonNull(value, "primaryHeader");
    if (this.primaryHeader.equals(newValue)) return this;
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, this.onViewed, newValue, this.secondaryHeader, this.items, this.seeMore);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the nullable {@link DescriptiveShowcaseElement#secondaryHeader() secondaryHeader} attribute.
   * @param value The value for secondaryHeader
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withSecondaryHeader(@Nullable String value) {
    if (equals(this.secondaryHeader, value)) return this;
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, this.onViewed, this.primaryHeader, value, this.items, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DescriptiveShowcaseElement#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withItems(HorizontalItemElement... elements) {
    List<HorizontalItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, newValue, this.seeMore);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link DescriptiveShowcaseElement#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withItems(Iterable<? extends HorizontalItemElement> elements) {
    if (this.items == elements) return this;
    List<HorizontalItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, newValue, this.seeMore);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the nullable {@link DescriptiveShowcaseElement#seeMore() seeMore} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for seeMore
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDescriptiveShowcaseElement withSeeMore(@Nullable SeeMoreItemElement value) {
    if (this.seeMore == value) return this;
    return new ImmutableDescriptiveShowcaseElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, this.items, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDescriptiveShowcaseElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDescriptiveShowcaseElement
        && equalTo(0, (ImmutableDescriptiveShowcaseElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableDescriptiveShowcaseElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && primaryHeader.equals(another.primaryHeader)
        && equals(secondaryHeader, another.secondaryHeader)
        && items.equals(another.items)
        && equals(seeMore, another.seeMore);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code primaryHeader}, {@code secondaryHeader}, {@code items}, {@code seeMore}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + primaryHeader.hashCode();
    h += (h << 5) + hashCode(secondaryHeader);
    h += (h << 5) + items.hashCode();
    h += (h << 5) + hashCode(seeMore);
    return h;
  }

  /**
   * Prints the immutable value {@code DescriptiveShowcaseElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DescriptiveShowcaseElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", primaryHeader=" + primaryHeader
        + ", secondaryHeader=" + secondaryHeader
        + ", items=" + items
        + ", seeMore=" + seeMore
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link DescriptiveShowcaseElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DescriptiveShowcaseElement instance
   */
  public static ImmutableDescriptiveShowcaseElement copyOf(DescriptiveShowcaseElement instance) {
    if (instance instanceof ImmutableDescriptiveShowcaseElement) {
      return (ImmutableDescriptiveShowcaseElement) instance;
    }
    return ImmutableDescriptiveShowcaseElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDescriptiveShowcaseElement ImmutableDescriptiveShowcaseElement}.
   * <pre>
   * ImmutableDescriptiveShowcaseElement.builder()
   *    .widgetId(String) // {@link DescriptiveShowcaseElement#widgetId() widgetId}
   *    .onViewed(Iterable&amp;lt;? extends Method&amp;gt;) // {@link DescriptiveShowcaseElement#onViewed() onViewed} elements
   *    .primaryHeader(String) // required {@link DescriptiveShowcaseElement#primaryHeader() primaryHeader}
   *    .secondaryHeader(String | null) // nullable {@link DescriptiveShowcaseElement#secondaryHeader() secondaryHeader}
   *    .items(Iterable&amp;lt;? extends HorizontalItemElement&amp;gt;) // {@link DescriptiveShowcaseElement#items() items} elements
   *    .seeMore(Touch.WidgetsInterface.v1_0.SeeMoreItemElement | null) // nullable {@link DescriptiveShowcaseElement#seeMore() seeMore}
   *    .build();
   * </pre>
   * @return A new ImmutableDescriptiveShowcaseElement builder
   */
  public static ImmutableDescriptiveShowcaseElement.Builder builder() {
    return new ImmutableDescriptiveShowcaseElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDescriptiveShowcaseElement ImmutableDescriptiveShowcaseElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DescriptiveShowcaseElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_HEADER = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String primaryHeader;
    private @Nullable String secondaryHeader;
    private List<HorizontalItemElement> items = new ArrayList<HorizontalItemElement>();
    private @Nullable SeeMoreItemElement seeMore;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DescriptiveShowcaseElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(DescriptiveShowcaseElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ShowcaseElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ShowcaseElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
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

    private void from(Object object) {
      long bits = 0;
      if (object instanceof DescriptiveShowcaseElement) {
        DescriptiveShowcaseElement instance = (DescriptiveShowcaseElement) object;
        @Nullable String secondaryHeaderValue = instance.secondaryHeader();
        if (secondaryHeaderValue != null) {
          secondaryHeader(secondaryHeaderValue);
        }
        @Nullable SeeMoreItemElement seeMoreValue = instance.seeMore();
        if (seeMoreValue != null) {
          seeMore(seeMoreValue);
        }
        addAllOnViewed(instance.onViewed());
        addAllItems(instance.items());
        widgetId(instance.widgetId());
        primaryHeader(instance.primaryHeader());
        bits |= 0xfL;
      }
      if (object instanceof ShowcaseElement) {
        ShowcaseElement instance = (ShowcaseElement) object;
        if ((bits & 0x2L) == 0) {
          @Nullable String secondaryHeaderValue = instance.secondaryHeader();
          if (secondaryHeaderValue != null) {
            secondaryHeader(secondaryHeaderValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x8L) == 0) {
          primaryHeader(instance.primaryHeader());
          bits |= 0x8L;
        }
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
      }
    }

    /**
     * Initializes the value for the {@link DescriptiveShowcaseElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link DescriptiveShowcaseElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link DescriptiveShowcaseElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link DescriptiveShowcaseElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link DescriptiveShowcaseElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link DescriptiveShowcaseElement#primaryHeader() primaryHeader} attribute.
     * @param primaryHeader The value for primaryHeader 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryHeader")
    public final Builder primaryHeader(String primaryHeader) {
      this.primaryHeader = requireNonNull(primaryHeader, "primaryHeader");
      initBits &= ~INIT_BIT_PRIMARY_HEADER;
      return this;
    }

    /**
     * Initializes the value for the {@link DescriptiveShowcaseElement#secondaryHeader() secondaryHeader} attribute.
     * @param secondaryHeader The value for secondaryHeader (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryHeader")
    public final Builder secondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
      return this;
    }

    /**
     * Adds one element to {@link DescriptiveShowcaseElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(HorizontalItemElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link DescriptiveShowcaseElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(HorizontalItemElement... elements) {
      for (HorizontalItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link DescriptiveShowcaseElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends HorizontalItemElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link DescriptiveShowcaseElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends HorizontalItemElement> elements) {
      for (HorizontalItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link DescriptiveShowcaseElement#seeMore() seeMore} attribute.
     * @param seeMore The value for seeMore (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("seeMore")
    public final Builder seeMore(@Nullable SeeMoreItemElement seeMore) {
      this.seeMore = seeMore;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDescriptiveShowcaseElement ImmutableDescriptiveShowcaseElement}.
     * @return An immutable instance of DescriptiveShowcaseElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableDescriptiveShowcaseElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDescriptiveShowcaseElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_HEADER) != 0) attributes.add("primaryHeader");
      return "Cannot build DescriptiveShowcaseElement, some of required attributes are not set " + attributes;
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

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  /**
   * @param json JSON bindings data
   * @return New immutable instance
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableDescriptiveShowcaseElement fromJson(Json json) {
    Builder builder = ImmutableDescriptiveShowcaseElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.primaryHeader != null) {
      builder.primaryHeader(json.primaryHeader);
    }
    if (json.secondaryHeader != null) {
      builder.secondaryHeader(json.secondaryHeader);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    if (json.seeMore != null) {
      builder.seeMore(json.seeMore);
    }
    return builder.build();
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "DescriptiveShowcaseElement", generator = "Immutables")
  @Deprecated
  static final class Json extends DescriptiveShowcaseElement {
    @Nullable String widgetId;
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable String primaryHeader;
    @Nullable String secondaryHeader;
    @Nullable List<HorizontalItemElement> items = Collections.emptyList();
    @Nullable SeeMoreItemElement seeMore;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("primaryHeader")
    public void setPrimaryHeader(String primaryHeader) {
      this.primaryHeader = primaryHeader;
    }
    @JsonProperty("secondaryHeader")
    public void setSecondaryHeader(@Nullable String secondaryHeader) {
      this.secondaryHeader = secondaryHeader;
    }
    @JsonProperty("items")
    public void setItems(List<HorizontalItemElement> items) {
      this.items = items;
    }
    @JsonProperty("seeMore")
    public void setSeeMore(@Nullable SeeMoreItemElement seeMore) {
      this.seeMore = seeMore;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryHeader() { throw new UnsupportedOperationException(); }
    @Override
    public List<HorizontalItemElement> items() { throw new UnsupportedOperationException(); }
    @Override
    public SeeMoreItemElement seeMore() { throw new UnsupportedOperationException(); }
  }
}
