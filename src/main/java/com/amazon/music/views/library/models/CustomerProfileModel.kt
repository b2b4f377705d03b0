/*
 * Holds serializable data for the customer profile page. Its two update methods change mutable
 * fields and then call notifyChanged with a distinct number: 2 after a follow change and 3 after a
 * profile edit.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel
import java.io.Serializable

/**
 * Model used for items on the customer profile page.
 */
class CustomerProfileModel(
    viewId: String? = null,
    private var title: String? = null,
    private var subTitle: String? = null,
    private var tertiaryText: String? = null,
    var profileName: String = "",
    var profileHandle: String = "",
    var profileStatus: String = "",
    val followingCount: Long? = 0,
    var followerCount: Long? = 0,
    private val playlistCount: Long? = 0,
    val hideProfileStats: Boolean = false,
    var profileAvatarUrl: String = "",
    var profileAvatarRotation: Int = 0,
    val isSelfView: Boolean = false,
    val profileId: String = "",
    private val customerId: String = "",
    var followState: Int = 0,
    val shareListeningHistory: String = "",
    val profileUrl: String = ""
) : BaseViewModel(viewId), Serializable {

    fun updateFollowState(followState: Int) {
        this.followState = followState
        // A null follower count stays null. Otherwise, state 1 adds one and state 0 removes one,
        // so 10 followers become 11 or 9; any other state leaves the count unchanged.
        this.followerCount?.let {
            this.followerCount = when (followState) {
                1 -> it + 1
                0 -> it - 1
                else -> it
            }
        }

        notifyChanged(2)
    }

    fun updateProfileState(profileName: String, profileStatus: String, profileAvatarUrl: String, profileAvatarRotation: Int) {
        // All four fields are assigned before notifyChanged is called.
        this.profileName = profileName
        this.profileStatus = profileStatus
        this.profileAvatarUrl = profileAvatarUrl
        this.profileAvatarRotation = profileAvatarRotation
        notifyChanged(3)
    }
}
