/*
 * Holds one page of followed artists and the token for the next page, which is null when there are
 * no more pages.
 */
package com.amazon.mp3.catalog.fragment.model

import com.amazon.music.views.library.metadata.ArtistMetadata

data class FollowedArtistModel(
    val nextPageToken: String? = null,
    val followedArtists: List<ArtistMetadata>
)
