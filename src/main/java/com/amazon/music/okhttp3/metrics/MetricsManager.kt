/*
 * Sorts HTTP calls into periods measured from app start and reports one statistics event per
 * completed period. Periods are 2 s for the first 10 s, then 5 s until 3 minutes, then 30 s. The
 * interceptor asks activeAccumulator for the current period's counters; when the period has moved
 * on, the old accumulator is swapped out atomically and queued. A 30 s timer drains the queue
 * oldest first, sending events only for periods whose calls have all finished. Leak detection
 * events bypass the queue and are sent at once.
 */
package com.amazon.music.okhttp3.metrics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.amazon.music.okhttp3.AMInterceptor
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.providers.MetricsProvider
import okhttp3.Protocol
import org.slf4j.LoggerFactory
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.timer

internal class MetricsManager(
    context: Context,
    private val appStartRealtime: Long,
    private val metricsProvider: () -> MetricsProvider?,
) {

    enum class LeakEventType {
        DETECTED,
        RECOVERED,
    }

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /**
     * The placeholder's periodStartMs of -1 never equals a computed start, so the first
     * activeAccumulator call replaces it. The placeholder is then queued, and since it has no
     * requests it is dropped at the next emission.
     */
    private val activeAccumulator = AtomicReference(
        MetricsAccumulator(
            eventName = "n/a",
            periodLabel = "n/a",
            periodStartMs = -1L,
            periodEndMs = -1L,
            appStartRealtime = appStartRealtime
        )
    )

    /**
     * To prevent unbounded memory consumption in the case where metrics are not sent for a long time,
     * producers should NOT add to this collection after it has 100 elements, i.e. 50 minutes.
     */
    private val completedAccumulators: MutableCollection<MetricsAccumulator> = ConcurrentLinkedQueue()

    private var metricsEmitter: Timer? = null

    /**
     * Cancelling an earlier timer first keeps one emitter running however often this is called.
     * The daemon thread does not by itself keep the JVM alive.
     */
    internal fun enableIntervalMetrics() {
        metricsEmitter?.cancel()
        // from the start, emit metrics on a 30 second delay and every 30 seconds thereafter
        metricsEmitter = timer(
            name = "DMMOkHttpClientMetrics",
            daemon = true,
            initialDelay = 30 * 1000L,
            period = 30 * 1000L
        ) {
            emitIntervalFlexEvents()
        }
    }

    /**
     * Elapsed time divided by the period length gives a zero-based index, and index times length
     * gives the period start. For example, 12,345 ms selects the 5 s step, index 2, start 10,000,
     * end 15,000, label "v2-5s-3". Accumulators are created only here, so a period in which no
     * call starts yields no event.
     */
    internal fun activeAccumulator(): MetricsAccumulator {
        val elapsedSinceAppStartMs = SystemClock.elapsedRealtime() - appStartRealtime
        val intervalDefinition = intervalDefinition(elapsedSinceAppStartMs)
        val intervalIdNumber = elapsedSinceAppStartMs / intervalDefinition.durationMs
        val periodStartMs = intervalIdNumber * intervalDefinition.durationMs

        val local = activeAccumulator.get()
        if (local.periodStartMs == periodStartMs) return local

        // create the new accumulator
        val fixedWidthId = intervalIdNumber + 1
        val intervalLabel = "${intervalDefinition.labelPrefix}$fixedWidthId"
        val periodEndMs = periodStartMs + intervalDefinition.durationMs
        val accumulator = MetricsAccumulator(
            eventName = intervalDefinition.eventName,
            periodLabel = intervalLabel,
            periodStartMs = periodStartMs,
            periodEndMs = periodEndMs,
            appStartRealtime = appStartRealtime
        )
        // When several threads cross a boundary together, only one compareAndSet wins, so each old
        // accumulator is queued at most once.
        if (activeAccumulator.compareAndSet(local, accumulator)) {
            // successfully set the new accumulator, track the completed one for later emission
            if (completedAccumulators.size < 100) {
                completedAccumulators.add(local)
            } else {
                // limit memory use when the queue is not being consumed
                LOGGER.error("completedAccumulators are not being consumed; collection was stopped to limit memory use")
            }
        }
        // Read again so a thread that lost the race uses the winner's accumulator instead of its
        // own discarded one.
        return activeAccumulator.get()
    }

    /**
     * The provider is fetched on every tick, so it may become available later; until then nothing
     * is taken and the queue keeps growing up to its cap. At most four accumulators are handled
     * per tick, so a backlog drains over several ticks.
     */
    @VisibleForTesting
    internal fun emitIntervalFlexEvents() {
        metricsProvider.invoke()?.also { metrics ->
            completedAccumulators.take(4).forEach { metricsAccumulator ->
                // bail on this accumulator if it is not ready for emission
                if (metricsAccumulator.hasActiveRequests()) return@forEach
                if (metricsAccumulator.isEmitted()) return@forEach
                // Marking comes before the empty check so that accumulators with no started calls
                // are removed too.
                metricsAccumulator.markEmitted()
                // skip events with no DMM-started requests
                if (metricsAccumulator.requestsStarted() <= 0) {
                    return@forEach
                }
                val success = metricsAccumulator.successes()
                val failure = metricsAccumulator.failures()
                val exception = metricsAccumulator.exceptions()
                // Num3 is the share of calls that did not succeed: 8 successes, 1 failure and 1
                // exception give 2 / 10 = 0.2. HcStr2 holds outcome counts, then HTTP/2, HTTP/1.1
                // and other protocol counts, then overrun count and total ms.
                val flexEventWrapper = FlexWrapper.Builder()
                    .withName(metricsAccumulator.eventName)
                    .withNum1(metricsAccumulator.requestsStarted().toFloat())
                    .withNum2(metricsAccumulator.maxConcurrentRequests().toFloat())
                    .withNum3((failure + exception).toFloat() / (success + failure + exception))
                    .withNum4(metricsAccumulator.responseReadyAvgMs())
                    .withHcStr1(metricsAccumulator.periodLabel)
                    .withHcStr2("$success,$failure,$exception, ${metricsAccumulator.responsesHttp2()},${metricsAccumulator.responsesHttp11()},${metricsAccumulator.responsesOther()}, ${metricsAccumulator.requestOverrunCount()},${metricsAccumulator.requestOverrunTotalMs()}")
                    .withHcStr3(networkInfo(connectivityManager))
                    .withHcStr4(MODEL_NAME)
                    .build()
                metrics.sendMetricsEvent(flexEventWrapper)
                LOGGER.debug("Sent unified client metrics: $flexEventWrapper")
            }
            // remove all emitted accumulators
            completedAccumulators.removeIf { it.isEmitted() }
            // log the remaining queue size
            if (completedAccumulators.isNotEmpty()) {
                LOGGER.debug("Queued accumulators were not fully consumed, ${completedAccumulators.size} remaining")
            }
        } ?: LOGGER.error("Interval metrics not sent because metrics provider is not available")
    }

    /**
     * Sends immediately, with no queueing. Num2 is whole seconds since app start, because the Long
     * division comes before the float conversion: 90,999 ms gives 90.
     */
    fun emitLeakDetectionFlexEvent(leakEventType: LeakEventType, leakyState: String) {
        metricsProvider.invoke()?.also { metrics ->
            val flexEventWrapper = FlexWrapper.Builder()
                .withName("PbxUnc_LeakDetection")
                .withNum1(AMInterceptor.lifetimeRequestCount().toFloat())
                .withNum2(((SystemClock.elapsedRealtime() - appStartRealtime) / 1000).toFloat())
                .withHcStr1(leakEventType.name)
                .withHcStr2(leakyState)
                .withHcStr3(networkInfo(connectivityManager))
                .withHcStr4(MODEL_NAME)
                .build()
            metrics.sendMetricsEvent(flexEventWrapper)
            LOGGER.debug("Sent leak detection event: $flexEventWrapper")
        } ?: LOGGER.error("Leak detection event not sent because metrics provider is not available")
    }

    /**
     * One step of the period schedule. A lastIdNumber of 0 means open-ended; endMs is filled in
     * later by the list's mapping step as a time since app start.
     */
    private class IntervalDefinition(
        val eventName: String,
        val labelPrefix: String,
        val durationMs: Long,
        val lastIdNumber: Int = 0,
        val endMs: Long = 0,
    )

    /**
     * Counters for one period, updated by concurrent interceptor calls while the timer thread
     * reads them. Each startRequest must be paired with one endRequest; otherwise
     * hasActiveRequests stays true and the period is never emitted.
     */
    class MetricsAccumulator(
        val eventName: String,
        val periodLabel: String,
        val periodStartMs: Long,
        private val periodEndMs: Long,
        private val appStartRealtime: Long,
    ) {

        // number in flight
        private val activeRequestCount = AtomicInteger()

        private var emitted = false

        fun hasActiveRequests(): Boolean = activeRequestCount.get() > 0
        fun markEmitted() {
            emitted = true
        }

        fun isEmitted(): Boolean = emitted

        // number started and ended during the period
        private val requestsStarted = AtomicInteger()
        private val requestsEnded = AtomicInteger()

        private val responseReadyCount = AtomicInteger()
        private val responseReadyTotalMs = AtomicLong()

        private val requestOverrunCount = AtomicInteger()
        private val requestOverrunTotalMs = AtomicLong()

        private val concurrentRequests = AtomicInteger()

        // how many requests were in flight concurrently
        private val maxConcurrentRequests = AtomicInteger()

        // response status categories
        private val successes = AtomicInteger()
        private val failures = AtomicInteger()
        private val exceptions = AtomicInteger()

        // protocols
        private val http2 = AtomicInteger()
        private val http11 = AtomicInteger()
        private val httpOther = AtomicInteger()

        /**
         * concurrentCount is this call's view of how many calls are in flight, and it is used to
         * raise the recorded peak.
         */
        fun startRequest() {
            activeRequestCount.incrementAndGet()
            requestsStarted.incrementAndGet()
            val concurrentCount = concurrentRequests.incrementAndGet()
            // make up to 3 attempts which may be less if other writers succeed
            repeat(3) {
                val maxCount = maxConcurrentRequests.get()
                // Stops once the stored peak is already at least this count, or the compareAndSet
                // succeeds. A failed compareAndSet re-reads the peak; after three lost races the
                // call returns without raising it.
                if (concurrentCount <= maxCount || maxConcurrentRequests.compareAndSet(maxCount, concurrentCount)) return
            }
        }

        /**
         * startRealtime is read before the request proceeds, so the response time spans the whole
         * chain.
         */
        fun endRequest(didReceiveResponse: Boolean, startRealtime: Long) {
            val nowRealtime = SystemClock.elapsedRealtime()
            val elapsedSinceAppStartMs = nowRealtime - appStartRealtime
            if (didReceiveResponse) {
                responseReadyCount.incrementAndGet()
                responseReadyTotalMs.addAndGet(nowRealtime - startRealtime)
            }
            // The call ended after this period closed. With periodEndMs 15,000 and an end at
            // 15,400 ms since app start, the count rises by 1 and the total by 400.
            if (elapsedSinceAppStartMs > periodEndMs) {
                requestOverrunCount.incrementAndGet()
                requestOverrunTotalMs.addAndGet(elapsedSinceAppStartMs - periodEndMs)
            }
            requestsEnded.incrementAndGet()
            concurrentRequests.decrementAndGet()
            activeRequestCount.decrementAndGet()
        }

        fun addSuccess() {
            successes.incrementAndGet()
        }

        fun addFailure() {
            failures.incrementAndGet()
        }

        fun addException() {
            exceptions.incrementAndGet()
        }

        fun addProtocol(protocol: Protocol) {
            when (protocol) {
                Protocol.HTTP_2 -> http2.incrementAndGet()
                Protocol.HTTP_1_1 -> http11.incrementAndGet()
                else -> httpOther.incrementAndGet()
            }
        }

        fun requestsStarted(): Int = requestsStarted.get()

        fun maxConcurrentRequests(): Int = maxConcurrentRequests.get()

        fun successes() = successes.get()

        fun failures() = failures.get()

        fun exceptions() = exceptions.get()

        fun responsesHttp2() = http2.get()

        fun responsesHttp11() = http11.get()

        fun responsesOther() = httpOther.get()

        /**
         * Averages only over calls that got a response; it is 0 when none did, which avoids
         * dividing by zero.
         */
        fun responseReadyAvgMs() = responseReadyCount.get().let { count ->
            if (count > 0) responseReadyTotalMs.get().toFloat() / count else 0f
        }

        fun requestOverrunCount() = requestOverrunCount.get()

        fun requestOverrunTotalMs() = requestOverrunTotalMs.get()
    }

    companion object {

        private val LOGGER = LoggerFactory.getLogger(MetricsManager::class.java)

        /**
         * Uses the model alone when it already begins with the manufacturer, and both otherwise.
         * The check is case-sensitive: for "Acme", model "Acme X1" stays as is, while "X1" becomes
         * "Acme X1".
         */
        private val MODEL_NAME: String
        init {
            val manufacturer = Build.MANUFACTURER ?: "unknown"
            val model = Build.MODEL ?: "unknown"
            MODEL_NAME = if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        }

        /**
         * Steps are searched in order. Each endMs counts from app start, not from the previous
         * step: 2,000 × 5 = 10,000 ms and 5,000 × 36 = 180,000 ms. So 5 s periods cover 10 to 180
         * s, and their indices start at 2.
         */
        private val INTERVAL_DEFINITIONS = listOf(
            IntervalDefinition(
                eventName = "PbxUncStats_v2_2s",
                labelPrefix = "v2-2s-",
                durationMs = 2000,
                lastIdNumber = 5,
            ),
            IntervalDefinition(
                eventName = "PbxUncStats_v2_5s",
                labelPrefix = "v2-5s-",
                durationMs = 5000,
                lastIdNumber = 36,
            ),
            IntervalDefinition(
                eventName = "PbxUncStats_v2_30s",
                labelPrefix = "v2-30s-",
                durationMs = 30000,
            )
        ).let {
            // fill in the end ranges
            var last = 0
            it.map { now ->
                val lastId = if (now.lastIdNumber > 0) now.lastIdNumber else Int.MAX_VALUE
                val intervalEnd = if (now.lastIdNumber > 0) now.durationMs * now.lastIdNumber else Long.MAX_VALUE
                IntervalDefinition(now.eventName, now.labelPrefix, now.durationMs, lastId, intervalEnd).also {
                    last += 1
                }
            }
        }

        /**
         * Returns transport, downstream kbps and upstream kbps joined by commas. With no active
         * network or no capabilities it returns three "unknown" fields, so the value always has
         * three parts.
         */
        @VisibleForTesting
        internal fun networkInfo(connectivityManager: ConnectivityManager): String {
            val activeNetwork = connectivityManager.activeNetwork ?: return "unknown,unknown,unknown"
            return connectivityManager.getNetworkCapabilities(activeNetwork)?.let {
                "${transportName(it)},${it.linkDownstreamBandwidthKbps},${it.linkUpstreamBandwidthKbps}"
            } ?: "unknown,unknown,unknown"
        }

        /**
         * The first matching transport wins in this order, so a network reporting both wifi and
         * VPN is named wifi.
         */
        @VisibleForTesting
        internal fun transportName(capabilities: NetworkCapabilities): String = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> "usb"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "lowpan"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> "wifi-aware"
            else -> "unknown"
        }

        /**
         * Picks the first step whose endMs exceeds the elapsed time: 9,999 ms gives the 2 s step,
         * and 10,000 ms gives the 5 s step.
         */
        private fun intervalDefinition(elapsedSinceAppStartMs: Long): IntervalDefinition {
            return INTERVAL_DEFINITIONS.firstOrNull { elapsedSinceAppStartMs < it.endMs } ?: INTERVAL_DEFINITIONS.last()
        }
    }
}
