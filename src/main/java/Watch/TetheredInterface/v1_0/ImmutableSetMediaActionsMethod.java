package Watch.TetheredInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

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

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Generated(from = "SetMediaActionsMethod", generator = "Immutables")
@Immutable
public final class ImmutableSetMediaActionsMethod extends SetMediaActionsMethod {
  private final Queue queue;
  private final Boolean forced;
  private final List<Method> onPause;
  private final List<Method> onResume;
  private final List<Method> onNext;
  private final List<Method> onPrevious;
  private final List<Method> onRepeatOff;
  private final List<Method> onRepeatOne;
  private final List<Method> onRepeatAll;
  private final List<Method> onShuffleOn;
  private final List<Method> onShuffleOff;
  private final List<Method> onThumbsUp;
  private final List<Method> onUndoThumbsUp;
  private final List<Method> onThumbsDown;
  private final List<Method> onUndoThumbsDown;
  private final List<Method> onVolumeChange;
  private final List<Method> onMoveTo;
  private final List<Method> onSkipForward;
  private final List<Method> onSkipBackward;
  private final List<Method> onPlaybackSpeedChange;
  private final @Nullable List<Method> onRemotePlaybackActivated;
  private final @Nullable List<Method> onRemotePlaybackDeactivated;

  private ImmutableSetMediaActionsMethod(ImmutableSetMediaActionsMethod.Builder builder) {
    this.queue = builder.queue;
    this.onPause = createUnmodifiableList(true, builder.onPause);
    this.onResume = createUnmodifiableList(true, builder.onResume);
    this.onNext = createUnmodifiableList(true, builder.onNext);
    this.onPrevious = createUnmodifiableList(true, builder.onPrevious);
    this.onRepeatOff = createUnmodifiableList(true, builder.onRepeatOff);
    this.onRepeatOne = createUnmodifiableList(true, builder.onRepeatOne);
    this.onRepeatAll = createUnmodifiableList(true, builder.onRepeatAll);
    this.onShuffleOn = createUnmodifiableList(true, builder.onShuffleOn);
    this.onShuffleOff = createUnmodifiableList(true, builder.onShuffleOff);
    this.onThumbsUp = createUnmodifiableList(true, builder.onThumbsUp);
    this.onUndoThumbsUp = createUnmodifiableList(true, builder.onUndoThumbsUp);
    this.onThumbsDown = createUnmodifiableList(true, builder.onThumbsDown);
    this.onUndoThumbsDown = createUnmodifiableList(true, builder.onUndoThumbsDown);
    this.onVolumeChange = createUnmodifiableList(true, builder.onVolumeChange);
    this.onMoveTo = createUnmodifiableList(true, builder.onMoveTo);
    this.onSkipForward = createUnmodifiableList(true, builder.onSkipForward);
    this.onSkipBackward = createUnmodifiableList(true, builder.onSkipBackward);
    this.onPlaybackSpeedChange = createUnmodifiableList(true, builder.onPlaybackSpeedChange);
    this.onRemotePlaybackActivated = builder.onRemotePlaybackActivated == null ? null : createUnmodifiableList(true, builder.onRemotePlaybackActivated);
    this.onRemotePlaybackDeactivated = builder.onRemotePlaybackDeactivated == null ? null : createUnmodifiableList(true, builder.onRemotePlaybackDeactivated);
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableSetMediaActionsMethod(
      Queue queue,
      Boolean forced,
      List<Method> onPause,
      List<Method> onResume,
      List<Method> onNext,
      List<Method> onPrevious,
      List<Method> onRepeatOff,
      List<Method> onRepeatOne,
      List<Method> onRepeatAll,
      List<Method> onShuffleOn,
      List<Method> onShuffleOff,
      List<Method> onThumbsUp,
      List<Method> onUndoThumbsUp,
      List<Method> onThumbsDown,
      List<Method> onUndoThumbsDown,
      List<Method> onVolumeChange,
      List<Method> onMoveTo,
      List<Method> onSkipForward,
      List<Method> onSkipBackward,
      List<Method> onPlaybackSpeedChange,
      @Nullable List<Method> onRemotePlaybackActivated,
      @Nullable List<Method> onRemotePlaybackDeactivated) {
    this.queue = queue;
    this.forced = forced;
    this.onPause = onPause;
    this.onResume = onResume;
    this.onNext = onNext;
    this.onPrevious = onPrevious;
    this.onRepeatOff = onRepeatOff;
    this.onRepeatOne = onRepeatOne;
    this.onRepeatAll = onRepeatAll;
    this.onShuffleOn = onShuffleOn;
    this.onShuffleOff = onShuffleOff;
    this.onThumbsUp = onThumbsUp;
    this.onUndoThumbsUp = onUndoThumbsUp;
    this.onThumbsDown = onThumbsDown;
    this.onUndoThumbsDown = onUndoThumbsDown;
    this.onVolumeChange = onVolumeChange;
    this.onMoveTo = onMoveTo;
    this.onSkipForward = onSkipForward;
    this.onSkipBackward = onSkipBackward;
    this.onPlaybackSpeedChange = onPlaybackSpeedChange;
    this.onRemotePlaybackActivated = onRemotePlaybackActivated;
    this.onRemotePlaybackDeactivated = onRemotePlaybackDeactivated;
  }

  /** {@inheritDoc} */
  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  /** {@inheritDoc} */
  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    return forced;
  }

  /** {@inheritDoc} */
  @JsonProperty("onPause")
  @Override
  public List<Method> onPause() {
    return onPause;
  }

  /** {@inheritDoc} */
  @JsonProperty("onResume")
  @Override
  public List<Method> onResume() {
    return onResume;
  }

  /** {@inheritDoc} */
  @JsonProperty("onNext")
  @Override
  public List<Method> onNext() {
    return onNext;
  }

  /** {@inheritDoc} */
  @JsonProperty("onPrevious")
  @Override
  public List<Method> onPrevious() {
    return onPrevious;
  }

  /** {@inheritDoc} */
  @JsonProperty("onRepeatOff")
  @Override
  public List<Method> onRepeatOff() {
    return onRepeatOff;
  }

  /** {@inheritDoc} */
  @JsonProperty("onRepeatOne")
  @Override
  public List<Method> onRepeatOne() {
    return onRepeatOne;
  }

  /** {@inheritDoc} */
  @JsonProperty("onRepeatAll")
  @Override
  public List<Method> onRepeatAll() {
    return onRepeatAll;
  }

  /** {@inheritDoc} */
  @JsonProperty("onShuffleOn")
  @Override
  public List<Method> onShuffleOn() {
    return onShuffleOn;
  }

  /** {@inheritDoc} */
  @JsonProperty("onShuffleOff")
  @Override
  public List<Method> onShuffleOff() {
    return onShuffleOff;
  }

