/*
 * Manages adding and removing tracks for one playlist on behalf of a host screen, which supplies
 * job scheduling, cursors and callbacks through OnPlaylistMgmt. The playlist URI comes from the
 * launching intent, and when it is absent nearly every entry point returns early. Single adds go
 * through a per-playlist add queue. Bulk adds and playlist caching run as jobs whose ids are
 * stored so that onJobFinished can match them when they complete. A content observer re-caches the
 * playlist on each change, and the bulk add uses the cached track map to skip tracks already
 * present.
 */
package com.amazon.mp3.library.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.SavePlaylistActivity;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.Log;

import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

public class PlaylistMgmt
{
    private static final String TAG = PlaylistMgmt.class.getSimpleName();

    private static final String[] DEFAULT_PROJECTION = { "luid", "prime_status", "ownership_status" };

    private Context mContext;
    private Activity mActivity;
    private String mSourceId;
    private Uri mPlaylistUri;
    private long mPlaylistId;

    private ProgressDialog mProgressDialog;

    private String mProgressMessage;

    private Uri mContentUri;
    private AddToPlaylistQueue mAddQueue;

    /**
     * Becomes true after a queued add or a successful delete. onPause writes it out through
     * PlaylistUtil.setMutatedFlag, and onResume reads it back from there.
     */
    private boolean mMutated = false;

    /**
     * Read by mShowProgressRunnable so that a delayed progress dialog is not shown after onPause.
     */
    private boolean mPaused = false;

    /**
     * Bound to the thread that constructs this object; the delayed progress runnables run on it.
     */
    protected Handler mHandler = new Handler();

    private OnPlaylistMgmt mOnPlaylistMgmt;

    /**
     * These guard flags make register/unregister and connect/disconnect idempotent, since the
     * lifecycle methods and the bulk-add job can each request them.
     */
    private boolean mIsPlaylistChangedObserverRegister = false;
    private boolean mAddQueueConnected = false;

    /**
     * Keys are track id strings (a luid or an object id). retrievePlaylist replaces the whole map
     * rather than editing it, so the job thread reads either the old map or the new one.
     */
    private Hashtable<String, PlaylistUtil.PlaylistTrack> mCachePlaylist = new Hashtable<String, PlaylistUtil.PlaylistTrack>();

    // Jobs
    private long mAddAllTracksJobId = -1;
    /**
     * A value of -1 means no job of that kind is outstanding; while an id is held, addAllTracks or
     * asyncCachePlaylist will not start another job of the same kind.
     */
    private long mCachePlaylistJobId = -1;

