package com.amazon.mp3.explore.providers

import android.content.Context
import com.amazon.mp3.casting.CastingUtil
import com.amazon.music.explore.providers.CastingProvider

/**
 * Tells the explore pages whether the app is casting, and shows the app's casting-unavailable
 * message for content that can't be cast.
 */
class ExploreCastingProvider(private val context: Context) : CastingProvider {
    override fun isCasting(): Boolean = CastingUtil.isCasting()

    override fun showCastingContentUnavailable() {
        CastingUtil.showCastingContentUnavailable(context)
    }
}
