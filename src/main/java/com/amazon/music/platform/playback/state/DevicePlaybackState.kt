package com.amazon.music.platform.playback.state

import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.playback.data.PlaybackDevice

/**
 * Captures the playback state of the device and provides details about its progress.
 */
public data class DevicePlaybackState(
    /**
     * Additional metadata that provides information around the progress of the track.
     */
    public val progress: PlaybackProgress,

    /**
     * The loop mode state of this Device, which can be one of the following:
     *
     * - LOOP_OFF : indicates this Device loop is disabled.
     * - LOOP_ALL : indicates this Device loop is on for all items in the queue.
     * - LOOP_ONE : indicates this Device loop is on for single item only.
     */
    public val loopMode: LoopMode,

    /**
     * The shuffle mode state of this Device, which can be one of the following:
     *
     * - SHUFFLE_OFF : indicates this Device shuffle is disabled.
     * - SHUFFLE_ON : indicates this Device shuffle is on for the current playback queue.
     */
    public val shuffleMode: ShuffleMode,
    public val playbackState: PlaybackState,

    /**
     * The [EntityItemIdentifier] of the current media asset being streamed.
     * This can be null if playback has not started or stopped.
     */
    public val currentEntityItemId: EntityItemIdentifier?,

    /**
     * In the case of playback from a container (such as a playlist or an album),
     * the parent entity item ID from which playback is initiated, null otherwise.
     */
    public val parentEntityItemId: EntityItemIdentifier?,

    /**
     * The targetDevice for which the playback is being executed
     */
    public val targetDevice: PlaybackDevice,

    /**
     * Return the current playback of queue.
     */
    public val queueMode: PlayQueueMode,

    /**
     * Return the current display mode when playback is active. This is, AUDIO or VIDEO or LIVE or PODCAST.
     */
    public val displayMode: DisplayMode,

    /**
     * Returns whether if user started this playback.
     */
    public val isUserInitiated: Boolean
)
