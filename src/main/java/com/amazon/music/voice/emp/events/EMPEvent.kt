package com.amazon.music.voice.emp.events

/**
 * ExternalMediaPlayer player events; [eventName] is what the PlayerEvent payload sends.
 */
enum class EMPEvent(val eventName: String) {
    PLAYBACK_SESSION_STARTED("PlaybackSessionStarted"),
    PLAYBACK_SESSION_ENDED("PlaybackSessionEnded"),
    PLAYBACK_STARTED("PlaybackStarted"),
    PLAYBACK_STOPPED("PlaybackStopped"),
    PLAYBACK_PREVIOUS("PlaybackPrevious"),
    PLAYBACK_NEXT("PlaybackNext"),
    TRACK_CHANGED("TrackChanged"),
    PLAY_MODE_CHANGED("PlayModeChanged")
}
