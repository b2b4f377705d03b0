/*
 * Handles the add, remove and membership-check actions for podcast shows in car-mode presets. Add
 * and remove first send a metric tagged with the calling page type. They then change stored
 * presets through PresetIdentifierHelper, using the show id paired with the PodcastShow type. Each
 * ends with a toast, or with a dialog when an add is refused. The membership check wraps a
 * one-time lookup in LiveData.
 */
package com.amazon.mp3.auto.carmode

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.auto.storage.PresetEntityType
import com.amazon.mp3.auto.storage.PresetIdentifier
import com.amazon.mp3.auto.storage.PresetIdentifierHelper
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.podcast.external.car.CarModeUserPresetHandler

class CarModeUserPresetHandlerImpl : CarModeUserPresetHandler {
    override fun onAddPodcastShowToPresetsClicked(context: Context, showId: String, pageType: String) {
        CarModePresetsUtility.sendMetrics(ActionType.CAR_MODE_OVERFLOW_ADD_TO_PRESETS, pageType, EntityType.PODCAST_SHOW)

        // When presets are full, only the alert dialog is shown and nothing is stored.
        if (CarModePresetsUtility.isPresetsFull(context)) {
            BauhausDialogBuilder(AndroidUtils.getCurrentActivity())
                    .setTitle(context.resources.getString(R.string.alert_title_presets_full))
                    .setNeutralButton(R.string.dmusic_button_ok,  null)
                    .setMessage(context.resources.getString(R.string.alert_presets_full))
                    .create()
                    .show()
        } else {
            PresetIdentifierHelper.add(context, PresetIdentifier(showId, PresetEntityType.PodcastShow))
            BauhausToastUtils.showTextToast(context, R.string.dmusic_added_to_presets, 0)
        }
    }

    override fun onRemovePodcastShowFromPresetsClicked(context: Context, showId: String, pageType: String) {
        CarModePresetsUtility.sendMetrics(ActionType.CAR_MODE_OVERFLOW_REMOVE_FROM_PRESETS, pageType, EntityType.PODCAST_SHOW)

        // The identifier is built the same way as in the add path, so a show that was added can be
        // removed here.
        PresetIdentifierHelper.delete(context, PresetIdentifier(showId, PresetEntityType.PodcastShow))
        BauhausToastUtils.showTextToast(context, R.string.dmusic_removed_from_presets, 0)
    }

    override fun isPartOfPresets(context: Context, showId: String): LiveData<Boolean> {
        // postValue delivers the result on the main thread after this returns. The value is
        // computed once per call and is not updated if presets change later.
        return MutableLiveData<Boolean>().apply {
            postValue(PresetIdentifierHelper.check(context, showId))
        }
    }
}
