package com.amazon.mp3.playback.presets

import android.content.Context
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
 * content by the uris of the list.
 */
class CarModeQueueManager : OnMetadataChangedListener {

    private val prefs = AmazonApplication.getContext()
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    init {
        PlaybackControllerProvider.getController(ControlSource.APP_UI).addOnMetadataChangedListener(this)
    }

    /** The asin of the track last played from the preset, or null when none is known. */
    fun getCurrentTrack(presetId: String): String? = prefs.getString(presetId, null)

    fun getCurrentTrack(contentMetadataList: List<ContentMetadata>): String? =
        getCurrentTrack(presetKey(contentMetadataList))

    fun setCurrentPreset(presetId: String) {
        currentPreset = presetId
    }

    fun setCurrentPreset(contentMetadataList: List<ContentMetadata>) {
        currentPreset = presetKey(contentMetadataList)
    }

    fun setNoCurrentPreset() {
        currentPreset = null
    }

    override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {}

    override fun onMetadataChanged(mediaItem: MediaItem?) {
        val preset = currentPreset ?: return
        val asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null) ?: return
        prefs.edit().putString(preset, asin).apply()
    }

    private fun presetKey(contentMetadataList: List<ContentMetadata>): String =
        contentMetadataList.joinToString(",") { it.uri.toString() }

    companion object {
        private const val PREFS_NAME = "CarModeQueuePrefs"

        // Shared by all managers: the preset in play is one for the whole app.
        @Volatile
        private var currentPreset: String? = null
    }
}
