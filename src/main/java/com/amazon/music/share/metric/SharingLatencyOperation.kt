/*
 * Names each timed sharing operation together with the string it is reported under in latency
 * metrics.
 */
package com.amazon.music.share.metric

enum class SharingLatencyOperation(val metricValue: String) {
    SHARE_ACTION_SHEET_LOAD("shareActionSheetLoad")
}