    /*
     * handle the playlist modification events
     */
    private ContentObserver mPlaylistChangedObserver =
        new ContentObserver(AmazonApplication.getBackgroundHandler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            // Runs on the application background handler. If a cache job is already outstanding,
            // this request is dropped instead of queued.
            asyncCachePlaylist();

            if (mOnPlaylistMgmt != null)
                mOnPlaylistMgmt.onPlaylistChangedObserver();
        }
    };

    /**
     * Host callbacks; onAddJob must return the id of the scheduled job, because onJobFinished
     * compares later ids against it.
     */
    public interface OnPlaylistMgmt
    {
        long onAddJob(Job job);
        Cursor onAddAllTracksCursor();
        void onSetDuration(String duration);
        void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> Playlist);
        void onPlaylistChangedObserver();
        void onAddAllTracksJobFinish();
        void onCachePlaylistJobFinish();
        void onAddAllTracksCursorFinish();
        boolean onShuffleExist();
    }

    public PlaylistMgmt(Activity activity, Context context, Uri contentUri, OnPlaylistMgmt onPlaylistMgmt, Intent intent)
    {
        // Save away the context and content URI.
        mActivity = activity;
        mContext = context;
        mContentUri = contentUri;

        mOnPlaylistMgmt = onPlaylistMgmt;

        // mPlaylistId keeps its default of 0, and mSourceId stays null, when no playlist URI is
        // found.
        if (intent != null)
        {
            mPlaylistUri = intent.getExtras().getParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");
            if (mPlaylistUri != null)
                mPlaylistId = PlaylistUtil.getPlaylistId(mPlaylistUri);
        } else
        {
            mPlaylistUri = null;
        }

        if (mPlaylistUri != null)
            mSourceId = MediaProvider.getSource(mPlaylistUri);
    }

    public Uri getPlaylistUri()
    {
        return mPlaylistUri;
    }

    public long getPlaylistId()
    {
        return mPlaylistId;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Called after the constructor, so mPlaylistUri is already known when deciding whether to
        // restore anything.
        restoreInstanceState(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The add queue must be connected before any addTrack call, because addTrack uses
        // mAddQueue directly.
        connectToAddQueue();
        registerPlaylistChangedObserver();

        // A bulk-add job id that survived restoration means the job is still running, so the
        // dialog is raised again with the saved message until onJobFinished hides it.
        if (mAddAllTracksJobId != -1)
            showProgressDialog(mProgressMessage, 0, false);
    }

    public void setActivity(Activity activity)
    {
        mActivity = activity;
    }

    public void onResume()
    {
        mPaused = false;
        if (mPlaylistUri == null)
            return;

        // The flag is reloaded from PlaylistUtil and the cache refreshed, because the playlist may
        // have changed while this screen was paused.
        mMutated = PlaylistUtil.getMutatedFlag(getActivity());
        asyncCachePlaylist();

        // onPause dismisses the dialog but keeps the reference, so the same dialog reappears here.
        if (mProgressDialog != null)
            mProgressDialog.show();
    }

    public void onPause()
    {
        mPaused = true;
        if (mPlaylistUri == null)
            return;

        if (mMutated)
            PlaylistUtil.setMutatedFlag(getActivity());

        // Dismiss any progress dialog that might be open.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    public void onDestroy()
    {
        disconnectToAddQueue();
        unregisterPlaylistChangedObserver();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // Nothing is saved when no playlist is shown, which matches the early return in
        // restoreInstanceState.
        if (outState == null || mPlaylistUri == null)
            return;

        outState.putBoolean("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", mMutated);
        outState.putBoolean("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_SHOW_PROGRESS_DIALOG", mProgressDialog != null);
        outState.putString("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_PROGRESS_DIALOG_MESSAGE", mProgressMessage);
        outState.putLong("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_ADD_ALL_TRACKS_JOB_ID", mAddAllTracksJobId);
        outState.putLong("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_CACHE_PLAYLIST_JOB_ID", mCachePlaylistJobId);
    }

    public void restoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState == null || mPlaylistUri == null)
            return;

        mMutated = savedInstanceState.getBoolean("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", false);
        mProgressMessage = savedInstanceState.getString("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_PROGRESS_DIALOG_MESSAGE");
        mAddAllTracksJobId = savedInstanceState.getLong("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_ADD_ALL_TRACKS_JOB_ID");
        mCachePlaylistJobId = savedInstanceState.getLong("com.amazon.mp3.AddPlaylistDetailToPlaylistFragment.EXTRA_CACHE_PLAYLIST_JOB_ID");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mPlaylistUri == null)
            return;

        // Only a successful result from SavePlaylistActivity clears the mutated flag and closes
        // the screen.
        if (requestCode != SavePlaylistActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK)
            return;

        PlaylistUtil.clearMutatedFlag(getContext());
        finish();
    }

    public void onJobFinished(long jobId, Job job, int jobStatus, Bundle result)
    {
        if (mPlaylistUri == null)
            return;

        if (mOnPlaylistMgmt == null)
            return;

        // The cache-job id is checked and cleared under the same lock used by asyncCachePlaylist,
        // so a new cache request can be scheduled right after this one completes.
        if (clearCachePlaylistJobId(jobId))
        {
            mOnPlaylistMgmt.onCachePlaylistJobFinish();
        }
        else
        if (mAddAllTracksJobId == jobId)
        {
            // The id is reset before the dialog is hidden and the playlist reloaded on the calling
            // thread. The host therefore receives onUpdateCachePlaylist before
            // onAddAllTracksJobFinish.
            mAddAllTracksJobId = -1;
            hideProgressDialog();
            retrievePlaylist();
            mOnPlaylistMgmt.onAddAllTracksJobFinish();
        }
    }

    public void processAddButtonClick(Uri uri, boolean allowDuplicates)
    {
        if (mPlaylistUri == null)
            return;

        addTrack(uri, allowDuplicates);
    }

    public void processDeleteButtonClick(long position, long udo)
    {
        if (mPlaylistUri == null)
            return;

        // The position and udo values are passed unchanged to PlaylistUtil.deletePlaylistTrack.
        deleteTrack(position, udo);
    }

    public void processAddAllButton()
    {
        // A null URI makes addAllTracks fall back to the content URI given to the constructor.
        processAddAllButton(null);
    }

    public void processAddAllButton(Uri uri)
    {
        if (mPlaylistUri == null)
            return;

        addAllTracks(uri);
    }

    private Uri getTrackContentUri(String luid)
    {
        return MediaProvider.Tracks.getContentUri(mSourceId, luid);
    }

    private boolean addTrack(Uri uri, boolean allowDuplicates)
    {
        if (mPlaylistUri == null)
            return false;

        // Check to see if the playlist has reached its limit
        if (PlaylistUtil.hasPlaylistReachLimit(mContext, mPlaylistUri))
        {
            mActivity.startActivity(DialogActivity.getStartIntent(
                mContext,
                R.string.dmusic_playlist_edit_max_size_title,
                R.string.dmusic_playlist_edit_max_size_desc));
            return false;
        }

        // If we're interested in checking for duplicates, check whether the playlist already
        // contains the track.
        if (!allowDuplicates && PlaylistUtil.playlistContainsTrack(
                mContext,
                mPlaylistUri,
                uri))
        {
            return false;
        }

        // Returning true means the track was queued, not that the insert has finished; the
        // bulk-add job waits separately for pending inserts.
        mAddQueue.add(uri);

        mMutated = true;
        PlaylistUtil.setMutatedFlag(getContext());

        return true;
    }

    private boolean deleteTrack(long position, long udo)
    {
        if (PlaylistUtil.deletePlaylistTrack(mContext, mPlaylistUri, mPlaylistUri, mPlaylistId, position, udo))
        {
            // Notifying the same playlist URI the observer watches makes a registered observer
            // re-cache the playlist and inform the host.
            mContext.getContentResolver().notifyChange(
                MediaProvider.UdoPlaylists.getContentUri(mSourceId, mPlaylistId), null);

            mMutated = true;

            PlaylistUtil.setMutatedFlag(getContext());
            return true;
        }

        return false;
    }

    private String getSortOrder()
    {
        // A null sort order leaves row order to the provider's default.
        return null;
    }

    public class CachePlaylistJob extends Job
    {
        @Override
        public int run() throws Exception
        {
            // Runs on the job thread; completion reaches the host through onJobFinished.
            retrievePlaylist();
            return 0;
        }
    }

    public class AddAllTracksJob extends Job
    {
        /**
         * Cursor source used only when the host supplies no cursor of its own.
         */
        private final Uri mJobContentUri;

        private AddAllTracksJob(Uri uri)
        {
            mJobContentUri = uri;
        }

        @Override
        public int run() throws Exception
        {
            // True only when this job created the cursor. A host-supplied cursor is handed back
            // through onAddAllTracksCursorFinish instead of being closed.
            boolean freeCursor = false;
            Cursor c = null;

            if (mOnPlaylistMgmt != null)
            {
                c = mOnPlaylistMgmt.onAddAllTracksCursor();
            }

            if (c == null)
            {
                c = createCursor(getContext(), mJobContentUri, getProjection(), getSortOrder());

                freeCursor = true;
            }

            // An empty or missing cursor ends the job at once, releasing the cursor the same way
            // the finally block does.
            if (c == null || !c.moveToFirst())
            {
                if (c != null)
                {
                    if (freeCursor)
                        DbUtil.closeCursor(c);
                    else
                    if (mOnPlaylistMgmt != null)
                        mOnPlaylistMgmt.onAddAllTracksCursorFinish();
                }
                return 0;
            }

            String luid;
            String objectId;
            boolean hasASIN;
            Uri uri;

            // The observer is detached for the whole loop so that each queued insert does not
            // trigger a re-cache. The finally block re-registers it after the queue drains.
            unregisterPlaylistChangedObserver();
            int luidColumnIndex;
            int asinColumnIndex;

            try
            {
                // Both columns must be in the projection or the cursor; otherwise
                // getColumnIndexOrThrow throws, and the finally block still releases the cursor.
                luidColumnIndex = c.getColumnIndexOrThrow("luid");
                asinColumnIndex = c.getColumnIndexOrThrow("asin");

                // The first row is skipped whenever the host reports onShuffleExist.
                if (mOnPlaylistMgmt != null &&
                    mOnPlaylistMgmt.onShuffleExist())
                {
                    c.moveToNext();
                }

                // If skipping moved past the only row, the job returns here, and the finally block
                // still runs.
                if (c.isAfterLast())
                    return 0;

                do
                {
                    luid = c.getString(luidColumnIndex);
                    objectId = TrackUtil.findObjectIdByTrackLocalLuid(getContext(), luid);
                    // A track counts as present if the cache holds its luid or, when a non-blank
                    // object id is found, that id. For example, luid "a" absent but object id "x"
                    // cached gives isExist true.
                    boolean isExist = (mCachePlaylist.containsKey(luid) ||
                                  (StringUtils.isNotBlank(objectId) &&
                                              mCachePlaylist.containsKey(objectId)));

                    if (isExist)
                        continue;

                    // Rows with a blank asin are skipped.
                    hasASIN = !StringUtils.isBlank(c.getString(asinColumnIndex));

                    if (!hasASIN)
                        continue;

                    uri = getTrackContentUri(luid);

                    if (uri != null && addTrack(uri, false))
                    {
                        // The limit is rechecked only after a successful add, so the loop stops
                        // once the cap is reached instead of opening the limit dialog for every
                        // remaining row.
                        if (PlaylistUtil.hasPlaylistReachLimit(mContext, mPlaylistUri))
                            break;
                    }
                } while (c.moveToNext());
            } finally
            {
                if (freeCursor)
                    DbUtil.closeCursor(c);
                else
                if (mOnPlaylistMgmt != null)
                    mOnPlaylistMgmt.onAddAllTracksCursorFinish();

                // Blocks on the queue's monitor until getPendingInserts reaches zero. An interrupt
                // is only logged, and the loop keeps waiting.
                synchronized (mAddQueue)
                {
                    while (mAddQueue.getPendingInserts() > 0)
                    {
                        try
                        {
                            mAddQueue.wait();
                        } catch (InterruptedException e)
                        {
                            Log.warning(TAG, "InterruptedException");
                        }
                    }
                }

                registerPlaylistChangedObserver();
            }

            return 0;
        }
    }

    /**
     * Synchronized with clearCachePlaylistJobId because it is called from both the observer's
     * background thread and onResume. If addJob returns -1, the id stays -1 and the next call
     * tries again.
     */
    private synchronized void asyncCachePlaylist()
    {
        if (mPlaylistUri == null)
            return;

        if (mCachePlaylistJobId != -1)
            return;

        mCachePlaylistJobId = addJob(new CachePlaylistJob());
    }

    private synchronized boolean clearCachePlaylistJobId(long jobId)
    {
        // Returns true only for the matching id and clears it, so the next change can schedule a
        // fresh cache job.
        if (mCachePlaylistJobId != jobId)
            return false;

        mCachePlaylistJobId = -1;
        return true;
    }

    private void addAllTracks(Uri uri)
    {
        if (uri == null)
            uri = mContentUri;

        if (mPlaylistUri == null)
            return;

        // A second bulk add is ignored while one is outstanding; the progress dialog starts out
        // not cancelable.
        if (mAddAllTracksJobId != -1)
            return;

        showProgressDialog(R.string.dmusic_playlist_add_to_working_message, false);

        mAddAllTracksJobId = addJob(new AddAllTracksJob(uri));
    }

    private void retrievePlaylist()
    {
        PlaylistUtil.PlaylistTrackInfo info;

        // Runs on the job thread for CachePlaylistJob and on the caller's thread from
        // onJobFinished.
        info = PlaylistUtil.createPlaylistInfo(getActivity(), mPlaylistUri, CirrusMediaSource.match(mPlaylistUri));
        mCachePlaylist = info.mCachePlaylist;

        if (mOnPlaylistMgmt != null)
        {
            // The host receives a duration string computed from the track count and the calculated
            // duration in the returned info.
            mOnPlaylistMgmt.onSetDuration(PlaylistUtil.calculateSongsDuration(getActivity(),
                    info.mTrackCount, info.mCalcDuration));
            mOnPlaylistMgmt.onUpdateCachePlaylist(mCachePlaylist);
        }
    }

    private void registerPlaylistChangedObserver()
    {
        if (mPlaylistUri == null)
            return;

        if (mIsPlaylistChangedObserverRegister == false)
        {
            ContentResolver cr = getContext().getContentResolver();
            // The true argument also delivers changes for URIs beneath this playlist URI.
            cr.registerContentObserver(
                MediaProvider.UdoPlaylists.getContentUri(
                    mSourceId,
                    PlaylistUtil.getPlaylistId(mPlaylistUri)),
                true,
                mPlaylistChangedObserver);

            mIsPlaylistChangedObserverRegister = true;
        }
    }

    private void unregisterPlaylistChangedObserver()
    {
        if (mPlaylistUri == null)
            return;

        if (mIsPlaylistChangedObserverRegister == true)
        {
            ContentResolver cr = getContext().getContentResolver();
            cr.unregisterContentObserver(mPlaylistChangedObserver);
            mIsPlaylistChangedObserverRegister = false;
        }
    }

    private void finish()
    {
        // The flag is cleared before finishing, so a later screen does not see this playlist as
        // mutated.
        PlaylistUtil.clearMutatedFlag(mActivity);
        mActivity.finish();
    }

    protected void showProgressDialog(int msgResourceId, boolean allowCancel)
    {
        showProgressDialog(msgResourceId, 0, allowCancel);
    }

    protected void showProgressDialog(int msgResourceId, final int delayInMilliseconds, boolean allowCancel)
    {
        // A resource id of 0 gives an empty message instead of a resource lookup.
        String message = (msgResourceId != 0) ? mContext.getString(msgResourceId) : "";
        showProgressDialog(message, delayInMilliseconds, allowCancel);
    }

    protected void showProgressDialog(String message, final int delayInMilliseconds, boolean allowCancel)
    {
        // If in invalid state to show a dialog, return.
        if (mActivity == null)
            return;

        // If a progress dialog is already showing, dismiss it.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();

        // Create a new progress dialog.
        mProgressMessage = (message != null) ? message : "";
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage(mProgressMessage);
        mProgressDialog.setCancelable(false);

        // Install default key listener
        DialogUtil.installDefaultKeyListener(mProgressDialog);

        // If this progress bar is not to be shown right away, schedule a runnable to show
        // it later. Otherwise, just show it right away.
        if (delayInMilliseconds > 0)
        {
            mHandler.removeCallbacks(mShowProgressRunnable);
            mHandler.postDelayed(mShowProgressRunnable, delayInMilliseconds);
        } else
        {
            mProgressDialog.show();

            if (allowCancel)
                mHandler.postDelayed(mAllowProgressCancelRunnable, 10000);
        }
    }

    protected void hideProgressDialog()
    {
        // Cancel any pending actions.
        mHandler.removeCallbacks(mShowProgressRunnable);
        mHandler.removeCallbacks(mAllowProgressCancelRunnable);

        // Hide any progress dialog that's currently showing.
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private Runnable mShowProgressRunnable = new Runnable()
    {
        public void run()
        {
            // If the fragment was paused before this update could be executed, bail out
            if (isPaused())
                return;

            // Show a progress dialog indicating that we're working.
            // Wait another 10 seconds for allowing the dialog to be canceled.
            if (mProgressDialog != null)
            {
                mProgressDialog.show();
                mHandler.postDelayed(mAllowProgressCancelRunnable, 10000);
            }
        }
    };

    private Runnable mAllowProgressCancelRunnable = new Runnable()
    {
        public void run()
        {
            // If a progress dialog is showing, turn on cancelability.
            if (mProgressDialog != null)
                mProgressDialog.setCancelable(true);
        }
    };

    private boolean isPaused()
    {
        return mPaused;
    }

    private Activity getActivity()
    {
        return mActivity;
    }

    private Context getContext()
    {
        return mContext;
    }

    private static Cursor createCursor(Context context, Uri uri, String[] projection, String sortOrder)
    {
        ContentResolver resolver = context.getContentResolver();

        // Keeps only rows with a non-null luid that also pass one of the two status thresholds.
        String selection = "luid is not null AND (prime_status < 400 OR ownership_status < 200)";

        // The result may be null, and AddAllTracksJob treats a null cursor like an empty one.
        Cursor c = resolver.query(uri, projection, selection, null, sortOrder);
        return c;
    }

    private String[] getProjection()
    {
        // The bulk-add job requires this projection to include the luid and asin columns.
        return TrackListAdapter.getDefaultProjection();
    }

    private void connectToAddQueue()
    {
        if (mPlaylistUri != null && mAddQueueConnected == false)
        {
            // The queue is obtained for this playlist and released with disconnect in onDestroy;
            // the flag keeps those calls paired.
            mAddQueue = AddToPlaylistQueue.getInstance(mContext, mPlaylistUri);
            mAddQueueConnected = true;
        }
    }

    private void disconnectToAddQueue()
    {
        if (mPlaylistUri != null && mAddQueueConnected == true)
        {
            mAddQueue.disconnect();
            mAddQueueConnected = false;
        }
    }

    private long addJob(Job job)
    {
        // Returns the same -1 sentinel used for "no job", so callers stay able to retry.
        if (mOnPlaylistMgmt == null)
            return -1;

        return mOnPlaylistMgmt.onAddJob(job);
    }
}
