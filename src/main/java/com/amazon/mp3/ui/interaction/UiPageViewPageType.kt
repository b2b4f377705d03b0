package com.amazon.mp3.ui.interaction

/**
 * The app's navigation identifiers (those its NavigationAppEvents are built with) that are
 * reported as page views; each constant is named as the PageType it is reported as.
 */
enum class UiPageViewPageType(val key: String) {
    BROWSE_STATIONS("browseStations"),
    CASTING_DEVICE_LIST("castingDeviceList"),
    CASTING_HELP("castingHelp"),
    DETAIL_GENRE("detail-genre"),
    GHOST_LISTENING_DIALOG("ghostListeningDialog"),
    SEARCH_TAB_PRIME("SEARCH_TAB_PRIME"),
    SETTINGS("settings"),
    SETTINGS_MUSIC_CACHE("settingsMusicCache")
}
