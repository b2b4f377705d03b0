package com.amazon.music.alps.liveevent.model

import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbedded
import com.amazon.music.platform.graphql.generated.fragment.Merch

/**
 * [ArtistMerch] is a holder data class for both an artist
 * and a merch that belongs to that artist.
 */
data class ArtistMerch(val artist: ArtistEmbedded, val merch: Merch)
