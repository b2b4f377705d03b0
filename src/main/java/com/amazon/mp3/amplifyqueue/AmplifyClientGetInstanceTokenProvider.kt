/*
 * Each invoke blocks on the profile provider and returns its current access token.
 */
package com.amazon.mp3.amplifyqueue

import com.amazon.music.platform.providers.ProfileProvider

internal class AmplifyClientGetInstanceTokenProvider(
    private val profileProvider: ProfileProvider
): () -> String {
    override fun invoke(): String {
        return profileProvider.getAccessTokenBlocking()
    }
}
