/*
 * Bundles the providers, caches and services passed in from outside into one immutable value.
 * Every field defaults to null, so callers set only what they have, and readers must handle each
 * one being absent.
 */
package com.amazon.music.curate.provider

import com.amazon.music.curate.data.PlaylistService
import com.amazon.music.curate.data.RecentsService
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.data.database.RecsCache
import com.amazon.music.platform.providers.DeviceInfoProvider

data class Configuration(
        val overflowMenuProvider: OverflowMenuProvider? = null,

        val featureFlagProvider: FeatureFlagProvider? = null,

        val subscriptionProvider: SubscriptionProvider? = null,

        val deviceInfoProvider: DeviceInfoProvider? = null,

        val cache: PlaylistDB? = null,

        val recsCache: RecsCache? = null,

        val service: PlaylistService? = null,

        val recentsService: RecentsService? = null
)
