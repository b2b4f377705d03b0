package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
 * Immutable implementation of {@link MediaStateClientInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMediaStateClientInformation.builder()}.
 */
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "MediaStateClientInformation", generator = "Immutables")
@Immutable
@JsonIgnoreProperties(ignoreUnknown=true)
public final class ImmutableMediaStateClientInformation extends MediaStateClientInformation {
  private final String mediaPlayerName;
  private final @Nullable PlaybackState playbackState;
  private final @Nullable PlaybackState previousPlaybackState;
  private final @Nullable Long progressInMilliSeconds;
  private final @Nullable String streamFormat;
  private final @Nullable Long playbackStartedAtTimeStampMilliSeconds;
  private final @Nullable Long playbackResumedAtTimeStampMilliSeconds;
  private final @Nullable Long playbackInitiationDelayMilliSeconds;
  private final @Nullable String bitrate;
  private final @Nullable String cacheHitStatus;
  private final @Nullable Long transferBytesPerSecond;
  private final @Nullable String cdnType;
  private final @Nullable String cdnCacheHitStatus;
  private final @Nullable Integer rebufferCount;
  private final @Nullable Long rebufferDurationMilliSeconds;
  private final @Nullable Long playbackInterruptionMilliSeconds;
  private final @Nullable String substituteMediaId;
  private final @Nullable Long terminationDurationSeconds;
  private final @Nullable Boolean isNPVShowing;
  private final @Nullable Long playbackRate;

  private ImmutableMediaStateClientInformation(
      String mediaPlayerName,
      @Nullable PlaybackState playbackState,
      @Nullable PlaybackState previousPlaybackState,
      @Nullable Long progressInMilliSeconds,
      @Nullable String streamFormat,
      @Nullable Long playbackStartedAtTimeStampMilliSeconds,
      @Nullable Long playbackResumedAtTimeStampMilliSeconds,
      @Nullable Long playbackInitiationDelayMilliSeconds,
      @Nullable String bitrate,
      @Nullable String cacheHitStatus,
      @Nullable Long transferBytesPerSecond,
      @Nullable String cdnType,
      @Nullable String cdnCacheHitStatus,
      @Nullable Integer rebufferCount,
      @Nullable Long rebufferDurationMilliSeconds,
      @Nullable Long playbackInterruptionMilliSeconds,
      @Nullable String substituteMediaId,
      @Nullable Long terminationDurationSeconds,
      @Nullable Boolean isNPVShowing,
      @Nullable Long playbackRate) {
    this.mediaPlayerName = mediaPlayerName;
    this.playbackState = playbackState;
    this.previousPlaybackState = previousPlaybackState;
    this.progressInMilliSeconds = progressInMilliSeconds;
    this.streamFormat = streamFormat;
    this.playbackStartedAtTimeStampMilliSeconds = playbackStartedAtTimeStampMilliSeconds;
    this.playbackResumedAtTimeStampMilliSeconds = playbackResumedAtTimeStampMilliSeconds;
    this.playbackInitiationDelayMilliSeconds = playbackInitiationDelayMilliSeconds;
    this.bitrate = bitrate;
    this.cacheHitStatus = cacheHitStatus;
    this.transferBytesPerSecond = transferBytesPerSecond;
    this.cdnType = cdnType;
    this.cdnCacheHitStatus = cdnCacheHitStatus;
    this.rebufferCount = rebufferCount;
    this.rebufferDurationMilliSeconds = rebufferDurationMilliSeconds;
    this.playbackInterruptionMilliSeconds = playbackInterruptionMilliSeconds;
    this.substituteMediaId = substituteMediaId;
    this.terminationDurationSeconds = terminationDurationSeconds;
    this.isNPVShowing = isNPVShowing;
    this.playbackRate = playbackRate;
  }

  /**
   * @return The value of the {@code mediaPlayerName} attribute
   */
  @JsonProperty("mediaPlayerName")
  @Override
  public String mediaPlayerName() {
    return mediaPlayerName;
  }

  /**
   * @return The value of the {@code playbackState} attribute
   */
  @JsonProperty("playbackState")
  @Override
  @Nullable
  public PlaybackState playbackState() {
    return playbackState;
  }

  /**
   * @return The value of the {@code previousPlaybackState} attribute
   */
  @JsonProperty("previousPlaybackState")
  @Override
  @Nullable
  public PlaybackState previousPlaybackState() {
    return previousPlaybackState;
  }

  /**
   * @return The value of the {@code progressInMilliSeconds} attribute
   */
  @JsonProperty("progressInMilliSeconds")
  @Override
  @Nullable
  public Long progressInMilliSeconds() {
    return progressInMilliSeconds;
  }

  /**
   * @return The value of the {@code streamFormat} attribute
   */
  @JsonProperty("streamFormat")
  @Override
  @Nullable
  public String streamFormat() {
    return streamFormat;
  }

  /**
   * @return The value of the {@code playbackStartedAtTimeStampMilliSeconds} attribute
   */
  @JsonProperty("playbackStartedAtTimeStampMilliSeconds")
  @Override
  @Nullable
  public Long playbackStartedAtTimeStampMilliSeconds() {
    return playbackStartedAtTimeStampMilliSeconds;
  }

  /**
   * @return The value of the {@code playbackResumedAtTimeStampMilliSeconds} attribute
   */
  @JsonProperty("playbackResumedAtTimeStampMilliSeconds")
  @Override
  @Nullable
  public Long playbackResumedAtTimeStampMilliSeconds() {
    return playbackResumedAtTimeStampMilliSeconds;
  }

