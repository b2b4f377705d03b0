package com.amazon.mp3.playback.presets

import android.content.Context
import android.content.SharedPreferences
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnMetadataChangedListener
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Remembers, per car mode preset, the track that was last played from it, so that playing the
 * preset again resumes at that track. The preset is identified by its entity id, or for a list of
 * content by the uris of the list. The preset in play is one for the whole app.
 */
class CarModeQueueManager {

    init {
        TrackRecorder.start()
    }

    /** The asin of the track last played from the preset, or null when none is known. */
    fun getCurrentTrack(presetId: String): String? = TrackRecorder.prefs.getString(presetId, null)

    fun getCurrentTrack(contentMetadataList: List<ContentMetadata>): String? =
        getCurrentTrack(presetKey(contentMetadataList))

    fun setCurrentPreset(presetId: String) {
        TrackRecorder.currentPreset = presetId
    }

    fun setCurrentPreset(contentMetadataList: List<ContentMetadata>) {
        TrackRecorder.currentPreset = presetKey(contentMetadataList)
    }

    fun setNoCurrentPreset() {
        TrackRecorder.currentPreset = null
    }

    private fun presetKey(contentMetadataList: List<ContentMetadata>): String =
        contentMetadataList.joinToString(",") { it.uri.toString() }

    /** Records each track played while a preset is in play, under that preset. */
    private object TrackRecorder : OnMetadataChangedListener {
        val prefs: SharedPreferences by lazy {
            AmazonApplication.getContext().getSharedPreferences("CarModeQueuePrefs", Context.MODE_PRIVATE)
        }

        @Volatile
        var currentPreset: String? = null

        private var started = false

        @Synchronized
        fun start() {
            if (started) return
            started = true
            PlaybackControllerProvider.getController(ControlSource.APP_UI).addOnMetadataChangedListener(this)
        }

        override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {}

        override fun onMetadataChanged(mediaItem: MediaItem?) {
            val preset = currentPreset ?: return
            val asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null) ?: return
            prefs.edit().putString(preset, asin).apply()
        }
    }
}
