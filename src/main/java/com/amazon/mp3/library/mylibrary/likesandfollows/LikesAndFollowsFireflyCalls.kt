/*
 * Mirrors the user's followed artists and liked albums from the Firefly GraphQL service into the
 * local database, and sends follow, unfollow and album-like changes back to it. The two bulk syncs
 * launch on a shared IO scope and page through results, cursor by cursor. Each page's edges are
 * turned into database updates that carry a like flag and an epoch-millisecond timestamp. Each
 * network call goes through a lazily looked-up provider, and if that provider is missing the call
 * simply returns null. The artist follow path also reports the outcome through an optional
 * callback and always emits a UI click metric.
 */
package com.amazon.mp3.library.mylibrary.likesandfollows

import android.content.Context
import android.net.Uri
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.FollowArtistMutation
import com.amazon.music.platform.graphql.generated.LikedArtistsQuery
import com.amazon.music.platform.graphql.generated.SetAlbumLikeStateMutation
import com.amazon.music.platform.graphql.generated.UnfollowArtistMutation
import com.amazon.music.platform.graphql.generated.UserLikedAlbumsAllWithPageTokenQuery
import com.amazon.music.platform.graphql.generated.fragment.Album
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.apollographql.apollo3.api.Optional
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "LikesAndFollowsFireflyCalls"

/**
 * Query reads send this header so that the paged results are fetched fresh and not served from a
 * cache.
 */
private const val CACHE_CONTROL_HEADER_KEY = "Cache-Control"
private const val CACHE_CONTROL_HEADER_NO_CACHE_VALUE = "no-cache"
/**
 * An edge counts as liked or followed only when its state equals this string, so any other value,
 * null included, is stored as not liked.
 */
private const val FIREFLY_LIKE_STATE = "LIKE"
private const val FIREFLY_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * Lives for the whole process with no owner to cancel it, so launched jobs run until they finish
 * and callers can only manage them through the returned Job.
 */
private val coroutineScope = CoroutineScope(Dispatchers.IO)
/**
 * Looked up once on first use; if the lookup yields null, that null is kept and every Firefly call
 * afterwards returns null.
 */
private val fireFlyServiceProvider: FireFlyServiceProvider? by lazy {
    Providers.get(FireFlyServiceProvider::class.java)
}

/**
 * Runs in the background and returns at once; callers wait on the Job if they need the database
 * fully synced.
 */
fun fetchAllFollowedArtists(context: Context): Job =
    coroutineScope.launch(Dispatchers.IO) {
        // A present-but-null cursor requests the first page.
        var cursorOptional: Optional.Present<String?> = Optional.Present(null)
        var artistPaginatedResponse = fetchFollowedArtistsPaginated(cursorOptional)
        val unparsedArtistsResponse = artistPaginatedResponse?.edgesFilterNotNull()

        // parsing the first response and storing it in DB
        parseFollowedArtistApolloResponseAndStoreInLocalDb(unparsedArtistsResponse)

        // calling the next page and results and storing these results
        // in the DB until the response doesn't have a hasNextPage boolean set to true
        val initialPageInfo = artistPaginatedResponse?.pageInfo
        // The condition reads only the first page, so it decides whether to enter the loop at all;
        // the break below ends it. For example, page one has a next page with token "a", page two
        // is fetched with "a", and page two reports no next page, so the loop stops.
        while (initialPageInfo?.hasNextPage == true) {
            cursorOptional = Optional.Present(artistPaginatedResponse?.pageInfo?.token)
            artistPaginatedResponse = fetchFollowedArtistsPaginated(cursorOptional)
            parseFollowedArtistApolloResponseAndStoreInLocalDb(
                artistPaginatedResponse?.edgesFilterNotNull()
            )
            // A failed fetch gives null here, which also ends the loop, so pages after a failure
            // are never fetched.
            if (artistPaginatedResponse?.pageInfo?.hasNextPage != true) break
        }
    }

private suspend fun fetchFollowedArtistsPaginated(
    cursorOptional: Optional.Present<String?>
): LikedArtistsQuery.LikedArtists? {
    // Returns null both when the provider is missing and on failure, and the caller treats either
    // one as an empty last page.
    val provider = fireFlyServiceProvider ?: return null
    val outcome = provider.query(
        LikedArtistsQuery(cursorOptional),
        httpHeaders = mapOf(CACHE_CONTROL_HEADER_KEY to CACHE_CONTROL_HEADER_NO_CACHE_VALUE)
    )
    if (outcome is Outcome.Success) {
        return outcome.value.data?.user?.likedArtists
    }
    if (outcome is Outcome.Failure) {
        Log.error(TAG, outcome.cause.message)
    }
    return null
}

/**
 * Same paging pattern as the artist sync, applied to liked albums.
 */
