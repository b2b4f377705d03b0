package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * Defines the reason a user terminated track playback.
 */
public enum TerminationReason implements MetricValueType {
    /** Error has occurred preventing playback.*/
    ERROR("error"),
    /** Track finished.*/
    TRACK_FINISHED("trackFinished"),
    /** Playback is stopped programmatically.*/
    SYSTEM_STOP("systemStop"),
    /** Next track button pressed manually by user.*/
    USER_NEXT("userNext"),
    /** Previous track button pressed manually by user.*/
    USER_PREV("userPrev"),
    /** User manually paused track playback.*/
    USER_STOP("userStop"),
    /** Previous track button pressed by user by voice.*/
    VOICE_PREV("voicePrev"),
    /** Next track button pressed by a user by voice.*/
    VOICE_NEXT("voiceNext"),
    /** User doesn't have concurrency rights, e.g. another active session is using Amazon music account.*/
    CONCURRENCY("concurrency"),
    /** User manually moved forwards or backwards in the track when scrubbing.*/
    TRACK_SCRUB("trackScrub"),
    /** Playback ended because user scrubbed by lyrics.*/
    LYRICS_SCRUB("lyricsScrub"),
    /** Playback ended by completing entire finished.*/
    CONTENT_FINISHED("contentFinished"),
    /** Playback ended because user scrubbed by content such as video.*/
    CONTENT_SCRUB("contentScrub"),
    /** Playback ended due to bluetooth disconnect.*/
    BLUETOOTH_STOP("bluetoothStop"),
    /** Playback ended due to explicit language filter being enabled.*/
    EXPLICIT_LANGUAGE_FILTER_ENABLED("explicitLanguageFilterEnabled"),
    /** Playback ended due to explicit language filter being disabled.*/
    EXPLICIT_LANGUAGE_FILTER_DISABLED("explicitLanguageFilterDisabled"),
    /** Playback ended due to casting to another device.*/
    CASTING("casting"),
    /** Playback ended due to disconnection from stream.*/
    USER_DISCONNECT("userDisconnect"),
    /**
     * As with every constant here, the reported value is the camelCase string in parentheses,
     * "implicitDisconnect", not the constant name.
     */
    IMPLICIT_DISCONNECT("implicitDisconnect"),
    /** Playback ended due to casting remote control to another device.*/
    CASTING_REMOTE_CONTROL("castingRemoteControl"),
    /** Playback ended due to external device connection.*/
    EXTERNAL_DEVICE_CONNECTED("externalDeviceConnected"),
    /** Device has not communicated with server since a configurable time period.*/
    SERVICE_UPDATE_TIMEOUT("serviceUpdateTimeout"),
    /** Network error.*/
    NETWORK_ERROR("networkError"),
    /** Cloud software has determined the client is disconnected;
     * client may still think it's connected but will stop streaming. */
    CLIENT_THING_SHADOW_UPDATED_AS_DISCONNECTED("clientThingShadowUpdatedAsDisconnected"),
    /** Stream is terminated when inactivity timeout is reached. */
    PLAYBACK_INACTIVITY("playbackInactivity"),
    /** Client is remotely disconnected. */
    REMOTELY_DISCONNECTED("remotelyDisconnected"),
    /** Content is unsupported; content type is provided using audioInfo. */
    UNSUPPORTED_CONTENT("unsupportedContent"),
    /** Android specific: Failed to create a queue, previous queue has not properly ended.*/
    CREATE_QUEUE_ERROR("createQueueError"),
    /** Sleep Timer disconnection */
    SLEEP_TIMER_INACTIVITY("sleepTimerInactivty"),
    /** User alarm is still ringing past the threshold after alarm was first invoked */
    ALARM_CLOCK_THRESHOLD_REACHED("alarmClockThresholdReached"),
    /** User is ghost listening, threshold of playing in background reached */
    GHOST_LISTENING_THRESHOLD_REACHED("ghostListeningThresholdReached"),
    /** User switches to listening the audio version when watching a video content */
    TOGGLE_VIDEO_AUDIO("togAudio"),
    /** Termination reason for eventType 'librarySongPlayback' and 'playLocalTrack' when user slides left or right for the command to 'play' 
     * 'pause' or 'next' video. It could also be used when user slides up on the image when device is on vertical view on the next/prev swipe
     * action for slideshow */
    TOGGLE_AUDIO_VIDEO("togMusicVideo"),
    /** Termination reason for eventType 'librarySongPlayback' and 'playLocalTrack' when user clicks the X button for the command to 'close' 
     * or swipe down the image when device is on vertical view on the close swipe action for slide show */
    CLOSE_PLAYER("closePlayer"),
    /** Termination reason for eventType 'librarySongPlayback' and 'playLocalTrack' when user clicks an action button for the command to 'clickAction'  */
    ACTION_BUTTON_CLICKED("actionButtonClicked"),
    /** Termination reason for eventType 'librarySongPlayback' and 'playLocalTrack' when user clicks the artist image for the command to 'clickArtistImage'  */
    ARTIST_IMAGE_CLICKED("artistImageClicked"),
    /** Termination reason for eventType 'librarySongPlayback' or other eventType */
    PROFILE_CHANGED("profileChanged"),
    /** Termination reason for eventType 'toggleThreeDContentPreference' */
    TOGGLE_THREE_D_CONTENT_PREFERENCE("toggleThreeDContentPreference"),
    /** Termination reason for eventType 'appTerminated, playback session termination' */
    APP_TERMINATED("appTerminated"),
    /** Unknown termination reason.*/
    UNKNOWN("unknown");

    /**
     * This is the string sent in metrics, and readers match it exactly and case sensitively.
     * Changing one breaks recognition of values already reported, while renaming a constant does
     * not. Several values are abbreviated or spelled differently from their constant names:
     * TOGGLE_VIDEO_AUDIO reports "togAudio", TOGGLE_AUDIO_VIDEO reports "togMusicVideo", and
     * SLEEP_TIMER_INACTIVITY reports "sleepTimerInactivty". Never derive them from name().
     */
    private final String mReason;

    /**
     * Constructor.
     *
     * @param metricValue Enum metric value
     */
    TerminationReason(final String metricValue) {
        // Set once per constant and never reassigned.
        mReason = metricValue;
    }

    @Override
    public String getMetricValue() {
        // This enum has no lookup of its own. MetricsEnumUtil.fromStringValue maps a string back
        // through this method and returns null, not UNKNOWN, when nothing matches. Each value is
        // documented as one reason a user terminated playback. When the reason is CONCURRENCY,
        // PlaybackInitiationInfo is documented as optional, so consumers must allow it to be
        // absent.
        return mReason;
    }
}
