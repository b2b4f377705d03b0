/*
 * Stands in as both the regular and the default loader for item types with no dedicated loader.
 * Every method does nothing and returns the context, zero or null.
 */
package com.amazon.mp3.library.cache.image.loader;

import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.task.JobContext;

/**
 * A image loader that is no op.
 */
public class NoOpImageLoader extends AbstractImageLoader implements ImageLoaderFactory.DefaultImageLoader {

    /**
     * Constructor.
     * @param type the item type this loader is responsible for
     */
    NoOpImageLoader(ImageLoaderFactory.ItemType type) {
       super(type);
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> loadContext) {
        // The context comes back unchanged, with no image set on its metadata.
        return loadContext;
    }

    @Override
    public int getMaxImageSize() {
        return 0;
    }

    @Override
    public void generateImages() {

    }

    @Override
    public String getCacheFileName(final ImageLoaderFactory.ItemType type, final String source,
                                   final int size, final String id) {
       // Callers shown here check for a null cache name and then skip file lookups and generation.
       return null;
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> p,
                                              boolean generateImages) {
        // This overload returns null, not the given context as the one-argument version does.
        return null;
    }
}
