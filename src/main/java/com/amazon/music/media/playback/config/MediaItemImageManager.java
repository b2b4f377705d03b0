package com.amazon.music.media.playback.config;

import static com.amazon.music.media.playback.config.ImagePlaceholderProvider.PlaceholderType.DEFAULT;
import static com.amazon.music.media.playback.config.ImagePlaceholderProvider.PlaceholderType.ERROR;
import static com.amazon.music.media.playback.config.ImagePlaceholderProvider.PlaceholderType.PLACEHOLDER;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.config.ImagePlaceholderProvider.PlaceholderType;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.io.IOException;

/**
 * An object for managing a MediaItem's images.
 *
 * <p>This object fetches an image for a MediaItem in a background thread, and it promises to return
 * images on the main thread.</p>
 */
public class MediaItemImageManager {

    /**
     * Guards item, loader, desiredImageUri, fetchingImage and forceRefetch across the caller's
     * thread and background work. currentImage is read without it.
     */
    private final Object lock = new Object();
    private PlaybackConfig config;
    private MediaItem item;
    private ItemLoader<Uri, Bitmap> loader;
    private ImagePlaceholderProvider provider;
    private int width, height;
    /**
     * fetchingImage is true while a background fetch loop runs, so at most one loop exists at a
     * time.
     */
    private boolean fetchingImage, forceRefetch;
    private Uri desiredImageUri;
    private Bitmap currentImage;
    private PlaceholderType placeholderType;
    private final MediaItem.ImageType[] imageTypes;
    /**
     * Listeners are called on the main thread, and adding the same listener twice keeps only one.
     */
    private final ListenerSet<OnBitmapChangedListener> listeners = new ListenerSet<>(OnBitmapChangedListener.class,
            ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
    private final PlaybackConfig.OnConfigurationChangedListener configListener =
            new PlaybackConfig.OnConfigurationChangedListener() {

                @Override
                public void onConfigurationChanged(@NonNull PlaybackConfig config) {
                    // Callbacks from a config that is no longer current are ignored.
                    if (MediaItemImageManager.this.config == config) {
                        MediaItemImageManager.this.onConfigurationChanged();
                    }
                }
            };

    /**
     * Listeners for images to change.
     *
     * <p>Listeners will be notified on the UI thread immediately (so there's no need to forward calls
     * to the UI thread yourself).</p>
     */
    public static interface OnBitmapChangedListener {

        /**
         * Called on the UI thread whenever this manager's bitmap changes.
         *
         * @param imageManager This object.
         */
        void onBitmapChanged(@NonNull MediaItemImageManager imageManager);
    }

    /**
     * Creates a new MediaItemImageManager for the desired size.
     *
     * @param config The playback config to use for the media item.
     * @param width  The desired width.
     * @param height The desired height.
     * @param types  The image types to prefer (can be an empty list).
     */
    public MediaItemImageManager(@NonNull PlaybackConfig config, int width, int height, MediaItem.ImageType... types) {
        this.width = width;
        this.height = height;
        // A null or empty array falls back to ANY_IMAGE_TYPE, so imageTypes[0] in usePlaceholder
        // always exists.
        this.imageTypes = ((types == null || types.length == 0) ? MediaItem.ANY_IMAGE_TYPE : types);
        // No provider exists yet, so this only records DEFAULT. setPlaybackConfig below re-applies
        // it once the config's provider is set.
        usePlaceholder(PlaceholderType.DEFAULT);
        setPlaybackConfig(config);
    }

    public void addOnBitmapChangedListener(@NonNull OnBitmapChangedListener listener) {
        boolean wasEmpty = listeners.isEmpty();
        listeners.add(listener);
        // The config is followed only while there are listeners. On the first listener the config
        // is re-read to catch up on changes missed while unsubscribed.
        if (wasEmpty && config != null) {
            config.addOnConfigurationChangedListener(configListener);
            configListener.onConfigurationChanged(config);
        }
    }

    public void removeOnBitmapChangedListener(@NonNull OnBitmapChangedListener listener) {
        if (!listeners.isEmpty()) {
            listeners.remove(listener);
            if (listeners.isEmpty() && config != null) {
                config.removeOnConfigurationChangedListener(configListener);
            }
        }
    }

    /**
     * Sets the image placeholder provider.
     *
     * @param provider The image placeholder provider to use, or null to just not use one.
     */
    private void setImagePlaceholderProvider(ImagePlaceholderProvider provider) {
        // The current placeholder is re-applied so its image comes from the new provider. An
        // actual image (type null) is left alone.
        if (this.provider != provider) {
            this.provider = provider;
            final PlaceholderType type = this.placeholderType;
            if (type != null) {
                usePlaceholder(type);
            }
        }
    }

    /**
     * Sets this media item image manger's image loader.
     *
     * @param loader The image loader responsible for loading the bitmap.
     */
    private void setImageLoader(ItemLoader<Uri, Bitmap> loader) {
        synchronized (lock) {
            if (this.loader == loader) return;

            this.loader = loader;

            // if our uri is null do nothing
            if (desiredImageUri == null) return;

            // With no loader the image becomes ERROR. A new loader while an actual image is shown
            // triggers a refetch. While a placeholder is shown, a fetch starts here only if no loop
            // is running; a running loop notices the loader change itself.
            if (loader == null) {
                usePlaceholder(ERROR);
            } else if (placeholderType == null || !fetchingImage) {
                usePlaceholder(PLACEHOLDER);
                startFetching();
            }
        }
    }

    /**
     * Sets the PlaybackConfig used by this MediaItemImageManager.
     *
     * <p>The playback config determines the appropriate ItemLoader and ImagePlaceholderProvider to use.</p>
     *
     * @param config The PlaybackConfig to use.
     */
    public void setPlaybackConfig(@NonNull PlaybackConfig config) {
        PlaybackConfig old = this.config;
        // The configListener moves from the old config to the new one only while listeners exist.
        if (old != config) {
            if (old != null) {
                old.removeOnConfigurationChangedListener(configListener);
            }
            this.config = config;
            if (config != null && !listeners.isEmpty()) {
                this.config.addOnConfigurationChangedListener(configListener);
            }
            onConfigurationChanged();
        }
    }

    private void onConfigurationChanged() {
        if (config == null) {
            setImageLoader(null);
            setImagePlaceholderProvider(null);
        } else {
            setImageLoader(ScalingImageLoaders.getInstance(config).getImageLoader(width, height));
            setImagePlaceholderProvider(config.getPlaceholderProvider());
        }
    }

    /**
     * Sets the current bitmap (or error, default, or null) to the given
     * image.
     *
     * @param type The type of the placeholder to use, or null if not a placeholder.
     */
    private void usePlaceholder(@Nullable PlaceholderType type) {
        // A null type only records that a real image is shown; the caller then sets the bitmap.
        // Without a provider, every placeholder is a null bitmap.
        placeholderType = type;
        if (type != null) {
            ImagePlaceholderProvider provider = this.provider;
            setCurrentImage(provider == null
                    ? null
                    : provider.getPlaceholderImage(imageTypes[0], type, desiredImageUri, width, height));
        }
    }

    /**
     * Sets the MediaItem to manage images for.
     *
     * @param mediaItem The MediaItem to fetch images for.  The value can be null to fetch
     *                  the default image.
     */
    public void setMediaItem(@Nullable MediaItem mediaItem) {
        setMediaItem(mediaItem, false);
    }

    /**
     * Sets the MediaItem to manage images for.
     *
     * @param mediaItem        The MediaItem to fetch images for.  The value can be null to fetch
     *                         the default image.
     * @param forceAsyncAccess Forces the image Uri to be created on a background thread.
     */

    public void setMediaItem(MediaItem mediaItem, boolean forceAsyncAccess) {
        synchronized (lock) {
            // Reference equality: setting the same item again does nothing, even if its image has
            // changed.
            if (item == mediaItem) {
                // Nothing to do
                return;
            }
            item = mediaItem;
            // A local image Uri provider always sends Uri creation to the background. Otherwise
            // the background is used only when forced, or when a non-null item has no ready Uri.
            if (config != null &&
                    config.isUseLocalImageUri() &&
                    config.getLocalImageUriProvider() != null) {
                createImageUriInBackground(mediaItem);
            } else {
                Uri nextImageUri = getUri(mediaItem, width, height);
                if (forceAsyncAccess || (nextImageUri == null && mediaItem != null)) {
                    createImageUriInBackground(mediaItem);
                } else {
                    setDesiredUri(nextImageUri);
                }
            }
        }
    }

    /**
     * Creates the image uri in background thread.
     *
     * @param mediaItem The media item for which we fetch the image.
     */
    private void createImageUriInBackground(final MediaItem mediaItem) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Uri nextImageUri;
                if (mediaItem != null &&
                        config.isUseLocalImageUri() &&
                        config.getLocalImageUriProvider() != null) {
                    MediaItem.ImageUriProvider localImageUriProvider = config.getLocalImageUriProvider();
                    nextImageUri = localImageUriProvider.createImageUri(new MediaItem.ImageInfo(mediaItem,
                            MediaItem.ImageType.MEDIA_ITEM, width, height));
                } else {
                    nextImageUri = mediaItem != null ? mediaItem.createImageUri(width, height, imageTypes) : null;
                }
                synchronized (lock) {
                    // Has the mediaItem changed since we last set it
                    if (mediaItem == item) {
                        setDesiredUri(nextImageUri);
                    }
                }
            }
        });
    }

    /**
     * Returns the MediaItem last assigned to this MediaItemImageManager.
     *
     * @return The MediaItem associated with this MediaItemImageManager (possibly null).
     */
    public MediaItem getMediaItem() {
        return item;
    }

    /**
     * Returns the desired image Uri or null if it is not known or still being created.
     *
     * @return The Uri describing the bitmap corresponding to the desired image.
     */
    @Nullable
    public Uri getImageUri() {
        return desiredImageUri;
    }

    /**
     * Returns an image Uri for a given MediaItem, width and height.
     *
     * @param item   The MediaItem for which to get an image Uri.
     * @param width  The desired width.
     * @param height The desired height.
     * @return The Uri of the desired image.
     */
    protected Uri getUri(MediaItem item, int width, int height) {
        return item == null ? null : item.getImageUri(width, height, imageTypes);
    }

    /**
     * Sets the desired Uri to fetch, which is usually determined by
     * {@link MediaItem#getImageUri(int, int, MediaItem.ImageType...)} or
     * {@link MediaItem#createImageUri(int, int, MediaItem.ImageType...)}.
     *
     * @param uri The desired Uri to fetch.
     */
    private void setDesiredUri(Uri uri) {
        synchronized (lock) {
            if (ObjectUtils.equal(uri, desiredImageUri)) {
                return;
            }
            desiredImageUri = uri;
            ItemLoader<Uri, Bitmap> currLoader = loader;
            // A null Uri shows the DEFAULT placeholder; a Uri with no loader shows ERROR.
            if (currLoader == null || uri == null) {
                // default if the uri is null, otherwise error
                usePlaceholder(uri == null ? DEFAULT : ERROR);
            } else {
                // A cache hit is shown synchronously with no background work.
                Bitmap bitmap = currLoader.getIfCached(uri);
                if (bitmap != null) {
                    // Success!!
                    usePlaceholder(null);
                    setCurrentImage(bitmap);
                } else if (!fetchingImage) {
                    startFetching();
                }

                // If a fetch is already running in the background, it picks up the new desiredImageUri
                // itself, so we don't start fetching a second time.
            }
        }
    }

    private void setCurrentImage(Bitmap bitmap) {
        // Listeners fire only when the bitmap reference actually changes.
        if (currentImage != bitmap) {
            currentImage = bitmap;
            listeners.proxy().onBitmapChanged(this);
        }
    }

    /**
     * Returns the current image bitmap.
     *
     * <p>This may return a placeholder image or null if there was an error fetching the image.  To
     * ensure that you're actually retrieving the final image, register a listener using
     * {@link #addOnBitmapChangedListener(OnBitmapChangedListener)}.</p>
     *
     * <p>This can safely be called on any thread.</p>
     *
     * @return The bitmap for the MediaItem's image.
     */
    @Nullable
    public Bitmap getBitmap() {
        return currentImage;
    }

    /**
     * Returns the {@link PlaceholderType} used by {@link #getBitmap()}.
     *
     * @return The type of placeholder in use, or null if an actual image is being used.
     */
    @Nullable
    public ImagePlaceholderProvider.PlaceholderType getPlaceholderType() {
        return placeholderType;
    }

    /**
     * Starts fetching the image.
     */
    private void startFetching() {
        synchronized (lock) {
            // The loading placeholder is shown even when a fetch is already running. fetchingImage
            // is set under the lock, but the task is posted outside it.
            usePlaceholder(PLACEHOLDER);
            if (fetchingImage) return;
            fetchingImage = true;
        }

        ThreadUtils.postInBackground(new Runnable() {

            @Override
            public void run() {
                Uri uri = null;
                Bitmap bitmap = null;
                ItemLoader<Uri, Bitmap> currLoader = null;
                boolean containsError = false;

                // Each pass re-reads the loader and the desired Uri, and stops once a load used
                // both unchanged values. Only that last result is published. Example: loading A
                // while the desired Uri changes to B loads B next, and A is never shown.
                while (true) {
                    synchronized (lock) {
                        boolean forceUpdate = (loader != currLoader ||
                                !ObjectUtils.equal(uri, desiredImageUri));
                        currLoader = loader;
                        // If the Uri or loader became null, the loop exits without touching the
                        // image, because the setters already applied DEFAULT or ERROR.
                        if (desiredImageUri == null || currLoader == null || (!forceUpdate && !forceRefetch)) {
                            if (desiredImageUri != null && currLoader != null) {
                                // We already know the desiredImageUri != null, and either we were able to actually fetch an
                                // image, or else we failed.
                                if (containsError) {
                                    usePlaceholder(ERROR);
                                } else {
                                    usePlaceholder(null);
                                    setCurrentImage(bitmap);
                                }
                            }
                            // This is cleared under the same lock as the exit check. A racing
                            // setDesiredUri either sees the loop still running, which picks up the
                            // new Uri, or not running, and starts a new one.
                            fetchingImage = false;
                            return;
                        }

                        // If we reach this point, then we know that 'desiredImageUri' and 'loader' are both non-null, but
                        // the actual image hasn't been updated/fetched yet.
                        // Thus, we should start actually fetching it below so that 'setCurrentImage'
                        // is called.  forceRefetch is cleared so that the loop ends after this fetch unless
                        // the loader or the desired Uri change in the meantime.
                        uri = desiredImageUri;
                        forceRefetch = false;
                        containsError = false;
                    }

                    // This is the only time we should be running this work.
                    try {
                        // Loading runs outside the lock so setters are not blocked by I/O. An
                        // IOException shows ERROR once the loop settles.
                        bitmap = currLoader.load(uri);
                    } catch (IOException e) {
                        containsError = true;
                    }
                }
            }
        });
    }
}
