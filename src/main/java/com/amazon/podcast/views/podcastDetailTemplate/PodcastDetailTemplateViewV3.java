/*
 * Renders a podcast show detail page from a PodcastDetailTemplate: a blurred background, a header,
 * an optional pinned featured episode, a refinement bar with sort, download, unplayed and season
 * chips, and a list of episode groups. A chip choice is first written to PodcastDetailClientState
 * under the bar's client-state name; applyChanges then dispatches the bar's change method and
 * shows the loading view until handleTemplateMethod receives an add or replace method. A
 * ShowDownloadedEpisodeGroupsMethod instead builds the groups locally from download LiveData.
 * While the unplayed filter is on and the download filter is off, completed-episode LiveData
 * removes finished rows from the list. bind must run before handleTemplateMethod and the chip
 * callbacks, because they read the refinementBarElement field that bind sets.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.HeaderRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AddEpisodeGroupItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedPinnedElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplate;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementBarElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ReplaceEpisodeGroupItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShowDownloadedEpisodeGroupsMethod;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.TemplateElement;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.completed.CompletedQueryParameters;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.skills.PlayDownloadedEpisodesSkill;
import com.amazon.podcast.skills.ShowDownloadedEpisodeSkill;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.RibbonNotificationView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.episodeGroupItemsListView.EpisodeGroupItemsListView;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemView;
import com.amazon.podcast.views.refinements.CheckBoxRefinementEventsListener;
import com.amazon.podcast.views.refinements.CheckBoxRefinementOptions;
import com.amazon.podcast.views.refinements.RefinementBarItemView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.amazon.podcast.metrics.UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE;
import static com.amazon.podcast.metrics.UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE;
import static com.amazon.podcast.metrics.UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE;
import static com.amazon.podcast.metrics.UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID;
import static com.amazon.podcast.metrics.UiMetricAttributes.EntityType.PODCAST_EPISODE;
import static com.amazon.podcast.metrics.UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL;

/**
 * Implements CheckBoxRefinementEventsListener so the pop-up opened by the sort and season chips
 * can report a picked item, a reset or an apply back into this view. Each of those paths ends in
 * applyChanges.
 */
public final class PodcastDetailTemplateViewV3 extends BaseView<PodcastDetailTemplate> implements CheckBoxRefinementEventsListener {
    private static final String TAG = PodcastDetailTemplateViewV3.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Built once in the constructor and reused for every background image load in bind.
     */
    private final BlurTransformation transformation;
    private final TemplateContext templateContext;

    private AppBarLayout appBarLayout;
    private LoadingView loadingView;
    private View detailTemplateView;
    private EmberTextView messageView;
    private RibbonNotificationView ribbonNotificationView;
    /**
     * Set in bind and read by almost every handler. Its sorting options element is also changed in
     * place by updateSortOptionsElement, so later reads of getSortingOptions() return the adjusted
     * option list.
     */
    private RefinementBarElement refinementBarElement;
    private EpisodeGroupItemsListView episodeGroupItemsListView;
    private EpisodeRowItemView featuredSingleRowItem;
    private EmberTextView featuredSingleRowItemLabel;
    /**
     * Kept so that a later bind can remove the observers of the previous cache LiveData before it
     * observes a new one.
     */
    private LiveData<FeaturedItemWriteCacheElement> liveFeaturedPinnedItem;
    /**
     * Metric methods sent by handleOnViewed. bindOnViewed fills this from the template, and
     * showDownloadedEpisodes replaces it with the downloads content-viewed metric.
     */
    private List<Method> onViewed;
    private DownloadsFilter downloadsFilter;
    /**
     * Not null only while the downloaded-episodes list is being observed. applyChanges clears it
     * so that a later download emission cannot rebind the list while server results are loading.
     */
    private LiveData<List<Download>> downloadsLiveData;
    /**
     * Not null only while the unplayed filter is observing completions. unObserveCompletedEpisodes
     * removes its observers and resets it to null.
     */
    private LiveData<List<Completed>> completedLiveData;

    private RefinementBarItemView refinementUnplayed;
    private RefinementBarItemView refinementDownload;
    private RefinementBarItemView refinementSort;
    private RefinementBarItemView refinementSeasons;

    /**
     * These four items are cached from the template's sorting options by
     * bindRefinementSortOptions. updateSortOptionsElement swaps the option list between the two
     * plain orders and the two season orders.
     */
    private CheckBoxRefinementOptionItemElement newestToOldestSort;
    private CheckBoxRefinementOptionItemElement oldestToNewestSort;
    private CheckBoxRefinementOptionItemElement newestToOldestSeasonSort;
    private CheckBoxRefinementOptionItemElement oldestToNewestSeasonSort;
    /**
     * Set to true once either season sort id is seen, and this class never sets it back to false.
     * Season-dependent sort handling runs only while it is true.
     */
    private boolean hasSortBySeasonOptions;

    private CoordinatorLayout detailsPageView;
    private ActionBarView actionBarView;
    private HeaderViewV3 headerView;
    private ImageView background;
    private AppBarLayout toolbarLayout;

    /**
     * All view lookups happen in init, so every view field is filled before bind can be called.
     */
    public PodcastDetailTemplateViewV3(final TemplateContext templateContext) {
        super(templateContext);

        this.templateContext = templateContext;
        transformation = new BlurTransformation(templateContext.getContext());

        init();
    }

    /**
     * Inflates the layout, looks up the child views and wires the list and the featured row to the
     * dispatcher and lifecycle. inflate has to come before the findViewById calls.
     */
    private void init() {
        downloadsFilter = new DownloadsFilter(getContext(), this.getLifecycleOwner());

        // Passing this as the root attaches the inflated layout to this view. The returned root is
        // kept for on-screen checks in bindOnViewed.
        detailTemplateView = inflate(getContext(), R.layout.podcast_detail_template_view_v3,this);
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        loadingView = findViewById(R.id.podcast_detail_template_v3_loading_view);
        messageView = findViewById(R.id.podcast_detail_template_v3_message_view);
        messageView.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        ribbonNotificationView = findViewById(R.id.podcast_detail_template_ribbon_notification_view);

        refinementSort = findViewById(R.id.podcast_detail_template_v3_refinement_sort);
        refinementDownload = findViewById(R.id.podcast_detail_template_v3_refinement_download);
        refinementUnplayed = findViewById(R.id.podcast_detail_template_v3_refinement_unplayed);
        refinementSeasons = findViewById(R.id.podcast_detail_template_v3_refinement_seasons);

        episodeGroupItemsListView = findViewById(R.id.podcast_detail_template_v3_episode_group_items_list_view);

        featuredSingleRowItem = findViewById(R.id.podcast_featured_single_row_episode_item);
        featuredSingleRowItemLabel = findViewById(R.id.podcast_feature_single_row_item_label);
        // The empty-list message and the featured label both use the runtime style sheet's
        // headline-4 typeface.
        featuredSingleRowItemLabel.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());

