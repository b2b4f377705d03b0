package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.List;

/**
 * Adds tracks to the library and then optionally queues a download. The result is always 1.
 */
public abstract class AddAndDownloadTask extends AsyncTask<Void, Integer, Integer> {

    private static final String TAG = AddAndDownloadTask.class.getSimpleName();

    private final Context mContext;
    private final FragmentActivity mActivity;
    private final boolean mDownload;
    private final boolean mUserInitiated;

    public AddAndDownloadTask(final Context context, final boolean download) {
        this(context, download, true);
    }

    public AddAndDownloadTask(final Context context, final boolean download, final boolean userInitiated) {
        // The caller's context is kept only when it is a FragmentActivity, because it is needed
        // solely to show the download settings dialog.
        mContext = context.getApplicationContext();
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        } else {
            mActivity = null;
        }
        mDownload = download;
        mUserInitiated = userInitiated;
    }

    @Override
    protected final Integer doInBackground(final Void... params) {
        if (mDownload) {
            // A progress value of 2 means add-and-download and 1 means add-only. Subclasses choose
            // their toast by this value.
            publishProgress(2);
        } else {
            publishProgress(1);
        }

        if (shouldAddToLibrary()) {
            List<String> tracksAsinsToAdd = getTracksAsinsToAdd();

            //adding tracks to library
            if (tracksAsinsToAdd.size() > 0) {
                addContentToLibrary(tracksAsinsToAdd);
            }
        }

        // Called even when nothing was added or adding was skipped.
        onItemAdded();

        //checking in to download queue
        if (mDownload) {
            downloadContent(getContentUriToDownload());
        }

        return 1;
    }

    private void addContentToLibrary(List<String> tracksAsinsToAdd) {
        //adding the tracks to library locally
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
        int updatedCount = PrimeContentUtil.addPrimeTracksInDb(db, tracksAsinsToAdd);
        if (updatedCount > 0) {
            // Observers are notified only when rows actually changed.
            mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        }

        //request for server syncing the local changes
        addNewTracksToTheLibrary(tracksAsinsToAdd);
    }

    /** Start the content download.
     * @return true if the download settings dialog is shown instead of starting the download,
     * false otherwise */
    private boolean downloadContent(Uri contentUri) {
        if (contentUri != null) {
            // Without an activity the dialog cannot be shown, so the download starts directly.
            // When the dialog is shown, it takes the request and nothing is downloaded here.
            if (mActivity != null && DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(mActivity)) {
                // Posted to the UI thread because this runs inside doInBackground.
                mActivity.runOnUiThread(() -> DownloadSettingDialogFragment.showSettingsDialog(mActivity, getRequestIdForDownload(), contentUri, getNotificationInfoForDownload(), true));
                return true;
            }
            // Only track tasks can request a redownload. Every other task uses a normal download.
            if (this instanceof AddAndDownloadTrackTask && ((AddAndDownloadTrackTask) this).shouldTrackBeRedownloaded()) {
                MusicDownloader.getInstance(mContext).redownload(getRequestIdForDownload(), contentUri, getNotificationInfoForDownload(), true, mUserInitiated);
            } else {
                MusicDownloader.getInstance(mContext).download(getRequestIdForDownload(), contentUri, getNotificationInfoForDownload(), true, mUserInitiated);
            }
        } else {
            Log.error(TAG, "Could not start download because content URI is null");
        }
        return false;
    }

    private void addNewTracksToTheLibrary(List<String> newTracks) {
        AddRemovePrimeManager addRemovePrimeContentManager = AddRemovePrimeManager.getInstance(mContext);
        addRemovePrimeContentManager.queueTracksToAdd(newTracks);
        // The same value is used to start the sync and to wait for it, so the two must stay in
        // step.
        SyncService.startSync(mContext, 1026);
        // When downloading, this worker thread blocks until the sync finishes, so the download is
        // queued only after it.
        if (mDownload) {
            SyncService.waitForSync(mContext, 1026);
            Log.debug(TAG, "the sync is done");
        }
    }

    /** Returns the request ID used for downloading the content.
     * @return String the request ID for download
     */
    protected abstract String getRequestIdForDownload();

    /** Returns the {@link NotificationInfo} used for the download.
     * @return NotificationInfo for the content
     */
    protected abstract NotificationInfo getNotificationInfoForDownload();

    /**
     * @return list of track asins to be added to the library
     */
    protected abstract List<String> getTracksAsinsToAdd();

    /**
     * @return Uri of the content to download
     */
    protected abstract Uri getContentUriToDownload();

    protected abstract void onItemAdded();

    /** Override to skip adding the tracks to the library.
     */
    protected boolean shouldAddToLibrary() {
        return true;
    }

    /**
     * @return Application context
     */
    protected final Context getContext() {
        return mContext;
    }

    /**
     * @return boolean true if the task will be downloading content
     */
    public final boolean isDownload() {
        return mDownload;
    }

    /**
     * Retrieve the track's Luid from a track whose asin is supplied.
     *
     * @param audioAsin asin
     */
    @Nullable
    protected String getTrackLuid(final String audioAsin) {
        // Returns null when no local track matches the ASIN.
        String luid = null;
        CirrusSourceLibraryItemFactory primeFactory = new CirrusSourceLibraryItemFactory(mContext);
        final MusicTrack musicTrack = primeFactory.getTrackForAsin(audioAsin);
        if (musicTrack != null) {
            Log.debug(TAG, "Track: " + musicTrack);
            luid = musicTrack.getLuid();
        } else {
            Log.debug(TAG, "Unable to find a track for the asin: " + audioAsin);
        }
        return luid;
    }
}
