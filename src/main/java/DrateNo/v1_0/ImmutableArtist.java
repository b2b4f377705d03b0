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
 * Immutable implementation of {@link Artist}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableArtist.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableArtist.copyOf()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "Artist", generator = "Immutables")
public final class ImmutableArtist extends Artist {
  private final @Nullable String title;
  private final boolean isFree;
  private final @Nullable Boolean isPrime;
  private final @Nullable Boolean isSonicRush;
  private final @Nullable Boolean isUnlimited;
  private final boolean isExplicit;
  private final @Nullable String asin;
  private final boolean shuffle;
  private final boolean startStation;
  private final @Nullable Artist.PlaybackSource source;
  private final @Nullable ImmutablePlaymodeEligibility playmodeEligibility;

  private ImmutableArtist(ImmutableArtist.Builder builder) {
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.asin = builder.asin;
    this.source = builder.source;
    this.playmodeEligibility = builder.playmodeEligibility == null ? null
        : ImmutablePlaymodeEligibility.copyOf(builder.playmodeEligibility);
    if (builder.isFreeIsSet()) {
      initShim.isFree(builder.isFree);
    }
    if (builder.isExplicitIsSet()) {
      initShim.isExplicit(builder.isExplicit);
    }
    if (builder.shuffleIsSet()) {
      initShim.shuffle(builder.shuffle);
    }
    if (builder.startStationIsSet()) {
      initShim.startStation(builder.startStation);
    }
    this.isFree = initShim.isFree();
    this.isExplicit = initShim.isExplicit();
    this.shuffle = initShim.shuffle();
    this.startStation = initShim.startStation();
    this.initShim = null;
  }

  private ImmutableArtist(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      @Nullable String asin,
      boolean shuffle,
      boolean startStation,
      @Nullable Artist.PlaybackSource source,
      @Nullable ImmutablePlaymodeEligibility playmodeEligibility) {
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.asin = asin;
    this.shuffle = shuffle;
    this.startStation = startStation;
    this.source = source;
    this.playmodeEligibility = playmodeEligibility;
    this.initShim = null;
  }

