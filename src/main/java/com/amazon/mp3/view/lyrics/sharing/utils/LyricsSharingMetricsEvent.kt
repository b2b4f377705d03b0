/*
 * Lists the metric events of the lyrics share flow, each holding its string value in metricValue:
 * the share intent from track share, the preset and line selection pages, and the button clicks.
 */
package com.amazon.mp3.view.lyrics.sharing.utils

/**
 * Metric events that associated with Lyrics Share use case
 */
enum class LyricsSharingMetricsEvent (val metricValue: String) {
    EVENT_NAME_LYRICS_SHARE_INTENT_FROM_TRACK_SHARE("lyricsShareIntentFromTrackShare"),
    EVENT_NAME_LYRICS_PRESET_SELECTOR_PAGE("lyricsPresetSelectorPage"),
    EVENT_NAME_LYRICS_LINE_SELECTION_PAGE("lyricsLineSelectionPage"),
    EVENT_NAME_LYRICS_SHARE_BUTTON_CLICK("lyricsShareButtonClick"),
    EVENT_NAME_LYRICS_PRESET_SHARE("lyricsPresetShare"),
    EVENT_NAME_LYRICS_SELECTION_NEXT_BUTTON_CLICK("lyricsSelectionNextButtonClick")

}
