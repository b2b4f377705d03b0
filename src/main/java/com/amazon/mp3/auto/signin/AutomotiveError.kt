/*
 * Pairs each sign-in failure with string resources for a dialog title and a message.
 * Authentication errors reuse the unknown-error message, and the transfer authorization error uses
 * the general error title.
 */
package com.amazon.mp3.auto.signin

import com.amazon.mp3.automotiveOS.R

/**
 * Defines the possible errors that can occur during sign in flow.
 */
enum class AutomotiveError constructor(val titleId: Int, val messageId: Int) {
    AUTHENTICATION_ERROR(
        R.string.dmusic_automotive_authentication_error_title,
        R.string.dmusic_automotive_unknown_error
    ),
    AUTHORIZATION_ERROR(
        R.string.dmusic_automotive_authorization_error_title,
        R.string.dmusic_automotive_reach_device_limits_error_message
    ),
    TRANSFER_AUTHORIZATION_ERROR(
        R.string.dmusic_automotive_general_error_title,
        R.string.dmusic_automotive_transfer_authorization_error_message
    ),
    CONNECTIVITY_ERROR(
        R.string.dmusic_automotive_connectivity_error_title,
        R.string.dmusic_automotive_connectivity_error_message
    );

}
