package com.amazon.mp3.view.stage.overlay

import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.AmazonApplication

/**
 * Provides the state associated with the current overlay
 *
 * @property overlaySelectionType the current type of overlay selection. Defaults to OverlaySelectionType.Automatic
 * @property currentOverlay the current overlay type
 * @property currentQueueId the queue id that the current overlay is associated with
 */
data class OverlayTypeStateProvider constructor(
    var overlaySelectionType: OverlaySelectionType = OverlaySelectionType.Automatic,
    val currentOverlay: MutableLiveData<OverlayType?> = MutableLiveData(OverlayType.ALBUM_ART),
    private var currentQueueId: String? = "",
    var isLyricsSharingFromShareSheet: Boolean = true
) {

    fun reset(queueId: String?) {
        // The same id is a no-op, so repeated calls for one queue keep the current overlay. The
        // initial id is "", and null counts as a different id.
        if (queueId == currentQueueId) return
        // postValue may be called off the main thread. Observers receive null later, not before
        // this method returns.
        currentOverlay.postValue(null)
        currentQueueId = queueId
        overlaySelectionType = getDefaultOverlaySelectionType()
    }

    private fun getDefaultOverlaySelectionType(): OverlaySelectionType {
        // The capability flag picks Automatic or None as the default after a queue change.
        return when (AmazonApplication.getCapabilities().isStageOverlayAutomatedSequencingEnabled) {
            true -> OverlaySelectionType.Automatic
            else -> OverlaySelectionType.None
        }
    }
}
