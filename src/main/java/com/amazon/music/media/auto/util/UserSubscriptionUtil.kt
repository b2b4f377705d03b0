package com.amazon.music.media.auto.util

/**
 * The account's subscription as the media browser's converters need it; the app supplies the
 * implementation.
 */
interface UserSubscriptionUtil {
    /** Prime Music without Unlimited. */
    fun isPrime(): Boolean

    /** Only the free, ad-supported tier. */
    fun isNightwingOnly(): Boolean
}
