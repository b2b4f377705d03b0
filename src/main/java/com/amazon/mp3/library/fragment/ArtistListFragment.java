/*
 * Shows the user's library artists from either the cloud source ("cirrus") or the on-device source
 * ("cirrus-local") as a cursor-backed list, grid or add-to-playlist picker. onCreate sets up
 * playlist management and a play-state listener, and onCreateView runs init, which reads the
 * arguments, builds the adapter once and wires the context menu. query builds the artist cursor in
 * the background, and onCursorRequeried swaps the result into the adapter. A tap on an artist
 * either opens an add-to-playlist screen or pushes one of several artist detail pages, and always
 * logs a click metric. When launched from the followed-artists screen, the fragment also applies a
 * style sheet, an educational banner and a custom action bar.
 */
package com.amazon.mp3.library.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.navigation.FragmentController;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.catalog.fragment.provider.InfoProviderLibraryImpl;
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment;
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider;
import com.amazon.mp3.eux.EUXProvider;
import com.amazon.mp3.fragment.contextmenu.ArtistContextMenuProvider;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.ArtistListAdapter;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.job.DeleteTrackJob;
import com.amazon.mp3.library.mylibrary.LibraryPreferences;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.view.BauhausRibbon;
import com.amazon.mp3.view.refinements.RefinementFilterType;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXArtistsAdapter;
import com.amazon.music.widget.eux.adapters.EUXOfflineContentAdapter;

import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;

/**
 * LibraryFragment to show a list of artists, either on cloud or local
 */
public class ArtistListFragment extends ArtListFragment {

    /**
     * Columns read for each artist row; query passes this array to createCursor for both the cloud
     * and the local source.
     */
    private static final String[] PROJECTION = {
            "_id",
            "name",
            "sort_name",
            "album_count",
            "track_count",
            "download_state",
            "download_status"};

    /**
     * Unique code for the confirm delete dialog.
     */
    private static final int CONFIRM_DELETE_ARTIST_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Created only when null in init, so the same adapter survives view recreation. onPause and
     * onResume use it without a null check and rely on init having run from onCreateView first.
     */
    private ArtistListAdapter mAdapter = null;
    /**
     * Latest cursor delivered by onCursorRequeried; init reuses it for the fast-scroller check and
     * onDestroyView clears it.
     */
    private Cursor mCursor = null;
    /**
     * Cached result of isSourceLocal, refreshed in init and after a source toggle. It picks the
     * empty view and the page type, and decides whether a media-scanner pass triggers a requery.
     */
    private boolean mIsLocal;
    private PlaylistMgmt mPlaylistMgmt;
    /**
     * Non-null means the list is an add-to-playlist picker: taps open an activity carrying this
     * URI, the context menu is disabled, and the page type becomes ADD_TO_PLAYLIST_ARTISTS.
     */
    private Uri mPlaylistUri;
    private ArtistContextMenuProvider mContextMenuProvider;
    /**
     * Set when DMSFNavigationProvider handled the artist tap itself, so the default page-view
     * metric is suppressed until onCreateView resets it.
     */
    private boolean mNavigatedToSkyfireADP = false;
    private InfoProviderLibraryImpl mLibraryInfoProvider;
    private BaseViewsFilterActionBarManager mActionbarManager;
    /**
     * Never reassigned in this class, so the library info provider is always built with a height
     * of 0.
     */
    private int mActionBarHeight = 0;
    /**
     * Read from the "LibraryFollowedArtistFragment" argument; switches on the styled list, the
     * banner, the custom action bar and back-stack navigation for empty results.
     */
    private boolean mLaunchedFromFollowedArtistsFragment = false;

    //The flexbox component which contains the educational banner for Bauhaus Library Artists
    private BauhausRibbon mBauhausRibbon;

