package com.amazon.music.media.auto.util

import com.amazon.music.media.auto.tab.TabType
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

/**
 * Utility class to send metrics and observability events for Auto.
 */
object MediaBrowserMetricsUtil {

    /**
     * Using the Mts metrics generate FlexEvent and passes it to Metrics Manager for handling.
     */
    fun sendEvent(eventName: String, flexStr1: String, message: String?) {
        val builder = FlexEvent.builder(eventName)
            .withHcFlexStr1(flexStr1)

        message?.let {
            // The message is cut to its first 128 characters. A null message leaves slot 2 unset.
            builder.withHcFlexStr2(it.take(128))
        }

        MetricsHolder.getManager().handleEvent(
            builder.build()
        )
    }

    /**
     * Here flexStr2 takes slot 2, and the message moves to slot 3 with the same 128-character cut.
     */
    fun sendEvent(eventName: String, flexStr1: String, flexStr2: String, message: String?) {
        val builder = FlexEvent.builder(eventName)
            .withHcFlexStr1(flexStr1)
            .withHcFlexStr2(flexStr2)

        message?.let {
            builder.withHcFlexStr3(it.take(128))
        }

        MetricsHolder.getManager().handleEvent(
            builder.build()
        )
    }

    /**
     * Sends the metrics event data by passing the TabType of event.
     * FlexStr1 is the url.
     * @param tabType which sends the event.
     * @param url value sent as FlexStr1.
     * @param message for the event.
     */
    fun sendInvokeEvent(tabType: TabType, url: String, message: String?) {
        // Each when is an expression without else, so it must cover every TabType value. A new
        // value needs a branch in every method here.
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeInvokeMeskSkillTaskRequest"
                TabType.LIBRARY -> "autoLibraryInvokeMeskSkillTaskRequest"
                TabType.PODCAST -> "autoPodcastInvokeMeskSkillTaskRequest"
                TabType.EPISODE -> "autoEpisodeInvokeMeskSkillTaskRequest"
            },
            url,
            message
        )
    }

    /**
     * Sends the metrics event of authentication failure
     * by passing the caller type, skill url and retry message.
     * FlexStr1 is always skill url; FlexStr2 is the retry message.
     * @param tabType which sends the event.
     * @param url skill url sent as FlexStr1.
     * @param retryMsg the retry message.
     * @param message for the event.
     */
    fun sendAuthenticationFailureEvent(
        tabType: TabType,
        url: String,
        retryMsg: String,
        message: String?
    ) {
        // The retry message goes in slot 2 and the message in slot 3. For PODCAST and EPISODE the
        // names match those in sendRetryFailureEvent.
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeAuthenticationFailure"
                TabType.LIBRARY -> "autoLibraryAuthenticationFailure"
                TabType.PODCAST -> "autoPodcastAuthenticationRetryFailure"
                TabType.EPISODE -> "autoEpisodeAuthenticationRetryFailure"
            },
            url,
            retryMsg,
            message
        )
    }

    /**
     * The message goes in slot 2.
     */
    fun sendFailureEvent(tabType: TabType, url: String, message: String?) {
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeInvokeMeskSkillTaskResponseFailure"
                TabType.LIBRARY -> "autoLibraryInvokeMeskSkillTaskResponseFailure"
                TabType.PODCAST -> "autoPodcastInvokeMeskSkillTaskResponseFailure"
                TabType.EPISODE -> "autoEpisodeInvokeMeskSkillTaskResponseFailure"
            },
            url,
            message
        )
    }

    /**
     * Same event names as the overload above, but requestId takes slot 2 and the message moves to
     * slot 3.
     */
    fun sendFailureEvent(tabType: TabType, url: String, requestId: String, message: String?) {
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeInvokeMeskSkillTaskResponseFailure"
                TabType.LIBRARY -> "autoLibraryInvokeMeskSkillTaskResponseFailure"
                TabType.PODCAST -> "autoPodcastInvokeMeskSkillTaskResponseFailure"
                TabType.EPISODE -> "autoEpisodeInvokeMeskSkillTaskResponseFailure"
            },
            url,
            requestId,
            message
        )
    }

    /**
     * The requestId goes in slot 2 and the message in slot 3.
     */
    fun sendFailure4XXEvent(tabType: TabType, url: String, requestId: String, message: String?) {
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeInvokeMeskSkillTaskResponseFailureCode4XX"
                TabType.LIBRARY -> "autoLibraryInvokeMeskSkillTaskResponseFailureCode4XX"
                TabType.PODCAST -> "autoPodcastInvokeMeskSkillTaskResponseFailureCode4XX"
                TabType.EPISODE -> "autoEpisodeInvokeMeskSkillTaskResponseFailureCode4XX"
            },
            url,
            requestId,
            message
        )
    }

    fun sendFailure5XXEvent(tabType: TabType, url: String, requestId: String, message: String?) {
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeInvokeMeskSkillTaskResponseFailureCode5XX"
                TabType.LIBRARY -> "autoLibraryInvokeMeskSkillTaskResponseFailureCode5XX"
                TabType.PODCAST -> "autoPodcastInvokeMeskSkillTaskResponseFailureCode5XX"
                TabType.EPISODE -> "autoEpisodeInvokeMeskSkillTaskResponseFailureCode5XX"
            },
            url,
            requestId,
            message
        )
    }

    /**
     * Slot 3 always holds the fixed text below.
     */
    fun sendRetryFailureEvent(tabType: TabType, url: String, requestId: String) {
        sendEvent(
            when(tabType) {
                TabType.HOME -> "autoHomeAuthenticationRetryFailure"
                TabType.LIBRARY -> "autoLibraryAuthenticationRetryFailure"
                TabType.PODCAST -> "autoPodcastAuthenticationRetryFailure"
                TabType.EPISODE -> "autoEpisodeAuthenticationRetryFailure"
            },
            url,
            requestId,
            "Failed to make MESK call after retries"
        )
    }

}
