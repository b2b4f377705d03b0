package com.amazon.music.media.auto.provider

/**
 * The kinds of client that connect to the media browser service, as told apart by the package
 * validator. The UNKNOWN_* values record why a caller could not be identified; their names go to
 * metrics as they are.
 */
enum class SubDeviceType {
    SELF,
    ANDROID_AUTO,
    ANDROID_AUTOMOTIVE_OS,
    WAZE_ANDROID,
    GOOGLE_ASSISTANT,
    VOLVO_OS,
    ALEXA_AUTO,
    ALEXA_ANDROID,
    ALEXA_FIRE_OS,
    CAR_MODE,
    CAR_BLUETOOTH,
    UNKNOWN_CLIENT_SIGNATURE,
    UNKNOWN_INVALID_CLIENT_APP,
    UNKNOWN_SYSTEM_APP,
    UNKNOWN_PACKAGE_INFO,
    UNKNOWN_PACKAGE_MANAGER,
    UNKNOWN_SYSTEM_APP_CALLING_ID,
    UNKNOWN_VALID_PACKAGE
}
