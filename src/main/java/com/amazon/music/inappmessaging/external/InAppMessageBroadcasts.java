package com.amazon.music.inappmessaging.external;

/**
 * The string values serve as broadcast identifiers, so senders and receivers must use the exact
 * same text. Changing a value silently breaks any receiver still matching the old string. Keep
 * each value unique, because two constants sharing a value could not be told apart by a receiver.
 */
public class InAppMessageBroadcasts {

    /**
     * Intent used to indicate that a full screen splash is being displayed
     */
    public static final String SPLASH_DISPLAYED = "splash_displayed";

    /**
     * Intent used to indicate that a full screen splash has been dismissed
     */
    public static final String SPLASH_DISMISSED = "splash_dismissed";

    /**
     * Intent used to indicate a non full screen splash is available to be displayed
     */
    public static final String NON_FULLSCREEN_SPLASH = "non_fullscreen_splash";

    /**
     * Intent used to indicate a full screen dynamic message should shown on application startup
     */
    public static final String DISPLAY_APP_START_DYNAMIC_MESSAGE = "display_app_start_dynamic_message";

    /**
     * Intent used to indicate to dismiss all full screen dynamic dialogs
     */
    public static final String DISMISS_FULLSCREEN_DYNAMIC_MESSAGES = "dismiss_fullscreen_dynamic_messages";

    /**
     * Intent used to indicate if the client should display a full screen dynamic message with the deeplink if there is one
     */
    public static final String DISPLAY_DEEPLINK_DYNAMIC_MESSAGE = "display_deeplink_dynamic_message";

    /**
     * Intent used to indicate if the client should display a full screen flow breaking dynamic message
     */
    public static final String DISPLAY_BLOCKING_DYNAMIC_MESSAGE = "display_blocking_dynamic_message";

    /**
     * Intent used to indicate if the client should display a full screen dynamic message with the deeplink if there FailureDeeplink
     */
    public static final String DISPLAY_FAILURE_DEEPLINK_DYNAMIC_MESSAGE = "display_failure_deeplink_dynamic_message";

    /**
     * Intent used to indicate if the client should not display a full screen dynamic message on application start
     */
    public static final String NO_FULLSCREEN_DYNAMIC_MESSAGE_ON_APP_START = "no_fullscreen_dynamic_message_on_app_start";

    /**
     * Broadcast to show non-fullscreen dynamic message carousel with success and/or failure message
     */
    public static final String DISPLAY_NOTIFICATION_RIBBON = "display_notification_ribbon";

}
