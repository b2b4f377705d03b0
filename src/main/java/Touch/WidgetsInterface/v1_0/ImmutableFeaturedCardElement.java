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

@Generated(from = "FeaturedCardElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableFeaturedCardElement extends FeaturedCardElement {
  private final String widgetId;
  private final List<Method> onViewed;
  private final String image;
  private final @Nullable String imageDescription;
  private final HorizontalItemElement item;
  private final List<Method> onItemSelected;

  private ImmutableFeaturedCardElement(ImmutableFeaturedCardElement.Builder builder) {
    this.image = builder.image;
    this.imageDescription = builder.imageDescription;
    this.item = builder.item;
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

  private ImmutableFeaturedCardElement(
      String widgetId,
      List<Method> onViewed,
      String image,
      @Nullable String imageDescription,
      HorizontalItemElement item,
      List<Method> onItemSelected) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.image = image;
    this.imageDescription = imageDescription;
    this.item = item;
    this.onItemSelected = onItemSelected;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile ImmutableFeaturedCardElement.InitShim initShim = new ImmutableFeaturedCardElement.InitShim();

  @Generated(from = "FeaturedCardElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableFeaturedCardElement.super.widgetId(), "widgetId");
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableFeaturedCardElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onItemSelected;

    List<Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableFeaturedCardElement.super.onItemSelected(), true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }

    void onItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      return "Cannot build FeaturedCardElement, attribute initializers form cycle " + attributes;
    }
  }

  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    ImmutableFeaturedCardElement.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.widgetId()
        : this.widgetId;
  }

  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    ImmutableFeaturedCardElement.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onViewed()
        : this.onViewed;
  }

  @JsonProperty("image")
  @Override
  public String image() {
    return image;
  }

  @JsonProperty("imageDescription")
  @Override
  public @Nullable String imageDescription() {
    return imageDescription;
  }

  @JsonProperty("item")
  @Override
  public HorizontalItemElement item() {
    return item;
  }

  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    ImmutableFeaturedCardElement.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * Copy the current immutable object with a modified attribute.
   * @param value a new value for widgetId
   * @return a modified copy of the {@code this} object
   */
  public final ImmutableFeaturedCardElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableFeaturedCardElement(
        newValue,
        this.onViewed,
        this.image,
        this.imageDescription,
        this.item,
        this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute named onViewed.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeaturedCardElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        newValue,
        this.image,
        this.imageDescription,
        this.item,
        this.onItemSelected);
  }

  /**
   * Copy the current immutable object with an attribute that has the specified value. A shallow reference equality check is used to prevent copying if the value is the same.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeaturedCardElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        newValue,
        this.image,
        this.imageDescription,
        this.item,
        this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a modified attribute.
   * @param value a new value for image
   * @return a modified copy of the {@code this} object
   */
  public final ImmutableFeaturedCardElement withImage(String value) {
    String newValue = requireNonNull(value, "image");
    if (this.image.equals(newValue)) return this;
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        this.onViewed,
        newValue,
        this.imageDescription,
        this.item,
        this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a modified attribute. An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for imageDescription
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFeaturedCardElement withImageDescription(@Nullable String value) {
    if (equals(this.imageDescription, value)) return this;
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        this.onViewed,
        this.image,
        value,
        this.item,
        this.onItemSelected);
  }

  /**
   * Copy the current immutable object with a modified attribute. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for item
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFeaturedCardElement withItem(HorizontalItemElement value) {
    if (this.item == value) return this;
    HorizontalItemElement newValue = requireNonNull(value, "item");
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        this.onViewed,
        this.image,
        this.imageDescription,
        newValue,
        this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute named onItemSelected.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeaturedCardElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        this.onViewed,
        this.image,
        this.imageDescription,
        this.item,
        newValue);
  }

  /**
   * Copy the current immutable object with an attribute that has the specified value. A shallow reference equality check is used to prevent copying if the value is the same.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFeaturedCardElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFeaturedCardElement(
        this.widgetId,
        this.onViewed,
        this.image,
        this.imageDescription,
        this.item,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFeaturedCardElement
        && equalTo(0, (ImmutableFeaturedCardElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableFeaturedCardElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && image.equals(another.image)
        && equals(imageDescription, another.imageDescription)
        && item.equals(another.item)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code image}, {@code imageDescription}, {@code item}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + image.hashCode();
    h += (h << 5) + hashCode(imageDescription);
    h += (h << 5) + item.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FeaturedCardElement}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FeaturedCardElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", image=" + image
        + ", imageDescription=" + imageDescription
        + ", item=" + item
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Construct a new immutable {@code FeaturedCardElement} instance.
   * @param json A JSON-bind-able value
   * @return An immutable value type
   * @deprecated Do not use this method, it is only for deserialization support
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFeaturedCardElement fromJson(Json json) {
    ImmutableFeaturedCardElement.Builder builder = ImmutableFeaturedCardElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.imageDescription != null) {
      builder.imageDescription(json.imageDescription);
    }
    if (json.item != null) {
      builder.item(json.item);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FeaturedCardElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FeaturedCardElement instance
   */
  public static ImmutableFeaturedCardElement copyOf(FeaturedCardElement instance) {
    if (instance instanceof ImmutableFeaturedCardElement) {
      return (ImmutableFeaturedCardElement) instance;
    }
    return ImmutableFeaturedCardElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFeaturedCardElement ImmutableFeaturedCardElement}.
   * <pre>
   * ImmutableFeaturedCardElement.builder()
   *    .widgetId(String) // {@link FeaturedCardElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link FeaturedCardElement#onViewed() onViewed} elements
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link FeaturedCardElement#onItemSelected() onItemSelected} elements
   *    .image(String) // required {@link FeaturedCardElement#image() image}
   *    .imageDescription(String | null) // nullable {@link FeaturedCardElement#imageDescription() imageDescription}
   *    .item(Touch.WidgetsInterface.v1_0.HorizontalItemElement) // required {@link FeaturedCardElement#item() item}
   *    .build();
   * </pre>
   * @return A new ImmutableFeaturedCardElement builder
   */
  public static ImmutableFeaturedCardElement.Builder builder() {
    return new ImmutableFeaturedCardElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFeaturedCardElement ImmutableFeaturedCardElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FeaturedCardElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IMAGE = 0x1L;
    private static final long INIT_BIT_ITEM = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private long optBits;

    private long initBits = 0x3L;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private List<Method> onItemSelected = new ArrayList<Method>();
    private @Nullable String image;
    private @Nullable String imageDescription;
    private @Nullable HorizontalItemElement item;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FeaturedCardElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("unchecked") // safe covariant cast
    public final Builder from(FeaturedCardElement instance) {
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
    @SuppressWarnings("unchecked") // safe covariant cast
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof FeaturedCardElement) {
        FeaturedCardElement instance = (FeaturedCardElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        image(instance.image());
        item(instance.item());
        addAllOnViewed(instance.onViewed());
        widgetId(instance.widgetId());
        bits |= 0x3L;
        {
          @Nullable String value = instance.imageDescription();
          if (value != null) {
            imageDescription(value);
          }
        }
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
     * Initializes the value for the {@link FeaturedCardElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link FeaturedCardElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link FeaturedCardElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link FeaturedCardElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link FeaturedCardElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link FeaturedCardElement#image() image} attribute.
     * <p><em>Required {@linkplain Builder attribute}. This attribute is mandatory.</em>
     * @param image The value for image 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(String image) {
      this.image = requireNonNull(image, "image");
      initBits &= ~INIT_BIT_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link FeaturedCardElement#imageDescription() imageDescription} attribute.
     * @param imageDescription The value for imageDescription (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("imageDescription")
    public final Builder imageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
      return this;
    }

    /**
     * Initializes the value for the {@link FeaturedCardElement#item() item} attribute.
     * <p><em>Required {@linkplain Builder attribute}. This attribute is mandatory.</em>
     * @param item The value for item 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("item")
    public final Builder item(HorizontalItemElement item) {
      this.item = requireNonNull(item, "item");
      initBits &= ~INIT_BIT_ITEM;
      return this;
    }

    /**
     * Adds one element to {@link FeaturedCardElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link FeaturedCardElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link FeaturedCardElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link FeaturedCardElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFeaturedCardElement ImmutableFeaturedCardElement}.
     * @return An immutable instance of FeaturedCardElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFeaturedCardElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFeaturedCardElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IMAGE) != 0) attributes.add("image");
      if ((initBits & INIT_BIT_ITEM) != 0) attributes.add("item");
      return "Cannot build FeaturedCardElement, some of required attributes are not set " + attributes;
    }
  }
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "FeaturedCardElement", generator = "Immutables")
  @Deprecated
  static final class Json extends FeaturedCardElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable String image;
    @Nullable String imageDescription;
    @Nullable HorizontalItemElement item;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onItemSelectedIsSet;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("image")
    public void setImage(String image) {
      this.image = image;
    }
    @JsonProperty("imageDescription")
    public void setImageDescription(@Nullable String imageDescription) {
      this.imageDescription = imageDescription;
    }
    @JsonProperty("item")
    public void setItem(HorizontalItemElement item) {
      this.item = item;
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
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public String imageDescription() { throw new UnsupportedOperationException(); }
    @Override
    public HorizontalItemElement item() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  // Helper methods to work with nullability and collections
  private static <T> T requireNonNull(@Nullable T reference, String parameterName) {
    if (reference == null) {
      throw new NullPointerException(parameterName);
    }
    return reference;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object object1, @Nullable Object object2) {
    return object1 == object2 || (object1 != null && object1.equals(object2));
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
