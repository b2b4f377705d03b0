package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link RefinementButtonElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRefinementButtonElement.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "RefinementButtonElement", generator = "Immutables")
public final class ImmutableRefinementButtonElement extends RefinementButtonElement {
  private transient volatile InitShim initShim;

  private final java.lang.String widgetId;
  private final java.util.List<Method> onViewed;
  private final java.lang.String text;
  private final @Nullable ImageResources leftIconResources;
  private final @Nullable ImageResources rightIconResources;
  private final java.util.List<Method> onItemSelected;
  private final @Nullable java.util.List<Method> onItemDeselected;
  private final Boolean isActive;

  private ImmutableRefinementButtonElement(
      java.lang.String widgetId,
      java.util.List<Method> onViewed,
      java.lang.String text,
      @Nullable ImageResources leftIconResources,
      @Nullable ImageResources rightIconResources,
      java.util.List<Method> onItemSelected,
      @Nullable java.util.List<Method> onItemDeselected,
      Boolean isActive) {
    this.initShim = new InitShim();
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.text = text;
    this.leftIconResources = leftIconResources;
    this.rightIconResources = rightIconResources;
    this.onItemSelected = onItemSelected;
    this.onItemDeselected = onItemDeselected;
    this.isActive = isActive;
    this.initShim = null;
  }

