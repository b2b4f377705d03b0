/*
 * Declares an injection component for the now-playing, video player, lyrics, stage and sequencer
 * classes. A Factory creates the component, and each inject overload takes one target object whose
 * dependencies it fills.
 */
package com.amazon.mp3.starlight.subcomponent

import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.fragment.StageVideoPlayerFragment
import com.amazon.mp3.playback.fragment.VideoPlayerFragment
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.usecase.AudioVideoToggleInteractor
import com.amazon.mp3.playback.view.lyrics.LyricsListViewContainer
import com.amazon.mp3.view.lyrics.sharing.view.LyricsSelectionFragment
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler
import com.amazon.mp3.view.stage.StageOverlayMetricsReporter
import com.amazon.mp3.view.stage.StageViewPresenter

interface NowPlayingComponent {

    interface Factory {
        fun create(): NowPlayingComponent
    }

    fun inject(nowPlayingFragment: NowPlayingFragment)

    /**
     * This overload and the next both name their parameter videoPlayerFragment. Kotlin picks
     * between them by the argument's static type, StageVideoPlayerFragment or VideoPlayerFragment.
     */
    fun inject(videoPlayerFragment: StageVideoPlayerFragment)

    fun inject(videoPlayerFragment: VideoPlayerFragment)

    fun inject(playQueueSequencer: PlayQueueSequencer)

    fun inject(cloudQueueSequencer: CloudQueueSequencer)

    fun inject(lyricsListViewContainer: LyricsListViewContainer)

    fun inject(lyricsSelectionFragment: LyricsSelectionFragment)

    fun inject(stageAutomatedSequencingHandler: StageAutomatedSequencingHandler)

    fun inject(stageOverlayMetricsReporter: StageOverlayMetricsReporter)

    fun inject(stageViewPresenter: StageViewPresenter)

    /**
     * StarlightModule builds this interactor only when its toggle flag is on.
     */
    fun inject(audioVideoToggleInteractor: AudioVideoToggleInteractor)
}
