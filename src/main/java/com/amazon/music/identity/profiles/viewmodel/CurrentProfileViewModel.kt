/*
 * Loads the signed-in profile once, on the IO dispatcher, and exposes it as read-only LiveData.
 * The liveData block takes the current music directed id from the profile provider and passes it
 * to getCurrentProfile. That method queries the service for it and maps the first returned edge
 * into a ProfileDataModel. Every failure path in getCurrentProfile throws, and the block swallows
 * every exception except cancellation, so observers see either one emitted profile or no value at
 * all.
 */
package com.amazon.music.identity.profiles.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.ProfileUserWithProfilePermissionsQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers

class CurrentProfileViewModel(
    private val fireflyProvider: FireFlyServiceProvider? = Providers.get(
        FireFlyServiceProvider::class
    ),
    private val profileProvider: ProfileProvider? = Providers.get(ProfileProvider::class)
) : ViewModel() {

    /**
     * The liveData builder runs this block only once activeProfile has an active observer, and it
     * emits at most once.
     */
    private val mActiveProfile: MutableLiveData<ProfileDataModel> = liveData(Dispatchers.IO) {
        try {
            emit(getCurrentProfile(profileProvider?.currentProfile()?.musicDirectedId))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the builder can stop the coroutine when observers
            // go away, instead of the block treating it as a failed fetch.
            throw e
        } catch (e: Exception) {
            // No profile could be built; activeProfile keeps no value.
        }
    } as MutableLiveData<ProfileDataModel>

    val activeProfile: LiveData<ProfileDataModel>
        get() = mActiveProfile

    private suspend fun getCurrentProfile(musicDirectedId: String?): ProfileDataModel {
        if (musicDirectedId != null) {
            // The single id becomes a one-element list used as the users filter. For example, an
            // id "x" gives the filter ["x"].
            val usersPredicate = mutableListOf<String>() + musicDirectedId
            val outcome =
                fireflyProvider?.query(ProfileUserWithProfilePermissionsQuery(Optional.Present(usersPredicate)))
            if (outcome is Outcome.Success) {
                val graphQLResponse = outcome.value
                return if (graphQLResponse?.data != null) {
                    val profileEdge = graphQLResponse.data!!.profiles?.edges?.first()
                    val profile = profileEdge?.node?.profileWithUserEmbedded
                    if (profile != null) {
                        // A missing name, avatar url or user id throws a NullPointerException
                        // through the !! operators. A missing handle becomes an empty string
                        // instead. The user name fills both fullName and socialProfileName.
                        ProfileDataModel(
                            fullName = profile.user?.socialProfilesUserBasicEmbedded?.name!!,
                            handle = profile.user?.socialProfilesUserBasicEmbedded?.handle
                                ?: "",
                            avatarUrl = profile.user?.socialProfilesUserBasicEmbedded?.images?.firstOrNull()?.image?.url!!,
                            socialProfileName = profile.user?.socialProfilesUserBasicEmbedded?.name!!,
                            identityDirectedId = profile.id,
                            musicDirectedId = profile.user?.socialProfilesUserBasicEmbedded?.id!!
                        )
                    } else {
                        throw Exception("Could not fetch user/profile from remote server")
                    }
                } else {
                    throw Exception("Empty response from server")
                }
            } else if (outcome is Outcome.Failure) {
                // The failure's own message is kept when it has one.
                throw Exception(outcome.cause.message ?: "Could not fetch user/profile from remote server")
            } else {
                // Reached when the outcome is null or is neither Success nor Failure.
                throw Exception("Could not fetch user/profile from remote server")
            }
        } else {
            throw Exception("Could not fetch user/profile from remote server")
        }
    }
}
