/*
 * Supplies the playlist placeholder as the default image. Instead of the parent's scaled,
 * size-keyed bitmaps, it gives the metadata the resource drawable as it is.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.task.JobContext;
import com.amazon.music.find.R;

/**
 * Default image loader for playlists.
 * Simply displays a placeholder.
 */
public class DefaultPlaylistImageLoader extends DefaultGenericImageLoader {

    DefaultPlaylistImageLoader(ImageLoaderFactory.ItemType itemType) {
        // The parent constructor calls the overridden getDefaultImageId, so its shared stores and
        // pre-generated files are built from the playlist placeholder.
        super(itemType);
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> p,
                                              boolean generateImages) {
        ImageMetadata metaData = p.getMetadata();
        final Resources resources = AmazonApplication.getContext().getResources();
        // The requested size and the generateImages flag are both ignored, so the drawable keeps
        // the resource's own dimensions.
        final BitmapDrawable bd = (BitmapDrawable) resources.getDrawable(getDefaultImageId());
        metaData.setImage(bd);
        return p;
    }

    @Override
    protected int getDefaultImageId() {
        return R.drawable.playlist_placeholder_detail;
    }
}
