package com.amazon.mp3.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.externalstorage.StorageLocation;

/**
 * BroadcastReceiver that listens to SD card insert / eject event.
 */
public class ExternalStorageListener extends BroadcastReceiver {
    private static final String TAG = ExternalStorageListener.class.getSimpleName();

    /**
     * Receives MEDIA_REMOVED, MEDIA_UNMOUNTED, MEDIA_BAD_REMOVAL, MEDIA_EJECT and MEDIA_MOUNTED broadcast actions
     * when the user swaps the SD card.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Log.debug(TAG, "ExternalStorageListener Received Action: %s", action);
        // All four removal-type actions share one handler, and matching ignores case.
        if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_REMOVED)
                || action.equalsIgnoreCase(Intent.ACTION_MEDIA_UNMOUNTED)
                || action.equalsIgnoreCase(Intent.ACTION_MEDIA_BAD_REMOVAL)
                || action.equalsIgnoreCase(Intent.ACTION_MEDIA_EJECT)) {
            onStorageRemoved(context);
        } else if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_MOUNTED)) { // SD card is mounted
            onStorageMounted(context);
            // Capabilities may be unavailable, so the SD-capability check is skipped when null.
            // Its return value is ignored, so only its side effects matter.
            final Capabilities capabilities = AmazonApplication.getCapabilities();
            if (capabilities != null) {
                capabilities.isDeviceSDCapable(context);
            }
        } else {
            // Reached for any action other than the five handled above.
            Log.error(TAG, "No action can be taken!");
        }
    }

    /**
     * Log and tag data after the SD Card media has been inserted into device.
     */
    public void onStorageMounted(final Context context) {
        Log.info(TAG, "SD Card Media Mounted");
        // 0: media mounted
        handleEventWhenAppEntersForeground(context, 0, "SD Card Mounted");
    }

    /**
     * Log and tag data after the SD Card Media has been removed from the device.
     */
    public void onStorageRemoved(final Context context) {
        Log.info(TAG, "SD Card Media Removed");
        // 1: media removed
        handleEventWhenAppEntersForeground(context, 1, "SD Card Ejected");
    }

    /**
     * When the app is started, check if a SD Card is inserted.
     * Log and tag data without notifying the DownloadCoordinator.
     */
    public void onAppLaunchWithAvailableSDCard(final Context context) {
        Log.info(TAG, "SD Card discovered.");
        // 2: media mounted at app launch
        handleEventWhenAppEntersForeground(context, 2, "SD Card discovered at app launch");
    }

    /**
     * When the app is started, check if a SD card is inserted.
     * Log and tag data without notifying the DownloadCoordinator.
     */
    public void onAppLaunchWithNoAvailableSDCard(final Context context) {
        Log.info(TAG, "No SD Card discovered.");
        // 3: no media at app launch
        handleEventWhenAppEntersForeground(context, 3, "NO SD Card discovered at app launch");
    }

    /**
     * The event code becomes the media state that ExternalStorageScanService switches on: 0
     * mounted, 1 removed, 2 mounted at launch, 3 none at launch. Changing a code here needs the
     * same change there. The service starts only when the foreground observer emits. On error the
     * event is only logged and then dropped.
     */
    private void handleEventWhenAppEntersForeground(final Context context, final int event, final String eventName) {
        AmazonApplication.subscribeForegroundObserver(
                (visibilityEvent) -> {
                    final Intent scanServiceIntent = new Intent(context, ExternalStorageScanService.class);
                    // This key must match the one onHandleIntent reads.
                    scanServiceIntent.putExtra("externalstorage_drm_service_extra_media_state", event);
                    ServiceUtil.startService(context, scanServiceIntent);
                },
                (error) -> Log.error(TAG, "Unable to launch ExternalStorageScanService to process SD card event " + eventName + ". Error:" + error)
        );
    }

    /**
     * getSecondaryStorageLocation: Returns the secondary storage location based on whether the device is emulated or not.
     *
     * If the external storage is emulated on this device, SDCARD is returned; otherwise DEVICE is returned.
     */
    public static StorageLocation getSecondaryStorageLocation() {
        if (Environment.isExternalStorageEmulated()) {
            return StorageLocation.SDCARD;
        } else {
            return StorageLocation.DEVICE;
        }
    }
}
