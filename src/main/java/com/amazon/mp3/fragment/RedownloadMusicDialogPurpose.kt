package com.amazon.mp3.fragment

/**
 * Which message the redownload dialog shows; its ordinal is the event id the dialog's view
 * models report back.
 */
enum class RedownloadMusicDialogPurpose {
    SHOW_REDOWNLOAD_MESSAGE,
    SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION,
    DOWNGRADE_KATANA_CONTENT,
    REMOVE_KATANA_DOWNLOADS_CONFIRMATION,
    SHOW_NO_NETWORK_DIALOG
}
