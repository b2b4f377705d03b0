package com.amazon.music.identity.profiles.datasource.provider

import com.amazon.music.identity.profiles.datasource.model.ListEnrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileActionType
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileGroupRole
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.ProfileGroupQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider

/**
 * Provides profile group data from a GraphQL endpoint using a FireflyServiceProvider.
 *
 * @property fireflyProvider The FireflyServiceProvider used to query for profile group data.
 *   Defaults to using the Providers.get method.
 */
class ProfileGroupDataProvider(
    private val fireflyProvider: FireFlyServiceProvider? = Providers.get(),
) : IdentityProfilesDataProvider {

    /**
     * Fetches profile group data from the GraphQL server.
     *
     * @return A ListEnrolledProfilesDataModel object containing the profile group data.
     * @throws Exception If an error occurs while fetching the data.
     */
    suspend fun fetchData(): ListEnrolledProfilesDataModel {
        var canInvite = false
        var remainingInviteCount = 0.0
        var invitableProfileCount = 0.0
        val profiles = arrayListOf<ProfileDataModel>()

        // A null provider gives a null response, which reaches the else branch and throws.
        val response = fireflyProvider?.query(ProfileGroupQuery())

        var groupType: String

        when (response) {
            is Outcome.Success -> {
                val data = response.value?.data ?: throw Exception("Empty response from server")
                // Only the first group is read. first() throws NoSuchElementException when the
                // edge list is present but empty.
                val group = data.account?.groups?.edges?.first()

                canInvite = group?.permissions?.canInvite ?: false
                group?.node?.let { node ->
                    remainingInviteCount = node.remainingInviteCount ?: 0.0
                    invitableProfileCount = node.invitableProfileCount?.totalCount ?: 0.0
                }
                val enrolledProfiles = group?.node?.enrolledProfiles?.edges

                enrolledProfiles?.forEach { profile ->
                    val profileData = profile?.node?.profileWithUserEmbedded ?: return@forEach
                    val profileId = profile.node?.profileWithUserEmbedded?.id

                    val profileDataModel = convertProfile(profileData, profileId)

                    // Profiles without permissions skip calculatePermissions, so their flags and
                    // role keep the model's defaults.
                    profile.permissions?.let { calculatePermissions(profileDataModel, it, canInvite) }

                    profiles.add(profileDataModel)
                }

                // Throws NoSuchElementException when no profile came out as default, so the call
                // fails instead of returning a group with no type.
                val defaultProfile = profiles.first { it.isDefault }
                // FAMILY only when the default profile is OWNER, which calculatePermissions
                // assigns only when canInvite is true.
                groupType = if (defaultProfile.role == ProfileGroupRole.OWNER) "FAMILY" else "NON_FAMILY"
            }
            is Outcome.Failure ->
                throw Exception(
                    response.cause.message
                        ?: ("Could not fetch profiles group from remote server")
                )
            else -> throw Exception(
                "Could not fetch profiles group from remote server"
            )
        }

        return ListEnrolledProfilesDataModel(
            canInvite,
            remainingInviteCount,
            invitableProfileCount,
            groupType,
            profiles,
        )
    }

    /**
     * Calculates permission flags for a profile model based on the permissions provided.
     *
     * @param profileModel The ProfileDataModel object to update.
     * @param permissions The Permissions object containing the permission flags.
     * @param canInvite Whether the customer can invite other users to join the profile group.
     */
    private fun calculatePermissions(
        profileModel: ProfileDataModel,
        permissions: ProfileGroupQuery.Permissions1,
        canInvite: Boolean,
    ) {
        // A missing eligibility value counts as not eligible in all three flags.
        profileModel.isAssumable = permissions.assumable?.profileAction?.isEligible == true
        profileModel.isEditable = permissions.editable?.profileAction?.isEligible ?: false
        profileModel.isRemovable = permissions.removable?.profileAction?.isEligible ?: false

        // A profile whose removal is blocked with REMOVE_BLOCKED_PRIMARY_PROFILE marks the primary
        // profile, but only when the group allows invites.
        val removeBlockedPrimaryProfileAction = canInvite &&
                !profileModel.isRemovable &&
                ProfileActionType.REMOVE_BLOCKED_PRIMARY_PROFILE ==
                runCatching { ProfileActionType.parse(permissions.removable?.profileAction?.reason) }.getOrNull()

        // Example: with canInvite false, any assumable and editable profile is default and becomes
        // LINKED. With canInvite true, it also needs the blocked-primary removal reason and
        // becomes OWNER.
        profileModel.isDefault = (profileModel.isAssumable &&
                profileModel.isEditable &&
                (removeBlockedPrimaryProfileAction || !canInvite))

        if (profileModel.isDefault) {
            profileModel.role =
                if (canInvite) ProfileGroupRole.OWNER else ProfileGroupRole.LINKED
        } else {
            profileModel.role = ProfileGroupRole.MEMBER
        }
    }
}
