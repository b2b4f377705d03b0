/*
 * Base profile list shared by the enrolled and unenrolled list models.
 */
package com.amazon.music.identity.profiles.datasource.model

open class ListProfilesDataModel(
    val profiles: ArrayList<ProfileDataModel>
) {
}
