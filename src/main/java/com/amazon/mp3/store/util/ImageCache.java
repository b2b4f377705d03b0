package com.amazon.mp3.store.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.LruCachePolicy;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.BitmapHttpClient;
import com.amazon.mp3.util.IoUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.find.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A two-level image cache.
 * <p>
 * The first cache is memory cache that uses a "least recently used" algorithm
 * </p>
 * <p>
 * If a scaling is required, existing image is decoded and resized.
 * </p>
 * <p>
 * The second is the disk cache.
 * </p>
 */
public class ImageCache {
    /**
     * Shared by every instance with the same width and height. Soft references let the collector
     * reclaim an unused cache, which is then rebuilt on demand. All access is under this map's
     * lock.
     */
    private static final HashMap<Dimen, SoftReference<IterableLruCachePolicy>> sLruCaches = new HashMap<>();
    private final boolean mAutoResizeEnabled;

    /**
     * Maximum storage size for the image cache is 1.5MB
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 3 / 2;
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private Bitmap.Config mColorDepth = Bitmap.Config.RGB_565;
    private IterableLruCachePolicy mCache;
    private Context mContext;
    final private String mDiskCacheDirectory;
    final private Drawable mDefaultImage;

    /**
     * Constructs an image cache.
     *
     * @param context         app context
     * @param imageWidth      thumbnail width. Can be zero if original image size is needed
     * @param imageHeight     thumbnail height. Can be zero if original image size is needed
     * @param colorDepth      desired color depth
     * @param autoResize      if true, auto resize image to target dimensions. Else the image will be
     *                        converted to the color depth specified but retain original
     *                        width / height.
     */
    public ImageCache(Context context, int imageWidth, int imageHeight,
                      Bitmap.Config colorDepth, boolean autoResize) {
        mAutoResizeEnabled = autoResize;
        mContext = context.getApplicationContext();
        if (imageWidth <= 0 && imageHeight <= 0) {
            throw new IllegalArgumentException("imageWidth and imageHeight have to be positive integers");
        }
        // Instances of equal dimensions share one memory cache, so entries put by one are visible
        // to the others.
        synchronized (sLruCaches) {
            Dimen dimen = new Dimen(imageWidth, imageHeight);
            SoftReference<IterableLruCachePolicy> ref = sLruCaches.get(dimen);
            if (ref != null) mCache = ref.get();
            if (mCache == null) {
                // the amount of resizable bitmaps we want to hold in memory
                int w = imageWidth > 0 ? imageWidth : imageHeight;
                int h = imageHeight > 0 ? imageHeight : imageWidth;
                int maxSize = CACHE_SIZE / (w * h * 3) + 1;
                mCache = new IterableLruCachePolicy(maxSize, false);
                sLruCaches.put(dimen, new SoftReference<>(mCache));
            }
        }

        Resources res = context.getResources();
        BitmapFactory.Options options;

        // choose which placeholder image to use as a default image
        options = new BitmapFactory.Options();
        // Bounds-only decode reads the placeholder's size without allocating its pixels.
        options.inJustDecodeBounds = true;
        // small placeholder
        BitmapFactory.decodeResource(res, R.drawable.placeholder_sm, options);
        // The smallest placeholder at least as wide as the requested width is used. The large one
        // is used when none is wide enough.
        if (imageWidth <= options.outWidth) {
            mDefaultImage = res.getDrawable(R.drawable.placeholder_sm);
        } else {
            // medium placeholder
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, R.drawable.placeholder, options);
            if (imageWidth <= options.outWidth) {
                Bitmap bmp = getScaledImage(res, options, imageWidth, R.drawable.placeholder);
                mDefaultImage = new BitmapDrawable(res, bmp);
            } else {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(res, R.drawable.placeholder_large, options);
                Bitmap bmp = getScaledImage(res, options, imageWidth, R.drawable.placeholder_large);
                mDefaultImage = new BitmapDrawable(res, bmp);
            }
        }

