/*
 * Hands out image loaders that scale bitmaps to a requested width and height, keeping one
 * ScalingImageLoaders per PlaybackConfig and one cached loader per size. getImageLoader wraps the
 * config's current source loader in a scaling converter plus cache, and registers a listener the
 * first time. When the config later switches its image loader, the listener points every live
 * scaling loader at the new source. The map of loaders and the remembered source share one lock,
 * which both getImageLoader and the listener hold while they work.
 */
package com.amazon.music.media.playback.config;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.commons.lang3.Validate;

/**
 * A class that contains helper methods for scaling and creating ItemLoaders.
 */
public class ScalingImageLoaders {

    /**
     * Weak keys let an entry go once its config is otherwise unreachable; the values hold the
     * config only through a WeakReference, so they do not keep their own key alive.
     */
    private static final Map<PlaybackConfig, ScalingImageLoaders> loadersMap = new WeakHashMap<PlaybackConfig, ScalingImageLoaders>();

    private final Object lock = new Object();
    /**
     * Values are weak, so this map never keeps a loader alive; a caller must hold the returned
     * loader, and once it is collected the next request for that size builds a new one.
     */
    private final Map<SizeInfo, WeakReference<CachedItemLoader<Uri, Bitmap>>> loaders = new HashMap<SizeInfo, WeakReference<CachedItemLoader<Uri, Bitmap>>>();

    private WeakReference<PlaybackConfig> configRef;
    private WeakReference<ItemLoader<Uri, Bitmap>> sourceLoaderRef;

    /**
     * Ignores changes until a loader has been created and when the source loader is the same
     * object. Rewiring runs first because it also prunes collected entries; if none survive, the
     * listener unregisters and clears sourceLoaderRef so the next getImageLoader registers again.
     */
    private final PlaybackConfig.OnConfigurationChangedListener listener = new PlaybackConfig.OnConfigurationChangedListener() {

        @Override
        public void onConfigurationChanged(PlaybackConfig config) {
            synchronized (lock) {
                if (sourceLoaderRef == null) {
                    return;
                }
                ItemLoader<Uri, Bitmap> loader = config.getImageLoader();
                if (loader == sourceLoaderRef.get()) {
                    return;
                }
                sourceLoaderRef = new WeakReference<ItemLoader<Uri, Bitmap>>(loader);
                onLoaderChanged(loader);
                if (loaders.isEmpty()) {
                    sourceLoaderRef = null;
                    config.removeOnConfigurationChangedListener(this);
                }
            }
        }
    };

    /**
     * @param config
     *            the config managing image loaders
     * @return the singleton instance of ScalingImageLoaders for the given config
     */
    public static ScalingImageLoaders getInstance(@NonNull PlaybackConfig config) {
        // Locks the shared static map so concurrent callers for one config get the same instance.
        synchronized (loadersMap) {
            ScalingImageLoaders loaders = loadersMap.get(Validate.notNull(config));
            if (loaders == null) {
                loaders = new ScalingImageLoaders(config);
                loadersMap.put(config, loaders);
            }
            return loaders;
        }
    }

    private ScalingImageLoaders(PlaybackConfig config) {
        configRef = new WeakReference<PlaybackConfig>(config);
    }

    /**
     * Returns an ItemLoader that loads images, scales them to a given size, and caches the results.
     *
     * @param width
     *            width of the resulting loaded image
     * @param height
     *            height of the resulting loaded image
     * @return an image loader, never null
     */
    public ItemLoader<Uri, Bitmap> getImageLoader(int width, int height) {
        // Negative sizes are clamped to 0, so (-5, 20) and (0, 20) share one cached loader.
        SizeInfo sizeInfo = new SizeInfo(width, height);
        synchronized (lock) {
            WeakReference<CachedItemLoader<Uri, Bitmap>> loaderRef = loaders.get(sizeInfo);
            if (loaderRef != null) {
                CachedItemLoader<Uri, Bitmap> loader = loaderRef.get();
                if (loader != null) {
                    return loader;
                }
            }
            ItemLoader<Uri, Bitmap> sourceLoader;
            PlaybackConfig config = configRef.get();
            if (config != null) {
                sourceLoader = config.getImageLoader();
                // A null sourceLoaderRef means no listener is registered, so registration happens
                // once per active period.
                if (sourceLoaderRef == null) {
                    sourceLoaderRef = new WeakReference<ItemLoader<Uri, Bitmap>>(sourceLoader);
                    config.addOnConfigurationChangedListener(listener);
                }
            } else {
                // With the config collected, falls back to the last source loader seen.
                sourceLoader = sourceLoaderRef.get();
            }
            if (sourceLoader == null) {
                throw new IllegalStateException("Source PlaybackConfig or ImageLoader has been garbage collected!");
            }
            CachedItemLoader<Uri, Bitmap> loader = createLoader(sourceLoader, sizeInfo.width, sizeInfo.height);
            loaders.put(sizeInfo, new WeakReference<CachedItemLoader<Uri, Bitmap>>(loader));
            return loader;
        }
    }

    /**
     * The converter scales each bitmap from the source, and the cache wraps it; onLoaderChanged
     * relies on this converter being the cache's source.
     */
    private CachedItemLoader<Uri, Bitmap> createLoader(ItemLoader<Uri, Bitmap> sourceLoader, int width, int height) {
        ConvertingItemLoader<Uri, Bitmap, Bitmap> loader = new ConvertingItemLoader<Uri, Bitmap, Bitmap>(sourceLoader,
                                                                new BitmapScalingConverter(width, height));
        return new CachedItemLoader<Uri, Bitmap>(loader, 4);
    }

    private void onLoaderChanged(ItemLoader<Uri, Bitmap> sourceLoader) {
        for (Iterator<WeakReference<CachedItemLoader<Uri, Bitmap>>> iter = loaders.values().iterator(); iter
                                                                                                            .hasNext();) {
            CachedItemLoader<Uri, Bitmap> loader = iter.next().get();
            if (loader == null) {
                iter.remove();
                continue;
            }
            // The cast holds because every loader in the map comes from createLoader.
            @SuppressWarnings("unchecked")
            ConvertingItemLoader<Uri, Bitmap, Bitmap> newLoader = (ConvertingItemLoader<Uri, Bitmap, Bitmap>) loader
                    .getSource();
            newLoader.setSource(sourceLoader);
        }
    }

    private static class SizeInfo {

        public final int width;
        public final int height;

        public SizeInfo(int width, int height) {
            this.width = Math.max(0, width);
            this.height = Math.max(0, height);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                SizeInfo other = (SizeInfo) obj;
                return width == other.width && height == other.height;
            }
        }

        @Override
        public int hashCode() {
            // Equal sizes always give equal hashes. For example, 100 by 50 gives 150 + 7 + 16 =
            // 173.
            return (width + height) + width % 31 + height % 17;
        }
    }
}
