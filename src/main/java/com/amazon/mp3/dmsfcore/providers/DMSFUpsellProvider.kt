package com.amazon.mp3.dmsfcore.providers

import DrateNo.v1_0.PlayableContent
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.music.skyfire.ui.providers.UpsellProvider

/**
 * Shows the app's blocking upsell for content of a dmsf core page that the customer's
 * subscription doesn't play. Needs an activity to show it in.
 */
class DMSFUpsellProvider : UpsellProvider {
    override fun showUpsell(context: Context?, playableContent: PlayableContent?, name: String?) {
        val activity = context as? FragmentActivity ?: return
        UpsellUtil.showBlockingUpsell(activity, null, UpsellReason.PERSISTENT_UPSELL, UpsellSourceEntity.UNKNOWN_ENTITY)
    }
}
