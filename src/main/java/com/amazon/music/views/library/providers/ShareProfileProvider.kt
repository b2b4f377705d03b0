/*
 * Contract for sharing a profile, given its key, name, image and URL as strings.
 */
package com.amazon.music.views.library.providers

interface ShareProfileProvider {
    fun onShare(profileKey: String,
                profileName: String,
                profileImage: String,
                profileUrl: String)
}
