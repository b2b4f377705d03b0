package DrateNo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link PodcastEpisode}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePodcastEpisode.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "PodcastEpisode", generator = "Immutables")
public final class ImmutablePodcastEpisode
    extends PodcastEpisode
{
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final @Nullable String title;
  private final boolean isFree;
  private final @Nullable Boolean isPrime;
  private final @Nullable Boolean isSonicRush;
  private final @Nullable Boolean isUnlimited;
  private final boolean isExplicit;
  private final String episodeId;
  private final String episodeTitle;
  private final String podcastId;
  private final String podcastTitle;
  private final @Nullable String image;
  private final PlaybackSource source;

  // Builder initialize for inlined attributes
  private void initBuilder(
      Builder builder)
  {
    if (builder.isFreeIsSet())
    {
      initShim.isFree(builder.isFree);
    }
    if (builder.isExplicitIsSet())
    {
      initShim.isExplicit(builder.isExplicit);
    }
    if (builder.episodeTitle != null)
    {
      initShim.episodeTitle(builder.episodeTitle);
    }
    if (builder.podcastId != null)
    {
      initShim.podcastId(builder.podcastId);
    }
    if (builder.podcastTitle != null)
    {
      initShim.podcastTitle(builder.podcastTitle);
    }
    if (builder.source != null)
    {
      initShim.source(builder.source);
    }
  }

  private ImmutablePodcastEpisode(Builder builder)
  {
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.episodeId = builder.episodeId;
    this.image = builder.image;
    initBuilder(builder);
    // Attributes not set on the builder fall back to the defaults of PodcastEpisode
    this.isFree = initShim.isFree();
    this.isExplicit = initShim.isExplicit();
    this.episodeTitle = initShim.episodeTitle();
    this.podcastId = initShim.podcastId();
    this.podcastTitle = initShim.podcastTitle();
    this.source = initShim.source();
    this.initShim = null;
  }

  private ImmutablePodcastEpisode(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      String episodeId,
      String episodeTitle,
      String podcastId,
      String podcastTitle,
      @Nullable String image,
      PlaybackSource source)
  {
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.episodeId = episodeId;
    this.episodeTitle = episodeTitle;
    this.podcastId = podcastId;
    this.podcastTitle = podcastTitle;
    this.image = image;
    this.source = source;
    this.initShim = null;
  }

  @JsonProperty("title")
  @Override
  public @Nullable String title() {
    return title;
  }

  @JsonProperty("isFree")
  @Override
  public boolean isFree() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isFree()
        : this.isFree;
  }

  @JsonProperty("isPrime")
  @Override
  public @Nullable Boolean isPrime() {
    return isPrime;
  }

  @JsonProperty("isSonicRush")
  @Override
  public @Nullable Boolean isSonicRush() {
    return isSonicRush;
  }

  @JsonProperty("isUnlimited")
  @Override
  public @Nullable Boolean isUnlimited() {
    return isUnlimited;
  }

  @JsonProperty("isExplicit")
  @Override
  public boolean isExplicit() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isExplicit()
        : this.isExplicit;
  }

  @JsonProperty("episodeId")
  @Override
  public String episodeId() {
    return episodeId;
  }

  @JsonProperty("episodeTitle")
  @Override
  public String episodeTitle() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.episodeTitle()
        : this.episodeTitle;
  }

  @JsonProperty("podcastId")
  @Override
  public String podcastId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.podcastId()
        : this.podcastId;
  }

  @JsonProperty("podcastTitle")
  @Override
  public String podcastTitle() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.podcastTitle()
        : this.podcastTitle;
  }

  @JsonProperty("image")
  @Override
  public @Nullable String image() {
    return image;
  }

  @JsonProperty("source")
  @Override
  public PlaybackSource source() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.source()
        : this.source;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#title() title} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutablePodcastEpisode(
        value,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#isFree() isFree} attribute.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        value,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#isPrime() isPrime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withIsPrime(@Nullable Boolean value) {
    if (equals(this.isPrime, value)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        value,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#isSonicRush() isSonicRush} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSonicRush
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withIsSonicRush(@Nullable Boolean value) {
    if (equals(this.isSonicRush, value)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        value,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#isUnlimited() isUnlimited} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUnlimited
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withIsUnlimited(@Nullable Boolean value) {
    if (equals(this.isUnlimited, value)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        value,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#isExplicit() isExplicit} attribute.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        value,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#episodeId() episodeId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for episodeId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withEpisodeId(String value) {
    String newValue = requireNonNull(value, "episodeId");
    if (this.episodeId.equals(newValue)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        newValue,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#episodeTitle() episodeTitle} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for episodeTitle
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withEpisodeTitle(String value) {
    String newValue = requireNonNull(value, "episodeTitle");
    if (this.episodeTitle.equals(newValue)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        newValue,
        this.podcastId,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#podcastId() podcastId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for podcastId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withPodcastId(String value) {
    String newValue = requireNonNull(value, "podcastId");
    if (this.podcastId.equals(newValue)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        newValue,
        this.podcastTitle,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#podcastTitle() podcastTitle} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for podcastTitle
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withPodcastTitle(String value) {
    String newValue = requireNonNull(value, "podcastTitle");
    if (this.podcastTitle.equals(newValue)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        newValue,
        this.image,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#image() image} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        value,
        this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PodcastEpisode#source() source} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for source
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePodcastEpisode withSource(PlaybackSource value) {
    PlaybackSource newValue = requireNonNull(value, "source");
    if (this.source == newValue) return this;
    return new ImmutablePodcastEpisode(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.episodeId,
        this.episodeTitle,
        this.podcastId,
        this.podcastTitle,
        this.image,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePodcastEpisode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePodcastEpisode
        && equalTo(0, (ImmutablePodcastEpisode) another);
  }

  private boolean equalTo(int synthetic, ImmutablePodcastEpisode another) {
    return equals(title, another.title)
        && isFree == another.isFree
        && equals(isPrime, another.isPrime)
        && equals(isSonicRush, another.isSonicRush)
        && equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && episodeId.equals(another.episodeId)
        && episodeTitle.equals(another.episodeTitle)
        && podcastId.equals(another.podcastId)
        && podcastTitle.equals(another.podcastTitle)
        && equals(image, another.image)
        && source.equals(another.source);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code episodeId}, {@code episodeTitle}, {@code podcastId}, {@code podcastTitle}, {@code image}, {@code source}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(title);
    h += (h << 5) + (isFree ? 1231 : 1237);
    h += (h << 5) + hashCode(isPrime);
    h += (h << 5) + hashCode(isSonicRush);
    h += (h << 5) + hashCode(isUnlimited);
    h += (h << 5) + (isExplicit ? 1231 : 1237);
    h += (h << 5) + episodeId.hashCode();
    h += (h << 5) + episodeTitle.hashCode();
    h += (h << 5) + podcastId.hashCode();
    h += (h << 5) + podcastTitle.hashCode();
    h += (h << 5) + hashCode(image);
    h += (h << 5) + source.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PodcastEpisode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PodcastEpisode{");
    builder.append("title=").append(title);
    builder.append(", isFree=").append(isFree);
    builder.append(", isPrime=").append(isPrime);
    builder.append(", isSonicRush=").append(isSonicRush);
    builder.append(", isUnlimited=").append(isUnlimited);
    builder.append(", isExplicit=").append(isExplicit);
    builder.append(", episodeId=").append(episodeId);
    builder.append(", episodeTitle=").append(episodeTitle);
    builder.append(", podcastId=").append(podcastId);
    builder.append(", podcastTitle=").append(podcastTitle);
    builder.append(", image=").append(image);
    builder.append(", source=").append(source);
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code PodcastEpisode} instance.
   * @param json A JSON-bind instance
   * @return An immutable instance of PodcastEpisode
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePodcastEpisode fromJson(Json json) {
    Builder builder = ImmutablePodcastEpisode.builder();
    @Nullable String title = json.title;
    if (title != null) {
      builder.title(title);
    }
    if (json.isFreeIsSet) {
      builder.isFree(json.isFree);
    }
    @Nullable Boolean isPrime = json.isPrime;
    if (isPrime != null) {
      builder.isPrime(isPrime);
    }
    @Nullable Boolean isSonicRush = json.isSonicRush;
    if (isSonicRush != null) {
      builder.isSonicRush(isSonicRush);
    }
    @Nullable Boolean isUnlimited = json.isUnlimited;
    if (isUnlimited != null) {
      builder.isUnlimited(isUnlimited);
    }
    if (json.isExplicitIsSet) {
      builder.isExplicit(json.isExplicit);
    }
    @Nullable String episodeId = json.episodeId;
    if (episodeId != null) {
      builder.episodeId(episodeId);
    }
    @Nullable String episodeTitle = json.episodeTitle;
    if (episodeTitle != null) {
      builder.episodeTitle(episodeTitle);
    }
    @Nullable String podcastId = json.podcastId;
    if (podcastId != null) {
      builder.podcastId(podcastId);
    }
    @Nullable String podcastTitle = json.podcastTitle;
    if (podcastTitle != null) {
      builder.podcastTitle(podcastTitle);
    }
    @Nullable String image = json.image;
    if (image != null) {
      builder.image(image);
    }
    @Nullable PlaybackSource source = json.source;
    if (source != null) {
      builder.source(source);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PodcastEpisode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PodcastEpisode instance
   */
  public static ImmutablePodcastEpisode copyOf(PodcastEpisode instance) {
    if (instance instanceof ImmutablePodcastEpisode) {
      return (ImmutablePodcastEpisode) instance;
    }
    return ImmutablePodcastEpisode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePodcastEpisode ImmutablePodcastEpisode}.
   * <pre>
   * ImmutablePodcastEpisode.builder()
   *    .title(String | null) // nullable {@link PodcastEpisode#title() title}
   *    .isFree(boolean) // optional {@link PodcastEpisode#isFree() isFree}
   *    .isPrime(Boolean | null) // nullable {@link PodcastEpisode#isPrime() isPrime}
   *    .isSonicRush(Boolean | null) // nullable {@link PodcastEpisode#isSonicRush() isSonicRush}
   *    .isUnlimited(Boolean | null) // nullable {@link PodcastEpisode#isUnlimited() isUnlimited}
   *    .isExplicit(boolean) // optional {@link PodcastEpisode#isExplicit() isExplicit}
   *    .episodeId(String) // required {@link PodcastEpisode#episodeId() episodeId}
   *    .episodeTitle(String) // optional {@link PodcastEpisode#episodeTitle() episodeTitle}
   *    .podcastId(String) // optional {@link PodcastEpisode#podcastId() podcastId}
   *    .podcastTitle(String) // optional {@link PodcastEpisode#podcastTitle() podcastTitle}
   *    .image(String | null) // nullable {@link PodcastEpisode#image() image}
   *    .source(PlaybackSource) // optional {@link PodcastEpisode#source() source}
   *    .build();
   * </pre>
   * @return A new ImmutablePodcastEpisode builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object first, @Nullable Object second) {
    return first == second || first != null && first.equals(second);
  }

  /**
   * Builds instances of type {@link ImmutablePodcastEpisode ImmutablePodcastEpisode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @NotThreadSafe
  @Generated(from = "PodcastEpisode", generator = "Immutables")
  public static final class Builder
  {
    private static final long INIT_BIT_EPISODE_ID = 0x1L;
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String title;
    private boolean isFree;
    private @Nullable Boolean isPrime;
    private @Nullable Boolean isSonicRush;
    private @Nullable Boolean isUnlimited;
    private boolean isExplicit;
    private @Nullable String episodeId;
    private @Nullable String episodeTitle;
    private @Nullable String podcastId;
    private @Nullable String podcastTitle;
    private @Nullable String image;
    private @Nullable PlaybackSource source;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContent instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code PodcastEpisode} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PodcastEpisode instance) {
      requireNonNull(instance, "instance");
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
      if (object instanceof PodcastEpisode) {
        PodcastEpisode instance = (PodcastEpisode) object;
        episodeTitle(instance.episodeTitle());
        podcastId(instance.podcastId());
        @Nullable String imageValue = instance.image();
        if (imageValue != null) {
          image(imageValue);
        }
        source(instance.source());
        episodeId(instance.episodeId());
        podcastTitle(instance.podcastTitle());
      }
    }

    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    @JsonProperty("isFree")
    public final Builder isFree(boolean isFree) {
      this.isFree = isFree;
      optBits |= OPT_BIT_IS_FREE;
      return this;
    }

    @JsonProperty("isPrime")
    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }

    @JsonProperty("isSonicRush")
    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    @JsonProperty("isUnlimited")
    public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return this;
    }

    @JsonProperty("isExplicit")
    public final Builder isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      optBits |= OPT_BIT_IS_EXPLICIT;
      return this;
    }

    @JsonProperty("episodeId")
    public final Builder episodeId(String episodeId) {
      this.episodeId = requireNonNull(episodeId, "episodeId");
      initBits &= ~INIT_BIT_EPISODE_ID;
      return this;
    }

    @JsonProperty("episodeTitle")
    public final Builder episodeTitle(String episodeTitle) {
      this.episodeTitle = requireNonNull(episodeTitle, "episodeTitle");
      return this;
    }

    @JsonProperty("podcastId")
    public final Builder podcastId(String podcastId) {
      this.podcastId = requireNonNull(podcastId, "podcastId");
      return this;
    }

    @JsonProperty("podcastTitle")
    public final Builder podcastTitle(String podcastTitle) {
      this.podcastTitle = requireNonNull(podcastTitle, "podcastTitle");
      return this;
    }

    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    @JsonProperty("source")
    public final Builder source(PlaybackSource source) {
      this.source = requireNonNull(source, "source");
      return this;
    }

    /**
     * Builds a new {@link ImmutablePodcastEpisode ImmutablePodcastEpisode}.
     * @return An immutable instance of PodcastEpisode
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePodcastEpisode build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePodcastEpisode(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_EPISODE_ID) != 0) attributes.add("episodeId");
      return "Cannot build PodcastEpisode, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "PodcastEpisode", generator = "Immutables")
  static final class Json
      extends PodcastEpisode
  {
    @Nullable String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable Boolean isPrime;
    @Nullable Boolean isSonicRush;
    @Nullable Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable String episodeId;
    @Nullable String episodeTitle;
    @Nullable String podcastId;
    @Nullable String podcastTitle;
    @Nullable String image;
    @Nullable PlaybackSource source;

    @JsonProperty("title")
    public void setTitle(@Nullable String title) {
      this.title = title;
    }

    @JsonProperty("isFree")
    public void setIsFree(boolean isFree) {
      this.isFree = isFree;
      this.isFreeIsSet = true;
    }

    @JsonProperty("isPrime")
    public void setIsPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
    }

    @JsonProperty("isSonicRush")
    public void setIsSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
    }

    @JsonProperty("isUnlimited")
    public void setIsUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
    }

    @JsonProperty("isExplicit")
    public void setIsExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      this.isExplicitIsSet = true;
    }

    @JsonProperty("episodeId")
    public void setEpisodeId(String episodeId) {
      this.episodeId = episodeId;
    }

    @JsonProperty("episodeTitle")
    public void setEpisodeTitle(String episodeTitle) {
      this.episodeTitle = episodeTitle;
    }

    @JsonProperty("podcastId")
    public void setPodcastId(String podcastId) {
      this.podcastId = podcastId;
    }

    @JsonProperty("podcastTitle")
    public void setPodcastTitle(String podcastTitle) {
      this.podcastTitle = podcastTitle;
    }

    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }

    @JsonProperty("source")
    public void setSource(PlaybackSource source) {
      this.source = source;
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
    public String episodeId() { throw new UnsupportedOperationException(); }

    @Override
    public String episodeTitle() { throw new UnsupportedOperationException(); }

    @Override
    public String podcastId() { throw new UnsupportedOperationException(); }

    @Override
    public String podcastTitle() { throw new UnsupportedOperationException(); }

    @Override
    public String image() { throw new UnsupportedOperationException(); }

    @Override
    public PlaybackSource source() { throw new UnsupportedOperationException(); }
  }

  // Resolves attributes with defaults during construction and detects initializer cycles
  @Generated(from = "PodcastEpisode", generator = "Immutables")
  private final class InitShim
  {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutablePodcastEpisode.super.isFree();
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
        this.isExplicit = ImmutablePodcastEpisode.super.isExplicit();
        isExplicitBuildStage = STAGE_INITIALIZED;
      }
      return this.isExplicit;
    }

    void isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      isExplicitBuildStage = STAGE_INITIALIZED;
    }

    private byte episodeTitleBuildStage = STAGE_UNINITIALIZED;
    private String episodeTitle;

    String episodeTitle() {
      if (episodeTitleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (episodeTitleBuildStage == STAGE_UNINITIALIZED) {
        episodeTitleBuildStage = STAGE_INITIALIZING;
        this.episodeTitle = requireNonNull(ImmutablePodcastEpisode.super.episodeTitle(), "episodeTitle");
        episodeTitleBuildStage = STAGE_INITIALIZED;
      }
      return this.episodeTitle;
    }

    void episodeTitle(String episodeTitle) {
      this.episodeTitle = episodeTitle;
      episodeTitleBuildStage = STAGE_INITIALIZED;
    }

    private byte podcastIdBuildStage = STAGE_UNINITIALIZED;
    private String podcastId;

    String podcastId() {
      if (podcastIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (podcastIdBuildStage == STAGE_UNINITIALIZED) {
        podcastIdBuildStage = STAGE_INITIALIZING;
        this.podcastId = requireNonNull(ImmutablePodcastEpisode.super.podcastId(), "podcastId");
        podcastIdBuildStage = STAGE_INITIALIZED;
      }
      return this.podcastId;
    }

    void podcastId(String podcastId) {
      this.podcastId = podcastId;
      podcastIdBuildStage = STAGE_INITIALIZED;
    }

    private byte podcastTitleBuildStage = STAGE_UNINITIALIZED;
    private String podcastTitle;

    String podcastTitle() {
      if (podcastTitleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (podcastTitleBuildStage == STAGE_UNINITIALIZED) {
        podcastTitleBuildStage = STAGE_INITIALIZING;
        this.podcastTitle = requireNonNull(ImmutablePodcastEpisode.super.podcastTitle(), "podcastTitle");
        podcastTitleBuildStage = STAGE_INITIALIZED;
      }
      return this.podcastTitle;
    }

    void podcastTitle(String podcastTitle) {
      this.podcastTitle = podcastTitle;
      podcastTitleBuildStage = STAGE_INITIALIZED;
    }

    private byte sourceBuildStage = STAGE_UNINITIALIZED;
    private PlaybackSource source;

    PlaybackSource source() {
      if (sourceBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sourceBuildStage == STAGE_UNINITIALIZED) {
        sourceBuildStage = STAGE_INITIALIZING;
        this.source = requireNonNull(ImmutablePodcastEpisode.super.source(), "source");
        sourceBuildStage = STAGE_INITIALIZED;
      }
      return this.source;
    }

    void source(PlaybackSource source) {
      this.source = source;
      sourceBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
      if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
      if (episodeTitleBuildStage == STAGE_INITIALIZING) attributes.add("episodeTitle");
      if (podcastIdBuildStage == STAGE_INITIALIZING) attributes.add("podcastId");
      if (podcastTitleBuildStage == STAGE_INITIALIZING) attributes.add("podcastTitle");
      if (sourceBuildStage == STAGE_INITIALIZING) attributes.add("source");
      return "Cannot build PodcastEpisode, attribute initializers form cycle " + attributes;
    }
  }
}
