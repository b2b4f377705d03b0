/*
 * Supplies a newly constructed default AlbumModelConfiguration on each call, so callers never
 * share an instance.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration

object AlbumModelConfigurationFactory : () -> AlbumModelConfiguration {
    override fun invoke(): AlbumModelConfiguration {
        return AlbumModelConfiguration()
    }
}
