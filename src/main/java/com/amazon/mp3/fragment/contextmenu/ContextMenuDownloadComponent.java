/*
 * Static helpers behind the context-menu download and delete actions; the class keeps no state of
 * its own beyond its log tag. A download first checks connectivity and offers a retry dialog when
 * offline. When online it either hands the request straight to the MusicDownloader singleton or
 * first refreshes device authorization on a one-shot background HandlerThread. A delete checks
 * storage permission whenever device files are involved, then shows a confirmation dialog whose
 * text comes from a ConfirmDeleteDialogHolder. That dialog's positive button starts the removal,
 * and the outcome is reported through accessibility announcements and an optional listener.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.GrantSDCardPermissionMainPageActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.local.DeleteListener;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.task.DeleteTrackTask;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.notification.NotificationInfo;

import kotlin.Unit;

public class ContextMenuDownloadComponent {

    private static final String TAG = ContextMenuDownloadComponent.class.getSimpleName();

    /**
     * Starts a first-time download; this is the same as calling the five-argument overload with
     * redownload false.
     */
    public static void startDownload(final FragmentActivity activity, final String requestId, final Uri uri,
                                     final NotificationInfo notificationInfo) {
        download(activity, requestId, uri, notificationInfo, false);
    }

    /**
     * When redownload is true, the request goes to MusicDownloader.redownload instead of download.
     * The trailing false and true arguments are fixed inside download for both paths.
     */
    public static void startDownload(final FragmentActivity activity, final String requestId, final Uri uri,
                                     final NotificationInfo notificationInfo, final boolean redownload) {
        download(activity, requestId, uri, notificationInfo, redownload);
    }

    /**
     * Shared body of both startDownload overloads. It ends in exactly one MusicDownloader call per
     * connected attempt, either on the caller's thread or on a new background thread.
     */
    private static void download(final FragmentActivity activity, final String requestId, final Uri uri,
                                 final NotificationInfo notificationInfo, final boolean redownload) {

        // When there is no connection, nothing is queued. Retry re-enters startDownload with the
        // same arguments, so the connectivity check runs again and can show the dialog again.
        // Cancel and dismiss do nothing, so the request is dropped.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            NetworkErrorDialog.create(activity, new NetworkErrorDialog.INetworkErrorDialogHandler() {
                @Override
                public void onRetryConnection() {
                    startDownload(activity, requestId, uri, notificationInfo, redownload);
                }

                @Override
                public void onConnectionErrorDialogCancel() {

                }

                @Override
                public void onDialogDismiss() {

                }
            }).show();
        } else {
            // Refresh device authorization on a background thread before downloading when it is due.
            final DeviceAuthorizationManager authorizationManager = DeviceAuthorizationManager.getInstance();

            // When a refresh is due, the refresh, the authorization and the download run in that
            // order on one new thread. The download is therefore only issued after the
            // authorization calls have returned.
            if (authorizationManager.shouldRefreshPrimeAuthorization()) {
                HandlerThread handlerThread = new HandlerThread("PrimeDeviceAuthBackgroundHandlerThread");
                handlerThread.start();
                Handler handler = new Handler(handlerThread.getLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        authorizationManager.refresh();
                        // If the device is still unauthorized after the refresh, it tries to
                        // authorize once. The download below is issued whatever that attempt
                        // returns.
                        if (!authorizationManager.isPrimeAuthorized()) {
                            authorizationManager.primeAuthorizeDevice();
                        }
                        if (redownload) {
                            MusicDownloader.getInstance(activity).redownload(requestId, uri, notificationInfo, false, true);
                        } else {
                            MusicDownloader.getInstance(activity).download(requestId, uri, notificationInfo, false, true);
                        }
                        // Each call creates its own HandlerThread for this single runnable, so the
                        // thread is quit once the work is done rather than left waiting for more
                        // messages.
                        handlerThread.quit();
                    }
                };
                handler.post(runnable);
            } else {
                // No refresh is due, so the download is issued directly on the calling thread.
                if (redownload) {
                    MusicDownloader.getInstance(activity).redownload(requestId, uri, notificationInfo, false, true);
                } else {
                    MusicDownloader.getInstance(activity).download(requestId, uri, notificationInfo, false, true);
                }
            }
        }
    }

    /**
     * Cancels by request id through the application context rather than the activity.
     */
    public static void cancelDownload(final Activity activity, final String requestId) {
        MusicDownloader.getInstance(activity.getApplicationContext()).cancel(requestId);
    }

    /**
     * Same as the overload below with no removal listener.
     */
    public static void deleteCloudContent(final Activity activity, int contextMenuId, final Uri tracksUri,
                                          final ConfirmDeleteDialogHolder<?> dialogHolder,
                                          boolean deleteFromDevice, Uri tracksToRemoveFromDeviceUri) {
        deleteCloudContent(activity, contextMenuId, tracksUri, dialogHolder, deleteFromDevice,
                tracksToRemoveFromDeviceUri, null);
    }

    /**
     * With deleteFromDevice set, the dialog appears only after storage permission is granted; a
     * refusal is logged and no dialog is shown. Without it, the dialog is shown at once.
     * tracksToRemoveFromDeviceUri is only acted on when deleteFromDevice is true.
     */
    public static void deleteCloudContent(final Activity activity, int contextMenuId, final Uri tracksUri,
                                          final ConfirmDeleteDialogHolder<?> dialogHolder,
                                          boolean deleteFromDevice, Uri tracksToRemoveFromDeviceUri,
                                          RemoveLibraryContentProvider.OnRemoveLibraryContentListener listener) {
        if (deleteFromDevice) {
            DownloadStoragePermissionUtil.checkStoragePermission(activity, isGranted -> {
                if (isGranted) {
                    buildConfirmDeleteDialog(activity, tracksUri, dialogHolder, true,
                            tracksToRemoveFromDeviceUri, listener).show();
                } else {
                    Log.error(TAG, "Do not have adequate permissions to download");
                }
                // The permission callback is a Kotlin function type, so the Java lambda has to
                // return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        } else {
            buildConfirmDeleteDialog(activity, tracksUri, dialogHolder, false, tracksToRemoveFromDeviceUri,
                    listener).show();
        }
    }

    /**
     * Same as the overload below with no removal listener.
     */
    public static void deleteDeviceContent(final Activity activity, int contextMenuId, final Uri tracksUri,
                                           final ConfirmDeleteDialogHolder<?> dialogHolder) {
        deleteDeviceContent(activity, contextMenuId, tracksUri, dialogHolder, null);
    }

    /**
     * Device-only removal always goes through the storage permission check. When permission is
     * refused, only a log line results and no dialog appears.
     */
    public static void deleteDeviceContent(final Activity activity, int contextMenuId, final Uri tracksUri,
                                           final ConfirmDeleteDialogHolder<?> dialogHolder,
                                           RemoveLibraryContentProvider.OnRemoveLibraryContentListener listener) {
        DownloadStoragePermissionUtil.checkStoragePermission(activity, isGranted -> {
            if (isGranted) {
                buildConfirmDeviceDeleteDialog(activity, tracksUri, dialogHolder, listener).show();
            } else {
                Log.error(TAG, "Do not have adequate permissions to download");
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds the cloud-removal confirmation dialog. Nothing is removed until the positive button
     * is pressed; the negative button has no handler.
     */
    private static Dialog buildConfirmDeleteDialog(final Activity activity, final Uri tracksUri,
                                                   final ConfirmDeleteDialogHolder<?> dialogHolder,
                                                   final boolean removeFromDeviceAfterCloud,
                                                   final Uri tracksToRemoveFromDeviceUri,
                                                   RemoveLibraryContentProvider.OnRemoveLibraryContentListener listener) {

        // Both messages are resolved now so that the callbacks, which may run later, only capture
        // plain strings.
        final String a11ySuccessMsg = activity.getString(dialogHolder.mOnDeleteCompleteA11yMsgId);
        final String a11yFailMsg = activity.getString(R.string.removal_fail_content_description);
        // Used only for the optional device-removal step. It announces success or failure but
        // never calls the removal listener.
        final DeleteListener deleteListener = new DeleteListener() {
            @Override
            public void onComplete(DeletionResult result) {
                if (result.isSuccess()) {
                    AccessibilityUtil.announceForAccessibility(activity, a11ySuccessMsg);
                } else {
                    AccessibilityUtil.announceForAccessibility(activity, a11yFailMsg);
                }
            }
        };

        AccessibilityFocusDialogBuilder builder = new AccessibilityFocusDialogBuilder(activity);
        builder.setPositiveButton(dialogHolder.mPositiveBtnStringId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener hears of the confirmation before the toast is shown and
                        // before any removal starts.
                        if (listener != null) {
                            listener.onRemoveContentConfirm();
                        }
                        // Add a toast
                        BauhausToastUtils.showTextToast(activity, dialogHolder.mToastStringId,
                                Toast.LENGTH_LONG);

                        // Album and artist URIs are rewritten to the track list of that album or
                        // artist under the same source, so the task always receives a tracks URI.
                        // Any other URI is passed unchanged.
                        final String source = MediaProvider.getSource(tracksUri);
                        DeleteTrackTask task;
                        if (MediaProvider.Albums.isAlbum(tracksUri)) {
                            Uri uri = MediaProvider.Albums.Tracks.getContentUri(source,
                                    MediaProvider.Albums.getAlbumId(tracksUri));
                            task = new DeleteTrackTask(activity, uri);
                        } else if (MediaProvider.Artists.isArtist(tracksUri)) {
                            Uri uri = MediaProvider.Artists.Tracks.getContentUri(source,
                                    MediaProvider.Artists.getArtistId(tracksUri));
                            task = new DeleteTrackTask(activity, uri);
                        } else {
                            task = new DeleteTrackTask(activity, tracksUri);
                        }
                        task.setOnCompleteListener(new DeleteTrackTask.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                // The success announcement and onRemoveContentComplete fire from
                                // the task's completion callback. The listener receives the
                                // original tracksUri, not the rewritten album or artist tracks
                                // URI.
                                AccessibilityUtil.announceForAccessibility(activity, a11ySuccessMsg);
                                if (listener != null) {
                                    listener.onRemoveContentComplete(tracksUri);
                                }
                            }
                        });
                        task.execute();
                        // Device removal starts right after the cloud task is launched, not from
                        // its completion callback, and it uses the separate
                        // tracksToRemoveFromDeviceUri.
                        if (removeFromDeviceAfterCloud) {
                            DeleteUtil.deleteTracksFromDevice(activity, tracksToRemoveFromDeviceUri,
                                    deleteListener);
                        }

                    }
                });
        builder.setNegativeButton(dialogHolder.mNegativeBtnStringId, null);
        builder.setTitle(dialogHolder.mTitleStringId);
        builder.setMessage(dialogHolder.mMessageString);
        return builder.create();
    }

    /**
     * Builds the device-removal confirmation dialog. It uses fixed yes and no buttons, and the
     * removal runs only on yes.
     */
    private static Dialog buildConfirmDeviceDeleteDialog(final Activity activity, final Uri tracksUri,
                                                         final ConfirmDeleteDialogHolder<?> dialogHolder,
                                                         RemoveLibraryContentProvider.OnRemoveLibraryContentListener listener) {

        final String a11ySuccessMsg = activity.getString(dialogHolder.mOnDeleteDeviceCompleteA11yMsgId);
        final String a11yFailMsg = activity.getString(R.string.removal_fail_content_description);
        final DeleteListener deleteListener = new DeleteListener() {
            @Override
            public void onComplete(final DeletionResult result) {
                // The removal listener is told of completion only on success.
                if (result.isSuccess()) {
                    AccessibilityUtil.announceForAccessibility(activity, a11ySuccessMsg);
                    if (listener != null) {
                        listener.onRemoveContentComplete(tracksUri);
                    }
                } else {
                    // An SD card permission failure opens the permission-grant screen for result,
                    // passing the failed tracks URI as a string extra. In that case no failure
                    // announcement is made.
                    if (result.isSDCardPermissionError()) {
                        Intent intent = new Intent(activity, GrantSDCardPermissionMainPageActivity.class);
                        intent.putExtra("com.amazon.mp3.tracksuri", result.getTracksUri().toString());
                        activity.startActivityForResult(intent, GrantSDCardPermissionMainPageActivity.SDCARD_PERMISSION_MAIN_PAGE_REQUEST_CODE);
                    } else{
                        AccessibilityUtil.announceForAccessibility(activity, a11yFailMsg);
                    }
                }
            }
        };
        AccessibilityFocusDialogBuilder builder = new AccessibilityFocusDialogBuilder(activity);
        builder.setPositiveButton(R.string.dmusic_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteUtil.deleteTracksFromDevice(activity, tracksUri, deleteListener, true);
            }
        });
        builder.setNegativeButton(R.string.dmusic_button_no, null);
        builder.setMessage(dialogHolder.mMessageString);
        builder.setTitle(dialogHolder.mTitleStringId);
        return builder.create();
    }

    /**
     * Plain data bundle with public, mutable fields that configures both dialogs. Every int field
     * is a string resource id. The cloud dialog reads the title, message, toast, both button ids
     * and mOnDeleteCompleteA11yMsgId. The device dialog reads the title, message and
     * mOnDeleteDeviceCompleteA11yMsgId.
     */
    public static class ConfirmDeleteDialogHolder<T extends AbstractItem> {
        public T mLibraryItem;
        public int mTitleStringId;
        public String mMessageString;
        public int mToastStringId;
        public int mPositiveBtnStringId;
        public int mNegativeBtnStringId;
        public int mOnDeleteCompleteA11yMsgId;
        public int mOnDeleteDeviceCompleteA11yMsgId;

        public ConfirmDeleteDialogHolder(T item, int titleStringId, String messageString,
                                         int toastStringId, int positiveBtnStringId,
                                         int negativeBtnStringId, int onDeleteCompleteA11yMsgId,
                                         int onDeleteDeviceCompleteA11yMsgId) {
            mLibraryItem = item;
            mTitleStringId = titleStringId;
            mMessageString = messageString;
            mToastStringId = toastStringId;
            mPositiveBtnStringId = positiveBtnStringId;
            mNegativeBtnStringId = negativeBtnStringId;
            mOnDeleteCompleteA11yMsgId = onDeleteCompleteA11yMsgId;
            mOnDeleteDeviceCompleteA11yMsgId = onDeleteDeviceCompleteA11yMsgId;
        }
    }
}
