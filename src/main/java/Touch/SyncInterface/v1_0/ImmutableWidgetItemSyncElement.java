package Touch.SyncInterface.v1_0;

import DrateNo.v1_0.PlayMode;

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
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "WidgetItemSyncElement", generator = "Immutables")
@Immutable
public final class ImmutableWidgetItemSyncElement extends WidgetItemSyncElement {
  private final WidgetItemContext widgetItemContext;
  private final @Nullable EntityIdType entityIdType;
  private final @Nullable String entityId;
  private final @Nullable String primaryText;
  private final @Nullable String secondaryText;
  private final @Nullable String tertiaryText;
  private final @Nullable String label;
  private final @Nullable String image;
  private final @Nullable List<String> contentEncoding;
  private final @Nullable String contentSrc;
  private final @Nullable String contentInfoInstId;
  private final @Nullable PlayMode playMode;
  private final @Nullable String metricsToken;

  private ImmutableWidgetItemSyncElement(
      WidgetItemContext widgetItemContext,
      @Nullable EntityIdType entityIdType,
      @Nullable String entityId,
      @Nullable String primaryText,
      @Nullable String secondaryText,
      @Nullable String tertiaryText,
      @Nullable String label,
      @Nullable String image,
      @Nullable List<String> contentEncoding,
      @Nullable String contentSrc,
      @Nullable String contentInfoInstId,
      @Nullable PlayMode playMode,
      @Nullable String metricsToken) {
    this.widgetItemContext = widgetItemContext;
    this.entityIdType = entityIdType;
    this.entityId = entityId;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.label = label;
    this.image = image;
    this.contentEncoding = contentEncoding;
    this.contentSrc = contentSrc;
    this.contentInfoInstId = contentInfoInstId;
    this.playMode = playMode;
    this.metricsToken = metricsToken;
  }

  @JsonProperty("widgetItemContext")
  @Override
  public WidgetItemContext widgetItemContext() {
    return widgetItemContext;
  }

  @JsonProperty("entityIdType")
  @Override
  public @Nullable EntityIdType entityIdType() {
    return entityIdType;
  }

  @JsonProperty("entityId")
  @Override
  public @Nullable String entityId() {
    return entityId;
  }

  @JsonProperty("primaryText")
  @Override
  public @Nullable String primaryText() {
    return primaryText;
  }

  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  @JsonProperty("label")
  @Override
  public @Nullable String label() {
    return label;
  }

  @JsonProperty("image")
  @Override
  public @Nullable String image() {
    return image;
  }

  @JsonProperty("contentEncoding")
  @Override
  public @Nullable List<String> contentEncoding() {
    return contentEncoding;
  }

  @JsonProperty("contentSrc")
  @Override
  public @Nullable String contentSrc() {
    return contentSrc;
  }

  @JsonProperty("contentInfoInstId")
  @Override
  public @Nullable String contentInfoInstId() {
    return contentInfoInstId;
  }

  @JsonProperty("playMode")
  @Override
  public @Nullable PlayMode playMode() {
    return playMode;
  }

  @JsonProperty("metricsToken")
  @Override
  public @Nullable String metricsToken() {
    return metricsToken;
  }

