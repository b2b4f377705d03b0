/*
 * Adapts the app's ChromeProvider to the interface the live event pages take. Each decorator
 * request is passed through unchanged, including a null profile-button choice.
 */
package com.amazon.mp3.alps.adapters

import androidx.fragment.app.FragmentActivity
import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

/**
 * Lets the live event pages use the app's chrome provider.
 */
class ALPSChromeProviderAdapter(
    private val chromeProvider: ChromeProvider
) : com.amazon.music.alps.providers.ChromeProvider {

    override fun createTranslucentActionBarDecorator(
        activity: FragmentActivity,
        showOverflowButton: Boolean,
        showProfileButton: Boolean?
    ): TranslucentActionBarDecorator {
        return chromeProvider.createTranslucentActionBarDecorator(activity, showOverflowButton, showProfileButton)
    }
}
