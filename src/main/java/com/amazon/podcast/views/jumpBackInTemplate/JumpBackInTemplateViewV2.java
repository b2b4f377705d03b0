/*
 * Shows a jump-back-in screen made of an action bar, a loading indicator, an optional full-screen
 * background image and a list of episode rows. Construction inflates the layout and finds the
 * child views, and bind then subscribes to the jump-back-in cache. Each time the cache's LiveData
 * emits a non-empty item list, every item is built into an episode row element on a thread pool.
 * Each row gets its selection, play, pause, resume and download methods, each paired with
 * click-metric methods, plus its upsell controls, and the rows go to the list view. The onViewed
 * methods from the first template that supplies a non-empty list are kept, passed to the list view
 * and dispatched when the view is seen.
 */
package com.amazon.podcast.views.jumpBackInTemplate;

import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
import Podcast.JumpBackInInterface.v1_0.JumpBackInTemplate;
import Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.skills.ShowJumpBackInEpisodeSkill;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsListView;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View for v2 JumpBackInTemplates
 */

public final class JumpBackInTemplateViewV2 extends BaseView<JumpBackInTemplate> {
    private final Logger logger = LoggerFactory.getLogger("JumpBackInTemplateViewV2");
    private View jumpBackInTemplateView;
    private EpisodeRowItemsListView episodeRowItemsListView;
    private ActionBarView actionBarView;
    private LoadingView loadingView;
    private ImageView background;
    private Group backgroundOverlay;
    /**
     * Holds the mapped cache stream from the latest bind, so a later bind can detach its observers
     * before subscribing again.
     */
    private LiveData<List<JumpBackInCacheItemElement>> liveData;
    /**
     * Read once for each view instance, at construction; passed to MetricsEntityIds.podcastEpisode
     * for every row to choose how the metric entity id is built.
     */
    private final boolean isRedhoodPlusMetricsEnabled =
        Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
    /**
     * Stays null until a template is bound, and is replaced only while it is null or empty, so
     * later templates never overwrite a non-empty list.
     */
    private List<Method> onViewed;

    /**
     * Creates an empty view
     *
     * @param context TemplateContext
     */
    public JumpBackInTemplateViewV2(final TemplateContext context) {
        super(context);
        // Runs in the constructor so every child view field is resolved before any bind uses it.
        init();
    }

