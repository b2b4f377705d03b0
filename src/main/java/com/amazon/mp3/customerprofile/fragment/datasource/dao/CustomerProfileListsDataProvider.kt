/*
 * Loads one page of a social profile list (followed artists and profiles, followers, or playlists)
 * from SocialProfileService and turns it into a PageGridViewModel for a paged grid.
 * fetchViewModelItems picks the query by listType and passes the caller's page size and token. It
 * maps the returned GraphQL edges through the create*Metadata helpers. It then emits either a
 * single playlist shoveler built by createPlaylistsSection and convertPlaylist, or a page built by
 * CustomerProfileListsPageConverter. The fetchArtistsOnly flag persists between calls, so later
 * pages must be requested in order, each with the token emitted by the page before it.
 */
package com.amazon.mp3.customerprofile.fragment.datasource.dao

import android.content.Context
import android.net.Uri

import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.catalog.fragment.converter.BauhausDetailHeaderTextUtil
import com.amazon.mp3.catalog.fragment.datasource.dao.PageViewModelDao
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.customerprofile.CustomerProfileNavigation.Companion.LIST_TYPE
import com.amazon.mp3.customerprofile.fragment.converter.CustomerProfileListsPageConverter
import com.amazon.mp3.customerprofile.fragment.model.CustomerProfileListsModel
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.find.R
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.experiences.socialprofile.SocialProfileService
import com.amazon.music.platform.graphql.generated.FollowedArtistsForUserQuery
import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.amazon.music.platform.graphql.generated.SocialProfileUserPlaylistsQuery
import com.amazon.music.platform.graphql.generated.SocialProfilesFollowedQuery
import com.amazon.music.platform.graphql.generated.fragment.Eligibility
import com.amazon.music.platform.Outcome
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CustomerProfileMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * Data provider for customer profile lists page. Loads the artists and profiles followed by the
 * customer, the customer's followers or the customer's playlists, depending on the list type.
 */
