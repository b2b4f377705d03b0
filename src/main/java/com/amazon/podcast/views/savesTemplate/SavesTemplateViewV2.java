/*
 * Shows a user's saved episodes as a list of episode rows, with an optional sort chip and an
 * optional unplayed-only chip. The constructor inflates and wires the layout, then bind stores the
 * template, builds the refinement helper and starts the first query. Sort and unplayed choices are
 * written to the shared SaveRefinementPreferences.INSTANCE, and each change is followed by
 * querySaves, which swaps the observed LiveData. Each delivered list of saves is turned into row
 * elements whose actions run app methods first and UI click metrics after.
 */
package com.amazon.podcast.views.savesTemplate;

import Podcast.SaveInterface.v1_0.RefinementBarElement;
import Podcast.SaveInterface.v1_0.SavesTemplate;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import ZalleDor.v1_0.Method;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.save.SaveQueryParameters;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.skills.ShowSavedEpisodeSkill;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.MessageView;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsListView;
import com.amazon.podcast.views.refinements.CheckBoxRefinementEventsListener;
import com.amazon.podcast.views.refinements.CheckBoxRefinementOptions;
import com.amazon.podcast.views.refinements.RefinementBarItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View for the saved episodes page: the library playlist (with a refinement bar whose choices are
 * kept in SaveRefinementPreferences) or the shoveler's see-more page (header only, all saves).
 */
