package com.amazon.music.identity.profiles.datasource.provider

import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded

/** Interface defining methods for providing identity profile data. */
interface IdentityProfilesDataProvider {

    /**
     * Converts the profile data to [ProfileDataModel].
     *
     * @param profileId The profile ID associated with the profile.
     * @return A [ProfileDataModel] instance representing the converted data.
     */
    fun convertProfile(
        user: ProfileWithUserEmbedded,
        profileId: String?,
    ): ProfileDataModel {
        // The display name prefers the linked user's social profile name, then the profile's own
        // name, and is never null.
        val name =
            user.user?.socialProfilesUserBasicEmbedded?.name
                ?: user.name
                ?: ""
        val handle = user.user?.socialProfilesUserBasicEmbedded?.handle ?: ""
        // Takes the first social profile image, falling back to the profile's first image; later
        // images are ignored.
        val image =
            user.user?.socialProfilesUserBasicEmbedded
                ?.images
                ?.firstOrNull()
                ?.image
                ?.url
                ?: user.images?.firstOrNull()?.image?.url
                ?: ""
        // Unlike name, this has no fallback to the profile's own name, so it is empty when no
        // social profile is linked.
        val originName = user.user?.socialProfilesUserBasicEmbedded?.name ?: ""
        val originCustomerId = user.user?.socialProfilesUserBasicEmbedded?.id ?: ""

        return ProfileDataModel(
            name,
            handle,
            image,
            originName,
            profileId,
            originCustomerId,
        )
    }
}
