/*
 * Returns the fragment's collectionId, read fresh on each call rather than captured once.
 */
package com.amazon.mp3.detailpages.playlist

internal class PlaylistDetailFragmentCollectionIdFunction(
    private val fragment: PlaylistDetailFragment
) : () -> String {

    override fun invoke(): String {
        return fragment.collectionId
    }
}
