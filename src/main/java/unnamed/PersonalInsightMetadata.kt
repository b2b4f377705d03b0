/*
 * Builds display metadata (type tag, id, title, image URL) from three GraphQL query results:
 * artist, album and podcast show. Each factory returns null when the query data or its entity is
 * absent. Otherwise it requires an id, a name or title, and an image URL, and throws when any of
 * them is null. Images are sorted by ascending width and the first one of the wanted type is
 * taken, so the narrowest matching image wins.
 */
package unnamed

import com.amazon.music.platform.graphql.generated.AlbumsWithoutTracksQuery
import com.amazon.music.platform.graphql.generated.ArtistDetailWithBiographyQuery
import com.amazon.music.platform.graphql.generated.PodcastShowsWithoutEpisodesQuery

data class PersonalInsightMetadata(
    private val type: PersonalInsightMetadataType,

    private val id: String,
    val title: String,
    val imageUrl: String
) {
    companion object {
        @Throws(Exception::class)
        fun from(data: ArtistDetailWithBiographyQuery.Data?): PersonalInsightMetadata? {
            return data?.artist?.let {
                // sortedBy puts null widths ahead of any number, so widths [300, null, 100] order
                // as null, 100, 300. first with a predicate throws NoSuchElementException when no
                // PROFILE image exists. A null images list instead leads to the "Found null image"
                // exception below.
                val image = it.images?.sortedBy { image -> image?.image?.width }?.first { image ->
                    image?.image?.imageType == "PROFILE"
                }?.image
                PersonalInsightMetadata(
                    type = PersonalInsightMetadataType.ARTIST,
                    id = it.id ?: throw Exception("Found null id"),
                    title = it.name ?: throw Exception("Found null name"),
                    imageUrl = image?.url ?: throw Exception("Found null image")
                )
            }
        }

        @Throws(Exception::class)
        fun from(data: AlbumsWithoutTracksQuery.Data?): PersonalInsightMetadata? {
            // Only the first album in the result is used; an empty or null list yields null rather
            // than an exception.
            return data?.albums?.firstOrNull()?.albumBasic?.let {
                val image = it.images?.sortedBy { image -> image?.image?.width }?.first { image ->
                    image?.image?.imageType == "PRIMARY"
                }?.image
                PersonalInsightMetadata(
                    type = PersonalInsightMetadataType.ALBUM,
                    id = it.id ?: throw Exception("Found null id"),
                    title = it.title ?: throw Exception("Found null name"),
                    imageUrl = image?.url ?: throw Exception("Found null image")
                )
            }
        }

        @Throws(Exception::class)
        fun from(data: PodcastShowsWithoutEpisodesQuery.Data?): PersonalInsightMetadata? {
            // As with albums, only the first show counts, and PRIMARY is the wanted image type.
            return data?.podcastShows?.firstOrNull()?.podcastShowBasic?.let {
                val image = it.images?.sortedBy { image -> image?.image?.width }?.first { image ->
                    image?.image?.imageType == "PRIMARY"
                }?.image
                PersonalInsightMetadata(
                    type = PersonalInsightMetadataType.PODCAST,
                    id = it.id ?: throw Exception("Found null id"),
                    title = it.title ?: throw Exception("Found null name"),
                    imageUrl = image?.url ?: throw Exception("Found null image")
                )
            }
        }
    }
}
