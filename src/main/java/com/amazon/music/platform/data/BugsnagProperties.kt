/*
 * Holds the notify and session endpoint URLs, and a caller may override either default by name.
 */
package com.amazon.music.platform.data

data class BugsnagProperties(
    val notifyEndpoint: String = "https://reports.telemetry.example",
    val sessionEndpoint: String = "https://tracking.telemetry.example"
) {
    companion object {
    }
}
