/*
 * A list-row model for a bite media item that adds a media id, an image URL and a duration to the
 * base content model. Nothing in this class sets the fields after construction, and the duration
 * is a boxed Long that may be null.
 */
package com.amazon.podcast.views.galleryTemplate;

import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.models.base.BaseViewContentModel;

public class MediaItemViewModel extends BaseViewContentModel {
    private String mediaId;
    private String imageUrl;
    private Long durationMilliseconds;

    public MediaItemViewModel(final String id, final ContentMetadata
            metadata, final int type, String mediaId, String imageUrl, Long
            durationMilliseconds) {
        // The two trailing base-model arguments are passed as null; this model uses only id,
        // metadata and type.
        super(id, metadata, type, null, null);
        this.mediaId = mediaId;
        this.imageUrl = imageUrl;
        this.durationMilliseconds = durationMilliseconds;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getDurationMilliseconds() {
        return durationMilliseconds;
    }
}
