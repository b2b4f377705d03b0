/*
 * A pure data holder with no parsing logic: every top-level field, every list and every list entry
 * may be null, while each nested wrapper pairs a required __typename with the fragment model it
 * embeds.
 */
package com.amazon.music.platform.graphql.generated.fragment

/**
 * The liveEvent fragment: a live event with its lineups and the images, albums, merch and
 * playlists tied to it. Dates are kept as unparsed strings.
 */
data class LiveEvent(
    val id: String?,
    val name: String?,
    val location: String?,
    val venue: String?,
    val presentedBy: String?,
    val description: String?,
    val startDate: String?,
    val endDate: String?,
    val status: String?,
    val lineupGroups: List<LineupGroup?>?,
    val lineupGroupNameType: String?,
    val images: List<Image?>?,
    val albums: List<Album?>?,
    val merch: List<Merch?>?,
    val playlists: List<Playlist?>?
) {
    /**
     * A group's id and its list of wrapped lineups may each be null.
     */
    data class LineupGroup(
        val id: String?,
        val lineups: List<Lineup?>?
    )

    /**
     * Lineup, Image and Merch name their fragment types in full because these nested classes share
     * those names and would otherwise shadow them.
     */
    data class Lineup(
        val __typename: String,
        val lineup: com.amazon.music.platform.graphql.generated.fragment.Lineup
    )

    data class Image(
        val __typename: String,
        val image: com.amazon.music.platform.graphql.generated.fragment.Image
    )

    data class Album(
        val __typename: String,
        val albumEmbedded: AlbumEmbedded
    )

    data class Merch(
        val __typename: String,
        val merch: com.amazon.music.platform.graphql.generated.fragment.Merch
    )

    data class Playlist(
        val __typename: String,
        val playlistEmbedded: PlaylistEmbedded
    )
}
