package MelviVo.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * This element represents the states of media control elements. An instance of MediaControlStatesElement has the states of all media controls.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableMediaControlStatesElement.class)
@JsonDeserialize(as = ImmutableMediaControlStatesElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class MediaControlStatesElement extends Element {
    /**
     * State of the next control element.
     * @return Next control element.
     */
    @Nullable
    public abstract NextControlStateElement next();

    /**
     * State of the previous control element.
     * @return Previous control element.
     */
    @Nullable
    public abstract PreviousControlStateElement previous();

    /**
     * State of the play control element.
     * @return Play control element.
     */
    @Nullable
    public abstract PlayControlStateElement play();

    /**
     * State of the thumbs down control element.
     * @return Thumbs Down control element.
     */
    @Nullable
    public abstract ThumbsDownControlStateElement thumbsDown();

    /**
     * State of the thumbs up control element.
     * @return Thumbs Up control element.
     */
    @Nullable
    public abstract ThumbsUpControlStateElement thumbsUp();

    /**
     * State of the repeat control element.
     * @return Repeat control element.
     */
    @Nullable
    public abstract RepeatControlStateElement repeat();

    /**
     * State of the shuffle control element.
     * @return Shuffle control element.
     */
    @Nullable
    public abstract ShuffleControlStateElement shuffle();

    /**
     * State of the skip forward control element.
     * @return Skip forward control element.
     */
    @Nullable
    public abstract SkipForwardControlStateElement skipForward();

    /**
     * State of the skip backward control element.
     * @return Skip backward control element.
     */
    @Nullable
    public abstract SkipBackwardControlStateElement skipBackward();

    /**
     * State of the fast forward control element.
     * @return Fast forward control element.
     */
    @Nullable
    public abstract FastForwardControlStateElement fastForward();

    /**
     * State of the rewind control element.
     * @return Rewind control element.
     */
    @Nullable
    public abstract RewindControlStateElement rewind();

    /**
     * State of the sleep timer control element.
     * @return Sleep timer control element.
     */
    @Nullable
    public abstract SleepTimerControlStateElement sleepTimer();

    /**
     * State of the scrub control element.
     * @return Scrub control element.
     */
    @Nullable
    public abstract ScrubControlStateElement scrub();

    /**
     * State of the volume control element.
     * @return Volume control element.
     */
    @Nullable
    public abstract VolumeControlStateElement volume();

    /**
     * State of the visual play queue control element.
     * @return Visual play queue control element.
     */
    @Nullable
    public abstract VisualPlayQueueControlStateElement visualPlayQueue();

    /**
     * State of the playback speed control element.
     * @return Playback speed control element.
     */
    @Nullable
    public abstract PlaybackSpeedControlStateElement playbackSpeed();

    /**
     * State of the active queues control element for TV.
     * @return Active queues control element.
     */
    @Nullable
    public abstract ActiveQueuesControlStateElement activeQueuesTV();

    /**
     * Active queues.
     * @return Active queues element.
     */
    @Nullable
    public abstract ActiveQueuesElement activeQueues();
}
