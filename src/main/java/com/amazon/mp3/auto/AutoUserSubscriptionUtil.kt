package com.amazon.mp3.auto

import com.amazon.mp3.util.UserSubscriptionUtil as AppUserSubscriptionUtil
import com.amazon.music.media.auto.util.UserSubscriptionUtil

/**
 * The account's subscription, as the automotive media browser reads it.
 */
object AutoUserSubscriptionUtil : UserSubscriptionUtil {
    override fun isPrime(): Boolean = AppUserSubscriptionUtil.isPrime()

    override fun isNightwingOnly(): Boolean = AppUserSubscriptionUtil.isNightwingOnly()
}
