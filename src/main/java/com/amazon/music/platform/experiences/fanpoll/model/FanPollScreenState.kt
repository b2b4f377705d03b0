/*
 * Models which layout the fan poll shows: a preview that carries orientation, an expanded view, or
 * results with the chosen id. fromIntent derives the next layout from an intent and the previous
 * FanPollState, and reads the selection only from a success state.
 */
package com.amazon.music.platform.experiences.fanpoll.model

sealed class FanPollScreenState {
    /**
     * Defaults to true. Expanded and ViewResults do not override it, so they always report
     * portrait.
     */
    open val portrait: Boolean = true

    class Preview(override val portrait: Boolean) : FanPollScreenState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Preview) return false

            return portrait == other.portrait
        }

        override fun hashCode(): Int {
            return if (portrait) 1 else 0
        }

        override fun toString() = "Preview(portrait=$portrait)"
    }
    object Expanded : FanPollScreenState()
    class ViewResults(val selectedId: String?) : FanPollScreenState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewResults) return false

            if (selectedId != other.selectedId) return false

            return true
        }

        override fun hashCode(): Int {
            return selectedId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ViewResults(selectedId=$selectedId)"
        }
    }

    companion object {
        /**
         * For example, ExpandIntent with a success state whose selectedId is "a" gives
         * ViewResults("a"). With no selection, or with a state that is not a success state, it
         * gives Expanded. Every other intent, RotateIntent included, gives Preview(true) whatever
         * its flag.
         */
        fun fromIntent(
            intent: FanPollIntent,
            oldState: FanPollState,
        ): FanPollScreenState = when (intent) {
            is FanPollIntent.ExpandIntent -> oldState.successState?.selectedId?.let { selectedId ->
                ViewResults(
                    selectedId = selectedId
                )
            } ?: Expanded
            is FanPollIntent.CollapseIntent -> Preview(true)
            else -> Preview(true)
        }
    }
}
