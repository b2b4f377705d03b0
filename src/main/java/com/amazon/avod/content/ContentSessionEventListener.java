/*
 * Callbacks through which a content session reports download progress, per-fragment sizes,
 * metadata, and its end or a fatal failure to the single listener set on it.
 */
package com.amazon.avod.content;

import com.amazon.avod.playback.sampling.SampleType;

import javax.annotation.Nonnull;

/**
 * Told of what a content session does as it downloads.
 */
public interface ContentSessionEventListener {
    void onDownloadStart(long startOffset);

    void onFatalError(@Nonnull ContentException exception);

    void onContentFragmentDownloaded(@Nonnull SampleType type, long fragmentPosition, long fragmentSizeBytes);

    void onContentMetadataAcquired(@Nonnull String metadata);

    void onAuxiliaryDownloadEligibilityStateChanged(boolean isAuxEligible);

    void onSessionEnding();

    void onDownloadComplete();
}
