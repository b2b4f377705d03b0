package com.amazon.mp3.playback.service.streaming;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.IoUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StorageInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Tracks the files in the local stream cache, the database entries
 * that refer to them and the space they use on disk.
 * </p>
 */
public final class StreamCache {

    private final Context mContext;
    private final SQLiteDatabase mDb;

    /** Bookkeeping of the current space used by the on disk cache. */
    private static long sCurrentCacheSizeOnDisk;

    /** The computed maximum size for the on disk cache. */
    private static long sMaxNormalCacheSize;
    /**
     * These sizes are static, so every instance and thread shares them.
     */
    private static long sMaxExtendedCacheSize;

    private static StreamCache sInstance;
    private static final String LOGTAG = StreamCache.class.getSimpleName();

    private final String mDefaultCachePath;
    private final Set<String> mCachePaths = new HashSet<String>();

    private StreamCache(Context context, SQLiteDatabase db) {
        mContext = context;
        mDb = db;

        // The internal cache directory is always scanned. External directories are added only when
        // storage is available. Paths end with a separator.
        mDefaultCachePath = context.getCacheDir() + File.separator + "streamcache" + File.separator;
        mCachePaths.add(mDefaultCachePath);

        try {
            File externalStorage = StorageInfo.getInstance().getExternalStorageDirectory();
            String externalStoragePath = externalStorage.getAbsolutePath();
            mCachePaths.add(externalStoragePath
                    + File.separator
                    + AmazonApplication.getExternalStorageAppDirectory()
                    + File.separator
                    + AmazonApplication.getExternalStorageTempDirectory()
                    + File.separator
                    + ".streamcache"
                    + File.separator);
            mCachePaths.add(externalStoragePath + File.separator + "amazonmp3" + File.separator + ".streamcache" + File.separator);
        } catch (StorageInfo.DeviceNotAvailableException e) {
            Log.info(LOGTAG, "External storage cache directory not available");
        }

        // Orphaned files are removed first so the size calculations that follow do not count them.
        clearFilesNotInDb();
        recalculateSpaceForCaching();
    }

    /**
     * Recomputes the maximum normal and extended cache sizes from the
     * space on the storage device.
     */
    public void recalculateSpaceForCaching() {
        computeMaxCacheSize();
        computeMaxExtendedCacheSize();
    }

