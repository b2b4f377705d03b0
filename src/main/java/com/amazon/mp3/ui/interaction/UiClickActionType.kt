package com.amazon.mp3.ui.interaction

/**
 * The app's click identifiers (the identifiers its UserInteractionAppEvents are built with)
 * that are reported as UI clicks; each constant is named as the ActionType it is reported as.
 */
enum class UiClickActionType(val key: String) {
    CASTING_HELP("CASTING_HELP"),
    CAST_TO_CASTING_DEVICE("CAST_TO_CASTING_DEVICE"),
    CONNECT_CASTING_DEVICE("CONNECT_CASTING_DEVICE"),
    CONTROL_CASTING_DEVICE("CONTROL_CASTING_DEVICE"),
    DISCONNECT_CASTING_DEVICE("DISCONNECT_CASTING_DEVICE"),
    GO_APP_RATING("GO_APP_RATING"),
    GO_AUDIO_QUALITY_SETTINGS("goAudioQualitySettings"),
    GO_BACK("GO_BACK"),
    GO_CASTING_DEVICE_LIST("GO_CASTING_DEVICE_LIST"),
    GO_DOWNLOAD_SETTINGS("goDownloadSettings"),
    GO_SEARCH("GO_SEARCH"),
    PLAYLIST_EMPTY_ADD("PLAYLIST_EMPTY_ADD"),
    SELECT_DEFER_APP_RATING("SELECT_DEFER_APP_RATING"),
    SELECT_DISMISS("selectDismiss"),
    SELECT_NORMALIZATION_OFF("selectNormalizationOff"),
    SELECT_NORMALIZATION_ON("selectNormalizationOn"),
    SELECT_NO_APP_RATING("SELECT_NO_APP_RATING"),
    SELECT_OK("SELECT_OK")
}
