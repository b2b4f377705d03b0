/*
 * Defines the actions the fan poll screen reacts to: voting, rotating, viewing results, expanding
 * and collapsing. The two intents that carry data have handwritten value equality. The three
 * without data are singletons, so they compare by identity.
 */
package com.amazon.music.platform.experiences.fanpoll.model

import com.amazon.music.platform.mvi.base.Intent

sealed class FanPollIntent : Intent {
    class VoteIntent(val pollId: String, val voteId: String) : FanPollIntent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VoteIntent) return false

            if (pollId != other.pollId) return false
            if (voteId != other.voteId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pollId.hashCode()
            result = 31 * result + voteId.hashCode()
            return result
        }

        override fun toString() = "VoteIntent(pollId=$pollId, voteId=$voteId)"
    }

    class RotateIntent(val portrait: Boolean) : FanPollIntent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RotateIntent) return false

            return portrait == other.portrait
        }

        override fun hashCode(): Int {
            // Returns 1 when portrait is true and 0 otherwise, which matches equals comparing only
            // that flag.
            return if (portrait) 1 else 0
        }

        override fun toString() = "RotateIntent(portrait=$portrait)"
    }

    object ViewResultsIntent : FanPollIntent()

    object ExpandIntent : FanPollIntent()

    object CollapseIntent : FanPollIntent()

    companion object {
        /**
         * Maps a flag to one of the two singletons: true gives ExpandIntent and false gives
         * CollapseIntent.
         */
        fun expandCollapseIntent(
            expand: Boolean,
        ): FanPollIntent = if (expand) ExpandIntent else CollapseIntent
    }
}
