/*
 * Builds the models for a social profile page. fetchViewModelItems asks SocialProfileService for
 * the signed-in user (no profile id) or for the given profile. It turns the returned user into a
 * CustomerProfileModel through convertProfile, and the user's playlists into a horizontal section
 * through createPlaylistsSection, which calls convertPlaylist and convertPlaymodeEligibility for
 * each playlist. Both results go out as one PageGridViewModel from a Single. The service calls run
 * inside runBlocking within Single.create, and subscribeOn moves that work to the io scheduler.
 * For the self view, the profile model is also stored on CustomerProfileDetailManager's shared
 * instance.
 */
package com.amazon.mp3.customerprofile

import android.content.Context
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.catalog.fragment.converter.BauhausDetailHeaderTextUtil
import com.amazon.mp3.catalog.fragment.datasource.dao.PageViewModelDao
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.experiences.socialprofile.SocialProfileService
import com.amazon.music.platform.graphql.generated.fragment.Eligibility
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.CustomerProfileModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

/**
 * A null or empty profileId means the signed-in user's own profile. When pageLoadLatencyCode is
 * set, each fetch records a RESPONSE latency event.
 */
class CustomerProfileDataProvider(
    private val context: Context,
    internal val profileId: String?,
    internal val pageLoadLatencyCode: PageLoadLatencyCode?
) : PageViewModelDao {

    /**
     * pageSize is passed to the service as a Double. The emitted page always has page index 0 and
     * an empty next page token, so the whole profile arrives as a single page.
     */
    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> {

        val profileObservable = Single.create<PageGridViewModel> { emitter ->
            runBlocking {
                // The latency event is tracked once per subscription, before any service call.
                pageLoadLatencyCode?.let {
                    LatencyTracker.track(
                        LatencyEventDescriptor(
                            latencyLeg = LatencyTrackingLeg.RESPONSE,
                            pageLoadLatencyCode = pageLoadLatencyCode,
                        )
                    )
                }

                val socialProfileService = SocialProfileService()
                // An empty id also counts as self view, so whenever isSelfView is false profileId
                // is non-null and non-empty, which the !! in the other-user branch relies on.
                val isSelfView = profileId.isNullOrEmpty()

                // A single async block is awaited and flattened, giving a flat list that holds
                // either no models or the profile header followed by the playlists section.
                val contentResources = awaitAll(
                    async {
                        var customerProfileModel: CustomerProfileModel? = null
                        var playlistsShoveler: ShovelerModel? = null
                        // Only the other-user branch sets this, so the self view always shows a
                        // follow state of 0.
                        var isFollowing = false

                        val userEmbedded = if (isSelfView) {
                            val outcome = socialProfileService.getActiveUser(pageSize.toDouble())
                            // Any outcome that is not Success gives a null user, which ends in the
                            // error path below.
                            if (outcome is Outcome.Success) outcome.value?.socialProfilesUserEmbedded else null
                        } else {
                            val outcome = socialProfileService.getUser(profileId!!, pageSize.toDouble())
                            if (outcome is Outcome.Success) {
                                outcome.value?.let {
                                    isFollowing = it.isFollowing
                                    it.user?.socialProfilesUserEmbedded
                                }
                            } else {
                                null
                            }
                        }

                        // With no user, both models stay null and the list is empty.
                        userEmbedded?.let {
                            customerProfileModel = convertProfile(it, isSelfView, isFollowing)

                            if (isSelfView) {
                                CustomerProfileDetailManager.getInstance().setCustomerProfileModel(customerProfileModel)
                            }

                            // Missing edges or nodes are dropped. If the playlists connection
                            // itself is missing, the list is null and the section gets no tiles.
                            val playlists = it.playlists?.edges?.mapNotNull { edge -> edge?.node?.socialProfilesPlaylistEmbedded }

                            playlistsShoveler = createPlaylistsSection(playlists, isSelfView, profileId)
                        }

                        listOfNotNull(customerProfileModel, playlistsShoveler)
                    }
                ).flatten()

                // The playlists section is built whenever a user is found, so an empty list means
                // only that no user was obtained. The error is a plain Throwable with that
                // message.
                if (contentResources.isEmpty()) {
                    emitter.onError(Throwable("FailedToRetrieveProfile"))
                } else {
                    emitter.onSuccess(
                        PageGridViewModel(
                            models = contentResources,
                            tileType = 2,
                            pageIndex = 0,
                            nextPageToken = ""
                        )
                    )
                }
            }
        }

        return profileObservable.subscribeOn(Schedulers.io())
    }

    internal fun convertProfile(
        user: SocialProfilesUserEmbedded?,
        isSelfView: Boolean,
        isFollowing: Boolean
    ): CustomerProfileModel {

        // Following combines users and artists, e.g. 3 followed users and 5 followed artists give
        // a following count of 8. Missing counts become 0.
        val followedUsersCount = user?.followedUsers?.totalCount?.toLong() ?: 0L
        val followedArtistsCount = user?.followedArtists?.totalCount?.toLong() ?: 0L
        val followedCount = followedUsersCount + followedArtistsCount

        // Missing text fields become empty strings, except visibility, which falls back to
        // "PRIVATE". followState is 1 when following and 0 otherwise.
        return CustomerProfileModel(
            profileName = user?.name ?: "",
            profileHandle = user?.handle ?: "",
            profileStatus = user?.visibility ?: "PRIVATE",
            followingCount = followedCount,
            followerCount = user?.followers?.totalCount?.toLong() ?: 0L,
            playlistCount = user?.playlists?.totalCount?.toLong() ?: 0L,
            profileAvatarUrl = user?.images?.firstOrNull()?.image?.url ?: "",
            profileId = user?.id ?: "",
            profileUrl = user?.url ?: "",
            isSelfView = isSelfView,
            followState = if (isFollowing) 1 else 0,
            shareListeningHistory = user?.playbackVisibility ?: ""
        )
    }

    internal fun createPlaylistsSection(
        playlists: List<SocialProfilesPlaylistEmbedded>?,
        isSelfView: Boolean,
        profileId: String?,
    ): ShovelerModel {
        val playlistTileModels = playlists?.map {
            convertPlaylist(it, isSelfView)
        }

        // The footer text appears only with five or more playlists, e.g. 4 playlists give an empty
        // footer and 5 give the card footer string.
        val footerText = if (!playlistTileModels.isNullOrEmpty() && playlistTileModels.size > 4) {
            context.getString(R.string.dmusic_search_card_footer_text)
        }
        else {
            ""
        }
        // moreTarget embeds profileId exactly as passed in, so for the self view it holds whatever
        // null or empty value arrived.
        return ShovelerModel(
            models = playlistTileModels ?: emptyList(),
            tileType = 1,
            title = context.getString(R.string.dmusic_library_playlists_tab),
            moreText = footerText,
            moreTarget = "profile/public-playlists/${profileId}"
        )
    }

    /**
     * Missing playback data is passed through as nulls, while the second constructor argument is
     * always true.
     */
    private fun convertPlaymodeEligibility(eligibility: Eligibility?): PlaymodeEligibility {
        val canPlayOnDemand = eligibility?.playback?.canPlayOnDemand
        val shuffleType = eligibility?.playback?.shuffleType
        return PlaymodeEligibility(
            canPlayOnDemand,
            true,
            shuffleType
        )
    }

    /**
     * Builds one UserPlaylistMetadata and shares it between the tile and its artwork frame, so
     * both describe the same playlist.
     */
    private fun convertPlaylist(playlist: SocialProfilesPlaylistEmbedded, isSelfView: Boolean): BaseViewModel {

        val title = playlist.title
        val imageUrl = playlist.images?.firstOrNull()?.image?.url
        // Every tile gets the same generic user playlist URI, and the specific playlist is
        // identified only by playlistId.
        val uri = ContentPlaybackUtils.getUserPlaylistUri()
        val id = playlist.id ?: ""
        val visibility = playlist.visibility
        val followerCount = playlist.followerCount
        val eligibility = convertPlaymodeEligibility(playlist.eligibility?.eligibility)
        val trackCount = playlist.trackCount?.toLong() ?: 0L

        val metadata = UserPlaylistMetadata(
            isOwned = isSelfView,
            title = title,
            imageUrl = imageUrl,
            uri = uri,
            playlistId = id,
            trackCount = trackCount,
            playmodeEligibility = eligibility,
            followerCount = followerCount,
            visibility = visibility
        )

        // A visibility label is shown only on the owner's view. Any value other than "PUBLIC",
        // null included, shows the private title.
        val visibilityString = if (isSelfView) when (playlist.visibility) {
            "PUBLIC" -> context.getString(
                com.amazon.music.find.R.string.dmusic_edit_profile_status_public_title
            )
            else -> context.getString(
                com.amazon.music.find.R.string.dmusic_edit_profile_status_private_title
            )
        } else ""


        // The subtitle is follower count text formatted from the metadata with a default
        // PlaylistModelConfiguration. It becomes an empty string when that formatter returns null.
        return VerticalTileModel(
            title = playlist.title,
            subTitle = BauhausDetailHeaderTextUtil.getFollowerCount(metadata, PlaylistModelConfiguration()) ?: "",
            label = visibilityString,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = playlist.images?.firstOrNull()?.image?.url,
                contentType = 1,
                metadata = metadata
            ),
            contentType = 1,
            metadata = metadata
        )
    }
}
