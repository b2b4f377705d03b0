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
 * Immutable implementation of {@link PillNavigatorWidgetItemElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePillNavigatorWidgetItemElement.builder()}.
 */
@SuppressWarnings({"unchecked", "CheckReturnValue"})
@Generated(from = "PillNavigatorWidgetItemElement", generator = "Immutables")
@Immutable
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class ImmutablePillNavigatorWidgetItemElement
    extends PillNavigatorWidgetItemElement {
  private final String primaryText;
  private final @Nullable String image;
  private final String widgetId;
  private final List<Method> onViewed;
  private final List<Method> onItemSelected;

  private ImmutablePillNavigatorWidgetItemElement(
      String widgetId,
      List<Method> onViewed,
      String primaryText,
      @Nullable String image,
      List<Method> onItemSelected) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.primaryText = primaryText;
    this.image = image;
    this.onItemSelected = onItemSelected;
    this.initShim = null;
  }

  private ImmutablePillNavigatorWidgetItemElement(ImmutablePillNavigatorWidgetItemElement.Builder builder) {
    this.primaryText = builder.primaryText;
    this.image = builder.image;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.onItemSelectedIsSet()) {
      initShim.onItemSelected(createUnmodifiableList(true, builder.onItemSelected));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.onItemSelected = initShim.onItemSelected();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "PillNavigatorWidgetItemElement", generator = "Immutables")
  private final class InitShim {
    private List<Method> onItemSelected;
    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    List<Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = ImmutablePillNavigatorWidgetItemElement.super.onItemSelected();
        this.onItemSelected = createUnmodifiableList(false, createSafeList(this.onItemSelected, true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }
    void onItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }

    private List<Method> onViewed;
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = ImmutablePillNavigatorWidgetItemElement.super.onViewed();
        this.onViewed = createUnmodifiableList(false, createSafeList(this.onViewed, true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }
    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private String widgetId;
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutablePillNavigatorWidgetItemElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }
    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      return "Cannot build PillNavigatorWidgetItemElement, attribute initializers form cycle " + attributes;
    }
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
   * @return The value of the {@code primaryText} attribute
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return The value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public @Nullable String image() {
    return image;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WidgetElement#widgetId() widgetId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutablePillNavigatorWidgetItemElement(newValue, this.onViewed, this.primaryText, this.image, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link WidgetElement#onViewed() onViewed} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePillNavigatorWidgetItemElement(this.widgetId, newValue, this.primaryText, this.image, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link WidgetElement#onViewed() onViewed} attribute with the specified elements.
   * A shallow reference equality check is used on unboxed value of {@code onViewed} attribute to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePillNavigatorWidgetItemElement(this.widgetId, newValue, this.primaryText, this.image, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PillNavigatorWidgetItemElement#primaryText() primaryText} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutablePillNavigatorWidgetItemElement(this.widgetId, this.onViewed, newValue, this.image, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PillNavigatorWidgetItemElement#image() image} attribute.
   * An equality check is used on unboxed value of attribute to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutablePillNavigatorWidgetItemElement(this.widgetId, this.onViewed, this.primaryText, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by replacing the {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePillNavigatorWidgetItemElement(this.widgetId, this.onViewed, this.primaryText, this.image, newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} attribute with the specified elements.
   * A shallow reference equality check is used on unboxed value of {@code onItemSelected} attribute to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePillNavigatorWidgetItemElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePillNavigatorWidgetItemElement(this.widgetId, this.onViewed, this.primaryText, this.image, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePillNavigatorWidgetItemElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePillNavigatorWidgetItemElement
        && equalTo(0, (ImmutablePillNavigatorWidgetItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePillNavigatorWidgetItemElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && primaryText.equals(another.primaryText)
        && equals(image, another.image)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code primaryText}, {@code image}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(image);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PillNavigatorWidgetItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PillNavigatorWidgetItemElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", primaryText=" + primaryText
        + ", image=" + image
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePillNavigatorWidgetItemElement fromJson(Json json) {
    ImmutablePillNavigatorWidgetItemElement.Builder builder = ImmutablePillNavigatorWidgetItemElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PillNavigatorWidgetItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PillNavigatorWidgetItemElement instance
   */
  public static ImmutablePillNavigatorWidgetItemElement copyOf(PillNavigatorWidgetItemElement instance) {
    if (instance instanceof ImmutablePillNavigatorWidgetItemElement) {
      return (ImmutablePillNavigatorWidgetItemElement) instance;
    }
    return ImmutablePillNavigatorWidgetItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePillNavigatorWidgetItemElement ImmutablePillNavigatorWidgetItemElement}.
   * <pre>
   * ImmutablePillNavigatorWidgetItemElement.builder()
   *    .widgetId(String) // optional {@link PillNavigatorWidgetItemElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link PillNavigatorWidgetItemElement#onViewed() onViewed} elements
   *    .primaryText(String) // required {@link PillNavigatorWidgetItemElement#primaryText() primaryText}
   *    .image(String | null) // nullable {@link PillNavigatorWidgetItemElement#image() image}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutablePillNavigatorWidgetItemElement builder
   */
  public static ImmutablePillNavigatorWidgetItemElement.Builder builder() {
    return new ImmutablePillNavigatorWidgetItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePillNavigatorWidgetItemElement ImmutablePillNavigatorWidgetItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PillNavigatorWidgetItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String primaryText;
    private @Nullable String image;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements from the given {@code WidgetElement} instance will be added to the collection.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code PillNavigatorWidgetItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements from the given {@code PillNavigatorWidgetItemElement} instance will be added to the collection.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PillNavigatorWidgetItemElement instance) {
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
      if (object instanceof PillNavigatorWidgetItemElement) {
        PillNavigatorWidgetItemElement instance = (PillNavigatorWidgetItemElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        @Nullable String imageValue = instance.image();
        if (imageValue != null) {
          image(imageValue);
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
        }
        primaryText(instance.primaryText());
      }
    }

    /**
     * Initializes the value for the {@link WidgetElement#widgetId() widgetId} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link WidgetElement#widgetId() widgetId}.
     * @param widgetId The value for widgetId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link WidgetElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link WidgetElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link PillNavigatorWidgetItemElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    @JsonProperty("primaryText")
    public final Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link PillNavigatorWidgetItemElement#image() image} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    /**
     * Adds one element to {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link PillNavigatorWidgetItemElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePillNavigatorWidgetItemElement ImmutablePillNavigatorWidgetItemElement}.
     * @return An immutable instance of PillNavigatorWidgetItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePillNavigatorWidgetItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePillNavigatorWidgetItemElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build PillNavigatorWidgetItemElement, some of required attributes are not set " + attributes;
    }
  }

  /** @deprecated Do not use this class, for use by JSON serialization tooling only. */
  @Deprecated
  @Generated(from = "PillNavigatorWidgetItemElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends PillNavigatorWidgetItemElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable String primaryText;
    @Nullable String image;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;

    Json() {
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

    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }

    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }

    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(@Nullable T instance, String name) {
    if (instance == null) {
      throw new NullPointerException(name);
    }
    return instance;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object first, @Nullable Object second) {
    return first == second || first != null && first.equals(second);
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
