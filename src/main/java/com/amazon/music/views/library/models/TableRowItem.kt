package com.amazon.music.views.library.models

/**
 * The texts, badges and display state of a table row (a track, episode or other content row).
 */
interface TableRowItem {
    /** The row's number in its list; null shows none. */
    var rowNumber: Int?
    var primaryText: String
    var secondaryText1: String?
    var secondaryText2: String?
    val date: String?
    val time: String?
    var displayState: DisplayState
    val hasLyricsAvailable: Boolean?
    val shouldShowBadging: Boolean?
    val stereoBadgeText: String?
    val spatialBadgeText: String?
    val hasBadgeError: Boolean?
    val showExplicitBadge: Boolean?
}