class CustomerProfileListsDataProvider (
    private val context: Context?,
    private val profileId: String,
    private val pageLoadLatencyCode: PageLoadLatencyCode?,
    private val listType: LIST_TYPE,
    private val isSelfView: Boolean
) : PageViewModelDao {
    /**
     * Carries state across fetchViewModelItems calls on this instance. It is false until a
     * FOLLOWING page returns artists, then true for every later call, so following requests ask
     * the service for artists only. Nothing sets it back to false, so starting again from the
     * first page needs a new provider.
     */
    private var fetchArtistsOnly = false
    /**
     * One converter is shared by all pages and used only for the FOLLOWING and FOLLOWERS list
     * types.
     */
    private val pageConverter = CustomerProfileListsPageConverter()

    /**
     * Fetches one page for listType, using nextPageToken from the previous emission (null for the
     * first page) and pageSize converted to Double for the service. The emitted model carries the
     * token for the following page, or null when the service reports no next page.
     */
    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> {
        // Single.create with runBlocking bridges the suspending service calls into an RxJava
        // Single. runBlocking does not return until the async block below has finished, and
        // subscribeOn(Schedulers.io()) keeps that blocking off the subscriber's thread.
        return Single.create { emitter ->
            runBlocking {
                // Records the RESPONSE latency leg at the start of each fetch, but only when a
                // latency code was supplied.
                pageLoadLatencyCode?.let {
                    LatencyTracker.track(
                        LatencyEventDescriptor(
                            LatencyTrackingLeg.RESPONSE,
                            it
                        )
                    )
                }

                // A new service instance is created for each fetched page.
                val socialProfileService = SocialProfileService()
                // Written by whichever branch runs. It stays null when the outcome fails, the
                // value is null or no next page exists, and a null token ends paging.
                var newNextPageToken: String? = null
                async {
                    // These lists start empty, so a failed or null outcome still produces empty
                    // sections rather than null fields.
                    var followingArtists: List<ArtistMetadata> = mutableListOf()
                    var followedProfiles: List<CustomerProfileMetadata> = mutableListOf()
                    var playlists: List<UserPlaylistMetadata> = mutableListOf()

                    // Grab final list
                    when (listType) {
                        LIST_TYPE.FOLLOWING -> {
                            // One query returns both an artist connection and a user connection;
                            // fetchArtistsOnly tells the service whether the user part is wanted.
                            when (val followedArtistsWithProfilesOutcome =
                                socialProfileService.getSocialProfilesAndArtistsFollowed(
                                    profileId,
                                    pageSize.toDouble(),
                                    fetchArtistsOnly,
                                    nextPageToken
                                )) {
                                is Outcome.Success -> {
                                    // A null value leaves all lists empty, and an empty page is
                                    // still emitted below rather than an error.
                                    followedArtistsWithProfilesOutcome.value?.let { value ->
                                        val artists =
                                            value.artists?.edgesFilterNotNull(
                                            )
                                        val profiles =
                                            value.users?.edgesFilterNotNull(
                                            )
                                        // Chooses which connection drives paging. Example: a first
                                        // call returns 0 artists and users with hasNextPage and
                                        // token T, so T is emitted and the flag stays false. If a
                                        // call returns 20 artists with artist token A, the flag
                                        // becomes true and A is emitted. When artists is null, or
                                        // empty while the flag is already true, neither case
                                        // matches and the token stays null.
                                        when {
                                            !fetchArtistsOnly && artists?.isEmpty() == true -> {
                                                // no artists on this page, continue with followed profiles
                                                newNextPageToken = value.users?.pageInfo?.let {
                                                    if (it.hasNextPage) it.token else null
                                                }
                                            }
                                            artists?.isNotEmpty() == true -> {
                                                // keep paging through followed artists only
                                                fetchArtistsOnly = true
                                                newNextPageToken = value.artists?.pageInfo?.let {
                                                    if (it.hasNextPage) it.token else null
                                                }
                                            }
                                        }

                                        // Both lists are mapped from the same response, even when
                                        // only one connection supplied the next token.
                                        followingArtists = createArtistMetadata(artists)
                                        followedProfiles = createFollowedProfilesMetadata(profiles)
                                    }
                                }

                                else -> {
                                    emitter.onError(Exception("Failed to load followed artists and profiles"))
                                }
                            }
                        }

                        LIST_TYPE.FOLLOWERS -> {
                            when (val socialProfileFollowersOutcome =
                                socialProfileService.getSocialProfileFollowers(
                                    profileId,
                                    pageSize.toDouble(),
                                    nextPageToken
                                )
                                ) {
                                is Outcome.Success -> {
                                    // Followers page by their own pageInfo alone; no extra state
                                    // is kept between calls.
                                    socialProfileFollowersOutcome.value?.let { value ->
                                        val followers = value.edgesFilterNotNull()
                                        followedProfiles = createProfileFollowersMetadata(followers)
                                        newNextPageToken = value.pageInfo?.let {
                                            if (it.hasNextPage) it.token else null
                                        }
                                    }
                                }

                                else -> {
                                    emitter.onError(Exception("Failed to load followers"))
                                }
                            }
                        }

                        // Playlists are emitted inside this branch as one shoveler section, so the
                        // converter step after the when is skipped for this type.
                        LIST_TYPE.PLAYLISTS -> {
                            when (val socialProfileUserPlaylistsOutcome =
                                socialProfileService.getSocialProfileUserPlaylists(
                                    profileId,
                                    pageSize.toDouble(),
                                    nextPageToken
                                )) {
                                is Outcome.Success -> {
                                    socialProfileUserPlaylistsOutcome.value?.let { value ->
                                        val playlistFollowed =
                                            value.edgesFilterNotNull()
                                        playlists =
                                            createUserPlaylistsMetadata(playlistFollowed)

                                        newNextPageToken = value.pageInfo?.let {
                                            if (it.hasNextPage) it.token else null
                                        }
                                    }
                                }

                                else -> {
                                    emitter.onError(Exception("Failed to load playlists"))
                                }
                            }
                            // Map PlaylistMetadata to PlaylistViewModels
                            val finalFollowedPlaylist = createPlaylistsSection(playlists)
                            // The page holds exactly one section, the playlist shoveler, and
                            // pageIndex is passed as 0 on every page.
                            val finalList = listOf<ShovelerModel>(finalFollowedPlaylist)

                            emitter.onSuccess(
                                PageGridViewModel(
                                    models = finalList,
                                    tileType = 2,
                                    pageIndex = 0,
                                    nextPageToken = newNextPageToken
                                )
                            )
                        }
                    }

                    emptyList<PageGridViewModel>()

                    // FOLLOWERS & FOLLOWING METADATA --> Convert to PAGE MODEL --> Convert to PAGE LIB MODEL
                    if (listType != LIST_TYPE.PLAYLISTS) {
                        // Bundles the token and both lists for the converter. For FOLLOWERS the
                        // artist list stays empty and the followers occupy the profile slot.
                        val pageModel = CustomerProfileListsModel(
                            newNextPageToken, followingArtists, followedProfiles
                        )
                        // Children are built first and handed to convert, whose result is cast to
                        // PageGridViewModel before emission.
                        val childrenModels = pageConverter.getChildrenModels(pageModel)
                        emitter.onSuccess(
                            pageConverter.convert(
                                pageModel,
                                childrenModels
                            ) as PageGridViewModel
                        )
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Helper function that takes graphql edges from followed artists and creates ArtistMetadata list
     *
     * @param unparsedArtistsEdges edges from graphql response (FollowedArtistsForUserQuery)
     */
    private fun createArtistMetadata(
        unparsedArtistsEdges: List<FollowedArtistsForUserQuery.Edge>?
    ): List<ArtistMetadata> {
        // A null edge list yields an empty result. Each edge yields one entry even when its node
        // is null, with null id, name and image in that case.
        val finalArtists: MutableList<ArtistMetadata> = mutableListOf()

        unparsedArtistsEdges?.forEach { edge ->
            val artistMetadata = edge.node?.artistEmbedded

            val id = artistMetadata?.id
            val name = artistMetadata?.name
            // asin reuses the artist id; no separate field is read for it.
            val asin = artistMetadata?.id
            // A missing id becomes an empty string, so getArtistUri receives a non-null argument.
            val uri: Uri = ContentPlaybackUtils.getArtistUri(artistMetadata?.id ?: "")

            val artist = ArtistMetadata(
                uri = uri,
                artistId = id,
                asin = asin,
                title = name,
                imageUrl = artistMetadata?.images?.firstOrNull()?.image?.url
            )
            finalArtists.add(artist)
        }
        return finalArtists
    }

    /**
     * Helper function that takes graphql edges from followed profiles and creates CustomerProfileMetadata list
     *
     * @param unparsedFollowedProfilesEdges edges from graphql response (SocialProfilesFollowedQuery)
     */
    private fun createFollowedProfilesMetadata(
        unparsedFollowedProfilesEdges: List<SocialProfilesFollowedQuery.Edge>?
    ): List<CustomerProfileMetadata> {
        val finalFollowedProfiles: MutableList<CustomerProfileMetadata> = mutableListOf()

        // Each edge maps to one profile. A missing name falls back to a fixed display name, and a
        // missing id or visibility falls back to an empty string. The first image, if any,
        // supplies the image URL.
        unparsedFollowedProfilesEdges?.forEach { edge ->
            val socialProfileEmbedded = edge.node?.socialProfilesFollowsEmbedded
            val name = socialProfileEmbedded?.name ?: "Amazon Music User"
            // A handle "sam" becomes "@sam"; a null or empty handle stays empty, so no bare "@" is
            // produced.
            val handle =
                if (socialProfileEmbedded?.handle.isNullOrEmpty()) ""
                else "@${socialProfileEmbedded?.handle}"
            val id = socialProfileEmbedded?.id ?: ""
            val imageUrl = socialProfileEmbedded?.images?.firstOrNull()?.image?.url
            val visibility = socialProfileEmbedded?.visibility ?: ""
            val profile = CustomerProfileMetadata(
                imageUrl = imageUrl,
                profileId = id,
                profileName = name,
                profileStatus = visibility,
                handle = handle
            )
            finalFollowedProfiles.add(profile)
        }
        return finalFollowedProfiles
    }

    /**
     * Helper function that takes graphql edges from profile followers and creates CustomerProfileMetadata list
     *
     * @param unparsedFollowersProfileEdges edges from graphql response (SocialProfileFollowersQuery)
     */
    private fun createProfileFollowersMetadata(
        unparsedFollowersProfileEdges: List<SocialProfileFollowersQuery.Edge>?
    ): List<CustomerProfileMetadata> {
        // Applies the same mapping as createFollowedProfilesMetadata to the followers query's edge
        // type; both read socialProfilesFollowsEmbedded with the same fallbacks.
        val finalFollowersList: MutableList<CustomerProfileMetadata> = mutableListOf()

        unparsedFollowersProfileEdges?.forEach { edge ->
            val followedProfileMetadata = edge.node?.socialProfilesFollowsEmbedded
            val name = followedProfileMetadata?.name ?: "Amazon Music User"
            val handle =
                if (followedProfileMetadata?.handle.isNullOrEmpty()) ""
                else "@${followedProfileMetadata?.handle}"
            val id = followedProfileMetadata?.id ?: ""
            val imageUrl = followedProfileMetadata?.images?.firstOrNull()?.image?.url
            val visibility = followedProfileMetadata?.visibility ?: ""

            val profile = CustomerProfileMetadata(
                imageUrl = imageUrl,
                profileId = id,
                profileName = name,
                profileStatus = visibility,
                handle = handle
            )
            finalFollowersList.add(profile)
        }
        return finalFollowersList
    }

    /**
     * Helper function that takes graphql edges from user playlists and creates UserPlaylistMetadata list
     *
     * @param unparsedPlaylistsFollowedEdges edges from graphql response (SocialProfileUserPlaylistsQuery)
     */
    private fun createUserPlaylistsMetadata(
        unparsedPlaylistsFollowedEdges: List<SocialProfileUserPlaylistsQuery.Edge>?
    ): List<UserPlaylistMetadata> {
        val finalPlaylists: MutableList<UserPlaylistMetadata> = mutableListOf()
        // Fallback playlistId for entries whose node or id is missing.
        val EMPTY_ID = ""

        unparsedPlaylistsFollowedEdges?.forEach { edge ->
            val playlistMetadata = edge.node?.socialProfilesPlaylistEmbedded

            val title = playlistMetadata?.title
            val imageUrl = playlistMetadata?.images?.firstOrNull()?.image?.url
            // getUserPlaylistUri takes no playlist argument, so every entry gets the same uri and
            // the id travels in playlistId.
            val uri: Uri = ContentPlaybackUtils.getUserPlaylistUri()
            val id = playlistMetadata?.id ?: EMPTY_ID
            val eligibility = convertPlaymodeEligibility(playlistMetadata?.eligibility?.eligibility)
            val followers = playlistMetadata?.followerCount
            val visibility = playlistMetadata?.visibility
            // A null track count becomes 0L; for example, 12 becomes 12L.
            val totalCount = playlistMetadata?.trackCount?.toLong() ?: 0L
            // isOwned comes from the viewer rather than the playlist. On the viewer's own profile
            // every playlist is marked owned, which makes convertPlaylist add a visibility label.
            val playlist = UserPlaylistMetadata(
                uri = uri,
                title = title,
                imageUrl = imageUrl,
                isOwned = isSelfView,
                playlistId = id,
                playmodeEligibility = eligibility,
                trackCount = totalCount,
                followerCount = followers,
                visibility = visibility

            )
            finalPlaylists.add(playlist)
        }
        return finalPlaylists
    }

    /**
     * Copies the on-demand and shuffle settings from the GraphQL eligibility fragment, giving null
     * for both when the fragment or its playback part is null. The middle argument is passed as
     * true for every playlist.
     */
    private fun convertPlaymodeEligibility(playModeEligibility: Eligibility?): PlaymodeEligibility {
        return PlaymodeEligibility(
            playModeEligibility?.playback?.canPlayOnDemand,
            true,
            playModeEligibility?.playback?.shuffleType
        )
    }


    /**
     * Creates horizontal shoveler section containing user's playlists
     *
     * @param playlists a list of UserPlaylistMetadata to map to VerticalTileModel
     */
    fun createPlaylistsSection(
        playlists: List<UserPlaylistMetadata>?
    ): ShovelerModel {
        // A null list becomes an empty shoveler; otherwise each playlist maps to one tile in its
        // original order.
        val finalPlaylists = playlists?.map { playlist ->
            convertPlaylist(playlist)
        }
        return ShovelerModel(
            models = finalPlaylists ?: listOf(),
            tileType = 1
        )
    }

    /**
     * Converts a playlist to a VerticalTileModel
     *
     * @param playlist the playlist to convert to a VerticalTileModel
     */
    private fun convertPlaylist(playlist: UserPlaylistMetadata): BaseViewModel {
        // Only owned playlists get a label. A visibility of exactly "PUBLIC" picks the public
        // title string, and any other value, including null, picks the private one. A null context
        // yields an empty label.
        val playlistVisibility = if (playlist.isOwned) {
            val privacy = if (playlist.visibility == "PUBLIC") {
                R.string.dmusic_edit_profile_status_public_title
            } else {
                R.string.dmusic_edit_profile_status_private_title
            }
            context?.getString(privacy) ?: ""
        } else {
            ""
        }
        // get playlist follower count
        val followerCount =
            BauhausDetailHeaderTextUtil.getFollowerCount(playlist, PlaylistModelConfiguration())

        // create our vertical tile model
        return VerticalTileModel(
            title = playlist.title,
            subTitle = followerCount ?: "",
            label = playlistVisibility,
            artworkFrameModel = ArtworkFrameModel(imageUrl = playlist.imageUrl, contentType = 1, metadata = playlist),
            contentType = 1,
            metadata = playlist
        )
    }
}
