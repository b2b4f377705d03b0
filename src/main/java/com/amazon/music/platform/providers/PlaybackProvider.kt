package com.amazon.music.platform.providers

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.playback.PlaybackStateListener
import com.amazon.music.platform.playback.commands.PlaybackControls
import com.amazon.music.platform.playback.data.PlaybackRequest
import com.amazon.music.platform.playback.state.DevicePlaybackState

public interface PlaybackProvider : InterfaceProvider {

    /**
     * Add PlaybackStateListener
     */
    public fun addPlaybackStateListener(listener: PlaybackStateListener)

    /**
     * Remove PlaybackStateListener associated with this instance.
     */
    public fun removePlaybackStateListener(listener: PlaybackStateListener)

    /**
     * Get state of the current Device
     */
    public fun state(): DevicePlaybackState

    /**
     * Obtain all controls available for the current Device
     */
    public fun controls(): PlaybackControls

    /**
     * Returns the resulting state wrapped in Outcome, so failure can be reported as a value;
     * state() instead is synchronous and always returns a state.
     */
    public suspend fun initiatePlayback(playbackRequest: PlaybackRequest): Outcome<DevicePlaybackState>
}
