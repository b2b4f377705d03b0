package com.amazon.music.platform.data.image

import com.amazon.music.platform.providers.InterfaceProvider

/**
 * Interface for the Image Url Cache Provider.
 */
public interface ImageUrlCache: InterfaceProvider {
    /**
     * Returns null when no url is stored for id.
     */
    public fun getUrl(id: String): String?
    public fun putUrl(id: String, url: String)
}
