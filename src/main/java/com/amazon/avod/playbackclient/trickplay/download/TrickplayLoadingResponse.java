package com.amazon.avod.playbackclient.trickplay.download;

import com.amazon.avod.content.image.TrickplayIndex;
import com.amazon.avod.media.download.plugin.PluginLoadStatus;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The outcome of loading a title's trickplay data: the load status, the index when loaded, and
 * the size of the downloaded BIF file (-1 when unknown).
 */
public class TrickplayLoadingResponse {
    public static final long UNKNOWN_BIF_FILE_SIZE = -1L;

    private final PluginLoadStatus mLoadingStatus;
    private final Optional<TrickplayIndex> mTrickplayIndex;
    private final long mBifFileSize;

    public TrickplayLoadingResponse(@Nonnull PluginLoadStatus loadingStatus,
            @Nonnull Optional<TrickplayIndex> trickplayIndex, long bifFileSize) {
        mLoadingStatus = Preconditions.checkNotNull(loadingStatus, "loadingStatus");
        mTrickplayIndex = Preconditions.checkNotNull(trickplayIndex, "trickplayIndex");
        mBifFileSize = bifFileSize;
    }

    @Nonnull
    public PluginLoadStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    @Nonnull
    public Optional<TrickplayIndex> getTrickplayIndex() {
        return mTrickplayIndex;
    }

    public long getBifFileSize() {
        return mBifFileSize;
    }
}
