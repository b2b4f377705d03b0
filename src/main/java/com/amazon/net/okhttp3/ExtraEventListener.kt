package com.amazon.net.okhttp3

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

/**
 * Events related to call processing.
 */
abstract class ExtraEventListener {
    /** Outgoing request has been queued or delayed. */
    open fun callDeferred(call: Call) = Unit

    /**
     * Call has been retried.
     *
     * @param retryNumber retry sequence number
     */
    open fun callRetried(call: Call, retryNumber: Int, response: Response?, ioe: IOException?) = Unit

    /** Call has not been retried for the given restriction. */
    open fun callNotRetried(
        call: Call,
        restriction: RetryRestriction,
        response: Response?,
        ioe: IOException?,
    ) = Unit

    /** Reasons why the request has not been retried immediately. */
    enum class RetryRestriction(private val text: String) {
        DISABLED("retries are disabled"),
        CAPACITY_LIMIT("retry capacity is not available"),
        TIME_LIMIT("retry would exceed a time limit"),
        COUNT_LIMIT("max retry count is exceeded"),
        INELIGIBLE("response or exception is not eligible to retry");

        /**
         * Logging a restriction prints its reason text, not the constant name.
         */
        override fun toString(): String = text
    }

    companion object {
        /**
         * Exposed as a static field to Java; every callback is a no-op, so newBuilder passes it
         * when no listener applies.
         */
        @JvmField
        val EMPTY_LISTENER: ExtraEventListener =
            object : ExtraEventListener() {
            }
    }
}
