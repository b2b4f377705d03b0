/*
 * Renders a podcast show detail page from a PodcastDetailTemplate: a blurred background, a header,
 * an optional pinned featured episode, a refinement bar of sort, download, unplayed and season
 * chips, and a list of episode rows. bind fills the page from the template. After that,
 * handleTemplateMethod takes methods that append or replace rows, switch the list to locally
 * downloaded episodes, or show and close a ribbon notification. A chip change writes its choice to
 * PodcastDetailClientState, and applyChanges then dispatches the bar's change method and shows the
 * loading view until new rows arrive. LiveData for the featured item, downloads and completed
 * episodes is held in fields so its observers can be removed before it is replaced.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedPinnedElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShowDownloadedEpisodesMethod;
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
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemView;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsListView;
import com.amazon.podcast.views.refinements.CheckBoxRefinementEventsListener;
import com.amazon.podcast.views.refinements.CheckBoxRefinementOptions;
import com.amazon.podcast.views.refinements.RefinementBarItemView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Android view for the show detail template. It is also the CheckBoxRefinementEventsListener
 * handed to the sort and season pop-ups, so choices made there come back through
 * onOptionItemSelectedForPopUp, onApply and onResetSelected.
 */
@SuppressWarnings("PMD.TooManyFields") /* android view */
public final class PodcastDetailTemplateViewV0 extends BaseView<PodcastDetailTemplate> implements CheckBoxRefinementEventsListener {
    /**
     * Simple class name, used as the logger name.
     */
    private static final String TAG = PodcastDetailTemplateViewV0.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    /**
     * Root inflated by init; bindOnViewed checks whether this view is on screen before dispatching
     * onViewed.
     */
    private View detailTemplateView;
    private HeaderViewV0 headerView;
    private CoordinatorLayout detailsPageView;
    private LoadingView loadingView;
    private EmberTextView messageView;
    private EpisodeRowItemsListView episodeRowItemsListView;
    private EpisodeRowItemView featuredSingleRowItem;
    private EmberTextView featuredSingleRowItemLabel;
    /**
     * Cache LiveData for the pinned featured episode, kept so its observers can be removed before
     * a new id is read on rebind.
     */
    private LiveData<FeaturedItemWriteCacheElement> liveFeaturedPinnedItem;
    /**
     * Viewed-metric methods sent by handleOnViewed. They come from the first bound template and
     * are replaced by the downloads metric when downloaded episodes are shown.
     */
    private List<Method> onViewed;
    private RefinementBarItemView refinementSort;
    private RefinementBarItemView refinementDownload;
    private RefinementBarItemView refinementUnplayed;
    private RefinementBarItemView refinementSeasons;
    /**
     * Refinement bar of the last bound template, or null when the template has none. The chip
     * handlers, the client-state name and the podcast id all come from it.
     */
    private RefinementBarElement refinementBarElement;
    /**
     * App bar that applyChanges and the filter button collapse after a refinement action.
     */
    private AppBarLayout appBarLayout;
    /**
     * Toolbar whose alpha the scroll callback sets.
     */
    private AppBarLayout toolbarLayout;
    private ActionBarView actionBarView;
    private ImageView background;
    /**
     * Source of downloaded-episode LiveData, built in init with this view's lifecycle owner.
     */
    private DownloadsFilter downloadsFilter;
    /**
     * Downloads LiveData observed while the downloads list is shown. applyChanges removes its
     * observers and clears it, so a refinement change stops the local list from rebinding over the
     * reload.
     */
    private LiveData<List<Download>> downloadsLiveData;
    /**
     * Completed-episodes LiveData for the unplayed filter; non-null only while it is being
     * observed.
     */
    private LiveData<List<Completed>> completedLiveData;
    private RibbonNotificationView ribbonNotificationView;
    private final TemplateContext templateContext;
    /**
     * Blur applied by Picasso to the background image, created once per view and reused on each
     * bind.
     */
    private final BlurTransformation transformation;

    /**
     * Keeps its own reference to the template context, builds the blur from that context's Android
     * context, then inflates and wires the child views.
     */
    public PodcastDetailTemplateViewV0(final TemplateContext templateContext) {
        super(templateContext);
        this.templateContext = templateContext;
        this.transformation = new BlurTransformation(templateContext.getContext());
        init();
    }

