package Touch.WidgetsInterface.v1_0;

/**
 * Client-side resource a button shows in place of a server image. Written by name in JSON.
 */
public enum ResourceId {
    FOLLOW_ICON,
    LARGE_FOLLOW_BUTTON,
    LARGE_STATION_BUTTON,
    OVERFLOW_ICON,
    PLAY_ICON,
    SHARE_ICON,
    SHUFFLE_ICON,
    STATION_ICON
}
