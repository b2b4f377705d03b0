/*
 * Lists the kinds of item shown on the settings screen, from account and subscription entries
 * through network, download, SD card, help, cookie, legal and privacy entries to a debug crash
 * item; the constants carry no fields or behaviour, so only their identity matters to the code
 * that uses them.
 */
package com.amazon.mp3.activity.settings;

/**
 * Enum describes all types of setting items.
 */
public enum Setting {
    CLEAR_CACHE,
    RESYNC,
    SIGN_OUT,
    MANAGE_SUBSCRIPTION,
    MANAGE_FAMILY,
    CANCEL_MEMBERSHIP,
    UPSELL,
    // Network Preference
    AUDIO_STREAMING_NETWORK,
    VIDEO_STREAMING_NETWORK,
    STREAMING_PREFERENCE,
    DOWNLOAD_QUALITY_PREFERENCE,
    DOWNLOAD_LOCATION,
    REMOVE_MISSING_SDCARD_CONTENT,
    DOWNLOAD_MISSING_SDCARD_CONTENT,
    CONTACT_US,
    LEGAL_INFO,
    LEGAL_INFO_IMPRINT,
    GET_HELP,
    // Cookies
    MANAGE_COOKIE_PREFERENCE,
    DELETE_DRM_LICENSES,
    LANGUAGE_PREFERENCE,
    EQUALIZER,
    WIDGET_VIEWER,
    PUSH_TOPIC,
    CAR_MODE_FAB,
    SPATIAL_MODE,
    PRIORITIZE_DOWNLOADS,
    // Terms and Conditions
    TERMS_OF_USE,
    ALEXA_DEVICE_TERMS,
    // Privacy Notices
    PRIVACY_NOTES,
    CHILDREN_PRIVACY_NOTICE,
    AD_PRIVACY_CHOICES,
    ATTRIBUTION_NOTICES,
    ACCOUNT_DELETION,
    APP_DISPLAY_LANGUAGE,

    // Debug settings
    NATIVE_CRASH;
}
