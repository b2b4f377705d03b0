/*
 * Supplies a retry policy that never allows a retry: each attempt gets one of two shared retryers,
 * chosen only by whether a successful response is present, and both deny.
 */
package com.amazon.music.okhttp3.policy

import okhttp3.Request
import okhttp3.Response

/**
 * Specifies that the call will not be retried.
 */
public class NoRetry private constructor() : AMRetryPolicy() {
    /**
     * @return                      [SUCCESS_RETRYER] for successful responses;
     *                              [DISABLED_RETRYER] otherwise.
     */
    override fun retryer(
            request : Request, response : Response?, exception : Exception?,
            priorAttempts : Int
    )
    :   Retryer =
        if ( response == null || ! response.isSuccessful )
            /**
             * A null response, as when an exception ended the attempt, counts as failed, so it is
             * reported as retry disabled rather than as success.
             */
            DISABLED_RETRYER
        else
            SUCCESS_RETRYER

    public companion object {
        @JvmField
        public val INSTANCE = NoRetry()

        private val DISABLED_RETRYER =
            object : AMRetryPolicy.Retryer {
                override fun advice()
                :   AMRetryPolicy.Retryer.Advice =
                    AMRetryPolicy.Retryer.Advice.DENY_DISABLED
            }

        /**
         * DENY_SUCCESS has no entry in the Retryer advice-to-restriction map, so a successful call
         * reports no retry restriction.
         */
        private val SUCCESS_RETRYER =
            object : AMRetryPolicy.Retryer {
                override fun advice()
                :   AMRetryPolicy.Retryer.Advice =
                    AMRetryPolicy.Retryer.Advice.DENY_SUCCESS
            }
    }
}
