/*
 * Launch latency codes with a subtype; the operation property is always "launch".
 */
package com.amazon.music.metrics.mts.event.types.launchlatencyinfo

enum class LaunchLatencyCode(val latencyCode: String, val subtype: String) {
    COLD_START("launchColdStart", "coldStart");
    public val operation: String = "launch"
}
