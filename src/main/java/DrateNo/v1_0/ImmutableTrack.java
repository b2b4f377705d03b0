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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "Track", generator = "Immutables")
public final class ImmutableTrack extends Track {
  private transient volatile InitShim initShim;
  private final @Nullable String title;
  private final @Nullable Boolean isPrime;
  private final @Nullable Boolean isSonicRush;
  private final @Nullable Boolean isUnlimited;
  private final @Nullable String asin;
  private final @Nullable String albumName;
  private final @Nullable String albumAsin;
  private final @Nullable String albumArtworkUrl;
  private final @Nullable String artistName;
  private final @Nullable String artistAsin;
  private final @Nullable String videoPid;
  private final @Nullable ImmutablePlaymodeEligibility playmodeEligibility;
  private final @Nullable Integer duration;
  private final boolean isFree;
  private final boolean isExplicit;
  private final boolean isVideo;

  private ImmutableTrack(Builder builder) {
    this.initShim = new InitShim();
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.asin = builder.asin;
    this.albumName = builder.albumName;
    this.albumAsin = builder.albumAsin;
    this.albumArtworkUrl = builder.albumArtworkUrl;
    this.artistName = builder.artistName;
    this.artistAsin = builder.artistAsin;
    this.videoPid = builder.videoPid;
    this.playmodeEligibility = builder.playmodeEligibility == null ? null : ImmutablePlaymodeEligibility.copyOf(builder.playmodeEligibility);
    this.duration = builder.duration;
    if (builder.isFreeIsSet()) {
      initShim.isFree(builder.isFree);
    }
    if (builder.isExplicitIsSet()) {
      initShim.isExplicit(builder.isExplicit);
    }
    if (builder.isVideoIsSet()) {
      initShim.isVideo(builder.isVideo);
    }
    this.isFree = initShim.isFree();
    this.isExplicit = initShim.isExplicit();
    this.isVideo = initShim.isVideo();
    this.initShim = null;
  }

  private ImmutableTrack(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      @Nullable String asin,
      @Nullable String albumName,
      @Nullable String albumAsin,
      @Nullable String albumArtworkUrl,
      @Nullable String artistName,
      @Nullable String artistAsin,
      boolean isVideo,
      @Nullable String videoPid,
      @Nullable ImmutablePlaymodeEligibility playmodeEligibility,
      @Nullable Integer duration) {
    this.initShim = null;
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.asin = asin;
    this.albumName = albumName;
    this.albumAsin = albumAsin;
    this.albumArtworkUrl = albumArtworkUrl;
    this.artistName = artistName;
    this.artistAsin = artistAsin;
    this.isVideo = isVideo;
    this.videoPid = videoPid;
    this.playmodeEligibility = playmodeEligibility;
    this.duration = duration;
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  @Generated(from = "Track", generator = "Immutables")
  private final class InitShim {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutableTrack.super.isFree();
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
        this.isExplicit = ImmutableTrack.super.isExplicit();
        isExplicitBuildStage = STAGE_INITIALIZED;
      }
      return this.isExplicit;
    }

