/*
 * Reuses the profile fields: name as fullName, sub text as handle, image as avatarUrl.
 */
package com.amazon.music.identity.profiles.datasource.mockprofile

class ProfileButton(buttonName: String?, subButtonText: String?, imageLocation: String?) : ProfileBaseModel(fullName=buttonName, handle=subButtonText,avatarUrl=imageLocation) {
}
