package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.PlayerControlsView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.dialog.ErrorDialogButton;
import com.amazon.mp3.dialog.OneButtonErrorDialog;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.AlbumTrackListAdapter;
import com.amazon.mp3.library.adapter.BadgeableListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.dialog.PostPurchaseDialog;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.job.AddPrimeTrackJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playlist.EntityPlaylistUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimeTracksCache;
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost;
import com.amazon.mp3.prime.browse.SimilarRecommendationsFragment;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.cta.AlbumMetadata;
import com.amazon.mp3.prime.cta.PrimeAlbumJob;
import com.amazon.mp3.prime.cta.SetPrimeUIStateJob;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.store.dialog.NoConnectionDialog;
import com.amazon.mp3.store.util.ImageCache;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.DefaultStringType;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeUtil;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.ShowHideRowView;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.AlbumShareProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds on TrackListFragment's cursor, adapter, job queue (addJob and the job callbacks) and
 * player controls field; the overrides below change its query, header, footers, menu and click
 * handling for a single album.
 */
public class AlbumDetailFragment extends TrackListFragment {

    private static final String TAG = AlbumDetailFragment.class.getSimpleName();
    /**
     * Tag under which the recommendations child fragment is added, so updateSimilarityWidget can
     * tell whether one exists and onDestroyView can find it to remove it.
     */
    private static final String SIMILAR_RECS_TAG = SimilarRecommendationsFragment.class.getSimpleName();
    /**
     * Aggregate columns that HeaderMetadataJob reads from the album URI, not from the tracks URI.
     * All except content_encoding are looked up with getColumnIndexOrThrow, so a provider row
     * lacking one of them makes the job throw.
     */
    private static final String[] HEADER_PROJECTION = {
        "title",
        "artist",
        "artist_id",
        "artist_asin",
        "album_art_id",
        "content_catalog_status_min",
        "content_catalog_status_max_non_previous",
        "content_ownership_status_min",
        "content_ownership_status_max",
        "content_catalog_status_max",
        "track_count",
        "content_encoding"};

    /**
     * Base filter that keeps deluxe rows out of the header query; HeaderMetadataJob combines an
     * ownership bound with it when library badging is supported.
     */
    private static final String SELECTION = DeluxeContentUtil.getNonDeluxeSelection();
    private static final String[] SELECTION_ARGS = DeluxeContentUtil.getNonDeluxeSelectionArgs();

    private String mAlbumName;
    private String mAlbumAsin;
    private String mArtistName;
    private String mArtistId;
    private String mArtistAsin;
    private boolean mIsExplicit;
    /**
     * Encodings copied from header metadata; getAlbumContentEncoding returns them only in the
     * library case, never for a browse-opened album.
     */
    private List<ContentEncoding> mAlbumContentEncoding;

    /**
     * When true, getSelection and getSelectionArgs return null so the track query is unfiltered,
     * the empty layout becomes a spinner, and non-library tracks count toward the group download
     * state. Set in init for a browse-opened album, toggled by the show/hide footer, and set when
     * PrimeAlbumJob reports SHOW.
     */
    private boolean mLoadExternalContents;
    /**
     * Set when player controls are created while the content URI yields album id 0;
     * initHeaderMetadata then derives the real id once album and artist names are known, and
     * clears the flag.
     */
    private boolean mNeedToUpdateContentUri;

    /**
     * Result object of the current HeaderMetadataJob, captured on its first progress broadcast,
     * applied to the views on finish and written to the instance state.
     */
    private HeaderMetadata mHeaderMetadata;
    /**
     * Overwritten on every requery, so a finish from an older header job no longer matches and is
     * not applied; reset to -1 once the current one is handled.
     */
    private long mHeaderJob;
    private long mAlbumArtJob = -1;
    /**
     * -1 means no PrimeAlbumJob is running. initializePrimeTracks checks it to defer a second
     * launch rather than start a parallel one, and onPrimeAlbumJobFinished resets it.
     */
    private long mPrimeAlbumJobId = -1;
    /**
     * The first id belongs to a plain add-all request; the second to one started by a group
     * download, whose finish goes on to start the download.
     */
    private long mAddAllPrimeTracksJobId = -1;
    private long mAddAllPrimeTracksThenDownloadJobId = -1;

    /**
     * Set true once init finds an album ASIN in the arguments and not cleared afterwards; it
     * enables the popularity bar and the Nightwing control layout.
     */
    private boolean fromBrowse = false;
    /**
     * False for browse-opened albums, which keeps addShowHideRowView from attaching the show/hide
     * footer for them.
     */
    private boolean mShouldShowRowViewAdded = true;
    /**
     * Track count from header metadata or saved state; it drives the plural text of the download
     * notification and the adapter's Nightwing settings.
     */
    private int mTrackCount;

    private ShowHideRowView mShowHideRowView;
    /**
     * Tracks whether the show/hide footer is attached, so adds and removes are not repeated;
     * onViewCreated uses it to re-attach the footer to a recreated list.
     */
    private boolean mShowHideRowViewAdded;
    private ImageProcessor mImageProcessor;
    private ActionBarView mActionBarView;


    /**
     * Ids of single-track add jobs still running; several can be in flight, and each is removed
     * when its finish is handled.
     */
    private final Set<Long> mAddPrimeTrackJobIds = new HashSet<>();

    /**
     * Kept in the instance state so the post-purchase toast is shown at most once per fragment,
     * even after recreation.
     */
    private boolean mPostPurchaseToastDisplayed;
    /**
     * Set when a PrimeAlbumJob is requested while one is running; several requests collapse into
     * one relaunch when the running job finishes.
     */
    private boolean mRelaunchPrimeAlbumJob = false;
    private boolean isCopyrightFooterAdded = false;
    private List<ContentCatalogStatus> mContentStatuses;
    private int maxCatalogStatus;
    private int minCatalogStatus;
    private int maxOwnershipStatus;
    private int minOwnershipStatus;
    private Album mAlbum = null;
    private ImageCache mUrlImageCache;
    private String mAlbumUrl;
    /**
     * Last ASIN for which a remote PrimeAlbumJob was started, so repeated requeries of the same
     * album do not relaunch it.
     */
    private String mCurrentlyLoadedUniqueAsin;
    private AlbumMetadata mAlbumMetadata;
    private BasePrimeFragment mSimilarRecommendationsFragment;

    /**
     * Handed to every PrimeAlbumJob this fragment starts; it stores the metadata and forwards the
     * per-track part to the adapter.
     */
    private AlbumRemoteMetadataListener mAlbumRemoteMetadataListener = new AlbumRemoteMetadataListener() {
        @Override
        public void onAlbumMetadataAvailable(final AlbumMetadata albumMetadata) {
            mAlbumMetadata = albumMetadata;
            // The adapter is only updated when it is a TrackListAdapter; the metadata field is
            // stored either way.
            if (getAdapter() instanceof TrackListAdapter) {
                ((TrackListAdapter) getAdapter()).setTracksMetadata(mAlbumMetadata.getTracksMetadata());
            }
            Log.debug(TAG, "Setting the albumMetadata : " + albumMetadata);
        }
    };

    /**
     * Toggles between showing and hiding tracks that are not in the library, then re-runs the
     * query with the new filter.
     */
    private final View.OnClickListener mOnShowHidePrimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Flipping this changes what getSelection and getSelectionArgs return, which the
            // requery at the end picks up.
            mLoadExternalContents = !mLoadExternalContents;
            // Stores the SHOW or HIDE choice for this album's ASIN in a background job.
            addJob(new SetPrimeUIStateJob(getActivity(), mAlbumAsin, mLoadExternalContents
                    ? PrimeTracksCache.PrimeUIState.SHOW : PrimeTracksCache.PrimeUIState.HIDE));

            if ( mPlayerControlsView != null ){
                // getContentUri already ends in the tracks segment; the album id is taken from it
                // and the tracks URI is rebuilt with the current source id for the controls.
                long albumId = MediaProvider.Albums.getAlbumId(getContentUri());
                mPlayerControlsView.setContentUri(MediaProvider.Albums.Tracks.getContentUri(getSourceId(), albumId));
            }

