/*
 * Keeps a BehaviorSubject holding a display name for the source of the playing item, seeded when
 * the model is built and re-emitted on selected playback events. The listener is registered with
 * the controller in init and removed in onCleared, so subscribers get the latest name without
 * polling.
 */
package com.amazon.mp3.fragment.contextmenu

import androidx.lifecycle.ViewModel
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlaybackController
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PlayerOverflowMenuNowPlayingViewModel @JvmOverloads constructor(
    private val playbackController: PlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
) : ViewModel() {
    val currentTrackSourceNameObservable: BehaviorSubject<String> =
        BehaviorSubject.createDefault(currentTrackSourceName)

    /**
     * Computed on every read: an empty string when nothing is playing, else the source collection
     * name, falling back to the album name when the collection info or its name is null.
     */
    private val currentTrackSourceName: String
        get() {
            return if (playbackController.currentMediaItem==null) ""
            else {
                playbackController.currentMediaItem.getSourceMediaCollectionInfo()?.name?:playbackController.currentMediaItem.getAlbumName()
            }
        }

    /**
     * Only event codes 1, 2, 3, 4 and 11 push a fresh name; any other code returns early without
     * emitting.
     */
    private val playbackEventListener = OnPlaybackEventListener { event: Int, _: ControlSource ->
        if (event != 1 && event != 2
            && event != 3 && event != 4
            && event != 11) {
            return@OnPlaybackEventListener
        }
        currentTrackSourceNameObservable.onNext(currentTrackSourceName)
    }

    init {
        playbackController.addOnPlaybackEventListener(playbackEventListener)
    }

    override fun onCleared() {
        playbackController.removeOnPlaybackEventListener(playbackEventListener)
        super.onCleared()
    }
}
