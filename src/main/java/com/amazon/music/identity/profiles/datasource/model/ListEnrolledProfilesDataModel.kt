/*
 * A profile list that also carries invite limits and a plan, and uses them to pick how the active
 * profile is chosen.
 */
package com.amazon.music.identity.profiles.datasource.model

class ListEnrolledProfilesDataModel(
    val canInvite: Boolean?,
    val remainingInviteCount: Double?,
    val invitableProfileCount: Double?,
    private val plan: String,
    profiles: ArrayList<ProfileDataModel>
): ListProfilesDataModel(profiles) {

    fun profileSelectionMode(musicDirectedId: String?): ProfileSelectionMode {

        // A null id, or an id that no listed profile has, falls through to the plan: "FAMILY"
        // gives WHO_IS_LISTENING and any other plan gives ACCOUNT_DEFAULT.
        val hasLastVisitedProfile = musicDirectedId != null && this.profiles.any { musicDirectedId == it.musicDirectedId }

        return if (hasLastVisitedProfile) {
            ProfileSelectionMode.LAST_VISITED_PROFILE
        } else {
            when (plan) {
                "FAMILY" -> ProfileSelectionMode.WHO_IS_LISTENING
                else -> ProfileSelectionMode.ACCOUNT_DEFAULT
            }
        }
    }
}
