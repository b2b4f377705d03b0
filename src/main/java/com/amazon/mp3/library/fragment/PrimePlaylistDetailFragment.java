/*
 * Shows a catalog playlist's detail page as a track list with a header, a description, player
 * controls, and follow, download, delete and share actions. Loading starts in initQuery, which
 * queues a GetPrimePlaylistJob. onJobFinished routes each finished job by comparing its id with
 * the job id fields, where -1 means no job of that kind is pending. When the load returns a
 * playlist with tracks, the fragment records its flags, points the content uri at the matching
 * table and subscribes to its tracks to build the controls; otherwise it shows an error dialog.
 * Follow, unfollow, delete and add-track actions each queue a job whose result updates
 * mCatalogPlaylist, mFollowState and the controls.
 */
package com.amazon.mp3.library.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.PlayerControlsView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType;
import com.amazon.mp3.customerprofile.CustomerProfileMetrics;
import com.amazon.mp3.customerprofile.CustomerProfileNavigation;
import com.amazon.mp3.dialog.ErrorDialogButton;
import com.amazon.mp3.dialog.OneButtonErrorDialog;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.generator.CannotGenerateGroupException;
import com.amazon.mp3.download.generator.PrimePlaylistGroupGenerator;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.external.api.uri.QueryPlaylistByAsin;
import com.amazon.mp3.find.util.EntityTrackingIntentUtil;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.fragment.contextmenu.PrimePlaylistTrackContextMenuProvider;
import com.amazon.mp3.library.adapter.BadgeableListAdapter;
import com.amazon.mp3.library.adapter.PrimePlaylistAddCallback;
import com.amazon.mp3.library.adapter.PrimePlaylistTrackListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.dialog.DeletePlaylistUtil;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.job.AddPrimePlaylistTrackJob;
import com.amazon.mp3.library.job.DeleteOfflinePrimePlaylistJob;
import com.amazon.mp3.library.job.FollowPrimePlaylistJob;
import com.amazon.mp3.library.job.UnfollowPrimePlaylistJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.net.playlist.MusicPlaylistExceptions;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.PrimePlaylistFollowState;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.playlist.job.GetPrimePlaylistJob;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost;
import com.amazon.mp3.prime.cta.TrackMetadata;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.Session;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.dialog.NoConnectionDialog;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.voice.hints.guicontext.GUIMetadataNotReadyException;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.PlaylistShareProvider;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Overrides TrackListFragment hooks for the query, the list header, the adapter, the group
 * download state and job results, so the shared list machinery shows this playlist's tracks.
 */
public class PrimePlaylistDetailFragment extends TrackListFragment {
    private static final String TAG = PrimePlaylistDetailFragment.class.getSimpleName();

    /**
     * Both statuses are read from the first row of the content uri query once the playlist loads.
     * They keep their previous value, 0 at first, when that cursor has no rows.
     */
    private int contentCatalogStatus;
    private int contentOwnershipStatus;

    /**
     * Each job id field holds the id returned by addJob while that job is pending and is set back
     * to -1 when it finishes. The banner drawable is written by PrimePlaylistArtJob.run and read
     * in onJobFinished, so it is only used after the art job reports completion.
     */
    private long mPrimePlaylistArtJob = -1;
    private Drawable mPrimePlaylistBanner;
    private long mGetPrimePlaylistJobId = -1;
    private long mFollowPlaylistJobId = -1;
    private long mUnfollowPlaylistJobId = -1;
    private long mAddTrackJobId = -1;
    /**
     * Set whenever a track-add job is queued; onDestroyView checks it, clears it and starts one
     * sync for all the tracks added while the page was open.
     */
    private boolean mPlaylistTrackAddedFlag;
    /**
     * Copied from the load job's result and used by getDownloadButtonToUse to choose between the
     * two non-local download button codes.
     */
    private boolean mShouldShowRefreshDownloadButton;

    private ActionBarView mActionBarView;
    private PrimePlaylistTrackContextMenuProvider mContextMenuProvider;
    private CatalogPlaylist mCatalogPlaylist;
    private String mAsin;
    /**
     * Starts as FOLLOWING or UNFOLLOWED from the loaded playlist and then follows job results;
     * canFollowPrimePlaylist allows a follow only while it is UNFOLLOWED.
     */
    private PrimePlaylistFollowState mFollowState;

    /**
     * These flags are filled from the loaded playlist in onGetPrimePlaylistJobFinished, except
     * mIsUserNightwingOnly, which init reads from the user's subscription. They pick which
     * controls are built and what a track tap or big button plays.
     */
    private boolean mIsNightwingPlaylist = false;
    private boolean mIsNightwingOnDemandPlaylist = false;
    private boolean mIsUserNightwingOnly = false;
    private boolean mIsGoldenPlaylist = false;
    private boolean mIsOnDemandGoldenPlaylist = false;

    /**
     * Handed to the track adapter, which calls it with a row position when that row's add button
     * is pressed.
     */
    private final PrimePlaylistAddCallback mPlaylistAddCallback = new PlaylistAddCallback();

    private Playlist mPlaylist = null;

    /**
     * Holds the subscription to the playlist's track stream. It is dropped before each new
     * subscription and in onDestroyView, so tracks from an earlier load or a destroyed view cannot
     * rebuild the controls.
     */
    private Subscription mQueryTracksSubscription;

    /**
     * Set by downloadPlaylist when a follow has to happen first; the follow job's success branch
     * reads it, clears it and starts the download then.
     */
    private boolean mDownloadOnFollow;