  private ImmutableRefinementButtonElement(ImmutableRefinementButtonElement.Builder builder) {
    this.initShim = new InitShim();
    this.text = builder.text;
    this.leftIconResources = builder.leftIconResources;
    this.rightIconResources = builder.rightIconResources;
    this.onItemSelected = createUnmodifiableList(true, builder.onItemSelected);
    this.onItemDeselected = builder.onItemDeselected == null
        ? null
        : createUnmodifiableList(true, builder.onItemDeselected);
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.isActive != null) {
      initShim.isActive(builder.isActive);
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.isActive = initShim.isActive();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @Generated(from = "RefinementButtonElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private java.lang.String widgetId;

    java.lang.String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableRefinementButtonElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(java.lang.String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private java.util.List<Method> onViewed;

    java.util.List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = ImmutableRefinementButtonElement.createUnmodifiableList(false, ImmutableRefinementButtonElement.createSafeList(ImmutableRefinementButtonElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(java.util.List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte isActiveBuildStage = STAGE_UNINITIALIZED;
    private Boolean isActive;

    Boolean isActive() {
      if (isActiveBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isActiveBuildStage == STAGE_UNINITIALIZED) {
        isActiveBuildStage = STAGE_INITIALIZING;
        this.isActive = requireNonNull(ImmutableRefinementButtonElement.super.isActive(), "isActive");
        isActiveBuildStage = STAGE_INITIALIZED;
      }
      return this.isActive;
    }

    void isActive(Boolean isActive) {
      this.isActive = isActive;
      isActiveBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      java.util.List<String> attributes = new java.util.ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (isActiveBuildStage == STAGE_INITIALIZING) attributes.add("isActive");
      return "Cannot build RefinementButtonElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public java.lang.String widgetId() {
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
  public java.util.List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public java.lang.String text() {
    return text;
  }

  /**
   * @return The value of the {@code leftIconResources} attribute
   */
  @JsonProperty("leftIconResources")
  @Override
  public @Nullable ImageResources leftIconResources() {
    return leftIconResources;
  }

  /**
   * @return The value of the {@code rightIconResources} attribute
   */
  @JsonProperty("rightIconResources")
  @Override
  public @Nullable ImageResources rightIconResources() {
    return rightIconResources;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public java.util.List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * @return The value of the {@code onItemDeselected} attribute
   */
  @JsonProperty("onItemDeselected")
  @Override
  public @Nullable java.util.List<Method> onItemDeselected() {
    return onItemDeselected;
  }

  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty("isActive")
  @Override
  public Boolean isActive() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isActive()
        : this.isActive;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RefinementButtonElement#widgetId() widgetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRefinementButtonElement withWidgetId(java.lang.String value) {
    java.lang.String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableRefinementButtonElement(newValue, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementButtonElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withOnViewed(Method... elements) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRefinementButtonElement(this.widgetId, newValue, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementButtonElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRefinementButtonElement(this.widgetId, newValue, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RefinementButtonElement#text() text} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRefinementButtonElement withText(java.lang.String value) {
    java.lang.String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, newValue, this.leftIconResources, this.rightIconResources, this.onItemSelected, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link RefinementButtonElement#leftIconResources() leftIconResources} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for leftIconResources (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withLeftIconResources(@Nullable ImageResources value) {
    if (this.leftIconResources == value) return this;
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, value, this.rightIconResources, this.onItemSelected, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link RefinementButtonElement#rightIconResources() rightIconResources} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for rightIconResources (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withRightIconResources(@Nullable ImageResources value) {
    if (this.rightIconResources == value) return this;
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, value, this.onItemSelected, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementButtonElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withOnItemSelected(Method... elements) {
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, newValue, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementButtonElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    java.util.List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, newValue, this.onItemDeselected, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementButtonElement#onItemDeselected() onItemDeselected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withOnItemDeselected(@Nullable Method... elements) {
    if (elements == null) {
      return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, null, this.isActive);
    }
    java.util.List<Method> newValue = Arrays.asList(elements) != null ? createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false)) : null;
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, newValue, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RefinementButtonElement#onItemDeselected() onItemDeselected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemDeselected elements to set; can be null
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRefinementButtonElement withOnItemDeselected(@Nullable Iterable<? extends Method> elements) {
    if (this.onItemDeselected == elements) return this;
    java.util.List<Method> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, newValue, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RefinementButtonElement#isActive() isActive} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRefinementButtonElement withIsActive(Boolean value) {
    Boolean newValue = requireNonNull(value, "isActive");
    if (this.isActive.equals(newValue)) return this;
    return new ImmutableRefinementButtonElement(this.widgetId, this.onViewed, this.text, this.leftIconResources, this.rightIconResources, this.onItemSelected, this.onItemDeselected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRefinementButtonElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRefinementButtonElement
        && equalTo(0, (ImmutableRefinementButtonElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableRefinementButtonElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && text.equals(another.text)
        && equals(leftIconResources, another.leftIconResources)
        && equals(rightIconResources, another.rightIconResources)
        && onItemSelected.equals(another.onItemSelected)
        && equals(onItemDeselected, another.onItemDeselected)
        && isActive.equals(another.isActive);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code text}, {@code leftIconResources}, {@code rightIconResources}, {@code onItemSelected}, {@code onItemDeselected}, {@code isActive}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + text.hashCode();
    h += (h << 5) + hashCode(leftIconResources);
    h += (h << 5) + hashCode(rightIconResources);
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + hashCode(onItemDeselected);
    h += (h << 5) + isActive.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RefinementButtonElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RefinementButtonElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", text=" + text
        + ", leftIconResources=" + leftIconResources
        + ", rightIconResources=" + rightIconResources
        + ", onItemSelected=" + onItemSelected
        + ", onItemDeselected=" + onItemDeselected
        + ", isActive=" + isActive
        + "}";
  }

  /**
   * Construct a new immutable {@code RefinementButtonElement} instance from its JSON representation.
   * @param json The deserialized JSON representation
   * @return An immutable RefinementButtonElement instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRefinementButtonElement fromJson(Json json) {
    ImmutableRefinementButtonElement.Builder builder = ImmutableRefinementButtonElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.leftIconResources != null) {
      builder.leftIconResources(json.leftIconResources);
    }
    if (json.rightIconResources != null) {
      builder.rightIconResources(json.rightIconResources);
    }
    if (json.onItemSelected != null) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    if (json.onItemDeselected != null) {
      builder.addAllOnItemDeselected(json.onItemDeselected);
    }
    if (json.isActive != null) {
      builder.isActive(json.isActive);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static <T> java.util.List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof java.util.Collection<?>) {
      final java.util.Collection<T> collection = (java.util.Collection<T>) iterable;
      if (collection.size() == 0) return java.util.Collections.emptyList();
    }
    java.util.ArrayList<T> list = new java.util.ArrayList<>();
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> java.util.List<T> createUnmodifiableList(boolean clone, java.util.List<T> list) {
    switch(list.size()) {
    case 0: return java.util.Collections.emptyList();
    case 1: return java.util.Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList<>(list));
      } else {
        if (list instanceof java.util.ArrayList<?>) {
          ((java.util.ArrayList<?>) list).trimToSize();
        }
        return java.util.Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Creates a builder for {@link ImmutableRefinementButtonElement ImmutableRefinementButtonElement}.
   * <pre>
   * ImmutableRefinementButtonElement.builder()
   *    .widgetId(String) // optional {@link RefinementButtonElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link RefinementButtonElement#onViewed() onViewed} elements
   *    .text(String) // required {@link RefinementButtonElement#text() text}
   *    .leftIconResources(Touch.WidgetsInterface.v1_0.ImageResources | null) // optional {@link RefinementButtonElement#leftIconResources() leftIconResources}
   *    .rightIconResources(Touch.WidgetsInterface.v1_0.ImageResources | null) // optional {@link RefinementButtonElement#rightIconResources() rightIconResources}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link RefinementButtonElement#onItemSelected() onItemSelected} elements
   *    .addOnItemDeselected|addAllOnItemDeselected(CoreInterface.v1_0.Method) // {@link RefinementButtonElement#onItemDeselected() onItemDeselected} elements
   *    .isActive(Boolean) // optional {@link RefinementButtonElement#isActive() isActive}
   *    .build();
   * </pre>
   * @return A new ImmutableRefinementButtonElement builder
   */
  public static ImmutableRefinementButtonElement.Builder builder() {
    return new ImmutableRefinementButtonElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRefinementButtonElement ImmutableRefinementButtonElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "RefinementButtonElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable java.lang.String widgetId;
    private java.util.List<Method> onViewed = new java.util.ArrayList<Method>();
    private @Nullable java.lang.String text;
    private @Nullable ImageResources leftIconResources;
    private @Nullable ImageResources rightIconResources;
    private java.util.List<Method> onItemSelected = new java.util.ArrayList<Method>();
    private @Nullable java.util.List<Method> onItemDeselected = null;
    private @Nullable Boolean isActive;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RefinementElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder from(RefinementElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code RefinementButtonElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder from(RefinementButtonElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof RefinementElement) {
        RefinementElement instance = (RefinementElement) object;
        widgetId(instance.widgetId());
        addAllOnViewed(instance.onViewed());
        bits |= 0x3L;
      }
      if (object instanceof RefinementButtonElement) {
        RefinementButtonElement instance = (RefinementButtonElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x2L;
        }
        text(instance.text());
        @Nullable ImageResources rightIconResourcesValue = instance.rightIconResources();
        if (rightIconResourcesValue != null) {
          rightIconResources(rightIconResourcesValue);
        }
        @Nullable java.util.List<Method> onItemDeselectedValue = instance.onItemDeselected();
        if (onItemDeselectedValue != null) {
          addAllOnItemDeselected(onItemDeselectedValue);
        }
        isActive(instance.isActive());
        @Nullable ImageResources leftIconResourcesValue = instance.leftIconResources();
        if (leftIconResourcesValue != null) {
          leftIconResources(leftIconResourcesValue);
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
     * Initializes the value for the {@link RefinementButtonElement#widgetId() widgetId} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RefinementButtonElement#widgetId() widgetId}.</em>
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final ImmutableRefinementButtonElement.Builder widgetId(java.lang.String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link RefinementButtonElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link RefinementButtonElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RefinementButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final ImmutableRefinementButtonElement.Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link RefinementButtonElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link RefinementButtonElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final ImmutableRefinementButtonElement.Builder text(java.lang.String text) {
      this.text = requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link RefinementButtonElement#leftIconResources() leftIconResources} attribute.
     * @param leftIconResources The value for leftIconResources (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("leftIconResources")
    public final ImmutableRefinementButtonElement.Builder leftIconResources(@Nullable ImageResources leftIconResources) {
      this.leftIconResources = leftIconResources;
      return this;
    }

    /**
     * Initializes the value for the {@link RefinementButtonElement#rightIconResources() rightIconResources} attribute.
     * @param rightIconResources The value for rightIconResources (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rightIconResources")
    public final ImmutableRefinementButtonElement.Builder rightIconResources(@Nullable ImageResources rightIconResources) {
      this.rightIconResources = rightIconResources;
      return this;
    }

    /**
     * Adds one element to {@link RefinementButtonElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      return this;
    }

    /**
     * Adds elements to {@link RefinementButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RefinementButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final ImmutableRefinementButtonElement.Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link RefinementButtonElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link RefinementButtonElement#onItemDeselected() onItemDeselected} list.
     * @param element A onItemDeselected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addOnItemDeselected(Method element) {
      if (this.onItemDeselected == null) {
        this.onItemDeselected = new java.util.ArrayList<Method>();
      }
      this.onItemDeselected.add(requireNonNull(element, "onItemDeselected element"));
      return this;
    }

    /**
     * Adds elements to {@link RefinementButtonElement#onItemDeselected() onItemDeselected} list.
     * @param elements An array of onItemDeselected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addOnItemDeselected(Method... elements) {
      if (this.onItemDeselected == null) {
        this.onItemDeselected = new java.util.ArrayList<Method>();
      }
      for (Method element : elements) {
        this.onItemDeselected.add(requireNonNull(element, "onItemDeselected element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link RefinementButtonElement#onItemDeselected() onItemDeselected} list.
     * @param elements An iterable of onItemDeselected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemDeselected")
    public final ImmutableRefinementButtonElement.Builder onItemDeselected(@Nullable Iterable<? extends Method> elements) {
      if (elements == null) {
        this.onItemDeselected = null;
        return this;
      }
      this.onItemDeselected = new java.util.ArrayList<Method>();
      return addAllOnItemDeselected(elements);
    }

    /**
     * Adds elements to {@link RefinementButtonElement#onItemDeselected() onItemDeselected} list.
     * @param elements An iterable of onItemDeselected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableRefinementButtonElement.Builder addAllOnItemDeselected(Iterable<? extends Method> elements) {
      requireNonNull(elements, "onItemDeselected element");
      if (this.onItemDeselected == null) {
        this.onItemDeselected = new java.util.ArrayList<Method>();
      }
      for (Method element : elements) {
        this.onItemDeselected.add(requireNonNull(element, "onItemDeselected element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link RefinementButtonElement#isActive() isActive} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RefinementButtonElement#isActive() isActive}.</em>
     * @param isActive The value for isActive 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isActive")
    public final ImmutableRefinementButtonElement.Builder isActive(Boolean isActive) {
      this.isActive = requireNonNull(isActive, "isActive");
      return this;
    }

    /**
     * Builds a new {@link ImmutableRefinementButtonElement ImmutableRefinementButtonElement}.
     * @return An immutable instance of RefinementButtonElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableRefinementButtonElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRefinementButtonElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      java.util.List<String> attributes = new java.util.ArrayList<>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build RefinementButtonElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON representation:
   * <pre>
   * {
   *    "widgetId": String, //optional RefinementButtonElement.widgetId
   *    "onViewed": [CoreInterface.v1_0.Method], //optional RefinementButtonElement.onViewed
   *    "text": String, //required RefinementButtonElement.text
   *    "leftIconResources": Touch.WidgetsInterface.v1_0.ImageResources | null, //optional RefinementButtonElement.leftIconResources
   *    "rightIconResources": Touch.WidgetsInterface.v1_0.ImageResources | null, //optional RefinementButtonElement.rightIconResources
   *    "onItemSelected": [CoreInterface.v1_0.Method], //optional RefinementButtonElement.onItemSelected
   *    "onItemDeselected": [CoreInterface.v1_0.Method], //optional RefinementButtonElement.onItemDeselected
   *    "isActive": Boolean, //optional RefinementButtonElement.isActive
   * }
   * </pre>
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "RefinementButtonElement", generator = "Immutables")
  static final class Json extends RefinementButtonElement {
    @Nullable java.lang.String widgetId;
    boolean onViewedIsSet;
    @Nullable java.util.List<Method> onViewed = java.util.Collections.emptyList();
    @Nullable java.lang.String text;
    @Nullable ImageResources leftIconResources;
    @Nullable ImageResources rightIconResources;
    @Nullable java.util.List<Method> onItemSelected = java.util.Collections.emptyList();
    @Nullable java.util.List<Method> onItemDeselected = null;
    @Nullable Boolean isActive;

    @JsonProperty("widgetId")
    public void setWidgetId(java.lang.String widgetId) {
      this.widgetId = widgetId;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(java.util.List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }

    @JsonProperty("text")
    public void setText(java.lang.String text) {
      this.text = text;
    }

    @JsonProperty("leftIconResources")
    public void setLeftIconResources(@Nullable ImageResources leftIconResources) {
      this.leftIconResources = leftIconResources;
    }

    @JsonProperty("rightIconResources")
    public void setRightIconResources(@Nullable ImageResources rightIconResources) {
      this.rightIconResources = rightIconResources;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(java.util.List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
    }

    @JsonProperty("onItemDeselected")
    public void setOnItemDeselected(@Nullable java.util.List<Method> onItemDeselected) {
      this.onItemDeselected = onItemDeselected;
    }

    @JsonProperty("isActive")
    public void setIsActive(Boolean isActive) {
      this.isActive = isActive;
    }

    @Override
    public java.lang.String widgetId() { throw new UnsupportedOperationException(); }

    @Override
    public java.util.List<Method> onViewed() { throw new UnsupportedOperationException(); }

    @Override
    public java.lang.String text() { throw new UnsupportedOperationException(); }

    @Override
    public ImageResources leftIconResources() { throw new UnsupportedOperationException(); }

    @Override
    public ImageResources rightIconResources() { throw new UnsupportedOperationException(); }

    @Override
    public java.util.List<Method> onItemSelected() { throw new UnsupportedOperationException(); }

    @Override
    public java.util.List<Method> onItemDeselected() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isActive() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable copy of a {@link RefinementButtonElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RefinementButtonElement instance
   */
  public static ImmutableRefinementButtonElement copyOf(RefinementButtonElement instance) {
    if (instance instanceof ImmutableRefinementButtonElement) {
      return (ImmutableRefinementButtonElement) instance;
    }
    return ImmutableRefinementButtonElement.builder()
        .from(instance)
        .build();
  }
}
