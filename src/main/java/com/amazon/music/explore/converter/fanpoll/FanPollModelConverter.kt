/*
 * Extension functions that turn fan poll data elements into the platform's Poll, PollChoice and
 * PollFooter models. FanPollElement.convert sums the votes once and hands that total to every
 * choice conversion. It also converts the footer and copies the preview call-to-action texts into
 * PreviewCtaMetadata.
 */
package com.amazon.music.explore.converter.fanpoll

import ValviDex.v1_0.FanPollElement
import ValviDex.v1_0.PollChoice
import ValviDex.v1_0.PollFooter

import com.amazon.music.platform.experiences.fanpoll.model.Poll
import com.amazon.music.platform.experiences.fanpoll.model.PreviewCtaMetadata
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollUtils

fun FanPollElement.convert(): Poll {
    var totalVotes = 0L
    // Summed as Long, then narrowed with toInt for both the choices and the Poll; choices with 3,
    // 5 and 2 votes give a total of 10.
    choices().forEach { totalVotes += it.votes().toLong() }
    return Poll(
        id = this.id(),
        sectionLabel = this.sectionLabel(),
        title = this.title(),
        primaryText = this.primaryText(),
        secondaryText = this.secondaryText(),
        choices = this.choices().mapIndexed { index, pollChoice ->
            pollChoice.convert(totalVotes = totalVotes.toInt(), selectedId = this.userChoiceId(), index = index)},
        userChoiceId = this.userChoiceId(),
        previewPageCtaText = this.previewPageCtaText(),
        previewCtaMetadata = PreviewCtaMetadata(
            previewPageCtaText = this.previewPageCtaText(),
            previewPageViewResultsCtaText = this.viewResultText(),
            previewPageLandscapeCtaText = this.rotateToVoteText(),
            previewPageLandscapeViewResultsCtaText = this.rotateViewResultText()
        ),
        numberOfFans = this.numberOfFans(),
        footer = this.footer().convert(),
        totalVotes = totalVotes.toInt()
    )
}

fun PollChoice.convert(
    totalVotes: Int,
    selectedId: String?,
    index: Int
): com.amazon.music.platform.experiences.fanpoll.model.PollChoice {
    return com.amazon.music.platform.experiences.fanpoll.model.PollChoice(
        id = this.id(),
        value = this.value(),
        votes = this.votes().toInt(),
        index = index,
        percentage = FanPollUtils.percentage(this.votes().toInt(), totalVotes).toInt(),
        percentageText = "${FanPollUtils.percentage(this.votes().toInt(), totalVotes).toInt()}%"
    )
}

fun PollFooter.convert(): com.amazon.music.platform.experiences.fanpoll.model.PollFooter {
    return com.amazon.music.platform.experiences.fanpoll.model.PollFooter(
        totalVotesText = this.totalVotesText(),
        timeLeftText = this.timeLeftText(),
        viewResultsText = this.viewResultsText(),
        postVoteText = this.postVoteText()
    )
}