  private transient volatile ImmutableArtist.InitShim initShim = new ImmutableArtist.InitShim();

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @Generated(from = "Artist", generator = "Immutables")
  private final class InitShim {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutableArtist.super.isFree();
        isFreeBuildStage = STAGE_INITIALIZED;
      }
      return isFree;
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
        this.isExplicit = ImmutableArtist.super.isExplicit();
        isExplicitBuildStage = STAGE_INITIALIZED;
      }
      return isExplicit;
    }

    void isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      isExplicitBuildStage = STAGE_INITIALIZED;
    }
    private byte shuffleBuildStage = STAGE_UNINITIALIZED;
    private boolean shuffle;

    boolean shuffle() {
      if (shuffleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shuffleBuildStage == STAGE_UNINITIALIZED) {
        shuffleBuildStage = STAGE_INITIALIZING;
        this.shuffle = ImmutableArtist.super.shuffle();
        shuffleBuildStage = STAGE_INITIALIZED;
      }
      return shuffle;
    }

    void shuffle(boolean shuffle) {
      this.shuffle = shuffle;
      shuffleBuildStage = STAGE_INITIALIZED;
    }
    private byte startStationBuildStage = STAGE_UNINITIALIZED;
    private boolean startStation;

    boolean startStation() {
      if (startStationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (startStationBuildStage == STAGE_UNINITIALIZED) {
        startStationBuildStage = STAGE_INITIALIZING;
        this.startStation = ImmutableArtist.super.startStation();
        startStationBuildStage = STAGE_INITIALIZED;
      }
      return startStation;
    }

    void startStation(boolean startStation) {
      this.startStation = startStation;
      startStationBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
      if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
      if (shuffleBuildStage == STAGE_INITIALIZING) attributes.add("shuffle");
      if (startStationBuildStage == STAGE_INITIALIZING) attributes.add("startStation");
      return "Cannot build Artist, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Override
  @Nullable
  public String title() {
    return title;
  }

  /**
   * @return The value of the {@code isFree} attribute
   */
  @JsonProperty("isFree")
  @Override
  public boolean isFree() {
    ImmutableArtist.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isFree()
        : this.isFree;
  }

  /**
   * @return The value of the {@code isPrime} attribute
   */
  @JsonProperty("isPrime")
  @Override
  @Nullable
  public Boolean isPrime() {
    return isPrime;
  }

  /**
   * @return The value of the {@code isSonicRush} attribute
   */
  @JsonProperty("isSonicRush")
  @Override
  @Nullable
  public Boolean isSonicRush() {
    return isSonicRush;
  }

  /**
   * @return The value of the {@code isUnlimited} attribute
   */
  @JsonProperty("isUnlimited")
  @Override
  @Nullable
  public Boolean isUnlimited() {
    return isUnlimited;
  }

  /**
   * @return The value of the {@code isExplicit} attribute
   */
  @JsonProperty("isExplicit")
  @Override
  public boolean isExplicit() {
    ImmutableArtist.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isExplicit()
        : this.isExplicit;
  }

  /**
   * @return The value of the {@code asin} attribute
   */
  @JsonProperty("asin")
  @Override
  @Nullable
  public String asin() {
    return asin;
  }

  /**
   * @return The value of the {@code shuffle} attribute
   */
  @JsonProperty("shuffle")
  @Override
  public boolean shuffle() {
    ImmutableArtist.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.shuffle()
        : this.shuffle;
  }

  /**
   * @return The value of the {@code startStation} attribute
   */
  @JsonProperty("startStation")
  @Override
  public boolean startStation() {
    ImmutableArtist.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.startStation()
        : this.startStation;
  }

  /**
   * @return The value of the {@code source} attribute
   */
  @JsonProperty("source")
  @Override
  @Nullable
  public Artist.PlaybackSource source() {
    return source;
  }

  /**
   * @return The value of the {@code playmodeEligibility} attribute
   */
  @JsonProperty("playmodeEligibility")
  @Override
  @Nullable
  public ImmutablePlaymodeEligibility playmodeEligibility() {
    return playmodeEligibility;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#title() title} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableArtist(
        value,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#isFree() isFree} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutableArtist(
        this.title,
        value,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#isPrime() isPrime} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for isPrime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withIsPrime(@Nullable Boolean value) {
    if (equals(this.isPrime, value)) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        value,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#isSonicRush() isSonicRush} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for isSonicRush
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withIsSonicRush(@Nullable Boolean value) {
    if (equals(this.isSonicRush, value)) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        value,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#isUnlimited() isUnlimited} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for isUnlimited
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withIsUnlimited(@Nullable Boolean value) {
    if (equals(this.isUnlimited, value)) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        value,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#isExplicit() isExplicit} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        value,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#asin() asin} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for asin
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withAsin(@Nullable String value) {
    if (equals(this.asin, value)) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        value,
        this.shuffle,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#shuffle() shuffle} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for shuffle
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withShuffle(boolean value) {
    if (this.shuffle == value) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        value,
        this.startStation,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#startStation() startStation} attribute.
   * A value equals check was applied to prevent copying if the value remains unchanged.
   * @param value A new value for startStation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withStartStation(boolean value) {
    if (this.startStation == value) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        value,
        this.source,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#source() source} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for source
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withSource(@Nullable Artist.PlaybackSource value) {
    if (this.source == value) return this;
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        value,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Artist#playmodeEligibility() playmodeEligibility} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playmodeEligibility
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableArtist withPlaymodeEligibility(@Nullable PlaymodeEligibility value) {
    if (this.playmodeEligibility == value) return this;
    ImmutablePlaymodeEligibility newValue = value == null ? null : ImmutablePlaymodeEligibility.copyOf(value);
    return new ImmutableArtist(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.shuffle,
        this.startStation,
        this.source,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableArtist
        && equalTo(0, (ImmutableArtist) another);
  }

  private boolean equalTo(int synthetic, ImmutableArtist another) {
    return equals(title, another.title)
        && isFree == another.isFree
        && equals(isPrime, another.isPrime)
        && equals(isSonicRush, another.isSonicRush)
        && equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && equals(asin, another.asin)
        && shuffle == another.shuffle
        && startStation == another.startStation
        && equals(source, another.source)
        && equals(playmodeEligibility, another.playmodeEligibility);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code asin}, {@code shuffle}, {@code startStation}, {@code source}, {@code playmodeEligibility}.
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
    h += (h << 5) + hashCode(asin);
    h += (h << 5) + (shuffle ? 1231 : 1237);
    h += (h << 5) + (startStation ? 1231 : 1237);
    h += (h << 5) + hashCode(source);
    h += (h << 5) + hashCode(playmodeEligibility);
    return h;
  }

  /**
   * Prints the immutable value {@code Artist} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Artist{"
        + "title=" + title
        + ", isFree=" + isFree
        + ", isPrime=" + isPrime
        + ", isSonicRush=" + isSonicRush
        + ", isUnlimited=" + isUnlimited
        + ", isExplicit=" + isExplicit
        + ", asin=" + asin
        + ", shuffle=" + shuffle
        + ", startStation=" + startStation
        + ", source=" + source
        + ", playmodeEligibility=" + playmodeEligibility
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link Artist} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Artist instance
   */
  public static ImmutableArtist copyOf(Artist instance) {
    if (instance instanceof ImmutableArtist) {
      return (ImmutableArtist) instance;
    }
    return ImmutableArtist.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableArtist ImmutableArtist}.
   * <pre>
   * ImmutableArtist.builder()
   *    .title(String | null) // nullable {@link Artist#title() title}
   *    .isFree(boolean) // optional {@link Artist#isFree() isFree}
   *    .isPrime(Boolean | null) // nullable {@link Artist#isPrime() isPrime}
   *    .isSonicRush(Boolean | null) // nullable {@link Artist#isSonicRush() isSonicRush}
   *    .isUnlimited(Boolean | null) // nullable {@link Artist#isUnlimited() isUnlimited}
   *    .isExplicit(boolean) // optional {@link Artist#isExplicit() isExplicit}
   *    .asin(String | null) // nullable {@link Artist#asin() asin}
   *    .shuffle(boolean) // optional {@link Artist#shuffle() shuffle}
   *    .startStation(boolean) // optional {@link Artist#startStation() startStation}
   *    .source(DrateNo.v1_0.Artist.PlaybackSource | null) // nullable {@link Artist#source() source}
   *    .playmodeEligibility(DrateNo.v1_0.PlaymodeEligibility | null) // nullable {@link Artist#playmodeEligibility() playmodeEligibility}
   *    .build();
   * </pre>
   * @return A new ImmutableArtist builder
   */
  public static ImmutableArtist.Builder builder() {
    return new ImmutableArtist.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableArtist ImmutableArtist}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Artist", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private static final long OPT_BIT_SHUFFLE = 0x4L;
    private static final long OPT_BIT_START_STATION = 0x8L;
    private long optBits;

    private @Nullable String title;
    private boolean isFree;
    private @Nullable Boolean isPrime;
    private @Nullable Boolean isSonicRush;
    private @Nullable Boolean isUnlimited;
    private boolean isExplicit;
    private @Nullable String asin;
    private boolean shuffle;
    private boolean startStation;
    private @Nullable Artist.PlaybackSource source;
    private @Nullable PlaymodeEligibility playmodeEligibility;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableArtist.Builder from(PlayableContent instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Artist} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableArtist.Builder from(Artist instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableArtist.Builder) this;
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
      if (object instanceof Artist) {
        Artist instance = (Artist) object;
        @Nullable PlaymodeEligibility playmodeEligibilityValue = instance.playmodeEligibility();
        if (playmodeEligibilityValue != null) {
          playmodeEligibility(playmodeEligibilityValue);
        }
        @Nullable String asinValue = instance.asin();
        if (asinValue != null) {
          asin(asinValue);
        }
        startStation(instance.startStation());
        @Nullable Artist.PlaybackSource sourceValue = instance.source();
        if (sourceValue != null) {
          source(sourceValue);
        }
        shuffle(instance.shuffle());
      }
    }

    /**
     * Initializes the value for the {@link Artist#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final ImmutableArtist.Builder title(@Nullable String title) {
      this.title = title;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#isFree() isFree} attribute.
     * @param isFree The value for isFree 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isFree")
    public final ImmutableArtist.Builder isFree(boolean isFree) {
      this.isFree = isFree;
      optBits |= OPT_BIT_IS_FREE;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPrime")
    public final ImmutableArtist.Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSonicRush")
    public final ImmutableArtist.Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isUnlimited")
    public final ImmutableArtist.Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#isExplicit() isExplicit} attribute.
     * @param isExplicit The value for isExplicit 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isExplicit")
    public final ImmutableArtist.Builder isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      optBits |= OPT_BIT_IS_EXPLICIT;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#asin() asin} attribute.
     * @param asin The value for asin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("asin")
    public final ImmutableArtist.Builder asin(@Nullable String asin) {
      this.asin = asin;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#shuffle() shuffle} attribute.
     * @param shuffle The value for shuffle 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shuffle")
    public final ImmutableArtist.Builder shuffle(boolean shuffle) {
      this.shuffle = shuffle;
      optBits |= OPT_BIT_SHUFFLE;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#startStation() startStation} attribute.
     * @param startStation The value for startStation 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startStation")
    public final ImmutableArtist.Builder startStation(boolean startStation) {
      this.startStation = startStation;
      optBits |= OPT_BIT_START_STATION;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#source() source} attribute.
     * @param source The value for source (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("source")
    public final ImmutableArtist.Builder source(@Nullable Artist.PlaybackSource source) {
      this.source = source;
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Initializes the value for the {@link Artist#playmodeEligibility() playmodeEligibility} attribute.
     * @param playmodeEligibility The value for playmodeEligibility (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playmodeEligibility")
    public final ImmutableArtist.Builder playmodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility == null ? null : ImmutablePlaymodeEligibility.copyOf(playmodeEligibility);
      return (ImmutableArtist.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableArtist ImmutableArtist}.
     * @return An immutable instance of Artist
     */
    public ImmutableArtist build() {
      return new ImmutableArtist(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }

    private boolean shuffleIsSet() {
      return (optBits & OPT_BIT_SHUFFLE) != 0;
    }

    private boolean startStationIsSet() {
      return (optBits & OPT_BIT_START_STATION) != 0;
    }
  }

  private static <T> T requireNonNull(@Nullable T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "Artist", generator = "Immutables")
  static final class Json extends Artist {
    @Nullable String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable Boolean isPrime;
    @Nullable Boolean isSonicRush;
    @Nullable Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable String asin;
    boolean shuffle;
    boolean shuffleIsSet;
    boolean startStation;
    boolean startStationIsSet;
    @Nullable Artist.PlaybackSource source;
    @Nullable PlaymodeEligibility playmodeEligibility;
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
    @JsonProperty("asin")
    public void setAsin(@Nullable String asin) {
      this.asin = asin;
    }
    @JsonProperty("shuffle")
    public void setShuffle(boolean shuffle) {
      this.shuffle = shuffle;
      this.shuffleIsSet = true;
    }
    @JsonProperty("startStation")
    public void setStartStation(boolean startStation) {
      this.startStation = startStation;
      this.startStationIsSet = true;
    }
    @JsonProperty("source")
    public void setSource(@Nullable Artist.PlaybackSource source) {
      this.source = source;
    }
    @JsonProperty("playmodeEligibility")
    public void setPlaymodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility;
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
    public boolean shuffle() { throw new UnsupportedOperationException(); }
    @Override
    public boolean startStation() { throw new UnsupportedOperationException(); }
    @Override
    public Artist.PlaybackSource source() { throw new UnsupportedOperationException(); }
    @Override
    public PlaymodeEligibility playmodeEligibility() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableArtist fromJson(Json json) {
    ImmutableArtist.Builder builder = ImmutableArtist.builder();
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
    if (json.shuffleIsSet) {
      builder.shuffle(json.shuffle);
    }
    if (json.startStationIsSet) {
      builder.startStation(json.startStation);
    }
    if (json.source != null) {
      builder.source(json.source);
    }
    if (json.playmodeEligibility != null) {
      builder.playmodeEligibility(json.playmodeEligibility);
    }
    return builder.build();
  }
}
