/*
 * Shows one browse page in a RecyclerView and turns taps on its items, see-more links and
 * refinement pills into navigation. Navigation either goes through the deeplink manager or opens a
 * new BrushFragment for another page URI. onCreate resolves the page URI from the arguments and
 * builds the BrushViewModel, onCreateView inflates and wires the views, and onActivityCreated
 * starts observing the page LiveData. Each emission then flows through updatePageModel into either
 * first-page setup or an incremental adapter and header update. The page URI string chooses the
 * header style (home, faceted landing, see-more, live streams, previews) and the metric page type.
 * The lifecycle callbacks add and remove the download listener, back-stack listener, tooltip
 * layout listener and scroll listeners, and save the scroll position.
 */
package com.amazon.mp3.catalog.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.BauhausActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.animation.AnimationAdapter;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.brush.BauhausTooltipExperience;
import com.amazon.mp3.brush.BrushViews;
import com.amazon.mp3.brush.converters.BrushPodcastEpisodeConverter;
import com.amazon.mp3.brush.converters.BrushPodcastShowConverter;
import com.amazon.mp3.brush.v3.converters.BrushTargetTypeUtils;
import com.amazon.mp3.card.prime.ContextMenuHandler;
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment;
import com.amazon.mp3.catalog.fragment.helper.BrushPageScrollHelper;
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModel;
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModelFactory;
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager;
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.provider.LibraryStateProvider;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.ondemandplaylists.metrics.GetOnDemandPlaylistsMetricsUtil;
import com.amazon.mp3.performance.AppStartTracer;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.previews.PreviewPlaybackManager;
import com.amazon.mp3.prime.browse.AbstractPrimeTabFragmentHost;
import com.amazon.mp3.prime.browse.PrimeMusicPagerFragment;
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost;
import com.amazon.mp3.providers.DefaultContextMenuProvider;
import com.amazon.mp3.providers.UIEventHandler;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.video.stories.ThrottleTrackingBus;
import com.amazon.music.browse.brush.BrushLatencyReportingUtil;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.find.R;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.uicontentview.ContentViewManager;
import com.amazon.music.views.library.models.ExposedRefinementListModel;
import com.amazon.music.views.library.models.FeaturePlayModel;
import com.amazon.music.views.library.models.FilterItemModel;
import com.amazon.music.views.library.models.PageGridViewModel;
import com.amazon.music.views.library.models.PodcastFeaturePlayModel;
import com.amazon.music.views.library.models.RefinementPillModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.music.views.library.models.enums.TargetType;
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider;
import com.amazon.music.views.library.providers.RefinementClickListenerProvider;
import com.amazon.music.views.library.providers.SeeMoreProvider;
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.views.OverlayLoadingView;
import com.amazon.music.views.library.views.ToolTipDialog;
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable;
import com.amazon.podcast.PodcastDeeplinks;
import com.amazon.podcast.PodcastEpisode;
import com.amazon.podcast.PodcastShow;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import rx.functions.Action1;

/**
 * Fragment that hosts a single browse page inside the prime tab pager and supports item context
 * menus. Most of its state is either view references, which are cleared in onDestroyView, or page
 * state that outlives the view, such as the URI, page model, refinements and metric flags.
 */
public class BrushFragment extends Fragment implements PrimeMusicPagerFragment, ContextMenuSupportingFragment {

    private static final String TAG = BrushFragment.class.getSimpleName();
    /**
     * Passed as the item-id type of the page-view metric, and only when the page URI contains
     * "profile".
     */
    private static final String PROFILE_ITEM_ID_TYPE = EntityIdType.PROFILE_ID.toString();
    /**
     * Screens whose computed diagonal is below this many inches get the padding of the small
     * loading shell removed. It is also the value calculateScreenDiagonalInches falls back to when
     * the host is not a MusicHomeActivity.
     */
    private final float XS_SCREEN_SIZE_INCHES = 5.0f;

    protected OverlayLoadingView overlayLoadingView;
    protected ImageView mReturnButton;
    protected TextView chevronButton;
    protected RecyclerView mRecyclerView;
    protected View mLoadingView;
    protected View mEmptyLayout;
    protected ContentViewManager mContentViewManager;
    protected BrushPageScrollHelper brushPageScrollHelper;
    /**
     * Defaults to "home" and is replaced in initPageDataModel from the "brush_uri_extra" argument.
     * Nearly every branch in this class tests it with equals or contains, for example "home",
     * "facet", "previews", "profile" and "live-streams".
     */
    protected String mPageUri = "home";
    /**
     * Stays empty unless the arguments carry "brush_profileid_extra". An empty value counts as the
     * user's own profile when the page-view metric is built.
     */
    private String mProfileId = "";
    protected String mToolbarTitle = "";
    protected ActionBarView mActionBarView;
    protected String mStandaloneTitle;
    protected BrushViews brushViews;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected PageGridViewModel mPageModel;
    protected BrushViewModel mPageDataModel;
    protected RefinementClickListenerProvider mRefinementClickListenerProvider;
    protected BrushUriClickListenerProvider mUriClickProvider;
    protected SeeMoreProvider mSeeMoreProvider;
    protected LibraryStateProvider mLibraryStateProvider;
    protected StyleSheet styleSheet;
    protected ViewGroup root;
    /**
     * Set once the first non-null page model has produced a page-view metric, so later page
     * emissions do not send another one.
     */
    private Boolean hasInitialViewBeenSent = false;
    /**
     * Set in onStop so that the next onResume sends the page-view metric again through
     * handlePageModelUpdate. It is cleared once that metric goes out.
     */
    private Boolean sendUIPageViewMetricOnResume = false;
    protected Boolean isArtistUpsell = false;
    protected ImageView mBackgroundArtworkLayout;
    protected ViewGroup mBackgroundArtworkOverlayLayout;
    /**
     * Refinement values keyed by refinement type, for example a "GENRE_REFINEMENT" list built from
     * the genre argument. The map is handed to the view-model factory and to fragments opened from
     * see-more links. A swipe refresh clears it when the page has no next-page token.
     */
    protected HashMap<String, List<String>> refinementLists = new HashMap<>();

    private LibraryPagerAdapter.OnListViewCreatedListener mOnListViewCreatedListener;
    /**
     * Global layout listener on the header view that shows or hides the facet tooltip. It stays
     * null when the tooltip cannot be presented. Teardown removes it, and initBauhausActionBarView
     * adds it again to new header views.
     */
    private ViewTreeObserver.OnGlobalLayoutListener actionbarListener;

    protected ThrottleTrackingBus mThrottleTrackingBus;
    /**
     * Remembered so that setActionBarOnScrollListener can detach the previous header listener
     * before attaching a new one. Without it, listeners would pile up on the list each time the
     * header is rebuilt.
     */
    private RecyclerView.OnScrollListener mActionBarOnScrollListener;
    /**
     * Remembered so the previous content-offset decoration can be removed from the list when it is
     * replaced or cleared.
     */
    private RecyclerView.ItemDecoration mOverlayOffsetItemDecoration;

    private BauhausTooltipExperience facetNavToolTip;
    private String mFacetNavTooltipStateKey;
    private String mFacetNavTooltipText;
    private String mFacetNavMetricsContentName;
    private HashMap<String, String> hotSpotExperienceVault;
    /**
     * Header visibility seen on the previous layout pass, so the tooltip is toggled only when
     * visibility changes and not on every pass.
     */
    boolean actionBarPreviousVisible = false;
    /**
     * Reset in onStart, so onCreateView sets up the preview-cards chevron at most once per start.
     */
    private boolean previewCardIngressShown = false;
    protected FragmentManager.OnBackStackChangedListener backStackChangedListener;
    /**
     * Header carried between faceted pages. A faceted page that arrives without its own header
     * adopts it, and every fragment opened through handleBrushUri or slideInNextFragement receives
     * it.
     */
    protected ExposedRefinementListModel facetedNavHeader;
    protected String associateTag;
    protected String refMarker;
    protected String mDiscoverMoreText;
    protected final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
    protected Action1<Throwable> recyclerViewItemsTrackerErrorListener;
    private View.OnTouchListener bottomPageSwipeListener;
    private RecyclerView.OnScrollListener bottomPageViewListener;
    protected DefaultContextMenuProvider mContextMenuProvider;