        appBarLayout = findViewById(R.id.main_appbar);

        background = findViewById(R.id.detail_template_view_v3_background);
        detailsPageView = findViewById(R.id.details_page_view_v3);
        headerView = findViewById(R.id.detail_template_view_v3_header);
        toolbarLayout = findViewById(R.id.app_bar_layout);
        actionBarView = findViewById(R.id.action_bar_view);

        // The action bar's back button goes through the base class's handleBackPressed.
        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        // The header gets the owner id, dispatcher and lifecycle owner here, because its bind
        // methods in bind dispatch through them.
        headerView.setOwnerId(getOwnerId());
        headerView.setMethodsDispatcher(getMethodsDispatcher());
        headerView.setLifeCyclceOwner(getLifecycleOwner());

        addOnViewedListener(detailTemplateView);

        // The list and the featured row both use the show-detail page type, so clicks from either
        // are reported against the same page.
        UiMetricAttributes.PageType featuredPageType;
        featuredPageType = PODCAST_SHOW_DETAIL;

        // The list is created once here. bind and handleTemplateMethod later only supply, append
        // or replace its items.
        episodeGroupItemsListView.create(
                getOwnerId(),
                getMethodsDispatcher(),
                getLifecycleOwner(),
                getTemplateContext(),
                featuredPageType
        );

