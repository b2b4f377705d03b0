/*
 * Only Preview can report portrait as false, and only ViewResults gives a selected id; every other
 * state yields null.
 */
package com.amazon.music.views.library.models.poll

sealed class PollScreenState {
  open val portrait = true

  val selectedIdIfPresent get() = (this as? ViewResults)?.selectedId

  object Expanded : PollScreenState()
  data class Preview(override val portrait: Boolean) : PollScreenState()
  data class ViewResults(val selectedId: String?) : PollScreenState()
}
