package com.amazon.music.platform.experiences.fanpoll.model

/** Footer texts of a poll. */
data class PollFooter(
  val totalVotesText: String,
  val timeLeftText: String,
  val viewResultsText: String,
  val postVoteText: String,
)
