package com.amazon.mp3.fragment

/**
 * Which audio quality preferences screen to show; the ordinal is the event id passed back.
 */
enum class KatanaPreferencesPurpose {
    STREAMING_PREFERENCES,
    DOWNLOAD_PREFERENCES
}
