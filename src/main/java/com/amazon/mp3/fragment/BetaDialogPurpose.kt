package com.amazon.mp3.fragment

/**
 * Which beta dialog to show; the ordinal is the event id passed back.
 */
enum class BetaDialogPurpose {
    HARLEY_DIALOG
}
