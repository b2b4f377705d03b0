/*
 * Singleton front end for music downloads: it waits for the shared download coordinator to be
 * ready, picks an item or group generator by content URI, and hands the result to a
 * MusicDownloadManager. That manager starts on a no-op coordinator and gets the real one once a
 * load succeeds. Coordinator work goes through loadDownloadCoordinatorObservable, which loads on
 * the computation scheduler with retries and emits on a scheduler the caller picks: a one-thread
 * executor for download requests, a HandlerThread for enqueues, or computation for settings.
 * Failures reach onInitError, which clears the loading flag and records any storage init error.
 */
package com.amazon.mp3.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.digitalmusicplayback.StorageInitError;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DownloadDialogActivity;
import com.amazon.mp3.activity.GrantPermissionActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.generator.CannotGenerateGroupException;
import com.amazon.mp3.download.generator.GroupGenerator;
import com.amazon.mp3.download.generator.ItemGenerator;
import com.amazon.mp3.download.generator.PrimePlaylistGroupGenerator;
import com.amazon.mp3.download.helper.PrimePlaylistDownloadHelper;
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper;
import com.amazon.mp3.download.widevineMigration.WidevineDownloadStateListener;
import com.amazon.mp3.library.dialog.DownloadRetryDialog;
import com.amazon.mp3.library.dialog.listener.DownloadRetryDialogListener;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.local.DeleteListener;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.library.provider.source.local.SDCardUtil;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.playback.harley.DownloadProperties;
import com.amazon.mp3.playback.harley.HarleyDownloadProperties;
import com.amazon.mp3.playback.state.ContentPlaybackUtils;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.mp3.util.extensions.CollectionKt;
import com.amazon.mp3.util.extensions.ContextKt;
import com.amazon.music.downloads.DMMDownloadCoordinator;
import com.amazon.music.downloads.DownloadManager;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.MusicDownloadManager;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.RequestItem;
import com.amazon.music.downloads.RequestProvider;
import com.amazon.music.downloads.notification.DownloadListener;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.DeviceStorageConfiguration;
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.externalstorage.StorageLocationPreference;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MusicDownloader implements DownloadManager {
    private static final String TAG = MusicDownloader.class.getSimpleName();
    private final Context mContext;
    /**
     * Created once in the constructor with the no-op coordinator; resetDownloadCoordinatorObject
     * later swaps the real coordinator into this same object instead of replacing it.
     */
    private MusicDownloadManager mDownloadManager;
    /**
     * The one listener registered with mDownloadManager for app listeners;
     * registerDownloadListener adds to it, so app listeners stay attached across coordinator
     * resets because only this dispatcher and mMusicDownloadListener are re-registered.
     */
    private final DownloaderListenerDispatcher mDownloadListenerDispatcher;
    private MusicDownloadListener mMusicDownloadListener;
    /**
     * Only set when the migration preference is not yet completed; getDownloadState and
     * getLastError return null while it is null.
     */
    public WidevineDownloadStateListener widevineDownloadStateListener;
    private final StorageLocationPreference mStorageLocationPreference;
    /**
     * Bound to the main looper so toasts raised on background download threads can be posted to
     * it.
     */
    private final Handler mForegroundHandler;
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully published instance.
     */
    private static volatile MusicDownloader sMusicDownloader;
    /**
     * Created lazily by getDownloadScheduler; its looper serializes every item and group enqueue.
     */
    private HandlerThread mDownloadHandlerThread;
    /**
     * With a core size of zero, one maximum thread and an unbounded queue, tasks run one at a time
     * in submission order; the single worker is created when a task arrives with no worker alive
     * and exits after 5 seconds idle.
     */
    ThreadPoolExecutor mSequentialExecutor =
            new ThreadPoolExecutor(0, 1, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Set by setCreateNewInstanceFlag; the next getInstance call builds a fresh instance and
     * clears it.
     */
    private static volatile boolean createNewInstance = false;

    /**
     * Last storage error from a coordinator load; set or cleared by onInitError, cleared on a
     * successful load, and internalDownload only logs against it.
     */
    private StorageInitError storageInitError;

    // boolean so that we don't create duplicate DownloadCoordinator objects
    private boolean mIsLoadingDownloadCoordinator = false;

    /**
     * Builds the manager on the no-op coordinator so calls work before loading. The real
     * coordinator is loaded now only if storage permissions are already granted; otherwise a later
     * download, lookup or settings call starts the load. This subscription has no observeOn, so it
     * finishes on the computation thread.
     */
    private MusicDownloader(Context ctx) {
        // The application context is kept because this singleton outlives any activity that first
        // asks for it.
        mContext = ctx.getApplicationContext();
        mForegroundHandler = new Handler(mContext.getMainLooper());
        mDownloadListenerDispatcher = new DownloaderListenerDispatcher(true);

        mDownloadManager = new MusicDownloadManager(mContext, NoOpDownloadCoordinatorWrapper.INSTANCE);
        mStorageLocationPreference = new StorageLocationPreference(ctx);
        mMusicDownloadListener = new MusicDownloadListener(ctx);

        if (hasStoragePermissions()) {
            loadDownloadCoordinatorObservable().subscribe(Actions.empty(), onInitError);
        }

        if (!SettingsUtil.getBooleanPref(mContext, R.string.setting_key_completed_widevine_migration)) {
            widevineDownloadStateListener = new WidevineDownloadStateListener(ctx);
            registerDownloadListener(widevineDownloadStateListener);
        }
    }


    /**
     * Terminal error handler for every coordinator subscription, including those that ran out of
     * retries. Clearing the loading flag first lets the next call to
     * loadDownloadCoordinatorObservable try a fresh load.
     */
    final Action1<Throwable> onInitError = throwable -> {
        mIsLoadingDownloadCoordinator = false;
        Log.error(TAG, "An Error occurred while trying to initialize the downlaod coordinator:\n %s",
                CollectionKt.toString(throwable.getStackTrace(), "\n"));
        // Only a HarleyInitErrorException carries a StorageInitError; any other failure, such as
        // the retry-exhausted fetch error, clears the stored error.
        if (throwable instanceof HarleyInitErrorException) {
            this.storageInitError = ((HarleyInitErrorException) throwable).getStorageInitError();

            boolean isStorageInitErrorPathInternal =
                    isStoragePathInternal(this.storageInitError.getStorageLocation());
            // Read-only is reported only for a path outside the private device directory and only
            // when external storage as a whole is mounted read-only; an internal path always gives
            // false.
            boolean isStorageReadOnly =
                    !isStorageInitErrorPathInternal &&
                    Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
            MetricsLogger.sendEvent(
                    FlexEvent.builder("userGetInitErrorForDownloadCoordinator")
                    .withFlexStr1(this.storageInitError.getStorageError().getCode().name())
                    .withFlexStr2("isStorageReadOnly: " + isStorageReadOnly)
                    .withFlexStr3(this.storageInitError.getStorageError().getDescriptor())
                    .withFlexStr4(this.storageInitError.getStorageLocation())
                    .build());

            Log.error(TAG, "Sending out storageInitError flex event: " + storageInitError.toString());
            Log.error(TAG, "isStorageInitErrorPathInternal: " + isStorageInitErrorPathInternal);
            Log.error(TAG, "isExternalStorageAvailable: " + StorageInfo.getInstance().isExternalStorageAvailable());
        } else {
            this.storageInitError = null;
        }

        // Runs for every error type: a user who prefers the SD card gets a toast whenever the card
        // is read-only.
        if (MusicDownloader.this.mStorageLocationPreference.getPreferredStorageLocation() == StorageLocation.SDCARD
                    && SDCardUtil.isSdCardReadOnly(MusicDownloader.this.mContext)) {
            BauhausToastUtils.showTextToast(MusicDownloader.this.mContext, R.string.sdcard_storage_error_read_only,
                    Toast.LENGTH_LONG);
            Log.error(TAG, "SDCard is read only, not able to download");
        }
    };

    /**
     * Compares by prefix against the absolute path of the private DEVICE directory from the
     * current download properties. Example: with that directory at /a/Music, /a/Music/x gives true
     * and /b/Music gives false. A null location, missing properties, or either lookup exception
     * all give false.
     */
    private boolean isStoragePathInternal(String storageLocation) {
        if (storageLocation == null) {
            return false;
        }

        DownloadProperties downloadProperties =
                DownloadCoordinatorProvider.INSTANCE.getDownloadCoordinatorWrapper().getCurrentDownloadProperties();
        if (downloadProperties == null) {
            return false;
        }

        try {
            StorageLocationFileManager storageLocationFileManager =
                    ((HarleyDownloadProperties) downloadProperties).getStorageLocationFileManager();
            File internalStoragePath =
                    storageLocationFileManager.getStorageDirectory(
                            StorageLocation.DEVICE, StorageLocationFileManager.Visibility.PRIVATE);
            return storageLocation.startsWith(internalStoragePath.getAbsolutePath());
        } catch (FileNotFoundException | ExternalStorageNotSupportedException ex) {
            return false;
        }
    }

    /**
     * Checks the same permission set that internalDownload asks for; it decides whether the
     * constructor and loadDownloadCoordinatorObservable start a real load.
     */
    public boolean hasStoragePermissions() {
        return ContextKt.isPermissionGranted(mContext, DownloadStoragePermissionUtil.PERMISSIONS_FOR_DOWNLOAD);
    }

    /**
     * Double-checked locking on the class lock, which the loader's emission block also takes. A
     * set createNewInstance flag forces a new instance even when one exists; references obtained
     * earlier keep pointing at the old instance.
     */
    public static MusicDownloader getInstance(final Context ctx) {
        if (sMusicDownloader == null || createNewInstance) {
            synchronized (MusicDownloader.class) {
                if (sMusicDownloader == null || createNewInstance) {
                    sMusicDownloader = new MusicDownloader(ctx);
                    createNewInstance = false;
                }
            }
        }

        return sMusicDownloader;
    }

    /**
     * Synchronized on the class, the same lock getInstance holds while replacing the instance.
     */
    public static synchronized void setCreateNewInstanceFlag() {
        createNewInstance = true;
    }

    /**
     * Enqueue a task to be run at the end of the current download collection.
     */
    public void enqueueEndOfDownloadCollectionTask(final Runnable endOfCollectionTask) {
        if (mMusicDownloadListener != null) {
            mMusicDownloadListener.enqueueEndOfCollectionTask(endOfCollectionTask);
        }
    }

    /**
     * The public overloads only differ in which arguments default: through the internalDownload
     * chain priority falls back to null and forceRefresh to false.
     */
    public void download(@NonNull final String requestId,
                         @NonNull final Uri uri,
                         final NotificationInfo notInfo,
                         final boolean isPrimeAccepted,
                         final boolean initiatedByUser) {
        internalDownload(requestId, uri, notInfo, isPrimeAccepted, initiatedByUser);
    }

    public void download(@NonNull final String requestId,
                         @NonNull final Uri uri,
                         final NotificationInfo notInfo,
                         final boolean isPrimeAccepted,
                         final boolean initiatedByUser,
                         final PriorityInfo priorityInfo) {
        internalDownload(requestId, uri, notInfo, isPrimeAccepted, initiatedByUser, priorityInfo);
    }

    public void download(@NonNull final String requestId,
                         @NonNull final Uri uri,
                         final NotificationInfo notInfo,
                         final boolean isPrimeAccepted,
                         final boolean initiatedByUser,
                         final PriorityInfo priorityInfo,
                         final boolean forceRefresh
    ) {
        internalDownload(
                requestId,
                uri,
                notInfo,
                isPrimeAccepted,
                initiatedByUser,
                priorityInfo,
                forceRefresh
        );
    }

    /**
     * The local tracks are deleted on the caller's thread before the permission check runs, so the
     * delete happens even when the download is later refused.
     */
    public void redownload(@NonNull final String requestId,
                           @NonNull final Uri uri,
                           final NotificationInfo notInfo,
                           final boolean isPrimeAccepted,
                           final boolean initiatedByUser) {

        DeleteUtil.deleteTracksFromDevice(mContext, uri);
        internalDownload(requestId, uri, notInfo, isPrimeAccepted, initiatedByUser);
    }

    public boolean isDownloading() {
        return mDownloadManager.isDownloading();
    }

    private void internalDownload(@NonNull final String requestId,
                                  @NonNull final Uri uri,
                                  final NotificationInfo notInfo,
                                  final boolean isPrimeAccepted,
                                  final boolean initiatedByUser) {
        internalDownload(requestId, uri, notInfo, isPrimeAccepted, initiatedByUser, null);
    }

    private void internalDownload(@NonNull final String requestId,
                                  @NonNull final Uri uri,
                                  final NotificationInfo notInfo,
                                  final boolean isPrimeAccepted,
                                  final boolean initiatedByUser,
                                  final PriorityInfo priorityInfo) {
        internalDownload(
                requestId,
                uri,
                notInfo,
                isPrimeAccepted,
                initiatedByUser,
                priorityInfo,
                false
        );
    }

    /**
     * Runs the permission check, then user feedback, then waits for the coordinator on the
     * sequential executor, so requests are handled one at a time in call order. Checks in the
     * subscriber can drop a request without any further message: no Wi-Fi when it is required, or
     * an SD card that canUseSdCard refuses.
     */
    private void internalDownload(@NonNull final String requestId,
                                  @NonNull final Uri uri,
                                  final NotificationInfo notInfo,
                                  final boolean isPrimeAccepted,
                                  final boolean initiatedByUser,
                                  final PriorityInfo priorityInfo,
                                  final boolean forceRefresh) {

        // True when any download permission was missing on entry; the one-element array lets the
        // lambdas read it. If the check then grants them, the coordinator is given fresh
        // properties before the download proceeds.
        final boolean[] firstTimeGranted = { !GrantPermissionActivity.areAllGranted(mContext,
                DownloadStoragePermissionUtil.PERMISSIONS_FOR_DOWNLOAD) };

        DownloadStoragePermissionUtil.checkStoragePermission(mContext, (granted) -> {
            // A denial ends here with only a log entry.
            if (!granted) {
                Log.error(TAG, "Do not have adequate permissions to download");
                return Unit.INSTANCE;
            }
            // Feedback is chosen before anything is queued: a dialog when Wi-Fi is required and
            // missing, otherwise a queue-started toast, even if later checks drop the request.
            if (initiatedByUser) {
                if (ConnectivityUtil.isWifiRequiredForDownloads(mContext) &&
                        !ConnectivityUtil.isWifiConnected(mContext)) {
                    // NEW_TASK is needed because mContext is the application context, not an
                    // activity.
                    final Intent intent = DownloadDialogActivity.getStartIntent(mContext, 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    mContext.startActivity(intent);
                } else {
                    BauhausToastUtils.showTextToast(mContext, R.string.dmusic_download_queue_started, Toast.LENGTH_LONG);
                }
            }

            loadDownloadCoordinatorObservable()
                    .compose(applyScheduler(Schedulers.from(mSequentialExecutor)))
                    .subscribe(downloadCoordinator -> {
                        if (firstTimeGranted[0]) {
                            downloadCoordinator.updateConfigOnCurrentThread(new HarleyDownloadProperties());
                        }

                        // Rechecked on the executor thread; background requests that skipped the
                        // dialog above also stop here when Wi-Fi is required and missing.
                        if (ConnectivityUtil.isWifiRequiredForDownloads(mContext) &&
                                !ConnectivityUtil.isWifiConnected(mContext)) {
                            return;
                        }

                        // Only the SDCARD preference is checked; canUseSdCard shows its own toast
                        // when it refuses.
                        if (mStorageLocationPreference.getPreferredStorageLocation() == StorageLocation.SDCARD &&
                                !canUseSdCard(downloadCoordinator)) {
                            return;
                        }

                        // Only logs the mismatch; the download still goes ahead.
                        if (this.storageInitError != null && mStorageLocationPreference.getPreferredStorageLocation() == StorageLocation.DEVICE
                                && !isStoragePathInternal(this.storageInitError.getStorageLocation())) {
                            Log.warning(TAG, "primary storage is the device but init error is happening on " + this.storageInitError.getStorageLocation());
                        }
                        doDownload(uri, requestId, notInfo, priorityInfo, isPrimeAccepted, forceRefresh);
                    }, onInitError);
            return Unit.INSTANCE;
        });
    }

    /**
     * Refuses in two cases: a mounted card that is read-only, or current properties reporting a
     * maximum storage size of 0. With no properties, or a writable card and a nonzero size, it
     * returns true. Each refusal shows a long toast and logs.
     */
    private boolean canUseSdCard(final DownloadCoordinatorWrapperInterface downloadCoordinator) {
        // check whether sdcard is mounted
        final boolean sdcardMounted =
                AmazonApplication.getCapabilities().secondaryStoragePresent(mContext);
        final DownloadProperties properties = downloadCoordinator.getCurrentDownloadProperties();
        if (sdcardMounted && SDCardUtil.isSdCardReadOnly(mContext)) {
            BauhausToastUtils.showTextToast(mContext, R.string.sdcard_storage_error_read_only, Toast.LENGTH_LONG);
            Log.error(TAG, "SDCard is read only, not able to download");
            return false;
        }

        if (properties != null && properties.getMaximumStorageSize() == 0) {
            BauhausToastUtils.showTextToast(mContext, R.string.sdcard_storage_error_unmounted, Toast.LENGTH_LONG);
            Log.error(TAG, "SDCard is unmounted, not able to download.  sdcardMounted = " + sdcardMounted);
            return false;
        }
        return true;
    }


    /**
     * Pushes a fresh HarleyDownloadProperties to the provider's wrapper on the current thread,
     * then dispatches by URI type. Order matters: prime and shared playlists are tested first,
     * then track collections, then single tracks; a URI matching none of them is dropped with no
     * log or toast.
     */
    private void doDownload(@NonNull final Uri uri,
                            @NonNull final String requestId,
                            final NotificationInfo notInfo,
                            final PriorityInfo priorityInfo,
                            final boolean isPrimeAccepted,
                            final boolean forceRefresh) {

        final HarleyDownloadProperties downloadProperties = new HarleyDownloadProperties();
        DownloadCoordinatorProvider.INSTANCE.getDownloadCoordinatorWrapper()
                .updateConfigOnCurrentThread(downloadProperties);

        if (MediaProvider.PrimePlaylists.isPrimePlaylist(uri) || MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(uri)) {
            downloadPrimeOrSharedPlaylist(uri, requestId, notInfo, priorityInfo, forceRefresh);
        } else if (MediaProvider.Tracks.isTrackCollection(uri)) {
            downloadTracksCollection(uri, isPrimeAccepted, requestId, notInfo, priorityInfo);
        } else if (MediaProvider.Tracks.isTrack(uri)) {
            downloadTrack(uri, isPrimeAccepted, requestId, priorityInfo);
        }
    }

    /**
     * Builds one Item for the track; a null priority becomes USERINITIATED for both priority and
     * reason. A null item or request id logs and toasts instead of enqueueing.
     */
    private void downloadTrack(Uri uri, boolean isPrimeAccepted, String requestId, PriorityInfo priorityInfo) {
        Log.debug(TAG, "Downloading track: " + uri);
        final ItemGenerator itemGenerator = new ItemGenerator(mContext, getStorageLocationFileManager());
        final Item item = itemGenerator.generate(
                uri,
                isPrimeAccepted,
                priorityInfo != null
                    ? priorityInfo
                    : new PriorityInfo(DownloadPriority.USERINITIATED.name(),
                                       DownloadReason.USERINITIATED.name()),
                null);

        if (item != null && requestId != null) {
            download(requestId, item);
        } else {
            Log.error(TAG, "Could not start item download. Uri: " + uri + " item: " + item + " request: " + requestId);
            displayDownloadFailedToast();
        }
    }

    /**
     * notInfo must be non-null here; its title, description and image feed the group generator.
     * The playlist metric is sent for UDO playlists whether or not a group was built.
     */
    private void downloadTracksCollection(Uri uri,
                                          boolean isPrimeAccepted,
                                          String requestId,
                                          NotificationInfo notInfo,
                                          PriorityInfo priorityInfo) {
        Log.debug(TAG, "Downloading collection: " + uri);
        final GroupGenerator groupGenerator = new GroupGenerator(
                mContext,
                uri,
                notInfo.getTitle(),
                notInfo.getDescription(),
                notInfo.getImageUri(),
                getStorageLocationFileManager());
        final Group group = groupGenerator.generate(
                isPrimeAccepted,
                priorityInfo != null
                    ? priorityInfo
                    : new PriorityInfo(DownloadPriority.USERINITIATED.name(),
                                       DownloadReason.USERINITIATED.name()),
                null);

        if (MediaProvider.UdoPlaylists.isUdoPlaylist(uri)) {
            MetricsLogger.userPlaylistDownloaded(
                    MediaProvider.Playlists.getPlaylistLuid(uri));
        }

        if (group != null && requestId != null) {
            download(requestId, group);
        } else if (MediaProvider.UdoPlaylists.isUdoPlaylist(uri)) {
            final UdoPlaylistDownloadHelper helper = new UdoPlaylistDownloadHelper(mContext);
            DownloadState newState = DownloadState.DOWNLOADED;
            int state = toAppDownloadState(newState);
            helper.updateDownloadState(uri, state);
            helper.createLocalPlaylist(ContentPlaybackUtils.INSTANCE.removeTracksFromUriIfNeeded(uri));
            mDownloadListenerDispatcher.onStatusUpdate(newState, requestId, group);
        } else {
            Log.error(TAG, "Could not start group download. Uri: " + uri + " group: " + group + " request: " + requestId);
            displayDownloadFailedToast();
        }
    }

    /**
     * Unlike the other generators, this one signals failure by throwing
     * CannotGenerateGroupException. The metric is sent only after download returns without
     * throwing.
     */
    private void downloadPrimeOrSharedPlaylist(final Uri uri, final String requestId,
                                               final NotificationInfo notInfo,
                                               final PriorityInfo priorityInfo,
                                               final boolean forceRefresh
    ) {
        if (requestId == null || uri == null || notInfo == null) {
            Log.error(TAG, "Could not start playlist download as requestid/uri/NotificationInfo  is null");
            displayDownloadFailedToast();
            return;
        }
        Log.debug(TAG, "Downloading Prime or Shared Playlist: " + uri);
        try {
            final PrimePlaylistGroupGenerator primePlaylistGroupGenerator =
                    new PrimePlaylistGroupGenerator(uri, mContext, notInfo.getTitle(),
                            notInfo.getDescription(), notInfo.getImageUri(),
                            getStorageLocationFileManager());
            final Group primePlaylistGroup = primePlaylistGroupGenerator.generate(
                    priorityInfo != null
                        ? priorityInfo
                        : new PriorityInfo(DownloadPriority.USERINITIATED.name(),
                                           DownloadReason.USERINITIATED.name()),
                    null);
            download(requestId, primePlaylistGroup);
            MetricsLogger.primePlaylistDownloaded(
                    MediaProvider.PrimePlaylists.getPlaylistAsin(uri));
        } catch (CannotGenerateGroupException e) {
            Log.debug(TAG, "Group is null. Uri: " + uri + " request: " + requestId + " reason: " + e.reason.name());
            // AlreadyDownloaded, or any reason when forceRefresh is set, rebuilds the local
            // playlist instead of downloading; other reasons are only logged, with no toast.
            if (CannotGenerateGroupException.Reason.AlreadyDownloaded.equals(e.reason) || forceRefresh) {
                Log.debug(TAG, "Attempt to refresh Local Playlist: " + uri);
                refreshDownloadedPrimeOrSharedPlaylist(uri);
            }
        }
    }

    /**
     * Each call runs the enqueue on the shared download HandlerThread. The broadcast follows the
     * enqueue on that thread.
     */
    public void download(@NonNull final String requestId, @NonNull final Item item) {
        // The emitted coordinator is ignored; the enqueue always goes through mDownloadManager.
        // While a load is in progress the no-op wrapper is emitted at once, so the enqueue may run
        // before the real coordinator is attached to the manager.
        loadDownloadCoordinatorObservable()
                .compose(applyScheduler(getDownloadScheduler()))
                .subscribe(dc -> {
                    mDownloadManager.download(requestId, item);
                    notifyNewRequest();
                }, onInitError);
    }

    /**
     * Same flow as the Item overload, for a group of items.
     */
    public void download(@NonNull final String requestId, @NonNull final Group group) {
        loadDownloadCoordinatorObservable()
                .compose(applyScheduler(getDownloadScheduler()))
                .subscribe(dc -> {
                    mDownloadManager.download(requestId, group);
                    notifyNewRequest();
                }, onInitError);
    }

    /**
     * pause, resume and cancel go straight to the manager on the caller's thread, without waiting
     * for the coordinator.
     */
    @Override
    public void pause(@NonNull final String requestId) {
        mDownloadManager.pause(requestId);
    }

    @Override
    public void resume(@NonNull final String requestId) {
        mDownloadManager.resume(requestId);
    }

    @Override
    public void cancel(@NonNull final String requestId) {
        mDownloadManager.cancel(requestId);
    }

    @Override
    @NonNull
    public RequestProvider getRequestProvider() {
        return mDownloadManager.getRequestProvider();
    }

    public Item getItem(@NonNull final String requestId) {
        return mDownloadManager.getItem(requestId);
    }

    public Group getGroup(@NonNull final String requestId) {
        return mDownloadManager.getGroup(requestId);
    }

    @Override
    public void registerDownloadListener(@NonNull final DownloadListener listener) {
        mDownloadListenerDispatcher.registerListener(listener);
    }

    @Override
    public void unregisterDownloadListener(@NonNull final DownloadListener listener) {
        mDownloadListenerDispatcher.unregisterListener(listener);
    }

    /**
     * Swaps the coordinator inside the existing manager and then registers the dispatcher and
     * music listener again; the loader calls it the first time it emits a real coordinator.
     */
    public void resetDownloadCoordinatorObject(@NonNull DMMDownloadCoordinator downloadCoordinator) {
        Log.warning(TAG, "resetting download coordinator");
        if (mDownloadManager != null) {
            mDownloadManager.resetDownloadCoordinatorObject(downloadCoordinator);

            //re-register listeners
            mDownloadManager.registerDownloadListener(mDownloadListenerDispatcher);
            mDownloadManager.registerDownloadListener(mMusicDownloadListener);
        }
    }

    /**
     * Passes 0, the same value toAppDownloadState returns for DOWNLOADED, then rebuilds the local
     * playlist; any exception is logged and swallowed so the caller's catch block finishes
     * normally.
     */
    private void refreshDownloadedPrimeOrSharedPlaylist(final Uri uri) {
        try {
            final PrimePlaylistDownloadHelper helper = new PrimePlaylistDownloadHelper(mContext);
            helper.updateDownloadState(uri, 0);
            helper.createLocalPlaylist(uri);
        } catch (Exception e) {
            Log.error(TAG, "Error refreshing prime playlist download", e);
        }
    }

    /**
     * Synchronized so concurrent first callers start only one HandlerThread; each call wraps the
     * same looper in a new Scheduler, so work posted through any of them still runs in order.
     */
    private synchronized Scheduler getDownloadScheduler() {
        if (mDownloadHandlerThread == null) {
            mDownloadHandlerThread = new HandlerThread("TriggerDownloadHandlerThread"); // async thread
            mDownloadHandlerThread.start();
        }
        return AndroidSchedulers.from(mDownloadHandlerThread.getLooper());
    }

    /**
     * Only moves emissions with observeOn; the load itself stays on the computation scheduler set
     * by subscribeOn in the loader.
     */
    private Observable.Transformer<DownloadCoordinatorWrapperInterface, DownloadCoordinatorWrapperInterface> applyScheduler(
            final Scheduler observeOnScheduler) {

        return new Observable.Transformer<DownloadCoordinatorWrapperInterface, DownloadCoordinatorWrapperInterface>() {
            @Override
            public Observable<DownloadCoordinatorWrapperInterface> call(
                    final Observable<DownloadCoordinatorWrapperInterface> observable) {
                return observable.observeOn(observeOnScheduler);
            }
        };
    }

    /**
     * Sent after each enqueue through LocalBroadcastManager, so only receivers registered in this
     * process get it.
     */
    private void notifyNewRequest() {
        final Intent intent = new Intent("com.amazon.music.download.NEW_DOWNLOAD_REQUEST");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Passes the two localized redownload group names to the collection check, so the answer
     * depends on the current resources.
     */
    public static boolean isGroup(@NonNull final Uri uri,
                                  @NonNull final Context context) {
        return MediaProvider.Tracks.isTrackCollection(uri,
                context.getResources().getString(R.string.dmusic_redownload_group_name_prime_playlists),
                context.getResources().getString(R.string.dmusic_redownload_group_name_tracks));
    }

    /**
     * Maps coordinator states to the integer states the app's helpers store; the three pause
     * reasons collapse to one value and any state not listed returns 5.
     */
    public static int toAppDownloadState(@NonNull final DownloadState coordinatorDownloadState) {
        switch (coordinatorDownloadState) {
            case QUEUED:
                return 1;
            case PAUSED_POLICY:
            case PAUSED_PRIORITY:
            case PAUSED_USER:
                return 3;
            case DOWNLOADING:
                return 4;
            case DOWNLOADED:
                return 0;
            case ERROR:
                return 2;
            default:
                return 5;
        }
    }

    /**
     * Request ids arrive asynchronously through the callback; each submitted request is cancelled
     * on its own, and an empty set does nothing.
     */
    public void cancelAllDownloads() {
        mDownloadManager.getRequestProvider().getRequests(new RequestProvider.RequestProviderCallback() {
            @Override
            public void requestsSubmitted(final Set<RequestItem> requests) {
                for (RequestItem request: requests) {
                    mDownloadManager.cancel(request.getRequestId());
                }
            }
        });
    }

    /**
     * Show a dialog to allow the user to retry the download.
     */
    public static void showRetryDialog(
            final Context context,
            final Uri uri,
            final String requestId) {

        // Looks up the stored group or item by request id, choosing by isGroup on the URI. When
        // nothing is found no dialog is shown; a found request with no error reason still gets a
        // dialog with a null reason.
        final MusicDownloader instance = MusicDownloader.getInstance(context);
        final boolean isGroup = MusicDownloader.isGroup(uri, context);

        NotificationInfo notInfo = null;
        ErrorReason errorReason = null;
        if (isGroup) {
            final Group group = instance.getGroup(requestId);
            if (group != null) {
                notInfo = group.getNotificationInfo();
                errorReason = group.getErrorReason();
            }
        } else {
            final Item item = instance.getItem(requestId);
            if (item != null) {
                notInfo = item.getNotificationInfo();
                errorReason = item.getErrorReason();
            }
        }
        if (notInfo != null) {
            final DownloadRetryDialogListener listener = new DownloadRetryDialogListener(
                    context, requestId, uri, notInfo);
            MusicDownloader.showRetryDialog(context, listener, errorReason);
        }
    }

    /**
     * Posts to a new main-looper handler so callers on background threads can build and show the
     * dialog.
     */
    private static void showRetryDialog(final Context context, final DownloadRetryDialogListener listener,
                                 final ErrorReason error) {
        final Handler handler = new Handler(context.getMainLooper());
        handler.post(() -> DownloadRetryDialog.create(context, error, listener).show());
    }

    /**
     * Three outcomes: the ready wrapper when the provider is initialized; the no-op wrapper at
     * once when a load is running here or in the provider, or permissions are missing; otherwise a
     * new load. Subscribers receive either wrapper through the same type, so their code must work
     * with the no-op one.
     */
    private Observable<DownloadCoordinatorWrapperInterface> loadDownloadCoordinatorObservable() {
        final DownloadCoordinatorProvider downloadCoordinatorProvider = DownloadCoordinatorProvider.INSTANCE;
        if (downloadCoordinatorProvider.isInitialized()) {
            return Observable.just(downloadCoordinatorProvider.getDownloadCoordinatorWrapper());
        } else if (mIsLoadingDownloadCoordinator || downloadCoordinatorProvider.isInitializing()
                || !hasStoragePermissions()) {
            return Observable.just(NoOpDownloadCoordinatorWrapper.INSTANCE);
        }

        // The flag is set before the observable is returned, so the load counts as in progress
        // even before anyone subscribes.
        mIsLoadingDownloadCoordinator = true;
        AtomicInteger retryCounter = new AtomicInteger();
        // Captured when the observable is built; false here unless another thread finished
        // initializing since the check above, and it decides whether the emission block attaches
        // the coordinator to the manager.
        boolean didIt = downloadCoordinatorProvider.isInitialized();
        if (!didIt) {
            final String trace = CollectionKt.toString(Thread.currentThread().getStackTrace(), "\n");
            Log.warning(TAG, "Initializing Download Coordinator.\n%s", trace);
        }
        // Runs under the class lock, shared with getInstance, so a load and instance creation do
        // not interleave. A no-op wrapper from the provider is turned into an error so that
        // retryWhen waits and tries again.
        return Observable.<DownloadCoordinatorWrapperInterface>create(subscriber -> {
            synchronized (MusicDownloader.class) {
                DownloadCoordinatorWrapperInterface downloadCoordinator =
                        DownloadCoordinatorProvider.INSTANCE.getDownloadCoordinatorWrapper();
                if (downloadCoordinator instanceof NoOpDownloadCoordinatorWrapper) {
                    Log.info(TAG, "Retrying to fetch DownloadCoordinator");
                    subscriber.onError(new RuntimeException("Couldn't fetch DownloadCoordinator"));
                    return;
                }

                // Init errors on the secondary catalog path do not fail the load; any other init
                // error fails with HarleyInitErrorException, which retryWhen also retries before
                // onInitError sees it.
                if (downloadCoordinator.getInitError() != null && !hasSecondaryStorageError(downloadCoordinator)) {
                    StorageInitError storageInitError = downloadCoordinator.getInitError();
                    Log.info(TAG, "DownloadCoordinator has initialization error: " +
                            storageInitError.getStorageError().getCode().name());
                    subscriber.onError(new HarleyInitErrorException(
                            "DownloadCoordinator has initialization errors", storageInitError));
                    return;
                }

                // On the first successful load the real coordinator is attached, listeners
                // re-registered, and the queue worker torn down if no requests exist.
                if (!didIt) {
                    resetDownloadCoordinatorObject(downloadCoordinator);
                    destroyQueueWorkerOnNoRequests();
                }

                subscriber.onNext(downloadCoordinator);
                subscriber.onCompleted();
                // Clearing both after emitting marks the load finished and drops any error
                // recorded by an earlier failure.
                mIsLoadingDownloadCoordinator = false;
                this.storageInitError = null;
            }
        }).retryWhen(observable -> observable.flatMap((Func1<Throwable, Observable<?>>) throwable -> {
            int retries = retryCounter.incrementAndGet();
            if (retries < 10) {
                Log.info(TAG, "Waiting for 2 sec and will retry fetching DownloadCoordinator");
                return Observable.timer(2000L, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        })).subscribeOn(Schedulers.computation());
    }

    /**
     * True only when the init error's location equals the additional catalog download path of the
     * current properties; a null at any step gives false.
     */
    private boolean hasSecondaryStorageError(DownloadCoordinatorWrapperInterface dcWrapper) {
        return dcWrapper.getInitError() != null &&
                dcWrapper.getInitError().getStorageLocation() != null &&
                dcWrapper.getCurrentDownloadProperties() != null &&
                dcWrapper.getInitError().getStorageLocation()
                        .equals(dcWrapper.getCurrentDownloadProperties().getAdditionalDownloadStoragePathForCatalog());
    }

    /**
     * Download paths call this from the executor or the HandlerThread, which is why the toast goes
     * through mForegroundHandler.
     */
    private void displayDownloadFailedToast() {
        // Must be on a main thread
        mForegroundHandler.post(new Runnable() {
            @Override
            public void run() {
                BauhausToastUtils.showTextToast(mContext, R.string.dmusic_download_failed, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Builds a new manager for the public Music directory on each call; every generator gets its
     * own.
     */
    public StorageLocationFileManager getStorageLocationFileManager() {
        return StorageLocationFileManager.create(
                mContext,
                new DeviceStorageConfiguration(mContext, Environment.DIRECTORY_MUSIC),
                Environment.DIRECTORY_MUSIC);
    }

    /**
     * Both getters report from the migration listener and return null when it was not created.
     */
    public String getDownloadState() {
        return widevineDownloadStateListener != null
                ? widevineDownloadStateListener.getDownloadStateString() : null;
    }

    public String getLastError() {
        return widevineDownloadStateListener != null
                ? widevineDownloadStateListener.getLastErrorString() : null;
    }

    /**
     * Removes it from the dispatcher only; the field keeps its reference, so getDownloadState and
     * getLastError still read it.
     */
    public void unregisterMigrationListener() {
        if (widevineDownloadStateListener != null) {
            unregisterDownloadListener(widevineDownloadStateListener);
        }
    }

    /**
     * Settings changes wait for the coordinator on the computation scheduler; while a load is in
     * progress or permissions are missing they are applied to the no-op wrapper.
     */
    public void updateHarleyConfig() {
        loadDownloadCoordinatorObservable()
                .compose(applyScheduler(Schedulers.computation()))
                .subscribe(dc -> dc.updateConfigOnCurrentThread(new HarleyDownloadProperties()), onInitError);
    }

    /**
     * Same pattern as updateHarleyConfig; the preference read by isDownloadOnWifiOnly is not
     * written here.
     */
    public void setDownloadOnWifiOnly(final boolean downloadOnWifiChecked) {
        loadDownloadCoordinatorObservable()
                .compose(applyScheduler(Schedulers.computation()))
                .subscribe(dc -> dc.setDownloadOnWifiOnly(downloadOnWifiChecked), onInitError);
    }

    /**
     * Same pattern; deleteListener, which may be null, is passed through to the coordinator.
     */
    public void removeDownload(String albumAsin, @Nullable final DeleteListener deleteListener) {
        loadDownloadCoordinatorObservable()
                .compose(applyScheduler(Schedulers.computation()))
                .subscribe(dc -> dc.removeDownload(albumAsin, deleteListener), onInitError);
    }

    @NonNull
    public Boolean isDownloadOnWifiOnly() {
        return SettingsUtil.getBooleanPref(mContext, R.string.setting_key_downloads_wifi_only_pref);
    }

    /**
     * These three lookups are synchronous: before initialization they query the no-op wrapper and
     * start a background load, so an early call gets the no-op answer rather than waiting.
     */
    public boolean isTrackAvailableOffline(String trackAsin, boolean isDrm) {
        return getCurrentDownloadCoordinator().isTrackAvailableOffline(trackAsin, isDrm);
    }

    @Nullable
    public HarleyDownloadedItem getDownloadedItem(String trackAsin, boolean isDrm) {
        return getCurrentDownloadCoordinator().getDownloadedItem(trackAsin, isDrm);
    }

    public boolean isOfflineDRMLicenseAvailable() {
        return getCurrentDownloadCoordinator().isOfflineDRMLicenseAvailable();
    }

    @NonNull
    private synchronized DownloadCoordinatorWrapperInterface getCurrentDownloadCoordinator() {
        final DownloadCoordinatorProvider provider = DownloadCoordinatorProvider.INSTANCE;
        if (provider.isInitialized()) {
            return provider.getDownloadCoordinatorWrapper();
        } else {
            initializeDownloadCoordinatorInBackground();
        }
        return NoOpDownloadCoordinatorWrapper.INSTANCE;
    }

    /**
     * Nothing is done on success here because the loader itself attaches the coordinator; errors
     * go to onInitError.
     */
    private void initializeDownloadCoordinatorInBackground() {
        loadDownloadCoordinatorObservable()
                .compose(applyScheduler(Schedulers.computation()))
                .subscribe(Actions.empty(), onInitError);
    }

    /**
     * Wi-Fi always qualifies; other connections qualify only for user-initiated downloads with
     * Wi-Fi-only off. Example: user-initiated on mobile data with Wi-Fi-only off gives true, the
     * same with Wi-Fi-only on gives false, and a background request on mobile data gives false.
     */
    public boolean hasSuitableConnection(final boolean isUserInitialized) {
        final boolean isWifiOnlyEnabled = isDownloadOnWifiOnly();
        final boolean isWifiConnected = ConnectivityUtil.isWifiConnected(mContext);
        final boolean hasAnyConnection = ConnectivityUtil.hasAnyInternetConnection(mContext);

        Log.debug(TAG, "isWifiOnly = %s, isWifiConnected = %s, hasAnyInternetConnection = %s, isUserInitialized = %s",
                isWifiOnlyEnabled, isWifiConnected, hasAnyConnection, isUserInitialized);
        return isWifiConnected || (isUserInitialized && !isWifiOnlyEnabled && hasAnyConnection);
    }

    /**
     * Called after the first coordinator attach; the worker is destroyed only when the callback
     * reports an empty request set.
     */
    private void destroyQueueWorkerOnNoRequests() {
        mDownloadManager.getRequestProvider().getRequests(new RequestProvider.RequestProviderCallback() {
            @Override
            public void requestsSubmitted(final Set<RequestItem> requests) {
                if (requests.isEmpty()) {
                    mDownloadManager.destroyQueueWorkerIfPossible();
                }
            }
        });
    }
}