public final class SavesTemplateViewV2 extends BaseView<SavesTemplate>
        implements CheckBoxRefinementEventsListener {
    /**
     * Used when creating the row list, when building episode options and in every click metric.
     */
    private static final UiMetricAttributes.PageType PAGE_TYPE = UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST;
    /**
     * Sent as the content name in every click metric built by clickMethods.
     */
    private static final UiMetricAttributes.ContentName CONTENT_NAME = UiMetricAttributes.ContentName.PODCASTS_LIBRARY_PLAYLIST;

    private View savesTemplateView;
    private ActionBarView actionBarView;
    private LoadingView loadingView;
    private MessageView messageView;
    private EpisodeRowItemsListView episodeRowItemsListView;
    private RefinementBarItemView refinementSort;
    private RefinementBarItemView refinementUnplayed;
    /**
     * Null when the template has no refinement bar; then savesRefinement is null as well and both
     * chips are hidden.
     */
    private RefinementBarElement refinementBarElement;
    private SavesRefinement savesRefinement;
    /**
     * Kept so querySaves can detach observers from the previous query's LiveData before it
     * switches to a new one.
     */
    private LiveData<List<Save>> liveData;
    /**
     * Taken from the template in bind; dispatched when the view is seen and also handed to the row
     * list on each bind.
     */
    private List<Method> onViewed;

    public SavesTemplateViewV2(final TemplateContext context) {
        super(context);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout directly to this view.
        savesTemplateView = View.inflate(getContext(), R.layout.podcast_saves_template_view_v2, this);
        this.setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        episodeRowItemsListView = findViewById(R.id.podcast_saves_template_v2_episode_row_items_list_view);
        loadingView = findViewById(R.id.podcast_saves_template_v2_loading_view);
        // The spinner shows until the first list arrives, whether that list is empty or not.
        loadingView.setVisibility(View.VISIBLE);
        messageView = findViewById(R.id.podcast_saves_template_v2_message_view);
        messageView.setVisibility(View.GONE);
        refinementSort = findViewById(R.id.podcast_saves_template_v2_refinement_sort);
        refinementUnplayed = findViewById(R.id.podcast_saves_template_v2_refinement_unplayed);

        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            public void onClick(final View v) {
                handleBackPressed();
            }
        });

        // Later on-screen events reach handleOnViewed, which dispatches whatever onViewed holds at
        // that moment.
        addOnViewedListener(savesTemplateView);
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void bind(final SavesTemplate template, final boolean hideActionBar) {
        // Only ever hides the action bar; a false value leaves its visibility unchanged.
        if (hideActionBar) {
            actionBarView.setVisibility(View.GONE);
        }
        actionBarView.bindTitle(template.getHeader());

        onViewed = template.getOnViewed();
        // If the view is already on screen at bind time, onViewed is dispatched right away instead
        // of waiting for the listener added in init.
        if (UiMetrics.isOnScreen(savesTemplateView)) {
            handleOnViewed();
        }

        refinementBarElement = template.getRefinementBar();
        // The list is created before the first query so the observer can bind rows into it.
        episodeRowItemsListView.create(getOwnerId(), getMethodsDispatcher(), getLifecycleOwner(),
                getTemplateContext(), PAGE_TYPE);
        // This must be set before querySaves runs, because querySaves picks its data source by
        // whether this is null.
        savesRefinement = refinementBarElement == null ? null : new SavesRefinement(getContext(),
                getLifecycleOwner(), refinementBarElement, SaveRefinementPreferences.INSTANCE);

        // A null element hides the matching chip.
        bindRefinementSort(refinementBarElement == null ? null : refinementBarElement.getSortingOptions());
        bindRefinementUnplayed(refinementBarElement == null ? null : refinementBarElement.getUnplayedFilter());
        querySaves();
    }

    @Override
    public void onOptionItemSelectedForPopUp(final CheckBoxRefinementOptionItemElement item,
                                             final CheckBoxRefinementOptionElement refinementElement) {
        // Picking in the popup and pressing apply both go through applySort.
        applySort(item, refinementElement);
    }

    @Override
    public void onApply(final CheckBoxRefinementOptionItemElement item,
                        final CheckBoxRefinementOptionElement refinementOptionElement) {
        applySort(item, refinementOptionElement);
    }

    @Override
    public void onResetSelected(final CheckBoxRefinementOptionElement refinementOptionElement) {
        // A reset stores the element's default state as the sort value, clears the chip highlight
        // and loads the list again.
        SaveRefinementPreferences.INSTANCE.writeSortValue(getContext(), refinementOptionElement.getDefaultState());
        refinementSort.setSelected(false);
        querySaves();
    }

    private void applySort(final CheckBoxRefinementOptionItemElement item,
                           final CheckBoxRefinementOptionElement sort) {
        // With no item chosen, the stored sort, the chip and the list all stay as they are.
        if (item == null) {
            return;
        }
        SaveRefinementPreferences.INSTANCE.writeSortValue(getContext(), item.getId());
        // The chip is highlighted only for a non-default sort; choosing the default id clears the
        // highlight.
        refinementSort.setSelected(!item.getId().equals(sort.getDefaultState()));
        querySaves();
    }

    /**
     * Each query hands back a new LiveData, so the observer moves to it.
     */
    private void querySaves() {
        if (liveData != null) {
            // This removes every observer this lifecycle owner placed on the old LiveData, so a
            // stale query can no longer rebind the list.
            liveData.removeObservers(getLifecycleOwner());
        }
        // Without a refinement bar (the see-more page) every save is shown as stored.
        liveData = savesRefinement == null
                ? Podcast.getAppSync().save().readAllLiveData(new SaveQueryParameters())
                : savesRefinement.getSavedEpisodes();
        // Because it is tied to the lifecycle owner, LiveData sends updates only while that owner
        // is active.
        liveData.observe(getLifecycleOwner(), new Observer<List<Save>>() {
            @Override
            public void onChanged(final List<Save> saves) {
                // The spinner is hidden on every delivery, including empty ones.
                loadingView.setVisibility(View.GONE);
                // A null or empty list swaps the rows for the empty-state message.
                if (saves == null || saves.isEmpty()) {
                    episodeRowItemsListView.setVisibility(View.GONE);
                    messageView.bind(getResources().getString(R.string.podcast_saves_template_message_primary_text),
                            getResources().getString(R.string.podcast_saves_template_message_secondary_text));
                    messageView.setVisibility(View.VISIBLE);
                    return;
                }
                messageView.setVisibility(View.GONE);
                episodeRowItemsListView.setVisibility(View.VISIBLE);
                episodeRowItemsListView.bind(episodeRowItems(saves), Collections.emptyList(), onViewed);
            }
        });
    }

    private void bindRefinementSort(final CheckBoxRefinementOptionElement sort) {
        if (sort == null) {
            refinementSort.setVisibility(GONE);
            return;
        }
        // A null value means no sort has been stored, so the chip starts without a highlight.
        String selected = SaveRefinementPreferences.INSTANCE.readSortValue(getContext());
        refinementSort.setSelected(selected != null && !selected.equals(sort.getDefaultState()));
        refinementSort.setText(sort.getText());
        refinementSort.setLeftIcon(R.drawable.ic_other_sort);
        refinementSort.setLeftIconVisibile(true);
        refinementSort.setRightIcon(R.drawable.ic_chevron_caretdown);
        refinementSort.setRightIconVisibile(true);
        refinementSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The sort is read again on each click rather than at bind time, so the popup
                // opens on the latest value written by applySort or onResetSelected.
                getMethodsDispatcher().dispatch(getOwnerId(), sort.getOnItemSelected());
                String sortSelection = SaveRefinementPreferences.INSTANCE.readSortValue(getContext());
                // Passing this view as the listener sends the popup's choices back to
                // onOptionItemSelectedForPopUp, onApply and onResetSelected.
                CheckBoxRefinementOptions.show(
                        getContext(),
                        getOwnerId(),
                        sortSelection != null ? sortSelection : sort.getDefaultState(),
                        refinementSort,
                        getTemplateContext().getFragmentManager(),
                        SavesTemplateViewV2.this,
                        getMethodsDispatcher(),
                        sort);
            }
        });
    }

    private void bindRefinementUnplayed(final ToggleRefinementOptionElement unplayed) {
        if (unplayed == null) {
            refinementUnplayed.setVisibility(GONE);
            return;
        }
        // The chip starts in the stored unplayed-filter state.
        refinementUnplayed.setSelected(SaveRefinementPreferences.INSTANCE.readUnplayedFilterValue(getContext()));
        refinementUnplayed.setText(unplayed.getText());
        refinementUnplayed.setLeftIconVisibile(false);
        refinementUnplayed.setRightIconVisibile(false);
        refinementUnplayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The new value is the reverse of the chip's current state. The chip, the stored
                // value, the dispatched methods and the query all follow from it in that order.
                boolean isUnplayedChecked = !refinementUnplayed.isSelected();
                refinementUnplayed.setSelected(isUnplayedChecked);
                SaveRefinementPreferences.INSTANCE.writeUnPlayedFilterValue(getContext(), isUnplayedChecked);
                getMethodsDispatcher().dispatch(getOwnerId(), unplayed.getOnItemSelected());
                querySaves();
            }
        });
    }

    private List<EpisodeRowItemElement> episodeRowItems(final List<Save> saves) {
        // The feature gate is read once for the whole list, not once per row.
        final boolean isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        // One options builder is shared by every row.
        final EpisodeOptionsElements episodeOptionsElements = new EpisodeOptionsElements();
        List<EpisodeRowItemElement> items = new ArrayList<>(saves.size());

        // The index is also the row position sent in metrics; for example, the third save is
        // logged with position 2.
        for (int position = 0; position < saves.size(); position++) {
            Save save = saves.get(position);
            String entityId = MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled,
                    save.getId(), save.getPodcastEpisodeVariantId());
            // Rows that are not playable get null for both the download element and the episode
            // options.
            boolean isPlayable = Playable.isPlayable(save.getContentTraits(), save.getPlaybackMode(),
                    save.getAvailabilityDate());

            // In each action list the app methods come first and the metric methods after them.
            List<Method> onItemSelected = new ArrayList<>();
            onItemSelected.addAll(ShowSavedEpisodeSkill.prepareInvoke(getResources(), getContext(), save));
            onItemSelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE, position));

            List<Method> onPlaySelected = new ArrayList<>();
            onPlaySelected.addAll(DeeplinkMethods.savedEpisodePlay(save.getId(), getResources()));
            onPlaySelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, position));

            List<Method> onPauseSelected = new ArrayList<>();
            // Pause and resume both target the playback queue with forced set to false.
            onPauseSelected.add(PauseMediaMethod.builder().withQueue(Queues.playback()).withForced(false).build());
            onPauseSelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE, position));

            List<Method> onResumeSelected = new ArrayList<>();
            onResumeSelected.add(ResumeMediaMethod.builder().withQueue(Queues.playback()).withForced(false).build());
            // Resuming is logged with the same action type as play.
            onResumeSelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, position));

            items.add(EpisodeRowItemElement.builder()
                    .withMediaId(save.getId())
                    .withBookmark(BookmarkElement.builder()
                            .withId(save.getId())
                            .withTotalDurationMilliseconds(save.getTotalDurationMilliseconds())
                            .build())
                    .withDownload(isPlayable ? DownloadElement.builder()
                            .withId(save.getId())
                            .withOnDownload(DeeplinkMethods.download(save.getId()))
                            .build() : null)
                    .withImage(save.getPodcastImage())
                    .withPrimaryText(save.getTitle())
                    .withSecondaryText(save.getPodcastTitle())
                    .withTertiaryText(Strings.getReadablePublishDate(save.getPublishDate(), getResources()))
                    .withDescription(save.getDescription())
                    .withOnItemSelected(onItemSelected)
                    .withEpisodeOptions(isPlayable
                            ? episodeOptionsElements.episodeOptionsElementWithHeader(save, PAGE_TYPE, getResources(), isPlayable)
                            : null)
                    .withOnPlaySelected(onPlaySelected)
                    .withOnPauseSelected(onPauseSelected)
                    .withOnResumeSelected(onResumeSelected)
                    .withCompleted(CompletedElement.builder().withId(save.getId()).build())
                    .withPlaybackMode(PlaybackModes.normalizeWithAvailabilityDate(save.getContentTraits(),
                            save.getAvailabilityDate(), save.getPlaybackMode()))
                    .build());
        }
        // Rows come back in the same order as the saves, one row for each save.
        return items;
    }

    private List<Method> clickMethods(final String entityId, final UiMetricAttributes.ActionType actionType,
                                      final int position) {
        // Every click metric shares the page type, entity type, entity id type and content name;
        // only the action, entity id and position change.
        return UiMetricMethods.onClicked(
                PAGE_TYPE,
                actionType,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                entityId,
                position,
                CONTENT_NAME);
    }
}
