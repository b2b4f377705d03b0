// Stand-in for the native playback engine's download coordinator (part of the C++ library behind
// PlayerInternals.CppProxy), which doesn't ship with the app. It keeps the download queue and its
// storage directories and reports to its listener: each queued track ("asin://..." or "coid://...")
// is fetched, one at a time, from the URL that the app's stream URL service (DMLSApiProvider) gives
// for it, written into the catalog or purchased content directory, with its progress and completion
// reported as it goes.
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

import android.net.Uri;

import com.amazon.digitalmusicplayback.PlayerAudioQuality;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.ContentResponse;
import com.amazon.mp3.net.dmls.DMLSApiProvider;
import com.amazon.mp3.net.dmls.IdentifierType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
    /** Queued downloads by id: false while waiting, true while paused, null while being fetched. */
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
            if (queued.getValue() == null || queued.getValue()) {
                continue;
            }
            final String id = queued.getKey();
            mQueue.put(id, null);
            mThread.execute(() -> fetch(id));
        }
    }

    /** Fetches one track's bytes into its file; a pause or cancel while fetching stops it. */
    private void fetch(String id) {
        final int colon = id.indexOf("://");
        final boolean catalog = id.startsWith("asin://");
        final String name = id.substring(colon + 3);
        File file = null;
        try {
            final String directory;
            synchronized (this) {
                if (!mQueue.containsKey(id) || mQueue.get(id) != null) {
                    return;
                }
                directory = catalog ? mConfig.getCatalogContentDownloadDirectory() : mConfig.getPurchasedContentDownloadDirectory();
            }
            final ContentResponse stream = DMLSApiProvider.get().retrieveGetStreamUrlResponse(
                    new ContentId(catalog ? IdentifierType.ASIN : IdentifierType.COID, name));
            if (stream == null || stream.getUrlList() == null || stream.getUrlList().isEmpty()) {
                throw new IOException("no stream URL for " + id);
            }
            final String url = stream.getUrlList().get(0);
            final String path = Uri.parse(url).getLastPathSegment();
            new File(directory).mkdirs();
            file = new File(directory, name + (path != null && path.contains(".") ? path.substring(path.lastIndexOf('.')) : ""));
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            final long total = connection.getContentLengthLong();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                final byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    synchronized (this) {
                        if (mQueue.get(id) != null || !mQueue.containsKey(id)) {
                            file.delete();
                            return;
                        }
                    }
                    if (total > 0) {
                        mListener.progressUpdate(id, read * 100f / total);
                    }
                }
            }
            synchronized (this) {
                mQueue.remove(id);
                mCompleted.put(id, new TrackQualityEntry(PlayerAudioQuality.HIGH, file.getPath()));
            }
            mListener.downloadComplete(id, noError(), file.getName());
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            synchronized (this) {
                mQueue.remove(id);
            }
            mListener.downloadComplete(id, new EngineError(ErrorCode.NETWORKREQUESTFAILED, ErrorScope.TRACK, String.valueOf(e)), "");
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
            if (mQueue.containsKey(id)) {
                mQueue.remove(id);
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
