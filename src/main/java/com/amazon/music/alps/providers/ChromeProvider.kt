package com.amazon.music.alps.providers

import androidx.fragment.app.FragmentActivity
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

/**
 * Supplies the page chrome of the live event pages; the app adapts its own chrome provider to it.
 */
interface ChromeProvider {
    fun createTranslucentActionBarDecorator(activity: FragmentActivity,
                                            showOverflowButton: Boolean,
                                            showProfileButton: Boolean? = null): TranslucentActionBarDecorator
}
