package com.amazon.mp3.identityprofiles

import android.content.Context
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ProfileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Collects the profile switch notifications of the ProfileProvider for the app's lifetime. After
 * each switch to another profile the library is synced again, for the new profile.
 * The StateFlow replays the current profile to a new collector; that first value is no switch.
 */
class ProfileChangedStateFlowCollector {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun collect(context: Context) {
        val appContext = context.applicationContext
        val publisher = Providers.get(ProfileProvider::class)
            ?.getProfileSwitchNotificationPublisher<StateFlow<String>>() ?: return
        scope.launch {
            publisher.drop(1).collect {
                SyncService.startSync(appContext, 9347)
            }
        }
    }

    fun destroy() {
        scope.cancel()
    }
}
