/*
 * Models the JSON shadow document parsed by Gson for skip limits, where
 * state.reported.skips.remaining carries the remaining skip count.
 */
package com.amazon.mp3.skiplimit.impl

data class SkipLimitThingsShadow(
    val state: State
) {

    data class State(
        val reported: ReportedNode
    ) {

        data class ReportedNode(
            val skips: SkipNode
        ) {

            data class SkipNode(
                val remaining: Int
            )
        }
    }
}
