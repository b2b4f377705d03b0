/*
 * Singleton factory that builds a new PlaylistModelConfiguration with default constructor
 * arguments every time it is invoked.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration

internal object PlaylistDetailFragmentConfiguration : () -> PlaylistModelConfiguration {

    override fun invoke(): PlaylistModelConfiguration {
        return PlaylistModelConfiguration()
    }
}