            requeryCursorInBackground();
        }

    };

    /**
     * Adds every not-added track of the album in one job and tells the adapter, then logs an
     * album-level add metric.
     */
    private final View.OnClickListener mOnAddAllPrimeSongsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UserInteractionAppEvent.builder(v.getResources().getResourceName(v.getId())).publish();
            // On no connection this opens the network error screen and stores -1, so no bulk-add
            // finish gets routed.
            mAddAllPrimeTracksJobId = addAllPrimeTracksToLibrary();
            ((TrackListAdapter) getAdapter()).onAddAllPrimeTracks(null);
            MetricsLogger.clickedAddPrimeContent(LinkType.ALBUM, mAlbumAsin, SelectionSourceType.ALBUM, mAlbumAsin);
        }
    };

    @Override
    public void onCreate(final Bundle instanceState) {
        super.onCreate(instanceState);
    }

    /**
     * Each resume re-checks the post-purchase toast and dialog, logs the detail-complete action,
     * refreshes the rows and the group download state, and records the last viewed screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkShowPostPurchaseToast();
        checkShowPostPurchaseDialog();
        UxMetricsLogger.registerApplicationAction(UxMetricsLogger.ApplicationAction.LIBRARY_ALBUM_DETAIL_COMPLETE);
        notifyDataSetChanged();
        setLastViewedScreen();
    }

    /**
     * An album ASIN in the arguments marks a browse-opened album and records PRIME_MUSIC;
     * otherwise LIBRARY is recorded. getArguments is assumed non-null.
     */
    private void setLastViewedScreen() {
        Bundle args = getArguments();
        String albumAsin = args.getString("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN");

        if (!TextUtils.isEmpty(albumAsin)) {
            LastViewedScreenUtil.setLastViewed(getContext(), LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);
        } else {
            LastViewedScreenUtil.setLastViewed(getContext(), LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // init runs after super has inflated the view, because it looks up header views and the
        // player control containers in it.
        init(view, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag survives view destruction while the footer view does not stay on the new list,
        // so a previously attached footer is added again here.
        if (mShowHideRowView != null && mShowHideRowViewAdded) {
            ((ListView) getListView()).addFooterView(mShowHideRowView);
        }
    }

    @Override
    protected void initHomeNav() {
        requestHomeButtonAsUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeHeaderView();
        isCopyrightFooterAdded = false;
        // commitAllowingStateLoss is used because this can run after state has been saved; the tag
        // lookup skips removal when the child was never added.
        if ( mSimilarRecommendationsFragment != null && getChildFragmentManager().findFragmentByTag(SIMILAR_RECS_TAG) != null ) {
            getChildFragmentManager().beginTransaction().remove(mSimilarRecommendationsFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public Uri getContentUri() {
        // Appends the tracks segment to the album URI that super holds; a null URI stays null.
        // HeaderMetadataJob and getAlbumId read super's URI directly to get the album itself.
        Uri uri = super.getContentUri();
        return uri == null ? null : uri.buildUpon().appendEncodedPath("tracks").build();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The album art job id and toast flag are read back in init, but only when the fragment
        // was not opened with an album ASIN.
        outState.putLong("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", mAlbumArtJob);
        outState.putBoolean("com.amazon.mp3.EXTRA_POST_PURCHASE_TOAST_DISPLAYED", mPostPurchaseToastDisplayed);

        // Header fields are written only after a header job has produced metadata; they include
        // EXTRA_TRACK_COUNT and EXTRA_HAS_METADATA, which init reads back.
        if (mHeaderMetadata != null) {
            mHeaderMetadata.saveState(outState);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_album_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {

        // Menu preparation can run while detached; the child-user checks and getString below need
        // an activity, so it returns before calling super.
        if (getActivity() == null) {
            Log.warning(TAG, "Can't show menu for \"" + mAlbumName + "\" because fragment is detached");
            return;
        }

        super.onPrepareOptionsMenu(menu);

        // remove share if the album doesn't have an asin or sharing isn't supported
        if (TextUtils.isEmpty(mAlbumAsin) || !AmazonApplication.getCapabilities().isSharingSupported()) {
            menu.removeItem(R.id.MenuAlbumShare);
        }

        // Artist navigation needs an artist ASIN and a capability that does not hide the link.
        if (TextUtils.isEmpty(mArtistAsin) || AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuGoToArtist);
        }

        // The entity playlist entry is kept only with an artist ASIN and entity playlist support,
        // although the handler below seeds the playlist with the album ASIN.
        if (TextUtils.isEmpty(mArtistAsin) || !AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.MenuAlbumGoToEntityPlaylist);
        }

        // remove shop for menu items if item is in blacklist, the store isn't supported or the user is a child
        for (int i = 0; i < menu.size(); i++) {
            // Shop entries that stay get a title formatted with the artist or album name; shop
            // entries are removed for blacklisted names, for builds without a store and for child
            // users.
            MenuItem menuItem = menu.getItem(i);
            switch (menuItem.getItemId()) {
            case R.id.MenuMoreBy:
                if(!ShopLinkUtil.isArtistBlacklisted(mArtistName) && AmazonApplication.getCapabilities().isStoreSupported()
                        && !ChildUserUtil.INSTANCE.isChildUser(getActivity())) {
                    menuItem.setTitle(getString(R.string.dmusic_context_shop_for, mArtistName));
                } else {
                    menu.removeItem(R.id.MenuMoreBy);
                }
                break;
            case R.id.MenuMoreIn:
                if(!ShopLinkUtil.isAlbumBlacklisted(mAlbumName) && AmazonApplication.getCapabilities().isStoreSupported()
                        && !ChildUserUtil.INSTANCE.isChildUser(getActivity())) {
                    menuItem.setTitle(getString(R.string.dmusic_context_shop_for, mAlbumName));
                } else {
                    menu.removeItem(R.id.MenuMoreIn);
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item, handled or not, is reported as consumed by the return at the end; super
        // still gets its turn first.
        super.onOptionsItemSelected(item);

        Context context = null;
        switch (item.getItemId()) {
        case R.id.MenuAlbumShare:
            String host = EndpointsProvider.get().getMusicDomain();
            // mAlbumUrl is filled by a finished PrimeAlbumJob; before that, the artwork URL is
            // looked up by album ASIN in CTAPrimeCache.
            String url = mAlbumUrl == null
                    ? new CTAPrimeCache(getActivity()).getArtworkUrlForAsin(mAlbumAsin) : mAlbumUrl;
            new AlbumShareProvider(getActivity(), host, mAlbumAsin, mAlbumName, mArtistName, url).startShare();
            break;

        case R.id.MenuGoToArtist:
            context = getActivity();
            // mArtistId comes from header metadata and must be a numeric string here; parseLong
            // throws for null or non-numeric text.
            long artistId = Long.parseLong(mArtistId);
            Uri artistContentUri = MediaProvider.Artists.getContentUri(getSourceId(), artistId);

            context.startActivity(LibraryActivityFactory.getArtistDetailsIntent(context, mArtistName, mArtistAsin,
                                                                                artistContentUri, getSourceId()));

            UiClickEvent componentInteractionEvent = UiClickEvent.builder(ActionType.VIEW_ARTIST_OVERFLOW)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(PageType.DETAIL_ALBUM)
                    .withEventTime(System.currentTimeMillis())
                    .build();

            MetricsHolder.getManager().handleEvent(componentInteractionEvent);
            break;

        case R.id.MenuMoreBy:
            context = getActivity();
            context.startActivity(ShopLinkUtil.getArtistExploreIntent(context, mArtistId,
                    mArtistName, ItemWrapper.ItemType.ARTIST));
            MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
            break;

        case R.id.MenuMoreIn:
            Bundle bundle = HTMLStoreActivityFactory.bundleForAlbum(mAlbumAsin, "");
            HTMLStoreActivityFactory.start(getActivity(), bundle);
            MetricsLogger.clickedOnStoreLink(StoreLinkType.ALBUM);
            break;
        case R.id.MenuAlbumGoToEntityPlaylist:
            // send component interaction metrics
            UiClickEvent componentInteractionMetric = UiClickEvent.builder(ActionType.GO_ENTITY_PLAYLIST)
                                                                    .withInteractionType(InteractionType.TAP)
                                                                    .withPageType(getPageType())
                                                                    .withEntityId(mAlbumAsin)
                                                                    .withEntityIdType(EntityIdType.ASIN)
                                                                    .withEventTime(System.currentTimeMillis())
                                                                    .build();
            // The metric is sent before the null check, so it is logged even when no entity
            // playlist can be opened.
            MetricsHolder.getManager().handleEvent(componentInteractionMetric);
            // open the entity playlist for this album
            if (mAlbumAsin != null) {
                Fragment fragment = EntityPlaylistUtil.buildEntityPlaylistFetchFragment(mAlbumAsin,
                        PlaylistSeedEntityType.ALBUM);
                mNavigationProvider.changeScreenFragment(fragment, true, true, true);
            }
            break;
        default:
            break;
        }

        return true;
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // The adapter reads the tracks URI and is told whether to use the compressed row view.
        TrackListAdapter adapter = new AlbumTrackListAdapter(getActivity(), getContentUri(), this, false,
                mShowCompressedView);

        // Each tap on a row's add button queues its own AddPrimeTrackJob through
        // onPrimeAddButtonClick.
        adapter.setOnPrimeAddButtonClickListener(new TrackListAdapter.OnPrimeAddButtonClickListener() {
            @Override
            public void onClick(final MusicTrack track) {
                onPrimeAddButtonClick(track);
            }
        });

        if (AmazonApplication.getCapabilities().isDownloadTrackButtonEnabled()) {
            adapter.showDownloadButton(true);
        }
        adapter.initNightwingSettings();
        return adapter;
    }

    @Override
    protected void onCursorRequeried(final Cursor c) {
        // After super has the new cursor, the header is reloaded and the album ASIN re-checked,
        // because ownership and catalog status may have changed.
        super.onCursorRequeried(c);

        // A new header job runs after every requery and its id replaces the previous one, so only
        // its finish updates the header.
        mHeaderJob = addJob(new HeaderMetadataJob());
        initAlbum();

        // The add-all button is offered only when some row is not in the library and has PRIME or
        // HAWKFIRE catalog status, and even then not for Nightwing-only users with free-tier
        // playlist editing.
        if (containsNonAddedTracks(c)) {
            if (UserSubscriptionUtil.isNightwingOnly() &&
                    AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
                removeAddAllPrimeSongsRowView();
            } else {
                addAddAllPrimeSongsRowView();
            }

            // Only builds the footer view if needed; attaching it is left to addShowHideRowView.
            createShowHideRowView();
        } else {
            removeAddAllPrimeSongsRowView();
        }
    }

    /**
     * Non-library tracks are included in the group download state while external contents are loaded.
     */
    @Override
    protected boolean computeGroupDownloadStateWithNonLibTracks() {
        return mLoadExternalContents;
    }

    /**
     * Walks the rows from the first and returns true at the first not-in-library row whose
     * prime_status is PRIME or HAWKFIRE. A null or empty cursor gives false, and the cursor is
     * left positioned at the match or past the end.
     */
    private boolean containsNonAddedTracks(final Cursor cursor) {
        if (cursor == null) {
            return false;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int ownershipStatusIndex = cursor.getColumnIndex("ownership_status");
            int ownershipStatus = cursor.getInt(ownershipStatusIndex);

            int primeStatusIndex = cursor.getColumnIndex("prime_status");
            int primeStatus = cursor.getInt(primeStatusIndex);

            if (ownershipStatus == ContentOwnershipStatus.NOT_IN_LIBRARY.getValue()
                    && (primeStatus == ContentCatalogStatus.PRIME.getValue()
                    || primeStatus == ContentCatalogStatus.HAWKFIRE.getValue())) {
                return true;
            }
            cursor.moveToNext();
        }

        return false;
    }

    private void initAlbum() {
        // The album ASIN is taken from the album_asin column across the cursor rows; an empty
        // result leaves mAlbumAsin unchanged and starts no job.
        String asin = PrimeUtil.getUniqueValue(getCursor(), "album_asin");
        Log.debug(TAG, TextUtils.isEmpty(asin) ? "No unique asin" : "Unique asin: " + asin);
        if (!TextUtils.isEmpty(asin)) {
            mAlbumAsin = asin;

            // A remote source starts the full PrimeAlbumJob once per distinct ASIN. A local source
            // with an internet connection starts a job with the flag set to false instead, only
            // while no remote metadata has arrived.
            if (mIsRemote && !asin.equals(mCurrentlyLoadedUniqueAsin)) {
                mCurrentlyLoadedUniqueAsin = asin;
                initializePrimeTracks(asin);
            } else if (mAlbumMetadata == null && !mIsRemote && ConnectivityUtil.hasAnyInternetConnection(getContext())) {
                mPrimeAlbumJobId = addJob(new PrimeAlbumJob(getActivity(), asin, false, mAlbumRemoteMetadataListener));
            }
        }

        // Runs whether or not an ASIN was found, so the SFA button is hidden when mAlbumAsin is
        // still empty.
        setupSFAButton();
    }

    @Override
    protected void showEmptyUI() {
        super.showEmptyUI();

        // Controls are disabled while the list is empty; hideEmptyUI restores their state from the
        // current data.
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setEnabled(false);
        }
    }

    @Override
    protected void hideEmptyUI() {
        super.hideEmptyUI();

        if (mPlayerControlsView != null) {
            updatePlayerControlsViewState();
        }
    }

    private void onPrimeAddButtonClick(final MusicTrack track) {
        String asin = track.getAsin();

        // Each id is kept in the set so onJobFinished can route the result to
        // onAddPrimeTrackJobFinished.
        long jobId = addJob(new AddPrimeTrackJob(getActivity(), asin));

        mAddPrimeTrackJobIds.add(jobId);

        MetricsLogger.clickedAddPrimeContent(LinkType.TRACK, asin, SelectionSourceType.ALBUM, mAlbumAsin);
    }

    private void initializePrimeTracks(final String asin) {
        // Outside a subscription marketplace no job starts and only a log line is written.
        if (UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace()) {
           // While a job is running, only the relaunch flag is set; onPrimeAlbumJobFinished then
           // starts one more job with the current mAlbumAsin.
           if (mPrimeAlbumJobId == -1) {
               mPrimeAlbumJobId = addJob(new PrimeAlbumJob(getActivity(), asin, true, mAlbumRemoteMetadataListener));
           } else {
               // wait until current job is finished
               mRelaunchPrimeAlbumJob = true;
           }
        } else {
            Log.verbose(TAG, "Preferred marketplace is not prime supported");
        }
    }

    @Override
    protected void onJobProgress(final long id, final Job job, final Bundle progress) {
        // The job hands over its HeaderMetadata object at its first progress broadcast. Because it
        // is the same object, the album art the job adds later is visible here too.
        if (id == mHeaderJob) {
            mHeaderMetadata = ((HeaderMetadataJob) job).mData;
        }

        super.onJobProgress(id, job, progress);
    }

    @Override
    protected void onJobFinished(final long id, final Job job, final int resultCode, final Bundle results) {
        // Results are dispatched only while attached, since the handlers use resources, views and
        // the activity; super is called whether or not the fragment is attached.
        if (getActivity() != null) {
            if (id == mHeaderJob) {
                // Uses the metadata captured in onJobProgress; initHeaderMetadata ignores a null
                // value.
                initHeaderMetadata(getView(), mHeaderMetadata);
                mHeaderJob = -1;

                if (mAlbumName != null || mArtistName != null) {
                    // getHasOptionsMenu returns true, so this turns the menu on once a name exists
                    // for the share and shop entries.
                    setHasOptionsMenu(getHasOptionsMenu());
                }
            } else if (id == mPrimeAlbumJobId) {
                // Each stored id is checked in turn, so a finished job is routed to at most one
                // handler.
                onPrimeAlbumJobFinished(job, resultCode);
            } else if (id == mAddAllPrimeTracksJobId) {
                onAddAllPrimeTrackJobFinished(job, resultCode, true);
            } else if (id == mAddAllPrimeTracksThenDownloadJobId) {
                onAddAllTracksThenDownloadJobFinished(job, resultCode);
            } else if (mAddPrimeTrackJobIds.contains(id)) {
                onAddPrimeTrackJobFinished(id, resultCode);
            }
        }

        super.onJobFinished(id, job, resultCode, results);
    }

    private void onAddPrimeTrackJobFinished(final long jobId, final int resultCode) {
        // The id is removed before checking the result, so failed jobs are also forgotten.
        mAddPrimeTrackJobIds.remove(jobId);
        if (resultCode == Job.RESULT_SUCCESS) {
            Resources res = getResources();

            String primeSongAdded = res.getString(R.string.dmusic_prime_song_added_to_library);
            BauhausToastUtils.showTextToast(getActivity(), primeSongAdded, Toast.LENGTH_SHORT);

            // mShowHideRowView is expected to exist here. Its count of not-added tracks drops by
            // one; going from 1 to 0 removes the footer.
            int count = mShowHideRowView.getTrackCount();
            count--;
            mShowHideRowView.setTrackCount(count);

            if (count <= 0) {
                removeShowHideRowView();
            }
        }
    }

    @Override
    protected void onItemClick(final AbsListView l, final View v, final int position, final long id) {

        // For Nightwing-only users, tapping a row that is not a purchased track shows an upsell or
        // an explicit-content error instead of playing.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            if (mAlbumMetadata != null && mAlbumMetadata.getTracksMetadata() != null) {
                mAlbumMetadata.getTracksMetadata().size();
            }
            // Rows with no BaseRowViewHolder tag are ignored on this path.
            BadgeableListAdapter.BaseRowViewHolder holder = (BadgeableListAdapter.BaseRowViewHolder) v.getTag();
            if (null==holder)
                return;

            AbstractItem item = holder.mLibraryItem;
            setClickedItem(item);
            if (!isPurchasedTrack(item)) {
                // With the explicit language filter on, an explicit track shows the
                // filtered-content error; any other non-purchased track shows a non-blocking
                // upsell for its ASIN.
                boolean playExplicitContent = !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
                boolean isExplicit = item instanceof MusicTrack && item.isExplicit();
                if (!playExplicitContent && isExplicit) {
                    handleDisabledContentError(ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED, item);
                } else {
                    UpsellInformation upsellInfo = UpsellUtil.getUpsellInformation(holder.mAsin, UpsellReason.PLAY, UpsellSourceEntity.ALBUM_PAGE);
                    UpsellManager.getInstance().raiseNonBlockingUpsell(getContext(), upsellInfo, MediaCollectionType.AMF_STATION_SEED);
                }
            } else {
                super.onItemClick(l, v, position, id);
            }
        } else {
            super.onItemClick(l, v, position, id);
        }
    }

    private boolean isPurchasedTrack(AbstractItem item) {
        // Despite its name, isConnected holds isSourceLocal(): a local source requires the item to
        // be available offline, any other source requires it to be available. A null item gives
        // false.
        boolean isConnected = isSourceLocal();

        if (item == null) {
            return false;
        }

        return (!isConnected && item.isAvailable())
                || (isConnected && item.isAvailableOffline());

    }

    private void removeShowHideRowView() {
        // The flag is cleared before the footer is detached, and nothing happens when the footer
        // is not attached.
        if (mShowHideRowViewAdded) {
            mShowHideRowViewAdded = false;
            ((ListView) getListView()).removeFooterView(mShowHideRowView);
        }
    }

    private void addShowHideRowView() {
        // The footer is attached only once, never for browse-opened albums, and not when
        // non-library content is always shown.
        if (!mShowHideRowViewAdded && mShouldShowRowViewAdded && !isAlwaysShowNonLibContent()) {
            mShowHideRowViewAdded = true;

            ((ListView) getListView()).addFooterView(mShowHideRowView);
        }
    }

    private void removeAddAllPrimeSongsRowView() {
        // The add-all control lives in the player controls rather than in a list row, so these
        // calls do nothing when no controls were created.
        if (mPlayerControlsView != null) {
            mPlayerControlsView.hideAddAllButton();
        }
    }

    private void addAddAllPrimeSongsRowView() {
        if (mPlayerControlsView != null) {
            mPlayerControlsView.showAddAllButton();
            mPlayerControlsView.setAddAllButtonOnClickListener(mOnAddAllPrimeSongsClickListener);
        }
    }

    private boolean onAddAllPrimeTrackJobFinished(final Job job, final int resultCode, final boolean showToast) {
        // The id is cleared first so a later finish with the old id is no longer routed here.
        mAddAllPrimeTracksJobId = -1;

        boolean success = resultCode == Job.RESULT_SUCCESS;
        if (success) {
            if (showToast) {
                // The cast holds because both ids routed here come from
                // addAllPrimeTracksToLibrary, which creates an AddPrimeTrackJob. The plural text
                // uses the count the job reports, e.g. 4 gives the four-songs form.
                int tracksAddedCount = ((AddPrimeTrackJob) job).getTracksAddedCount();
                String primeTracksAdded = getResources().getQuantityString(R.plurals.dmusic_all_prime_songs_added_to_library,
                        tracksAddedCount, tracksAddedCount);
                BauhausToastUtils.showTextToast(getActivity(), primeTracksAdded, Toast.LENGTH_SHORT);
            }

            // On success the tracks are requeried, and the footer's count is set to zero and the
            // footer detached.
            requeryCursorInBackground();

            mShowHideRowView.setTrackCount(0);
            removeShowHideRowView();
        }

        // The result lets onAddAllTracksThenDownloadJobFinished decide whether to start the
        // download.
        return success;
    }

    @Override
    protected void onDeletePrimeTrackFinished() {
        if (mShowHideRowView != null) {
            int count = mShowHideRowView.getTrackCount();
            count++;
            mShowHideRowView.setTrackCount(count);

            if (count == 1) {
                addShowHideRowView();
            }
        }
    }

    @Override
    protected void startGroupDownload(String reqeustId, Uri uri, boolean downloadNonAdded, NotificationInfo notificationInfo) {
        // When non-added tracks are to be downloaded while they are shown, they are first added to
        // the library. The download then starts in onAddAllTracksThenDownloadJobFinished.
        if (downloadNonAdded && showingPrimeNonAddedTracks()) {
            mAddAllPrimeTracksThenDownloadJobId = addAllPrimeTracksToLibrary();
        } else {
            // Otherwise the download starts at once, using mGroupTracksUri as both the request id
            // and the URI.
            startDownload(mGroupTracksUri.toString(), mGroupTracksUri, showingPrimeNonAddedTracks(), notificationInfo);
        }
    }

    private void onAddAllTracksThenDownloadJobFinished(final Job job, final int resultCode) {
        // Reuses the add-all handling without its toast; on success the notification gets the
        // album name, artist and an image cache URI built from getAlbumId.
        boolean success = onAddAllPrimeTrackJobFinished(job, resultCode, false);
        if (success) {
            Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), getAlbumId());
            NotificationInfo notificationInfo = new NotificationInfo(mAlbumName, mArtistName, imageUri.toString());
            startDownload(mGroupTracksUri.toString(), mGroupTracksUri, showingPrimeNonAddedTracks(), notificationInfo);
        }
    }

    private long addAllPrimeTracksToLibrary() {
        long jobId;
        // With no connection, the error screen is opened and -1 is returned, so the caller stores
        // an id no job result should match.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            Intent errorDialogIntent = NetworkErrorDialogActivity.getStartIntent(getActivity());
            startActivity(errorDialogIntent);
            jobId = -1;
        } else {
            Cursor cursor = getCursor();
            int asinColumn = cursor.getColumnIndex("asin");
            int ownershipStatusColumn = cursor.getColumnIndex("ownership_status");

            // The do-while reads the first row before testing, so the cursor must be non-null with
            // at least one row.
            cursor.moveToFirst();
            // A set, so an ASIN that appears on several rows is requested once; rows with an empty
            // ASIN or already in the library are skipped.
            Set<String> asins = new HashSet<String>();

            do {
                String asin = cursor.getString(asinColumn);
                int ownershipStatus = cursor.getInt(ownershipStatusColumn);

                if (!TextUtils.isEmpty(asin)) {
                    if (!ContentOwnershipStatus.fromValue(ownershipStatus).isInLibrary()) {
                        asins.add(asin);
                    }
                }
            } while (cursor.moveToNext());

            jobId = addJob(new AddPrimeTrackJob(getActivity(), asins));
        }
        return jobId;
    }

    @Override
    protected void onContentUriChanged() {
        // After the URI changes, init runs again without saved state, so nothing is restored.
        // onSessionConnected is then called with -1.
        super.onContentUriChanged();
        init(getView(), null);
        onSessionConnected(-1);
    }

    @Override
    protected String getSelection() {
        // A null selection when external contents are loaded returns every track of the album,
        // including ones not in the library.
        if (mLoadExternalContents) {
            return null;
        }

        return super.getSelection();
    }

    @Override
    protected String[] getSelectionArgs() {
        if (mLoadExternalContents) {
            return null;
        }

        return super.getSelectionArgs();
    }

    @Override
    protected String getSortOrder() {
        // The same order is put into the now-playing intent, so playback follows the list order.
        return CirrusMediaSource.getAlbumTrackSortOrder();
    }

    /**
     * Attempts to get the album id from the content uri.
     *
     * @return Current album id on success otherwise 0
     */
    private long getAlbumId() {
        long albumId = 0;
        try {
            // Reads the fourth path segment of the album URI, e.g. segments a, b, c, 42 give 42. A
            // non-numeric or missing segment, or a null URI, is logged and leaves 0.
            String albumId_str = super.getContentUri().getPathSegments().get(3);
            albumId = Long.parseLong(albumId_str);
        } catch (NumberFormatException e){
            Log.error(TAG, "Could not get albumId. Number format exception." + e);
        } catch (IndexOutOfBoundsException e) {
            Log.error(TAG, "Could not get albumId. Index out of bounds." + e);
        } catch (NullPointerException e) {
            Log.error(TAG, "Could not get albumId. Null pointer exception." + e);
        }
        return albumId;
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        View header = View.inflate(getActivity(), R.layout.library_album_detail_header, null);
        // The header row is disabled and has no listener, so tapping it does nothing.
        header.setEnabled(false);
        header.setOnClickListener(null);
        ((ListView) getListView()).addHeaderView(header);
    }

    @Override
    protected int getAlbumArtSize() {
        return getApplication().getResources().getDimensionPixelSize(
                R.dimen.detail_view_art_size);
    }

    private void init(final View parent, final Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getArguments is assumed non-null; an empty ASIN selects the library path below.
        String albumAsin = args.getString("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN");

        // The page view metric is sent from here because shouldEmitDefaultUiPageViewMetric turns
        // the default one off.
        getFieldsForUiPageViewMetric(albumAsin);

        // Inside NowPlayingFragmentActivity the host's action bar is shown and this fragment's bar
        // gets an empty title; elsewhere the title is mAlbumName, which is null on first creation.
        if (getActivity() instanceof NowPlayingFragmentActivity) {
            ((NowPlayingFragmentActivity) getActivity()).showActionBar();
            mActionBarView = new ActionBarView(getActivity(), "");
        } else {
            mActionBarView = new ActionBarView(getActivity(), mAlbumName);
        }

        setHeaderView(mActionBarView);
        requestHomeButtonAsUp();
        mImageProcessor = new RoundedCornerImageProcessor(getContext());
        // A browse-opened album loads external contents at once, never shows the show/hide footer
        // and fetches artwork by URL through its own image cache. It relies on PrimeAlbumJob
        // rather than a header job.
        if (!TextUtils.isEmpty(albumAsin)) {
            fromBrowse = true;
            mLoadExternalContents = true;
            mShouldShowRowViewAdded = false;
            mUrlImageCache = new ImageCache(getActivity(), getAlbumArtSize(), getAlbumArtSize(), Bitmap.Config.RGB_565);
            mAlbumAsin = albumAsin;
            initializePrimeTracks(mAlbumAsin);
        } else {
            mLoadExternalContents = false;
            mShouldShowRowViewAdded = true;
            // In the library path, saved state restores the art job id, the toast flag and, when
            // EXTRA_HAS_METADATA was written, the whole header, so the header is filled before the
            // new header job finishes.
            if (savedInstanceState != null) {
                mAlbumArtJob = savedInstanceState.getLong("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", -1);

                mPostPurchaseToastDisplayed
                        = savedInstanceState.getBoolean("com.amazon.mp3.EXTRA_POST_PURCHASE_TOAST_DISPLAYED",
                                                        false);

                if (savedInstanceState.getBoolean("EXTRA_HAS_METADATA", false)) {
                    mHeaderMetadata = new HeaderMetadata();
                    mHeaderMetadata.restoreFromBundle(savedInstanceState, getActivity());
                    initHeaderMetadata(parent, mHeaderMetadata);
                }

            } else {
                mAlbumArtJob = -1;
            }
            // The header job is queued whether or not state was restored; its result refreshes the
            // restored values.
            mHeaderJob = addJob(new HeaderMetadataJob());
        }

        if (savedInstanceState != null) {
            // EXTRA_TRACK_COUNT is written by HeaderMetadata.saveState; if no header was saved,
            // getInt gives 0.
            mTrackCount = savedInstanceState.getInt("EXTRA_TRACK_COUNT");
        }
        // The popularity bar and browse flag are set only on an existing AlbumTrackListAdapter
        // opened from browse; Nightwing-only users also get the compressed-view and track-count
        // settings.
        if (getAdapter() instanceof AlbumTrackListAdapter && fromBrowse) {
            AlbumTrackListAdapter adapter = (AlbumTrackListAdapter) getAdapter();
            adapter.showPopularityBar(true);
            adapter.setOpenedFromBrowseHome(true);
            if (UserSubscriptionUtil.isNightwingOnly()) {
                adapter.initNightwingSettings(mShowCompressedView, mTrackCount);
            }
        }
        // Browse-opened albums for Nightwing-only users get the big-button controls; others get
        // the standard controls only when EXTRA_SHOW_HEADER is true, and no controls are created
        // here otherwise.
        if (fromBrowse && UserSubscriptionUtil.isNightwingOnly()) {
            initNightwingDetailPlayerControlsFragment(parent);
        } else if (args.getBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", false)) {
            initDetailPlayerControlsFragment(parent);
        }
    }

    @Override
    protected int getEmptyLayoutID() {
        // While external contents load, the empty state shows a spinner instead of the library's
        // empty layout.
        if (mLoadExternalContents) {
            return R.layout.common_progress_spinner;
        }

        return super.getEmptyLayoutID();
    }

    private void getFieldsForUiPageViewMetric(String albumAsin) {
        String albumReference;
        String albumReferenceType;
        String refMarker = null;
        String associateTag = null;

        Bundle args = getArguments();
        if (args != null) {
            refMarker = args.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString());
            associateTag = args.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
        }

        // With an ASIN the album is referenced as ASIN; otherwise its library id from getAlbumId
        // is sent as CD_OBJECT_ID, and a failed id lookup sends 0.
        if (albumAsin != null) {
            albumReference = albumAsin;
            albumReferenceType = "ASIN";
        } else {
            long albumId = getAlbumId();
            albumReference = Long.toString(albumId);
            albumReferenceType = "CD_OBJECT_ID";
        }

        sendUiPageViewMetric(getPageType(), albumReference, albumReferenceType, refMarker, associateTag);
    }

    private void initHeaderMetadata(final View parent, final HeaderMetadata metadata) {
        // Metadata can arrive after the view or fragment is gone, or before any job result exists;
        // each of these skips the update.
        if (metadata == null || parent == null || !isAdded()) {
            return;
        }

        // Child users see the album title with its explicit label removed.
        if (metadata.mAlbumName != null
                && ChildUserUtil.INSTANCE.isChildUser(getContext())) {
            mAlbumName = StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(metadata.mAlbumName);
        } else {
            mAlbumName = metadata.mAlbumName;
        }

        mArtistName = metadata.mArtistName;
        mArtistId = metadata.mArtistId;
        mArtistAsin = metadata.mArtistAsin;
        // mIsAvailable and the other fields are copied onto the fragment, where the menu, download
        // notification and badges read them.
        mIsAvailable = metadata.mIsAvailable;
        mTrackCount = metadata.mTrackCount;
        mAlbumContentEncoding = metadata.mContentEncoding;

        TextView albumNameTextView = (TextView) parent.findViewById(R.id.AlbumName);
        if (albumNameTextView != null) {
            albumNameTextView.setText(mAlbumName);
        }

        // update the action bar titles when hosted in MusicHomeActivity
        if (getActivity() instanceof MusicHomeActivity) {
            mActionBarView.setTitles(mAlbumName, null);
        }

        TextView artistNameTextView = (TextView) parent.findViewById(R.id.ArtistName);
        if (artistNameTextView != null) {
            artistNameTextView.setText(mArtistName);
        }

        // Album art is applied only when the header job or restore found it; a null drawable
        // leaves the artwork view as it is.
        updateAlbumArtwork(metadata.mAlbumArt);
        updateKatanaBadge();

        if (mPlayerControlsView != null) {
            updatePlayerControlsViewState();
        }

        // Runs once, after player controls were created with album id 0 and both names are known.
        // The id is generated from the album ASIN and name, and becomes the group download URI and
        // the controls' URI.
        if (mNeedToUpdateContentUri && mAlbumName != null && mArtistName != null) {
            mNeedToUpdateContentUri = false;

            long albumId = IdGenerator.generateAlbumId(mAlbumAsin, mAlbumName);
            Uri contentUri = MediaProvider.Albums.Tracks.getContentUri(getSourceId(), albumId);

            mGroupTracksUri = contentUri;

            if (mPlayerControlsView != null){
                Log.verbose(TAG, "updating content uri of the player controls to: " + contentUri);
                mPlayerControlsView.setContentUri(contentUri);
            }
        }
    }

    /**
     * Fills the encoding badge and the immersive badge from the album's encodings, and the extra
     * badge only when both SONY_360 and DOLBY_ATMOS are present.
     */
    private void updateKatanaBadge() {
        final View parent = getView();
        if (null == parent)
            return;

        BadgeView badgeView = (BadgeView) parent.findViewById(R.id.KatanaAlbumDetailBadge);

        BadgeView immersiveBadge = (BadgeView) parent.findViewById(R.id.ImmersiveAlbumDetailBadge);

        // May be null, e.g. for a browse-opened album before remote metadata arrives.
        List<ContentEncoding> contentEncodings = getAlbumContentEncoding();
        if (badgeView != null) {
            badgeView.populate(ContentEncodingDecoder.getEncodingBadgeModel(contentEncodings, getContext()));
        }

        if (immersiveBadge != null) {
            immersiveBadge.populate(ContentEncodingDecoder
                    .getImmersiveContentBadgeModel(contentEncodings, getContext(), 8));
        }

        if (contentEncodings != null
                && contentEncodings.contains(ContentEncoding.SONY_360)
                && contentEncodings.contains(ContentEncoding.DOLBY_ATMOS)) {
            BadgeView extraBadgeView = (BadgeView) parent.findViewById(R.id.ImmersiveAlbumDetailExtraBadge);
            if (extraBadgeView != null) {
                extraBadgeView.populate(ContentEncodingDecoder
                        .getExtraAlbumAtmosContentBadgeModel(contentEncodings, getContext(), 8, true));
            }
        }

    }

    private List<ContentEncoding> getAlbumContentEncoding() {
        // Browse-opened albums use the remote metadata's encodings. Without that metadata the
        // library check below is false for them, so null is returned; library albums use the
        // header encodings when badging is supported.
        if (isOpenedFromBrowseHome()) {
            if (mAlbumMetadata != null) {
                return mAlbumMetadata.getContentEncoding();
            }
        }
        if (isBadgingInLibrarySupported()) {
            return mAlbumContentEncoding;
        }
        return null;
    }

    private boolean isOpenedFromBrowseHome() {
        // An ASIN argument alone is not enough; the source must also be non-local.
        return fromBrowse && !isSourceLocal();
    }

    private void initDownloadButtonClickListener() {
        if (mPlayerControlsView != null) {
            // The listener reads fields when tapped, not when set, so it sees the current track
            // count, album name and blocking state.
            mPlayerControlsView.setDownloadListener(view -> {
                // When playback and download are blocked, a blocking upsell is shown and nothing
                // is downloaded.
                if (mShouldBlockPlaybackAndDownload) {
                    UpsellUtil.showBlockingUpsell(getActivity(), mAlbumAsin, UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.ALBUM);
                } else {
                    Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(),
                            MediaProvider.Albums.getAlbumId(getContentUri()));

                    Resources res = getResources();
                    // The plural text follows mTrackCount, e.g. 12 selects the form for twelve
                    // tracks.
                    String downloadDetailMsg = res.getQuantityString(R.plurals.dmusic_download_str_to_download,
                            mTrackCount, mTrackCount);

                    NotificationInfo notificationInfo = new NotificationInfo(mAlbumName, downloadDetailMsg, imageUri.toString());
                    // The controls take the new group state right after the click, and a
                    // DOWNLOAD_ALL metric is sent.
                    handleDownloadBtnClick(showingPrimeNonAddedTracks(), notificationInfo);
                    mPlayerControlsView.setDownloadingState(getGroupDownloadState());
                    UiClickEvent uiClickEvent = UiClickEvent.builder(ActionType.DOWNLOAD_ALL)
                            .withInteractionType(InteractionType.TAP)
                            .withPageType(getPageType())
                            .withEntityId(mAlbumAsin)
                            .withEntityIdType(EntityIdType.ASIN)
                            .withEventTime(System.currentTimeMillis())
                            .build();
                    MetricsHolder.getManager().handleEvent(uiClickEvent);
                }
            });
        }
    }

    private void initNightwingDetailPlayerControlsFragment(View parent) {
        // Big-button controls for Nightwing-only users; the big button starts an SFA station
        // seeded by the album ASIN instead of normal playback.
        mPlayerControlsView = new PlayerControlsView(getActivity(), createNowPlayingIntent(), PlayerControlsView.BigButtonConfig.BIG_SFA_BUTTON, PlaybackPageType.ALBUM_DETAIL, null);
        mPlayerControlsView.setBigButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                StationUtils.startSFA(getContext(), mAlbumAsin, "ALBUM_SEED", PlaybackPageType.ALBUM_DETAIL, ControlSource.APP_UI);
                StationUtils.sendStartSFAUiClickMetrics(mAlbumAsin, EntityIdType.SFA_ALBUM_SEED);
            }
        });
        // In portrait only bottom padding is applied; landscape pads top and bottom.
        int lrPadding =  getResources().getDimensionPixelOffset(R.dimen.playlist_detail_page_nightwing_controls);
        mPlayerControlsView.setPadding(0, 0, 0, lrPadding);

        RelativeLayout layout;
        // The controls go into a different container per orientation; that container must exist in
        // the inflated layout, or addView throws on null.
        if (ScreenUtil.isPortrait()) {
            layout = (RelativeLayout)parent.findViewById(R.id.DetailPlayerControlsFragment);
        } else {
            mPlayerControlsView.setPadding(0, lrPadding, 0, lrPadding);
            layout = (RelativeLayout)parent.findViewById(R.id.ArtworkPlayerControlsFragment);
        }


        layout.addView(mPlayerControlsView);

        long albumId = MediaProvider.Albums.getAlbumId(getContentUri());
        // Album id 0 from the content URI defers the controls' URI to initHeaderMetadata.
        if (albumId == 0) {
            Log.verbose(TAG, "Album Id is 0.  Need to update player controls with valid album id when metadata is loaded.");
            mNeedToUpdateContentUri = true;
        }
    }

    private void initDetailPlayerControlsFragment(final View parent) {
        // The controls are online when the source is not local, and offline otherwise.
        final boolean isOnline = !isSourceLocal();
        mPlayerControlsView = new PlayerControlsView(getActivity(), createNowPlayingIntent(), isOnline, getPlaybackPageType());
        mPlayerControlsView.setOffline(!isOnline);
        mPlayerControlsView.setTrackInformationFetcher(mFetcher);
        mPlayerControlsView.setSelectionProvider(mSelectionProvider);

        // The download button listener is set up before the download progress listener below; both
        // hand the current notification info to handleDownloadBtnClick.
        initDownloadButtonClickListener();
        mPlayerControlsView.setDownloadProgressListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(),
                        MediaProvider.Albums.getAlbumId(getContentUri()));

                NotificationInfo notificationInfo = new NotificationInfo(mAlbumName, mArtistName, imageUri.toString());
                handleDownloadBtnClick(showingPrimeNonAddedTracks(), notificationInfo);
            }
        });

        // The controls' state is set once here; later data changes update it through the
        // empty-state and header callbacks.
        updatePlayerControlsViewState();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Play maps to the PLAY upsell reason and shuffle to SHUFFLE_ALL; the same
                // listener serves both buttons, and other ids leave both values null.
                UpsellReason reason = null;
                ActionType actionType = null;

                if (com.amazon.music.find.R.id.PlayButton == view.getId()) {
                    reason = UpsellReason.PLAY;
                    actionType = ActionType.PLAY_ALBUM;
                } else if (com.amazon.music.find.R.id.ShuffleButton == view.getId()) {
                    actionType = ActionType.PLAY_SHUFFLE_ALL;
                    reason = UpsellReason.SHUFFLE_ALL;
                }
                // The click metric is sent before the blocking check, so it is logged even when
                // playback is blocked.
                sendUiClickMetric(actionType, mAlbumAsin, Long.toString(getAlbumId()), -1);
                if(mShouldBlockPlaybackAndDownload) {
                    UpsellUtil.showBlockingUpsell(getActivity(), mAlbumAsin, reason, UpsellSourceEntity.ALBUM);
                }
            }
        };
        mPlayerControlsView.setPlayListener(listener);
        mPlayerControlsView.setShuffleListener(listener);

        RelativeLayout layout;
        if (ScreenUtil.isPortrait()) {
            layout = (RelativeLayout)parent.findViewById(R.id.DetailPlayerControlsFragment);
        } else {
            layout = (RelativeLayout)parent.findViewById(R.id.ArtworkPlayerControlsFragment);
        }

        layout.addView(mPlayerControlsView);

        // Same deferral as in the Nightwing controls: album id 0 waits for header metadata.
        long albumId = MediaProvider.Albums.getAlbumId(getContentUri());
        if (albumId == 0) {
            Log.verbose(TAG, "Album Id is 0.  Need to update player controls with valid album id when metadata is loaded.");
            mNeedToUpdateContentUri = true;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every row refresh also refreshes the group download state, which reaches the controls in
        // onGroupDownloadStateUpdated.
        refreshGroupDownloadState();
    }

    @Override
    protected void onGroupDownloadStateUpdated() {
        if (mPlayerControlsView != null) {
            int groupDownloadState = getGroupDownloadState();
            // For Katana subscribers a group state of 0 first runs the redownload check, before
            // the state reaches the controls.
            if (groupDownloadState == 0 && UserSubscriptionUtil.getUserSubscription().isKatana()){
                isRedownloadRequired();
            }
            mPlayerControlsView.setDownloadingState(groupDownloadState);
        }
    }

    @Override
    protected void onGroupProgressUpdated(final int progress) {
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setDownloadingProgress(progress);
        }
    }

    @Override
    protected int getDeleteContentMessage() {
        // getClickedItem is expected to be non-null. Offline copies get the device message;
        // not-owned library items get the removing message; everything else gets the cloud
        // deleting message.
        AbstractItem item = getClickedItem();

        if (item.isAvailableOffline()) {
            return R.string.dmusic_album_toast_deleting_track_device;
        }

        return item.isNotOwned() && item.isInLibrary()
                ? R.string.dmusic_album_toast_removing_track_cloud
                : R.string.dmusic_album_toast_deleting_track_cloud;
    }

    private Intent createNowPlayingIntent() {
        // The now-playing intent carries this list's URI and sort order, and starts at position 0.
        Intent intent = LibraryActivityFactory.getIntentForContentUri(getActivity(), MediaProvider.NowPlaying.CONTENT_URI);

        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", getSortOrder());
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", getContentUri());
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", 0);

        return intent;
    }

    private void showPostPurchaseDialog(final Activity context, boolean isAlbum) {
        new PostPurchaseDialog(context, isAlbum).create().show();
    }

    private static boolean suppressPostPurchaseDialog(Context context) {
        // The suppress setting is off unless the user turned it on.
        return SettingsUtil.getPrefs(context)
                .getBoolean(context.getString(R.string.setting_key_suppress_post_purchase_dialog), false);
    }

    private void checkShowPostPurchaseDialog() {
        final boolean isTurnedOn = isAutomaticDownloadsOn();
        // The dialog appears only when opened from a purchase, not suppressed, and automatic
        // downloads are off. isAlbum is true only when the purchase arguments say so.
        if (startedFromPurchase() && !suppressPostPurchaseDialog(getContext()) && !isTurnedOn) {
            boolean isAlbum = (getArguments().containsKey("com.amazon.mp3.EXTRA_IS_ALBUM_PURCHASE")
                    && getArguments().getBoolean("com.amazon.mp3.EXTRA_IS_ALBUM_PURCHASE", false));
            showPostPurchaseDialog(getActivity(), isAlbum);
        }
    }

    private boolean isAutomaticDownloadsOn(){
        return SettingsUtil.getPrefs(getActivity())
                .getBoolean(getActivity().getString(R.string.setting_key_cirrus_download_pref), false);
    }

    private void checkShowPostPurchaseToast() {
        // The flag is set before the conditions are tested, so the check runs once even when no
        // toast is shown.
        if (!mPostPurchaseToastDisplayed) {
            mPostPurchaseToastDisplayed = true;

            boolean isTurnedOn = SettingsUtil.getCirrusDownloadPreference(getApplication());
            if (startedFromPurchase() && !isTurnedOn) {
                // The same post-purchase toast is queued three times in a row.
                for (int i = 0; i < 3; i++) {
                    BauhausToastUtils.showTextToast(getActivity(), R.string.dmusic_library_post_purchase_toast,
                                                    Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void showRedownloadIcon() {
        // Expects player controls to exist. The download listener is set again, and the group
        // state is forced before the controls are updated.
        mPlayerControlsView.updateDownloadButtonToShow(2);
        initDownloadButtonClickListener();
        setGroupDownloadState(5);
        mPlayerControlsView.setDownloadingState(getGroupDownloadState());
    }

    private boolean startedFromPurchase() {
        return getArguments()
                .getBoolean("com.amazon.mp3.EXTRA_STARTED_FROM_PURCHASE", false);
    }

    private void onPrimeAlbumJobFinished(final Job job, final int resultCode) {
        PrimeAlbumJob primeAlbumJob = (PrimeAlbumJob) job;

        // The id is cleared before the relaunch so initializePrimeTracks starts a new job instead
        // of setting the flag again.
        mPrimeAlbumJobId = -1;

        if ( mRelaunchPrimeAlbumJob ){
            initializePrimeTracks(mAlbumAsin);
            mRelaunchPrimeAlbumJob = false;
        }

        // The artwork URL is kept for sharing, whatever the result code.
        mAlbumUrl = primeAlbumJob.getAlbumArtUrl();

        // For result code 3 with a loaded but empty cursor, the empty UI is hidden, the not-found
        // dialog is shown, and nothing further is updated.
        if (3 == resultCode) {
            if (null != primeAlbumJob.getFailureCause()) {
                Log.error(TAG, "Prime Album Job failed: " + primeAlbumJob.getFailureCause().getMessage());
            }

            Cursor cursor = getCursor();

            if (cursor != null && cursor.getCount() == 0) {
                hideEmptyUI();
                showPrimeAlbumNotFoundErrorDialog();
                return;
            }
        }

        // The footer view is created before the branch below uses it.
        createShowHideRowView();
        boolean hasPrimeContent = primeAlbumJob.hasPrimeContent();
        // The album is switched to the job's URI only for non-local sources that either have prime
        // content or whose URI has an album id below 1. A local source always goes to the else
        // branch and detaches the footer.
        if (!isSourceLocal() && (hasPrimeContent || MediaProvider.Albums.getAlbumId(getContentUri()) < 1)) {

            // Resets the content to the job's album URI with the cirrus source; artwork is loaded
            // only for browse-opened albums, the only case with a URL image cache.
            resetContent(primeAlbumJob.getAlbumUri(), "cirrus");
            if (mUrlImageCache != null) {
                loadArtworkForAlbum(primeAlbumJob.getAlbumArtUrl());
            }

            // A stored SHOW state sets the footer to its hide mode, loads external contents and
            // offers add-all. Otherwise the footer stays in show mode.
            if (PrimeTracksCache.PrimeUIState.SHOW == primeAlbumJob.getPrimeUIState()) {
                mShowHideRowView.setMode(ShowHideRowView.Mode.HIDE);
                mLoadExternalContents = true;
                if (UserSubscriptionUtil.isNightwingOnly() &&
                        AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
                    removeAddAllPrimeSongsRowView();
                } else {
                    addAddAllPrimeSongsRowView();
                }
            } else {
                mShowHideRowView.setMode(ShowHideRowView.Mode.SHOW);
            }

            // The footer's count becomes the job's cached prime track count, which later add and
            // delete handlers adjust one at a time.
            mShowHideRowView.setTrackCount(primeAlbumJob.getPrimeTrackCacheCount());

            if ( mPlayerControlsView != null ){
                long albumId = MediaProvider.Albums.getAlbumId(getContentUri());
                mPlayerControlsView.setContentUri(MediaProvider.Albums.Tracks.getContentUri(getSourceId(), albumId));
            }

            addShowHideRowView();

            // The requery applies the new URI and selection.
            requeryCursorInBackground();
        } else {
            removeShowHideRowView();
        }

        // Track metadata count from the remote metadata, or 0 when none has arrived; it feeds the
        // adapter's Nightwing settings.
        int countTracksMetadata = 0;
        if (mAlbumMetadata != null && mAlbumMetadata.getTracksMetadata() != null) {
            countTracksMetadata = mAlbumMetadata.getTracksMetadata().size();
        }

        if (getAdapter() instanceof AlbumTrackListAdapter) {
            AlbumTrackListAdapter adapter = (AlbumTrackListAdapter) getAdapter();
            boolean openedFromBrowseHome = isOpenedFromBrowseHome();
            adapter.setOpenedFromBrowseHome(openedFromBrowseHome);
            if (UserSubscriptionUtil.isNightwingOnly() && openedFromBrowseHome) {
                adapter.initNightwingSettings(mShowCompressedView, countTracksMetadata);
            }
        }

        updateCopyrightInfo();
        updateKatanaBadge();
        updateSimilarityWidget();

        // A QueryAlbumByAsin task is executed at the end of each album job result that reaches
        // this point.
        new HandleDeeplinkTask(new QueryAlbumByAsin(getContext())).execute();
    }

    private void updateSimilarityWidget() {
        // If we don't already have a SimilarRecommendationFragment, then create one, else there's nothing to do, we already have one.
        if ( getChildFragmentManager().findFragmentByTag(SIMILAR_RECS_TAG) == null ) {
            mSimilarRecommendationsFragment = new SimilarRecommendationsFragment.Builder(new Bundle())
                    .setDataType(PaginatedDataType.ALBUM)
                    .setAsin(mAlbumAsin)
                    .setPageType(getPageType())
                    .build();

            // A LinearLayout with a generated id serves as the container for the child fragment;
            // the list footer gives it a place below the tracks.
            View rootLinearLayoutView = new LinearLayout(getContext());
            rootLinearLayoutView.setId(View.generateViewId());
            // Add this as a footer
            ((ListView) getListView()).addFooterView( rootLinearLayoutView );
            // Uses commit, not commitAllowingStateLoss, so it must run before the state is saved.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(rootLinearLayoutView.getId(), mSimilarRecommendationsFragment, SIMILAR_RECS_TAG)
                    .commit();
        }
    }

    private void showPrimeAlbumNotFoundErrorDialog() {
        // The activity is captured now so the dismiss listener can still use it later.
        final FragmentActivity activity = getActivity();
        if (ConnectivityUtil.hasAnyInternetConnection(getContext())) {
            String snippet;
            String message;
            String buttonText;

            // Child users get the kids not-found texts, all others the album not-found texts.
            if (ChildUserUtil.INSTANCE.isChildUser(getContext())) {
                snippet = getString(R.string.dmusic_dialog_prime_kids_content_not_found_title);
                message = getString(R.string.dmusic_dialog_prime_kids_content_not_found_message);
                buttonText = getString(R.string.dmusic_dialog_prime_kids_content_not_found_button);
            } else {
                snippet = getString(R.string.dmusic_dialog_prime_album_not_found_title);
                message = getString(R.string.dmusic_dialog_prime_album_not_found_message);
                buttonText = getString(R.string.dmusic_dialog_prime_not_found_button);
            }

            ErrorDialogButton button = new ErrorDialogButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrimeTabFragmentHost primeTabFragmentHost = PrimeTabFragmentHost.newInstance(new Bundle());
                    // The button replaces this screen with the prime tab host.
                    mNavigationProvider.changeScreenFragment(primeTabFragmentHost, false, true, false);
                }
            });

            OneButtonErrorDialog errorDialog = new OneButtonErrorDialog(getActivity(), snippet, message, button);
            errorDialog.show();
        } else {
            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    // With no connection, dismissing the dialog pops the back stack, or finishes
                    // the activity when there is nothing to pop.
                    if (!activity.getSupportFragmentManager().popBackStackImmediate()) {
                        activity.finish();
                    }
                }
            };

            NoConnectionDialog dialog = NoConnectionDialog.newInstance(false);
            dialog.setListener(onDismissListener);
            dialog.show(getActivity().getSupportFragmentManager(), "NoConnectionDialog");
        }
    }

    private void createShowHideRowView() {
        // Built at most once per fragment; its click toggles external contents through
        // mOnShowHidePrimeClickListener.
        if (mShowHideRowView == null) {
            mShowHideRowView = new ShowHideRowView(getActivity());
            mShowHideRowView.setOnClickListener(mOnShowHidePrimeClickListener);
        }
    }

    private void loadArtworkForAlbum(final String url) {
        // An empty URL loads nothing.
        if (!TextUtils.isEmpty(url)) {
            new AsyncTask<Void, Void, Void>() {

                private Drawable mAlbumArt;

                @Override
                protected Void doInBackground(final Void... params) {
                    // The image is fetched off the main thread through the URL image cache created
                    // in init.
                    mAlbumArt = mUrlImageCache.cacheOnCurrentThread(url);
                    return null;
                }

                @Override
                protected void onPostExecute(final Void result) {
                    // The result is applied on the main thread; updateAlbumArtwork skips it when
                    // the fragment is detached or nothing loaded.
                    updateAlbumArtwork(mAlbumArt);
                }
            }.execute();
        }
    }

    private void updateAlbumArtwork(final Drawable albumArt) {
        Activity activity = getActivity();
        if (activity != null) {
            // The artwork view is looked up in the whole activity, not only in this fragment's
            // view.
            ImageView albumArtView = (ImageView) activity.findViewById(R.id.AlbumDetailArtwork);
            if (albumArtView != null && albumArt != null) {
                // The drawable must be a BitmapDrawable for the rounded-corner processing.
                mImageProcessor.process((BitmapDrawable) albumArt, albumArtView);
            }
        }
    }

    /**
     * Badging is supported only in library and is not allowed for enticements
     *
     * @return true, if badging is supported
     */
    private boolean isBadgingInLibrarySupported() {
        return !isOpenedFromBrowseHome() && AmazonApplication.getCapabilities().isAlbumBadgingInLibrarySupported()
                ;
    }

    private void updateCopyrightInfo() {
        if (mAlbumMetadata != null && !TextUtils.isEmpty(mAlbumMetadata.getCopyright()) && !isCopyrightFooterAdded) {
            isCopyrightFooterAdded = true;
            View copyrightView = View.inflate(getActivity(), R.layout.single_text_view_layout, null);

            // prevents this view from being clicked
            copyrightView.setEnabled(false);
            copyrightView.setOnClickListener(null);

            TextView copyrightTextView = (TextView) copyrightView.findViewById(R.id.albumCopyright);
            copyrightTextView.setText(mAlbumMetadata.getCopyright());
            ((ListView) getListView()).addFooterView(copyrightView);
        }
    }

    private void setupSFAButton() {
        if (mPlayerControlsView == null) {
            return;
        }
        // With entity playlists supported, SFA is disabled. Without an album ASIN the button is
        // hidden; otherwise it starts an album-seeded station and sends its metric.
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            mPlayerControlsView.disableSFA();
        } else if (TextUtils.isEmpty(mAlbumAsin)) {
            mPlayerControlsView.hideSFAButton();
        } else {
            mPlayerControlsView.setSFAListener(view -> {
                StationUtils.startSFA(getActivity(), mAlbumAsin, "ALBUM_SEED", PlaybackPageType.ALBUM_DETAIL, ControlSource.APP_UI);
                StationUtils.sendStartSFAUiClickMetrics(mAlbumAsin, EntityIdType.SFA_ALBUM_SEED);
            });
            mPlayerControlsView.showSFAButton();
        }
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.ALBUM_DETAIL;
    }

    @Override
    protected PageType getPageType() {
        return PageType.DETAIL_ALBUM;
    }

    @Override
    protected String getCollectionName() {
        // Null until header metadata has supplied the album name.
        return mAlbumName;
    }
    /*
     *=============================================================================
     *                              Overrides
     *=============================================================================
     */
    @Override
    protected boolean shouldDisplayContextMenuForPosition(int position) {
        Cursor cursor = getCursor();
        // Positions beyond the cursor count get no context menu, e.g. with 10 rows position 11 is
        // refused; other positions follow super.
        return (cursor != null && position <= cursor.getCount() && super.shouldDisplayContextMenuForPosition(position));
    }

    @Override
    protected boolean albumArtCacheEnabled() {
        // Album art comes from the header job, restore or URL loading instead of the inherited
        // cache.
        return false;
    }

    @Override
    public boolean getHasOptionsMenu() {
        // Always show the options menu
        return true;
    }

    @Override
    protected int getLandscapeLayout() {
        return R.layout.library_album_detail;
    }

    @Override
    protected boolean shouldEmitDefaultUiPageViewMetric () {
        // The page view is sent by getFieldsForUiPageViewMetric with an ASIN or album id
        // reference.
        return false;
    }

    @Override
    protected boolean shouldSaveLastViewedSource() {
        return false;
    }

    @Override
    protected boolean shouldUseFastScroll() {
        return false;
    }

    /**
     * Queued through addJob. It reads the album's aggregate row into mData and then loads the
     * album art, broadcasting progress after each step.
     */
    private class HeaderMetadataJob extends Job {
        /**
         * A single object, handed to the fragment at the first progress broadcast, which then sees
         * the fields filled later.
         */
        final HeaderMetadata mData = new HeaderMetadata();

        @Override
        public int run() throws Exception {
            // Starts from the non-deluxe filter; library badging adds an ownership bound as a
            // bound argument rather than inline text.
            String selection = SELECTION;
            String[] selectionArgs = SELECTION_ARGS;

            if (isBadgingInLibrarySupported()) {
                // Restrict the query to rows with an ownership status below 300.
                selection = DbUtil.applyBinaryOperator(
                        "ownership_status<?",
                        "AND", selection);

                // The bound value is merged with the existing arguments so the number of
                // placeholders and arguments stays equal.
                selectionArgs = DbUtil.mergeColumnArrays(
                        new String[]{String.valueOf(300)},
                        selectionArgs);
            }

            // Queries super's album URI, not the tracks URI that this fragment's getContentUri
            // returns.
            Cursor c = getContext().getContentResolver().query(
                    AlbumDetailFragment.super.getContentUri(), HEADER_PROJECTION, selection,
                    selectionArgs, null);

            // A null cursor ends the job with an error and no progress broadcast, so no header is
            // applied.
            if (c == null) {
                return Job.RESULT_ERROR;
            }

            try {
                // Only the first row is read. An empty result still succeeds with empty metadata,
                // and initHeaderMetadata then sets null names.
                if (c.moveToFirst()) {
                    mData.mAlbumName = c.getString(c.getColumnIndexOrThrow("title"));
                    DefaultStringType albumType = DefaultStringType.ALBUM;
                    // Platform or cirrus placeholder names are replaced with the app's default
                    // album or artist text.
                    if (albumType.isPlatformOrCirrusDefault(mData.mAlbumName)) {
                        mData.mAlbumName = albumType.getDefault();
                    }

                    mData.mArtistName = c.getString(c.getColumnIndexOrThrow("artist"));
                    DefaultStringType artistType = DefaultStringType.ARTIST;
                    if (artistType.isPlatformOrCirrusDefault(mData.mArtistName)) {
                        mData.mArtistName = artistType.getDefault();
                    }

                    mData.mArtistId = c.getString(c.getColumnIndexOrThrow("artist_id"));
                    mData.mArtistAsin = c.getString(c.getColumnIndexOrThrow("artist_asin"));

                    // These status fields are written on the fragment from inside the job.
                    maxCatalogStatus = c.getInt(c.getColumnIndexOrThrow("content_catalog_status_max"));
                    minCatalogStatus = c.getInt(c.getColumnIndexOrThrow("content_catalog_status_min"));

                    maxOwnershipStatus = c.getInt(c.getColumnIndexOrThrow("content_ownership_status_max"));
                    minOwnershipStatus = c.getInt(c.getColumnIndexOrThrow("content_ownership_status_min"));

                    //determine badging settings
                    Album album = new Album(AmazonApplication.getLibraryItemFactory(), AlbumDetailFragment.super.getContentUri());
                    // The Album object is used only to derive explicit and availability flags and
                    // encodings from the aggregate statuses.
                    int maxStatusValue = c.getInt(c.getColumnIndexOrThrow("content_catalog_status_max"));
                    int maxNonPreviousStatusValue = c.getInt(c.getColumnIndexOrThrow("content_catalog_status_max_non_previous"));
                    album.setMaxContentCatalogStatusValue(maxStatusValue);
                    album.setMaxNonPreviousContentCatalogStatusValue(maxNonPreviousStatusValue);
                    album.setMinContentCatalogStatusValue(
                            c.getInt(c.getColumnIndexOrThrow("content_catalog_status_min")));
                    album.setMinContentOwnershipStatusValue(
                            c.getInt(c.getColumnIndexOrThrow("content_ownership_status_min")));
                    album.setMaxContentOwnershipStatusValue(
                            c.getInt(c.getColumnIndexOrThrow("content_ownership_status_max")));

                    // Both the non-previous maximum and the overall maximum catalog status are
                    // kept.
                    mContentStatuses = Arrays.asList(
                            ContentCatalogStatus.fromValue(maxNonPreviousStatusValue),
                            ContentCatalogStatus.fromValue(maxStatusValue));

                    mIsExplicit = album.isExplicit();

                    // Encodings are parsed from content_encoding only when library badging is
                    // supported; otherwise the album keeps whatever getContentEncodings gives by
                    // default.
                    if (AmazonApplication.getCapabilities().isAlbumBadgingInLibrarySupported()) {
                        album.setContentEncodings(ContentEncodingDecoder.getAggregatedContentEncoding(
                                c.getString(c.getColumnIndex("content_encoding"))));
                    }

                    mData.mIsAvailable = album.isAvailable();
                    mData.mTrackCount = c.getInt(c.getColumnIndexOrThrow("track_count"));
                    // Marked prime only when the minimum statuses say so and prime branding is to
                    // be shown.
                    mData.mIsPrime = isPurePrime(c) && Branding.shouldShowPrimeBranding();
                    mData.mContentEncoding = album.getContentEncodings();

                }
            } finally {
                // The cursor is closed even when a column lookup throws.
                DbUtil.closeCursor(c);
            }
            // First broadcast: the text fields are ready, and onJobProgress captures mData.
            broadcastProgress(null);

            // Grab album art
            int size = getAlbumArtSize();
            // Album art is fetched at the header art size, keyed by the album id from getAlbumId.
            mData.mAlbumArt = CacheManager.getInstance().getOnCurrentThread(
                    ImageLoaderFactory.ItemType.ALBUM, size, Long.toString(getAlbumId()), true);

            // Second broadcast after the art is set; the fragment already holds the same mData
            // object.
            broadcastProgress(null);

            return Job.RESULT_SUCCESS;
        }

        /**
         * Pure prime means the minimum catalog status counts as prime and the minimum ownership
         * status is not owned; a null cursor gives false.
         */
        private boolean isPurePrime(final Cursor cursor) {
            boolean isPurePrime = false;
            if (cursor != null) {
                int minCatalogStatusIdx = cursor.getColumnIndex("content_catalog_status_min");
                int minCatalogStatusValue = cursor.getInt(minCatalogStatusIdx);
                boolean hasPrimeCompatibleStatus = ContentCatalogStatus.fromValue(minCatalogStatusValue).isPrime();

                int minOwnershipStatusIdx = cursor.getColumnIndex("content_ownership_status_min");
                int minOwnershipStatusValue = cursor.getInt(minOwnershipStatusIdx);
                boolean isNotOwned = !ContentOwnershipStatus.fromValue(minOwnershipStatusValue).isOwned();

                isPurePrime = hasPrimeCompatibleStatus && isNotOwned;
            }

            return isPurePrime;
        }

    }

    /**
     * Header values handed from HeaderMetadataJob to the fragment and kept across recreation
     * through the instance state.
     */
    private class HeaderMetadata {
        String mAlbumName;
        String mArtistName;
        String mArtistId;
        String mArtistAsin;
        List<ContentEncoding> mContentEncoding;

        Drawable mAlbumArt;

        int mTrackCount;
        boolean mIsPrime;
        boolean mIsAvailable;

        /**
         * Writes each field under its own key; init restores from these keys only when
         * EXTRA_HAS_METADATA is true.
         */
        public void saveState(final Bundle outState) {
            outState.putString("EXTRA_ALBUM_NAME", mAlbumName);
            outState.putString("EXTRA_ARTIST_NAME", mArtistName);
            outState.putString("EXTRA_ARTIST_ID", mArtistId);
            outState.putString("EXTRA_ARTIST_ASIN", mArtistAsin);
            // Encodings are stored as a string and parsed back by stringtoContentEncoding.
            outState.putString("EXTRA_CONTENT_ENCODING",
                    ContentEncodingDecoder.contentEncodingToString(mContentEncoding));
            outState.putInt("EXTRA_TRACK_COUNT", mTrackCount);
            outState.putBoolean("EXTRA_HAS_METADATA", true);
            outState.putBoolean("EXTRA_PRIME_STATUS", mIsPrime);
            outState.putBoolean("EXTRA_IS_AVAILABLE", mIsAvailable);
        }

        public void restoreFromBundle(final Bundle inState, final Context context) {
            mAlbumName = inState.getString("EXTRA_ALBUM_NAME");
            mArtistName = inState.getString("EXTRA_ARTIST_NAME");
            mArtistId = inState.getString("EXTRA_ARTIST_ID");
            mArtistAsin = inState.getString("EXTRA_ARTIST_ASIN");
            mContentEncoding = ContentEncodingDecoder
                    .stringtoContentEncoding(inState.getString("EXTRA_CONTENT_ENCODING"));
            mTrackCount = inState.getInt("EXTRA_TRACK_COUNT", 0);
            mIsPrime = inState.getBoolean("EXTRA_PRIME_STATUS", false);
            // Availability defaults to true and prime status to false when the keys are missing.
            mIsAvailable = inState.getBoolean("EXTRA_IS_AVAILABLE", true);

            int size = context.getResources().getDimensionPixelSize(R.dimen.detail_view_art_size);

            CacheManager manager = CacheManager.getInstance();
            String albumId = Long.toString(getAlbumId());
            // Art is restored only when already in the cache at the header size; otherwise it
            // stays null until the next header job.
            if (manager.contains(ImageLoaderFactory.ItemType.ALBUM, size, albumId)) {
                mAlbumArt = manager.getOnCurrentThread(ImageLoaderFactory.ItemType.ALBUM, size, albumId, true);
            }
        }
    }

}
