/*
 * Shows one smart or user playlist as a track list with a header, player controls and an options
 * menu, building on TrackListFragment. newInstance packs display flags and a page-type metric
 * value into the arguments, onCreate reads them, and onViewCreated derives the playlist flags from
 * the content URI before it creates the action bar header and the PlayerControlsView. Slow work
 * runs as background Jobs whose ids sit in long fields, where -1 means none is pending. Cursor
 * changes call updateHeader to queue these jobs, and onJobFinished matches the finished id, resets
 * it to -1 and updates the views, starting the description job once the availability check ends.
 * Menu items and control listeners lead to the delete, edit, share, visibility and download
 * actions.
 */
package com.amazon.mp3.library.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mls.config.internal.core.util.Strings;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.PlayerControlsView;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.activity.SavePlaylistActivity;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.job.AddPrimeTrackJob;
import com.amazon.mp3.library.job.DeletePlaylistJob;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.api.PlaylistFactory;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.sharing.ShareProviderActionHandler;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.BitmapUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.voice.hints.guicontext.GUIMetadataNotReadyException;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.ShareProvider;
import com.amazon.music.share.UserPlaylistShareProvider;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXOfflineContentAdapter;
import com.amazon.music.widget.eux.adapters.EUXRecentlyAddedAdapter;
import com.amazon.music.widget.eux.adapters.EUXRecentlyPurchasedAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistDetailFragment extends TrackListFragment {
    private static final String TAG = PlaylistDetailFragment.class.getSimpleName();

    /* Dialog Constants */
    private static final int CONFIRM_DELETE_PLAYLIST_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Columns that AvailabilityCheckJob asks for on the single playlist URI. The job reads each
     * one by name through getColumnIndexOrThrow, so a name changed here must also change in the
     * job, or the query result will throw.
     */
    private static final String[] AVAILABILITY_PROJECTION = {
            "content_catalog_status_min",
            "content_catalog_status_max_non_previous",
            "content_catalog_status_max",
            "content_ownership_status_min",
            "content_ownership_status_max"
    };

    /**
     * Artwork edge length in pixels, shared by every instance because it is static. 0 means not
     * yet computed; getArtworkSize sets it once to half the device width (a 1080 px wide screen
     * gives 540) and never recomputes it afterwards.
     */
    private static int sArtworkSize = 0;

    /**
     * Built in onCreate from the tracks content URI. getCollectionName reads its name, the SFA
     * checks read its ASIN, and areAllPlaylistTracksOwned reads its ownership.
     */
    private Playlist mPlaylist;

    /**
     * Filled on a worker thread by HeaderMetaDataJob; it is null until that job has run, and
     * getCollectionName falls back to it when mPlaylist has no name.
     */
    private String mPlaylistNameString;
    /**
     * When set through overridePlaylistNameString, initActionBarText shows this title instead of
     * the name loaded from the provider.
     */
    private String mOverridePlaylistNameString;
    /**
     * Filled by PlaylistDescriptionJob; updatePlaylistDescriptionView shows it only when it is not
     * null or empty.
     */
    private String mPlaylistDescriptionString;
    /**
     * Each job id field holds the value addJob returned, or -1 while no job of that kind is
     * pending. The -1 checks before addJob keep at most one job of each kind queued, and
     * onJobFinished resets the field to -1 so a later trigger can queue a new job.
     */
    private long mPlaylistArtJob = -1;
    private long mHeaderMetaDataJob = -1;
    private long mAvailabilityCheckJob = -1;
    private long mDeletePlaylistJob = -1;
    private long mPlaylistDescriptionJob = -1;
    /**
     * The three artwork drawables are set by PlaylistArtJob on a worker thread and read by the
     * portrait and landscape update methods after that job finishes. Only the portrait path sets
     * them back to null once it has shown them.
     */
    private Drawable mPlaylistBannerArtwork;
    private Drawable mAlbumArtwork;
    private Drawable mCompositePlaylistArtwork;
    /**
     * Track count, computed duration and the cached playlist map produced by HeaderMetaDataJob.
     * The title subtitle and the SFA button checks stay idle while it is null.
     */
    private PlaylistUtil.PlaylistTrackInfo mPlaylistTrackInfo;

    /**
     * mIsRemote, mIsSmart and mIsRecentlyPlayedPlaylist are derived from the content URI in init,
     * which runs in onViewCreated and again in hideEmptyUI.
     */
    private boolean mIsRemote;
    private boolean mIsSmart;
    private boolean mIsRecentlyPlayedPlaylist;
    /**
     * Set by init from the URI matcher, and also set to true by getSinglePlaylistUri whenever the
     * URI type segment is "udo".
     */
    private boolean mUdo;
    /**
     * True when the arguments carry a non-empty tab name. It decides the action bar title source,
     * whether a navigation event is sent and which resume path runs.
     */
    private boolean mFromTabHost;
    /**
     * Tab name from the arguments, "" when absent. It also forms the suffix of the shared
     * preference name.
     */
    private String mPlaylistTagName;

    /**
     * Subscription for the asynchronous ASIN check in setupSFAButton. onDestroyView unsubscribes
     * it so a late result does not reach the controls of a destroyed view.
     */
    private Subscription sideLoadedSubscription;
    private ActionBarView mActionBarView;

    /**
     * Both defaults are overwritten in onCreate. Bundle.getBoolean returns false for a missing
     * key, so a fragment built without newInstance shows neither hero image nor controls.
     */
    private boolean mShowHeroImage = true;
    private boolean mShowPlayerControls = true;
    /**
     * App-wide background handler; the playlist edit work in removeFromPlaylist and the track
     * delete run on it rather than on the UI thread.
     */
    private Handler mBackgroundHandler = AmazonApplication.getBackgroundHandler();
    /**
     * Flag for user profile avatars
     */
    private boolean avatarFlag = false;

    /**
     * Page-type metric value placed in the arguments by newInstance. onCreate reads it with a ""
     * default, which Bundle also returns when the stored value is null, so an unrecognised URI
     * leaves it empty.
     */
    private String mUiPageViewIdentifier;

    /**
     * Registered in onCreate and deregistered in onDestroy. It reacts only when USER_BENEFITS
     * changed while the fragment is activated, and it moves the ribbon refresh onto the UI thread
     * because that refresh shows or hides views.
     */
    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(Set<AccountStateField> changedFields) {
            if (changedFields.contains(AccountStateField.USER_BENEFITS) && isActivated()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshRedownloadRibbon();
                    }
                });
            }
        }
    };

    /**
     * Creates a new instance of PlaylistDetailFragment.
     *
     * @param intent The intent with arguments data.
     * @return An instance of PlaylistDetailFragment.
     */
    public static PlaylistDetailFragment newInstance(final Intent intent, final boolean showHero) {
        // Delegates to the three-argument overload with player controls shown.
        return newInstance(intent, showHero, true);
    }

    /**
     * A null override leaves the name loaded by HeaderMetaDataJob in charge of the title.
     */
    public static PlaylistDetailFragment newInstance(final Intent intent, final boolean showHero, String overridePlaylistName) {
        PlaylistDetailFragment fragment = PlaylistDetailFragment.newInstance(intent, showHero);

        if (overridePlaylistName != null) {
            fragment.overridePlaylistNameString(overridePlaylistName);
        }

        return fragment;
    }

    /**
     * Writes the header, hero and controls flags and the page-view identifier into the caller's
     * intent, then uses that intent's extras as the fragment arguments, so every value onCreate
     * reads must be put in before setArguments.
     */
    public static PlaylistDetailFragment newInstance(final Intent intent, final boolean showHero, boolean showControls) {
        PlaylistDetailFragment frag = new PlaylistDetailFragment();
        intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
        intent.putExtra("show_hero", showHero);
        intent.putExtra("show_player_controls", showControls);
        // Computed here from the content URI extra, so it is already present in the arguments when
        // onCreate reads them.
        String pageViewIdentifier = getUiPageViewIdentifier(intent);
        intent.putExtra("ui_page_view_identifier_key", pageViewIdentifier);
        frag.setArguments(intent.getExtras());
        return frag;
    }

    /**
     * Maps the content URI extra to a page type: a UDO playlist URI gives DETAIL_USER_PLAYLIST, a
     * smart playlist URI gives DETAIL_AUTO_PLAYLIST, and anything else logs a warning and returns
     * null.
     */
    public static String getUiPageViewIdentifier(final Intent intent){
        Uri contentUri = intent.getParcelableExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI");
        String pageType = null;
        if (MediaProvider.UdoPlaylists.isUdoPlaylist(contentUri)){
            pageType = PageType.DETAIL_USER_PLAYLIST.getMetricValue();
        } else if (MediaProvider.SmartPlaylists.isSmartPlaylist(contentUri)) {
            pageType = PageType.DETAIL_AUTO_PLAYLIST.getMetricValue();
        } else {
            Log.warning(TAG,"ContentUri is not as expected. contentUri = " + contentUri);
        }
        return pageType;
    }

    /**
     * Reads the flags from the arguments, registers the account listener that onDestroy removes,
     * and builds mPlaylist. The Playlist is built from getContentUri, which already ends in
     * "tracks".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        mShowHeroImage = bundle.getBoolean("show_hero");
        mShowPlayerControls = bundle.getBoolean("show_player_controls");
        mUiPageViewIdentifier = bundle.getString("ui_page_view_identifier_key", "");
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        mPlaylistTagName = getArguments().getString("com.amazon.mp3.EXTRA_PLAYLIST_DETAIL_TAB_NAME", "");
        // An empty tab name means the fragment was not opened from a tab host.
        mFromTabHost = !mPlaylistTagName.equals("");
        mPlaylist = new Playlist(AmazonApplication.getLibraryItemFactory(), getContentUri());
    }

    @Override
    protected String getSharedPrefName() {
        // A tab named "X" gives "com.amazon.mp3_X"; without a tab the name is "com.amazon.mp3_".
        return "com.amazon.mp3_" + mPlaylistTagName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated runs before onActivityCreated in the fragment lifecycle, so init has
        // already set mIsSmart, which getHasOptionsMenu reads.
        setHasOptionsMenu(getHasOptionsMenu());
    }

    @Override
    public boolean getHasOptionsMenu() {
        // A playlist that is not smart always gets an options menu; smart playlists follow the
        // superclass rule.
        if (!mIsSmart) {
            return true;
        }
        return super.getHasOptionsMenu();
    }

    /**
     * init runs first because initDetailPlayerControlsFragment and the menu depend on the flags it
     * derives from the URI.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        // Inside a tab host the action bar takes the inherited tab host name and no navigation
        // event is sent here.
        if(mFromTabHost) {
            mActionBarView = new ActionBarView(getActivity(), mTabHostName);
        } else {
            // An empty identifier, which comes from an unrecognised content URI, skips the
            // navigation metric.
            if (!TextUtils.isEmpty(mUiPageViewIdentifier)) {
                NavigationAppEvent.builder(mUiPageViewIdentifier)
                        .useIdentifierAsPageType()
                        .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                        .withItemIdentifier(getPlaylistLuid())
                        .withItemIdentifierType("PLAYLIST_ID")
                        .publish();
            }
            mActionBarView = new ActionBarView(getActivity(), null);
        }
        // The action bar view becomes the list header; onDestroyView and a finished delete job
        // remove it again.
        setHeaderView(mActionBarView);

        requestHomeButtonAsUp();
        // Controls are only built when the arguments asked for them, so mPlayerControlsView stays
        // null otherwise and the later code checks for that.
        if (mShowPlayerControls) {
            initDetailPlayerControlsFragment();
        }
    }

    public View getActionBarView() {
        return mActionBarView;
    }

    @Override
    protected void initHomeNav() {
        requestHomeButtonAsUp();
    }

    /**
     * updateHeader queues the artwork and metadata jobs unless they are pending, and
     * notifyDataSetChanged also refreshes the group download state.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateHeader();
        notifyDataSetChanged();

        if(mFromTabHost) {
            // Only the recently downloaded tab shows the redownload ribbon on resume.
            if (!TextUtils.isEmpty(mPlaylistTagName) && mPlaylistTagName.equalsIgnoreCase("PLAYLIST_RECENTLY_DOWNLOADED_TAB_NAME")) {
                refreshRedownloadRibbon();
            }
        } else {
            // Screens outside a tab host record the library as the last viewed screen.
            LastViewedScreenUtil.setLastViewed(getContext(), LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }

    /**
     * Shows the redownload dialog and ribbon while the setting says they must show until
     * acknowledged; otherwise it hides the ribbon if the user dismissed it. With neither
     * preference set, nothing changes.
     */
    private void refreshRedownloadRibbon() {
        if (SettingsUtil.shouldShowRedownloadUIUntilAcknowledged(getContext())) {
            Log.debug(TAG, "Should show Redownload UI unless already shown and user already acknowledged, as per shared preference.");
            showRedownloadDialogAndRibbon();
        } else if (SettingsUtil.getBooleanPref(getContext(), R.string.setting_key_redownload_ribbon_dismissed)) {
            hideRedownloadRibbon();
        }
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeHeaderView();

        // The subscription exists only after setupSFAButton ran for a UDO playlist, hence the null
        // check.
        if (sideLoadedSubscription != null) {
            sideLoadedSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the singleton does not keep this fragment
        // after it is destroyed.
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
    }

    @Override
    protected String getCollectionName() {
        // The loaded Playlist name wins; the name string from HeaderMetaDataJob is used only while
        // that is null.
        return mPlaylist.getName() == null ? mPlaylistNameString : mPlaylist.getName();
    }

    @Override
    protected void removeItemRemoveFromPlaylist( Menu menu ){
       // Smart playlists lose the delete-from-playlist item in the track context menu.
       if (MediaProvider.SmartPlaylists.isSmartPlaylist( getContentUri() )){
          menu.removeItem( R.id.MenuTrackContextDeleteFromPlaylist );
       }
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // Each Prime add click queues an AddPrimeTrackJob, keeps its id in the inherited
        // mAddPrimeTrackJobIds and logs the click with an auto playlist selection source.
        TrackListAdapter trackListAdapter = new TrackListAdapter(getActivity(), getContentUri(), this, false);

        trackListAdapter.setOnPrimeAddButtonClickListener(track -> {
            mAddPrimeTrackJobIds.add(addJob(new AddPrimeTrackJob(getActivity(), track.getAsin())));
            MetricsLogger.clickedAddPrimeContent(LinkType.TRACK, track.getAsin(), SelectionSourceType.AUTO_PLAYLIST, null);
        });

        // The per-track download button appears only when the capability allows it.
        if(AmazonApplication.getCapabilities().isDownloadTrackButtonEnabled()) {
            trackListAdapter.showDownloadButton(true);
        }

        trackListAdapter.initNightwingSettings();

        return trackListAdapter;
    }

    @Override
    protected void removeFromPlaylist( final Uri uri ) {
        // All steps run on the background handler because they query the provider; the early
        // returns show a dialog activity and leave the playlist unchanged.
        mBackgroundHandler.post(() -> {
            // Removing from a "cirrus" source playlist needs a network connection, so an offline
            // device gets the network error screen instead.
            if (!ConnectivityUtil.hasAnyInternetConnection() && "cirrus".equals(MediaProvider.getSource(getContentUri()))) {
                startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
                return;
            }

            // For a "cirrus" single playlist whose count is at or above the configured maximum,
            // the size dialog is shown and nothing is removed; for example a maximum of 500 with a
            // count of 500 stops here.
            if ("cirrus".equals(MediaProvider.getSource(getSinglePlaylistUri())) &&
                    PlaylistUtil.getPlaylistCount(getActivity(), getSinglePlaylistUri()) >= PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist()) {
                startActivity(DialogActivity.getStartIntent(getActivity(),
                        R.string.dmusic_playlist_edit_max_size_title,
                        R.string.dmusic_playlist_edit_max_size_desc));
                return;
            }

            // Builds the edit URI from the single playlist URI with "tracks" appended and the
            // scratch argument added, then creates the scratch for that edit playlist id before
            // any row is deleted.
            Uri editUri = PlaylistUtil.getEditPlaylistUri(PlaylistUtil.withAppendedScratchArgument(getSinglePlaylistUri().buildUpon().appendEncodedPath("tracks").build()));
            CirrusPlaylistScratch.create(getApplication(), PlaylistUtil.getPlaylistId(editUri));

            // Looks up the playlist-track rows matching the given track in the edit URI; only the
            // first match is removed, so a track listed twice loses one entry.
            Iterator<Uri> uris = PlaylistUtil.getPlaylistTrackUrisFromTrack(getActivity(), editUri, uri).iterator();

            if (uris.hasNext()) {
                doRemoveTrackFromPlaylist(uris.next());
            }

            // The same edit URI goes to SavePlaylistActivity, and its result returns with
            // SavePlaylistActivity.REQUEST_CODE.
            startActivityForResult(SavePlaylistActivity.getStartIntent(getApplication(), editUri), SavePlaylistActivity.REQUEST_CODE);
        });
    }

    private void doRemoveTrackFromPlaylist( final Uri playlistTrackUri ) {
      // Adds a "udo" query parameter holding mUdo, so the provider receives the playlist kind with
      // the delete.
      Uri playlistTracksToDeleteUri = playlistTrackUri.buildUpon().appendQueryParameter("udo", String.valueOf(mUdo)).build();
      // URIs that CirrusMediaSource matches also get the scratch argument, so the delete targets
      // the scratch copy.
      if (CirrusMediaSource.match(playlistTracksToDeleteUri)) {
         playlistTracksToDeleteUri = PlaylistUtil.withAppendedScratchArgument(playlistTracksToDeleteUri);
      }
      final Uri tracksToDeleteUri = playlistTracksToDeleteUri;
      // The delete is posted again to the background handler, so it runs after the caller's
      // current task and SavePlaylistActivity may start first.
      mBackgroundHandler.post(() -> {
         getContentResolver().delete(
               tracksToDeleteUri,
               null,
               null);
      });
    }

    /**
     * Guarantees the URI ends in "tracks": a path whose last segment is the playlist id gets
     * "/tracks" appended, one already ending in "tracks" is returned as is, and a null URI stays
     * null.
     */
    @Override
    public Uri getContentUri() {
        Uri uri = super.getContentUri();

        if (uri == null) {
            return null;
        }
        else if (!"tracks".equals(uri.getLastPathSegment())) {
            uri = uri.buildUpon().appendEncodedPath("tracks").build();
        }

        return uri;
    }

    /**
     * Retrieves the playlist Uri from the collection Uri (which points to the tracks within it).
     */
    protected Uri getSinglePlaylistUri() {
        // Reads path segment 1 as the source id, segment 3 as the type and segment 4 as the
        // numeric playlist id. A path with fewer segments throws IndexOutOfBoundsException, and a
        // non-numeric id throws NumberFormatException.
        Uri uri = null;

        List<String> segments = getContentUri().getPathSegments();
        String sourceId = segments.get(1);
        String type = segments.get(3);
        long playlistId = Long.parseLong(segments.get(4));

        // For segments ending in "udo", 42, "tracks" the result is the UDO playlist URI for source
        // segment 1 and id 42, and mUdo is set as a side effect.
        if ("smart".equals(type)) {
            uri = MediaProvider.SmartPlaylists.getContentUri(sourceId, playlistId);
        }
        else if ("udo".equals(type)) {
            uri = MediaProvider.UdoPlaylists.getContentUri(sourceId, playlistId);
            mUdo = true;
        }
        else {
            // Any type other than "smart" or "udo" throws, and jobs and menu code that call this
            // method would fail with it.
            throw new IllegalArgumentException("Unknown playlist type!");
        }

        return uri;
    }

    protected String getPlaylistName() {
        return mPlaylistNameString;
    }

    protected void overridePlaylistNameString(final String override) {
        // A null override keeps any earlier override.
        if (override != null) {
            mOverridePlaylistNameString = override;
        }
    }

    /**
     * This observer is built on the background handler, so onChange runs there rather than on the
     * UI thread; it hands updateHeader to the main thread. Both observers only call updateHeader,
     * which dedups through the job ids.
     */
    private ContentObserver mCursorChangedObserver = new ContentObserver(AmazonApplication.getBackgroundHandler()) {
        // Runs on the background handler, so it must not touch views itself.
        @Override
        public void onChange(boolean selfChange) {
            ThreadUtils.callOnMainThread(() -> updateHeader());
        }
    };
    /**
     * Calls updateHeader on the thread that notifies the cursor; the job id checks keep repeated
     * notifications from queuing extra jobs.
     */
    private DataSetObserver mCursorDatasetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateHeader();
        }
    };

    /**
     * Moves both observers from the old cursor to the new one, so only the current cursor can
     * trigger header refreshes.
     */
    @Override
    protected void onCursorChanged(final Cursor cursor, final Cursor oldCursor) {
        super.onCursorChanged(cursor, oldCursor);

        if (oldCursor != null) {
            oldCursor.unregisterContentObserver(mCursorChangedObserver);
            oldCursor.unregisterDataSetObserver(mCursorDatasetObserver);
        }

        if (cursor != null) {
            cursor.registerContentObserver(mCursorChangedObserver);
            cursor.registerDataSetObserver(mCursorDatasetObserver);
            // A new cursor refreshes the header and starts an availability check, unless those
            // jobs are already pending.
            updateHeader();
            addAvailabilityCheckJob();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending artwork job id in the saved state under the job id key.
        outState.putLong("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", mPlaylistArtJob);
    }

    @Override
    protected void onSyncServiceStopped() {
        super.onSyncServiceStopped();
    }

    protected long getPlaylistId() {
        // Parses the playlist id out of the tracks content URI.
        return PlaylistUtil.getPlaylistId(getContentUri());
    }

    protected String getPlaylistLuid(){
        // Looks up the playlist LUID through the provider, so it queries on the calling thread.
        return PlaylistUtil.getPlaylistLuid(getContext(), getContentUri());
    }

    /**
     * Queues the artwork job only when the hero image is shown, and the metadata job in every
     * case, each only if none of its kind is pending.
     */
    protected void updateHeader() {
        if (mPlaylistArtJob == -1 && mShowHeroImage) {
            mPlaylistArtJob = addJob(new PlaylistArtJob());
        }

        if (mHeaderMetaDataJob == -1) {
            mHeaderMetaDataJob = addJob(new HeaderMetaDataJob());
        }
    }

    @Override
    protected View getEmptyView(final EUXConfiguration config) {
        // These EUX layouts are only applicable to smart playlists.
        if (mIsSmart && !TextUtils.isEmpty(mPlaylistNameString)) {
            // The custom empty layouts are matched by comparing the loaded name with localized
            // smart playlist names, so they depend on HeaderMetaDataJob having set
            // mPlaylistNameString.
            Context app = getApplication();
            // The latest purchases layout is used only when the store capability is on; otherwise
            // that name falls through to the warning and null.
            if (app.getString(R.string.dmusic_library_smart_playlist_latest_purchases).equals(mPlaylistNameString)
                && AmazonApplication.getCapabilities().isStoreSupported()) {
                EUXRecentlyPurchasedAdapter euxAdapter = new EUXRecentlyPurchasedAdapter(getContext());
                return euxAdapter.getView(config);
            }
            else if (app.getString(R.string.dmusic_library_smart_playlist_latest_uploads).equals(mPlaylistNameString)) {
                EUXRecentlyAddedAdapter euxAdapter = new EUXRecentlyAddedAdapter(getContext());
                return euxAdapter.getView(config);
            }
            else if (app.getString(R.string.dmusic_library_smart_playlist_recently_added).equals(mPlaylistNameString)) {
                EUXOfflineContentAdapter euxAdapter = new EUXOfflineContentAdapter(getContext());
                return euxAdapter.getView(config);
            }
            // Not implemented playlist cases.
            Log.warning(TAG, "Trying to get an empty layout for a smart playlist that's not in Recent Activity tabs");
        }
        // Null tells showEmptyUI to inflate the default empty layout.
        return null;
    }

    private void setVisibility( final View view,final String id,final int visibility){
      // A missing view is logged by its name rather than ending in a NullPointerException.
      if (view != null){
         view.setVisibility( visibility );
      }else{
        Log.error( TAG,"ViewId "+id+" is null");
      }
    }

    @Override
    protected String getSelection() {
        // Local sources get no selection, so every row of the tracks URI is listed.
        if (isSourceLocal()) {
            return null;
        }
        return PlaylistUtil.getSelection(getContentUri());
    }

    @Override
    protected String[] getSelectionArgs() {
        // Must agree with getSelection: both are null for local sources, otherwise both come from
        // PlaylistUtil for the same URI.
        if (isSourceLocal()) {
            return null;
        }
        return PlaylistUtil.getSelectionArgs(getContentUri());
    }

    @Override
    protected void showEmptyUI() {
        // Hides the hero, controls and description containers for the current orientation before
        // the empty view appears, and does nothing when the view is gone.
        View view = getView();
        if (view != null) {
            // Portrait hides the image frame and detail controls; landscape also hides the
            // artwork-side controls, album image and left column.
            if (ScreenUtil.isPortrait()) {

                setVisibility( view.findViewById( R.id.ImageFrameLayoutContainer ),
                        "ImageFrameLayoutContainer", View.GONE );
                setVisibility( view.findViewById( R.id.DetailPlayerControlsFragment ),
                        "DetailPlayerControlsFragment", View.GONE );
            } else {

                setVisibility( view.findViewById( R.id.ArtworkPlayerControlsFragment ),
                        "ArtworkPlayerControlsFragment",View.GONE );
                setVisibility( view.findViewById( R.id.DetailPlayerControlsFragment ),
                        "DetailPlayerControlsFragment",View.GONE );
                setVisibility( view.findViewById( R.id.PlaylistAlbumImage ),
                        "PlaylistAlbumImage",View.GONE );
                setVisibility( view.findViewById( R.id.leftViews ),
                        "leftViews",View.GONE );
            }

            // Hidden in both orientations; updatePlaylistDescriptionView is the only place here
            // that shows it again.
            setVisibility( view.findViewById( R.id.DescriptionContainer ),
                    "DescriptionContainer",View.GONE );
        }

        // The subscription is kept in the inherited mEXUSubscription. A smart playlist with a
        // known layout gets its EUX view, passing false to showEmptyView, and every other case
        // inflates the default empty layout, passing true.
        mEXUSubscription.add(getEXUConfigurationObservable().subscribe(new Action1<EUXConfiguration>() {
            @Override
            public void call(final EUXConfiguration config) {
                View emptyView = getEmptyView(config);
                if (emptyView != null) {
                    showEmptyView(emptyView, false);
                } else {
                    View v = View.inflate(getActivity(), getEmptyLayoutID(), null);
                    showEmptyView(v, true);
                }
            }
        }));
    }

    @Override
    protected void hideEmptyUI() {
        // Flags are derived again once the empty view is gone, because the URI state may have
        // changed while it was shown.
        super.hideEmptyUI();
        if (!isEmptyViewDisplayed()) {
            init(null);
        }
        View view = getView();
        if (view != null) {
            // Only portrait restores views here: the image frame follows mShowHeroImage and the
            // detail controls come back.
            if (ScreenUtil.isPortrait()) {
                View imageFrameLayoutContainer =
                        view.findViewById( R.id.ImageFrameLayoutContainer );
                if ( mShowHeroImage ) {
                  setVisibility( imageFrameLayoutContainer,
                          "ImageFrameLayoutContainer",View.VISIBLE );
                } else {
                    setVisibility( imageFrameLayoutContainer,
                            "ImageFrameLayoutContainer",View.GONE );
                }
                setVisibility( view.findViewById( R.id.DetailPlayerControlsFragment ),
                        "DetailPlayerControlsFragment",View.VISIBLE );
            }
        }
    }

    /**
     * The saved state is unused; the flags come from getContentUri alone.
     */
    private void init(final Bundle savedInstanceState) {
        Uri uri = getContentUri();
        // mUdo is true when the URI matcher returns code 16.
        mUdo = DefaultUriMatcher.match(uri) == 16;
        // Remote means the URI matches the cloud source.
        mIsRemote = CirrusMediaSource.matchCloud(uri);
        mIsSmart = MediaProvider.isSmartPlaylist(uri);
        // Must follow the mIsSmart assignment, because isRecentlyPlayedPlaylist reads that field.
        mIsRecentlyPlayedPlaylist = isRecentlyPlayedPlaylist();
    }

    private boolean isRecentlyPlayedPlaylist() {
        // The code treats smart playlist id 3 as the recently played playlist.
        return mIsSmart && 3L == MediaProvider.SmartPlaylists.getPlaylistId(getContentUri());
    }

    private boolean isSmartPlaylist() {
        return MediaProvider.isSmartPlaylist(getContentUri());
    }

    @Override
    protected int getLandscapeLayout() {
        // Smart and user playlists use different landscape layouts.
        return isSmartPlaylist() ? R.layout.library_smart_playlist_detail_fragment : R.layout.library_playlist_detail_fragment;
    }

    private int getArtworkSize() {
        // 0 means not yet computed, so the width is read once and reused by all instances.
        if (sArtworkSize == 0) {
            sArtworkSize = ScreenUtil.getDeviceWidth() / 2;
        }

        return sArtworkSize;
    }

    /**
     * Runs on a job thread from HeaderMetaDataJob after mPlaylistTrackInfo is set. For a playlist
     * that is not smart, has at least one track, and either is not a Prime playlist or has an
     * ASIN, and only when the customer may play SFA stations, it shows the SFA button; in every
     * other case it disables SFA. View changes are sent to the main thread.
     */
    @WorkerThread
    private void setupSFAButton() {
        // The single playlist URI drives all the type checks below.
        Uri uri = getSinglePlaylistUri();

        // SFA is offered for non-smart playlists with tracks, where Prime playlists also need an ASIN,
        // and only to customers allowed to play SFA stations.
        if (!MediaProvider.SmartPlaylists.isSmartPlaylist(uri) &&
                mPlaylistTrackInfo != null && mPlaylistTrackInfo.mTrackCount > 0 &&
                ((!MediaProvider.PrimePlaylists.isPrimePlaylist(uri) || !TextUtils.isEmpty(mPlaylist.getAsin())) &&
                        StationUtils.isCustomerAllowedToPlaySFAStation())) {
            // For UDO playlists the ASIN check runs on an io scheduler and its result is applied
            // on the main thread; a UDO playlist with no ASINs gets SFA disabled.
            if (MediaProvider.UdoPlaylists.isUdoPlaylist(uri)) {
                // User playlists only offer SFA when their tracks have ASINs.
                sideLoadedSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                    // Emits nothing when the context is gone, so the button stays as it was.
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        if (getContext() != null) {
                            subscriber.onNext(PlaylistUtil.hasAsinsInUdoPlaylist(getContext(), uri));
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(hasAsins -> {
                                    // Controls may not exist when the fragment was created without
                                    // them.
                                    if (mPlayerControlsView == null) {
                                        return;
                                    }

                                    if (!hasAsins) {
                                        mPlayerControlsView.disableSFA();
                                    } else {
                                        setClickListenerForSFAButton(mPlayerControlsView);
                                        mPlayerControlsView.showSFAButton();
                                    }
                                },
                                error -> Log.error(TAG, "Error determining if the playlist has a list of asins for SFA support"));
                // Returns so the disable path below does not run before the asynchronous result
                // arrives.
                return;
            } else if (mPlayerControlsView != null) {
                // Other qualifying playlists show the button right away when the controls exist.
                setClickListenerForSFAButton(mPlayerControlsView);
                ThreadUtils.callOnMainThread(() -> mPlayerControlsView.showSFAButton());
                return;
            }
        }

        // Reached when the conditions fail or a non-UDO playlist has no controls yet; the null
        // check covers the latter.
        if (mPlayerControlsView != null) {
            ThreadUtils.callOnMainThread(() -> mPlayerControlsView.disableSFA());
        }
    }

    /**
     * Installs the SFA click handler; the playlist kind is read again at click time.
     */
    @WorkerThread
    private void setClickListenerForSFAButton(@NonNull final PlayerControlsView playerControlBar) {
        playerControlBar.setSFAListener(v -> {
            Uri uri = getSinglePlaylistUri();

            // UDO playlists seed the station with ASINs looked up from the track LUIDs in the
            // cached playlist map; the lookup and start run in the background.
            if (MediaProvider.UdoPlaylists.isUdoPlaylist(uri)) {
                ThreadUtils.postInBackground(() -> {
                    List<String> asins = StationUtils.getAsinListFromTrackLuidSet(getActivity(),
                            mPlaylistTrackInfo.mCachePlaylist.keySet());
                    StationUtils.startSFA(getActivity(), StationUtils.convertAsinsToTracks(asins),
                            "TRACK_LIST_SEED", PlaybackPageType.PLAYLIST_DETAIL);
                    // The metric carries all seed ASINs joined with commas.
                    StationUtils.sendStartSFAUiClickMetrics(StringUtil.join(",", asins),
                            EntityIdType.SFA_TRACK_LIST_SEED, getPageType()
                    );
                });
            } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(uri)) {
                // Prime playlists seed the station with the playlist's own ASIN; any other kind of
                // playlist does nothing on click.
                StationUtils.startSFA(getActivity(), mPlaylist.getAsin(),
                        "PLAYLIST_SEED", PlaybackPageType.PLAYLIST_DETAIL, ControlSource.APP_UI);
                StationUtils.sendStartSFAUiClickMetrics(mPlaylist.getAsin(),
                        EntityIdType.SFA_PLAYLIST_SEED, getPageType()
                );
            }
        });
    }

    /**
     * Queues a job that checks the playlist's availability, unless one is already pending.
     */
    private void addAvailabilityCheckJob() {
        if (-1 == mAvailabilityCheckJob) {
            mAvailabilityCheckJob = addJob(new AvailabilityCheckJob());
        }
    }

    /**
     * Reads catalog and ownership bounds from the first row into a throwaway Playlist and stores
     * its availability in the inherited mIsAvailable. A null cursor returns RESULT_ERROR, and an
     * empty cursor returns success without changing mIsAvailable.
     */
    private class AvailabilityCheckJob extends Job {

        @Override
        public int run() throws Exception {
            Uri uri = getSinglePlaylistUri();
            Cursor cursor = getContext().getContentResolver().query(getSinglePlaylistUri(),
                    AVAILABILITY_PROJECTION,
                    null,
                    null,
                    null);
            if (cursor == null) {
                return Job.RESULT_ERROR;
            }

            try {
                if (cursor.moveToFirst()) {
                    AbstractItem item = new Playlist();
                    item.setContentUri(uri);
                    item.setMinContentCatalogStatusValue(cursor.getInt(cursor.getColumnIndexOrThrow("content_catalog_status_min")));
                    item.setMaxNonPreviousContentCatalogStatusValue(cursor.getInt(cursor.getColumnIndexOrThrow("content_catalog_status_max_non_previous")));
                    item.setMaxContentCatalogStatusValue(cursor.getInt(cursor.getColumnIndexOrThrow("content_catalog_status_max")));
                    item.setMinContentOwnershipStatusValue(cursor.getInt(cursor.getColumnIndexOrThrow("content_ownership_status_min")));
                    item.setMaxContentOwnershipStatusValue(cursor.getInt(cursor.getColumnIndexOrThrow("content_ownership_status_max")));

                    mIsAvailable = item.isAvailable();
                }
            }
            finally {
                // Closed in finally so a missing column, which throws from getColumnIndexOrThrow,
                // does not leak the cursor.
                cursor.close();
            }

            return Job.RESULT_SUCCESS;
        }
    }

    /**
     * Queued only from the availability branch of onJobFinished, so the description check can read
     * an up-to-date mIsAvailable.
     */
    private void addPlaylistDescriptionJob() {
        if (mPlaylistDescriptionJob == -1) {
            mPlaylistDescriptionJob = addJob(new PlaylistDescriptionJob());
        }
    }

    /**
     * Loads the description on a worker thread; with no application context it succeeds without
     * changing the stored description.
     */
    private class PlaylistDescriptionJob extends Job {

        @Override
        public int run() throws Exception {
            Uri uri = getSinglePlaylistUri();
            Application app = getContext();
            if (app != null) {
                mPlaylistDescriptionString = PlaylistUtil.getPlaylistDescriptionFromUri(app, uri);
            }
            return Job.RESULT_SUCCESS;
        }
    }

    /**
     * A requery refreshes the header and rechecks availability, the same as a new cursor.
     */
    @Override
    protected void onCursorRequeried(Cursor cursor) {
        super.onCursorRequeried(cursor);

        updateHeader();
        addAvailabilityCheckJob();
    }

    /**
     * Priority is banner, then composite, then album art. Each drawable is set to null once shown,
     * so a later job run must produce it again. Without album art, or in landscape, the
     * placeholder is shown instead.
     */
    private void updateArtworkForPortrait() {
        ImageView playlistImage = (ImageView)getActivity().findViewById(R.id.PlaylistDetailImage);
        ImageView albumImage = (ImageView)getActivity().findViewById(R.id.PlaylistAlbumImage);
        ImageView placeholderImage = (ImageView)getActivity().findViewById(R.id.PlaylistDetailPlaceHolder);

        if (mPlaylistBannerArtwork != null) {
            if (playlistImage != null) {
                playlistImage.setVisibility( View.VISIBLE );
                playlistImage.setImageDrawable(mPlaylistBannerArtwork);
            }
            // The banner hides the album image and placeholder, so no composite or album art is
            // applied in this run.
            mPlaylistBannerArtwork = null;
            if (albumImage != null) {
                albumImage.setVisibility( View.GONE );
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility( View.GONE );
            }
        } else {
            // Without a banner the composite goes to the playlist image, and the playlist image is
            // hidden when there is none.
            if(mCompositePlaylistArtwork != null) {
                if (playlistImage != null) {
                    playlistImage.setVisibility( View.VISIBLE );
                    playlistImage.setImageDrawable(mCompositePlaylistArtwork);
                }
                mCompositePlaylistArtwork = null;
            } else if (playlistImage != null) {
                playlistImage.setVisibility( View.GONE );
            }

            // Album art is shown only in portrait, sized to at most sArtworkSize in both
            // directions.
            if (mAlbumArtwork != null && ScreenUtil.isPortrait()) {
                if (albumImage != null) {
                    albumImage.setImageDrawable(mAlbumArtwork);
                    albumImage.setMaxWidth(sArtworkSize);
                    albumImage.setMaxHeight(sArtworkSize);
                    albumImage.setVisibility( View.VISIBLE );
                    if (mCompositePlaylistArtwork == null) {
                        // Box-blurs the album art, turns it into a drawable and sets it as the
                        // background image.
                        Bitmap bitmap = BitmapUtil.generateBoxBlurredBitmapForDrawable(mAlbumArtwork, 2, 2);
                        mAlbumArtwork = BitmapUtil.convertBitmapToDrawable(getResources(), bitmap);
                        ImageView bkgImage = (ImageView)getActivity().findViewById(R.id.bkgPlaylistImage);
                        if (bkgImage != null) {
                            bkgImage.setBackground(mAlbumArtwork);
                        }
                    }
                }
                // Cleared whether or not the album image view existed, so the next artwork job
                // supplies fresh art.
                mAlbumArtwork = null;
                if (placeholderImage != null) {
                    placeholderImage.setVisibility( View.GONE );
                }
            } else {
                if (albumImage != null) {
                    albumImage.setVisibility( View.GONE );
                }
                if (placeholderImage != null) {
                    placeholderImage.setVisibility( View.VISIBLE );
                }
            }
        }
    }

    /**
     * Uses the same banner, composite, album art priority but keeps the drawables. The hero flag
     * switches between the artwork-side controls and the detail controls, so only one set is
     * visible.
     */
    private void updateArtWorkForLandscape() {
        ImageView albumImage = (ImageView)getActivity().findViewById(R.id.PlaylistAlbumImage);
        View artWorkControls = getActivity().findViewById(R.id.ArtworkPlayerControlsFragment);
        View mButtonsContainer = getActivity().findViewById(R.id.DetailPlayerControlsFragment);
        if (albumImage != null) {
            albumImage.setVisibility(mShowHeroImage ? View.VISIBLE : View.GONE);
            if (mPlaylistBannerArtwork != null) {
                albumImage.setImageDrawable(mPlaylistBannerArtwork);
            } else if (mCompositePlaylistArtwork!= null) {
                albumImage.setImageDrawable(mCompositePlaylistArtwork);
            } else if (mAlbumArtwork != null) {
                albumImage.setImageDrawable(mAlbumArtwork);
            }
        }
        if (artWorkControls != null) {
            artWorkControls.setVisibility(mShowHeroImage ? View.VISIBLE : View.GONE);
        }
        if (mButtonsContainer != null) {
            mButtonsContainer.setVisibility(mShowHeroImage ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle resultData) {
        // A detached fragment ignores finished jobs entirely, including the superclass handling,
        // and the matching id field keeps its value.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (jobId == mPlaylistArtJob) {
            // Reset before the views update so a later updateHeader can queue a new artwork job.
            mPlaylistArtJob = -1;

            if (ScreenUtil.isPortrait()) {
                updateArtworkForPortrait();
            } else {
                updateArtWorkForLandscape();
            }
        } else if (jobId == mHeaderMetaDataJob) {
            // Metadata finished, so the name and track info are ready for the title.
            mHeaderMetaDataJob = -1;

            initActionBarText();
        } else if (jobId == mDeletePlaylistJob) {
            // A finished delete removes the header, drops the options menu and leaves the screen
            // through the back action, whatever the result code.
            mDeletePlaylistJob = -1;
            removeHeaderView();
            setHasOptionsMenu(false);
            activity.onBackPressed();
        } else if (jobId == mAvailabilityCheckJob) {
            // Playback is blocked when the source is not local, the user is Nightwing-only, not
            // all tracks are owned and the smart playlist id read from the URI is not 0; otherwise
            // the controls return to their normal state.
            mAvailabilityCheckJob = -1;

            if (mPlayerControlsView != null) {
                if (!isSourceLocal() && UserSubscriptionUtil.isNightwingOnly()
                        && getContentUri() != null && !areAllPlaylistTracksOwned()
                        && MediaProvider.SmartPlaylists.getPlaylistId(getContentUri()) != 0L) {
                    mPlayerControlsView.disablePlaybackControlState();
                    // Blocking depends on the free tier editing capability, and the play and
                    // download handlers then show an upsell instead of acting.
                    mShouldBlockPlaybackAndDownload = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
                    mPlayerControlsView.setShouldBlockPlaybackAndDownload(mShouldBlockPlaybackAndDownload);
                } else {
                    updatePlayerControlsViewState();
                }
            }
            // The description check runs only after availability is known, because
            // updatePlaylistDescriptionView reads mIsAvailable.
            addPlaylistDescriptionJob();
        } else if (jobId == mPlaylistDescriptionJob) {
            mPlaylistDescriptionJob = -1;
            updatePlaylistDescriptionView();
        }
        // The superclass also sees each job handled above.
        super.onJobFinished(jobId, job, resultCode, resultData);
    }

    private boolean areAllPlaylistTracksOwned() {
        // False when the playlist is null.
        return null != mPlaylist && mPlaylist.isAllOwned();
    }

    private void initActionBarText(){
        // Nothing to show until HeaderMetaDataJob has produced track info.
        if (mPlaylistTrackInfo == null) {
            return;
        }
        // The subtitle combines the track count with the computed duration.
        String trackCount = PlaylistUtil.calculateSongsDuration(getActivity(), mPlaylistTrackInfo.mTrackCount, mPlaylistTrackInfo.mCalcDuration);
        if (mActionBarView instanceof ActionBarView) {
            // An override name replaces the loaded name in the title but keeps the same subtitle.
            if(mOverridePlaylistNameString != null) {
                mActionBarView.setTitles(mOverridePlaylistNameString, trackCount);
            } else {
                mActionBarView.setTitles(mPlaylistNameString, trackCount);
            }
        }
    }

    @Override
    protected void onArtReceived( final Context context,final Intent data ) {
      super.onArtReceived( context,data );

      if ( data != null )	{
          data.getExtras();
      }
    }

    private void initDownloadButtonClickListener() {
        // The listener can only be set once the controls exist.
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setDownloadListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    downloadPlaylist();
                }
            });
        }
    }

    /**
     * Blocked users get the download upsell. A playlist whose group state is 0 but which is not
     * yet marked downloaded only has its record updated, without downloading tracks again.
     * Otherwise the full download starts with a notification.
     */
    private void downloadPlaylist() {
        if(mShouldBlockPlaybackAndDownload) {
            UpsellUtil.showBlockingUpsell(this.getActivity(), Long.toString(this.getPlaylistId()), UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.PLAYLIST);
        } else if(getGroupDownloadState() == 0 && !PlaylistUtil.isUserPlaylistDownloaded(this.getPlaylistId())) {
            UdoPlaylistDownloadHelper downloadHelper = new UdoPlaylistDownloadHelper(this.getContext());
            downloadHelper.updateDownloadState(this.getSinglePlaylistUri(), 0);
            mPlayerControlsView.setDownloadingState(0);
            Log.debug(TAG, "Unify a playlist without redownloading tracks");
        } else {
            // Show the in-progress state immediately.
            setGroupDownloadState(-2);

            Uri contentUri = this.getContentUri();
            // The notification cover image URI uses the smart or UDO playlist item type and the
            // playlist id from the content URI.
            Uri coverUri = ImageCacheUri.generateUri(
                  (MediaProvider.SmartPlaylists.isSmartPlaylist(contentUri) ? ImageLoaderFactory.ItemType.PLAYLIST_SMART :
                     ImageLoaderFactory.ItemType.PLAYLIST_UDO).intValue(),
                  MediaProvider.Playlists.getPlaylistId(getContentUri()));
            NotificationInfo info = new NotificationInfo(this.mPlaylistNameString, null, coverUri.toString());
            // Starts the download of the tracks URI, then pushes the current group state to the
            // controls.
            this.startDownload(contentUri.toString(), contentUri, false, info);
            mPlayerControlsView.setDownloadingState(this.getGroupDownloadState());
        }
    }

    private void initDetailPlayerControlsFragment() {
        // Offline here means the source is local.
        boolean isOffline = isSourceLocal();

        boolean shouldEnablePlaybackControls;
        Uri currentPlaylistUri = getContentUri();

        // Controls are enabled for user playlists, and for smart playlists only when the source is
        // not local and the playlist is not the recently played one (id 3); with no URI they are
        // enabled.
        if (currentPlaylistUri != null) {
            shouldEnablePlaybackControls = !isSmartPlaylist()
                    || (!isOffline
                    && MediaProvider.SmartPlaylists.getPlaylistId(currentPlaylistUri) != 3L);
        } else {
            shouldEnablePlaybackControls = true;
        }

        // The upsell appears only for Nightwing-only users with free tier editing, on remote user
        // playlists.
        boolean shouldShowUpsell = UserSubscriptionUtil.isNightwingOnly()
                && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled() && !mIsSmart && !isOffline;

        // The placement flag is true when the hero is shown in landscape, the same rule that picks
        // the container below.
        mPlayerControlsView = new PlayerControlsView(getActivity(),
                createNowPlayingIntent(),
                shouldEnablePlaybackControls,
                getPlaybackPageType(),
                mShowHeroImage && !ScreenUtil.isPortrait(),
                shouldShowUpsell);

        mPlayerControlsView.setOffline(isOffline);
        mPlayerControlsView.setTrackInformationFetcher(mFetcher);

        // Local user playlists start in download state 0 on both the controls and the group state.
        if (isOffline && !isSmartPlaylist()) {
            mPlayerControlsView.setDownloadingState(0);
            setGroupDownloadState(0);

        }

        // For smart playlists other than recently played, the play selection keeps rows with
        // ownership_status below 300; recently played gets no filter.
        PlayerControlsView.SelectionProvider selectionProvider = new PlayerControlsView.SelectionProvider() {
            @Override
            public String getSelectionString() {
                return mIsRecentlyPlayedPlaylist ? null : "ownership_status < ?";
            }

            @Override
            public String[] getSelectionArgsArray() {
                return mIsRecentlyPlayedPlaylist ? null : new String[] {String.valueOf(300)};
            }
        };

        if (mIsSmart) {
            mPlayerControlsView.setSelectionProvider(selectionProvider);
        }

        // Sets the download click listener; showRedownloadIcon installs it again.
        initDownloadButtonClickListener();

        // The progress button goes through handleDownloadBtnClick, which offers removal for local
        // sources and otherwise lets the superclass handle it.
        mPlayerControlsView.setDownloadProgressListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Uri coverUri = ImageCacheUri.generateUri(
                        (MediaProvider.SmartPlaylists.isSmartPlaylist(getContentUri()) ? ImageLoaderFactory.ItemType.PLAYLIST_SMART :
                                ImageLoaderFactory.ItemType.PLAYLIST_UDO).intValue(),
                        MediaProvider.Playlists.getPlaylistId(getContentUri()));
                NotificationInfo info = new NotificationInfo(mPlaylistNameString, null, coverUri.toString());
                handleDownloadBtnClick(false, info);
            }
        });

        // Syncs the new controls with the current playback state before the listeners are wired.
        updatePlayerControlsViewState();

        View.OnClickListener playBtnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ActionType actionType = null;
                    UpsellReason upsellReason = null;
                    // The same listener serves both buttons, so the button id decides the metric
                    // action and upsell reason; any other id leaves both null.
                    if (com.amazon.music.find.R.id.PlayButton == v.getId()) {
                        actionType = ActionType.PLAY_PLAYLIST;
                        upsellReason = UpsellReason.PLAY;
                    } else if (com.amazon.music.find.R.id.ShuffleButton == v.getId()) {
                        actionType = ActionType.PLAY_SHUFFLE_ALL;
                        upsellReason = UpsellReason.SHUFFLE_ALL;
                    }
                    sendUiClickMetric(actionType, getPlaylistLuid(), EntityIdType.PLAYLIST_ID, Integer.valueOf(-1));
                    // The metric is sent before the blocking check, so blocked attempts are
                    // counted too.
                    if(mShouldBlockPlaybackAndDownload) {
                        UpsellUtil.showBlockingUpsell(PlaylistDetailFragment.this.getActivity(), Long.toString(PlaylistDetailFragment.this.getPlaylistId()), upsellReason, UpsellSourceEntity.PLAYLIST);
                    }
                }
        };
        mPlayerControlsView.setPlayListener(playBtnClickListener);
        mPlayerControlsView.setShuffleListener(playBtnClickListener);

        View.OnClickListener shareBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sharePlaylist();
            }
        };
        mPlayerControlsView.setShareListener(shareBtnClickListener);

        RelativeLayout playerControlLayout;

        // Picks the container with the same hero and landscape rule given to the constructor;
        // without the container the controls are logged as missing and not added.
        if (mShowHeroImage && !ScreenUtil.isPortrait()) {
            playerControlLayout = (RelativeLayout) getView().findViewById(R.id.ArtworkPlayerControlsFragment);
        } else {
            playerControlLayout = (RelativeLayout) getView().findViewById(R.id.DetailPlayerControlsFragment);
        }

        if (playerControlLayout != null) {
            playerControlLayout.addView(mPlayerControlsView);
        } else {
            Log.error(TAG, "Cannot add mPlayerControlsView since playerControlLayout is null!");
        }
    }

    /**
     * For a local playlist the download button acts as the downloaded button and offers removal
     * from the device.
     */
    @Override
    protected void handleDownloadBtnClick(final boolean forPrime, final NotificationInfo notificationInfo) {
        if (isSourceLocal()) {
            handleDownloadedBtnClick();
        } else {
            super.handleDownloadBtnClick(forPrime, notificationInfo);
        }
    }

    @Override
    protected void handleDownloadedBtnClick() {
        // Smart playlists cannot be removed, and the id check stops a second removal while one is
        // pending; the dialog is built as not remote, so it removes the local copy.
        if (!isSmartPlaylist() && mDeletePlaylistJob == -1) {
            showDialog(CONFIRM_DELETE_PLAYLIST_ID, buildConfirmDeletePlaylistDialog(false, getPlaylistName(),
                    getPlaylistId()));
        }
    }

    /**
     * Each data change also refreshes the group download state, which ends in
     * onGroupDownloadStateUpdated.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshGroupDownloadState();
    }

    @Override
    protected void onGroupDownloadStateUpdated() {
        // Computes the state on an io thread and applies it to the controls on the main thread.
        if (mPlayerControlsView != null) {
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    int state = getPlaylistDownloadState();
                    // For Katana subscribers a downloaded UDO playlist also checks whether tracks
                    // need downloading again.
                    if (state == 0 && UserSubscriptionUtil.getUserSubscription().isKatana()) {
                      if (MediaProvider.UdoPlaylists.isUdoPlaylist( getContentUri() )) {
                         isRedownloadRequired();
                      }
                    }
                    subscriber.onNext(state);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(state -> mPlayerControlsView.setDownloadingState(state),
                            e -> Log.error(TAG, "Error setting download state"));
        }
    }

    /**
     * Forwards progress only when controls exist.
     */
    @Override
    protected void onGroupProgressUpdated(int progress) {
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setDownloadingProgress(progress);
        }
    }

    /**
     * Needs mPlayerControlsView, so the controls must have been built. It switches the button to
     * variant 2, attaches the download listener again and sets group state 5 before pushing the
     * computed state.
     */
    @Override
    protected void showRedownloadIcon() {
        mPlayerControlsView.updateDownloadButtonToShow(2);
        initDownloadButtonClickListener();
        this.setGroupDownloadState(5);
        mPlayerControlsView.setDownloadingState(getPlaylistDownloadState());
    }

    /**
     * A user playlist marked downloaded reports 0 and also sets the group state to 0. Otherwise a
     * user playlist with group state 0 reports 5, while smart playlists report the group state
     * unchanged.
     */
    private int getPlaylistDownloadState() {
        boolean isDownloaded = !isSmartPlaylist() && PlaylistUtil.isUserPlaylistDownloaded(this.getPlaylistId());
        if (isDownloaded) {
            setGroupDownloadState(0);
            return 0;
        } else {
            int playlistState = super.getGroupDownloadState();
            return !isSmartPlaylist() && playlistState == 0 ?
                    5 : playlistState;
        }
    }

    private Intent createNowPlayingIntent() {
        // Builds the now playing intent with the tracks URI as its collection, the null sort order
        // and position 0.
        Intent intent = LibraryActivityFactory.getIntentForContentUri(getActivity(), MediaProvider.NowPlaying.CONTENT_URI);
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", getSortOrder());
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", getContentUri());
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", 0);
        return intent;
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        // Inflates the same header layout as landscape; it is disabled and has no click listener
        // so it does not react to taps like a track row.
        View headerView = View.inflate(getActivity(), R.layout.library_playlist_detail_header, null);
        headerView.setEnabled(false);
        headerView.setOnClickListener(null);
        ListView listview = (ListView) getListView();
        listview.addHeaderView(headerView);
    }

    @Override
    protected void initListViewHeaderForLandscape() {
        // Same header as portrait, so both orientations keep the list offset by one header row.
        View headerView = View.inflate(getActivity(), R.layout.library_playlist_detail_header, null);
        headerView.setEnabled(false);
        headerView.setOnClickListener(null);
        ListView listview = (ListView) getListView();
        listview.addHeaderView(headerView);
    }

    @Override
    public void onCreateOptionsMenu( final Menu menu,final MenuInflater inflater ){
      super.onCreateOptionsMenu(menu, inflater);
      // Adds the playlist items to the superclass menu; onPrepareOptionsMenu then removes the ones
      // that do not apply.
      inflater.inflate( R.menu.menu_playlist_detail,menu );
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Returns before the superclass runs, because later steps need the activity.
        if (getActivity() == null) {
            Log.warning(TAG, "Can't show menu for \"" + mPlaylistNameString + "\" because fragment is detached");
            return;
        }

        super.onPrepareOptionsMenu(menu);

        Capabilities cap = AmazonApplication.getCapabilities();

        // Share goes when sharing is unsupported or the content source is "cirrus-local".
        if (!cap.isSharingSupported() || "cirrus-local".equals(MediaProvider.getSource(getContentUri()))) {
            menu.removeItem(R.id.MenuPlaylistShare);
        }

        // Both visibility items need customer profile support.
        if (!cap.isCustomerProfileSupported()) {
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
        }

        final Uri uri = getSinglePlaylistUri();
        Context context = getContext();

        // A null context keeps the delete item.
        if (context != null && !PlaylistUtil.canRemovePlaylist(context, uri)) {
            menu.removeItem(R.id.MenuPlaylistDelete);
        }

        // With the avatar flag on a user playlist, the item for the current visibility is removed
        // so only the switch to the other state remains; an unknown state removes both. In every
        // other case both are removed.
        if (avatarFlag && mUdo) {
            switch (PlaylistUtil.getPlaylistVisibilityStateFromUri(getActivity().getApplicationContext(), uri)) {
                case PUBLIC:
                    menu.removeItem(R.id.MenuPlaylistMakePublic);
                    break;
                case PRIVATE:
                    menu.removeItem(R.id.MenuPlaylistMakePrivate);
                    break;
                default:
                    menu.removeItem(R.id.MenuPlaylistMakePublic);
                    menu.removeItem(R.id.MenuPlaylistMakePrivate);
                    break;
            }
        }
        else {
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
            menu.removeItem(R.id.MenuPlaylistMakePublic);
        }

        // Nightwing-only users without free tier editing lose the edit item.
        if (UserSubscriptionUtil.isNightwingOnly() && !AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
            menu.removeItem(R.id.MenuPlaylistEdit);
        }

        // The download item stays only for Nightwing-only users with editing on a remote playlist
        // whose state is not 0; its title style shows whether downloads are blocked.
        // getPlaylistDownloadState may also reset the group state.
        if (UserSubscriptionUtil.isNightwingOnly()
                && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()
                && mIsRemote
                && getPlaylistDownloadState() != 0) {
            MenuItem downloadMenuItem = menu.findItem(R.id.MenuPlaylistDownload);
            if(mShouldBlockPlaybackAndDownload) {
                StringUtil.tryResetMenuTitleColorForNightwing(downloadMenuItem, getActivity());
            } else {
                StringUtil.setDefaultTextStyle(downloadMenuItem, getActivity());
            }
        } else {
            menu.removeItem(R.id.MenuPlaylistDownload);
        }
    }

   @Override
   public boolean onOptionsItemSelected( final MenuItem item){
      // Download does not set handled, so the superclass also receives that item after
      // downloadPlaylist runs.
      boolean handled = false;

      switch ( item.getItemId() ){
      case R.id.MenuPlaylistDelete:
        deletePlayList();
        handled = true;
        break;
      case R.id.MenuPlaylistEdit:
        editPlaylist();
        handled = true;
        sendUiClickMetric(ActionType.EDIT_PLAYLIST);
        break;
      case R.id.MenuPlaylistShare:
        sharePlaylist();
        handled = true;
        break;
      case R.id.MenuPlaylistMakePrivate:
        PlaylistUtil.setPlaylistVisibility(getActivity(), getSinglePlaylistUri(), MediaProvider.Playlists.VisibilityState.PRIVATE);
        handled = true;
        break;
      case R.id.MenuPlaylistMakePublic:
        PlaylistUtil.setPlaylistVisibility(getActivity(), getSinglePlaylistUri(), MediaProvider.Playlists.VisibilityState.PUBLIC);
        handled = true;
        break;
      case R.id.MenuPlaylistDownload:
          downloadPlaylist();
          break;
      }

      if (!handled) {
        handled = super.onOptionsItemSelected( item );
      }

      return handled;
   }

    private void sharePlaylist() {
        // A null provider means the connectivity check failed, so nothing is shared.
        ShareProvider shareProvider = buildPlaylistShareProvider();

        if (shareProvider != null) {
            shareProvider.startShare();
        }
    }

    private ShareProvider buildPlaylistShareProvider() {
        FragmentActivity activity = getActivity();

        // The connectivity check shows its own dialog when there is no connection.
        if (ConnectivityUtil.checkConnectivityAndShowDialog(activity)) {
            String baseUrl = EndpointsProvider.get().getMusicDomain();
            // Loads the playlist again from the library factory so the share uses its current
            // LUID, name and version.
            Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(getSinglePlaylistUri());
            ShareProviderActionHandler actionHandler = ShareProviderActionHandler.newInstance();
            return new UserPlaylistShareProvider(activity, baseUrl, playlist.getLuid(), playlist.getName(), playlist.getVersion(), PlaylistFactory.createPlaylistLibrary(activity), actionHandler, null);
        }
        return null;
    }

    public void deletePlayList(){
        // Deleting a "cirrus" source playlist needs a network connection; offline, the network
        // error screen is shown and no dialog appears.
        if (!ConnectivityUtil.hasAnyInternetConnection() && "cirrus".equals(MediaProvider.getSource(getContentUri()))) {
            startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
            return;
        }
        // Check if a delete is already in progress.
        if(mDeletePlaylistJob == -1){
            showDialog(CONFIRM_DELETE_PLAYLIST_ID, buildConfirmDeletePlaylistDialog(getPlaylistName(), getPlaylistId()));
        }
    }

    protected int getDeletePlayListContentMessage() {
        // Picks the toast text for a cloud delete or a device removal.
        return mIsRemote ? R.string.dmusic_playlist_toast_deleting_playlist_cloud :
                R.string.dmusic_playlist_toast_deleting_playlist_device;
    }

    /**
     * Uses the fragment's remote flag, unlike handleDownloadedBtnClick, which always builds the
     * local removal dialog.
     */
    private Dialog buildConfirmDeletePlaylistDialog(final String title, final long playlistId) {
        return buildConfirmDeletePlaylistDialog(mIsRemote, title, playlistId);
    }

    /**
     * Remote selects delete wording and the fragment's source id; local selects remove wording and
     * the "cirrus-local" source. A confirm shows a toast and queues the delete job, whose finish
     * is handled in onJobFinished.
     */
    private Dialog buildConfirmDeletePlaylistDialog(final boolean isRemote, final String title, final long playListId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The announcement strings are resolved when the dialog is built, so the job callback does
        // not need the fragment's resources.
        final String successContentDescription = getString(isRemote ?
                R.string.playlist_removed_content_description : R.string.playlist_removed_from_device_content_description);
        final String failContentDescription = getString(R.string.removal_fail_content_description);

        builder.setPositiveButton(isRemote ? R.string.dmusic_button_delete :
                R.string.dmusic_button_remove
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                BauhausToastUtils.showTextToast(getActivity(), getDeletePlayListContentMessage(),
                        0);
                mDeletePlaylistJob =
                        addJob(new DeletePlaylistJob(isRemote ? getSourceId() :
                                "cirrus-local", playListId
                        ) {
                            @Override
                            protected void onFinished(final int resultCode, final Bundle data) {
                                super.onFinished(resultCode,data);
                                // Result code 1 announces the success text; any other code
                                // announces the failure text.
                                if(1 == resultCode) {
                                    AccessibilityUtil.announceForAccessibility(getContext(), successContentDescription);
                                } else {
                                    AccessibilityUtil.announceForAccessibility(getContext(), failContentDescription);
                                }
                            }
                        });
            }
        });

        // Cancel only dismisses; no job is queued.
        builder.setNegativeButton(R.string.dmusic_button_cancel, null);
        builder.setTitle(isRemote ? R.string.dmusic_playlist_confirm_delete_title : R.string.dmusic_playlist_context_remove_download);
        // The message inserts the playlist name given to the builder.
        builder.setMessage(getString(isRemote ? R.string.dmusic_prime_playlist_delete_msg_cloud :
                R.string.dmusic_offline_prime_playlist_delete_msg_device, title));
        return builder.create();
    }

    private void editPlaylist() {
        // Editing a "cirrus" source playlist needs a network connection.
        if (!ConnectivityUtil.hasAnyInternetConnection() && "cirrus".equals(MediaProvider.getSource(getSinglePlaylistUri()))) {
            startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
            return;
        }

        // A null cursor counts as zero tracks, and zero tracks tells the editor the playlist is
        // empty.
        Cursor cursor = getCursor();

        int numTracks = 0;

        if (cursor != null) {
            numTracks = cursor.getCount();
        }
        PlaylistUtil.startEditPlaylist(getActivity(), getContentUri(), numTracks <=0);
    }

    private void updatePlaylistDescriptionView() {
        // Needs availability, a non-empty list and at least one available track in the cursor.
        boolean showDescription = mIsAvailable && !isEmpty() && TrackUtil.containsAtLeastOneAvailableTrack(getCursor(), mIsRemote);

        // Only user playlists with a non-empty description show it; this method never hides the
        // container, which showEmptyUI does.
        if (mUdo && showDescription && Strings.isNotNullOrEmpty(mPlaylistDescriptionString)) {
            View descriptionContainer = getView().findViewById(R.id.DescriptionContainer);

            ((TextView) getView().findViewById(R.id.PlaylistDescription)).setText(mPlaylistDescriptionString);
            descriptionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        // Playback started here is tagged as coming from the playlist detail page.
        return PlaybackPageType.PLAYLIST_DETAIL;
    }

    @Override
    protected String getSortOrder() {
        // No sort order is given, here or in the now playing intent.
        return null;
    }

    @Override
    protected boolean shouldEmitDefaultUiPageViewMetric() {
        // onViewCreated publishes its own navigation event with the playlist id, in place of the
        // default page view metric.
        return false;
    }

    @Override
    protected boolean shouldSaveLastViewedSource() {
        // This screen is not stored as the last viewed source.
        return false;
    }

    @Override
    protected int getEmptyLayoutID() {
        // Default empty layout, inflated when no EUX view applies.
        return R.layout.library_playlist_detail_empty;
    }

    @Override
    protected boolean shouldUseFastScroll() {
        // Fast scroll is off for playlist track lists.
        return false;
    }

    @Override
    protected PageType getPageType() {
        // A blank identifier gives no page type; the user playlist value maps to
        // DETAIL_USER_PLAYLIST and any other value to DETAIL_AUTO_PLAYLIST.
        if(StringUtils.isBlank(mUiPageViewIdentifier)){
            return null;
        }
        return mUiPageViewIdentifier.equalsIgnoreCase(PageType.DETAIL_USER_PLAYLIST.getMetricValue())?
                PageType.DETAIL_USER_PLAYLIST: PageType.DETAIL_AUTO_PLAYLIST;
    }

    public String getUserPlaylistName() throws GUIMetadataNotReadyException{
        // Uses the same name source as the header, preferring the loaded Playlist name.
        String collectionName = this.getCollectionName();
        // Throws until a name has loaded, so callers must handle the not-ready case.
        if(TextUtils.isEmpty(collectionName)){
            throw new GUIMetadataNotReadyException("User playlist name metadata not ready in Playlist Detail page");
        }
        return collectionName;
    }

    public boolean isUserPlaylistPage(){
        // Reports the UDO flag derived from the URI.
        return mUdo;
    }

    /**
     * Loads the name and track info on a worker thread, then sets up the SFA button, which depends
     * on the track info. Its finish in onJobFinished sets the action bar title.
     */
    private class HeaderMetaDataJob extends Job {

        @Override
        public int run() throws Exception {
            Uri uri = getSinglePlaylistUri();
            Application app = getContext();

            PlaylistDetailFragment.this.mPlaylistNameString = PlaylistUtil.getPlaylistName(app, uri);
            // The third argument says whether the playlist URI matches the cloud source.
            PlaylistDetailFragment.this.mPlaylistTrackInfo = PlaylistUtil.createPlaylistInfo(app,
                    uri,
                    CirrusMediaSource.match(uri));

            // Must follow the track info assignment, because setupSFAButton reads the track count
            // and the cached playlist.
            setupSFAButton();

            return Job.RESULT_SUCCESS;
        }
    }

    /**
     * Fetches artwork synchronously on the job thread from the image cache. A found UDO banner
     * ends the job early; otherwise album art and a composite are chosen by album count.
     */
    private class PlaylistArtJob extends Job {
        @Override
        public int run() throws Exception {
            final Uri uri = getContentUri();
            String source = MediaProvider.getSource(uri);

            if (mUdo) {
                // The banner is requested at the full device width, keyed by the playlist id.
                mPlaylistBannerArtwork = CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.PLAYLIST_UDO_BANNER, source, ScreenUtil.getDeviceWidth(), Long.toString(PlaylistUtil.getPlaylistId(uri)), true);
                if (mPlaylistBannerArtwork != null) {
                    return Job.RESULT_SUCCESS;
                }
            }

            // Album and composite art use half the device width.
            int size = getArtworkSize();

            List<Long> albumIds = PlaylistUtil.getAlbumIds(uri);

            int numAlbums = albumIds.size();

            if (numAlbums > 0) {
                // The main album art is the last album in the list; with album ids 10, 11, 12 it
                // is album 12.
                mAlbumArtwork = CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.ALBUM, source, size, Long.toString(albumIds.get(albumIds.size() - 1)), true);
            }

            // More than four albums use the playlist's own composite image; if that comes back
            // null the job still succeeds, without composite art.
            if (numAlbums > 4) {
                mCompositePlaylistArtwork = CacheManager.getInstance().getOnCurrentThread(mUdo ? ImageLoaderFactory.ItemType.PLAYLIST_UDO : ImageLoaderFactory.ItemType.PLAYLIST_SMART, source, size, Long.toString(MediaProvider.Playlists.getPlaylistId(getContentUri())), true);

                if (mCompositePlaylistArtwork != null) {
                    return Job.RESULT_SUCCESS;
                }
            } else if (numAlbums > 1) {
                // Two to four albums use the second-to-last album as the composite; with 10, 11,
                // 12 that is album 11.
                mCompositePlaylistArtwork = CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.ALBUM, source, size, Long.toString(albumIds.get(albumIds.size() - 2)), true);

                return Job.RESULT_SUCCESS;
            } else {
                // One album or none clears any earlier composite, so the album art alone is shown.
                mCompositePlaylistArtwork = null;
            }

            return Job.RESULT_SUCCESS;
        }
    }
}