  public final ImmutableWidgetItemSyncElement withWidgetItemContext(WidgetItemContext value) {
    WidgetItemContext newValue = value;
    if (this.widgetItemContext == newValue) return this;
    return new ImmutableWidgetItemSyncElement(
        newValue,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withEntityIdType(@Nullable EntityIdType value) {
    if (this.entityIdType == value) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        value,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withEntityId(@Nullable String value) {
    if (Objects.equals(this.entityId, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        value,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withPrimaryText(@Nullable String value) {
    if (Objects.equals(this.primaryText, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        value,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withSecondaryText(@Nullable String value) {
    if (Objects.equals(this.secondaryText, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        value,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withTertiaryText(@Nullable String value) {
    if (Objects.equals(this.tertiaryText, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        value,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withLabel(@Nullable String value) {
    if (Objects.equals(this.label, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        value,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withImage(@Nullable String value) {
    if (Objects.equals(this.image, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        value,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withContentEncoding(@Nullable String... elements) {
    if (elements == null) return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        null,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
    List<String> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        newValue,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withContentEncoding(@Nullable Iterable<String> elements) {
    if (this.contentEncoding == elements) return this;
    List<String> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        newValue,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withContentSrc(@Nullable String value) {
    if (Objects.equals(this.contentSrc, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        value,
        this.contentInfoInstId,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withContentInfoInstId(@Nullable String value) {
    if (Objects.equals(this.contentInfoInstId, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        value,
        this.playMode,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withPlayMode(@Nullable PlayMode value) {
    if (this.playMode == value) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        value,
        this.metricsToken);
  }

  public final ImmutableWidgetItemSyncElement withMetricsToken(@Nullable String value) {
    if (Objects.equals(this.metricsToken, value)) return this;
    return new ImmutableWidgetItemSyncElement(
        this.widgetItemContext,
        this.entityIdType,
        this.entityId,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.contentEncoding,
        this.contentSrc,
        this.contentInfoInstId,
        this.playMode,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWidgetItemSyncElement
        && equalTo(0, (ImmutableWidgetItemSyncElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableWidgetItemSyncElement another) {
    return Objects.equals(widgetItemContext, another.widgetItemContext)
        && Objects.equals(entityIdType, another.entityIdType)
        && Objects.equals(entityId, another.entityId)
        && Objects.equals(primaryText, another.primaryText)
        && Objects.equals(secondaryText, another.secondaryText)
        && Objects.equals(tertiaryText, another.tertiaryText)
        && Objects.equals(label, another.label)
        && Objects.equals(image, another.image)
        && Objects.equals(contentEncoding, another.contentEncoding)
        && Objects.equals(contentSrc, another.contentSrc)
        && Objects.equals(contentInfoInstId, another.contentInfoInstId)
        && Objects.equals(playMode, another.playMode)
        && Objects.equals(metricsToken, another.metricsToken);
  }

  /**
   * Computes a hash code from attributes: {@code widgetItemContext}, {@code entityIdType}, {@code entityId}, {@code primaryText}, {@code secondaryText}, {@code tertiaryText}, {@code label}, {@code image}, {@code contentEncoding}, {@code contentSrc}, {@code contentInfoInstId}, {@code playMode}, {@code metricsToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(widgetItemContext);
    h += (h << 5) + Objects.hashCode(entityIdType);
    h += (h << 5) + Objects.hashCode(entityId);
    h += (h << 5) + Objects.hashCode(primaryText);
    h += (h << 5) + Objects.hashCode(secondaryText);
    h += (h << 5) + Objects.hashCode(tertiaryText);
    h += (h << 5) + Objects.hashCode(label);
    h += (h << 5) + Objects.hashCode(image);
    h += (h << 5) + Objects.hashCode(contentEncoding);
    h += (h << 5) + Objects.hashCode(contentSrc);
    h += (h << 5) + Objects.hashCode(contentInfoInstId);
    h += (h << 5) + Objects.hashCode(playMode);
    h += (h << 5) + Objects.hashCode(metricsToken);
    return h;
  }

  /**
   * Prints the immutable value {@code WidgetItemSyncElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WidgetItemSyncElement{"
        + "widgetItemContext=" + widgetItemContext
        + ", entityIdType=" + entityIdType
        + ", entityId=" + entityId
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", label=" + label
        + ", image=" + image
        + ", contentEncoding=" + contentEncoding
        + ", contentSrc=" + contentSrc
        + ", contentInfoInstId=" + contentInfoInstId
        + ", playMode=" + playMode
        + ", metricsToken=" + metricsToken
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableWidgetItemSyncElement fromJson(Json json) {
    Builder builder = builder();
    if (json.widgetItemContext != null) {
      builder.widgetItemContext(json.widgetItemContext);
    }
    if (json.entityIdType != null) {
      builder.entityIdType(json.entityIdType);
    }
    if (json.entityId != null) {
      builder.entityId(json.entityId);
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
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.contentEncoding != null) {
      builder.addAllContentEncoding(json.contentEncoding);
    }
    if (json.contentSrc != null) {
      builder.contentSrc(json.contentSrc);
    }
    if (json.contentInfoInstId != null) {
      builder.contentInfoInstId(json.contentInfoInstId);
    }
    if (json.playMode != null) {
      builder.playMode(json.playMode);
    }
    if (json.metricsToken != null) {
      builder.metricsToken(json.metricsToken);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link WidgetItemSyncElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * <p><em>This method is a shortcut for {@code builder().from(instance).build()}</em>
   * @param instance The instance to copy
   * @return A copied immutable WidgetItemSyncElement instance
   */
  public static ImmutableWidgetItemSyncElement copyOf(WidgetItemSyncElement instance) {
    if (instance instanceof ImmutableWidgetItemSyncElement) {
      return (ImmutableWidgetItemSyncElement) instance;
    }
    return ImmutableWidgetItemSyncElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWidgetItemSyncElement ImmutableWidgetItemSyncElement}.
   * <pre>
   * ImmutableWidgetItemSyncElement.builder()
   *    .widgetItemContext(Touch.SyncInterface.v1_0.WidgetItemContext) // required {@link WidgetItemSyncElement#widgetItemContext() widgetItemContext}
   *    .entityIdType(Touch.SyncInterface.v1_0.EntityIdType | null) // nullable {@link WidgetItemSyncElement#entityIdType() entityIdType}
   *    .entityId(String | null) // nullable {@link WidgetItemSyncElement#entityId() entityId}
   *    .primaryText(String | null) // nullable {@link WidgetItemSyncElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link WidgetItemSyncElement#secondaryText() secondaryText}
   *    .tertiaryText(String | null) // nullable {@link WidgetItemSyncElement#tertiaryText() tertiaryText}
   *    .label(String | null) // nullable {@link WidgetItemSyncElement#label() label}
   *    .image(String | null) // nullable {@link WidgetItemSyncElement#image() image}
   *    .addContentEncoding|addAllContentEncoding(String) // {@link WidgetItemSyncElement#contentEncoding() contentEncoding} elements
   *    .contentSrc(String | null) // nullable {@link WidgetItemSyncElement#contentSrc() contentSrc}
   *    .contentInfoInstId(String | null) // nullable {@link WidgetItemSyncElement#contentInfoInstId() contentInfoInstId}
   *    .playMode(DrateNo.v1_0.PlayMode | null) // nullable {@link WidgetItemSyncElement#playMode() playMode}
   *    .metricsToken(String | null) // nullable {@link WidgetItemSyncElement#metricsToken() metricsToken}
   *    .build();
   * </pre>
   * @return A new ImmutableWidgetItemSyncElement builder
   */
  public static ImmutableWidgetItemSyncElement.Builder builder() {
    return new ImmutableWidgetItemSyncElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableWidgetItemSyncElement ImmutableWidgetItemSyncElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WidgetItemSyncElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_WIDGET_ITEM_CONTEXT = 0x1L;
    private long initBits = 0x0L;

    private @Nullable WidgetItemContext widgetItemContext;
    private @Nullable EntityIdType entityIdType;
    private @Nullable String entityId;
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable String label;
    private @Nullable String image;
    private List<String> contentEncoding = null;
    private @Nullable String contentSrc;
    private @Nullable String contentInfoInstId;
    private @Nullable PlayMode playMode;
    private @Nullable String metricsToken;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetItemSyncElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetItemSyncElement instance) {
      requireNonNull(instance, "instance");
      widgetItemContext(instance.widgetItemContext());
      @Nullable EntityIdType entityIdTypeValue = instance.entityIdType();
      if (entityIdTypeValue != null) {
        entityIdType(entityIdTypeValue);
      }
      @Nullable String entityIdValue = instance.entityId();
      if (entityIdValue != null) {
        entityId(entityIdValue);
      }
      @Nullable String primaryTextValue = instance.primaryText();
      if (primaryTextValue != null) {
        primaryText(primaryTextValue);
      }
      @Nullable String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        secondaryText(secondaryTextValue);
      }
      @Nullable String tertiaryTextValue = instance.tertiaryText();
      if (tertiaryTextValue != null) {
        tertiaryText(tertiaryTextValue);
      }
      @Nullable String labelValue = instance.label();
      if (labelValue != null) {
        label(labelValue);
      }
      @Nullable String imageValue = instance.image();
      if (imageValue != null) {
        image(imageValue);
      }
      @Nullable List<String> contentEncodingValue = instance.contentEncoding();
      if (contentEncodingValue != null) {
        addAllContentEncoding(contentEncodingValue);
      }
      @Nullable String contentSrcValue = instance.contentSrc();
      if (contentSrcValue != null) {
        contentSrc(contentSrcValue);
      }
      @Nullable String contentInfoInstIdValue = instance.contentInfoInstId();
      if (contentInfoInstIdValue != null) {
        contentInfoInstId(contentInfoInstIdValue);
      }
      @Nullable PlayMode playModeValue = instance.playMode();
      if (playModeValue != null) {
        playMode(playModeValue);
      }
      @Nullable String metricsTokenValue = instance.metricsToken();
      if (metricsTokenValue != null) {
        metricsToken(metricsTokenValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#widgetItemContext() widgetItemContext} attribute.
     * @param widgetItemContext The value for widgetItemContext 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetItemContext")
    public final Builder widgetItemContext(WidgetItemContext widgetItemContext) {
      this.widgetItemContext = widgetItemContext;
      initBits &= ~INIT_BIT_WIDGET_ITEM_CONTEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#entityIdType() entityIdType} attribute.
     * @param entityIdType The value for entityIdType (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entityIdType")
    public final Builder entityIdType(@Nullable EntityIdType entityIdType) {
      this.entityIdType = entityIdType;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#entityId() entityId} attribute.
     * @param entityId The value for entityId (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entityId")
    public final Builder entityId(@Nullable String entityId) {
      this.entityId = entityId;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final Builder primaryText(@Nullable String primaryText) {
      this.primaryText = primaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#tertiaryText() tertiaryText} attribute.
     * @param tertiaryText The value for tertiaryText (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#label() label} attribute.
     * @param label The value for label (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final Builder label(@Nullable String label) {
      this.label = label;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#image() image} attribute.
     * @param image The value for image (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    /**
     * Adds one element to {@link WidgetItemSyncElement#contentEncoding() contentEncoding} list.
     * @param element A contentEncoding element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addContentEncoding(String element) {
      if (contentEncoding == null) {
        contentEncoding = new ArrayList<String>();
      }
      contentEncoding.add(requireNonNull(element, "contentEncoding element"));
      return this;
    }

    /**
     * Adds elements to {@link WidgetItemSyncElement#contentEncoding() contentEncoding} list.
     * @param elements An array of contentEncoding elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addContentEncoding(String... elements) {
      if (contentEncoding == null) {
        contentEncoding = new ArrayList<String>();
      }
      for (String element : elements) {
        contentEncoding.add(requireNonNull(element, "contentEncoding element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link WidgetItemSyncElement#contentEncoding() contentEncoding} list.
     * @param elements An iterable of contentEncoding elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("contentEncoding")
    public final Builder contentEncoding(@Nullable Iterable<String> elements) {
      if (elements == null) {
        contentEncoding = null;
        return this;
      }
      this.contentEncoding = new ArrayList<String>();
      return addAllContentEncoding(elements);
    }

    /**
     * Adds elements to {@link WidgetItemSyncElement#contentEncoding() contentEncoding} list.
     * @param elements An iterable of contentEncoding elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllContentEncoding(Iterable<String> elements) {
      requireNonNull(elements, "contentEncoding element");
      if (contentEncoding == null) {
        contentEncoding = new ArrayList<String>();
      }
      for (String element : elements) {
        contentEncoding.add(requireNonNull(element, "contentEncoding element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#contentSrc() contentSrc} attribute.
     * @param contentSrc The value for contentSrc (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("contentSrc")
    public final Builder contentSrc(@Nullable String contentSrc) {
      this.contentSrc = contentSrc;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#contentInfoInstId() contentInfoInstId} attribute.
     * @param contentInfoInstId The value for contentInfoInstId (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("contentInfoInstId")
    public final Builder contentInfoInstId(@Nullable String contentInfoInstId) {
      this.contentInfoInstId = contentInfoInstId;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#playMode() playMode} attribute.
     * @param playMode The value for playMode (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playMode")
    public final Builder playMode(@Nullable PlayMode playMode) {
      this.playMode = playMode;
      return this;
    }

    /**
     * Initializes the value for the {@link WidgetItemSyncElement#metricsToken() metricsToken} attribute.
     * @param metricsToken The value for metricsToken (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("metricsToken")
    public final Builder metricsToken(@Nullable String metricsToken) {
      this.metricsToken = metricsToken;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWidgetItemSyncElement ImmutableWidgetItemSyncElement}.
     * @return An immutable instance of WidgetItemSyncElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableWidgetItemSyncElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableWidgetItemSyncElement(
          widgetItemContext,
          entityIdType,
          entityId,
          primaryText,
          secondaryText,
          tertiaryText,
          label,
          image,
          contentEncoding == null ? null : createUnmodifiableList(true, contentEncoding),
          contentSrc,
          contentInfoInstId,
          playMode,
          metricsToken);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_WIDGET_ITEM_CONTEXT) != 0) attributes.add("widgetItemContext");
      return "Cannot build WidgetItemSyncElement, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "WidgetItemSyncElement", generator = "Immutables")
  static final class Json extends WidgetItemSyncElement {
    @Nullable WidgetItemContext widgetItemContext;
    @Nullable EntityIdType entityIdType;
    @Nullable String entityId;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String tertiaryText;
    @Nullable String label;
    @Nullable String image;
    @Nullable List<String> contentEncoding = null;
    @Nullable String contentSrc;
    @Nullable String contentInfoInstId;
    @Nullable PlayMode playMode;
    @Nullable String metricsToken;

    @JsonProperty("widgetItemContext")
    public void setWidgetItemContext(WidgetItemContext widgetItemContext) {
      this.widgetItemContext = widgetItemContext;
    }

    @JsonProperty("entityIdType")
    public void setEntityIdType(@Nullable EntityIdType entityIdType) {
      this.entityIdType = entityIdType;
    }

    @JsonProperty("entityId")
    public void setEntityId(@Nullable String entityId) {
      this.entityId = entityId;
    }

    @JsonProperty("primaryText")
    public void setPrimaryText(@Nullable String primaryText) {
      this.primaryText = primaryText;
    }

    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }

    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
    }

    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }

    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }

    @JsonProperty("contentEncoding")
    public void setContentEncoding(@Nullable List<String> contentEncoding) {
      this.contentEncoding = contentEncoding;
    }

    @JsonProperty("contentSrc")
    public void setContentSrc(@Nullable String contentSrc) {
      this.contentSrc = contentSrc;
    }

    @JsonProperty("contentInfoInstId")
    public void setContentInfoInstId(@Nullable String contentInfoInstId) {
      this.contentInfoInstId = contentInfoInstId;
    }

    @JsonProperty("playMode")
    public void setPlayMode(@Nullable PlayMode playMode) {
      this.playMode = playMode;
    }

    @JsonProperty("metricsToken")
    public void setMetricsToken(@Nullable String metricsToken) {
      this.metricsToken = metricsToken;
    }

    @Override
    public WidgetItemContext widgetItemContext() { throw new UnsupportedOperationException(); }

    @Override
    public EntityIdType entityIdType() { throw new UnsupportedOperationException(); }

    @Override
    public String entityId() { throw new UnsupportedOperationException(); }

    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }

    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }

    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }

    @Override
    public String label() { throw new UnsupportedOperationException(); }

    @Override
    public String image() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> contentEncoding() { throw new UnsupportedOperationException(); }

    @Override
    public String contentSrc() { throw new UnsupportedOperationException(); }

    @Override
    public String contentInfoInstId() { throw new UnsupportedOperationException(); }

    @Override
    public PlayMode playMode() { throw new UnsupportedOperationException(); }

    @Override
    public String metricsToken() { throw new UnsupportedOperationException(); }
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
    switch (list.size()) {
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
