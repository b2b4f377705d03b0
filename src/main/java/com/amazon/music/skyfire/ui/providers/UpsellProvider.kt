package com.amazon.music.skyfire.ui.providers

import DrateNo.v1_0.PlayableContent
import android.content.Context

/**
 * Shows the upsell for content the customer can't play.
 */
interface UpsellProvider {
    fun showUpsell(context: Context?, playableContent: PlayableContent?, name: String?)
}