  /** {@inheritDoc} */
  @JsonProperty("onThumbsUp")
  @Override
  public List<Method> onThumbsUp() {
    return onThumbsUp;
  }

  /** {@inheritDoc} */
  @JsonProperty("onUndoThumbsUp")
  @Override
  public List<Method> onUndoThumbsUp() {
    return onUndoThumbsUp;
  }

  /** {@inheritDoc} */
  @JsonProperty("onThumbsDown")
  @Override
  public List<Method> onThumbsDown() {
    return onThumbsDown;
  }

  /** {@inheritDoc} */
  @JsonProperty("onUndoThumbsDown")
  @Override
  public List<Method> onUndoThumbsDown() {
    return onUndoThumbsDown;
  }

  /** {@inheritDoc} */
  @JsonProperty("onVolumeChange")
  @Override
  public List<Method> onVolumeChange() {
    return onVolumeChange;
  }

  /** {@inheritDoc} */
  @JsonProperty("onMoveTo")
  @Override
  public List<Method> onMoveTo() {
    return onMoveTo;
  }

  /** {@inheritDoc} */
  @JsonProperty("onSkipForward")
  @Override
  public List<Method> onSkipForward() {
    return onSkipForward;
  }

  /** {@inheritDoc} */
  @JsonProperty("onSkipBackward")
  @Override
  public List<Method> onSkipBackward() {
    return onSkipBackward;
  }

  /** {@inheritDoc} */
  @JsonProperty("onPlaybackSpeedChange")
  @Override
  public List<Method> onPlaybackSpeedChange() {
    return onPlaybackSpeedChange;
  }

  /** {@inheritDoc} */
  @JsonProperty("onRemotePlaybackActivated")
  @Override
  public @Nullable List<Method> onRemotePlaybackActivated() {
    return onRemotePlaybackActivated;
  }