        mDiskCacheDirectory = getDiskCacheDirectory(context);
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mColorDepth = colorDepth;
    }

    /**
     * Constructs an image cache with auto-resize enabled.
     *
     * @param context     app context
     * @param imageWidth  thumbnail width. Can be zero if original image size is needed.
     * @param imageHeight thumbnail height. Can be zero if original image size is needed.
     * @param colorDepth  desired color depth
     */
    public ImageCache(Context context, int imageWidth, int imageHeight,
                      Bitmap.Config colorDepth) {
        this(context, imageWidth, imageHeight, colorDepth, /* autoResizeEnabled */ true);
    }

    /**
     * Decodes a placeholder downsampled toward the requested width in 16-bit RGB_565.
     */
    private Bitmap getScaledImage(final Resources res, final BitmapFactory.Options options,
                                  final int imageWidth, final int resourceId) {

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Integer division truncates. A 400 px resource at width 150 gives sample size 2, so it
        // decodes at 200 px.
        options.inSampleSize = options.outWidth / imageWidth;
        Bitmap bmp = BitmapFactory.decodeResource(res, resourceId, options);
        return bmp;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    /**
     * Adds plain iteration over the "store" entries of the LRU policy.
     */
    private static class IterableLruCachePolicy extends LruCachePolicy<String, Drawable> implements Iterable<Drawable> {

        public IterableLruCachePolicy(int entries, boolean softDefault) {
            super(entries, softDefault);
        }

        @Override
        public Iterator<Drawable> iterator() {
            Iterator<Drawable> drawables = super.iterator("store");
            // An empty iterator replaces null so callers can loop without a null check.
            return drawables == null ? new ArrayList<Drawable>().iterator() : drawables;
        }

    }

    /**
     * Retrieves an image from disk cache or performs a resize operation.
     * <p>
     * If a remote request is to be performed, it will be performed <b>on the
     * current thread</b>.
     * </p>
     * <p>
     * This method is safe to call from UI thread as long as it was ascertained
     * the image already exists in the cache and no remote operations are to be
     * performed.
     * </p>
     *
     * @param url URL to download or local path to the file.
     * @return Drawable if found, or the default image if no image could be obtained
     */
    public Drawable cacheOnCurrentThread(String url) {
        // if url is not null, but it is empty, return default image
        if (url != null && "".equals(url)) {
            return mDefaultImage;
        }

        // Locked on the cache object because other instances of the same size share it.
        synchronized (mCache) {
            Drawable d = mCache.get("store", url);
            if (d != null)
                return d;
        }

        if (url != null) {
            BitmapDrawable d = getImageFromDiskCache(url);

            // A disk copy whose size already matches is used as is. Any other copy goes through
            // resize and color conversion.
            if (d == null || d.getIntrinsicWidth() != mImageWidth
                    || (mImageHeight > 0 && d.getIntrinsicHeight() != mImageHeight)) {
                Bitmap bmp;
                // A disk copy at least as large in either dimension is scaled from instead of
                // downloading again.
                if (d != null && (d.getIntrinsicHeight() >= mImageHeight || d.getIntrinsicWidth() >= mImageWidth)) {
                    // no need to download, use cached image
                    bmp = d.getBitmap();
                } else {
                    try {
                        BitmapHttpClient client = new BitmapHttpClient();
                        client.execute(Uri.parse(url));
                        bmp = client.getResult();
                    } catch (AbstractHttpClient.HttpClientException ex) {
                        return mDefaultImage;
                    }
                }
                // With auto-resize off, or when either target dimension is not positive, original
                // dimensions are kept and only the color depth changes.
                if (mAutoResizeEnabled) {
                    if (mImageHeight > 0 && mImageWidth > 0) {
                        //resize image
                        if (mImageHeight != bmp.getHeight() || mImageWidth != bmp.getWidth()) {
                            // create matrix for the manipulation
                            Matrix matrix = new Matrix();
                            // resize the bit map
                            matrix.postScale(mImageWidth / (float) bmp.getWidth(), mImageHeight / (float) bmp.getHeight());
                            // recreate the new Bitmap
                            Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0,
                                    bmp.getWidth(), bmp.getHeight(), matrix, true);
                            // The source bitmap is no longer referenced, so its pixel memory is
                            // released right away.
                            bmp.recycle();
                            bmp = resizedBitmap;
                        }
                    }
                }

                if (bmp.getConfig() != mColorDepth) {
                    // change color depth
                    Bitmap copy = bmp.copy(mColorDepth, false);
                    bmp.recycle();
                    bmp = copy;
                }
                // The converted bitmap is written to disk so the next lookup at this size passes
                // the size check.
                cacheToDisk(bmp, url);
                d = new BitmapDrawable(mContext.getResources(), bmp);
            }

            synchronized (mCache) {
                mCache.put("store", url, d);
            }

            return d;
        }

        return mDefaultImage;
    }

    /**
     * Removes all images from disk cache.
     */
    public static void clearDiskCache() {
        IoUtil.deleteFilesInDirectory(getDiskCacheDirectory(AmazonApplication.getContext()));
    }

    private BitmapDrawable getImageFromDiskCache(String url) {
        try {
            Bitmap bmp = BitmapFactory.decodeFile(getDiskCacheFileName(url));
            if (bmp != null) {
                return new BitmapDrawable(mContext.getResources(), bmp);
            }
        } catch (Exception ex) {
            Log.warning("ImageCache", "Could not get image from disk cache", ex);
        }
        return null;
    }

    /**
     * Best effort: any missing directory, write or compress failure leaves no disk entry and
     * raises nothing.
     */
    private void cacheToDisk(Bitmap bmp, String url) {
        // skip if there is no disk cache directory
        String cacheDir = getDiskCacheDirectory();
        if (cacheDir == null) {
            return;
        }

        // check cache dir
        File dir = new File(cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        if (!dir.exists() || !dir.canWrite()) {
            return;
        }

        final String filename = getDiskCacheFileName(url);
        if (filename == null) {
            return;
        }
        //request file allocation
        FileOutputStream outstream = null;
        boolean success = false;
        try {
            outstream = new FileOutputStream(filename);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            success = bmp.compress(Bitmap.CompressFormat.PNG, 100, outstream);
        } catch (FileNotFoundException ex) {
            return;
        } finally {
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException e2) {
                    Log.error("ImageCache", "Could not close output stream", e2);
                }
            }
            // remove partially written file if writing did not succeed
            if (!success) {
                File f = new File(filename);
                if (!f.delete()) {
                    Log.warning("ImageCache", "Could not delete file");
                    Log.debug("ImageCache", "File: %s", filename);
                }
            }
        }
    }

    private String getDiskCacheDirectory() {
        return mDiskCacheDirectory;
    }

    private String getDiskCacheFileName(String url) {
        // The directory ends in "/", so this forms a file name inside it. The name is the URL's
        // hash code and may be negative.
        return getDiskCacheDirectory() + url.hashCode();
    }

    private static String getDiskCacheDirectory(Context context) {
        String root = context.getCacheDir().getAbsolutePath() + "/.imagecache/";
        return root;
    }

    /**
     * Map key for the shared caches. Equality is by width and height.
     */
    private static final class Dimen {
        int mWidth, mHeight;

        public Dimen(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Dimen) {
                Dimen compare = (Dimen) obj;
                return compare.mWidth == mWidth && compare.mHeight == mHeight;
            }
            return false;
        }

        public int hashCode() {
            // The multiplier differs with orientation, so 100x50 (5000 * 31) and 50x100 (5000 *
            // 37) hash differently.
            return (mWidth * mHeight) * ((mWidth > mHeight) ? 31 : 37);
        }
    }
}
