/*
 * Supplies artwork from the CacheManager and forwards images that finish caching to a single
 * Listener. The constructor registers a receiver for the artwork-cached broadcast. Each broadcast
 * is mapped back to an item type, re-read from the cache and sent through onImageLoaded, which is
 * the same path the IArtLoadedListener callbacks take. setListener unpauses the cache manager, and
 * close pauses it, clears the listener and unregisters the receiver, so close must follow
 * construction.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;

public class ShovelerImageLoader implements IArtCache.IArtLoadedListener
{
    private CacheManager mCacheManger;
    private Context mContext;
    private Listener mListener;

    private BroadcastReceiver mCacheManagerReceiver = new CacheManagerImageReceiver();

    public ShovelerImageLoader(Context context)
    {
        mContext = context;

        mCacheManger = CacheManager.getInstance();
        context.registerReceiver(mCacheManagerReceiver,
                new IntentFilter("com.amazon.mp3.library.cache.image.CacheManager.ACTION_ALBUM_ARTWORK_CACHED"));
    }

    public void close()
    {
        mCacheManger.pause();
        mListener = null;
        mContext.unregisterReceiver(mCacheManagerReceiver);
    }

    /**
     * Only GENRE uses get; every other type uses getOnCurrentThread with its flag set to true.
     */
    public Drawable loadImage(ImageLoaderFactory.ItemType type, String url, int size, String itemId)
    {
        Drawable retDrawable;
        if (ImageLoaderFactory.ItemType.GENRE.equals(type))
        {
            retDrawable = mCacheManger.get(type, url, size, itemId);
        }
        else
        {
            retDrawable = mCacheManger.getOnCurrentThread(type, url, size, itemId, true);
        }
        return retDrawable;
    }

    public void setListener(Listener listener)
    {
        mListener = listener;
        mCacheManger.unpause();
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url, long id)
    {
        // A numeric id becomes its decimal string, e.g. 42 becomes "42", so listeners always
        // receive String ids.
        onImageLoaded(drawable, url, String.valueOf(id));
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url, String id)
    {
        onImageLoaded(drawable, url, id);
    }

    private void onImageLoaded(Drawable drawable, String url, String id)
    {
        // Copied to a local so that a close() which nulls mListener between the check and the call
        // cannot cause a NullPointerException; with no listener set, the image is dropped.
        Listener listener = mListener;
        if (listener != null)
        {
            listener.onImageLoaded(drawable, url, id);
        }
    }

    private class CacheManagerImageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing type or size extra gives -1. When the type maps to null the broadcast is
            // skipped; otherwise the drawable is re-read from the cache by source, size and id
            // rather than taken from the intent.
            int type = intent.getIntExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_TYPE", -1);
            int size = intent.getIntExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SIZE", -1);
            String source = intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SOURCE");
            String id = intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_ID");
            ImageLoaderFactory.ItemType itemType = getImageType(type);
            if (itemType != null)
            {
                Drawable d = mCacheManger.get(itemType, source, size, id);
                onImageLoaded(d, source, id);
            }
        }
    }

    private static ImageLoaderFactory.ItemType getImageType(int type)
    {
        ImageLoaderFactory.ItemType itemType;
        itemType = ImageLoaderFactory.ItemType.getItemType(type);
        return itemType;
    }

    public interface Listener
    {
        void onImageLoaded(Drawable image, String uniqueURI, String id);
    }
}