fun fetchAllLikedAlbums(): Job =
    coroutineScope.launch(Dispatchers.IO) {
        var cursorOptional: Optional.Present<String?> = Optional.Present(null)
        var albumPaginatedResponse = fetchLikedAlbumsPaginated(cursorOptional)
        val unparsedAlbumsResponse = albumPaginatedResponse?.edgesFilterNotNull()

        // parsing the first response and storing it in DB
        parseLikedAlbumsApolloResponseAndStoreInLocalDb(unparsedAlbumsResponse)

        // calling the next page and results and storing these results
        // in the DB until the response doesn't have a hasNextPage boolean set to true
        val initialPageInfo = albumPaginatedResponse?.pageInfo
        while (initialPageInfo?.hasNextPage == true) {
            cursorOptional = Optional.Present(albumPaginatedResponse?.pageInfo?.token)
            albumPaginatedResponse = fetchLikedAlbumsPaginated(cursorOptional)
            parseLikedAlbumsApolloResponseAndStoreInLocalDb(
                albumPaginatedResponse?.edgesFilterNotNull()
            )
            if (albumPaginatedResponse?.pageInfo?.hasNextPage != true) break
        }
    }

private suspend fun fetchLikedAlbumsPaginated(
    cursorOptional: Optional.Present<String?>
): UserLikedAlbumsAllWithPageTokenQuery.LikedAlbums? {
    val provider = fireFlyServiceProvider ?: return null
    val outcome = provider.query(
        UserLikedAlbumsAllWithPageTokenQuery(cursorOptional),
        httpHeaders = mapOf(CACHE_CONTROL_HEADER_KEY to CACHE_CONTROL_HEADER_NO_CACHE_VALUE)
    )
    if (outcome is Outcome.Success) {
        return outcome.value.data?.user?.likedAlbums
    }
    if (outcome is Outcome.Failure) {
        Log.error(TAG, outcome.cause.message)
    }
    return null
}

/**
 * Writes each album edge in the page one at a time; a null list writes nothing.
 */
private fun parseLikedAlbumsApolloResponseAndStoreInLocalDb(
    unparsedAlbumsEdges: List<UserLikedAlbumsAllWithPageTokenQuery.Edge>?
) {
    unparsedAlbumsEdges?.forEach { edge ->
        val isLikedStatus = edge.userAlbumLikeEdge.likeState == FIREFLY_LIKE_STATE
        // Edges without a node or album are skipped, so the page can write fewer rows than it has
        // edges.
        edge.userAlbumLikeEdge.node?.album?.let { albumDataFromFirefly ->
            LikesAndFollowsDBOperations.updateAlbumLikeStatusInLocalDB(
                performLike = isLikedStatus,
                metadata = convertAlbumMetadata(album = albumDataFromFirefly),
                likeStateUpdatedAt = convertDateStringToLong(
                    edge.userAlbumLikeEdge.likeStateUpdatedAt
                )
            )
        }
    }
}

/**
 * Same as the album parser, but the whole artist object goes straight to the database call with no
 * conversion.
 */
private fun parseFollowedArtistApolloResponseAndStoreInLocalDb(
    unparsedArtistsEdges: List<LikedArtistsQuery.Edge>?,
) {
    unparsedArtistsEdges?.forEach { edge ->
        val isFollowing = edge.userLikedArtistEdge.likeState == FIREFLY_LIKE_STATE
        edge.userLikedArtistEdge.node?.artist?.let { artistData ->
            LikesAndFollowsDBOperations.updateArtistFollowStatusInLocalDB(
                isFollow = isFollowing,
                artist = artistData,
                likeStateUpdatedAt = convertDateStringToLong(
                    edge.userLikedArtistEdge.likeStateUpdatedAt
                )
            )
        }
    }
}

/**
 * Only the first contributing artist is kept, and both artist fields are null when that list is
 * missing or empty; tiers and URI get empty placeholders.
 */
private fun convertAlbumMetadata(album: Album): AlbumMetadata =
    AlbumMetadata(
        asin = album.id,
        title = album.title,
        artistAsin = album.contributingArtists?.artistConnection?.edges?.firstOrNull()?.node?.artistEmbedded?.id,
        artistTitle = album.contributingArtists?.artistConnection?.edges?.firstOrNull()?.node?.artistEmbedded?.name,
        supportedTiers = emptySet(),
        uri = Uri.EMPTY
    )

/**
 * Gives null for a null input; otherwise parses the string as UTC milliseconds since the epoch,
 * and a string that does not fit the pattern throws.
 */
