package com.amazon.music.views.library.styles

import rx.subjects.ReplaySubject

/**
 * Replay subject which signals that the styles have been initialized.
 */
internal object InitializedSubjectInitializer : () -> ReplaySubject<Void> {

  /**
   * A new subject per call; it replays past signals to later subscribers.
   */
  override fun invoke(): ReplaySubject<Void> = ReplaySubject.create()
}
