/*
 * Base for default image loaders: single-argument getImage forwards the job context to the
 * two-argument overload with false, and subclasses supply the maximum size.
 */
package com.amazon.mp3.library.cache.image.loader;

import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.task.JobContext;

public abstract class AbstractDefaultImageLoader extends AbstractImageLoader
        implements ImageLoaderFactory.DefaultImageLoader {
    public AbstractDefaultImageLoader(ImageLoaderFactory.ItemType itemType) {
        super(itemType);
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> jc) {
        return getImage(jc, false);
    }

    /**
     * Kept abstract, so each concrete default loader must define its own maximum image size.
     */
    @Override
    abstract public int getMaxImageSize();
}
