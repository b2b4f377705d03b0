package com.amazon.mp3.library.cache.image;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.CachePolicy;
import com.amazon.mp3.library.cache.LruCachePolicy;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ImageLoader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.task.JobListener;
import com.amazon.mp3.task.JobStack;
import com.amazon.mp3.task.JobThread;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.ScreenUtil;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The CacheManager handles downloading of images, caches them in memory,
 * and attempts to cache them to disk.
 */
public final class CacheManager
        implements JobListener<ImageMetadata> {

    /**
     * Provides special width constraint for hero (top) images
     */
    public static final int DEFAULT_HERO_IMAGE_SIZE =
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.artist_detail_hero_width);

    /**
     * Default size for thumbnails in list views
     */
    public static final int ALBUM_ART_THUMBNAIL_SIZE =
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_listview_art_size);

    /**
     * Default size for images in grid views
     */
    public static final int GRID_VIEW_IMAGE_SIZE =
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_gridview_art_size);

    /**
     * About 1.5 threads per core, rounded: 4 cores give 6 threads and 1 core gives 2.
     */
    private static final int LOAD_THREAD_COUNT = Math.round(1.5f * Runtime.getRuntime().availableProcessors());

    private static CacheManager sInstance = null;
    private boolean mIsPaused = false;

    public static int MAX_UNSCALED_SIZE = 256;
    static {
        // Evaluated once at class load from the device width. Devices narrower than 256 px keep
        // 256, and all others use 500.
        if( ScreenUtil.getDeviceWidth() < MAX_UNSCALED_SIZE ) {
            MAX_UNSCALED_SIZE = 256;
        } else {
            MAX_UNSCALED_SIZE = 500;
        }
    }

    /**
     * Like the other size constants, this is read from resources during class initialization. The
     * application context must therefore exist before this class is first used.
     */
    public static final int DEFAULT_EXPLORE_IMAGE_SIZE =
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cms_small_image_size);

    public static final int CMS_SMALL_THUMB_GRID_SIZE =
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_gridview_art_size);

    private static final LibraryItemFactory sLibraryFactory = AmazonApplication.getLibraryItemFactory();
    
    // Images larger than this size are kept in the large cache policy
    private static int sCacheComputedImageSize = -1;
    private static final String TAG = CacheManager.class.getSimpleName();

    private BroadcastReceiver mSyncEventReceiver;

    /**
     * LRU cache that also forgets the pending request for any evicted key.
     */
    private class CacheManagerLruCachePolicy<K, V> extends LruCachePolicy<K, V> {

        public CacheManagerLruCachePolicy(int cacheSize, boolean isCacheManager) {
            super(cacheSize, isCacheManager);
        }

        @Override
        protected void onElementRemoved(String sourceId, K key, V value) {
            super.onElementRemoved(sourceId, key, value);
            // Forgetting the pending-request mark means a later get for an evicted key queues a
            // full load instead of an update-only one. Only the regular cache uses this class, so
            // evictions from the large cache leave mForceDefaults untouched.
            mForceDefaults.remove(key);
        }
    }

    // In-memory caches for regular-sized and large images
    private final CachePolicy<String, Drawable> mCachePolicy;
    private final CachePolicy<String, Drawable> mLargeCachePolicy;

    private Set<Integer> mCachedSizes = new HashSet<Integer>();
    /**
     * Every size ever requested is recorded so that prefetch with expelCached can remove an image
     * at all sizes. Sizes strictly above the larger of the grid and list art sizes go to the large
     * cache. Callers lock mCachePolicy, whose monitor guards both policies.
     */
    private CachePolicy<String, Drawable> getCachePolicy(int size) {
        synchronized(mCachedSizes) {
            mCachedSizes.add(size);
        }
        return size > sCacheComputedImageSize ? mLargeCachePolicy : mCachePolicy;
    }

    /**
     * Stack containing jobs specifying that a normal (non-composite) image
     * is to be fetched. ImageLoadThreads will pull jobs off of this stack.
     **/
    private JobStack<ImageMetadata> mImageLoadStack = new JobStack<ImageMetadata>();

    /**
     * The HashSet containing ImageLoadThread objects to fetch normal images.
     * The HashSet is used so that we can traverse the list and pause threads,
     * but their execution is actually largely random due to the stack model of
     * the JobStack class.
     **/
    private HashSet<ImageLoadThread> mLoadThreads
            = new HashSet<ImageLoadThread>();

    //This stack and thread is only for composite images,
    //so there will only ever be one thread running on this.
    private JobStack<ImageMetadata> mCompositeLoadStack
            = new JobStack<ImageMetadata>();

    /**
     * Created with the instance but started only in initializeImageLoader.
     */
    private ImageLoadThread mCompositeLoadThread
            = new ImageLoadThread(mCompositeLoadStack);

    private ImageLoaderFactory mImageLoaderFactory
            = ImageLoaderFactory.getInstance();

    private Set<String> mForceDefaults =
            Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    //The maximum number of images to queue up for loading
    private static int sMaxPrefetchSize = 64;

    /**
     * The ImageLoadThread class is a worker that goes through
     * a stack of jobs and fetches the appropriate image.
     **/
    public class ImageLoadThread extends JobThread<ImageMetadata> {
        private int mThreadId;

        /**
         * Returns an instance of the ImageLoadThread class with an associated
         * stack to pull jobs from from.
         **/
        public ImageLoadThread(JobStack<ImageMetadata> stack) {
            super(stack);
            // Ids come from one static counter shared by all threads, guarded by the class lock.
            synchronized (ImageLoadThread.class) {
                mThreadId = sNextThreadId++;
            }
        }

        @Override
        public void execute(JobContext<ImageMetadata> context) {
            //We'll actually get the appropriate loader to download the image,
            //and put the resulting bitmap in the context
            ImageMetadata metadata = context.getMetadata();
            mImageLoaderFactory
                    .getImageLoader(metadata.getType())
                    .getImage(context);
        }
    }

    private static int sNextThreadId = 0;

    /**
     * Starts the loader threads and registers a broadcast receiver, so it must run only once. The
     * synchronized getInstance ensures that.
     */
    private CacheManager() {
        final ActivityManager activityManager =
                (ActivityManager) AmazonApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final boolean allowLargeHeap = AmazonApplication.getAppInfo() != null &&
                (AmazonApplication.getAppInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        final int memoryClass = allowLargeHeap ?
                activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();

        final float maxMemoryFactor =
                memoryClass / 16f;
        final float maxMemoryTarget =
                (allowLargeHeap ? 58.0f : 24.0f); // Upper limit for the cache in MB
        // Cache budget in KB is (2 + factor) * factor MB, capped at 24 MB, or 58 MB with a large
        // heap. A 64 MB memory class gives factor 4 and (2 + 4) * 4 = 24 MB, so 24576 KB. A 32 MB
        // class gives 8 MB. A 256 MB large heap gives 288 MB, which is capped to 58 MB.
        final float maxMemoryTargetKb =
                Math.min((2.0F + maxMemoryFactor) * maxMemoryFactor, maxMemoryTarget) * 1024;

        final int defaultArtSize = Math.max(
                AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_gridview_art_size),
                AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.default_listview_art_size)
        );

        // Must be set before any getCachePolicy call routes an image. The field is static and is
        // set by the single instance.
        setCacheComputedImageSize(defaultArtSize);

        // each cached image is assumed to take defaultArtSize x defaultArtSize x 2 bytes
        final int baseUnit = 1024;
        // Converts the budget to bytes and divides by the assumed size of one image. With 24576 KB
        // and a 200 px art size, 25165824 / 80000 = 314, and adding 1 gives 315 entries. The added
        // 1 keeps at least one entry even when a single image exceeds the budget.
        final int maxItems = (int)(baseUnit * maxMemoryTargetKb) / (defaultArtSize * defaultArtSize * 2) + 1;
        mCachePolicy = new CacheManagerLruCachePolicy<String, Drawable>(maxItems, AmazonApplication.getCapabilities().isMemoryConstrainted());
        // Holds at most three oversized images.
        mLargeCachePolicy = new LruCachePolicy<String, Drawable>(3, false);
        
        initializeImageLoader();
        registerSyncListener();
    }

    private void initializeImageLoader() {
        //Now that we have the stacks, initialize the threads, then start them
        synchronized (mLoadThreads) {
            for (int i = 0; i < LOAD_THREAD_COUNT; i++) {
                mLoadThreads.add(new ImageLoadThread(mImageLoadStack));
            }

            for (ImageLoadThread thread : mLoadThreads) {
                // Minimum priority so image loading yields to other threads.
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
            }
        }
        mCompositeLoadThread.setPriority(Thread.MIN_PRIORITY);
        mCompositeLoadThread.start();
    }

    private void registerSyncListener() {
        mSyncEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any end of sync clears the pending-request marks, so the next get for those
                // images queues a full load rather than an update-only one.
                if ("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED".equals(intent.getAction())) {
                    // when sync stops, we clear out the list of things that have
                    // been requested and haven't been downloaded
                    mForceDefaults.clear();
                } else {
                    int eventType = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0);
                    // A missing extra reads as 0 and, like every type other than 3 and 5, leaves
                    // the marks in place.
                    if (eventType == 3
                            || eventType == 5) {
                        mForceDefaults.clear();
                    }
                }
            }
        };
        IntentFilter syncEventFilter = new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT");
        syncEventFilter.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED");
        AmazonApplication.getContext().registerReceiver(mSyncEventReceiver, syncEventFilter);
    }

    private static void setCacheComputedImageSize(int newSize) {//Set the size above which images go to the large cache
        sCacheComputedImageSize = newSize;
    }

    /**
     * Gets the instance of the CacheManager to use in the application.
     **/
    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    /**
     * Pauses the download of any images.
     **/
    public void pause() {
        // Pauses all the load threads
        synchronized (mLoadThreads) {
            for (ImageLoadThread loadThread : mLoadThreads) {
                loadThread.pause();
            }
            // mIsPaused is set after the load threads pause and cleared after they unpause, both
            // under mLoadThreads.
            mIsPaused = true;
            mCompositeLoadThread.pause();
        }
    }

    /**
     * Unpauses the download of images.
     **/
    public void unpause() {
        synchronized (mLoadThreads) {
            for (ImageLoadThread loadThread : mLoadThreads) {
                loadThread.unpause();
            }
            mCompositeLoadThread.unpause();
            mIsPaused = false;
        }
    }

    /**
     * Checks if the file is known to the ImageCache.
     */
    public boolean hasOnDisk(ItemType type, int size, String id) {
        return hasOnDisk(type, null, size, id);
    }

    public boolean hasOnDisk(ItemType type, String source, int size, String id) {
        ImageLoader loader = ImageLoaderFactory.getInstance().getImageLoader(type);
        // True if a file exists at either the requested size or the loader's maximum size. False
        // when the type has no loader.
        return loader != null && (
                new File(loader.getCacheFileName(type, source, size, id)).exists() ||
                new File(loader.getCacheFileName(type, source, loader.getMaxImageSize(), id)).exists()
        );
    }

    /**
     * Checks if the exact size of file is known to the ImageCache.
     */
    public boolean hasExactOnDisk(ItemType type, int size, String id) {
        return hasExactOnDisk(type, null, size, id);
    }

    public boolean hasExactOnDisk(ItemType type, String source, int size, String id) {
        ImageLoader loader = ImageLoaderFactory.getInstance().getImageLoader(type);
        if (loader != null) {
            return new File(loader.getCacheFileName(type, source, size, id)).exists();
        }
        return false;
    }

    /**
     * Checks to see if we have the specified image in memory
     *
     * @param type the type of image
     * @param size the size of the image
     * @param id   the associated id of the image
     * @return false if we don't have the image in memory, true otherwise
     */
    public boolean contains(ItemType type, int size, String id) {
        return contains(type, null, size, id);
    }

    public boolean contains(ItemType type, String source, int size, String id) {
        synchronized (mCachePolicy) {
            // Locking mCachePolicy also covers the large cache returned for big sizes.
            return getCachePolicy(size).contains("TheNewImageCache",
                    ImageMetadata.makeKey(type, source, size, id));
        }
    }

    /**
     * Gets the appropriate default image for the
     * given image type with the given size.
     *
     * @return the default album art for the given type and size
     */
    public Drawable getDefault(ItemType type, int size) {
        return getDefault(type, null, size);
    }

    public Drawable getDefault(ItemType type, String source, int size) {
        // Runs the default loader synchronously on the caller's thread. Nothing is queued or
        // cached.
        ImageMetadata metadata = new ImageMetadata(type, source, size, "");
        JobContext<ImageMetadata> context = new JobContext<ImageMetadata>(metadata);
        context = mImageLoaderFactory.getDefaultImageLoader(type).getImage(context);
        return context == null || context.getMetadata() == null ?
                null
                : context.getMetadata().getImage();
    }

    /**
     * Fetches the appropriate image. The flow goes:
     * 1) return image if already in memory
     * 2) fetch default image and download correct image into memory/disk cache
     * (depending on cache policy). The caller normally should call get one
     * more time, after they get a callback from the cache manager.
     *
     * @param type the type of image they want returned
     * @param size the desired size of the image
     * @param id   the identifier for the image
     * @return the desired image if in the cache, otherwise a default image
     * (depending on item type), and a job to load the image is queued.
     */
    public Drawable get(ItemType type, int size, String id) {
        return get(type, null, size, id);
    }

    public Drawable get(ItemType type, String source, int size, String id) {
        String key = ImageMetadata.makeKey(type, source, size, id);
        Drawable image;
        synchronized (mCachePolicy) {
            image = getCachePolicy(size).get("TheNewImageCache", key);
        }
        //If the image is in memory, return it
        if (image != null) {
            return image;
        } else {
            ImageMetadata metadata = new ImageMetadata(type, source, size, id);
            // need to flag the metadata object if there is an existing job for the image
            if( mForceDefaults.contains(key)) {
                metadata.setUpdateOnly();
            }

            //If not, add a job to the stack to eventually download the image
            if (type.isComposite()) {
                // Composite images use their own stack, served by a single thread.
                mCompositeLoadStack.put(metadata, this);
            } else {
                mImageLoadStack.put(metadata, this);
            }

            //Remember that this image has been requested
            mForceDefaults.add(key);
            // The caller gets a default image now and should call get again after the cached
            // broadcast.
            return getDefault(type, source, size);
        }
    }

    /**
     * Gets the physical art size of an item for its type. Only call this when you know the item type
     * as this specifies the size of downloaded/cached art rather than the actual art.
     */
    public static int getDownloadedImageSizeByType(final ItemType type) {
        switch (type) {
            case PLAYLIST_UDO_BANNER:
            case PRIME_PLAYLIST_BANNER:
            case PRIME_PLAYLIST_TRACK:
                return AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.now_playing_album_art_size);
            case PLAYLIST_UDO_THUMBNAIL:
            case PRIME_PLAYLIST_THUMBNAIL:
                return CacheManager.ALBUM_ART_THUMBNAIL_SIZE;
            default:
                // Unsupported types log an error and return 0.
                Log.error(TAG, "called getDownloadedImageSizeByType with currently unsupported type: " + type.name());
                return 0;
        }
    }

    /**
     * Gets the appropriate image if it is in the cache. If the image
     * is not in the cache, it will be downloaded on the current thread.
     * You should only call this method in situations when you know
     * you want the bitmap.
     *
     * @return the bitmap for the given image or a default image if no image could be fetched.
     */
    public Drawable getOnCurrentThread(ItemType type, int size,
                                       String id, boolean keepInCache) {
        return getOnCurrentThread(type, null, size, id, keepInCache);
    }

    public Drawable getOnCurrentThread(ItemType type, String source, int size,
                                       String id, boolean keepInCache) {
        return getOnCurrentThread(type, source, size, id, keepInCache, true);
    }

    /**
     * Loads synchronously on the calling thread, bypassing the job stacks and the mForceDefaults
     * check. On failure, ARTIST_HERO or replaceWithDefault false returns null instead of a default
     * image.
     */
    public Drawable getOnCurrentThread(ItemType type, String source, int size,
                                       String id, boolean keepInCache, boolean replaceWithDefault) {
        Drawable image;
        synchronized (mCachePolicy) {
            image = getCachePolicy(size).get("TheNewImageCache", ImageMetadata.makeKey(type, source, size, id));
        }
        if (image != null) {
            return image;
        } else {
            ImageMetadata metadata = new ImageMetadata(type, source, size, id);
            // Without keepInCache the load is low priority, so onComplete below neither stores nor
            // broadcasts it.
            if (!keepInCache) {
                metadata.setLowPriority(true);
            }

            //Use the appropriate loader, passing it the current job context
            // which tells the loader what image to download
            JobContext<ImageMetadata> context = new JobContext<ImageMetadata>(metadata);
            context = ImageLoaderFactory.getInstance()
                    .getImageLoader(type)
                    .getImage(context);

            if (context != null && context.getMetadata() != null) {
                if (context.getMetadata().getImage() == null) {
                    //fall back to a default image unless that is not wanted
                    if (context.getMetadata().getType() == ImageLoaderFactory.ItemType.ARTIST_HERO || 
                            !replaceWithDefault) {
                        return null;
                    } else {
                        context = mImageLoaderFactory
                                .getDefaultImageLoader(type)
                                .getImage(context);
                        if (context == null || context.getMetadata() == null) {
                            return null;
                        } else {
                            return context.getMetadata().getImage();
                        }
                    }
                } else {
                    image = context.getMetadata().getImage();
                    // Reached only on success. It also clears the key from mForceDefaults.
                    onComplete(context);
                }
            }
        }
        // Null here when the loader returned no context.
        return image;
    }

    /**
     * Attempts to download the image.
     * If the image is not in memory and has not been requested yet,
     * it adds a job to the job stack.
     *
     * @param type the type of image to precache
     * @param id   the id of the image to precache
     */
    public void precache(ItemType type, String source, int size, String id) {
        // Disable precaching for memory constrained environments if sync is running
        if (AmazonApplication.getCapabilities().isMemoryConstrainted() && SyncService.isRunning()) {
            // While sync runs on memory-constrained devices nothing is queued, and the key is not
            // marked as requested.
            return;
        }

        String key = ImageMetadata.makeKey(type, source, size, id);
        //If the image is in the image cache, don't precache
        synchronized (mCachePolicy) {
            if (getCachePolicy(size).contains("TheNewImageCache", key)) {
                return;
            }
        }

        // if the image has already been requested, return
        if( mForceDefaults.contains(key) ) {
            return;
        }

        ImageMetadata metadata = new ImageMetadata(type, source, size, id);
        // Precache requests are low priority but are still stored in memory on completion. No
        // broadcast is sent for them.
        metadata.setPrecacheRequest(true);
        metadata.setLowPriority(true);

        // add it to the list of things that we've requested
        mForceDefaults.add(key);

        //Else add stack to download the image
        if (type.isComposite()) {
            mCompositeLoadStack.put(metadata, this);
        } else {
            mImageLoadStack.put(metadata, this);
        }
    }

    /**
     * Adds the specified image to an internal stack,
     * downloading it if it isn't on disk.
     *
     * @param type        the type of image
     * @param size        the size of the image
     * @param id          the identifier of the image
     * @param expelCached whether cached copies of the image are removed from memory first
     */
    public void prefetch(ItemType type, int size, String id, boolean expelCached) {
        prefetch(type, null, size, id, expelCached);
    }

    public void prefetch(ItemType type, String source, int size, String id, boolean expelCached) {
        prefetch(type, source, size, id, expelCached, true);
    }

    private void prefetch(ItemType type, String source, int size, String id, boolean expelCached, boolean isLowPriority) {
        // Memory-constrained devices never prefetch. For refreshArtwork this means only the disk
        // copy is deleted there.
        if (AmazonApplication.getCapabilities().isMemoryConstrainted()) {
            return;
        }
        if (expelCached) {
            //Remove the image from memory at every cached size
            synchronized (mCachePolicy) {
                synchronized (mCachedSizes) {
                    // getCachePolicy adds the size to mCachedSizes while the set is being iterated.
                    // This works only because the value is already present, so the set is not
                    // modified. The lock is reentrant on this thread.
                    for (Integer value : mCachedSizes) {
                        getCachePolicy(value).remove("TheNewImageCache",
                                ImageMetadata.makeKey(type, source, value, id));
                    }
                }
            }
        } else {
            Drawable image;
            synchronized (mCachePolicy) {
                image = getCachePolicy(size).get("TheNewImageCache",
                        ImageMetadata.makeKey(type, source, size, id));
            }
            if (image != null) {
                return;
            }
        }

        //If we already have the image on disk, don't prefetch
        if (hasExactOnDisk(type, source, size, id)) {
            return;
        }

        ImageMetadata metadata = new ImageMetadata(type, source, size, id);
        // The public overloads pass true. refreshArtwork passes false so the result is cached in
        // memory and broadcast. Prefetch never marks the key in mForceDefaults.
        metadata.setLowPriority(isLowPriority);

        //Else add stack to download the image
        if (type.isComposite()) {
            mCompositeLoadStack.put(metadata, this);
        } else {
            mImageLoadStack.put(metadata, this);
        }
    }
    
    /**
     * Deletes the disk copy with skipCms set, then expels the image at every in-memory size and
     * queues a normal-priority download.
     */
    public void refreshArtwork(ItemType type, String source, int size, String id) {
        clearFromDiskCache(type, source, id, true);
        prefetch(type, source, size, id, true, false);
    }

    /**
     * Returns the item's cached image filename.
     *
     * @param type   the type of image they want returned
     * @param size   the desired size of the image
     * @param source requested image location (e.g. track, album, artist page)
     * @param id     the identifier for the image
     * @return the filename of the cached image, if present. A default image
     * filename may be returned in place of the requested image.
     */
    public String getCacheFileName(ItemType type, String source, int size, String id) {
        String filename;
        Profiler.begin("getCacheFilename");
        filename = mImageLoaderFactory.getImageLoader(type).getCacheFileName(type, source, size, id);
        // When the specific file is missing, falls back to the default image's file with no
        // source. A null name from the loader is returned as is.
        if (filename != null && !new File(filename).exists()) {
            filename = mImageLoaderFactory.getDefaultImageLoader(type).getCacheFileName(type, null, size, id);
        }
        Profiler.end();
        return filename;
    }

    private void broadcastLoaded(ImageMetadata metadata) {
        Intent intent = new Intent("com.amazon.mp3.library.cache.image.CacheManager.ACTION_ALBUM_ARTWORK_CACHED");
        intent.putExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_ID", metadata.getId());
        // The source extra is present only for requests that had a source, so receivers must treat
        // it as optional.
        if (metadata.getSource() != null) {
            intent.putExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SOURCE", metadata.getSource());
        }
        intent.putExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_TYPE", metadata.getType().intValue());
        intent.putExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SIZE", metadata.getSize());
        AmazonApplication.getContext().sendBroadcast(intent);
    }

    @Override
    public void onComplete(JobContext<ImageMetadata> context) {
        ImageMetadata metadata = context.getMetadata();
        Drawable image = metadata.getImage();
        // A failed load leaves the key in mForceDefaults. Later get calls for it stay update-only
        // until sync stops or a sync event of type 3 or 5 clears the set.
        if (image == null) {
            if (!metadata.isLowPriority()) {
                Log.warning(TAG, "Null image loaded for type: %s size: %s id: %s",
                        metadata.getType(), metadata.getSize(), metadata.getId());
            }
        } else {
            mForceDefaults.remove(metadata.getKey());
            // Low-priority results are kept in memory only when they come from precache. Plain
            // prefetches, and getOnCurrentThread calls with keepInCache false, are neither stored
            // nor broadcast.
            if (!metadata.isLowPriority() || metadata.isPrecacheRequest()) {
                synchronized (mCachePolicy) {
                    getCachePolicy(metadata.getSize()).put(
                            "TheNewImageCache",
                            metadata.getKey(),
                            image);
                }
            }

            if (!metadata.isLowPriority()) {
                broadcastLoaded(metadata);
            }
        }
    }

    @Override
    public void onFailure(JobContext<ImageMetadata> context) {
        ImageMetadata metadata = context.getMetadata();
        if (metadata == null) {
            Log.warning(TAG, "Image load failed: metadata returned by loader is null");
        } else {
            Log.warning(TAG, "Image load failed for type: %s size: %s id: %s",
                    metadata.getType(), metadata.getSize(), metadata.getId());
        }
    }

    public void regenerateDefaultImages() {
        mImageLoaderFactory.regenerateDefaultImages();
    }

    public void clearImages() {
        synchronized (mCachePolicy) {
            // Both caches are cleared under the shared lock, then the default images are rebuilt.
            mCachePolicy.clear();
            mLargeCachePolicy.clear();
        }
        regenerateDefaultImages();
    }

    /**
     * Clean up all pending jobs in the managers image loader stacks,
     * preventing any further processing of pending jobs.
     */
    public void clearPendingJobs() {
        mImageLoadStack.clearStack();
        mCompositeLoadStack.clearStack();
    }

    /**
     * Clears pending jobs and the images held in memory.
     */
    public void reset() {
        clearPendingJobs();
        clearImages();
    }

    /**
     * Clears an item from the disk cache.
     *
     * @param type the type of item (e.g. ALBUM, ARTIST).
     * @param id   the unique identifier of the item.
     */
    public void clearFromDiskCache(ItemType type, String source, String id, boolean skipCms) {
        HashSet<String> ids = new HashSet<String>();
        ids.add(id);
        clearFromDiskCache(type, source, ids, skipCms);
    }

    /**
     * Clears items from the disk cache.
     *
     * @param type the type of items (e.g. ALBUM, ARTIST).
     * @param ids  unique identifiers of items.
     **/
    public void clearFromDiskCache(ItemType type, Collection<String> ids, boolean skipCms) {
        clearFromDiskCache(type, null, ids, skipCms);
    }

    public void clearFromDiskCache(ItemType type, String source, Collection<String> ids, boolean skipCms) {
        ImageLoader loader = mImageLoaderFactory.getImageLoader(type);
        if (loader != null) {
            loader.removeIds(type, source, ids, skipCms);
        }
    }

    /**
     * Clear all cached images from the disk cache.
     */
    public void clearAllFromDiskCache() {
        // Pending jobs and in-memory copies are dropped before the files are deleted.
        reset();
        for (ItemType type : ItemType.types()) {
            ImageLoader loader = mImageLoaderFactory.getImageLoader(type);
            if (loader != null) {
                loader.removeAll(type, null);
            }
        }
        // We need to generate the default image again since the files are removed now.
        regenerateDefaultImages();
    }

    private Runnable mMoveAllItemsToWeakCache = new Runnable() {

        @Override
        public void run() {
            // Downloads are paused only when not on Wi-Fi. The cache is weakened either way.
            if (!ConnectivityUtil.isWifiConnected()) {

                if (!mIsPaused) {
                    pause();
                }
            }

            weakenCache();
        }
    };

    /**
     * Cancelled in onActivityResumed, so a return within 10 s keeps the hard cache and running
     * downloads.
     */
    public void onActivityPaused() {
        //After 10 seconds in the background, move the cached images to the weak cache
        AmazonApplication.getDefaultHandler().postDelayed(mMoveAllItemsToWeakCache, 10 * 1000);
    }

    public void onActivityResumed() {
        AmazonApplication.getDefaultHandler().removeCallbacks(mMoveAllItemsToWeakCache);
        if (mIsPaused) {
            unpause();
        }
    }

    public void weakenCache() {
        // Removing the pending runnable stops a direct call from being followed by a second run.
        // The handler may be null here.
        if (AmazonApplication.getDefaultHandler() != null) {
            AmazonApplication.getDefaultHandler().removeCallbacks(mMoveAllItemsToWeakCache);
        }

        // Runs on its own thread so the caller never blocks waiting for the cache lock. The large
        // cache is cleared, while the regular cache goes through backgroundCache instead.
        new Thread("Clear hard cache") {
            @Override
            public void run() {
                synchronized (mCachePolicy) {
                    mLargeCachePolicy.clear();
                    mCachePolicy.backgroundCache();
                }
            }
        }.start();
    }

    /**
     * The limit is not applied within this class.
     */
    public static int getMaxPrefetchCount() {
        return sMaxPrefetchSize;
    }
}
