package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.CarPresetElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.PodcastShowCarPresetElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.views.EmberTextView;

import org.apache.commons.lang3.StringUtils;

/**
 * ViewHolder that binds the car mode preset item of a context menu. Can be bound with {@link
 * EpisodeOptionsElement} or {@link ShowOptionsElement}.
 */
final class CarModePresetItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;
    private final Context context;
    /**
     * Holds the last value reported by the preset LiveData and is false until the first report. It
     * decides both the icon and whether a click adds or removes.
     */
    private boolean isCarModePreset;

    public CarModePresetItemViewHolder(
            @NonNull View itemView, final Resources resources, final Context applicationContext) {
        super(itemView);
        this.resources = resources;
        this.context = applicationContext;
    }

    /**
     * Binds {@link EpisodeOptionsElement} to views including the Dismiss clicker.
     *
     * @param episodeOptionsElement The {@link EpisodeOptionsElement} that should be used to bind
     *     this item.
     * @param lifecycleOwner LifeCycleOwner to observe LiveData
     * @param dismiss View to observe if clicked upon
     * @param isPopUp Boolean if the view needs to be in pop-up mode vs full bloated mode.
     */
    public void bind(
            final EpisodeOptionsElement episodeOptionsElement,
            final LifecycleOwner lifecycleOwner,
            final EmberTextView dismiss,
            final boolean isPopUp,
            @Nullable final PageType pageType) {
        // Items with no car preset, or with a preset of another subtype, bind nothing: no observer
        // and no click listener.
        if (episodeOptionsElement.getCarPreset() == null) {
            return;
        }

        CarPresetElement carPresetElement = episodeOptionsElement.getCarPreset();

        if (!(carPresetElement instanceof PodcastShowCarPresetElement)) {
            return;
        }

        PodcastShowCarPresetElement showPresetsElement =
                (PodcastShowCarPresetElement) carPresetElement;

        // The observer follows lifecycleOwner and redraws the icon on each membership change, so
        // the item reflects an add or remove without rebinding.
        com.amazon.podcast.Podcast.getCarModeUserPresetHandler()
                .isPartOfPresets(context, showPresetsElement.getId())
                .observe(
                        lifecycleOwner,
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean isPartOfPresets) {
                                isCarModePreset = isPartOfPresets;
                                bindCarModePresetIcon(isPopUp);
                            }
                        });

        super.bindClickerListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String showId = showPresetsElement.getId();
                        // A missing page type is reported as an empty string, never as null.
                        String clickedPageType = pageType == null ? StringUtils.EMPTY : pageType.toString();

                        // The action comes from the last observed state, so a click before the
                        // first report counts as an add.
                        if (isCarModePreset) {
                            com.amazon.podcast.Podcast.getCarModeUserPresetHandler()
                                    .onRemovePodcastShowFromPresetsClicked(
                                            context, showId, clickedPageType);
                        } else {
                            com.amazon.podcast.Podcast.getCarModeUserPresetHandler()
                                    .onAddPodcastShowToPresetsClicked(
                                            context, showId, clickedPageType);
                        }
                        // Dismiss is clicked only after the preset change has been requested, and
                        // only when a dismiss view was given.
                        if (dismiss == null) {
                            return;
                        }
                        dismiss.performClick();
                    }
                });
    }

    /**
     * Binds {@link ShowOptionsElement} to views including the Dismiss clicker.
     *
     * @param showOptionsElement The {@link ShowOptionsElement} that should be used to bind this
     *     item.
     * @param dismiss View to observe if clicked upon
     * @param lifecycleOwner LifeCycleOwner to observe LiveData
     * @param isPopUp Boolean if the view needs to be in pop-up mode vs full bloated mode.
     */
    public void bind(
            final ShowOptionsElement showOptionsElement,
            final LifecycleOwner lifecycleOwner,
            final EmberTextView dismiss,
            final boolean isPopUp,
            final PageType pageType) {
        if (showOptionsElement.getCarPreset() == null) {
            return;
        }

        // Follows the same flow as the episode variant, but uses the ShowOptionsInterface types.
        // These are separate from the imported EpisodeOptionsInterface ones.
        Podcast.ShowOptionsInterface.v1_0.CarPresetElement carPresetElement =
                showOptionsElement.getCarPreset();

        if (!(carPresetElement
                instanceof Podcast.ShowOptionsInterface.v1_0.PodcastShowCarPresetElement)) {
            return;
        }

        Podcast.ShowOptionsInterface.v1_0.PodcastShowCarPresetElement showPresetsElement =
                (Podcast.ShowOptionsInterface.v1_0.PodcastShowCarPresetElement) carPresetElement;

        com.amazon.podcast.Podcast.getCarModeUserPresetHandler()
                .isPartOfPresets(context, showPresetsElement.getId())
                .observe(
                        lifecycleOwner,
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean isPartOfPresets) {
                                isCarModePreset = isPartOfPresets;
                                bindCarModePresetIcon(isPopUp);
                            }
                        });

        super.bindClickerListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String showId = showPresetsElement.getId();
                        String clickedPageType = pageType == null ? StringUtils.EMPTY : pageType.toString();

                        if (isCarModePreset) {
                            com.amazon.podcast.Podcast.getCarModeUserPresetHandler()
                                    .onRemovePodcastShowFromPresetsClicked(
                                            context, showId, clickedPageType);
                        } else {
                            com.amazon.podcast.Podcast.getCarModeUserPresetHandler()
                                    .onAddPodcastShowToPresetsClicked(context, showId, clickedPageType);
                        }
                        if (dismiss == null) {
                            return;
                        }
                        dismiss.performClick();
                    }
                });
        // Draws the icon right away from the current flag, before the LiveData reports. The
        // episode variant waits for the first report instead.
        bindCarModePresetIcon(isPopUp);
    }

    /**
     * Handles updating UI representation based on the type of context menu display.
     *
     * @param isPopUp determine which ui representation to show.
     */
    private void bindCarModePresetIcon(final boolean isPopUp) {
        // The view id changes with the state, so the item can be found by whether it currently
        // adds or removes.
        if (isCarModePreset) {
            super.bindImage(R.drawable.ic_car_mode_close_button);
            String label = resources.getString(R.string.podcast_remove_from_preset_label);
            super.bindText(label, isPopUp);
            itemView.setContentDescription(label);
            itemView.setId(R.id.context_menu_remove_from_preset_element);
        } else {
            super.bindImage(R.drawable.ic_icon_car_white);
            String label = resources.getString(R.string.podcast_add_to_preset_label);
            super.bindText(label, isPopUp);
            itemView.setContentDescription(label);
            itemView.setId(R.id.context_menu_add_to_preset_element);
        }
    }
}