    /* Listener for play state changes */
    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void onPlayStateChanged() {

            // Both checks are evaluated before the test so each one runs even when the other
            // already reports a change; inside the || the second would be skipped.
            boolean playStateUpdated = playStateUpdated();
            boolean mediaCollectionUpdated = mediaCollectionUpdated();

            if (mAdapter != null && (playStateUpdated || mediaCollectionUpdated)) {
                // Refresh the list to reflect the new state
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnCreateContextMenuListener mOnCreateContextMenuListener
            = new View.OnCreateContextMenuListener() {

        @Override
        public void onCreateContextMenu(final ContextMenu menu, final View v,
                                        final ContextMenu.ContextMenuInfo menuInfo) {

            // Only adapter views supply AdapterContextMenuInfo; any other menu info produces no
            // menu.
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                AdapterView.AdapterContextMenuInfo info
                        = (AdapterView.AdapterContextMenuInfo)menuInfo;
                // Keeps the long-pressed row id in the inherited mContextMenuId so later menu-item
                // handling can refer to the same row.
                mContextMenuId = info.id;

                // The row view's tag, which holds the row's view holder, is passed to the provider
                // together with the position and the current source id.
                mContextMenuProvider.onCreateContextMenu(getActivity(), menu,
                                                         info.targetView.getTag(),
                                                         info.position,
                                                         getSourceId());

                // The provider gets the current page type so its menu actions report metrics
                // against the right page.
                mContextMenuProvider.setPageType(getPageType());
                UiClickEvent event = UiClickEvent.builder(ActionType.SHOW_OVERFLOW)
                        .withInteractionType(InteractionType.TAP)
                        .withPageType(getPageType())
                        .withEventTime(System.currentTimeMillis())
                        .build();
                MetricsHolder.getManager().handleEvent(event);
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed for two roles, and the fragment arguments are copied into a fresh
        // Intent's extras so PlaylistMgmt can read the target playlist as if it came from an
        // activity intent.
        mPlaylistMgmt = new PlaylistMgmt(getActivity(), getActivity(),
                null,
                mOnPlaylistMgmt, new Intent().putExtras(getArguments())
        );
        mPlaylistMgmt.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the listener lives for the whole fragment
        // lifetime rather than only while the view exists.
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);

        // The info provider feeds the action bar built for followed-artists mode; its title is
        // fixed to the library artists string.
        mLibraryInfoProvider = new InfoProviderLibraryImpl(mActionBarHeight, null);
        mLibraryInfoProvider.setDisplayTitle(true);
        mLibraryInfoProvider.setTitleText(getString(R.string.dmusic_library_artists_v2_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Reset the flag so that we can send ui page view metric next time when
        // ArtistListFragment is shown
        mNavigatedToSkyfireADP = false;
        // May be null if the layout has no ribbon; setUpBauhausRibbon and the show and dismiss
        // helpers all check for that.
        mBauhausRibbon = view.findViewById(R.id.bauhaus_ribbon);
        // Must run after super.onCreateView, because init needs the list view and the content URI
        // that the base class sets up.
        init();
        return view;
    }

    @Override
    protected boolean shouldEmitDefaultUiPageViewMetric() {
        // Returns false after a tap was routed through DMSFNavigationProvider, which avoids
        // logging a page view for this list in that case.
        return !mNavigatedToSkyfireADP;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPlaylistMgmt.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivated() {
        super.onActivated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Remove the list header view
        removeHeaderView();
        // Remove this fragment's filter
        LibraryFilters.remove(getFilterId());
        // Only the reference is dropped here; the next onCursorRequeried supplies a new cursor.
        mCursor = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Also pauses the adapter here, in case onDestroy is reached without a matching
            // onPause call.
            mAdapter.onPauseOrDestroy(getActivity());
        }
        mPlaylistMgmt.onDestroy();
        // Unregisters the listener added in onCreate so the playback controller stops calling back
        // into a destroyed fragment.
        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter may not exist yet if the hint arrives before onCreateView; otherwise
        // visibility changes get the same resume or pause call as onResume and onPause.
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume(getActivity());
            } else {
                mAdapter.onPauseOrDestroy(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No null check: this relies on init having created the adapter during onCreateView.
        mAdapter.onPauseOrDestroy(getActivity());
        mPlaylistMgmt.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.onResume(getActivity());
        mPlaylistMgmt.onResume();
        // When the bottom navigation bar is in use, its selected tab is forced to the library tab
        // whenever this list resumes.
        if (BottomNavigationBarContainer.getInstance().isEnabled()) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPlaylistMgmt.onSaveInstanceState(outState);
    }

    @Override
    protected void onJobFinished(final long jobId,
                                 final Job job,
                                 final int resultCode,
                                 final Bundle resultBundle) {

        super.onJobFinished(jobId, job, resultCode, resultBundle);
        // Forwards job results so PlaylistMgmt can react to the add-to-playlist jobs it queued
        // through onAddJob.
        mPlaylistMgmt.onJobFinished(jobId, job, resultCode, resultBundle);
    }

    @Override
    public void onSourceToggled(final ActionBarSourceToggleView.Source source) {
        super.onSourceToggled(source);
        String sourceId;
        // Maps the toggle to a source id: CLOUD gives "cirrus" and any other source gives
        // "cirrus-local".
        if (source == ActionBarSourceToggleView.Source.CLOUD) {
            sourceId = "cirrus";
        } else {
            sourceId = "cirrus-local";
        }
        // Uses an empty filter string, so the new URI lists every artist of the chosen source.
        Uri contentUri = MediaProvider.Artists.getFilterContentUri(sourceId, "");
        resetContent(contentUri, sourceId);
        // Recomputed after resetContent so isSourceLocal reflects the newly selected source.
        mIsLocal = isSourceLocal();
        mAdapter.setContentUri(getActivity(), contentUri);
        // Clears the old source's rows at once; the background requery then delivers the new
        // cursor through onCursorRequeried.
        changeCursor(null);
        requeryCursorInBackground();
    }

    @Override
    protected void showEmptyUI() {
        //Launched to ensure user does not remain stuck in warning screen navigates back to Followed Artists Landing page
        //upon discovering that they do not have any artists on their Cloud Library.
        if (mLaunchedFromFollowedArtistsFragment) {
            // The cast assumes the host is a MusicHomeActivity whenever the list was opened from
            // the followed-artists screen.
            final MusicHomeActivity activity =  (MusicHomeActivity) getActivity();
            if (activity != null){
                FragmentController fragmentController = activity.getFragmentController();
                // If the activity has no controller yet, a new one bound to music_screen_container
                // is created just to pop the back stack.
                if (fragmentController == null) {
                    fragmentController = new FragmentController(activity, R.id.music_screen_container);
                }
                // Returns to the previous screen instead of leaving the user on an empty artists
                // page.
                fragmentController.popBackStack();
                return;
            }
        }
        // Reached when the list was not opened from followed artists, or when there is no activity
        // to navigate with.
        showEmptyView(getEmptyView(), /* enableImmediately */ false);
    }

    private View getEmptyView() {
        final EUXConfiguration config = EUXProvider.buildEUXConfiguration(getContext());
        // Offline content gets the offline empty-state adapter, and the cloud source gets the
        // artists one; both render with the same EUX configuration.
        return (mIsLocal
                ? new EUXOfflineContentAdapter(getContext())
                : new EUXArtistsAdapter(getContext())).getView(config);
    }

    @Override
    protected ContextMenuProvider<ArtistListAdapter.RowViewHolder> getContextMenuProvider() {

        return mContextMenuProvider;
    }

    @Override
    protected CursorAdapter getEmptyFilterListAdapter() {
        // Shown when a filter is active but matches no artist, with a no-artists-found message.
        return new EmptyFilterAdapter(getActivity(),
                                      getCurrentFilter(),
                                      R.string.dmusic_library_empty_filter_no_artists_found);
    }

    @Override
    protected void onContentUriChanged() {
        // Starts the background requery before the base class handles the URI change.
        requeryCursorInBackground();
        super.onContentUriChanged();
    }

    @Override
    protected void onAvailableItemClick(final AbsListView l,
                                        final View v,
                                        final int position,
                                        final long id) {

        // An id of -1 marks a row with no artist behind it, so the tap is ignored and no metric is
        // sent.
        if (id != -1) {
            Uri contentUri = MediaProvider.Artists.getContentUri(getSourceId(), id);
            Intent intent = LibraryActivityFactory.getIntentForContentUri(getActivity(),
                    contentUri, mPlaylistUri);
            // In add-to-playlist mode the tap opens the activity chosen for the artist URI and
            // passes the playlist URI along.
            if (mPlaylistUri != null) {
                intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
                startActivity(intent);
            } else {
                // The artist name is read from the row's text view rather than from the cursor.
                TextView artistNameText = (TextView)v.findViewById(R.id.ArtistName);
                String artistName = artistNameText.getText().toString();
                final String asin = getClickedItem().getAsin();

                Fragment fragment = null;
                // Routes the tap to one of up to four destinations: the library artist page, a
                // DMSF page, a Brush page or the legacy artist details page.
                final boolean shouldDisplayBauhausLibraryPage =
                    LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(getContext(), contentUri);
                if (shouldDisplayBauhausLibraryPage) {
                    final Bundle args = new Bundle();
                    // The LIBRARY refinement is preselected only for the cloud source.
                    if ("cirrus".equals(getSourceId())) {
                        args.putString("SELECTED_FILTER", RefinementFilterType.LIBRARY.name());
                    }
                    args.putLong("ARTIST_ID", id);
                    args.putString("ARTIST_ASIN", asin);
                    args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);

                    final MusicHomeActivity activity = (MusicHomeActivity) getActivity();
                    // From followed artists, the page is pushed through the activity's
                    // FragmentController, and fragment stays null so the transaction below is
                    // skipped.
                    if (mLaunchedFromFollowedArtistsFragment && activity != null) {
                        FragmentController fragmentController = activity.getFragmentController();
                        if (fragmentController == null) {
                            fragmentController = new FragmentController(activity, R.id.music_screen_container);
                        }
                        fragmentController.changeScreenFragment(
                            LibraryArtistDetailFragment.newInstance(args), true, false);
                    } else {
                        // Otherwise the page goes through the generic fragment transaction at the
                        // end of this method.
                        fragment = LibraryArtistDetailFragment.newInstance(args);
                    }
                }
                else if (ConnectivityUtil.hasAnyInternetConnection(getContext())
                         && AmazonApplication.getCapabilities().isBauhausLibraryArtistDPEnabled()
                         && AmazonApplication.getCapabilities().shouldBrowseBeSupported()
                         && !TextUtils.isEmpty(asin)) {

                        // A true result means DMSFNavigationProvider already navigated, so no
                        // fragment is built here.
                        if (DMSFNavigationProvider.openArtistDetailPage(asin, null, null, null)) {
                            // Skip the default ui page view metric for this navigation
                            mNavigatedToSkyfireADP = true;
                        } else {
                            // Fallback when DMSF navigation declines: a Brush artist page built
                            // from the tapped row's name and ASIN.
                            fragment = new BrushFragmentNavigation.Builder("artist")
                                .withTitle(artistName).withAsin(asin).createFragment();
                        }
                } else {
                    // Used when the library page is not chosen and the online detail-page
                    // conditions fail, for example offline, with the feature off, or with an empty
                    // ASIN.
                    fragment = ArtistDetailsFragment.newInstance(getActivity(),
                            artistName, getSourceId());
                }

                if (fragment != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out);
                    // The fragment's simple class name serves as both the transaction tag and the
                    // back-stack name. commitAllowingStateLoss avoids an exception if the activity
                    // has already saved its state.
                    transaction.replace(R.id.music_screen_container, fragment,
                            fragment.getClass().getSimpleName())
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commitAllowingStateLoss();
                }
            }

            // Logged for every valid tap, including add-to-playlist mode and DMSF navigation.
            Artist artist = (Artist) this.getClickedItem();

            UiClickEvent.Builder buildEvent = UiClickEvent.builder(ActionType.SELECT_ARTIST)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(getPageType())
                    .withEventTime(System.currentTimeMillis());
            // The ASIN is attached as the entity id only when it is not blank.
            if (StringUtils.isNotBlank(artist.getAsin())) {
                buildEvent.withEntityId(artist.getAsin()).withEntityIdType(EntityIdType.ASIN);
            }
            MetricsHolder.getManager().handleEvent(buildEvent.build());
        }
    }

    @Override
    protected void onMediaScannerFinished() {

        super.onMediaScannerFinished();
        // A media-scanner pass can only change on-device content, so the cloud list is not
        // requeried.
        if (mIsLocal) {
            requeryCursorInBackground();
        }
    }

    @Override
    protected void onCursorRequeried(final Cursor cursor) {

        super.onCursorRequeried(cursor);
        mCursor = cursor;
        // Swaps the new cursor into the adapter, and the fast scroller is then rechecked against
        // the same threshold of 25 that init uses.
        changeCursor(mCursor);
        checkFastScrollerRequired(mCursor, 25);
    }

    @Override
    protected Cursor query() {
        String selection = null;
        String[] selectionArgs = null;
        // The local source is queried without a selection, so every on-device artist row is
        // returned.
        if (!isSourceLocal()) {
            // cirrus specific: limit by ownership status and playlist track status
            selection = "ownership_status < ? AND playlist_track_status = ?";
            selectionArgs = new String[] {
                    String.valueOf(300),
                    String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue())
            };
        }
        // The sort order is null, so rows come back in the content provider's default order.
        return CursorListFragment.createCursor(getApplication(), getContentUri(), PROJECTION,
                selection, selectionArgs, null);
    }

    @Override
    protected CursorAdapter getAdapter() {
        return mAdapter;
    }

    private void init() {
        final Bundle args = getArguments();
        if (args != null) {
            // A non-null playlist URI here puts the whole fragment into add-to-playlist mode.
            mPlaylistUri = (Uri) args.getParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");
            mLaunchedFromFollowedArtistsFragment = args.getBoolean("LibraryFollowedArtistFragment", false);
        }
        // init runs on every onCreateView, so this guard keeps one adapter per fragment instance.
        if (mAdapter == null) {
            mAdapter = new ArtistListAdapter(getActivity(), getContentUri(), mPlaylistUri,
                    mUseGridView, this);
        }
        if (mLaunchedFromFollowedArtistsFragment) {
            // Called on every init in followed-artists mode, so each new view gets its styling,
            // banner and action bar again.
            setUpAdapterForLibraryArtistsV2(mAdapter);
        }
        mAdapter.setPlaylistAddAllButtonClickListener(mPlaylistAddAllListener);
        // The cast assumes the host activity is a BaseActivity.
        mContextMenuProvider = new ArtistContextMenuProvider((BaseActivity)getActivity());
        mIsLocal = isSourceLocal();

        // There is no context menu for add to playlist dialog
        if (mPlaylistUri != null || mLaunchedFromFollowedArtistsFragment) {
            // No long-press menu is offered in add-to-playlist mode or when opened from followed
            // artists.
            getListView().setOnCreateContextMenuListener(null);
        } else {
            getListView().setOnCreateContextMenuListener(mOnCreateContextMenuListener);
        }
        // mCursor is null on the first creation and after onDestroyView, so the real check also
        // happens in onCursorRequeried.
        checkFastScrollerRequired(mCursor, 25);
    }

    private void setUpAdapterForLibraryArtistsV2(final ArtistListAdapter adapter) {

        // Row dividers are removed only when the list is a ListView; a grid is left unchanged.
        if (getListView() != null && getListView() instanceof ListView){
            ((ListView)getListView()).setDivider(null);
        }
        StyleSheetProvider.getStyleSheetObservable()
            .observeOn(AndroidSchedulers.mainThread()).subscribe( styleSheet -> {
                if(styleSheet != null){
                    adapter.setStyleSheet(styleSheet);
                    setUpBauhausRibbon(styleSheet);
                }
            });

        adapter.setLaunchedFromFollowedArtistsFragment(true);
        initializeActionBarManagerForLibraryArtistsV2();
    }

    private void initializeActionBarManagerForLibraryArtistsV2() {
        // Builds the action bar from the library info provider, so its title is the artists title
        // set in onCreate.
        mActionbarManager = new BaseViewsFilterActionBarManager(this, mLibraryInfoProvider,
            null, (ActionBarProvider) getActivity());
        mActionbarManager.shouldShowFilterButton();
        mActionbarManager.shouldShowExposedRefinementList(false);
        mActionbarManager.shouldShowPageComponentInTopAppBar();
        mActionbarManager.hideContextMenuOverflowButton();
        mActionbarManager.forceShowTitle();
    }

    /**
     * Sets the initial styling for the BauhausRibbon and shows it unless the user has already
     * dismissed the banner too many times
     */
    private void setUpBauhausRibbon(final StyleSheet styleSheet) {

        if (mBauhausRibbon != null) {
            // The dismiss count is read once here; the dismiss handler below writes this value
            // plus one.
            final int dismissCount = LibraryPreferences.INSTANCE.readLibraryArtistsBannerDismissCount(requireContext());
            // Example: counts 0, 1 and 2 show the banner; after a third dismissal the stored count
            // is 3 and the banner stays hidden.
            if (shouldShowLibraryArtistBanner(dismissCount)) {
                mBauhausRibbon.initViewStyling(styleSheet);
                mBauhausRibbon.setRibbonTextAlignment(2);
                mBauhausRibbon.setRibbonTextStyle(styleSheet, FontStyleKey.SECONDARY);
                mBauhausRibbon.setRoundedBackground();
                mBauhausRibbon.setRibbonText(getString(R.string.dmusic_library_artists_v2_educational_banner));
                mBauhausRibbon.setRibbonDismissIcon(com.amazon.music.find.R.drawable.ic_action_cancel_inline);
                mBauhausRibbon.setRibbonNavigationIcon(null);
                mBauhausRibbon.setDismissButtonClickListener(view -> {
                    // Stores the count read at setup plus one, then hides the ribbon and logs the
                    // dismissal.
                    LibraryPreferences.INSTANCE.writeLibraryArtistsBannerDismissCount(requireContext(), dismissCount + 1);
                    dismissBauhausRibbon();
                });

                // Visibility is set only after all styling and listeners are in place.
                showBauhausRibbon();
            }
        }
    }

    /**
     * Setter called from setUpBauhausRibbon() to make the BauhausLibraryBanner visible and perform
     * necessary logging.
     */
    private void showBauhausRibbon() {

        if (mBauhausRibbon != null) {
            // The impression is always logged as CLOUD_LIBRARY_ARTISTS, regardless of the current
            // page type.
            MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.BANNER)
                .withContentName(ContentName.LIBRARY_BANNER)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withPageType(PageType.CLOUD_LIBRARY_ARTISTS.getMetricValue())
                .build());

            mBauhausRibbon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on click of the BauhausRibbon dismiss button. Logs the dismissal and hides the ribbon.
     */
    private void dismissBauhausRibbon() {

        if (mBauhausRibbon != null) {
            // Unlike the impression, the dismissal is logged with the current page type.
            MetricsLogger.sendEvent(UiClickEvent.builder(ActionType.DISMISS_LIBRARY_ARTISTS_BANNER)
                .withInteractionType(InteractionType.TAP)
                .withPageType(getPageType())
                .withEventTime(System.currentTimeMillis())
                .withContentInfo(MetricsLogger.
                    getContentInfo(ContentName.LIBRARY_BANNER.getMetricValue()))
                .build());

            mBauhausRibbon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        // The portrait list header is set up only when the fragment is not hosted in a tab host.
        if (mFromTabHost == false) {
            super.initListViewHeaderForPortrait();
        }
    }

    private ArtistListAdapter.OnPlaylistAddAllButtonClickListener mPlaylistAddAllListener
            = new ArtistListAdapter.OnPlaylistAddAllButtonClickListener() {

        @Override
        public void onClick(final long artistId) {

            Uri artistTracksUri = getArtistTracksContentUri(artistId);
            // Builds the tracks URI for the tapped artist under the current source and passes it
            // to PlaylistMgmt to add all of those tracks.
            mPlaylistMgmt.processAddAllButton(artistTracksUri);
        }
    };

    private Uri getArtistTracksContentUri(final long artistId) {
        return MediaProvider.Artists.Tracks.getContentUri(getSourceId(), artistId);
    }

    private final PlaylistMgmt.OnPlaylistMgmt mOnPlaylistMgmt = new PlaylistMgmt.OnPlaylistMgmt() {
        /**
         * Callback when a Add job is about to be added.
         * @param job the job to be added
         * @return the job id for background processing
         */
        @Override
        public long onAddJob(Job job) {
            // The job is queued through the fragment's own addJob, and its id is returned so
            // PlaylistMgmt can match the result in onJobFinished.
            return addJob(job);
        }

        /**
         * Callback to hold a cursor
         * @return a cursor from the query placed
         */
        @Override
        public Cursor onAddAllTracksCursor() {
            //Do nothing, no cursor is provided here
            return null;
        }

        /**
         *  Callback when the cursor hold by onAddAllTracksCursor is finished<p>
         */
        @Override
        public void onAddAllTracksCursorFinish() {
            //No custom job is running, do nothing here
        }

        /**
         * Callback when a cache add job is finish
         */
        @Override
        public void onCachePlaylistJobFinish() {

            // Do nothing
        }

        /**
         * Callback when a add all job is finish
         */
        @Override
        public void onAddAllTracksJobFinish() {
            // Forwarded to the host activity when it implements OnPlaylistMgmt; otherwise nothing
            // happens.
            final PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt = getOnPlaylistMgmt();
            if(onPlaylistMgmt != null) {
                onPlaylistMgmt.onAddAllTracksJobFinish();
            }
        }

        /**
         * Callback when a playlist uri change is detected
         */
        @Override
        public void onPlaylistChangedObserver() {

            // Do nothing
        }

        /**
         * Callback when the cache playlist is created/updated.<br>
         * @param infoList the cache playlist tracks
         */
        @Override
        public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> infoList) {

            // Do nothing
        }

        /**
         * Forwards the duration to the activity if it implements OnPlaylistMgmt.
         * @param id the duration
         */
        @Override
        public void onSetDuration(String id) {
            // Same forwarding as for job completion: a no-op when the activity does not implement
            // the interface.
            final PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt = getOnPlaylistMgmt();
            if(onPlaylistMgmt != null) {
                onPlaylistMgmt.onSetDuration(id);
            }
        }

        @Override
        public boolean onShuffleExist() {
            // Always reports no shuffle for this list.
            return false;
        }

        /**
         * helper method to get the on playlist manager for this fragment which will be cast as the activity
         * @return OnPlaylistMgmt object for this fragment based on the activity which extends this interface or null if activity does not implement it
         */
        private PlaylistMgmt.OnPlaylistMgmt getOnPlaylistMgmt(){
            final PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt;
            // The instanceof check also covers a detached fragment, where getActivity returns null
            // and null is returned.
            if(getActivity() instanceof PlaylistMgmt.OnPlaylistMgmt){
                onPlaylistMgmt = (PlaylistMgmt.OnPlaylistMgmt) getActivity();
            }
            else {
                onPlaylistMgmt = null;
            }
            return onPlaylistMgmt;
        }
    };

    @Override
    protected CacheManager getAlbumArtCache() {
        return CacheManager.getInstance();
    }

    @Override
    protected String getArtColumnName() {
        // Artist images are keyed by the row's _id column.
        return "_id";
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.dmusic_library_artists_tab);
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.ARTIST;
    }

    /**
     * Builds the dialog for "Delete Cloud"
     */
    private Dialog buildConfirmDeleteArtistDialog(final Uri tracksUri, final int trackCount) {

        // Confirming shows a toast and queues a DeleteTrackJob for all of the artist's tracks;
        // "No" just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.dmusic_button_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                BauhausToastUtils.showTextToast(getActivity(), getDeleteContentMessage(),
                        Toast.LENGTH_LONG);
                addJob(new DeleteTrackJob(tracksUri));
            }
        });
        builder.setNegativeButton(R.string.dmusic_button_no, null);
        builder.setTitle(R.string.dmusic_context_delete_cloud);

        Resources resources = getResources();
        // trackCount picks the plural form and also fills the message, so 1 uses the singular text
        // and 12 the plural text with "12".
        String msg = resources.getQuantityString(R.plurals.dmusic_artist_confirm_delete_cloud_msg,
                trackCount, trackCount);
        builder.setMessage(msg);

        return builder.create();
    }

    @Override
    protected void deleteCloudContent() {
        Artist item = (Artist) getClickedItem();
        // The artist's content URI is passed as the tracks URI to delete, and its track count is
        // narrowed to int for the message.
        showDialog(CONFIRM_DELETE_ARTIST_ID, buildConfirmDeleteArtistDialog(item.getContentUri(), (int)item.getTrackCount()));
    }

    @Override
    protected int getDeleteContentMessage() {
        // The toast text depends on whether the tapped artist is available offline.
        return getClickedItem().isAvailableOffline() ? R.string.dmusic_artist_toast_deleting_track_device
                                                     : R.string.dmusic_artist_toast_deleting_track_cloud;
    }

    @Override
    protected PageType getPageType() {
        PageType pageType;
        // Add-to-playlist mode takes priority over the source; only then does the local or cloud
        // source decide the page type.
        if (mPlaylistUri != null) {
            pageType = PageType.ADD_TO_PLAYLIST_ARTISTS;
        } else if (mIsLocal) {
            pageType = PageType.OFFLINE_LIBRARY_ARTISTS;
        } else {
            pageType = PageType.CLOUD_LIBRARY_ARTISTS;
        }
        return pageType;
    }

    /**
     * Method used to determine if the Banner should be shown or not
     * @return true if the banner has been dismissed fewer than 3 times
     */
    private boolean shouldShowLibraryArtistBanner(final int dismissCount) {
        final int numberTimesToShowDismissBanner = 3;
        // Returns true only while the banner has been dismissed fewer than 3 times.
        return dismissCount < numberTimesToShowDismissBanner;
    }
}