    /**
     * Builds the click providers and the back-stack listener once per instance. They run later, on
     * user action, and then call getActivity, handleDeepLink and handleBrushUri, so they rely on
     * the fragment being attached at that time.
     */
    public BrushFragment() {
        mSeeMoreProvider = (uri, blockRef, nextToken) -> {
            if (PodcastDeeplinks.isPodcastDeeplink(uri)) {
                try {
                    handleDeepLink(uri);
                } catch (Exception e) {
                    handleBrushUri(uri, nextToken, null, null);
                }
            } else if (uri != null && uri.contains("uri://")) {
                handleBrushUri(uri, nextToken, null, refinementLists);
            } else {
                try {
                    handleDeepLink(uri);
                } catch (Exception e) {
                    Log.debug(TAG, "The uri passed in see more provider cannot be parsed as a deeplink url");
                    handleBrushUri(uri, nextToken, null, null);
                }
            }
            // The see-all metric is sent after navigation, whichever route was taken and even when
            // the fallback ran.
            UiClickEvent event = UiClickEvent.builder(ActionType.SELECT_SEE_ALL)
                    .withBlockRef(blockRef)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(event);
        };

        // Every item URI is first offered to the deeplink manager. Any exception from that attempt
        // makes the same URI open as a brush page with no token, extras or refinements.
        mUriClickProvider = (uri, blockRef, type) -> {
            try {
                handleDeepLink(uri);
            } catch (Exception e) {
                handleBrushUri(uri, null, null, null);
            }
            UiClickEvent event = UiClickEvent.builder(uri, blockRef)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(event);
        };

        // Toggles a refinement pill. The pill's filter model is flipped and written back first,
        // but the navigation and the metric both branch on wasSelected, the state from before the
        // tap.
        mRefinementClickListenerProvider = (model, view) -> {
            if (model.getContent() != null && model.getContent().getItemModel() != null) {
                FilterItemModel filterItemModel = model.getContent().getItemModel();
                boolean wasSelected = filterItemModel.getSelected();
                filterItemModel.setSelected(!wasSelected);
                model.updateFilterModel(filterItemModel);
                String browseId = filterItemModel.getBrowseId();
                TargetType targetType = BrushTargetTypeUtils.INSTANCE.getTargetType(browseId);
                // A newly selected pill navigates. URI targets open a brush page that keeps the
                // current header, so the pill row survives. Podcast deeplinks are rewritten for
                // faceted navigation first. Any other target clears the activity's podcast
                // deeplink path.
                if (!wasSelected) {
                    if (targetType.equals(TargetType.URI)) {
                        if (mPageModel != null) {
                            // Only runs when a page model exists, because the current header is
                            // taken from it.
                            handleBrushUri(browseId, null, null, null, mPageModel.getHeader());
                        }
                    } else if (PodcastDeeplinks.isPodcastDeeplink(browseId)) {
                        String facetedUrl = Deeplinks.modifyUrlForFacetedNavigation(browseId);
                        try {
                            handleDeepLink(facetedUrl);
                        } catch (Exception e) {
                            // A faceted podcast link that cannot be handled is only logged, and no
                            // fallback page is opened.
                            Log.debug(TAG, "The uri passed in Faceted Navigation cannot be parsed as a deeplink url");
                        }
                    } else {
                        clearPodcastDeeplink();
                    }
                } else if (getActivity() instanceof MusicHomeActivity) {
                    // Deselecting a pill returns to the home page
                    ((MusicHomeActivity) getActivity()).getFragmentController().clearBackStack();
                }

                // The metric action mirrors the routing. A pill that was selected reports going
                // home, a URI target reports "goBrowseFacet", a podcast category reports
                // "goPodcastCategory", and anything else reports podcasts home.
                String actionName;
                if (wasSelected) {
                    actionName = ActionType.GO_HOME.getMetricValue();
                } else if (targetType.equals(TargetType.URI)) {
                    actionName = "goBrowseFacet";
                } else if (PodcastDeeplinks.isPodcastCategories(browseId)) {
                    actionName = "goPodcastCategory";
                } else {
                    actionName = ActionType.GO_PODCASTS_HOME.getMetricValue();
                }
                UiClickEvent event = UiClickEvent.builder(actionName)
                        .withBlockRef(filterItemModel.getBlockRef())
                        .withUrl(filterItemModel.getBrowseId())
                        .withInteractionType(InteractionType.TAP)
                        .withEventTime(System.currentTimeMillis())
                        .build();
                MetricsHolder.getManager().handleEvent(event);
            }
        };

        backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Deselect all pills once the user is back on the prime tab root
                if (getActivity() instanceof MusicHomeActivity
                        && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0
                        && ((MusicHomeActivity) getActivity()).getFragmentController().getCurrentFragmentName()
                                .equals(PrimeTabFragmentHost.class.getSimpleName())) {
                    // Every guard is needed because the page model, its header and its refinement
                    // list may each still be missing when the back stack changes.
                    if (mPageModel != null && mPageModel.getHeader() != null
                            && mPageModel.getHeader().getRefinementList() != null) {
                        for (RefinementPillModel pillModel : mPageModel.getHeader().getRefinementList()) {
                            if (pillModel.getContent() != null && pillModel.getContent().getItemModel() != null) {
                                FilterItemModel filterItemModel = pillModel.getContent().getItemModel();
                                filterItemModel.setSelected(false);
                                pillModel.updateFilterModel(filterItemModel);
                            }
                        }
                    }
                }
                // Runs on every back-stack change, even when the pills were not cleared, so the
                // header's opacity matches the list's current scroll.
                View headerView = getActionBarViewForBrowseHome();
                if (headerView instanceof BauhausActionBarView) {
                    ((BauhausActionBarView) headerView).updateBackgroundOpacity(mRecyclerView);
                }
            }
        };

        // Only logs. No retry or state change follows a tracking failure.
        recyclerViewItemsTrackerErrorListener = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.error(TAG, "Error while tracking recycler view items" + throwable);
            }
        };
    }

    /**
     * Replaces the map reference instead of copying it. initPageDataModel passes this map to the
     * view-model factory during onCreate, so it must be set before then to affect the first load.
     */
    public void setRefinementLists(final HashMap<String, List<String>> refinementLists) {
        this.refinementLists = refinementLists;
    }

    private void clearPodcastDeeplink() {
        if (getActivity() instanceof MusicHomeActivity) {
            ((MusicHomeActivity) getActivity()).clearPodcastDeeplinkPath();
        }
    }

    /**
     * Used by initFacetNavigationActionBar when the page model has no header, and forwarded to
     * every fragment this one opens.
     */
    public void setFacetedNavigationHeader(final ExposedRefinementListModel facetedNavHeader) {
        this.facetedNavHeader = facetedNavHeader;
    }

    /**
     * Runs after the views exist. handlePageRefresh observes with the view lifecycle owner, so
     * page updates stop when the view is destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDefaultViews();
        handlePageRefresh();
    }

    /**
     * A helper that is called by {@link Fragment#onActivityCreated(Bundle)} that can be overridden
     * by sub classes
     */
    protected void initDefaultViews() {
        // A standalone title is taken only when the arguments carry the standalone key, a non-zero
        // title resource and the host is a NavigationActivity. Otherwise mStandaloneTitle keeps
        // its earlier value.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.amazon.mp3.STANDALONE_FRAGMENT_KEY")) {
            Context context = getActivity();
            int titleResource = bundle.getInt("com.amazon.mp3.STANDALONE_FRAGMENT_TITLE_KEY", 0);
            if (titleResource != 0 && context instanceof NavigationActivity) {
                mStandaloneTitle = context.getResources().getString(titleResource);
            }
        }

        // Any host that is not a NowPlayingFragmentActivity is cast to MusicHomeActivity.
        NavigationActivity activity = getActivity() instanceof NowPlayingFragmentActivity
                ? (NowPlayingFragmentActivity) getActivity()
                : (MusicHomeActivity) getActivity();

        // Previews pages return before the return button is hidden or any header is installed.
        if (mPageUri.contains("previews")) {
            return;
        }

        mReturnButton.setVisibility(View.GONE);
        initActionBarView();

        // Home and faceted landing pages keep the activity's own home button. Every other page
        // installs mActionBarView as the header and turns the home button into a back button.
        if ("home".equals(mPageUri) ||
                (mPageUri.contains("facet") && !isFacetedSeeMorePage(mPageUri))) {
            activity.restoreHomeButton();
        }
        else {
            activity.setHeaderView(mActionBarView);
            activity.requestHomeButtonAsBack();
        }
    }

    /**
     * Picks one of three header styles from the URI: the shared header for "home", a faceted
     * header for faceted landing pages, and a plain titled ActionBarView for everything else.
     */
    protected void initActionBarView() {
        if (mPageUri.contains("previews")) {
            return;
        }

        if ("home".equals(mPageUri)) {
            initBauhausActionBarView(true);
        }
        else if (mPageUri.contains("facet") && !isFacetedSeeMorePage(mPageUri)) {
            initFacetNavigationActionBar();
        }
        else {
            // The standalone title wins over the page title. The subtitle is null until a page
            // model has arrived.
            String title = mStandaloneTitle == null ? mToolbarTitle : mStandaloneTitle;
            String subtitle = mPageModel != null ? mPageModel.getSubTitle() : null;
            // The view is reused across calls and only its titles change, so a page update does
            // not swap the header object the activity already holds.
            if (mActionBarView == null) {
                mActionBarView = new ActionBarView(getActivity(), title, subtitle);
            } else {
                mActionBarView.setTitles(title, subtitle);
            }

            // If the preview playback card is visible, hide it.
            final FragmentActivity fragmentActivity = getActivity();
            // Opening an ordinary page hides a loaded preview playback card, recorded as coming
            // from browse home.
            if (fragmentActivity != null && fragmentActivity instanceof MusicHomeActivity &&
                    PreviewPlaybackManager.INSTANCE.isPreviewPlaybackLoaded(fragmentActivity)) {
                PreviewPlaybackManager.INSTANCE.setPreviewPlaybackLoaded(
                        fragmentActivity,
                        false,
                        PreviewPlaybackManager.LoadSource.BROWSE_HOME
                );
            }
        }
    }

    /**
     * Sets up the shared header, which is either mActionBarView or, when that is null, the parent
     * host's header. The first page passes true to clear every pill. Later pages pass false so
     * that the user's pill selection survives pagination.
     */
    private void initBauhausActionBarView(final boolean deselectPills) {
        View headerView = getActionBarViewForBrowseHome();
        if (headerView instanceof BauhausActionBarView) {
            BauhausActionBarView bauhausActionBarView = (BauhausActionBarView) headerView;
            bauhausActionBarView.setToolBarBackgroundColor(null);
            bauhausActionBarView.updateBackgroundOpacity(mRecyclerView);

            // The pill row is built only when the page model, the brush views and the page header
            // all exist. Otherwise only the colour, opacity, scroll listener and ingress buttons
            // are refreshed.
            if (mPageModel != null && brushViews != null && mPageModel.getHeader() != null) {
                brushViews.createHeaderView(UserSubscriptionUtil.getUserSubscription(),
                        mPageModel.getHeader(),
                        2,
                        bauhausActionBarView.getHeaderNavigationView()
                );
                mPageModel.getHeader().show(null);
                bauhausActionBarView.showHeaderNavigationView(true);

                // Setup tooltip
                if (facetNavToolTip == null && getPageType() != null) {
                    initFacetNavTooltip();
                } else if (actionbarListener != null) {
                    // The listener removed in onDestroyView is added again for the new views.
                    brushViews.getHeaderView().getViewTreeObserver().removeOnGlobalLayoutListener(actionbarListener);
                    brushViews.getHeaderView().getViewTreeObserver().addOnGlobalLayoutListener(actionbarListener);
                }

                if (deselectPills) {
                    for (RefinementPillModel pillModel : mPageModel.getHeader().getRefinementList()) {
                        if (pillModel.getContent() != null && pillModel.getContent().getItemModel() != null) {
                            FilterItemModel filterItemModel = pillModel.getContent().getItemModel();
                            filterItemModel.setSelected(false);
                            pillModel.setContent(filterItemModel);
                        }
                    }
                }
            }

            // Swaps in the header's scroll listener so that the header opacity tracks the list.
            setActionBarOnScrollListener(bauhausActionBarView.getOnScrollListener());

            // Ingress buttons appear only when ingress pills are enabled and faceted navigation is
            // not.
            if (shouldShowIngressButtons()) {
                bauhausActionBarView.showIngressButtons();
            }
        }
    }

    /**
     * Creates the facet tooltip. If it cannot be presented, the method returns before any layout
     * listener is added, which leaves actionbarListener null and makes the later add and remove
     * calls no-ops.
     */
    private void initFacetNavTooltip() {
        facetNavToolTip = new BauhausTooltipExperience(
                mFacetNavTooltipStateKey,
                mFacetNavTooltipText,
                styleSheet,
                getContext(),
                getPageType(),
                mFacetNavMetricsContentName,
                mRecyclerView,
                brushViews.getHeaderView(),
                null,
                "0",
                2,
                false,
                ToolTipDialog.Position.BOTTOM
        );

        if (!facetNavToolTip.canPresentTooltip()) {
            return;
        }

        Rect rect = new Rect();
        // Treats the header as visible when its on-screen rect has a positive height. For example,
        // a header scrolled fully off screen gives 0 and hides the tooltip, and showing it again
        // gives a positive height and shows the tooltip, each only on the change.
        actionbarListener = () -> {
            brushViews.getHeaderView().getGlobalVisibleRect(rect);
            boolean actionBarVisible = rect.bottom - rect.top > 0;
            if (actionBarVisible && !actionBarPreviousVisible) {
                setFacetNavTooltipVisibility(true);
            }
            if (!actionBarVisible && actionBarPreviousVisible) {
                setFacetNavTooltipVisibility(false);
            }
            actionBarPreviousVisible = actionBarVisible;
        };
        brushViews.getHeaderView().getViewTreeObserver().addOnGlobalLayoutListener(actionbarListener);

        // Sets listeners to dismiss tooltip when touched
        facetNavToolTip.setContainerCallbacks(new BauhausTooltipExperience.ContainerCallbacks() {
            @Override
            public void headerContainerCallback() {
                facetNavToolTip.dismissTooltip(true); // dismiss the tooltip
            }

            @Override
            public void pageContainerCallback() {
                facetNavToolTip.dismissTooltip(false); // dismiss the tooltip
            }
        });
    }

    /**
     * Creates a new faceted header on every call. Its last argument is the negation of the
     * faceted-navigation capability.
     */
    private void initFacetNavigationActionBar() {
        BauhausActionBarView bauhausActionBarView = new BauhausActionBarView(getActivity(),
                null,
                false,
                !AmazonApplication.getCapabilities().isFacetedNavigationEnabled()
        );

        // A faceted page whose model has no header borrows the carried one. If the page has a
        // header and none is carried, the page header becomes the carried one. Either way, the
        // fragments opened from here receive it.
        if (mPageModel != null && mPageModel.getHeader() == null && facetedNavHeader != null) {
            mPageModel.setHeader(facetedNavHeader);
        }

        if (mPageModel != null && mPageModel.getHeader() != null && facetedNavHeader == null) {
            facetedNavHeader = mPageModel.getHeader();
        }

        if (mPageModel != null && brushViews != null && mPageModel.getHeader() != null) {
            brushViews.createHeaderView(UserSubscriptionUtil.getUserSubscription(),
                    mPageModel.getHeader(),
                    2,
                    bauhausActionBarView.getHeaderNavigationView()
                    );
            mPageModel.getHeader().show(null);
            bauhausActionBarView.showHeaderNavigationView(true);

            // Pill selection is rewritten only when the activity's fragment controller reports
            // this class as the current fragment, so a fragment sitting behind another one does
            // not change the pills.
            boolean isBrushFragmentCurrent = (getActivity() instanceof MusicHomeActivity &&
                    BrushFragment.class.getSimpleName().equals(((MusicHomeActivity) getActivity()).getFragmentController().getCurrentFragmentName())
            );

            // When current PillRefinementList is not null, at that time only add isSelected property
            if (isBrushFragmentCurrent && mPageModel.getHeader().getRefinementList() != null) {
                for (RefinementPillModel pillModel : mPageModel.getHeader().getRefinementList()) {
                    if (pillModel.getContent() != null && pillModel.getContent().getItemModel() != null) {
                        FilterItemModel filterItemModel = pillModel.getContent().getItemModel();
                        boolean pillSelected = filterItemModel.getBrowseId().contains(mPageUri);
                        filterItemModel.setSelected(pillSelected);
                        pillModel.setContent(filterItemModel);
                    }
                }
            }

            setActionBarOnScrollListener(bauhausActionBarView.getOnScrollListener());

            if (shouldShowIngressButtons()) {
                bauhausActionBarView.showIngressButtons();
            }

            // Unlike the home header, this header is installed on the activity here, but only when
            // a header model was available.
            NavigationActivity activity = getActivity() instanceof NowPlayingFragmentActivity
                    ? (NowPlayingFragmentActivity) getActivity()
                    : (MusicHomeActivity) getActivity();
            if (activity != null) {
                activity.setHeaderView(bauhausActionBarView);
            }
            bauhausActionBarView.updateBackgroundOpacity(mRecyclerView);
        }
    }

    /**
     * True only when ingress pills are enabled and faceted navigation is disabled, so the two
     * header features never show together.
     */
    private boolean shouldShowIngressButtons() {
        return AmazonApplication.getCapabilities().isIngressPillsEnabled(getContext()) &&
                !AmazonApplication.getCapabilities().isFacetedNavigationEnabled();
    }

    /**
     * Returns mActionBarView when it is set, otherwise the parent prime-tab host's header. Returns
     * null when neither exists, which makes callers' instanceof checks skip their work.
     */
    private View getActionBarViewForBrowseHome() {
        View headerView = mActionBarView;
        if (headerView == null) {
            Fragment parent = getParentFragment();
            if (parent instanceof AbstractPrimeTabFragmentHost) {
                headerView = ((AbstractPrimeTabFragmentHost) parent).getHeaderView();
            }
        }
        return headerView;
    }

    /**
     * Read by initPageDataModel in onCreate, so it must be set before then to reach the view-model
     * factory.
     */
    public void setIsArtistUpsell(final boolean isArtistUpsell)  {
        this.isArtistUpsell = isArtistUpsell;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is bound to the fragment lifecycle. Whenever a stylesheet arrives while
        // page data is valid, the brush views are rebuilt with it, which covers the case where the
        // data loaded before the stylesheet.
        StyleSheetProvider.getStyleSheet().observe(this, styleSheet -> {
            this.styleSheet = styleSheet;
            if (hasValidBrushData()) {
                // setup brush views at first entry into fragment
                setupBrushViews();
            }
        });

        mContentViewManager = new ContentViewManager();
        // Must run before the scroll helper is built and before isBrowseHomeLandingPage is
        // checked, because it replaces mPageUri from the arguments.
        initPageDataModel();
        // Landing pages start the initialising and cold-start latency legs here. handlePageRefresh
        // ends the cold-start leg once the first page loads.
        if (isBrowseHomeLandingPage()) {
            LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
            latencyTracker.track(new LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.HOME));
            latencyTracker.track(new LatencyEventDescriptor(LatencyTrackingLeg.LOAD_LANDING_PAGE, PageLoadLatencyCode.COLD_START));
        }


        // The scroll helper is tied to the resolved URI, so the saved scroll position belongs to
        // this page.
        brushPageScrollHelper = new BrushPageScrollHelper(getActivity(), mPageUri);
        if (getActivity() instanceof MusicHomeActivity) {
            hotSpotExperienceVault = ((MusicHomeActivity) getActivity()).getHotSpotExperienceVault();
        }
    }

    /**
     * Resolves the page URI, genre refinement, profile id and next-page token from the arguments,
     * then gets the view model. ViewModelProviders returns an existing model for this fragment
     * when one is stored, and the factory's arguments apply only when a new model is created.
     */
    protected void initPageDataModel() {
        Bundle bundle = getArguments();

        if (bundle != null && !TextUtils.isEmpty(bundle.getString("brush_uri_extra"))) {
            // The raw URI extra is passed through BrushFragmentNavigation.generateUri together
            // with the whole bundle, so mPageUri may differ from the extra itself.
            mPageUri = BrushFragmentNavigation.generateUri(bundle.getString("brush_uri_extra"), bundle);
        }

        if (bundle != null && !TextUtils.isEmpty(bundle.getString("brush_genre_id_extra"))) {
            // A single genre id becomes a one-element list under "GENRE_REFINEMENT", added to the
            // refinements passed in.
            refinementLists.put("GENRE_REFINEMENT", Arrays.asList(bundle.getString("brush_genre_id_extra")));
        }

        if (bundle.getString("brush_profileid_extra") != null) {
            mProfileId = bundle.getString("brush_profileid_extra");
        }

        String nextPageToken = bundle.getString("brush_nextpagetoken_extra");

        BrushViewModelFactory factory = new BrushViewModelFactory(getActivity().getApplication(),
                                                                  mPageUri,
                                                                  nextPageToken,
                                                                  isArtistUpsell,
                                                                  true,
                                                                  null,
                                                                  refinementLists);
        mPageDataModel = ViewModelProviders.of(this, factory).get(BrushViewModel.class);
        // When pagination finishes on a landing page, a discover-more footer is added that opens
        // the previews page, and the bottom swipe gesture listeners are installed.
        mPageDataModel.setPaginationFinishedCallback(() -> {
            if (isBrowseHomeLandingPage()) {
                brushViews.addDiscoverMoreFooter(view -> {
                    UIEventHandler.INSTANCE.emitUiClickMetric(
                            ActionType.GO_PREVIEWS,
                            ContentName.PREVIEWS_BUTTON_INGRESS,
                            "client",
                            ContainerType.SECTION,
                            InteractionType.TAP,
                            getPageType(),
                            mDiscoverMoreText
                    );
                    slideInNextFragement("previews", "", null, null);
                });
                setIngressListeners();
            }
        });

        // The library state provider comes from the view model and is later handed to the context
        // menu provider and the brush views.
        mLibraryStateProvider = mPageDataModel.getLibraryStateProvider();
        mPageDataModel.registerDownloadStateListenerForTracks();
    }

    /**
     * Sets the listener necessary to determine if a bottom ingress gesture has occured.
     */
    private void setIngressListeners() {
        // Each gesture is judged by its first MOVE event. If the last item is fully visible at
        // that point, the touch Y is recorded and the swipe is watched. If it is not, the gesture
        // is ignored until UP resets the state.
        bottomPageSwipeListener = new View.OnTouchListener() {
            private float initialTouchY = 0;
            private boolean captureInitialTouch = false;
            private boolean shouldObserveSwipeAction = false;

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        float finalTouchY = event.getY();
                        // Negative values mean upward. For example, with a list 2000 px tall the
                        // threshold is 100 px, so a swipe from Y 1500 to 1350 gives -150, which is
                        // past the threshold and upward, and opens the previews page.
                        float swipeDistance = finalTouchY - initialTouchY;

                        // Has the user swiped up by more than 5% of the list height?
                        if (Math.abs(swipeDistance) > 0.05 * mRecyclerView.getHeight() && swipeDistance < 0 && shouldObserveSwipeAction) {
                            UIEventHandler.INSTANCE.emitUiClickMetric(
                                    ActionType.GO_PREVIEWS,
                                    ContentName.PREVIEWS_BUTTON_INGRESS,
                                    "client",
                                    ContainerType.SECTION,
                                    InteractionType.SWIPE,
                                    getPageType(),
                                    mDiscoverMoreText
                            );
                            slideInNextFragement("previews", "", null, null);
                        }
                        // Let's reset the ingress swipe conditions.
                        shouldObserveSwipeAction = false;
                        // Resetting on every UP means each new gesture decides again, on its first
                        // MOVE, whether it is watched.
                        initialTouchY = 0;
                        captureInitialTouch = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Are we going to observe this swipe action, are we currently below the lowest point on the viewport?
                        if (!captureInitialTouch &&
                                !isLastViewVisible(mRecyclerView)) {
                            shouldObserveSwipeAction = false;
                            captureInitialTouch = true;
                            break;
                        }
                        // Are we going to observe this swipe action, this touch will serve as the initial touch that compares in the next swipe event.
                        if (!captureInitialTouch &&
                                isLastViewVisible(mRecyclerView)) {
                            shouldObserveSwipeAction = true;
                            initialTouchY = event.getY();
                            captureInitialTouch = true;
                        }
                }
                // Don't consume the event so other gesture detectors still receive it.
                return false;
            }
        };
        // The content-view scroll listener is added only once per fragment because its field is
        // kept. The touch listener is recreated on every pagination finish and replaces any touch
        // listener the list already had.
        if (bottomPageViewListener == null) {
            bottomPageViewListener = new RecyclerView.OnScrollListener() {
                // Armed again only after the last item leaves the screen, so each arrival at the
                // bottom reports one content-view metric.
                boolean shouldEmitContentViewedMetric = true;

                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Should we emit the metric related to the user seeing the final view of recycler view column?
                    if (shouldEmitContentViewedMetric &&
                            isLastViewVisible(recyclerView)) {
                        // Let's not emit the metric again until the last item has left the screen
                        shouldEmitContentViewedMetric = false;
                        UIEventHandler.INSTANCE.emitContentViewMetric(
                                ContainerType.SECTION,
                                ContentName.PREVIEWS_BUTTON_INGRESS,
                                getPageType()
                        );
                    }
                    // Has the last item left the screen?
                    if (!isLastViewVisible(recyclerView)) {
                        // This is ready for the next time the user scrolls down to the last viewable item
                        shouldEmitContentViewedMetric = true;
                    }
                }
            };
            mRecyclerView.addOnScrollListener(bottomPageViewListener);
        }
        mRecyclerView.setOnTouchListener(bottomPageSwipeListener);
    }

    /**
     * Opens the page for uri as a new BrushFragment that carries the faceted header, using the
     * home activity's slide-in transition. An empty or null uri does nothing. The host is cast to
     * MusicHomeActivity.
     */
    private void slideInNextFragement(String uri, String token, Bundle extras, HashMap<String, List<String>> refinementLists) {
        if (!TextUtils.isEmpty(uri)) {
            BrushFragment nextFragment = new BrushFragmentNavigation.Builder(uri)
                    .withRefinementLists(refinementLists)
                    .withToken(token)
                    .withBundle(extras)
                    .withFacetedNavigationHeader(facetedNavHeader)
                    .createFragment();
            ((MusicHomeActivity) getActivity()).slideInNextFragment(nextFragment, true, true, true);
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as the fragment framework
        // requires.
        root = (ViewGroup) inflater.inflate(com.amazon.mp3.automotiveOS.R.layout.browse_home,
                                               container,
                                               false);

        mLoadingView = root.findViewById(R.id.loading_spinner);
        chevronButton = root.findViewById(com.amazon.mp3.automotiveOS.R.id.previews_page_chevron);
        overlayLoadingView = root.findViewById(com.amazon.mp3.automotiveOS.R.id.browse_overlay_loading_view);
        swipeRefreshLayout = root.findViewById(com.amazon.mp3.automotiveOS.R.id.swipeRefreshLayout);
        mRecyclerView = root.findViewById(com.amazon.mp3.automotiveOS.R.id.recyclerView);
        mEmptyLayout = root.findViewById(com.amazon.mp3.automotiveOS.R.id.empty_layout);


        // Reads the toolbar title straight from the arguments. A later page model overwrites it in
        // updatePageModel.
        mToolbarTitle = getArguments().getString(BrushFragmentNavigation.TOOLBAR_TITLE_KEY);
        mFacetNavTooltipStateKey = getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_facet_nav_tooltip_state_key);
        mFacetNavTooltipText = getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_facet_nav_tooltip_text);
        mFacetNavMetricsContentName = getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_facet_nav_metrics_content_name);
        mReturnButton = root.findViewById(com.amazon.mp3.automotiveOS.R.id.return_button);

        // The discover-more text is also the label sent with the previews ingress metrics.
        if (getContext() != null) {
            mDiscoverMoreText = getContext().getString(R.string.discover_more);
        }

        // The spinner tint depends on the Sonic Rush capability.
        if (AmazonApplication.getCapabilities().isSonicRushEnabled()) {
            ((ProgressBar)mLoadingView).setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(
                    R.color.cyan_accent)));
        } else {
            ((ProgressBar)mLoadingView).setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(
                    com.amazon.music.curate.R.color.blue_accent)));
        }
        mBackgroundArtworkLayout = root.findViewById(R.id.artwork);
        mBackgroundArtworkOverlayLayout = root.findViewById(com.amazon.mp3.automotiveOS.R.id.artworkOverlayLayout);

        int orientation = getResources().getConfiguration().orientation;
        // In portrait orientation on a landing page, when the platform check is false and the
        // shell loading animation is enabled, mLoadingView is pointed at a skeleton shell instead
        // of the spinner.
        if (isBrowseHomeLandingPage() && orientation == Configuration.ORIENTATION_PORTRAIT && !PlatformUtil.isFireOS() && isLoadingShellEnabled()) {
            // Feature play v2 uses the small shell. On screens whose computed diagonal is under 5
            // inches its padding is removed.
            if (isFeaturePlayV2Enabled()) {
                mLoadingView = root.findViewById(com.amazon.mp3.automotiveOS.R.id.loading_screen_small_t1r);
                // Remove the padding on extra small screens.
                if (calculateScreenDiagonalInches() < XS_SCREEN_SIZE_INCHES) {
                    mLoadingView.setPadding(0, 0, 0, 0);
                }
            } else {
                mLoadingView = root.findViewById(com.amazon.mp3.automotiveOS.R.id.loading_screen_big_t1r);
            }
        }

        // The cache-expiry check runs on the io scheduler and delivers on the main thread. An
        // expired cache shows the loading view and a fresh one hides it. Previews pages never
        // change it, and without an activity it is simply hidden.
        if (getActivity() != null) {
            // Shows the loading view only while the cached page has expired.
            mPageDataModel.isPageCacheExpired()
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(Schedulers.io())
                          .subscribe(isExpired -> {
                              if (getActivity() != null && mLoadingView != null && !mPageUri.equals("previews")) {
                                      if (isExpired) {
                                          getActivity().runOnUiThread(() -> mLoadingView.setVisibility(View.VISIBLE));
                                      } else {
                                          getActivity().runOnUiThread(() -> mLoadingView.setVisibility(View.GONE));
                                      }
                              }
                          });
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }

        // The empty layout starts hidden. Only showEmptyView makes it visible.
        mEmptyLayout.setVisibility(View.GONE);

        // The chevron ingress is set up only once per start. When preview cards are disabled, or
        // the ingress was already shown, any running chevron animation is cleared and the chevron
        // is hidden.
        if (isPreviewCardsPageEnabled() && !previewCardIngressShown) {
            previewCardIngressShown = true;
            setPreviewCardsIngress();
        }
        else if (chevronButton != null) {
            previewCardIngressShown = false;
            // Clear any running animation before hiding
            chevronButton.setAnimation(null);
            chevronButton.setVisibility(View.GONE);
        }

        // Adds the throttled visibility-tracking scroll listener.
        setRecyclerViewListeners();

        // When data and a stylesheet are both already present, for example when the view is
        // recreated after returning from another page, the views are built now. Otherwise the
        // stylesheet observer or the first page update builds them.
        if (hasValidBrushData() && styleSheet != null) {
            setupBrushViews();
        }

        // Landing pages draw the content under the header, when the Bauhaus top app bar is
        // enabled.
        if (isBrowseHomeLandingPage()) {
            updateActionBarOverlayState(true);
        }
        // The back-stack listener that deselects pills is registered only for the home page under
        // faceted navigation. onDestroyView removes it.
        if (AmazonApplication.getCapabilities().isFacetedNavigationEnabled() && mPageUri.equals("home") &&
                (getActivity() instanceof MusicHomeActivity)) {
            getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackChangedListener);
        }
        return root;
    }

    /**
     * The preview cards entry point manages a chevron animation that prompts the user to navigate to
     * a new destination where only preview cards exist. It is only offered on the landing page while
     * the very last page item is not visible to the user.
     */
    private void setPreviewCardsIngress() {
        // The chevron starts hidden and only the delayed task below can show it.
        if (chevronButton != null) {
            chevronButton.setVisibility(View.GONE);
        }
        if (isBrowseHomeLandingPage()) {
            // After a short delay, show the chevron if the last item isn't visible and hide it
            // again once the user scrolls.
            new Handler().postDelayed(() -> {
                // After a 2-second delay the chevron slides in, and a content-view metric is sent,
                // only if the list's last item is not fully visible and the fragment still has a
                // context.
                if (chevronButton != null && getContext() != null) {
                    if (!isLastViewVisible(mRecyclerView)) {
                        chevronButton.setVisibility(View.VISIBLE);
                        Animation slideInBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                        chevronButton.startAnimation(slideInBottomAnimation);
                        UIEventHandler.INSTANCE.emitContentViewMetric(
                                ContainerType.DIALOG,
                                ContentName.PREVIEWS_CHEVRON_BUTTON_INGRESS,
                                getPageType()
                        );
                    }
                }
                // After the delay, the scroll listener is attached whether or not the chevron was
                // shown. It returns early if the view has since been destroyed.
                if (mRecyclerView == null) { return; }
                // The first drag schedules the chevron to slide out 3 seconds later. Reaching the
                // last item cancels that pending hide and hides it at once. Either path removes
                // this listener when the animation ends.
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    private boolean scrollStarted = false;
                    private Handler handler = new Handler();

                    @Override
                    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                if (!scrollStarted) {
                                    scrollStarted = true;
                                    handler.postDelayed(() -> hidePreviewIngressChevron(chevronButton, this), TimeUnit.SECONDS.toMillis(3));
                                }
                                break;
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (isLastViewVisible(recyclerView) && chevronButton != null && chevronButton.getVisibility() == View.VISIBLE) {
                            handler.removeCallbacksAndMessages(null);
                            hidePreviewIngressChevron(chevronButton, this);
                        }
                    }
                });
            }, TimeUnit.SECONDS.toMillis(2));

            // Set the chevron click handler if available
            if (chevronButton != null) {
                // Tapping the chevron sends a previews click metric labelled with the chevron's
                // own text, then opens the previews page.
                chevronButton.setOnClickListener(view -> {
                    UIEventHandler.INSTANCE.emitUiClickMetric(
                            ActionType.GO_PREVIEWS,
                            ContentName.PREVIEWS_CHEVRON_BUTTON_INGRESS,
                            "client",
                            ContainerType.DIALOG,
                            InteractionType.TAP,
                            getPageType(),
                            chevronButton.getText().toString()
                    );
                    slideInNextFragement("previews", "", null, null);
                });
            }

            // This listener is added without the delay and hides a visible chevron as soon as the
            // last item is fully visible.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (isLastViewVisible(recyclerView) && chevronButton != null && chevronButton.getVisibility() == View.VISIBLE) {
                        hidePreviewIngressChevron(chevronButton, this);
                    }
                }
            });
        }
    }

    /**
     * Looks up the view at the adapter's last position. That view is null when it is not laid out,
     * so a list scrolled away from the end gives false. An empty list asks for position -1 and
     * also gives false. Otherwise it returns true only when the last view is completely within the
     * list.
     */
    private Boolean isLastViewVisible(RecyclerView mRecyclerView) {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            View lastView = mLinearLayoutManager.findViewByPosition(mLinearLayoutManager.getItemCount() - 1);
            return lastView != null && mLinearLayoutManager.isViewPartiallyVisible(lastView, true, true);
        }
        return false;
    }

    /**
     * Slides the chevron out, then hides it and detaches the given scroll listener from
     * mRecyclerView once the animation ends, so that listener stops running.
     */
    private void hidePreviewIngressChevron(final TextView chevronButton, final RecyclerView.OnScrollListener pageScrollListener) {
        Animation aniSlide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        // Upon completing the already started animation, let's remove the listener to reduce processing.
        aniSlide.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation a) {
                if (chevronButton != null) {
                    chevronButton.setAnimation(null);
                    chevronButton.setVisibility(View.GONE);
                }
                mRecyclerView.removeOnScrollListener(pageScrollListener);
            }
        });

        if (chevronButton != null) {
            chevronButton.startAnimation(aniSlide);
        }
    }


    /**
     * Converts pixels to inches by dividing by the density in dpi, then takes the hypotenuse. For
     * example, 1080 by 2340 px at 440 dpi gives 2.45 and 5.32 inches, which is about 5.86 inches
     * diagonally, so the shell padding is kept.
     */
    private float calculateScreenDiagonalInches() {
        if (getActivity() != null && getActivity() instanceof MusicHomeActivity) {
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            float x = (float) dm.widthPixels / dm.densityDpi;
            float y = (float) dm.heightPixels / dm.densityDpi;
            return (float)Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }

        // Default to the extra small screen size
        return XS_SCREEN_SIZE_INCHES;
    }

    private boolean isLiveStreamPage() {
        return mPageUri.contains("live-streams");
    }

    /**
     * Like the plain branch of initActionBarView, but it always installs the header and the back
     * button, because onResume calls it for live-stream pages.
     */
    private void initLiveActionBar() {
        // Initialize the new action bar view using the most up to date list title and subtitle
        String title = mStandaloneTitle == null ? mToolbarTitle : mStandaloneTitle;
        String subtitle = mPageModel != null ? mPageModel.getSubTitle() : null;

        if (mActionBarView == null) {
            mActionBarView = new ActionBarView(getActivity(), title, subtitle);
        } else {
            mActionBarView.setTitles(title, subtitle);
        }

        NavigationActivity activity = getActivity() instanceof NowPlayingFragmentActivity
                ? (NowPlayingFragmentActivity) getActivity()
                : (MusicHomeActivity) getActivity();
        activity.setHeaderView(mActionBarView);
        activity.requestHomeButtonAsBack();
    }

    /**
     * True for "home", "home-music" and faceted URIs that are not see-more pages. For example, a
     * faceted URI with six "/"-separated parts is a see-more page and is not a landing page.
     */
    private boolean isBrowseHomeLandingPage() {
        return mPageUri.equals("home") ||
                mPageUri.equals("home-music") ||
                mPageUri.contains("facet") && !isFacetedSeeMorePage(mPageUri);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only landing pages overlay the header, so hiding such a page drops the overlay and
        // showing it again restores it.
        if (isBrowseHomeLandingPage()) {
            updateActionBarOverlayState(!hidden);
        }
    }

    /**
     * The overlay can only be turned on when the Bauhaus top app bar capability is enabled.
     * Passing false always turns it off.
     */
    private void updateActionBarOverlayState(boolean isOverlay) {
        isOverlay &= isBauhausTopAppBarEnabled();
        if (getActivity() instanceof ActionBarOverlayable) {
            ((ActionBarOverlayable) getActivity()).setActionBarOverlay(isOverlay);
        }
    }

    @Override
    public void onPause() {
        // The content-view event is flushed only while the fragment is visible to the user, before
        // the scroll position is saved and download updates stop.
        if (mContentViewManager != null && getUserVisibleHint()) {
            mContentViewManager.sendUiContentViewEvent();
        }
        super.onPause();
        storeScrollPositions();
        mPageDataModel.unregisterDownloadStateListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Works on a copy of the arguments, so the bundle handed to the next fragment is
        // unaffected when the real arguments are edited below.
        final Bundle bundle = new Bundle(getArguments());
        final String uriExtra = bundle.getString("brush_uri_extra");

        // If the URI has changed since onCreate, switch to the new URI.
        if (uriExtra != null && !mPageUri.equals(uriExtra)) {
            handleBrushUri(uriExtra, "", bundle, refinementLists);
            cleanupDeeplinkExtras(getArguments());
            getArguments().putString("brush_uri_extra", mPageUri);
        } else {
            handleDeeplinks();
            setBottomBarTab();
            handlePageModelUpdate();
        }

        if (isLiveStreamPage()) {
            initLiveActionBar();
        }
        // Landing pages restore the overlay. Every other page reinstalls its header, because
        // another page may have replaced it.
        if (isBrowseHomeLandingPage()) {
            updateActionBarOverlayState(true);
        } else {
            initDefaultViews();
        }
        mPageDataModel.registerDownloadStateListenerForTracks();
        // Toggle off the preview cards ingress if preview cards is disabled.
        if (!isPreviewCardsPageEnabled() && chevronButton != null) {
            previewCardIngressShown = false;
            // Clear any running animation before hiding
            chevronButton.setAnimation(null);
            chevronButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting this flag lets the next onCreateView set up the chevron ingress again.
        previewCardIngressShown = false;
        mPageDataModel.registerDownloadStateListenerForTracks();
        // Under faceted navigation, home and faceted pages pause the dynamic background while
        // started. onStop resumes it with the same condition.
        if (AmazonApplication.getCapabilities().isFacetedNavigationEnabled() && (mPageUri.equals("home") ||
                mPageUri.contains("facet"))) {
            DynamicBackgroundImagePublisher.getInstance().pauseDynamicBackgroundImagePublisher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike isBrowseHomeLandingPage, this check includes faceted see-more pages, so their
        // overlay is also turned off.
        if (mPageUri.equals("home") ||
                mPageUri.equals("home-music") ||
                mPageUri.contains("facet")) {
            updateActionBarOverlayState(false);
        }
        // Marks the page so the next onResume sends a new page-view metric.
        sendUIPageViewMetricOnResume = true;
        // Dismiss any tooltips
        setFacetNavTooltipVisibility(false);
        mPageDataModel.unregisterDownloadStateListener();
        if (AmazonApplication.getCapabilities().isFacetedNavigationEnabled() && (mPageUri.equals("home") ||
                mPageUri.contains("facet"))) {
            DynamicBackgroundImagePublisher.getInstance().resumeDynamicBackgroundImagePublisher();
        }
    }

    /**
     * Does nothing until valid page data exists. It then resumes the view model and sends a
     * pending page-view metric at most once per stop.
     */
    protected void handlePageModelUpdate() {
        if (hasValidBrushData()) {
            mPageDataModel.onResume();
            if (sendUIPageViewMetricOnResume) {
                sendUiPageViewMetric(removeUriPrefix(getIdentifier()));
                sendUIPageViewMetricOnResume = false;
                hasInitialViewBeenSent = true;
            }
        }
    }

    /**
     * Selects the prime music tab only for the home page, and only when the bottom navigation bar
     * is enabled.
     */
    protected void setBottomBarTab() {
        if (BottomNavigationBarContainer.getInstance().isEnabled() &&
                "home".equals(mPageUri)) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(
                    LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);
        }
    }

    /**
     * Dropping the ref marker and associate tag means handleDeeplinks reads null for both on later
     * resumes, so they go out only with the page view that followed the deeplink.
     */
    private void cleanupDeeplinkExtras(final Bundle bundle) {
        if (bundle == null) {
            return;
        }

        bundle.remove(DeeplinkIntentKey.KEY_REF_MARKER.toString());
        bundle.remove(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
    }

    private String removeUriPrefix(final String uri) {
        return (uri != null) ? uri.replace("uri://", "") : uri;
    }

    /**
     * Uses the page type's metric value when the URI maps to one, otherwise the raw page URI.
     */
    protected String getIdentifier() {
        PageType pageType = getPageType();
        return (pageType != null) ? pageType.getMetricValue() : mPageUri;
    }

    /**
     * The checks run in order and the first match wins. For example, a URI containing both "facet"
     * and "playlists" maps to BROWSE_HOME_FACET, and "profile/full/x" maps to CUSTOMER_PROFILE. A
     * URI that matches nothing gives null.
     */
    protected PageType getPageType() {
        if (mPageUri != null){
            if (mPageUri.equalsIgnoreCase("home")){
                return PageType.BROWSE_HOME;
            }
            else if (mPageUri.contains("facet")) {
                return PageType.BROWSE_HOME_FACET;
            }
            else if (mPageUri.contains("recommendation")){
                return PageType.BROWSE_RECOMMENDED;
            }
            else if (mPageUri.contains("live-streams")) {
                return PageType.BROWSE_LIVE_STREAMS;
            }
            else if (mPageUri.contains("profile")) {
                return PageType.CUSTOMER_PROFILE;
            }
            else if (mPageUri.contains("playlists")) {
                return PageType.BROWSE_PLAYLISTS;
            }
            else if (mPageUri.contains("artist")) {
                return PageType.BROWSE_ARTIST_DETAIL;
            }
        }

        return null;
    }

    /**
     * Builds and publishes the navigation event for this page. Both callers reach it only with a
     * non-null mPageModel.
     */
    protected void sendUiPageViewMetric(final String identifier) {
        String itemIdType = null;
        if (mPageUri.contains("profile")) {
            itemIdType = PROFILE_ITEM_ID_TYPE;
        }

        Bundle arguments = getArguments();
        String currentCustomerId = CustomerProfileDetailManager.getInstance().getProfileId();

        String pageSubType = "";
        // Only URIs containing "full" get a sub-type. An empty profile id, or one equal to the
        // signed-in customer's profile id, means a self profile. Any other id means a peer
        // profile.
        if (mPageUri.contains("full")) {
            Boolean isSelfProfile;
            if (TextUtils.isEmpty(mProfileId)) {
                isSelfProfile = true;
            } else if (currentCustomerId != null && mProfileId.equals(currentCustomerId)) {
                isSelfProfile = true;
            } else {
                isSelfProfile = false;
            }
            pageSubType = isSelfProfile ?
                    PageSubType.SELF_PROFILE.getMetricValue() : PageSubType.PEER_PROFILE.getMetricValue();
        }

        // The page's view id is sent as the block ref only when it has the page block-ref shape.
        // Otherwise null is sent.
        String blockRef = isPageBlockRefValid(mPageModel.getViewId()) ? mPageModel.getViewId() : null;
        NavigationAppEvent.builder(identifier)
                .useIdentifierAsPageType()
                .withItemIdentifierSubType(pageSubType)
                .withItemIdentifier(mProfileId)
                .withItemIdentifierType(itemIdType)
                .withBlockRef(blockRef)
                .withRefMarker(refMarker)
                .withAssociateTag(associateTag)
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                .publish();
    }

    /**
     * Matches from the start of the string: a digit 1, 2 or 3, then "|P|", then at least one more
     * character. For example, "2|P|abc" passes, while "4|P|abc" and "2|P|" fail.
     */
    private boolean isPageBlockRefValid(final String blockRef) {
        final Pattern regex = Pattern.compile("^[123]\\|P\\|.+");
        Matcher matcher = regex.matcher(blockRef);
        return matcher.find();
    }

    @Override
    public void onDestroy() {
        // The activity's header view is removed only when a toolbar title was set and the host is
        // a MusicHomeActivity.
        if (mToolbarTitle != null) {
            if (getActivity() instanceof MusicHomeActivity) {
                ((MusicHomeActivity) getActivity()).removeHeaderView();
            }
        }

        BrowseViewsFactory.removeRegisteredSholverImageLoader(getContext());
        // Most of these references were already cleared in onDestroyView, so every step is
        // guarded.
        if (actionbarListener != null && brushViews != null) {
            brushViews.getHeaderView().getViewTreeObserver().removeOnGlobalLayoutListener(actionbarListener);
        }
        mContentViewManager = null;
        if (mThrottleTrackingBus != null) {
            mThrottleTrackingBus.unsubscribe();
        }
        if (bottomPageViewListener != null && mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(bottomPageViewListener);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Images are stopped and the scroll position saved before mRecyclerView is cleared,
        // because both read it.
        stopImageRequests();
        storeScrollPositions();
        if (getActivity() != null && getActivity() instanceof MusicHomeActivity) {
            // Removes the back-stack listener that onCreateView may have added.
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        }
        swipeRefreshLayout = null;
        mEmptyLayout = null;
        mLoadingView = null;
        // The header scroll listener and the offset decoration are detached while the list still
        // exists, because both setters dereference mRecyclerView.
        if (mRecyclerView != null) {
            setActionBarOnScrollListener(null);
            setOverlayOffsetItemDecoration(null);
            mRecyclerView = null;
        }
        root = null;
        mContextMenuProvider = null;
        chevronButton = null;
        mBackgroundArtworkLayout = null;
        mBackgroundArtworkOverlayLayout = null;
        mReturnButton = null;
        overlayLoadingView = null;
        if (actionbarListener != null && brushViews != null) {
            brushViews.getHeaderView().getViewTreeObserver().removeOnGlobalLayoutListener(actionbarListener);
        }
        // Clearing brushViews makes the next onCreateView or page update build fresh views against
        // the new RecyclerView.
        brushViews = null;
        super.onDestroyView();
    }

    /**
     * Stored and called with the list each time setupLayoutAndScrollPosition runs.
     */
    @Override
    public void setOnListViewCreatedListener(final LibraryPagerAdapter.OnListViewCreatedListener listener) {
        mOnListViewCreatedListener = listener;
    }

    /**
     * Does nothing before the view exists or after it is destroyed. A later setIngressListeners
     * call replaces this listener.
     */
    @Override
    public void setupTouchListener(final View.OnTouchListener listener) {
        if (mRecyclerView != null) {
            mRecyclerView.setOnTouchListener(listener);
        }
    }

    /**
     * Ignored when the view is not created.
     */
    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }

    }

    //
    // ContextMenuSupportingFragment
    //

    @Override
    public void openContextMenuForView(ContextMenuHandler contextMenuHandler, View view) {
        registerForContextMenu(view);
        // Dismiss any tooltips
        setFacetNavTooltipVisibility(false);
        getActivity().openContextMenu(view);
        unregisterForContextMenu(view);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Delegates with the "cirrus" source. Nothing is added when the provider has not been
        // created yet or was cleared with the view.
        if (mContextMenuProvider != null) {
            mContextMenuProvider.onCreateContextMenu(menu, "cirrus");
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Only a fragment visible to the user handles the selection. Returning false lets other
        // fragments in the pager try the item.
        if (mContextMenuProvider != null && getUserVisibleHint()) {
            return mContextMenuProvider.onContextMenuItemSelected(item, "cirrus");
        }

        return false;
    }

    /**
     * Reads the ref marker and associate tag used by the page-view metric, then removes them from
     * the arguments so that they apply once.
     */
    private void handleDeeplinks() {
        Bundle deepextras = getArguments();
        refMarker = (String) deepextras.getSerializable(DeeplinkIntentKey.KEY_REF_MARKER.toString());
        associateTag = (String) deepextras.getSerializable(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
        cleanupDeeplinkExtras(deepextras);
    }

    /**
     * Each emission counts as the first page when its page index is 0. Only that page records the
     * load-complete latency leg, and it ends a pending cold-start leg once, clearing the flag so
     * that later refreshes do not repeat it.
     */
    private void handlePageRefresh() {
        mPageDataModel.getPageModelLiveData().observe(getViewLifecycleOwner(), new Observer<PageGridViewModel>() {
            @Override
            public void onChanged(@Nullable final PageGridViewModel pageModel) {
                boolean isInitPage = pageModel != null && pageModel.getPageIndex() == 0;
                updatePageModel(pageModel, isInitPage);
                BrushFragment.this.observePodcastUserData();

                // We track latency when the first page is updated.
                if (isInitPage) {
                    BrushLatencyReportingUtil.INSTANCE.trackLatency(BrushFragment.this.mPageUri, LatencyTrackingLeg.LOAD_COMPLETE);
                    AppStartTracer latencyTrackingParametersProvider = AppStartTracer.INSTANCE;
                    if (latencyTrackingParametersProvider.isColdStartInitiated()) {
                        LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
                        latencyTracker.track(new LatencyEventDescriptor(LatencyTrackingLeg.LANDING_PAGE_LOAD_COMPLETE, PageLoadLatencyCode.COLD_START));
                        latencyTrackingParametersProvider.setColdStartInitiated(false);
                    }
                }
            }
        });
    }

    /**
     * Runs after every page update. For home and faceted pages with valid data and podcast user
     * content enabled, it observes followed shows, saved episodes and jump-back-in episodes, each
     * only when the page contains the matching shoveler. Updates that arrive after the page has
     * lost its data are ignored.
     */
    private void observePodcastUserData() {
        if (PodcastFeatureGating.USER_CONTENT.isEnabled() &&
                ("home".equals(mPageUri) || mPageUri.contains("facet")) &&
                hasValidBrushData()) {
            if (!BrushPodcastShowConverter.Companion.containsPodcastFollowedShowsShoveler(mPageModel).isEmpty()) {
                mPageDataModel.getPodcastFollowedShows(getActivity())
                              .observe(getViewLifecycleOwner(), new Observer<List<PodcastShow>>() {
                                  @Override
                                  public void onChanged(final List<PodcastShow> podcastShows) {
                                      if (hasValidBrushData()) {
                                          mPageDataModel.updatePodcastFollowedShows(podcastShows, mPageModel);
                                      }
                                  }
                              });
            }
            if (!BrushPodcastEpisodeConverter.Companion.containsPodcastSavedEpisodesShoveler(mPageModel).isEmpty()) {
                mPageDataModel.getPodcastSavedEpisodes(getActivity())
                              .observe(getViewLifecycleOwner(), new Observer<List<PodcastEpisode>>() {
                                  @Override
                                  public void onChanged(final List<PodcastEpisode> podcastEpisodes) {
                                      if (hasValidBrushData()) {
                                          mPageDataModel.updatePodcastSavedEpisodes(podcastEpisodes, mPageModel);
                                      }
                                  }
                              });
            }
            if (!BrushPodcastEpisodeConverter.Companion.containsPodcastJumpBackInShoveler(mPageModel).isEmpty()) {
                mPageDataModel.getPodcastJumpBackInEpisodes(getActivity())
                              .observe(getViewLifecycleOwner(), new Observer<List<PodcastEpisode>>() {
                                  @Override
                                  public void onChanged(final List<PodcastEpisode> podcastEpisodes) {
                                      if (hasValidBrushData()) {
                                          mPageDataModel.updatePodcastJumpBackInEpisodes(podcastEpisodes, mPageModel);
                                      }
                                  }
                              });
            }
        }
    }

    /**
     * Stores the model even when it is null. A null or empty model shows the empty view. Otherwise
     * the page is routed to first-page setup or to an incremental update. A non-null model also
     * refreshes the title and, once, sends the page-view metric.
     */
    protected void updatePageModel(@Nullable final PageGridViewModel pageModel,
                                   boolean isInitPage) {
        mPageModel = pageModel;

        if (pageModel != null) {
            mToolbarTitle = pageModel.getTitle();
            // On home, later pages set up the header in onLoadMorePage so the pill selection stays.
            if (isInitPage || !"home".equals(mPageUri)) {
                initActionBarView();
            }
            if (!hasInitialViewBeenSent) {
                sendUiPageViewMetric(removeUriPrefix(getIdentifier()));
                hasInitialViewBeenSent = true;
            }
        }

        if (!hasValidBrushData()) {
            showEmptyView();
        } else {
            if (isInitPage) {
                onLoadInitPage();
            } else {
                onLoadMorePage();
            }
        }

        // Stops the pull-to-refresh spinner on every emission, including failed loads.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides the loading view. Profile sub-pages first log a load-error event named after their
     * path. Then either the empty layout is shown and a failure counter with the network type and
     * page type is recorded, or the list is hidden when a subclass turns the error layout off.
     */
    private void showEmptyView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mEmptyLayout != null) {
            if (mPageUri.contains("profile/full/")) {
                MetricsLogger.sendEvent(FlexEvent.builder("customerProfile")
                                                 .withFlexStr1("profile.load.error")
                                                 .withFlexStr2("Failed to load brush view from profiles service")
                                                 .build());
            } else if (mPageUri.contains("profile/following/")) {
                MetricsLogger.sendEvent(FlexEvent.builder("customerProfile")
                                                 .withFlexStr1("profile.following.load.error")
                                                 .withFlexStr2("Failed to load brush view from profiles service")
                                                 .build());
            } else if (mPageUri.contains("profile/follower/")) {
                MetricsLogger.sendEvent(FlexEvent.builder("customerProfile")
                                                 .withFlexStr1("profile.followers.load.error")
                                                 .withFlexStr2("Failed to load brush view from profiles service")
                                                 .build());
            } else if (mPageUri.contains("profile/public-playlists/")) {
                MetricsLogger.sendEvent(FlexEvent.builder("customerProfile")
                                                 .withFlexStr1("profile.playlists.load.error")
                                                 .withFlexStr2("Failed to load brush view from profiles service")
                                                 .build());
            }

            if (shouldErrorLayoutBeVisible()) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                // Record a metric when the loading fails and empty layout is visible
                PageType pageType = getPageType();
                // A page type of null is reported as UNKNOWN, so the counter always has a value.
                if (pageType == null) {
                    pageType = PageType.UNKNOWN;
                }
                MinervaMetricsFactory.record("2bsee0c1",
                                             "abwc/2/03330400",
                                             "Counter",
                                             1L,
                                             "NetworkConnectionType",
                                             MinervaMetricsFactory.getNetworkConnectionType(),
                                             "PageType",
                                             pageType.getMetricValue()
                                             );
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for a non-null page model with at least one section model.
     */
    boolean hasValidBrushData() {
        return (mPageModel != null) &&
                (mPageModel.getModels() != null) &&
                (mPageModel.getModels().size() > 0);
    }

    /**
     * Builds the views only once a stylesheet exists. Without one, the stylesheet observer in
     * onCreate builds them when it arrives. The list is redrawn after 200 ms either way, as long
     * as it exists.
     */
    private void onLoadInitPage() {
        if (styleSheet != null) {
            // setup brush views at initial page load and upon swipe refresh
            setupBrushViews();
            initActionBarView();
        }
        if (mRecyclerView != null) {
            // invalidate entire view hierarchy
            mRecyclerView.postInvalidateDelayed(200L);
        }
    }

    /**
     * Builds the views first if they are missing, then pushes the full model list to the adapter.
     * It refreshes the header without clearing pills, so pill choices survive pagination.
     */
    private void onLoadMorePage() {
        if (hasValidBrushData() && brushViews == null && styleSheet != null) {
            setupBrushViews();
        }
        brushViews.updateAdapter(mPageModel.getModels());
        if ("home".equals(mPageUri)) {
            initBauhausActionBarView(false);
        }
        else if (mPageUri.contains("facet")) {
            initFacetNavigationActionBar();
        }

        if (mPageModel.getHeader() != null) {
            brushViews.updateHeaderAdapter(mPageModel.getHeader());
        }
    }

    // Cancels pending image loads tagged with this fragment's context
    private void stopImageRequests() {
        // Picasso requests tagged with this context are cancelled. The context may already be null
        // at this point.
        final Context context = getContext();
        if (mRecyclerView != null) {
            mRecyclerView.setOnScrollListener(null);
        }
        Picasso.get().cancelTag(context);
    }

    /**
     * Opens the brush page without a faceted header.
     */
    protected void handleBrushUri(final String uri, final String token, final Bundle bundle, final HashMap<String, List<String>> refinementLists) {
        handleBrushUri(uri, token, bundle, refinementLists, null);
    }

    /**
     * Opens uri as a new BrushFragment carrying the refinements, token, extras and header given
     * here, through the host's changeScreenFragment. An empty or null uri does nothing. Any host
     * that is not a NowPlayingFragmentActivity is cast to MusicHomeActivity.
     */
    protected void handleBrushUri(final String uri,
                                  final String nextToken,
                                  final Bundle extras,
                                  final HashMap<String, List<String>> refinementLists,
                                  final ExposedRefinementListModel facetedNavHeader) {
        if (!TextUtils.isEmpty(uri)) {
            BrushFragment nextFragment = new BrushFragmentNavigation.Builder(uri)
                    .withRefinementLists(refinementLists)
                    .withToken(nextToken)
                    .withBundle(extras)
                    .withFacetedNavigationHeader(facetedNavHeader)
                    .createFragment();
            if (getActivity() instanceof NowPlayingFragmentActivity) {
                ((NowPlayingFragmentActivity)getActivity()).changeScreenFragment(nextFragment, true, true, true);
            } else {
                ((MusicHomeActivity)getActivity()).changeScreenFragment(nextFragment, true, true, true);
            }
        }
    }

    /**
     * Any exception from parsing or handling propagates. The click providers rely on that to fall
     * back to handleBrushUri.
     */
    protected void handleDeepLink(String uri) throws Exception {
        DeeplinksManager.get(AmazonApplication.getContext()).handle(Uri.parse(uri));
    }

    /**
     * Creates a new context menu provider and new brush views on each call. The paging callback
     * asks the view model for data at the reached position. Needs mRecyclerView and mLoadingView
     * to be present, and mLoadingView is hidden before the root view is built.
     */
    protected void setupBrushViews() {
        mContextMenuProvider = new DefaultContextMenuProvider(
                getActivity(), this,
                mLibraryStateProvider,
                getPageType(),
                mPageDataModel.getPageStateManager(),
                featureGateProvider);
        brushViews = BrowseViewsFactory.createBrowseViewsV2(this,
                styleSheet,
                mRecyclerView,
                mContextMenuProvider,
                mSeeMoreProvider,
                mUriClickProvider,
                null,
                null,
                (position, itemCount) -> mPageDataModel.fetchData(position),
                mLibraryStateProvider,
                mContentViewManager,
                getPageType(),
                mPageDataModel.getFollowStateUseCase(),
                mRefinementClickListenerProvider);
        mLoadingView.setVisibility(View.GONE);
        createBrushRootView();
    }

    /**
     * The root view must exist before the top offset is applied and the saved scroll position is
     * restored, because both work on the laid-out list.
     */
    protected void createBrushRootView() {
        List<BaseViewModel> homeSections = mPageModel.getModels();
        brushViews.createRootView(UserSubscriptionUtil.getUserSubscription(),
                                   homeSections,
                                   mPageModel.getTileType(),
                                   mRecyclerView,
                                   swipeRefreshLayout,
                                   null,
                                   this);

        setBrushViewsTopOffsetIfNeed();

        setupLayoutAndScrollPosition();
    }

    /**
     * When the header overlays the content, the list is pushed down by the action bar height,
     * except for previews pages and pages that open with a feature-play section. Does nothing
     * without a page model or an empty section list.
     */
    protected void setBrushViewsTopOffsetIfNeed() {
        if (mPageModel == null) return;
        List<BaseViewModel> sections = mPageModel.getModels();
        if (!sections.isEmpty()
                && !(sections.get(0) instanceof FeaturePlayModel)
                && !(sections.get(0) instanceof PodcastFeaturePlayModel)
                && getActivity() instanceof ActionBarOverlayable) {

            ActionBarOverlayable activity = (ActionBarOverlayable) getActivity();
            if (activity.isActionBarOverlay() && !mPageUri.equals("previews")) {
                setOverlayOffsetItemDecoration(activity.setContentOffset(mRecyclerView, BauhausActionBarView.getActionBarHeight(getResources())));
            }
        }
    }

    /**
     * Starts content-view reporting for pages with a nested model id, prepares the refresh layout
     * and restores the saved scroll. A negative saved position means nothing was saved. The
     * returned pair lets subclasses act on the restored position.
     */
    protected Pair<Integer, Integer> setupLayoutAndScrollPosition() {
        if (mPageModel.getNestedModelViewId() != null) {
            recordPageLevelUIContentViewMetric();
        }

        swipeRefreshLayout.setColorSchemeResources(com.amazon.music.curate.R.color.white);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.glass_2));
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The refresh gesture is only turned on here, never off, so a subclass that returns false
        // leaves the layout's current state alone.
        if (shouldSwipeBeEnabled()) {
            swipeRefreshLayout.setEnabled(true);
        }
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> handleSwipeRefresh());

        // Set up remembered scroll positions
        Pair<Integer, Integer> lastScrollPosition = brushPageScrollHelper.getLastScrollPosition();
        if (lastScrollPosition.first >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(lastScrollPosition.first, lastScrollPosition.second);
        }

        if (mOnListViewCreatedListener != null) {
            mOnListViewCreatedListener.onListViewCreated(mRecyclerView);
        }

        return lastScrollPosition;
    }

    /**
     * A refresh clears the saved scroll and fetches new data. Refinements are cleared only when
     * the current page has no next-page token. On-demand playlists are then refreshed if that
     * capability is enabled.
     */
    protected void handleSwipeRefresh() {
        if (mPageDataModel != null) {
            // Reset scroll position when performing a swipe refresh
            brushPageScrollHelper.reset();
            mPageDataModel.fetchNewData();
        }

        if (mPageModel != null && mPageModel.getNextPageToken() == null) {
            refinementLists.clear();
        }
        refreshOnDemandPlaylists();
    }

    /**
     * Content-view reporting is started only when the adapter is a UniversalAdapter.
     */
    private void recordPageLevelUIContentViewMetric() {
        if (mRecyclerView.getAdapter() instanceof UniversalAdapter){
            ((UniversalAdapter)mRecyclerView.getAdapter()).initContentViewReporting(mContentViewManager, mPageModel.getNestedModelViewId());
        }
    }

    /**
     * Saves the first visible position together with the top offset minus the list's top padding.
     * For example, an offset of 40 with 56 px of padding stores -16. An empty list stores 0, and
     * when no linear layout manager exists the saved position is reset.
     */
    protected void storeScrollPositions() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleItemView = mRecyclerView.getChildAt(0);
            int offsetAdjustedTopScroll = BrushPageScrollHelper.getTopScrollOffset(mRecyclerView, 0);

            int topPaddingAdjustedOffset = 0;
            if (firstVisibleItemView != null) {
                // If we have an itemView then correctly offset relative to top padding
                topPaddingAdjustedOffset = offsetAdjustedTopScroll - mRecyclerView.getPaddingTop();
            }
            brushPageScrollHelper.saveCurrentScrollPostition(firstVisibleItemPosition, topPaddingAdjustedOffset);
        } else {
            // Nothing to store, the scroll position should not persist.
            brushPageScrollHelper.reset();
        }
    }


    /**
     * Removes the previously stored decoration from the list and remembers the new one, so the
     * next call or onDestroyView can remove it. Passing null only removes.
     */
    protected synchronized void setOverlayOffsetItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration) {
        if (mOverlayOffsetItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mOverlayOffsetItemDecoration);
        }
        mOverlayOffsetItemDecoration = itemDecoration;
    }

    /**
     * Keeps at most one header scroll listener on the list: the old one is removed before the new
     * one is added. Passing null only removes.
     */
    protected void setActionBarOnScrollListener(@Nullable RecyclerView.OnScrollListener listener) {
        if (mActionBarOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mActionBarOnScrollListener);
        }
        if (listener != null) {
            mRecyclerView.addOnScrollListener(listener);
        }
        mActionBarOnScrollListener = listener;
    }

    /**
     * On any real movement, posts the first and last completely visible positions with a UTC ISO
     * timestamp to the tracking bus. It does this only when mThrottleTrackingBus is non-null.
     */
    protected void setRecyclerViewListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                if (dx != 0 || dy != 0) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        DateTime now = new DateTime(DateTimeZone.UTC);
                        String timestamp = ISODateTimeFormat.dateTime().print(now);
                        if (mThrottleTrackingBus != null) {
                            mThrottleTrackingBus.postViewEvent(new ThrottleTrackingBus.VisibleState(layoutManager.findFirstCompletelyVisibleItemPosition(),
                                    layoutManager.findLastCompletelyVisibleItemPosition(),
                                    timestamp));
                        }
                    }
                }
            }
        });
    }

    /**
     * Protected, so a subclass can replace the capability lookup.
     */
    protected boolean isBauhausTopAppBarEnabled() {
        return AmazonApplication.getCapabilities().isBauhausTopAppBarEnabled();
    }

    /**
     * Protected, so a subclass can replace the feature flag that picks the small loading shell.
     */
    protected boolean isFeaturePlayV2Enabled() {
        return Feature.feature_play_v2_browse_home.isEnabled();
    }

    /**
     * Protected, so a subclass can replace the flag that governs the chevron and swipe ingress to
     * previews.
     */
    protected boolean isPreviewCardsPageEnabled() {
        return Feature.preview_cards_enabled.isEnabled();
    }

    /**
     * Protected, so a subclass can replace the flag that allows the skeleton loading shell.
     */
    protected boolean isLoadingShellEnabled() {
        return Feature.shell_loading_animation.isEnabled();
    }

    /**
     * When on-demand playlists are enabled, records a browse-home refresh event and starts a new
     * fetch into the cache.
     */
    protected void refreshOnDemandPlaylists() {
        if (AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled()) {
            GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackEvent(GetOnDemandPlaylistsMetricsUtil.EventType.EVENT_BROWSE_HOME_REFRESH);
            GetOnDemandPlaylistsService.Companion.get().fetchAndCacheOnDemandPlaylists();
        }
    }

    /**
     * Does nothing before a tooltip exists or while a dialog overlay is active on the home
     * activity.
     */
    protected void setFacetNavTooltipVisibility(Boolean isVisible) {
        if (facetNavToolTip == null) {
            return;
        }

        if (!isDialogOverlayActive()) {
            facetNavToolTip.setVisibility(isVisible, brushViews.getHeaderView(), styleSheet);
        }
    }

    /**
     * Only a MusicHomeActivity host can report an active dialog overlay. Any other host gives
     * false.
     */
    protected boolean isDialogOverlayActive() {
        return getActivity() != null && getActivity() instanceof MusicHomeActivity && ((MusicHomeActivity) getActivity()).isDialogOverlayActive();
    }

    // A faceted URI with more than five "/"-separated parts is a see-more page
    private boolean isFacetedSeeMorePage(final String dmusicUri) {
        String[] splitPath = dmusicUri.split("/");
        return dmusicUri.contains("facet") && splitPath.length > 5;
    }

    /**
     * Subclasses return false to hide the list instead of showing the empty layout when a load
     * fails.
     */
    protected boolean shouldErrorLayoutBeVisible() {
        return true;
    }

    /**
     * Subclasses return false to leave pull-to-refresh in its current state.
     */
    protected boolean shouldSwipeBeEnabled() {
        return true;
    }
}
