/*
 * Click events from a poll view: opening the results, or choosing the option at a position.
 */
package com.amazon.music.views.library.models.poll

sealed class PollViewClick {
  object ViewResultsClick: PollViewClick()
  data class ChoiceClick(val position: Int): PollViewClick()
}
