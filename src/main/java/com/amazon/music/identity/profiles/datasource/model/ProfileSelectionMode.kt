/*
 * Ways to choose the active profile, as returned by
 * ListEnrolledProfilesDataModel.profileSelectionMode.
 */
package com.amazon.music.identity.profiles.datasource.model

enum class ProfileSelectionMode(val description: String) {
    WHO_IS_LISTENING("Eligible for profile selection"),
    LAST_VISITED_PROFILE("Eligible for last visited profile"),
    ACCOUNT_DEFAULT("Eligible for account default");

    companion object {
        @JvmStatic
        fun parse(selectionMode: String?): ProfileSelectionMode? {
            return selectionMode?.let {
                // A null input gives null; a non-null name with no match makes first throw
                // NoSuchElementException.
                values().first { profileSelectionMode -> profileSelectionMode.name == selectionMode }
            }
        }
    }
}
