package com.amazon.mp3.library.cache.image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A default image loader.
 * <p>
 * Generates the default "placeholder" images.
 */
@SuppressWarnings("PMD.CommentRequired")
public class DefaultGenericImageLoader extends AbstractDefaultImageLoader {

    /**
     * Static size tables below read app resources at class initialization, so the application
     * context must exist before this class is first touched.
     */
    private static final String TAG = DefaultGenericImageLoader.class.getSimpleName();
    /** Sizes of the default image that are generated and stored to file. */
    private static int[] sOtherSupportedSizes = new int[] {
            CacheManager.MAX_UNSCALED_SIZE,
            CacheManager.ALBUM_ART_THUMBNAIL_SIZE,
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_gridview_art_size),
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_listview_art_size),
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.now_playing_album_art_size)};

    /**
     * Subset of sOtherSupportedSizes that generateImages() scales synchronously when the shared
     * store is still empty.
     */
    private static int[] sPreCachedImageSizes = new int[] {
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_gridview_art_size),
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_listview_art_size), };

    /** These sizes will be cached in memory. */
    private static HashSet<Integer> sSizesToCacheInMemory = new HashSet<Integer>();
    /** Cache for images we use, keyed by default image resource id. */
    static HashMap<Integer, HashMap<Integer, Bitmap>> sSharedImageStores;

    /**
     * Shared with every other loader that has the same default image id; writes here are seen by
     * all of them.
     */
    HashMap<Integer, Bitmap> mDefaultImageStore = null;

    /**
     * Cache for scaled images, held in soft references, keyed by default image resource id.
     *
     * This map should be instantiated and maintained inside the constructor.
     */
    static HashMap<Integer, HashMap<Integer, SoftReference<Bitmap>>> sUnsupportedImageStores;
    HashMap<Integer, SoftReference<Bitmap>> mUnsupportedImageStore = null;

    /** Cached path names of the placeholder images. */
    static HashMap<String, String> sCachePathCache;

    /**
     * -1 means not yet computed; getMaxImageSize() fills it once.
     */
    private int mCachedMaxSize = -1;

    static {
      // Same sizes as sOtherSupportedSizes; a scaled bitmap is also strongly held only when its
      // size is in this set.
      sSizesToCacheInMemory.add(CacheManager.MAX_UNSCALED_SIZE);
      sSizesToCacheInMemory.add(CacheManager.ALBUM_ART_THUMBNAIL_SIZE);
      sSizesToCacheInMemory.add(AmazonApplication.getContext().
          getResources().getDimensionPixelSize(R.dimen.default_gridview_art_size));
      sSizesToCacheInMemory.add(AmazonApplication.getContext().
          getResources().getDimensionPixelSize(R.dimen.default_listview_art_size));
      sSizesToCacheInMemory.add(AmazonApplication.getContext().
          getResources().getDimensionPixelSize(R.dimen.now_playing_album_art_size));
      sSharedImageStores = new HashMap<Integer, HashMap<Integer, Bitmap>>();

      sUnsupportedImageStores = new HashMap<Integer, HashMap<Integer, SoftReference<Bitmap>>>();
      sCachePathCache = new HashMap<String, String>();
    }

    /**
     * Constructor.
     * @param itemType the item type which this image loader will be responsible for
     */
    DefaultGenericImageLoader(ImageLoaderFactory.ItemType itemType) {
        super(itemType);
        // getDefaultImageId() runs while the superclass part is being built, so overrides must
        // return a constant and not read subclass fields, which are not yet set.
        mDefaultImageStore = sSharedImageStores.get(getDefaultImageId());
        if (mDefaultImageStore == null) {
            mDefaultImageStore = new HashMap<Integer, Bitmap>(sOtherSupportedSizes.length + 1);
            sSharedImageStores.put(getDefaultImageId(), mDefaultImageStore);
        }
        mUnsupportedImageStore = sUnsupportedImageStores.get(getDefaultImageId());
        if (mUnsupportedImageStore == null) {
            mUnsupportedImageStore = new HashMap<Integer, SoftReference<Bitmap>>();
            sUnsupportedImageStores.put(getDefaultImageId(), mUnsupportedImageStore);
        }
        // Runs on every construction, but returns early once the thumbnail-size file exists.
        this.generateImages();
    }

    /**
     * Gets the resource id of the default image.
     * @return resource id of the default image
     */
    protected int getDefaultImageId() {
        return com.amazon.music.find.R.drawable.placeholder_sm;
    }

    /**
     * Scale up or down the defaulted image and store it in the hash map to proper density.
     * The scaled image is also cached in a SoftReference to allow the memory to be
     * garbage collected on pressure.
     * @param neededSize desired size of image.
     * @return scaled default image.
     */
    private Bitmap getScaledDefaultImage(final int neededSize) {
        // The cache key is the clamped size, not the requested one. Before M, a request larger
        // than MAX_UNSCALED_SIZE shares the MAX_UNSCALED_SIZE entry.
        final int scaledSize = getMaxSupportedSize(neededSize);
        SoftReference<Bitmap> ref = this.mUnsupportedImageStore.get(scaledSize);
        Bitmap scaled = (ref == null) ? null : ref.get();
        // A cleared soft reference lands here too and causes a rescale.
        if (scaled == null) {  // skip *ALL* logic if found in cache
            Bitmap original = this.getDefaultBitmap();
            scaled = Bitmap.createScaledBitmap(original, scaledSize, scaledSize, true);
            scaled = resample(scaled, scaledSize);
            // cache sizes kept in memory in the hashmap, and every scaled image in a soft ref
            if (sSizesToCacheInMemory.contains(scaledSize)) {
                // The first bitmap stored for a size wins; later rescales only refresh the soft
                // reference.
                if (!this.mDefaultImageStore.containsKey(scaledSize)) {
                    this.mDefaultImageStore.put(scaledSize, scaled);
                }
            }
            // Also applies to the copy just placed in mDefaultImageStore, since it is the same
            // object.
            scaled.setDensity(Bitmap.DENSITY_NONE);
            this.mUnsupportedImageStore.put(scaledSize, new SoftReference<Bitmap>(scaled));
        }
        return scaled;
    }

    /**
     * Gets the max supported size for the device.
     * Before Android M, sizes larger than MAX_UNSCALED_SIZE are returned as MAX_UNSCALED_SIZE.
     * @param origSize the size needed
     * @return maxSize the max size supported by the device
     */
    private int getMaxSupportedSize(final int origSize) {
      int maxSize = origSize;
      if (!PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.M)) {
        maxSize = origSize > CacheManager.MAX_UNSCALED_SIZE ? CacheManager.MAX_UNSCALED_SIZE : origSize;
      }
      Log.debug(TAG, "Original Size: " + origSize + " Scaled Size: " + maxSize);
      return maxSize;
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> p,
                                              boolean generateImages) {
        ImageMetadata metaData = p.getMetadata();
        // Looked up by the raw requested size; only the miss path clamps it. The generateImages
        // flag is ignored.
        Bitmap bitmap;
        synchronized (mDefaultImageStore) {
            bitmap = this.mDefaultImageStore.get(metaData.getSize());
            if (bitmap == null) { //not supported case
                bitmap = this.getScaledDefaultImage(metaData.getSize());
            }
        }
        metaData.setImage(
                new BitmapDrawable(AmazonApplication.getContext().getResources(),
                bitmap));
        return p;
    }

    /**
     * Get the bitmap to scale.
     * Subclasses may override to vary the image for fill ins.
     * @return bitmap to scale from for default image
     */
    protected Bitmap getDefaultBitmap() {
        final Resources resources = AmazonApplication.getContext().getResources();
        final BitmapDrawable bd = (BitmapDrawable) resources.getDrawable(getDefaultImageId());
        return bd.getBitmap();
    }

    /**
     * Compute the file name for the cache.
     * @param itemType type of the image
     * @param source of the image
     * @param size image to deal with
     * @param id of the image
     * @return image cache file name
     */
    @Override
    public String getCacheFileName(final ImageLoaderFactory.ItemType itemType, final String source,
            final int size, final String id) {
        // Every id maps to the same "default" file for a given type, source and size; only the
        // memo key includes id.
        String key = itemType.toString() +
                     (source == null ? "" : source) +
                     size + "-" + id;
        synchronized (sCachePathCache) {
            String cachePath = sCachePathCache.get(key);
            if (cachePath == null) {
                // Memoized in a static map shared by all instances, so the first computed path for
                // a key is reused for the process lifetime.
                cachePath = super.getCacheFileName(itemType, source, size, "default");
                sCachePathCache.put(key, cachePath);
            }

            return cachePath;
        }
    }

    @Override
    public void generateImages() {
        final String cachePath = getCacheFileName(this.mItemType,
                null, CacheManager.ALBUM_ART_THUMBNAIL_SIZE, "default");
        // The thumbnail-size file acts as the marker that all sizes were already written. A null
        // path disables generation entirely.
        if (cachePath == null || new File(cachePath).exists()) {
            return;
        }
        // Pre-load the most used sizes
        synchronized (mDefaultImageStore) {
            if (this.mDefaultImageStore.size() == 0) {
                Resources res = AmazonApplication.getContext().getResources();
                final Bitmap srcBitmap = ((BitmapDrawable)res.getDrawable(
                    getDefaultImageId())).getBitmap();

                for (final int size : sPreCachedImageSizes) {
                    final Bitmap scaledBitmap = Bitmap.
                        createScaledBitmap(srcBitmap, size, size, true);
                    Bitmap finalBitmap = resample(scaledBitmap, size);
                    this.mDefaultImageStore.put(size, finalBitmap);
                }
            }
        }

        // Generate most common sizes and store to FS
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread and writes into the same shared store through
                // getScaledDefaultImage().
                for (final int size : sOtherSupportedSizes) {
                    Bitmap defaultBitmap;
                    synchronized (mDefaultImageStore) {
                        defaultBitmap = mDefaultImageStore.get(size);
                        if (defaultBitmap == null) {
                          defaultBitmap = getScaledDefaultImage(size);
                        }
                    }
                    saveToFile(defaultBitmap, null, mItemType, "default");
                }
            }
        }, "Default image generator thread")).start();
    }

    @Override
    public int getMaxImageSize() {
        if (this.mCachedMaxSize == -1) {
            for (int size : sOtherSupportedSizes) {
                if (size > this.mCachedMaxSize) {
                    this.mCachedMaxSize = size;
                }
            }
        }
        return this.mCachedMaxSize;
    }
}
