/*
 * A profile list paired with a nullable invitation URL.
 */
package com.amazon.music.identity.profiles.datasource.model

class ListUnenrolledProfilesDataModel(
    val invitationUrl: String?,
    profiles: ArrayList<ProfileDataModel>
): ListProfilesDataModel(profiles) {
}
