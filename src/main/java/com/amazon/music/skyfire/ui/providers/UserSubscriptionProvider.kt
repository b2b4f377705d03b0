package com.amazon.music.skyfire.ui.providers

/**
 * The customer's subscription, handed to element binders and detail pages.
 */
interface UserSubscriptionProvider