    synchronized static public StreamCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StreamCache(context, CacheDatabase.getWritableDatabase(context));
        }

        return sInstance;
    }

    public synchronized void clearAll() {
        Log.verbose(LOGTAG, "Clearing on-disk cache");

        // Rows are cleared before files are deleted. The size is then rescanned from disk rather
        // than adjusted.
        CacheDatabase.reset(mContext);

        for(String directory : mCachePaths) {
            IoUtil.deleteFilesInDirectory(directory);
        }

        computeCacheSizeOnDisk();
    }

    // Subtract file from cache size
    private static synchronized void removeFromCacheSize(long size) {
        // This is an incremental adjustment only. computeCacheSizeOnDisk later replaces it with a
        // full rescan.
        sCurrentCacheSizeOnDisk -= size;
    }

    public synchronized void clearTrack(String luid) {
        if (luid == null) { //no-op
            return;
        }

        Uri dbEntryToken = MediaProvider.Tracks.getContentUri("cirrus", luid);
        // With no content URI there is nothing to look up, so the call does nothing.
        if (dbEntryToken == null) { //no-op
            return;
        }

        //query cached data for path(s) associated to uri
        Cursor c = null;
        try {
            String[] columns = new String[] {"_id", "local_path"};
            String where = "content_uri=?";
            String[] selectionArgs = new String[] {dbEntryToken.toString()};

            c = mDb.query("CachedItems", columns, where, selectionArgs, null, null, null);

            //if there's entries in the cache to remove
            if (c != null && c.getCount() > 0) {
                //delete associated media file(s)
                int pathCol = c.getColumnIndexOrThrow("local_path");
                while(c.moveToNext()) {
                    File mediaFile = new File(c.getString(pathCol));
                    // The length is read before deleting, because a deleted file reports a length
                    // of 0.
                    long fileSize = mediaFile.length();
                    boolean successfullyDeleted = FileUtil.deleteFile(mediaFile);

                    // The tracked size shrinks only when the deletion succeeds.
                    if (successfullyDeleted) {
                        removeFromCacheSize(fileSize);
                    }

                    Log.debug(LOGTAG, "Deleted cache file: %s", mediaFile.toString());
                }
            } else { //no cached items associated to given token, no-op
                // The finally block still closes the cursor on this early return.
                return;
            }
        } finally {
            DbUtil.closeCursor(c);
        }

        //perform transaction delete on cached items
        DbUtil.beginTransaction(mDb);
        try {
            mDb.delete("CachedItems", "content_uri=?", new String[] {dbEntryToken.toString()});
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public long getMaxCacheSize() {
        // Each call rescans the cache directories and queries device space.
        computeMaxExtendedCacheSize();
        return sMaxExtendedCacheSize;
    }

    public long getRemainingCacheSize() {
        computeCacheSizeOnDisk();
        // This can be negative when the cache is larger than the extended maximum. For example, a
        // max of 2 GB with 3 GB cached gives -1 GB.
        return sMaxExtendedCacheSize - sCurrentCacheSizeOnDisk;
    }

    private void clearFilesNotInDb() {
        Cursor c = mDb.query("CachedItems", new String[] { "local_path" },
                null, null, null, null, null);

        if (c == null) {
            Log.warning(LOGTAG, "Couldn't get cursor from select all query");
            return;
        }

        try {
            clearFilesNotInDb(c);
        } finally {
            DbUtil.closeCursor(c);
        }
    }

    /**
     * Lists every file in all cache directories and deletes those whose absolute path does not
     * exactly match a local_path stored in the database.
     */
    private void clearFilesNotInDb(Cursor dbCursor) {
        Set<String> filesOnDisk = new HashSet<String>();
        for(String path : mCachePaths) {
            File directory = new File(path);

            final File[] files = directory.listFiles();
            if (files != null){
                for (File file : files) {
                    if (file != null) {
                        filesOnDisk.add(file.getAbsolutePath());
                    }
                }
            }
        }
        if (filesOnDisk.size() <= 0) {
            return;
        }

        // Keep files that the DB knows about
        if (dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            do {
                String dbPath = dbCursor.getString(dbCursor.getColumnIndex("local_path"));
                filesOnDisk.remove(dbPath);
            } while (dbCursor.moveToNext());

            if (filesOnDisk.size() <= 0) {
                return;
            }
        }

        for (String path : filesOnDisk) {
            File file = new File(path);
            boolean delete = false;

            // A file may have disappeared since it was listed; it is then reported as not deleted.
            if (file.exists()) {
                delete = file.delete();
            }

            if (delete) {
                Log.debug(LOGTAG, "Deleted file because it was not in cache DB: %s", path);
            } else {
                Log.warning(LOGTAG, "Could not delete file");
                Log.debug(LOGTAG, "File: %s", path);
            }
        }
    }

    /**
     * Iterate through the files in the cache directory, adding up all
     * the bytes, and storing the total.
     */
    private synchronized void computeCacheSizeOnDisk() {
        // Update the total size of the cache directory
        sCurrentCacheSizeOnDisk = 0;

        // Only direct children are summed; the contents of subdirectories are not walked.
        for(String path : mCachePaths) {
            File directory = new File(path);
            final File[] files = directory.listFiles();
            if (files != null) { // .listFiles() returns null if the directory does not exist
                for (File file : files) {
                    if (file != null) {
                        sCurrentCacheSizeOnDisk += file.length();
                    }
                }
            }
        }

        Log.verbose(LOGTAG, "Current cache size on disk: %d", sCurrentCacheSizeOnDisk);
    }

    // Update maximum cache size based off available space on device
    private synchronized void computeMaxCacheSize() {
        computeCacheSizeOnDisk();

        // Set max cache limit to lesser of 20% of total space or free space plus current cache, less 10% of total space
        float totalDeviceSpace = IoUtil.getTotalSpaceForPath(mDefaultCachePath);
        float currentlyFreeDeviceSpace = IoUtil.getFreeSpaceForPath(mDefaultCachePath);
        // Example: 100 GB total, 30 GB free and 5 GB cached gives min(20, 30+5-10=25) = 20 GB.
        // With 8 GB free and 1 GB cached, the second term is -1 GB, which is clamped to 0 below.
        sMaxNormalCacheSize = (long)Math.min(totalDeviceSpace * 0.2F, currentlyFreeDeviceSpace + sCurrentCacheSizeOnDisk - totalDeviceSpace * 0.1F);

        if (sMaxNormalCacheSize < 0) {
            sMaxNormalCacheSize = 0;
        }

        Log.verbose(LOGTAG, "Max cache size: %d", sMaxNormalCacheSize);
    }

    // Update maximum cache size based off available space on device
    private synchronized void computeMaxExtendedCacheSize() {
        computeCacheSizeOnDisk();

        // Set max cache limit to lesser of 20% of total space or free space plus current cache
        float totalDeviceSpace = IoUtil.getTotalSpaceForPath(mDefaultCachePath);
        float currentlyFreeDeviceSpace = IoUtil.getFreeSpaceForPath(mDefaultCachePath);
        // Same as the normal limit but without the 10% reserve. Example: 100 GB total, 8 GB free
        // and 1 GB cached gives min(20, 9) = 9 GB.
        sMaxExtendedCacheSize = (long) Math.min(totalDeviceSpace * 0.2F, currentlyFreeDeviceSpace + sCurrentCacheSizeOnDisk);

        if (sMaxExtendedCacheSize < 0) {
            sMaxExtendedCacheSize = 0;
        }

        Log.verbose(LOGTAG, "Max extended cache size: %d", sMaxExtendedCacheSize);
    }

}