  /** {@inheritDoc} */
  @JsonProperty("onRemotePlaybackDeactivated")
  @Override
  public @Nullable List<Method> onRemotePlaybackDeactivated() {
    return onRemotePlaybackDeactivated;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaActionsMethod#queue() queue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetMediaActionsMethod(
        newValue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaActionsMethod#forced() forced} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        newValue,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onPause() onPause}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnPause(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        newValue,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onPause() onPause}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onPause elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnPause(Iterable<? extends Method> elements) {
    if (this.onPause == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        newValue,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onResume() onResume}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnResume(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        newValue,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onResume() onResume}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onResume elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnResume(Iterable<? extends Method> elements) {
    if (this.onResume == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        newValue,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onNext() onNext}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnNext(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        newValue,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onNext() onNext}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onNext elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnNext(Iterable<? extends Method> elements) {
    if (this.onNext == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        newValue,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onPrevious() onPrevious}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnPrevious(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        newValue,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onPrevious() onPrevious}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onPrevious elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnPrevious(Iterable<? extends Method> elements) {
    if (this.onPrevious == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        newValue,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRepeatOff() onRepeatOff}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRepeatOff(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        newValue,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRepeatOff() onRepeatOff}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onRepeatOff elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRepeatOff(Iterable<? extends Method> elements) {
    if (this.onRepeatOff == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        newValue,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRepeatOne() onRepeatOne}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRepeatOne(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        newValue,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRepeatOne() onRepeatOne}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onRepeatOne elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRepeatOne(Iterable<? extends Method> elements) {
    if (this.onRepeatOne == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        newValue,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRepeatAll() onRepeatAll}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRepeatAll(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        newValue,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRepeatAll() onRepeatAll}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onRepeatAll elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRepeatAll(Iterable<? extends Method> elements) {
    if (this.onRepeatAll == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        newValue,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onShuffleOn() onShuffleOn}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnShuffleOn(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        newValue,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onShuffleOn() onShuffleOn}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onShuffleOn elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnShuffleOn(Iterable<? extends Method> elements) {
    if (this.onShuffleOn == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        newValue,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onShuffleOff() onShuffleOff}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnShuffleOff(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        newValue,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onShuffleOff() onShuffleOff}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onShuffleOff elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnShuffleOff(Iterable<? extends Method> elements) {
    if (this.onShuffleOff == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        newValue,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onThumbsUp() onThumbsUp}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnThumbsUp(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        newValue,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onThumbsUp() onThumbsUp}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onThumbsUp elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnThumbsUp(Iterable<? extends Method> elements) {
    if (this.onThumbsUp == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        newValue,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onUndoThumbsUp() onUndoThumbsUp}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnUndoThumbsUp(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        newValue,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onUndoThumbsUp() onUndoThumbsUp}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onUndoThumbsUp elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnUndoThumbsUp(Iterable<? extends Method> elements) {
    if (this.onUndoThumbsUp == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        newValue,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onThumbsDown() onThumbsDown}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnThumbsDown(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        newValue,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onThumbsDown() onThumbsDown}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onThumbsDown elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnThumbsDown(Iterable<? extends Method> elements) {
    if (this.onThumbsDown == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        newValue,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onUndoThumbsDown() onUndoThumbsDown}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnUndoThumbsDown(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        newValue,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onUndoThumbsDown() onUndoThumbsDown}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onUndoThumbsDown elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnUndoThumbsDown(Iterable<? extends Method> elements) {
    if (this.onUndoThumbsDown == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        newValue,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onVolumeChange() onVolumeChange}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnVolumeChange(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        newValue,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onVolumeChange() onVolumeChange}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onVolumeChange elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnVolumeChange(Iterable<? extends Method> elements) {
    if (this.onVolumeChange == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        newValue,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onMoveTo() onMoveTo}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnMoveTo(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        newValue,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onMoveTo() onMoveTo}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onMoveTo elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnMoveTo(Iterable<? extends Method> elements) {
    if (this.onMoveTo == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        newValue,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onSkipForward() onSkipForward}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnSkipForward(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        newValue,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onSkipForward() onSkipForward}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onSkipForward elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnSkipForward(Iterable<? extends Method> elements) {
    if (this.onSkipForward == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        newValue,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onSkipBackward() onSkipBackward}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnSkipBackward(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        newValue,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onSkipBackward() onSkipBackward}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onSkipBackward elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnSkipBackward(Iterable<? extends Method> elements) {
    if (this.onSkipBackward == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        newValue,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onPlaybackSpeedChange() onPlaybackSpeedChange}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnPlaybackSpeedChange(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        newValue,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onPlaybackSpeedChange() onPlaybackSpeedChange}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onPlaybackSpeedChange elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnPlaybackSpeedChange(Iterable<? extends Method> elements) {
    if (this.onPlaybackSpeedChange == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        newValue,
        this.onRemotePlaybackActivated,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRemotePlaybackActivated() onRemotePlaybackActivated}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRemotePlaybackActivated(@Nullable Method... elements) {
    if (elements == null) {
      List<Method> newValue = null;
      return new ImmutableSetMediaActionsMethod(
          this.queue,
          this.forced,
          this.onPause,
          this.onResume,
          this.onNext,
          this.onPrevious,
          this.onRepeatOff,
          this.onRepeatOne,
          this.onRepeatAll,
          this.onShuffleOn,
          this.onShuffleOff,
          this.onThumbsUp,
          this.onUndoThumbsUp,
          this.onThumbsDown,
          this.onUndoThumbsDown,
          this.onVolumeChange,
          this.onMoveTo,
          this.onSkipForward,
          this.onSkipBackward,
          this.onPlaybackSpeedChange,
          newValue,
          this.onRemotePlaybackDeactivated);
    }
    List<Method> newValue = Arrays.asList(elements) == null
        ? null
        : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        newValue,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRemotePlaybackActivated() onRemotePlaybackActivated}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onRemotePlaybackActivated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRemotePlaybackActivated(@Nullable Iterable<? extends Method> elements) {
    if (this.onRemotePlaybackActivated == elements) return this;
    List<Method> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        newValue,
        this.onRemotePlaybackDeactivated);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRemotePlaybackDeactivated() onRemotePlaybackDeactivated}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRemotePlaybackDeactivated(@Nullable Method... elements) {
    if (elements == null) {
      List<Method> newValue = null;
      return new ImmutableSetMediaActionsMethod(
          this.queue,
          this.forced,
          this.onPause,
          this.onResume,
          this.onNext,
          this.onPrevious,
          this.onRepeatOff,
          this.onRepeatOne,
          this.onRepeatAll,
          this.onShuffleOn,
          this.onShuffleOff,
          this.onThumbsUp,
          this.onUndoThumbsUp,
          this.onThumbsDown,
          this.onUndoThumbsDown,
          this.onVolumeChange,
          this.onMoveTo,
          this.onSkipForward,
          this.onSkipBackward,
          this.onPlaybackSpeedChange,
          this.onRemotePlaybackActivated,
          newValue);
    }
    List<Method> newValue = Arrays.asList(elements) == null
        ? null
        : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetMediaActionsMethod#onRemotePlaybackDeactivated() onRemotePlaybackDeactivated}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onRemotePlaybackDeactivated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetMediaActionsMethod withOnRemotePlaybackDeactivated(@Nullable Iterable<? extends Method> elements) {
    if (this.onRemotePlaybackDeactivated == elements) return this;
    List<Method> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSetMediaActionsMethod(
        this.queue,
        this.forced,
        this.onPause,
        this.onResume,
        this.onNext,
        this.onPrevious,
        this.onRepeatOff,
        this.onRepeatOne,
        this.onRepeatAll,
        this.onShuffleOn,
        this.onShuffleOff,
        this.onThumbsUp,
        this.onUndoThumbsUp,
        this.onThumbsDown,
        this.onUndoThumbsDown,
        this.onVolumeChange,
        this.onMoveTo,
        this.onSkipForward,
        this.onSkipBackward,
        this.onPlaybackSpeedChange,
        this.onRemotePlaybackActivated,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetMediaActionsMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetMediaActionsMethod
        && equalTo(0, (ImmutableSetMediaActionsMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetMediaActionsMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && onPause.equals(another.onPause)
        && onResume.equals(another.onResume)
        && onNext.equals(another.onNext)
        && onPrevious.equals(another.onPrevious)
        && onRepeatOff.equals(another.onRepeatOff)
        && onRepeatOne.equals(another.onRepeatOne)
        && onRepeatAll.equals(another.onRepeatAll)
        && onShuffleOn.equals(another.onShuffleOn)
        && onShuffleOff.equals(another.onShuffleOff)
        && onThumbsUp.equals(another.onThumbsUp)
        && onUndoThumbsUp.equals(another.onUndoThumbsUp)
        && onThumbsDown.equals(another.onThumbsDown)
        && onUndoThumbsDown.equals(another.onUndoThumbsDown)
        && onVolumeChange.equals(another.onVolumeChange)
        && onMoveTo.equals(another.onMoveTo)
        && onSkipForward.equals(another.onSkipForward)
        && onSkipBackward.equals(another.onSkipBackward)
        && onPlaybackSpeedChange.equals(another.onPlaybackSpeedChange)
        && equals(onRemotePlaybackActivated, another.onRemotePlaybackActivated)
        && equals(onRemotePlaybackDeactivated, another.onRemotePlaybackDeactivated);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code onPause}, {@code onResume}, {@code onNext}, {@code onPrevious}, {@code onRepeatOff}, {@code onRepeatOne}, {@code onRepeatAll}, {@code onShuffleOn}, {@code onShuffleOff}, {@code onThumbsUp}, {@code onUndoThumbsUp}, {@code onThumbsDown}, {@code onUndoThumbsDown}, {@code onVolumeChange}, {@code onMoveTo}, {@code onSkipForward}, {@code onSkipBackward}, {@code onPlaybackSpeedChange}, {@code onRemotePlaybackActivated}, {@code onRemotePlaybackDeactivated}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + onPause.hashCode();
    h += (h << 5) + onResume.hashCode();
    h += (h << 5) + onNext.hashCode();
    h += (h << 5) + onPrevious.hashCode();
    h += (h << 5) + onRepeatOff.hashCode();
    h += (h << 5) + onRepeatOne.hashCode();
    h += (h << 5) + onRepeatAll.hashCode();
    h += (h << 5) + onShuffleOn.hashCode();
    h += (h << 5) + onShuffleOff.hashCode();
    h += (h << 5) + onThumbsUp.hashCode();
    h += (h << 5) + onUndoThumbsUp.hashCode();
    h += (h << 5) + onThumbsDown.hashCode();
    h += (h << 5) + onUndoThumbsDown.hashCode();
    h += (h << 5) + onVolumeChange.hashCode();
    h += (h << 5) + onMoveTo.hashCode();
    h += (h << 5) + onSkipForward.hashCode();
    h += (h << 5) + onSkipBackward.hashCode();
    h += (h << 5) + onPlaybackSpeedChange.hashCode();
    h += (h << 5) + hashCode(onRemotePlaybackActivated);
    h += (h << 5) + hashCode(onRemotePlaybackDeactivated);
    return h;
  }

  /**
   * Prints the immutable value {@code SetMediaActionsMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetMediaActionsMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", onPause=" + onPause
        + ", onResume=" + onResume
        + ", onNext=" + onNext
        + ", onPrevious=" + onPrevious
        + ", onRepeatOff=" + onRepeatOff
        + ", onRepeatOne=" + onRepeatOne
        + ", onRepeatAll=" + onRepeatAll
        + ", onShuffleOn=" + onShuffleOn
        + ", onShuffleOff=" + onShuffleOff
        + ", onThumbsUp=" + onThumbsUp
        + ", onUndoThumbsUp=" + onUndoThumbsUp
        + ", onThumbsDown=" + onThumbsDown
        + ", onUndoThumbsDown=" + onUndoThumbsDown
        + ", onVolumeChange=" + onVolumeChange
        + ", onMoveTo=" + onMoveTo
        + ", onSkipForward=" + onSkipForward
        + ", onSkipBackward=" + onSkipBackward
        + ", onPlaybackSpeedChange=" + onPlaybackSpeedChange
        + ", onRemotePlaybackActivated=" + onRemotePlaybackActivated
        + ", onRemotePlaybackDeactivated=" + onRemotePlaybackDeactivated
        + "}";
  }

  /**
   * Builds an instance from the Jackson-bound {@link Json} holder; only attributes present in it are set.
   * @param json The JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetMediaActionsMethod fromJson(Json json) {
    ImmutableSetMediaActionsMethod.Builder builder = ImmutableSetMediaActionsMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.onPause != null) {
      builder.addAllOnPause(json.onPause);
    }
    if (json.onResume != null) {
      builder.addAllOnResume(json.onResume);
    }
    if (json.onNext != null) {
      builder.addAllOnNext(json.onNext);
    }
    if (json.onPrevious != null) {
      builder.addAllOnPrevious(json.onPrevious);
    }
    if (json.onRepeatOff != null) {
      builder.addAllOnRepeatOff(json.onRepeatOff);
    }
    if (json.onRepeatOne != null) {
      builder.addAllOnRepeatOne(json.onRepeatOne);
    }
    if (json.onRepeatAll != null) {
      builder.addAllOnRepeatAll(json.onRepeatAll);
    }
    if (json.onShuffleOn != null) {
      builder.addAllOnShuffleOn(json.onShuffleOn);
    }
    if (json.onShuffleOff != null) {
      builder.addAllOnShuffleOff(json.onShuffleOff);
    }
    if (json.onThumbsUp != null) {
      builder.addAllOnThumbsUp(json.onThumbsUp);
    }
    if (json.onUndoThumbsUp != null) {
      builder.addAllOnUndoThumbsUp(json.onUndoThumbsUp);
    }
    if (json.onThumbsDown != null) {
      builder.addAllOnThumbsDown(json.onThumbsDown);
    }
    if (json.onUndoThumbsDown != null) {
      builder.addAllOnUndoThumbsDown(json.onUndoThumbsDown);
    }
    if (json.onVolumeChange != null) {
      builder.addAllOnVolumeChange(json.onVolumeChange);
    }
    if (json.onMoveTo != null) {
      builder.addAllOnMoveTo(json.onMoveTo);
    }
    if (json.onSkipForward != null) {
      builder.addAllOnSkipForward(json.onSkipForward);
    }
    if (json.onSkipBackward != null) {
      builder.addAllOnSkipBackward(json.onSkipBackward);
    }
    if (json.onPlaybackSpeedChange != null) {
      builder.addAllOnPlaybackSpeedChange(json.onPlaybackSpeedChange);
    }
    if (json.onRemotePlaybackActivated != null) {
      builder.addAllOnRemotePlaybackActivated(json.onRemotePlaybackActivated);
    }
    if (json.onRemotePlaybackDeactivated != null) {
      builder.addAllOnRemotePlaybackDeactivated(json.onRemotePlaybackDeactivated);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetMediaActionsMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetMediaActionsMethod instance
   */
  public static ImmutableSetMediaActionsMethod copyOf(SetMediaActionsMethod instance) {
    if (instance instanceof ImmutableSetMediaActionsMethod) {
      return (ImmutableSetMediaActionsMethod) instance;
    }
    return ImmutableSetMediaActionsMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetMediaActionsMethod ImmutableSetMediaActionsMethod}.
   * @return A new ImmutableSetMediaActionsMethod builder
   */
  public static ImmutableSetMediaActionsMethod.Builder builder() {
    return new ImmutableSetMediaActionsMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetMediaActionsMethod ImmutableSetMediaActionsMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetMediaActionsMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private Queue queue;
    private List<Method> onPause = new ArrayList<Method>();
    private List<Method> onResume = new ArrayList<Method>();
    private List<Method> onNext = new ArrayList<Method>();
    private List<Method> onPrevious = new ArrayList<Method>();
    private List<Method> onRepeatOff = new ArrayList<Method>();
    private List<Method> onRepeatOne = new ArrayList<Method>();
    private List<Method> onRepeatAll = new ArrayList<Method>();
    private List<Method> onShuffleOn = new ArrayList<Method>();
    private List<Method> onShuffleOff = new ArrayList<Method>();
    private List<Method> onThumbsUp = new ArrayList<Method>();
    private List<Method> onUndoThumbsUp = new ArrayList<Method>();
    private List<Method> onThumbsDown = new ArrayList<Method>();
    private List<Method> onUndoThumbsDown = new ArrayList<Method>();
    private List<Method> onVolumeChange = new ArrayList<Method>();
    private List<Method> onMoveTo = new ArrayList<Method>();
    private List<Method> onSkipForward = new ArrayList<Method>();
    private List<Method> onSkipBackward = new ArrayList<Method>();
    private List<Method> onPlaybackSpeedChange = new ArrayList<Method>();
    private List<Method> onRemotePlaybackActivated = null;
    private List<Method> onRemotePlaybackDeactivated = null;
    private Boolean forced;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetMediaActionsMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder from(SetMediaActionsMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof SetMediaActionsMethod) {
        SetMediaActionsMethod instance = (SetMediaActionsMethod) object;
        addAllOnShuffleOn(instance.onShuffleOn());
        addAllOnMoveTo(instance.onMoveTo());
        {
          List<Method> listValue = instance.onRemotePlaybackDeactivated();
          if (listValue != null) {
            addAllOnRemotePlaybackDeactivated(listValue);
          }
        }
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        addAllOnThumbsUp(instance.onThumbsUp());
        addAllOnShuffleOff(instance.onShuffleOff());
        addAllOnSkipForward(instance.onSkipForward());
        addAllOnPause(instance.onPause());
        addAllOnSkipBackward(instance.onSkipBackward());
        addAllOnVolumeChange(instance.onVolumeChange());
        addAllOnThumbsDown(instance.onThumbsDown());
        addAllOnResume(instance.onResume());
        addAllOnUndoThumbsDown(instance.onUndoThumbsDown());
        addAllOnNext(instance.onNext());
        addAllOnRepeatOff(instance.onRepeatOff());
        addAllOnUndoThumbsUp(instance.onUndoThumbsUp());
        addAllOnPlaybackSpeedChange(instance.onPlaybackSpeedChange());
        {
          List<Method> listValue = instance.onRemotePlaybackActivated();
          if (listValue != null) {
            addAllOnRemotePlaybackActivated(listValue);
          }
        }
        addAllOnRepeatOne(instance.onRepeatOne());
        addAllOnPrevious(instance.onPrevious());
        addAllOnRepeatAll(instance.onRepeatAll());
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link SetMediaActionsMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final ImmutableSetMediaActionsMethod.Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaActionsMethod#forced() forced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SetMediaActionsMethod#forced() forced}.</em>
     * @param forced The value for forced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final ImmutableSetMediaActionsMethod.Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onPause() onPause} list.
     * @param element A onPause element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnPause(Method element) {
      this.onPause.add(requireNonNull(element, "onPause element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onPause() onPause} list.
     * @param elements An array of onPause elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnPause(Method... elements) {
      for (Method element : elements) {
        this.onPause.add(requireNonNull(element, "onPause element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onPause() onPause} list.
     * @param elements An iterable of onPause elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onPause")
    public final ImmutableSetMediaActionsMethod.Builder onPause(Iterable<? extends Method> elements) {
      this.onPause.clear();
      return addAllOnPause(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onPause() onPause} list.
     * @param elements An iterable of onPause elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnPause(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onPause.add(requireNonNull(element, "onPause element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onResume() onResume} list.
     * @param element A onResume element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnResume(Method element) {
      this.onResume.add(requireNonNull(element, "onResume element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onResume() onResume} list.
     * @param elements An array of onResume elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnResume(Method... elements) {
      for (Method element : elements) {
        this.onResume.add(requireNonNull(element, "onResume element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onResume() onResume} list.
     * @param elements An iterable of onResume elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onResume")
    public final ImmutableSetMediaActionsMethod.Builder onResume(Iterable<? extends Method> elements) {
      this.onResume.clear();
      return addAllOnResume(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onResume() onResume} list.
     * @param elements An iterable of onResume elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnResume(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onResume.add(requireNonNull(element, "onResume element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onNext() onNext} list.
     * @param element A onNext element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnNext(Method element) {
      this.onNext.add(requireNonNull(element, "onNext element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onNext() onNext} list.
     * @param elements An array of onNext elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnNext(Method... elements) {
      for (Method element : elements) {
        this.onNext.add(requireNonNull(element, "onNext element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onNext() onNext} list.
     * @param elements An iterable of onNext elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onNext")
    public final ImmutableSetMediaActionsMethod.Builder onNext(Iterable<? extends Method> elements) {
      this.onNext.clear();
      return addAllOnNext(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onNext() onNext} list.
     * @param elements An iterable of onNext elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnNext(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onNext.add(requireNonNull(element, "onNext element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onPrevious() onPrevious} list.
     * @param element A onPrevious element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnPrevious(Method element) {
      this.onPrevious.add(requireNonNull(element, "onPrevious element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onPrevious() onPrevious} list.
     * @param elements An array of onPrevious elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnPrevious(Method... elements) {
      for (Method element : elements) {
        this.onPrevious.add(requireNonNull(element, "onPrevious element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onPrevious() onPrevious} list.
     * @param elements An iterable of onPrevious elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onPrevious")
    public final ImmutableSetMediaActionsMethod.Builder onPrevious(Iterable<? extends Method> elements) {
      this.onPrevious.clear();
      return addAllOnPrevious(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onPrevious() onPrevious} list.
     * @param elements An iterable of onPrevious elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnPrevious(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onPrevious.add(requireNonNull(element, "onPrevious element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onRepeatOff() onRepeatOff} list.
     * @param element A onRepeatOff element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRepeatOff(Method element) {
      this.onRepeatOff.add(requireNonNull(element, "onRepeatOff element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRepeatOff() onRepeatOff} list.
     * @param elements An array of onRepeatOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRepeatOff(Method... elements) {
      for (Method element : elements) {
        this.onRepeatOff.add(requireNonNull(element, "onRepeatOff element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onRepeatOff() onRepeatOff} list.
     * @param elements An iterable of onRepeatOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onRepeatOff")
    public final ImmutableSetMediaActionsMethod.Builder onRepeatOff(Iterable<? extends Method> elements) {
      this.onRepeatOff.clear();
      return addAllOnRepeatOff(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRepeatOff() onRepeatOff} list.
     * @param elements An iterable of onRepeatOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnRepeatOff(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onRepeatOff.add(requireNonNull(element, "onRepeatOff element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onRepeatOne() onRepeatOne} list.
     * @param element A onRepeatOne element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRepeatOne(Method element) {
      this.onRepeatOne.add(requireNonNull(element, "onRepeatOne element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRepeatOne() onRepeatOne} list.
     * @param elements An array of onRepeatOne elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRepeatOne(Method... elements) {
      for (Method element : elements) {
        this.onRepeatOne.add(requireNonNull(element, "onRepeatOne element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onRepeatOne() onRepeatOne} list.
     * @param elements An iterable of onRepeatOne elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onRepeatOne")
    public final ImmutableSetMediaActionsMethod.Builder onRepeatOne(Iterable<? extends Method> elements) {
      this.onRepeatOne.clear();
      return addAllOnRepeatOne(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRepeatOne() onRepeatOne} list.
     * @param elements An iterable of onRepeatOne elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnRepeatOne(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onRepeatOne.add(requireNonNull(element, "onRepeatOne element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onRepeatAll() onRepeatAll} list.
     * @param element A onRepeatAll element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRepeatAll(Method element) {
      this.onRepeatAll.add(requireNonNull(element, "onRepeatAll element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRepeatAll() onRepeatAll} list.
     * @param elements An array of onRepeatAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRepeatAll(Method... elements) {
      for (Method element : elements) {
        this.onRepeatAll.add(requireNonNull(element, "onRepeatAll element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onRepeatAll() onRepeatAll} list.
     * @param elements An iterable of onRepeatAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onRepeatAll")
    public final ImmutableSetMediaActionsMethod.Builder onRepeatAll(Iterable<? extends Method> elements) {
      this.onRepeatAll.clear();
      return addAllOnRepeatAll(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRepeatAll() onRepeatAll} list.
     * @param elements An iterable of onRepeatAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnRepeatAll(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onRepeatAll.add(requireNonNull(element, "onRepeatAll element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onShuffleOn() onShuffleOn} list.
     * @param element A onShuffleOn element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnShuffleOn(Method element) {
      this.onShuffleOn.add(requireNonNull(element, "onShuffleOn element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onShuffleOn() onShuffleOn} list.
     * @param elements An array of onShuffleOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnShuffleOn(Method... elements) {
      for (Method element : elements) {
        this.onShuffleOn.add(requireNonNull(element, "onShuffleOn element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onShuffleOn() onShuffleOn} list.
     * @param elements An iterable of onShuffleOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onShuffleOn")
    public final ImmutableSetMediaActionsMethod.Builder onShuffleOn(Iterable<? extends Method> elements) {
      this.onShuffleOn.clear();
      return addAllOnShuffleOn(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onShuffleOn() onShuffleOn} list.
     * @param elements An iterable of onShuffleOn elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnShuffleOn(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onShuffleOn.add(requireNonNull(element, "onShuffleOn element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onShuffleOff() onShuffleOff} list.
     * @param element A onShuffleOff element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnShuffleOff(Method element) {
      this.onShuffleOff.add(requireNonNull(element, "onShuffleOff element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onShuffleOff() onShuffleOff} list.
     * @param elements An array of onShuffleOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnShuffleOff(Method... elements) {
      for (Method element : elements) {
        this.onShuffleOff.add(requireNonNull(element, "onShuffleOff element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onShuffleOff() onShuffleOff} list.
     * @param elements An iterable of onShuffleOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onShuffleOff")
    public final ImmutableSetMediaActionsMethod.Builder onShuffleOff(Iterable<? extends Method> elements) {
      this.onShuffleOff.clear();
      return addAllOnShuffleOff(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onShuffleOff() onShuffleOff} list.
     * @param elements An iterable of onShuffleOff elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnShuffleOff(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onShuffleOff.add(requireNonNull(element, "onShuffleOff element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onThumbsUp() onThumbsUp} list.
     * @param element A onThumbsUp element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnThumbsUp(Method element) {
      this.onThumbsUp.add(requireNonNull(element, "onThumbsUp element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onThumbsUp() onThumbsUp} list.
     * @param elements An array of onThumbsUp elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnThumbsUp(Method... elements) {
      for (Method element : elements) {
        this.onThumbsUp.add(requireNonNull(element, "onThumbsUp element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onThumbsUp() onThumbsUp} list.
     * @param elements An iterable of onThumbsUp elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onThumbsUp")
    public final ImmutableSetMediaActionsMethod.Builder onThumbsUp(Iterable<? extends Method> elements) {
      this.onThumbsUp.clear();
      return addAllOnThumbsUp(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onThumbsUp() onThumbsUp} list.
     * @param elements An iterable of onThumbsUp elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnThumbsUp(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onThumbsUp.add(requireNonNull(element, "onThumbsUp element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onUndoThumbsUp() onUndoThumbsUp} list.
     * @param element A onUndoThumbsUp element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnUndoThumbsUp(Method element) {
      this.onUndoThumbsUp.add(requireNonNull(element, "onUndoThumbsUp element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onUndoThumbsUp() onUndoThumbsUp} list.
     * @param elements An array of onUndoThumbsUp elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnUndoThumbsUp(Method... elements) {
      for (Method element : elements) {
        this.onUndoThumbsUp.add(requireNonNull(element, "onUndoThumbsUp element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onUndoThumbsUp() onUndoThumbsUp} list.
     * @param elements An iterable of onUndoThumbsUp elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onUndoThumbsUp")
    public final ImmutableSetMediaActionsMethod.Builder onUndoThumbsUp(Iterable<? extends Method> elements) {
      this.onUndoThumbsUp.clear();
      return addAllOnUndoThumbsUp(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onUndoThumbsUp() onUndoThumbsUp} list.
     * @param elements An iterable of onUndoThumbsUp elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnUndoThumbsUp(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onUndoThumbsUp.add(requireNonNull(element, "onUndoThumbsUp element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onThumbsDown() onThumbsDown} list.
     * @param element A onThumbsDown element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnThumbsDown(Method element) {
      this.onThumbsDown.add(requireNonNull(element, "onThumbsDown element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onThumbsDown() onThumbsDown} list.
     * @param elements An array of onThumbsDown elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnThumbsDown(Method... elements) {
      for (Method element : elements) {
        this.onThumbsDown.add(requireNonNull(element, "onThumbsDown element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onThumbsDown() onThumbsDown} list.
     * @param elements An iterable of onThumbsDown elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onThumbsDown")
    public final ImmutableSetMediaActionsMethod.Builder onThumbsDown(Iterable<? extends Method> elements) {
      this.onThumbsDown.clear();
      return addAllOnThumbsDown(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onThumbsDown() onThumbsDown} list.
     * @param elements An iterable of onThumbsDown elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnThumbsDown(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onThumbsDown.add(requireNonNull(element, "onThumbsDown element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onUndoThumbsDown() onUndoThumbsDown} list.
     * @param element A onUndoThumbsDown element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnUndoThumbsDown(Method element) {
      this.onUndoThumbsDown.add(requireNonNull(element, "onUndoThumbsDown element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onUndoThumbsDown() onUndoThumbsDown} list.
     * @param elements An array of onUndoThumbsDown elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnUndoThumbsDown(Method... elements) {
      for (Method element : elements) {
        this.onUndoThumbsDown.add(requireNonNull(element, "onUndoThumbsDown element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onUndoThumbsDown() onUndoThumbsDown} list.
     * @param elements An iterable of onUndoThumbsDown elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onUndoThumbsDown")
    public final ImmutableSetMediaActionsMethod.Builder onUndoThumbsDown(Iterable<? extends Method> elements) {
      this.onUndoThumbsDown.clear();
      return addAllOnUndoThumbsDown(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onUndoThumbsDown() onUndoThumbsDown} list.
     * @param elements An iterable of onUndoThumbsDown elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnUndoThumbsDown(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onUndoThumbsDown.add(requireNonNull(element, "onUndoThumbsDown element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onVolumeChange() onVolumeChange} list.
     * @param element A onVolumeChange element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnVolumeChange(Method element) {
      this.onVolumeChange.add(requireNonNull(element, "onVolumeChange element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onVolumeChange() onVolumeChange} list.
     * @param elements An array of onVolumeChange elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnVolumeChange(Method... elements) {
      for (Method element : elements) {
        this.onVolumeChange.add(requireNonNull(element, "onVolumeChange element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onVolumeChange() onVolumeChange} list.
     * @param elements An iterable of onVolumeChange elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onVolumeChange")
    public final ImmutableSetMediaActionsMethod.Builder onVolumeChange(Iterable<? extends Method> elements) {
      this.onVolumeChange.clear();
      return addAllOnVolumeChange(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onVolumeChange() onVolumeChange} list.
     * @param elements An iterable of onVolumeChange elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnVolumeChange(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onVolumeChange.add(requireNonNull(element, "onVolumeChange element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onMoveTo() onMoveTo} list.
     * @param element A onMoveTo element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnMoveTo(Method element) {
      this.onMoveTo.add(requireNonNull(element, "onMoveTo element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onMoveTo() onMoveTo} list.
     * @param elements An array of onMoveTo elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnMoveTo(Method... elements) {
      for (Method element : elements) {
        this.onMoveTo.add(requireNonNull(element, "onMoveTo element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onMoveTo() onMoveTo} list.
     * @param elements An iterable of onMoveTo elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onMoveTo")
    public final ImmutableSetMediaActionsMethod.Builder onMoveTo(Iterable<? extends Method> elements) {
      this.onMoveTo.clear();
      return addAllOnMoveTo(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onMoveTo() onMoveTo} list.
     * @param elements An iterable of onMoveTo elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnMoveTo(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onMoveTo.add(requireNonNull(element, "onMoveTo element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onSkipForward() onSkipForward} list.
     * @param element A onSkipForward element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnSkipForward(Method element) {
      this.onSkipForward.add(requireNonNull(element, "onSkipForward element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onSkipForward() onSkipForward} list.
     * @param elements An array of onSkipForward elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnSkipForward(Method... elements) {
      for (Method element : elements) {
        this.onSkipForward.add(requireNonNull(element, "onSkipForward element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onSkipForward() onSkipForward} list.
     * @param elements An iterable of onSkipForward elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onSkipForward")
    public final ImmutableSetMediaActionsMethod.Builder onSkipForward(Iterable<? extends Method> elements) {
      this.onSkipForward.clear();
      return addAllOnSkipForward(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onSkipForward() onSkipForward} list.
     * @param elements An iterable of onSkipForward elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnSkipForward(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onSkipForward.add(requireNonNull(element, "onSkipForward element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onSkipBackward() onSkipBackward} list.
     * @param element A onSkipBackward element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnSkipBackward(Method element) {
      this.onSkipBackward.add(requireNonNull(element, "onSkipBackward element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onSkipBackward() onSkipBackward} list.
     * @param elements An array of onSkipBackward elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnSkipBackward(Method... elements) {
      for (Method element : elements) {
        this.onSkipBackward.add(requireNonNull(element, "onSkipBackward element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onSkipBackward() onSkipBackward} list.
     * @param elements An iterable of onSkipBackward elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onSkipBackward")
    public final ImmutableSetMediaActionsMethod.Builder onSkipBackward(Iterable<? extends Method> elements) {
      this.onSkipBackward.clear();
      return addAllOnSkipBackward(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onSkipBackward() onSkipBackward} list.
     * @param elements An iterable of onSkipBackward elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnSkipBackward(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onSkipBackward.add(requireNonNull(element, "onSkipBackward element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onPlaybackSpeedChange() onPlaybackSpeedChange} list.
     * @param element A onPlaybackSpeedChange element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnPlaybackSpeedChange(Method element) {
      this.onPlaybackSpeedChange.add(requireNonNull(element, "onPlaybackSpeedChange element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onPlaybackSpeedChange() onPlaybackSpeedChange} list.
     * @param elements An array of onPlaybackSpeedChange elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnPlaybackSpeedChange(Method... elements) {
      for (Method element : elements) {
        this.onPlaybackSpeedChange.add(requireNonNull(element, "onPlaybackSpeedChange element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onPlaybackSpeedChange() onPlaybackSpeedChange} list.
     * @param elements An iterable of onPlaybackSpeedChange elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onPlaybackSpeedChange")
    public final ImmutableSetMediaActionsMethod.Builder onPlaybackSpeedChange(Iterable<? extends Method> elements) {
      this.onPlaybackSpeedChange.clear();
      return addAllOnPlaybackSpeedChange(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onPlaybackSpeedChange() onPlaybackSpeedChange} list.
     * @param elements An iterable of onPlaybackSpeedChange elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnPlaybackSpeedChange(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onPlaybackSpeedChange.add(requireNonNull(element, "onPlaybackSpeedChange element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onRemotePlaybackActivated() onRemotePlaybackActivated} list.
     * @param element A onRemotePlaybackActivated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRemotePlaybackActivated(Method element) {
      if (this.onRemotePlaybackActivated == null) {
        this.onRemotePlaybackActivated = new ArrayList<Method>();
      }
      this.onRemotePlaybackActivated.add(requireNonNull(element, "onRemotePlaybackActivated element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRemotePlaybackActivated() onRemotePlaybackActivated} list.
     * @param elements An array of onRemotePlaybackActivated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRemotePlaybackActivated(Method... elements) {
      if (this.onRemotePlaybackActivated == null) {
        this.onRemotePlaybackActivated = new ArrayList<Method>();
      }
      for (Method element : elements) {
        this.onRemotePlaybackActivated.add(requireNonNull(element, "onRemotePlaybackActivated element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onRemotePlaybackActivated() onRemotePlaybackActivated} list.
     * A tolerant version of {@link #addAllOnRemotePlaybackActivated(Iterable) addAllOnRemotePlaybackActivated(elements)} that can handle {@code null} values.
     * @param elements An iterable of onRemotePlaybackActivated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onRemotePlaybackActivated")
    public final ImmutableSetMediaActionsMethod.Builder onRemotePlaybackActivated(@Nullable Iterable<? extends Method> elements) {
      if (elements == null) {
        this.onRemotePlaybackActivated = null;
        return this;
      }
      this.onRemotePlaybackActivated = new ArrayList<Method>();
      return addAllOnRemotePlaybackActivated(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRemotePlaybackActivated() onRemotePlaybackActivated} list.
     * @param elements An iterable of onRemotePlaybackActivated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnRemotePlaybackActivated(Iterable<? extends Method> elements) {
      requireNonNull(elements, "onRemotePlaybackActivated element");
      if (this.onRemotePlaybackActivated == null) {
        this.onRemotePlaybackActivated = new ArrayList<Method>();
      }
      for (Method element : elements) {
        this.onRemotePlaybackActivated.add(requireNonNull(element, "onRemotePlaybackActivated element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SetMediaActionsMethod#onRemotePlaybackDeactivated() onRemotePlaybackDeactivated} list.
     * @param element A onRemotePlaybackDeactivated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRemotePlaybackDeactivated(Method element) {
      if (this.onRemotePlaybackDeactivated == null) {
        this.onRemotePlaybackDeactivated = new ArrayList<Method>();
      }
      this.onRemotePlaybackDeactivated.add(requireNonNull(element, "onRemotePlaybackDeactivated element"));
      return this;
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRemotePlaybackDeactivated() onRemotePlaybackDeactivated} list.
     * @param elements An array of onRemotePlaybackDeactivated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addOnRemotePlaybackDeactivated(Method... elements) {
      if (this.onRemotePlaybackDeactivated == null) {
        this.onRemotePlaybackDeactivated = new ArrayList<Method>();
      }
      for (Method element : elements) {
        this.onRemotePlaybackDeactivated.add(requireNonNull(element, "onRemotePlaybackDeactivated element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetMediaActionsMethod#onRemotePlaybackDeactivated() onRemotePlaybackDeactivated} list.
     * A tolerant version of {@link #addAllOnRemotePlaybackDeactivated(Iterable) addAllOnRemotePlaybackDeactivated(elements)} that can handle {@code null} values.
     * @param elements An iterable of onRemotePlaybackDeactivated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onRemotePlaybackDeactivated")
    public final ImmutableSetMediaActionsMethod.Builder onRemotePlaybackDeactivated(@Nullable Iterable<? extends Method> elements) {
      if (elements == null) {
        this.onRemotePlaybackDeactivated = null;
        return this;
      }
      this.onRemotePlaybackDeactivated = new ArrayList<Method>();
      return addAllOnRemotePlaybackDeactivated(elements);
    }

    /**
     * Adds elements to {@link SetMediaActionsMethod#onRemotePlaybackDeactivated() onRemotePlaybackDeactivated} list.
     * @param elements An iterable of onRemotePlaybackDeactivated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSetMediaActionsMethod.Builder addAllOnRemotePlaybackDeactivated(Iterable<? extends Method> elements) {
      requireNonNull(elements, "onRemotePlaybackDeactivated element");
      if (this.onRemotePlaybackDeactivated == null) {
        this.onRemotePlaybackDeactivated = new ArrayList<Method>();
      }
      for (Method element : elements) {
        this.onRemotePlaybackDeactivated.add(requireNonNull(element, "onRemotePlaybackDeactivated element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetMediaActionsMethod ImmutableSetMediaActionsMethod}.
     * @return An immutable instance of SetMediaActionsMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSetMediaActionsMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetMediaActionsMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build SetMediaActionsMethod, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SetMediaActionsMethod", generator = "Immutables")
  static final class Json extends SetMediaActionsMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable List<Method> onPause = Collections.emptyList();
    @Nullable List<Method> onResume = Collections.emptyList();
    @Nullable List<Method> onNext = Collections.emptyList();
    @Nullable List<Method> onPrevious = Collections.emptyList();
    @Nullable List<Method> onRepeatOff = Collections.emptyList();
    @Nullable List<Method> onRepeatOne = Collections.emptyList();
    @Nullable List<Method> onRepeatAll = Collections.emptyList();
    @Nullable List<Method> onShuffleOn = Collections.emptyList();
    @Nullable List<Method> onShuffleOff = Collections.emptyList();
    @Nullable List<Method> onThumbsUp = Collections.emptyList();
    @Nullable List<Method> onUndoThumbsUp = Collections.emptyList();
    @Nullable List<Method> onThumbsDown = Collections.emptyList();
    @Nullable List<Method> onUndoThumbsDown = Collections.emptyList();
    @Nullable List<Method> onVolumeChange = Collections.emptyList();
    @Nullable List<Method> onMoveTo = Collections.emptyList();
    @Nullable List<Method> onSkipForward = Collections.emptyList();
    @Nullable List<Method> onSkipBackward = Collections.emptyList();
    @Nullable List<Method> onPlaybackSpeedChange = Collections.emptyList();
    @Nullable List<Method> onRemotePlaybackActivated = null;
    @Nullable List<Method> onRemotePlaybackDeactivated = null;
    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }
    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }
    @JsonProperty("onPause")
    public void setOnPause(List<Method> onPause) {
      this.onPause = onPause;
    }
    @JsonProperty("onResume")
    public void setOnResume(List<Method> onResume) {
      this.onResume = onResume;
    }
    @JsonProperty("onNext")
    public void setOnNext(List<Method> onNext) {
      this.onNext = onNext;
    }
    @JsonProperty("onPrevious")
    public void setOnPrevious(List<Method> onPrevious) {
      this.onPrevious = onPrevious;
    }
    @JsonProperty("onRepeatOff")
    public void setOnRepeatOff(List<Method> onRepeatOff) {
      this.onRepeatOff = onRepeatOff;
    }
    @JsonProperty("onRepeatOne")
    public void setOnRepeatOne(List<Method> onRepeatOne) {
      this.onRepeatOne = onRepeatOne;
    }
    @JsonProperty("onRepeatAll")
    public void setOnRepeatAll(List<Method> onRepeatAll) {
      this.onRepeatAll = onRepeatAll;
    }
    @JsonProperty("onShuffleOn")
    public void setOnShuffleOn(List<Method> onShuffleOn) {
      this.onShuffleOn = onShuffleOn;
    }
    @JsonProperty("onShuffleOff")
    public void setOnShuffleOff(List<Method> onShuffleOff) {
      this.onShuffleOff = onShuffleOff;
    }
    @JsonProperty("onThumbsUp")
    public void setOnThumbsUp(List<Method> onThumbsUp) {
      this.onThumbsUp = onThumbsUp;
    }
    @JsonProperty("onUndoThumbsUp")
    public void setOnUndoThumbsUp(List<Method> onUndoThumbsUp) {
      this.onUndoThumbsUp = onUndoThumbsUp;
    }
    @JsonProperty("onThumbsDown")
    public void setOnThumbsDown(List<Method> onThumbsDown) {
      this.onThumbsDown = onThumbsDown;
    }
    @JsonProperty("onUndoThumbsDown")
    public void setOnUndoThumbsDown(List<Method> onUndoThumbsDown) {
      this.onUndoThumbsDown = onUndoThumbsDown;
    }
    @JsonProperty("onVolumeChange")
    public void setOnVolumeChange(List<Method> onVolumeChange) {
      this.onVolumeChange = onVolumeChange;
    }
    @JsonProperty("onMoveTo")
    public void setOnMoveTo(List<Method> onMoveTo) {
      this.onMoveTo = onMoveTo;
    }
    @JsonProperty("onSkipForward")
    public void setOnSkipForward(List<Method> onSkipForward) {
      this.onSkipForward = onSkipForward;
    }
    @JsonProperty("onSkipBackward")
    public void setOnSkipBackward(List<Method> onSkipBackward) {
      this.onSkipBackward = onSkipBackward;
    }
    @JsonProperty("onPlaybackSpeedChange")
    public void setOnPlaybackSpeedChange(List<Method> onPlaybackSpeedChange) {
      this.onPlaybackSpeedChange = onPlaybackSpeedChange;
    }
    @JsonProperty("onRemotePlaybackActivated")
    public void setOnRemotePlaybackActivated(@Nullable List<Method> onRemotePlaybackActivated) {
      this.onRemotePlaybackActivated = onRemotePlaybackActivated;
    }
    @JsonProperty("onRemotePlaybackDeactivated")
    public void setOnRemotePlaybackDeactivated(@Nullable List<Method> onRemotePlaybackDeactivated) {
      this.onRemotePlaybackDeactivated = onRemotePlaybackDeactivated;
    }
    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onPause() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onResume() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onNext() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onPrevious() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onRepeatOff() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onRepeatOne() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onRepeatAll() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onShuffleOn() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onShuffleOff() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onThumbsUp() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onUndoThumbsUp() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onThumbsDown() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onUndoThumbsDown() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onVolumeChange() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onMoveTo() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSkipForward() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSkipBackward() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onPlaybackSpeedChange() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onRemotePlaybackActivated() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onRemotePlaybackDeactivated() { throw new UnsupportedOperationException(); }
  }

  @SuppressWarnings("unchecked") // safe covariant cast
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
    switch(list.size()) {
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

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object v1, @Nullable Object v2) {
    return v1 == v2 || (v1 != null && v1.equals(v2));
  }
}
