package com.amazon.music.authentication

import android.content.Context
import com.amazon.music.platform.data.PCAProfile
import com.amazon.music.platform.providers.ActorAuthenticationProvider
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.platform.providers.ProfileProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The app's ProfileProvider. The current profile is kept in shared preferences, so it outlives the
 * process. While PCA is enabled and a profile other than the default one is current, requests are
 * made with that profile's actor token; otherwise with the account's own token.
 * Both publishers are StateFlow<String>: the last token handed out, and the music directed id of
 * the profile last switched to ("" for none).
 */
class ProfileManager(
    private val actorAuthenticationProvider: ActorAuthenticationProvider,
    private val authenticationProvider: AuthenticationProvider,
    context: Context,
    @Suppress("UNUSED_PARAMETER") metricsProvider: MetricsProvider,
    private val isPCAEnabled: () -> Boolean
) : ProfileProvider {

    private val logger: Logger = LoggerFactory.getLogger(ProfileManager::class.simpleName)

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val authTokenPublisher = MutableStateFlow("")

    private val profileSwitchNotificationPublisher = MutableStateFlow(currentProfile()?.musicDirectedId ?: "")

    companion object {
        private const val PREFERENCES = "pca_profile"
        private const val KEY_MUSIC_DIRECTED_ID = "musicDirectedId"
        private const val KEY_IDENTITY_DIRECTED_ID = "identityDirectedId"
        private const val KEY_IS_DEFAULT = "isDefault"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getAuthTokenPublisher(): T = authTokenPublisher as T

    @Suppress("UNCHECKED_CAST")
    override fun <T> getProfileSwitchNotificationPublisher(): T = profileSwitchNotificationPublisher as T

    @Throws(Throwable::class)
    override suspend fun getAccessToken(): String {
        val profile = currentProfile()
        val token = if (profile != null && !profile.isDefault && isPCAEnabled()) {
            actorAuthenticationProvider.getActorOAuthToken(profile.identityDirectedId)
        } else {
            authenticationProvider.getAccessTokenBlocking()
        }
        authTokenPublisher.value = token
        return token
    }

    override fun getAccessTokenBlocking(): String = runBlocking { getAccessToken() }

    override fun currentProfile(): PCAProfile? {
        val musicDirectedId = preferences.getString(KEY_MUSIC_DIRECTED_ID, null) ?: return null
        val identityDirectedId = preferences.getString(KEY_IDENTITY_DIRECTED_ID, null) ?: return null
        return PCAProfile(musicDirectedId, identityDirectedId, preferences.getBoolean(KEY_IS_DEFAULT, false))
    }

    /**
     * Makes [to] the current actor and profile, then fetches its token before announcing the
     * switch. A null profile goes back to the account's own token.
     */
    @Throws(Throwable::class)
    override suspend fun switchProfile(to: PCAProfile?) {
        if (to != null) {
            actorAuthenticationProvider.setCurrentActor(to.identityDirectedId)
            preferences.edit()
                .putString(KEY_MUSIC_DIRECTED_ID, to.musicDirectedId)
                .putString(KEY_IDENTITY_DIRECTED_ID, to.identityDirectedId)
                .putBoolean(KEY_IS_DEFAULT, to.isDefault)
                .apply()
        } else {
            preferences.edit().clear().apply()
        }
        logger.info("Switched profile, default: ${to?.isDefault}")
        getAccessToken()
        profileSwitchNotificationPublisher.value = to?.musicDirectedId ?: ""
    }
}