    void isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      isExplicitBuildStage = STAGE_INITIALIZED;
    }

    private byte isVideoBuildStage = STAGE_UNINITIALIZED;
    private boolean isVideo;

    boolean isVideo() {
      if (isVideoBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isVideoBuildStage == STAGE_UNINITIALIZED) {
        isVideoBuildStage = STAGE_INITIALIZING;
        this.isVideo = ImmutableTrack.super.isVideo();
        isVideoBuildStage = STAGE_INITIALIZED;
      }
      return this.isVideo;
    }

    void isVideo(boolean isVideo) {
      this.isVideo = isVideo;
      isVideoBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
      if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
      if (isVideoBuildStage == STAGE_INITIALIZING) attributes.add("isVideo");
      return "Cannot build Track, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Override
  public @Nullable String title() {
    return title;
  }

  /**
   * @return The value of the {@code isFree} attribute
   */
  @JsonProperty("isFree")
  @Override
  public boolean isFree() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isFree()
        : this.isFree;
  }

  /**
   * @return The value of the {@code isPrime} attribute
   */
  @JsonProperty("isPrime")
  @Override
  public @Nullable Boolean isPrime() {
    return isPrime;
  }

  /**
   * @return The value of the {@code isSonicRush} attribute
   */
  @JsonProperty("isSonicRush")
  @Override
  public @Nullable Boolean isSonicRush() {
    return isSonicRush;
  }

  /**
   * @return The value of the {@code isUnlimited} attribute
   */
  @JsonProperty("isUnlimited")
  @Override
  public @Nullable Boolean isUnlimited() {
    return isUnlimited;
  }

  /**
   * @return The value of the {@code isExplicit} attribute
   */
  @JsonProperty("isExplicit")
  @Override
  public boolean isExplicit() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isExplicit()
        : this.isExplicit;
  }

  /**
   * @return The value of the {@code asin} attribute
   */
  @JsonProperty("asin")
  @Override
  public @Nullable String asin() {
    return asin;
  }

  /**
   * @return The value of the {@code albumName} attribute
   */
  @JsonProperty("albumName")
  @Override
  public @Nullable String albumName() {
    return albumName;
  }

  /**
   * @return The value of the {@code albumAsin} attribute
   */
  @JsonProperty("albumAsin")
  @Override
  public @Nullable String albumAsin() {
    return albumAsin;
  }

  /**
   * @return The value of the {@code albumArtworkUrl} attribute
   */
  @JsonProperty("albumArtworkUrl")
  @Override
  public @Nullable String albumArtworkUrl() {
    return albumArtworkUrl;
  }

  /**
   * @return The value of the {@code artistName} attribute
   */
  @JsonProperty("artistName")
  @Override
  public @Nullable String artistName() {
    return artistName;
  }

  /**
   * @return The value of the {@code artistAsin} attribute
   */
  @JsonProperty("artistAsin")
  @Override
  public @Nullable String artistAsin() {
    return artistAsin;
  }

  /**
   * @return The value of the {@code isVideo} attribute
   */
  @JsonProperty("isVideo")
  @Override
  public boolean isVideo() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isVideo()
        : this.isVideo;
  }

  /**
   * @return The value of the {@code videoPid} attribute
   */
  @JsonProperty("videoPid")
  @Override
  public @Nullable String videoPid() {
    return videoPid;
  }

  /**
   * @return The value of the {@code playmodeEligibility} attribute
   */
  @JsonProperty("playmodeEligibility")
  @Override
  public @Nullable ImmutablePlaymodeEligibility playmodeEligibility() {
    return playmodeEligibility;
  }

  /**
   * @return The value of the {@code duration} attribute
   */
  @JsonProperty("duration")
  @Override
  public @Nullable Integer duration() {
    return duration;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#title() title} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableTrack(
        value,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#isFree() isFree} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutableTrack(
        this.title,
        value,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#isPrime() isPrime} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrime (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withIsPrime(@Nullable Boolean value) {
    if (equals(this.isPrime, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        value,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#isSonicRush() isSonicRush} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSonicRush (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withIsSonicRush(@Nullable Boolean value) {
    if (equals(this.isSonicRush, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        value,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#isUnlimited() isUnlimited} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUnlimited (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withIsUnlimited(@Nullable Boolean value) {
    if (equals(this.isUnlimited, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        value,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#isExplicit() isExplicit} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        value,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#asin() asin} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for asin (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withAsin(@Nullable String value) {
    if (equals(this.asin, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        value,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#albumName() albumName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for albumName (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withAlbumName(@Nullable String value) {
    if (equals(this.albumName, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        value,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#albumAsin() albumAsin} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for albumAsin (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withAlbumAsin(@Nullable String value) {
    if (equals(this.albumAsin, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        value,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#albumArtworkUrl() albumArtworkUrl} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for albumArtworkUrl (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withAlbumArtworkUrl(@Nullable String value) {
    if (equals(this.albumArtworkUrl, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        value,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#artistName() artistName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistName (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withArtistName(@Nullable String value) {
    if (equals(this.artistName, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        value,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#artistAsin() artistAsin} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistAsin (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withArtistAsin(@Nullable String value) {
    if (equals(this.artistAsin, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        value,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#isVideo() isVideo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isVideo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withIsVideo(boolean value) {
    if (this.isVideo == value) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        value,
        this.videoPid,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#videoPid() videoPid} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for videoPid (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withVideoPid(@Nullable String value) {
    if (equals(this.videoPid, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        value,
        this.playmodeEligibility,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#playmodeEligibility() playmodeEligibility} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playmodeEligibility (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withPlaymodeEligibility(@Nullable PlaymodeEligibility value) {
    if (this.playmodeEligibility == value) return this;
    ImmutablePlaymodeEligibility newValue = value == null ? null : ImmutablePlaymodeEligibility.copyOf(value);
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        newValue,
        this.duration);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Track#duration() duration} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for duration (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrack withDuration(@Nullable Integer value) {
    if (equals(this.duration, value)) return this;
    return new ImmutableTrack(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.asin,
        this.albumName,
        this.albumAsin,
        this.albumArtworkUrl,
        this.artistName,
        this.artistAsin,
        this.isVideo,
        this.videoPid,
        this.playmodeEligibility,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTrack} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTrack
        && equalTo(0, (ImmutableTrack) another);
  }

  private boolean equalTo(int synthetic, ImmutableTrack another) {
    return equals(title, another.title)
        && isFree == another.isFree
        && equals(isPrime, another.isPrime)
        && equals(isSonicRush, another.isSonicRush)
        && equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && equals(asin, another.asin)
        && equals(albumName, another.albumName)
        && equals(albumAsin, another.albumAsin)
        && equals(albumArtworkUrl, another.albumArtworkUrl)
        && equals(artistName, another.artistName)
        && equals(artistAsin, another.artistAsin)
        && isVideo == another.isVideo
        && equals(videoPid, another.videoPid)
        && equals(playmodeEligibility, another.playmodeEligibility)
        && equals(duration, another.duration);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code asin}, {@code albumName}, {@code albumAsin}, {@code albumArtworkUrl}, {@code artistName}, {@code artistAsin}, {@code isVideo}, {@code videoPid}, {@code playmodeEligibility}, {@code duration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(title);
    h += (h << 5) + Boolean.hashCode(isFree);
    h += (h << 5) + hashCode(isPrime);
    h += (h << 5) + hashCode(isSonicRush);
    h += (h << 5) + hashCode(isUnlimited);
    h += (h << 5) + Boolean.hashCode(isExplicit);
    h += (h << 5) + hashCode(asin);
    h += (h << 5) + hashCode(albumName);
    h += (h << 5) + hashCode(albumAsin);
    h += (h << 5) + hashCode(albumArtworkUrl);
    h += (h << 5) + hashCode(artistName);
    h += (h << 5) + hashCode(artistAsin);
    h += (h << 5) + Boolean.hashCode(isVideo);
    h += (h << 5) + hashCode(videoPid);
    h += (h << 5) + hashCode(playmodeEligibility);
    h += (h << 5) + hashCode(duration);
    return h;
  }

  /**
   * Prints the immutable value {@code Track} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Track{");
    builder.append("title=").append(title);
    builder.append(", isFree=").append(isFree);
    builder.append(", isPrime=").append(isPrime);
    builder.append(", isSonicRush=").append(isSonicRush);
    builder.append(", isUnlimited=").append(isUnlimited);
    builder.append(", isExplicit=").append(isExplicit);
    builder.append(", asin=").append(asin);
    builder.append(", albumName=").append(albumName);
    builder.append(", albumAsin=").append(albumAsin);
    builder.append(", albumArtworkUrl=").append(albumArtworkUrl);
    builder.append(", artistName=").append(artistName);
    builder.append(", artistAsin=").append(artistAsin);
    builder.append(", isVideo=").append(isVideo);
    builder.append(", videoPid=").append(videoPid);
    builder.append(", playmodeEligibility=").append(playmodeEligibility);
    builder.append(", duration=").append(duration);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link Track} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Track instance
   */
  public static ImmutableTrack copyOf(Track instance) {
    if (instance instanceof ImmutableTrack) {
      return (ImmutableTrack) instance;
    }
    return ImmutableTrack.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTrack ImmutableTrack}.
   * <pre>
   * ImmutableTrack.builder()
   *    .title(String | null) // nullable {@link Track#title() title}
   *    .isFree(boolean) // optional {@link Track#isFree() isFree}
   *    .isPrime(Boolean | null) // nullable {@link Track#isPrime() isPrime}
   *    .isSonicRush(Boolean | null) // nullable {@link Track#isSonicRush() isSonicRush}
   *    .isUnlimited(Boolean | null) // nullable {@link Track#isUnlimited() isUnlimited}
   *    .isExplicit(boolean) // optional {@link Track#isExplicit() isExplicit}
   *    .asin(String | null) // nullable {@link Track#asin() asin}
   *    .albumName(String | null) // nullable {@link Track#albumName() albumName}
   *    .albumAsin(String | null) // nullable {@link Track#albumAsin() albumAsin}
   *    .albumArtworkUrl(String | null) // nullable {@link Track#albumArtworkUrl() albumArtworkUrl}
   *    .artistName(String | null) // nullable {@link Track#artistName() artistName}
   *    .artistAsin(String | null) // nullable {@link Track#artistAsin() artistAsin}
   *    .isVideo(boolean) // optional {@link Track#isVideo() isVideo}
   *    .videoPid(String | null) // nullable {@link Track#videoPid() videoPid}
   *    .playmodeEligibility(DrateNo.v1_0.PlaymodeEligibility | null) // nullable {@link Track#playmodeEligibility() playmodeEligibility}
   *    .duration(Integer | null) // nullable {@link Track#duration() duration}
   *    .build();
   * </pre>
   * @return A new Track builder
   */
  public static ImmutableTrack.Builder builder() {
    return new ImmutableTrack.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTrack ImmutableTrack}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "Track", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private static final long OPT_BIT_IS_VIDEO = 0x4L;
    private long optBits;

    private @Nullable String title;
    private boolean isFree;
    private @Nullable Boolean isPrime;
    private @Nullable Boolean isSonicRush;
    private @Nullable Boolean isUnlimited;
    private boolean isExplicit;
    private @Nullable String asin;
    private @Nullable String albumName;
    private @Nullable String albumAsin;
    private @Nullable String albumArtworkUrl;
    private @Nullable String artistName;
    private @Nullable String artistAsin;
    private boolean isVideo;
    private @Nullable String videoPid;
    private @Nullable PlaymodeEligibility playmodeEligibility;
    private @Nullable Integer duration;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContent instance) {
      ImmutableTrack.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Track} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Track instance) {
      ImmutableTrack.requireNonNull(instance, "instance");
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
        @Nullable String titleValue = instance.title();
        if (titleValue != null) {
          title(titleValue);
        }
        isFree(instance.isFree());
        @Nullable Boolean isPrimeValue = instance.isPrime();
        if (isPrimeValue != null) {
          isPrime(isPrimeValue);
        }
      }
      if (object instanceof Track) {
        Track instance = (Track) object;
        @Nullable String videoPidValue = instance.videoPid();
        if (videoPidValue != null) {
          videoPid(videoPidValue);
        }
        @Nullable Integer durationValue = instance.duration();
        if (durationValue != null) {
          duration(durationValue);
        }
        @Nullable String albumNameValue = instance.albumName();
        if (albumNameValue != null) {
          albumName(albumNameValue);
        }
        @Nullable String albumAsinValue = instance.albumAsin();
        if (albumAsinValue != null) {
          albumAsin(albumAsinValue);
        }
        @Nullable String albumArtworkUrlValue = instance.albumArtworkUrl();
        if (albumArtworkUrlValue != null) {
          albumArtworkUrl(albumArtworkUrlValue);
        }
        @Nullable PlaymodeEligibility playmodeEligibilityValue = instance.playmodeEligibility();
        if (playmodeEligibilityValue != null) {
          playmodeEligibility(playmodeEligibilityValue);
        }
        isVideo(instance.isVideo());
        @Nullable String asinValue = instance.asin();
        if (asinValue != null) {
          asin(asinValue);
        }
        @Nullable String artistNameValue = instance.artistName();
        if (artistNameValue != null) {
          artistName(artistNameValue);
        }
        @Nullable String artistAsinValue = instance.artistAsin();
        if (artistAsinValue != null) {
          artistAsin(artistAsinValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link Track#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#isFree() isFree} attribute.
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
     * Initializes the value for the {@link Track#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPrime")
    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSonicRush")
    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isUnlimited")
    public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#isExplicit() isExplicit} attribute.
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
     * Initializes the value for the {@link Track#asin() asin} attribute.
     * @param asin The value for asin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("asin")
    public final Builder asin(@Nullable String asin) {
      this.asin = asin;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#albumName() albumName} attribute.
     * @param albumName The value for albumName (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("albumName")
    public final Builder albumName(@Nullable String albumName) {
      this.albumName = albumName;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#albumAsin() albumAsin} attribute.
     * @param albumAsin The value for albumAsin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("albumAsin")
    public final Builder albumAsin(@Nullable String albumAsin) {
      this.albumAsin = albumAsin;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#albumArtworkUrl() albumArtworkUrl} attribute.
     * @param albumArtworkUrl The value for albumArtworkUrl (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("albumArtworkUrl")
    public final Builder albumArtworkUrl(@Nullable String albumArtworkUrl) {
      this.albumArtworkUrl = albumArtworkUrl;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#artistName() artistName} attribute.
     * @param artistName The value for artistName (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistName")
    public final Builder artistName(@Nullable String artistName) {
      this.artistName = artistName;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#artistAsin() artistAsin} attribute.
     * @param artistAsin The value for artistAsin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistAsin")
    public final Builder artistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#isVideo() isVideo} attribute.
     * @param isVideo The value for isVideo 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isVideo")
    public final Builder isVideo(boolean isVideo) {
      this.isVideo = isVideo;
      optBits |= OPT_BIT_IS_VIDEO;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#videoPid() videoPid} attribute.
     * @param videoPid The value for videoPid (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoPid")
    public final Builder videoPid(@Nullable String videoPid) {
      this.videoPid = videoPid;
      return this;
    }

    /**
     * Initializes the value for the {@link Track#playmodeEligibility() playmodeEligibility} attribute.
     * @param playmodeEligibility The value for playmodeEligibility (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playmodeEligibility")
    public final Builder playmodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility == null ? null : ImmutablePlaymodeEligibility.copyOf(playmodeEligibility);
      return this;
    }

    /**
     * Initializes the value for the {@link Track#duration() duration} attribute.
     * @param duration The value for duration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final Builder duration(@Nullable Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTrack ImmutableTrack}.
     * @return An immutable instance of Track
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableTrack build() {
      return new ImmutableTrack(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }

    private boolean isVideoIsSet() {
      return (optBits & OPT_BIT_IS_VIDEO) != 0;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "Track", generator = "Immutables")
  static final class Json extends Track {
    @Nullable String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable Boolean isPrime;
    @Nullable Boolean isSonicRush;
    @Nullable Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable String asin;
    @Nullable String albumName;
    @Nullable String albumAsin;
    @Nullable String albumArtworkUrl;
    @Nullable String artistName;
    @Nullable String artistAsin;
    boolean isVideo;
    boolean isVideoIsSet;
    @Nullable String videoPid;
    @Nullable PlaymodeEligibility playmodeEligibility;
    @Nullable Integer duration;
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
    @JsonProperty("albumName")
    public void setAlbumName(@Nullable String albumName) {
      this.albumName = albumName;
    }
    @JsonProperty("albumAsin")
    public void setAlbumAsin(@Nullable String albumAsin) {
      this.albumAsin = albumAsin;
    }
    @JsonProperty("albumArtworkUrl")
    public void setAlbumArtworkUrl(@Nullable String albumArtworkUrl) {
      this.albumArtworkUrl = albumArtworkUrl;
    }
    @JsonProperty("artistName")
    public void setArtistName(@Nullable String artistName) {
      this.artistName = artistName;
    }
    @JsonProperty("artistAsin")
    public void setArtistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
    }
    @JsonProperty("isVideo")
    public void setIsVideo(boolean isVideo) {
      this.isVideo = isVideo;
      this.isVideoIsSet = true;
    }
    @JsonProperty("videoPid")
    public void setVideoPid(@Nullable String videoPid) {
      this.videoPid = videoPid;
    }
    @JsonProperty("playmodeEligibility")
    public void setPlaymodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility;
    }
    @JsonProperty("duration")
    public void setDuration(@Nullable Integer duration) {
      this.duration = duration;
    }
    @Override
    public @Nullable String title() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isFree() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Boolean isPrime() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Boolean isSonicRush() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Boolean isUnlimited() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isExplicit() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String asin() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String albumName() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String albumAsin() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String albumArtworkUrl() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String artistName() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String artistAsin() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isVideo() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String videoPid() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable PlaymodeEligibility playmodeEligibility() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Integer duration() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTrack fromJson(Json json) {
    ImmutableTrack.Builder builder = ImmutableTrack.builder();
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
    if (json.albumName != null) {
      builder.albumName(json.albumName);
    }
    if (json.albumAsin != null) {
      builder.albumAsin(json.albumAsin);
    }
    if (json.albumArtworkUrl != null) {
      builder.albumArtworkUrl(json.albumArtworkUrl);
    }
    if (json.artistName != null) {
      builder.artistName(json.artistName);
    }
    if (json.artistAsin != null) {
      builder.artistAsin(json.artistAsin);
    }
    if (json.isVideoIsSet) {
      builder.isVideo(json.isVideo);
    }
    if (json.videoPid != null) {
      builder.videoPid(json.videoPid);
    }
    if (json.playmodeEligibility != null) {
      builder.playmodeEligibility(json.playmodeEligibility);
    }
    if (json.duration != null) {
      builder.duration(json.duration);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(@Nullable T val, String key) {
    if (val == null) throw new NullPointerException(key);
    return val;
  }

  private static int hashCode(@Nullable Object o) {
    return o != null ? o.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
