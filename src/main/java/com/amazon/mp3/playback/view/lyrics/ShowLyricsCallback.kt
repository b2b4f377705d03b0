package com.amazon.mp3.playback.view.lyrics

import android.view.View
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.lyrics.item.LyricsTrackInfo

/**
 * The track a lyrics view asks lyrics for: its ASIN, in the customer's home marketplace.
 */
class ShowLyricsCallback(private val trackAsin: String, private val view: View) : LyricsTrackInfo() {
    override fun getAsin(): String = trackAsin

    override fun getMarketplaceId(): String = AccountDetailUtil.get(view.context).homeMarketPlaceId
}
