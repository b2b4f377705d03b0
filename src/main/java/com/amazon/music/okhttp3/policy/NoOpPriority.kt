/*
 * Supplies a priority policy under which no call is delayed: every request gets the same shared
 * prioritizer, which reports that it did not block and that it reserved nothing to release.
 */
package com.amazon.music.okhttp3.policy

import okhttp3.Request

/**
 * Priority policy that never delays a call; every call is allowed to proceed immediately.
 */
public class NoOpPriority private constructor() : AMPriorityPolicy() {
    override fun prioritizer(
            request : Request, sn : Long
    )
    :   Prioritizer =
        PRIORITIZER

    override fun toString()
    :   String =
        "unlimited capacity"

    public companion object {
        @JvmField
        public val INSTANCE = NoOpPriority()

        /**
         * One stateless prioritizer is shared by every call, so releasing it any number of times
         * stays a no-op.
         */
        private val PRIORITIZER =
            object : AMPriorityPolicy.Prioritizer {
                override fun blockUntilAllowed()
                :   AMPriorityPolicy.Prioritizer.BlockResult =
                    AMPriorityPolicy.Prioritizer.BlockResult.IMMEDIATE

                override fun releaseCapacity()
                :   AMPriorityPolicy.Prioritizer.ReleaseResult =
                    AMPriorityPolicy.Prioritizer.ReleaseResult.NOOP
            }
    }
}
