package com.amazon.music.identity.profiles.datasource.provider

import com.amazon.music.identity.profiles.datasource.model.ListUnenrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.RecommendedProfilesQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider

/**
 * Provider for recommended profiles data
 *
 * @property fireflyProvider Firefly service provider for query execution, defaults to global provider
 */
class RecommendedProfilesDataProvider(private val fireflyProvider: FireFlyServiceProvider? = Providers.get()) :
    IdentityProfilesDataProvider {

    /**
     * fetches recommended unenrolled profiles to the current active account
     *
     * @return recommended unenrolled profiles
     */
    suspend fun fetchData(): ListUnenrolledProfilesDataModel {
        var invitationUrl: String? = null
        val profiles = arrayListOf<ProfileDataModel>()

        // A null provider gives a null response, which reaches the else branch and throws.
        when (val response = fireflyProvider?.query(RecommendedProfilesQuery())) {
            is Outcome.Success -> {
                val data = response.value?.data ?: throw Exception("Empty response from server")
                // Only the first group is read. An empty edge list is treated like a missing
                // group.
                val group = data.account?.groups?.edges?.firstOrNull()
                // Stays null when there is no group or node; this is not treated as an error.
                invitationUrl = group?.node?.invitationUrl

                group?.node?.profiles?.edges?.let {
                    for (profile in it) {
                        // Null edges or nodes are skipped rather than failing the whole list.
                        val node = profile?.node ?: continue
                        val profileDataModel = createProfileModel(node)

                        val isInviteable = profile.permissions?.invitable?.profileAction?.isEligible

                        // A missing eligibility value counts as not invitable.
                        profileDataModel.isInvitable = if (isInviteable == null) {
                            false
                        } else {
                            isInviteable
                        }
                        profiles.add(profileDataModel)
                    }
                }
            }
            is Outcome.Failure -> throw Exception(response.cause.message ?: "Could not fetch recommended profiles from remote server")
            else -> throw Exception("Could not fetch recommended profiles from remote server")
        }

        return ListUnenrolledProfilesDataModel(invitationUrl, profiles)
    }

    /**
     * Creates a [ProfileDataModel] instance from the [RecommendedProfilesQuery.Node1] object.
     *
     * @param node The [RecommendedProfilesQuery.Node1] object representing the unenrolled profile.
     * @return A [ProfileDataModel] instance representing the profile.
     */
    private fun createProfileModel(node: RecommendedProfilesQuery.Node1): ProfileDataModel {
        val name = node.name ?: ""
        val image = node.images?.firstOrNull()?.image?.url ?: ""
        val customerId = node.user?.id ?: ""

        // Recommended profiles carry no handle, origin name or profile ID here, so empty strings
        // are passed in their place.
        return ProfileDataModel(name, "", image, "", "", customerId)
    }
}
