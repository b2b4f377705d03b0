package com.amazon.music.okhttp3.policy

import com.amazon.net.okhttp3.ExtraEventListener
import com.amazon.net.okhttp3.RetryPolicy
import java.util.EnumMap
import okhttp3.Request
import okhttp3.Response

/**
 * Base type for retryers, which decide when to retry a failed call.
 *
 * @see     NoRetry
 */
public abstract class AMRetryPolicy : RetryPolicy {

    /**
     * Specifies whether to retry the call.
     *
     * @param request           Request.
     * @param response          Response if available.
     * @param exception         Exception caught, may be null.
     * @param priorAttempts     `zero` if this is the first attempt, `one` on the first retry, etc.
     *
     * @return                  The [Retryer] that advises on this attempt.
     */
    public abstract fun retryer(
            request : Request, response : Response?, exception : Exception?,
            priorAttempts : Int
    )
    :   Retryer

    /**
     * Decides whether a failed call is retried.
     */
    public interface Retryer {

        /**
         * Specifies whether to retry the call, and if not, the [Advice] instance
         * explains why.
         */
        public fun advice()
        :   Advice

        /**
         * Waits until the retry is allowed to start.
         *
         * By default, just returns to the caller.
         */
        @Throws( InterruptedException::class )
        public fun blockUntilAllowed() {
            /* does nothing; subclasses may override */
        }

        /**
         * Gets the response, if any.
         */
        public fun response()
        :   Response? =
            null

        /**
         * Gets the exception, if any.
         */
        public fun exception()
        :   Exception? =
            null

        /**
         * Maps each denying [Advice] to the retry restriction it is reported as.
         */
        public companion object {
            /**
             * Only these denials get an entry. ALLOW, DENY_INTERRUPTED, DENY_SUCCESS and
             * NOT_APPLICABLE have none, so looking them up gives null.
             */
            private val restrictionFromAdvice =
                    EnumMap<Advice, ExtraEventListener.RetryRestriction>(
                            Advice::class.java )

            init {
                restrictionFromAdvice[Advice.DENY_CAPACITY] =
                        ExtraEventListener.RetryRestriction.CAPACITY_LIMIT
                restrictionFromAdvice[Advice.DENY_COUNT] =
                        ExtraEventListener.RetryRestriction.COUNT_LIMIT
                restrictionFromAdvice[Advice.DENY_DISABLED] =
                        ExtraEventListener.RetryRestriction.DISABLED
                restrictionFromAdvice[Advice.DENY_EXCEPTION] =
                        ExtraEventListener.RetryRestriction.INELIGIBLE
                // DENY_EXCEPTION and DENY_STATUS both report INELIGIBLE, so the restriction alone
                // cannot tell which one denied the retry.
                restrictionFromAdvice[Advice.DENY_STATUS] =
                        ExtraEventListener.RetryRestriction.INELIGIBLE
            }

            /**
             * Returns null for any advice without an entry above, including the interrupted
             * denial.
             */
            internal fun
            getRestriction( advice : Advice )
            :   ExtraEventListener.RetryRestriction? =
                restrictionFromAdvice[advice]
        }

        /**
         * The result returned by [advice].
         *
         * @constructor Creates an [Advice].
         */
        public enum class Advice( private val explanation : String ) {
            /**
             * Specifies that the attempt can be made.
             */
            ALLOW( "retry allowed" ),

            /**
             * Specifies that capacity is not available for another attempt.
             */
            DENY_CAPACITY( "retry denied: capacity not available" ),

            /**
             * Specifies that the maximum retry count has been reached.
             */
            DENY_COUNT( "retry denied: max retry count exceeded" ),

            /**
             * Specifies that retrying is disabled.
             */
            DENY_DISABLED( "retry denied: retry disabled" ),

            /**
             * Specifies that the exception is not the type that can be retried.
             */
            DENY_EXCEPTION( "retry denied: exception not eligible" ),

            /**
             * Specifies that the call was interrupted.
             */
            DENY_INTERRUPTED( "retry denied: call was interrupted" ),

            /**
             * Specifies that the HTTP status code is not one that can be retried.
             */
            DENY_STATUS( "retry denied: response status not eligible" ),

            /**
             * Specifies that the response is successful, so it is not retried.
             */
            DENY_SUCCESS( "retry denied: response is successful" ),

            /**
             * Specifies that retrying does not apply.
             */
            NOT_APPLICABLE( "retry not applicable" );

            /**
             * The explanation is returned so that logs show why the retry was allowed or denied.
             */
            override fun toString()
            :   String =
                this.explanation
        }
    }
}
