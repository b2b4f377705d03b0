package Touch.LiveStreamPlayerTemplateInterface.v1_0;

/**
 * Kind of action in the live stream overflow menu. Written by name in JSON.
 */
public enum ActionButtonType {
    SHARE,
    REPORT,
    LINK
}
