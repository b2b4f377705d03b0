package com.amazon.music.platform.data.image

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.graphql.generated.AlbumDetailQuery
import com.amazon.music.platform.graphql.generated.ArtistImagesQuery
import com.amazon.music.platform.graphql.generated.PlaylistsQuery
import com.amazon.music.platform.graphql.generated.TracksQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query

/**
 * This sends in a GraphQL query to fetch the url of the highest resolution image for an entity
 */
public class ImageUrlRepository(
    private val provider: FireFlyServiceProvider? = Providers.get<FireFlyServiceProvider>(),
    private val imageUrlCache: ImageUrlCache? = Providers.get<ImageUrlCache>(),
) {
    /**
     * Returns most high-resolution available image for entity. Fetches from cache, if available.
     */
    public suspend fun getImageUrl(entityId: String?, entityType: EntityItemType?): String? {
        if (entityId == null || entityType == null) return null
        // The cache is read before the type and provider checks, so a cached url is returned even
        // without a provider.
        val imageUrlFromCache = imageUrlCache?.getUrl(entityId)
        if (imageUrlFromCache != null) return imageUrlFromCache

        // Entity types other than album, playlist, artist and track have no query, so they return
        // null.
        val queryObj = getQuery(entityId, entityType) ?: return null
        val fireFlyServiceProvider = provider ?: return null
        val response = fireFlyServiceProvider.query(queryObj)
        val imageUrl: String? = when (response) {
            is Outcome.Success -> getHighestResolutionImageUrl(queryObj, response.value)
            is Outcome.Failure -> null
        }
        // Only non-null urls from a successful query are cached, so a failure or a missing image
        // is queried again on the next call.
        if (imageUrl != null) {
            imageUrlCache?.putUrl(entityId, imageUrl)
        }
        return imageUrl
    }

    /**
     * Get the query of the appropriate type to fetch the image url.
     * Returns null if no query found for that entity.
     */
    private fun getQuery(entityId: String, entityType: EntityItemType): Query<Query.Data>? {
        // Playlist and track queries take a list of ids. A one-element list is sent, and the first
        // result is read back.
        return when (entityType) {
            CollectionType.Album -> AlbumDetailQuery(entityId)
            CollectionType.Playlist -> PlaylistsQuery(Optional.Present(listOf(entityId)))
            CollectionType.Artist -> ArtistImagesQuery(entityId)
            SingleType.Track -> TracksQuery(Optional.Present(listOf(entityId)))
            else -> null
        } as Query<Query.Data>?
    }

    /**
     * Finds the list of images for an entity in the GraphQL response
     * and returns the url of the widest one.
     */
    private fun getHighestResolutionImageUrl(
        query: Query<*>,
        response: ApolloResponse<Query.Data>
    ): String? {
        val responseData = response.data
        // An image with no width counts as 0.0, so any measured image wins. For example, widths
        // 300, missing and 1200 pick the 1200 one. On a tie the first image is kept, and an empty
        // list gives null.
        return when (query) {
            is AlbumDetailQuery -> (responseData as? AlbumDetailQuery.Data)?.album?.album?.images?.maxByOrNull { it?.image?.width ?: 0.0 }?.image?.url
            is PlaylistsQuery -> (responseData as? PlaylistsQuery.Data)?.playlists?.firstOrNull()?.playlist?.images?.maxByOrNull { it?.image?.width ?: 0.0 }?.image?.url
            is ArtistImagesQuery -> (responseData as? ArtistImagesQuery.Data)?.artist?.images?.maxByOrNull { it?.image?.width ?: 0.0 }?.image?.url
            is TracksQuery -> (responseData as? TracksQuery.Data)?.tracks?.firstOrNull()?.track?.images?.maxByOrNull { it?.image?.width ?: 0.0 }?.image?.url
            else -> null
        }
    }
}
