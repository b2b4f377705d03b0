package com.amazon.avod.content.image;

import javax.annotation.Nonnull;

/**
 * One quality level of a trickplay image stream. Its images come in chunks: each chunk is one
 * downloaded file, a tile of {@link #getThumbnailsPerChunk()} thumbnails of
 * {@link #getImageDurationNanos()} media time each.
 */
public interface ImageQualityLevelInterface {
    int getThumbnailWidthInPixels();

    int getThumbnailHeightInPixels();

    /** @return the media time one thumbnail stands for */
    long getImageDurationNanos();

    int getThumbnailsPerChunk();

    /** @return the chunk holding the thumbnail of media time {@code timeNanos} */
    long getChunkIndexFromNanos(long timeNanos);

    /** @return the place, within its chunk, of the thumbnail of media time {@code timeNanos} */
    int getThumbnailIndexFromNanos(long timeNanos);

    /** @return the media time of the chunk's first thumbnail */
    long getChunkStartNanos(long chunkIndex);

    @Nonnull
    String getChunkUrl(long chunkIndex);
}
