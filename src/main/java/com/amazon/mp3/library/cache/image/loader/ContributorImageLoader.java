/*
 * Fetches contributor images and caches them on disk. downloadUnscaledImage keeps one full copy
 * per contributor, at the grid-view size and with no source, and downloads it only when it is
 * absent. getImage reuses an already cached file of the requested size, or scales from that full
 * copy and caches the result. Every path is named under the CONTRIBUTOR type, whatever type a
 * caller passes.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ImageLoader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.data.ContributorManager;
import com.amazon.mp3.library.data.impl.ContributorAccessObject.Contributor;
import com.amazon.mp3.library.data.impl.ContributorManagerImpl;
import com.amazon.mp3.net.BitmapHttpClient;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.task.JobContext.Status;

import java.io.File;

/**
 * Image loader for contributor images. Downloads them from the contributor's image URL and
 * caches them on disk, also under the artist id when an artist is being loaded.
 */
public class ContributorImageLoader extends AbstractImageLoader implements ImageLoader {

    /**
     * Width of the unscaled copy, also reported as this loader's maximum size.
     */
    private static final int ARTIST_IMAGE_UNSCALED_SIZE = CacheManager.GRID_VIEW_IMAGE_SIZE;

    private ContributorManager mService = ContributorManagerImpl.INSTANCE;

    ContributorImageLoader(ItemType type) {
        super(type);
    }

    /**
     * Returns the unscaled copy's path whether or not the download succeeded, so callers must not
     * assume the file exists. When the file is already on disk, nothing is downloaded and no
     * artist copy is written.
     */
    protected String downloadUnscaledImage(Contributor artist, final ImageMetadata metadata) {
        // getCacheFileName is virtual, so a subclass's override decides this name.
        final String largeImagePath = getCacheFileName(ItemType.CONTRIBUTOR, null,
                ARTIST_IMAGE_UNSCALED_SIZE, artist.getAsin());

        // Download and cache the unscaled contributor image if it isn't on disk yet.
        if (!new File(largeImagePath).exists()) {
            String imageURL = artist.getImageURL();
            if (imageURL != null) {
                Bitmap unscaledBitmap = BitmapHttpClient.bitmapFromUrl(imageURL);
                // Resize if we got a big file
                if (unscaledBitmap != null && unscaledBitmap.getWidth() != ARTIST_IMAGE_UNSCALED_SIZE) {
                    // Only the width is checked; a download of any other width is resampled to the
                    // unscaled size.
                    unscaledBitmap = resample(unscaledBitmap, ARTIST_IMAGE_UNSCALED_SIZE);
                }
                saveToFile(unscaledBitmap, ItemType.CONTRIBUTOR, artist.getAsin());

                ItemType type = metadata.getType();
                final String id = metadata.getId();
                // If the metadata type is an artist, just cache the contributor image
                // 'as' artist too.
                if (type == ItemType.ARTIST) {
                    saveToFile(unscaledBitmap, ItemType.ARTIST, id);
                }
            }
        }
        return largeImagePath;

    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> context) {
        final ImageMetadata metadata = context.getMetadata();
        final String id = metadata.getId();

        Bitmap bitmap = null;
        // No source is used, matching the naming in downloadUnscaledImage.
        String imagePath = getCacheFileName(ItemType.CONTRIBUTOR, null,
                metadata.getSize(), id);

        if (new File(imagePath).exists()) {

            bitmap = loadAndScaleFromFile(imagePath, metadata.getSize());
            metadata.addFlags(2);

        } else {

            // Here the id is taken as a contributor id directly, with no artist-URI translation.
            Contributor artist = mService.getContributor(id);
            if (artist != null) {
                String largeImagePath = downloadUnscaledImage(artist, metadata);

                bitmap = new ScaledImageLoader(largeImagePath).loadAndScale(
                        metadata.getSize(), true);
                // Only a non-null scaled bitmap is cached under the requested size.
                if (bitmap != null) {
                    saveToFile(bitmap, ItemType.CONTRIBUTOR, id);
                }
            }
        }

        // Status becomes FINISHED only on success; on failure the image is cleared and the status
        // is left unchanged.
        if (bitmap == null) {
            metadata.setImage(null);
        } else {
            metadata.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), bitmap));
            context.setStatus(Status.FINISHED);
        }

        return context;
    }

    @Override
    public String getCacheFileName(ItemType type, String source, int size, String id) {
        // The passed type is ignored; subclasses that need other types override this.
        return super.getCacheFileName(ItemType.CONTRIBUTOR, source, size, id);
    }

    @Override
    public int getMaxImageSize() {
        return ARTIST_IMAGE_UNSCALED_SIZE;
    }

}
