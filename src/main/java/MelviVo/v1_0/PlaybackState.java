package MelviVo.v1_0;

/**
 * State of the player reported in media state client information. Written by name in JSON.
 */
public enum PlaybackState {
    PLAYING,
    PAUSED,
    BUFFERING,
    STOPPED
}
