/*
 * Writes debug log lines for page-load and launch latency measurements, keeping two values that
 * persist across calls on this singleton. A HOME, LIBRARY or FIND_V2 call stores its duration as
 * the landing-page duration. The first cold-start launch call whose legs include APP_INITIAL_SETUP
 * then logs that stored value beside its own duration. If no landing-page call came first, that
 * line shows 0. Every other code is logged as given.
 */
package com.amazon.music.metrics.mts.event.definition.latency

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LatencyTrackerLogger {
    private val logger: Logger = LoggerFactory.getLogger(LatencyTrackerLogger::class.java.simpleName)

    /**
     * Flag to check if the current latency is for the first time cold start of the app.
     */
    private var isFirstTimeColdStart = true

    /**
     * Total time it took to load HOME/LIBRARY page or FIND v2.
     */
    private var landingPageDuration: Long = 0

    /**
     * Picks one of three log paths by latencyCode. A null pieceDurations shows as the text null in
     * the landing-page and default lines, because it is concatenated into the string.
     */
    fun printLatencyInformation(
        latencyCode: String,
        operation: String,
        subType: String,
        duration: Long,
        pieceDurations: List<LatencyDuration>?
    ) {
        if (setOf(
                PageLoadLatencyCode.HOME.latencyCode, PageLoadLatencyCode.LIBRARY.latencyCode,
                PageLoadLatencyCode.FIND_V2.latencyCode
            ).contains(
                latencyCode
            )
        ) {
            // Each landing-page call overwrites the stored value, so the cold-start line reports
            // the latest one. For example, HOME at 1200 followed by LIBRARY at 800 stores 800.
            landingPageDuration = duration
            logger.debug("latencyCode: [$latencyCode] operation: [$operation] subType: [$subType] duration = $duration" +
                    "ms | [pieceDurations: " + pieceDurations?.joinToString(transform = {
                "${it.latencyLeg}: ${it.duration}ms"
            }) + "]")
        } else if (PageLoadLatencyCode.COLD_START.latencyCode == latencyCode &&
            operation == "launch" && pieceDurations != null
        ) {
            // Only the first matching cold start is logged. Later cold-start launch calls, and
            // ones without APP_INITIAL_SETUP, log nothing. A cold-start call with another
            // operation or null pieces falls to the default branch.
            if (isFirstTimeColdStart && pieceDurations.any { it.latencyLeg == LatencyTrackingLeg.APP_INITIAL_SETUP }) {
                isFirstTimeColdStart = false
                logger.debug(
                    "Landing Page latencyCode: duration: $landingPageDuration" + "ms | User Perceived Cold Start " +
                            "duration: $duration" + "ms"
                )
                logger.debug("latencyCode: [$latencyCode] operation: [$operation] subType: [$subType] " +
                        "duration = $duration" +
                        "ms | [pieceDurations: " + pieceDurations.joinToString(transform = {
                    "${it.latencyLeg}: ${it.duration}ms"
                }) + "]")
            }
        } else {
            // Any code not matched above, logged unchanged.
            logger.debug("latencyCode: [$latencyCode] operation: [$operation] subType: [$subType] duration = $duration" +
                    "ms | [pieceDurations: " + pieceDurations?.joinToString(transform = {
                "${it.latencyLeg}: ${it.duration}ms"
            }) + "]")
        }
    }
}
