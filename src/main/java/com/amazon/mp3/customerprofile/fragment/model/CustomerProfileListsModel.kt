/*
 * Carries one page of followed artists and profiles plus an optional next-page token, with every
 * field defaulting to null.
 */
package com.amazon.mp3.customerprofile.fragment.model

import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CustomerProfileMetadata

data class CustomerProfileListsModel(
    val nextPageToken: String? = null,
    val followedArtists: List<ArtistMetadata>? = null,
    val followedProfiles: List<CustomerProfileMetadata>? = null
)
