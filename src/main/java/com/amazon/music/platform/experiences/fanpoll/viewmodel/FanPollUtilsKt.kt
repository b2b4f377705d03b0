/*
 * Fills in each poll choice's rounded percentage and its display text from the choices' vote
 * counts, leaving the arithmetic to FanPollUtils. The text thresholds look at the unrounded share.
 * So a choice rounded up to 1 can still read "<1%".
 */
@file:JvmName("FanPollUtilsKt")

package com.amazon.music.platform.experiences.fanpoll.viewmodel

import com.amazon.music.platform.experiences.fanpoll.model.PollChoice

internal fun List<PollChoice>.withComputedPercentages(): List<PollChoice> {
    // The total is summed from the choices themselves; if it is zero, every choice gets 0 and the
    // text "0%".
    val totalVotes = sumOf { it.votes }

    val actualPercentages = map { FanPollUtils.percentage(it.votes, totalVotes).toDouble() }
    val roundedPercentages = FanPollUtils.roundPercentagesTo100WithLRM(actualPercentages)
    return mapIndexed { index, choice ->
        val actualPercentage = actualPercentages[index].toFloat()
        val roundedPercentage = roundedPercentages[index]
        choice.copy(
            percentage = roundedPercentage,
            percentageText = percentageText(
                actualPercentage = actualPercentage,
                roundedPercentage = roundedPercentage,
            )
        )

    }
}

/**
 * Example: a share of 0.8 or exactly 1.0 reads "<1%". A share of 33.3 rounded to 34 reads "34%",
 * and the value is capped at 100.
 */
private fun percentageText(actualPercentage: Float, roundedPercentage: Int): String {
    return if (actualPercentage <= 0f) {
        "0%"
    } else if (actualPercentage <= 1f) {
        "<1%"
    } else {
        "${roundedPercentage.coerceAtMost(100)}%"
    }
}
