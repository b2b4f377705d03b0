package com.amazon.mp3.library.fragment;

import com.amazon.mp3.prime.cta.AlbumMetadata;

/**
 * Callback for a component that displays album metadata once it is fetched.
 */
public interface AlbumRemoteMetadataListener {
    /**
     * Called when album metadata object is ready.
     *
     * @param metadata
     *              Album metadata object to be pass to display.
     */
    void onAlbumMetadataAvailable(final AlbumMetadata metadata);
}
