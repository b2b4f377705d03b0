package com.amazon.music.platform.experiences.fanpoll.model

/** A single choice in the poll. */
data class PollChoice(
  val id: String,
  val value: String,
  val votes: Int,
  val index: Int,
  val totalVotes: Int = 0,
  val isSelected: Boolean = false,
  val percentage: Int,
  val percentageText: String,
)