        featuredSingleRowItem.bindMetadata(
                getOwnerId(),
                getMethodsDispatcher(),
                getLifecycleOwner(),
                getTemplateContext(),
                featuredPageType
        );
    }

    /**
     * Fills every part of the page from the template. The refinement bar field is stored first
     * because bindRefinementBar and the chip listeners read the field, not only the argument. The
     * list is bound before bindEmptyItemsMessage reads its items, and bindOnViewed runs last so
     * that the view is fully populated when it checks whether it is on screen.
     */
    @Override
    public void bind(final PodcastDetailTemplate template, final boolean withoutActionBar) {
        refinementBarElement = template.getRefinementBarElement();

        // Only the action bar view is hidden; bindActionBar still registers its scroll listeners.
        if (withoutActionBar) {
            actionBarView.setVisibility(GONE);
        }

        // The screen size in pixels is the target size for the background. For example, 1080×2340
        // makes the image 1080×2340 before center-cropping, and the blur is applied as a
        // transform.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        
        bindActionBar(template);

        Picasso
            .get()
            .load(template.getBackgroundImage())
            .placeholder(R.drawable.artwork_placeholder)
            .transform(transformation)
            .resize(displayMetrics.widthPixels, displayMetrics.heightPixels)
            .centerCrop()
            .into(background);

        // Resolves to this class's private String overload, which sends an announcement event only
        // when accessibility is enabled.
        announceForAccessibility(template.getHeader().getPrimaryText());

        headerView.bind(template.getHeader());
        headerView.bindFollow(template.getFollow());
        headerView.bindShare(template.getShare());
        headerView.bindAbout(template.getAbout());
        headerView.bindUpsellText(template.getText());
        headerView.bindUpsellButton(template.getButton());
        headerView.bindPlainTextNavigator(template.getPlainTextNavigator());

        // Without a pinned element no cache observer is started, and the featured row keeps
        // whatever state it already has.
        FeaturedPinnedElement featuredPinnedElement = template.getFeaturedPinnedElement();
        if (featuredPinnedElement != null) {
            initiateFeaturedPinnedElementObserver(featuredPinnedElement);
        }

        // A null bar hides all four chips. Otherwise each chip is bound from the stored client
        // state.
        bindRefinementBar(refinementBarElement);

        List<EpisodeGroupItemElement> episodeGroupItems = template.getItems();

        // Replaces the list contents with the template items and passes on its end-of-list and
        // on-viewed methods for paging and metrics.
        episodeGroupItemsListView.bind(episodeGroupItems, template.getOnEndOfList(), template.getOnViewed());

        bindEmptyItemsMessage(episodeGroupItemsListView.getItems());

        bindOnViewed(template);
    }

    /**
     * Handles only five method types by instanceof and ignores any other method.
     */
    @Override
    public void handleTemplateMethod(String ownerId, Method method) {
        // Appends a further page and hides the loading view that applyChanges showed.
        if (method instanceof AddEpisodeGroupItemsMethod) {
            AddEpisodeGroupItemsMethod addEpisodeGroupItemsMethod = (AddEpisodeGroupItemsMethod) method;

            episodeGroupItemsListView.addItems(
                    addEpisodeGroupItemsMethod.getOnEndOfList(),
                    addEpisodeGroupItemsMethod.getOnViewed(),
                    addEpisodeGroupItemsMethod.getItems()
            );

            bindEmptyItemsMessage(episodeGroupItemsListView.getItems());

            loadingView.setVisibility(GONE);
        }
        else if (method instanceof ReplaceEpisodeGroupItemsMethod) {
            ReplaceEpisodeGroupItemsMethod replaceEpisodeGroupItemsMethod = (ReplaceEpisodeGroupItemsMethod) method;

            episodeGroupItemsListView.bind(
                    replaceEpisodeGroupItemsMethod.getItems(),
                    replaceEpisodeGroupItemsMethod.getOnEndOfList(),
                    replaceEpisodeGroupItemsMethod.getOnViewed()
            );

            bindEmptyItemsMessage(episodeGroupItemsListView.getItems());

            loadingView.setVisibility(GONE);

            // Reads the stored state fresh and always stops any earlier completed observer first.
            // A new observer starts only when unplayed is on and download is off. This branch
            // needs a non-null refinementBarElement, because getClientStateName is called without
            // a check.
            PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;
            RefinementOptionsClientState refinementOptionsClientState = podcastDetailClientState
                    .readClientStateV3(getContext(), refinementBarElement.getClientStateName());

            unObserveCompletedEpisodes();

            if (refinementOptionsClientState != null) {
                // A null stored Boolean counts as false, so a filter that was never written is
                // treated as off.
                boolean isUnplayedEpisodes =
                        refinementOptionsClientState.isUnplayed() == null
                                ? false : refinementOptionsClientState.isUnplayed();

                boolean isDownloadedEpisodes =
                        refinementOptionsClientState.isDownload() == null ? false : refinementOptionsClientState.isDownload();

                if (isUnplayedEpisodes && !isDownloadedEpisodes) {
                    observeCompletedEpisodes(
                            refinementBarElement.getPodcastId(),
                            refinementBarElement.getClientStateName()
                    );
                }
            }
        }
        else if (method instanceof ShowDownloadedEpisodeGroupsMethod) {
            Handlers.INSTANCE.getForeground().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            showDownloadedEpisodes();
                        }
                    }
            );
        }
        else if (method instanceof ShowNotificationMethod) {
            NotificationElement notificationElement = ((ShowNotificationMethod) method).getNotification();

            if (notificationElement instanceof RibbonNotificationElement) {
                ribbonNotificationView.bind(
                        (RibbonNotificationElement) notificationElement,
                        getMethodsDispatcher(),
                        getOwnerId()
                );

                ribbonNotificationView.setVisibility(VISIBLE);
            }
        }
        else if (method instanceof CloseNotificationMethod) {
            // Hides the ribbon without unbinding it, so a later ShowNotificationMethod binds it
            // again.
            ribbonNotificationView.setVisibility(GONE);
        }
    }

    /**
     * Sends whatever onViewed holds at the time of the call: the template's list, or the downloads
     * metric once showDownloadedEpisodes has replaced it.
     */
    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void onOptionItemSelectedForPopUp(final CheckBoxRefinementOptionItemElement optionItems, final CheckBoxRefinementOptionElement Options) {
        handleCheckBoxOptionItemSelection(optionItems, Options);
    }

    /**
     * Writes the element's default state as the stored value and clears the matching chip. For
     * seasons it also restores the plain chip text and reworks the sort options, because the
     * chosen season decides which sort list applies.
     */
    @Override
    public void onResetSelected(final CheckBoxRefinementOptionElement optionItems) {
        final PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;

        if (isCheckBoxRefinementOptionSort(optionItems)){
            podcastDetailClientState.writeSortValue(getContext(), optionItems.getDefaultState(),
                    refinementBarElement.getClientStateName());
            refinementSort.setSelected(false);
        } else if(isCheckBoxRefinementOptionSeasons(optionItems)){
            podcastDetailClientState.writeSeasonNumber(getContext(), optionItems.getDefaultState(),
                    refinementBarElement.getClientStateName());
            refinementSeasons.setText(refinementBarElement.getSeasonOptions().getText());
            refinementSeasons.setSelected(false);
            // Must run after the season write above, because it reads the stored season to decide
            // between the plain and season sort lists.
            updateAndRebindRefinementSort();
        }
        // Runs on every reset, even when the element matches neither the sort id nor the season
        // id.
        applyChanges();
    }

    /**
     * Apply from the pop-up uses the same path as picking an item.
     */
    @Override
    public void onApply(final CheckBoxRefinementOptionItemElement optionItem,final CheckBoxRefinementOptionElement optionElement) {
        handleCheckBoxOptionItemSelection(optionItem,optionElement);
    }

    /**
     * An empty item list shows the message view and hides the list; otherwise the reverse. Every
     * path that changes the list contents calls this afterwards.
     */
    private void bindEmptyItemsMessage(final List<TemplateElement> items) {
         if (CollectionUtils.isEmpty(items)) {
             messageView.setVisibility(VISIBLE);
             episodeGroupItemsListView.setVisibility(GONE);
         }
         else {
             messageView.setVisibility(GONE);
             episodeGroupItemsListView.setVisibility(VISIBLE);
         }
    }

    /**
     * Removes the old LiveData's observers before reading a new one, so repeated binds do not
     * stack observers. The cache is read by the featured element's id. A null cache value or a
     * null item hides both the label and the row.
     */
    private void initiateFeaturedPinnedElementObserver(final FeaturedPinnedElement featuredPinnedElement) {
        if (liveFeaturedPinnedItem != null) {
            liveFeaturedPinnedItem.removeObservers(getLifecycleOwner());
        }

        liveFeaturedPinnedItem = Caches
                .INSTANCE
                .podcastDetailTemplateV3FeaturedItemCache()
                .read(featuredPinnedElement.getId());

        liveFeaturedPinnedItem.observe(
                getLifecycleOwner(),
                new Observer<FeaturedItemWriteCacheElement>() {
                    @Override
                    public void onChanged(final FeaturedItemWriteCacheElement cache) {
                        if (cache == null || cache.getItem() == null) {
                            featuredSingleRowItemLabel.setVisibility(GONE);
                            featuredSingleRowItem.setVisibility(GONE);
                        } else {
                            bindFeaturedPinnedItem(cache);
                        }
                    }
                }
        );
    }

    /**
     * Binds the featured row on the foreground handler 500 ms after the change. cache.getItem() is
     * read when the runnable runs, not when it is posted. A blank label leaves the label's
     * visibility unchanged, while the row itself is always made visible.
     */
    private void bindFeaturedPinnedItem(final FeaturedItemWriteCacheElement cache) {
        Handlers.INSTANCE
            .getForeground()
            .postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            String label = cache.getItem().getLabel();

                            if (!StringUtils.isBlank(label)) {
                                featuredSingleRowItemLabel.setText(label);
                                featuredSingleRowItemLabel.setVisibility(VISIBLE);
                            }

                            featuredSingleRowItem.bind(cache.getItem());
                            featuredSingleRowItem.setVisibility(VISIBLE);
                        }
                    },
            500);
    }

    /**
     * Finds the matching chip by comparing element ids. For sort, the picked id is stored and the
     * chip is selected only when it differs from the default; for example, with default
     * NEWEST_TO_OLDEST, picking OLDEST_TO_NEWEST selects the chip. Both branches call equals on
     * getDefaultState(), so that state must not be null.
     */
    private void handleCheckBoxOptionItemSelection(final CheckBoxRefinementOptionItemElement optionItems, final CheckBoxRefinementOptionElement Options) {
        final PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;

        if (isCheckBoxRefinementOptionSort(Options)) {
            podcastDetailClientState.writeSortValue(getContext(), optionItems.getId(),
                    refinementBarElement.getClientStateName());
            if (!Options.getDefaultState().equals(optionItems.getId())) {
                refinementSort.setSelected(true);
            } else {
                refinementSort.setSelected(false);
            }
        } else if (isCheckBoxRefinementOptionSeasons(Options)) {
            // The season id is stored as it is and also drives the chip text. For example, with
            // text "Season", id "2" gives "Season 2" and ALL_EPISODES gives "Season".
            String seasonId = optionItems.getId();
            podcastDetailClientState.writeSeasonNumber(getContext(), seasonId,
                    refinementBarElement.getClientStateName());
            refinementSeasons.setText(createRefinementSeasonsText(Options.getText(), seasonId));
            if (!Options.getDefaultState().equals(optionItems.getId())) {
                refinementSeasons.setSelected(true);
            } else {
                refinementSeasons.setSelected(false);
            }
            // A new season can change which sort list is valid, so the sort options and the stored
            // sort are reworked before the change is applied.
            updateAndRebindRefinementSort();
        }
        // Runs for every selection, including one that matches neither sort nor seasons, and
        // dispatches a new query.
        applyChanges();
    }

    /**
     * Does nothing unless season sort options were seen. The state is read twice on purpose:
     * updateRefinementSortOptions may write a new sort value, and the second read lets
     * bindRefinementSort select the chip from that value. The first read is passed to a method
     * that dereferences it, so it must not be null.
     */
    private void updateAndRebindRefinementSort() {
        if (!hasSortBySeasonOptions) return;

        Context context = getContext();

        String podcastKey = refinementBarElement.getClientStateName();

        PodcastDetailClientState clientState = PodcastDetailClientState.INSTANCE;

        updateRefinementSortOptions(clientState.readClientStateV3(context, podcastKey));
        bindRefinementSort(clientState.readClientStateV3(context, podcastKey), refinementBarElement.getSortingOptions());
    }

    /**
     * Picks the sort list from the stored season. A specific season that differs from the default
     * gives the plain list; a default or missing season gives the season list. For example,
     * default ALL_EPISODES with stored "2" gives the plain list, and stored ALL_EPISODES gives the
     * season list.
     */
    private void updateRefinementSortOptions(final RefinementOptionsClientState clientState) {
        String seasonNumberSelection = clientState.getSeasonNumber();
        String defaultSeason = refinementBarElement.getSeasonOptions().getDefaultState();
        // The starting value is the season element's default state; a stored sort value replaces
        // it below.
        String sortSelection = refinementBarElement.getSeasonOptions().getDefaultState();

        if (clientState.getSort() != null) {
            sortSelection = clientState.getSort();
        }

        CheckBoxRefinementOptionElement updatedSortRefinementOptions = refinementBarElement.getSortingOptions();

        // True only when both values are present and differ. A null on either side keeps the
        // season-based sort list.
        boolean isEpisodeNotSelected = defaultSeason != null &&
                seasonNumberSelection != null &&
                !defaultSeason.equals(seasonNumberSelection);

        updateSortOptionsElement(isEpisodeNotSelected, updatedSortRefinementOptions);
        updateSelectedSortClientState(isEpisodeNotSelected, sortSelection);
    }

    /**
     * Rewrites the stored sort so that it belongs to the list just chosen, and clears the sort
     * chip when it does. For example, a specific season with stored NEWEST_TO_OLDEST_SEASON stores
     * OLDEST_TO_NEWEST. No specific season with stored NEWEST_TO_OLDEST stores
     * NEWEST_TO_OLDEST_SEASON. Any other pair leaves the stored value alone.
     */
    private void updateSelectedSortClientState(
            final boolean isEpisodeNotSelected,
            final String sortSelection
    ) {
        if (sortSelection == null) {
            return;
        }

        // An empty string below means nothing should be written; every other value is written back
        // as the new sort.
        String seasonSort = "NEWEST_TO_OLDEST_SEASON";

        if (isEpisodeNotSelected) {
            if (sortSelection.equals("NEWEST_TO_OLDEST_SEASON") ||
                    sortSelection.equals("OLDEST_TO_NEWEST_SEASON")) {
                seasonSort = "OLDEST_TO_NEWEST";

                refinementSort.setSelected(false);
            }
            else {
                // The stored sort already belongs to the plain list, so the chip and the stored
                // value are left as they are.
                seasonSort = "";
            }
        }
        else {
            if (sortSelection.equals("OLDEST_TO_NEWEST") ||
                    sortSelection.equals("NEWEST_TO_OLDEST")) {
                refinementSort.setSelected(false);
            }
            else {
                seasonSort = "";
            }
        }

        // Writes only when a mapping was chosen in the branches above.
        if (!seasonSort.isEmpty()) {
            PodcastDetailClientState clientState = PodcastDetailClientState.INSTANCE;

            clientState.writeSortValue(
                getContext(),
                seasonSort,
                refinementBarElement.getClientStateName()
            );
        }
    }

    /**
     * Changes the shared sorting element in place. It swaps in the two cached items and sets the
     * matching default: OLDEST_TO_NEWEST first for the plain list, NEWEST_TO_OLDEST_SEASON first
     * for the season list. The sort pop-up reads this element when its chip is clicked.
     */
    private void updateSortOptionsElement(
            final boolean isEpisodeNotSelected,
            final CheckBoxRefinementOptionElement sortOptionsElement
    ) {
        if (isEpisodeNotSelected) {
            sortOptionsElement.setOptions(
                    Arrays.asList(
                            oldestToNewestSort,
                            newestToOldestSort
                    )
            );

            sortOptionsElement.setDefaultState("OLDEST_TO_NEWEST");
        }
        else {
            sortOptionsElement.setOptions(
                    Arrays.asList(
                            newestToOldestSeasonSort,
                            oldestToNewestSeasonSort
                    )
            );

            sortOptionsElement.setDefaultState("NEWEST_TO_OLDEST_SEASON");
        }

        // The same instance is set back on the bar, so later getSortingOptions() calls return the
        // updated options.
        refinementBarElement.setSortingOptions(sortOptionsElement);
    }

    /**
     * Stops observing downloads, shows loading, and dispatches the bar's change method. The
     * download-filter variant is used when the download chip is selected. The loading view stays
     * up until an add or replace method hides it.
     */
    private void applyChanges() {
        if (downloadsLiveData != null) {
            downloadsLiveData.removeObservers(getLifecycleOwner());

            downloadsLiveData = null;
        }

        // The chip's selected state stands for the download filter. The click handler sets it
        // before calling this method.
        if (refinementDownload.isSelected()) {
            loadingView.setVisibility(VISIBLE);
            
            getMethodsDispatcher().dispatch(
                    getOwnerId(),
                    refinementBarElement.getOnChangeWithDownloadFilter()
            );
        }
        else {
            loadingView.setVisibility(VISIBLE);

            getMethodsDispatcher().dispatch(
                    getOwnerId(),
                    refinementBarElement.getOnChange()
            );
        }

        // Collapses the app bar after each refinement change.
        appBarLayout.setExpanded(false);
    }

    /**
     * Sets the mini header from the background image and hides the filter button. App bar offset
     * changes and view-tree scrolls both call the same callback, so the mini header follows the
     * header image whichever way the page scrolls. This method adds new listeners on each bind and
     * does not remove the earlier ones.
     */
    private void bindActionBar(final PodcastDetailTemplate template) {
        actionBarView.bindMiniHeader(template.getBackgroundImage());
        actionBarView.hideFilterButton();

        appBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                        public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffest) {
                        actionBarListenerCallback();
                    }
                }
        );

        ViewTreeObserver viewTreeObserver = detailsPageView.getViewTreeObserver();

        // Without a tree observer only the app bar offset listener stays in place.
        if (viewTreeObserver == null) {
            return;
        }

        viewTreeObserver.addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        actionBarListenerCallback();
                    }
                }
        );
    }

    /**
     * The mini header is shown only while the header image is off screen. The toolbar alpha is set
     * to 1 in both cases.
     */
    private void actionBarListenerCallback() {
        if (headerView.isHeaderImageViewOnScreen()) {
            actionBarView.showMiniHeader(false);
            toolbarLayout.setAlpha(1f);
        }
        else {
            actionBarView.showMiniHeader(true);
            toolbarLayout.setAlpha(1f);
        }
    }

    /**
     * Overloads View.announceForAccessibility(CharSequence) with a String parameter, so String
     * calls in this class land here. The event is built whenever the manager exists but is sent
     * only while accessibility is enabled.
     */
    private void announceForAccessibility(final String announcement) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (accessibilityManager != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain();

            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(announcement);

            if (accessibilityManager.isEnabled()) {
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }
    }

    /**
     * Shows all four chips, then each chip bind hides its own chip when its element is null. The
     * client state is read once and shared. bindRefinementSortOptions must come before the flag
     * check, because it is what sets hasSortBySeasonOptions. The sort list is adjusted before the
     * sort chip is bound, so the chip uses the adjusted list.
     */
    private void bindRefinementBar(final RefinementBarElement refinementBarElement) {
        if (refinementBarElement == null){
            refinementSort.setVisibility(View.GONE);
            refinementDownload.setVisibility(View.GONE);
            refinementUnplayed.setVisibility(View.GONE);
            refinementSeasons.setVisibility(View.GONE);
            return;
        }

        refinementSort.setVisibility(VISIBLE);
        refinementDownload.setVisibility(VISIBLE);
        refinementUnplayed.setVisibility(VISIBLE);
        refinementSeasons.setVisibility(VISIBLE);

        PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;
        RefinementOptionsClientState refinementOptionsClientState = podcastDetailClientState.readClientStateV3(
                getContext(),
                this.refinementBarElement.getClientStateName()
        );

        // Uses the field, which bind set to the same object as the parameter. The sort options are
        // read again from the field after they may have been replaced in place.
        bindRefinementSortOptions(this.refinementBarElement.getSortingOptions());

        if(hasSortBySeasonOptions){
            updateRefinementSortOptions(refinementOptionsClientState);
        }

        bindRefinementSort(refinementOptionsClientState, this.refinementBarElement.getSortingOptions());
        bindRefinementDownload(refinementOptionsClientState, refinementBarElement.getDownloadFilter());
        bindRefinementUnPlayed(refinementOptionsClientState, refinementBarElement.getUnplayedFilter());
        bindRefinementSeasons(refinementOptionsClientState, refinementBarElement.getSeasonOptions());
    }

    /**
     * Caches each of the four known sort items by id and ignores any other id. Seeing either
     * season id turns on season-dependent sorting.
     */
    private void bindRefinementSortOptions(final CheckBoxRefinementOptionElement sort) {
        if (sort == null) {
            return;
        }

        for (CheckBoxRefinementOptionItemElement option : sort.getOptions()) {
            final String sortId = option.getId();
            if ("NEWEST_TO_OLDEST".equals(sortId)) {
                newestToOldestSort = option;
            }
            else if ("OLDEST_TO_NEWEST".equals(sortId)) {
                oldestToNewestSort = option;
            }
            else if ("NEWEST_TO_OLDEST_SEASON".equals(sortId)) {
                hasSortBySeasonOptions = true;
                newestToOldestSeasonSort = option;
            }
            else if ("OLDEST_TO_NEWEST_SEASON".equals(sortId)) {
                hasSortBySeasonOptions = true;
                oldestToNewestSeasonSort = option;
            }
        }
    }

    /**
     * Hides the chip when there is no sort element. Otherwise it selects the chip when the stored
     * sort differs from the default; it never deselects here. Each call replaces the click
     * listener. The listener reads the stored state and the bar's current sorting options at click
     * time, so the pop-up shows the latest selection and any list swapped in since.
     */
    private void bindRefinementSort(
            final RefinementOptionsClientState clientState,
            final CheckBoxRefinementOptionElement sort
    ) {
        if (sort == null){
            refinementSort.setVisibility(GONE);

            return;
        }

        if (clientState != null
                && clientState.getSort() != null
                && !clientState.getSort().equals(sort.getDefaultState())
        ) {
            refinementSort.setSelected(true);
        }

        String text = sort.getText();

        refinementSort.setText(text);
        refinementSort.setLeftIcon(R.drawable.ic_other_sort);
        refinementSort.setLeftIconVisibile(true);
        refinementSort.setRightIcon(R.drawable.ic_chevron_caretdown);
        refinementSort.setRightIconVisibile(true);

        refinementSort.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        getMethodsDispatcher().dispatch(getOwnerId(), sort.getOnItemSelected());

                        PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;
                        RefinementOptionsClientState refinementOptionsClientState = podcastDetailClientState
                            .readClientStateV3(
                                getContext(),
                                refinementBarElement.getClientStateName()
                            );

                        // Falls back to the sorting element's default state when nothing is
                        // stored. For example, no stored sort and default NEWEST_TO_OLDEST opens
                        // the pop-up on NEWEST_TO_OLDEST.
                        String sortSelection = refinementOptionsClientState != null && refinementOptionsClientState.getSort() != null
                                ? refinementOptionsClientState.getSort() : refinementBarElement.getSortingOptions().getDefaultState();

                        CheckBoxRefinementOptions.show(
                                getContext(),
                                getOwnerId(),
                                sortSelection,
                                refinementSort,
                                getTemplateContext().getFragmentManager(),
                                PodcastDetailTemplateViewV3.this,
                                getMethodsDispatcher(),
                                refinementBarElement.getSortingOptions()
                        );
                    }
                }
        );
    }

    /**
     * A toggle chip that has no icons. It is selected from the stored state only when the stored
     * value is true.
     */
    private void bindRefinementDownload(final RefinementOptionsClientState clientState, final ToggleRefinementOptionElement download) {
        if (download == null){
            refinementDownload.setVisibility(GONE);

            return;
        }

        if (clientState != null && clientState.isDownload() != null && clientState.isDownload()) {
            refinementDownload.setSelected(true);
        }

        String text = download.getText();

        refinementDownload.setText(text);
        refinementDownload.setLeftIconVisibile(false);
        refinementDownload.setRightIconVisibile(false);

        refinementDownload.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The new state is the opposite of the chip's current state. Turning
                        // download on stops completion tracking, because the replace handler
                        // restarts it only when download is off.
                        boolean isDownloadChecked = !refinementDownload.isSelected();

                        if (isDownloadChecked) {
                            unObserveCompletedEpisodes();
                        }

                        refinementDownload.setSelected(isDownloadChecked);

                        PodcastDetailClientState.INSTANCE.writeDownloadFilterValue(
                            getContext(),
                            isDownloadChecked,
                            refinementBarElement.getClientStateName()
                        );

                        // The selection method is dispatched before applyChanges, which uses the
                        // chip's new state to pick the download-filter change method.
                        getMethodsDispatcher().dispatch(getOwnerId(), download.getOnItemSelected());

                        applyChanges();
                    }
                }
        );
    }

    /**
     * Works like the download chip. Turning unplayed off stops completion tracking right away.
     * Turning it on starts nothing here: tracking begins when the replace method from applyChanges
     * arrives and the stored state shows unplayed on and download off.
     */
    private void bindRefinementUnPlayed(final RefinementOptionsClientState clientState, final ToggleRefinementOptionElement unplayed) {
        if (unplayed == null){
            refinementUnplayed.setVisibility(GONE);

            return;
        }

        if (clientState != null && clientState.isUnplayed() != null && clientState.isUnplayed()) {
            refinementUnplayed.setSelected(true);
        }

        String text = unplayed.getText();

        refinementUnplayed.setText(text);
        refinementUnplayed.setLeftIconVisibile(false);
        refinementUnplayed.setRightIconVisibile(false);

        refinementUnplayed.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        boolean isUnPlayedChecked = !refinementUnplayed.isSelected();
                        
                        refinementUnplayed.setSelected(isUnPlayedChecked);

                        if (!isUnPlayedChecked) {
                            unObserveCompletedEpisodes();
                        }

                        PodcastDetailClientState
                                .INSTANCE
                                .writeUnPlayedFilterValue(
                                        getContext(),
                                        isUnPlayedChecked,
                                        refinementBarElement.getClientStateName()
                                );

                        getMethodsDispatcher().dispatch(getOwnerId(), unplayed.getOnItemSelected());

                        applyChanges();
                    }
                }
        );
    }

    /**
     * Hides the chip without a season element. The chip is selected when the stored season differs
     * from the default, and its text names that season. Like the sort chip, the click handler
     * reads the stored state and the bar's season options at click time.
     */
    private void bindRefinementSeasons(final RefinementOptionsClientState clientState, final CheckBoxRefinementOptionElement seasons) {
        if (seasons == null) {
            refinementSeasons.setVisibility(View.GONE);

            return;
        }

        if (clientState != null
                && clientState.getSeasonNumber() != null
                && !clientState.getSeasonNumber().equals(seasons.getDefaultState())
        ) {
            refinementSeasons.setSelected(true);
        }

        String text = seasons.getText();

        // For example, text "Season" with stored "3" shows "Season 3", while no stored season
        // shows just "Season".
        if (clientState != null && clientState.getSeasonNumber() != null) {
            String seasonNumber = clientState.getSeasonNumber();
            
            refinementSeasons.setText(createRefinementSeasonsText(text, seasonNumber));
        } else {
            refinementSeasons.setText(text);
        }

        refinementSeasons.setLeftIconVisibile(false);
        refinementSeasons.setRightIcon(R.drawable.ic_chevron_caretdown);
        refinementSeasons.setRightIconVisibile(true);

        refinementSeasons.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        getMethodsDispatcher().dispatch(getOwnerId(), seasons.getOnItemSelected());

                        PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;
                        RefinementOptionsClientState refinementOptionsClientState = podcastDetailClientState
                                .readClientStateV3(
                                        getContext(),
                                        refinementBarElement.getClientStateName()
                                );

                        // Falls back to the season element's default state when no season is
                        // stored.
                        String seasonSelection = refinementOptionsClientState != null && refinementOptionsClientState.getSeasonNumber() != null
                                ? refinementOptionsClientState.getSeasonNumber() : refinementBarElement.getSeasonOptions().getDefaultState();

                        CheckBoxRefinementOptions.show(
                                getContext(),
                                getOwnerId(),
                                seasonSelection,
                                refinementSeasons,
                                getTemplateContext().getFragmentManager(),
                                PodcastDetailTemplateViewV3.this,
                                getMethodsDispatcher(),
                                refinementBarElement.getSeasonOptions()
                        );
                    }
                }
        );
    }

    /**
     * Keeps the first non-empty onViewed list; a later bind keeps it and does not take the new
     * template's list. The metric is sent at once only if the root is already on screen.
     */
    private void bindOnViewed(final PodcastDetailTemplate podcastDetailTemplate) {
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }

        onViewed = podcastDetailTemplate.getOnViewed();

        if (UiMetrics.isOnScreen(detailTemplateView)) {
            handleOnViewed();
        }
    }

    /**
     * ALL_EPISODES keeps the text as it is. An empty season number uses the other-episodes header
     * string. Any other value is appended after a space, so "Season" and "4" give "Season 4".
     */
    private String createRefinementSeasonsText(final String text,final String seasonNumber ){
        if("ALL_EPISODES".equals(seasonNumber)){
            return text;
        } else if("".equals(seasonNumber)){
            return "" + getResources().getString(R.string.dmp_other_episodes_header);
        }
        return text + " " + seasonNumber;
    }

    /**
     * Returns without a bar. Otherwise it observes local downloads for this podcast, passing the
     * sorting element's default state and the season flag. It swaps onViewed to the downloads
     * metric and sends it at once. Each emission rebuilds the groups and binds them with an empty
     * end-of-list list, so this view has no paging.
     */
    private void showDownloadedEpisodes() {
        if (refinementBarElement == null) {
            return;
        }

        String episodesSort = refinementBarElement.getSortingOptions().getDefaultState();

        downloadsLiveData = downloadsFilter.getDownloadedEpisodesLiveData(
                refinementBarElement.getPodcastId(),
                refinementBarElement.getClientStateName(),
                episodesSort,
                hasSortBySeasonOptions
        );

        onViewed = UiMetricMethods.onContentViewed(
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                UiMetricAttributes.ContainerType.ITEM_LIST,
                UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
        );

        handleOnViewed();

        downloadsLiveData.observe(
                getLifecycleOwner(),
                new Observer<List<Download>>() {
                    @Override
                    public void onChanged(final List<Download> downloads) {
                        final boolean isRedhoodPlusEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();

                        List<EpisodeGroupItemElement> episodeGroupItem = episodeGroupItemElement(
                                getResources(),
                                downloads,
                                isRedhoodPlusEnabled
                        );

                        episodeGroupItemsListView.bind(episodeGroupItem, Collections.emptyList(), onViewed);

                        bindEmptyItemsMessage(episodeGroupItemsListView.getItems());

                        loadingView.setVisibility(GONE);
                    }
                }
        );
    }

    /**
     * Queries completions by podcast id and the stored season. The season is null when nothing is
     * stored. Each emission removes the matching rows from the list.
     */
    private void observeCompletedEpisodes(
            final String podcastId,
            final String podcastKey
    ) {
        CompletedQueryParameters queryParameters;
        PodcastDetailClientState podcastDetailClientState = PodcastDetailClientState.INSTANCE;
        RefinementOptionsClientState refinementOptionsClientState = podcastDetailClientState
                .readClientStateV3(getContext(), podcastKey);

        if (refinementOptionsClientState == null) {
            queryParameters = new CompletedQueryParameters(podcastId, null);
        } else {
            queryParameters = new CompletedQueryParameters(
                podcastId,
                refinementOptionsClientState.getSeasonNumber()
            );
        }

        completedLiveData = Podcast.getAppSync().completed().readAllLiveData(queryParameters);

        completedLiveData.observe(
            getLifecycleOwner(),
            new Observer<List<Completed>>() {
                @Override
                public void onChanged(final List<Completed> completedElements) {
                    removeCompletedEpisodes(completedElements);
                }
            }
        );
    }

    /**
     * Collects the completed ids into a set so that each lookup is constant time. It then removes
     * top-level list items that are EpisodeRowItemElement and whose CompletedElement id is in that
     * set. Items of other types and rows without a completed element stay. The empty-message check
     * runs afterwards, because removal can empty the list.
     */
    public void removeCompletedEpisodes(final List<Completed> completedElements) {
        List<TemplateElement> episodeRowItemElements = episodeGroupItemsListView.getItems();
        Set<String> completedMediaIdsSet = new HashSet<>();

        for (Completed completed: completedElements) {
            completedMediaIdsSet.add(completed.getId());
        }

        List<EpisodeRowItemElement> matchedEpisodeRowItemElements = new ArrayList<>();

        for (TemplateElement templateElement : episodeRowItemElements) {
            if (templateElement instanceof EpisodeRowItemElement) {
                EpisodeRowItemElement episodeRowItemElement = (EpisodeRowItemElement) templateElement;
                CompletedElement completedElement = episodeRowItemElement.getCompleted();

                if (completedElement != null && completedMediaIdsSet.contains(completedElement.getId())) {
                    matchedEpisodeRowItemElements.add(episodeRowItemElement);
                }
            }
        }

        episodeGroupItemsListView.removeItems(matchedEpisodeRowItemElements);

        bindEmptyItemsMessage(episodeGroupItemsListView.getItems());
    }

    /**
     * Safe to call repeatedly: with nothing observed it returns at once, otherwise it removes
     * observers and clears the field.
     */
    private void unObserveCompletedEpisodes() {
        if (completedLiveData == null) {
            return;
        }

        completedLiveData.removeObservers(getLifecycleOwner());

        completedLiveData = null;
    }

    /**
     * Configuration changes need no work in this view.
     */
    @Override
    public void onConfigurationChanged() {
    }

    /**
     * Turns downloads into groups. Without season options all downloads go into one group under
     * the episodic header. With season options, each run of adjacent downloads that share a season
     * becomes its own group. Empty input returns an empty list.
     */
    private List<EpisodeGroupItemElement> episodeGroupItemElement(final Resources resources, final List<Download> downloads, final boolean isRedHoodPlused) {
        List<EpisodeGroupItemElement> episodeGroupItems = new ArrayList<>();
        boolean isEpisodeGrouped = refinementBarElement.getSeasonOptions() != null;
        String currentSeason = "";
        HeaderRowItemElement headerRowItemElement = null;
        int pos = 0;

        List<EpisodeRowItemElement> episodeRowItemElementList = new ArrayList<>();

        // This header is built once here and used for the single ungrouped group.
        if (!isEpisodeGrouped) {
            headerRowItemElement = HeaderRowItemElement
                    .builder()
                    .withHeaderTitle(getResources().getString(R.string.dmp_episodic_podcast_episode_group_header))
                    .build();
        }

        while (pos < downloads.size()) {
            Download download = downloads.get(pos);

            // A download that is not playable gets no download element and no episode options in
            // its row.
            boolean isPlayable = Playable.isPlayable(download.getContentTraits(), download.getPlaybackMode(), download.getAvailabilityDate());
            String playbackMode = PlaybackModes.normalizeWithAvailabilityDate(download.getContentTraits(), download.getAvailabilityDate(), download.getPlaybackMode());
            List<String> contentTraits = new ArrayList<>();

            // Copied into a new list, so removing PRE_RELEASE does not change the download's own
            // traits.
            if (download.getContentTraits() != null) {
                contentTraits.addAll(download.getContentTraits());
            }

            // Drop the PRE_RELEASE trait once the availability date has passed.
            if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(download.getAvailabilityDate())) {
                contentTraits.remove("PRE_RELEASE");
            }

            List<Method> invokeMethods = new ArrayList<>();
            
            // The same entity id is used by the select metric and the upsell methods for this row.
            String podcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(
                Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                download.getId(),
                download.getPodcastEpisodeVariantId()
            );

            UiMetricAttributes.PageType podcastEpisodePageType;
            podcastEpisodePageType = PODCAST_SHOW_DETAIL;

            // Selecting a row runs the show-downloaded-episode skill methods first, then a select
            // metric that carries the row's position.
            invokeMethods.addAll(ShowDownloadedEpisodeSkill.prepareInvoke(resources, getContext(), download));
            invokeMethods.addAll(
                UiMetricMethods.onClicked(
                    podcastEpisodePageType,
                        SELECT_PODCAST_EPISODE,
                        PODCAST_EPISODE,
                        PODCAST_EPISODE_ID,
                        podcastEpisodeEntityId,
                        pos,
                    UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
                )
            );

            // Uses the download id, which is the id that removeCompletedEpisodes compares against
            // completed items.
            CompletedElement completedElement = CompletedElement
                .builder()
                .withId(download.getId())
                .build();

            String label = RedhoodPlusClientInterfaces.getDisplayDate(
                    getResources(),
                    download.getAvailableUpsells(),
                    contentTraits,
                    download.getPublishDate(),
                    download.getAvailabilityDate()
            );

            // This one list of upsell methods is shared by the row's button and both of its
            // badges.
            List<Method> invokeMethodsForNonPremiumUpsell = RedhoodPlusClientInterfaces.upsellMethodsForDownloadsWithOverrideIfStaleUpsells(
                getContext(),
                Deeplinks.episode(download.getPodcastId(), download.getId(), download.getPodcastTitle(), download.getTitle()),
                download.getAvailableUpsells(),
                Podcast.getUserInfoProvider().benefits(),
                podcastEpisodePageType,
                UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS,
                podcastEpisodeEntityId,
                PODCAST_EPISODE,
                PODCAST_EPISODE_ID
            );

            ButtonElement episodeRowItemUpsellButton = RedhoodPlusClientInterfaces.episodeRowItemUpsellButton(
                    getContext(),
                    contentTraits,
                    invokeMethodsForNonPremiumUpsell
            );

            BadgeElement imageBadgeForEpisodeRowItem =
                    RedhoodPlusClientInterfaces.episodeRowItemImageBadge(
                        getContext(),
                        contentTraits,
                        invokeMethodsForNonPremiumUpsell
                    );

            BadgeElement descriptionBadgeForEpisodeRowItem =
                    RedhoodPlusClientInterfaces.episodeRowItemDescriptionBadge(
                        getContext(),
                        contentTraits,
                        invokeMethodsForNonPremiumUpsell
                    );

            EpisodeRowItemElement item = EpisodeRowItemElement
                .builder()
                .withMediaId(download.getId())
                .withBookmark(bookmarkElement(download))
                .withDownload(isPlayable ? downloadElement(download) : null)
                .withImage(download.getImage())
                .withPrimaryText(download.getTitle())
                .withDescription(download.getDescription())
                .withTertiaryText(label)
                .withOnItemSelected(invokeMethods)
                .withEpisodeOptions(isPlayable
                    ? episodeOptionsElementWithHeader(download, podcastEpisodePageType, resources) : null)
                .withOnPlaySelected(onPlayMethods(download, pos))
                .withOnPauseSelected(onPauseMethods(download, pos))
                .withOnResumeSelected(onResumeMethods(download, pos))
                .withCompleted(completedElement)
                .withPlaybackMode(playbackMode)
                .withButton(episodeRowItemUpsellButton)
                .withImageBadge(imageBadgeForEpisodeRowItem)
                .withDescriptionBadge(descriptionBadgeForEpisodeRowItem)
                .build();

            // The header for a season is built when that season's first download appears. For
            // seasons "2","2","1": position 0 builds "Season 2", position 1 appends, position 2
            // closes the two-item group and builds "Season 1", and the final check after the loop
            // closes that one-item group.
            if (isEpisodeGrouped) {
                String episodeSeason = download.getSeasonNumber();

                if (StringUtils.isEmpty(currentSeason)) {
                    headerRowItemElement =
                            HeaderRowItemElement
                            .builder()
                            .withHeaderTitle(
                                createRefinementSeasonsText(
                                    refinementBarElement
                                        .getSeasonOptions()
                                        .getText(),
                                    episodeSeason
                                )
                            ).build();
                }
                else if (!currentSeason.equals(episodeSeason)) {
                    episodeGroupItems.add(
                        EpisodeGroupItemElement
                            .builder()
                            .withHeader(headerRowItemElement)
                            .withEpisodes(episodeRowItemElementList)
                            .build()
                    );

                    // A new list is started rather than clearing the old one, because the group
                    // just added still holds the old list.
                    episodeRowItemElementList = new ArrayList<>();

                    headerRowItemElement = HeaderRowItemElement
                        .builder()
                        .withHeaderTitle(
                            createRefinementSeasonsText(
                                refinementBarElement
                                    .getSeasonOptions()
                                    .getText(),
                                episodeSeason
                            )
                        )
                        .build();
                }

                currentSeason = episodeSeason;
            }

            episodeRowItemElementList.add(item);

            // In ungrouped mode the single group is added only at the last download.
            if (!isEpisodeGrouped && pos == downloads.size() - 1 && !episodeRowItemElementList.isEmpty()) {
                episodeGroupItems.add(
                        EpisodeGroupItemElement
                            .builder()
                            .withHeader(headerRowItemElement)
                            .withEpisodes(episodeRowItemElementList)
                            .build()
                );
            }

            pos++;
        }

        // After the loop pos always equals the size, so the last open season group is added
        // whenever it holds at least one row.
        if (isEpisodeGrouped && pos == downloads.size() && !episodeRowItemElementList.isEmpty()) {
            episodeGroupItems.add(
                    EpisodeGroupItemElement
                        .builder()
                        .withHeader(headerRowItemElement)
                        .withEpisodes(episodeRowItemElementList)
                        .build()
            );
        }

        return episodeGroupItems;
    }

    /**
     * Playing runs the play-downloaded-episodes skill for this id, then a play metric with the row
     * position.
     */
    private List<Method> onPlayMethods(final Download download, final int position) {
        List<Method> onPlayMethods = new ArrayList<>();

        onPlayMethods.addAll(PlayDownloadedEpisodesSkill.prepareInvoke(download.getId()));

        onPlayMethods.addAll(
            UiMetricMethods.onClicked(
                PODCAST_SHOW_DETAIL,
                PLAY_PODCAST_EPISODE,
                PODCAST_EPISODE,
                PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(),
                    download.getPodcastEpisodeVariantId()
                ),
                position,
                UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
            )
        );

        return onPlayMethods;
    }

    /**
     * Pausing sends a non-forced pause to the playback queue, then a play-pause metric.
     */
    private List<Method> onPauseMethods(final Download download, final int position) {
        List<Method> onPauseMethods = new ArrayList<>();

        onPauseMethods.addAll(
            Collections.singletonList(
                PauseMediaMethod
                    .builder()
                    .withQueue(Queues.playback())
                    .withForced(Boolean.FALSE)
                    .build()
            )
        );

        onPauseMethods.addAll(
            UiMetricMethods.onClicked(
                PODCAST_SHOW_DETAIL,
                PLAY_PAUSE_PODCAST_EPISODE,
                PODCAST_EPISODE,
                PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(),
                    download.getPodcastEpisodeVariantId()
                ),
                position,
                UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
            )
        );

        return onPauseMethods;
    }

    /**
     * Resuming sends a non-forced resume to the playback queue. Its metric uses the same play
     * action as onPlayMethods.
     */
    private List<Method> onResumeMethods(final Download download, final int position) {
        List<Method> onResumeMethods = new ArrayList<>();

        onResumeMethods.addAll(
            Collections.singletonList(
                ResumeMediaMethod
                    .builder()
                    .withQueue(Queues.playback())
                    .withForced(Boolean.FALSE)
                    .build()
            )
        );

        onResumeMethods.addAll(
            UiMetricMethods.onClicked(
                PODCAST_SHOW_DETAIL,
                PLAY_PODCAST_EPISODE,
                PODCAST_EPISODE,
                PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(),
                    download.getPodcastEpisodeVariantId()
                ),
                position,
                UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
            )
        );

        return onResumeMethods;
    }

    /**
     * The bookmark carries only the id and the total duration taken from the download.
     */
    private BookmarkElement bookmarkElement(final Download download) {
        return BookmarkElement
            .builder()
            .withId(download.getId())
            .withTotalDurationMilliseconds(download.getDurationMilliseconds())
            .build();
    }

    /**
     * The download element has an empty list of download methods, so triggering it dispatches
     * nothing.
     */
    private DownloadElement downloadElement(final Download download) {
        return DownloadElement
            .builder()
            .withId(download.getId())
            .withOnDownload(Collections.emptyList())
            .build();
    }

    /**
     * isPlaying comes from the one-argument isPlayable on the playback mode alone, unlike the
     * three-argument check in the grouping loop.
     */
    private EpisodeOptionsElement episodeOptionsElementWithHeader(final Download download, final UiMetricAttributes.PageType pageType, final Resources resources) {
        final boolean isPlaying = Playable.isPlayable(download.getPlaybackMode());

        return new EpisodeOptionsElements()
            .episodeOptionsElementWithHeader(
                download,
                pageType,
                resources,
                isPlaying
            );
    }

    /**
     * Matched by id. Without sorting options, no option counts as sort.
     */
    private boolean isCheckBoxRefinementOptionSort(final CheckBoxRefinementOptionElement optionElement){
        if (refinementBarElement.getSortingOptions() == null) {
            return false;
        }
        final String optionId = optionElement.getId();
        // equals is called on the bar element's id, so an option element with a null id yields
        // false.
        return refinementBarElement.getSortingOptions().getId().equals(optionId);
    }

    /**
     * Season counterpart of the sort check: the ids are matched, and without season options
     * nothing counts as a season element.
     */
    private boolean isCheckBoxRefinementOptionSeasons(final CheckBoxRefinementOptionElement optionElement){
        if (refinementBarElement.getSeasonOptions() == null) {
            return false;
        }

        final String optionId = optionElement.getId();
        // An option element with a null id yields false here as well, because equals is called on
        // the bar element's id.
        return refinementBarElement.getSeasonOptions().getId().equals(optionId);
    }
}
