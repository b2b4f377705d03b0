/*
 * Supplies the placeholder artist hero image at any requested width, scaled to 16:9. Scaled copies
 * are built on demand and kept in two maps, shared through static maps by every instance with the
 * same default drawable id. The first is a strong map for the sizes in sSizesToCacheInMemory, and
 * the second a soft-reference map for every size built. Cache file names all resolve to a
 * "default" id, and the computed paths are memoized in a static map.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.task.JobContext;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads the default artist hero artwork.
 */
public class DefaultArtistHeroImageLoader extends AbstractDefaultImageLoader {

    /**
     * The widths this loader supports are the hero width on the artist detail screen and the
     * playlist row art height; the larger one is the maximum size.
     */
    private static int[] sOtherSupportedSizes = new int[] {
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.artist_detail_hero_width),
            AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.library_playlist_listview_art_row_height) };

    /**
     * Only these sizes are held strongly once generated.
     */
    private static HashSet<Integer> sSizesToCacheInMemory = new HashSet<Integer>();
    static HashMap<Integer, HashMap<Integer, Drawable>> sSharedImageStores = null;
    static HashMap<Integer, HashMap<Integer, SoftReference<BitmapDrawable>>> sUnsupportedImageStores = null;
    /**
     * Memoized cache paths, keyed by type, source, size and id.
     */
    static HashMap<String, String> sCachePathCache = null;

    /**
     * -1 means the maximum has not been computed yet.
     */
    private int mCachedMaxSize = -1;
    
    static {
        sSizesToCacheInMemory.add(AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.artist_detail_hero_width));
        sSizesToCacheInMemory.add(AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.library_playlist_listview_art_row_height));
        sSharedImageStores = new HashMap<Integer, HashMap<Integer, Drawable>>();
        sUnsupportedImageStores = new HashMap<Integer, HashMap<Integer, SoftReference<BitmapDrawable>>>();
        sCachePathCache = new HashMap<String, String>();
    }

    HashMap<Integer, Drawable> mDefaultImageStore = null;
    HashMap<Integer, SoftReference<BitmapDrawable>> mUnsupportedImageStore = null;

    DefaultArtistHeroImageLoader(ItemType type) {
        super(type);
        // Share the image stores between loaders with the same default image
        mDefaultImageStore = sSharedImageStores.get(getDefaultImageId());
        if (mDefaultImageStore == null) {
            mDefaultImageStore = new HashMap<Integer, Drawable>(
                    sOtherSupportedSizes.length + 1);
            sSharedImageStores.put(getDefaultImageId(), mDefaultImageStore);
        }
        mUnsupportedImageStore = sUnsupportedImageStores.get(getDefaultImageId());
        if (mUnsupportedImageStore == null) {
            mUnsupportedImageStore = new HashMap<Integer, SoftReference<BitmapDrawable>>();
            sUnsupportedImageStores.put(getDefaultImageId(), mUnsupportedImageStore);
        }
        generateImages();
    }
    
    protected Bitmap getDefaultBitmap() {
        return ((BitmapDrawable) AmazonApplication.getContext().getResources().getDrawable(getDefaultImageId())).getBitmap();
    }

    protected int getDefaultImageId() {
        return com.amazon.music.find.R.drawable.artist_placeholder_detail;
    }

    /**
     * Returns the placeholder scaled to the given width from the soft cache, or builds it: a width
     * of 480 gives round(480 * 0.5625) = 270 pixels high, 0.5625 being 9/16.
     */
    private BitmapDrawable getScaledDefaultImage(final int size) {
        SoftReference<BitmapDrawable> scaledImageRef = mUnsupportedImageStore.get(size);
        BitmapDrawable ref = (scaledImageRef == null) ? null : scaledImageRef.get();
        if(ref == null) {
            Bitmap def = getDefaultBitmap();
            // Scale to 16:9, and keep sizes that are cached in memory
            // in the default image store
            Bitmap scaled = Bitmap.createScaledBitmap(def, size, Math.round(size*0.5625f), true);
            scaled = resample(scaled, size, Math.round(size*0.5625f));
            // A listed size is stored strongly once, so from then on getImage serves it from the
            // strong store without touching the soft cache.
            if (sSizesToCacheInMemory.contains(size) && !mDefaultImageStore.containsKey(size)) {
                mDefaultImageStore.put(size, new BitmapDrawable(AmazonApplication.getContext().getResources(),
                        scaled));
            }
            // Use no density for the softly referenced copy.
            scaled.setDensity(Bitmap.DENSITY_NONE);
            ref = new BitmapDrawable(scaled);
            mUnsupportedImageStore.put(size, new SoftReference<BitmapDrawable>(ref));
        }
        return ref;
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> context,
            boolean setImageDrawable) {
        final ImageMetadata metadata = context.getMetadata();
        // The strong store is checked first, then the soft cache; setImageDrawable is ignored and
        // the status is left as it came in.
        Drawable image = mDefaultImageStore.get(metadata.getSize());
        if (image == null) {
            image = getScaledDefaultImage(metadata.getSize());
        }

        metadata.setImage(image);

        return context;
    }

    @Override
    public String getCacheFileName(ItemType type, String source, int deviceScaleSize, String id) {
        StringBuilder b = new StringBuilder(type.toString());
        // The key is the type's string, the source (empty when null), the size, a dash and the id;
        // for example, size 480 and id "a1" with no source gives a key ending in "480-a1".
        b.append(source == null ? "" : source).append(deviceScaleSize).append("-").append(id);
        String key = b.toString();
        String cachePath = sCachePathCache.get(key);
        if(cachePath == null) {
            // The path always uses "default" as the id, so every id with the same type, source and
            // size maps to the same file.
            cachePath = super.getCacheFileName(type, source, deviceScaleSize, "default");
            sCachePathCache.put(key, cachePath);
        }
        return cachePath;
    }

    @Override
    public void generateImages() {
        // Generate other sizes lazily.
    }
    
    @Override
    public int getMaxImageSize() {
        // The maximum is computed once: with supported sizes 1080 and 96, the loop keeps 1080.
        if(mCachedMaxSize == -1) {
            for(int size: sOtherSupportedSizes) {
                if(size > mCachedMaxSize) {
                    mCachedMaxSize = size;
                }
            }
        }
        return mCachedMaxSize;
    }

}
