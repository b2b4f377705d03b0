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
 * Immutable implementation of {@link LiveStreamBarkerElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLiveStreamBarkerElement.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "LiveStreamBarkerElement", generator = "Immutables")
@Immutable
@SuppressFBWarnings
public final class ImmutableLiveStreamBarkerElement extends LiveStreamBarkerElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final String widgetId;
  private final List<Method> onViewed;
  private final String thumbnailImage;
  private final String avatar;
  private final String wordmark;
  private final String state;
  private final String viewers;
  private final String primaryText;
  private final String secondaryText;
  private final @Nullable String tertiaryText;
  private final List<Method> onItemSelected;

  private ImmutableLiveStreamBarkerElement(ImmutableLiveStreamBarkerElement.Builder builder) {
    this.thumbnailImage = builder.thumbnailImage;
    this.avatar = builder.avatar;
    this.wordmark = builder.wordmark;
    this.state = builder.state;
    this.viewers = builder.viewers;
    this.primaryText = builder.primaryText;
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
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

  private ImmutableLiveStreamBarkerElement(
      String widgetId,
      List<Method> onViewed,
      String thumbnailImage,
      String avatar,
      String wordmark,
      String state,
      String viewers,
      String primaryText,
      String secondaryText,
      @Nullable String tertiaryText,
      List<Method> onItemSelected) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.thumbnailImage = thumbnailImage;
    this.avatar = avatar;
    this.wordmark = wordmark;
    this.state = state;
    this.viewers = viewers;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.onItemSelected = onItemSelected;
    this.initShim = null;
  }

  @Generated(from = "LiveStreamBarkerElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;
    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onItemSelected;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableLiveStreamBarkerElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableLiveStreamBarkerElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    List<Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false, createSafeList(ImmutableLiveStreamBarkerElement.super.onItemSelected(), true, false));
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
      return "Cannot build LiveStreamBarkerElement, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code thumbnailImage} attribute
   */
  @JsonProperty("thumbnailImage")
  @Override
  public String thumbnailImage() {
    return thumbnailImage;
  }

  /**
   * @return The value of the {@code avatar} attribute
   */
  @JsonProperty("avatar")
  @Override
  public String avatar() {
    return avatar;
  }

  /**
   * @return The value of the {@code wordmark} attribute
   */
  @JsonProperty("wordmark")
  @Override
  public String wordmark() {
    return wordmark;
  }

  /**
   * @return The value of the {@code state} attribute
   */
  @JsonProperty("state")
  @Override
  public String state() {
    return state;
  }

  /**
   * @return The value of the {@code viewers} attribute
   */
  @JsonProperty("viewers")
  @Override
  public String viewers() {
    return viewers;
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
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public String secondaryText() {
    return secondaryText;
  }

  /**
   * @return The value of the {@code tertiaryText} attribute
   */
  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#widgetId() widgetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(newValue, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LiveStreamBarkerElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLiveStreamBarkerElement(this.widgetId, newValue, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LiveStreamBarkerElement#onViewed() onViewed}.
   * A shallow reference equality check is used on unboxed collection and its values to prevent copy.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLiveStreamBarkerElement(this.widgetId, newValue, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#thumbnailImage() thumbnailImage} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for thumbnailImage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withThumbnailImage(String value) {
    String newValue = requireNonNull(value, "thumbnailImage");
    if (this.thumbnailImage.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, newValue, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#avatar() avatar} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for avatar
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withAvatar(String value) {
    String newValue = requireNonNull(value, "avatar");
    if (this.avatar.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, newValue, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#wordmark() wordmark} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for wordmark
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withWordmark(String value) {
    String newValue = requireNonNull(value, "wordmark");
    if (this.wordmark.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, newValue, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#state() state} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withState(String value) {
    String newValue = requireNonNull(value, "state");
    if (this.state.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, newValue, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#viewers() viewers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for viewers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withViewers(String value) {
    String newValue = requireNonNull(value, "viewers");
    if (this.viewers.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, newValue, this.primaryText, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, newValue, this.secondaryText, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamBarkerElement#secondaryText() secondaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withSecondaryText(String value) {
    String newValue = requireNonNull(value, "secondaryText");
    if (this.secondaryText.equals(newValue)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, newValue, this.tertiaryText, this.onItemSelected);
  }

  /**
   * Copy the current immutable object by setting a value for the optional {@link LiveStreamBarkerElement#tertiaryText() tertiaryText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for tertiaryText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, value, this.onItemSelected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LiveStreamBarkerElement#onItemSelected() onItemSelected}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LiveStreamBarkerElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used on unboxed collection and its values to prevent copy.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamBarkerElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLiveStreamBarkerElement(this.widgetId, this.onViewed, this.thumbnailImage, this.avatar, this.wordmark, this.state, this.viewers, this.primaryText, this.secondaryText, this.tertiaryText, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLiveStreamBarkerElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLiveStreamBarkerElement
        && equalTo(0, (ImmutableLiveStreamBarkerElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableLiveStreamBarkerElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && thumbnailImage.equals(another.thumbnailImage)
        && avatar.equals(another.avatar)
        && wordmark.equals(another.wordmark)
        && state.equals(another.state)
        && viewers.equals(another.viewers)
        && primaryText.equals(another.primaryText)
        && secondaryText.equals(another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code thumbnailImage}, {@code avatar}, {@code wordmark}, {@code state}, {@code viewers}, {@code primaryText}, {@code secondaryText}, {@code tertiaryText}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + thumbnailImage.hashCode();
    h += (h << 5) + avatar.hashCode();
    h += (h << 5) + wordmark.hashCode();
    h += (h << 5) + state.hashCode();
    h += (h << 5) + viewers.hashCode();
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + secondaryText.hashCode();
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LiveStreamBarkerElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LiveStreamBarkerElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", thumbnailImage=" + thumbnailImage
        + ", avatar=" + avatar
        + ", wordmark=" + wordmark
        + ", state=" + state
        + ", viewers=" + viewers
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  /**
   * Builds an immutable {@code LiveStreamBarkerElement} instance from the JSON-bound holder.
   * @param json A JSON-bindable data structure
   * @return An immutable LiveStreamBarkerElement instance
   * @deprecated This is a constructor for JSON-binding library. To create an instance use {@link ImmutableLiveStreamBarkerElement#builder()}.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLiveStreamBarkerElement fromJson(Json json) {
    ImmutableLiveStreamBarkerElement.Builder builder = ImmutableLiveStreamBarkerElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.thumbnailImage != null) {
      builder.thumbnailImage(json.thumbnailImage);
    }
    if (json.avatar != null) {
      builder.avatar(json.avatar);
    }
    if (json.wordmark != null) {
      builder.wordmark(json.wordmark);
    }
    if (json.state != null) {
      builder.state(json.state);
    }
    if (json.viewers != null) {
      builder.viewers(json.viewers);
    }
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.tertiaryText != null) {
      builder.tertiaryText(json.tertiaryText);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LiveStreamBarkerElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LiveStreamBarkerElement instance
   */
  public static ImmutableLiveStreamBarkerElement copyOf(LiveStreamBarkerElement instance) {
    if (instance instanceof ImmutableLiveStreamBarkerElement) {
      return (ImmutableLiveStreamBarkerElement) instance;
    }
    return ImmutableLiveStreamBarkerElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLiveStreamBarkerElement ImmutableLiveStreamBarkerElement}.
   * <pre>
   * ImmutableLiveStreamBarkerElement.builder()
   *    .widgetId(String) // optional {@link LiveStreamBarkerElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link LiveStreamBarkerElement#onViewed() onViewed} elements
   *    .thumbnailImage(String) // required {@link LiveStreamBarkerElement#thumbnailImage() thumbnailImage}
   *    .avatar(String) // required {@link LiveStreamBarkerElement#avatar() avatar}
   *    .wordmark(String) // required {@link LiveStreamBarkerElement#wordmark() wordmark}
   *    .state(String) // required {@link LiveStreamBarkerElement#state() state}
   *    .viewers(String) // required {@link LiveStreamBarkerElement#viewers() viewers}
   *    .primaryText(String) // required {@link LiveStreamBarkerElement#primaryText() primaryText}
   *    .secondaryText(String) // required {@link LiveStreamBarkerElement#secondaryText() secondaryText}
   *    .tertiaryText(String) // optional {@link LiveStreamBarkerElement#tertiaryText() tertiaryText}
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link LiveStreamBarkerElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableLiveStreamBarkerElement builder
   */
  public static ImmutableLiveStreamBarkerElement.Builder builder() {
    return new ImmutableLiveStreamBarkerElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLiveStreamBarkerElement ImmutableLiveStreamBarkerElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LiveStreamBarkerElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_THUMBNAIL_IMAGE = 0x1L;
    private static final long INIT_BIT_AVATAR = 0x2L;
    private static final long INIT_BIT_WORDMARK = 0x4L;
    private static final long INIT_BIT_STATE = 0x8L;
    private static final long INIT_BIT_VIEWERS = 0x10L;
    private static final long INIT_BIT_PRIMARY_TEXT = 0x20L;
    private static final long INIT_BIT_SECONDARY_TEXT = 0x40L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x2L;
    private long initBits = 0x7fL;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String thumbnailImage;
    private @Nullable String avatar;
    private @Nullable String wordmark;
    private @Nullable String state;
    private @Nullable String viewers;
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LiveStreamBarkerElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder from(LiveStreamBarkerElement instance) {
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
    public final ImmutableLiveStreamBarkerElement.Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof LiveStreamBarkerElement) {
        LiveStreamBarkerElement instance = (LiveStreamBarkerElement) object;
        addAllOnItemSelected(instance.onItemSelected());
        viewers(instance.viewers());
        widgetId(instance.widgetId());
        primaryText(instance.primaryText());
        addAllOnViewed(instance.onViewed());
        // widgetId and onViewed are already copied; skip them in the WidgetElement pass
        bits = 0x3L;
        avatar(instance.avatar());
        wordmark(instance.wordmark());
        state(instance.state());
        thumbnailImage(instance.thumbnailImage());
        @Nullable String tertiaryTextValue = instance.tertiaryText();
        if (tertiaryTextValue != null) {
          tertiaryText(tertiaryTextValue);
        }
        secondaryText(instance.secondaryText());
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
     * Initializes the value for the {@link LiveStreamBarkerElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final ImmutableLiveStreamBarkerElement.Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }

    /**
     * Adds one element to {@link LiveStreamBarkerElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link LiveStreamBarkerElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LiveStreamBarkerElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final ImmutableLiveStreamBarkerElement.Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link LiveStreamBarkerElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#thumbnailImage() thumbnailImage} attribute.
     * @param thumbnailImage The value for thumbnailImage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("thumbnailImage")
    public final ImmutableLiveStreamBarkerElement.Builder thumbnailImage(String thumbnailImage) {
      this.thumbnailImage = requireNonNull(thumbnailImage, "thumbnailImage");
      initBits &= ~INIT_BIT_THUMBNAIL_IMAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#avatar() avatar} attribute.
     * @param avatar The value for avatar 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("avatar")
    public final ImmutableLiveStreamBarkerElement.Builder avatar(String avatar) {
      this.avatar = requireNonNull(avatar, "avatar");
      initBits &= ~INIT_BIT_AVATAR;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#wordmark() wordmark} attribute.
     * @param wordmark The value for wordmark 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("wordmark")
    public final ImmutableLiveStreamBarkerElement.Builder wordmark(String wordmark) {
      this.wordmark = requireNonNull(wordmark, "wordmark");
      initBits &= ~INIT_BIT_WORDMARK;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    public final ImmutableLiveStreamBarkerElement.Builder state(String state) {
      this.state = requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#viewers() viewers} attribute.
     * @param viewers The value for viewers 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("viewers")
    public final ImmutableLiveStreamBarkerElement.Builder viewers(String viewers) {
      this.viewers = requireNonNull(viewers, "viewers");
      initBits &= ~INIT_BIT_VIEWERS;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final ImmutableLiveStreamBarkerElement.Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamBarkerElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final ImmutableLiveStreamBarkerElement.Builder secondaryText(String secondaryText) {
      this.secondaryText = requireNonNull(secondaryText, "secondaryText");
      initBits &= ~INIT_BIT_SECONDARY_TEXT;
      return this;
    }

    /**
     * Initializes the optional value {@link LiveStreamBarkerElement#tertiaryText() tertiaryText} to tertiaryText.
     * @param tertiaryText The value for tertiaryText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final ImmutableLiveStreamBarkerElement.Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }

    /**
     * Adds one element to {@link LiveStreamBarkerElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link LiveStreamBarkerElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LiveStreamBarkerElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final ImmutableLiveStreamBarkerElement.Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link LiveStreamBarkerElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableLiveStreamBarkerElement.Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLiveStreamBarkerElement ImmutableLiveStreamBarkerElement}.
     * @return An immutable instance of LiveStreamBarkerElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLiveStreamBarkerElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLiveStreamBarkerElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_THUMBNAIL_IMAGE) != 0) attributes.add("thumbnailImage");
      if ((initBits & INIT_BIT_AVATAR) != 0) attributes.add("avatar");
      if ((initBits & INIT_BIT_WORDMARK) != 0) attributes.add("wordmark");
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      if ((initBits & INIT_BIT_VIEWERS) != 0) attributes.add("viewers");
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_SECONDARY_TEXT) != 0) attributes.add("secondaryText");
      return "Cannot build LiveStreamBarkerElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated This is a constructor for JSON-binding library. To create an instance use {@link ImmutableLiveStreamBarkerElement#builder()}.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "LiveStreamBarkerElement", generator = "Immutables")
  static final class Json extends LiveStreamBarkerElement {
    @Nullable String widgetId;
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable String thumbnailImage;
    @Nullable String avatar;
    @Nullable String wordmark;
    @Nullable String state;
    @Nullable String viewers;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String tertiaryText;
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("thumbnailImage")
    public void setThumbnailImage(String thumbnailImage) {
      this.thumbnailImage = thumbnailImage;
    }
    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
      this.avatar = avatar;
    }
    @JsonProperty("wordmark")
    public void setWordmark(String wordmark) {
      this.wordmark = wordmark;
    }
    @JsonProperty("state")
    public void setState(String state) {
      this.state = state;
    }
    @JsonProperty("viewers")
    public void setViewers(String viewers) {
      this.viewers = viewers;
    }
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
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
    public String thumbnailImage() { throw new UnsupportedOperationException(); }
    @Override
    public String avatar() { throw new UnsupportedOperationException(); }
    @Override
    public String wordmark() { throw new UnsupportedOperationException(); }
    @Override
    public String state() { throw new UnsupportedOperationException(); }
    @Override
    public String viewers() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(@Nullable T obj, String paramName) {
    if (obj == null) throw new NullPointerException(paramName);
    return obj;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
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
