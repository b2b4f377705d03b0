/*
 * Reports cloud queue outcomes as flex metric events, sending each through the injected
 * MetricsProvider or else through the MetricsHolder manager. Callers set the provider and the
 * service tier through the setters, and both are read anew on every event. Every event carries the
 * service tier in its fourth string slot. The two methods other than trackEvent(EventType,
 * Exception) also put the configured retry count in the third numeric slot. Throwables are turned
 * into short type labels by checking the exception and, for wrapped runtime errors, its cause
 * chain, while EventType names the failing operation in the first string slot.
 */
package com.amazon.mp3.amplifyqueue.utils

import android.util.Log
import com.amazon.mp3.amplifyqueue.NoDataException
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amplifyframework.api.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object MetricsUtil {

    /**
     * When this is null, events go to the MetricsHolder manager. Both fields belong to this
     * singleton and are shared by every caller.
     */
    private var metricsProvider: MetricsProvider? = null
    private var serviceTier: String? = null

    fun setMetricsProvider(metricsProvider: MetricsProvider?) {
        this.metricsProvider = metricsProvider
    }

    fun getServiceTier(): String? = serviceTier

    fun setServiceTier(serviceTier: String?) {
        this.serviceTier = serviceTier
    }

    /**
     * Reports a failure as a cloudQueueFailure event that carries the exception message and its
     * cause's message, then logs it as an error. A NoSuchElementException is only logged as a
     * warning and emits no metric.
     */
    fun trackEvent(eventType: EventType, e: Exception) {
        if (e is NoSuchElementException) {
            Log.w("AmplifyClient", "${eventType.value} failed with NoSuchElementException")
            return
        }

        (metricsProvider?.let {
            // The fallback after ?: runs whenever this let-block yields null, and that includes
            // the case where no provider has been set.
            FlexWrapper.Builder()
                .withName("cloudQueueFailure")
                .withStr1(eventType.value)
                .withStr2(e.message)
                .withStr3(e.cause?.message)
                .withStr4(serviceTier)
                .build()
                .run {
                    it.sendMetricsEvent(this)
                }
        }) ?: MetricsHolder.getManager()
            .handleEvent(FlexEvent.builder("cloudQueueFailure")
                .withFlexStr1(eventType.value)
                .withFlexStr2(e.message)
                .withFlexStr3(e.cause?.message)
                .withFlexStr4(serviceTier)
                .build())
        Log.e("AmplifyClient", "${eventType.value} failed", e)
    }

    /**
     * Log exception as error initiate queue retry metrics
     */
    fun trackStartCloudQueueFailures(eventType: EventType, exceptionCause: Throwable?) {
        // Example: the message "timed out" with no cause message gives "timed out error when
        // calling initiateQueue". A null exceptionCause gives "null error when calling
        // initiateQueue" and the type label UnknownException.
        val errorDetail = "${exceptionCause?.message} ${exceptionCause?.cause?.message
            ?: "error when calling initiateQueue"}"
        val exceptionType = exceptionCause?.let { getExceptionType(it) } ?: "UnknownException"
        val retryCount = AmplifyConfigurationUtil.getRetryAttemptConfig()

        (metricsProvider?.let {
            // Num1 is fixed at 0 to mark a failure, which matches the isSuccess=false encoding of
            // the generic trackEvent. Num3 carries the value from
            // AmplifyConfigurationUtil.getRetryAttemptConfig.
            FlexWrapper.Builder()
                    .withName("cloudQueueFailure")
                    .withStr1(eventType.value)
                    .withStr2(errorDetail)
                    .withStr3(exceptionType)
                    .withStr4(serviceTier)
                    .withNum1(0f)
                    .withNum3(retryCount.toFloat())
                    .build()
                    .run {
                        it.sendMetricsEvent(this)
                    }
        }) ?: MetricsHolder.getManager()
            .handleEvent(FlexEvent.builder("cloudQueueFailure")
                .withFlexStr1(eventType.value)
                .withFlexStr2(errorDetail)
                .withFlexStr3(exceptionType)
                .withFlexStr4(serviceTier)
                .withFlexNum1(0f)
                .withFlexNum3(retryCount.toFloat())
                .build())
    }

    /**
     * @param eventName: name of event, eg: cloudQueueFailure
     * @param tag: Optional, failure event, eg: queue id, item id, subscription item etc
     * @param message: Optional, failure reason, eg: exception message
     * @param extraMessage: Optional, failure cause eg: exception cause message
     * @param isSuccess: default as Success rate event
     */
    fun trackEvent(
        eventName: String,
        tag: String? = null,
        message: String? = null,
        extraMessage: String? = null,
        isSuccess: Boolean = true,
        isOffline: Boolean = false
    ) {
        // Num1 records the outcome: 1 for success and 0 for failure.
        val retryCount = AmplifyConfigurationUtil.getRetryAttemptConfig()

        (metricsProvider?.let {
            FlexWrapper.Builder()
                .withName(eventName)
                .withStr1(tag)
                .withStr2(message)
                .withStr3(extraMessage)
                .withStr4(serviceTier)
                .withNum1(if (isSuccess) 1f else 0f)
                .withNum3(retryCount.toFloat())
                .build()
                .run {
                    it.sendMetricsEvent(this)
                }
        }) ?: MetricsHolder.getManager()
            .handleEvent(FlexEvent.builder(eventName)
                .withFlexStr1(tag)
                .withFlexStr2(message)
                .withFlexStr3(extraMessage)
                .withFlexStr4(serviceTier)
                .withFlexNum1(if (isSuccess) 1f else 0f)
                .withFlexNum3(retryCount.toFloat())
                .build())
    }

    /**
     * Branches are tried from top to bottom, so their order decides the label.
     * NonRetryableException is tested before the generic ApiException branches, and those branches
     * look only at the type of the direct cause.
     */
    private fun getExceptionType(e: Throwable): String {
        return when {
            e is ApiException.NonRetryableException -> "ApiException_NonRetryableException"

            e is ApiException && e.cause is UnknownHostException -> "UnknownHostException"

            e is ApiException && e.cause is SocketTimeoutException -> "SocketTimeoutException"

            e is ApiException && e.cause is SSLHandshakeException -> "SSLHandshakeException"

            e is ApiException && e.cause is ConnectException -> "ConnectException"

            e is ApiException && e.cause is SSLPeerUnverifiedException -> "SSLPeerUnverifiedException"

            e is ApiException -> "UnknownException"

            // TimeoutException, ExecutionException and NoDataException are matched before the
            // RuntimeException branches, so these labels win if a type matches both.
            e is TimeoutException -> "TimeoutException"

            e is ExecutionException -> "ExecutionException"

            e is NoDataException -> "NoDataException"

            // The RuntimeException branches first match text in the exception's own message, then
            // text in its cause's message, and only then recurse.
            e is RuntimeException && e.message?.contains(
                "errorType=AuthorizerFailureException"
            ) == true -> "MusicQueueServiceException_AuthorizerFailureException"

            e is RuntimeException && e.message?.contains("Failed to initiate provider") == true &&
                e.message?.contains("StationsContentProvider") == true -> "MusicQueueServiceException_InitiateStationsContentProvider"

            e is RuntimeException && e.cause?.message?.contains("RateLimitExceededException") == true -> {
                "MusicQueueServiceException_RateLimitException"
            }

            e is RuntimeException && e.cause?.message?.contains("InternalServiceException") == true -> "MusicQueueServiceException_InternalServiceException"

            e is RuntimeException && e.cause?.message?.contains("ActionNotAllowedException") == true -> "MusicQueueServiceException_ActionNotAllowedException"

            // Any other runtime error whose cause has a message is classified by that cause. For
            // example, a RuntimeException that wraps an ApiException whose cause is
            // UnknownHostException yields UnknownHostException, while a cause without a message
            // falls through to the plain MusicQueueServiceException label.
            e is RuntimeException && e.cause?.message != null -> {
                val cause = e.cause
                cause?.let { getExceptionType(it) } ?: "MusicQueueServiceException"
            }

            e is RuntimeException -> "MusicQueueServiceException"

            else -> {
                "UnknownException"
            }
        }
    }

    /**
     * Each value is the operation name written to Str1 of the event and to the log messages of
     * trackEvent(EventType, Exception).
     */
    enum class EventType(val value: String) {
        EVENT_DEFAULT("default"),
        EVENT_GET_DEVICE_PLAYBACK_STATE("getDevicePlaybackState"),
        EVENT_GET_QUEUE_BY_ID("getQueueById"),
        EVENT_GET_QUEUE_ENTITY_BY_ID("getQueueEntityById"),
        EVENT_GET_QUEUE_SEQUENCE_SLICE_BY_ID("getQueueSequenceSliceById"),
        EVENT_GET_QUEUE_VIEW("getQueueView"),
        EVENT_INITIATE_QUEUE("initiateQueue"),
        EVENT_GET_NEXT_TRACKS("getNextTracks"),
        EVENT_CREATE_NEW_QUEUE("createNewQueue"),
        EVENT_CREATE_NEW_QUEUE_ENTITY("createNewQueueEntity"),
        EVENT_CREATE_NEW_QUEUE_SEQUENCE_SLICE("createNewQueueSequenceSlice"),
        EVENT_DELETE_QUEUE_BY_ID("deleteQueueById"),
        EVENT_DELETE_QUEUE_SEQUENCE_SLICE_BY_ID("deleteQueueSequenceSliceById"),
        EVENT_CHANGE_DEVICE_STATE("changeDeviceState"),
        EVENT_CHANGE_QUEUE_SEQUENCE_SLICE("changeQueueSequenceSlice"),
        EVENT_CONNECT("connect"),
        EVENT_REGISTER_DEVICE_PLAYBACK_STATE_LISTENER("registerDevicePlaybackStateListener"),
        EVENT_GET_ACTIVE_DEVICES_PLAYBACK_VIEW("getActiveDevicesPlaybackView"),
        EVENT_START_CLOUD_QUEUE("startCloudQueue"),
        EVENT_AUTH("auth"),
        EVENT_HANDLER("handler"),
        EVENT_GET_METRICS_CONTEXT_BY_ID("getMetricsContextById")
    }
}
