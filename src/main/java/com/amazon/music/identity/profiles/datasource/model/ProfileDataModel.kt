/*
 * A profile record that adds a social name and two nullable directed ids, plus permission flags
 * and a role that default to false and null and can be changed after creation.
 */
package com.amazon.music.identity.profiles.datasource.model

import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileBaseModel

class ProfileDataModel(
    fullName: String,
    handle: String,
    avatarUrl: String,
    val socialProfileName: String,
    val identityDirectedId: String?,
    val musicDirectedId: String?,
    var isDefault: Boolean = false,
    var isRemovable: Boolean = false,
    var isAssumable: Boolean = false,
    var isEditable: Boolean = false,
    var isInvitable: Boolean = false,
    var role: ProfileGroupRole? = null
) : ProfileBaseModel(fullName = fullName, handle = handle, avatarUrl = avatarUrl)
