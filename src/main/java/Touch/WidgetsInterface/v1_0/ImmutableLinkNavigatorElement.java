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

/**
 * Immutable implementation of {@link LinkNavigatorElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLinkNavigatorElement.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@org.immutables.value.Generated(from = "LinkNavigatorElement", generator = "Immutables")
@Immutable
public final class ImmutableLinkNavigatorElement
    extends LinkNavigatorElement {

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final String widgetId;
  private final List<Method> onViewed;
  private final List<LinkNavigatorItemElement> items;
  private final @Nullable String header;

  private ImmutableLinkNavigatorElement(Builder builder) {
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    this.items = createUnmodifiableList(true, builder.items);
    this.header = builder.header;
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.initShim = null;
  }

  private ImmutableLinkNavigatorElement(
      String widgetId,
      List<Method> onViewed,
      List<LinkNavigatorItemElement> items,
      @Nullable String header) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.items = items;
    this.header = header;
    this.initShim = null;
  }

  private static final byte WIDGET_ID_BUILD_STAGE_UNINITIALIZED = 0;
  private static final byte WIDGET_ID_BUILD_STAGE_INITIALIZING = -1;
  private static final byte WIDGET_ID_BUILD_STAGE_INITIALIZED = 1;
  private static final byte ON_VIEWED_BUILD_STAGE_UNINITIALIZED = 0;
  private static final byte ON_VIEWED_BUILD_STAGE_INITIALIZING = -1;
  private static final byte ON_VIEWED_BUILD_STAGE_INITIALIZED = 1;

  @Generated(from = "LinkNavigatorElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == WIDGET_ID_BUILD_STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (widgetIdBuildStage == WIDGET_ID_BUILD_STAGE_UNINITIALIZED) {
        widgetIdBuildStage = WIDGET_ID_BUILD_STAGE_INITIALIZING;
        widgetId = requireNonNull(ImmutableLinkNavigatorElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = WIDGET_ID_BUILD_STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = WIDGET_ID_BUILD_STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == ON_VIEWED_BUILD_STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (onViewedBuildStage == ON_VIEWED_BUILD_STAGE_UNINITIALIZED) {
        onViewedBuildStage = ON_VIEWED_BUILD_STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableLinkNavigatorElement.super.onViewed(), true, false));
        onViewedBuildStage = ON_VIEWED_BUILD_STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = ON_VIEWED_BUILD_STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == WIDGET_ID_BUILD_STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == ON_VIEWED_BUILD_STAGE_INITIALIZING) attributes.add("onViewed");
      return "Cannot build LinkNavigatorElement, attribute initializers form cycle " + attributes;
    }
  }

  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
  }

  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  @JsonProperty("items")
  @Override
  public List<LinkNavigatorItemElement> items() {
    return items;
  }

  @JsonProperty("header")
  @Override
  @Nullable
  public String header() {
    return header;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LinkNavigatorElement#widgetId() widgetId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLinkNavigatorElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableLinkNavigatorElement(newValue, this.onViewed, this.items, this.header);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LinkNavigatorElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLinkNavigatorElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLinkNavigatorElement(this.widgetId, newValue, this.items, this.header);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LinkNavigatorElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLinkNavigatorElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLinkNavigatorElement(this.widgetId, newValue, this.items, this.header);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LinkNavigatorElement#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLinkNavigatorElement withItems(LinkNavigatorItemElement... elements) {
    List<LinkNavigatorItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLinkNavigatorElement(this.widgetId, this.onViewed, newValue, this.header);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LinkNavigatorElement#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLinkNavigatorElement withItems(Iterable<? extends LinkNavigatorItemElement> elements) {
    if (this.items == elements) return this;
    List<LinkNavigatorItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLinkNavigatorElement(this.widgetId, this.onViewed, newValue, this.header);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link LinkNavigatorElement#header() header} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for header (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLinkNavigatorElement withHeader(@Nullable String value) {
    if (equals(this.header, value)) return this;
    return new ImmutableLinkNavigatorElement(this.widgetId, this.onViewed, this.items, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLinkNavigatorElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLinkNavigatorElement
        && equalTo(0, (ImmutableLinkNavigatorElement) another);
  }

  private boolean equalTo(int synticThis, ImmutableLinkNavigatorElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && items.equals(another.items)
        && equals(header, another.header);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code items}, {@code header}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + hashCode(header);
    return h;
  }

  /**
   * Prints the immutable value {@code LinkNavigatorElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LinkNavigatorElement{widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", items=" + items
        + ", header=" + header
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @org.immutables.value.Generated(from = "LinkNavigatorElement", generator = "Immutables")
  @SuppressWarnings("all")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  static final class Json extends LinkNavigatorElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable List<LinkNavigatorItemElement> items = Collections.emptyList();
    @Nullable String header;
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
    public void setItems(List<LinkNavigatorItemElement> items) {
      this.items = items;
    }
    @JsonProperty("header")
    public void setHeader(@Nullable String header) {
      this.header = header;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public List<LinkNavigatorItemElement> items() { throw new UnsupportedOperationException(); }
    @Override
    public String header() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLinkNavigatorElement fromJson(Json json) {
    Builder builder = ImmutableLinkNavigatorElement.builder();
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
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LinkNavigatorElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LinkNavigatorElement instance
   */
  public static ImmutableLinkNavigatorElement copyOf(LinkNavigatorElement instance) {
    if (instance instanceof ImmutableLinkNavigatorElement) {
      return (ImmutableLinkNavigatorElement) instance;
    }
    return ImmutableLinkNavigatorElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLinkNavigatorElement ImmutableLinkNavigatorElement}.
   * <pre>
   * ImmutableLinkNavigatorElement.builder()
   *    .widgetId(String) // {@link LinkNavigatorElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link LinkNavigatorElement#onViewed() onViewed} elements
   *    .addItems|addAllItems(Touch.WidgetsInterface.v1_0.LinkNavigatorItemElement) // {@link LinkNavigatorElement#items() items} elements
   *    .header(String | null) // nullable {@link LinkNavigatorElement#header() header}
   *    .build();
   * </pre>
   * @return A new ImmutableLinkNavigatorElement builder
   */
  public static ImmutableLinkNavigatorElement.Builder builder() {
    return new ImmutableLinkNavigatorElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLinkNavigatorElement ImmutableLinkNavigatorElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @org.immutables.value.Generated(from = "LinkNavigatorElement", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<LinkNavigatorItemElement> items = new ArrayList<LinkNavigatorItemElement>();
    private @Nullable String header;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LinkNavigatorElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LinkNavigatorElement instance) {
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
      if (object instanceof LinkNavigatorElement) {
        LinkNavigatorElement instance = (LinkNavigatorElement) object;
        @Nullable String headerValue = instance.header();
        if (headerValue != null) {
          header(headerValue);
        }
        addAllOnViewed(instance.onViewed());
        addAllItems(instance.items());
        widgetId(instance.widgetId());
        bits |= 0x3L;
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
      }
    }

    /**
     * Initializes the value for the {@link LinkNavigatorElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link LinkNavigatorElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link LinkNavigatorElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link LinkNavigatorElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link LinkNavigatorElement#onViewed() onViewed} list.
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
     * Adds one element to {@link LinkNavigatorElement#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(LinkNavigatorItemElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link LinkNavigatorElement#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(LinkNavigatorItemElement... elements) {
      for (LinkNavigatorItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LinkNavigatorElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends LinkNavigatorItemElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link LinkNavigatorElement#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends LinkNavigatorItemElement> elements) {
      for (LinkNavigatorItemElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link LinkNavigatorElement#header() header} attribute.
     * @param header The value for header (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("header")
    public final Builder header(@Nullable String header) {
      this.header = header;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLinkNavigatorElement ImmutableLinkNavigatorElement}.
     * @return An immutable instance of LinkNavigatorElement
     */
    public ImmutableLinkNavigatorElement build() {
      return new ImmutableLinkNavigatorElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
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
    return (a == b) || (a != null && a.equals(b));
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
