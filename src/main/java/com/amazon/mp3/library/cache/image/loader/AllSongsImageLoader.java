/*
 * Produces All Songs artwork as a composite bitmap built from the source's track content URI.
 * getImage first uses a cached file at the requested size. Otherwise it uses, or generates and
 * saves, an unscaled composite, then loads it, scales it to the requested size and saves that
 * copy. The job is marked FINISHED only when a bitmap results.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.util.CompositeImageGenerator;

import java.io.File;

/**
 * AllSongs image loader
 */
public class AllSongsImageLoader extends AbstractImageLoader implements ImageLoaderFactory.ImageLoader {
    private final static int ALL_SONGS_IMAGE_UNSCALED_SIZE = CacheManager.MAX_UNSCALED_SIZE;

    /**
     * A single static generator with fixed layout values, shared by every instance of this loader.
     */
    private final static CompositeImageGenerator sImageGenerator =
            new CompositeImageGenerator(0.5f, 1f, 46f, 30f, 46f, 84f, 70, -2);

    public AllSongsImageLoader(ImageLoaderFactory.ItemType type) {
        super(type);
    }

    @Override
    public JobContext<ImageMetadata> getImage(final JobContext<ImageMetadata> context) {
        ImageMetadata metadata = context.getMetadata();
        Bitmap image = null;
        Uri uri = MediaProvider.Tracks.getContentUri(metadata.getSource());

        String path = getCacheFileName(metadata.getType(), metadata.getSource(), metadata.getSize(), metadata.getId());
        if (path != null && new File(path).exists()) {
           image = loadAndScaleFromFile(path, metadata.getSize());
           metadata.addFlags(2);
        } else {
            path = getCacheFileName(metadata.getType(), null, ALL_SONGS_IMAGE_UNSCALED_SIZE, metadata.getId());

            // When no unscaled file exists, the composite is drawn at the unscaled size, and the
            // path returned by saveToFile replaces path.
            if (path == null || !new File(path).exists()) {
                image = sImageGenerator.getCompositeBitmap(ALL_SONGS_IMAGE_UNSCALED_SIZE, uri);
                path = saveToFile(image, metadata.getSource(), metadata.getType(), metadata.getId());
            }

            // A null path skips scaling, so image stays the unscaled composite just generated, or
            // null.
            if (path != null) {
                ScaledImageLoader loader = new ScaledImageLoader(path);
                image = loader.loadAndScale(metadata.getSize(), true);
                saveToFile(image, metadata.getSource(), metadata.getType(), metadata.getId());
            }
        }

        // On failure only the image is cleared, and the job status is left unchanged.
        if (image == null) {
            metadata.setImage(null);
        } else {
            metadata.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), image));
            context.setStatus(JobContext.Status.FINISHED);
        }

        return context;
    }

    @Override
    public int getMaxImageSize() {
        return ALL_SONGS_IMAGE_UNSCALED_SIZE;
    }
}
