/*
 * Holds a lineup's schedule dates, status, endpoints and artist entries, all nullable. Each Artist
 * entry wraps an Artist1, whose __typename and artistEmbedded are non-null, with its own start and
 * end dates.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class Lineup(
    val id: String?,
    val scheduledStartDate: String?,
    val scheduledEndDate: String?,
    val actualStartDate: String?,
    val actualEndDate: String?,
    val status: String?,
    val endpoints: List<Endpoint>?,
    val artists: List<Artist>?
) {
    data class Endpoint(
        val type: String?,
        val url: String?
    )

    data class Artist(
        val artist: Artist1?,
        val startDate: String?,
        val endDate: String?
    )

    data class Artist1(
        val __typename: String,
        val artistEmbedded: ArtistEmbedded
    )
}
