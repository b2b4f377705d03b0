/*
 * Computes new fan poll screen states from the current one, always building the result with copy.
 * Non-success states are returned unchanged, except that a vote on one yields ErrorState. Voting
 * moves one vote from the previous choice to the new one and recomputes percentages through
 * withComputedPercentages. It picks the CTA text and screen state through the private helpers
 * previewCtaText and screenState. initialState builds the first success state from a Poll and
 * replays a locally stored vote through newStateOnVote. roundPercentagesTo100WithLRM and
 * percentage supply the numbers shown beside each choice.
 */
package com.amazon.music.platform.experiences.fanpoll.viewmodel

import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer
import com.amazon.music.platform.experiences.fanpoll.model.FanPollIntent
import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.experiences.fanpoll.model.Poll
import com.amazon.music.platform.experiences.fanpoll.model.PreviewCtaMetadata
import kotlin.math.absoluteValue
import kotlin.math.floor

@Suppress("FloatingPointLiteralPrecision")
internal object FanPollUtils {
    fun newStateOnVote(
        oldState: FanPollState,
        newSelectedId: String?,
    ): FanPollState {
        // A vote needs poll data to update, so any non-success state becomes ErrorState.
        if (oldState !is FanPollState.FanPollSuccessState) {
            return FanPollState.ErrorState
        }

        // Picking the already selected choice returns the same state, so no vote is moved or
        // counted twice.
        if (oldState.selectedId == newSelectedId) {
            return oldState
        }

        // The map below changes totalVotes, and the copy arguments are evaluated in written order.
        // Because choices comes first, totalVotes and footer read the updated count; moving them
        // above choices would use the old total.
        var totalVotes = oldState.fanPoll.totalVotes

        return oldState.copy(
            fanPoll =
                oldState.fanPoll.copy(
                    choices =
                        oldState.fanPoll.choices.map { choice ->
                            var votes = choice.votes
                            // Example: a has 5 and b has 3, with a selected; choosing b gives a=4
                            // and b=4, while the total stays 8. With no prior selection, only b
                            // rises and the total becomes 9. A null newSelectedId only lowers the
                            // old choice.
                            if (choice.id == oldState.selectedId) {
                                votes -= 1
                                totalVotes -= 1
                            } else if (choice.id == newSelectedId) {
                                votes += 1
                                totalVotes += 1
                            }
                            choice.copy(votes = votes)
                        }.withComputedPercentages(),
                    totalVotes = totalVotes,
                    previewPageCtaText = previewCtaText(
                        selected = true,
                        portrait = oldState.screenState.portrait,
                        previewCtaMetadata = oldState.fanPoll.previewCtaMetadata,
                    ),
                    footer =
                    if (totalVotes > oldState.fanPoll.totalVotes) {
                        // The total rises only when there was no previous selection, so only a
                        // first vote switches the footer to postVoteText. Changing or clearing a
                        // vote keeps the existing text.
                        oldState.fanPoll.footer.copy(totalVotesText = oldState.fanPoll.footer.postVoteText)
                    } else {
                        oldState.fanPoll.footer.copy(totalVotesText = oldState.fanPoll.footer.totalVotesText)
                    },
                    isValidated = true,
                ),
            selectedId = newSelectedId,
            screenState = screenState(
                isFullScreen = oldState.screenState !is FanPollScreenState.Preview,
                selectedId = newSelectedId,
                portrait = oldState.screenState.portrait,
            ),
        )
    }

    fun newStateOnExpandCollapse(
        oldState: FanPollState,
        intent: FanPollIntent,
    ): FanPollState {
        if (oldState !is FanPollState.FanPollSuccessState) {
            return oldState
        }

        return oldState.copy(
            screenState = FanPollScreenState.fromIntent(intent, oldState),
        )
    }

    fun newStateOnViewResults(oldState: FanPollState): FanPollState {
        if (oldState !is FanPollState.FanPollSuccessState) {
            return oldState
        }

        return oldState.copy(
            screenState = FanPollScreenState.ViewResults(null),
        )
    }

