/*
 * Lists the error codes that a failed profile state change can report.
 */
package com.amazon.music.identity.profiles.exception

enum class ProfileChangeError {
    AVATAR_UPLOAD_FAILED,
    PROFILE_UPDATE_FAILED
}
