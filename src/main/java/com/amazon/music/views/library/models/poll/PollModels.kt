/*
 * Maps the platform fan-poll screen state onto PollScreenState, carrying over the preview
 * orientation and the selected choice id.
 */
package com.amazon.music.views.library.models.poll

import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState

fun FanPollScreenState.convert(): PollScreenState {
  return when(this) {
    is FanPollScreenState.Preview -> PollScreenState.Preview(portrait)
    is FanPollScreenState.Expanded -> PollScreenState.Expanded
    is FanPollScreenState.ViewResults -> PollScreenState.ViewResults(selectedId)
  }
}