    fun newStateOnRotate(
        oldState: FanPollState,
        intent: FanPollIntent.RotateIntent,
    ): FanPollState {
        if (oldState !is FanPollState.FanPollSuccessState) {
            return oldState
        }
        // Only a Preview screen is rebuilt with the new orientation and its matching CTA text; any
        // other screen state is returned as is.
        return when(oldState.successState?.screenState) {
            is FanPollScreenState.Preview -> {

                oldState.copy(

                    screenState = FanPollScreenState.Preview(intent.portrait),
                    fanPoll = oldState.fanPoll.copy(
                        previewPageCtaText = previewCtaText(
                            selected = oldState.isSelected(),
                            portrait = intent.portrait,
                            previewCtaMetadata = oldState.fanPoll.previewCtaMetadata
                        )
                    )
                )
            }

            else -> oldState

        }
    }

    /**
     * The text is picked from four strings by selected × portrait. For example, selected and
     * landscape gives previewPageLandscapeViewResultsCtaText.
     */
    private fun previewCtaText(selected: Boolean, portrait: Boolean, previewCtaMetadata: PreviewCtaMetadata): String {
        return if (selected) {
            if (portrait) {
                previewCtaMetadata.previewPageViewResultsCtaText
            } else {
                previewCtaMetadata.previewPageLandscapeViewResultsCtaText
            }
        } else {
            if (portrait) {
                previewCtaMetadata.previewPageCtaText
            } else {
                previewCtaMetadata.previewPageLandscapeCtaText
            }
        }
    }

    /**
     * Compares with an absolute tolerance, so a sum such as 1e-12 left by floating point counts as
     * zero.
     */
    private fun Double.isCloseTo(other: Double, delta: Double = 1e-9): Boolean {
        return (this - other).absoluteValue < delta
    }

    /**
     * Rounds percentages to integers summing exactly to 100, using the Largest Remainder Method.
     * Handles floating point errors and edge cases.
     */
    fun roundPercentagesTo100WithLRM(percents: List<Double>): List<Int> {
        // When all shares are zero, every entry is 0 rather than having 100 points handed out
        // among zero-share choices.
        if (percents.sum().isCloseTo(0.0)) {
            return List(percents.size) { 0 }
        }
        val floors = percents.map { it.toInt() }.toMutableList()
        // sortedByDescending is stable, so equal remainders give the extra point to the earlier
        // index.
        val remainders = percents.mapIndexed { i, value -> (value - floor(value)) to i }.sortedByDescending { it.first }
        val total = 100
        // Example: votes 1,1,1 give 33.33 each and floors 33,33,33, so remaining is 1. Index 0
        // receives it, giving 34,33,33.
        var remaining = total - floors.sum()
        for (i in 0 until remaining) {
            val index = remainders[i].second
            floors[index]++
        }
        return floors
    }

    fun percentage(votes: Int, total: Int): Float {
        // A zero total returns 0 instead of dividing by zero; otherwise, for example, 1 of 3 votes
        // gives 33.333.
        return if (total == 0) {
            0f
        } else {
            votes * 100f / total
        }
    }

    fun initialState(
        poll: Poll,
        isFullScreen: Boolean,
        votingPersistenceContainer: VotingPersistenceContainer,
        portrait: Boolean
    ): FanPollState {
        val initialState = FanPollState.FanPollSuccessState(
            fanPoll = (poll.validated().copy(
                previewPageCtaText = previewCtaText(
                    selected = poll.userChoiceId != null,
                    portrait = portrait,
                    previewCtaMetadata = poll.previewCtaMetadata,
                ),
                isValidated = true
            )),
            selectedId = poll.userChoiceId,
            screenState = screenState(
                isFullScreen = isFullScreen,
                selectedId = poll.userChoiceId,
                portrait,
            )
        )

        // Takes the first stored vote whose pollId matches this poll.
        val localVote = votingPersistenceContainer.getAllVotes().firstOrNull { vote ->
            vote.pollId == poll.id
        }

        val localChoiceId = localVote?.choiceId

        // A stored choice that differs from the poll's userChoiceId is replayed as a vote. This
        // moves one count from the server's choice to the local one and switches the screen state
        // to match.
        return if (localChoiceId != null && poll.userChoiceId != localChoiceId) {
            newStateOnVote(initialState, localChoiceId)
        } else {
            initialState
        }
    }

    private fun screenState(
        isFullScreen: Boolean,
        selectedId: String?,
        portrait: Boolean,
    ): FanPollScreenState {
        // In full screen, having a selection shows the results for it and having none shows
        // Expanded. Outside full screen, the state is always Preview with the given orientation.
        return if (isFullScreen) {
            if (selectedId != null) {
                FanPollScreenState.ViewResults(selectedId)
            } else {
                FanPollScreenState.Expanded
            }
        } else {
            FanPollScreenState.Preview(portrait)
        }
    }
}
