/*
 * Shows the tracks of one smart or UDO playlist under an editable header; subclasses supply the
 * actual header text updates through updateCountAndDuration and updatePlaylistName. On activity
 * creation it reads the playlist kind from the content URI, inflates the header and starts a
 * background job for the playlist name. Each cursor swap, cursor notification or resume calls
 * updateHeader, which starts at most one count-and-duration job at a time and refreshes the header
 * button. Job results come back through onJobFinished, which clears the stored job id, pushes the
 * new text and keeps the computed HeaderMetadata so onSaveInstanceState can persist it and doInit
 * can restore it. Removing a track edits a scratch copy of the playlist and then opens the save
 * screen.
 */
package com.amazon.mp3.library.fragment;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.EmptySmartPlaylistActivity;
import com.amazon.mp3.library.activity.SavePlaylistActivity;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.List;

public abstract class PlaylistDetailEditFragment extends TrackListFragment
{
    /**
     * Only the name column is needed; GetPlaylistTitleJob reads it from the single playlist row.
     */
    private static final String[] HEADER_PROJECTION = { "name" };
    protected View mHeaderButton;
    protected TextView mPlaylistName;
    /**
     * Only the number of returned rows matters: UpdateHeaderInformationJob compares it with the
     * displayed track count.
     */
    private static final String[] COUNT_PROJECTION = new String[] {
            "download_state",
    };
    /**
     * Stays true until GetPlaylistTitleJob replaces it, and is passed to updatePlaylistName when
     * that job finishes.
     */
    private boolean mCanRenamePlaylist = true;
    /**
     * Written to the saved state in onSaveInstanceState under the job id key.
     */
    private long mPlaylistArtJob = -1;
    /**
     * Starts at 5 and is set to 0 by UpdateHeaderInformationJob when every displayed track matches
     * its download_state filter; hideHeaderButtonIfDownloading hides the UDO button only for
     * values 1 through 4.
     */
    private int mHeaderDownloadState = 5;
    /**
     * Holds the last computed or restored header data; stays null until one exists, in which case
     * onSaveInstanceState writes no metadata.
     */
    private HeaderMetadata mHeaderMetadata = null;
    /**
     * Set in init together with mIsSmart; both must be true before the empty smart playlist
     * redirect is considered.
     */
    private boolean mIsRemote;
    private boolean mIsSmart;
    /**
     * Formatted count and duration text; while it is null, onJobFinished substitutes the text for
     * zero tracks and zero duration.
     */
    private String mSongsCountAndDuration = null;
    /**
     * -1 means no count job is pending; startCountAndDurationJob checks it so repeated
     * updateHeader calls do not queue duplicate jobs, and onJobFinished resets it.
     */
    private long mUpdateSongsCountAndDurationJobId = -1;
    /**
     * -1 means no title job is pending, so onActivityCreated does not queue a second one.
     */
    private long mGetPlaylistNameJobId = -1;
    /**
     * Set from the URI match in init and also by getSinglePlaylistUri; it selects the button text,
     * the visibility rule, the udo query parameter on deletes and the art cache item type.
     */
    private boolean mUdo;
    private String mPlaylistNameString;
    /**
     * Track removal and the resulting delete are posted here so the provider calls stay off the
     * calling thread.
     */
    private Handler mBackgroundHandler = AmazonApplication.getBackgroundHandler();

    /**
     * Delivered on mHandler; onCursorChanged keeps it registered only on the current cursor, so
     * content changes refresh the header.
     */
    private ContentObserver mCursorChangedObserver = new ContentObserver(mHandler)
    {
        @Override
        public void onChange(boolean selfChange)
        {
            updateHeader();
        }
    };

