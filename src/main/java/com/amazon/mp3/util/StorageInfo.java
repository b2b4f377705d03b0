package com.amazon.mp3.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.intents.PendingIntentUtil;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.service.ComponentCheckService;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Instances are built by getInstance(), which picks the subclass that fits the device.
 */
public abstract class StorageInfo {
    private static final String LOGTAG = StorageInfo.class.getSimpleName();
    private static final String TAG = StorageInfo.class.getSimpleName();

    /**
     * Prevent direct instantiation of StorageInfo, which can cause problems for devices with
     * unknown mount points.  The only way to get a StorageInfo object should be through getInstance()
     */
    @VisibleForTesting
    protected StorageInfo() { }

    /**
     * @return true if the device's internal storage is mounted
     */
    public final boolean isInternalStorageAvailable() {
        boolean internalStorageAvailable = false;

        try {
            // Reports not mounted while the application is exiting, and also when no internal
            // storage device exists, so callers only ever see true or false.
            if (!AmazonApplication.isExiting()){
                internalStorageAvailable = Environment.MEDIA_MOUNTED.equals(getInstance()
                        .getInternalStorageState());
            }
        } catch (DeviceNotAvailableException deviceException) {
            //Do Nothing as we are already set as not mounted here
        }

        return internalStorageAvailable;
    }

    /**
     * @return true if the device's external storage is mounted
     */
    public final boolean isExternalStorageAvailable() {
        boolean externalStorageAvailable = false;

        try {
            // Both the missing-device and null-pointer cases read as not mounted rather than
            // reaching the caller.
            if (!AmazonApplication.isExiting()){
                externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(getInstance()
                        .getExternalStorageState());
            }
        } catch (DeviceNotAvailableException deviceException) {
            // Do Nothing as we are already set as not mounted here
        } catch (NullPointerException nullException) {
            // If it still throws null once by chance
        }

        return externalStorageAvailable;
    }

    private String getExternalStorageState() throws DeviceNotAvailableException, NullPointerException {
        return Environment.getExternalStorageState();
    }

    /**
     * State of the device's internal storage.
     */
    protected abstract String getInternalStorageState() throws DeviceNotAvailableException;

    public File getExternalStorageDirectory() throws DeviceNotAvailableException{
        return Environment.getExternalStorageDirectory();
    }

    public abstract File getInternalStorageDirectory() throws DeviceNotAvailableException;

    /**
     * Builds the appropriate storage info given the current device
     * @return instance of StorageInfo appropriate for the current Android device
     */
    public static StorageInfo getInstance(){
        // A new object is built on every call. The HTC variant is used only when all three
        // reflective Environment methods were found.
        if (HtcWithInternalStorageInfo.isCurrentDeviceSupported()){
            return new HtcWithInternalStorageInfo();
        } else {
            return new DefaultStorageInfo();
        }
    }

    public static boolean isDataPartitionBelowAmount(int threshold) {
        // A megabyte is 2^20 bytes
        long thresholdInBytes = threshold * 1048576L;

        // Get the current free space on the /data partition
        long available = getFreeSpace();

        // Return if the available space is below the threshold
        return (available < thresholdInBytes);
    }

    public static boolean isDataPartitionFull() {
        // Disk full threshold is 5MB
        return isDataPartitionBelowAmount(5);
    }

    public static boolean isDataPartitionLow() {
        // Disk low threshold is 70MB
        return isDataPartitionBelowAmount(70);
    }

    /**
     * Shows a notification, but only if the data partition is truely full.
     *
     * @param context
     */
    public static void showNotificationIfDiskFull(Context context) {
        if (isDataPartitionFull()) {
            showDiskFullNotification(context);
        }
    }

    /**
     * Creates a disk low notification that opens the
     * library application.
     *
     * @param context The current context
     * @return The newly created disk low notification
     */
    private static Notification createDiskLowNotification(Context context) {
        // New intent for clicking on the notification to open the library home
        Intent startIntent = LibraryActivityFactory.getLibraryHomeStartIntent(context.getApplicationContext());

        // Set the flags so we just restore the app
        // and not bring up more than one instances of the app
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The pending intent will open the library home
        PendingIntent pendingStartIntent = PendingIntentUtil.INSTANCE.getActivity(context,
                0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT, true );

        // Notification Text strings
        String title = context.getString(R.string.dmusic_lowspace_notification_title);
        String description = context.getString(ResourceUtil.getLowspaceNotificationDescStringId());

        // Build the notification
        Notification notification
            = new Notification.Builder(context)
                    .setContentIntent(pendingStartIntent)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setSmallIcon(ResourceUtil.getWarningNotificationIconId())
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .getNotification();

        return notification;
    }

