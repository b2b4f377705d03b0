package DrateNo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Video}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVideo.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "Video", generator = "Immutables")
public final class ImmutableVideo
    extends Video {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "Video", generator = "Immutables")
  private final class InitShim {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutableVideo.super.isFree();
        isFreeBuildStage = STAGE_INITIALIZED;
      }
      return this.isFree;
    }

    void isFree(boolean isFree) {
      this.isFree = isFree;
      isFreeBuildStage = STAGE_INITIALIZED;
    }

    private byte isExplicitBuildStage = STAGE_UNINITIALIZED;
    private boolean isExplicit;

    boolean isExplicit() {
      if (isExplicitBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isExplicitBuildStage == STAGE_UNINITIALIZED) {
        isExplicitBuildStage = STAGE_INITIALIZING;
        this.isExplicit = ImmutableVideo.super.isExplicit();
        isExplicitBuildStage = STAGE_INITIALIZED;
      }
      return this.isExplicit;
    }

    void isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      isExplicitBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
      if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
      return "Cannot build Video, attribute initializers form cycle " + attributes;
    }
  }

  private final @Nullable String title;
  private final boolean isFree;
  private final @Nullable Boolean isPrime;
  private final @Nullable Boolean isSonicRush;
  private final @Nullable Boolean isUnlimited;
  private final boolean isExplicit;
  private final @Nullable String asin;
  private final @Nullable String imageUrl;
  private final @Nullable String videoType;
  private final @Nullable String pid;
  private final @Nullable Integer duration;

  private ImmutableVideo(ImmutableVideo.Builder builder) {
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.asin = builder.asin;
    this.imageUrl = builder.imageUrl;
    this.videoType = builder.videoType;
    this.pid = builder.pid;
    this.duration = builder.duration;
    if (builder.isFreeIsSet()) {
      initShim.isFree(builder.isFree);
    }
    if (builder.isExplicitIsSet()) {
      initShim.isExplicit(builder.isExplicit);
    }
    this.isFree = initShim.isFree();
    this.isExplicit = initShim.isExplicit();
    this.initShim = null;
  }

  private ImmutableVideo(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      @Nullable String asin,
      @Nullable String imageUrl,
      @Nullable String videoType,
      @Nullable String pid,
      @Nullable Integer duration) {
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.asin = asin;
    this.imageUrl = imageUrl;
    this.videoType = videoType;
    this.pid = pid;
    this.duration = duration;
    this.initShim = null;
  }

  /**
   * The title of PlayableContent.
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Override
  public @Nullable String title() {
    return title;
  }

  /**
   * PlayableContent is free if true.
   * @return The value of the {@code isFree} attribute
   */
  @JsonProperty("isFree")
  @Override
  public boolean isFree() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isFree()
        : this.isFree;
  }

  /**
   * PlayableContent is prime if true.
   * @return The value of the {@code isPrime} attribute
   */
  @JsonProperty("isPrime")
  @Override
  public @Nullable Boolean isPrime() {
    return isPrime;
  }

  /**
   * Playable Content is Sonic Rush enabled if true.
   * @return The value of the {@code isSonicRush} attribute
   */
  @JsonProperty("isSonicRush")
  @Override
  public @Nullable Boolean isSonicRush() {
    return isSonicRush;
  }

  /**
   * PlayableContent is unlimited if true.
   * @return The value of the {@code isUnlimited} attribute
   */
  @JsonProperty("isUnlimited")
  @Override
  public @Nullable Boolean isUnlimited() {
    return isUnlimited;
  }

  /**
   * PlayableContent is explicit if true.
   * @return The value of the {@code isExplicit} attribute
   */
  @JsonProperty("isExplicit")
  @Override
  public boolean isExplicit() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isExplicit()
        : this.isExplicit;
  }

  /**
   * Video asin
   * @return The value of the {@code asin} attribute
   */
  @JsonProperty("asin")
  @Override
  public @Nullable String asin() {
    return asin;
  }

  /**
   * The image url for the video
   * @return The value of the {@code imageUrl} attribute
   */
  @JsonProperty("imageUrl")
  @Override
  public @Nullable String imageUrl() {
    return imageUrl;
  }

  /**
   * The type of video
   * @return The value of the {@code videoType} attribute
   */
  @JsonProperty("videoType")
  @Override
  public @Nullable String videoType() {
    return videoType;
  }

  /**
   * The pid of the video
   * @return The value of the {@code pid} attribute
   */
  @JsonProperty("pid")
  @Override
  public @Nullable String pid() {
    return pid;
  }

  /**
   * The duration of the video
   * @return The value of the {@code duration} attribute
   */
  @JsonProperty("duration")
  @Override
  public @Nullable Integer duration() {
    return duration;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#title() title} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withTitle(@Nullable String value) {
    if (Objects.equals(this.title, value)) return this;
    return new ImmutableVideo(value, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#isFree() isFree} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutableVideo(this.title, value, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#isPrime() isPrime} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrime (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withIsPrime(@Nullable Boolean value) {
    if (Objects.equals(this.isPrime, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, value, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#isSonicRush() isSonicRush} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSonicRush (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withIsSonicRush(@Nullable Boolean value) {
    if (Objects.equals(this.isSonicRush, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, value, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#isUnlimited() isUnlimited} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUnlimited (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withIsUnlimited(@Nullable Boolean value) {
    if (Objects.equals(this.isUnlimited, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, value, this.isExplicit, this.asin, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#isExplicit() isExplicit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, value, this.asin, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#asin() asin} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for asin (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withAsin(@Nullable String value) {
    if (Objects.equals(this.asin, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, value, this.imageUrl, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#imageUrl() imageUrl} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for imageUrl (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withImageUrl(@Nullable String value) {
    if (Objects.equals(this.imageUrl, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, value, this.videoType, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#videoType() videoType} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for videoType (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withVideoType(@Nullable String value) {
    if (Objects.equals(this.videoType, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, value, this.pid, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#pid() pid} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pid (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withPid(@Nullable String value) {
    if (Objects.equals(this.pid, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, this.videoType, value, this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Video#duration() duration} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for duration (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVideo withDuration(@Nullable Integer value) {
    if (Objects.equals(this.duration, value)) return this;
    return new ImmutableVideo(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.imageUrl, this.videoType, this.pid, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVideo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVideo
        && equalTo(0, (ImmutableVideo) another);
  }

  private boolean equalTo(int synthetic, ImmutableVideo another) {
    return Objects.equals(title, another.title)
        && isFree == another.isFree
        && Objects.equals(isPrime, another.isPrime)
        && Objects.equals(isSonicRush, another.isSonicRush)
        && Objects.equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && Objects.equals(asin, another.asin)
        && Objects.equals(imageUrl, another.imageUrl)
        && Objects.equals(videoType, another.videoType)
        && Objects.equals(pid, another.pid)
        && Objects.equals(duration, another.duration);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code asin}, {@code imageUrl}, {@code videoType}, {@code pid}, {@code duration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(title);
    h += (h << 5) + Boolean.hashCode(isFree);
    h += (h << 5) + Objects.hashCode(isPrime);
    h += (h << 5) + Objects.hashCode(isSonicRush);
    h += (h << 5) + Objects.hashCode(isUnlimited);
    h += (h << 5) + Boolean.hashCode(isExplicit);
    h += (h << 5) + Objects.hashCode(asin);
    h += (h << 5) + Objects.hashCode(imageUrl);
    h += (h << 5) + Objects.hashCode(videoType);
    h += (h << 5) + Objects.hashCode(pid);
    h += (h << 5) + Objects.hashCode(duration);
    return h;
  }

  /**
   * Prints the immutable value {@code Video} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Video{"
        + "title=" + title
        + ", isFree=" + isFree
        + ", isPrime=" + isPrime
        + ", isSonicRush=" + isSonicRush
        + ", isUnlimited=" + isUnlimited
        + ", isExplicit=" + isExplicit
        + ", asin=" + asin
        + ", imageUrl=" + imageUrl
        + ", videoType=" + videoType
        + ", pid=" + pid
        + ", duration=" + duration
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link Video} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Video instance
   */
  public static ImmutableVideo copyOf(Video instance) {
    if (instance instanceof ImmutableVideo) {
      return (ImmutableVideo) instance;
    }
    return ImmutableVideo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVideo ImmutableVideo}.
   * @return A new ImmutableVideo builder
   */
  public static ImmutableVideo.Builder builder() {
    return new ImmutableVideo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVideo ImmutableVideo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Video", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private long optBits;

    private @Nullable String title;
    private @Nullable Boolean isPrime;
    private @Nullable Boolean isSonicRush;
    private @Nullable Boolean isUnlimited;
    private @Nullable String asin;
    private @Nullable String imageUrl;
    private @Nullable String videoType;
    private @Nullable String pid;
    private @Nullable Integer duration;
    private boolean isFree;
    private boolean isExplicit;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance. Regular attribute values 
     * will be replaced with those from the given instance. Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContent instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Video} instance. Regular attribute values 
     * will be replaced with those from the given instance. Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Video instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof PlayableContent) {
        PlayableContent instance = (PlayableContent) object;
        @Nullable Boolean isSonicRushValue = instance.isSonicRush();
        if (isSonicRushValue != null) {
          isSonicRush(isSonicRushValue);
        }
        isExplicit(instance.isExplicit());
        @Nullable Boolean isUnlimitedValue = instance.isUnlimited();
        if (isUnlimitedValue != null) {
          isUnlimited(isUnlimitedValue);
        }
        isFree(instance.isFree());
        @Nullable String titleValue = instance.title();
        if (titleValue != null) {
          title(titleValue);
        }
        @Nullable Boolean isPrimeValue = instance.isPrime();
        if (isPrimeValue != null) {
          isPrime(isPrimeValue);
        }
      }
      if (object instanceof Video) {
        Video instance = (Video) object;
        @Nullable Integer durationValue = instance.duration();
        if (durationValue != null) {
          duration(durationValue);
        }
        @Nullable String asinValue = instance.asin();
        if (asinValue != null) {
          asin(asinValue);
        }
        @Nullable String pidValue = instance.pid();
        if (pidValue != null) {
          pid(pidValue);
        }
        @Nullable String videoTypeValue = instance.videoType();
        if (videoTypeValue != null) {
          videoType(videoTypeValue);
        }
        @Nullable String imageUrlValue = instance.imageUrl();
        if (imageUrlValue != null) {
          imageUrl(imageUrlValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link Video#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#isFree() isFree} attribute.
     * @param isFree The value for isFree 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isFree")
    public final Builder isFree(boolean isFree) {
      this.isFree = isFree;
      optBits |= OPT_BIT_IS_FREE;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPrime")
    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSonicRush")
    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isUnlimited")
    public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#isExplicit() isExplicit} attribute.
     * @param isExplicit The value for isExplicit 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isExplicit")
    public final Builder isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      optBits |= OPT_BIT_IS_EXPLICIT;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#asin() asin} attribute.
     * @param asin The value for asin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("asin")
    public final Builder asin(@Nullable String asin) {
      this.asin = asin;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#imageUrl() imageUrl} attribute.
     * @param imageUrl The value for imageUrl (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("imageUrl")
    public final Builder imageUrl(@Nullable String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#videoType() videoType} attribute.
     * @param videoType The value for videoType (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoType")
    public final Builder videoType(@Nullable String videoType) {
      this.videoType = videoType;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#pid() pid} attribute.
     * @param pid The value for pid (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pid")
    public final Builder pid(@Nullable String pid) {
      this.pid = pid;
      return this;
    }

    /**
     * Initializes the value for the {@link Video#duration() duration} attribute.
     * @param duration The value for duration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final Builder duration(@Nullable Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVideo ImmutableVideo}.
     * @return An immutable instance of Video
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableVideo build() {
      return new ImmutableVideo(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }
  }

  /**
   * JSON-bindable data structure used only for Jackson deserialization.
   */
  @SuppressWarnings("all")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "Video", generator = "Immutables")
  @Deprecated
  static final class Json
      extends Video {
    @Nullable String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable Boolean isPrime;
    @Nullable Boolean isSonicRush;
    @Nullable Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable String asin;
    @Nullable String imageUrl;
    @Nullable String videoType;
    @Nullable String pid;
    @Nullable Integer duration;

    /**
     * Sets the value for the {@link Video#title() title} attribute.
     * @param title The value for title
     */
    @JsonProperty("title")
    public void setTitle(@Nullable String title) {
      this.title = title;
    }

    /**
     * Sets the value for the {@link Video#isFree() isFree} attribute.
     * @param isFree The value for isFree 
     */
    @JsonProperty("isFree")
    public void setIsFree(boolean isFree) {
      this.isFree = isFree;
      this.isFreeIsSet = true;
    }

    /**
     * Sets the value for the {@link Video#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime 
     */
    @JsonProperty("isPrime")
    public void setIsPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
    }

    /**
     * Sets the value for the {@link Video#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush 
     */
    @JsonProperty("isSonicRush")
    public void setIsSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
    }

    /**
     * Sets the value for the {@link Video#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited 
     */
    @JsonProperty("isUnlimited")
    public void setIsUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
    }

    /**
     * Sets the value for the {@link Video#isExplicit() isExplicit} attribute.
     * @param isExplicit The value for isExplicit 
     */
    @JsonProperty("isExplicit")
    public void setIsExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      this.isExplicitIsSet = true;
    }

    /**
     * Sets the value for the {@link Video#asin() asin} attribute.
     * @param asin The value for asin 
     */
    @JsonProperty("asin")
    public void setAsin(@Nullable String asin) {
      this.asin = asin;
    }

    /**
     * Sets the value for the {@link Video#imageUrl() imageUrl} attribute.
     * @param imageUrl The value for imageUrl 
     */
    @JsonProperty("imageUrl")
    public void setImageUrl(@Nullable String imageUrl) {
      this.imageUrl = imageUrl;
    }

    /**
     * Sets the value for the {@link Video#videoType() videoType} attribute.
     * @param videoType The value for videoType 
     */
    @JsonProperty("videoType")
    public void setVideoType(@Nullable String videoType) {
      this.videoType = videoType;
    }

    /**
     * Sets the value for the {@link Video#pid() pid} attribute.
     * @param pid The value for pid 
     */
    @JsonProperty("pid")
    public void setPid(@Nullable String pid) {
      this.pid = pid;
    }

    /**
     * Sets the value for the {@link Video#duration() duration} attribute.
     * @param duration The value for duration 
     */
    @JsonProperty("duration")
    public void setDuration(@Nullable Integer duration) {
      this.duration = duration;
    }

    @Override
    public String title() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isFree() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isPrime() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isSonicRush() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isUnlimited() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isExplicit() { throw new UnsupportedOperationException(); }

    @Override
    public String asin() { throw new UnsupportedOperationException(); }

    @Override
    public String imageUrl() { throw new UnsupportedOperationException(); }

    @Override
    public String videoType() { throw new UnsupportedOperationException(); }

    @Override
    public String pid() { throw new UnsupportedOperationException(); }

    @Override
    public Integer duration() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  @SuppressWarnings("all")
  static ImmutableVideo fromJson(Json json) {
    ImmutableVideo.Builder builder = ImmutableVideo.builder();
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.isFreeIsSet) {
      builder.isFree(json.isFree);
    }
    if (json.isPrime != null) {
      builder.isPrime(json.isPrime);
    }
    if (json.isSonicRush != null) {
      builder.isSonicRush(json.isSonicRush);
    }
    if (json.isUnlimited != null) {
      builder.isUnlimited(json.isUnlimited);
    }
    if (json.isExplicitIsSet) {
      builder.isExplicit(json.isExplicit);
    }
    if (json.asin != null) {
      builder.asin(json.asin);
    }
    if (json.imageUrl != null) {
      builder.imageUrl(json.imageUrl);
    }
    if (json.videoType != null) {
      builder.videoType(json.videoType);
    }
    if (json.pid != null) {
      builder.pid(json.pid);
    }
    if (json.duration != null) {
      builder.duration(json.duration);
    }
    return builder.build();
  }
}