    private DataSetObserver mCursorDatasetObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            updateHeader();
        }

    };

    /**
     * Chooses the Cirrus theme only when the EXTRA_CONTENT_URI argument is a cloud URI; without
     * arguments the device theme is used.
     */
    void setTheme(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int style = R.style.Theme_AmazonMP3_Library_Device;
        if(arguments != null && CirrusMediaSource.matchCloud((Uri) arguments.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI"))) {
            style = R.style.Theme_AmazonMP3_Library_Cirrus;
        }
        getActivity().setTheme(style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate so that it is in place before any views are
        // inflated.
        setTheme(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // init inflates the header and sets mPlaylistName before the title job can finish and call
        // updatePlaylistName.
        init(savedInstanceState);

        setShowEmptyList();

        if(mGetPlaylistNameJobId == -1) {
            mGetPlaylistNameJobId = addJob(new GetPlaylistTitleJob());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateHeader();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
    }

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.library_playlist_detail_fragment;
    }

    @Override
    protected void removeItemRemoveFromPlaylist(Menu menu)
    {
        // Smart playlists cannot have tracks removed by hand, so that context menu entry is
        // dropped.
        if (MediaProvider.SmartPlaylists.isSmartPlaylist(getContentUri()))
        {
            menu.removeItem(R.id.MenuTrackContextDeleteFromPlaylist);
        }
    }

    @Override
    protected void removeFromPlaylist(final Uri urlToRemove) {
        // Runs on the background handler; the edit is allowed with any internet connection or for
        // non-cirrus sources, otherwise a network error dialog is shown.
        mBackgroundHandler.post(() -> {
            if(ConnectivityUtil.hasAnyInternetConnection()
                    || !"cirrus".equals(MediaProvider.getSource(getContentUri()))) {
                // Builds the edit URI from the single playlist URI plus a tracks segment and the
                // scratch argument; the scratch copy is created for that playlist id before the
                // track lookup and delete use it.
                Uri playlistUri = PlaylistUtil.getEditPlaylistUri(
                        PlaylistUtil.withAppendedScratchArgument(getSinglePlaylistUri().buildUpon()
                                .appendEncodedPath("tracks").build()));
                CirrusPlaylistScratch.create(getApplication(), PlaylistUtil.getPlaylistId(playlistUri));
                Iterable<Uri> uris = PlaylistUtil
                        .getPlaylistTrackUrisFromTrack(getActivity(), playlistUri, urlToRemove);
                // Only the first playlist entry matching the track is deleted, after which the
                // save screen is opened and reports back under SavePlaylistActivity.REQUEST_CODE.
                for (Uri uri : uris) {
                    doRemoveTrackFromPlaylist(uri);
                    break;
                }
                startActivityForResult(
                        SavePlaylistActivity.getStartIntent(getApplication(), playlistUri),
                        SavePlaylistActivity.REQUEST_CODE);
            } else {
                startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
            }
        });
    }

    /**
     * Adds udo=true or udo=false to the delete URI, and cloud URIs also get the scratch argument,
     * so the delete applies to the scratch copy being edited.
     */
    private void doRemoveTrackFromPlaylist(Uri uri) {
        uri = uri.buildUpon().appendQueryParameter("udo",
                String.valueOf(mUdo)).build();
        final Uri finalUri
                = CirrusMediaSource.match(uri) ? PlaylistUtil.withAppendedScratchArgument(uri) : uri;
        mBackgroundHandler.post(() -> getContentResolver().delete(finalUri, null, null));
    }

    /**
     * Normalises the URI to end in a tracks segment: a URI ending in an id such as 42 gains a
     * trailing tracks segment, while one already ending in tracks is returned unchanged.
     */
    @Override
    public Uri getContentUri()
    {
        Uri contentUri = super.getContentUri();

        if (!"tracks".equals(contentUri.getLastPathSegment()))
        {
            contentUri = contentUri.buildUpon().appendEncodedPath("tracks").build();
        }

        return contentUri;
    }

    @Override
    protected String getSortOrder()
    {
        return null;
    }

    @Override
    protected PageType getPageType()
    {
        return null;
    }

    @Override
    protected boolean shouldRemoveAddToPlaylistButton()
    {
        return true;
    }

    /**
     * Expects path segment 1 to be the source, segment 3 to be smart or udo and segment 4 to be
     * the numeric id; for smart with id 7 it returns the smart playlist URI for that source and id
     * 7. Any other type throws IllegalArgumentException, and a non-numeric id throws
     * NumberFormatException.
     */
    protected Uri getSinglePlaylistUri()
    {
        List<String> path = getContentUri().getPathSegments();

        String source = path.get(1);
        String playlistType = path.get(3);
        long id = Long.parseLong(path.get(4));

        Uri uri;
        if ("smart".equals(playlistType))
        {
            uri = MediaProvider.SmartPlaylists.getContentUri(source, id);
        }
        else if ("udo".equals(playlistType))
        {
            uri = MediaProvider.UdoPlaylists.getContentUri(source, id);
            mUdo = true;
        }
        else
        {
            throw new IllegalArgumentException("Unknown playlist type!");
        }

        return uri;
    }

    /**
     * Null until GetPlaylistTitleJob has found exactly one playlist row.
     */
    protected String getPlaylistName()
    {
        return mPlaylistNameString;
    }

    @Override
    protected void onCursorChanged(Cursor newCursor, Cursor oldCursor)
    {
        // The observers are moved from the old cursor to the new one so that only the displayed
        // cursor triggers header refreshes.
        super.onCursorChanged(newCursor, oldCursor);

        if (oldCursor != null)
        {
            oldCursor.unregisterContentObserver(mCursorChangedObserver);
            oldCursor.unregisterDataSetObserver(mCursorDatasetObserver);
        }

        if (newCursor != null)
        {
            newCursor.registerContentObserver(mCursorChangedObserver);
            newCursor.registerDataSetObserver(mCursorDatasetObserver);
        }

        if (checkShowEmptySmartPlaylistActivity())
        {
            //get out of activity if empty cursor on remote smart PL
            return;
        }

        updateHeader();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // HeaderMetadata.saveState also writes EXTRA_HAS_METADATA, which doInit checks before
        // restoring.
        super.onSaveInstanceState(bundle);
        bundle.putLong("com.amazon.mp3.library.service.job.EXTRA_JOB_ID",
                mPlaylistArtJob);

        if (mHeaderMetadata != null)
        {
            mHeaderMetadata.saveState(bundle);
        }
    }

    @Override
    protected void onSyncServiceStopped()
    {
        super.onSyncServiceStopped();
        // The empty playlist check is skipped while SyncService is running, so it is repeated once
        // sync stops.
        checkShowEmptySmartPlaylistActivity();
    }

    protected boolean checkShowEmptySmartPlaylistActivity()
    {
        return checkShowEmptySmartPlaylistActivity(true);
    }

    /**
     * Redirects only when the playlist is remote and smart, sync is idle and the current cursor is
     * non-null with zero rows: the activity finishes and EmptySmartPlaylistActivity starts. A true
     * result tells callers to stop further setup; passing true suppresses the transition
     * animation.
     */
    protected boolean checkShowEmptySmartPlaylistActivity(boolean overrideTransition)
    {
        //not bother with checks if all the needed info is not retrieved
        if (mIsRemote && mIsSmart && !SyncService.isRunning())
        {

            Cursor cursor = getCursor();
            if (cursor != null && cursor.getCount() == 0)
            {
                //no tracks for remote smart playlist
                getActivity().finish();
                startActivity(EmptySmartPlaylistActivity.getStartIntent(getApplication(), getSourceId(), getContentUri()));

                if (overrideTransition)
                {
                    getActivity().overridePendingTransition(0 , 0);
                }

                return true;
            }
        }
        return false;
    }

    protected long getPlaylistId() {
        return PlaylistUtil.getPlaylistId(getContentUri());
    }

    protected void updateHeaderButtons(Cursor cursor) {
        // A null or empty cursor selects the add text, any rows select the edit text; the text
        // changes only for UDO playlists whose header view is a Button.
        boolean showButton = cursor == null || cursor.getCount() == 0;

        if (getActivity() == null) {
            return;
        }

        if (mHeaderButton != null) {
            if (mUdo && mHeaderButton instanceof Button) {
                ((Button)mHeaderButton).setText(showButton
                        ? R.string.dmusic_library_udo_playlists_add
                        : R.string.dmusic_library_udo_playlists_edit);
            }
        }

        updateHeaderButtonBackgrounds();
    }

    private void updateHeaderButtonBackgrounds() {
        if(mHeaderButton != null) {
            mHeaderButton.setBackgroundResource(R.drawable.btn_secondary);
        }
    }

    /**
     * Hides the header button of a UDO playlist while the playlist is downloading.
     */
    protected void hideHeaderButtonIfDownloading() {
        // Hides only for states strictly between 0 and 5: a value of 3 hides the button, while 0
        // or 5 shows it; non-UDO playlists are left alone.
        int downloadState = mHeaderDownloadState;
        boolean hide = downloadState > 0 &&
                downloadState < 5;

        if(mHeaderButton != null) {
            if(mUdo) {
                mHeaderButton.setVisibility(hide ? View.GONE : View.VISIBLE);
                updateHeaderButtonBackgrounds();
            }
        }
    }

    @Override
    protected void updateEmptyView(View view, boolean showLoadingWheel) {
        super.updateEmptyView(view, showLoadingWheel);
        // The same empty view reads as loading while the wheel shows and as an empty playlist
        // afterwards.
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(showLoadingWheel
                    ? R.string.dmusic_playlist_loading_playlist
                    : R.string.dmusic_playlist_empty);
        }
    }

    @Override
    protected boolean shouldBringEmptyUIToFront() {
        return false;
    }

    @Override
    protected boolean shouldPrefetchArt() {
        return false;
    }

    protected void startCountAndDurationJob()
    {
        // No job is started without a cursor, since the job counts its rows; the stored id blocks
        // a second job until onJobFinished clears it.
        if (mUpdateSongsCountAndDurationJobId == -1)
        {
            if (getCursor() != null)
            {
                mUpdateSongsCountAndDurationJobId = addJob(new UpdateHeaderInformationJob());
            }
        }
    }

    protected void updatePlaylistInfos()
    {
        //retrieve the playlist song info
        startCountAndDurationJob();
    }

    /**
     * Copies restored values into the fields and pushes the count text; the art image is set only
     * when a cached drawable was found and the image view exists.
     */
    private void initHeaderMetadata(HeaderMetadata metadata)
    {
        mHeaderDownloadState = metadata.mDownloadState;
        mSongsCountAndDuration = metadata.mSongsCountAndDuration;

        updateCountAndDuration(mSongsCountAndDuration);
        if (metadata.mPlaylistArt != null)
        {
            ImageView playlistArt = (ImageView) getActivity().findViewById(R.id.PlaylistDetailImage);
            if (playlistArt != null)
            {
                playlistArt.setImageDrawable(metadata.mPlaylistArt);
            }
        }
    }

    /**
     * Starts the job that updates the playlist info and updates the header buttons.
     */
    protected void updateHeader()
    {
        // The info job runs asynchronously, while the button text is updated at once from the
        // current cursor.
        updatePlaylistInfos();

        updateHeaderButtons(getCursor());
    }

    /**
     * The UDO, remote and smart flags are derived before doInit so that its empty playlist check
     * sees them.
     */
    private void init(Bundle savedInstanceState)
    {
        Uri contentUri = getContentUri();
        // 16 is the UDO playlist match code
        mUdo = DefaultUriMatcher.match(contentUri) == 16;
        mIsRemote = CirrusMediaSource.matchCloud(contentUri);
        mIsSmart = MediaProvider.isSmartPlaylist(contentUri);

        doInit(savedInstanceState);
    }

    protected void doInit(Bundle inState)
    {
        // The stub must be inflated before the playlist name view inside it can be found.
        initHeaderViewStub();

        mPlaylistName = (TextView) getActivity().findViewById(R.id.HeaderViewStub)
                .findViewById(R.id.ThePlaylistName);

        // When the fragment redirects to the empty playlist screen, no saved metadata is restored.
        if (checkShowEmptySmartPlaylistActivity(false))
        {
            return;
        }

        if (inState != null && inState.getBoolean("EXTRA_HAS_METADATA", false))
        {
            mHeaderMetadata = new HeaderMetadata();
            mHeaderMetadata.restoreFromBundle(inState, getActivity());
            initHeaderMetadata(mHeaderMetadata);
        }
    }

    private void initHeaderViewStub()
    {
        // A ViewStub can be inflated only once, so this runs once per view creation; the edit
        // header layout replaces the stub.
        ViewStub stub = (ViewStub)getActivity().findViewById(R.id.HeaderViewStub);
        stub.setLayoutResource(R.layout.library_playlist_detail_edit_header);
        stub.inflate();
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle data)
    {
        // Dispatches on the stored job ids, resetting the matching id to -1 so a new job of that
        // kind can start; every result is still forwarded to super.
        if (mUpdateSongsCountAndDurationJobId == jobId)
        {
            mUpdateSongsCountAndDurationJobId = -1;
            if (mSongsCountAndDuration == null)
            {
                // Fallback text computed for zero tracks and zero duration when the job produced
                // none.
                mSongsCountAndDuration = PlaylistUtil.calculateSongsDuration(getActivity(), 0, 0);
            }
            updateCountAndDuration(mSongsCountAndDuration);

            //update the header metadata, save it for later
            UpdateHeaderInformationJob theJob = (UpdateHeaderInformationJob)job;
            if (theJob != null)
            {
                // Kept so onSaveInstanceState can persist the latest header data.
                mHeaderMetadata = theJob.mData;
            }
        } else if (mGetPlaylistNameJobId == jobId) {
            mGetPlaylistNameJobId = -1;
            updatePlaylistName(mCanRenamePlaylist);
        }
        super.onJobFinished(jobId, job, resultCode, data);
    }

    /**
     * Gates the button visibility update that UpdateHeaderInformationJob posts.
     */
    protected boolean showDownloadButton() {
        return true;
    }

    /**
     * Updates the "count and duration" string for the playlist.
     *
     * @param trackcount formatted string for the # of tracks and duration of playlist.
     */
    protected void updateCountAndDuration(final String trackcount)
    {
    }

    /**
     * Updates the playlist name for this Playlist.
     */
    protected void updatePlaylistName(final boolean canRenamePlaylist) {
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.UNKNOWN;
    }

    @Override
    protected void onArtReceived(Context context, Intent intent)
    {
        super.onArtReceived(context, intent);
        if (intent != null)
        {
            intent.getExtras();
        }
    }

    /**
     * Simple data object for the views to get at the data
     */
    private class HeaderMetadata
    {
        String mSongsCountAndDuration;
        int mDownloadState;
        int mTrackCount;
        Drawable mPlaylistArt;

        /**
         * The art drawable is not saved; restoreFromBundle looks it up again in the image cache.
         */
        public void saveState(Bundle outBundle)
        {
            outBundle.putString("EXTRA_SONGS_INFO", mSongsCountAndDuration);
            outBundle.putInt("EXTRA_DOWNLOAD_STATE", mDownloadState);
            outBundle.putInt("EXTRA_TRACK_COUNT", mTrackCount);
            outBundle.putBoolean("EXTRA_HAS_METADATA", true);
        }

        public void restoreFromBundle(Bundle inBundle, Context context)
        {
            mSongsCountAndDuration = inBundle.getString("EXTRA_SONGS_INFO");
            // The defaults 5 and 0 match the fields' starting values when the keys are missing.
            mDownloadState = inBundle.getInt("EXTRA_DOWNLOAD_STATE", 5);
            mTrackCount = inBundle.getInt("EXTRA_TRACK_COUNT", 0);
            // Art is read only if the cache already holds it for this item type, source, detail
            // art size and playlist id; otherwise mPlaylistArt stays null.
            int width = context.getResources().getDimensionPixelSize(R.dimen.detail_view_art_size);
            ImageLoaderFactory.ItemType type = mUdo
                    ? ImageLoaderFactory.ItemType.PLAYLIST_UDO
                    : ImageLoaderFactory.ItemType.PLAYLIST_SMART;
            CacheManager cacheManager = CacheManager.getInstance();

            String source = MediaProvider.getSource(getContentUri());
            String playlistId = Long.toString(MediaProvider.Playlists.getPlaylistId(getContentUri()));
            if (cacheManager.contains(type, source, width, playlistId)) {
                mPlaylistArt = cacheManager.getOnCurrentThread(type, source, width, playlistId, true);
            }
        }
    }

    private class GetPlaylistTitleJob extends Job {

        @Override
        public int run() throws Exception {
            // Reads the name only when the query returns exactly one row, and closes the cursor in
            // finally whether or not a row was read.
            Uri contentUri = getSinglePlaylistUri();
            ContentResolver resolver = getActivity().getContentResolver();
            Cursor cursor =  resolver.query(contentUri, HEADER_PROJECTION, null, null, null);
            if(cursor != null) {
                try {
                    if(cursor.getCount() == 1) {
                        if(cursor.moveToFirst()) {
                            mPlaylistNameString = cursor
                                    .getString(cursor.getColumnIndex("name"));
                        }
                    }
                } finally {
                    DbUtil.closeCursor(cursor);
                }
            }
            // The rename flag is updated only while an application context is available; otherwise
            // it keeps its previous value.
            Application app = getContext();
            if(app != null) {
                mCanRenamePlaylist = PlaylistUtil.canRenamePlaylist(app, contentUri);
            }
            return 0;
        }

    }

    /**
     * Finds the download state, track count and the count and duration string for the
     * playlist header.
     */
    private class UpdateHeaderInformationJob extends Job
    {
        HeaderMetadata mData;

        public UpdateHeaderInformationJob()
        {
            mData = new HeaderMetadata();
        }

        @Override
        public int run() throws Exception
        {
            // Uses the displayed cursor's row count as the track count, or 0 when there is no
            // cursor.
            Cursor c = getCursor();
            int trackCnt = 0;
            if (c != null)
            {
                trackCnt = c.getCount();
            }

            ContentResolver cr = getActivity().getContentResolver();
            c = null;

            // If the query with download_state 0 returns as many rows as are displayed, for
            // example 12 of 12, the state becomes 0; 11 of 12 leaves the previous value.
            if ((c = cr.query(getContentUri(), COUNT_PROJECTION,
                    "download_state in ( 0 )", null, null)) != null)
            {
                try
                {
                    if (c.getCount() == trackCnt)
                    {
                        mHeaderDownloadState = 0;
                    }

                } finally
                {
                    DbUtil.closeCursor(c);
                }
            }

            // Posted to mHandler so the button visibility change runs on that handler's thread
            // rather than on the job's.
            mHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    if (showDownloadButton()) {
                        hideHeaderButtonIfDownloading();
                    }
                }
            });

            boolean isCirrus = CirrusMediaSource.match(getContentUri());
            // The header text uses the playlist's own track count and duration from PlaylistUtil,
            // not the displayed cursor count.
            PlaylistUtil.PlaylistTrackInfo info = PlaylistUtil.createPlaylistInfo(
                    getActivity(), getSinglePlaylistUri(), isCirrus);

            //actually calc the header string now
            mSongsCountAndDuration = PlaylistUtil.calculateSongsDuration(getActivity(), info.mTrackCount, info.mCalcDuration);

            // mData becomes mHeaderMetadata once onJobFinished receives this job.
            mData.mDownloadState = mHeaderDownloadState;
            mData.mTrackCount = trackCnt;
            mData.mSongsCountAndDuration = mSongsCountAndDuration;
            return 0;
        }
    }
}
