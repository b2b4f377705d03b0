package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link MediaControlStatesElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMediaControlStatesElement.builder()}.
 */
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "MediaControlStatesElement", generator = "Immutables")
@Immutable
public final class ImmutableMediaControlStatesElement
    extends MediaControlStatesElement {
  private final @Nullable PlayControlStateElement play;
  private final @Nullable NextControlStateElement next;
  private final @Nullable SkipForwardControlStateElement skipForward;
  private final @Nullable SkipBackwardControlStateElement skipBackward;
  private final @Nullable RewindControlStateElement rewind;
  private final @Nullable FastForwardControlStateElement fastForward;
  private final @Nullable PlaybackSpeedControlStateElement playbackSpeed;
  private final @Nullable SleepTimerControlStateElement sleepTimer;
  private final @Nullable PreviousControlStateElement previous;
  private final @Nullable ThumbsUpControlStateElement thumbsUp;
  private final @Nullable ThumbsDownControlStateElement thumbsDown;
  private final @Nullable RepeatControlStateElement repeat;
  private final @Nullable ShuffleControlStateElement shuffle;
  private final @Nullable ScrubControlStateElement scrub;
  private final @Nullable ActiveQueuesControlStateElement activeQueuesTV;
  private final @Nullable VisualPlayQueueControlStateElement visualPlayQueue;
  private final @Nullable ActiveQueuesElement activeQueues;
  private final @Nullable VolumeControlStateElement volume;

  private ImmutableMediaControlStatesElement(
          @Nullable PlayControlStateElement play,
          @Nullable NextControlStateElement next,
          @Nullable SkipForwardControlStateElement skipForward,
          @Nullable SkipBackwardControlStateElement skipBackward,
          @Nullable RewindControlStateElement rewind,
          @Nullable FastForwardControlStateElement fastForward,
          @Nullable PlaybackSpeedControlStateElement playbackSpeed,
          @Nullable SleepTimerControlStateElement sleepTimer,
          @Nullable PreviousControlStateElement previous,
          @Nullable ThumbsUpControlStateElement thumbsUp,
          @Nullable ThumbsDownControlStateElement thumbsDown,
          @Nullable RepeatControlStateElement repeat,
          @Nullable ShuffleControlStateElement shuffle,
          @Nullable ScrubControlStateElement scrub,
          @Nullable ActiveQueuesControlStateElement activeQueuesTV,
          @Nullable VisualPlayQueueControlStateElement visualPlayQueue,
          @Nullable ActiveQueuesElement activeQueues,
          @Nullable VolumeControlStateElement volume) {
    this.play = play;
    this.next = next;
    this.skipForward = skipForward;
    this.skipBackward = skipBackward;
    this.rewind = rewind;
    this.fastForward = fastForward;
    this.playbackSpeed = playbackSpeed;
    this.sleepTimer = sleepTimer;
    this.previous = previous;
    this.thumbsUp = thumbsUp;
    this.thumbsDown = thumbsDown;
    this.repeat = repeat;
    this.shuffle = shuffle;
    this.scrub = scrub;
    this.activeQueuesTV = activeQueuesTV;
    this.visualPlayQueue = visualPlayQueue;
    this.activeQueues = activeQueues;
    this.volume = volume;
  }

  /**
   * @return The value of the {@code play} attribute
   */
  @JsonProperty("play")
  @Override
  public @Nullable PlayControlStateElement play() {
    return play;
  }

  /**
   * @return The value of the {@code next} attribute
   */
  @JsonProperty("next")
  @Override
  public @Nullable NextControlStateElement next() {
    return next;
  }

  /**
   * @return The value of the {@code skipForward} attribute
   */
  @JsonProperty("skipForward")
  @Override
  public @Nullable SkipForwardControlStateElement skipForward() {
    return skipForward;
  }

  /**
   * @return The value of the {@code skipBackward} attribute
   */
  @JsonProperty("skipBackward")
  @Override
  public @Nullable SkipBackwardControlStateElement skipBackward() {
    return skipBackward;
  }

  /**
   * @return The value of the {@code rewind} attribute
   */
  @JsonProperty("rewind")
  @Override
  public @Nullable RewindControlStateElement rewind() {
    return rewind;
  }

  /**
   * @return The value of the {@code fastForward} attribute
   */
  @JsonProperty("fastForward")
  @Override
  public @Nullable FastForwardControlStateElement fastForward() {
    return fastForward;
  }

  /**
   * @return The value of the {@code playbackSpeed} attribute
   */
  @JsonProperty("playbackSpeed")
  @Override
  public @Nullable PlaybackSpeedControlStateElement playbackSpeed() {
    return playbackSpeed;
  }

  /**
   * @return The value of the {@code sleepTimer} attribute
   */
  @JsonProperty("sleepTimer")
  @Override
  public @Nullable SleepTimerControlStateElement sleepTimer() {
    return sleepTimer;
  }

  /**
   * @return The value of the {@code previous} attribute
   */
  @JsonProperty("previous")
  @Override
  public @Nullable PreviousControlStateElement previous() {
    return previous;
  }

  /**
   * @return The value of the {@code thumbsUp} attribute
   */
  @JsonProperty("thumbsUp")
  @Override
  public @Nullable ThumbsUpControlStateElement thumbsUp() {
    return thumbsUp;
  }

  /**
   * @return The value of the {@code thumbsDown} attribute
   */
  @JsonProperty("thumbsDown")
  @Override
  public @Nullable ThumbsDownControlStateElement thumbsDown() {
    return thumbsDown;
  }

  /**
   * @return The value of the {@code repeat} attribute
   */
  @JsonProperty("repeat")
  @Override
  public @Nullable RepeatControlStateElement repeat() {
    return repeat;
  }

  /**
   * @return The value of the {@code shuffle} attribute
   */
  @JsonProperty("shuffle")
  @Override
  public @Nullable ShuffleControlStateElement shuffle() {
    return shuffle;
  }

  /**
   * @return The value of the {@code scrub} attribute
   */
  @JsonProperty("scrub")
  @Override
  public @Nullable ScrubControlStateElement scrub() {
    return scrub;
  }

  /**
   * @return The value of the {@code activeQueuesTV} attribute
   */
  @JsonProperty("activeQueuesTV")
  @Override
  public @Nullable ActiveQueuesControlStateElement activeQueuesTV() {
    return activeQueuesTV;
  }

  /**
   * @return The value of the {@code visualPlayQueue} attribute
   */
  @JsonProperty("visualPlayQueue")
  @Override
  public @Nullable VisualPlayQueueControlStateElement visualPlayQueue() {
    return visualPlayQueue;
  }

  /**
   * @return The value of the {@code activeQueues} attribute
   */
  @JsonProperty("activeQueues")
  @Override
  public @Nullable ActiveQueuesElement activeQueues() {
    return activeQueues;
  }

  /**
   * @return The value of the {@code volume} attribute
   */
  @JsonProperty("volume")
  @Override
  public @Nullable VolumeControlStateElement volume() {
    return volume;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#play() play} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for play (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withPlay(@Nullable PlayControlStateElement value) {
    if (this.play == value) return this;
    return new ImmutableMediaControlStatesElement(
        value,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#next() next} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for next (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withNext(@Nullable NextControlStateElement value) {
    if (this.next == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        value,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#skipForward() skipForward} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for skipForward (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withSkipForward(@Nullable SkipForwardControlStateElement value) {
    if (this.skipForward == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        value,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#skipBackward() skipBackward} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for skipBackward (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withSkipBackward(@Nullable SkipBackwardControlStateElement value) {
    if (this.skipBackward == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        value,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#rewind() rewind} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for rewind (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withRewind(@Nullable RewindControlStateElement value) {
    if (this.rewind == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        value,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#fastForward() fastForward} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for fastForward (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withFastForward(@Nullable FastForwardControlStateElement value) {
    if (this.fastForward == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        value,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#playbackSpeed() playbackSpeed} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for playbackSpeed (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withPlaybackSpeed(@Nullable PlaybackSpeedControlStateElement value) {
    if (this.playbackSpeed == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        value,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#sleepTimer() sleepTimer} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for sleepTimer (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withSleepTimer(@Nullable SleepTimerControlStateElement value) {
    if (this.sleepTimer == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        value,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#previous() previous} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for previous (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withPrevious(@Nullable PreviousControlStateElement value) {
    if (this.previous == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        value,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#thumbsUp() thumbsUp} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for thumbsUp (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withThumbsUp(@Nullable ThumbsUpControlStateElement value) {
    if (this.thumbsUp == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        value,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#thumbsDown() thumbsDown} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for thumbsDown (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withThumbsDown(@Nullable ThumbsDownControlStateElement value) {
    if (this.thumbsDown == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        value,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#repeat() repeat} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for repeat (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withRepeat(@Nullable RepeatControlStateElement value) {
    if (this.repeat == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        value,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#shuffle() shuffle} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for shuffle (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withShuffle(@Nullable ShuffleControlStateElement value) {
    if (this.shuffle == value) return this;
    return new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        value,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#scrub() scrub} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for scrub (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withScrub(@Nullable ScrubControlStateElement value) {
    if (this.scrub == value) return this;
    ImmutableMediaControlStatesElement newValue = new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        value,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
    return newValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#activeQueuesTV() activeQueuesTV} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for activeQueuesTV (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withActiveQueuesTV(@Nullable ActiveQueuesControlStateElement value) {
    if (this.activeQueuesTV == value) return this;
    ImmutableMediaControlStatesElement newValue = new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        value,
        this.visualPlayQueue,
        this.activeQueues,
        this.volume);
    return newValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#visualPlayQueue() visualPlayQueue} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for visualPlayQueue (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withVisualPlayQueue(@Nullable VisualPlayQueueControlStateElement value) {
    if (this.visualPlayQueue == value) return this;
    ImmutableMediaControlStatesElement newValue = new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        value,
        this.activeQueues,
        this.volume);
    return newValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#activeQueues() activeQueues} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for activeQueues (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withActiveQueues(@Nullable ActiveQueuesElement value) {
    if (this.activeQueues == value) return this;
    ImmutableMediaControlStatesElement newValue = new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        value,
        this.volume);
    return newValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MediaControlStatesElement#volume() volume} attribute (can
   * be {@code null}).
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for volume (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMediaControlStatesElement withVolume(@Nullable VolumeControlStateElement value) {
    if (this.volume == value) return this;
    ImmutableMediaControlStatesElement newValue = new ImmutableMediaControlStatesElement(
        this.play,
        this.next,
        this.skipForward,
        this.skipBackward,
        this.rewind,
        this.fastForward,
        this.playbackSpeed,
        this.sleepTimer,
        this.previous,
        this.thumbsUp,
        this.thumbsDown,
        this.repeat,
        this.shuffle,
        this.scrub,
        this.activeQueuesTV,
        this.visualPlayQueue,
        this.activeQueues,
        value);
    return newValue;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMediaControlStatesElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMediaControlStatesElement
        && equalTo(0, (ImmutableMediaControlStatesElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableMediaControlStatesElement another) {
    return equals(play, another.play)
        && equals(next, another.next)
        && equals(skipForward, another.skipForward)
        && equals(skipBackward, another.skipBackward)
        && equals(rewind, another.rewind)
        && equals(fastForward, another.fastForward)
        && equals(playbackSpeed, another.playbackSpeed)
        && equals(sleepTimer, another.sleepTimer)
        && equals(previous, another.previous)
        && equals(thumbsUp, another.thumbsUp)
        && equals(thumbsDown, another.thumbsDown)
        && equals(repeat, another.repeat)
        && equals(shuffle, another.shuffle)
        && equals(scrub, another.scrub)
        && equals(activeQueuesTV, another.activeQueuesTV)
        && equals(visualPlayQueue, another.visualPlayQueue)
        && equals(activeQueues, another.activeQueues)
        && equals(volume, another.volume);
  }

  /**
   * Computes a hash code from attributes: {@code play}, {@code next}, {@code skipForward}, {@code skipBackward}, {@code rewind}, {@code fastForward}, {@code playbackSpeed}, {@code sleepTimer}, {@code previous}, {@code thumbsUp}, {@code thumbsDown}, {@code repeat}, {@code shuffle}, {@code scrub}, {@code activeQueuesTV}, {@code visualPlayQueue}, {@code activeQueues}, {@code volume}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(play);
    h += (h << 5) + hashCode(next);
    h += (h << 5) + hashCode(skipForward);
    h += (h << 5) + hashCode(skipBackward);
    h += (h << 5) + hashCode(rewind);
    h += (h << 5) + hashCode(fastForward);
    h += (h << 5) + hashCode(playbackSpeed);
    h += (h << 5) + hashCode(sleepTimer);
    h += (h << 5) + hashCode(previous);
    h += (h << 5) + hashCode(thumbsUp);
    h += (h << 5) + hashCode(thumbsDown);
    h += (h << 5) + hashCode(repeat);
    h += (h << 5) + hashCode(shuffle);
    h += (h << 5) + hashCode(scrub);
    h += (h << 5) + hashCode(activeQueuesTV);
    h += (h << 5) + hashCode(visualPlayQueue);
    h += (h << 5) + hashCode(activeQueues);
    h += (h << 5) + hashCode(volume);
    return h;
  }

  /**
   * Prints the immutable value {@code MediaControlStatesElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MediaControlStatesElement{"
        + "play=" + play
        + ", next=" + next
        + ", skipForward=" + skipForward
        + ", skipBackward=" + skipBackward
        + ", rewind=" + rewind
        + ", fastForward=" + fastForward
        + ", playbackSpeed=" + playbackSpeed
        + ", sleepTimer=" + sleepTimer
        + ", previous=" + previous
        + ", thumbsUp=" + thumbsUp
        + ", thumbsDown=" + thumbsDown
        + ", repeat=" + repeat
        + ", shuffle=" + shuffle
        + ", scrub=" + scrub
        + ", activeQueuesTV=" + activeQueuesTV
        + ", visualPlayQueue=" + visualPlayQueue
        + ", activeQueues=" + activeQueues
        + ", volume=" + volume
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MediaControlStatesElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MediaControlStatesElement instance
   */
  public static ImmutableMediaControlStatesElement copyOf(MediaControlStatesElement instance) {
    if (instance instanceof ImmutableMediaControlStatesElement) {
      return (ImmutableMediaControlStatesElement) instance;
    }
    return ImmutableMediaControlStatesElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMediaControlStatesElement ImmutableMediaControlStatesElement}.
   * <pre>
   * ImmutableMediaControlStatesElement.builder()
   *    .play(MelviVo.v1_0.PlayControlStateElement | null) // nullable {@link MediaControlStatesElement#play() play}
   *    .next(MelviVo.v1_0.NextControlStateElement | null) // nullable {@link MediaControlStatesElement#next() next}
   *    .skipForward(MelviVo.v1_0.SkipForwardControlStateElement | null) // nullable {@link MediaControlStatesElement#skipForward() skipForward}
   *    .skipBackward(MelviVo.v1_0.SkipBackwardControlStateElement | null) // nullable {@link MediaControlStatesElement#skipBackward() skipBackward}
   *    .rewind(MelviVo.v1_0.RewindControlStateElement | null) // nullable {@link MediaControlStatesElement#rewind() rewind}
   *    .fastForward(MelviVo.v1_0.FastForwardControlStateElement | null) // nullable {@link MediaControlStatesElement#fastForward() fastForward}
   *    .playbackSpeed(MelviVo.v1_0.PlaybackSpeedControlStateElement | null) // nullable {@link MediaControlStatesElement#playbackSpeed() playbackSpeed}
   *    .sleepTimer(MelviVo.v1_0.SleepTimerControlStateElement | null) // nullable {@link MediaControlStatesElement#sleepTimer() sleepTimer}
   *    .previous(MelviVo.v1_0.PreviousControlStateElement | null) // nullable {@link MediaControlStatesElement#previous() previous}
   *    .thumbsUp(MelviVo.v1_0.ThumbsUpControlStateElement | null) // nullable {@link MediaControlStatesElement#thumbsUp() thumbsUp}
   *    .thumbsDown(MelviVo.v1_0.ThumbsDownControlStateElement | null) // nullable {@link MediaControlStatesElement#thumbsDown() thumbsDown}
   *    .repeat(MelviVo.v1_0.RepeatControlStateElement | null) // nullable {@link MediaControlStatesElement#repeat() repeat}
   *    .shuffle(MelviVo.v1_0.ShuffleControlStateElement | null) // nullable {@link MediaControlStatesElement#shuffle() shuffle}
   *    .scrub(MelviVo.v1_0.ScrubControlStateElement | null) // nullable {@link MediaControlStatesElement#scrub() scrub}
   *    .activeQueuesTV(MelviVo.v1_0.ActiveQueuesControlStateElement | null) // nullable {@link MediaControlStatesElement#activeQueuesTV() activeQueuesTV}
   *    .visualPlayQueue(MelviVo.v1_0.VisualPlayQueueControlStateElement | null) // nullable {@link MediaControlStatesElement#visualPlayQueue() visualPlayQueue}
   *    .activeQueues(MelviVo.v1_0.ActiveQueuesElement | null) // nullable {@link MediaControlStatesElement#activeQueues() activeQueues}
   *    .volume(MelviVo.v1_0.VolumeControlStateElement | null) // nullable {@link MediaControlStatesElement#volume() volume}
   *    .build();
   * </pre>
   * @return A new ImmutableMediaControlStatesElement builder
   */
  public static ImmutableMediaControlStatesElement.Builder builder() {
    return new ImmutableMediaControlStatesElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMediaControlStatesElement ImmutableMediaControlStatesElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MediaControlStatesElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable PlayControlStateElement play;
    private @Nullable NextControlStateElement next;
    private @Nullable SkipForwardControlStateElement skipForward;
    private @Nullable SkipBackwardControlStateElement skipBackward;
    private @Nullable RewindControlStateElement rewind;
    private @Nullable FastForwardControlStateElement fastForward;
    private @Nullable PlaybackSpeedControlStateElement playbackSpeed;
    private @Nullable SleepTimerControlStateElement sleepTimer;
    private @Nullable PreviousControlStateElement previous;
    private @Nullable ThumbsUpControlStateElement thumbsUp;
    private @Nullable ThumbsDownControlStateElement thumbsDown;
    private @Nullable RepeatControlStateElement repeat;
    private @Nullable ShuffleControlStateElement shuffle;
    private @Nullable ScrubControlStateElement scrub;
    private @Nullable ActiveQueuesControlStateElement activeQueuesTV;
    private @Nullable VisualPlayQueueControlStateElement visualPlayQueue;
    private @Nullable ActiveQueuesElement activeQueues;
    private @Nullable VolumeControlStateElement volume;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MediaControlStatesElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MediaControlStatesElement instance) {
      requireNonNull(instance, "instance");
      @Nullable PlayControlStateElement playValue = instance.play();
      if (playValue != null) {
        play(playValue);
      }
      @Nullable NextControlStateElement nextValue = instance.next();
      if (nextValue != null) {
        next(nextValue);
      }
      @Nullable SkipForwardControlStateElement skipForwardValue = instance.skipForward();
      if (skipForwardValue != null) {
        skipForward(skipForwardValue);
      }
      @Nullable SkipBackwardControlStateElement skipBackwardValue = instance.skipBackward();
      if (skipBackwardValue != null) {
        skipBackward(skipBackwardValue);
      }
      @Nullable RewindControlStateElement rewindValue = instance.rewind();
      if (rewindValue != null) {
        rewind(rewindValue);
      }
      @Nullable FastForwardControlStateElement fastForwardValue = instance.fastForward();
      if (fastForwardValue != null) {
        fastForward(fastForwardValue);
      }
      @Nullable PlaybackSpeedControlStateElement playbackSpeedValue = instance.playbackSpeed();
      if (playbackSpeedValue != null) {
        playbackSpeed(playbackSpeedValue);
      }
      @Nullable SleepTimerControlStateElement sleepTimerValue = instance.sleepTimer();
      if (sleepTimerValue != null) {
        sleepTimer(sleepTimerValue);
      }
      @Nullable PreviousControlStateElement previousValue = instance.previous();
      if (previousValue != null) {
        previous(previousValue);
      }
      @Nullable ThumbsUpControlStateElement thumbsUpValue = instance.thumbsUp();
      if (thumbsUpValue != null) {
        thumbsUp(thumbsUpValue);
      }
      @Nullable ThumbsDownControlStateElement thumbsDownValue = instance.thumbsDown();
      if (thumbsDownValue != null) {
        thumbsDown(thumbsDownValue);
      }
      @Nullable RepeatControlStateElement repeatValue = instance.repeat();
      if (repeatValue != null) {
        repeat(repeatValue);
      }
      @Nullable ShuffleControlStateElement shuffleValue = instance.shuffle();
      if (shuffleValue != null) {
        shuffle(shuffleValue);
      }
      @Nullable ScrubControlStateElement scrubValue = instance.scrub();
      if (scrubValue != null) {
        scrub(scrubValue);
      }
      @Nullable ActiveQueuesControlStateElement activeQueuesTVValue = instance.activeQueuesTV();
      if (activeQueuesTVValue != null) {
        activeQueuesTV(activeQueuesTVValue);
      }
      @Nullable VisualPlayQueueControlStateElement visualPlayQueueValue = instance.visualPlayQueue();
      if (visualPlayQueueValue != null) {
        visualPlayQueue(visualPlayQueueValue);
      }
      @Nullable ActiveQueuesElement activeQueuesValue = instance.activeQueues();
      if (activeQueuesValue != null) {
        activeQueues(activeQueuesValue);
      }
      @Nullable VolumeControlStateElement volumeValue = instance.volume();
      if (volumeValue != null) {
        volume(volumeValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#play() play} attribute.
     * @param play The value for play (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("play")
    public final Builder play(@Nullable PlayControlStateElement play) {
      this.play = play;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#next() next} attribute.
     * @param next The value for next (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("next")
    public final Builder next(@Nullable NextControlStateElement next) {
      this.next = next;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#skipForward() skipForward} attribute.
     * @param skipForward The value for skipForward (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("skipForward")
    public final Builder skipForward(@Nullable SkipForwardControlStateElement skipForward) {
      this.skipForward = skipForward;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#skipBackward() skipBackward} attribute.
     * @param skipBackward The value for skipBackward (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("skipBackward")
    public final Builder skipBackward(@Nullable SkipBackwardControlStateElement skipBackward) {
      this.skipBackward = skipBackward;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#rewind() rewind} attribute.
     * @param rewind The value for rewind (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rewind")
    public final Builder rewind(@Nullable RewindControlStateElement rewind) {
      this.rewind = rewind;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#fastForward() fastForward} attribute.
     * @param fastForward The value for fastForward (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fastForward")
    public final Builder fastForward(@Nullable FastForwardControlStateElement fastForward) {
      this.fastForward = fastForward;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#playbackSpeed() playbackSpeed} attribute.
     * @param playbackSpeed The value for playbackSpeed (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackSpeed")
    public final Builder playbackSpeed(@Nullable PlaybackSpeedControlStateElement playbackSpeed) {
      this.playbackSpeed = playbackSpeed;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#sleepTimer() sleepTimer} attribute.
     * @param sleepTimer The value for sleepTimer (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sleepTimer")
    public final Builder sleepTimer(@Nullable SleepTimerControlStateElement sleepTimer) {
      this.sleepTimer = sleepTimer;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#previous() previous} attribute.
     * @param previous The value for previous (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("previous")
    public final Builder previous(@Nullable PreviousControlStateElement previous) {
      this.previous = previous;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#thumbsUp() thumbsUp} attribute.
     * @param thumbsUp The value for thumbsUp (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("thumbsUp")
    public final Builder thumbsUp(@Nullable ThumbsUpControlStateElement thumbsUp) {
      this.thumbsUp = thumbsUp;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#thumbsDown() thumbsDown} attribute.
     * @param thumbsDown The value for thumbsDown (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("thumbsDown")
    public final Builder thumbsDown(@Nullable ThumbsDownControlStateElement thumbsDown) {
      this.thumbsDown = thumbsDown;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#repeat() repeat} attribute.
     * @param repeat The value for repeat (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("repeat")
    public final Builder repeat(@Nullable RepeatControlStateElement repeat) {
      this.repeat = repeat;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#shuffle() shuffle} attribute.
     * @param shuffle The value for shuffle (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shuffle")
    public final Builder shuffle(@Nullable ShuffleControlStateElement shuffle) {
      this.shuffle = shuffle;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#scrub() scrub} attribute.
     * @param scrub The value for scrub (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scrub")
    public final Builder scrub(@Nullable ScrubControlStateElement scrub) {
      this.scrub = scrub;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#activeQueuesTV() activeQueuesTV} attribute.
     * @param activeQueuesTV The value for activeQueuesTV (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("activeQueuesTV")
    public final Builder activeQueuesTV(@Nullable ActiveQueuesControlStateElement activeQueuesTV) {
      this.activeQueuesTV = activeQueuesTV;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#visualPlayQueue() visualPlayQueue} attribute.
     * @param visualPlayQueue The value for visualPlayQueue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("visualPlayQueue")
    public final Builder visualPlayQueue(@Nullable VisualPlayQueueControlStateElement visualPlayQueue) {
      this.visualPlayQueue = visualPlayQueue;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#activeQueues() activeQueues} attribute.
     * @param activeQueues The value for activeQueues (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("activeQueues")
    public final Builder activeQueues(@Nullable ActiveQueuesElement activeQueues) {
      this.activeQueues = activeQueues;
      return this;
    }

    /**
     * Initializes the value for the {@link MediaControlStatesElement#volume() volume} attribute.
     * @param volume The value for volume (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("volume")
    public final Builder volume(@Nullable VolumeControlStateElement volume) {
      this.volume = volume;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMediaControlStatesElement ImmutableMediaControlStatesElement}.
     * @return An immutable instance of MediaControlStatesElement
     */
    public ImmutableMediaControlStatesElement build() {
      return new ImmutableMediaControlStatesElement(
          play,
          next,
          skipForward,
          skipBackward,
          rewind,
          fastForward,
          playbackSpeed,
          sleepTimer,
          previous,
          thumbsUp,
          thumbsDown,
          repeat,
          shuffle,
          scrub,
          activeQueuesTV,
          visualPlayQueue,
          activeQueues,
          volume);
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "MediaControlStatesElement", generator = "Immutables")
  static final class Json extends MediaControlStatesElement {
    @Nullable PlayControlStateElement play;
    @Nullable NextControlStateElement next;
    @Nullable SkipForwardControlStateElement skipForward;
    @Nullable SkipBackwardControlStateElement skipBackward;
    @Nullable RewindControlStateElement rewind;
    @Nullable FastForwardControlStateElement fastForward;
    @Nullable PlaybackSpeedControlStateElement playbackSpeed;
    @Nullable SleepTimerControlStateElement sleepTimer;
    @Nullable PreviousControlStateElement previous;
    @Nullable ThumbsUpControlStateElement thumbsUp;
    @Nullable ThumbsDownControlStateElement thumbsDown;
    @Nullable RepeatControlStateElement repeat;
    @Nullable ShuffleControlStateElement shuffle;
    @Nullable ScrubControlStateElement scrub;
    @Nullable ActiveQueuesControlStateElement activeQueuesTV;
    @Nullable VisualPlayQueueControlStateElement visualPlayQueue;
    @Nullable ActiveQueuesElement activeQueues;
    @Nullable VolumeControlStateElement volume;
    @JsonProperty("play")
    public void setPlay(@Nullable PlayControlStateElement play) {
      this.play = play;
    }
    @JsonProperty("next")
    public void setNext(@Nullable NextControlStateElement next) {
      this.next = next;
    }
    @JsonProperty("skipForward")
    public void setSkipForward(@Nullable SkipForwardControlStateElement skipForward) {
      this.skipForward = skipForward;
    }
    @JsonProperty("skipBackward")
    public void setSkipBackward(@Nullable SkipBackwardControlStateElement skipBackward) {
      this.skipBackward = skipBackward;
    }
    @JsonProperty("rewind")
    public void setRewind(@Nullable RewindControlStateElement rewind) {
      this.rewind = rewind;
    }
    @JsonProperty("fastForward")
    public void setFastForward(@Nullable FastForwardControlStateElement fastForward) {
      this.fastForward = fastForward;
    }
    @JsonProperty("playbackSpeed")
    public void setPlaybackSpeed(@Nullable PlaybackSpeedControlStateElement playbackSpeed) {
      this.playbackSpeed = playbackSpeed;
    }
    @JsonProperty("sleepTimer")
    public void setSleepTimer(@Nullable SleepTimerControlStateElement sleepTimer) {
      this.sleepTimer = sleepTimer;
    }
    @JsonProperty("previous")
    public void setPrevious(@Nullable PreviousControlStateElement previous) {
      this.previous = previous;
    }
    @JsonProperty("thumbsUp")
    public void setThumbsUp(@Nullable ThumbsUpControlStateElement thumbsUp) {
      this.thumbsUp = thumbsUp;
    }
    @JsonProperty("thumbsDown")
    public void setThumbsDown(@Nullable ThumbsDownControlStateElement thumbsDown) {
      this.thumbsDown = thumbsDown;
    }
    @JsonProperty("repeat")
    public void setRepeat(@Nullable RepeatControlStateElement repeat) {
      this.repeat = repeat;
    }
    @JsonProperty("shuffle")
    public void setShuffle(@Nullable ShuffleControlStateElement shuffle) {
      this.shuffle = shuffle;
    }
    @JsonProperty("scrub")
    public void setScrub(@Nullable ScrubControlStateElement scrub) {
      this.scrub = scrub;
    }
    @JsonProperty("activeQueuesTV")
    public void setActiveQueuesTV(@Nullable ActiveQueuesControlStateElement activeQueuesTV) {
      this.activeQueuesTV = activeQueuesTV;
    }
    @JsonProperty("visualPlayQueue")
    public void setVisualPlayQueue(@Nullable VisualPlayQueueControlStateElement visualPlayQueue) {
      this.visualPlayQueue = visualPlayQueue;
    }
    @JsonProperty("activeQueues")
    public void setActiveQueues(@Nullable ActiveQueuesElement activeQueues) {
      this.activeQueues = activeQueues;
    }
    @JsonProperty("volume")
    public void setVolume(@Nullable VolumeControlStateElement volume) {
      this.volume = volume;
    }
    @Override
    public PlayControlStateElement play() { throw new UnsupportedOperationException(); }
    @Override
    public NextControlStateElement next() { throw new UnsupportedOperationException(); }
    @Override
    public SkipForwardControlStateElement skipForward() { throw new UnsupportedOperationException(); }
    @Override
    public SkipBackwardControlStateElement skipBackward() { throw new UnsupportedOperationException(); }
    @Override
    public RewindControlStateElement rewind() { throw new UnsupportedOperationException(); }
    @Override
    public FastForwardControlStateElement fastForward() { throw new UnsupportedOperationException(); }
    @Override
    public PlaybackSpeedControlStateElement playbackSpeed() { throw new UnsupportedOperationException(); }
    @Override
    public SleepTimerControlStateElement sleepTimer() { throw new UnsupportedOperationException(); }
    @Override
    public PreviousControlStateElement previous() { throw new UnsupportedOperationException(); }
    @Override
    public ThumbsUpControlStateElement thumbsUp() { throw new UnsupportedOperationException(); }
    @Override
    public ThumbsDownControlStateElement thumbsDown() { throw new UnsupportedOperationException(); }
    @Override
    public RepeatControlStateElement repeat() { throw new UnsupportedOperationException(); }
    @Override
    public ShuffleControlStateElement shuffle() { throw new UnsupportedOperationException(); }
    @Override
    public ScrubControlStateElement scrub() { throw new UnsupportedOperationException(); }
    @Override
    public ActiveQueuesControlStateElement activeQueuesTV() { throw new UnsupportedOperationException(); }
    @Override
    public VisualPlayQueueControlStateElement visualPlayQueue() { throw new UnsupportedOperationException(); }
    @Override
    public ActiveQueuesElement activeQueues() { throw new UnsupportedOperationException(); }
    @Override
    public VolumeControlStateElement volume() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMediaControlStatesElement fromJson(Json json) {
    ImmutableMediaControlStatesElement.Builder builder = ImmutableMediaControlStatesElement.builder();
    if (json.play != null) {
      builder.play(json.play);
    }
    if (json.next != null) {
      builder.next(json.next);
    }
    if (json.skipForward != null) {
      builder.skipForward(json.skipForward);
    }
    if (json.skipBackward != null) {
      builder.skipBackward(json.skipBackward);
    }
    if (json.rewind != null) {
      builder.rewind(json.rewind);
    }
    if (json.fastForward != null) {
      builder.fastForward(json.fastForward);
    }
    if (json.playbackSpeed != null) {
      builder.playbackSpeed(json.playbackSpeed);
    }
    if (json.sleepTimer != null) {
      builder.sleepTimer(json.sleepTimer);
    }
    if (json.previous != null) {
      builder.previous(json.previous);
    }
    if (json.thumbsUp != null) {
      builder.thumbsUp(json.thumbsUp);
    }
    if (json.thumbsDown != null) {
      builder.thumbsDown(json.thumbsDown);
    }
    if (json.repeat != null) {
      builder.repeat(json.repeat);
    }
    if (json.shuffle != null) {
      builder.shuffle(json.shuffle);
    }
    if (json.scrub != null) {
      builder.scrub(json.scrub);
    }
    if (json.activeQueuesTV != null) {
      builder.activeQueuesTV(json.activeQueuesTV);
    }
    if (json.visualPlayQueue != null) {
      builder.visualPlayQueue(json.visualPlayQueue);
    }
    if (json.activeQueues != null) {
      builder.activeQueues(json.activeQueues);
    }
    if (json.volume != null) {
      builder.volume(json.volume);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(@Nullable T instance, String identifier) {
    if (instance == null) {
      throw new NullPointerException(identifier);
    }
    return instance;
  }

  private static int hashCode(@Nullable Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
