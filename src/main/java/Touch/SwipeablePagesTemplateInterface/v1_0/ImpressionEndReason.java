package Touch.SwipeablePagesTemplateInterface.v1_0;

/**
 * Why a swipeable section stopped being seen. Written by name in JSON.
 */
public enum ImpressionEndReason {
    AUTO,
    MANUAL,
    SWITCH_TO_FULLSCREEN,
    SWITCH_TO_PREVIEW,
    USER_NAVIGATION
}
