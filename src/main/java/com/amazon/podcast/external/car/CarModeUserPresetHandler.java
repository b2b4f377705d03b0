package com.amazon.podcast.external.car;

import android.content.Context;

import androidx.lifecycle.LiveData;

/**
 * The app's car mode presets, as the podcast context menus see them. The app hands its
 * implementation to the module through the Bootstrap.
 */
public interface CarModeUserPresetHandler {
    void onAddPodcastShowToPresetsClicked(Context context, String showId, String pageType);

    void onRemovePodcastShowFromPresetsClicked(Context context, String showId, String pageType);

    LiveData<Boolean> isPartOfPresets(Context context, String showId);
}
