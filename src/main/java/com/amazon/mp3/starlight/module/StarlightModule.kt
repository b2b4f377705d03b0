/*
 * Builds the queue state, video player state, track requester and audio/video toggle objects, and
 * each getter returns a new instance. The requester and the toggle use case take the
 * HybridQueueStateProvider from the caller, so they share queue state only if the caller passes
 * them the same provider.
 */
package com.amazon.mp3.starlight.module

import android.content.Context
import com.amazon.mp3.playback.usecase.AudioVideoToggleInteractor
import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase
import com.amazon.mp3.playback.usecase.NoOpAudioVideoToggleInteractor
import com.amazon.mp3.prime.requester.HybridQueueTrackRequester
import com.amazon.mp3.prime.requester.HybridQueueTrackRequesterImpl
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider

class StarlightModule {

    /**
     * Nothing in this class sets the flag, so it stays false unless other code changes it.
     */
    private var isAudioVideoToggleEnabled = false

    fun getHybridQueueStateProvider(): HybridQueueStateProvider = HybridQueueStateProvider()

    fun getVideoPlayerStateProvider(): VideoPlayerStateProvider = VideoPlayerStateProvider()

    fun getHybridQueueTrackRequester(context: Context,
                                     hybridQueueStateProvider: HybridQueueStateProvider): HybridQueueTrackRequester {
        return HybridQueueTrackRequesterImpl(context, hybridQueueStateProvider)
    }

    fun getAudioVideoUseCase(context: Context,
                             hybridQueueStateProvider: HybridQueueStateProvider,
                             hybridQueueTrackRequester: HybridQueueTrackRequester): AudioVideoToggleUseCase {
        // The real interactor is built only when the flag is on. The no-op one is built without
        // the context, provider or requester.
        return if (isAudioVideoToggleEnabled) {
            AudioVideoToggleInteractor(context, hybridQueueStateProvider, hybridQueueTrackRequester)
        } else {
            NoOpAudioVideoToggleInteractor()
        }
    }
}
