package MelviVo.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * This element specifies lists of Methods that will be executed in the event that particular MediaEvents occur. Each list should contain all
 * of the methods that must be executed in order to handle the media event. The order in which the methods are executed is determined by the order of the list.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableMediaEventsElement.class)
@JsonDeserialize(as = ImmutableMediaEventsElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class MediaEventsElement extends Element {
    /**
     * List of methods that must be executed to retrieve a media license.
     * @return List of methods that will be executed in the event that the onLicenseRequired media event occurs.
     */
    @Value.Default
    public List<Method> onLicenseRequired() {
        // Each list defaults to an empty list when the JSON omits the event, so callers get an
        // empty list instead of null, and an unhandled event runs no methods. Methods run in list
        // order, so reordering entries changes behaviour.
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to initiating the playback of media.
     * @return List of methods that will be executed in the event that the onStarted media event occurs.
     */
    @Value.Default
    public List<Method> onStarted() {
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to resuming the playback of media.
     * @return List of methods that will be executed in the event that the onResumed media event occurs.
     */
    @Value.Default
    public List<Method> onResumed() {
        // Kept separate from onStarted. Resuming after a pause runs this list, not the start list.
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to scrubbing the playback of media.
     * @return List of methods that will be executed in the event that the onScrubbed media event occurs.
     */
    @Value.Default
    public List<Method> onScrubbed() {
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to pausing the playback of media.
     * @return List of methods that will be executed in the event that the onPaused media event occurs.
     */
    @Value.Default
    public List<Method> onPaused() {
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to finishing an entire queue/source of media.
     * @return List of methods that will be executed in the event that the onFinished media event occurs.
     */
    @Value.Default
    public List<Method> onFinished() {
        // Runs once the whole queue or source is done, unlike onStopped, which covers playback
        // being stopped.
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to stopping the playback of media.
     * @return List of methods that will be executed in the event that the onStopped media event occurs.
     */
    @Value.Default
    public List<Method> onStopped() {
        return Collections.emptyList();
    }

    /**
     * List of methods that must be executed in response to cumulative playback reaching a threshold of total runtime.
     *
     * @return List of methods that will be executed in the event that the onCompletedThresholdElapsed media event occurs.
     */
    @Value.Default
    public List<Method> onCompletedThresholdElapsed() {
        // This element holds no threshold value. It only lists what runs once cumulative playback
        // crosses the threshold.
        return Collections.emptyList();
    }

    /**
     * List of methods that will be executed in response to media streaming rebuffering.
     * @return List of methods that will be executed in the event that the onRebuffered media event occurs.
     */
    @Value.Default
    public List<Method> onRebuffered() {
        return Collections.emptyList();
    }

    /**
     * List of methods that will be executed in response to a media error.
     *
     * @return List of methods that will be executed in the event that the onError media event occurs.
     */
    @Value.Default
    public List<Method> onError() {
        // With the empty default, an error event triggers no methods, so any error handling must
        // be listed here.
        return Collections.emptyList();
    }
}