    /**
     * Shared by both control layouts as the follow (heart) listener: it logs an add-to-library
     * click for this ASIN and then asks followPlaylist, which ignores the tap if a follow is
     * already pending or not allowed.
     */
    private View.OnClickListener followClickListner = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UiClickEvent event = UiClickEvent.builder(ActionType.ADD_PLAYLIST_TO_LIBRARY)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(getPageType())
                    .withEventTime(System.currentTimeMillis())
                    .withEntityId(mAsin)
                    .withEntityIdType(EntityIdType.ASIN)
                    .build();
            MetricsHolder.getManager().handleEvent(event);
            followPlaylist();
        }
    };

    // Job Callbacks.
    // ---------------------------------------------------------------------------------------------
    @Override
    protected void onJobFinished(final long jobId, final Job job, final int resultCode,
                                 final Bundle extras) {
        // Exactly one branch runs per job id; ids that match none of the fields are still passed
        // to the superclass at the end.
        if (jobId == mGetPrimePlaylistJobId) {
            onGetPrimePlaylistJobFinished((GetPrimePlaylistJob) job);

        } else if (jobId == mPrimePlaylistArtJob) {
            // The id is cleared first so a later art job can be tracked. If the cache returned no
            // drawable, the header image is left as it is.
            mPrimePlaylistArtJob = -1;
            if (mPrimePlaylistBanner != null) {
                final ImageView image = (ImageView) getView().findViewById(R.id.PrimePlaylistDetailImage);
                image.setImageDrawable(mPrimePlaylistBanner);
            }

        } else if (jobId == mFollowPlaylistJobId) {
            // Cleanup after the follow prime playlist job completes.
            mFollowPlaylistJobId = -1;

            final FollowPrimePlaylistJob followPlaylistJob = (FollowPrimePlaylistJob) job;

            // On failure the playlist stays unfollowed and the controls are left as they were;
            // only the error code and message are logged, with N/A standing in for a missing
            // message.
            if (resultCode == Job.RESULT_ERROR) {
                String errorLog = followPlaylistJob.getErrorLog();
                if (errorLog == null) {
                    errorLog = "N/A";
                }
                Log.error(TAG,
                        "Error following a prime playlist [%d], error message = %s",
                        followPlaylistJob.getErrorCode(), errorLog);
            } else {
                // successful following.  Set the luid of local prime playlist.
                mCatalogPlaylist.setLuid(followPlaylistJob.getPrimePlaylistLuid());
                // The catalog playlist now carries the local id returned by the job, which the
                // delete and unfollow jobs and the new-tag cleanup later use.
                mCatalogPlaylist.setFollowed(true);

                // When you choose to download prior to following, now it's time to
                // enqueue a download
                if (mDownloadOnFollow) {
                    // Cleared before the download starts so a later follow made from the heart
                    // button does not also download the playlist.
                    mDownloadOnFollow = false;
                    // Download all of the tracks in this playlist
                    final Uri playlistThumbnailUri =
                            ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), mAsin);
                    handleDownloadBtnClick(false, new NotificationInfo(mCatalogPlaylist.getTitle(), null, playlistThumbnailUri.toString()));
                }

                // The follow state is taken from the job rather than set to FOLLOWING, so
                // canFollowPrimePlaylist reflects whatever state the job ended in.
                mFollowState = followPlaylistJob.getFollowState();
                mPlayerControlsView.setIsFollowedState(mCatalogPlaylist.isFollowed());
            }

            // Requeried after both success and failure so the track rows match the database either
            // way.
            requeryCursorInBackground();

        } else if (jobId == mAddTrackJobId) {
            // Only ids queued through addPrimePlaylistTrackJob reach this branch; jobs from
            // createPrimeTrackAddJob are not stored in mAddTrackJobId.
            onAddPrimeTrackJobFinished(resultCode, true);

        } else if (jobId == mUnfollowPlaylistJobId){
            // Both the remote unfollow job and the offline delete job are stored in
            // mUnfollowPlaylistJobId, so either one, on success, marks the playlist unfollowed;
            // any other result leaves the follow state unchanged.
            if (resultCode == Job.RESULT_SUCCESS) {
                // successful unfollowing.
                mCatalogPlaylist.setFollowed(false);

                mFollowState = PrimePlaylistFollowState.UNFOLLOWED;
                mPlayerControlsView.setIsFollowedState(mCatalogPlaylist.isFollowed());
            }
        }
        super.onJobFinished(jobId, job, resultCode, extras);
    }

    /**
     * Maps each track ASIN to its content encoding for the adapter. If two tracks share an ASIN,
     * the later one overwrites the earlier; for example three tracks with ASINs A, B, A give a map
     * of two entries, with A holding the third track's encoding.
     */
    private Map<String, TrackMetadata> getTracksMetadata(Collection<CatalogPlaylistTrack> catalogPlaylistTracks) {
        Map<String, TrackMetadata> tracksMetadata = new HashMap<>();
        for (CatalogPlaylistTrack track : catalogPlaylistTracks) {
            tracksMetadata.put(track.getAsin(), new TrackMetadata(track.getContentEncoding()));
        }
        return tracksMetadata;
    }

    /**
     * Called once per load job. It either sets up the page from the loaded playlist or, when the
     * job returned no playlist or one with zero tracks, shows a dialog that leads the user away
     * from the page.
     */
    private void onGetPrimePlaylistJobFinished(final GetPrimePlaylistJob job) {
        Log.debug(TAG, "GetPrimePlaylistJob completed");
        mGetPrimePlaylistJobId = -1;
        mShouldShowRefreshDownloadButton = job.isIsLocalPrimePlaylistUpdateable();
        mCatalogPlaylist = job.getPlaylist();

        if (mCatalogPlaylist != null && mCatalogPlaylist.getTrackCount() > 0) {
            // Only the first row's catalog and ownership status are read here; the cursor is
            // closed in the finally block even if a column is missing and getColumnIndexOrThrow
            // throws.
            final String[] projection = {"name", "luid", "catalog_status", "ownership_status"};
            final Cursor cursor = getContext().getContentResolver().query(super.getContentUri(), projection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    contentCatalogStatus = cursor.getInt(cursor.getColumnIndexOrThrow("catalog_status"));
                    contentOwnershipStatus = cursor.getInt(cursor.getColumnIndexOrThrow("ownership_status"));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }

            mIsNightwingPlaylist = mCatalogPlaylist.isFree();
            mIsNightwingOnDemandPlaylist = mCatalogPlaylist.isFreeOnDemand();
            mIsGoldenPlaylist = mCatalogPlaylist.isGoldenPlaylist();
            // The on-demand golden flag can only become true when the capability is enabled and
            // the playlist is golden; otherwise it keeps its previous value.
            if (AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled()) {
                mIsOnDemandGoldenPlaylist = mIsGoldenPlaylist
                        && GetOnDemandPlaylistsService.Companion.get().isOnDemandPlaylist(mCatalogPlaylist.getAsin());
            }

            // Runs before the track subscription so that the requery and the controls built in the
            // callback already use the content uri of the loaded ASIN.
            updateContentUriOnAsinChanged();
            mFollowState = mCatalogPlaylist.isFollowed() ? PrimePlaylistFollowState.FOLLOWING
                    : PrimePlaylistFollowState.UNFOLLOWED;

            // The entity-visit event is told whether the fragment was opened with
            // navigation_source_extra set in its arguments; a missing bundle counts as false.
            final boolean fromNavigationSource = getArguments() != null
                    && getArguments().getBoolean("navigation_source_extra", false);
            EntityTrackingIntentUtil.INSTANCE.sendEntityVisitIntentEvent(getActivity(), mCatalogPlaylist, fromNavigationSource);

            // A reload must not leave the previous playlist's subscription active, or its callback
            // could build a second set of controls.
            if ((mQueryTracksSubscription != null) && (! mQueryTracksSubscription.isUnsubscribed())) {
                mQueryTracksSubscription.unsubscribe();
            }
            // The callback does all the view work: it configures the adapter, builds the controls
            // that match the user's subscription, refreshes the header, menu, description and
            // download button, requeries, and queues the banner artwork job.
            mQueryTracksSubscription = mCatalogPlaylist.getTracksObservable()
                    .subscribe(new Action1<Collection<CatalogPlaylistTrack>>() {
                        @Override
                        public void call(final Collection<CatalogPlaylistTrack> catalogPlaylistTracks) {
                            // The adapter needs the golden flags, the per-track encodings and the
                            // subscription state before the requery below redraws the rows.
                            if (getAdapter() instanceof PrimePlaylistTrackListAdapter) {
                                final PrimePlaylistTrackListAdapter adapter = (PrimePlaylistTrackListAdapter) getAdapter();
                                adapter.setIsGoldenPlaylist(mIsGoldenPlaylist);
                                adapter.setIsOnDemandGoldenPlaylist(mIsOnDemandGoldenPlaylist);
                                adapter.setTracksMetadata(getTracksMetadata(catalogPlaylistTracks));
                                adapter.setIsNightwingOnlyUser(UserSubscriptionUtil.isNightwingOnly());
                            }

                            mIsAvailable = mCatalogPlaylist.isAvailable();
                            // mIsUserNightwingOnly was fixed in init, so the control set chosen
                            // here does not change if the subscription changes while the page is
                            // open.
                            if (mIsUserNightwingOnly) {
                                initNightwingControls(getView());
                            } else {
                                initPrimeControls(getView());
                            }

                            // upcreateActionBar runs again now that the title, track count and
                            // duration are known, replacing the argument name shown while loading.
                            upcreateActionBar();
                            setHasOptionsMenu(getHasOptionsMenu());
                            mPlayerControlsView.setIsFollowedState(mCatalogPlaylist.isFollowed());
                            initPrimePlaylistDescription();
                            mPlayerControlsView.updateDownloadButtonToShow(getDownloadButtonToUse());
                            initDownloadButtonClickListener();

                            final Context context = getContext();
                            // The deeplink task is passed in as a callback, so it is created and
                            // executed only after the background requery finishes; the context is
                            // read first so the callback does not call getContext later.
                            requeryCursorInBackground(
                                    () -> new HandleDeeplinkTask(new QueryPlaylistByAsin(context)).execute());

                            mPrimePlaylistArtJob = addJob(new PrimePlaylistArtJob());

                            // The adapter's compressed-view settings are sized with the number of
                            // tracks just delivered, and only for adapters of the playlist type
                            // when the user is nightwing-only.
                            final int trackCount = catalogPlaylistTracks.size();
                            if (getAdapter() instanceof PrimePlaylistTrackListAdapter
                                    && UserSubscriptionUtil.isNightwingOnly()) {
                                ((PrimePlaylistTrackListAdapter) getAdapter())
                                        .initNightwingSettings(mShowCompressedView, trackCount);
                            }
                        }
                    });
        } else {
            hideEmptyUI();
            // The activity is captured now because the dismiss listener runs later, when the
            // fragment may no longer be attached.
            final FragmentActivity activity = getActivity();
            if (ConnectivityUtil.hasAnyInternetConnection(getContext())) {
                final String title;
                final String message;
                final String buttonText;
                // With a connection, a filtered-playlist failure gets the kids-content texts and
                // any other failure gets the not-found texts; both buttons replace the screen with
                // the prime tab host.
                if (job.getFailureCause() instanceof MusicPlaylistExceptions.PlaylistFilteredException) {
                    title = getString(R.string.dmusic_dialog_prime_kids_content_not_found_title);
                    message = getString(R.string.dmusic_dialog_prime_kids_content_not_found_message);
                    buttonText = getString(R.string.dmusic_dialog_prime_kids_content_not_found_button);
                } else {
                    title = getString(R.string.dmusic_dialog_prime_playlist_not_found_title);
                    message = getString(R.string.dmusic_dialog_prime_playlist_not_found_message);
                    buttonText = getString(R.string.dmusic_dialog_prime_not_found_button);
                }

                final ErrorDialogButton button = new ErrorDialogButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final PrimeTabFragmentHost host = PrimeTabFragmentHost.newInstance(new Bundle());
                        mNavigationProvider.changeScreenFragment(host, false, true, false);
                    }
                });
                new OneButtonErrorDialog(getActivity(), title, message, button).show();
            } else {
                // Without a connection, dismissing the dialog pops the back stack, and finishes
                // the activity when there is nothing left to pop.
                final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!activity.getSupportFragmentManager().popBackStackImmediate()) {
                            activity.finish();
                        }
                    }
                };
                final NoConnectionDialog dialog = NoConnectionDialog.newInstance(false);
                dialog.setListener(dismissListener);
                dialog.show(getFragmentManager(), "NoConnectionDialog");
            }
        }
    }

    /**
     * The given bundle is filled in place and must not be null. ARG_ASIN, ARG_PLAYLIST_NAME and
     * ARG_ADD_TO_LIBRARY are read back by setPlaylistId, upcreateActionBar and initQuery.
     */
    public static PrimePlaylistDetailFragment newInstance(String asin, String playlistName, boolean addToLibrary, Bundle args) {
        args.putString("ARG_ASIN", asin);
        args.putString("ARG_PLAYLIST_NAME", playlistName);
        args.putBoolean("ARG_ADD_TO_LIBRARY", addToLibrary);
        PrimePlaylistDetailFragment fragment = new PrimePlaylistDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Fragment Callbacks.
    // ---------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The spinner is shown before init so the page shows progress until the load job finishes;
        // init must run before the page event below because it sets mAsin.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        showEmptyUI();
        init(root);

        String refMarker = null;
        String associateTag = null;

        Bundle args = getArguments();

        // Ref marker and associate tag come from deeplink arguments and stay null when the
        // fragment has no arguments or lacks those keys.
        if (args != null) {
            refMarker = args.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString());
            associateTag = args.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
        }

        NavigationAppEvent.builder(getPageType().getMetricValue())
                .useIdentifierAsPageType()
                .withItemIdentifier(mAsin)
                .withItemIdentifierType("ASIN")
                .withRefMarker(refMarker)
                .withAssociateTag(associateTag)
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                .publish();

        return root;
    }

    @Override
    protected String getCollectionName() {
        // Throws if called before the playlist has loaded; getPlaylistName checks mCatalogPlaylist
        // before calling it.
        return mCatalogPlaylist.getTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        LastViewedScreenUtil.setLastViewed(getContext(),
                LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_prime_playlist_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        // Without an activity the menu is left unchanged, and the superclass preparation is
        // skipped as well.
        if (getActivity() == null) {
            Log.warning(TAG, "Can't show menu because fragment is detached");
            return;
        }

        super.onPrepareOptionsMenu(menu);
        Bundle args = getArguments();

        // Pages opened with EXTRA_IS_ENTITY set lose the share item from the inflated menu.
        if (args != null && args.getBoolean("EXTRA_IS_ENTITY")) {
            menu.removeItem(R.id.MenuPlaylistShare);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Sharing reads the playlist title and thumbnail, so it expects the playlist to be loaded;
        // the superclass still handles every item afterwards.
        if (item.getItemId() == R.id.MenuPlaylistShare) {
            String musicDomain = EndpointsProvider.get().getMusicDomain();
            final PlaylistShareProvider shareProvider = new PlaylistShareProvider(getActivity(), musicDomain, mAsin,
                    mCatalogPlaylist.getTitle(), mCatalogPlaylist.getThumbnailArtUrl());
            shareProvider.startShare();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init(final View root) {
        // setPlaylistId runs first because the context menu provider, the page event and initQuery
        // all depend on mAsin.
        setPlaylistId();
        mIsUserNightwingOnly = UserSubscriptionUtil.isNightwingOnly();

        boolean alwaysShowNonLibContent = getArguments().getBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", false);
        // set the context menu provider
        mContextMenuProvider = new PrimePlaylistTrackContextMenuProvider(
                (BaseActivity) getActivity(), getHeaderViewsCount(), alwaysShowNonLibContent,
                mProviderListener, featureGateProvider);

        // With no content uri yet the page is treated as remote; otherwise it is remote only when
        // the uri matches the cloud source.
        if (getContentUri() == null) {
            mIsRemote = true;
        } else {
            mIsRemote = CirrusMediaSource.matchCloud(getContentUri());
        }

        upcreateActionBar();
    }

    private void setPlaylistId() {
        // The ASIN argument wins; the content uri is only parsed when that argument is null or
        // empty, and mAsin stays empty when the uri matches neither playlist type.
        mAsin = getArguments().getString("ARG_ASIN");
        if (TextUtils.isEmpty(mAsin)) {
            // No asin in the arguments, so take it from the content uri.
            final Uri contentUri = getContentUri();
            if (contentUri != null) {
                if (MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri)) {
                    mAsin = MediaProvider.PrimePlaylists.getPlaylistAsin(contentUri);
                } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)) {
                    mAsin = MediaProvider.SharedUserPlaylists.getPlaylistKey(contentUri);
                }
            }
        }
    }

    /**
     * Before the playlist loads, the header shows the argument name and an empty subtitle;
     * afterwards, the playlist title and a subtitle built from track count and duration. The view
     * is created once and only retitled on later calls.
     */
    private void upcreateActionBar() {
        String playlistName = getArguments().getString("ARG_PLAYLIST_NAME");
        String sags = "";
        if (mCatalogPlaylist != null) {
            sags = PlaylistUtil.calculateSongsDuration(getActivity(), mCatalogPlaylist.getTrackCount(),
                    mCatalogPlaylist.getDurationSeconds());
            playlistName = mCatalogPlaylist.getTitle();
        }

        if (mActionBarView == null) {
            mActionBarView = new ActionBarView(getActivity(), playlistName, sags);
        } else {
            mActionBarView.setTitles(playlistName, sags);
        }
        setHeaderView(mActionBarView);
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK;
    }

    @Override
    public boolean getHasOptionsMenu() {
        return true;
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        // The inflated header gets a null click listener, so taps on it are not handled as list
        // item clicks.
        final View header =
                View.inflate(getActivity(), R.layout.library_prime_playlist_detail_header, null);
        header.setOnClickListener(null);
        ((ListView) getListView()).addHeaderView(header);
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // The adapter gets this fragment's add callback, so add buttons in rows lead to
        // PlaylistAddCallback.onClick.
        return new PrimePlaylistTrackListAdapter(getActivity(), getContentUri(), mPlaylistAddCallback, this,
                ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK, false, mShowCompressedView);
    }

    @Override
    public String[] getProjection() {
        return null;
    }

    @Override
    public String getSelection() {
        return null;
    }

    @Override
    public String getSortOrder() {
        // Tracks are listed by their stored playlist order, and the same sort order is passed to
        // the now-playing intent so playback follows the list.
        return "order_num";
    }

    @Override
    public String[] getSelectionArgs() {
        return null;
    }

    @Override
    protected String getArtColumnName() {
        return "artwork_id";
    }

    @Override
    protected DeleteContentHandler getDeleteContentHandler() {
        return null;
    }

    @Override
    protected int getEmptyLayoutID() {
        return R.layout.common_progress_spinner;
    }

    @Override
    protected int getLandscapeLayout() {
        return R.layout.library_prime_playlist_detail;
    }

    @Override
    protected void initHomeNav() {
        requestHomeButtonAsUp();
    }

    @Override
    public void onDestroyView() {
        // The pending sync runs only when at least one track was added while the page was open,
        // and the subscription is dropped so the track callback cannot touch the destroyed view.
        super.onDestroyView();

        removeHeaderView();
        if (mPlaylistTrackAddedFlag) {
            mPlaylistTrackAddedFlag = false;
            SyncService.startSync(getActivity(), 14011);
        }

        if ((mQueryTracksSubscription != null) && (! mQueryTracksSubscription.isUnsubscribed())) {
            mQueryTracksSubscription.unsubscribe();
        }
    }

    @Override
    protected boolean shouldEmitDefaultUiPageViewMetric() {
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

    @Override
    protected ContextMenuProvider<TrackListAdapter.RowViewHolder> getContextMenuProvider() {
        return mContextMenuProvider;
    }

    @Override
    protected void onCursorChanged(final Cursor newCursor, Cursor oldCursor) {
        super.onCursorChanged(newCursor, oldCursor);
        if (null != newCursor && null != mPlayerControlsView) {
            // Controls are refreshed on each new cursor, given whether at least one of its tracks
            // is available, but only after the controls view exists.
            updatePlayerControlsViewState(newCursor, TrackUtil.containsAtLeastOneAvailableTrack(newCursor, mIsRemote));
        }
    }

    /**
     * Returns true only when no track is both not downloaded and available to stream, and at least
     * one track is downloaded (download state 0). Example: three rows, one downloaded and two not
     * downloaded but unavailable, give true with a count of 1; any not-downloaded available row
     * returns false at once.
     */
    @Override
    protected boolean queryIsTrackGroupDownloaded(final Context context) {
        Cursor cursor = MediaProvider.getInstance().query(getContentUri(), null, null, null, null);
        if (cursor == null) {
            Log.warning(TAG, "Failed to find PrimePlaylist in database (cursor null)");
            return false;
        }

        int downloadedItemCount = 0;

        try {
            // A null or empty cursor returns false, so a playlist with no stored rows never counts
            // as downloaded.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    AbstractItem item = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
                    boolean isDownloaded = item.getDownloadState() == 0;
                    boolean isAvailable = ContentAccessUtil.getCatalogContentUnavailableReason(item, ContentAccessUtil.ContentAccessOperation.STREAM) == null;

                    // Return false if any track in this group is not downloaded and available to stream
                    if (!isDownloaded && isAvailable) {
                        return false;
                    }

                    if (isDownloaded) {
                        downloadedItemCount++;
                    }

                    cursor.moveToNext();
                }
            } else {
                Log.warning(TAG, "Failed to find PrimePlaylist in database (cursor empty)");
                return false;
            }
        } finally {
            cursor.close();
        }

        return downloadedItemCount > 0;
    }

    private void initPrimePlaylistDescription() {
        // The description is always shown; the curator line and profile link appear only when the
        // playlist has both a profile id and a curator name.
        TextView description = (TextView) getView().findViewById(R.id.PrimePlaylistDescription);
        final TextView curatedByName = (TextView) getView().findViewById(R.id.CuratedByName);
        final LinearLayout descriptionContainer = (LinearLayout) getView().findViewById(R.id.DescriptionContainer);

        description.setText(getDescriptionText(mCatalogPlaylist));
        description.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mCatalogPlaylist.getProfileId()) && !TextUtils.isEmpty(mCatalogPlaylist.getCuratedBy())) {
            curatedByName.setText(mCatalogPlaylist.getCuratedBy());
            curatedByName.setVisibility(View.VISIBLE);
            descriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerProfileMetrics.emitUiClickMetric(ActionType.GO_CUSTOMER_PROFILE_FROM_PLAYLIST);
                    // The click handler casts the activity to MusicHomeActivity and loads the
                    // profile with the playlist's profile id.
                    new CustomerProfileNavigation((MusicHomeActivity) getActivity()).loadProfile(mCatalogPlaylist.getProfileId());
                }
            });
        }
    }

    /**
     * Joins the description and a formatted curator line with a newline. The curator name goes
     * into that line only when there is no profile id; otherwise the format gets an empty string
     * and initPrimePlaylistDescription shows the name in its own view.
     */
    private String getDescriptionText(final CatalogPlaylist catalogPlaylist) {
        StringBuilder finalDesc = new StringBuilder("");

        if (!TextUtils.isEmpty(catalogPlaylist.getDescription())) {
            finalDesc.append(catalogPlaylist.getDescription());
        }

        if (!TextUtils.isEmpty(catalogPlaylist.getCuratedBy())) {
            // The newline is added only when a description precedes the curator line, so a
            // playlist with only a curator has no leading blank line.
            if (finalDesc.length() > 0) {
                finalDesc.append("\n");
            }
            finalDesc.append(String.format(getString(R.string.dmusic_library_prime_playlists_description),
                    (TextUtils.isEmpty(catalogPlaylist.getProfileId()) ? catalogPlaylist.getCuratedBy() : "")));
        }
        return finalDesc.toString();
    }

    /**
     * Loads the banner through the job system, so the cache lookup runs outside the callback that
     * shows it; the drawable is passed back through mPrimePlaylistBanner.
     */
    private class PrimePlaylistArtJob extends Job {

        @Override
        public int run() throws Exception {
            mPrimePlaylistBanner = getPrimePlaylistArtwork();
            return Job.RESULT_SUCCESS;
        }

        /**
         * Fetches the banner sized to the device width, using the source id argument and the ASIN
         * as the cache keys.
         */
        private Drawable getPrimePlaylistArtwork() {
            return CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_BANNER,
                    PrimePlaylistDetailFragment.this.getArguments().getString("com.amazon.mp3.library.EXTRA_SOURCE_ID"),
                    ScreenUtil.getDeviceWidth(), mAsin, true);
        }
    }

    /**
     * Builds controls for nightwing-only users. The big button config is NONE for on-demand golden
     * playlists, BIG_SHUFFLE_BUTTON for other golden playlists, and BIG_SFA_BUTTON otherwise.
     */
    private void initNightwingControls(View root) {
        Intent nowPlayingIntent = NowPlayingUtil.getNowPlayingIntent(getContentUri(), getSortOrder(), 0,
                getActivity());

        boolean isFollowed = (mCatalogPlaylist != null && mCatalogPlaylist.isFollowed());

        PlayerControlsView.BigButtonConfig bigButtonConfig = PlayerControlsView.BigButtonConfig.NONE;
        if (mIsOnDemandGoldenPlaylist) {
            // don't add a button
        } else if (mIsGoldenPlaylist) {
            bigButtonConfig = PlayerControlsView.BigButtonConfig.BIG_SHUFFLE_BUTTON;
        } else {
            bigButtonConfig = PlayerControlsView.BigButtonConfig.BIG_SFA_BUTTON;
        }

        mPlayerControlsView =
                new PlayerControlsView(getActivity(), nowPlayingIntent, bigButtonConfig,
                        PlaybackPageType.PRIME_PLAYLIST_DETAIL, isFollowed);

        // On-demand golden playlists have no big button: play starts the playlist on demand,
        // shuffle plays it as a cloud station, and the SFA button is disabled.
        if (mIsOnDemandGoldenPlaylist) {
            mPlayerControlsView.setTrackInformationFetcher(mFetcher);
            mPlayerControlsView.setContentUri(getContentUri());
            mPlayerControlsView.setEnabled(true);
            mPlayerControlsView.disableSFA();

            mPlayerControlsView.setPlayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeTierPlaybackUtil.startPlaylistOnDemand(getContext(),
                            new PlayableEntityIdentifier(mCatalogPlaylist.getAsin(), PlayableEntityIdentifierType.ASIN),
                            true,
                            true,
                            true,
                            PlaybackPageType.PLAYLIST_DETAIL,
                            MediaCollectionType.GOLDEN_PLAYLIST, null);
                }
            });

            mPlayerControlsView.setShuffleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeTierPlaybackUtil.playCloudStation(getContext(),
                            new PlayableEntityIdentifier(mCatalogPlaylist.getAsin(), PlayableEntityIdentifierType.ASIN),
                            true,
                            true,
                            true,
                            PlaybackPageType.PLAYLIST_DETAIL,
                            MediaCollectionType.GOLDEN_PLAYLIST);
                }
            });
        } else {
            // For every other playlist the big button plays a cloud station for golden playlists,
            // seeds a station from the shared playlist's tracks, or starts a station seeded by the
            // playlist ASIN.
            mPlayerControlsView.setBigButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsGoldenPlaylist) {
                        FreeTierPlaybackUtil.playCloudStation(getContext(),
                                new PlayableEntityIdentifier(mCatalogPlaylist.getAsin(), PlayableEntityIdentifierType.ASIN),
                                true,
                                true,
                                true,
                                PlaybackPageType.PLAYLIST_DETAIL,
                                MediaCollectionType.GOLDEN_PLAYLIST);
                    } else {
                        if (mCatalogPlaylist.isSharedUserPlaylist()) {
                            startSFAforSharedUserPlaylist(getContext());
                        } else {
                            StationUtils.startSFA(getContext(), mCatalogPlaylist.getAsin(),
                                    "PLAYLIST_SEED", PlaybackPageType.PLAYLIST_DETAIL, ControlSource.APP_UI);
                        }
                    }
                }
            });
        }

        mPlayerControlsView.setHeartFollowListener(followClickListner);
        // The controls are pushed down by the nightwing offset before being added to the
        // container, then the list is refreshed so the download state reaches the new view.
        int dimenNightwingOffset = getResources().getDimensionPixelOffset(R.dimen.playlist_detail_page_nightwing_controls);
        mPlayerControlsView.setPadding(0, dimenNightwingOffset, 0, 0);
        ((RelativeLayout) root.findViewById(R.id.PrimePlaylistPlayerControlsFragment)).addView(mPlayerControlsView);
        notifyDataSetChanged();

    }

    private void initPrimeControls(View root) {
        // Builds controls for other users; the download button code comes from
        // getDownloadButtonToUse, and the follow state starts false until the playlist is loaded.
        final Intent nowPlayingIntent = NowPlayingUtil.getNowPlayingIntent(getContentUri(), getSortOrder(), 0,
                getActivity());

        boolean isFollowed = false;
        if (mCatalogPlaylist != null) {
            isFollowed = mCatalogPlaylist.isFollowed();
        }

        boolean offlineMode = isSourceLocal();
        int downloadBtnToShow = getDownloadButtonToUse();
        mPlayerControlsView =
                new PlayerControlsView(getActivity(), nowPlayingIntent, downloadBtnToShow, isFollowed);

        // Must run after mPlayerControlsView is assigned, because it sets the listener on that
        // view.
        initDownloadButtonClickListener();

        mPlayerControlsView.setOffline(offlineMode);
        mPlayerControlsView.setTrackInformationFetcher(mFetcher);

        // The delete listener is attached only when the source is not local.
        if (!offlineMode) {
            mPlayerControlsView.setDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showDeleteDialog();
                }
            });
        }

        mPlayerControlsView.setFollowListener(followClickListner);

        mPlayerControlsView.setDownloadProgressListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Uri playlistThumbnailUri =
                        ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), mAsin);
                handleDownloadBtnClick(false, new NotificationInfo(mCatalogPlaylist.getTitle(), null, playlistThumbnailUri.toString()));
            }
        });

        // Controls are enabled only when the loaded playlist is available.
        mPlayerControlsView.setEnabled(mIsAvailable);

        final View.OnClickListener playAndShuffleListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // For nightwing-only users play and shuffle start a station. For others the
                // listener only sends a click metric whose action type depends on which button was
                // pressed; any other id leaves the action type null.
                if (mIsUserNightwingOnly) {
                    if (mIsGoldenPlaylist) {
                        FreeTierPlaybackUtil.playCloudStation(getContext(),
                                new PlayableEntityIdentifier(mCatalogPlaylist.getAsin(), PlayableEntityIdentifierType.ASIN),
                                true,
                                true,
                                true,
                                PlaybackPageType.GOLDEN_PLAYLIST);

                    } else {
                        StationUtils.startSFA(getContext(), mCatalogPlaylist.getAsin(),
                                "PLAYLIST_SEED", PlaybackPageType.PLAYLIST_DETAIL, ControlSource.APP_UI);
                    }
                } else {

                    ActionType actionType = null;
                    final EntityIdType entityIdType = EntityIdType.ASIN;
                    int playFromPosition = -1;

                    if (com.amazon.music.find.R.id.PlayButton == v.getId()) {
                        actionType = ActionType.PLAY_CURATED_PLAYLIST;
                    } else if (com.amazon.music.find.R.id.ShuffleButton == v.getId()) {
                        actionType = ActionType.PLAY_SHUFFLE_ALL;
                    }

                    sendUiClickMetric(actionType, mAsin, entityIdType, playFromPosition);
                }
            }
        };

        mPlayerControlsView.setPlayListener(playAndShuffleListener);
        mPlayerControlsView.setShuffleListener(playAndShuffleListener);
        // The SFA button is shown only when there is an ASIN and the user is not nightwing-only. A
        // prime playlist uri seeds the station by ASIN; a shared playlist uri seeds it with the
        // playlist's track list; any other uri does nothing.
        if (!TextUtils.isEmpty(mAsin) && !UserSubscriptionUtil.isNightwingOnly()) {
            mPlayerControlsView.setSFAListener(v -> {
                Uri uri = getContentUri();
                if (uri != null) {
                    if (MediaProvider.PrimePlaylists.isPrimePlaylist(uri)) {
                        StationUtils.startSFA(getActivity(), mAsin, "PLAYLIST_SEED",
                                PlaybackPageType.PLAYLIST_DETAIL, ControlSource.APP_UI);
                        StationUtils.sendStartSFAUiClickMetrics(mAsin,
                                EntityIdType.SFA_PLAYLIST_SEED);
                    } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(uri)) {
                        if(mCatalogPlaylist != null) {
                            List<Track> playableIdentifiers = StationUtils.getTrackListFromSharedPlaylistWithLimitation(mCatalogPlaylist);
                            StationUtils.startSFA(getActivity(), playableIdentifiers,
                                    "TRACK_LIST_SEED",
                                    PlaybackPageType.PLAYLIST_DETAIL);
                            StationUtils.sendStartSFAUiClickMetrics(StringUtil.join(",", StationUtils.convertTracksToAsins(playableIdentifiers)),
                                    EntityIdType.SFA_TRACK_LIST_SEED);
                        } else {
                            Log.error(TAG,"Can not get track list from catalogPlaylist as catalogPlaylist is null");
                        }
                    }
                }
            });
            mPlayerControlsView.showSFAButton();
        } else {
            mPlayerControlsView.hideSFAButton();
        }
        final RelativeLayout container = (RelativeLayout) root.findViewById(R.id.PrimePlaylistPlayerControlsFragment);
        // The controls are added only when the layout has the container; either way the list is
        // refreshed.
        if (container != null) {
            container.addView(mPlayerControlsView);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for a local source, else 2 when the load job reported an updateable local copy and
     * 1 otherwise; the code is passed straight to the controls view.
     */
    private int getDownloadButtonToUse() {
        if (isSourceLocal()) {
            return 0;
        }

        return (mShouldShowRefreshDownloadButton) ? 2 : 1;
    }

    private void initDownloadButtonClickListener() {
        mPlayerControlsView.setDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Nightwing-only users get a blocking download upsell instead of a download.
                if (mIsUserNightwingOnly) {
                    UpsellInformation upsellInformation = UpsellUtil.getUpsellInformation(
                            mAsin, UpsellReason.DOWNLOAD_CONTENT,
                            UpsellSourceEntity.PLAYLIST);
                    UpsellUtil.showBlockingUpsell(getActivity(), upsellInformation);
                } else {
                    downloadPlaylist(mCatalogPlaylist);
                }
            }
        });
    }

    private void downloadPlaylist(final CatalogPlaylist catalogPlaylist) {
        // Only continues when the catalog status check for a download passes; the status is PRIME
        // or HAWKFIRE depending on the playlist. An unfollowed playlist is followed first and
        // downloaded once the follow job succeeds; otherwise the download starts now and the
        // controls show the new group state.
        PrimeContentUtil.checkOfflineAccess(catalogPlaylist, new PrimeContentUtil.ContentAvailabilityStateListener() {
            @Override
            public void resultReceived(boolean isAvailable, ContentUnavailableReason reason) {
                ContentCatalogStatus status = mCatalogPlaylist.isPrime() ? ContentCatalogStatus.PRIME : ContentCatalogStatus.HAWKFIRE;
                if (ContentAccessUtil.canContinueCatalogStatusAction(getActivity(), status, ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                    sendUiClickMetric(ActionType.DOWNLOAD_ALL, mAsin, EntityIdType.ASIN, null);
                    if (canFollowPrimePlaylist()) {
                        mDownloadOnFollow = true;
                        followPlaylist();
                    } else {
                        final Uri playlistThumbnailUri =
                                ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), mAsin);
                        handleDownloadBtnClick(false, new NotificationInfo(mCatalogPlaylist.getTitle(), null, playlistThumbnailUri.toString()));
                        mPlayerControlsView.setDownloadingState(getGroupDownloadState());
                    }
                }
            }
        });
    }

    private void showDeleteDialog() {
        // Session, activity and both announcement texts are read before the dialog, since the
        // click and job callbacks run later.
        final Session session = getSession();
        final FragmentActivity activity = getActivity();
        final String a11ySuccessMsg =
                getString(mIsRemote ? R.string.playlist_removed_content_description :
                        R.string.playlist_removed_from_device_content_description);
        final String a11yFailMsg =
                getString(R.string.removal_fail_content_description);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // A remote playlist is unfollowed with a toast and, when the job ends, removed
                // from the catalog playlist data; a local one only has its offline copy deleted.
                // Both announce the outcome for accessibility.
                if (mIsRemote) {
                    BauhausToastUtils.showTextToast(getActivity(), com.amazon.music.find.R.string.dmusic_stop_following_toast_message,
                            Toast.LENGTH_LONG);
                    mUnfollowPlaylistJobId = session.addJob(new UnfollowPrimePlaylistJob(mCatalogPlaylist.getAsin(),
                            mCatalogPlaylist.getLuid(), false) {
                        @Override
                        protected void onFinished(final int resultCode, final Bundle extras) {
                            super.onFinished(resultCode, extras);
                            removeCatalogPlaylist();
                            announceDeleteJobFinished(resultCode, a11ySuccessMsg, a11yFailMsg);
                        }
                    });
                } else {
                    mUnfollowPlaylistJobId = session.addJob(new DeleteOfflinePrimePlaylistJob(mCatalogPlaylist.getAsin(),
                            mCatalogPlaylist.getLuid()) {
                        @Override
                        protected void onFinished(final int resultCode, final Bundle extras) {
                            super.onFinished(resultCode, extras);
                            announceDeleteJobFinished(resultCode, a11ySuccessMsg, a11yFailMsg);
                        }
                    });
                }
            }
        };

        Dialog dialog = DeletePlaylistUtil.createPrimeDialog(activity, mIsRemote, listener);
        showDialog(DeletePlaylistUtil.CONFIRM_DELETE_PRIME_PLAYLIST_ID, dialog);
    }

    private void removeCatalogPlaylist() {
        // The application context is taken now because the subscriber runs after a thread switch.
        // The ASIN is emitted on an io thread and the removal call runs on the main thread.
        final Context applicationContext = getContext().getApplicationContext();

        Observable.create((subscriber) -> {
           subscriber.onNext(mCatalogPlaylist.getAsin());
           subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((asin) -> PlaylistIntentReceiverService.processRemoveCatalogPlaylist(applicationContext, mCatalogPlaylist.getAsin()));
    }

    private void announceDeleteJobFinished(final int resultCode, final String successMsg, final String failMsg) {
        // Only result code 1 gets the success announcement; every other code gets the failure
        // text.
        if (1 == resultCode) {
            AccessibilityUtil.announceForAccessibility(getContext(), successMsg);
        } else {
            AccessibilityUtil.announceForAccessibility(getContext(), failMsg);
        }
    }

    @Override
    protected void showRedownloadIcon() {
        // Switches to download button code 2, rewires its listener, and puts the group into state
        // 5 so the controls show it.
        mPlayerControlsView.updateDownloadButtonToShow(2);
        initDownloadButtonClickListener();
        setGroupDownloadState(5);
        mPlayerControlsView.setDownloadingState(getGroupDownloadState());
    }

    @Override
    protected void isRedownloadRequired() {
        // On an io thread, tries to generate a download group for the content uri; a group with at
        // least one item means a redownload icon is needed. A failed generation is logged and
        // counts as false.
        Observable.<Boolean>create((subscriber) -> {
            // Try to generate a new Group to find out if the group has become empty and requires redownload
            final PrimePlaylistGroupGenerator groupGenerator = new PrimePlaylistGroupGenerator(
                    getContentUri(), getContext(), null, null, null, getStorageLocationFileManager());
            Group newGroup = null;
            try {
                newGroup = groupGenerator.generate(
                        new PriorityInfo(DownloadPriority.USERINITIATED.name(),
                                DownloadReason.USERINITIATED.name()), null);
            } catch (CannotGenerateGroupException e) {
                Log.error(TAG, "Failed to generate group to evaluate redownload status " + e.getMessage());
            }

            subscriber.onNext(newGroup != null && newGroup.size() > 0);
            subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                Log.error(TAG, "Failed to get the redownload status: " + throwable.getMessage());
            }

            @Override
            public void onNext(Boolean showRedownloadIcon) {
                // Runs on the main thread, so showRedownloadIcon can update the controls directly;
                // a false result changes nothing.
                if (showRedownloadIcon) {
                    showRedownloadIcon();
                }
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Every list refresh also pushes the current group download state to the controls.
        super.notifyDataSetChanged();
        onGroupDownloadStateUpdated();
    }

    @Override
    protected void onGroupDownloadStateUpdated() {
        if (mPlayerControlsView != null) {
            // When the state is 0 and the subscription is Katana, a background redownload check
            // starts; the current state is still shown right away.
            int groupDownloadState = getGroupDownloadState();
            if (groupDownloadState == 0
                    && UserSubscriptionUtil.getUserSubscription().isKatana()) {
                isRedownloadRequired();
            }
            mPlayerControlsView.setDownloadingState(groupDownloadState);
        }
    }

    @Override
    protected void onGroupProgressUpdated(final int progress) {
        if (null != mPlayerControlsView) {
            mPlayerControlsView.setDownloadingProgress(progress);
        }
    }

    @Override
    protected void initQuery() {
        // Skipped when detached, since the database manager needs a context.
        if (getContext() == null) {
            return;
        }

        final PrimePlaylistDatabaseManager db = new PrimePlaylistDatabaseManager(getContext().getApplicationContext());
        final String sourceId = getArguments().getString("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        // A missing source id maps to source 0; otherwise the id is translated through the
        // playlists table.
        final int source = TextUtils.isEmpty(sourceId) ? 0 : PrimePlaylistsTable.translateSource(sourceId);
        final boolean addToLibrary = getArguments().getBoolean("ARG_ADD_TO_LIBRARY", false);
        final boolean isUserPlaylist = getArguments().getBoolean("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_IS_USER_PLAYLIST", false);
        mGetPrimePlaylistJobId = addJob(new GetPrimePlaylistJob(db, mAsin, source, addToLibrary, isUserPlaylist));
    }

    /**
     * Nightwing-only users never reach the superclass click handling: after recording the clicked
     * item, explicit tracks are blocked when the filter is on, golden playlists play, and all
     * others raise a non-blocking upsell for the tapped track.
     */
    @Override
    protected void onItemClick(AbsListView parent, View view, int position, long id) {
        if (mIsUserNightwingOnly) {
            if (mCatalogPlaylist != null) {
                mCatalogPlaylist.getTrackCount();
            }
            final BadgeableListAdapter.BaseRowViewHolder holder = (BadgeableListAdapter.BaseRowViewHolder) view.getTag();
            if (holder == null) {
                return;
            }
            setClickedItem(holder.mLibraryItem);
            final AbstractItem item = holder.mLibraryItem;
            if (item instanceof MusicTrack && item.isExplicit()
                    && AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()) {
                handleDisabledContentError(ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED, item);
            } else {
                if (mIsGoldenPlaylist) {
                    // On-demand golden playlists start at the tapped track's ASIN; other golden
                    // playlists play as a station without a start track.
                    if (mIsOnDemandGoldenPlaylist) {
                        FreeTierPlaybackUtil.startPlaylistOnDemand(getContext(),
                                new PlayableEntityIdentifier(mCatalogPlaylist.getAsin(), PlayableEntityIdentifierType.ASIN),
                                true,
                                true,
                                true,
                                PlaybackPageType.PLAYLIST_DETAIL,
                                MediaCollectionType.GOLDEN_PLAYLIST,
                                item.getAsin());
                    } else {
                        FreeTierPlaybackUtil.playCloudStation(getContext(),
                                new PlayableEntityIdentifier(mCatalogPlaylist.getAsin(), PlayableEntityIdentifierType.ASIN),
                                true,
                                true,
                                true,
                                PlaybackPageType.PLAYLIST_DETAIL,
                                MediaCollectionType.GOLDEN_PLAYLIST);
                    }
                } else {
                    UpsellInformation upsellInformation = UpsellUtil.getUpsellInformation(
                            holder.mAsin, UpsellReason.PLAY,
                            UpsellSourceEntity.PLAYLIST_DETAIL);
                    UpsellManager.getInstance().raiseNonBlockingUpsell(
                            getContext(), upsellInformation, MediaCollectionType.AMF_STATION_SEED);
                }

            }
            return;
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Returns true only when a track-add job was queued. It reads the catalog status and ASIN from
     * the row at the given position; previously-catalog tracks and taps without a connection
     * return false.
     */
    public class PlaylistAddCallback implements PrimePlaylistAddCallback {

        @Override
        public boolean onClick(final int position) {
            final Cursor cursor = getCursor();
            if (null == cursor) {
                return false;
            }
            cursor.moveToPosition(position);
            ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(
                    cursor.getInt(cursor.getColumnIndex("catalog_status")));

            if (catalogStatus.isPreviouslyCatalog()) {
                // The content is marked as previously catalog and cannot be added to the library.
                return false;
            }

            if (ConnectivityUtil.hasAnyInternetConnection()) {
                String asin = cursor.getString(cursor.getColumnIndex("asin"));
                addPrimePlaylistTrackJob(asin);

                // send tracking metric
                sendUiClickMetric(ActionType.ADD_TRACK_TO_LIBRARY, asin,
                        EntityIdType.ASIN, position);
                return true;
            } else {
                // Without a connection the network error activity is shown and no job is queued.
                startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
                return false;
            }
        }
    }

    public void addPrimePlaylistTrackJob(String asin) {
        // The flag requests a sync on destroy, and storing the job id lets onJobFinished route the
        // result to onAddPrimeTrackJobFinished.
        mPlaylistTrackAddedFlag = true;
        MetricsLogger.clickedAddPrimeContentFromCatalogPlaylist(LinkType.TRACK, asin, mCatalogPlaylist.getAsin());

        mAddTrackJobId = addJob(new AddPrimePlaylistTrackJob(asin));
    }

    @Override
    protected long createPrimeTrackAddJob(final String asin) {
        // The id is returned to the caller instead of being stored in mAddTrackJobId, so this
        // fragment's onJobFinished does not match it in the add-track branch.
        mPlaylistTrackAddedFlag = true;
        Log.verbose(TAG, "Add prime playlist track with asin: " + asin);
        return addJob(new AddPrimePlaylistTrackJob(asin));
    }

    private boolean canFollowPrimePlaylist() {
        // True only after the playlist has loaded, while it is unfollowed and no follow job is
        // pending.
        return (mCatalogPlaylist != null && mFollowState == PrimePlaylistFollowState.UNFOLLOWED && mFollowPlaylistJobId == -1);
    }

    private void followPlaylist() {
        // make sure we don't fire more than one follow prime playlist job.
        if (mFollowPlaylistJobId == -1 && canFollowPrimePlaylist()) {
            // Without a connection nothing is queued, so mDownloadOnFollow stays set until a later
            // follow succeeds.
            if (!ConnectivityUtil.hasAnyInternetConnection()) {
                showNetworkErrorDialog(this);
            } else {

                final Context fragmentActivity = getActivity();
                final String toastMessage = fragmentActivity.getString(com.amazon.music.find.R.string.dmusic_follow_toast_message);
                // The toast is shown as soon as the job is queued, before its result is known.
                BauhausToastUtils.showTextToast(getActivity(), toastMessage, Toast.LENGTH_SHORT);

                mFollowPlaylistJobId = addJob(new FollowPrimePlaylistJob(mCatalogPlaylist.getAsin()));

                // Alongside the job, the ASIN is emitted on an io thread and the catalog playlist
                // update is processed on the main thread.
                Observable.create((subscriber) -> {
                    subscriber.onNext(mCatalogPlaylist.getAsin());
                    subscriber.onCompleted();
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((asin) -> PlaylistIntentReceiverService.processUpdateCatalogPlaylist(fragmentActivity, mCatalogPlaylist.getAsin()));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clears the new marker only for playlists still flagged as new when the page stops.
        if ((mCatalogPlaylist != null) && (mCatalogPlaylist.isNew())) {
            clearPrimePlaylistNewTags();
        }
    }

    private void clearPrimePlaylistNewTags() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Needs a local id; after clearing the flag in the database it notifies the cloud
                // media uri so observers requery.
                if ((mCatalogPlaylist != null) && (!TextUtils.isEmpty(mCatalogPlaylist.getLuid()))) {
                    new PrimePlaylistDatabaseManager(AmazonApplication.getContext()).setNew(mCatalogPlaylist, false);
                    getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
                } else {
                    Log.error(TAG, "null or invalid prime playlist");
                }

                return null;
            }
        }.execute();
    }

    @Override
    protected void showEmptyUI() {
        super.showEmptyUI();
        // Controls are disabled while the spinner shows and refreshed when it hides, but only once
        // they exist.
        if (null != mPlayerControlsView) {
            mPlayerControlsView.setEnabled(false);
        }
    }

    @Override
    protected void hideEmptyUI() {
        super.hideEmptyUI();
        if (null != mPlayerControlsView) {
            updatePlayerControlsViewState();
        }
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.PRIME_PLAYLIST_DETAIL;
    }

    @Override
    protected PageType getPageType() {
        return PageType.DETAIL_PLAYLIST;
    }

    @Override
    protected Cursor query() {
        // Falls back to the plain query before the playlist loads or when detached.
        if (mCatalogPlaylist == null || getContext() == null) {
            return super.query();
        }

        synchronized (mAsin) {
            final PrimePlaylistDatabaseManager databaseManager = new PrimePlaylistDatabaseManager(getContext().getApplicationContext());
            // If the database maps the playlist's local id and source to a different ASIN, the
            // page switches to it and reloads. Example: mAsin A, database returns B, so mAsin
            // becomes B, a new load job is queued, and null is returned for this round.
            final String newAsin = PrimePlaylistUtil.getAsin(databaseManager, mCatalogPlaylist.getLuid(),
                    PrimePlaylistsTable.translateSource(mCatalogPlaylist.getSource()));
            if (newAsin != null && !newAsin.equals(mAsin)) {
                mAsin = newAsin;
                initQuery();
                return null;
            }
        }
        return super.query();
    }

    private void updateContentUriOnAsinChanged() {
        // Nothing changes until a playlist with an ASIN is loaded.
        if (mCatalogPlaylist == null || mCatalogPlaylist.getAsin() == null) {
            return;
        }

        // Follow the asin of the loaded playlist and reset the content uri when it changes.
        if (!mCatalogPlaylist.getAsin().equals(mAsin)) {
            mAsin = mCatalogPlaylist.getAsin();
        }
        String localPrimePlaylistId =  mCatalogPlaylist.getSource();

        // Shared user playlists and entity playlists are read from the shared user playlists table.
        final Uri contentUri;
        // Shared user and entity playlists use the shared playlists table; others use the prime
        // playlists table.
        if (mCatalogPlaylist.isSharedUserPlaylist() || mCatalogPlaylist.isEntityPlaylist()) {
            contentUri = MediaProvider.SharedUserPlaylists.getContentUri(localPrimePlaylistId, mAsin);
        } else {
            contentUri = MediaProvider.PrimePlaylists.getContentUri(localPrimePlaylistId, mAsin);
        }
        if (contentUri != null && contentUri.getPath() != null) {
            // The content is reset only when the new uri's path differs from the current one, so a
            // reload of the same playlist keeps the existing cursor.
            if (getContentUri()!= null && contentUri.getPath().equals(getContentUri().getPath())){
                Log.debug(TAG, "Not resetting PrimePlaylist contentUri: %s", contentUri);
            } else {
                Log.debug(TAG, "Reset PrimePlaylist contentUri from %s to %s ", getContentUri(), contentUri);
                resetContent(contentUri, localPrimePlaylistId);
                onContentUriChanged();
            }
        }

    }

    @Override
    protected boolean isWideVineContentIntendedRemote(AbstractItem item) {
        // Every item is treated with the page's remote flag set in init.
        return mIsRemote;
    }

    public String getPlaylistName () throws GUIMetadataNotReadyException {
        // Throws when the playlist has not loaded or its title is empty, so callers get a name
        // only once metadata is ready.
        String playlistName = mCatalogPlaylist != null ? getCollectionName() : null;
        if (TextUtils.isEmpty(playlistName)) {
            throw new GUIMetadataNotReadyException("Catalog playlist name metadata not ready in " +
                    "Playlist Detail page");
        }
        return playlistName;
    }

    // Seeds the station with at most 100 tracks of the shared user playlist.
    private void startSFAforSharedUserPlaylist(Context context) {
        if (mCatalogPlaylist == null) {
            return;
        }
        // The list stops growing at 100; for example 250 tracks give the first 100 in playlist
        // order, while 40 tracks give all 40.
        int defaultNumStationTracks = 100;
        List<PlayableEntityIdentifier> playableIdentifiers = new ArrayList<>(defaultNumStationTracks);
        Collection<CatalogPlaylistTrack> tracks = mCatalogPlaylist.getTracks();
        for (CatalogPlaylistTrack track : tracks) {
            playableIdentifiers.add(new PlayableEntityIdentifier(track.getAsin(), PlayableEntityIdentifierType.ASIN));
            if (playableIdentifiers.size() >= defaultNumStationTracks) {
                break;
            }
        }

        // The upsell information covers the same track identifiers that seed the cloud station.
        UpsellInformation upsellInformation = UpsellUtil.getUpsellInformation(playableIdentifiers, UpsellReason.PLAY,
                UpsellSourceEntity.PLAYLIST);
        FreeTierPlaybackUtil.playCloudStation(context,
                playableIdentifiers, true, false, true, PlaybackPageType.SFA,
                Clock.now(), upsellInformation);
    }
}
