// Stand-in for the native playback engine's download coordinator (part of the C++ library behind
// PlayerInternals.CppProxy), which doesn't ship with the app. It keeps the download queue and its
// storage directories and reports to its listener; it has no content source to fetch from, so a
// queued download ends as CONTENTNOTAVAILABLE.
package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.DownloadCoordinator;
import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinatorListener;
import com.amazon.digitalmusicplayback.DownloadEntry;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.digitalmusicplayback.EngineError;
import com.amazon.digitalmusicplayback.ErrorCode;
import com.amazon.digitalmusicplayback.ErrorScope;
import com.amazon.digitalmusicplayback.NetworkStatusProvider;
import com.amazon.digitalmusicplayback.StorageInitError;
import com.amazon.digitalmusicplayback.TrackQualityEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class NativeEngineDownloadCoordinator extends DownloadCoordinator {
    private final DownloadCoordinatorListener mListener;
    private final NetworkStatusProvider mNetworkStatusProvider;
    private final ExecutorService mThread = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "DMPDownloads");
        thread.setDaemon(true);
        return thread;
    });
    /** Queued downloads by id; true while paused. */
    private final Map<String, Boolean> mQueue = new LinkedHashMap<>();
    /** Finished downloads by id: the quality and file of each. */
    private final Map<String, TrackQualityEntry> mCompleted = new LinkedHashMap<>();
    private DownloadCoordinatorConfig mConfig;
    private boolean mDownloadOnWifiOnly;

    NativeEngineDownloadCoordinator(DownloadCoordinatorListener listener, DownloadCoordinatorConfig config,
            NetworkStatusProvider networkStatusProvider) {
        mListener = listener;
        mConfig = config;
        mNetworkStatusProvider = networkStatusProvider;
    }

    private static EngineError noError() {
        return new EngineError(ErrorCode.NOERROR, ErrorScope.NONE, "");
    }

    @Override
    public synchronized ArrayList<StorageInitError> getInitErrors() {
        final ArrayList<StorageInitError> errors = new ArrayList<>();
        if (mConfig == null) {
            return errors;
        }
        for (String directory : new String[] {
                mConfig.getPurchasedContentDownloadDirectory(),
                mConfig.getCatalogContentDownloadDirectory(),
                mConfig.getAdditionalDownloadStoragePathForCatalog()}) {
            if (directory == null || directory.isEmpty()) {
                continue;
            }
            final File dir = new File(directory);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                errors.add(new StorageInitError(new EngineError(ErrorCode.FILEOPENFAILED, ErrorScope.SYSTEMTEMPORARY, "cannot create " + directory), directory));
            } else if (!dir.canWrite()) {
                errors.add(new StorageInitError(new EngineError(ErrorCode.FILEEXCEPTION, ErrorScope.SYSTEMTEMPORARY, "cannot write " + directory), directory));
            }
        }
        return errors;
    }

    @Override
    public synchronized void download(ArrayList<DownloadEntry> entries) {
        for (DownloadEntry entry : entries) {
            final String id = entry.getID();
            if (mCompleted.containsKey(id) || mQueue.containsKey(id)) {
                continue;
            }
            mQueue.put(id, false);
        }
        process();
    }

    /** Runs the queued downloads that aren't paused, when the network allows it. */
    private void process() {
        if (mNetworkStatusProvider != null
                && (!mNetworkStatusProvider.isNetworkAvailable()
                        || (mDownloadOnWifiOnly && !mNetworkStatusProvider.isOnWifi()))) {
            final EngineError error = new EngineError(mDownloadOnWifiOnly ? ErrorCode.WIFIREQUIRED : ErrorCode.NETWORKUNAVAILABLE, ErrorScope.SYSTEMTEMPORARY, "waiting for a network");
            mThread.execute(() -> mListener.downloadsStalled(true, error));
            return;
        }
        for (Map.Entry<String, Boolean> queued : new ArrayList<>(mQueue.entrySet())) {
            if (queued.getValue()) {
                continue;
            }
            final String id = queued.getKey();
            mQueue.remove(id);
            mThread.execute(() -> mListener.downloadComplete(id,
                    new EngineError(ErrorCode.CONTENTNOTAVAILABLE, ErrorScope.TRACK, "no content source"), ""));
        }
    }

    @Override
    public synchronized void pauseDownloads(ArrayList<String> ids) {
        for (String id : ids) {
            if (mQueue.containsKey(id)) {
                mQueue.put(id, true);
                mThread.execute(() -> mListener.downloadPaused(id, noError()));
            }
        }
    }

    @Override
    public synchronized void resumeDownload(String id) {
        if (mQueue.containsKey(id)) {
            mQueue.put(id, false);
            mThread.execute(() -> mListener.downloadResumed(id, noError()));
            process();
        }
    }

    @Override
    public synchronized void cancelDownloads(ArrayList<String> ids) {
        for (String id : ids) {
            if (mQueue.remove(id) != null) {
                mThread.execute(() -> mListener.downloadRemoved(id, noError()));
            }
        }
    }

    @Override
    public synchronized void removeDownload(String id, DownloadReason reason) {
        mQueue.remove(id);
        final TrackQualityEntry entry = mCompleted.remove(id);
        if (entry != null && entry.getUri() != null) {
            new File(entry.getUri()).delete();
        }
        mThread.execute(() -> mListener.downloadRemoved(id, noError()));
    }

    @Override
    public synchronized void removeAllDownloads(ArrayList<String> directories) {
        for (String directory : directories) {
            if (directory == null) {
                continue;
            }
            mCompleted.values().removeIf(entry -> entry.getUri() != null && entry.getUri().startsWith(directory));
            NativeEnginePlayer.deleteContents(directory);
            mThread.execute(() -> mListener.downloadRemoved(directory, noError()));
        }
    }

    @Override
    public synchronized TrackQualityEntry isAvailableOffline(String id) {
        return mCompleted.get(id);
    }

    @Override
    public boolean isOfflineDRMLicenseAvailable() {
        // The stand-in holds no DRM licences.
        return false;
    }

    @Override
    public synchronized void setDownloadOnWifiOnly(boolean downloadOnWifiOnly) {
        mDownloadOnWifiOnly = downloadOnWifiOnly;
        process();
    }

    @Override
    public synchronized void updateConfig(DownloadCoordinatorConfig config) {
        final EngineError result;
        if (!mQueue.isEmpty()) {
            result = new EngineError(ErrorCode.DOWNLOADINPROGRESS, ErrorScope.ACTION, "downloads in progress");
        } else {
            mConfig = config;
            result = noError();
        }
        mThread.execute(() -> mListener.configUpdated(result));
    }
}
