package MelviVo.v1_0;

import CoreInterface.v1_0.ClientInformation;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Only mediaPlayerName is mandatory, and building without it fails. Every other field may be null,
 * so a report can carry any subset of metrics, and readers must null-check each one before
 * unboxing. Units follow the names: the timestamps, progress and the delay, interruption and
 * rebuffer durations are milliseconds, terminationDurationSeconds is seconds, and rebufferCount is
 * a plain count. Unknown JSON properties are ignored here, unlike in the element classes beside
 * it. A payload with extra fields still deserializes, but those fields are dropped and do not come
 * back on re-serialization. playbackState and previousPlaybackState are both optional, so a report
 * can give the new state without the one before it.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableMediaStateClientInformation.class)
@JsonDeserialize(as = ImmutableMediaStateClientInformation.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class MediaStateClientInformation extends ClientInformation {

    /**
     * String that identifies the media player in use.
     * @return Name of the media player.
     */
    public abstract String mediaPlayerName();

    /**
     * Time in milliseconds of playback start.
     * @return Playback start time in milliseconds.
     */
    @Nullable public abstract Long playbackStartedAtTimeStampMilliSeconds();

    /**
     * Time in milliseconds of playback resume.
     * @return Playback resumed time in milliseconds.
     */
    @Nullable public abstract Long playbackResumedAtTimeStampMilliSeconds();

    /**
     * Playback speed of the media source.
     * @return Playback speed.
     */
    @Nullable public abstract Long playbackRate();

    /**
     * Information about the cdn being used during playback.
     * @return CDN type
     */
    @Nullable public abstract String cdnType();

    /**
     * Information about the playback state.
     * @return Playback state
     */
    @Nullable public abstract PlaybackState playbackState();

    /**
     * Information about the playback state before a state change.
     * @return Playback state
     */
    @Nullable public abstract PlaybackState previousPlaybackState();

    /**
     * Progress of the currently playing media in milliseconds.
     * @return Progress in milliseconds.
     */
    @Nullable
    public abstract Long progressInMilliSeconds();

    /**
     * Time, in milliseconds, between a play command and playback actually starting.
     * @return Delay in starting playback (in milliseconds).
     */
    @Nullable
    public abstract Long playbackInitiationDelayMilliSeconds();

    /**
     * Streaming format of the media.
     * @return Streaming format.
     */
    @Nullable
    public abstract String streamFormat();

    /**
     * The total time, in milliseconds, that playback was interrupted.
     * @return Time that playback was interrupted (in milliseconds).
     */
    @Nullable
    public abstract Long playbackInterruptionMilliSeconds();

    /**
     * The total time, in seconds, that it took for the current media stream to be completed (terminated).
     * @return Number of seconds it took to complete the media stream.
     */
    @Nullable
    public abstract Long terminationDurationSeconds();

    /**
     * If rebuffered during play will contain the rebuffer duration in milliseconds.
     * @return Time stalled (in milliseconds).
     */
    @Nullable
    public abstract Long rebufferDurationMilliSeconds();

    /**
     * The number of times that the media stream was rebuffered.
     * @return Number of times the media stream was rebuffered.
     */
    @Nullable
    public abstract Integer rebufferCount();

    /**
     * The number of bytes transferred per second for a media stream.
     * @return The number of bytes transferred per second for a media stream.
     */
    @Nullable
    public abstract Long transferBytesPerSecond();

    /**
     * Cache hit status.
     * @return A string indicating cache hit or miss.
     */
    @Nullable
    public abstract String cacheHitStatus();

    /**
     * CDN cache hit status.
     * @return A string indicating CDN cache hit or miss.
     */
    @Nullable
    public abstract String cdnCacheHitStatus();

    /**
     * Bitrate of a media stream.
     * @return Bitrate of a media stream.
     */
    @Nullable
    public abstract String bitrate();

    /**
     * Substitute media id.
     * @return substitute media id.
     */
    @Nullable
    public abstract String substituteMediaId();

    /**
     * Flag that indicates whether Now Playing View is shown or not.
     * @return Now Playing view is showing status.
     */
    @Nullable
    public abstract Boolean isNPVShowing();
}
