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
 * Immutable implementation of {@link MusicExperience}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMusicExperience.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "MusicExperience", generator = "Immutables")
public final class ImmutableMusicExperience
    extends MusicExperience {
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "MusicExperience", generator = "Immutables")
  private final class InitShim {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutableMusicExperience.super.isFree();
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
        this.isExplicit = ImmutableMusicExperience.super.isExplicit();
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
      return "Cannot build MusicExperience, attribute initializers form cycle " + attributes;
    }
  }
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private final @Nullable String title;
  private final @Nullable Boolean isPrime;
  private final @Nullable Boolean isSonicRush;
  private final @Nullable Boolean isUnlimited;
  private final @Nullable String artistName;
  private final @Nullable String artistAsin;
  private final @Nullable String artistArtwork;
  private final @Nullable String musicExperienceArtwork;
  private final @Nullable MusicExperienceType musicExperienceType;
  private final @Nullable String musicExperiencePlaybackContent;
  private final @Nullable PlayableContent featuredContent;
  private final @Nullable String experienceId;
  private final @Nullable Boolean isExpired;
  private final boolean isFree;
  private final boolean isExplicit;

  @SuppressWarnings("rawtypes")
  private ImmutableMusicExperience(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      @Nullable String artistName,
      @Nullable String artistAsin,
      @Nullable String artistArtwork,
      @Nullable String musicExperienceArtwork,
      @Nullable MusicExperienceType musicExperienceType,
      @Nullable String musicExperiencePlaybackContent,
      @Nullable PlayableContent featuredContent,
      @Nullable String experienceId,
      @Nullable Boolean isExpired) {
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.artistName = artistName;
    this.artistAsin = artistAsin;
    this.artistArtwork = artistArtwork;
    this.musicExperienceArtwork = musicExperienceArtwork;
    this.musicExperienceType = musicExperienceType;
    this.musicExperiencePlaybackContent = musicExperiencePlaybackContent;
    this.featuredContent = featuredContent;
    this.experienceId = experienceId;
    this.isExpired = isExpired;
    this.initShim = null;
  }

  private ImmutableMusicExperience(ImmutableMusicExperience.Builder builder) {
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.artistName = builder.artistName;
    this.artistAsin = builder.artistAsin;
    this.artistArtwork = builder.artistArtwork;
    this.musicExperienceArtwork = builder.musicExperienceArtwork;
    this.musicExperienceType = builder.musicExperienceType;
    this.musicExperiencePlaybackContent = builder.musicExperiencePlaybackContent;
    this.featuredContent = builder.featuredContent;
    this.experienceId = builder.experienceId;
    this.isExpired = builder.isExpired;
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
   * @return The value of the {@code artistArtwork} attribute
   */
  @JsonProperty("artistArtwork")
  @Override
  public @Nullable String artistArtwork() {
    return artistArtwork;
  }

  /**
   * @return The value of the {@code musicExperienceArtwork} attribute
   */
  @JsonProperty("musicExperienceArtwork")
  @Override
  public @Nullable String musicExperienceArtwork() {
    return musicExperienceArtwork;
  }

  /**
   * @return The value of the {@code musicExperienceType} attribute
   */
  @JsonProperty("musicExperienceType")
  @Override
  public @Nullable MusicExperienceType musicExperienceType() {
    return musicExperienceType;
  }

  /**
   * @return The value of the {@code musicExperiencePlaybackContent} attribute
   */
  @JsonProperty("musicExperiencePlaybackContent")
  @Override
  public @Nullable String musicExperiencePlaybackContent() {
    return musicExperiencePlaybackContent;
  }

  /**
   * @return The value of the {@code featuredContent} attribute
   */
  @JsonProperty("featuredContent")
  @Override
  public @Nullable PlayableContent featuredContent() {
    return featuredContent;
  }

  /**
   * @return The value of the {@code experienceId} attribute
   */
  @JsonProperty("experienceId")
  @Override
  public @Nullable String experienceId() {
    return experienceId;
  }

  /**
   * @return The value of the {@code isExpired} attribute
   */
  @JsonProperty("isExpired")
  @Override
  public @Nullable Boolean isExpired() {
    return isExpired;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#title() title} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableMusicExperience(
        value,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#isFree() isFree} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutableMusicExperience(
        this.title,
        value,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#isPrime() isPrime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrime (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withIsPrime(@Nullable Boolean value) {
    if (equals(this.isPrime, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        value,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#isSonicRush() isSonicRush} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSonicRush (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withIsSonicRush(@Nullable Boolean value) {
    if (equals(this.isSonicRush, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        value,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#isUnlimited() isUnlimited} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUnlimited (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withIsUnlimited(@Nullable Boolean value) {
    if (equals(this.isUnlimited, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        value,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#isExplicit() isExplicit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        value,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#artistName() artistName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistName (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withArtistName(@Nullable String value) {
    if (equals(this.artistName, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        value,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#artistAsin() artistAsin} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistAsin (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withArtistAsin(@Nullable String value) {
    if (equals(this.artistAsin, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        value,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#artistArtwork() artistArtwork} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistArtwork (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withArtistArtwork(@Nullable String value) {
    if (equals(this.artistArtwork, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        value,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#musicExperienceArtwork() musicExperienceArtwork} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for musicExperienceArtwork (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withMusicExperienceArtwork(@Nullable String value) {
    if (equals(this.musicExperienceArtwork, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        value,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#musicExperienceType() musicExperienceType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for musicExperienceType (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withMusicExperienceType(@Nullable MusicExperienceType value) {
    if (this.musicExperienceType == value) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        value,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#musicExperiencePlaybackContent() musicExperiencePlaybackContent} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for musicExperiencePlaybackContent (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withMusicExperiencePlaybackContent(@Nullable String value) {
    if (equals(this.musicExperiencePlaybackContent, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        value,
        this.featuredContent,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#featuredContent() featuredContent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for featuredContent (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withFeaturedContent(@Nullable PlayableContent value) {
    if (this.featuredContent == value) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        value,
        this.experienceId,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#experienceId() experienceId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for experienceId (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withExperienceId(@Nullable String value) {
    if (equals(this.experienceId, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        value,
        this.isExpired);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MusicExperience#isExpired() isExpired} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isExpired (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMusicExperience withIsExpired(@Nullable Boolean value) {
    if (equals(this.isExpired, value)) return this;
    return new ImmutableMusicExperience(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.artistName,
        this.artistAsin,
        this.artistArtwork,
        this.musicExperienceArtwork,
        this.musicExperienceType,
        this.musicExperiencePlaybackContent,
        this.featuredContent,
        this.experienceId,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMusicExperience} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMusicExperience
        && equalTo(0, (ImmutableMusicExperience) another);
  }

  @SuppressWarnings("MethodCanBeStatic")
  private boolean equalTo(int synthetic, ImmutableMusicExperience another) {
    return equals(title, another.title)
        && isFree == another.isFree
        && equals(isPrime, another.isPrime)
        && equals(isSonicRush, another.isSonicRush)
        && equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && equals(artistName, another.artistName)
        && equals(artistAsin, another.artistAsin)
        && equals(artistArtwork, another.artistArtwork)
        && equals(musicExperienceArtwork, another.musicExperienceArtwork)
        && equals(musicExperienceType, another.musicExperienceType)
        && equals(musicExperiencePlaybackContent, another.musicExperiencePlaybackContent)
        && equals(featuredContent, another.featuredContent)
        && equals(experienceId, another.experienceId)
        && equals(isExpired, another.isExpired);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code artistName}, {@code artistAsin}, {@code artistArtwork}, {@code musicExperienceArtwork}, {@code musicExperienceType}, {@code musicExperiencePlaybackContent}, {@code featuredContent}, {@code experienceId}, {@code isExpired}.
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
    h += (h << 5) + hashCode(artistName);
    h += (h << 5) + hashCode(artistAsin);
    h += (h << 5) + hashCode(artistArtwork);
    h += (h << 5) + hashCode(musicExperienceArtwork);
    h += (h << 5) + hashCode(musicExperienceType);
    h += (h << 5) + hashCode(musicExperiencePlaybackContent);
    h += (h << 5) + hashCode(featuredContent);
    h += (h << 5) + hashCode(experienceId);
    h += (h << 5) + hashCode(isExpired);
    return h;
  }

  /**
   * Prints the immutable value {@code MusicExperience} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MusicExperience{"
        + "title=" + title
        + ", isFree=" + isFree
        + ", isPrime=" + isPrime
        + ", isSonicRush=" + isSonicRush
        + ", isUnlimited=" + isUnlimited
        + ", isExplicit=" + isExplicit
        + ", artistName=" + artistName
        + ", artistAsin=" + artistAsin
        + ", artistArtwork=" + artistArtwork
        + ", musicExperienceArtwork=" + musicExperienceArtwork
        + ", musicExperienceType=" + musicExperienceType
        + ", musicExperiencePlaybackContent=" + musicExperiencePlaybackContent
        + ", featuredContent=" + featuredContent
        + ", experienceId=" + experienceId
        + ", isExpired=" + isExpired
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MusicExperience} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MusicExperience instance
   */
  public static ImmutableMusicExperience copyOf(MusicExperience instance) {
    if (instance instanceof ImmutableMusicExperience) {
      return (ImmutableMusicExperience) instance;
    }
    return ImmutableMusicExperience.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMusicExperience ImmutableMusicExperience}.
   * <pre>
   * ImmutableMusicExperience.builder()
   *    .title(String | null) // nullable {@link MusicExperience#title() title}
   *    .isFree(boolean) // optional {@link MusicExperience#isFree() isFree}
   *    .isPrime(Boolean | null) // nullable {@link MusicExperience#isPrime() isPrime}
   *    .isSonicRush(Boolean | null) // nullable {@link MusicExperience#isSonicRush() isSonicRush}
   *    .isUnlimited(Boolean | null) // nullable {@link MusicExperience#isUnlimited() isUnlimited}
   *    .isExplicit(boolean) // optional {@link MusicExperience#isExplicit() isExplicit}
   *    .artistName(String | null) // nullable {@link MusicExperience#artistName() artistName}
   *    .artistAsin(String | null) // nullable {@link MusicExperience#artistAsin() artistAsin}
   *    .artistArtwork(String | null) // nullable {@link MusicExperience#artistArtwork() artistArtwork}
   *    .musicExperienceArtwork(String | null) // nullable {@link MusicExperience#musicExperienceArtwork() musicExperienceArtwork}
   *    .musicExperienceType(DrateNo.v1_0.MusicExperienceType | null) // nullable {@link MusicExperience#musicExperienceType() musicExperienceType}
   *    .musicExperiencePlaybackContent(String | null) // nullable {@link MusicExperience#musicExperiencePlaybackContent() musicExperiencePlaybackContent}
   *    .featuredContent(DrateNo.v1_0.PlayableContent | null) // nullable {@link MusicExperience#featuredContent() featuredContent}
   *    .experienceId(String | null) // nullable {@link MusicExperience#experienceId() experienceId}
   *    .isExpired(Boolean | null) // nullable {@link MusicExperience#isExpired() isExpired}
   *    .build();
   * </pre>
   * @return A new ImmutableMusicExperience builder
   */
  public static ImmutableMusicExperience.Builder builder() {
    return new ImmutableMusicExperience.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMusicExperience ImmutableMusicExperience}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MusicExperience", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private long optBits;

    private @Nullable String title;
    private boolean isFree;
    private @Nullable Boolean isPrime;
    private @Nullable Boolean isSonicRush;
    private @Nullable Boolean isUnlimited;
    private boolean isExplicit;
    private @Nullable String artistName;
    private @Nullable String artistAsin;
    private @Nullable String artistArtwork;
    private @Nullable String musicExperienceArtwork;
    private @Nullable MusicExperienceType musicExperienceType;
    private @Nullable String musicExperiencePlaybackContent;
    private @Nullable PlayableContent featuredContent;
    private @Nullable String experienceId;
    private @Nullable Boolean isExpired;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MusicExperience} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MusicExperience instance) {
      ImmutableMusicExperience.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContent instance) {
      ImmutableMusicExperience.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof MusicExperience) {
        MusicExperience instance = (MusicExperience) object;
        @Nullable String experienceIdValue = instance.experienceId();
        if (experienceIdValue != null) {
          experienceId(experienceIdValue);
        }
        @Nullable String musicExperienceArtworkValue = instance.musicExperienceArtwork();
        if (musicExperienceArtworkValue != null) {
          musicExperienceArtwork(musicExperienceArtworkValue);
        }
        @Nullable MusicExperienceType musicExperienceTypeValue = instance.musicExperienceType();
        if (musicExperienceTypeValue != null) {
          musicExperienceType(musicExperienceTypeValue);
        }
        @Nullable String artistArtworkValue = instance.artistArtwork();
        if (artistArtworkValue != null) {
          artistArtwork(artistArtworkValue);
        }
        @Nullable String musicExperiencePlaybackContentValue = instance.musicExperiencePlaybackContent();
        if (musicExperiencePlaybackContentValue != null) {
          musicExperiencePlaybackContent(musicExperiencePlaybackContentValue);
        }
        @Nullable String artistNameValue = instance.artistName();
        if (artistNameValue != null) {
          artistName(artistNameValue);
        }
        @Nullable PlayableContent featuredContentValue = instance.featuredContent();
        if (featuredContentValue != null) {
          featuredContent(featuredContentValue);
        }
        @Nullable Boolean isExpiredValue = instance.isExpired();
        if (isExpiredValue != null) {
          isExpired(isExpiredValue);
        }
        @Nullable String artistAsinValue = instance.artistAsin();
        if (artistAsinValue != null) {
          artistAsin(artistAsinValue);
        }
      }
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
    }

    /**
     * Initializes the value for the {@link MusicExperience#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#isFree() isFree} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link MusicExperience#isFree() isFree}.</em>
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
     * Initializes the value for the {@link MusicExperience#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPrime")
    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSonicRush")
    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isUnlimited")
    public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#isExplicit() isExplicit} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link MusicExperience#isExplicit() isExplicit}.</em>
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
     * Initializes the value for the {@link MusicExperience#artistName() artistName} attribute.
     * @param artistName The value for artistName (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistName")
    public final Builder artistName(@Nullable String artistName) {
      this.artistName = artistName;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#artistAsin() artistAsin} attribute.
     * @param artistAsin The value for artistAsin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistAsin")
    public final Builder artistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#artistArtwork() artistArtwork} attribute.
     * @param artistArtwork The value for artistArtwork (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistArtwork")
    public final Builder artistArtwork(@Nullable String artistArtwork) {
      this.artistArtwork = artistArtwork;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#musicExperienceArtwork() musicExperienceArtwork} attribute.
     * @param musicExperienceArtwork The value for musicExperienceArtwork (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("musicExperienceArtwork")
    public final Builder musicExperienceArtwork(@Nullable String musicExperienceArtwork) {
      this.musicExperienceArtwork = musicExperienceArtwork;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#musicExperienceType() musicExperienceType} attribute.
     * @param musicExperienceType The value for musicExperienceType (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("musicExperienceType")
    public final Builder musicExperienceType(@Nullable MusicExperienceType musicExperienceType) {
      this.musicExperienceType = musicExperienceType;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#musicExperiencePlaybackContent() musicExperiencePlaybackContent} attribute.
     * @param musicExperiencePlaybackContent The value for musicExperiencePlaybackContent (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("musicExperiencePlaybackContent")
    public final Builder musicExperiencePlaybackContent(@Nullable String musicExperiencePlaybackContent) {
      this.musicExperiencePlaybackContent = musicExperiencePlaybackContent;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#featuredContent() featuredContent} attribute.
     * @param featuredContent The value for featuredContent (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("featuredContent")
    public final Builder featuredContent(@Nullable PlayableContent featuredContent) {
      this.featuredContent = featuredContent;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#experienceId() experienceId} attribute.
     * @param experienceId The value for experienceId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("experienceId")
    public final Builder experienceId(@Nullable String experienceId) {
      this.experienceId = experienceId;
      return this;
    }

    /**
     * Initializes the value for the {@link MusicExperience#isExpired() isExpired} attribute.
     * @param isExpired The value for isExpired (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isExpired")
    public final Builder isExpired(@Nullable Boolean isExpired) {
      this.isExpired = isExpired;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMusicExperience ImmutableMusicExperience}.
     * @return An immutable instance of MusicExperience
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableMusicExperience build() {
      return new ImmutableMusicExperience(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "MusicExperience", generator = "Immutables")
  static final class Json
      extends MusicExperience {
    @Nullable String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable Boolean isPrime;
    @Nullable Boolean isSonicRush;
    @Nullable Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable String artistName;
    @Nullable String artistAsin;
    @Nullable String artistArtwork;
    @Nullable String musicExperienceArtwork;
    @Nullable MusicExperienceType musicExperienceType;
    @Nullable String musicExperiencePlaybackContent;
    @Nullable PlayableContent featuredContent;
    @Nullable String experienceId;
    @Nullable Boolean isExpired;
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
    @JsonProperty("artistName")
    public void setArtistName(@Nullable String artistName) {
      this.artistName = artistName;
    }
    @JsonProperty("artistAsin")
    public void setArtistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
    }
    @JsonProperty("artistArtwork")
    public void setArtistArtwork(@Nullable String artistArtwork) {
      this.artistArtwork = artistArtwork;
    }
    @JsonProperty("musicExperienceArtwork")
    public void setMusicExperienceArtwork(@Nullable String musicExperienceArtwork) {
      this.musicExperienceArtwork = musicExperienceArtwork;
    }
    @JsonProperty("musicExperienceType")
    public void setMusicExperienceType(@Nullable MusicExperienceType musicExperienceType) {
      this.musicExperienceType = musicExperienceType;
    }
    @JsonProperty("musicExperiencePlaybackContent")
    public void setMusicExperiencePlaybackContent(@Nullable String musicExperiencePlaybackContent) {
      this.musicExperiencePlaybackContent = musicExperiencePlaybackContent;
    }
    @JsonProperty("featuredContent")
    public void setFeaturedContent(@Nullable PlayableContent featuredContent) {
      this.featuredContent = featuredContent;
    }
    @JsonProperty("experienceId")
    public void setExperienceId(@Nullable String experienceId) {
      this.experienceId = experienceId;
    }
    @JsonProperty("isExpired")
    public void setIsExpired(@Nullable Boolean isExpired) {
      this.isExpired = isExpired;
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
    public @Nullable String artistName() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String artistAsin() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String artistArtwork() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String musicExperienceArtwork() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable MusicExperienceType musicExperienceType() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String musicExperiencePlaybackContent() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable PlayableContent featuredContent() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable String experienceId() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Boolean isExpired() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMusicExperience fromJson(Json json) {
    ImmutableMusicExperience.Builder builder = ImmutableMusicExperience.builder();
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
    if (json.artistName != null) {
      builder.artistName(json.artistName);
    }
    if (json.artistAsin != null) {
      builder.artistAsin(json.artistAsin);
    }
    if (json.artistArtwork != null) {
      builder.artistArtwork(json.artistArtwork);
    }
    if (json.musicExperienceArtwork != null) {
      builder.musicExperienceArtwork(json.musicExperienceArtwork);
    }
    if (json.musicExperienceType != null) {
      builder.musicExperienceType(json.musicExperienceType);
    }
    if (json.musicExperiencePlaybackContent != null) {
      builder.musicExperiencePlaybackContent(json.musicExperiencePlaybackContent);
    }
    if (json.featuredContent != null) {
      builder.featuredContent(json.featuredContent);
    }
    if (json.experienceId != null) {
      builder.experienceId(json.experienceId);
    }
    if (json.isExpired != null) {
      builder.isExpired(json.isExpired);
    }
    return builder.build();
  }

  /**
   * Throws a {@link NullPointerException} with the given message if the object is null.
   * @param object - the object to check
   * @param message - the exception message
   * @return the given object
   */
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Generate a hashCode for the given object.
   * @param object - the object for which to generate a hashCode, can be null
   * @return the generated hashCode
   */
  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  /**
   * Verify equality of the given objects.
   * @param object - the first object to compare
   * @param other - the second object to compare
   * @return true if both objects are equal
   */
  private static boolean equals(@Nullable Object object, @Nullable Object other) {
    return (object == other) || (object != null && object.equals(other));
  }
}
