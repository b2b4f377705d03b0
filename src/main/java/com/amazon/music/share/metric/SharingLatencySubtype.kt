/*
 * Names each sharing latency subtype together with the string it is reported under in metrics.
 */
package com.amazon.music.share.metric

enum class SharingLatencySubtype(val metricValue: String) {
    // insights subtype
    PERSONAL_INSIGHT("personalInsight")
}