    private View init() {
        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this view itself.
        jumpBackInTemplateView =
            View.inflate(getContext(), R.layout.podcast_bookmarks_template_view_v2, this);
        this.setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        episodeRowItemsListView = findViewById(R.id.podcast_bookmarks_template_v2_episode_row_items_list_view);
        background = findViewById(R.id.podcast_bookmarks_template_view_v2_background);
        backgroundOverlay = findViewById(R.id.background_overlay);
        loadingView = findViewById(R.id.podcast_bookmarks_template_v2_loading_view);
        // The spinner stays visible until bind receives a non-null template.
        loadingView.setVisibility(View.VISIBLE);

        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            public void onClick(final View v) {
                handleBackPressed();
            }
        });

        addOnViewedListener(jumpBackInTemplateView);
        return jumpBackInTemplateView;
    }

    /**
     * Handles propagating on viewed
     *
     */
    @Override
    public void handleOnViewed() {
        // Dispatches the stored onViewed methods under this view's owner id; before any template
        // is bound the list is still null.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    /**
     * This template handles no template methods, so every such call is ignored.
     */
    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
    }

    @Override
    public void onConfigurationChanged() {
    }

    /**
     * bind the view with template
     *
     * @param template JumpBackInTemplate
     * @param hideActionBar boolean
     */
    @Override
    public void bind(final JumpBackInTemplate template, final boolean hideActionBar) {
        // Hiding happens even for a null template, and nothing here shows the bar again if a later
        // bind passes false.
        if (hideActionBar) {
            actionBarView.setVisibility(View.GONE);
        }

        // With a null template the loading view stays visible and no cache subscription is made.
        if(template == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);

        actionBarView.bindTitle(template.getHeader());

        // The image is resized to the display's full pixel width and height; without an image the
        // background and overlay keep their layout defaults.
        if(template.getBackgroundImage() != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Picasso.get().load(template.getBackgroundImage()).resize(displayMetrics.widthPixels, displayMetrics.heightPixels).into(background);
            backgroundOverlay.setVisibility(View.VISIBLE);
        }

        // The list view is created again on every bind, before the new observer can bind rows into
        // it.
        episodeRowItemsListView.create(getOwnerId(), getMethodsDispatcher(), getLifecycleOwner(), getTemplateContext(), UiMetricAttributes.PageType.PODCASTS_JUMP_BACK_IN_EPISODES);

        // Without this, a rebind would leave the earlier observer attached, and both observers
        // would bind rows into the same list.
        if (liveData != null) {
            liveData.removeObservers(getLifecycleOwner());
        }

        // convertJumpBackInItems turns each cache emission into its item list; a null cache
        // element becomes an empty list, which the observer ignores.
        liveData = Transformations.map(Caches.INSTANCE.jumpBackInCache().read(), JumpBackInTemplateViewV2.this::convertJumpBackInItems);

        // Runs before observe, so the template's onViewed methods are already stored when the
        // first emission passes them to the list view.
        bindOnViewed(template);

        liveData.observe(getLifecycleOwner(), new Observer<List<JumpBackInCacheItemElement>>() {
            @Override
            public void onChanged(final List<JumpBackInCacheItemElement> jumpBackInCacheItemElements) {
                // A null or empty emission leaves the rows already shown in place; the list is not
                // cleared.
                if (jumpBackInCacheItemElements != null && !jumpBackInCacheItemElements.isEmpty()) {
                    try {
                        // Blocks until every row has been built, then binds the rows with no
                        // second list.
                        List<EpisodeRowItemElement> episodeRowItemElements =
                            convertToEpisodeRowItemElements((jumpBackInCacheItemElements));
                        episodeRowItemsListView.bind(episodeRowItemElements, Collections.emptyList(), onViewed);
                    } catch (ExecutionException | InterruptedException ex) {
                        // On failure the list keeps its earlier rows and the error is only logged.
                        logger.error("Failed to build episode row items due to:" + ex);
                    }
                }
            }
        });
    }

    private void bindOnViewed(final JumpBackInTemplate template) {
        // Returns early once non-empty methods are held, so the first template that supplies them
        // wins.
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }

        onViewed = template.getOnViewed();

        // When the view is already on screen at bind time, the methods are dispatched at once.
        if (UiMetrics.isOnScreen(jumpBackInTemplateView)) {
            handleOnViewed();
        }
    }

    /**
     * Submits one task per cache item and reads the futures back in submission order, so row i
     * comes from item i even when tasks finish out of order. Future.get rethrows a task failure as
     * ExecutionException, which ends the conversion. The zero-based index is the position reported
     * in every click metric for that row.
     */
    private List<EpisodeRowItemElement> convertToEpisodeRowItemElements(final List<JumpBackInCacheItemElement> jumpBackInCacheItemElements)
        throws ExecutionException, InterruptedException {
        List<EpisodeRowItemElement> episodeRowItemElements = new ArrayList<>();
        final int size = jumpBackInCacheItemElements.size();

        final Context context = getContext();

        // Each row item is built on its own worker thread; results are collected in list order.
        ExecutorService executor = Executors.newCachedThreadPool();
        List<Future<EpisodeRowItemElement>> futures = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // A final copy of the loop index, which the anonymous Callable needs to capture.
            final int position = i;

            futures.add(executor.submit(new Callable<EpisodeRowItemElement>() {
                @Override
                public EpisodeRowItemElement call() {
                    JumpBackInCacheItemElement jumpBackInCacheItemElement = jumpBackInCacheItemElements.get(position);

                    String podcastEpisodeId = MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled,
                        jumpBackInCacheItemElement.getEpisodeId(), jumpBackInCacheItemElement.getPodcastEpisodeVariantId());

                    // Selecting a row runs the show-episode skill methods first and the select
                    // metric after them.
                    List<Method> onItemSelected = new ArrayList<>();
                    onItemSelected.addAll(ShowJumpBackInEpisodeSkill.prepareInvoke(getResources(), getContext(), jumpBackInCacheItemElement));
                    onItemSelected.addAll(uiMetricClickMethods(podcastEpisodeId, UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE, position));

                    EpisodeOptionsElements episodeOptionsElements = new EpisodeOptionsElements();

                    // Download and episode options are set only for playable items and are null
                    // otherwise; play, pause and resume methods are attached either way.
                    boolean isPlayable = Playable.isPlayable(
                        jumpBackInCacheItemElement.getContentTraits(),
                        jumpBackInCacheItemElement.getPlaybackMode(),
                        jumpBackInCacheItemElement.getAvailabilityDate());

                    EpisodeRowItemElement.Builder episodeRowItem = EpisodeRowItemElement.builder()
                        .withMediaId(jumpBackInCacheItemElement.getEpisodeId())
                        .withBookmark(bookmarkElement(jumpBackInCacheItemElement))
                        .withDownload(isPlayable ? downloadElement(jumpBackInCacheItemElement, podcastEpisodeId, position) : null)
                        .withImage(jumpBackInCacheItemElement.getPodcastImage())
                        .withPrimaryText(jumpBackInCacheItemElement.getTitle())
                        .withSecondaryText(jumpBackInCacheItemElement.getPodcastTitle())
                        .withTertiaryText(Strings.getReadablePublishDate(jumpBackInCacheItemElement.getPublishDate(), getResources()))
                        .withDescription(jumpBackInCacheItemElement.getDescription())
                        .withOnItemSelected(onItemSelected)
                        .withEpisodeOptions(isPlayable ? episodeOptionsElements.episodeOptionsElementWithHeader(jumpBackInCacheItemElement, UiMetricAttributes.PageType.PODCASTS_JUMP_BACK_IN_EPISODES, getResources(), isPlayable) : null)
                        .withOnPlaySelected(onPlayMethods(jumpBackInCacheItemElement, podcastEpisodeId, position))
                        .withOnPauseSelected(onPauseMethods(podcastEpisodeId, position))
                        .withOnResumeSelected(onResumeMethods(podcastEpisodeId, position))
                        .withCompleted(CompletedElement.builder().withId(jumpBackInCacheItemElement.getEpisodeId()).build());

                    // Upsell methods target the episode's deep link, and one list is shared by the
                    // row's button, image badge and description badge.
                    List<Method> upsellMethods = RedhoodPlusClientInterfaces.upsellMethods(
                        context,
                        Deeplinks.episode(jumpBackInCacheItemElement.getPodcastId(), jumpBackInCacheItemElement.getEpisodeId(), jumpBackInCacheItemElement.getPodcastTitle(), jumpBackInCacheItemElement.getTitle()),
                        jumpBackInCacheItemElement.getAvailableUpsells(),
                        UiMetricAttributes.PageType.PODCASTS_JUMP_BACK_IN_EPISODES,
                        UiMetricAttributes.ContentName.PODCASTS_JUMP_BACK_IN_EPISODES,
                        podcastEpisodeId,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID);

                    // The playback mode is normalized from the cache item's original content
                    // traits, before PRE_RELEASE is removed below.
                    episodeRowItem.withPlaybackMode(
                        PlaybackModes.normalizeWithAvailabilityDate(jumpBackInCacheItemElement.getContentTraits(),
                            jumpBackInCacheItemElement.getAvailabilityDate(), jumpBackInCacheItemElement.getPlaybackMode()));

                    // Copying keeps the cache item's own trait list unchanged when PRE_RELEASE is
                    // removed; a null trait list becomes an empty one.
                    List<String> contentTraits = new ArrayList<>();
                    if (jumpBackInCacheItemElement.getContentTraits() != null) {
                        contentTraits.addAll(jumpBackInCacheItemElement.getContentTraits());
                    }
                    if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(jumpBackInCacheItemElement.getAvailabilityDate())) {
                        // Example: traits [PRE_RELEASE, X] with a past availability date become
                        // [X] for the button and badges. List.remove drops only the first
                        // occurrence.
                        contentTraits.remove("PRE_RELEASE");
                    }

                    episodeRowItem.withButton(RedhoodPlusClientInterfaces.episodeRowItemUpsellButton(
                        context, contentTraits, upsellMethods));

                    episodeRowItem.withImageBadge(RedhoodPlusClientInterfaces.episodeRowItemImageBadge(
                        context, contentTraits, upsellMethods));

                    episodeRowItem.withDescriptionBadge(RedhoodPlusClientInterfaces.episodeRowItemDescriptionBadge(
                        context, contentTraits, upsellMethods));

                    return episodeRowItem.build();
                }
            }));
        }

        // Each get blocks the calling thread until that row is built, in list order.
        for (Future<EpisodeRowItemElement> future : futures) {
            episodeRowItemElements.add(future.get());
        }

        // Shutdown stops the pool from accepting new tasks; every task has already finished by
        // this point.
        executor.shutdown();

        return episodeRowItemElements;
    }

    /**
     * Maps a null cache element to an empty list so the observer never sees a null list from this
     * map.
     */
    private final List<JumpBackInCacheItemElement> convertJumpBackInItems(final JumpBackInWriteCacheElement writeCacheElement) {
        if (writeCacheElement == null) {
            return Collections.emptyList();
        }

        return writeCacheElement.getElements();
    }

    /**
     * Play runs the jump-back-in deep-link play methods for the episode first, then the play
     * metric.
     */
    private final List<Method> onPlayMethods(final JumpBackInCacheItemElement jumpBackInCacheItemElement, final String entityId, final int position) {
        List<Method> methods = new ArrayList<Method>();
        methods.addAll(DeeplinkMethods.jumpBackInEpisodePlay(jumpBackInCacheItemElement.getEpisodeId(), jumpBackInCacheItemElement.getPlayDeeplink(), getResources()));
        methods.addAll(uiMetricClickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, position));
        return methods;
    }

    /**
     * Pauses the playback queue without forcing, then records a play-pause metric for the row.
     */
    private final List<Method> onPauseMethods(final String entityId, final int position) {
        List<Method> methods = new ArrayList<Method>();

        PauseMediaMethod pauseMediaMethod =
            PauseMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build();
        methods.addAll(Collections.singletonList(pauseMediaMethod));
        methods.addAll(uiMetricClickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE, position));
        return methods;
    }

    /**
     * Resumes the playback queue without forcing; its metric uses the same PLAY_PODCAST_EPISODE
     * action type as play.
     */
    private final List<Method> onResumeMethods(final String entityId, final int position) {
        List<Method> methods = new ArrayList<Method>();
        ResumeMediaMethod resumeMediaMethod =
            ResumeMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build();
        methods.addAll(Collections.singletonList(resumeMediaMethod));
        methods.addAll(uiMetricClickMethods(entityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, position));
        return methods;
    }

    /**
     * Keys the bookmark by episode id and gives it the episode's total duration.
     */
    private BookmarkElement bookmarkElement(final JumpBackInCacheItemElement jumpBackInCacheItemElement) {
        return BookmarkElement.builder()
            .withId(jumpBackInCacheItemElement.getEpisodeId())
            .withTotalDurationMilliseconds(jumpBackInCacheItemElement.getTotalDurationMilliseconds())
            .build();
    }

    /**
     * Download runs the deep-link download methods for the episode id, then the download metric;
     * the element carries the same id.
     */
    private DownloadElement downloadElement(final JumpBackInCacheItemElement jumpBackInCacheItemElement, final String entityId, final int position) {
        final String id = jumpBackInCacheItemElement.getEpisodeId();

        List<Method> downloadMethods = new ArrayList<Method>();

        downloadMethods.addAll(DeeplinkMethods.download(id));

        downloadMethods.addAll(uiMetricClickMethods(entityId, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE, position));

        return DownloadElement.builder()
            .withId(id)
            .withOnDownload(downloadMethods)
            .build();
    }

    /**
     * All click metrics on this page share the page type, entity type, id type and content name;
     * only the entity id, action type and row position vary.
     */
    private List<Method> uiMetricClickMethods(final String entityId, final UiMetricAttributes.ActionType actionType, final int position) {
        return UiMetricMethods.onClicked(
            UiMetricAttributes.PageType.PODCASTS_JUMP_BACK_IN_EPISODES,
            actionType,
            UiMetricAttributes.EntityType.PODCAST_EPISODE,
            UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
            entityId,
            position,
            UiMetricAttributes.ContentName.PODCASTS_JUMP_BACK_IN_EPISODES);
    }
}
