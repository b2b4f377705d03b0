package com.amazon.mp3.library.cache.image.loader;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.net.BitmapHttpClient;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.IoUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.mp3.util.StorageInfo.DeviceNotAvailableException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

/**
 * A class that is responsible for retrieving images from various sources and caching them on disk.
 */
public abstract class AbstractImageLoader {
    public static final String[] PERMISSIONS_FOR_LOCAL_ARTWORK =
            new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };

    protected final String mTAG = getClass().getSimpleName();
    /**
     * Used only to build unique temporary file names in saveToFile.
     */
    protected final SecureRandom mRandom = new SecureRandom();

    private static String sBaseCacheDirectory;
    private static HashMap<String, String> sCacheDirMap = new HashMap<String, String>();

    private static String sLegacyBaseCacheDirectory;
    private static HashMap<String, String> sLegacyCacheDirMap = new HashMap<String, String>();

    private CacheManager mCacheManager;
    protected final ItemType mItemType;
    private Bitmap.Config preferredBitmapConfig;

    /**
     * Provides a way to initialize AbstractImageLoader
     * 
     * @param type ItemType of the loader
     */
    public AbstractImageLoader(ItemType type) {
        mItemType = type;
    }

    /**
     * Lazy Initialization for a CacheManager
     * 
     * @return the shared CacheManager instance
     */
    protected CacheManager getCacheManager() {
        // Fetched on first use and then reused by this loader.
        if (mCacheManager == null) {
            mCacheManager = CacheManager.getInstance();
        }

        return mCacheManager;
    }

    /**
     * Loads bitmap from CTA Cache by an ASIN.
     * 
     * @param context Context used in CTAPrimeCache initialization
     * @param asin used to get artwork url from CTAPrimeCache
     * @return Bitmap album artwork, null otherwise
     */
    protected Bitmap loadAlbumArtworkFromCTAByAsin(Context context, String asin) {
        Bitmap bitmap = null;
        // A null or empty ASIN, or no artwork URL in the cache, returns null without a network
        // request.
        if (!TextUtils.isEmpty(asin)) {
            // A new CTAPrimeCache is created on every call.
            CTAPrimeCache ctaPrimeCache = new CTAPrimeCache(context);
            String artworkURL = ctaPrimeCache.getArtworkUrlForAsin(asin);
            if (!TextUtils.isEmpty(artworkURL)) {
                bitmap = BitmapHttpClient.bitmapFromUrl(artworkURL);
            }
        }

        return bitmap;
    }

    /**
     * Gets the cache directory for this implementer of ImageLoader...Will
     * retrieve the directory from memory if the value exists, otherwise
     * builds the path and remembers it
     * 
     * @param type The ItemType we are getting the cache directory for...
     * @param source Optional subdirectory below the type directory
     * @return Directory as a String for caching the image
     */
    protected String getCacheDirectory(ItemType type, String source) {
        try {
            Profiler.begin("Getting the cache directory");

            // The base path is computed once per process and shared by all loaders, e.g.
            // <cacheDir>/images/<type>/<source>.
            String dir = sBaseCacheDirectory;
            if (dir == null) {
                File cacheDir = AmazonApplication.getContext().getCacheDir();
                dir = cacheDir.getAbsolutePath() + File.separator + "images";
                sBaseCacheDirectory = dir;
            }

            // Type and source are joined with no separator; a null source becomes "null" in the
            // key but builds the same path as an empty one.
            String key = type.toString() + source;

            String cacheDir = sCacheDirMap.get(key);
            if (cacheDir != null) {
                return cacheDir;
            }
            else if (!TextUtils.isEmpty(source)) {
                cacheDir = dir + File.separator + type + File.separator + source;
            }
            else {
                cacheDir = dir + File.separator + type;
            }

            sCacheDirMap.put(key, cacheDir);
            return cacheDir;
        } finally {
            Profiler.end();
        }
    }

    /**
     * Legacy method to get the cache directory for this implementer of
     * ImageLoader...Will retrieve the directory from memory if the value exists,
     * otherwise builds the path and remembers it. This is used as a
     * similar path to check if we have a cache file which is not at the new location
     * 
     * @param type The ItemType we are getting the cache directory for...
     * @param source Optional subdirectory below the type directory
     * @return Directory as a String for reading or caching the image, null if no storage is available
     */
    private String getLegacyCacheDirectory(ItemType type, String source) {
        try {
            Profiler.begin("Getting the legacy cache directory");

            StorageInfo storageInfo = StorageInfo.getInstance();

            String dir = sLegacyBaseCacheDirectory;
            if (dir == null) {
                // Check the external storage first, then the internal storage,
                // and remember the result
                try {
                    // External storage is preferred; internal storage is tried only if no external
                    // path was found.
                    if (storageInfo.isExternalStorageAvailable()) {
                        dir = storageInfo.getExternalStorageDirectory().getAbsolutePath();
                    }
                    else {
                        Log.debug(mTAG, "No external storage available.");
                    }
                } catch (DeviceNotAvailableException dnae) {
                    Log.debug(mTAG, "Device not mounted - external storage");
                }

                if (dir == null) {
                    // Try to go to the internal storage directory, if the
                    // external one returned null
                    try {
                        if (storageInfo.isInternalStorageAvailable()) {
                            dir = storageInfo.getInternalStorageDirectory().getAbsolutePath();
                        }
                        else {
                            Log.debug(mTAG, "No internal storage available.");
                        }
                    } catch (DeviceNotAvailableException dnae) {
                        Log.debug(mTAG, "Device not mounted - internal storage");
                    }
                }

                // A null result is stored but not treated as cached, so storage is probed again on
                // the next call.
                sLegacyBaseCacheDirectory = dir;
            }

            String key = type.toString() + source;

            String cacheDir = sLegacyCacheDirMap.get(key);

            if (cacheDir != null) {
                return cacheDir;
            }

            // Layout is <storage>/<app dir>/<temp dir>/.imagecache/<type>[/<source>].
            if (dir != null) {

                if (TextUtils.isEmpty(source))
                    cacheDir = String.format(Locale.US, "%s/%s/%s/.imagecache/%s", dir,
                            AmazonApplication.getExternalStorageAppDirectory(),
                            AmazonApplication.getExternalStorageTempDirectory(), type);
                else
                    cacheDir = String.format(Locale.US, "%s/%s/%s/.imagecache/%s/%s", dir,
                            AmazonApplication.getExternalStorageAppDirectory(),
                            AmazonApplication.getExternalStorageTempDirectory(), type, source);

                // Remember the path so the storage does not have to be checked again
                sLegacyCacheDirMap.put(key, cacheDir);
                return cacheDir;
            }

            return null;
        } finally {
            Profiler.end();
        }
    }

    /**
     * Gets the cache file path inside the given directory
     * 
     * @param directory The directory being queried
     * @param key The id of the item (i.e. the album asin)
     * @return File path as a String for reading or caching the image
     */
    private String getCacheFileName(String directory, String key) {
        return directory + File.separator + key + ".jpg";
    }

    /**
     * Gets the file path for an image of the given size
     * 
     * @param type The ItemType we are getting the cache directory for
     * @param source Optional subdirectory below the type directory
     * @param size The size of the image (i.e. 100), used as a subdirectory
     * @param id The id of the image we are getting the path for
     * @return Returns the cache file name for this image
     */
    public String getCacheFileName(ItemType type, String source, int size, String id) {
        // Example: size 200 and id "X" give "200/X.jpg" below the type/source directory.
        return getCacheFileName(size + File.separator + id + ".jpg",
                type, source);
    }

    /**
     * Gets the file path for the passed in image
     * Note that this has to keep backwards compatibility with the legacy location.
     *
     * @param key The key we are looking up
     * @return Returns the cache file name for this key
     */
    private String getCacheFileName(String key, ItemType type, String source) {
        // The legacy location wins whenever a file already exists there, so later saves to that
        // key overwrite the legacy copy. Otherwise the new path is returned even if no file exists
        // yet, since it is the write target.
        String filename = getLegacyCacheDirectory(type, source) + File.separator + key;

        // We first check the legacy area before we check the new area
        File f = new File(filename);
        if (f.exists()) {
            // We found it in the legacy location so we return the right name
            return filename;
        }

        // We didn't find it in the legacy location so we return the new location name
        // regardless, the file may not exist but this is the path to be written to...
        filename = getCacheDirectory(type, source) + File.separator + key;

        return filename;
    }

    /**
     * Removes all artwork of the given type and source
     * 
     * @param type The ItemType we are removing
     * @param source The subdirectory whose artwork is removed
     */
    public void removeAll(ItemType type, String source) {

        final String dirname = getCacheDirectory(type, source);
        // Directory paths of two characters or fewer are never deleted.
        if ((dirname != null) && (dirname.length() > 2)) {
            IoUtil.deleteFilesInDirectory(dirname, true);
        }

        // Removes all artwork from the legacy location as well; the check
        // is made on the current cache directory
        final String legacyPath = getLegacyCacheDirectory(type, source);
        if ((dirname != null) && (dirname.length() > 2)) {
            IoUtil.deleteFilesInDirectory(legacyPath, true);
        }
    }

    /**
     * Removes the images of the given ids from every size directory of the cache
     * @param type         The ItemType of the artwork being removed
     * @param source       Optional subdirectory below the type directory
     * @param idsToRemove  The ids to remove
     * @param ignoreCms    Not used
     */
    public void removeIds(ItemType type, String source, Collection<String> idsToRemove, boolean ignoreCms) {

        String dirname = getCacheDirectory(type, source);
        if (dirname != null) {
            // Each subdirectory here is one image size, so every id is deleted from each size
            // directory. Only the current location is searched, not the legacy one.
            File[] directories = new File(dirname).listFiles();

            if (directories != null) {
                for (File file : directories) {
                    if (file.isDirectory()) {
                        for (String asin : idsToRemove) {
                            // Gets the filename of the file in the current location
                            String filename = getCacheFileName(file.getAbsolutePath(), asin);
                            FileUtil.deleteFile(filename);
                        }
                    }
                }
            }
        }
    }

    protected String saveToFile(Bitmap bmp, ItemType type, String key) {
        return saveToFile(bmp, null, type, key, false);
    }

    protected String saveToFile(Bitmap bmp, String path, ItemType type, String key) {
        return saveToFile(bmp, path, type, key, false);
    }

    protected String saveToFile(Bitmap bmp, String path, ItemType type, String key, boolean force) {
        // A null bitmap, type or key yields null with nothing written.
        if (bmp == null || type == null || key == null)
            return null;

        if (bmp.getHeight() != bmp.getWidth()) {
            Log.debug(mTAG, "Bitmap dimensions are not square: %d x %d", bmp.getHeight(),
                    bmp.getWidth());
        }

        // The larger side names the size directory, so a non-square bitmap is filed under its
        // longer edge.
        String filename = getCacheFileName(type, path,
                Math.max(bmp.getWidth(), bmp.getHeight()), key);

        // Obtain the parent directory for this file
        File f = new File(filename);
        String folderpath = f.getParent();
        if (folderpath == null) {
            return null;
        }

        // Attempts to create the directory...if it fails, it will return null.
        // A new directory gets a .nomedia file.
        f = new File(folderpath);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return null;
            }

            // The .nomedia file is added only when this call created the directory.
            FileUtil.createEmptyFile(f, ".nomedia" );
        }

        // Assert that the directory exists
        if (!f.exists() && !f.mkdirs()) {
            return null;
        }

        // A directory that exists but cannot be written yields null before any temp file is made.
        if (!f.exists() || !f.canWrite()) {
            return null;
        }

        // Check to see if the file exists...if it does, we'll just skip saving it.
        if (!force && new File(filename).exists()) {
            return filename;
        }

        // Write it out to a temporary file first and move it into place afterwards.
        String tempFilename = filename + mRandom.nextInt();
        boolean success = false;
        FileOutputStream fos = null;
        try {
            // Note: We save it as a JPG...which has a quality range from 0-100
            fos = new FileOutputStream(tempFilename);
            success = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (FileNotFoundException e) {
            success = false;
        } catch (Throwable e) {
            IoUtil.close(fos);
            if (!FileUtil.deleteFile(tempFilename)) {
                Log.debug(mTAG, "Unable to delete image after unsuccessful cache operation: %s",
                        tempFilename);
            }
            throw e;
        } finally {
            IoUtil.close(fos);
        }

        // Rename the file...if the move fails...then consider it a failure. Any chance
        // that two threads tried to save the same file at the same time.
        if (success && !FileUtil.moveFile(tempFilename, filename)) {
            success = false;
        }

        // If for any reason the file was unable to be saved,
        // remove the temporary file. We don't want to leave garbage around.
        if (!success) {
            if (!FileUtil.deleteFile(tempFilename)) {
                Log.debug(mTAG, "Unable to delete image after unsuccessful cache operation: %s",
                        tempFilename);
            }
            return null;
        }

        return filename;
    }

    protected Bitmap resample(Bitmap bm, int imageSize) {
        if (bm == null)
            return null;
        final int height = bm.getHeight();
        final int width = bm.getWidth();

        // Any non-square input is stretched to an exact imageSize square, so aspect ratio is not
        // kept.
        if (height != imageSize || width != imageSize) {
            bm = Bitmap.createScaledBitmap(bm, imageSize, imageSize, true);
        }

        // Converts to the preferred config even when no scaling was needed.
        if (bm.getConfig() != getPreferredBitmapConfig()) {
            bm = bm.copy(getPreferredBitmapConfig(), false);
        }

        return bm;
    }

    protected Bitmap resample( Bitmap bm, int origWidth, int origHeight ) {
        if ( bm == null ) {
            return null;
        }

        final int height = bm.getHeight();
        final int width = bm.getWidth();

        // Scales to exactly origWidth by origHeight, ignoring the source aspect ratio.
        if ( height != origHeight || width != origWidth ) {
            bm = Bitmap.createScaledBitmap( bm, origWidth, origHeight, true );
        }

        if ( bm.getConfig() != getPreferredBitmapConfig() ) {
            bm = bm.copy( getPreferredBitmapConfig(), false );
        }

        return bm;
    }

    protected Bitmap loadAndScaleFromFile(String path, int maxImageSize) {
        ScaledImageLoader loader = new ScaledImageLoader(path);
        return loader.loadAndScale(maxImageSize, false);
    }

    protected Bitmap loadAndScaleFromFile( String path, int maxWidth, int maxHeight ) {
        ScaledImageLoader loader = new ScaledImageLoader( path );
        return loader.loadAndScale( maxWidth, maxHeight, false );
    }

    private Bitmap.Config getPreferredBitmapConfig() {
        try {
            // Cached per instance after the first successful lookup. If the feature check throws,
            // RGB_565 is returned but not cached, so the check runs again next time.
            if (preferredBitmapConfig == null) {
                preferredBitmapConfig = Feature.higher_quality_images.isEnabled() ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            }
            return preferredBitmapConfig;
        } catch (Exception e) {
            Log.error(mTAG, "getPreferredBitmapConfig method threw the following error:" + e.getMessage());
            return Bitmap.Config.RGB_565;
        }
    }

    protected class ScaledImageLoader {
        byte[] mRawData;

        /**
         * A null path, a missing or non-regular file, an empty file or a read error leaves
         * mRawData null, and both loadAndScale variants then return null.
         */
        public ScaledImageLoader(String path) {
            if (path == null)
                return;

            File f = new File(path);
            if (!f.exists() || !f.isFile())
                return;

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(f, "r");
                if (raf.length() <= 0L)
                    return;

                // The whole file is held in memory so it can be decoded twice, once for bounds and
                // once for pixels.
                mRawData = new byte[(int) raf.length()];
                raf.readFully(mRawData);
            } catch (IOException ignore) {
            }finally{
                IoUtil.close(raf);
            }
        }

        public Bitmap loadAndScale(int maxImageSize, boolean resample) {
            if (mRawData == null)
                return null;

            // Do some bounds checking
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Dithering is disabled
            options.inDither = false;
            options.inPreferredConfig = getPreferredBitmapConfig();

            // This pass only fills outWidth and outHeight and returns no bitmap. If the bytes
            // cannot be decoded, the sizes are not positive, the loop below never runs and the
            // second decode returns null.
            BitmapFactory.decodeByteArray(mRawData, 0, mRawData.length, options);

            // We want to load the image at a similar size to what is in the
            // actual cache. This reduces the memory footprint...
            int sampleSize = 1;

            int width, height;

            width = (options.outWidth >> 1);
            height = (options.outHeight >> 1);

            // Halving continues only while both halved sides exceed the limit, so after any
            // sampling each decoded side stays above maxImageSize. Example: 1000x800 with limit
            // 200 gives halves 500x400, then 250x200; the loop stops at sampleSize 2 and decodes
            // about 500x400.
            while (width > maxImageSize && height > maxImageSize) {
                sampleSize <<= 1;
                width >>= 1;
                height >>= 1;
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            Bitmap bm = BitmapFactory.decodeByteArray(mRawData, 0, mRawData.length, options);

            // Resampling forces an exact square of maxImageSize after the coarse power-of-two
            // sampling.
            if (bm != null && resample) {
                bm = resample(bm, maxImageSize);
            }

            return bm;
        }

        public Bitmap loadAndScale( int maxWidth, int maxHeight, boolean resample ) {
            if ( mRawData == null ) {
                return null;
            }

            // Do some bounds checking
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Dithering is disabled
            options.inDither = false;
            options.inPreferredConfig = getPreferredBitmapConfig();

            BitmapFactory.decodeByteArray( mRawData, 0, mRawData.length, options );

            // We want to load the image at a similar size to what is in the
            // actual cache. This reduces the memory footprint...
            int sampleSize = 1;

            int width, height;

            width = ( options.outWidth >> 1 );
            height = ( options.outHeight >> 1 );

            // Same halving as the square variant, but each side is checked against its own limit,
            // and sampling stops once either side would fall to its limit.
            while ( width > maxWidth && height > maxHeight ) {
                sampleSize <<= 1;
                width >>= 1;
                height >>= 1;
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            Bitmap bm = BitmapFactory.decodeByteArray( mRawData, 0, mRawData.length, options );

            if ( bm != null && resample ) {
                bm = resample( bm, maxWidth, maxHeight );
            }

            return bm;
        }
    }
}
