/*
 * Builds and drives the library downloads screen. The spinner stays up until the first query
 * result. bind sets the title and the onViewed methods, prepares the episode list, and creates a
 * DownloadsRefinement from the template's refinement bar. It then sets up the sort and unplayed
 * chips and runs the first query. Each refinement change writes the shared preferences before
 * calling queryDownloads. queryDownloads moves the single observer to the new LiveData. Each
 * result shows either the empty message or one row per download, and each row carries its own
 * navigation, playback and metric methods. The refinement callbacks need bind to have run first,
 * because downloadsRefinement is only set there.
 */
package com.amazon.podcast.views.downloadsTemplate;

import Podcast.DownloadInterface.v1_0.DownloadsTemplate;
import Podcast.DownloadInterface.v1_0.RefinementBarElement;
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
import com.amazon.podcast.R;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.skills.PlayDownloadedEpisodesSkill;
import com.amazon.podcast.skills.ShowDownloadedEpisodeSkill;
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
 * View for the library downloads page: the downloaded episodes, sorted and filtered by the
 * refinement bar, with the choices kept in DownloadRefinementPreferences.
 */
public final class DownloadsTemplateViewV2 extends BaseView<DownloadsTemplate>
        implements CheckBoxRefinementEventsListener {
    /**
     * Page type shared by every metric this screen dispatches, and passed to the episode list and
     * options.
     */
    private static final UiMetricAttributes.PageType PAGE_TYPE = UiMetricAttributes.PageType.PODCASTS_LIBRARY_DOWNLOADS;
    private static final UiMetricAttributes.ContentName CONTENT_NAME = UiMetricAttributes.ContentName.PODCASTS_LIBRARY_DOWNLOADS;

    private View downloadsTemplateView;
    private ActionBarView actionBarView;
    private LoadingView loadingView;
    private MessageView messageView;
    private EpisodeRowItemsListView episodeRowItemsListView;
    private RefinementBarItemView refinementSort;
    private RefinementBarItemView refinementUnplayed;
    private RefinementBarElement refinementBarElement;
    private DownloadsRefinement downloadsRefinement;
    /**
     * The LiveData of the last query. It is kept so its observer can be removed before the next
     * query replaces it.
     */
    private LiveData<List<Download>> liveData;
    /**
     * Null until bind sets it. handleOnViewed dispatches whatever is stored at that moment.
     */
    private List<Method> onViewed;

    public DownloadsTemplateViewV2(final TemplateContext context) {
        super(context);
        init();
    }

    /**
     * The spinner starts visible and the message starts hidden. Until the first query result
     * arrives, the screen shows only the spinner.
     */
    private void init() {
        downloadsTemplateView = View.inflate(getContext(), R.layout.podcast_downloads_template_view_v2, this);
        this.setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        episodeRowItemsListView = findViewById(R.id.podcast_downloads_template_v2_episode_row_items_list_view);
        loadingView = findViewById(R.id.podcast_downloads_template_v2_loading_view);
        loadingView.setVisibility(View.VISIBLE);
        messageView = findViewById(R.id.podcast_downloads_template_v2_message_view);
        messageView.setVisibility(View.GONE);
        refinementSort = findViewById(R.id.podcast_downloads_template_v2_refinement_sort);
        refinementUnplayed = findViewById(R.id.podcast_downloads_template_v2_refinement_unplayed);

        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            public void onClick(final View v) {
                handleBackPressed();
            }
        });

        addOnViewedListener(downloadsTemplateView);
    }

    @Override
    public void handleOnViewed() {
        // This can run from bind, when the view is already on screen, and also from the viewed
        // listener registered in init.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void bind(final DownloadsTemplate template, final boolean hideActionBar) {
        // A false flag does not reshow the bar, so a bar hidden by an earlier bind stays hidden.
        if (hideActionBar) {
            actionBarView.setVisibility(View.GONE);
        }
        actionBarView.bindTitle(getResources().getString(R.string.podcast_download_tab_label));

        onViewed = template.getOnViewed();
        // The visibility check lets the onViewed methods go out now when the view is already
        // showing at bind time.
        if (UiMetrics.isOnScreen(downloadsTemplateView)) {
            handleOnViewed();
        }

        refinementBarElement = template.getRefinementBar();
        // The list must be created before queryDownloads, because the observer binds rows into it.
        episodeRowItemsListView.create(getOwnerId(), getMethodsDispatcher(), getLifecycleOwner(),
                getTemplateContext(), PAGE_TYPE);
        // A new DownloadsRefinement is built on every bind from the current refinement bar and the
        // shared preferences. queryDownloads depends on it, so this must come before the first
        // query.
        downloadsRefinement = new DownloadsRefinement(getContext(), getLifecycleOwner(),
                refinementBarElement, DownloadRefinementPreferences.INSTANCE);

        // A template without a refinement bar passes null for both chips, and that hides them.
        bindRefinementSort(refinementBarElement == null ? null : refinementBarElement.getSortingOptions());
        bindRefinementUnplayed(refinementBarElement == null ? null : refinementBarElement.getUnplayedFilter());
        queryDownloads();
    }

    /**
     * Picking an option in the pop-up and pressing apply both go through applySort, so the choice
     * is stored and queried at once.
     */
    @Override
    public void onOptionItemSelectedForPopUp(final CheckBoxRefinementOptionItemElement item,
                                             final CheckBoxRefinementOptionElement refinementElement) {
        applySort(item, refinementElement);
    }

    @Override
    public void onApply(final CheckBoxRefinementOptionItemElement item,
                        final CheckBoxRefinementOptionElement refinementOptionElement) {
        applySort(item, refinementOptionElement);
    }

    @Override
    public void onResetSelected(final CheckBoxRefinementOptionElement refinementOptionElement) {
        // The template's default option is stored as the sort value, so later reads compare equal
        // to the default. The chip is then un-highlighted.
        DownloadRefinementPreferences.INSTANCE.writeSortValue(getContext(), refinementOptionElement.getDefaultState());
        refinementSort.setSelected(false);
        queryDownloads();
    }

    private void applySort(final CheckBoxRefinementOptionItemElement item,
                           final CheckBoxRefinementOptionElement sort) {
        // A missing selection is ignored: nothing is written and no query runs.
        if (item == null) {
            return;
        }
        DownloadRefinementPreferences.INSTANCE.writeSortValue(getContext(), item.getId());
        // The chip is highlighted only for a non-default sort. With default "A", choosing "A"
        // clears the highlight and choosing "B" sets it.
        refinementSort.setSelected(!item.getId().equals(sort.getDefaultState()));
        queryDownloads();
    }

    /**
     * Each query hands back a new LiveData, so the observer moves to it.
     */
    private void queryDownloads() {
        // removeObservers drops every observer this owner holds on the old LiveData. Results from
        // an earlier refinement can then no longer overwrite the list after a new query.
        if (liveData != null) {
            liveData.removeObservers(getLifecycleOwner());
        }
        liveData = downloadsRefinement.getDownloadedEpisodes();
        liveData.observe(getLifecycleOwner(), new Observer<List<Download>>() {
            @Override
            public void onChanged(final List<Download> downloads) {
                // The spinner goes away on the first emission, whether or not it has rows.
                loadingView.setVisibility(View.GONE);
                // An empty or null result hides the list and shows the fixed empty-downloads text.
                // No rows are bound.
                if (downloads == null || downloads.isEmpty()) {
                    episodeRowItemsListView.setVisibility(View.GONE);
                    messageView.bind(getResources().getString(R.string.podcast_downloads_template_message_primary_text),
                            getResources().getString(R.string.podcast_downloads_template_message_secondary_text));
                    messageView.setVisibility(View.VISIBLE);
                    return;
                }
                messageView.setVisibility(View.GONE);
                episodeRowItemsListView.setVisibility(View.VISIBLE);
                // Rows are rebuilt from scratch on every emission, so their position indexes
                // always match the current order.
                episodeRowItemsListView.bind(episodeRowItems(downloads), Collections.emptyList(), onViewed);
            }
        });
    }

    /**
     * When the template has no sorting options, the chip is hidden and gets no click handler.
     */
    private void bindRefinementSort(final CheckBoxRefinementOptionElement sort) {
        if (sort == null) {
            refinementSort.setVisibility(GONE);
            return;
        }
        String selected = DownloadRefinementPreferences.INSTANCE.readSortValue(getContext());
        // A stored value of null means no sort was ever chosen. That counts as the default, so the
        // chip is not highlighted.
        refinementSort.setSelected(selected != null && !selected.equals(sort.getDefaultState()));
        refinementSort.setText(sort.getText());
        refinementSort.setLeftIcon(R.drawable.ic_other_sort);
        refinementSort.setLeftIconVisibile(true);
        refinementSort.setRightIcon(R.drawable.ic_chevron_caretdown);
        refinementSort.setRightIconVisibile(true);
        refinementSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The template's selection methods are dispatched first. Then the pop-up opens on
                // the stored choice, or on the default when none is stored. This view is the
                // listener, so the user's pick comes back through onOptionItemSelectedForPopUp,
                // onApply or onResetSelected.
                getMethodsDispatcher().dispatch(getOwnerId(), sort.getOnItemSelected());
                String sortSelection = DownloadRefinementPreferences.INSTANCE.readSortValue(getContext());
                CheckBoxRefinementOptions.show(
                        getContext(),
                        getOwnerId(),
                        sortSelection != null ? sortSelection : sort.getDefaultState(),
                        refinementSort,
                        getTemplateContext().getFragmentManager(),
                        DownloadsTemplateViewV2.this,
                        getMethodsDispatcher(),
                        sort);
            }
        });
    }

    /**
     * When the template has no unplayed filter, the chip is hidden. Otherwise its highlight starts
     * from the stored filter value.
     */
    private void bindRefinementUnplayed(final ToggleRefinementOptionElement unplayed) {
        if (unplayed == null) {
            refinementUnplayed.setVisibility(GONE);
            return;
        }
        refinementUnplayed.setSelected(DownloadRefinementPreferences.INSTANCE.readUnplayedFilterValue(getContext()));
        refinementUnplayed.setText(unplayed.getText());
        refinementUnplayed.setLeftIconVisibile(false);
        refinementUnplayed.setRightIconVisibile(false);
        refinementUnplayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The new state is the inverse of the chip's current highlight. The preference is
                // written before queryDownloads, so the new query is built after the stored filter
                // changes.
                boolean isUnplayedChecked = !refinementUnplayed.isSelected();
                refinementUnplayed.setSelected(isUnplayedChecked);
                DownloadRefinementPreferences.INSTANCE.writeUnPlayedFilterValue(getContext(), isUnplayedChecked);
                getMethodsDispatcher().dispatch(getOwnerId(), unplayed.getOnItemSelected());
                queryDownloads();
            }
        });
    }

    /**
     * Builds one row per download, in the order given. The loop index is the zero-based position
     * reported in each row's click metrics.
     */
    private List<EpisodeRowItemElement> episodeRowItems(final List<Download> downloads) {
        final boolean isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        final EpisodeOptionsElements episodeOptionsElements = new EpisodeOptionsElements();
        List<EpisodeRowItemElement> items = new ArrayList<>(downloads.size());

        for (int position = 0; position < downloads.size(); position++) {
            Download download = downloads.get(position);
            // The metric entity id is built from the episode id and the variant id, and the
            // feature gate decides how they are combined.
            String entityId = MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled,
                    download.getId(), download.getPodcastEpisodeVariantId());
            // Only playable downloads get the download element and the episode options menu. Other
            // rows get null for both.
            boolean isPlayable = Playable.isPlayable(download.getContentTraits(), download.getPlaybackMode(),
                    download.getAvailabilityDate());

            // The skill methods come first in each list, followed by the click metrics for that
            // action.
            List<Method> onItemSelected = new ArrayList<>();
            onItemSelected.addAll(ShowDownloadedEpisodeSkill.prepareInvoke(getResources(), getContext(), download));
            onItemSelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE, position));

            List<Method> onPlaySelected = new ArrayList<>();
            onPlaySelected.addAll(PlayDownloadedEpisodesSkill.prepareInvoke(download.getId()));
            onPlaySelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, position));

            List<Method> onPauseSelected = new ArrayList<>();
            // Pause and resume act on the playback queue with forced set to false, not on this
            // episode id.
            onPauseSelected.add(PauseMediaMethod.builder().withQueue(Queues.playback()).withForced(false).build());
            onPauseSelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE, position));

            List<Method> onResumeSelected = new ArrayList<>();
            onResumeSelected.add(ResumeMediaMethod.builder().withQueue(Queues.playback()).withForced(false).build());
            // Resume is logged with the same action type as play.
            onResumeSelected.addAll(clickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, position));

            // Already downloaded: DownloadView offers the delete (DownloadsMethods) for this id.
            DownloadElement downloadElement = DownloadElement.builder()
                    .withId(download.getId())
                    .withOnDownload(Collections.emptyList())
                    .build();

            // The bookmark and completed elements are keyed by the download id, the same id used
            // as the media id.
            items.add(EpisodeRowItemElement.builder()
                    .withMediaId(download.getId())
                    .withBookmark(BookmarkElement.builder()
                            .withId(download.getId())
                            .withTotalDurationMilliseconds(download.getDurationMilliseconds())
                            .build())
                    .withDownload(isPlayable ? downloadElement : null)
                    .withImage(download.getPodcastImage())
                    .withPrimaryText(download.getTitle())
                    .withSecondaryText(download.getPodcastTitle())
                    .withTertiaryText(Strings.getReadablePublishDate(download.getPublishDate(), getResources()))
                    .withDescription(download.getDescription())
                    .withOnItemSelected(onItemSelected)
                    .withEpisodeOptions(isPlayable
                            ? episodeOptionsElements.episodeOptionsElementWithHeader(download, PAGE_TYPE, getResources(), isPlayable)
                            : null)
                    .withOnPlaySelected(onPlaySelected)
                    .withOnPauseSelected(onPauseSelected)
                    .withOnResumeSelected(onResumeSelected)
                    .withCompleted(CompletedElement.builder().withId(download.getId()).build())
                    .withPlaybackMode(PlaybackModes.normalizeWithAvailabilityDate(download.getContentTraits(),
                            download.getAvailabilityDate(), download.getPlaybackMode()))
                    .build());
        }
        // The list is sized up front to the number of downloads, and each download adds exactly
        // one element.
        return items;
    }

    /**
     * Wraps the click metric with this page's fixed page type, entity kinds and content name. Only
     * the entity id, action and position change from row to row.
     */
    private List<Method> clickMethods(final String entityId, final UiMetricAttributes.ActionType actionType,
                                      final int position) {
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
