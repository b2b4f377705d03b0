package com.amazon.music.okhttp3.policy

import com.amazon.net.okhttp3.PriorityPolicy
import okhttp3.Request

/**
 * Base type for prioritizer, which decides when to start a call; the idea is that less important
 * calls can be delayed in favor of more important calls.
 *
 * @see    NoOpPriority
 */
public abstract class AMPriorityPolicy : PriorityPolicy {
    /**
     * Creates the [Prioritizer] that decides when the call may start.
     *
     * @param request   Request prior to proceeding.
     * @param sn        Serial number of this (new) call.
     */
    public abstract fun prioritizer(
            request : Request, sn : Long )
    :   Prioritizer

    /**
     * Default text for subclasses that do not describe their capacity.
     */
    override fun toString()
    :   String =
        "unknown capacity"

    /**
     * Specifies when an individual call can proceed.
     */
    public interface Prioritizer {
        /**
         * Waits until there is capacity for this request.
         *
         * @return      [BlockResult.IMMEDIATE] if we did not block; [BlockResult.BLOCKED] if we
         *              did.
         */
        @Throws( InterruptedException::class )
        public fun blockUntilAllowed()
        :   BlockResult?

        /**
         * Releases the capacity reserved for this call.  Does nothing if no capacity was
         * reserved, or if it was already released.
         *
         * @return      [ReleaseResult.RELEASED] if we released capacity; [ReleaseResult.NOOP]
         *              if we did not.
         */
        public fun releaseCapacity()
        :   ReleaseResult

        /**
         * The result returned by [blockUntilAllowed].
         *
         * @constructor Creates a [BlockResult].
         */
        public enum class BlockResult( private val text : String ) {
            BLOCKED( "the prioritizer blocked the thread to delay request start"),

            IMMEDIATE( "the prioritizer did not delay request start" );

            /**
             * The text is returned so that logged results read as plain phrases.
             */
            override fun toString()
            :   String =
                text
        }

        /**
         * The result returned by [releaseCapacity].
         *
         * @constructor Creates a [ReleaseResult].
         */
        public enum class ReleaseResult {
            RELEASED( "the prioritizer released the reserved capacity" ),

            NOOP( "the prioritizer did not reserve capacity, or already released it" );

            private val text : String

            /**
             * Keeps the same text as BlockResult, set through an explicit constructor instead of a
             * property parameter.
             */
            private constructor( text : String ) {
                this.text = text
            }

            /**
             * The text is returned so that logged results read as plain phrases.
             */
            override fun toString()
            :   String =
                text
        }
    }
}