private fun convertDateStringToLong(likeStateUpdatedAt: String?) =
    likeStateUpdatedAt?.let {
        // A new formatter on each call means no SimpleDateFormat instance is shared between IO
        // threads.
        SimpleDateFormat(FIREFLY_DATE_FORMAT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(it).time
    }

/**
 * isFollowing is the current state, and the request toggles it. A null asin does nothing at all:
 * no request, callback or metric.
 */
fun updateFireflyArtistFollowStatus(
    metadata: ArtistMetadata,
    isFollowing: Boolean,
    followStateCallback: ((isFollowing: Boolean) -> Unit)? = null
) {
    metadata.asin?.let { asin ->
        coroutineScope.launch(Dispatchers.IO) {
            // Follow the artist when it is currently not followed, otherwise unfollow it.
            val responseCode = if (isFollowing.not()) {
                followArtistFireFlyMutation(asin = asin)
            } else {
                unfollowArtistFireFlyMutation(asin = asin)
            }
            // Both mutations return non-null only on success, so the callback gets the toggled
            // state only then. It runs on an IO thread, not the main thread.
            responseCode?.let {
                // Only report the new follow state when the request was successful.
                followStateCallback?.invoke(!isFollowing)
            }

            // The metric is sent whether or not the request succeeded, and its action comes from
            // the requested toggle.
            val action = if (isFollowing) {
                ActionType.UNFOLLOW_ARTIST
            } else {
                ActionType.FOLLOW_ARTIST
            }

            // Emit the metric with the expected action type
            emitUiClickMetric(
                actionType = action,
                entityId = asin,
                viewId = metadata.viewId,
                entityType = EntityType.ARTIST
            )
        }
    }
}

/**
 * The number returned matters only in being non-null; 1 here and 0 in the unfollow call both mean
 * success.
 */
private suspend fun followArtistFireFlyMutation(
    asin: String
): Int? {
    val provider = fireFlyServiceProvider ?: return null
    val outcome = provider.mutation(
        FollowArtistMutation(id = Optional.Present(asin))
    )
    if (outcome is Outcome.Success) {
        Log.debug(TAG, "Firefly follow successful")
        return 1
    }
    if (outcome is Outcome.Failure) {
        Log.error(TAG, "Cannot update artist follow status ${outcome.cause.message}")
    }
    return null
}

private suspend fun unfollowArtistFireFlyMutation(
    asin: String
): Int? {
    val provider = fireFlyServiceProvider ?: return null
    val outcome = provider.mutation(
        UnfollowArtistMutation(id = Optional.Present(asin))
    )
    if (outcome is Outcome.Success) {
        Log.debug(TAG, "Firefly unfollow successful")
        return 0
    }
    if (outcome is Outcome.Failure) {
        Log.error(TAG, "Cannot update artist follow status ${outcome.cause.message}")
    }
    return null
}

/**
 * Tags a tap event with the entity and its ASIN id type, and the view id as the block reference,
 * then hands it to the shared metrics manager.
 */
private fun emitUiClickMetric(
    actionType: ActionType, entityId: String, viewId: String?, entityType: EntityType
) {
    val event: UiClickEvent = UiClickEvent
        .builder(actionType)
        .withInteractionType(InteractionType.TAP)
        .withEntityType(entityType)
        .withEntityIdType(EntityIdType.ASIN)
        .withEntityId(entityId)
        .withEventTime(System.currentTimeMillis())
        .withBlockRef(viewId)
        .build()
    MetricsHolder.getManager().handleEvent(event)
}

/**
 * Suspends in the caller's context. It returns the like state string that was sent on success, and
 * null when the asin or provider is missing or the mutation fails.
 */
suspend fun updateFireflyAlbumLikeStatus(asin: String?, performLike: Boolean): String? {
    // The provider is looked up only when an asin is present, so a null asin never triggers the
    // lazy lookup.
    val provider = asin?.let { fireFlyServiceProvider }
    if (asin == null || provider == null) {
        Log.error(TAG, "Cannot update album like status because asin is null")
        return null
    }

    // Unliking sends the neutral state, not a separate dislike.
    val albumLikeState = if (performLike) {
        AlbumLikeState.Liked.likeState
    } else {
        AlbumLikeState.Neutral.likeState
    }

    val setAlbumLikeStateMutation = SetAlbumLikeStateMutation(
        albumId = Optional.Present(asin),
        likeState = Optional.Present(albumLikeState),
    )

    Log.debug(TAG, "Initiating firefly call for album $performLike")

    val outcome = provider.mutation(
        mutationData = setAlbumLikeStateMutation
    )
    if (outcome is Outcome.Success) {
        Log.debug(TAG, "Firefly call to update album like status successful")
        return albumLikeState
    }
    if (outcome is Outcome.Failure) {
        Log.error(TAG, "Cannot update album like status ${outcome.cause.message}")
    }
    return null
}
