/*
 * Keeps keyed files in a hidden directory under the app's external-storage temp directory and
 * trims it by age. put writes a file through a caller-supplied CacheWriter and then starts a
 * background cleanup, while has and get only check the file system. Cleanup deletes files, oldest
 * modified first, until both the count limit and the byte limit hold again. Every path is rebuilt
 * from StorageInfo on each call, so when device storage is unavailable, lookups return null or
 * false and listings come back empty.
 */
package com.amazon.mp3.util;

import com.amazon.mp3.AmazonApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * File cache on external storage which removes the oldest modified files once the
 * count or size limit is exceeded.
 */
public class FileCache
{
    private static final String TAG = FileCache.class.getSimpleName();

    private String mCacheTag;
    /**
     * Path below the external-storage root, ending in a dot-prefixed tag directory; getCacheDir
     * joins it to the current storage root.
     */
    private String mCacheBase;
    private long mMaxSizeInBytes;
    private int mMaxCount;

    public FileCache(String cacheTag, int maxCount, long maxSizeInBytes)
    {
        mCacheTag = cacheTag;
        // Integer.MIN_VALUE for either limit means unlimited; e.g. new FileCache("art",
        // Integer.MIN_VALUE, 5000000) keeps any number of files up to about 5 MB in total.
        mMaxCount = maxCount == Integer.MIN_VALUE ? Integer.MAX_VALUE : maxCount;
        mMaxSizeInBytes = maxSizeInBytes == Integer.MIN_VALUE
                ? Long.MAX_VALUE : maxSizeInBytes;
        mCacheBase = String.format(Locale.US, "/%s/%s/.%s",
                AmazonApplication.getExternalStorageAppDirectory(),
                AmazonApplication.getExternalStorageTempDirectory(),
                mCacheTag);
    }

    public boolean has(String key)
    {
        boolean exists = false;
        String path = getFilePathForKey(key);
        if (path != null)
        {
            exists = new File(path).exists();
        }
        return exists;
    }

    public File get(String key)
    {
        File file = null;
        String path = getFilePathForKey(key);
        if (path != null)
        {
            file = new File(path);
            if (!file.exists()) file = null;
        }
        return file;
    }

    public boolean put(String key, CacheWriter writer)
    {
        // Interned keys give one lock object per key string, so writes and removes of the same key
        // run one at a time while different keys proceed in parallel.
        synchronized (key.intern())
        {
            try
            {
                String path = getFilePathForKey(key);
                if (path != null && validateCacheDir())
                {
                    FileOutputStream fos = new FileOutputStream(path);
                    boolean success;
                    try
                    {
                        // The writer produces the content and its return value becomes put's
                        // result; the finally block closes the stream even if the writer throws.
                        success = writer.writeCacheFile(fos);
                    }
                    finally
                    {
                        fos.close();
                    }
                    // Cleanup starts after every write on a new thread, so put returns without
                    // waiting for trimming.
                    cleanup(true);
                    return success;
                }
                return false;
            }
            catch (IOException e)
            {
                Log.error(TAG, "Error writing out file %s for key %s",
                        key.intern(), getFilePathForKey(key));
                return false;
            }
        }
    }

    /**
     * Remove file from cache. 
     * @param key of file to remove.
     */
    public void remove(String key)
    {
        synchronized(key.intern())
        {
            String path = getFilePathForKey(key);
            if (path != null)
            {
                File file = new File(path);
                if (file.exists() && !file.delete())
                {
                    Log.warning(TAG, "Unable to delete cache file");
                }
            }
        }
    }

    public int count()
    {
        return getCacheFiles().length;
    }

    public long size()
    {
        long size = 0;
        for (File file : getCacheFiles())
        {
            size += file.length();
        }
        return size;
    }

    private String getFilePathForKey(String key)
    {
        try
        {
            // Keys are used directly as file names inside the cache directory.
            return getCacheDir() + "/" + key;
        }
        catch (StorageInfo.DeviceNotAvailableException e)
        {
            return null;
        }
    }

    public void cleanup(boolean bBackground)
    {
        if (bBackground)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    cleanupOnCurrentThread();
                }
            }, TAG + " cleanup").start();
        }
        else
        {
            cleanupOnCurrentThread();
        }
    }

    /**
     * Synchronized on the cache instance so that overlapping background cleanups do not race over
     * the same directory listing.
     */
    private synchronized void cleanupOnCurrentThread()
    {
        // count and size each list the directory again; nothing is deleted while both limits hold.
        if (mMaxCount < count() || mMaxSizeInBytes < size())
        {
            File[] files = getCacheFiles();
            Arrays.sort(files, new Comparator<File>()
            {
                @Override
                public int compare(File lhs, File rhs)
                {
                    return (Long.valueOf(lhs.lastModified())).compareTo(Long
                            .valueOf(rhs.lastModified()));
                }
            });
            for (File file : files)
            {
                // Files go oldest first, and the limits are rechecked after each deletion; the
                // loop stops once both hold, e.g. with a count limit of 3 and 5 files, the two
                // oldest are removed.
                if (file.delete() && mMaxCount >= count() && mMaxSizeInBytes >= size())
                {
                    return;
                }
            }
        }
    }

    private File[] getCacheFiles()
    {
        try
        {
            File[] files = new File(getCacheDir()).listFiles();
            // listFiles returns null when the directory is missing or unreadable; the empty array
            // keeps count and size at zero.
            return files == null ? new File[0] : files;
        }
        catch (StorageInfo.DeviceNotAvailableException e)
        {
            return new File[0];
        }
    }

    private boolean validateCacheDir()
    {
        try
        {
            File dir = new File(getCacheDir());
            if (!dir.exists())
            {
                // Also creates missing parent directories; a failed mkdirs makes put skip the
                // write and return false.
                return dir.mkdirs();
            }
        }
        catch (StorageInfo.DeviceNotAvailableException e)
        {
            return false;
        }
        return true;
    }

    private String getCacheDir()
            throws StorageInfo.DeviceNotAvailableException
    {
        return StorageInfo.getInstance().getExternalStorageDirectory().getAbsolutePath() + mCacheBase;
    }

    public interface CacheWriter
    {
        public boolean writeCacheFile(OutputStream os);
    }
}