  /**
   * @return The value of the {@code playbackInitiationDelayMilliSeconds} attribute
   */
  @JsonProperty("playbackInitiationDelayMilliSeconds")
  @Override
  @Nullable
  public Long playbackInitiationDelayMilliSeconds() {
    return playbackInitiationDelayMilliSeconds;
  }

  /**
   * @return The value of the {@code bitrate} attribute
   */
  @JsonProperty("bitrate")
  @Override
  @Nullable
  public String bitrate() {
    return bitrate;
  }

  /**
   * @return The value of the {@code cacheHitStatus} attribute
   */
  @JsonProperty("cacheHitStatus")
  @Override
  @Nullable
  public String cacheHitStatus() {
    return cacheHitStatus;
  }

  /**
   * @return The value of the {@code transferBytesPerSecond} attribute
   */
  @JsonProperty("transferBytesPerSecond")
  @Override
  @Nullable
  public Long transferBytesPerSecond() {
    return transferBytesPerSecond;
  }

  /**
   * @return The value of the {@code cdnType} attribute
   */
  @JsonProperty("cdnType")
  @Override
  @Nullable
  public String cdnType() {
    return cdnType;
  }

  /**
   * @return The value of the {@code cdnCacheHitStatus} attribute
   */
  @JsonProperty("cdnCacheHitStatus")
  @Override
  @Nullable
  public String cdnCacheHitStatus() {
    return cdnCacheHitStatus;
  }

  /**
   * @return The value of the {@code rebufferCount} attribute
   */
  @JsonProperty("rebufferCount")
  @Override
  @Nullable
  public Integer rebufferCount() {
    return rebufferCount;
  }

  /**
   * @return The value of the {@code rebufferDurationMilliSeconds} attribute
   */
  @JsonProperty("rebufferDurationMilliSeconds")
  @Override
  @Nullable
  public Long rebufferDurationMilliSeconds() {
    return rebufferDurationMilliSeconds;
  }

  /**
   * @return The value of the {@code playbackInterruptionMilliSeconds} attribute
   */
  @JsonProperty("playbackInterruptionMilliSeconds")
  @Override
  @Nullable
  public Long playbackInterruptionMilliSeconds() {
    return playbackInterruptionMilliSeconds;
  }

  /**
   * @return The value of the {@code substituteMediaId} attribute
   */
  @JsonProperty("substituteMediaId")
  @Override
  @Nullable
  public String substituteMediaId() {
    return substituteMediaId;
  }

  /**
   * @return The value of the {@code terminationDurationSeconds} attribute
   */
  @JsonProperty("terminationDurationSeconds")
  @Override
  @Nullable
  public Long terminationDurationSeconds() {
    return terminationDurationSeconds;
  }

  /**
   * @return The value of the {@code isNPVShowing} attribute
   */
  @JsonProperty("isNPVShowing")
  @Override
  @Nullable
  public Boolean isNPVShowing() {
    return isNPVShowing;
  }

