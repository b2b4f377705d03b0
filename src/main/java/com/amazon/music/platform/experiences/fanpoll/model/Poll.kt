/*
 * Holds a single-select poll's display texts, its choices, the user's choice id and vote totals,
 * and offers validated() to normalise choice votes. validated() maps each choice through a clamp
 * and a minimum-one rule for the user's choice, then hands the list to withComputedPercentages
 * from the viewmodel package.
 */
package com.amazon.music.platform.experiences.fanpoll.model

import com.amazon.music.platform.experiences.fanpoll.viewmodel.withComputedPercentages

/**
 * Model for the Fan Poll experience. Represents a single-select poll.
 */
data class Poll(
  val id: String,
  val sectionLabel: String,
  val title: String,
  val primaryText: String,
  val secondaryText: String,
  val choices: List<PollChoice>,
  val userChoiceId: String?,
  val previewPageCtaText: String,
  val previewCtaMetadata: PreviewCtaMetadata,
  val numberOfFans: String?,
  val totalVotes: Int,
  val footer: PollFooter,
  val shouldShowSocialProof: Boolean = true,
  val isValidated: Boolean = false,
) {
  companion object {
    /**
     * Placeholder poll with no choices and zero total votes; shouldShowSocialProof and isValidated
     * keep their defaults.
     */
    val mockModel =
      Poll(
        id = "",
        sectionLabel = "",
        title = "",
        primaryText = "",
        secondaryText = "",
        choices = emptyList(),
        userChoiceId = "",
        previewPageCtaText = "",
        previewCtaMetadata =
          PreviewCtaMetadata(
            previewPageCtaText = "",
            previewPageViewResultsCtaText = "",
            previewPageLandscapeCtaText = "",
            previewPageLandscapeViewResultsCtaText = "",
          ),
        numberOfFans = "",
        totalVotes = 0,
        footer =
          PollFooter(
            totalVotesText = "",
            timeLeftText = "",
            viewResultsText = "",
            postVoteText = "",
          ),
      )
  }

  /**
   * Returns a copy with negative vote counts clamped to zero and percentages recomputed.
   * Additionally, it ensures the ≥1 votes invariant when the user has selected a choice.
   */
  fun validated(): Poll {
    val updatedChoices =
      choices.map { choice ->
        val votes = choice.votes.coerceAtLeast(0)
        // A choice matching userChoiceId must show at least one vote. For example, a stored -2
        // becomes 0 and then 1, while 4 stays 4 whether chosen or not.
        val updatedVotes = if (votes == 0 && userChoiceId == choice.id) 1 else votes
        choice.copy(votes = updatedVotes)
      }
    val choicesWithPercentages = updatedChoices.withComputedPercentages()
    // Only choices change; totalVotes, userChoiceId and isValidated are carried over unchanged.
    return copy(
      choices = choicesWithPercentages
    )
  }
}