    /**
     * Show disk low notification
     *
     * @param context
     */
    public static void showDiskLowNotification(Context context) {
        // Notification id 1005 is shared by the low and full notifications, so showing one
        // replaces the other and one cancel removes either.
        BaseActivity.setLowMemory(StorageInfo.class, true);

        // Get NotificationManager to show user notification
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Display the actual notification
        manager.notify(1005, createDiskLowNotification(context));

        // Stop service so that we won't get any more of these notifications
        context.stopService(new Intent(context, ComponentCheckService.class));
    }

    /**
     * Show disk full notification
     *
     * @param context
     */
    public static void showDiskFullNotification(Context context) {
        BaseActivity.setFullMemory(StorageInfo.class, true);

        // Get NotificationManager to show user notification
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Display the actual notification
        manager.notify(1005, createDiskLowNotification(context));

        // Stop service so that we won't get any more of these notifications
        context.stopService(new Intent(context, ComponentCheckService.class));
    }

    /**
     * Hides the disk low notification.
     *
     * @param context The current context
     */
    public static void hideDiskLowNotification(Context context) {
        BaseActivity.setLowMemory(StorageInfo.class, false);

        // Get NotificationManager to show user notification
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel the notification
        try {
            manager.cancel(1005);
        } catch (Exception e) {
            Log.warning(LOGTAG, "Could not cancel notification: ", e);
        }
    }

    /**
     * Hides the disk full notification.
     *
     * @param context The current context
     */
    public static void hideDiskFullNotification(Context context) {
        BaseActivity.setFullMemory(StorageInfo.class, false);
        // Get NotificationManager to show user notification
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel the notification
        try {
            manager.cancel(1005);
        } catch (Exception ex) {
            Log.warning(LOGTAG, "Could not cancel notification: ", ex);
        }
    }

    /**
     * Returns the total space of the partition holding the directory.
     *
     * @param directory directory indicating partition from where to check for total space
     * @return total size in MB of the directory partition location
     */
    public Long getTotalSpaceFromPathMB(final File directory) {
        Long totalSpaceMB;
        long totalSpace = directory.getTotalSpace();

        // File.getTotalSpace() returns 0 for a path that does not exist, so the directory is
        // created and the size read again.
        if (totalSpace == 0L) {
            if (!directory.exists()) {
                boolean result = directory.mkdirs();
                Log.warning(TAG, "Directory " + directory.getPath() + " created successfully: " + result);
            }

            totalSpace = directory.getTotalSpace();
        }

        // If File still reports 0, fall back to StatFs.
        if (totalSpace == 0) {
            // Last resort when File still reports 0 after the directory exists.
            totalSpace = FileUtil.getTotalSpace(directory);
            Log.warning(TAG, "File.freeSpace returned 0, trying FileUtil.getFreeSpace via StatFs: " +
                    Formatter.formatShortFileSize(AmazonApplication.getContext(), totalSpace));
        }

        totalSpaceMB = convertBytesToMB(totalSpace);

        return totalSpaceMB;
    }

    public long getTotalInternalStorageMB() {
        return convertBytesToMB(Environment.getDataDirectory().getTotalSpace());
    }

    /**
     * Integer division truncates, so 1,572,864 bytes gives 1 MB. A null argument fails on
     * unboxing.
     */
    public static long convertBytesToMB(final Long totalSpace) {
        return (totalSpace / 1048576L); // bytes in a MB is 1024 * 1024 = 1048576.
    }

    public static long getInternalStorageMBAvailable() {
        String path = Environment.getDataDirectory().getAbsolutePath();
        return new File(path).getUsableSpace() / 1048576L;
    }