  /**
   * @return The value of the {@code playbackRate} attribute
   */
  @JsonProperty("playbackRate")
  @Override
  @Nullable
  public Long playbackRate() {
    return playbackRate;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#mediaPlayerName() mediaPlayerName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mediaPlayerName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withMediaPlayerName(String value) {
    String newValue = requireNonNull(value, "mediaPlayerName");
    if (this.mediaPlayerName.equals(newValue)) return this;
    return new ImmutableMediaStateClientInformation(newValue, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#playbackState() playbackState} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackState
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPlaybackState(@Nullable PlaybackState value) {
    if (this.playbackState == value) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, value, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#previousPlaybackState() previousPlaybackState} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for previousPlaybackState
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPreviousPlaybackState(@Nullable PlaybackState value) {
    if (this.previousPlaybackState == value) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, value, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#progressInMilliSeconds() progressInMilliSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for progressInMilliSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withProgressInMilliSeconds(@Nullable Long value) {
    if (equals(this.progressInMilliSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, value, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#streamFormat() streamFormat} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for streamFormat
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withStreamFormat(@Nullable String value) {
    if (equals(this.streamFormat, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, value, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#playbackStartedAtTimeStampMilliSeconds() playbackStartedAtTimeStampMilliSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackStartedAtTimeStampMilliSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPlaybackStartedAtTimeStampMilliSeconds(@Nullable Long value) {
    if (equals(this.playbackStartedAtTimeStampMilliSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, value, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#playbackResumedAtTimeStampMilliSeconds() playbackResumedAtTimeStampMilliSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackResumedAtTimeStampMilliSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPlaybackResumedAtTimeStampMilliSeconds(@Nullable Long value) {
    if (equals(this.playbackResumedAtTimeStampMilliSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, value, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#playbackInitiationDelayMilliSeconds() playbackInitiationDelayMilliSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackInitiationDelayMilliSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPlaybackInitiationDelayMilliSeconds(@Nullable Long value) {
    if (equals(this.playbackInitiationDelayMilliSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, value, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#bitrate() bitrate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bitrate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withBitrate(@Nullable String value) {
    if (equals(this.bitrate, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, value, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#cacheHitStatus() cacheHitStatus} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheHitStatus
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withCacheHitStatus(@Nullable String value) {
    if (equals(this.cacheHitStatus, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, value, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#transferBytesPerSecond() transferBytesPerSecond} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transferBytesPerSecond
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withTransferBytesPerSecond(@Nullable Long value) {
    if (equals(this.transferBytesPerSecond, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, value, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#cdnType() cdnType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cdnType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withCdnType(@Nullable String value) {
    if (equals(this.cdnType, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, value, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#cdnCacheHitStatus() cdnCacheHitStatus} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cdnCacheHitStatus
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withCdnCacheHitStatus(@Nullable String value) {
    if (equals(this.cdnCacheHitStatus, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, value, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#rebufferCount() rebufferCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rebufferCount
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withRebufferCount(@Nullable Integer value) {
    if (equals(this.rebufferCount, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, value, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#rebufferDurationMilliSeconds() rebufferDurationMilliSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rebufferDurationMilliSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withRebufferDurationMilliSeconds(@Nullable Long value) {
    if (equals(this.rebufferDurationMilliSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, value, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#playbackInterruptionMilliSeconds() playbackInterruptionMilliSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackInterruptionMilliSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPlaybackInterruptionMilliSeconds(@Nullable Long value) {
    if (equals(this.playbackInterruptionMilliSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, value, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#substituteMediaId() substituteMediaId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for substituteMediaId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withSubstituteMediaId(@Nullable String value) {
    if (equals(this.substituteMediaId, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, value, this.terminationDurationSeconds, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#terminationDurationSeconds() terminationDurationSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for terminationDurationSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withTerminationDurationSeconds(@Nullable Long value) {
    if (equals(this.terminationDurationSeconds, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, value, this.isNPVShowing, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#isNPVShowing() isNPVShowing} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isNPVShowing
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withIsNPVShowing(@Nullable Boolean value) {
    if (equals(this.isNPVShowing, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, value, this.playbackRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaStateClientInformation#playbackRate() playbackRate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackRate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaStateClientInformation withPlaybackRate(@Nullable Long value) {
    if (equals(this.playbackRate, value)) return this;
    return new ImmutableMediaStateClientInformation(this.mediaPlayerName, this.playbackState, this.previousPlaybackState, this.progressInMilliSeconds, this.streamFormat, this.playbackStartedAtTimeStampMilliSeconds, this.playbackResumedAtTimeStampMilliSeconds, this.playbackInitiationDelayMilliSeconds, this.bitrate, this.cacheHitStatus, this.transferBytesPerSecond, this.cdnType, this.cdnCacheHitStatus, this.rebufferCount, this.rebufferDurationMilliSeconds, this.playbackInterruptionMilliSeconds, this.substituteMediaId, this.terminationDurationSeconds, this.isNPVShowing, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMediaStateClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMediaStateClientInformation
        && equalTo(0, (ImmutableMediaStateClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableMediaStateClientInformation another) {
    return mediaPlayerName.equals(another.mediaPlayerName)
        && equals(playbackState, another.playbackState)
        && equals(previousPlaybackState, another.previousPlaybackState)
        && equals(progressInMilliSeconds, another.progressInMilliSeconds)
        && equals(streamFormat, another.streamFormat)
        && equals(playbackStartedAtTimeStampMilliSeconds, another.playbackStartedAtTimeStampMilliSeconds)
        && equals(playbackResumedAtTimeStampMilliSeconds, another.playbackResumedAtTimeStampMilliSeconds)
        && equals(playbackInitiationDelayMilliSeconds, another.playbackInitiationDelayMilliSeconds)
        && equals(bitrate, another.bitrate)
        && equals(cacheHitStatus, another.cacheHitStatus)
        && equals(transferBytesPerSecond, another.transferBytesPerSecond)
        && equals(cdnType, another.cdnType)
        && equals(cdnCacheHitStatus, another.cdnCacheHitStatus)
        && equals(rebufferCount, another.rebufferCount)
        && equals(rebufferDurationMilliSeconds, another.rebufferDurationMilliSeconds)
        && equals(playbackInterruptionMilliSeconds, another.playbackInterruptionMilliSeconds)
        && equals(substituteMediaId, another.substituteMediaId)
        && equals(terminationDurationSeconds, another.terminationDurationSeconds)
        && equals(isNPVShowing, another.isNPVShowing)
        && equals(playbackRate, another.playbackRate);
  }

  /**
   * Computes a hash code from attributes: {@code mediaPlayerName}, {@code playbackState}, {@code previousPlaybackState}, {@code progressInMilliSeconds}, {@code streamFormat}, {@code playbackStartedAtTimeStampMilliSeconds}, {@code playbackResumedAtTimeStampMilliSeconds}, {@code playbackInitiationDelayMilliSeconds}, {@code bitrate}, {@code cacheHitStatus}, {@code transferBytesPerSecond}, {@code cdnType}, {@code cdnCacheHitStatus}, {@code rebufferCount}, {@code rebufferDurationMilliSeconds}, {@code playbackInterruptionMilliSeconds}, {@code substituteMediaId}, {@code terminationDurationSeconds}, {@code isNPVShowing}, {@code playbackRate}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + mediaPlayerName.hashCode();
    h += (h << 5) + hashCode(playbackState);
    h += (h << 5) + hashCode(previousPlaybackState);
    h += (h << 5) + hashCode(progressInMilliSeconds);
    h += (h << 5) + hashCode(streamFormat);
    h += (h << 5) + hashCode(playbackStartedAtTimeStampMilliSeconds);
    h += (h << 5) + hashCode(playbackResumedAtTimeStampMilliSeconds);
    h += (h << 5) + hashCode(playbackInitiationDelayMilliSeconds);
    h += (h << 5) + hashCode(bitrate);
    h += (h << 5) + hashCode(cacheHitStatus);
    h += (h << 5) + hashCode(transferBytesPerSecond);
    h += (h << 5) + hashCode(cdnType);
    h += (h << 5) + hashCode(cdnCacheHitStatus);
    h += (h << 5) + hashCode(rebufferCount);
    h += (h << 5) + hashCode(rebufferDurationMilliSeconds);
    h += (h << 5) + hashCode(playbackInterruptionMilliSeconds);
    h += (h << 5) + hashCode(substituteMediaId);
    h += (h << 5) + hashCode(terminationDurationSeconds);
    h += (h << 5) + hashCode(isNPVShowing);
    h += (h << 5) + hashCode(playbackRate);
    return h;
  }

  /**
   * Prints the immutable value {@code MediaStateClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MediaStateClientInformation{"
        + "mediaPlayerName=" + mediaPlayerName
        + ", playbackState=" + playbackState
        + ", previousPlaybackState=" + previousPlaybackState
        + ", progressInMilliSeconds=" + progressInMilliSeconds
        + ", streamFormat=" + streamFormat
        + ", playbackStartedAtTimeStampMilliSeconds=" + playbackStartedAtTimeStampMilliSeconds
        + ", playbackResumedAtTimeStampMilliSeconds=" + playbackResumedAtTimeStampMilliSeconds
        + ", playbackInitiationDelayMilliSeconds=" + playbackInitiationDelayMilliSeconds
        + ", bitrate=" + bitrate
        + ", cacheHitStatus=" + cacheHitStatus
        + ", transferBytesPerSecond=" + transferBytesPerSecond
        + ", cdnType=" + cdnType
        + ", cdnCacheHitStatus=" + cdnCacheHitStatus
        + ", rebufferCount=" + rebufferCount
        + ", rebufferDurationMilliSeconds=" + rebufferDurationMilliSeconds
        + ", playbackInterruptionMilliSeconds=" + playbackInterruptionMilliSeconds
        + ", substituteMediaId=" + substituteMediaId
        + ", terminationDurationSeconds=" + terminationDurationSeconds
        + ", isNPVShowing=" + isNPVShowing
        + ", playbackRate=" + playbackRate
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MediaStateClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MediaStateClientInformation instance
   */
  public static ImmutableMediaStateClientInformation copyOf(MediaStateClientInformation instance) {
    if (instance instanceof ImmutableMediaStateClientInformation) {
      return (ImmutableMediaStateClientInformation) instance;
    }
    return ImmutableMediaStateClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMediaStateClientInformation ImmutableMediaStateClientInformation}.
   * <pre>
   * ImmutableMediaStateClientInformation.builder()
   *    .mediaPlayerName(String) // required {@link MediaStateClientInformation#mediaPlayerName() mediaPlayerName}
   *    .playbackState(PlaybackState | null) // nullable {@link MediaStateClientInformation#playbackState() playbackState}
   *    .previousPlaybackState(PlaybackState | null) // nullable {@link MediaStateClientInformation#previousPlaybackState() previousPlaybackState}
   *    .progressInMilliSeconds(Long | null) // nullable {@link MediaStateClientInformation#progressInMilliSeconds() progressInMilliSeconds}
   *    .streamFormat(String | null) // nullable {@link MediaStateClientInformation#streamFormat() streamFormat}
   *    .playbackStartedAtTimeStampMilliSeconds(Long | null) // nullable {@link MediaStateClientInformation#playbackStartedAtTimeStampMilliSeconds() playbackStartedAtTimeStampMilliSeconds}
   *    .playbackResumedAtTimeStampMilliSeconds(Long | null) // nullable {@link MediaStateClientInformation#playbackResumedAtTimeStampMilliSeconds() playbackResumedAtTimeStampMilliSeconds}
   *    .playbackInitiationDelayMilliSeconds(Long | null) // nullable {@link MediaStateClientInformation#playbackInitiationDelayMilliSeconds() playbackInitiationDelayMilliSeconds}
   *    .bitrate(String | null) // nullable {@link MediaStateClientInformation#bitrate() bitrate}
   *    .cacheHitStatus(String | null) // nullable {@link MediaStateClientInformation#cacheHitStatus() cacheHitStatus}
   *    .transferBytesPerSecond(Long | null) // nullable {@link MediaStateClientInformation#transferBytesPerSecond() transferBytesPerSecond}
   *    .cdnType(String | null) // nullable {@link MediaStateClientInformation#cdnType() cdnType}
   *    .cdnCacheHitStatus(String | null) // nullable {@link MediaStateClientInformation#cdnCacheHitStatus() cdnCacheHitStatus}
   *    .rebufferCount(Integer | null) // nullable {@link MediaStateClientInformation#rebufferCount() rebufferCount}
   *    .rebufferDurationMilliSeconds(Long | null) // nullable {@link MediaStateClientInformation#rebufferDurationMilliSeconds() rebufferDurationMilliSeconds}
   *    .playbackInterruptionMilliSeconds(Long | null) // nullable {@link MediaStateClientInformation#playbackInterruptionMilliSeconds() playbackInterruptionMilliSeconds}
   *    .substituteMediaId(String | null) // nullable {@link MediaStateClientInformation#substituteMediaId() substituteMediaId}
   *    .terminationDurationSeconds(Long | null) // nullable {@link MediaStateClientInformation#terminationDurationSeconds() terminationDurationSeconds}
   *    .isNPVShowing(Boolean | null) // nullable {@link MediaStateClientInformation#isNPVShowing() isNPVShowing}
   *    .playbackRate(Long | null) // nullable {@link MediaStateClientInformation#playbackRate() playbackRate}
   *    .build();
   * </pre>
   * @return A new ImmutableMediaStateClientInformation builder
   */
  public static ImmutableMediaStateClientInformation.Builder builder() {
    return new ImmutableMediaStateClientInformation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMediaStateClientInformation ImmutableMediaStateClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "MediaStateClientInformation", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_MEDIA_PLAYER_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String mediaPlayerName;
    private @Nullable PlaybackState playbackState;
    private @Nullable PlaybackState previousPlaybackState;
    private @Nullable Long progressInMilliSeconds;
    private @Nullable String streamFormat;
    private @Nullable Long playbackStartedAtTimeStampMilliSeconds;
    private @Nullable Long playbackResumedAtTimeStampMilliSeconds;
    private @Nullable Long playbackInitiationDelayMilliSeconds;
    private @Nullable String bitrate;
    private @Nullable String cacheHitStatus;
    private @Nullable Long transferBytesPerSecond;
    private @Nullable String cdnType;
    private @Nullable String cdnCacheHitStatus;
    private @Nullable Integer rebufferCount;
    private @Nullable Long rebufferDurationMilliSeconds;
    private @Nullable Long playbackInterruptionMilliSeconds;
    private @Nullable String substituteMediaId;
    private @Nullable Long terminationDurationSeconds;
    private @Nullable Boolean isNPVShowing;
    private @Nullable Long playbackRate;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MediaStateClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MediaStateClientInformation instance) {
      requireNonNull(instance, "instance");
      mediaPlayerName(instance.mediaPlayerName());
      PlaybackState playbackStateValue = instance.playbackState();
      if (playbackStateValue != null) {
        playbackState(playbackStateValue);
      }
      PlaybackState previousPlaybackStateValue = instance.previousPlaybackState();
      if (previousPlaybackStateValue != null) {
        previousPlaybackState(previousPlaybackStateValue);
      }
      Long progressInMilliSecondsValue = instance.progressInMilliSeconds();
      if (progressInMilliSecondsValue != null) {
        progressInMilliSeconds(progressInMilliSecondsValue);
      }
      String streamFormatValue = instance.streamFormat();
      if (streamFormatValue != null) {
        streamFormat(streamFormatValue);
      }
      Long playbackStartedAtTimeStampMilliSecondsValue = instance.playbackStartedAtTimeStampMilliSeconds();
      if (playbackStartedAtTimeStampMilliSecondsValue != null) {
        playbackStartedAtTimeStampMilliSeconds(playbackStartedAtTimeStampMilliSecondsValue);
      }
      Long playbackResumedAtTimeStampMilliSecondsValue = instance.playbackResumedAtTimeStampMilliSeconds();
      if (playbackResumedAtTimeStampMilliSecondsValue != null) {
        playbackResumedAtTimeStampMilliSeconds(playbackResumedAtTimeStampMilliSecondsValue);
      }
      Long playbackInitiationDelayMilliSecondsValue = instance.playbackInitiationDelayMilliSeconds();
      if (playbackInitiationDelayMilliSecondsValue != null) {
        playbackInitiationDelayMilliSeconds(playbackInitiationDelayMilliSecondsValue);
      }
      String bitrateValue = instance.bitrate();
      if (bitrateValue != null) {
        bitrate(bitrateValue);
      }
      String cacheHitStatusValue = instance.cacheHitStatus();
      if (cacheHitStatusValue != null) {
        cacheHitStatus(cacheHitStatusValue);
      }
      Long transferBytesPerSecondValue = instance.transferBytesPerSecond();
      if (transferBytesPerSecondValue != null) {
        transferBytesPerSecond(transferBytesPerSecondValue);
      }
      String cdnTypeValue = instance.cdnType();
      if (cdnTypeValue != null) {
        cdnType(cdnTypeValue);
      }
      String cdnCacheHitStatusValue = instance.cdnCacheHitStatus();
      if (cdnCacheHitStatusValue != null) {
        cdnCacheHitStatus(cdnCacheHitStatusValue);
      }
      Integer rebufferCountValue = instance.rebufferCount();
      if (rebufferCountValue != null) {
        rebufferCount(rebufferCountValue);
      }
      Long rebufferDurationMilliSecondsValue = instance.rebufferDurationMilliSeconds();
      if (rebufferDurationMilliSecondsValue != null) {
        rebufferDurationMilliSeconds(rebufferDurationMilliSecondsValue);
      }
      Long playbackInterruptionMilliSecondsValue = instance.playbackInterruptionMilliSeconds();
      if (playbackInterruptionMilliSecondsValue != null) {
        playbackInterruptionMilliSeconds(playbackInterruptionMilliSecondsValue);
      }
      String substituteMediaIdValue = instance.substituteMediaId();
      if (substituteMediaIdValue != null) {
        substituteMediaId(substituteMediaIdValue);
      }
      Long terminationDurationSecondsValue = instance.terminationDurationSeconds();
      if (terminationDurationSecondsValue != null) {
        terminationDurationSeconds(terminationDurationSecondsValue);
      }
      Boolean isNPVShowingValue = instance.isNPVShowing();
      if (isNPVShowingValue != null) {
        isNPVShowing(isNPVShowingValue);
      }
      Long playbackRateValue = instance.playbackRate();
      if (playbackRateValue != null) {
        playbackRate(playbackRateValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#mediaPlayerName() mediaPlayerName} attribute.
     * @param mediaPlayerName The value for mediaPlayerName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mediaPlayerName")
    public final Builder mediaPlayerName(String mediaPlayerName) {
      this.mediaPlayerName = requireNonNull(mediaPlayerName, "mediaPlayerName");
      initBits &= ~INIT_BIT_MEDIA_PLAYER_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#playbackState() playbackState} attribute.
     * @param playbackState The value for playbackState (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackState")
    public final Builder playbackState(@Nullable PlaybackState playbackState) {
      this.playbackState = playbackState;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#previousPlaybackState() previousPlaybackState} attribute.
     * @param previousPlaybackState The value for previousPlaybackState (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("previousPlaybackState")
    public final Builder previousPlaybackState(@Nullable PlaybackState previousPlaybackState) {
      this.previousPlaybackState = previousPlaybackState;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#progressInMilliSeconds() progressInMilliSeconds} attribute.
     * @param progressInMilliSeconds The value for progressInMilliSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("progressInMilliSeconds")
    public final Builder progressInMilliSeconds(@Nullable Long progressInMilliSeconds) {
      this.progressInMilliSeconds = progressInMilliSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#streamFormat() streamFormat} attribute.
     * @param streamFormat The value for streamFormat (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("streamFormat")
    public final Builder streamFormat(@Nullable String streamFormat) {
      this.streamFormat = streamFormat;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#playbackStartedAtTimeStampMilliSeconds() playbackStartedAtTimeStampMilliSeconds} attribute.
     * @param playbackStartedAtTimeStampMilliSeconds The value for playbackStartedAtTimeStampMilliSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackStartedAtTimeStampMilliSeconds")
    public final Builder playbackStartedAtTimeStampMilliSeconds(@Nullable Long playbackStartedAtTimeStampMilliSeconds) {
      this.playbackStartedAtTimeStampMilliSeconds = playbackStartedAtTimeStampMilliSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#playbackResumedAtTimeStampMilliSeconds() playbackResumedAtTimeStampMilliSeconds} attribute.
     * @param playbackResumedAtTimeStampMilliSeconds The value for playbackResumedAtTimeStampMilliSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackResumedAtTimeStampMilliSeconds")
    public final Builder playbackResumedAtTimeStampMilliSeconds(@Nullable Long playbackResumedAtTimeStampMilliSeconds) {
      this.playbackResumedAtTimeStampMilliSeconds = playbackResumedAtTimeStampMilliSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#playbackInitiationDelayMilliSeconds() playbackInitiationDelayMilliSeconds} attribute.
     * @param playbackInitiationDelayMilliSeconds The value for playbackInitiationDelayMilliSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackInitiationDelayMilliSeconds")
    public final Builder playbackInitiationDelayMilliSeconds(@Nullable Long playbackInitiationDelayMilliSeconds) {
      this.playbackInitiationDelayMilliSeconds = playbackInitiationDelayMilliSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#bitrate() bitrate} attribute.
     * @param bitrate The value for bitrate (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bitrate")
    public final Builder bitrate(@Nullable String bitrate) {
      this.bitrate = bitrate;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#cacheHitStatus() cacheHitStatus} attribute.
     * @param cacheHitStatus The value for cacheHitStatus (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheHitStatus")
    public final Builder cacheHitStatus(@Nullable String cacheHitStatus) {
      this.cacheHitStatus = cacheHitStatus;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#transferBytesPerSecond() transferBytesPerSecond} attribute.
     * @param transferBytesPerSecond The value for transferBytesPerSecond (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("transferBytesPerSecond")
    public final Builder transferBytesPerSecond(@Nullable Long transferBytesPerSecond) {
      this.transferBytesPerSecond = transferBytesPerSecond;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#cdnType() cdnType} attribute.
     * @param cdnType The value for cdnType (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cdnType")
    public final Builder cdnType(@Nullable String cdnType) {
      this.cdnType = cdnType;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#cdnCacheHitStatus() cdnCacheHitStatus} attribute.
     * @param cdnCacheHitStatus The value for cdnCacheHitStatus (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cdnCacheHitStatus")
    public final Builder cdnCacheHitStatus(@Nullable String cdnCacheHitStatus) {
      this.cdnCacheHitStatus = cdnCacheHitStatus;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#rebufferCount() rebufferCount} attribute.
     * @param rebufferCount The value for rebufferCount (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rebufferCount")
    public final Builder rebufferCount(@Nullable Integer rebufferCount) {
      this.rebufferCount = rebufferCount;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#rebufferDurationMilliSeconds() rebufferDurationMilliSeconds} attribute.
     * @param rebufferDurationMilliSeconds The value for rebufferDurationMilliSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rebufferDurationMilliSeconds")
    public final Builder rebufferDurationMilliSeconds(@Nullable Long rebufferDurationMilliSeconds) {
      this.rebufferDurationMilliSeconds = rebufferDurationMilliSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#playbackInterruptionMilliSeconds() playbackInterruptionMilliSeconds} attribute.
     * @param playbackInterruptionMilliSeconds The value for playbackInterruptionMilliSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackInterruptionMilliSeconds")
    public final Builder playbackInterruptionMilliSeconds(@Nullable Long playbackInterruptionMilliSeconds) {
      this.playbackInterruptionMilliSeconds = playbackInterruptionMilliSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#substituteMediaId() substituteMediaId} attribute.
     * @param substituteMediaId The value for substituteMediaId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("substituteMediaId")
    public final Builder substituteMediaId(@Nullable String substituteMediaId) {
      this.substituteMediaId = substituteMediaId;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#terminationDurationSeconds() terminationDurationSeconds} attribute.
     * @param terminationDurationSeconds The value for terminationDurationSeconds (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("terminationDurationSeconds")
    public final Builder terminationDurationSeconds(@Nullable Long terminationDurationSeconds) {
      this.terminationDurationSeconds = terminationDurationSeconds;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#isNPVShowing() isNPVShowing} attribute.
     * @param isNPVShowing The value for isNPVShowing (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isNPVShowing")
    public final Builder isNPVShowing(@Nullable Boolean isNPVShowing) {
      this.isNPVShowing = isNPVShowing;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaStateClientInformation#playbackRate() playbackRate} attribute.
     * @param playbackRate The value for playbackRate (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackRate")
    public final Builder playbackRate(@Nullable Long playbackRate) {
      this.playbackRate = playbackRate;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMediaStateClientInformation ImmutableMediaStateClientInformation}.
     * @return An immutable instance of MediaStateClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMediaStateClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMediaStateClientInformation(
          mediaPlayerName,
          playbackState,
          previousPlaybackState,
          progressInMilliSeconds,
          streamFormat,
          playbackStartedAtTimeStampMilliSeconds,
          playbackResumedAtTimeStampMilliSeconds,
          playbackInitiationDelayMilliSeconds,
          bitrate,
          cacheHitStatus,
          transferBytesPerSecond,
          cdnType,
          cdnCacheHitStatus,
          rebufferCount,
          rebufferDurationMilliSeconds,
          playbackInterruptionMilliSeconds,
          substituteMediaId,
          terminationDurationSeconds,
          isNPVShowing,
          playbackRate);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MEDIA_PLAYER_NAME) != 0) attributes.add("mediaPlayerName");
      return "Cannot build MediaStateClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this class directly.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Deprecated
  @JsonDeserialize
  @Generated(from = "MediaStateClientInformation", generator = "Immutables")
  static final class Json extends MediaStateClientInformation {
    @Nullable String mediaPlayerName;
    @Nullable PlaybackState playbackState;
    @Nullable PlaybackState previousPlaybackState;
    @Nullable Long progressInMilliSeconds;
    @Nullable String streamFormat;
    @Nullable Long playbackStartedAtTimeStampMilliSeconds;
    @Nullable Long playbackResumedAtTimeStampMilliSeconds;
    @Nullable Long playbackInitiationDelayMilliSeconds;
    @Nullable String bitrate;
    @Nullable String cacheHitStatus;
    @Nullable Long transferBytesPerSecond;
    @Nullable String cdnType;
    @Nullable String cdnCacheHitStatus;
    @Nullable Integer rebufferCount;
    @Nullable Long rebufferDurationMilliSeconds;
    @Nullable Long playbackInterruptionMilliSeconds;
    @Nullable String substituteMediaId;
    @Nullable Long terminationDurationSeconds;
    @Nullable Boolean isNPVShowing;
    @Nullable Long playbackRate;
    @JsonProperty("mediaPlayerName")
    public void setMediaPlayerName(String mediaPlayerName) {
      this.mediaPlayerName = mediaPlayerName;
    }
    @JsonProperty("playbackState")
    public void setPlaybackState(@Nullable PlaybackState playbackState) {
      this.playbackState = playbackState;
    }
    @JsonProperty("previousPlaybackState")
    public void setPreviousPlaybackState(@Nullable PlaybackState previousPlaybackState) {
      this.previousPlaybackState = previousPlaybackState;
    }
    @JsonProperty("progressInMilliSeconds")
    public void setProgressInMilliSeconds(@Nullable Long progressInMilliSeconds) {
      this.progressInMilliSeconds = progressInMilliSeconds;
    }
    @JsonProperty("streamFormat")
    public void setStreamFormat(@Nullable String streamFormat) {
      this.streamFormat = streamFormat;
    }
    @JsonProperty("playbackStartedAtTimeStampMilliSeconds")
    public void setPlaybackStartedAtTimeStampMilliSeconds(@Nullable Long playbackStartedAtTimeStampMilliSeconds) {
      this.playbackStartedAtTimeStampMilliSeconds = playbackStartedAtTimeStampMilliSeconds;
    }
    @JsonProperty("playbackResumedAtTimeStampMilliSeconds")
    public void setPlaybackResumedAtTimeStampMilliSeconds(@Nullable Long playbackResumedAtTimeStampMilliSeconds) {
      this.playbackResumedAtTimeStampMilliSeconds = playbackResumedAtTimeStampMilliSeconds;
    }
    @JsonProperty("playbackInitiationDelayMilliSeconds")
    public void setPlaybackInitiationDelayMilliSeconds(@Nullable Long playbackInitiationDelayMilliSeconds) {
      this.playbackInitiationDelayMilliSeconds = playbackInitiationDelayMilliSeconds;
    }
    @JsonProperty("bitrate")
    public void setBitrate(@Nullable String bitrate) {
      this.bitrate = bitrate;
    }
    @JsonProperty("cacheHitStatus")
    public void setCacheHitStatus(@Nullable String cacheHitStatus) {
      this.cacheHitStatus = cacheHitStatus;
    }
    @JsonProperty("transferBytesPerSecond")
    public void setTransferBytesPerSecond(@Nullable Long transferBytesPerSecond) {
      this.transferBytesPerSecond = transferBytesPerSecond;
    }
    @JsonProperty("cdnType")
    public void setCdnType(@Nullable String cdnType) {
      this.cdnType = cdnType;
    }
    @JsonProperty("cdnCacheHitStatus")
    public void setCdnCacheHitStatus(@Nullable String cdnCacheHitStatus) {
      this.cdnCacheHitStatus = cdnCacheHitStatus;
    }
    @JsonProperty("rebufferCount")
    public void setRebufferCount(@Nullable Integer rebufferCount) {
      this.rebufferCount = rebufferCount;
    }
    @JsonProperty("rebufferDurationMilliSeconds")
    public void setRebufferDurationMilliSeconds(@Nullable Long rebufferDurationMilliSeconds) {
      this.rebufferDurationMilliSeconds = rebufferDurationMilliSeconds;
    }
    @JsonProperty("playbackInterruptionMilliSeconds")
    public void setPlaybackInterruptionMilliSeconds(@Nullable Long playbackInterruptionMilliSeconds) {
      this.playbackInterruptionMilliSeconds = playbackInterruptionMilliSeconds;
    }
    @JsonProperty("substituteMediaId")
    public void setSubstituteMediaId(@Nullable String substituteMediaId) {
      this.substituteMediaId = substituteMediaId;
    }
    @JsonProperty("terminationDurationSeconds")
    public void setTerminationDurationSeconds(@Nullable Long terminationDurationSeconds) {
      this.terminationDurationSeconds = terminationDurationSeconds;
    }
    @JsonProperty("isNPVShowing")
    public void setIsNPVShowing(@Nullable Boolean isNPVShowing) {
      this.isNPVShowing = isNPVShowing;
    }
    @JsonProperty("playbackRate")
    public void setPlaybackRate(@Nullable Long playbackRate) {
      this.playbackRate = playbackRate;
    }

    @Override
    public String mediaPlayerName() { throw new UnsupportedOperationException(); }
    @Override
    public PlaybackState playbackState() { throw new UnsupportedOperationException(); }
    @Override
    public PlaybackState previousPlaybackState() { throw new UnsupportedOperationException(); }
    @Override
    public Long progressInMilliSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public String streamFormat() { throw new UnsupportedOperationException(); }
    @Override
    public Long playbackStartedAtTimeStampMilliSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public Long playbackResumedAtTimeStampMilliSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public Long playbackInitiationDelayMilliSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public String bitrate() { throw new UnsupportedOperationException(); }
    @Override
    public String cacheHitStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Long transferBytesPerSecond() { throw new UnsupportedOperationException(); }
    @Override
    public String cdnType() { throw new UnsupportedOperationException(); }
    @Override
    public String cdnCacheHitStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Integer rebufferCount() { throw new UnsupportedOperationException(); }
    @Override
    public Long rebufferDurationMilliSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public Long playbackInterruptionMilliSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public String substituteMediaId() { throw new UnsupportedOperationException(); }
    @Override
    public Long terminationDurationSeconds() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isNPVShowing() { throw new UnsupportedOperationException(); }
    @Override
    public Long playbackRate() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMediaStateClientInformation fromJson(Json json) {
    Builder builder = ImmutableMediaStateClientInformation.builder();
    if (json.mediaPlayerName != null) {
      builder.mediaPlayerName(json.mediaPlayerName);
    }
    if (json.playbackState != null) {
      builder.playbackState(json.playbackState);
    }
    if (json.previousPlaybackState != null) {
      builder.previousPlaybackState(json.previousPlaybackState);
    }
    if (json.progressInMilliSeconds != null) {
      builder.progressInMilliSeconds(json.progressInMilliSeconds);
    }
    if (json.streamFormat != null) {
      builder.streamFormat(json.streamFormat);
    }
    if (json.playbackStartedAtTimeStampMilliSeconds != null) {
      builder.playbackStartedAtTimeStampMilliSeconds(json.playbackStartedAtTimeStampMilliSeconds);
    }
    if (json.playbackResumedAtTimeStampMilliSeconds != null) {
      builder.playbackResumedAtTimeStampMilliSeconds(json.playbackResumedAtTimeStampMilliSeconds);
    }
    if (json.playbackInitiationDelayMilliSeconds != null) {
      builder.playbackInitiationDelayMilliSeconds(json.playbackInitiationDelayMilliSeconds);
    }
    if (json.bitrate != null) {
      builder.bitrate(json.bitrate);
    }
    if (json.cacheHitStatus != null) {
      builder.cacheHitStatus(json.cacheHitStatus);
    }
    if (json.transferBytesPerSecond != null) {
      builder.transferBytesPerSecond(json.transferBytesPerSecond);
    }
    if (json.cdnType != null) {
      builder.cdnType(json.cdnType);
    }
    if (json.cdnCacheHitStatus != null) {
      builder.cdnCacheHitStatus(json.cdnCacheHitStatus);
    }
    if (json.rebufferCount != null) {
      builder.rebufferCount(json.rebufferCount);
    }
    if (json.rebufferDurationMilliSeconds != null) {
      builder.rebufferDurationMilliSeconds(json.rebufferDurationMilliSeconds);
    }
    if (json.playbackInterruptionMilliSeconds != null) {
      builder.playbackInterruptionMilliSeconds(json.playbackInterruptionMilliSeconds);
    }
    if (json.substituteMediaId != null) {
      builder.substituteMediaId(json.substituteMediaId);
    }
    if (json.terminationDurationSeconds != null) {
      builder.terminationDurationSeconds(json.terminationDurationSeconds);
    }
    if (json.isNPVShowing != null) {
      builder.isNPVShowing(json.isNPVShowing);
    }
    if (json.playbackRate != null) {
      builder.playbackRate(json.playbackRate);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String name) {
    if (obj == null) {
      throw new NullPointerException(name);
    }
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return (a == b) || (a != null && a.equals(b));
  }
}
