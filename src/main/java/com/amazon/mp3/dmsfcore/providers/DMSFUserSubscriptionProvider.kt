package com.amazon.mp3.dmsfcore.providers

import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider

/**
 * The customer's subscription for the dmsf core library; the library reads it through the app's
 * subscription utilities.
 */
class DMSFUserSubscriptionProvider : UserSubscriptionProvider
