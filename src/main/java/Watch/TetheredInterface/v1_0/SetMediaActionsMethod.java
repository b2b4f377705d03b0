package Watch.TetheredInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The type id lives in the "interface" property and is resolved by CoreResolver. Both
 * serialization and deserialization use ImmutableSetMediaActionsMethod. These list attributes have
 * no default method, but as collection attributes they start empty in the builder, so an absent
 * handler yields an empty list, as the defaults in SetErrorActionsMethod do.
 * onRemotePlaybackActivated and onRemotePlaybackDeactivated are marked Nullable, so those two stay
 * null when unset. Callers must check for null before iterating them, unlike every other list
 * here.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface",
        use = JsonTypeInfo.Id.CUSTOM
)
@JsonDeserialize(as = ImmutableSetMediaActionsMethod.class)
@JsonSerialize(as = ImmutableSetMediaActionsMethod.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SetMediaActionsMethod extends Method {
    /**
     * @return {@link Method}s to be executed {@code onResume}
     */
    public abstract List<Method> onResume();

    /**
     * @return {@link Method}s to be executed {@code onPause}
     */
    public abstract List<Method> onPause();

    /**
     * @return {@link Method}s to be executed {@code onNext}
     */
    public abstract List<Method> onNext();

    /**
     * @return {@link Method}s to be executed {@code onPrevious}
     */
    public abstract List<Method> onPrevious();

    /**
     * @return {@link Method}s to be executed {@code onSkipForward}
     */
    public abstract List<Method> onSkipForward();

    /**
     * @return {@link Method}s to be executed {@code onSkipBackward}
     */
    public abstract List<Method> onSkipBackward();

    /**
     * @return {@link Method}s to be executed {@code onShuffleOn}
     */
    public abstract List<Method> onShuffleOn();

    /**
     * @return {@link Method}s to be executed {@code onShuffleOff}
     */
    public abstract List<Method> onShuffleOff();

    /**
     * @return {@link Method}s to be executed {@code onRepeatAll}
     */
    public abstract List<Method> onRepeatAll();

    /**
     * @return {@link Method}s to be executed {@code onRepeatOne}
     */
    public abstract List<Method> onRepeatOne();

    /**
     * @return {@link Method}s to be executed {@code onRepeatOff}
     */
    public abstract List<Method> onRepeatOff();

    /**
     * @return {@link Method}s to be executed {@code onThumbsUp}
     */
    public abstract List<Method> onThumbsUp();

    /**
     * @return {@link Method}s to be executed {@code onUndoThumbsUp}
     */
    public abstract List<Method> onUndoThumbsUp();

    /**
     * @return {@link Method}s to be executed {@code onThumbsDown}
     */
    public abstract List<Method> onThumbsDown();

    /**
     * @return {@link Method}s to be executed {@code onUndoThumbsDown}
     */
    public abstract List<Method> onUndoThumbsDown();

    /**
     * @return {@link Method}s to be executed {@code onVolumeChange}
     */
    public abstract List<Method> onVolumeChange();

    /**
     * @return {@link Method}s to be executed {@code onPlaybackSpeedChange}
     */
    public abstract List<Method> onPlaybackSpeedChange();

    /**
     * @return {@link Method}s to be executed {@code onMoveTo}
     */
    public abstract List<Method> onMoveTo();

    /**
     * @return {@link Method}s to be executed {@code onRemotePlaybackActivated}
     */
    @Nullable
    public abstract List<Method> onRemotePlaybackActivated();

    /**
     * @return {@link Method}s to be executed {@code onRemotePlaybackDeactivated}
     */
    @Nullable
    public abstract List<Method> onRemotePlaybackDeactivated();
}
