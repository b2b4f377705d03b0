package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;

/**
 * MetricsEventType identifies the kind of a {@link MetricsEvent} and lets the event hook in
 * with {@link MetricsInfo} when it is added.
 * <p>
 * Subtypes of {@link MetricsEvent} are expected to be constructed with a matching
 * {@link MetricsEventType}; for example, {@link PlaybackEvent} is constructed with a
 * {@link PlaybackEventType}.
 * </p>
 * <p>
 *     Note this is generic over a subtype of MetricsEvent.
 *     There is a small chance of type correctness hole when creating a new {@code MetricsEvent} class and
 *     a corresponding {@code MetricsEventType} in that it may be incorrectly defined.
 * </p>
 */
public interface MetricsEventType<T extends MetricsEvent> {

    /**
     * Returns the class of the metrics event for which this type is valid.
     * This Class should not be changed during the lifetime of the object. In other words,
     * subsequent calls to this method should return an equal {@link Class}.
     */
    Class<T> getMetricsEventClass();

    /**
     * As new metrics events are recorded, this callback is notified
     * before they are added to the {@link MetricsInfo} instance.
     * <p>
     * It is expected that this function should be used to update
     * properties in {@link MetricsInfo} in order for internal properties
     * to be set in MetricsInfo without new API/SDK consumers needing
     * to know what the internal properties are and how to set them.
     * </p>
     * <p>
     * Because this is where one can add entries into a {@link MetricsInfo}
     * MetricsProperties may be thought of as a fake {@link java.util.Map} where each
     * {@link MetricsProperty} is the key.  Each of the keys,
     * unless explicitly set by a user, will have a default value associated with
     * them (which is null if no default is provided for a given key).
     * </p>
     * <p>
     * This function is invoked on the thread that adds the {@link MetricsEvent}
     * to the {@link MetricsInfo}.
     * </p>
     * @param event
     *          A {@link MetricsEvent} of type {@link MetricsEventType#getMetricsEventClass()}.
     * @param info
     *          A {@link MetricsInfo} to update with new information
     */
    public void onAddingTo(@NonNull T event, @NonNull MetricsInfo info);
}