    /**
     * Inflates the layout into this view and looks up every child. Every lookup must follow the
     * inflate call, because findViewById only searches the children the inflate attaches. The
     * header, the list and the featured row get the same owner id, dispatcher and lifecycle owner,
     * so their methods are routed like the page's own.
     */
    private void init() {
        downloadsFilter = new DownloadsFilter(getContext(), getLifecycleOwner());
        detailTemplateView = View.inflate(getContext(), R.layout.podcast_detail_template_view_v0, this);
        // Background and typefaces come from the runtime style sheet rather than the layout.
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());
        loadingView = findViewById(R.id.podcast_detail_template_v2_loading_view);
        messageView = findViewById(R.id.podcast_detail_template_v2_message_view);
        messageView.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        ribbonNotificationView = findViewById(R.id.podcast_detail_template_ribbon_notification_view);
        refinementSort = findViewById(R.id.podcast_detail_template_v2_refinement_sort);
        refinementDownload = findViewById(R.id.podcast_detail_template_v2_refinement_download);
        refinementUnplayed = findViewById(R.id.podcast_detail_template_v2_refinement_unplayed);
        refinementSeasons = findViewById(R.id.podcast_detail_template_v2_refinement_seasons);
        episodeRowItemsListView = findViewById(R.id.podcast_detail_template_v2_episode_row_items_list_view);
        featuredSingleRowItem = findViewById(R.id.podcast_featured_single_row_episode_item);
        featuredSingleRowItemLabel = findViewById(R.id.podcast_feature_single_row_item_label);
        featuredSingleRowItemLabel.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        appBarLayout = findViewById(R.id.main_appbar);
        background = findViewById(R.id.detail_template_view_v2_background);
        detailsPageView = findViewById(R.id.details_page_view_v2);
        headerView = findViewById(R.id.detail_template_view_v2_header);
        toolbarLayout = findViewById(R.id.app_bar_layout);
        actionBarView = findViewById(R.id.action_bar_view);
        // The back arrow in the action bar goes through the base view's back handling.
        actionBarView.bindBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // The header dispatches its own follow, share and about methods, so it needs the owner id,
        // dispatcher and lifecycle owner before bind reaches it.
        headerView.setOwnerId(getOwnerId());
        headerView.setMethodsDispatcher(getMethodsDispatcher());
        headerView.setLifeCyclceOwner(getLifecycleOwner());
        // Hands the root view to addOnViewedListener; it is the same view bindOnViewed later
        // checks for visibility.
        addOnViewedListener(detailTemplateView);
        // The list and the featured row both report metrics under the show-detail page type.
        episodeRowItemsListView.create(getOwnerId(),
                getMethodsDispatcher(),
                getLifecycleOwner(),
                getTemplateContext(),
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL);
        featuredSingleRowItem.bindMetadata(getOwnerId(),
                getMethodsDispatcher(),
                getLifecycleOwner(),
                getTemplateContext(),
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL);
    }

    /**
     * Fills the whole page from one template. refinementBarElement is stored first because
     * bindRefinementBar, the chip handlers and later template methods read the field rather than
     * the argument. The action bar is hidden only when asked; a false flag leaves its current
     * visibility unchanged.
     */
    @Override
    public void bind(final PodcastDetailTemplate detailTemplate, final boolean hideActionBar) {
        this.refinementBarElement = detailTemplate.getRefinementBarElement();
        if (hideActionBar) {
            actionBarView.setVisibility(GONE);
        }
        // Display size in pixels sets the size of the background image before the blur.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        bindActionBar(detailTemplate);
        // The image is resized to the full display and center-cropped, so a 1080 by 2340 pixel
        // screen gets a 1080 by 2340 blurred image. The placeholder artwork shows until loading
        // finishes.
        Picasso.get()
                .load(detailTemplate.getBackgroundImage())
                .placeholder(R.drawable.artwork_placeholder)
                .transform(transformation)
                .resize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .centerCrop()
                .into(background);
        // The header's primary text is spoken once per bind when accessibility is on.
        announceForAccessibility(detailTemplate.getHeader().getPrimaryText());
        // Each header part is bound from its own template field; the header view decides how to
        // show a missing one.
        headerView.bind(detailTemplate.getHeader());
        headerView.bindFollow(detailTemplate.getFollow());
        headerView.bindShare(detailTemplate.getShare());
        headerView.bindAboutButton(detailTemplate.getAbout());
        headerView.bindUpsellText(detailTemplate.getText());
        headerView.bindUpsellButton(detailTemplate.getButton());
        // The featured observer is set up only when the template carries a pinned element. Without
        // one, the featured row and its label keep whatever visibility they had.
        FeaturedPinnedElement featuredPinnedElement = detailTemplate.getFeaturedPinnedElement();
        if (featuredPinnedElement != null) {
            initiateFeaturedPinnedElementObserver(featuredPinnedElement);
        }
        // Both calls accept a null bar; they then hide the filter button and all four chips.
        bindFilterButton(refinementBarElement);
        bindRefinementBar(refinementBarElement);
        // Rows replace any earlier rows, and the template's end-of-list and viewed methods go to
        // the list view.
        List<EpisodeRowItemElement> items = detailTemplate.getItems();
        this.episodeRowItemsListView.bind(items,
                detailTemplate.getOnEndOfList(),
                detailTemplate.getOnViewed());
        // The empty check reads the list view's items after binding, not the template list, so it
        // reflects what the list actually holds.
        bindEmptyItemsMessage(this.episodeRowItemsListView.getItems());
        // onViewed is taken from the template only once; see bindOnViewed.
        bindOnViewed(detailTemplate);
    }

    /**
     * Shows the message instead of the list when there are no rows. A null list also counts as
     * empty through CollectionUtils.isEmpty.
     */
    private void bindEmptyItemsMessage(final List<TemplateElement> items) {
        if (CollectionUtils.isEmpty(items)){
            messageView.setVisibility(VISIBLE);
            episodeRowItemsListView.setVisibility(GONE);
        } else {
            messageView.setVisibility(GONE);
            episodeRowItemsListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Switches the featured row to the cache entry for this element's id. Old observers are
     * removed first so that a rebind does not leave the previous id updating the row. A null
     * entry, or one without an item, hides both label and row; otherwise the row is filled after a
     * delay.
     */
    private void initiateFeaturedPinnedElementObserver(final FeaturedPinnedElement featuredPinnedElement) {
        if (liveFeaturedPinnedItem != null) {
            liveFeaturedPinnedItem.removeObservers(getLifecycleOwner());
        }
        // The cache is keyed by the pinned element's id, so the row follows whatever is later
        // written for that id.
        liveFeaturedPinnedItem = Caches.INSTANCE.podcastDetailTemplateV2FeaturedItemCache().read(featuredPinnedElement.getId());
        liveFeaturedPinnedItem.observe(getLifecycleOwner(), new Observer<FeaturedItemWriteCacheElement>() {
            @Override
            public void onChanged(final FeaturedItemWriteCacheElement writeCacheElement) {
                if (writeCacheElement == null || writeCacheElement.getItem() == null) {
                    featuredSingleRowItemLabel.setVisibility(GONE);
                    featuredSingleRowItem.setVisibility(GONE);
                } else {
                    bindFeaturedPinnedItem(writeCacheElement);
                }
            }
        });
    }

    /**
     * Fills the featured row 500 ms later on the foreground handler. The label is set and shown
     * only when its text is not blank; a blank label leaves the label view's visibility as it was.
     * The row itself is bound and shown in every case.
     */
    private void bindFeaturedPinnedItem(final FeaturedItemWriteCacheElement writeCacheElement) {
        Handlers.INSTANCE.getForeground().postDelayed(new Runnable() {
            @Override
            public void run() {
                String label = writeCacheElement.getItem().getLabel();
                if (!StringUtils.isBlank(label)) {
                    featuredSingleRowItemLabel.setText(label);
                    featuredSingleRowItemLabel.setVisibility(VISIBLE);
                }
                featuredSingleRowItem.bind(writeCacheElement.getItem());
                featuredSingleRowItem.setVisibility(VISIBLE);
            }
        },500);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        if (method instanceof AddEpisodeRowItemsMethod) {
            AddEpisodeRowItemsMethod addMethod = (AddEpisodeRowItemsMethod) method;
            this.episodeRowItemsListView.addItems(addMethod.getOnEndOfList(),
                    addMethod.getOnViewed(),
                    addMethod.getItems());
            bindEmptyItemsMessage(this.episodeRowItemsListView.getItems());
            loadingView.setVisibility(GONE);
        } else if (method instanceof ReplaceEpisodeRowItemsMethod) {
            // Replace is the answer to a refinement change, so this branch is also where
            // completed-episode filtering is set up again.
            ReplaceEpisodeRowItemsMethod replaceMethod = (ReplaceEpisodeRowItemsMethod) method;
            this.episodeRowItemsListView.bind(replaceMethod.getItems(),
                    replaceMethod.getOnEndOfList(),
                    replaceMethod.getOnViewed());
            bindEmptyItemsMessage(this.episodeRowItemsListView.getItems());
            loadingView.setVisibility(GONE);
            // Start observing only when PodcastEpisodeRowItems have been updated
            // in episodeRowItemsListView and are ready for removal
            RefinementOptionsClientState refinementOptionsClientState = PodcastDetailClientState.INSTANCE.readClientState(getContext(), refinementBarElement.getClientStateName());
            // Any previous completed observer is dropped before deciding whether to start one, so
            // completedLiveData only ever holds the one chosen for these rows.
            unObserveCompletedEpisodes();
            if (refinementOptionsClientState != null) {
                // Null Boolean flags count as false. Completed episodes are removed only when
                // unplayed is on and download is off: unplayed true with download null starts
                // observing, and unplayed true with download true does not.
                boolean filterEpisodesPlayed = refinementOptionsClientState.isUnplayed() == null ? false : refinementOptionsClientState.isUnplayed();
                boolean filterDownloads = refinementOptionsClientState.isDownload() == null ? false : refinementOptionsClientState.isDownload();
                if (filterEpisodesPlayed && !filterDownloads) {
                    observeCompletedEpisodes(refinementBarElement.getPodcastId(), refinementBarElement.getClientStateName());
                }
            }
        } else if (method instanceof ShowDownloadedEpisodesMethod) {
            // The downloaded episodes are loaded in a runnable posted to the foreground handler,
            // not inline.
            Handlers.INSTANCE.getForeground().post(new Runnable() {
                @Override
                public void run() {
                    showDownloadedEpisodes();
                }
            });
        } else if (method instanceof ShowNotificationMethod) {
            // Only ribbon notifications are shown; any other NotificationElement type is ignored.
            NotificationElement notification = ((ShowNotificationMethod) method).getNotification();
            if (notification instanceof RibbonNotificationElement) {
                ribbonNotificationView.bind((RibbonNotificationElement) notification, getMethodsDispatcher(), getOwnerId());
                ribbonNotificationView.setVisibility(VISIBLE);
            }
        } else if (method instanceof CloseNotificationMethod) {
            // Close hides the ribbon whatever notification it holds.
            ribbonNotificationView.setVisibility(GONE);
        }
    }

    @Override
    public void handleOnViewed() {
        // Sends whatever onViewed holds at the time: the template's list, or the downloads metric
        // after showDownloadedEpisodes.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void onOptionItemSelectedForPopUp(final CheckBoxRefinementOptionItemElement optionItem,
                                             final CheckBoxRefinementOptionElement optionElement) {
        // A pop-up item selection and an apply both go through the same handler.
        handleCheckBoxOptionItemSelection(optionItem,optionElement);
    }

    @Override
    public void onResetSelected(final CheckBoxRefinementOptionElement optionElement) {
        // Reset stores the option's default state for sort or seasons, clears that chip's selected
        // look and reloads. An element that matches neither still reaches applyChanges.
        if (isCheckBoxRefinementOptionSort(optionElement)) {
            PodcastDetailClientState.INSTANCE.writeSortValue(getContext(), optionElement.getDefaultState(), refinementBarElement.getClientStateName());
            refinementSort.setSelected(false);
        } else if (isCheckBoxRefinementOptionSeasons(optionElement)) {
            PodcastDetailClientState.INSTANCE.writeSeasonNumber(getContext(), optionElement.getDefaultState(), refinementBarElement.getClientStateName());
            refinementSeasons.setSelected(false);
        }
        applyChanges();
    }

    @Override
    public void onApply(final CheckBoxRefinementOptionItemElement optionItem,final CheckBoxRefinementOptionElement optionElement) {
        handleCheckBoxOptionItemSelection(optionItem,optionElement);
    }

    @Override
    public void onConfigurationChanged() {

    }

    /**
     * Stores the chosen item id for sort or seasons. The chip is marked selected only when that id
     * differs from the option's default. For example, with default "newest", picking "oldest"
     * selects the chip and picking "newest" again clears it. Sort is checked first, so an element
     * whose id matches both is treated as sort.
     */
    private void handleCheckBoxOptionItemSelection(final CheckBoxRefinementOptionItemElement optionItem,
                                                   final CheckBoxRefinementOptionElement optionElement) {
        if (isCheckBoxRefinementOptionSort(optionElement)) {
            PodcastDetailClientState.INSTANCE.writeSortValue(getContext(), optionItem.getId(), refinementBarElement.getClientStateName());
            if (!optionElement.getDefaultState().equals(optionItem.getId())) {
                refinementSort.setSelected(true);
            } else {
                refinementSort.setSelected(false);
            }

        } else if (isCheckBoxRefinementOptionSeasons(optionElement)) {
            PodcastDetailClientState.INSTANCE.writeSeasonNumber(getContext(), optionItem.getId(), refinementBarElement.getClientStateName());
            if (!optionElement.getDefaultState().equals(optionItem.getId())) {
                refinementSeasons.setSelected(true);
            } else {
                refinementSeasons.setSelected(false);
            }
        }
        applyChanges();
    }

    /**
     * Reloads the list after any refinement change. The downloads observer is removed so the local
     * downloads list stops rebinding over the reload. The loading view is shown on both paths and
     * stays until a template method or a downloads update hides it.
     */
    private void applyChanges() {
        //removeObservers when apply any changes;
        if (downloadsLiveData != null) {
            downloadsLiveData.removeObservers(getLifecycleOwner());
            downloadsLiveData = null;
        }
        // The download chip's selected state picks the bar method to dispatch. The download
        // handler sets that state before calling here.
        if (refinementDownload.isSelected()) {
            loadingView.setVisibility(VISIBLE);
            getMethodsDispatcher().dispatch(getOwnerId(), refinementBarElement.getOnChangeWithDownloadFilter());
        } else {
            loadingView.setVisibility(VISIBLE);
            getMethodsDispatcher().dispatch(getOwnerId(), refinementBarElement.getOnChange());
        }
        appBarLayout.setExpanded(false);// collapse the toolbar
    }

    /**
     * Binds the mini header image and hides the filter button until bindFilterButton decides. It
     * then re-checks the mini header whenever the app bar offset changes or the page scrolls. Each
     * bind registers another pair of listeners.
     */
    private void bindActionBar(final PodcastDetailTemplate detailsTemplate) {
        actionBarView.bindMiniHeader(detailsTemplate.getBackgroundImage());
        actionBarView.hideFilterButton();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> actionBarListenerCallback());
        ViewTreeObserver viewTreeObserver = detailsPageView.getViewTreeObserver();
        // No scroll listener is added when the tree observer is null; the offset listener above
        // still applies.
        if (viewTreeObserver == null) {
            return;
        }
        viewTreeObserver.addOnScrollChangedListener(() -> actionBarListenerCallback());
    }

    private void actionBarListenerCallback() {
        // The mini header is shown only while the header image is off screen. The toolbar alpha is
        // set to fully opaque in both branches.
        if (headerView.isHeaderImageViewOnScreen()) {
            actionBarView.showMiniHeader(false);
            toolbarLayout.setAlpha(1f);
        } else {
            actionBarView.showMiniHeader(true);
            toolbarLayout.setAlpha(1f);
        }
    }

    private void announceForAccessibility(final String episodeTitle) {
        // Builds a spoken announcement of the given text, which bind passes as the header primary
        // text. The event is built whenever the service exists but is sent only while
        // accessibility is enabled.
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(episodeTitle);
            if (accessibilityManager.isEnabled()) {
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }
    }

    /**
     * Shows all four chips when a bar exists, then lets each chip's binder hide its chip if that
     * option is absent.
     */
    private void bindRefinementBar(final RefinementBarElement refinementBarElement) {
        if (refinementBarElement == null) {
            refinementSort.setVisibility(GONE);
            refinementDownload.setVisibility(GONE);
            refinementUnplayed.setVisibility(GONE);
            refinementSeasons.setVisibility(GONE);
            return;
        }
        refinementSort.setVisibility(VISIBLE);
        refinementDownload.setVisibility(VISIBLE);
        refinementUnplayed.setVisibility(VISIBLE);
        refinementSeasons.setVisibility(VISIBLE);
        // Client state is read once and shared by all four binders.
        RefinementOptionsClientState refinementOptionsClientState = PodcastDetailClientState.INSTANCE.readClientState(getContext(), this.refinementBarElement.getClientStateName());
        bindRefinementSort(refinementOptionsClientState, refinementBarElement.getSortingOptions());
        bindRefinementDownload(refinementOptionsClientState, refinementBarElement.getDownloadFilter());
        bindRefinementUnPlayed(refinementOptionsClientState, refinementBarElement.getUnplayedFilter());
        bindRefinementSeasons(refinementOptionsClientState, refinementBarElement.getSeasonOptions());
    }

    /**
     * Shows the filter button only when there is a refinement bar. A click logs a filter-select
     * metric with the podcast id and no index, then collapses the app bar.
     */
    private void bindFilterButton(final RefinementBarElement refinementBarElement) {
        if (refinementBarElement == null) {
            actionBarView.hideFilterButton();
            return;
        }
        actionBarView.showFilterButton();
        actionBarView.bindFilterButton(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getMethodsDispatcher().dispatch(
                        getOwnerId(),
                        UiMetricMethods.onClicked(
                                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                                UiMetricAttributes.ActionType.SELECT_PODCAST_FILTER,
                                UiMetricAttributes.EntityType.PODCAST_SHOW,
                                UiMetricAttributes.EntityIdType.PODCAST_SHOW_ID,
                                refinementBarElement.getPodcastId(),
                                null,
                                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR
                        )
                );
                appBarLayout.setExpanded(false);
            }
        });
    }

    /**
     * Hides the sort chip when no sorting options exist. The chip is marked selected when the
     * stored sort differs from the default; this method only sets it and never clears it.
     */
    private void bindRefinementSort(final RefinementOptionsClientState refinementOptionsClientState,
                                    final CheckBoxRefinementOptionElement sort) {
        if (sort == null) {
            refinementSort.setVisibility(GONE);
            return;
        }
        if (refinementOptionsClientState != null && refinementOptionsClientState.getSort() != null
                && !refinementOptionsClientState.getSort().equals(sort.getDefaultState())) {
            refinementSort.setSelected(true);
        }
        String text = sort.getText();
        refinementSort.setText(text);
        // The sort chip carries a sort icon on the left and a caret on the right, marking it as a
        // pop-up.
        refinementSort.setLeftIcon(R.drawable.ic_other_sort);
        refinementSort.setLeftIconVisibile(true);
        refinementSort.setRightIcon(R.drawable.ic_chevron_caretdown);
        refinementSort.setRightIconVisibile(true);
        refinementSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The click dispatches the option's own methods before the pop-up opens.
                getMethodsDispatcher().dispatch(getOwnerId(), sort.getOnItemSelected());
                RefinementOptionsClientState refinementClientState = PodcastDetailClientState.INSTANCE.readClientState(getContext(), refinementBarElement.getClientStateName());
                // The stored sort is read fresh and falls back to the default state when none is
                // stored, so the pop-up opens on the current choice. The result comes back to this
                // view through the listener methods.
                String clientState = refinementClientState != null && refinementClientState.getSort() != null ? refinementClientState.getSort() : refinementBarElement.getSortingOptions().getDefaultState();
                CheckBoxRefinementOptions.show(getContext(), getOwnerId(), clientState, refinementSort,
                        getTemplateContext().getFragmentManager(),
                        PodcastDetailTemplateViewV0.this,
                        getMethodsDispatcher(),
                        refinementBarElement.getSortingOptions()
                );
            }
        });
    }

    /**
     * The download chip is a toggle that takes effect at once, with no pop-up and no icons.
     */
    private void bindRefinementDownload(final RefinementOptionsClientState refinementOptionsClientState,
                                        final ToggleRefinementOptionElement download) {
        if (download == null) {
            refinementDownload.setVisibility(GONE);
            return;
        }
        // Selected only when stored client state holds a true download flag; null counts as off.
        if (refinementOptionsClientState != null && refinementOptionsClientState.isDownload() != null
                && refinementOptionsClientState.isDownload()) {
            refinementDownload.setSelected(true);
        }
        String text = download.getText();
        refinementDownload.setText(text);
        refinementDownload.setLeftIconVisibile(false);
        refinementDownload.setRightIconVisibile(false);
        refinementDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The new state is the inverse of the current one. Turning downloads on stops the
                // completed-episode observer, in line with the rule in handleTemplateMethod that
                // completed episodes are removed only without the download filter.
                boolean shouldShowDownloads = !refinementDownload.isSelected();
                if (shouldShowDownloads) {
                    unObserveCompletedEpisodes();
                }
                // Set before applyChanges, which reads it to choose the download-filter change
                // method.
                refinementDownload.setSelected(shouldShowDownloads);
                // this refinement applies immediately
                PodcastDetailClientState.INSTANCE.writeDownloadFilterValue(getContext(),shouldShowDownloads
                        ,refinementBarElement.getClientStateName());
                // The option's own methods go out before the reload.
                getMethodsDispatcher().dispatch(getOwnerId(), download.getOnItemSelected());
                applyChanges();
            }
        });
    }

    /**
     * The unplayed chip is a toggle like download, with no icons.
     */
    private void bindRefinementUnPlayed(final RefinementOptionsClientState refinementOptionsClientState,
                                        final ToggleRefinementOptionElement refinementUnplayedOptions) {
        if (refinementUnplayedOptions == null) {
            refinementUnplayed.setVisibility(GONE);
            return;
        }

        // Selected only when stored client state holds a true unplayed flag.
        if (refinementOptionsClientState != null && refinementOptionsClientState.isUnplayed() != null
                && refinementOptionsClientState.isUnplayed()) {
            refinementUnplayed.setSelected(true);
        }
        String text = refinementUnplayedOptions.getText();
        refinementUnplayed.setText(text);
        refinementUnplayed.setLeftIconVisibile(false);
        refinementUnplayed.setRightIconVisibile(false);
        refinementUnplayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Turning unplayed off stops completed observation at once. Turning it on does not
                // start it here: observation starts in handleTemplateMethod once the replaced rows
                // have arrived.
                boolean shouldShowUnplayed = !refinementUnplayed.isSelected();
                refinementUnplayed.setSelected(shouldShowUnplayed);
                if (!shouldShowUnplayed) {
                    unObserveCompletedEpisodes();
                }
                // The flag is written before the reload, so handleTemplateMethod reads the new
                // value when the Replace method arrives.
                PodcastDetailClientState.INSTANCE.writeUnPlayedFilterValue(getContext(), shouldShowUnplayed, refinementBarElement.getClientStateName());
                getMethodsDispatcher().dispatch(getOwnerId(), refinementUnplayedOptions.getOnItemSelected());
                applyChanges();
            }
        });
    }

    /**
     * True only when the element's id equals the sorting options' id. A null element id gives
     * false, but the sorting options id must not be null.
     */
    private boolean isCheckBoxRefinementOptionSort(final CheckBoxRefinementOptionElement optionElement) {
        // Sorting options are optional; without them no element can match as sort.
        if (refinementBarElement.getSortingOptions() == null) {
            return false;
        }
        String optionId = optionElement.getId();
        String selectedSortId = refinementBarElement.getSortingOptions().getId();
        return selectedSortId.equals(optionId);
    }

    /**
     * Same id check as for sort, against the season options.
     */
    private boolean isCheckBoxRefinementOptionSeasons(final CheckBoxRefinementOptionElement optionElement) {
        if (refinementBarElement.getSeasonOptions() == null) {
            return false;
        }
        String optionId = optionElement.getId();
        String selectedSeasonId = refinementBarElement.getSeasonOptions().getId();
        return selectedSeasonId.equals(optionId);
    }

    /**
     * Hides the season chip when there are no season options. The chip is marked selected when the
     * stored season number differs from the default; this method never clears it.
     */
    private void bindRefinementSeasons(final RefinementOptionsClientState refinementOptionsClientState,
                                       final CheckBoxRefinementOptionElement seasonOptions) {
        if (seasonOptions == null) {
            refinementSeasons.setVisibility(GONE);
            return;
        }
        if (refinementOptionsClientState != null && refinementOptionsClientState.getSeasonNumber() != null
                && !refinementOptionsClientState.getSeasonNumber().equals(seasonOptions.getDefaultState())) {
            refinementSeasons.setSelected(true);
        }
        String text = seasonOptions.getText();
        refinementSeasons.setText(text);
        refinementSeasons.setLeftIconVisibile(false);
        // No left icon, only a caret on the right, like the sort pop-up chip.
        refinementSeasons.setRightIcon(R.drawable.ic_chevron_caretdown);
        refinementSeasons.setRightIconVisibile(true);
        refinementSeasons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getMethodsDispatcher().dispatch(getOwnerId(), seasonOptions.getOnItemSelected());
                // Reads the stored season fresh and falls back to the default, so the pop-up opens
                // on the current season.
                RefinementOptionsClientState refinementClientState = PodcastDetailClientState.INSTANCE.readClientState(getContext(), refinementBarElement.getClientStateName());
                String clientState= refinementClientState != null && refinementClientState.getSeasonNumber() != null ? refinementClientState.getSeasonNumber() :
                        refinementBarElement.getSeasonOptions().getDefaultState();
                CheckBoxRefinementOptions.show(getContext(), getOwnerId(), clientState, refinementSeasons,
                        getTemplateContext().getFragmentManager(),
                        PodcastDetailTemplateViewV0.this,
                        getMethodsDispatcher(),
                        refinementBarElement.getSeasonOptions());
            }
        });
    }

    /**
     * Takes onViewed from the template only while none is held, so later binds keep the first
     * list. When the root is already on screen, the metric is sent at once.
     */
    private void bindOnViewed(final PodcastDetailTemplate template) {
        if (CollectionUtils.isEmpty(onViewed)) {
            onViewed = template.getOnViewed();
            if (UiMetrics.isOnScreen(detailTemplateView)) {
                handleOnViewed();
            }
        }
    }

    /**
     * Switches the list to the downloaded episodes of this podcast. It returns early without a
     * refinement bar, because the podcast id, the client-state name and the sort default all come
     * from it.
     */
    private void showDownloadedEpisodes() {
        if (refinementBarElement == null) {
            return;
        }
        // The sort default of the sorting options is passed along with the podcast id and
        // client-state name.
        String defaultState = refinementBarElement.getSortingOptions().getDefaultState();
        this.downloadsLiveData = downloadsFilter.getDownloadedEpisodesLiveData(refinementBarElement.getPodcastId(), refinementBarElement.getClientStateName(), defaultState, false);
        // The viewed metric is replaced by the downloads one and sent once right away, before any
        // data arrives.
        onViewed = UiMetricMethods.onContentViewed(
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                UiMetricAttributes.ContainerType.ITEM_LIST,
                UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
        );
        handleOnViewed();
        // Each change of the downloads LiveData rebuilds all rows, binds them with no end-of-list
        // methods so no further page is requested, refreshes the empty message and hides the
        // loading view.
        this.downloadsLiveData.observe(getLifecycleOwner(), new Observer<List<Download>>() {
            @Override
            public void onChanged(final List<Download> downloads) {
                // The feature flag is read on every update, so a change takes effect on the next
                // downloads change.
                boolean redhoodPlusUXEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
                List<EpisodeRowItemElement> episodeRowItemElements = episodeRowItemElements(getResources(), downloads, redhoodPlusUXEnabled);
                episodeRowItemsListView.bind(episodeRowItemElements,
                        Collections.emptyList(),
                        onViewed);
                bindEmptyItemsMessage(episodeRowItemsListView.getItems());
                loadingView.setVisibility(GONE);
            }
        });
    }

    /**
     * Observe AppSync to find completed episodes for refinement: unplayed
     */
    private void observeCompletedEpisodes(final String podcastId, final String clientStateName) {
        // Narrows the query by the stored season number when client state exists; with no state
        // the season is null.
        RefinementOptionsClientState refinementOptionsClientState = PodcastDetailClientState.INSTANCE.readClientState(getContext(), clientStateName);
        CompletedQueryParameters parameters = refinementOptionsClientState == null
                ? new CompletedQueryParameters(podcastId, null)
                : new CompletedQueryParameters(podcastId, refinementOptionsClientState.getSeasonNumber());
        completedLiveData = Podcast.getAppSync().completed().readAllLiveData(parameters);
        // Every update of the completed list removes matching rows from whatever the list view
        // holds at that moment.
        completedLiveData.observe(getLifecycleOwner(), new Observer<List<Completed>>() {
            @Override
            public void onChanged(final List<Completed> completedList) {
                removeCompletedEpisodes(completedList);
            }
        });
    }

    /**
     * Remove episodes in episodeRowItemsListView whose ID is found in completedList
     */
    public void removeCompletedEpisodes(final List<Completed> completedList) {
        // Matching uses each row's CompletedElement id, not its media id. Rows without a
        // CompletedElement, and elements that are not episode rows, stay. Example: completed ids a
        // and c, with rows whose completed ids are a, b and c, remove the a and c rows and keep b.
        final List<TemplateElement> episodeRowItems = episodeRowItemsListView.getItems();
        // Populate hash set to drop episodes from episodeRowItems
        Set<String> completedIds = new HashSet<>();
        for (Completed completed : completedList) {
            completedIds.add(completed.getId());
        }
        // Must iterate episodeRowItems twice because can't modify episodeRowItems while iterating
        final List<EpisodeRowItemElement> itemsToRemove = new ArrayList<>();
        for (TemplateElement item : episodeRowItems) {
            if (item instanceof EpisodeRowItemElement) {
                EpisodeRowItemElement episodeRowItem = (EpisodeRowItemElement) item;
                CompletedElement completedElement = episodeRowItem.getCompleted();
                if (completedElement != null && completedIds.contains(completedElement.getId())) {
                    itemsToRemove.add(episodeRowItem);
                }
            }
        }
        // The empty message is refreshed afterwards, so removing the last row shows it.
        episodeRowItemsListView.removeItems(itemsToRemove);
        bindEmptyItemsMessage(episodeRowItemsListView.getItems());
    }

    private void unObserveCompletedEpisodes() {
        // Returns at once when nothing is observed. Clearing the field lets the next
        // observeCompletedEpisodes start from scratch.
        if (completedLiveData == null) {
            return;
        }
        completedLiveData.removeObservers(getLifecycleOwner());
        completedLiveData = null;
    }

    /**
     * Turns downloads into episode rows in list order. index counts from 0 and is the position
     * reported in each row's click, play, pause and resume metrics.
     */
    private List<EpisodeRowItemElement> episodeRowItemElements(final Resources resources,
                                                               final List<Download> downloads,
                                                               final boolean redhoodPlusUXEnabled) {
        List<EpisodeRowItemElement> episodeRowItems = new ArrayList<>();
        int index = 0;
        for (final Download download : downloads) {
            // playable decides whether the row gets a download element and episode options; both
            // are null for a download that is not playable.
            boolean playable = Playable.isPlayable(download.getContentTraits(), download.getPlaybackMode(), download.getAvailabilityDate());

            // The playback mode is normalized against the content traits and availability date
            // before it goes on the row.
            String playbackMode = PlaybackModes.normalizeWithAvailabilityDate(download.getContentTraits(), download.getAvailabilityDate(), download.getPlaybackMode());
            // traits is a new list, so removing PRE_RELEASE once the availability date has passed
            // leaves the download's own traits untouched. A null trait list gives an empty one.
            List<String> traits = new ArrayList<>();
            if (download.getContentTraits() != null) {
                traits.addAll(download.getContentTraits());
            }
            if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(download.getAvailabilityDate())) {
                traits.remove("PRE_RELEASE");
            }
            final List<Method> itemSelectMethods = new ArrayList<>();
            // entityId is computed once and shared by the click metric and the upsell methods.
            String entityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(),
                    download.getPodcastEpisodeVariantId());
            // Selecting a row runs the show-downloaded-episode skill methods first, then the click
            // metric.
            itemSelectMethods.addAll(ShowDownloadedEpisodeSkill.prepareInvoke(resources, getContext(), download));
            itemSelectMethods.addAll(UiMetricMethods.onClicked(
                    UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                    UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE,
                    UiMetricAttributes.EntityType.PODCAST_EPISODE,
                    UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                    entityId,
                    index,
                    UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
            ));
            // The completed id is the download id, which is what removeCompletedEpisodes matches
            // against.
            final CompletedElement completedElement = CompletedElement.builder()
                    .withId(download.getId())
                    .build();

            // The tertiary text comes from the upsells, the adjusted traits and the publish and
            // availability dates.
            String displayDate = RedhoodPlusClientInterfaces.getDisplayDate(getResources(), download.getAvailableUpsells(), traits,
                    download.getPublishDate(), download.getAvailabilityDate());

            // Upsell methods are built once, with an episode deeplink and the user's benefits, and
            // passed to the button and both badges, so all three dispatch the same actions.
            List<Method> upsellMethods = RedhoodPlusClientInterfaces.upsellMethodsForDownloadsWithOverrideIfStaleUpsells(
                    getContext(),
                    Deeplinks.episode(download.getPodcastId(), download.getId(), download.getPodcastTitle(),
                            download.getTitle()),
                    download.getAvailableUpsells(),
                    Podcast.getUserInfoProvider().benefits(),
                    UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                    UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS,
                    entityId,
                    UiMetricAttributes.EntityType.PODCAST_EPISODE,
                    UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID);

            // Button and badges are derived from the adjusted traits, so a passed pre-release date
            // changes them.
            ButtonElement buttonElement = RedhoodPlusClientInterfaces.episodeRowItemUpsellButton(getContext(), traits, upsellMethods);
            BadgeElement imageBadge = RedhoodPlusClientInterfaces.episodeRowItemImageBadge(getContext(), traits, upsellMethods);
            BadgeElement descriptionBadge = RedhoodPlusClientInterfaces.episodeRowItemDescriptionBadge(getContext(), traits, upsellMethods);

            episodeRowItems.add(
                    EpisodeRowItemElement.builder()
                            .withMediaId(download.getId())
                            .withBookmark(bookmarkElement(download))
                            .withDownload(playable ? downloadElement(download) : null)
                            .withImage(download.getImage())
                            .withPrimaryText(download.getTitle())
                            .withDescription(download.getDescription())
                            .withTertiaryText(displayDate)
                            .withOnItemSelected(itemSelectMethods)
                            .withEpisodeOptions(playable ? episodeOptionsElementWithHeader(download, UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL, resources) : null)
                            .withOnPlaySelected(onPlayMethods(download, index))
                            .withOnPauseSelected(onPauseMethods(download, index))
                            .withOnResumeSelected(onResumeMethods(download, index))
                            .withCompleted(completedElement)
                            .withPlaybackMode(playbackMode)
                            .withButton(buttonElement)
                            .withImageBadge(imageBadge)
                            .withDescriptionBadge(descriptionBadge)
                            .build()
            );
            // Advanced after each row so the next row's metrics carry the next position.
            index++;
        }
        return episodeRowItems;
    }

    /**
     * Play runs the downloaded-episode play skill for this id, then logs a play click with the row
     * index.
     */
    private List<Method> onPlayMethods(final Download download, final int index) {
        List<Method> playMethods = new ArrayList<>();
        playMethods.addAll(PlayDownloadedEpisodesSkill.prepareInvoke(download.getId()));
        playMethods.addAll(UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                        download.getId(), download.getPodcastEpisodeVariantId()),
                index,UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
        ));
        return playMethods;
    }

    private List<Method> onPauseMethods(final Download download, final int index) {
        // Pause sends a non-forced pause to the playback queue, then logs a click with the
        // play-pause action.
        List<Method> pauseMethods = new ArrayList<>();
        pauseMethods.addAll(Collections.singletonList(PauseMediaMethod
                .builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build()));
        pauseMethods.addAll(UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                        download.getId(), download.getPodcastEpisodeVariantId()),
                index,UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
        ));
        return pauseMethods;
    }

    private List<Method> onResumeMethods(final Download download, final int index) {
        // Resume sends a non-forced resume to the playback queue and logs it with the same play
        // action as onPlayMethods.
        List<Method> resumeMethods = new ArrayList<>();
        resumeMethods.addAll(Collections.singletonList(ResumeMediaMethod
                .builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build()));
        resumeMethods.addAll(UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                        download.getId(), download.getPodcastEpisodeVariantId()),
                index,UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS
        ));
        return resumeMethods;
    }

    /**
     * Bookmark carries only the episode id and its total duration in milliseconds.
     */
    private BookmarkElement bookmarkElement(final Download download) {
        return BookmarkElement.builder()
                .withId(download.getId())
                .withTotalDurationMilliseconds(download.getDurationMilliseconds())
                .build();
    }

    /**
     * The download element carries only the id and an empty onDownload list.
     */
    private DownloadElement downloadElement(final Download download) {
        return DownloadElement.builder()
                .withId(download.getId())
                .withOnDownload(Collections.emptyList())
                .build();
    }

    /**
     * Uses the isPlayable check that takes only the playback mode, unlike the three-argument check
     * in episodeRowItemElements, which also receives the content traits and availability date.
     */
    private EpisodeOptionsElement episodeOptionsElementWithHeader(final Download download, final UiMetricAttributes.PageType pageType, final Resources resources) {
        boolean isPlayable = Playable.isPlayable(download.getPlaybackMode());
        return new EpisodeOptionsElements().episodeOptionsElementWithHeader(download, pageType, resources, isPlayable);
    }

}
