package com.amazon.mp3.playback.activity

/**
 * Why the user is leaving the playback activity.
 */
enum class LeavingActivityReason {
    BACK_PRESSED,
    USER_LEAVE_HINT
}
