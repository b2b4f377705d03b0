package com.amazon.mp3.dmsfcore.providers

import android.content.Context
import com.amazon.mp3.environment.Environment
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider
import com.amazon.music.skyfire.ui.skyfire.ServiceStage

/**
 * Points the Skyfire (DMSF) pages at the service stage chosen in the developer settings; with
 * the production stage there is no override.
 */
class DMSFEnvironmentProvider(private val context: Context) : EnvironmentProvider {
    override val endpointOverride: String?
        get() = Environment.EXPLORE_SERVICE.currentOverrideId.takeIf { it != ServiceStage.PROD.name }
}