    /**
     * FIXME: This util code should not depend on a specific storage location.
     *
     * @param context
     * @return usable space in MB
     */
    public static long getExternalStorageMBAvailable(final Context context) {
        StorageLocationFileManager fileManager = StorageLocationFileManager.create(context, Environment.DIRECTORY_MUSIC);
        File file = fileManager.getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PUBLIC);
        return file.getUsableSpace() / 1048576L;
    }

    public static void logStorageDebugInfo(final Context context) {
        long availableInMbInternal = getInternalStorageMBAvailable();
        long availableInMbExternal = getExternalStorageMBAvailable(context);

        Log.info(TAG, "%d MB usable on /data | %d MB usable for download",
                availableInMbInternal, availableInMbExternal);
    }

    /**
     * Checks the /data partition for available space.  If it is low but not full, the disk full
     * notification is hidden and the disk low notification is shown.  If it is full, the disk
     * full notification is shown.  Otherwise both notifications are hidden.
     */
    public static void updateNotification(Context context) {
        // The full threshold (5 MB) is below the low threshold (70 MB), so a full disk is always
        // also low and only needs checking inside this branch.
        boolean isDiskLow = isDataPartitionLow();

        if (isDiskLow) {
            boolean isDiskFull = isDataPartitionFull();

            if (isDiskFull) {
                showDiskFullNotification(context);
            } else {
                // Disk is low, but not under the full threshold.
                hideDiskFullNotification(context);
                showDiskLowNotification(context);
            }

        }
        else
        {
            hideDiskFullNotification(context);
            hideDiskLowNotification(context);
        }
    }

    private static long getFreeSpace()
    {
        String path = Environment.getDataDirectory().getAbsolutePath();
        StatFs stats = new StatFs(path);
        // One factor is widened to long before multiplying so the byte count cannot overflow int;
        // for example, 2,000,000 blocks × 4096 bytes = 8,192,000,000.
        return (stats.getAvailableBlocks() * (long) stats.getBlockSize());
    }

    /**
     * Tries to open the CirrusMediaSource.db database and catch SQLiteFullException.
     * Low disk space causes SQLiteFullException when inserting/updating data, and can result in
     * corrupt databases.
     */
    public static boolean canOpenDatabase(Context context) {
        try {
            String TEST_DB = "CirrusMediaSource.db";
            File testDb = context.getDatabasePath(TEST_DB);
            String dbFilePath = testDb.getPath();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            db.close();
        } catch (Exception e) {
            // Only a full-disk error returns false; any other failure is logged and the method
            // still returns true.
            if (e instanceof SQLiteFullException) {
                Log.error(TAG, "Ran into SQLiteFullException", e);
                return false;
            } else {
                Log.error(TAG, "Ran into unknown exception", e);
            }
        }
        return true;
    }

    public static void createSQLOutOfSpaceDialog(Context context) {
        Intent dialog = DialogActivity.getStartIntent(context, R.string.dmusic_storage_check_title,
                R.string.dmusic_storage_check_description);
        context.startActivity(dialog);
    }

    /**
     * StorageInfo implementation for Android devices whose Environment class provides
     * getPhoneStorageState, getPhoneStorageDirectory, and getSupportedStorages.
     *
     * Ex. HTC devices that use internal storage
     */
    private static class HtcWithInternalStorageInfo extends StorageInfo {
        private static Method sGetSupportedStorages;
        private static Method sGetPhoneStorageState;
        private static Method sGetPhoneStorageDirectory;

        static {
            // If one lookup fails, the ones after it are not attempted and stay null, and
            // isCurrentDeviceSupported then reports false.
            try {
                sGetSupportedStorages = Environment.class.getMethod("getSupportedStorages");
                sGetPhoneStorageState = Environment.class.getMethod("getPhoneStorageState");
                sGetPhoneStorageDirectory = Environment.class.getMethod("getPhoneStorageDirectory");
            } catch (NoSuchMethodException e) {
                //Do Nothing as we don't have this HTC support
            }
        }

        public static boolean isCurrentDeviceSupported(){
            return (sGetSupportedStorages != null && sGetPhoneStorageState != null && sGetPhoneStorageDirectory != null);
        }

        @Override
        protected String getInternalStorageState() throws DeviceNotAvailableException {
            try {
                return (String) sGetPhoneStorageState.invoke(null);
            } catch (Exception e) {
                // Any reflection failure is reported as the device being unavailable, which
                // callers treat as not mounted.
                throw new DeviceNotAvailableException(e);
            }
        }

        @Override
        public File getInternalStorageDirectory() throws DeviceNotAvailableException {
            try {
                return (File) sGetPhoneStorageDirectory.invoke(null);
            } catch (Exception e) {
                throw new DeviceNotAvailableException(e);
            }
        }
    }

    /**
     * Default StorageInfo implementation, which reports no internal storage device.
     */
    private static class DefaultStorageInfo extends StorageInfo {
        @Override
        protected String getInternalStorageState() throws DeviceNotAvailableException {
            // Always throws, so isInternalStorageAvailable is always false on devices using this
            // implementation.
            throw new DeviceNotAvailableException();
        }

        @Override
        public File getInternalStorageDirectory() throws DeviceNotAvailableException {
            throw new DeviceNotAvailableException();
        }
    }

    public static class DeviceNotAvailableException extends Exception{
        DeviceNotAvailableException(){}

        DeviceNotAvailableException(Exception e){
            super(e);
        }
    }

}
