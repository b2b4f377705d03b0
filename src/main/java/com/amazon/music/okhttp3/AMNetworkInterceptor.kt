/*
 * Writes one debug log line per network exchange, tagged with a label, a sequence number and an
 * intercept mode that callers store per thread through the companion. Creating any instance turns
 * that storage on for the whole process, so annotations set before then are dropped. The intercept
 * method times the call, logs on success or failure, and rethrows failures unchanged.
 */
package com.amazon.music.okhttp3

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.headersContentLength
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class AMNetworkInterceptor(private val logger: Logger) : Interceptor {

    companion object {
        // Set once a debugging interceptor exists; gates annotation propagation
        @Volatile
        private var enabled = false

        private val LOGGER = LoggerFactory.getLogger(AMNetworkInterceptor::class.java)
        private val UNKNOWN_ANNOTATIONS = Annotations("UNKNOWN", 0, true)
        private val propagatedAnnotations = ThreadLocal<Annotations>()

        internal fun propagateDebugAnnotations(instanceLabel: String, sn: Long, intercepted: Boolean = true) {
            if (enabled) {
                // Replaces any earlier value on this thread; nothing here clears it, so a later
                // request on the same thread reuses it.
                propagatedAnnotations.set(Annotations(instanceLabel, sn, intercepted))
            }
        }

        /**
         * With no annotations on this thread, logs as label UNKNOWN, sn 0, full intercept.
         */
        private fun readAnnotations() = propagatedAnnotations.get() ?: UNKNOWN_ANNOTATIONS

        private fun prettyProtocol(protocol: Protocol): String {
            return when (protocol) {
                Protocol.HTTP_2, Protocol.H2_PRIOR_KNOWLEDGE -> "http/2"
                else -> protocol.toString()
            }
        }
    }

    private data class Annotations(
            val instanceLabel: String,
            val sn: Long,
            val fullIntercept: Boolean)

    init {
        /**
         * Only an instance that sees the flag still false logs the warning.
         */
        if (!enabled) {
            logger.warn("Debug logging for network requests is enabled")
            enabled = true
        }
    }

    @Suppress("unused")
    constructor() : this(LOGGER)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Milliseconds since boot, which is how logForDebugging subtracts it.
        val requestStartNs = SystemClock.elapsedRealtime()

        val response: Response
        try {
            response = chain.proceed(request)
        }
        catch (e: Throwable) {
            // Throwable is caught so every failure is logged, but only an Exception is passed as
            // the cause; an Error logs status unknown before being rethrown.
            readAnnotations().apply {
                logForDebugging(fullIntercept, request, null, e as? Exception, requestStartNs, instanceLabel, sn)
            }
            throw e
        }

        readAnnotations().apply {
            logForDebugging(fullIntercept, request, response, null, requestStartNs, instanceLabel, sn)
        }

        return response
    }

    private fun logForDebugging(fullIntercept: Boolean, request: Request, response: Response?, exception: Exception?, requestRealtimeMs: Long, instanceLabel: String, sn: Long) {
        // A start time of zero or less gives an elapsed time of 0.
        val requestResponseTime = if (requestRealtimeMs > 0L) { SystemClock.elapsedRealtime() - requestRealtimeMs } else 0L
        val intercepted = if (fullIntercept) "Intercepted" else "No-op intercept"
        val userAgent = request.header("User-Agent") ?: "Undefined UA"
        val status = response?.let { "${prettyProtocol(it.protocol)} status ${it.code}" } ?: exception?.javaClass?.simpleName ?: "unknown"
        val url = request.url.toString()
        val urlLength = url.length
        // A 2000-character URL logs its first 1024 characters plus "..."; URLs up to 1027
        // characters stay whole, since cutting them would not shorten them.
        val urlString = if (urlLength > 1027) url.take(1024) + "..." else url
        val thread = Thread.currentThread().name
        val requestHeadersLen = request.headers.byteCount()
        val requestBodyLen = request.body?.contentLength() ?: 0L
        val responseHeadersLen = response?.headers?.byteCount()?.toString() ?: "n/a"
        // n/a means no response; a negative header content length logs as unknown.
        val responseDataLen = response?.let { it.headersContentLength().takeIf { n -> n >= 0L }?.toString() ?: "unknown" } ?: "n/a"
        val compression = response?.run { header("Content-Encoding")?.let { " ($it)" } ?: "" } ?: ""

        logger.debug("$intercepted [$userAgent] ${request.method} $status $urlString on [$thread] via $instanceLabel | sn: $sn | requestBytes: $urlLength, $requestHeadersLen, $requestBodyLen | responseBytes: $responseHeadersLen, $responseDataLen$compression | requestResponseTime: ${requestResponseTime}ms")
    }
}
